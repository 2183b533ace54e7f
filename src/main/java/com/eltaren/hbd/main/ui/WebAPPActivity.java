/*
 * Shows web content inside web_main, loading the string passed in the intent extra under
 * IntentUtil.intentKey, and copies each page title into the top bar. The base class drives the
 * flow through the hooks overridden here, and handleIntent creates a WebPresenter that reports
 * back to this screen.
 */
package com.eltaren.hbd.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseWebActivity;
import com.eltaren.hbd.customview.TopBarView;
import com.eltaren.hbd.main.presenter.WebPresenter;
import com.eltaren.hbd.main.view.IWebView;
import com.eltaren.hbd.utils.AndroidBug54971Workaround;
import com.eltaren.hbd.utils.IntentUtil;

public class WebAPPActivity extends BaseWebActivity implements IWebView {

    TopBarView topBar;

    @Override
    protected void handleIntent(Intent intent) {
        // Assigns the inherited presenter field; this activity serves as both the Activity and the
        // IWebView.
        presenter = new WebPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_app;
    }

    @Override
    protected void initView() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        AndroidBug54971Workaround.assistActivity(findViewById(R.id.web_main), this);
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent() {
        return (ViewGroup) this.findViewById(R.id.web_main);
    }

    /**
     * topBar is set in initView, so this relies on initView running before the first title
     * arrives.
     */
    @Override
    protected void onTitleReceived(WebView view, String title) {
        super.onTitleReceived(view, title);
        topBar.setTitleContent(title);
    }

    @Override
    protected int getIndicatorColor() {
        return Color.parseColor("#2785F8");
    }

    @Override
    protected int getIndicatorHeight() {
        return 3;
    }

    @Nullable
    @Override
    public String getUrl() {
        // Returns null when the intent has no such extra, which the @Nullable annotation allows.
        return getIntent().getStringExtra(IntentUtil.intentKey);
    }

    @Override
    public void showLoadingText(String loadMsg) {

    }

    /**
     * With these empty bodies, presenter calls to showLoading, hideLoading and showMessage have
     * no visible effect on this screen.
     */
    @Override
    public void showLoading() {
        return;
    }

    @Override
    public void hideLoading() {
        return;
    }

    @Override
    public void showMessage(String msg) {
        return;
    }

    @Override
    public void onLoginChecked() {

    }

    @Override
    public void onSignComplete() {

    }
}
