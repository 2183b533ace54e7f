/*
 * Binds OrderMainActivity's tab bar and view pager by id and nulls them on unbind.
 */
package com.eltaren.hbd.mine.order.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class OrderMainActivity_ViewBinding implements Unbinder {
  private OrderMainActivity target;

  @UiThread
  public OrderMainActivity_ViewBinding(OrderMainActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without pager_tab or vp_order, or with other view
    // types there, fails here.
    target.pagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'pagerTab'", TabLayout.class);
    target.mOrderVp = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mOrderVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderMainActivity target = this.target;
    // Clearing target first makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerTab = null;
    target.mOrderVp = null;
  }
}
