package com.facefr.server.in;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the facefr face SDK's capture result (com.facefr.server.in.CollectInfoInstance):
 * what the last face capture (com.facefr.activity.PictureActivity) took.
 */
public class CollectInfoInstance {
    private static final CollectInfoInstance INSTANCE = new CollectInfoInstance();

    private boolean isgetData;
    private List<Bitmap> bodyBmps = new ArrayList<>();
    private byte[] selBuffer;
    private String strPhotoBase64;

    public static CollectInfoInstance getInstance() {
        return INSTANCE;
    }

    /** True once a capture produced a picture. */
    public boolean isIsgetData() {
        return isgetData;
    }

    public void setIsgetData(boolean isgetData) {
        this.isgetData = isgetData;
    }

    /** The captured frames. */
    public List<Bitmap> getBodyBmps() {
        return bodyBmps;
    }

    public void setBodyBmps(List<Bitmap> bodyBmps) {
        this.bodyBmps = bodyBmps;
    }

    /** The chosen frame, JPEG-encoded. */
    public byte[] getSelBuffer() {
        return selBuffer;
    }

    public void setSelBuffer(byte[] selBuffer) {
        this.selBuffer = selBuffer;
    }

    /** The chosen frame's JPEG in Base64. */
    public String getStrPhotoBase64() {
        return strPhotoBase64;
    }

    public void setStrPhotoBase64(String strPhotoBase64) {
        this.strPhotoBase64 = strPhotoBase64;
    }
}
