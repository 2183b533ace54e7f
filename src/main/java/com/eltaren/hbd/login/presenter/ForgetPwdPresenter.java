/*
 * Builds the request maps for the two password-reset steps and sends both through one shared
 * request method. That method shows loading, then picks the endpoint and the view callback from a
 * single flag. The user is expected to call sendSmsCode first, then resetPassword with the
 * received code, but nothing here enforces that order.
 */
package com.eltaren.hbd.login.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.login.view.IForgetPwdView;
import com.eltaren.hbd.model.BaseBean;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码 presenter: the SMS code for the phone, then the new password with that code.
 */
public class ForgetPwdPresenter extends BasePresenter<IForgetPwdView> {

    public ForgetPwdPresenter(Activity activity, IForgetPwdView view) {
        super(activity, view);
    }

    /**
     * 获取验证码; onCodeSent tells the view that the code was sent.
     */
    public void sendSmsCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // "reset" marks this as a password-reset code; LoginPresenter sends "register" for the
        // sign-up code.
        map.put("type", "reset");
        request(map, false);
    }

    /**
     * 重置密码
     */
    public void resetPassword(String phone, String code, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        request(map, true);
    }

    /**
     * With reset=true the map goes to resetPassword and onPasswordReset follows; with false it
     * goes to sendSmsCode and onCodeSent follows. The view is told only when handleResponse
     * accepts the answer.
     */
    private void request(Map<String, Object> map, final boolean reset) {
        getView().showLoading();
        DisposableObserver<BaseBean> observer = new LoadingObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (handleResponse(activity, baseBean, false)) {
                    if (reset) {
                        getView().onPasswordReset();
                    } else {
                        getView().onCodeSent();
                    }
                }
            }
        };
        if (reset) {
            requestModule.resetPassword(map, observer);
        } else {
            requestModule.sendSmsCode(map, observer);
        }
    }
}
