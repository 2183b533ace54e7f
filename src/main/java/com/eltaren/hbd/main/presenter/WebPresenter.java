/*
 * Sends the stored token and userId to two requestModule calls and reports the results to an
 * IWebView. Each request shows loading, builds the same two-entry map and passes an observer. The
 * observer's onNext checks the response with handleResponse and, when it returns true, calls the
 * matching view callback. activity and requestModule come from BasePresenter.
 */
package com.eltaren.hbd.main.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.main.view.IWebView;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class WebPresenter extends BasePresenter<IWebView> {

    public WebPresenter(Activity activity, IWebView mView) {
        super(activity, mView);
    }

    /**
     * Loading is shown before the request. RxJava delivers at most one terminal event, either
     * onError or onComplete, so hideLoading runs once when the request ends.
     */
    public void requestUserDetail() {
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        requestModule.queryUserDetail(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                // The observer is raw, so onNext casts; the module must emit BaseBean values or
                // this cast throws.
                handleBean((BaseBean) o);
            }

            public void handleBean(BaseBean o) {
                // onSignComplete runs only when handleResponse returns true for the bean;
                // otherwise the view gets no success callback.
                if (handleResponse(activity, o, false)) {
                    getView().onSignComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the observer logs the throwable, shows a fixed message and hides
                // loading itself, since onComplete does not follow onError.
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
     * Same request shape as requestUserDetail, but sent to checkLogin, and a true response leads
     * to onLoginChecked.
     */
    public void checkLogin() {
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        requestModule.checkLogin(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleBean((BaseBean) o);
            }

            public void handleBean(BaseBean o) {
                if (handleResponse(activity, o, false)) {
                    getView().onLoginChecked();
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
