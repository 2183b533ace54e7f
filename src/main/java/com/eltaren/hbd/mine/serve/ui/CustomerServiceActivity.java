/*
 * Shows four contact values fetched through the presenter and reacts to taps on their rows.
 * initView starts the request, and showCustomerService fills the four text views. click reads
 * those text views back when tapped. The first three rows copy their value to the clipboard. The
 * phone row checks the number, asks for CALL_PHONE, confirms in a dialog and then places the call.
 */
package com.eltaren.hbd.mine.serve.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.mine.serve.presenter.CustomerServicePresenter;
import com.eltaren.hbd.mine.serve.view.ICustomerServiceView;
import com.eltaren.hbd.utils.RegexUtil;

import java.util.List;

public class CustomerServiceActivity extends BaseActivity<CustomerServicePresenter> implements ICustomerServiceView {

    @BindView(R.id.consult_num)
    TextView mWxConsultNumTv;
    @BindView(R.id.refund_num)
    TextView mWxRefundNumTv;
    @BindView(R.id.qq_num)
    TextView mQqNumTv;
    @BindView(R.id.phone_num)
    TextView mPhoneNumTv;
    /**
     * Created on the first granted call request and reused for later ones.
     */
    private CustomDialog customDialog;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new CustomerServicePresenter(this, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer;
    }

    @Override
    protected void initView() {
        // The rows show empty text until showCustomerService runs, so taps before then do nothing.
        presenter.loadCustomerService();
    }

    @OnClick({R.id.consult_layout,
            R.id.refund_layout,
            R.id.qq_layout,
            R.id.phone_layout})
    void click(View v) {
        // Each case reads its text view at tap time, so it copies or dials whatever
        // showCustomerService last set.
        switch (v.getId()) {
            case R.id.consult_layout:
                String consultNum = mWxConsultNumTv.getText().toString();
                // An empty value is skipped without a toast.
                if (!TextUtils.isEmpty(consultNum)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip carries the fixed label "Label" and the value as plain text.
                    ClipData clip = ClipData.newPlainText("Label", consultNum);
                    assert cmb != null;
                    cmb.setPrimaryClip(clip);
                    showToast("复制成功");
                }
                break;
            case R.id.refund_layout:
                String refundNum = mWxRefundNumTv.getText().toString();
                // Same copy path as the consult row, using the refund value.
                if (!TextUtils.isEmpty(refundNum)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", refundNum);
                    assert cmb != null;
                    cmb.setPrimaryClip(clip);
                    showToast("复制成功");
                }
                break;
            case R.id.qq_layout:
                String qqNum = mQqNumTv.getText().toString();
                // Same copy path, using the QQ value.
                if (!TextUtils.isEmpty(qqNum)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", qqNum);
                    assert cmb != null;
                    cmb.setPrimaryClip(clip);
                    showToast("复制成功");
                }
                break;
            case R.id.phone_layout:
                String phone = mPhoneNumTv.getText().toString();
                // The value must be non-empty and pass either the mobile or the fixed-line check.
                // Otherwise the method returns without asking for permission.
                if (TextUtils.isEmpty(phone) || (!RegexUtil.isMobileNumber(phone) && !RegexUtil.isFixedPhone(phone))) {
                    return;
                }
                // Asks for CALL_PHONE at runtime. onGranted opens the confirm dialog, and onDenied
                // shows a toast.
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CALL_PHONE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                if (!TextUtils.isEmpty(phone)) {
                                    // One dialog instance is kept and rebuilt with build() for
                                    // each request.
                                    if (customDialog == null) {
                                        customDialog = new CustomDialog(CustomerServiceActivity.this);
                                    }
                                    // The title repeats the number being called after "拨打：".
                                    customDialog.build()
                                            .setIcon(R.mipmap.popup_icon_top)
                                            .setTitle("拨打：" + phone + "?")
                                            .setNegativeButton("", null)
                                            .setPositiveButton("", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // ACTION_CALL starts the call directly rather than
                                                    // opening the dialer, which is why CALL_PHONE is
                                                    // requested first.
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_CALL);
                                                    // The number is prefixed with the "tel:" scheme to
                                                    // form the call URI.
                                                    Uri data = Uri.parse("tel:" + phone);
                                                    intent.setData(data);
                                                    startActivity(intent);
                                                }
                                            }).show();
                                }
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Denial only shows a toast, and the user can tap the row again to retry.
                        showToast("权限获取失败");
                    }
                }).start();
                break;
        }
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

    @Override
    public void showCustomerService(JsonObject map) {
        // All four keys must be present, because map.get returns null for a missing key and
        // getAsString would then fail.
        mWxConsultNumTv.setText(map.get("weixin").getAsString());
        mWxRefundNumTv.setText(map.get("work").getAsString());
        mQqNumTv.setText(map.get("qq").getAsString());
        mPhoneNumTv.setText(map.get("phone").getAsString());
    }
}
