/*
 * Base for screens that show a web page through AgentWeb. Both setContentView overrides build the
 * AgentWeb right after the layout is set. That happens inside BaseActivity.onCreate, before
 * ButterKnife binding, handleIntent and initView, so the hooks called during the build cannot use
 * bound fields or intent data. Most builder inputs come from overridable hooks whose defaults
 * return null or -1. The lifecycle, back key and page title are forwarded between the activity and
 * AgentWeb.
 */
package com.eltaren.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.eltaren.hbd.R;
import com.eltaren.hbd.main.presenter.WebPresenter;

/**
 * The presenter type is fixed to WebPresenter.
 */
public abstract class BaseWebActivity extends BaseActivity<WebPresenter> {
    protected AgentWeb mAgentWeb;
    /**
     * Filled lazily by getErrorLayoutEntity.
     */
    private ErrorLayoutEntity mErrorLayoutEntity;
    private MiddlewareWebChromeBase mMiddleWareWebChrome;
    private MiddlewareWebClientBase mMiddleWareWebClient;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing; the web setup happens in setContentView.
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // When BaseActivity finishes early in onCreate, setContentView is never called, so
        // mAgentWeb stays null; the lifecycle methods below check for that.
        initAgentWeb();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initAgentWeb();
    }

    protected void initAgentWeb() {
        // The local name hides the field, but getErrorLayoutEntity stores and returns the same
        // object.
        ErrorLayoutEntity mErrorLayoutEntity = getErrorLayoutEntity();
        // Each builder input is taken from a hook below. The chain ends by loading getUrl(), so
        // the URL must be known before the subclass's handleIntent runs.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件。
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())//使用默认进度条
                .setWebChromeClient(getWebChromeClient())//设置WebChromeClient
                .setWebViewClient(getWebViewClient())//设置WebViewClient
                .setWebView(getWebView())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebLayout(getWebLayout())
                .setAgentWebUIController(getUIController()) //设置自定义UI
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .setOpenOtherPageWays(getOpenOtherPageWays()) //设置打开第三方app 方式
                .useMiddlewareWebChrome(getChromeMiddleware()) //设置WebChromeClient 中间件
                .useMiddlewareWebClient(getClientMiddleware())//设置WebViewClient 中间件
                .setAgentWebWebSettings(getWebSettings())//设置 WebSettings。
                .setMainFrameErrorView(mErrorLayoutEntity.errorPageLayoutRes, mErrorLayoutEntity.errorViewId) //设置主页面请求错误页面
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(getUrl());


    }

    @NonNull
    protected ErrorLayoutEntity getErrorLayoutEntity() {
        // Created once and then reused.
        if (mErrorLayoutEntity == null)
            mErrorLayoutEntity = new ErrorLayoutEntity();
        return mErrorLayoutEntity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first; when it reports the key handled, the activity's default
        // handling is skipped.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The web view resumes before super.onResume.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing beyond the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before BaseActivity releases the status bar and presenter.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Called during setContentView, before ButterKnife binding, so the parent must be found
     * without bound fields.
     */
    @NonNull
    protected abstract ViewGroup getAgentWebParent();


    /**
     * Empty hook that the chrome middleware calls with each page title it receives.
     */
    protected void onTitleReceived(WebView view, String title) {

    }


    /**
     * Subclasses return the page to load; the default passes null to go().
     */
    @Nullable
    protected String getUrl() {
        return null;
    }

    @Nullable
    public IAgentWebSettings getWebSettings() {
        return AgentWebSettingsImpl.getInstance();
    }


    @Nullable
    protected WebChromeClient getWebChromeClient() {
        return null;
    }


    /**
     * The color and height defaults of -1 are passed unchanged to useDefaultIndicator.
     */
    @ColorInt
    protected int getIndicatorColor() {
        return -1;
    }

    protected int getIndicatorHeight() {
        return -1;
    }

    /**
     * Each null default here and below is handed to the builder as is.
     */
    @Nullable
    protected WebViewClient getWebViewClient() {
        return null;
    }

    @Nullable
    protected WebView getWebView() {

        return null;
    }

    @Nullable
    protected IWebLayout getWebLayout() {
        return null;
    }

    @Nullable
    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    @Nullable
    public AgentWebUIControllerImplBase getUIController() {
        return null;
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenOtherPageWays() {
        return null;
    }


    /**
     * Error page layout and view id for setMainFrameErrorView; errorViewId starts at 0. The outer
     * class reads these private fields directly.
     */
    protected static class ErrorLayoutEntity {
        private int errorPageLayoutRes = R.layout.agentweb_error_page;
        private int errorViewId;
    }

    @NonNull
    protected MiddlewareWebChromeBase getChromeMiddleware() {
        // A new middleware on each call, kept in the field. It runs the superclass handler first,
        // then onTitleReceived.
        mMiddleWareWebChrome = new MiddlewareWebChromeBase() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onTitleReceived(view, title);
            }
        };
        return mMiddleWareWebChrome;
    }

    @NonNull
    protected MiddlewareWebClientBase getClientMiddleware() {
        // Empty middleware that adds no behaviour of its own.
        mMiddleWareWebClient = new MiddlewareWebClientBase() {

        };

        return mMiddleWareWebClient;
    }


}
