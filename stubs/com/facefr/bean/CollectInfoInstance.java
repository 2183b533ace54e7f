package com.facefr.bean;

/**
 * Stand-in for the facefr face SDK's ID card result (com.facefr.bean.CollectInfoInstance): the
 * JPEG pictures of the card's front and back that the last captures
 * (com.facefr.activity.PictureUploadActivity) took; the photo as taken (frontId/backId) and the
 * card cut out for recognition (ocrfrontId/ocrbackId).
 */
public class CollectInfoInstance {
    private static final CollectInfoInstance INSTANCE = new CollectInfoInstance();

    private byte[] frontId;
    private byte[] ocrfrontId;
    private byte[] backId;
    private byte[] ocrbackId;

    public static CollectInfoInstance getInstance() {
        return INSTANCE;
    }

    public byte[] getFrontId() {
        return frontId;
    }

    public void setFrontId(byte[] frontId) {
        this.frontId = frontId;
    }

    public byte[] getOcrfrontId() {
        return ocrfrontId;
    }

    public void setOcrfrontId(byte[] ocrfrontId) {
        this.ocrfrontId = ocrfrontId;
    }

    public byte[] getBackId() {
        return backId;
    }

    public void setBackId(byte[] backId) {
        this.backId = backId;
    }

    public byte[] getOcrbackId() {
        return ocrbackId;
    }

    public void setOcrbackId(byte[] ocrbackId) {
        this.ocrbackId = ocrbackId;
    }
}
