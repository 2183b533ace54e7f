/*
 * The presenter drives the whole step itself. Its constructor subscribes to RxBus and starts the
 * page request, so creating it is enough to begin. The subscription lasts until detachView, and
 * until that runs the presenter keeps reacting to 1012.
 */
package com.eltaren.hbd.mine.attestation.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.attestation.view.IZhimaView;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Does the Zhima step for ZhimaActivity: gets the authorisation page from the server and opens it.
 * WebActivity posts RxBus 1012 when the page reaches its callback; the server is then told and the
 * screen closes.
 */
public class ZhimaPresenter extends BasePresenter<IZhimaView> {

    /**
     * Kept only so detachView can end the RxBus subscription.
     */
    private Disposable callbackDisposable;

    public ZhimaPresenter(Activity activity, IZhimaView view) {
        super(activity, view);
        // Subscribing before loadZhimaPage means the bus is already being listened to when the
        // page opens. Every code other than 1012 is ignored.
        callbackDisposable = RxBus.getInstance().doSubscribe(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(@NonNull RxBusMessage message) {
                if (message.getCode() == 1012) {
                    zhimaCallback();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
            }
        });
        loadZhimaPage();
    }

    /**
     * Runs from the constructor, before the activity's loading dialog exists, so it shows none.
     */
    private void loadZhimaPage() {
        requestModule.getZhimaPage(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                BaseBean bean = (BaseBean) o;
                // Only an accepted answer opens the web screen with the page the server sent;
                // otherwise the user stays on ZhimaActivity.
                if (handleResponse(activity, bean, true))
                    IntentUtil.openWebWithFlag(activity, bean.getHtmlDes(), "芝麻信用", false);
            }
        });
    }

    private void zhimaCallback() {
        // Each 1012 shows loading and tells the server. On acceptance activity.finish closes
        // ZhimaActivity; a rejected answer leaves it open.
        getView().showLoading();
        requestModule.zhimaCallback(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, true))
                    activity.finish();
            }
        });
    }

    /**
     * The screen is gone: a later callback belongs to another Zhima screen.
     */
    @Override
    public void detachView() {
        // Disposing before super.detachView stops zhimaCallback from running once the view is
        // being dropped.
        callbackDisposable.dispose();
        super.detachView();
    }
}
