package com.alvibex.dpg.remoteObj;

/**
 * This is a dummy Request that does absolutely nothing.  It is a
 * useful instance where the LxProxyManager needs to pass a valid request to
 * something but the request actually performs no meaningful action.
 *
 */
class LxNullRequest extends LxProxyRequest
{
}
