package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
 * This carries a success flag and an optional return value with a response message.
 */
class LxBasePSSResponse extends LxBasePSSMessage {

	private Boolean m_successful;			///< whether the response was successful
	private Serializable	m_returnValue;	///< a value that can be returned with the response


	/**
	* Creates and initializes a new <code>LxBasePSSResponse</code> object.
	*
	* @param successful 
	*      whether the response was successful
	* @param returnValue
	*      a value that can be returned with the response
	*/
	public LxBasePSSResponse(boolean successful, Serializable returnValue) {

		// The flag is held as a Boolean that is never null after construction; wasSuccessful
		// unboxes it.
		m_successful = new Boolean(successful);
		m_returnValue = returnValue;
	}

	/**
	* Returns the value returned with the response.
	*
	* @return 
	*      a value that can be returned with the response
	*/
	public Serializable getReturnValue() {
		return(m_returnValue);
	}


	/**
	* Determines whether the response was successful.
	*
	* @return 
	*      whether responded message was successful
	*/
	public boolean wasSuccessful() {
		return(m_successful);
	}
	
	public String toString() {
		// Only the base message text and the type name are printed; the flag and the return value
		// are left out.
		return (super.toString() + "; LxBasePSSResponse");
	}
}
