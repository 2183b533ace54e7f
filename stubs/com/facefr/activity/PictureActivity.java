package com.facefr.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Base64;

import com.facefr.server.in.CollectInfoInstance;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the facefr face SDK's face capture screen (com.facefr.activity.PictureActivity),
 * a camera device, which is not rebuilt here. It draws a plain picture (a solid colour with a
 * label) as the captured face, stores it in com.facefr.server.in.CollectInfoInstance and finishes
 * with RESULT_OK.
 */
public class PictureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every launch gives the same picture and RESULT_OK at once, so no path here reports a
        // cancelled or failed capture or leaves isgetData false.
        Bitmap face = drawPicture(480, 640, 0xFFE8B88A, "FACE");
        byte[] jpeg = toJpeg(face);
        List<Bitmap> frames = new ArrayList<>();
        frames.add(face);
        CollectInfoInstance result = CollectInfoInstance.getInstance();
        result.setBodyBmps(frames);
        result.setSelBuffer(jpeg);
        result.setStrPhotoBase64(Base64.encodeToString(jpeg, Base64.NO_WRAP));
        result.setIsgetData(true);
        setResult(RESULT_OK);
        finish();
    }

    /** A picture of the given size: one solid colour with the label in the middle. */
    static Bitmap drawPicture(int width, int height, int color, String label) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(height / 8f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, width / 2f, height / 2f, paint);
        return bitmap;
    }

    static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
