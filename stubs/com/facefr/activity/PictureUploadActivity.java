package com.facefr.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facefr.bean.CollectInfoInstance;

/**
 * Stand-in for the facefr face SDK's ID card capture screen
 * (com.facefr.activity.PictureUploadActivity), a camera device, which is not rebuilt here. The
 * boolean extra TAKE_PHOTO_BUNDLE_KEY picks the front (true, the default) or the back (false).
 * It draws a plain card picture (a solid colour with a label), stores it for that side in
 * com.facefr.bean.CollectInfoInstance and finishes with RESULT_OK.
 */
public class PictureUploadActivity extends Activity {
    private static final String TAKE_PHOTO_BUNDLE_KEY = "TAKE_PHOTO_BUNDLE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean front = getIntent().getBooleanExtra(TAKE_PHOTO_BUNDLE_KEY, true);
        byte[] card = PictureActivity.toJpeg(PictureActivity.drawPicture(856, 540,
                front ? 0xFFB3D4F5 : 0xFFC8E6C9, front ? "ID FRONT" : "ID BACK"));
        CollectInfoInstance result = CollectInfoInstance.getInstance();
        // Only the chosen side is written; the other side keeps whatever an earlier launch stored.
        if (front) {
            result.setFrontId(card);
            result.setOcrfrontId(card);
        } else {
            result.setBackId(card);
            result.setOcrbackId(card);
        }
        setResult(RESULT_OK);
        finish();
    }
}
