/*
 * Connects UserAuthHomeActivity's annotated fields and its authUser click handler to views in the
 * inflated layout, and undoes that in unbind. The constructor looks up each view by id and assigns
 * it to the matching activity field. The four row layouts also get a DebouncingOnClickListener
 * that forwards to authUser. Those row views are kept in private fields so unbind can remove the
 * listeners later. unbind works once: it clears the target, nulls every view field and detaches
 * the four listeners.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class UserAuthHomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as already released.
   */
  private UserAuthHomeActivity target;

  @UiThread
  public UserAuthHomeActivity_ViewBinding(UserAuthHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the message names the field.
    target.mAuthInformationState = Utils.findRequiredViewAsType(source, R.id.auth_information_state, "field 'mAuthInformationState'", TextView.class);
    target.mInformationArrow = Utils.findRequiredViewAsType(source, R.id.information_arrow, "field 'mInformationArrow'", ImageView.class);
    target.mAuthLinkmanState = Utils.findRequiredViewAsType(source, R.id.auth_linkman_state, "field 'mAuthLinkmanState'", TextView.class);
    target.mLinkmanArrow = Utils.findRequiredViewAsType(source, R.id.linkman_arrow, "field 'mLinkmanArrow'", ImageView.class);
    target.mAuthZhimaState = Utils.findRequiredViewAsType(source, R.id.auth_zhima_state, "field 'mAuthZhimaState'", TextView.class);
    target.mZhimaArrow = Utils.findRequiredViewAsType(source, R.id.zhima_arrow, "field 'mZhimaArrow'", ImageView.class);
    target.mAuthOperatorState = Utils.findRequiredViewAsType(source, R.id.auth_operator_state, "field 'mAuthOperatorState'", TextView.class);
    target.mOperatorArrow = Utils.findRequiredViewAsType(source, R.id.operator_arrow, "field 'mOperatorArrow'", ImageView.class);
    View view;
    // Each row view is looked up once and used both for the field and for the click listener, so
    // the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.bind_information_layout, "field 'bind_information_layout' and method 'authUser'");
    target.bind_information_layout = Utils.castView(view, R.id.bind_information_layout, "field 'bind_information_layout'", LinearLayout.class);
    // Kept so unbind can detach the listener even after the activity field has been nulled.
    informationLayoutView = view;
    // The debouncing listener drops a click that follows too closely on another before calling
    // authUser, which then applies its own TimeCount check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.authUser(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_linkman_layout, "field 'bind_linkman_layout' and method 'authUser'");
    target.bind_linkman_layout = Utils.castView(view, R.id.bind_linkman_layout, "field 'bind_linkman_layout'", LinearLayout.class);
    linkmanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.authUser(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_zhima_layout, "field 'bind_zhima_layout' and method 'authUser'");
    target.bind_zhima_layout = Utils.castView(view, R.id.bind_zhima_layout, "field 'bind_zhima_layout'", LinearLayout.class);
    zhimaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.authUser(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_operator_layout, "field 'bind_operator_layout' and method 'authUser'");
    target.bind_operator_layout = Utils.castView(view, R.id.bind_operator_layout, "field 'bind_operator_layout'", LinearLayout.class);
    operatorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.authUser(clickedView);
      }
    });
    target.notice_layout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", LinearLayout.class);
    target.auth_view_flipper = Utils.findRequiredViewAsType(source, R.id.auth_view_flipper, "field 'auth_view_flipper'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    UserAuthHomeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthInformationState = null;
    target.mInformationArrow = null;
    target.mAuthLinkmanState = null;
    target.mLinkmanArrow = null;
    target.mAuthZhimaState = null;
    target.mZhimaArrow = null;
    target.mAuthOperatorState = null;
    target.mOperatorArrow = null;
    target.bind_information_layout = null;
    target.bind_linkman_layout = null;
    target.bind_zhima_layout = null;
    target.bind_operator_layout = null;
    target.notice_layout = null;
    target.auth_view_flipper = null;

    // Removing the listeners drops the views' reference back to the activity, which each anonymous
    // listener holds through target.
    informationLayoutView.setOnClickListener(null);
    informationLayoutView = null;
    linkmanLayoutView.setOnClickListener(null);
    linkmanLayoutView = null;
    zhimaLayoutView.setOnClickListener(null);
    zhimaLayoutView = null;
    operatorLayoutView.setOnClickListener(null);
    operatorLayoutView = null;
  }

  /**
   * Row views held only for unbind; they are set in the constructor and cleared in unbind.
   */
  private View informationLayoutView;

  private View linkmanLayoutView;

  private View zhimaLayoutView;

  private View operatorLayoutView;
}
