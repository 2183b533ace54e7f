/*
 * Screen with a single complete button, which only calls finish. finish itself posts the reload
 * message, so it goes out on every path that closes the screen through finish. The base-view
 * callbacks send loading to the shared dialog and text to toasts.
 */
package com.eltaren.hbd.home.increase.ui;

import android.content.Intent;
import android.view.View;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.rxbus.RxBus;

/**
 * Shown once a limit increase has been applied for. Closing it asks Home to reload (1014), so
 * the new increase status is shown there.
 */
public class IncreaseApplySuccessActivity extends BaseActivity<BasePresenter<IBaseView>> implements IBaseView {

    @Override
    protected void handleIntent(Intent intent) {
        // Every screen sets its presenter in handleIntent. This one makes no requests, so an empty
        // anonymous subclass is enough.
        presenter = new BasePresenter<IBaseView>(this, this) {
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_increase_apply_success;
    }

    @Override
    protected void initView() {
        findViewById(R.id.complete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Posting here rather than in the button listener covers every caller of finish. The
        // message goes out before super.finish runs.
        RxBus.getInstance().post(new RxBusMessage(1014));
        super.finish();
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
