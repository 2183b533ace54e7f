/*
 * Measures the status bar height in pixels.
 */
package com.eltaren.hbd.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes.
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Height of the status bar, which a layout drawn under a transparent status bar pads its top
     * by; 24dp when the system does not say.
     */
    public static int getTopInsetHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system defines no such dimension.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        // The fallback rounds 24dp to the nearest pixel: at density 1.33, 31.92 plus 0.5 truncates
        // to 32.
        return (int) (24 * resources.getDisplayMetrics().density + 0.5f);
    }
}
