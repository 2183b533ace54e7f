/*
 * Collects a verification code to sign a newly bound card. Tapping the code link asks the
 * presenter to send a code; once it is sent, a one-minute countdown starts on that link. Tapping
 * the sign button submits the trimmed code. A successful sign shows a non-cancelable dialog whose
 * button posts bus messages 1013 and 1014 and closes this screen.
 */
package com.eltaren.hbd.mine.bankcard.ui;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.mine.bankcard.presenter.BindCardSignPresenter;
import com.eltaren.hbd.mine.bankcard.view.IBindCardSignView;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.AddSpaceTextWatcher;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.rxbus.RxBus;

public class BindCardSignActivity extends BaseActivity<BindCardSignPresenter> implements IBindCardSignView{

    @BindView(R.id.hint_msg)
    TextView hint_msg;

    @BindView(R.id.get_verification)
    TextView get_verification;

    @BindView(R.id.verification_et)
    EditText verification_et;

    @BindView(R.id.sign_btn)
    Button sign_btn;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new BindCardSignPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_card;
    }

    @Override
    protected void initView() {
        // The hint uses an HTML line break so it renders as two lines.
        hint_msg.setText(Html.fromHtml("恭喜您绑卡成功!" + "<br>" + "还差一步即可开始申请订单"));
        new AddSpaceTextWatcher(verification_et, 10,false).bindButton(sign_btn);
    }

    @OnClick(R.id.sign_btn)
    void signCard(){
        if (TimeCount.isClickAllowed()) {
            // The code is trimmed but not checked here, unlike the dialog in BankCardActivity,
            // which refuses codes under six characters.
            presenter.submitCaptcha(verification_et.getText().toString().trim());
        }
    }

    @OnClick(R.id.get_verification)
    void getVerification(){
        if (TimeCount.isClickAllowed()) {
            presenter.requestSign();
        }
    }

    @Override
    public void showLoadingText(String error) {
        showToast(error);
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
    public void onSignSuccess() {
        new CustomDialog(this).build().setSingleButtonMode(true).setIcon(R.mipmap.popup_icon_top_02).setTitle("提交成功").
                setMessage("快去首页申请借一笔吧~").setCancelable(false).setSingleButton("返回首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides this screen's own finish, 1013 also closes BankCardActivity through its
                // bus handler.
                RxBus.getInstance().post(new RxBusMessage(1013));
                RxBus.getInstance().post(new RxBusMessage(1014));
                finish();
            }
        }).show();
    }

    @Override
    public void onSignCodeSent() {
        // The countdown runs 1000 * 60 = 60000 ms in 1000 ms steps, which is 60 ticks, shown on
        // the code link.
        new TimeCount(this, get_verification, 1000 * 60, 1000,false).start();
        showToast("已发送");
    }
}
