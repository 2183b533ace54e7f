package com.eltaren.hbd.utils;

import android.util.Log;

/**
 * A global level and tag gate every call. The thresholds are raw numbers compared with <=, not the
 * Log priority constants.
 */
public class LogUtil {

    /**
     * With the default 6 every method stays silent, since the highest threshold is 5. Example:
     * level 3 allows info and error, and level 2 allows all three.
     */
    public static int level = 6;
    public static String tag = "hbd";

    public static void setConfig(int level, String tag) {
        LogUtil.level = level;
        LogUtil.tag = tag;
    }

    public static void logDebug(String message) {
        if (level <= 2) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String message) {
        if (level <= 3) {
            Log.i(tag, message);
        }
    }

    public static void logError(String message) {
        if (level <= 5) {
            Log.e(tag, message);
        }
    }

    /**
     * The tag argument applies only to this message. The level check still uses the shared static
     * level.
     */
    public static void logDebug(String tag, String message) {
        if (level <= 2) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (level <= 5) {
            Log.e(tag, message);
        }
    }

}
