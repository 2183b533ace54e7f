package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb 4.0's IAgentWebSettings (com.just.agentweb): applies WebSettings to the
 * WebView that AgentWeb builds.
 */
public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);
}
