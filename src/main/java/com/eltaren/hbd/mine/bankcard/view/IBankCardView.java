package com.eltaren.hbd.mine.bankcard.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.BankCardBean;

/**
 * Callbacks for the bank card list: the cards, bind and default results, empty, error and paging
 * states.
 */
public interface IBankCardView extends IBaseView {

    public void showBankCards(BankCardBean object);

    void onBindSuccess(String message);

    void onSetDefaultSuccess();

    void showEmptyList();

    void showNetworkError();

    void onRefreshComplete();

    void showLoadEnd();
}
