package com.just.agentweb;

/**
 * Stand-in for AgentWeb 4.0's IWebLayout (com.just.agentweb): a caller's layout around the
 * WebView. The app hands none, so the stand-in always puts the bare WebView in the parent.
 */
public interface IWebLayout {
}
