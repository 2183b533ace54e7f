/*
 * Fetches an order's detail and its contract for the order detail screen and hands each result to
 * IOrderDetailView. Both loaders build the same token, userId and billId request map, show the
 * loading indicator, then subscribe a DisposableObserver to requestModule. The view is updated
 * only when handleResponse accepts the response, and the indicator is hidden on either completion
 * or error.
 */
package com.eltaren.hbd.mine.order.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.order.view.IOrderDetailView;
import com.eltaren.hbd.model.ContractBean;
import com.eltaren.hbd.model.OrderDetailBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 订单详情Presenter
 */
public class OrderDetailPresenter extends BasePresenter<IOrderDetailView> {


    public OrderDetailPresenter(Activity activity, IOrderDetailView iOrderDetailView) {
        super(activity, iOrderDetailView);
    }

    /**
     * @param billId 订单id
     * @description 加载订单详情
     */
    public void loadOrderDetail(String billId) {
        // Loading is shown before the request is made, and whichever of onError or onComplete ends
        // the stream hides it again.
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        map.put("billId", billId);
        requestModule.getOrderDetail(map, new DisposableObserver<OrderDetailBean>() {
            @Override
            public void onNext(OrderDetailBean response) {
                handleDetail(response);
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

            //处理订单详情
            public void handleDetail(OrderDetailBean response) {
                // The third argument to handleResponse is true here but false in loadContract; the
                // detail is shown only when the check returns true.
                if (handleResponse(activity, response, true))
                    getView().showOrderDetail(response);
            }
        });
    }

    /**
     * @param billId 订单id
     * @description 加载合同
     */
    public void loadContract(String billId) {
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        map.put("billId", billId);
        requestModule.getContract(map, new DisposableObserver<ContractBean>() {
            @Override
            public void onNext(ContractBean response) {
                handleContract(response);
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

            //处理合同
            public void handleContract(ContractBean response) {
                // The contract reaches the view only if handleResponse returns true; on false
                // nothing on screen changes apart from the loading indicator, which onComplete
                // clears.
                if (handleResponse(activity, response, false))
                    getView().showContract(response);
            }
        });
    }
}
