/*
 * Wraps a VerificationCodeView for entering a six-character pay password. Click ids for close,
 * forget and submit are routed through onClick, and every click is dropped unless
 * TimeCount.isClickAllowed lets it through. Submit passes the text on only when it is exactly six
 * characters long; completing the entry hides the soft keyboard. ShowKeyboardTask lets a Timer
 * request the keyboard on the main thread.
 */
package com.eltaren.hbd.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.eltaren.hbd.R;
import com.eltaren.hbd.customview.VerificationView.VerificationCodeView;
import com.eltaren.hbd.utils.TimeCount;

import java.util.TimerTask;

public class InputPayPwdDialog implements View.OnClickListener,VerificationCodeView.InputCompleteListener{
    private DisplayMetrics displayMetrics;
    private Context mContext;
    private Dialog dialog;
    private VerificationCodeView codeView;
    private OnViewClick forgetListener,submitListener;
    public interface OnViewClick{
        void onClicked(String content);
    }

    public InputPayPwdDialog(Context context) {
        this.mContext = context;
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        assert manager != null;
        displayMetrics = context.getResources().getDisplayMetrics();
        // The input view is created here, so showKeyboard and the input callbacks always have a
        // non-null codeView to read.
        codeView = new VerificationCodeView(context);
    }


    /**
     * Runs on the main thread. The field must be focusable and focused before showSoftInput takes
     * effect.
     */
    public void showKeyboard() {
        EditText editText = codeView.getEditText();
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, so the keyboard request is skipped rather than
            // crashing.
            if (inputManager != null)
                inputManager.showSoftInput(editText, 0);
        }
    }

    public void dismiss() {
        // Closes the dialog only when one has been set.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are throttled before any action, so submit cannot fire twice.
        if (TimeCount.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.close_iv:
                    dismiss();
                    break;
                case R.id.forget_pay_tv:
                    if (forgetListener != null) {
                        // Forget carries no content, so its listener receives an empty string.
                        forgetListener.onClicked("");
                    }
                    dismiss();
                    break;
                case R.id.input_submit:
                    String text = codeView.getInputContent();
                    // Shorter input is ignored and the dialog stays open, so the user can finish
                    // typing.
                    if (text.length() == 6) {
                        if (submitListener != null) {
                            submitListener.onClicked(codeView.getInputContent());
                        }
                        dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onInputComplete() {
        String text = codeView.getInputContent();
        // The keyboard is hidden only once all six characters are in.
        if (text.length() == 6) {
            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(codeView.getWindowToken(), 0);
        }
    }

    @Override
    public void onInputCleared() {

    }

    /**
     * Runs on the Timer thread and hands showKeyboard to the main thread. pwdDialog must be set
     * before scheduling.
     */
    static class ShowKeyboardTask extends TimerTask {

        /**
         * Must be assigned before the task is scheduled; run dereferences it without a check.
         */
        InputPayPwdDialog pwdDialog;

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pwdDialog.showKeyboard();
                }
            });
        }
    }
}
