package com.eltaren.hbd.utils;

import android.app.Activity;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Runs when the requested permissions are denied. Shows a failure toast on the stored activity,
 * which must be set first.
 */
final class IntentUtil$1 implements Action<List<String>>{

    @Override
    public void onAction(List<String> data) {
        ToastCompat.makeText(activity, "权限获取失败", 0).show();
    }

    Activity activity;
}
