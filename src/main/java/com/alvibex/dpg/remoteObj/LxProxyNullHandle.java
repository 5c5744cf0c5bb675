package com.alvibex.dpg.remoteObj;

import java.io.Serializable;

/**
 *  A handle indicating <i>null</i>.
 *
 */
class LxProxyNullHandle extends LxCachedObjectHandle {
	
	/**
	 * Basic constructor
	 */
	LxProxyNullHandle(final LxProxyServer server) {
		// A null value has no class, so Void.class is recorded as the value class.
		super(server, Void.class);
	}
	
	/**
	 * Return the null-valued Java object.
	 */
	public final Serializable getCachedValue() {
		// Always null, without a server round trip.
		return null;
	}
	
}  // end of class
