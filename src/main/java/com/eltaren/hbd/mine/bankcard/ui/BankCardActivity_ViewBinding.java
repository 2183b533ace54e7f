/*
 * Wires BankCardActivity to its layout. It fills the activity's nine view fields and attaches
 * debounced click listeners to the add-card entry, the card block and the tips overlay, which call
 * addCard, cardClick and tipsClick. Those three views are held here so unbind can remove their
 * listeners; unbind also clears every field and the target. A view used both as a field and as a
 * click target is looked up once and then cast, so one lookup serves both roles.
 */
package com.eltaren.hbd.mine.bankcard.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  private View addCardView;
  private View cardLayoutView;
  private View tipsView;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    View addCardLayout;
    // The same view is both the mAddCard field and the addCard trigger; castView checks that it is
    // a RelativeLayout and fails otherwise.
    addCardLayout = Utils.findRequiredView(source, R.id.add_card_layout, "field 'mAddCard' and method 'AddCard'");
    target.mAddCard = Utils.castView(addCardLayout, R.id.add_card_layout, "field 'mAddCard'", RelativeLayout.class);
    addCardView = addCardLayout;
    addCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    View bankCardLayout;
    // The card block is both the container that onBankCardLoaded shows or hides and the tap target
    // for cardClick.
    bankCardLayout = Utils.findRequiredView(source, R.id.bank_card_layout, "field 'mCardLayout' and method 'cardClick'");
    target.mCardLayout = Utils.castView(bankCardLayout, R.id.bank_card_layout, "field 'mCardLayout'", LinearLayout.class);
    cardLayoutView = bankCardLayout;
    cardLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClick();
      }
    });
    // These six views are display-only; a missing id or wrong type fails the binding at
    // construction.
    target.mSignIcon = Utils.findRequiredViewAsType(source, R.id.sign_icon, "field 'mSignIcon'", ImageView.class);
    target.mAuthIcon = Utils.findRequiredViewAsType(source, R.id.auth_icon, "field 'mAuthIcon'", ImageView.class);
    target.mBankIcon = Utils.findRequiredViewAsType(source, R.id.bank_icon, "field 'mBankIcon'", ImageView.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'", TextView.class);
    target.mCardType = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'mCardType'", TextView.class);
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'mCardNum'", TextView.class);
    View tipsLayout;
    // The overlay is also its own tap target, and tipsClick hides it.
    tipsLayout = Utils.findRequiredView(source, R.id.tips_view, "field 'mTipsView' and method 'tipsClick'");
    target.mTipsView = Utils.castView(tipsLayout, R.id.tips_view, "field 'mTipsView'", ImageView.class);
    tipsView = tipsLayout;
    tipsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipsClick();
      }
    });
  }

  @Override
  public void unbind() {
    BankCardActivity target = this.target;
    // Target is cleared first, so a repeat call throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddCard = null;
    target.mCardLayout = null;
    target.mSignIcon = null;
    target.mAuthIcon = null;
    target.mBankIcon = null;
    target.mBankName = null;
    target.mCardType = null;
    target.mCardNum = null;
    target.mTipsView = null;

    // Listeners are detached so the views no longer call into the released activity.
    addCardView.setOnClickListener(null);
    addCardView = null;
    cardLayoutView.setOnClickListener(null);
    cardLayoutView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
  }
}
