package com.eltaren.hbd.mine.bankcard.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.BankCardBean;

/**
 * Callbacks for the bank card list: the cards, the sign code sent, the authorisation page, the
 * sign result (accepted or rejected), an unsigned card and a reload.
 */
public interface IBankCardView extends IBaseView {

    public void onBankCardLoaded(BankCardBean object);

    void showAuthPage(String html);

    void onSignSuccess();

    void onSignCodeRejected();

    void onSignRequired();

    void onRefreshComplete();

    void onSignCodeSent();
}
