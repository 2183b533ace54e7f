package com.eltaren.hbd.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Runs once permissions are granted. Asks the user to confirm before placing the call. activity
 * and phoneNumber must be set first.
 */
final class IntentUtil$2 implements Action<List<String>> {
    @Override
    public void onAction(List<String> data) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("拨打：" + phoneNumber + "?").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        // Permission is checked again at tap time, since ACTION_CALL without
                        // CALL_PHONE is refused. When it is not granted, the tap does nothing.
                        int callPhonePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
                        if (callPhonePermission == PackageManager.PERMISSION_GRANTED) {
                            activity.startActivity(intentCall);
                        }
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    Activity activity;
    String phoneNumber;
}
