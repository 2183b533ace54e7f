/*
 * Pages through the order list for one status filter and tells IOrderVpView whether to replace,
 * append or stop. refresh resets the page counter to 1 and loadMore requests the current page.
 * handleOrders advances the counter only after a non-empty page, so a failed or empty request is
 * retried with the same page number.
 */
package com.eltaren.hbd.mine.order.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.order.view.IOrderVpView;
import com.eltaren.hbd.model.OrderListBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 订单记录列表Presenter
 */
public class OrderVpPresenter extends BasePresenter<IOrderVpView> {

    /**
     * Next page to request; starts at 1 and is shared by refresh, loadMore and the response
     * handler.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Sent as billStatus with every request, taken unchanged from the constructor's type argument,
     * which may be null.
     */
    private String billStatus = null;

    public OrderVpPresenter(Activity activity, IOrderVpView iOrderVpView, String type) {
        super(activity, iOrderVpView);
        this.billStatus = type;
    }

    public void refresh() {
        currentPage = 1;
        loadOrders(currentPage, pageSize);
    }

    /**
     * @description 加载订单记录
     */
    private void loadOrders(int currentPage, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        map.put("count", pageSize);
        map.put("page", currentPage);
        map.put("billStatus", billStatus);
        requestModule.getOrderList(map, new DisposableObserver<OrderListBean>() {
            @Override
            public void onNext(OrderListBean response) {
                handleOrders(response);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(e.toString());
                getView().showMessage("网络异常");
                getView().showLoadMoreFailed();
            }

            @Override
            public void onComplete() {

            }
            //处理借款数据
            public void handleOrders(OrderListBean response) {
                if (handleResponse(activity, response, false)) {
                    List<OrderListBean.OrderBean> orderList = response.getCashBillList();
                    if (orderList != null && orderList.size() > 0) {
                        // OrderVpPresenter.this selects the field, not the loadOrders parameter of
                        // the same name, so a page 1 result replaces the list and later pages
                        // append to it.
                        if (OrderVpPresenter.this.currentPage == 1) {
                            getView().showOrders(orderList);
                        } else {
                            getView().appendOrders(orderList);
                        }
                        // A short page means there is no more data: with pageSize 20, a second
                        // page of 7 orders is appended, load-more ends, and currentPage becomes 3.
                        if (orderList.size() < pageSize)
                            getView().showLoadMoreEnd();
                        ++OrderVpPresenter.this.currentPage;
                    } else {
                        if (OrderVpPresenter.this.currentPage == 1)
                            getView().showRefreshComplete();
                        else
                            getView().showLoadMoreEnd();
                    }
                } else {
                    getView().showLoadMoreFailed();
                }
            }
        });

    }

    public void loadMore() {
        loadOrders(currentPage, pageSize);
    }
}
