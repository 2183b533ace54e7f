/*
 * Binds the three TextView fields of MsgDetailActivity to views found in a given view tree, and
 * clears them again. The constructor looks up each view by id and type. unbind can run only once,
 * because it drops the target reference before it nulls the fields.
 */
package com.eltaren.hbd.mine.msg.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class MsgDetailActivity_ViewBinding implements Unbinder {
    private MsgDetailActivity target;

    @UiThread public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so a
        // layout without these ids fails here.
        target.mMsgDetailTitle = Utils.findRequiredViewAsType(source, R.id.msg_details_title, "field 'mMsgDetailTitle'",
                TextView.class);
        target.mMsgContent = Utils.findRequiredViewAsType(source, R.id.msg_detail_content, "field 'mMsgContent'",
                TextView.class);
        target.mMsgDate = Utils.findRequiredViewAsType(source, R.id.msg_detail_date, "field 'mMsgDate'", TextView.class);
    }

    @Override @CallSuper public void unbind() {
        MsgDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsgDetailTitle = null;
        target.mMsgContent = null;
        target.mMsgDate = null;
    }
}
