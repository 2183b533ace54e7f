/*
 * Reads this app's installed version name and the device's brand and model strings from Build, for
 * display or reporting.
 */
package com.eltaren.hbd.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's version and the device's brand and model.
 */
public class APKVersionCodeUtils {

    private APKVersionCodeUtils() {
    }

    /**
     * Looks up the app's own package with no extra flags; a null versionName and a missing package
     * both give an empty string, so callers never get null.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
