package com.alvibex.dpg.remoteObj;

import java.io.Serializable;

/**
 * A handle pointing to an object which is sufficiently simple
 * and which can, therefore, be entirely represented within
 * the local virtual machine.
 *
 */
class LxProxyPrimitiveObjectHandle extends LxCachedObjectHandle {
	
	// (value of object that this Handle represents)
	private Serializable s_value;

	/**
	 * Basic constructor
	 */
	LxProxyPrimitiveObjectHandle(final LxProxyServer server, final Serializable value) {
		// value must not be null, since its runtime class becomes the value class. Null values use
		// LxProxyNullHandle.
		super(server, value.getClass());
		s_value = value;
	}
	
	/**
	 * Return the primitive value represented by this handle.
	 */
	public final Serializable getCachedValue() {
		// Returns the same object passed to the constructor.
		return s_value;
	}
	
	
	/**
	 * @return whether the object is a String, a Void or one of Java's primitive wrappers
	 */
	public static boolean isPrimitiveWrapper(final Object obj) {
		// Any Number subclass counts, including Short, BigInteger and BigDecimal.
		if (obj instanceof Number) return true;
		if (obj instanceof String) return true;
		if (obj instanceof Boolean) return true;
		if (obj instanceof java.lang.Void) return true;
		if (obj instanceof Character) return true;
		if (obj instanceof Float) return true;
		if (obj instanceof Integer) return true;
		if (obj instanceof Byte) return true;
		if (obj instanceof Double) return true;
		if (obj instanceof Long) return true;
		return false;
	}
	
}  // end of class
