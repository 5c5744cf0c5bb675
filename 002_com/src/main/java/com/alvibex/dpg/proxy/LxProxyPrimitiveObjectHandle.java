package com.alvibex.dpg.proxy;

import java.io.Serializable;

/**
 * Alters the standard object handle to add a local cached
 * reference to the proxied object, so that a network call is not
 * necessary to retrieve it.
 */
class LxProxyPrimitiveObjectHandle extends LxCachedObjectHandle
{
	private Serializable s_value;
	
	LxProxyPrimitiveObjectHandle(LxProxyServer server, Serializable value)
	{
		// The value must not be null, since its class becomes the handle's type.
		super(server, value.getClass());
		s_value = value;
	}
	
	/** Do not perform any network activity. */
	public final Serializable getCachedValue()
	{
		return s_value;		
	}

	/*
	 * Whether the object is a primitive wrapper, a Number or a String.
	 */ 
	public static boolean isPrimitiveWrapper(Object obj)
	{
		// Number already covers Float, Integer, Byte, Double and Long, and any other Number
		// subclass passes as well.
		return (obj instanceof Number) ||
			    (obj instanceof String) ||
				(obj instanceof Boolean) ||
				(obj instanceof Void) ||
				(obj instanceof Character) ||
				(obj instanceof Float) ||
				(obj instanceof Integer) ||
				(obj instanceof Byte) ||
				(obj instanceof Double) ||
				(obj instanceof Long);
	}

}
