package com.eltaren.hbd.utils;

import android.util.Log;

/**
 * A global level and tag gate every call. The level is a Log priority: a message prints when its
 * priority is at least the level.
 */
public class LogUtil {

    /**
     * With the default Log.ASSERT every method stays silent. Example: Log.INFO allows info and
     * error, and Log.DEBUG allows all three.
     */
    public static int level = Log.ASSERT;
    public static String tag = "hbd";

    public static void setConfig(int level, String tag) {
        LogUtil.level = level;
        LogUtil.tag = tag;
    }

    public static void logDebug(String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String message) {
        if (level <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public static void logError(String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    /**
     * The tag argument applies only to this message. The level check still uses the shared static
     * level.
     */
    public static void logDebug(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

}
