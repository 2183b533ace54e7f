/*
 * Looks up the version text view by id, assigns it to AboutUsActivity's field, and clears it on
 * unbind.
 */
package com.eltaren.hbd.mine.serve.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        // Throws if version_tv is missing or is not a TextView.
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        // The first unbind nulls target, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVersionTv = null;
    }
}
