package com.eltaren.hbd.mine.setting.view;

import com.eltaren.hbd.base.IBaseView;

/**
 * Adds only onPasswordChanged() to IBaseView, so every change-password view must implement it.
 */
public interface IChangePwdView extends IBaseView {

    void onPasswordChanged();
}
