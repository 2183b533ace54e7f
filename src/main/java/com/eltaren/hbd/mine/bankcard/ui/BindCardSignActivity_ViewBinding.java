/*
 * Binds BindCardSignActivity's four views. Taps on the code link and the sign button go to
 * getVerification and signCard through debounced listeners. The two clickable views are kept so
 * unbind can detach them; unbind reverses the constructor and may run only once.
 */
package com.eltaren.hbd.mine.bankcard.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class BindCardSignActivity_ViewBinding implements Unbinder {
  private BindCardSignActivity target;

  private View verificationView;
  private View signView;

  @UiThread
  public BindCardSignActivity_ViewBinding(BindCardSignActivity target, View source) {
    this.target = target;

    // Lookups fail at construction if an id is missing or its view has another type; the quoted
    // text names the field in that error.
    target.hint_msg = Utils.findRequiredViewAsType(source, R.id.hint_msg, "field 'hint_msg'", TextView.class);
    View verificationTv;
    // This view is both the trigger for getVerification and the view onSignCodeSent hands to
    // TimeCount for its countdown.
    verificationTv = Utils.findRequiredView(source, R.id.get_verification, "field 'get_verification' and method 'getVerification'");
    target.get_verification = Utils.castView(verificationTv, R.id.get_verification, "field 'get_verification'", TextView.class);
    verificationView = verificationTv;
    verificationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerification();
      }
    });
    target.verification_et = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verification_et'", EditText.class);
    View signBtn;
    signBtn = Utils.findRequiredView(source, R.id.sign_btn, "field 'sign_btn' and method 'signCard'");
    // castView checks that the shared view is a Button; the same view is the sign_btn field and
    // the signCard trigger.
    target.sign_btn = Utils.castView(signBtn, R.id.sign_btn, "field 'sign_btn'", Button.class);
    signView = signBtn;
    signView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signCard();
      }
    });
  }

  @Override
  public void unbind() {
    BindCardSignActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint_msg = null;
    target.get_verification = null;
    target.verification_et = null;
    target.sign_btn = null;

    // Detaching the listeners stops taps from calling into the released activity.
    verificationView.setOnClickListener(null);
    verificationView = null;
    signView.setOnClickListener(null);
    signView = null;
  }
}
