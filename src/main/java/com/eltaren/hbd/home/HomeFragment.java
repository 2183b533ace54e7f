/*
 * Drives the home tab's loan card, banner and notice strip through a presenter round trip.
 * initData creates a HomePresenter; pull-to-refresh, showing the tab again and three RxBus message
 * codes ask it to load data, and it answers through the IHomeView callbacks below (showHomeInfo,
 * showBanner, showSysNotice, showHomeState, showRepay, onActionDone). showHomeInfo stores the
 * result in homeInfo and renderHomeInfo redraws the card for its cash bill status. The click
 * handlers then read that same homeInfo to pick a dialog, a page to open or another presenter
 * call. noticeShown and the lazily built loanDialog are the other state kept across loads.
 */
package com.eltaren.hbd.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseFragment;
import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.model.HomeBannerBean;
import com.eltaren.hbd.model.HomeInfoBean;
import com.eltaren.hbd.model.RepayBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.BannerGlideImageLoader;
import com.eltaren.hbd.utils.CalendarUtil;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;
import com.eltaren.hbd.utils.updateapp.UpdateDialogFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Implements IHomeView so the presenter can push results back into this fragment, and
 * OnRefreshListener so the pull gesture on mRefreshLayout reruns the loads.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements SwipeRefreshLayout.OnRefreshListener, IHomeView {


    /**
     * Latest home info from the presenter, null until the first showHomeInfo; renderHomeInfo and
     * the click handlers all read its getHomeNewModelVO().
     */
    private HomeInfoBean homeInfo;

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.mBanner)
    Banner mBanner;

    @BindView(R.id.mLoanTitle)
    TextView mLoanTitle;

    @BindView(R.id.mLoanLimit)
    TextView mLoanLimit;

    @BindView(R.id.mLoanBtn)
    Button mLoanBtn;

    @BindView(R.id.mAuditText)
    TextView mAuditText;

    @BindView(R.id.mDayTv)
    TextView mDayTv;

    @BindView(R.id.mOverdueTv)
    TextView mOverdueTv;

    @BindView(R.id.mFailText)
    TextView mFailText;

    @BindView(R.id.mRejectTv)
    TextView mRejectTv;

    /**
     * Made visible only in the NOCHECK case; every other status case hides it again.
     */
    @BindView(R.id.mRejectLayout)
    LinearLayout mRejectLayout;

    @BindView(R.id.mRejectReasonTv)
    TextView mRejectReasonTv;

    @BindView(R.id.mOverdueTitle)
    TextView mOverdueTitle;

    /**
     * Holds one inflated child per notice from showBanner; onHiddenChanged stops and restarts its
     * flipping.
     */
    @BindView(R.id.mFlipper)
    ViewFlipper mFlipper;

    @BindView(R.id.mDayTitle)
    TextView mDayTitle;

    @BindView(R.id.noticeLayout)
    LinearLayout noticeLayout;

    /**
     * Built once on the first repay click and reused afterwards; its positive button reads
     * homeInfo when tapped, so it always uses the bill id of the latest render.
     */
    private CustomDialog loanDialog;

    private UpdateDialogFragment updateDialog;

    /**
     * Set true once a system notice dialog has been shown; from then on refresh and re-show skip
     * loadSysNotice, so the notice is not fetched again for this fragment instance.
     */
    private boolean noticeShown = false;

    /**
     * Assigned in registerRxBus, which must run before subscribeEvent because subscribeEvent calls
     * doSubscribe and addSubscription on it.
     */
    private RxBus rxBus;

    @Override
    protected void initData() {
        // Every presenter call in this class goes through this field, so it must be set before
        // onRefresh, onHiddenChanged or any click handler runs.
        presenter = new HomePresenter(activity, this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //init SwipeRefreshLayout
        mRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.colorPrimary));
        // The pull gesture now calls onRefresh on this fragment.
        mRefreshLayout.setOnRefreshListener(this);

        // init quota font
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN-Medium.otf");
        // DIN-Medium is read from the assets each time the view is created and applied only to the
        // limit amount.
        mLoanLimit.setTypeface(typeface);

        // Subscribing here ties the RxBus reloads to view creation; see registerRxBus.
        registerRxBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * show loading text
     *
     * @param loadingText loading text
     */
    @Override
    public void showLoadingText(String loadingText) {
        // The loading text goes to a toast rather than into the loading dialog.
        showToast(loadingText);
    }

    /**
     * show loading animate
     */
    @Override
    public void showLoading() {
        // loadingDialog is inherited from BaseFragment; hideLoading dismisses it.
        loadingDialog.show();
    }

    /**
     * hide loading
     */
    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
        // Also ends the pull-to-refresh spinner, so a refresh started by the gesture stops
        // animating when the load finishes.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 显示错误信息
     *
     * @param message
     */
    @Override
    public void showMessage(String message) {
        showToast(message);
        // Stopping the spinner here too keeps it from spinning on after a failed load that reports
        // an error instead of calling hideLoading.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * @param homeInfo home information
     */
    @Override
    public void showHomeInfo(HomeInfoBean homeInfo) {
        // The click handlers read this field; until it is set, their taps do nothing.
        this.homeInfo = homeInfo;
        // Redraws the whole card from the new homeInfo.
        renderHomeInfo();
    }

    /**
     * @param banner banner and notice data
     */
    @Override
    public void showBanner(HomeBannerBean banner) {
        // A null or empty ad list leaves the banner exactly as the previous load set it.
        if (banner.getAdList() != null && banner.getAdList().size() > 0) {
            if (mBanner != null) {
                mBanner.setImages(banner.getAdList())
                        .setIndicatorGravity(BannerConfig.CENTER)
                        .setImageLoader(new BannerGlideImageLoader())
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // position indexes the ad list captured from this load; an ad with
                                // an empty source URL does nothing when tapped.
                                if (!TextUtils.isEmpty(banner.getAdList().get(position).getSrcURL())) {
                                    IntentUtil.openWeb(activity, banner.getAdList().get(position).getSrcURL(), "banner");
                                }
                            }
                        })
                        .start();
            }
        }
        if (banner.getNoticeList() != null && banner.getNoticeList().size() > 0) {
            // One flipper child is added per notice, in place of those of the last load.
            if (mFlipper != null) {
                // Clearing first keeps notices from piling up across refreshes.
                mFlipper.removeAllViews();
            }
            for (int i = 0; i < banner.getNoticeList().size(); i++) {
                // Inflated without a parent; addView below attaches it and each notice's content
                // becomes its text.
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_home_view_flipper, null);
                ((TextView) view.findViewById(R.id.flipper_tv)).setText(banner.getNoticeList().get(i).getContent());
                if (mFlipper != null) {
                    mFlipper.addView(view);
                }
            }
            // Inside this branch the list has at least one entry, so this fires for exactly one
            // notice, which then stays still instead of flipping.
            if (banner.getNoticeList().size() <= 1) {
                if (mFlipper != null) {
                    mFlipper.stopFlipping();
                }
            }
            // The whole notice strip shows only when there is at least one notice; a null or empty
            // list hides it.
            if (noticeLayout != null) {
                noticeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (noticeLayout != null) {
                noticeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders the loan card according to the bill status.
     */
    private void renderHomeInfo() {

        // With no model object the render is skipped and the card keeps what the previous render
        // set.
        if (homeInfo.getHomeNewModelVO() != null) {
            // 设置首页贷款标题
            mLoanBtn.setText(homeInfo.getHomeNewModelVO().getUserModelButton());
            mLoanTitle.setText(homeInfo.getHomeNewModelVO().getUserModelTitle());
            mLoanLimit.setText(homeInfo.getHomeNewModelVO().getUserModelLimit());
            mAuditText.setText(homeInfo.getHomeNewModelVO().getUserModelRemarks());
            // Empty days becomes "/" and empty money becomes "0.00"; the REPAYING, REPAYPAYMENT
            // and REPAYFAILE cases later test mDayTv for that "/".
            mDayTv.setText(TextUtils.isEmpty(homeInfo.getHomeNewModelVO().getDays()) ? "/" : homeInfo.getHomeNewModelVO().getDays());
            mOverdueTv.setText(TextUtils.isEmpty(homeInfo.getHomeNewModelVO().getMoney()) ? "0.00" : homeInfo.getHomeNewModelVO().getMoney());
            // regain default font color
            mOverdueTv.setTextColor(activity.getResources().getColor(R.color.mainTextColor));
            // These resets and the day title and fail-text lines after them run before the switch
            // because each case sets only what differs; without them a previous DONG_REPAY render
            // would leave red colours and the overdue-days title behind.
            mDayTv.setTextColor(activity.getResources().getColor(R.color.mainTextColor));
            // 重置天数标题
            mDayTitle.setText("剩余天数(天)");
            // Only the REPAYFAILE case shows the fail text again.
            mFailText.setVisibility(View.GONE);
            // An empty or null status only makes the loan button visible; a status that matches no
            // case changes nothing after the resets above.
            if (!TextUtils.isEmpty(homeInfo.getHomeNewModelVO().getCashBillStatus())) {
                switch (homeInfo.getHomeNewModelVO().getCashBillStatus()) {
                    // NOCHECK swaps the button and audit text for the reject layout, which reuses
                    // the remarks and button strings, then clears calendar reminders and may open
                    // an H5 page.
                    case "NOCHECK":
                        mOverdueTitle.setText("待还金额(元)");
                        mLoanBtn.setVisibility(View.GONE);
                        mAuditText.setVisibility(View.GONE);
                        mRejectReasonTv.setText(homeInfo.getHomeNewModelVO().getUserModelRemarks());
                        mRejectTv.setText(homeInfo.getHomeNewModelVO().getUserModelButton());
                        // The calendar permission request that follows runs on each NOCHECK
                        // render.
                        mRejectLayout.setVisibility(View.VISIBLE);
                        // calendar work runs off the main thread once the permission is granted
                        AndPermission.with(activity).runtime()
                                .permission(Permission.Group.CALENDAR)
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // Deletion runs on a new plain Thread, one per granted
                                        // render, so the calendar query does not block the main
                                        // thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Removes calendar events whose title matches this
                                                // fixed reminder title.
                                                CalendarUtil.deleteEventsByTitle(activity, "示例应用-还款提醒");
                                            }
                                        }).start();
                                    }
                                }).onDenied(new Action<List<String>>() {
                            // On denial nothing happens and any existing reminder events stay in
                            // the calendar.
                            @Override
                            public void onAction(List<String> permissions) {

                            }
                        }).start();
                        // Runs on every NOCHECK render with a non-empty H5 URL, so each refresh in
                        // this status opens the page again.
                        if(!TextUtils.isEmpty(homeInfo.getHomeNewModelVO().getUserModelH5())){
                            IntentUtil.openWebApp(activity, homeInfo.getHomeNewModelVO().getUserModelH5());
                        }
                        break;
                    // The button shows but is disabled while the bill is in CHECKING, so
                    // onLoanClick cannot fire.
                    case "CHECKING":
                        mLoanBtn.setVisibility(View.VISIBLE);
                        mRejectLayout.setVisibility(View.GONE);
                        mAuditText.setVisibility(View.VISIBLE);
                        mLoanBtn.setEnabled(false);
                        mOverdueTitle.setText("待还金额(元)");
                        break;
                    case "COMPLETE":
                        // Joins description, number and unit with no separator, e.g. "A", "3" and
                        // "B" give "A3B".
                        mAuditText.setText(String.format("%s%s%s", homeInfo.getHomeNewModelVO().getUserModelNumberDesc(), homeInfo.getHomeNewModelVO().getUserModelNumber(), homeInfo.getHomeNewModelVO().getUserModelNumberUnitn()));
                        mLoanBtn.setVisibility(View.VISIBLE);
                        mLoanBtn.setEnabled(true);
                        mAuditText.setVisibility(View.VISIBLE);
                        mRejectLayout.setVisibility(View.GONE);
                        mOverdueTitle.setText("待还金额(元)");
                        break;
                    case "NOT_BILL":
                        mLoanBtn.setEnabled(true);
                        mOverdueTitle.setText("待还金额(元)");
                        mLoanBtn.setVisibility(View.VISIBLE);
                        mRejectLayout.setVisibility(View.GONE);
                        mAuditText.setVisibility(View.VISIBLE);
                        break;
                    // REPAYING keeps the button enabled so onLoanClick offers the repay dialog,
                    // and labels the money as overdue.
                    case "REPAYING":
                        mLoanBtn.setEnabled(true);
                        mOverdueTitle.setText("逾期金额(元)");
                        mLoanBtn.setVisibility(View.VISIBLE);
                        mRejectLayout.setVisibility(View.GONE);
                        mAuditText.setText(String.format("%s%s", homeInfo.getHomeNewModelVO().getProEndDateDesc(), homeInfo.getHomeNewModelVO().getProEndDate()));
                        mAuditText.setVisibility(View.VISIBLE);
                        try {
                            // Day colour rule: "/" is red; a number below 3 is red, e.g. "2",
                            // while "5" keeps the main colour; text that fails to parse, e.g.
                            // "abc", throws and the catch makes it red.
                            if (mDayTv.getText().toString().equals("/")) {
                                mDayTv.setTextColor(activity.getResources().getColor(R.color.redDot));
                            } else {
                                mDayTv.setTextColor(Integer.parseInt(mDayTv.getText().toString()) < 3 ? activity.getResources().getColor(R.color.redDot) : activity.getResources().getColor(R.color.mainTextColor));
                            }
                        } catch (Exception e) {
                            mDayTv.setTextColor(activity.getResources().getColor(R.color.redDot));
                        }
                        break;
                    // DONG_REPAY turns both the amount and the days red and retitles the days; the
                    // resets before the switch undo this on the next render.
                    case "DONG_REPAY":
                        mLoanBtn.setVisibility(View.VISIBLE);
                        mOverdueTitle.setText("逾期金额(元)");
                        mDayTitle.setText("逾期天数(天)");
                        mLoanBtn.setEnabled(true);
                        mRejectLayout.setVisibility(View.GONE);
                        mAuditText.setVisibility(View.VISIBLE);
                        mAuditText.setText(String.format("%s%s", homeInfo.getHomeNewModelVO().getProEndDateDesc(), homeInfo.getHomeNewModelVO().getProEndDate()));
                        mOverdueTv.setTextColor(activity.getResources().getColor(R.color.redDot));
                        mDayTv.setTextColor(activity.getResources().getColor(R.color.redDot));
                        break;
                    case "REPAYPAYMENT":
                        mLoanBtn.setVisibility(View.VISIBLE);
                        mRejectLayout.setVisibility(View.GONE);
                        mOverdueTitle.setText("逾期金额(元)");
                        mAuditText.setVisibility(View.VISIBLE);
                        // Disabled, so onLoanClick cannot fire while the bill is in REPAYPAYMENT.
                        mLoanBtn.setEnabled(false);
                        try {
                            // Same day colour rule as in REPAYING: "/", values below 3 and
                            // unparsable text are red.
                            if (mDayTv.getText().toString().equals("/")) {
                                mDayTv.setTextColor(activity.getResources().getColor(R.color.redDot));
                            } else {
                                mDayTv.setTextColor(Integer.parseInt(mDayTv.getText().toString()) < 3 ? activity.getResources().getColor(R.color.redDot) : activity.getResources().getColor(R.color.mainTextColor));
                            }
                        } catch (Exception e) {
                            mDayTv.setTextColor(activity.getResources().getColor(R.color.redDot));
                        }
                        break;
                    // REPAYFAILE shows the fail text in place of the audit text and leaves the
                    // button enabled so repay can be tried again.
                    case "REPAYFAILE":
                        mLoanBtn.setVisibility(View.VISIBLE);
                        mFailText.setVisibility(View.VISIBLE);
                        mOverdueTitle.setText("逾期金额(元)");
                        mRejectLayout.setVisibility(View.GONE);
                        mAuditText.setVisibility(View.GONE);
                        mLoanBtn.setEnabled(true);
                        try {
                            // Same day colour rule as in REPAYING.
                            if (mDayTv.getText().toString().equals("/")) {
                                mDayTv.setTextColor(activity.getResources().getColor(R.color.redDot));
                            } else {
                                mDayTv.setTextColor(Integer.parseInt(mDayTv.getText().toString()) < 3 ? activity.getResources().getColor(R.color.redDot) : activity.getResources().getColor(R.color.mainTextColor));
                            }
                        } catch (Exception e) {
                            mDayTv.setTextColor(activity.getResources().getColor(R.color.redDot));
                        }
                        break;
                }
            } else {
                // With no status at all only the button is shown; the other views keep their
                // previous state.
                mLoanBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新页面
     */
    @Override
    public void onRefresh() {
        // Each result arrives separately through showHomeInfo and showBanner; hideLoading or
        // showMessage ends the spinner.
        presenter.loadHomeInfo();
        presenter.loadBanner();
        // The system notice is requested only until one has been shown.
        if (!noticeShown) {
            presenter.loadSysNotice();
        }
    }


    @OnClick(R.id.mBan)
    void banBtnClick() {
        // Clicks go through only when TimeCount.isClickAllowed() returns true and the home info
        // has come.
        if (TimeCount.isClickAllowed() && homeInfo != null) {
            // An empty H5 URL opens customer service instead of the web page.
            if (TextUtils.isEmpty(homeInfo.getHomeNewModelVO().getUserModelH5())) {
                IntentUtil.openCustomerService(activity);
            } else {
                IntentUtil.openWebApp(activity, homeInfo.getHomeNewModelVO().getUserModelH5());
            }
        }
    }

    @OnClick(R.id.mIncrease)
    void increase() {
        // Both the isClickAllowed check and the login check must pass; homeInfo is null-checked
        // because the dialog reads its status.
        if (TimeCount.isClickAllowed()) {
            if (UserUtil.checkLogin(activity, true, true) && homeInfo != null) {
                // The dialog is built before the status is known and only filled in and shown by
                // the branches below.
                CustomDialog customDialog = new CustomDialog(activity).build()
                        .setIcon(R.mipmap.popup_icon_top);
                // 还款中按钮
                if ("REPAYING".equals(homeInfo.getHomeNewModelVO().getCashBillStatus())
                        || "DONG_REPAY".equals(homeInfo.getHomeNewModelVO().getCashBillStatus())
                        || "REPAYFAILE".equals(homeInfo.getHomeNewModelVO().getCashBillStatus())
                        || "REPAYPAYMENT".equals(homeInfo.getHomeNewModelVO().getCashBillStatus())) {
                    customDialog.setSingleButtonMode(true);
                    customDialog.setTitle("您目前已有一笔借款");
                    customDialog.setMessage("只有还款后才能申请提额噢!");
                    customDialog.setSingleButton(activity.getResources().getString(R.string.increase_btn_text), null);
                    customDialog.show();
                } else if ("CHECKING".equals(homeInfo.getHomeNewModelVO().getCashBillStatus())) {
                    customDialog.setSingleButtonMode(true);
                    customDialog.setTitle("您目前已有一笔借款正在审核中");
                    customDialog.setMessage("暂时无法申请提额");
                    customDialog.setSingleButton(activity.getResources().getString(R.string.increase_btn_text), null);
                    customDialog.show();
                } else {
                    // 提额状态为准
                    switch (homeInfo.getHomeNewModelVO().getIncreaseLimitStatus()) {
                        case "NONE":
                            customDialog.setSingleButtonMode(true);
                            customDialog.setTitle("您还尚未达到提额资格");
                            customDialog.setMessage("请再接再厉!");
                            customDialog.setSingleButton(activity.getResources().getString(R.string.increase_btn_text), null);
                            break;
                        case "PASS":
                            // The only two-button case: confirming calls applyIncreaseLimit, and
                            // declining just closes the dialog.
                            customDialog.setSingleButtonMode(false);
                            customDialog.setTitle("您确认申请提额吗？");
                            customDialog.setMessage("提额后仍可申请最低可借额度");
                            customDialog.setNegativeButton("下次再说", null)
                                    .setPositiveButton(activity.getResources().getString(R.string.increase_btn_affirm), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            presenter.applyIncreaseLimit();
                                        }
                                    });
                            break;
                        case "FAIL":
                            customDialog.setSingleButtonMode(true);
                            customDialog.setTitle("您近期已经提交过一次提额申请");
                            customDialog.setMessage("目前暂时无法申请提额了");
                            customDialog.setSingleButton(activity.getResources().getString(R.string.increase_btn_text), null);
                            break;
                        // SUCCESS shows the same title and message as FAIL.
                        case "SUCCESS":
                            customDialog.setSingleButtonMode(true);
                            customDialog.setTitle("您近期已经提交过一次提额申请");
                            customDialog.setMessage("目前暂时无法申请提额了");
                            customDialog.setSingleButton(activity.getResources().getString(R.string.increase_btn_text), null);
                            break;
                        case "AUDIT":
                            customDialog.setSingleButtonMode(true);
                            customDialog.setTitle("您已经提交过一次提额申请");
                            customDialog.setMessage("请耐心等待审核");
                            customDialog.setSingleButton(activity.getResources().getString(R.string.increase_btn_text), null);
                            break;
                    }
                    // One show call serves every case of the switch.
                    customDialog.show();
                }
            }
        }
    }

    /**
     * loan and repay
     */
    @OnClick(R.id.mLoanBtn)
    void onLoanClick() {
        if (TimeCount.isClickAllowed()) {
            // homeInfo must have arrived, because both branches read its status or bill id.
            if (UserUtil.checkLogin(activity, true, true) && homeInfo != null) {
                // if 待还款 or 还款中
                if ("REPAYING".equals(homeInfo.getHomeNewModelVO().getCashBillStatus())
                        || "DONG_REPAY".equals(homeInfo.getHomeNewModelVO().getCashBillStatus())
                        || "REPAYFAILE".equals(homeInfo.getHomeNewModelVO().getCashBillStatus())
                        ) {
                    if (loanDialog == null) {
                        // Built with a red note on account balance; the positive button starts
                        // loadRepayInfo, whose result comes back through showRepay.
                        loanDialog = new CustomDialog(activity).build()
                                .setSingleButtonMode(false)
                                .setTitle("您确定要进行手机还款操作吗？")
                                .setMessageWithColor("(请确保绑定账户余额充足)", activity.getResources().getColor(R.color.redDot))
                                .setPositiveButton("确认还款", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.loadRepayInfo(homeInfo.getHomeNewModelVO().getBillId());
                                    }
                                })
                                .setNegativeButton("稍后再还", null);
                    }
                    // Every other status takes the else branch, whose loadHomeState result arrives
                    // in showHomeState.
                    loanDialog.show();
                } else {
                    // request home state
                    presenter.loadHomeState();
                }
            }
        }
    }

    /**
     * show system notice
     *
     * @param sysNotice sysNotice
     */
    @Override
    public void showSysNotice(HomeInfoBean.SysNotice sysNotice) {
        // A notice without a VO is ignored and noticeShown stays false, so the next refresh asks
        // again.
        if (sysNotice.getSysNoticeVO() != null) {
            Bundle data = new Bundle();
            // The whole SysNotice goes to the dialog as a Serializable under IntentUtil.intentKey.
            data.putSerializable(IntentUtil.intentKey, sysNotice);
            updateDialog = UpdateDialogFragment.newInstance(data);
            updateDialog.show(getFragmentManager(), "");
            // Set only after the dialog is shown; from then on onRefresh and onHiddenChanged skip
            // loadSysNotice.
            noticeShown = true;
        }
    }

    @Override
    public void onActionDone() {
        // Reached after the increase request made from the PASS dialog succeeds, and opens the
        // success page.
        IntentUtil.openIncreaseApplySuccess(activity);
    }

    @Override
    public void showRepay(RepayBean repayBean) {
        // The repay result is passed on to the success page unchanged.
        IntentUtil.openRepaySuccess(activity, repayBean);
    }

    @Override
    public void showHomeState(HomeInfoBean.HomeState homeState) {
        // Only the exact string "0" takes this branch; any other value, null included, shows the
        // dialog below.
        if ("0".equals(homeState.getFrozenStatus())) {
            if (homeState.isHasBill()) {
                // With a bill the order detail page opens with an empty argument; without one the
                // confirm page opens.
                IntentUtil.openOrderDetail(activity, "");
            } else {
                IntentUtil.openConfirm(activity);
            }
        } else {
            // Single-button dialog with an empty button label and a visible close control.
            new CustomDialog(activity).build()
                    .setTitle("认证未通过").setCloseVisible(true)
                    .setSingleButtonMode(true).setSingleButton("", null).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, flipping stops only if it is running and the flipper is not GONE.
        if (hidden) {
            // currently hidden from the user
            if (null != mFlipper && mFlipper.isFlipping() && mFlipper.getVisibility() != View.GONE) {
                mFlipper.stopFlipping();
            }
        } else {
            // visible to the user again
            presenter.loadHomeInfo();
            // Showing the tab (MainActivity's first showFragment too) loads the home info, the
            // banner and the notice.
            presenter.loadBanner();
            // Same guard as in onRefresh: the notice is fetched only until one has been shown.
            if (!noticeShown) {
                presenter.loadSysNotice();
            }
            // Flipping restarts whenever the tab becomes visible and the flipper is not GONE.
            if (null != mFlipper && mFlipper.getVisibility() != View.GONE) {
                mFlipper.startFlipping();
            }
        }
    }

    /**
     * RxBus订阅消息
     */
    private void registerRxBus() {
        // Must be set before subscribeEvent runs on the next line.
        rxBus = RxBus.getInstance();
        subscribeEvent(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(@NonNull RxBusMessage message) {
                // Codes 1001, 1008 and 1014 each trigger the same reload of the home info; every
                // other code is ignored.
                switch (message.getCode()) {
                    case 1001:
                        presenter.loadHomeInfo();
                        break;
                    case 1008:
                        presenter.loadHomeInfo();
                        break;
                    case 1014:
                        presenter.loadHomeInfo();
                        break;
                }
            }
        });
    }

    /**
     * 绑定RxBus消息事件
     *
     * @param eventType 消息类型
     * @param action    订阅事件
     * @param <T>       ref
     */
    public <T> void subscribeEvent(Class<T> eventType, Consumer<T> action) {
        // The error consumer is empty, so errors raised during delivery are dropped without any
        // log or message.
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                // errors are ignored
            }
        });
        // The disposable is stored with this fragment as its key.
        rxBus.addSubscription(this, disposable);
    }
}
