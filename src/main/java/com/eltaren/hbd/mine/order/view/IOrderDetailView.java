/*
 * Callbacks through which an order detail screen receives the order's details and its contract.
 */
package com.eltaren.hbd.mine.order.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.ContractBean;
import com.eltaren.hbd.model.OrderDetailBean;

public interface IOrderDetailView extends IBaseView{
    void showOrderDetail(OrderDetailBean bean);

    void showContract(ContractBean bean);
}
