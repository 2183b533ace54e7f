package com.youth.banner.listener;

/**
 * Stand-in for banner 1.4's OnBannerListener (com.youth.banner.listener): a tap on a page.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
