package com.just.agentweb;

/**
 * Stand-in for AgentWeb 4.0's WebLifeCycle (com.just.agentweb): the activity's lifecycle handed
 * on to the WebView.
 */
public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
