package com.gyf.barlibrary;

import java.lang.reflect.Method;

/**
 * Stand-in for ImmersionBar 2.3's OSUtils (com.gyf.barlibrary): tells the vendor ROM.
 */
public class OSUtils {

    /** True on Xiaomi's MIUI, which sets the system property ro.miui.ui.version.name. */
    public static boolean isMIUI() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            String name = (String) get.invoke(null, "ro.miui.ui.version.name", "");
            return name != null && !name.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
