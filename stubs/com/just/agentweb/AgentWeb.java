/*
 * Unlike the library, no JsInterfaceHolder or JsAccessEntrace is offered, so pages get no
 * JavaScript objects through it.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AgentWeb 4.0 (com.just.agentweb.AgentWeb): puts a real android.webkit.WebView,
 * with a progress line on top and an error page on main-frame errors, into the given parent.
 * Chrome and client callbacks run through the middleware chain, then the stand-in's own handling,
 * then the caller's WebChromeClient/WebViewClient.
 */
public class AgentWeb {

    /** How strictly JavaScript interfaces are checked; the stand-in adds none, so none to check. */
    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout frame;
    private final ProgressBar indicator;
    private final int errorLayout;
    private final int errorClickId;
    private View errorView;
    private boolean mainFrameError;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        errorLayout = b.errorLayout;
        errorClickId = b.errorClickId;
        webView = b.webView != null ? b.webView : new WebView(activity);
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.indicatorEnabled) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor));
            int heightDp = b.indicatorHeightDp > 0 ? b.indicatorHeightDp : 2;
            int height = (int) (heightDp * activity.getResources().getDisplayMetrics().density + 0.5f);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            indicator.setVisibility(View.GONE);
        } else {
            indicator = null;
        }
        // With no parent the frame is simply left unattached; the library's builder throws
        // NullPointerException when no parent was set.
        if (b.parent != null) {
            b.parent.addView(frame, b.layoutParams != null ? b.layoutParams : new ViewGroup.LayoutParams(-1, -1));
        }
        (b.settings != null ? b.settings : AgentWebSettingsImpl.getInstance()).toSetting(webView);

        WebChromeClient chrome = new DefaultChromeClient(b.chromeClient);
        for (int i = b.chromeMiddlewares.size() - 1; i >= 0; i--) {
            b.chromeMiddlewares.get(i).setDelegate(chrome);
            chrome = b.chromeMiddlewares.get(i);
        }
        webView.setWebChromeClient(chrome);
        WebViewClient client = new DefaultWebClient(this, activity, b.webViewClient, b.openOtherPageWays,
                b.interceptUnknownUrl);
        for (int i = b.clientMiddlewares.size() - 1; i >= 0; i--) {
            b.clientMiddlewares.get(i).setDelegate(client);
            client = b.clientMiddlewares.get(i);
        }
        webView.setWebViewClient(client);
    }

    /** The back key goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                // Only this WebView is paused; the library's lifecycle also calls pauseTimers and
                // resumeTimers, which act on every WebView in the process.
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                if (frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                frame.removeAllViews();
                webView.destroy();
            }
        };
    }

    void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    void onPageStarted() {
        mainFrameError = false;
    }

    void onPageFinished() {
        if (!mainFrameError && errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** Covers the page with the error layout; a tap on it (or on its errorClickId view) reloads. */
    void onMainFrameError() {
        mainFrameError = true;
        // With no error layout nothing covers the page; the library then shows its own built-in
        // error page.
        if (errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            frame.addView(errorView);
            View click = errorClickId != 0 ? errorView.findViewById(errorClickId) : null;
            (click != null ? click : errorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.reload();
                }
            });
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /** The end of the chrome chain: moves the progress line, then calls the caller's client. */
    private class DefaultChromeClient extends WebChromeClient {
        /**
         * Only progress and title reach the caller's client; JavaScript dialogs, file choosers,
         * permission prompts and full-screen video get WebChromeClient's defaults, where the
         * library passes them on and handles some itself.
         */
        private final WebChromeClient client;

        DefaultChromeClient(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
            if (client != null) {
                client.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (client != null) {
                client.onReceivedTitle(view, title);
            }
        }
    }

    /** Collects the settings; createAgentWeb() builds the AgentWeb from them. */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicatorEnabled;
        private int indicatorColor;
        private int indicatorHeightDp;
        private WebChromeClient chromeClient;
        private WebViewClient webViewClient;
        private WebView webView;
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private final List<MiddlewareWebChromeBase> chromeMiddlewares = new ArrayList<>();
        private final List<MiddlewareWebClientBase> clientMiddlewares = new ArrayList<>();
        private IAgentWebSettings settings;
        private int errorLayout;
        private int errorClickId;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress line of the colour and height (dp; 2 when not positive) on top of the page. */
        public AgentBuilder useDefaultIndicator(@ColorInt int color, int heightDp) {
            indicatorEnabled = true;
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            chromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** The WebView to use; null makes a new one. */
        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** Kept for the chain; the stand-in grants pages no permissions, so there is nothing to veto. */
        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            return this;
        }

        /** Kept for the chain; the app hands no layout around the WebView. */
        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            return this;
        }

        /** Kept for the chain; the stand-in's UI is its progress line and error page. */
        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            return this;
        }

        /** Links that neither the WebView nor another app can open are dropped. */
        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null) {
                chromeMiddlewares.add(middleware);
            }
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null) {
                clientMiddlewares.add(middleware);
            }
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /** The layout shown on a main-frame error, and the id in it that reloads (0: all of it). */
        public AgentBuilder setMainFrameErrorView(@LayoutRes int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        /** Kept for the chain; the stand-in adds no JavaScript interfaces to check. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
