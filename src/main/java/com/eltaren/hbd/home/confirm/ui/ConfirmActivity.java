/*
 * Shows a loan confirmation screen. It asks the presenter for the order limits, then lets the user
 * pick an amount between the minimum and available limit, using a seek bar or the plus and minus
 * layouts, and choose the receiving bank card. Each change of amount goes to the presenter through
 * applyLimit. The presenter answers with showOrderLimitCheck to refresh the fee and arrival
 * amount, or with onLimitCheckFailed to move the bar back to lastAmount. Submitting needs the
 * calendar permission. The order result then writes repayment reminders to the calendar and shows
 * a success dialog.
 */
package com.eltaren.hbd.home.confirm.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.velletix.android.device.sdk.VelletixDeviceSDK;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.customview.SelectPayDialog;
import com.eltaren.hbd.home.confirm.presenter.ConfirmPresenter;
import com.eltaren.hbd.home.confirm.view.IConfirmView;
import com.eltaren.hbd.model.OrderLimit;
import com.eltaren.hbd.model.OrderReturnBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.APKVersionCodeUtils;
import com.eltaren.hbd.utils.ArithUtils;
import com.eltaren.hbd.utils.CalendarUtil;
import com.eltaren.hbd.utils.GlideImageLoader;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmActivity extends BaseActivity<ConfirmPresenter> implements SeekBar.OnSeekBarChangeListener,IConfirmView {

    @BindView(R.id.minus_btn)
    TextView minus_btn;
    @BindView(R.id.add_btn)
    TextView add_btn;
    @BindView(R.id.minus_layout)
    LinearLayout minus_layout;
    @BindView(R.id.add_layout)
    LinearLayout add_layout;
    @BindView(R.id.money_text)
    TextView money_text;
    @BindView(R.id.interest_text)
    TextView interest_text;
    @BindView(R.id.repayment_date)
    TextView repayment_date;
    @BindView(R.id.arrival_amount)
    TextView arrival_amount;
    @BindView(R.id.day_text)
    TextView day_text;
    @BindView(R.id.sum_bar)
    SeekBar sum_bar;
    @BindView(R.id.bank_icon)
    ImageView bank_icon;
    @BindView(R.id.bank_name_view)
    TextView bank_name_view;
    @BindView(R.id.loan_btn)
    Button loan_btn;

    /**
     * minLimit and availableLimit keep their 1000 defaults until showOrderLimit replaces them.
     * selectedAmount is what the bar currently maps to. lastAmount is the value to restore if the
     * presenter rejects a new amount.
     */
    private double minLimit = 1000, availableLimit = 1000, selectedAmount = 0,lastAmount = 0;
    /**
     * Null until the presenter delivers limits; submitLoan and selectBank do nothing while it is
     * null.
     */
    private OrderLimit orderLimit;
    /**
     * Sent as bankCardId on submit; set to the first card on load and replaced by the pick dialog.
     */
    private OrderLimit.OrderCardBank selectedBankCard;
    /**
     * Built on the first tap of the bank row.
     */
    private SelectPayDialog selectPayDialog;
    /**
     * Device brand and model joined by a space, sent with the order as mobileTypeName.
     */
    String mobileTypeName;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new ConfirmPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_confirm;
    }

    @Override
    protected void initView() {
        // The listener is attached before limits load, so the bar moves made in showOrderLimit
        // reach onProgressChanged.
        sum_bar.setOnSeekBarChangeListener(this);
        // Results come back through showOrderLimit.
        presenter.loadOrderLimit();
        mobileTypeName = APKVersionCodeUtils.getDeviceBrand() + " " + APKVersionCodeUtils.getDeviceModel();
        String orderNo = "8150715528";
        VelletixDeviceSDK.getInstents().execute(orderNo);
        // The asset font is applied only to the amount text.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        money_text.setTypeface(face);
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



    /**
     * Maps bar progress to an amount in steps of 100 above minLimit. With minLimit 1000, progress
     * 2350 gives 2350/100 = 23 in integer math, and so 3300. Android also calls this when code
     * calls setProgress, which is how clickView and showOrderLimit update selectedAmount.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Turning off the end that can't move further stops a tap there from reaching clickView,
        // since a disabled view doesn't fire its click listener.
        if (progress == 0){
            minus_btn.setEnabled(false);
            add_btn.setEnabled(true);
            minus_layout.setEnabled(false);
            add_layout.setEnabled(true);
        } else if (progress == seekBar.getMax()){
            add_btn.setEnabled(false);
            minus_btn.setEnabled(true);
            add_layout.setEnabled(false);
            minus_layout.setEnabled(true);
        } else {
            add_btn.setEnabled(true);
            minus_btn.setEnabled(true);
            add_layout.setEnabled(true);
            minus_layout.setEnabled(true);
        }
        //按100取整
        selectedAmount = minLimit+(progress/100)*100;
        money_text.setText(ArithUtils.formatNumber(selectedAmount,2,false));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Remembers the amount at drag start, so onStopTrackingTouch can skip an unchanged drag
        // and onLimitCheckFailed can restore it.
        lastAmount = selectedAmount;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a changed amount is sent for checking; dragging back to the starting step makes no
        // request.
        if (lastAmount != selectedAmount){
            presenter.applyLimit(selectedAmount);
        }
    }

    @Override
    public void showOrderLimit(OrderLimit orderLimit) {
        // Kept for submitLoan and selectBank.
        this.orderLimit = orderLimit;
        day_text.setText(String.format("%s天",this.orderLimit.getDays()));
        interest_text.setText(String.format("%s元",this.orderLimit.getFinalChargeMoney()));
        repayment_date.setText(this.orderLimit.getEndDate());
        arrival_amount.setText(String.format("%s元",this.orderLimit.getPracticalMoney()));
        // With a null or empty card list no card is chosen, and the order goes out without
        // bankCardId. Otherwise the first card is preselected, and its name gets the card number
        // in brackets only when that number isn't empty.
        if (this.orderLimit.getBankCardList() != null && this.orderLimit.getBankCardList().size() > 0){
            this.orderLimit.getBankCardList().get(0).setSelect(true);
            selectedBankCard = this.orderLimit.getBankCardList().get(0);
            GlideImageLoader.loadImage(this, selectedBankCard.getBankType().getIcon(), bank_icon);
            bank_name_view.setText(TextUtils.isEmpty(selectedBankCard.getBankCardNum()) ? selectedBankCard.getBankType().getName():(selectedBankCard.getBankType().getName()+"("+selectedBankCard.getBankCardNum()+")"));
        }
        minLimit = Double.valueOf(this.orderLimit.getMinAvailableLimit());
        availableLimit = Double.valueOf(this.orderLimit.getAvailableLimit());
        // The cast drops fractions; limits of 1000 and 3050 give a range of 2050.
        int range = (int) (availableLimit - minLimit);
        //如果相当，则修改滑动条的内容
        if (range == 0){
            // Max 1 still leaves the bar one step; at progress 1, onProgressChanged computes 1/100
            // = 0 and keeps selectedAmount at minLimit.
            sum_bar.setMax(1);
        } else {
            sum_bar.setMax(range);
        }
        // Text and amounts start at the full available limit.
        money_text.setText(ArithUtils.formatNumber(availableLimit,2,false));
        lastAmount = availableLimit;
        selectedAmount = availableLimit;
        // When this changes the progress, onProgressChanged snaps the amount down to a 100 step
        // and overwrites the text above; 1000 to 3050 ends at 3000.
        sum_bar.setProgress(sum_bar.getMax());
        // When both limits match, every amount control is turned off so the amount can't move.
        if (minLimit == availableLimit){
            minus_btn.setEnabled(false);
            add_btn.setEnabled(false);
            minus_layout.setEnabled(false);
            add_layout.setEnabled(false);
            sum_bar.setEnabled(false);
        }
    }

    @OnClick({R.id.minus_layout, R.id.add_layout, R.id.loan_btn, R.id.information_protocol_tv})
    void clickView(View view){
        // Taps that TimeCount.isClickAllowed rejects are dropped.
        if (TimeCount.isClickAllowed()){
            switch (view.getId()){
                case R.id.add_layout:
                    // Plus is ignored when the limits are equal; minus has no such check and
                    // relies on its layout being disabled at progress 0.
                    if (minLimit != availableLimit){
                        // lastAmount is saved first so a rejected check can roll back. setProgress
                        // runs onProgressChanged at once, so applyLimit gets the new amount:
                        // selectedAmount 3000 with minLimit 1000 sets progress 2100 and sends
                        // 3100. The SeekBar clamps progress past its max.
                        lastAmount = selectedAmount;
                        sum_bar.setProgress((int) (selectedAmount-minLimit+100));
                        presenter.applyLimit(selectedAmount);
                    }
                    break;
                case R.id.minus_layout:
                    lastAmount = selectedAmount;
                    // Same steps as plus but 100 lower; a negative progress is clamped to 0, which
                    // gives minLimit.
                    sum_bar.setProgress((int) (selectedAmount-minLimit-100));
                    presenter.applyLimit(selectedAmount);
                    break;
                case R.id.loan_btn:
                    submitLoan();
                    break;
                case R.id.information_protocol_tv:
                    IntentUtil.openProtocol(this,"SERVER","服务授权协议");
                    break;
            }
        }
    }

    /**
     * 提交申请
     */
    private void submitLoan() {
        // Nothing is submitted before the limits arrive, since productId comes from them.
        if (orderLimit != null){
            // App info is uploaded on a separate thread, alongside the permission request and
            // whatever its outcome.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    presenter.uploadAppInfo();
                }
            }).start();
            // Calendar access is required before ordering because showOrderReturn writes reminders
            // to the calendar; on denial only a toast appears and no order is sent.
            AndPermission.with(this).runtime().permission(Permission.Group.CALENDAR).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    presenter.uploadDeviceToken();
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", UserUtil.getToken());
                    map.put("userId", UserUtil.getUserId());
                    map.put("productId", orderLimit.getProductId());
                    // The cast to int drops any fraction of the amount.
                    map.put("userLimit", (int) selectedAmount);
                    map.put("mobileTypeName", mobileTypeName);
                    if (selectedBankCard != null){
                        map.put("bankCardId", selectedBankCard.getBankCardId());
                    }
                    presenter.submitOrder(map);
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    showToast("请先允许访问日历权限");
                }
            }).start();
        }
    }

    @Override
    public void showOrderLimitCheck(OrderLimit orderLimit) {
        // A passed check refreshes only the fee and arrival amount; days and end date stay as
        // first loaded.
        interest_text.setText(String.format("%s元",orderLimit.getFinalChargeMoney()));
        arrival_amount.setText(String.format("%s元",orderLimit.getPracticalMoney()));
    }

    @Override
    public void onLimitCheckFailed() {
        // Moves the bar back to the amount saved before the change; onProgressChanged then
        // restores selectedAmount and the text.
        sum_bar.setProgress((int) (lastAmount-minLimit));
    }

    @Override
    public void showOrderReturn(OrderReturnBean orderBean) {
        // Only the first three dates become reminders. Each is parsed with Long.parseLong, so a
        // non-numeric entry throws NumberFormatException.
        if (orderBean.getDateList() != null && orderBean.getDateList().size() > 0){
            for (int i=0;i<orderBean.getDateList().size(); i++){
                if (i < 3){
                    CalendarUtil.addCalendarEvent(this,"示例应用-还款提醒","《示例应用》贷款即将到期(若已还款或已拒绝请忽略)",Long.parseLong(orderBean.getDateList().get(i)));
                }
            }
        }
        showSuccessDialog();
        // Posts code 1014, the same code RepaySuccessActivity posts when it finishes.
        RxBus.getInstance().post(new RxBusMessage(1014));
    }

    @OnCheckedChanged(R.id.agree_cb)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        switch (buttonView.getId()){
            case R.id.agree_cb:
                // The loan button is usable only while the agreement box is checked.
                loan_btn.setEnabled(isChecked);
                break;
        }
    }

    @OnClick(R.id.select_bank_layout)
    void selectBank(){
        // The card list comes with the limits; before they arrive a tap does nothing.
        if (TimeCount.isClickAllowed() && orderLimit != null){
            // Built once and reused, so it keeps the card list passed on the first tap.
            if (selectPayDialog == null){
                selectPayDialog = new SelectPayDialog(this, orderLimit.getBankCardList(), new SelectPayDialog.SelectListener() {
                    @Override
                    public void onSelected(String payType, String index, String amount, Object selectedBankCard) {
                        // The icon comes from the chosen card's bank, as on the first load.
                        GlideImageLoader.loadImage(ConfirmActivity.this, ((OrderLimit.OrderCardBank) selectedBankCard).getBankType().getIcon(), bank_icon);
                        // The label is the payType string the dialog passes back, not rebuilt from
                        // the card.
                        bank_name_view.setText(payType);
                        ConfirmActivity.this.selectedBankCard = (OrderLimit.OrderCardBank) selectedBankCard;
                    }
                }).build().setTitle("收款银行卡");
            }
            selectPayDialog.show();
        }
    }

    private void showSuccessDialog() {
        // Not cancelable, so the user must pick one of the two buttons, and each one finishes this
        // screen.
        new CustomDialog(this).build().setSingleButtonMode(false).setTitle("提交成功").setMessage("您可以到订单页面查看审核进度")
                .setIcon(R.mipmap.popup_icon_top_02).setCancelable(false).setPositiveButton("查看进度", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.openOrderDetail(ConfirmActivity.this, "");
                finish();
            }
        }).setNegativeButton("返回首页", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts code 1013 before closing.
                RxBus.getInstance().post(new RxBusMessage(1013));
                finish();
            }
        }).show();
    }

}
