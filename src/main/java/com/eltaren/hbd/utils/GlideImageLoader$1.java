package com.eltaren.hbd.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target that sets the loaded drawable as the view's background instead of its image content. view
 * must be assigned before the load completes.
 */
final class GlideImageLoader$1 extends SimpleTarget<Drawable> {
    @Override
    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
        view.setBackground(resource);
    }

    View view;
}
