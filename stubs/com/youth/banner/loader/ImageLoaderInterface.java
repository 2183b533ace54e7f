package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for banner 1.4's ImageLoaderInterface (com.youth.banner.loader): makes a page's view
 * and shows one of the banner's images (whatever object setImages was given) in it.
 */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
