/*
 * Shows the app's version name on the about screen, prefixed with "v". The presenter created in
 * handleIntent adds no requests. The IBaseView methods only show toasts or the loading dialog.
 */
package com.eltaren.hbd.mine.serve.ui;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.mine.serve.presenter.AboutUsPresenter;
import com.eltaren.hbd.utils.APKVersionCodeUtils;

public class AboutUsActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.version_tv)
    TextView mVersionTv;

    @Override
    protected void handleIntent(Intent intent) {
        // The presenter only stores this activity and view through BasePresenter.
        presenter = new AboutUsPresenter(this, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        // The format "%s%s" joins "v" and the version name with nothing in between.
        mVersionTv.setText(String.format("%s%s", "v", APKVersionCodeUtils.getVersionName(this)));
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
        // Unlike the order list, an error here only shows a toast.
        showToast(msg);
    }
}
