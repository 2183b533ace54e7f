package com.eltaren.hbd.mine.serve.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

/**
 * Binds the four number fields and sends clicks on the four row layouts to
 * CustomerServiceActivity.click. The row views are kept in fields.
 */
public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    private View consultLayoutView;
    private View refundLayoutView;
    private View qqLayoutView;
    private View phoneLayoutView;

    @UiThread
    public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
        this.target = target;

        View view;
        target.mWxConsultNumTv = Utils.a(source, R.id.consult_num, "field 'mWxConsultNumTv'", TextView.class);
        target.mWxRefundNumTv = Utils.a(source, R.id.refund_num, "field 'mWxRefundNumTv'", TextView.class);
        target.mQqNumTv = Utils.a(source, R.id.qq_num, "field 'mQqNumTv'", TextView.class);
        target.mPhoneNumTv = Utils.a(source, R.id.phone_num, "field 'mPhoneNumTv'", TextView.class);
        // This id must be among those in the @OnClick on click, or the switch there ignores the
        // tap.
        view = Utils.a(source, R.id.consult_layout, "method 'click'");
        consultLayoutView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does
        // not copy or dial twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.a(source, R.id.refund_layout, "method 'click'");
        refundLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.a(source, R.id.qq_layout, "method 'click'");
        qqLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.a(source, R.id.phone_layout, "method 'click'");
        phoneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }
}
