/*
 * Keeps a content view's height equal to the window's visible height, so the layout ends above the
 * soft keyboard. assistActivity builds an instance whose global-layout listener holds it, so no
 * other reference is kept. Each layout pass measures the visible frame and resizes the view only
 * when that height changed.
 */
package com.eltaren.hbd.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Android bug 54971: with a translucent or full-screen status bar, adjustResize does not shrink
 * the content when the soft keyboard shows. This resizes the given content view to the visible
 * area each time the layout changes.
 */
public class AndroidBug54971Workaround {

    private final View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(View content, Activity activity) {
        if (content != null) {
            new AndroidBug54971Workaround(content);
        }
    }

    private AndroidBug54971Workaround(View content) {
        mChildOfContent = content;
        frameLayoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Example: a visible frame from 72 to 1920 gives 1848; with the keyboard top at 1100 it
        // gives 1028. The change check stops requestLayout, which fires this listener again, from
        // looping. The previous height starts at 0, so the first positive height always applies.
        if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
            frameLayoutParams = mChildOfContent.getLayoutParams();
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
