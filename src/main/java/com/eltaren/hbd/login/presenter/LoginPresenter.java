/*
 * Login and register share AccountObserver, so both store the session and broadcast in the same
 * way and differ only in which view callback follows. The register SMS code uses a plain
 * LoadingObserver and stores nothing. Every call shows loading before its request starts.
 */
package com.eltaren.hbd.login.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.login.view.ILoginView;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.LoginReturn;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录/注册 presenter: a login or register answer is kept by UserUtil, and RxBus 1001 tells Home and
 * Mine that the user changed.
 */
public class LoginPresenter extends BasePresenter<ILoginView> {

    public LoginPresenter(Activity activity, ILoginView view) {
        super(activity, view);
    }

    /**
     * 登录
     */
    public void login(String phone, String password) {
        getView().showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        requestModule.login(map, new AccountObserver() {
            @Override
            void onLoggedIn() {
                getView().onAccountChanged();
            }
        });
    }

    /**
     * 注册，成功即登录
     */
    public void register(String phone, String code, String password) {
        getView().showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        requestModule.register(map, new AccountObserver() {
            @Override
            void onLoggedIn() {
                getView().onRegisterSuccess();
            }
        });
    }

    /**
     * 获取注册验证码; onCodeSent tells the view that the code was sent.
     */
    public void sendSmsCode(String phone) {
        getView().showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // "register" asks for a sign-up code, where ForgetPwdPresenter sends "reset".
        map.put("type", "register");
        requestModule.sendSmsCode(map, new LoadingObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (handleResponse(activity, baseBean, false)) {
                    getView().onCodeSent();
                }
            }
        });
    }

    /**
     * Keeps the session of an accepted answer and posts RxBus 1001 before the view is told.
     */
    private abstract class AccountObserver extends LoadingObserver<LoginReturn> {

        /**
         * Hook that runs only for accepted answers, after saving and posting; login and register
         * each supply their own view callback here.
         */
        abstract void onLoggedIn();

        @Override
        public void onNext(LoginReturn loginReturn) {
            // Saving before posting lets any 1001 listener that reads UserUtil find the new user.
            // Posting before onLoggedIn gets the message out before LoginActivity finishes itself
            // in that callback.
            if (handleResponse(activity, loginReturn, false)) {
                UserUtil.saveLogin(loginReturn);
                RxBus.getInstance().post(new RxBusMessage(1001));
                onLoggedIn();
            }
        }
    }
}
