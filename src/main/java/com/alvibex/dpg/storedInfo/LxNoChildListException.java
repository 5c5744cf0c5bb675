package com.alvibex.dpg.storedInfo;

/**
 *  Thrown when a key of a stored information topic holds no list of elements.
 */
public class LxNoChildListException
	extends LxMissingConfigurationException
{
	/**
	 *  Instantiate the exception with a message for the given topic and key.
	 *  
	 *  @param message The detail message.
	 *  @param topic The topic read.
	 *  @param key The key that holds no list.
	 */
	public LxNoChildListException(String message, LxiStoredInfoReader topic, String key)
	{
		super(message,topic,key);
	}
}
