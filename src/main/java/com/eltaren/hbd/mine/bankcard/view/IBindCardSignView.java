package com.eltaren.hbd.mine.bankcard.view;

import com.eltaren.hbd.base.IBaseView;

/**
 * Callbacks for the card signing screen: code sent (onSignSuccess), signing done (checkPresenter2).
 */
public interface IBindCardSignView extends IBaseView {
        void onSignSuccess();
        void checkPresenter2();
}
