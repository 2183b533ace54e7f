/*
 * Base presenter. It holds the host activity, a weak reference to its view and a RequestModule
 * made for this presenter. handleResponse turns a response status into UI action and returns true
 * only for status 0, so callers go on only when it succeeds. checkCard runs a bank card check and
 * routes to one of two add-card screens. detachView disposes the module's requests and drops the
 * view, after which getView returns null.
 */
package com.eltaren.hbd.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.CardCheckBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.module.RequestModule;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 类说明：对应mvp架构的P层，所有Presenter的父类
 */

public abstract class BasePresenter<V extends IBaseView> {

    /**
     * Held strongly and used for navigation and finishing.
     */
    public Activity activity;
    /**
     * Weak so the presenter does not keep the view alive; getView returns null once it is
     * collected or detached.
     */
    private WeakReference<V> viewRef;
    public RequestModule requestModule;

    public BasePresenter(Activity activity, V view) {
        this.activity = activity;
        viewRef = new WeakReference<>(view);
        requestModule = new RequestModule(activity);
    }

    /**
     * 处理返回的数据
     */
    public boolean handleResponse(final Context context, Object bean, final Boolean finish) {
        // Any object that is not a BaseBean throws ClassCastException; null shows "数据异常" and
        // returns false.
        BaseBean result = (BaseBean) bean;
        if (result == null) {
            getView().showMessage("数据异常");
            return false;
        }
        // Dialog branches finish only after the positive button is tapped, and only if finish is
        // true. The other branches act at once.
        switch (result.getStatus()) {
            case -130: //需完成芝麻信用认证
                // Cannot be dismissed by back or outside touch; the negative button has no
                // listener and only closes the dialog.
                new CustomDialog(context).build().setSingleButtonMode(false).setTitle("提示").setMessage("您需要完成芝麻信用认证方可申请提额").setCancelable(false)
                        .setNegativeButton("放弃提额", null).setPositiveButton("去认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.openUserAuthHome(((Activity) context));
                        if (finish) {
                            ((Activity) context).finish();
                        }
                    }
                }).show();
                return false;
            case -121: //需完成安全签约
                new CustomDialog(context).build().setTitle("亲，请先完成安全签约哦～").setNegativeButton("暂时离开", null).setPositiveButton("去签约", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.openBankCard(((Activity) context));
                        if (finish) {
                            ((Activity) context).finish();
                        }
                    }
                }).show();
                return false;
            case -120: //需绑卡
                // The title comes from the response's des. Tapping the positive button starts a
                // new checkCard request and passes finish on as isFinish.
                new CustomDialog(context).build().setTitle(result.getDes()).setNegativeButton("暂时离开", null).setPositiveButton("立即绑卡", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkCard(finish);
                    }
                }).show();
                return false;
            // All three statuses take the same path: open the user auth home, show des and finish
            // when asked.
            case -113:
            case -112:
            case -111:
                IntentUtil.openUserAuthHome(((Activity) context));
                getView().showMessage(result.getDes());
                if (finish) {
                    ((Activity) context).finish();
                }
                return false;
            case -103: //未登录,登录失效
                // The stored user is cleared before the login screen opens, and message 1008 is
                // posted on RxBus for other listeners.
                UserUtil.clearUser();
                IntentUtil.openLogin(((Activity) context));
                RxBus.getInstance().post(new RxBusMessage(1008));
                getView().showMessage(result.getDes());
                if (finish) {
                    ((Activity) context).finish();
                }
                return false;
            case 0:
                return true;
            default:
                // The message is shown after finish() has been requested, so it reaches a view
                // whose screen is closing.
                if (finish) {
                    ((Activity) context).finish();
                }
                getView().showMessage(result.getDes());
                return false;
        }
    }

    /**
     * Drops the requests still on their way, whose answers would find no view. Afterwards
     * getView() returns null.
     */
    public void detachView() {
        // Disposes the requests even when the view is already gone.
        requestModule.dispose();
        if (isViewAttached()) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return isViewAttached() ? viewRef.get() : null;
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * The current token and userId, which most requests carry (absent when logged out).
     */
    protected Map<String, Object> userMap() {
        // Both keys are always put; when logged out their values may be null, which HashMap
        // accepts.
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        return map;
    }

    /**
     * Failure logs and shows a network message; both ends hide loading.
     */
    protected abstract class LoadingObserver<T> extends DisposableObserver<T> {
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
    }

    public void checkCard(final boolean isFinish) {
        // Loading is shown before the request starts, and hidden again in onError or onComplete.
        getView().showLoading();
        Map<String, Object> params = new HashMap();
        params.put("token", UserUtil.getToken());
        params.put("userId", UserUtil.getUserId());
        // The observer is raw, so onNext casts each item to CardCheckBean.
        requestModule.checkBankCard(params, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleCheck((CardCheckBean) o);
            }

            public void handleCheck(CardCheckBean bean) {
                // finish=false, so an error status never closes the screen; isFinish applies only
                // after a successful route.
                if (handleResponse(activity, bean, false)) {
                    // When flag is set, the add-card screen receives bean.getCardVO(); otherwise
                    // the plain add bank card screen opens.
                    if (bean.isFlag()) {
                        IntentUtil.openFuiouAddCard(activity, bean.getCardVO());
                    } else {
                        IntentUtil.openAddBankCard(activity);
                    }
                    if (isFinish) {
                        activity.finish();
                    }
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
