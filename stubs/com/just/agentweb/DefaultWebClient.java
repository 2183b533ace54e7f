package com.just.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for AgentWeb 4.0's DefaultWebClient (com.just.agentweb): the end of the client chain.
 * Web links load in the WebView; other schemes (tel:, weixin:, alipays: ...) go to the app that
 * handles them; main-frame errors show AgentWeb's error page. Then the caller's WebViewClient runs.
 */
public class DefaultWebClient extends MiddlewareWebClientBase {

    /** Whether links for other apps are opened. Null opens them directly. */
    public enum OpenOtherPageWays {
        DERECT, DISALLOW
    }

    private final AgentWeb agentWeb;
    private final Activity activity;
    private final OpenOtherPageWays ways;
    private final boolean interceptUnknownUrl;

    DefaultWebClient(AgentWeb agentWeb, Activity activity, WebViewClient client, OpenOtherPageWays ways,
                     boolean interceptUnknownUrl) {
        this.agentWeb = agentWeb;
        this.activity = activity;
        this.ways = ways;
        this.interceptUnknownUrl = interceptUnknownUrl;
        setDelegate(client);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.matches("(?i)https?|file|about|data|javascript")) {
            return false;
        }
        if (ways != OpenOtherPageWays.DISALLOW) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    activity.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return interceptUnknownUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        agentWeb.onPageStarted();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        agentWeb.onPageFinished();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        agentWeb.onMainFrameError();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
