/*
 * Extends IBaseView, so implementers also carry the loading and message callbacks; the four
 * methods here only receive results, each taking a model object or nothing.
 */
package com.eltaren.hbd.home.confirm.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.OrderLimit;
import com.eltaren.hbd.model.OrderReturnBean;

/**
 * Loan confirmation view: limits, the fee check of a chosen amount and the submitted order.
 */
public interface IConfirmView extends IBaseView {

    void showOrderLimit(OrderLimit orderLimit);

    void showOrderLimitCheck(OrderLimit orderLimit);

    /**
     * The fee check of the chosen amount failed.
     */
    void onLimitCheckFailed();

    void showOrderReturn(OrderReturnBean orderBean);
}
