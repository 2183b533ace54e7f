package com.just.agentweb;

/**
 * Stand-in for AgentWeb 4.0's PermissionInterceptor (com.just.agentweb): a caller's veto on the
 * permissions a page asks for. The stand-in grants pages no permissions, so it never asks.
 */
public interface PermissionInterceptor {
}
