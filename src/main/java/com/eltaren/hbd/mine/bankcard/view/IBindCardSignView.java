package com.eltaren.hbd.mine.bankcard.view;

import com.eltaren.hbd.base.IBaseView;

/**
 * Callbacks for the card signing screen: code sent (onSignCodeSent), signing done (onSignSuccess).
 */
public interface IBindCardSignView extends IBaseView {
        void onSignCodeSent();
        void onSignSuccess();
}
