/*
 * Callbacks for a screen that adds a bank: the loaded bank list and the server's reply to an add
 * request.
 */
package com.eltaren.hbd.mine.bankcard.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.BankListBean;
import com.eltaren.hbd.model.BaseBean;

public interface IAddBankView extends IBaseView {

    //显示银行列表
    void onBankListLoaded(BankListBean bankList);

    //添加银行卡结果
    public void onAddBankResult(BaseBean response);
}
