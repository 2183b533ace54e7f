package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for pickerview 4.x's OnOptionsSelectListener (com.bigkoo.pickerview.listener): the
 * chosen index in each list (0 for lists the picker does not have) and the confirm view.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
