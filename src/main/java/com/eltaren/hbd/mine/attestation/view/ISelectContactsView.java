package com.eltaren.hbd.mine.attestation.view;

import com.eltaren.hbd.base.IBaseView;

/**
 * Adds one callback, checkPresenter2, to the IBaseView contract.
 */
public interface ISelectContactsView extends IBaseView {


    void checkPresenter2();
}
