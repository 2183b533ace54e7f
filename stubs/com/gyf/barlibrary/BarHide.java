package com.gyf.barlibrary;

/**
 * Stand-in for ImmersionBar 2.3's BarHide (com.gyf.barlibrary): which system bars init() hides.
 */
public enum BarHide {
    /** Hides the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
