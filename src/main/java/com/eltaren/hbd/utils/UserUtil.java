/*
 * Holds the logged-in user's token, userId and profile in static fields backed by a private
 * preferences file. Every public call goes through prefs(), which loads all three from disk the
 * first time it sees the application context. Changes go to the fields first, and save() then
 * writes all three back. Login state is decided from the token alone.
 */
package com.eltaren.hbd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltaren.hbd.base.BaseApplication;
import com.eltaren.hbd.model.LoginReturn;
import com.eltaren.hbd.model.UserInfo;
import com.google.gson.Gson;

/**
 * The login session: token, userId and the current user. Kept in SharedPreferences of the
 * application context, so it survives a restart; read again whenever that context changes.
 */
public class UserUtil {

    private static final String PREFS = "user_session";
    /**
     * The context the cached fields were last loaded from; null until the first load.
     */
    private static Context loadedFrom;
    private static String token;
    private static String userId;
    private static UserInfo currentUser;

    private static synchronized SharedPreferences prefs() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            // Without an application context nothing is loaded or saved. The getters then return
            // whatever is cached, which is null at first.
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (context != loadedFrom) {
            loadedFrom = context;
            token = sp.getString("token", null);
            userId = sp.getString("userId", null);
            String user = sp.getString("user", null);
            // The profile is stored as Gson JSON of UserInfo.
            currentUser = user == null ? null : new Gson().fromJson(user, UserInfo.class);
        }
        return sp;
    }

    private static void save() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // putString with null removes the key, so cleared fields are deleted from the file.
            sp.edit().putString("token", token).putString("userId", userId)
                    .putString("user", currentUser == null ? null : new Gson().toJson(currentUser)).apply();
        }
    }

    public static String getToken() {
        prefs();
        return token;
    }

    public static String getUserId() {
        prefs();
        return userId;
    }

    public static UserInfo getCurrentUser() {
        prefs();
        return currentUser;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Keeps the session of a login, register or user-info answer; a missing token or user keeps
     * the one held.
     */
    public static synchronized void saveLogin(LoginReturn loginReturn) {
        // Loading first matters: otherwise the first save() would load the stored values over the
        // ones just set.
        prefs();
        if (!TextUtils.isEmpty(loginReturn.getToken())) {
            token = loginReturn.getToken();
            // Token and userId are replaced together, and only when the answer carries a token. A
            // user-info answer without one keeps both.
            userId = loginReturn.getUserId();
        }
        if (loginReturn.getUserInfo() != null) {
            currentUser = loginReturn.getUserInfo();
        }
        save();
    }

    public static synchronized void updateAvatar(String image) {
        // getCurrentUser also loads the cache, so the held profile object is changed in place
        // before it is saved.
        if (getCurrentUser() != null) {
            currentUser.setImageFast(image);
            save();
        }
    }

    public static synchronized void clearUser() {
        // Loaded first for the same reason as in saveLogin, so that save() writes the nulls.
        prefs();
        token = null;
        userId = null;
        currentUser = null;
        save();
    }

    /**
     * @param toLogin  open the login screen when logged out
     * @param showTip  tell the user to log in first when logged out
     * @return whether a user is logged in
     */
    public static boolean checkLogin(Activity activity, boolean toLogin, boolean showTip) {
        if (isLoggedIn()) {
            return true;
        }
        if (showTip) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        }
        if (toLogin) {
            IntentUtil.openLogin(activity);
        }
        return false;
    }
}
