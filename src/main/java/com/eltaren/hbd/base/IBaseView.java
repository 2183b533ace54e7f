/*
 * Contract each view gives presenters for showing messages and a loading state.
 */
package com.eltaren.hbd.base;

/**
 * <p>
 * 类说明：所有view层的父接口
 */

public interface IBaseView {
    void showMessage(String msg);

    void showLoadingText(String msg);

    void hideLoading();

    void showLoading();
}
