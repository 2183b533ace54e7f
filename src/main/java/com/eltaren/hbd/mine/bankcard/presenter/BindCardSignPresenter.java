/*
 * Handles the sign step of card binding with two requests. requestSign asks for a sign code, and
 * submitCaptcha verifies the code the user enters. Both reuse the sendSignCode and verifyCaptcha
 * endpoints that BankCardPresenter calls, with the same token and userId keys. Each call shows
 * loading first and hides it in onComplete or onError.
 */
package com.eltaren.hbd.mine.bankcard.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.bankcard.view.IBindCardSignView;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class BindCardSignPresenter extends BasePresenter<IBindCardSignView> {

    public BindCardSignPresenter(Activity activity, IBindCardSignView view) {
        super(activity, view);
    }

    /**
     * Sends the captcha with token and userId. The captcha string goes in as given, so null or
     * empty input is passed on to the server.
     */
    public void submitCaptcha(String captcha) {
        getView().showLoading();

        // A fresh map per call picks up the current token and userId from UserUtil.
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        map.put("captcha", captcha);

        requestModule.verifyCaptcha(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleCaptcha((BaseBean) o);
            }

            public void handleCaptcha(BaseBean bean) {
                // A verified captcha is reported only through onSignSuccess. A rejected one
                // gives no view callback, apart from hiding loading on completion.
                if (handleResponse(activity, bean, false))
                    getView().onSignSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // The error path logs, shows the fixed network-error text and hides loading
                // itself, because RxJava delivers no onComplete after onError.
                LogUtil.logError(e.toString());
                getView().showMessage("网络异常");
                getView().hideLoading();
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });
    }

    /**
     * Requests a new sign code for the current user; no captcha is sent with this request.
     */
    public void requestSign() {
        getView().showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());

        requestModule.sendSignCode(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleSign((BaseBean) o);
            }

            // onSignCodeSent fires only when handleResponse accepts the bean. Otherwise the view
            // just stops loading.
            public void handleSign(BaseBean bean) {
                if (handleResponse(activity, bean, false)) {
                    getView().onSignCodeSent();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(e.toString());
                getView().showMessage("网络异常");
                getView().hideLoading();
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });
    }
}
