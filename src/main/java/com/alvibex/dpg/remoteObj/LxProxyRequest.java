package com.alvibex.dpg.remoteObj;

import java.io.Serializable;

/**
 * Superclass for all types of requests to a remote proxy server.
 *
 */
class LxProxyRequest implements java.io.Serializable, java.lang.Cloneable {
	
	/**
	 * Unique per request within this VM. It is the key that matches responses, acks and waiting
	 * threads.
	 */
	private  final Serializable s_id;
	
		// error that occurred while the request was being processed
	private Throwable m_error = null;

	

	/**
	 * Return a description of this object.
	 */
	public String toString() { 
		// Object.toString gives "className@hash", e.g. "...LxNullRequest@<hash>,ID=7".
		return super.toString() + ",ID=" + getID();
	}
	
	/**
	 * Set the error associated with the completion (or lack thereof)
	 * of this request.
	 */
	void setException(Throwable error) {
		m_error = error;
	}
	
	/**
	 * @return our error
	 */
	Throwable getException() {
		return m_error;	
	}
	
	/**
	 * @return a copy of this object of the same type.
	 */
	LxProxyRequest duplicate() {
		try {
			// The clone is shallow, so it keeps the same ID and matches the same response as the
			// original.
			return (LxProxyRequest) clone();
		} catch (CloneNotSupportedException exception) {
			// This class implements Cloneable, so Object.clone does not throw here.
			return null;
		}
	}
	
	/**
	 * Return the ID of this request.
	 */
	Serializable getID() {
		return s_id;
	}
	
	
	////////  CONSTRUCTORS /////////////////////////////////////////////
	/**
	 * Deny public use
	 */
	LxProxyRequest() {
			// store an identity so the response can be matched to this request
	  synchronized (LxProxyRequest.class) { s_id =	new Integer(s_idCount++); }
	}
	
	
	/**
	 * Shared by all request types, so IDs are distinct across types: 0, 1, 2, and so on.
	 */
	private static int s_idCount = 0; // assign a different ID to each of these...
	
}  // end of class
