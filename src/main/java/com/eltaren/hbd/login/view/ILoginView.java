/*
 * Adds three callbacks, onRegisterSuccess, onAccountChanged and onCodeSent, to IBaseView.
 */
package com.eltaren.hbd.login.view;

import com.eltaren.hbd.base.IBaseView;

public interface ILoginView extends IBaseView {

    void onRegisterSuccess();

    void onAccountChanged();

    void onCodeSent();
}
