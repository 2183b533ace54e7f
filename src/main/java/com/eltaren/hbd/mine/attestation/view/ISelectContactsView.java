package com.eltaren.hbd.mine.attestation.view;

import com.eltaren.hbd.base.IBaseView;

/**
 * Adds one callback, onContactsSaved, to the IBaseView contract.
 */
public interface ISelectContactsView extends IBaseView {


    void onContactsSaved();
}
