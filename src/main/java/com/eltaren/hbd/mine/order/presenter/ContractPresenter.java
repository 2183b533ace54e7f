/*
 * Presenter for the contract screen that adds nothing to BasePresenter beyond passing the activity
 * and view to it.
 */
package com.eltaren.hbd.mine.order.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.base.IBaseView;

public class ContractPresenter extends BasePresenter {

    public ContractPresenter(Activity activity, IBaseView iBaseView) {
        super(activity, iBaseView);
    }

}
