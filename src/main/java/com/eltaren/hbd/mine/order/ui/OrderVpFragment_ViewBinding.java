/*
 * Looks up the fragment's refresh layout, order list and error view by id, assigns them to its
 * fields, and sets those fields back to null on unbind.
 */
package com.eltaren.hbd.mine.order.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;
import com.eltaren.hbd.customview.EmptyErrorView;

public class OrderVpFragment_ViewBinding implements Unbinder {
    private OrderVpFragment target;

    @UiThread
    public OrderVpFragment_ViewBinding(OrderVpFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name goes into that message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mOrderRv = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mOrderRv'", RecyclerView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", EmptyErrorView.class);
    }

    @Override
    public void unbind() {
        OrderVpFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mOrderRv = null;
        target.mErrorView = null;
    }
}
