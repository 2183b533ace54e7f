package com.x.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the face SDK's bitmap helper (com.x.util.BmpUtil).
 */
public class BmpUtil {

    /** Decodes encoded image bytes (JPEG, PNG...); null when they are null or not an image. */
    public static Bitmap Bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
