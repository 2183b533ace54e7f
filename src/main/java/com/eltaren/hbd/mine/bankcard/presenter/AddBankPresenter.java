/*
 * Drives the add-bank screen with two independent requests: one fetches the bank list, and one
 * submits an account number with a bank code. Each request shows loading and sends through
 * requestModule. It forwards the cast bean to the view only when handleResponse returns true.
 * Loading is hidden in both onError and onComplete.
 */
package com.eltaren.hbd.mine.bankcard.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.bankcard.view.IAddBankView;
import com.eltaren.hbd.model.BankListBean;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class AddBankPresenter extends BasePresenter<IAddBankView> {

    public AddBankPresenter(Activity activity, IAddBankView view) {
        super(activity, view);
    }

    public void loadBankList() {
        getView().showLoading();

        // The bank list request sends no token or userId parameters, unlike addBank.
        requestModule.getBankList(new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleBankList((BankListBean) o);
            }
            public void handleBankList(BankListBean o) {
                if (handleResponse(activity, o, false)) {
                    getView().onBankListLoaded(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava delivers either onError or onComplete, never both, so loading is hidden
                // on each path. Errors are logged and shown as a fixed network-error message.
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

    public void addBank(String accountNumber, String bankCode) {
        getView().showLoading();

        // The four parameters go out as one map. The caller's account number and bank code are put
        // in as given, with no check for null or empty values.
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        map.put("accountNumber", accountNumber);
        map.put("bankCode", bankCode);

        requestModule.addBank(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                handleAddBank((BaseBean) o);
            }

            public void handleAddBank(BaseBean o) {
                if (handleResponse(activity, o, false)) {
                    getView().onAddBankResult(o);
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
