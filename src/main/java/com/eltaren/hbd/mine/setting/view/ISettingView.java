/*
 * Extends IBaseView with two more callbacks that implementers must provide: showAvatar, which
 * takes a PicBean, and onLoggedOut, which takes no arguments.
 */
package com.eltaren.hbd.mine.setting.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.PicBean;

/**
 * Adds showAvatar and onLoggedOut.
 */
public interface ISettingView extends IBaseView {

    void showAvatar(PicBean picBean);

    void onLoggedOut();
}
