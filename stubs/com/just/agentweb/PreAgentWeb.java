package com.just.agentweb;

/**
 * Stand-in for AgentWeb 4.0's PreAgentWeb (com.just.agentweb): a built AgentWeb waiting for its
 * first URL.
 */
public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    /** Loads the URL (nothing when it is null or empty). */
    public AgentWeb go(String url) {
        agentWeb.loadUrl(url);
        return agentWeb;
    }
}
