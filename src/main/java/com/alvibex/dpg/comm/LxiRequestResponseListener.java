/*
 * Callback that LxCommService calls for each response a protocol service reports.
 */
package com.alvibex.dpg.comm;

import java.util.EventListener;

public interface LxiRequestResponseListener
extends
	EventListener
{
	public void requestResponseCb(LxRequestResponse response);
}
