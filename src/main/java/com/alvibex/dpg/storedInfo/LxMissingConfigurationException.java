package com.alvibex.dpg.storedInfo;

import java.io.ObjectStreamException;

/**
 *  Thrown when a key of a stored information topic is missing or its value
 *  cannot be read as the requested type.
 */
public class LxMissingConfigurationException
	extends ObjectStreamException
{
	/**
	 *  Instantiate the exception for the given topic and key.
	 *  
	 *  @param topic The topic that lacks the key.
	 *  @param key The missing key.
	 */
	public LxMissingConfigurationException(LxiStoredInfoReader topic, String key)
	{
		this("Missing configuration key \""+key+"\" in "+topic,topic,key);
	}

	/**
	 *  Instantiate the exception with a message for the given topic and key.
	 *  
	 *  @param message The detail message.
	 *  @param topic The topic that lacks the key.
	 *  @param key The missing key.
	 */
	public LxMissingConfigurationException(String message, LxiStoredInfoReader topic, String key)
	{
		super(message);
		m_topic = topic;
		m_key = key;
	}

	/**
	 *  Returns the topic that lacks the key.
	 */
	public LxiStoredInfoReader getTopic()
	{
		return m_topic;
	}

	/**
	 *  Returns the missing key.
	 */
	public String getKey()
	{
		return m_key;
	}

	/**
	 *  The topic that lacks the key; not serialized.
	 */
	private transient LxiStoredInfoReader m_topic;

	/**
	 *  The missing key.
	 */
	private String m_key;
}
