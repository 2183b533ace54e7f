/*
 * Declares view callbacks for a finished contacts save and for loaded BasisAuthBean data.
 */
package com.eltaren.hbd.mine.attestation.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.BasisAuthBean;

public interface IContactsView extends IBaseView {

    void showContactsSaved();

    void showBasisAuth(BasisAuthBean basisAuth);
}
