/*
 * Each tab validates its own fields in onClick and hands them to LoginPresenter. Login and
 * register answers come back through onAccountChanged and onRegisterSuccess, and both close the
 * screen. onCheckedChanged drives tab switching, the two password toggles and the underline
 * radios. Loading goes to the shared dialog and messages to toasts.
 */
package com.eltaren.hbd.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.login.presenter.LoginPresenter;
import com.eltaren.hbd.login.view.ILoginView;
import com.eltaren.hbd.utils.EditTextUtil;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.TimeCount;

/**
 * 登录/注册 页面: two tabs, login (phone + password) and register (phone, SMS code, password).
 * Views and listeners come from LoginActivity_ViewBinding.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    /**
     * Nothing in this class assigns these fields, yet onClick and onCheckedChanged read them, so
     * they must be set before any click or check arrives.
     */
    EditText mPhoneEt;
    EditText mPwdEt;
    Button mLoginBtn;
    EditText mRegisterPhoneEt;
    EditText mRegisterPwdEt;
    EditText mRegisterVerEt;
    TextView mVerificationTv;
    Button mRegisterBtn;
    RelativeLayout mLoginLayout;
    RelativeLayout mRegisterLayout;
    RadioButton loginButton;
    RadioButton registerButton;
    RadioButton loginLineButton;
    RadioButton registerLineButton;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new LoginPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The layout opens on the login tab.
    }

    /**
     * One handler for every clickable view, dispatched on the view id; an id that is not listed
     * does nothing.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                String phone = mPhoneEt.getText().toString().trim();
                String pwd = mPwdEt.getText().toString().trim();
                // Phone is checked before password, so if both are empty only the phone toast
                // shows. The presenter receives the trimmed values.
                if (TextUtils.isEmpty(phone)) showToast("请输入手机号");
                else if (TextUtils.isEmpty(pwd)) showToast("请输入密码");
                else presenter.login(phone, pwd);
                break;
            case R.id.verification_tv:
                // The code is requested for the register tab's phone, not the login tab's; the two
                // phone fields are independent.
                String registerPhone = mRegisterPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(registerPhone)) showToast("请输入手机号");
                else presenter.sendSmsCode(registerPhone);
                break;
            case R.id.register_btn:
                String newPhone = mRegisterPhoneEt.getText().toString().trim();
                String code = mRegisterVerEt.getText().toString().trim();
                String newPwd = mRegisterPwdEt.getText().toString().trim();
                // Same first-missing-field order as the login tab: phone, then code, then
                // password. Only a full set reaches register.
                if (TextUtils.isEmpty(newPhone)) showToast("请输入手机号");
                else if (TextUtils.isEmpty(code)) showToast("请输入验证码");
                else if (TextUtils.isEmpty(newPwd)) showToast("请输入密码");
                else presenter.register(newPhone, code, newPwd);
                break;
            case R.id.login_close:
                finish();
                break;
            case R.id.forget_text:
                IntentUtil.openForgetPwd(this);
                break;
            case R.id.register_protocol_tv:
                IntentUtil.openProtocol(this, "REGISTER", "注册协议");
                break;
            case R.id.service_protocol_tv:
                IntentUtil.openProtocol(this, "SERVICE", "服务协议");
                break;
        }
    }

    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.login_radio:
            case R.id.register_radio:
                // Both radios report here; the checked one decides which tab shows.
                if (isChecked) {
                    // Example: checking register_radio gives login=false. That hides mLoginLayout,
                    // shows mRegisterLayout and moves the check from loginLineButton to
                    // registerLineButton.
                    boolean login = buttonView.getId() == R.id.login_radio;
                    mLoginLayout.setVisibility(login ? View.VISIBLE : View.GONE);
                    mRegisterLayout.setVisibility(login ? View.GONE : View.VISIBLE);
                    // The underline radios are set from here to match the visible tab.
                    loginLineButton.setChecked(login);
                    registerLineButton.setChecked(!login);
                }
                break;
            case R.id.show_pwd:
                showPassword(mPwdEt, isChecked);
                break;
            case R.id.register_show_pwd:
                showPassword(mRegisterPwdEt, isChecked);
                break;
        }
    }

    /**
     * HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks it.
     * Swapping the method can move the cursor, so it is put back at the end for further typing.
     */
    private void showPassword(EditText editText, boolean show) {
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        EditTextUtil.moveCursorToEnd(editText);
    }

    /**
     * A successful register has already saved the session in LoginPresenter, so closing here
     * leaves the user logged in.
     */
    @Override
    public void onRegisterSuccess() {
        showToast("注册成功");
        finish();
    }

    @Override
    public void onAccountChanged() {
        showToast("登录成功");
        finish();
    }

    /**
     * 验证码已发送: the code button counts down.
     */
    @Override
    public void onCodeSent() {
        // Same 60-second countdown in 1-second steps as the forget-password screen, here on the
        // register code button.
        new TimeCount(this, mVerificationTv, 60 * 1000, 1000, false).start();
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
