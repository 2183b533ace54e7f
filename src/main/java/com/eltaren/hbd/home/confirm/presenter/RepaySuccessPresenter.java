package com.eltaren.hbd.home.confirm.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.base.IBaseView;

/**
 * Presenter of RepaySuccessActivity, which only shows the repayment it is handed.
 */
public class RepaySuccessPresenter extends BasePresenter<IBaseView> {

    public RepaySuccessPresenter(Activity activity, IBaseView view) {
        super(activity, view);
    }
}
