/*
 * Every request here follows one pattern. It shows loading, builds a map from UserUtil and calls
 * one requestModule endpoint. It then casts the value from onNext to the expected bean and lets
 * handleResponse decide whether the view is told. Loading is hidden on onComplete or onError,
 * whichever RxJava delivers. The presenter keeps no fields of its own, so each request is
 * independent of the others and of any earlier call.
 */
package com.eltaren.hbd.mine.bankcard.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.bankcard.view.IBankCardView;
import com.eltaren.hbd.model.BankCardBean;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.CardCheckBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the bank card screen: it loads the list, asks for the sign code, submits it and
 * runs two sign checks. Every request carries the current token and userId.
 */
public class BankCardPresenter extends BasePresenter<IBankCardView> {

    public BankCardPresenter(Activity activity, IBankCardView view) {
        super(activity, view);
    }

    public void loadBankCards() {
        getView().showLoading();

        // The map is rebuilt on every call, so a changed token or userId in UserUtil is picked up
        // at the next request.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserUtil.getUserId());
        map.put("token", UserUtil.getToken());

        requestModule.getBankCards(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleBankCards((BankCardBean) o);
            }

            public void handleBankCards(BankCardBean bankCardBean) {
                // Only this request passes true as handleResponse's third argument; every other
                // request in this class passes false.
                if (handleResponse(activity, bankCardBean, true)) //检查返回数据是否正确
                    getView().onBankCardLoaded(bankCardBean); //操作UI
            }

            @Override
            public void onError(Throwable e) {
                // An error is logged, reported as a fixed network-error message, and closes
                // loading, because onComplete will not follow an error.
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
     * Asks the server to send a sign code. The view hears only of success, through onSignCodeSent.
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

            // A rejected bean gives no view callback here; the screen only sees loading hidden on
            // completion.
            public void handleSign(BaseBean bean) {
                if (handleResponse(activity, bean, false))
                    getView().onSignCodeSent();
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

    /**
     * Verifies the captcha the user typed, sending it alongside token and userId.
     */
    public void submitCaptcha(String captcha) {
        getView().showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        map.put("captcha", captcha);

        // verifyCaptcha is the same endpoint that BindCardSignPresenter uses for its captcha.
        requestModule.verifyCaptcha(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleCaptcha((BaseBean) o);
            }

            public void handleCaptcha(BaseBean bean) {
                // Unlike the other handlers here, a rejected response also drives the view,
                // through onSignCodeRejected.
                if (handleResponse(activity, bean, false))
                    getView().onSignSuccess();
                else
                    getView().onSignCodeRejected();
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

    /**
     * Checks whether pay signing is in place. If the bean's paySignFlag is false, the view gets
     * the bean's HTML description to show. If it is true, the refresh ends and an
     * already-authorised text is shown.
     */
    public void checkPaySign() {
        getView().showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());

        requestModule.checkPaySign(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleCheckSign((CardCheckBean) o);
            }

            public void handleCheckSign(CardCheckBean cardCheckBean) {
                // Nothing is shown when handleResponse rejects the bean; only loading is hidden on
                // completion.
                if (handleResponse(activity, cardCheckBean, false)) {
                    if (!cardCheckBean.isPaySignFlag()) {
                        getView().showAuthPage(cardCheckBean.getHtmlDes());
                    } else {
                        getView().onRefreshComplete();
                        getView().showLoadingText("您已授权");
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

    /**
     * This builds the same map as checkPaySign, but an unsigned result calls onSignRequired
     * instead of showing the HTML description.
     */
    public void checkPaySignFuiou() {
        getView().showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());

        // This goes to a separate endpoint, checkPaySignFuiou, and onNext still expects a
        // CardCheckBean.
        requestModule.checkPaySignFuiou(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleCheckSign((CardCheckBean) o);
            }

            public void handleCheckSign(CardCheckBean cardCheckBean) {
                if (handleResponse(activity, cardCheckBean, false)) {
                    // When the flag is true, the handling matches checkPaySign, except that the
                    // text shown is an already-signed message rather than the already-authorised
                    // one.
                    if (!cardCheckBean.isPaySignFlag()) {
                        getView().onSignRequired();
                    } else {
                        getView().onRefreshComplete();
                        getView().showLoadingText("您已签约");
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
