/*
 * Holds the runtime permissions the app asks for, and starts the request through ActivityCompat
 * tagged with REQUEST_CODE.
 */
package com.eltaren.hbd.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks at start for the permissions the app's jobs use. The answer comes back to the activity's
 * onRequestPermissionsResult (for the permissions already granted too).
 */
public class PermissionUtil {

    /**
     * The activity compares this code in onRequestPermissionsResult to pick out the answer to this
     * request.
     */
    public static final int REQUEST_CODE = 1000;

    public static String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CONTACTS
    };

    private PermissionUtil() {
    }

    /**
     * Callers may pass the full list or only some of its entries. The call returns at once; the
     * result arrives later through the activity callback.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
