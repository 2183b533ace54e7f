/*
 * Loading dialog that shows an animated image and, by default, cannot be cancelled by the user.
 * Its context is cast to Activity, so show() and dismissSafely() can check whether that Activity
 * is destroyed before touching the window.
 */
package com.eltaren.hbd.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.hbd.R;
import com.eltaren.hbd.utils.GlideImageLoader;

public class AnimLoadingDialog extends Dialog {
    private Context context;
    private boolean cancelOnBackPress = false;
    private TextView loadingText;

    public AnimLoadingDialog(@NonNull Context context) {
        super(context, R.style.toast_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading_dialog);
        loadingText = (TextView) findViewById(R.id.loading_text);

        GlideImageLoader.loadImage(context, R.drawable.loading, (ImageView) findViewById(R.id.loading_iv));

        // With both flags off, neither outside touches nor the back key cancel it through the
        // Dialog defaults; back handling goes through cancelOnBackPress instead.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        // Skips showing when already visible, when context is null, or when the Activity has been
        // destroyed.
        if (!isShowing() && context!=null && !((Activity) context).isDestroyed()) {
            super.show();
        }
    }

    public AnimLoadingDialog setup(Context context, String s) {
        return this;
    }

    public void dismissSafely() {
        if (isShowing() && !((Activity) context).isDestroyed()) {
            cancel();
        }
    }

    public void setCancelOnBackPress(boolean cancelable) {
        cancelOnBackPress = cancelable;
    }

    @Override
    public void onBackPressed() {
        // The super call does nothing while the dialog is not cancelable, so closing on back
        // depends entirely on cancelOnBackPress.
        super.onBackPressed();
        if (cancelOnBackPress) {
            dismissSafely();
        }
    }
}
