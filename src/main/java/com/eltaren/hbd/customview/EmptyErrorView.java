package com.eltaren.hbd.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltaren.hbd.R;

/**
 * Error state laid over a list: showError() shows it (a message, child 0), showContent() hides
 * it so that the list shows. It takes no touches: a pull still reaches the list under it.
 */
public class EmptyErrorView extends FrameLayout {

    public EmptyErrorView(Context context) {
        this(context, null);
    }

    public EmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.pageColor));
        TextView message = new TextView(context);
        message.setId(generateViewId());
        message.setText("加载失败，请稍后重试");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(ContextCompat.getColor(context, R.color.hintTextColor));
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showError() {
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }
}
