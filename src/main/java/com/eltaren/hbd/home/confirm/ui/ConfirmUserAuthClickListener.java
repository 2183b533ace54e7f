/*
 * Opens the user authentication home from the activity field on click and then finishes that
 * activity, which must be set first.
 */
package com.eltaren.hbd.home.confirm.ui;

import android.view.View;

import com.eltaren.hbd.utils.IntentUtil;

/**
 * 用户认证点击回调事件
 */
class ConfirmUserAuthClickListener implements View.OnClickListener {

    ConfirmActivity activity;

    @Override
    public void onClick(View view) {
        IntentUtil.openUserAuthHome(activity);
        activity.finish();
    }
}
