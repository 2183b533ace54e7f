/*
 * initView reads the arguments, shows them in three text views and keeps them in fields. The
 * submit button sends those same values through OperatorPresenter. The presenter's result reaches
 * the app through RxBus, so the fragment has no success callback of its own.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseFragment;
import com.eltaren.hbd.mine.attestation.presenter.OperatorPresenter;
import com.eltaren.hbd.mine.attestation.view.IOperatorView;
import com.eltaren.hbd.utils.TimeCount;

/**
 * 运营商认证: shows the name, ID number and phone handed over by UserAuthMainActivity and completes
 * the operator authorisation for them.
 */
public class OperatorFragment extends BaseFragment<OperatorPresenter> implements IOperatorView {

    private String name;
    private String identity;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operator;
    }

    @Override
    protected void initData() {
        presenter = new OperatorPresenter(activity, this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without arguments all three values stay null, the text views show nothing, and the same
        // nulls are submitted.
        if (getArguments() != null) {
            name = getArguments().getString("NAME_KEY");
            identity = getArguments().getString("ID_KEY");
            phone = getArguments().getString("PHONE_KEY");
        }
        ((TextView) view.findViewById(R.id.operator_name_tv)).setText(name);
        ((TextView) view.findViewById(R.id.operator_id_tv)).setText(identity);
        ((TextView) view.findViewById(R.id.operator_phone_tv)).setText(phone);
        view.findViewById(R.id.operator_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit runs only when TimeCount.isClickAllowed returns true; otherwise the tap
                // is dropped.
                if (TimeCount.isClickAllowed()) {
                    // The values sent are the ones read from the arguments, not from the text
                    // views, so nothing edited on screen could change them.
                    presenter.operatorAuth(name, identity, phone);
                }
            }
        });
    }

    @Override
    public void showLoadingText(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
