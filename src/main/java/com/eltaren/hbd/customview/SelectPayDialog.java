package com.eltaren.hbd.customview;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltaren.hbd.R;
import com.eltaren.hbd.model.OrderLimit;

import java.util.List;

/**
 * Bottom sheet listing the user's bank cards (SelectBankAdapter rows); a tap selects that card,
 * tells the listener and closes the sheet.
 */
public class SelectPayDialog {

    public interface SelectListener {
        /**
         * @param payType          the row's label: bank name and, when known, "(card number)"
         * @param index            the row's position
         * @param amount           not used by this list (empty)
         * @param selectedBankCard the chosen OrderLimit.OrderCardBank
         */
        void onSelected(String payType, String index, String amount, Object selectedBankCard);
    }

    private Context context;
    private List<OrderLimit.OrderCardBank> cards;
    private SelectListener listener;
    private Dialog dialog;
    private TextView titleView;
    private SelectBankAdapter adapter;

    public SelectPayDialog(Context context, List<OrderLimit.OrderCardBank> cards, SelectListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    /**
     * Call before setTitle and show: builds the views and the dialog.
     */
    public SelectPayDialog build() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int padding = (int) (16 * metrics.density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.mainTextColor));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectBankAdapter(context, cards);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                select(position);
            }
        });
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context, R.style.time_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pinned to the bottom at the full screen width, as SelectBankDialog.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = metrics.widthPixels;
            window.setAttributes(params);
        }
        return this;
    }

    public SelectPayDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Marks the card at position as the only selected one, hands it on and closes.
     */
    private void select(int position) {
        OrderLimit.OrderCardBank card = cards.get(position);
        for (OrderLimit.OrderCardBank each : cards) {
            each.setSelect(each == card);
        }
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSelected(SelectBankAdapter.getCardLabel(card), String.valueOf(position), "", card);
        }
        dialog.dismiss();
    }
}
