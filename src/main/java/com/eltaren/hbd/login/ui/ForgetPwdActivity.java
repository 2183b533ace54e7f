/*
 * Both buttons go through viewClick, which ForgetPwdActivity_ViewBinding wires up; viewClick
 * validates the input and hands it to ForgetPwdPresenter. The presenter answers through onCodeSent
 * and onPasswordReset. Loading goes to the shared dialog and messages to toasts.
 */
package com.eltaren.hbd.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.login.presenter.ForgetPwdPresenter;
import com.eltaren.hbd.login.view.IForgetPwdView;
import com.eltaren.hbd.utils.TimeCount;

/**
 * 忘记密码 页面: phone, SMS code and a new password.
 */
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements IForgetPwdView {

    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.new_pwd_et)
    EditText mNewPwdEt;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new ForgetPwdPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.send_code_tv, R.id.submit_btn})
    void viewClick(View v) {
        // Both buttons need the phone, so it is checked before the clicks are told apart. An empty
        // or all-blank phone stops either action with a toast.
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // Sending a code needs only the phone; the code and new-password fields are read only on
        // submit.
        if (v.getId() == R.id.send_code_tv) {
            presenter.sendSmsCode(phone);
            return;
        }
        String code = mCodeEt.getText().toString().trim();
        String pwd = mNewPwdEt.getText().toString().trim();
        // Fields are checked in order, so if both are empty only the code toast shows. The
        // password is trimmed, so leading and trailing spaces are never sent.
        if (TextUtils.isEmpty(code)) showToast("请输入验证码");
        else if (TextUtils.isEmpty(pwd)) showToast("请输入新密码");
        else presenter.resetPassword(phone, code, pwd);
    }

    @Override
    public void onPasswordReset() {
        showToast("密码重置成功");
        finish();
    }

    /**
     * 验证码已发送: the code button counts down.
     */
    @Override
    public void onCodeSent() {
        // Counts down 60,000 ms in 1,000 ms steps on the send-code text, which makes 60 ticks.
        new TimeCount(this, mSendCodeTv, 60 * 1000, 1000, false).start();
        showToast("已发送");
    }

    @Override
    public void showLoadingText(String text) {
        showToast(text);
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
}
