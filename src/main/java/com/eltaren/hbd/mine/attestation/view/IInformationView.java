/*
 * Declares one view callback that takes the nested AuthInfoBean.AuthInfo type for display.
 */
package com.eltaren.hbd.mine.attestation.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.AuthInfoBean;

public interface IInformationView extends IBaseView {

    void showInformation(AuthInfoBean.AuthInfo authInfo);
}
