/*
 * Assigns UserAuthMainActivity's annotated view fields from the inflated layout and clears them
 * again in unbind. Each lookup throws when the id is missing, or when a typed lookup finds a view
 * of another type. The three underline views are bound as plain View, since only their visibility
 * is changed. unbind works once; a second call throws because target has been cleared.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;
import com.eltaren.hbd.customview.TopBarView;

public class UserAuthMainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as released.
   */
  private UserAuthMainActivity target;

  @UiThread
  public UserAuthMainActivity_ViewBinding(UserAuthMainActivity target, View source) {
    this.target = target;

    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopBarView'", TopBarView.class);
    target.nameLine = Utils.findRequiredView(source, R.id.line_name, "field 'nameLine'");
    target.infoLine = Utils.findRequiredView(source, R.id.line_info, "field 'infoLine'");
    target.operatorLine = Utils.findRequiredView(source, R.id.line_operator, "field 'operatorLine'");
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'infoText'", TextView.class);
    target.operatorText = Utils.findRequiredViewAsType(source, R.id.operator_title, "field 'operatorText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAuthMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.nameLine = null;
    target.infoLine = null;
    target.operatorLine = null;
    target.nameText = null;
    target.infoText = null;
    target.operatorText = null;
  }
}
