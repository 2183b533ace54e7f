/*
 * Binds RepaySuccessActivity's six display views by id and routes debounced clicks on the complete
 * button to viewClick. The constructor throws IllegalStateException if a required view is missing
 * or has the wrong type. unbind nulls the fields, detaches the listener and throws if called a
 * second time.
 */
package com.eltaren.hbd.home.confirm.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class RepaySuccessActivity_ViewBinding implements Unbinder {
  private RepaySuccessActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View completeBtnView;

  @UiThread
  public RepaySuccessActivity_ViewBinding(final RepaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mPrincipalTv = Utils.findRequiredViewAsType(source, R.id.principal_tv, "field 'mPrincipalTv'", TextView.class);
    target.mOverdueTv = Utils.findRequiredViewAsType(source, R.id.overdue_tv, "field 'mOverdueTv'", TextView.class);
    target.mPayIcon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'mPayIcon'", ImageView.class);
    target.mPayTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'mPayTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'viewClick'");
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RepaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind hits the check above.
    this.target = null;

    target.mAmountTv = null;
    target.mPrincipalTv = null;
    target.mOverdueTv = null;
    target.mPayIcon = null;
    target.mPayTv = null;
    target.mDateTv = null;

    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
  }
}
