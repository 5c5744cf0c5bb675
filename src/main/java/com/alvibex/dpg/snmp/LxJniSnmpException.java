package com.alvibex.dpg.snmp;

/**
 * Thrown when an SNMP object cannot be made, encoded, decoded or resolved.
 */
public class LxJniSnmpException extends Exception
{
	static final long serialVersionUID = 1L;

	/**
	 * Constructor that initializes this object with the supplied message.
	 * @param message What went wrong.
	 */
	public LxJniSnmpException(String message)
	{
		super(message);
	}
}
