package com.alvibex.dpg.proxy;

/**
 * Cette classe permet de terminer le LxProxyServer
 */
class LxTerminateProxyServerRequest extends LxProxyRequest
{
}
