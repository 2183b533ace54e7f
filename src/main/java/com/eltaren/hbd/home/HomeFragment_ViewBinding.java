package com.eltaren.hbd.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.eltaren.hbd.R;

/**
 * Connects the home layout views to HomeFragment fields and its three click handlers, and
 * removes them again in unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View loanBtnView;

  private View banView;

  private View increaseView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mLoanTitle = Utils.findRequiredViewAsType(source, R.id.mLoanTitle, "field 'mLoanTitle'", TextView.class);
    target.mLoanLimit = Utils.findRequiredViewAsType(source, R.id.mLoanLimit, "field 'mLoanLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLoanBtn, "field 'mLoanBtn' and method 'onLoanClick'");
    target.mLoanBtn = Utils.castView(view, R.id.mLoanBtn, "field 'mLoanBtn'", Button.class);
    loanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoanClick();
      }
    });
    target.mAuditText = Utils.findRequiredViewAsType(source, R.id.mAuditText, "field 'mAuditText'", TextView.class);
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.mDayTv, "field 'mDayTv'", TextView.class);
    target.mOverdueTv = Utils.findRequiredViewAsType(source, R.id.mOverdueTv, "field 'mOverdueTv'", TextView.class);
    target.mFailText = Utils.findRequiredViewAsType(source, R.id.mFailText, "field 'mFailText'", TextView.class);
    target.mRejectTv = Utils.findRequiredViewAsType(source, R.id.mRejectTv, "field 'mRejectTv'", TextView.class);
    target.mRejectLayout = Utils.findRequiredViewAsType(source, R.id.mRejectLayout, "field 'mRejectLayout'", LinearLayout.class);
    target.mRejectReasonTv = Utils.findRequiredViewAsType(source, R.id.mRejectReasonTv, "field 'mRejectReasonTv'", TextView.class);
    target.mOverdueTitle = Utils.findRequiredViewAsType(source, R.id.mOverdueTitle, "field 'mOverdueTitle'", TextView.class);
    target.mFlipper = Utils.findRequiredViewAsType(source, R.id.mFlipper, "field 'mFlipper'", ViewFlipper.class);
    target.mDayTitle = Utils.findRequiredViewAsType(source, R.id.mDayTitle, "field 'mDayTitle'", TextView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBan, "method 'banBtnClick'");
    banView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.banBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mIncrease, "method 'increase'");
    increaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.increase();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mBanner = null;
    target.mLoanTitle = null;
    target.mLoanLimit = null;
    target.mLoanBtn = null;
    target.mAuditText = null;
    target.mDayTv = null;
    target.mOverdueTv = null;
    target.mFailText = null;
    target.mRejectTv = null;
    target.mRejectLayout = null;
    target.mRejectReasonTv = null;
    target.mOverdueTitle = null;
    target.mFlipper = null;
    target.mDayTitle = null;
    target.noticeLayout = null;

    loanBtnView.setOnClickListener(null);
    loanBtnView = null;
    banView.setOnClickListener(null);
    banView = null;
    increaseView.setOnClickListener(null);
    increaseView = null;
  }
}
