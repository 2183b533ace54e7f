/*
 * Creates toasts from any context, always through its application context.
 */
package com.eltaren.hbd.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper: the toast is made on the application context, so it outlives the screen that
 * asked for it.
 */
public class ToastCompat {

    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // The caller still has to show the returned toast.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
