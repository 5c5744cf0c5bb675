package com.alvibex.dpg.remoteObj;

import java.io.Serializable;

/**
 * Abstract superclass for all requests which invoke something on a remote proxy server.
 *
 */
abstract class LxInvocationRequest extends LxObjectRequest {

	// the parameters to the method  
	private Serializable[] m_parameters = null;
	
	// returned by getParameters() when no parameters were supplied
	private static final Serializable[] EMPTY_PARAMETER_LIST =
				new Serializable[0];
		
	// name (short or long) of the object's class
	private String m_objectClassName;


	/**
	 * 	Basic constructor taking the class and the parameters.
	 */
	LxInvocationRequest(final Class objectClass, 
										final Serializable[] parameters) {
		// parameters may be null; getParameters() then returns the shared empty array instead.
		m_parameters = parameters;
		// Only the class name is kept. The request serializes without a Class object, and
		// getObjectClass() resolves the name again on whichever side calls it.
		m_objectClassName = objectClass.getName();
	}
	
	/**
	 * 	Basic constructor taking the class only.
	 */
	LxInvocationRequest(final Class objectClass) {
		m_objectClassName = objectClass.getName();
	}

	/**
	 * Basic constructor obtaining the parameters to the method.
	 */
	LxInvocationRequest(final String className, 
				final Serializable[] parameters) {
		m_parameters = parameters;
		m_objectClassName = className;
	}
	
	/**
	 * Basic constructor
	 */
	LxInvocationRequest(final String className) {
		m_objectClassName = className;
	}
	
	/**
	 * 	Return a description of this object.
	 */
	public String toString() { 
		// Example: class name java.lang.String with parameters 1 and "a" gives
		// "...,method=java.lang.String(1,a)".
		String description = super.toString() + ",method=" + getObjectClassName() + "(";
		final Serializable[] parameters = getParameters();
		for (int i = 0; i < parameters.length; i++) {
			description += ("" + parameters[i]);
			// Commas go only between parameters, never after the last one.
			if (i != (parameters.length - 1))
				description += ",";
		}
		return description + ')';
	}  // end of toString
	
	/**
	 * @return the parameters (if none were supplied, returns an EMPTY_PARAMETER_LIST).
	 */
	final Serializable[] getParameters() {
		// Callers can loop over the result without a null check. The shared empty array has length
		// zero, so nothing can be stored into it.
		if (m_parameters == null)
			return EMPTY_PARAMETER_LIST;  // return empty list instead of null
		else		
			return m_parameters;
	}
	
	/**
	 * @return the class of the proxy server object
	 * @exception ClassNotFoundException if the class specified
	 *  by <i>m_objectClassName</i> cannot be found.
	 */
	final Class getObjectClass() throws ClassNotFoundException {
		// Throws ClassNotFoundException when the stored name does not resolve in the calling VM.
		return Class.forName(m_objectClassName);
	}
	
	/**
	 * @return the name of the proxy server object
	 */
	final String getObjectClassName() {
		return m_objectClassName;
	}

}  // end of class
