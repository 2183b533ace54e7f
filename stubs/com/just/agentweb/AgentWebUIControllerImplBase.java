package com.just.agentweb;

/**
 * Stand-in for AgentWeb 4.0's AgentWebUIControllerImplBase (com.just.agentweb): a caller's own UI
 * for AgentWeb's prompts. The stand-in's UI is its progress line and error page, built by
 * AgentWeb, so this adds nothing.
 */
public class AgentWebUIControllerImplBase {
}
