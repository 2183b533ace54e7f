/*
 * Application class that stores the application context for getAppContext, sets LogUtil to ERROR
 * level with tag "hbd", starts MoxieSDK and installs MultiDex before onCreate.
 */
package com.eltaren.hbd.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.moxie.client.manager.MoxieSDK;
import com.eltaren.hbd.utils.LogUtil;

/**
 * <p>
 * 类说明：application类
 */

public class BaseApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        LogUtil.setConfig(Log.ERROR, "hbd");
        MoxieSDK.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 返回一个全局上下文
     */
    public static Context getAppContext() {
        // Returns null until onCreate has run.
        return appContext;
    }
}
