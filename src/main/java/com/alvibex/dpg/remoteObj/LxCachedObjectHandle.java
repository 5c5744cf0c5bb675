package com.alvibex.dpg.remoteObj;

import java.io.Serializable;

/**
 * Superclass for those Proxy types whose handle points to a cached object (a "true" value)
 * rather than an object on a remote server.
 *
 */
abstract class LxCachedObjectHandle extends LxProxy {
	
	/**
	 * Basic constructor.
	 */
	LxCachedObjectHandle(final LxProxyServer pxy_server, final Class pxy_class) {
		// The base constructor reads the server's ID and registers this handle in the usage table,
		// so pxy_server must not be null.
		super(pxy_server, pxy_class);
	}
	
	/**
	 * Obtain the value of the represented object.
	 * @return the value.
	 */
	public final Serializable getValue() {
		// Never contacts the server; the value comes from the subclass's local copy, so the remote
		// exceptions that LxProxy.getValue() can throw are not declared here.
		return getCachedValue();
	}
	
	/**
	 * Returns the locally cached value of the represented object.
	 * @return the actual value.
	 */
	public abstract Serializable getCachedValue();
	
	/*
	 * The following is necessary -- DO NOT REMOVE!!!
	 * It overrides LxProxy's finalize() method to prevent remote methods
	 * from being executed on the *temporary* proxies (LxProxys
	 * associated with cached objects instead of objects on the remote server).
	 */
	protected void finalize() {
		// do nothing!
	}
	
}  // end of class
