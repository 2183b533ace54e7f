/*
 * Password-change screen. It takes the old password, a new one and its confirmation, checks
 * locally that the last two match, and passes the pair to ChangePwdPresenter. Three checkboxes
 * switch each field between hidden and plain text. handleIntent builds the presenter with this
 * activity as both context and view, and the presenter calls back through showLoading,
 * hideLoading, showMessage and onPasswordChanged, the last of which closes the screen.
 */
package com.eltaren.hbd.mine.setting.ui;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.mine.setting.presenter.ChangePwdPresenter;
import com.eltaren.hbd.mine.setting.view.IChangePwdView;
import com.eltaren.hbd.utils.AddSpaceTextWatcher;
import com.eltaren.hbd.utils.EditTextUtil;
import com.eltaren.hbd.utils.TimeCount;

/**
 * 修改密码 页面
 *
 */
public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter> implements IChangePwdView {

    @BindView(R.id.old_pwd_et)
    EditText mOldPwdEt;          //原密码

    @BindView(R.id.new_pwd_et)
    EditText mNewPwdEt;         //新密码

    @BindView(R.id.confirm_pwd_et)
    EditText mConfirmPwdEt;

    @BindView(R.id.change_pwd_btn)
    Button submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        // AddSpaceTextWatcher is attached to the old-password field and tied to the submit button
        // and the other two fields. The value 20 is passed both to the watcher and to EditTextUtil
        // for every field, so change these together.
        new AddSpaceTextWatcher(mOldPwdEt, 20, false)
                .bindButton(submit, mNewPwdEt, mConfirmPwdEt);
        EditTextUtil.addInputFilters(mOldPwdEt, 20);
        EditTextUtil.addInputFilters(mNewPwdEt, 20);
        EditTextUtil.addInputFilters(mConfirmPwdEt, 20);
    }


    @OnClick(R.id.change_pwd_btn)
    void viewClick(View v) {
        // A click that TimeCount rejects does nothing, and this check comes on top of the
        // debouncing set up by the view binding.
        if (TimeCount.isClickAllowed())
            switch (v.getId()) {
                case R.id.change_pwd_btn:
                    // Each value is trimmed before use, so leading and trailing spaces are dropped
                    // from what is compared and sent: "abc " and "abc" match, and "abc" is sent.
                    // Two empty fields also match, and nothing here stops them.
                    String mOldPwd = mOldPwdEt.getText().toString().trim();
                    String mNewPwd = mNewPwdEt.getText().toString().trim();
                    String mConfirmPwd = mConfirmPwdEt.getText().toString().trim();
                    // A mismatch only shows a toast; no request goes out and the fields are left
                    // as typed.
                    if (!mNewPwd.equals(mConfirmPwd)) showToast("两次密码不一致");
                    else presenter.changePassword(mOldPwd, mNewPwd);
                    break;
                default:
                    break;
            }

    }

    @OnCheckedChanged({R.id.show_old_pwd, R.id.show_new_pwd, R.id.show_confirm_pwd})
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.show_old_pwd:
                if (isChecked) {
                    mOldPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                } else {
                    mOldPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }
                // Swapping the transformation can reset the cursor, so after each toggle it is put
                // back at the end of the text.
                EditTextUtil.moveCursorToEnd(mOldPwdEt);
                break;
            //点击切换密码可见或者不可见
            case R.id.show_new_pwd:
                if (isChecked) {
                    mNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                } else {
                    mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }
                EditTextUtil.moveCursorToEnd(mNewPwdEt);
                break;
            case R.id.show_confirm_pwd:
                if (isChecked) {
                    mConfirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                } else {
                    mConfirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }
                EditTextUtil.moveCursorToEnd(mConfirmPwdEt);
                break;
            default:

                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The presenter exists only after this runs, and viewClick relies on it being set.
        presenter = new ChangePwdPresenter(this, this);
    }

    @Override
    public void showLoadingText(String text) {
        showToast(text);
    }

    @Override
    public void showMessage(String text) {
        showToast(text);
    }

    /**
     * 进度条显示
     */
    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * 进度条隐藏
     */
    @Override
    public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    @Override
    public void onPasswordChanged() {
        showToast("密码修改成功");
        // The toast is shown before finish so that it stays visible while the screen closes.
        finish();

    }
}
