/*
 * Shows one order's detail: a status picture, four labelled steps with their times, the money
 * amounts and dates, and a top bar action that opens the contract. initView reads the bill id,
 * wires the right top bar click to loadContract and asks the presenter for the detail. The
 * presenter calls back showOrderDetail, showContract and the loading and message methods of
 * IOrderDetailView. showOrderDetail replaces billId with the id returned by the server, which
 * later contract clicks send.
 */
package com.eltaren.hbd.mine.order.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.customview.TopBarView;
import com.eltaren.hbd.mine.order.presenter.OrderDetailPresenter;
import com.eltaren.hbd.mine.order.view.IOrderDetailView;
import com.eltaren.hbd.model.ContractBean;
import com.eltaren.hbd.model.OrderDetailBean;
import com.eltaren.hbd.utils.ArithUtils;
import com.eltaren.hbd.utils.CalendarUtil;
import com.eltaren.hbd.utils.GlideImageLoader;
import com.eltaren.hbd.utils.IntentUtil;

import java.util.List;

/**
 * @Description 订单详情
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements IOrderDetailView {


    @BindView(R.id.top_view)
    TopBarView mTopView;
    @BindView(R.id.order_id_tv)
    TextView mOrderNumTv;
    @BindView(R.id.date_title)
    TextView mDateTitleTv;
    @BindView(R.id.date_tv)
    TextView mEndDateTv;
    @BindView(R.id.order_state_progress)
    ImageView mOrderProgress;
    @BindView(R.id.step_first_tv)
    TextView mStepFirst;
    @BindView(R.id.step_second_tv)
    TextView mStepSecond;
    @BindView(R.id.step_third_tv)
    TextView mStepThird;
    @BindView(R.id.step_fourth_tv)
    TextView mStepFourth;
    @BindView(R.id.date_first_tv)
    TextView mDateFirst;
    @BindView(R.id.date_second_tv)
    TextView mDateSecond;
    @BindView(R.id.date_third_tv)
    TextView mDateThird;
    @BindView(R.id.date_fourth_tv)
    TextView mDateFourth;
    @BindView(R.id.day_title)
    TextView day_title;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.rent_price)
    TextView rent_price;
    @BindView(R.id.loan_money)
    TextView loan_money;
    @BindView(R.id.practical_price)
    TextView practical_price;
    @BindView(R.id.overdue)
    TextView overdue;
    @BindView(R.id.overdue_icon)
    ImageView overdue_icon;

    private String billId;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new OrderDetailPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // billId may be null if the intent lacks BILL_ID_KEY; it is passed to the presenter as is.
        billId = getIntent().getStringExtra("BILL_ID_KEY");

        // The click reads billId when it fires, so it uses the server's id once showOrderDetail
        // has run.
        mTopView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadContract(billId);
            }
        });
        presenter.loadOrderDetail(billId);
        // The DIN font is loaded from assets on each initView and used only for the loan amount.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/DIN-Medium.otf");
        loan_money.setTypeface(typeface);
    }

    @Override
    public void showLoadingText(String progressMessage) {
        showToast(progressMessage);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showContract(ContractBean bean) {
        // Called by the presenter only after the contract response passes its check.
        IntentUtil.openContract(this, bean.getContractUrl());
    }

    @Override
    public void showOrderDetail(OrderDetailBean detailBean) {
        // Without a cash bill VO nothing on the screen changes, including billId.
        if (detailBean.getAppCashBillVO() != null) {
            OrderDetailBean.CashBillBean bean = detailBean.getAppCashBillVO();
            billId = bean.getBillId();
            // The status must be non-null, because a switch on a null String throws
            // NullPointerException; codes outside 1 to 7 leave the picture and step colours
            // unchanged.
            switch (bean.getCashBillStatus()) {
                // Status 1 shows the in-progress picture and greys steps three and four with
                // lineColor.
                case "1":
                    GlideImageLoader.loadImage(this, R.mipmap.order_icon_loading, mOrderProgress);
                    mStepThird.setTextColor(getResources().getColor(R.color.lineColor));
                    mStepFourth.setTextColor(getResources().getColor(R.color.lineColor));
                    break;
                case "2":
                    // Status 2 shows the failure picture and, once calendar permission is granted,
                    // removes the calendar events titled with the repayment reminder title; a
                    // denial does nothing.
                    GlideImageLoader.loadImage(this, R.mipmap.order_icon_fails, mOrderProgress);
                    AndPermission.with(this)
                            .runtime()
                            .permission(Permission.Group.CALENDAR)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // The calendar deletion runs off the main thread, and the
                                    // screen is not notified when it finishes.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CalendarUtil.deleteEventsByTitle(OrderDetailActivity.this, "示例应用-还款提醒");
                                        }
                                    }).start();
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {

                                }
                            }).start();
                    // These colour calls run right after the permission request is started, not
                    // after it is answered.
                    mStepThird.setTextColor(getResources().getColor(R.color.undoneColor));
                    mStepFourth.setTextColor(getResources().getColor(R.color.undoneColor));
                    break;
                case "3":
                    // Statuses 3, 4 and 7 share the repayment picture and mark only step four with
                    // undoneColor.
                    GlideImageLoader.loadImage(this, R.mipmap.order_icon_repay, mOrderProgress);
                    mStepFourth.setTextColor(getResources().getColor(R.color.undoneColor));
                    break;
                case "4":
                    GlideImageLoader.loadImage(this, R.mipmap.order_icon_repay, mOrderProgress);
                    mStepFourth.setTextColor(getResources().getColor(R.color.undoneColor));
                    break;
                case "5":
                    // Status 5 is the repayment case plus the overdue icon, which no other status
                    // makes visible.
                    overdue_icon.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadImage(this, R.mipmap.order_icon_repay, mOrderProgress);
                    mStepFourth.setTextColor(getResources().getColor(R.color.undoneColor));
                    break;
                case "6":
                    // Status 6 shows the finished picture and keeps the layout's step colours.
                    GlideImageLoader.loadImage(this, R.mipmap.order_icon_over, mOrderProgress);
                    break;
                case "7":
                    GlideImageLoader.loadImage(this, R.mipmap.order_icon_repay, mOrderProgress);
                    mStepFourth.setTextColor(getResources().getColor(R.color.undoneColor));
                    break;
                default:
                    break;
            }

            // Entries 0 to 3 fill the four step slots in order; further entries are ignored, and
            // missing ones leave their slots unchanged. The list itself must be non-null.
            for (int i = 0; i < detailBean.getCashBillTypeVOs().size(); i++) {
                OrderDetailBean.BillTypeBean typeBean = detailBean.getCashBillTypeVOs().get(i);
                switch (i) {
                    case 0:
                        mStepFirst.setText(typeBean.getTypeName());
                        if (!TextUtils.isEmpty(typeBean.getTypeValue())) {
                            // Each space becomes a line break, so a value "A B" shows A above B;
                            // an empty or null value keeps the slot's old text.
                            String html = typeBean.getTypeValue().replaceAll(" ", "<br>");
                            mDateFirst.setText(Html.fromHtml(html));
                        }
                        break;
                    case 1:
                        mStepSecond.setText(typeBean.getTypeName());
                        if (!TextUtils.isEmpty(typeBean.getTypeValue())) {
                            String html = typeBean.getTypeValue().replaceAll(" ", "<br>");
                            mDateSecond.setText(Html.fromHtml(html));
                        }
                        break;
                    case 2:
                        mStepThird.setText(typeBean.getTypeName());
                        if (!TextUtils.isEmpty(typeBean.getTypeValue())) {
                            String html = typeBean.getTypeValue().replaceAll(" ", "<br>");
                            mDateThird.setText(Html.fromHtml(html));
                        }
                        break;
                    case 3:
                        mStepFourth.setText(typeBean.getTypeName());
                        if (!TextUtils.isEmpty(typeBean.getTypeValue())) {
                            String html = typeBean.getTypeValue().replaceAll(" ", "<br>");
                            mDateFourth.setText(Html.fromHtml(html));
                        }
                        break;
                }
            }
            // Only the loan amount skips withYuanSign; the charge, recovery and overdue amounts
            // pass through it with true.
            loan_money.setText(ArithUtils.formatMoney(bean.getMoney()));
            rent_price.setText(ArithUtils.withYuanSign(ArithUtils.formatMoney(bean.getChargeMoney()), true));
            practical_price.setText(ArithUtils.withYuanSign(ArithUtils.formatMoney(bean.getRecoveryMoney()), true));
            overdue.setText(ArithUtils.withYuanSign(ArithUtils.formatMoney(bean.getOverDueMoney()), true));
            // Order number, date label and date, and the day count with its label are shown as the
            // server sends them, without formatting.
            mOrderNumTv.setText(bean.getOrderNum());
            mDateTitleTv.setText(bean.getDateDesc());
            mEndDateTv.setText(bean.getCreateDate());
            day.setText(bean.getDays());
            day_title.setText(bean.getDaysDesc());
        }
    }
}
