package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
* Contains the result of a check on the validity of
* the value passed into a <code>LxMutablePublicationValue</code>.
*/
public class LxBaseMutableCheckResult implements Serializable {

	/**
	 * The fixed serialVersionUID keeps streams written by other builds readable while the fields
	 * stay compatible.
	 */
	static final long serialVersionUID = -6569617664850195907L;

	private	Boolean m_successful;			///< whether the check was successful
	private Serializable	m_returnValue;	///< a value that can be returned by the check


	/**
	* Creates and initializes a new <code>LxBaseMutableCheckResult</code> object.
	*
	* @param successful
	*      whether the check was successful
	* @param returnValue
	*      a value that can be returned by the check
	*/
	public LxBaseMutableCheckResult(boolean successful, Serializable returnValue) {

		// The flag is held as a Boolean that is never null after construction; wasSuccessful
		// unboxes it.
		m_successful = new Boolean(successful);
		// The return value may be null; toString then prints 'null'.
		m_returnValue = returnValue;
	}


	public String toString() {

		return(
				"; LxBaseMutableCheckResult" + 
				"; successful:" + wasSuccessful() + 
				"; returnValue:'" + getReturnValue() + "'"
			  );
	}


	/**
	* Returns the value returned by the check.
	*
	* @return
	*      a value that can be returned by the check
	*/
	public Serializable getReturnValue() {

		return(m_returnValue);
	}


	/**
	* Determines whether the check was successful.
	*
	* @return
	*      whether the check was successful
	*/
	public boolean wasSuccessful() {

		return(m_successful);
	}
}
