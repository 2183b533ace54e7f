/*
 * Binds MineFragment's views and routes ten clickable views to its viewClick method. The
 * constructor looks up each required view, stores the five fields the fragment reads, and keeps
 * every clickable view in a field here. unbind() nulls the fragment's fields and detaches each
 * listener, so the views stop referring to the fragment. mUserName and mIdentityStatus are both
 * fields and click targets, so a single lookup serves both roles.
 */
package com.eltaren.hbd.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class MineFragment_ViewBinding implements Unbinder {

  private MineFragment target;
  /**
   * Kept only so that unbind() can remove the listeners set in the constructor.
   */
  private View userNameView;
  private View identityStatusView;
  private View msgLayoutView;
  private View mineSettingView;
  private View bankCardView;
  private View aboutUsLayoutView;
  private View customerServiceLayoutView;
  private View questionLayoutView;
  private View mineAuthView;
  private View mineLoanView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when head_layout is absent or is
    // not a RelativeLayout.
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'",
        RelativeLayout.class);

    view = Utils.findRequiredView(source, R.id.user_name,
        "field 'mUserName' and method 'viewClick'");

    // castView reuses the view that was already found instead of looking it up a second time.
    target.mUserName = Utils.castView(view, R.id.user_name, "field 'mUserName'", TextView.class);

    userNameView = view;

    // DebouncingOnClickListener ignores a click that follows too closely on another one, and
    // viewClick then applies its own TimeCount check on top of that.
    userNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    // meg_dot is only shown or hidden, so it is bound as a plain View without a cast.
    target.mMegDot = Utils.findRequiredView(source, R.id.meg_dot, "field 'mMegDot'");
    target.mMineHead = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'mMineHead'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.identity_status,
        "field 'mIdentityStatus' and method 'viewClick'");

    target.mIdentityStatus = Utils.castView(view, R.id.identity_status, "field 'mIdentityStatus'",
        TextView.class);

    identityStatusView = view;

    identityStatusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    // msg_layout and the ids after it are click targets only; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.msg_layout, "method 'viewClick'");
    msgLayoutView = view;

    msgLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'viewClick'");
    mineSettingView = view;
    mineSettingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.bank_card, "method 'viewClick'");
    bankCardView = view;
    bankCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.about_us_layout, "method 'viewClick'");
    aboutUsLayoutView = view;
    aboutUsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.customer_service_layout, "method 'viewClick'");
    customerServiceLayoutView = view;
    customerServiceLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.question_layout, "method 'viewClick'");
    questionLayoutView = view;
    questionLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.mine_auth, "method 'viewClick'");
    mineAuthView = view;
    mineAuthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.mine_loan, "method 'viewClick'");
    mineLoanView = view;
    mineLoanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is nulled before anything else, so a second unbind() throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mHeadLayout = null;
    target.mUserName = null;
    target.mMegDot = null;
    target.mMineHead = null;
    target.mIdentityStatus = null;

    // Listeners are set to null because each anonymous listener holds the fragment as target.
    userNameView.setOnClickListener(null);
    userNameView = null;
    identityStatusView.setOnClickListener(null);
    identityStatusView = null;
    msgLayoutView.setOnClickListener(null);
    msgLayoutView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    aboutUsLayoutView.setOnClickListener(null);
    aboutUsLayoutView = null;
    customerServiceLayoutView.setOnClickListener(null);
    customerServiceLayoutView = null;
    questionLayoutView.setOnClickListener(null);
    questionLayoutView = null;
    mineAuthView.setOnClickListener(null);
    mineAuthView = null;
    mineLoanView.setOnClickListener(null);
    mineLoanView = null;
  }

}
