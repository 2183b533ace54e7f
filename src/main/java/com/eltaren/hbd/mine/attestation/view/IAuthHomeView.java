/*
 * Declares the view callback that receives an AuthInfoBean to display.
 */
package com.eltaren.hbd.mine.attestation.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.AuthInfoBean;

public interface IAuthHomeView extends IBaseView {

    void showAuthInfo(AuthInfoBean authInfo);
}
