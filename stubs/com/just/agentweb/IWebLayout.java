package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb 4.0's IWebLayout (com.just.agentweb): a caller's layout around the
 * WebView, put into the parent in its place.
 */
public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
