package com.eltaren.hbd.mine.attestation.ui;

import android.content.Intent;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.mine.attestation.presenter.ZhimaPresenter;
import com.eltaren.hbd.mine.attestation.view.IZhimaView;

/**
 * 芝麻分认证页面
 */
public class ZhimaActivity extends BaseActivity<ZhimaPresenter> implements IZhimaView {

    @Override
    protected void handleIntent(Intent intent) {
        // The presenter does all the work; initView is empty because the layout holds the content.
        // showLoading and hideLoading toggle the loading dialog, and both message methods show
        // a toast.
        presenter = new ZhimaPresenter(this,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhima_layout;
    }

    @Override
    protected void initView() {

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
