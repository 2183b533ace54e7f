/*
 * Callbacks through which the web presenter reports sign and login-check results.
 */
package com.eltaren.hbd.main.view;

import com.eltaren.hbd.base.IBaseView;

public interface IWebView extends IBaseView {

  void onSignComplete();

  void onLoginChecked();

}
