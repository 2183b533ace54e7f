/*
 * Connects AddBankCardActivity to its layout with ButterKnife. The constructor fills the
 * activity's three view fields and sends taps on the bank picker and the bind button to selectBank
 * and bindCard; unbind undoes all of it. The two clickable views are kept here only so unbind can
 * detach their listeners.
 */
package com.eltaren.hbd.mine.bankcard.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View selectBankView;
  private View bindCardView;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.mOwnerTv = Utils.findRequiredViewAsType(source, R.id.card_owner_tv, "field 'mOwnerTv'", TextView.class);
    target.mCardNumEt = Utils.findRequiredViewAsType(source, R.id.card_num_et, "field 'mCardNumEt'", EditText.class);
    target.mBankTv = Utils.findRequiredViewAsType(source, R.id.bank_tv, "field 'mBankTv'", TextView.class);
    selectBankView = Utils.findRequiredView(source, R.id.select_bank_layout, "method 'selectBank'");
    // The debouncing listener drops repeat taps in quick succession, in addition to the activity's
    // own TimeCount check.
    selectBankView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBank();
      }
    });
    bindCardView = Utils.findRequiredView(source, R.id.bind_card, "method 'bindCard'");
    bindCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCard();
      }
    });
  }

  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOwnerTv = null;
    target.mCardNumEt = null;
    target.mBankTv = null;

    selectBankView.setOnClickListener(null);
    selectBankView = null;
    bindCardView.setOnClickListener(null);
    bindCardView = null;
  }
}
