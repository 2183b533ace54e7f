/*
 * Wraps a Dialog that shows an optional icon, title and message with either a two-button row or a
 * single button, configured through chained setters. build() inflates the layout, hides the title,
 * message, single button and close icon, and sizes the card; every setter then works on those
 * views, so build() must be called first. The title and message setters only record flags, and
 * show() turns those flags into visibility just before displaying. Each button click runs the
 * caller's listener, if one was given, and then dismisses the dialog.
 */
package com.eltaren.hbd.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.hbd.R;
import com.eltaren.hbd.utils.GlideImageLoader;

/**
 * 通用提示弹窗
 */
public class CustomDialog implements View.OnClickListener {

    private Context context;
    private DisplayMetrics displayMetrics;
    private Dialog dialog;

    private LinearLayout buttonLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton, negativeButton, singleButton;
    private ImageView closeView;


    /**
     * Set only by setTitle and setMessage and read in applyTextVisibility(); nothing sets them
     * back to false.
     */
    private boolean hasTitle = false;//标题是否可见
    private boolean hasMessage = false;//信息区域是否可见


    public CustomDialog(Context context) {
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public CustomDialog build() {
        // 获取Dialog布局
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        RelativeLayout lLayout_bg = (RelativeLayout) dialogView.findViewById(R.id.lLayout_bg);

        titleView = (TextView) dialogView.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);

        messageView = (TextView) dialogView.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);

        negativeButton = (Button) dialogView.findViewById(R.id.btn_neg);
        positiveButton = (Button) dialogView.findViewById(R.id.btn_pos);
        singleButton = (Button) dialogView.findViewById(R.id.btn_single);
        singleButton.setVisibility(View.GONE);

        iconView = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        closeView = (ImageView) dialogView.findViewById(R.id.close_iv);
        closeView.setVisibility(View.GONE);

        buttonLayout = (LinearLayout) dialogView.findViewById(R.id.select_btn_layout);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);

        // The card width is 80% of the screen width, e.g. 1080 px gives 864 px; the height wraps
        // its content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (displayMetrics.widthPixels * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Switches between the button pair and the single button; exactly one of the two is visible
     * afterwards.
     */
    public CustomDialog setSingleButtonMode(boolean singleButtonMode) {
        if (singleButtonMode) {
            singleButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.GONE);
        }
        return this;
    }

    public CustomDialog setPositiveVisible(boolean visible) {
        positiveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The dismiss listener is attached only when the icon is made visible; hiding it leaves any
     * earlier listener in place.
     */
    public CustomDialog setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    /**
     * Makes the icon visible after starting the image load into it.
     */
    public CustomDialog setIcon(int resId) {
        GlideImageLoader.loadImage(context, resId, iconView);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Empty or null titles are ignored and leave hasTitle unchanged, so show() may still fall back
     * to the default title.
     */
    public CustomDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            hasTitle = true;
            titleView.setText(title);
        }
        return this;
    }

    /**
     * An empty string is replaced with placeholder text; every call marks the message as visible,
     * including the placeholder case.
     */
    public CustomDialog setMessage(String msg) {
        hasMessage = true;
        if ("".equals(msg)) {
            messageView.setText("内容");
        } else {
            messageView.setText(msg);
        }
        return this;
    }

    /**
     * Same rules as setMessage, and also sets the message text color.
     */
    public CustomDialog setMessageWithColor(String msg, int textColor) {
        hasMessage = true;
        if ("".equals(msg)) {
            messageView.setText("内容");
        } else {
            messageView.setText(msg);
        }
        messageView.setTextColor(textColor);
        return this;
    }


    /**
     * Controls only whether back press closes the dialog; outside touches never do, as set in
     * build().
     */
    public CustomDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * An empty label falls back to a default text. The listener runs before dismissal, so it sees
     * the dialog still open; with a null listener the click only dismisses.
     */
    public CustomDialog setPositiveButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Same empty-label and dismissal rules as setPositiveButton, with its own default label.
     */
    public CustomDialog setNegativeButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(text);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Takes effect on screen only after setSingleButtonMode(true), which hides the button pair.
     */
    public CustomDialog setSingleButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            singleButton.setText("确定");
        } else {
            singleButton.setText(text);
        }
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * With neither title nor message set, a default title is shown so the dialog is never blank.
     * Visibility is only ever turned on here, never hidden again.
     */
    private void applyTextVisibility() {

        if (!hasTitle && !hasMessage) {
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);

        }

        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Visibility is applied on every call, so setters used between shows take effect; showing
     * again while already visible is skipped.
     */
    public void show() {
        applyTextVisibility();
        if (!isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
