/*
 * Callbacks through which the order list receives a refreshed page, an appended page, and the
 * completion, failure or end of paging.
 */
package com.eltaren.hbd.mine.order.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.OrderListBean;

import java.util.List;

public interface IOrderVpView extends IBaseView {
    void showRefreshComplete();

    void showOrders(List<OrderListBean.OrderBean> orders);

    void appendOrders(List<OrderListBean.OrderBean> orders);

    void showLoadMoreFailed();

    void showLoadMoreEnd();
}
