/*
 * Requests the customer-service contact data and passes the returned JSON to the view. The loading
 * dialog shows while the request runs.
 */
package com.eltaren.hbd.mine.serve.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.serve.view.ICustomerServiceView;
import com.eltaren.hbd.utils.LogUtil;

import io.reactivex.observers.DisposableObserver;

public class CustomerServicePresenter extends BasePresenter<ICustomerServiceView> {

    public CustomerServicePresenter(Activity activity, ICustomerServiceView baseView) {
        super(activity, baseView);

    }

    public void loadCustomerService() {
        // Shown before the request starts. Either onComplete or onError hides it again.
        getView().showLoading();
        requestModule.getCustomerService(new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                // The response must be a JsonObject, because this cast fails for any other type.
                handleResult((JsonObject) o);
            }

            private void handleResult(JsonObject map) {
                // A null response skips the view update, and onComplete still hides the loading
                // dialog.
                if (null == map) {
                    return;
                }
                getView().showCustomerService(map);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(e.toString());
                // After a failure the view shows a network error message, and the loading dialog
                // is closed, since onComplete will not follow onError.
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
