/*
 * Looks up the activity's four contact text views and four tappable rows by id. Each row gets a
 * click listener that forwards to CustomerServiceActivity.click. The row views are kept so unbind
 * can remove those listeners after nulling the text view fields.
 */
package com.eltaren.hbd.mine.serve.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaren.hbd.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    /**
     * These are held only so unbind can detach each row's listener.
     */
    private View consultLayoutView;
    private View refundLayoutView;
    private View qqLayoutView;
    private View phoneLayoutView;

    @UiThread
    public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
        this.target = target;

        // This local is reused for each row lookup before being stored in its own field.
        View view;
        target.mWxConsultNumTv = Utils.findRequiredViewAsType(source, R.id.consult_num, "field 'mWxConsultNumTv'", TextView.class);
        target.mWxRefundNumTv = Utils.findRequiredViewAsType(source, R.id.refund_num, "field 'mWxRefundNumTv'", TextView.class);
        target.mQqNumTv = Utils.findRequiredViewAsType(source, R.id.qq_num, "field 'mQqNumTv'", TextView.class);
        target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNumTv'", TextView.class);
        // Throws if the row is missing. The message names the method 'click' the row is bound to.
        view = Utils.findRequiredView(source, R.id.consult_layout, "method 'click'");
        consultLayoutView = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still pending, so a quick double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Same wiring for the refund row.
        view = Utils.findRequiredView(source, R.id.refund_layout, "method 'click'");
        refundLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Same wiring for the QQ row.
        view = Utils.findRequiredView(source, R.id.qq_layout, "method 'click'");
        qqLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Same wiring for the phone row, whose click may start a permission request.
        view = Utils.findRequiredView(source, R.id.phone_layout, "method 'click'");
        phoneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Clears the fields and the row listeners; a second call throws.
     */
    @Override
    public void unbind() {
        CustomerServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so the check above catches any repeat call.
        this.target = null;

        target.mWxConsultNumTv = null;
        target.mWxRefundNumTv = null;
        target.mQqNumTv = null;
        target.mPhoneNumTv = null;

        // Removing each listener drops the reference it holds to the activity. The row field is
        // then nulled too.
        consultLayoutView.setOnClickListener(null);
        consultLayoutView = null;
        refundLayoutView.setOnClickListener(null);
        refundLayoutView = null;
        qqLayoutView.setOnClickListener(null);
        qqLayoutView = null;
        phoneLayoutView.setOnClickListener(null);
        phoneLayoutView = null;
    }
}
