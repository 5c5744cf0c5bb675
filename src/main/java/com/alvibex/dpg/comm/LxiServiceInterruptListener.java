package com.alvibex.dpg.comm;

/**
 * Package-private, so only classes in this package can implement it. LxCommService ignores data of
 * any other type.
 */
interface LxiServiceInterruptListener
{
	// Takes LxFeatureAlert, LxRequest, or LxRequestResponse
	public void serviceInterruptCb(Object data);
}
