package com.youth.banner;

import android.view.Gravity;

/**
 * Stand-in for banner 1.4's BannerConfig (com.youth.banner): the banner's settings values.
 */
public class BannerConfig {
    /** Indicator gravity: centred at the bottom. */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
