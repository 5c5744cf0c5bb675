package com.alvibex.dpg.remoteObj;

/**
 * Cette classe permet de terminer le LxProxyServer
 */
class LxTerminateProxyServerRequest extends LxProxyRequest
{
}
