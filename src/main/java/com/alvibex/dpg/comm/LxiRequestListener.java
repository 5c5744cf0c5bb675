/*
 * Callback that LxCommService calls for each request a protocol service reports.
 */
package com.alvibex.dpg.comm;

import java.util.EventListener;

public interface LxiRequestListener extends EventListener
{
	public void requestCb(LxRequest request);
}
