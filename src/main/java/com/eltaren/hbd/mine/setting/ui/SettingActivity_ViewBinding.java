/*
 * Wires SettingActivity to its layout: finds the phone TextView and head ImageView by id and
 * stores them in the activity's fields, and routes clicks on the head layout, change-password and
 * logout views to viewClick through DebouncingOnClickListener. The three click views are kept so
 * unbind can remove their listeners. unbind nulls the target first, so any later unbind call
 * throws IllegalStateException.
 */
package com.eltaren.hbd.mine.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class SettingActivity_ViewBinding implements Unbinder {

  private SettingActivity target;
  private View headLayoutView;
  private View changePwdView;
  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type;
    // the quoted string names the field in that error.
    target.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'mUserPhoneTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    headLayoutView = Utils.findRequiredView(source, R.id.head_layout, "method 'viewClick'");
    headLayoutView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.viewClick(v);
          }
        });
    changePwdView = Utils.findRequiredView(source, R.id.change_pwd, "method 'viewClick'");
    changePwdView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.viewClick(v);
          }
        });
    logoutView = Utils.findRequiredView(source, R.id.logout, "method 'viewClick'");
    logoutView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.viewClick(v);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Reading target and then nulling it makes unbind run once; a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserPhoneTv = null;
    target.mUserHeadIv = null;

    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
