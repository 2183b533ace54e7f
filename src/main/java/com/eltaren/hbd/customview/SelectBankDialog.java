/*
 * A bottom-anchored, full-width dialog that lets the user pick one string from a list with a
 * DatePickerView. The constructor builds the dialog and binds its views, then switches looping
 * off; setLoop needs the picker that bindViews looks up, so that order matters. showAt loads the
 * items, preselects an index and shows the dialog. The done button reports the centred text and
 * its index to the ResultHandler, then dismisses.
 */
package com.eltaren.hbd.customview;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltaren.hbd.R;

import java.util.ArrayList;

public class SelectBankDialog {
    private Context context;
    private Dialog dialog;
    private DatePickerView datePicker;
    private ResultHandler resultHandler;
    private ArrayList<String> items;
    private boolean initialized = false;

    public SelectBankDialog(Context context, ResultHandler resultHandler, ArrayList<String> items) {
        initialized = true;
        this.context = context;
        this.resultHandler = resultHandler;
        this.items = items;
        createDialog();
        bindViews();
        setLoop(false);
    }

    private void createDialog() {
        // The window is set up only once; a dialog that already exists is left as it is.
        if (this.dialog == null) {
            this.dialog = new Dialog(this.context, R.style.time_dialog);
            this.dialog.setCancelable(true);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.select_data_layout);
            Window window = this.dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
                assert manager != null;
                manager.getDefaultDisplay().getMetrics(metrics);
                WindowManager.LayoutParams params = window.getAttributes();
                // The window is stretched to the full screen width, and its height comes from the
                // layout.
                params.width = metrics.widthPixels;
                window.setAttributes(params);
            }
        }
    }

    private void bindViews() {
        datePicker = dialog.findViewById(R.id.data_pick);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView done = dialog.findViewById(R.id.tv_title);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With looping off, the list is never rotated, so this index matches the caller's
                // items list.
                resultHandler.onResult(datePicker.getText(), datePicker.getSelected());
                dialog.dismiss();
            }
        });
    }
    private void loadItems() {
        datePicker.setData(items);
        // Overrides the quarter-way start position that setData picks, so every load starts on the
        // first item.
        datePicker.setSelected(0);
        updateScrollState();
    }

    private void updateScrollState() {
        // A list with zero or one item disables touch, so there is nothing to drag.
        boolean isNeedScroll = items.size() > 1;
        datePicker.setCanScroll(isNeedScroll);
    }

    public void showAt(int position) {
        loadItems();
        // An out-of-range position is ignored and the picker stays on the first item.
        if (position >= 0 && position < items.size()) {
            datePicker.setSelected(position);
        }
        dialog.show();
    }

    public void setLoop(boolean isLoop) {
        datePicker.setIsLoop(isLoop);
    }
    public interface ResultHandler {
        void onResult(String item, int position);
    }
}
