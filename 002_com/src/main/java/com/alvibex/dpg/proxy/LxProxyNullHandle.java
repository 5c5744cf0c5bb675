package com.alvibex.dpg.proxy;

import java.io.Serializable;

/**
 * Handle for a null result, typed as Void, with no network round trip.
 */
class LxProxyNullHandle extends LxCachedObjectHandle
{

	LxProxyNullHandle(LxProxyServer server)
	{
		super(server, Void.class);
	}

	/** Do not perform any network activity.  The value is null. */
	public final Serializable getCachedValue()
	{
		return null;
	}
}
