/*
 * Shows a finished repayment from a RepayBean passed as the intent extra REPAY_BEAN_KEY: refund
 * amount, principal, overdue amount, payment name with icon, and date. With the calendar
 * permission granted, it deletes on a background thread the calendar events whose title matches
 * the reminders ConfirmActivity writes. Every call to finish, from the complete button or
 * otherwise, posts RxBus code 1014.
 */
package com.eltaren.hbd.home.confirm.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.home.confirm.presenter.RepaySuccessPresenter;
import com.eltaren.hbd.model.RepayBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.ArithUtils;
import com.eltaren.hbd.utils.CalendarUtil;
import com.eltaren.hbd.utils.GlideImageLoader;
import com.eltaren.hbd.utils.rxbus.RxBus;

import java.util.List;

public class RepaySuccessActivity extends BaseActivity<RepaySuccessPresenter> implements IBaseView {

    @BindView(R.id.amount_tv)
    TextView mAmountTv;
    @BindView(R.id.principal_tv)
    TextView mPrincipalTv;
    @BindView(R.id.overdue_tv)
    TextView mOverdueTv;
    @BindView(R.id.pay_icon)
    ImageView mPayIcon;
    @BindView(R.id.pay_tv)
    TextView mPayTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;

    RepayBean repayBean;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new RepaySuccessPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay_success;
    }

    @Override
    protected void initView() {
        // Without the extra, the screen keeps its layout defaults and no calendar cleanup runs.
        repayBean = (RepayBean) getIntent().getSerializableExtra("REPAY_BEAN_KEY");
        if (repayBean != null){
            mAmountTv.setText(ArithUtils.withYuanSign(ArithUtils.formatMoney(repayBean.getRefundMoney()),true));
            mPrincipalTv.setText(ArithUtils.formatMoney(repayBean.getMoney()));
            mOverdueTv.setText(ArithUtils.formatMoney(repayBean.getOverDueMoney()));
            mPayTv.setText(repayBean.getPayName());
            mDateTv.setText(repayBean.getPayDate());
            GlideImageLoader.loadImage(this,repayBean.getIcon(),mPayIcon);
            // Denial is ignored; the screen still works without calendar access.
            AndPermission.with(this).runtime().permission(Permission.Group.CALENDAR).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // Deleting runs off the main thread; the title is the one ConfirmActivity
                    // gives its reminders, so those reminders are removed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CalendarUtil.deleteEventsByTitle(RepaySuccessActivity.this,"示例应用-还款提醒");
                        }
                    }).start();
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                }
            }).start();
        }
    }

    @OnClick(R.id.complete_btn)
    void viewClick(View view){
        switch (view.getId()){
            case R.id.complete_btn:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Posted before super.finish on each call, the same code ConfirmActivity posts after
        // submitting.
        RxBus.getInstance().post(new RxBusMessage(1014));
        super.finish();
    }

    @Override
    public void showLoadingText(String msg) {
        showToast(msg);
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
    public void showMessage(String msg) {
        showToast(msg);
    }
}
