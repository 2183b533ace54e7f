/*
 * Glide displays each banner page: a banner ad is loaded by its image URL, and any other path
 * object is passed through unchanged.
 */
package com.eltaren.hbd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltaren.hbd.model.HomeBannerBean;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner page loader: the home banner's items are HomeBannerBean.BannerBean ads, shown by their
 * image URL through Glide; a plain URL string is shown as it is.
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object url = path;
        if (path instanceof HomeBannerBean.BannerBean) {
            url = ((HomeBannerBean.BannerBean) path).getImageURL();
        }
        // Glide.with(imageView) ties the request to the lifecycle of the view's host, so the load
        // stops when that screen goes away.
        Glide.with(imageView).load(url).into(imageView);
    }
}
