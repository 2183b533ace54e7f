/*
 * Loads images into views with Glide from URLs, resource ids or byte arrays, optionally with a
 * circle crop, a placeholder, an error drawable, or a per-call cache signature. Every method
 * starts with the same guard: it returns without loading when the context is null or its Activity
 * is destroyed. Otherwise the load is tied to that Activity through Glide.with. Apart from
 * loadBackground, all loads go straight into an ImageView target.
 */
package com.eltaren.hbd.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.util.UUID;

/**
 * Glide image loader utils.
 */
public class GlideImageLoader {

    /**
     * 加载图片并做圆形处理
     */
    public static void loadCircleImage(
            Context context, String imageUrl, ImageView iv, int defaultImgId, int error) {
        // The context must be an Activity, because a non-null context is cast and any other
        // Context type throws ClassCastException here. On null or a destroyed Activity nothing is
        // loaded, and the view keeps what it already shows.
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        // CircleCrop is applied to the decoded bitmap. defaultImgId shows while the image loads,
        // and error replaces it if the load fails.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(defaultImgId)
                .error(error);
        Glide.with(context).load(imageUrl).apply(options).into(iv);
    }

    public static void loadCircleImage(
            Context context, int imageRes, ImageView iv) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        // No placeholder or error drawable is set here, so the local resource is only
        // circle-cropped.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context).load(imageRes).apply(options).into(iv);
    }

    public static void loadImage(
            Context context, String imageUrl, ImageView iv, int defaultImgId, int error) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(imageUrl).apply(new RequestOptions().
                placeholder(defaultImgId).error(error)).into(iv);
    }

    public static void loadImage(Context context, String imageUrl, ImageView iv) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(imageUrl).into(iv);
    }

    /**
     * 加载本地资源图片
     */
    public static void loadImage(Context context, int imageRes, ImageView iv) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(imageRes).into(iv);
    }

    public static void loadImage(Context context, byte[] imgByte, ImageView iv) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(imgByte).into(iv);
    }

    public static void loadImageWithSignature(Context context, String imageUrl, ImageView iv, boolean needSign) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        // Each call gets a fresh UUID key, so no cached copy can ever match, and the image is
        // fetched and decoded again every time. When needSign is false, Glide's normal cache keys
        // apply.
        if (needSign) {
            // 随机签名，跳过缓存
            Glide.with(context).load(imageUrl).apply(new RequestOptions().
                    signature(new ObjectKey(UUID.randomUUID().toString()))).into(iv);
        } else {
            Glide.with(context).load(imageUrl).into(iv);
        }
    }

    /**
     * Same guard. Sets the loaded image as the view's background instead of its image content.
     */
    public static void loadBackground(Context context, String imageUrl, final View view) {
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        // A SimpleTarget is used because the result goes to the view's background rather than an
        // ImageView. Only onResourceReady is overridden, so a failed load leaves the background
        // unchanged.
        Glide.with(context).load(imageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

}
