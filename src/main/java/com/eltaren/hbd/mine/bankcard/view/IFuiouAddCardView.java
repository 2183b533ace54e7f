/*
 * Callbacks for the add-card screen: verification code sent, and the card check result returned.
 */
package com.eltaren.hbd.mine.bankcard.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.CardCheckBean;

public interface IFuiouAddCardView extends IBaseView {
    void onCodeSent();
    void onCheckResult(CardCheckBean checkResponse);
}
