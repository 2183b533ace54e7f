/*
 * Binds MainActivity's two tab radio buttons. The constructor finds home_btn and mine_btn, stores
 * them in mHomeBtn and mMineBtn and forwards their checked changes to onCheckedChanged; unbind
 * undoes this once.
 */
package com.eltaren.hbd.main.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewHomeBtn;

  private View viewMineBtn;

  /**
   * Both lookups are required, so a layout without either id throws; both views must also be
   * CompoundButtons for the listener cast.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_btn, "field 'mHomeBtn' and method 'onCheckedChanged'");
    target.mHomeBtn = Utils.castView(view, R.id.home_btn, "field 'mHomeBtn'", RadioButton.class);
    viewHomeBtn = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn, "field 'mMineBtn' and method 'onCheckedChanged'");
    target.mMineBtn = Utils.castView(view, R.id.mine_btn, "field 'mMineBtn'", RadioButton.class);
    viewMineBtn = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first call nulls target; listeners are
   * removed through the kept views because they capture target.
   */
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeBtn = null;
    target.mMineBtn = null;

    ((CompoundButton) viewHomeBtn).setOnCheckedChangeListener(null);
    viewHomeBtn = null;
    ((CompoundButton) viewMineBtn).setOnCheckedChangeListener(null);
    viewMineBtn = null;
  }
}
