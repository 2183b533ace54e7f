/*
 * Connects FuiouAddCardActivity to its layout. The constructor finds each required view by id in
 * source, casts it to the field's type and assigns it. It also routes clicks on get_verification
 * and bind_card to viewClick through debouncing listeners. unbind undoes this by nulling the
 * activity's fields and removing both listeners, and it works only once.
 */
package com.eltaren.hbd.mine.bankcard.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class FuiouAddCardActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private FuiouAddCardActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on; bindCardView
   * serves the same purpose.
   */
  private View getVerificationView;

  private View bindCardView;

  @UiThread
  public FuiouAddCardActivity_ViewBinding(final FuiouAddCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another type.
    target.bank_icon = Utils.findRequiredViewAsType(source, R.id.bank_icon, "field 'bank_icon'", ImageView.class);
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.sign_icon = Utils.findRequiredViewAsType(source, R.id.sign_icon, "field 'sign_icon'", ImageView.class);
    target.auth_icon = Utils.findRequiredViewAsType(source, R.id.auth_icon, "field 'auth_icon'", ImageView.class);
    target.card_num = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'card_num'", TextView.class);
    target.card_owner_tv = Utils.findRequiredViewAsType(source, R.id.card_owner_tv, "field 'card_owner_tv'", TextView.class);
    target.bank_tv = Utils.findRequiredViewAsType(source, R.id.bank_tv, "field 'bank_tv'", TextView.class);
    target.card_num_et = Utils.findRequiredViewAsType(source, R.id.card_num_et, "field 'card_num_et'", TextView.class);
    target.verification_et = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verification_et'", EditText.class);
    // The clickable views are first looked up untyped, so the same View both fills the field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.get_verification, "field 'get_verification' and method 'viewClick'");
    target.get_verification = Utils.castView(view, R.id.get_verification, "field 'get_verification'", TextView.class);
    getVerificationView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession before passing
    // one on to viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_card, "field 'bind_card' and method 'viewClick'");
    target.bind_card = Utils.castView(view, R.id.bind_card, "field 'bind_card'", Button.class);
    bindCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FuiouAddCardActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank_icon = null;
    target.bank_name = null;
    target.sign_icon = null;
    target.auth_icon = null;
    target.card_num = null;
    target.card_owner_tv = null;
    target.bank_tv = null;
    target.card_num_et = null;
    target.verification_et = null;
    target.get_verification = null;
    target.bind_card = null;

    // The listeners are detached so the views no longer hold a reference back to the activity.
    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
    bindCardView.setOnClickListener(null);
    bindCardView = null;
  }
}
