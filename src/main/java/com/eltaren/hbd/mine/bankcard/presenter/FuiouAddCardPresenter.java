/*
 * Runs a two-step card-add flow on its own endpoints. requestAddCard calls fuiouAddCard and, on
 * acceptance, tells the view a code was sent. submitCaptcha then verifies the user's code through
 * verifyFuiouCaptcha and hands the resulting CardCheckBean to the view. Each step shows loading,
 * builds a token and userId map, and hides loading on completion or error.
 */
package com.eltaren.hbd.mine.bankcard.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.bankcard.view.IFuiouAddCardView;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.CardCheckBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class FuiouAddCardPresenter extends BasePresenter<IFuiouAddCardView> {

    public FuiouAddCardPresenter(Activity activity, IFuiouAddCardView view) {
        super(activity, view);
    }

    public void requestAddCard() {
        getView().showLoading();

        // Only token and userId are sent; this request carries no card details.
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());

        requestModule.fuiouAddCard(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleCardAdd((BaseBean) o);
            }

            // Success is reported through onCodeSent. A rejected bean leaves the view
            // untouched here apart from hiding loading.
            public void handleCardAdd(BaseBean bean) {
                if (handleResponse(activity, bean, false))
                    getView().onCodeSent();
            }

            @Override
            public void onError(Throwable e) {
                // Logs the error, shows the network-error text and hides loading, since onComplete
                // does not follow an error.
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
     * Uses verifyFuiouCaptcha rather than verifyCaptcha, and its onNext expects a CardCheckBean,
     * not a plain BaseBean.
     */
    public void submitCaptcha(String captcha) {
        getView().showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        map.put("captcha", captcha);

        requestModule.verifyFuiouCaptcha(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleCheckResult((CardCheckBean) o);
            }

            public void handleCheckResult(CardCheckBean cardCheckBean) {
                // The whole bean is passed on, so the view, not this presenter, reads its fields
                // and decides what to show.
                if (handleResponse(activity, cardCheckBean, false)) {
                    getView().onCheckResult(cardCheckBean);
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
