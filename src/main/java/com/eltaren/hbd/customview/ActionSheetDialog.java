/*
 * Builds a bottom-anchored sheet of tappable text rows inside a Dialog. Callers construct it, call
 * build() to inflate the layout and create the Dialog, queue rows with addItem(), then call
 * refresh() to turn the queued rows into TextViews, and finally show(). Rows are stored as
 * SheetItem records until refresh() renders them. Each row click reports its 1-based position to
 * that row's listener and then dismisses the dialog; the cancel view only dismisses.
 */
package com.eltaren.hbd.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltaren.hbd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上滑样式的弹窗
 */
public class ActionSheetDialog {

    private Context context;

    private Dialog dialog;
    private TextView titleView;
    private ScrollView scrollView;
    private LinearLayout itemContainer;

    private DisplayMetrics displayMetrics;

    private boolean hasTitle = false;

    private List<SheetItem> sheetItems;

    public ActionSheetDialog(Context context) {
        this.context = context;

        // Display metrics are cached once: build() uses the width to stretch the sheet, and
        // addSheetItemViews() uses the height to cap the scroll area.
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Must run before refresh(), show() or isShowing(), since those use the views and the Dialog
     * created here.
     */
    public ActionSheetDialog build() {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);

        // A minimum width equal to the screen width makes the sheet span edge to edge.
        dialogView.setMinimumWidth(displayMetrics.widthPixels);

        scrollView = (ScrollView) dialogView.findViewById(R.id.sLayout_content);
        itemContainer = (LinearLayout) dialogView.findViewById(R.id.lLayout_content);
        titleView = (TextView) dialogView.findViewById(R.id.txt_title);

        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.txt_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Bottom-left gravity with zero x/y offsets pins the window to the bottom edge of the
            // screen.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }


    /**
     * Only records the row; nothing appears until refresh() is called. A null color falls back to
     * orange when the row is rendered.
     */
    public ActionSheetDialog addItem(String strItem, SheetItemColor color,
                                     OnSheetItemClickListener listener) {
        if (sheetItems == null) {
            sheetItems = new ArrayList<>();
        }
        sheetItems.add(new SheetItem(strItem, color, listener));

        return this;
    }

    private void addSheetItemViews() {
        // Returns without touching any view when no items were added.
        if (sheetItems == null || sheetItems.size() <= 0) {
            return;
        }

        int size = sheetItems.size();

        // With seven or more rows the scroll area is capped at half the screen height, e.g. a 1920
        // px screen gives 960 px, and the remaining rows scroll.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = displayMetrics.heightPixels / 2;
            scrollView.setLayoutParams(params);
        }

        // index runs from 1 to size, so the background logic and the listener both see 1-based
        // positions; the list itself is read at index - 1.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem sheetItem = sheetItems.get(index - 1);
            String strItem = sheetItem.text;
            SheetItemColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;

            TextView textView = new TextView(this.context);
            textView.setText(strItem);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);

            // Background shape follows position: a lone row without a title uses the single shape,
            // and three rows without a title get top, middle, bottom. With hasTitle true, every
            // row but the last uses the middle shape and the last uses the bottom one.
            if (size == 1) {
                if (hasTitle) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                if (hasTitle) {
                    if (index >= 1 && index < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    if (index == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (index < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }

            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.Orange.getHexColor()));
            } else {
                textView.setTextColor(Color.parseColor(color.getHexColor()));
            }

            // Row height is 45 dp converted to pixels and rounded: at density 2.0 that is (int)(90
            // + 0.5) = 90 px, at 1.5 it is (int)(67.5 + 0.5) = 68 px.
            float scale = this.context.getResources().getDisplayMetrics().density;
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

            // index and listener are final copies, so each handler keeps its own row's values;
            // tapping the first row calls onItemClick(1) and then dismisses.
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onItemClick(index);
                    dialog.dismiss();
                }
            });

            itemContainer.addView(textView);
        }

    }

    /**
     * Appends one view per queued item to the container, so it belongs after build() and after all
     * addItem() calls.
     */
    public void refresh() {
        addSheetItemViews();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Hex strings are passed to Color.parseColor when rows are rendered.
     */
    public enum SheetItemColor {
        Gray("#333333"),
        Red("#fe3824"),
        Orange("#FF7019"),
        Main("#2785F8");

        private String hexColor;

        SheetItemColor(String hexColor) {
            this.hexColor = hexColor;
        }

        public String getHexColor() {
            return hexColor;
        }
    }


    /**
     * which receives the 1-based position of the tapped row.
     */
    public interface OnSheetItemClickListener {
        void onItemClick(int which);
    }

    public class SheetItem {
        String text;
        ActionSheetDialog.SheetItemColor color;
        ActionSheetDialog.OnSheetItemClickListener listener;

        public SheetItem(String text, ActionSheetDialog.SheetItemColor color, ActionSheetDialog.OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }


}
