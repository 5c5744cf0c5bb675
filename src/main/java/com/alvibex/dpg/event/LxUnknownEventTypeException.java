package com.alvibex.dpg.event;

/**
 * This class is thrown when an unrecognized event type is encountered.  Notice
 * that there could be vendor specific events that are not supported by the 
 * host project and if encountered an exception would be thrown.
*/


public class LxUnknownEventTypeException	extends Exception
{
	/**
	 * Constructor for LxUnknownEventTypeException
	 * @param name the name of the unrecognized event type.
	 */
	LxUnknownEventTypeException(String name)
	{
		// Only code in this package can create it. The name is wrapped in double quotes, for
		// example: Unknown Event Type "X".
		super("Unknown Event Type \"" + name + "\".");
	}
}
