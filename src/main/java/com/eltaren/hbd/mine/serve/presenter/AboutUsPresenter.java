/*
 * Presenter for the about screen. It only passes the activity and view on to BasePresenter and
 * issues no requests of its own.
 */
package com.eltaren.hbd.mine.serve.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.base.IBaseView;

public class AboutUsPresenter extends BasePresenter{

    public AboutUsPresenter(Activity activity, IBaseView baseView) {
        super(activity, baseView);

    }
}
