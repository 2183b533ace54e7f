/*
 * Wires the login screen's views to LoginActivity with ButterKnife. The constructor looks up each
 * required view in source, stores it in the activity's fields, and hooks click and checked-change
 * listeners that forward to the activity's single onClick and onCheckedChanged methods. Views that
 * carry a listener are also kept in this object's own fields, so unbind can detach those listeners
 * even for views the activity has no field for. unbind may run only once after the constructor: it
 * clears the activity fields, removes every listener and drops the target.
 */
package com.eltaren.hbd.login.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Receives the views and callbacks; set in the constructor and nulled by unbind, which is how a
   * second unbind call is detected.
   */
  private LoginActivity target;

  private View viewLoginBtn;

  private View viewVerificationTv;

  private View viewRegisterBtn;

  private View viewLoginRadio;

  private View viewRegisterRadio;

  /**
   * show_pwd and register_show_pwd have no activity field, so these two references are the only
   * handle unbind has to detach their checked-change listeners.
   */
  private View viewShowPwd;

  private View viewRegisterShowPwd;

  private View viewLoginClose;

  private View viewForgetText;

  private View viewRegisterProtocolTv;

  private View viewServiceProtocolTv;

  /**
   * Every lookup is required, so a layout missing any of these ids makes the lookup throw, and the
   * quoted description names the field or method in that error.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; it is used for views that need only a
    // field and no listener.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.account, "field 'mPhoneEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPwdEt'", EditText.class);
    // A view with both a field and a listener is found once, cast into the activity field, then
    // kept in a binding field for unbind.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    viewLoginBtn = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops a click that arrives
    // right after another one; doClick then hands the view to the shared onClick, which must tell
    // the controls apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRegisterPhoneEt = Utils.findRequiredViewAsType(source, R.id.register_account, "field 'mRegisterPhoneEt'", EditText.class);
    target.mRegisterPwdEt = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'mRegisterPwdEt'", EditText.class);
    target.mRegisterVerEt = Utils.findRequiredViewAsType(source, R.id.register_verification, "field 'mRegisterVerEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verification_tv, "field 'mVerificationTv' and method 'onClick'");
    target.mVerificationTv = Utils.castView(view, R.id.verification_tv, "field 'mVerificationTv'", TextView.class);
    viewVerificationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", Button.class);
    viewRegisterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'mLoginLayout'", RelativeLayout.class);
    target.mRegisterLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'mRegisterLayout'", RelativeLayout.class);
    // Both tab radios report to the same onCheckedChanged as show_pwd and register_show_pwd, with
    // buttonView identifying the control and isChecked its new state.
    view = Utils.findRequiredView(source, R.id.login_radio, "field 'loginButton' and method 'onCheckedChanged'");
    target.loginButton = Utils.castView(view, R.id.login_radio, "field 'loginButton'", RadioButton.class);
    viewLoginRadio = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_radio, "field 'registerButton' and method 'onCheckedChanged'");
    target.registerButton = Utils.castView(view, R.id.register_radio, "field 'registerButton'", RadioButton.class);
    viewRegisterRadio = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The tab line buttons get fields only and no listener, so unbind has nothing to detach for
    // them.
    target.loginLineButton = Utils.findRequiredViewAsType(source, R.id.login_tab_line, "field 'loginLineButton'", RadioButton.class);
    target.registerLineButton = Utils.findRequiredViewAsType(source, R.id.register_tab_line, "field 'registerLineButton'", RadioButton.class);
    // The CompoundButton cast below requires show_pwd to be a CompoundButton in the layout,
    // otherwise binding fails with a ClassCastException.
    view = Utils.findRequiredView(source, R.id.show_pwd, "method 'onCheckedChanged'");
    viewShowPwd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_show_pwd, "method 'onCheckedChanged'");
    viewRegisterShowPwd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // login_close, forget_text and the two protocol text views are click-only: they have no
    // activity field, just a listener held through a binding field.
    view = Utils.findRequiredView(source, R.id.login_close, "method 'onClick'");
    viewLoginClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_text, "method 'onClick'");
    viewForgetText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_protocol_tv, "method 'onClick'");
    viewRegisterProtocolTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_protocol_tv, "method 'onClick'");
    viewServiceProtocolTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; target is cleared
   * before any other step so that check holds.
   */
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity keeps no references to the released layout.
    target.mPhoneEt = null;
    target.mPwdEt = null;
    target.mLoginBtn = null;
    target.mRegisterPhoneEt = null;
    target.mRegisterPwdEt = null;
    target.mRegisterVerEt = null;
    target.mVerificationTv = null;
    target.mRegisterBtn = null;
    target.mLoginLayout = null;
    target.mRegisterLayout = null;
    target.loginButton = null;
    target.registerButton = null;
    target.loginLineButton = null;
    target.registerLineButton = null;

    // The anonymous listeners capture target, so each one is removed here; otherwise the views
    // would keep a reference to the activity.
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewVerificationTv.setOnClickListener(null);
    viewVerificationTv = null;
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
    ((CompoundButton) viewLoginRadio).setOnCheckedChangeListener(null);
    viewLoginRadio = null;
    ((CompoundButton) viewRegisterRadio).setOnCheckedChangeListener(null);
    viewRegisterRadio = null;
    ((CompoundButton) viewShowPwd).setOnCheckedChangeListener(null);
    viewShowPwd = null;
    ((CompoundButton) viewRegisterShowPwd).setOnCheckedChangeListener(null);
    viewRegisterShowPwd = null;
    viewLoginClose.setOnClickListener(null);
    viewLoginClose = null;
    viewForgetText.setOnClickListener(null);
    viewForgetText = null;
    viewRegisterProtocolTv.setOnClickListener(null);
    viewRegisterProtocolTv = null;
    viewServiceProtocolTv.setOnClickListener(null);
    viewServiceProtocolTv = null;
  }

}
