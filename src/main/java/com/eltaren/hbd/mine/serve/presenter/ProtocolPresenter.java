/*
 * Requests a protocol document of a given type and passes the returned JSON to the view. A loading
 * dialog covers the request, and a network error message appears on failure.
 */
package com.eltaren.hbd.mine.serve.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.serve.view.IProtocolView;
import com.eltaren.hbd.utils.LogUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class ProtocolPresenter extends BasePresenter<IProtocolView> {

    public ProtocolPresenter(Activity activity, IProtocolView baseView) {
        super(activity, baseView);
    }

    public void loadProtocol(String type) {
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        // The type goes out under the key "cmsType". A null type is still put into the map, since
        // HashMap accepts null values.
        params.put("cmsType", type);
        requestModule.getProtocol(params, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                // The response must be a JsonObject for this cast to succeed.
                handleResult((JsonObject) o);
            }

            private void handleResult(JsonObject map) {
                // A null response skips showProtocol. onComplete still closes the loading dialog.
                if (null == map) {
                    return;
                }
                getView().showProtocol(map);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(e.toString());
                getView().showMessage("网络异常");
                // onError ends the stream without onComplete, so the dialog is hidden here.
                getView().hideLoading();
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });
    }
}
