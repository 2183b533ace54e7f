/*
 * Adds two callbacks, onPasswordReset and onCodeSent, to IBaseView.
 */
package com.eltaren.hbd.login.view;

import com.eltaren.hbd.base.IBaseView;

public interface IForgetPwdView extends IBaseView {

    void onPasswordReset();

    void onCodeSent();
}
