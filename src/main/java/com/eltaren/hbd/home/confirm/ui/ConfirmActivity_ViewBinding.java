/*
 * Wires ConfirmActivity to its layout. The constructor finds each required view by id in source,
 * casts it, and stores it in the activity's fields. It also attaches listeners that call the
 * activity's clickView, onCheckedChanged and selectBank, with clicks going through debounced
 * listeners. unbind clears those fields and detaches every listener, and can succeed only once.
 */
package com.eltaren.hbd.home.confirm.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class ConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as gone.
   */
  private ConfirmActivity target;

  /**
   * Views that got a listener are kept so unbind can detach it.
   */
  private View minusLayoutView;

  private View addLayoutView;

  private View loanBtnView;

  private View agreeCbView;

  private View selectBankLayoutView;

  private View informationProtocolView;

  @UiThread
  public ConfirmActivity_ViewBinding(final ConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view has another type.
    target.minus_btn = Utils.findRequiredViewAsType(source, R.id.minus_btn, "field 'minus_btn'", TextView.class);
    target.add_btn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'add_btn'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.minus_layout, "field 'minus_layout' and method 'clickView'");
    target.minus_layout = Utils.castView(view, R.id.minus_layout, "field 'minus_layout'", LinearLayout.class);
    minusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_layout, "field 'add_layout' and method 'clickView'");
    target.add_layout = Utils.castView(view, R.id.add_layout, "field 'add_layout'", LinearLayout.class);
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.money_text = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'money_text'", TextView.class);
    target.interest_text = Utils.findRequiredViewAsType(source, R.id.interest_text, "field 'interest_text'", TextView.class);
    target.repayment_date = Utils.findRequiredViewAsType(source, R.id.repayment_date, "field 'repayment_date'", TextView.class);
    target.arrival_amount = Utils.findRequiredViewAsType(source, R.id.arrival_amount, "field 'arrival_amount'", TextView.class);
    target.day_text = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'day_text'", TextView.class);
    target.sum_bar = Utils.findRequiredViewAsType(source, R.id.sum_bar, "field 'sum_bar'", SeekBar.class);
    target.bank_icon = Utils.findRequiredViewAsType(source, R.id.bank_icon, "field 'bank_icon'", ImageView.class);
    target.bank_name_view = Utils.findRequiredViewAsType(source, R.id.bank_name_view, "field 'bank_name_view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loan_btn, "field 'loan_btn' and method 'clickView'");
    target.loan_btn = Utils.castView(view, R.id.loan_btn, "field 'loan_btn'", Button.class);
    loanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // agree_cb, information_protocol_tv and select_bank_layout have no activity field; only a
    // listener is attached, with agree_cb cast to CompoundButton for the checked-change callback.
    view = Utils.findRequiredView(source, R.id.agree_cb, "method 'onCheckedChanged'");
    agreeCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Routes to clickView, whose switch opens the protocol for this id.
    view = Utils.findRequiredView(source, R.id.information_protocol_tv, "method 'clickView'");
    informationProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // Calls selectBank without the view, matching its no-argument signature.
    view = Utils.findRequiredView(source, R.id.select_bank_layout, "method 'selectBank'");
    selectBankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBank();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmActivity target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here the binding counts as released.
    this.target = null;

    target.minus_btn = null;
    target.add_btn = null;
    target.minus_layout = null;
    target.add_layout = null;
    target.money_text = null;
    target.interest_text = null;
    target.repayment_date = null;
    target.arrival_amount = null;
    target.day_text = null;
    target.sum_bar = null;
    target.bank_icon = null;
    target.bank_name_view = null;
    target.loan_btn = null;

    // Removing each listener drops the reference to the activity it holds.
    minusLayoutView.setOnClickListener(null);
    minusLayoutView = null;
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    loanBtnView.setOnClickListener(null);
    loanBtnView = null;
    ((CompoundButton) agreeCbView).setOnCheckedChangeListener(null);
    agreeCbView = null;
    informationProtocolView.setOnClickListener(null);
    informationProtocolView = null;
    selectBankLayoutView.setOnClickListener(null);
    selectBankLayoutView = null;
  }
}
