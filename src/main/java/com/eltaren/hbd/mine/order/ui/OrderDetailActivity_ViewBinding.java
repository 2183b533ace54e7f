/*
 * Connects OrderDetailActivity's twenty view fields to views in its layout and releases them
 * again. The constructor looks up each view by id in the source view and stores it in the matching
 * field. unbind nulls the same fields and throws on any call after the first.
 */
package com.eltaren.hbd.mine.order.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;
import com.eltaren.hbd.customview.TopBarView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // target is kept so unbind can reach the same activity later.
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails here, with the quoted
    // field name in the error.
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", TopBarView.class);
    target.mOrderNumTv = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'mOrderNumTv'", TextView.class);
    target.mDateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'mDateTitleTv'", TextView.class);
    target.mEndDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mEndDateTv'", TextView.class);
    // mOrderProgress receives the status picture chosen in showOrderDetail.
    target.mOrderProgress = Utils.findRequiredViewAsType(source, R.id.order_state_progress, "field 'mOrderProgress'", ImageView.class);
    // The four step labels and four date labels are the slots showOrderDetail fills by list index
    // 0 to 3.
    target.mStepFirst = Utils.findRequiredViewAsType(source, R.id.step_first_tv, "field 'mStepFirst'", TextView.class);
    target.mStepSecond = Utils.findRequiredViewAsType(source, R.id.step_second_tv, "field 'mStepSecond'", TextView.class);
    target.mStepThird = Utils.findRequiredViewAsType(source, R.id.step_third_tv, "field 'mStepThird'", TextView.class);
    target.mStepFourth = Utils.findRequiredViewAsType(source, R.id.step_fourth_tv, "field 'mStepFourth'", TextView.class);
    target.mDateFirst = Utils.findRequiredViewAsType(source, R.id.date_first_tv, "field 'mDateFirst'", TextView.class);
    target.mDateSecond = Utils.findRequiredViewAsType(source, R.id.date_second_tv, "field 'mDateSecond'", TextView.class);
    target.mDateThird = Utils.findRequiredViewAsType(source, R.id.date_third_tv, "field 'mDateThird'", TextView.class);
    target.mDateFourth = Utils.findRequiredViewAsType(source, R.id.date_fourth_tv, "field 'mDateFourth'", TextView.class);
    target.day_title = Utils.findRequiredViewAsType(source, R.id.day_title, "field 'day_title'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    // rent_price, loan_money, practical_price and overdue receive the formatted amounts;
    // overdue_icon is made visible only for status 5.
    target.rent_price = Utils.findRequiredViewAsType(source, R.id.rent_price, "field 'rent_price'", TextView.class);
    target.loan_money = Utils.findRequiredViewAsType(source, R.id.loan_money, "field 'loan_money'", TextView.class);
    target.practical_price = Utils.findRequiredViewAsType(source, R.id.practical_price, "field 'practical_price'", TextView.class);
    target.overdue = Utils.findRequiredViewAsType(source, R.id.overdue, "field 'overdue'", TextView.class);
    target.overdue_icon = Utils.findRequiredViewAsType(source, R.id.overdue_icon, "field 'overdue_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no view references after unbind; the list
    // matches the constructor's fields one for one.
    target.mTopView = null;
    target.mOrderNumTv = null;
    target.mDateTitleTv = null;
    target.mEndDateTv = null;
    target.mOrderProgress = null;
    target.mStepFirst = null;
    target.mStepSecond = null;
    target.mStepThird = null;
    target.mStepFourth = null;
    target.mDateFirst = null;
    target.mDateSecond = null;
    target.mDateThird = null;
    target.mDateFourth = null;
    target.day_title = null;
    target.day = null;
    target.rent_price = null;
    target.loan_money = null;
    target.practical_price = null;
    target.overdue = null;
    target.overdue_icon = null;
  }
}
