package com.alvibex.dpg.remoteObj;

/**
 * Superclass for all requests which involve a remote proxy object.
 *
 */
class LxObjectRequest extends LxProxyRequest {
	
	// handle of the object to which this request refers
	private LxProxy m_handle = null;
	
	/**
	 * 	Return a description of this object.
	 */
	public String toString() { 
		// A request with no handle shows as "handle=[null]".
		return super.toString() + ",handle=[" + getHandle() + "]";
	}  // end of toString
	
	/**
	 * @return our handle
	 */
	LxProxy getHandle() {
		return m_handle;
	}
	
	/**
	 * Setter method for the <i>m_handle</i> field.
	 */
	void setHandle(LxProxy object) {
		// The reader thread sets the manager on this handle after it arrives, because the manager
		// field is transient.
		m_handle = object;
	}
	
}  // end of class
