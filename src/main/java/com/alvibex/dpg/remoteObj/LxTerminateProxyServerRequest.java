package com.alvibex.dpg.remoteObj;

/**
 * Asks the LxProxyServer to terminate.
 */
class LxTerminateProxyServerRequest extends LxProxyRequest
{
}
