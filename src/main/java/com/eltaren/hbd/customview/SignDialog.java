package com.eltaren.hbd.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaren.hbd.R;
import com.eltaren.hbd.utils.TimeCount;

/**
 * 签约短信验证弹窗: the phone the code goes to, the code field (R.id.code_et), a send button
 * with a countdown (R.id.send_code_tv) and a confirm button (R.id.submit_btn). The sending and
 * the check are the caller's, through DialogClick.
 */
public class SignDialog implements View.OnClickListener {

    public interface DialogClick {
        /** The user asks for a (new) code. */
        void onSendCode();

        /** The user confirms the typed code. */
        void onConfirm(String code);
    }

    private static final long COUNT_DOWN = 60 * 1000;

    private Context context;
    private DisplayMetrics displayMetrics;
    private Dialog dialog;
    private TextView phoneView;
    private EditText codeView;
    private TextView sendView;
    private DialogClick dialogClick;
    private TimeCount timeCount;

    public SignDialog(Context context) {
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Call before any setter or show: builds the views and the dialog.
     */
    public SignDialog builder() {
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        TextView titleView = text("短信验证", 17, R.color.mainTextColor);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        phoneView = text("", 14, R.color.subTextColor);
        phoneView.setPadding(0, padding, 0, padding);
        root.addView(phoneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeView = new EditText(context);
        codeView.setId(R.id.code_et);
        codeView.setHint("请输入验证码");
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        codeRow.addView(codeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendView = text("获取验证码", 14, R.color.colorPrimary);
        sendView.setId(R.id.send_code_tv);
        sendView.setPadding(padding, 0, 0, 0);
        sendView.setOnClickListener(this);
        codeRow.addView(sendView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(codeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirmView = new Button(context);
        confirmView.setId(R.id.submit_btn);
        confirmView.setText("确定");
        confirmView.setOnClickListener(this);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.topMargin = padding;
        root.addView(confirmView, confirmParams);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        // Same width as CustomDialog: 80% of the screen.
        dialog.setContentView(root, new ViewGroup.LayoutParams((int) (displayMetrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private TextView text(String content, int sp, int colorRes) {
        TextView view = new TextView(context);
        view.setText(content);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        return view;
    }

    private int dp(int value) {
        return (int) (value * displayMetrics.density + 0.5f);
    }

    public SignDialog setPhone(String phone) {
        phoneView.setText("验证码将发送至手机 " + (phone == null ? "" : phone));
        return this;
    }

    public SignDialog setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
        return this;
    }

    /**
     * A code has just been sent: the field is cleared and the send button counts down.
     */
    public void reset() {
        codeView.setText("");
        startCountDown();
    }

    /**
     * (Re)starts the 60 s countdown on the send button; it can be tapped again when it ends.
     */
    public void startCountDown() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(context instanceof Activity ? (Activity) context : null, sendView, COUNT_DOWN, 1000, false);
        timeCount.start();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (dialogClick == null) {
            return;
        }
        if (view == sendView) {
            dialogClick.onSendCode();
        } else {
            dialogClick.onConfirm(codeView.getText().toString().trim());
        }
    }
}
