/*
 * The view contract through which the mine presenter hands back a login result.
 */
package com.eltaren.hbd.mine;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.LoginReturn;

public interface IMineView extends IBaseView {

  void onLoginReturn(LoginReturn loginReturn);

}
