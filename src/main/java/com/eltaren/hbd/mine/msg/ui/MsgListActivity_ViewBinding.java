/*
 * Binds the RecyclerView and SwipeRefreshLayout fields of MsgListActivity to views found by id in
 * a given view tree, and clears them in unbind. A second call to unbind throws, because unbind
 * drops the target reference first and checks it on entry. Each lookup throws if its id is absent
 * or the view has another type.
 */
package com.eltaren.hbd.mine.msg.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class MsgListActivity_ViewBinding implements Unbinder {
    private MsgListActivity target;

    @UiThread public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
        this.target = target;

        target.mMsgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'mMsgList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'",
                SwipeRefreshLayout.class);
    }

    @Override @CallSuper public void unbind() {
        MsgListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsgList = null;
        target.mRefreshLayout = null;
    }
}
