/*
 * Stores loose settings in one private preferences file and reads them back. putValue picks the
 * typed setter from the value's runtime type. getValue picks its getter from the type of the
 * default, not from what was stored.
 */
package com.eltaren.hbd.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper. A value is stored and read back with the type of the value given
 * (String, Boolean, Integer, Long, Float).
 */
public class SPUtil {

    private static final String FILE_NAME = "hbd_config";

    private SPUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context puts all callers on the same file, whatever
        // context they pass.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value removes the key, so a later getValue returns its default.
            editor.remove(key);
        } else {
            // Any other type, such as a Double, is stored as its toString text and reads back as a
            // String.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Returns the stored value typed like defaultValue, or defaultValue when the key is absent.
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            // Checked first, so an absent key returns defaultValue itself, even when it is null.
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String default, any other type and a null default are all read as a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
