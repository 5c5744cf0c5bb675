package com.alvibex.dpg.storedInfo;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 *  Read access to the values of a stored information topic. The empty key
 *  is the topic's own value. The forms with a default value return the
 *  default when the value cannot be read.
 */
public interface LxiStoredInfoReader
{
	/**
	 *  Read this topic as a single object.
	 */
	public LxiExternalizable getValue()
		throws ObjectStreamException;

	/**
	 *  Read the given key as a single object. A key holding the key of
	 *  another topic yields that topic's object.
	 */
	public LxiExternalizable getValue(String key)
		throws ObjectStreamException;

	/**
	 *  Read the given key as a single object, or return the default value.
	 */
	public LxiExternalizable getValue(String key, LxiExternalizable defaultValue);

	/**
	 *  Read this topic as a list of objects.
	 */
	public LxiExternalizable[] getValues()
		throws ObjectStreamException;

	/**
	 *  Read the given key as a list of objects.
	 *  
	 *  @throws LxNoChildListException if the key holds no list.
	 */
	public LxiExternalizable[] getValues(String key)
		throws ObjectStreamException;

	/**
	 *  Read the given key as a list of objects, or return the default value.
	 */
	public LxiExternalizable[] getValues(String key, LxiExternalizable[] defaultValue);

	/**
	 *  Read this topic as a class.
	 */
	public Class getClassValue()
		throws ObjectStreamException, InvalidClassException;

	/**
	 *  Read the given key as a class.
	 */
	public Class getClassValue(String key)
		throws ObjectStreamException, InvalidClassException;

	/**
	 *  Read the given key as a class, or return the default value.
	 */
	public Class getClassValue(String key, Class defaultValue);

	/**
	 *  Read this topic as a list of classes.
	 */
	public Class[] getClassValues()
		throws ObjectStreamException, InvalidClassException;

	/**
	 *  Read the given key as a list of classes.
	 */
	public Class[] getClassValues(String key)
		throws ObjectStreamException, InvalidClassException;

	/**
	 *  Read the given key as a list of classes, or return the default values.
	 */
	public Class[] getClassValues(String key, Class[] defaultValues);

	/**
	 *  Read this topic as an integer.
	 */
	public int getIntValue()
		throws NumberFormatException, LxMissingConfigurationException;

	/**
	 *  Read the given key as an integer.
	 *  
	 *  @throws LxMissingConfigurationException if the key is missing or not a number.
	 */
	public int getIntValue(String key)
		throws NumberFormatException, LxMissingConfigurationException;

	/**
	 *  Read the given key as an integer, or return the default value.
	 */
	public int getIntValue(String key, int defaultValue);

	/**
	 *  Read the given key as a list of integers.
	 */
	public int[] getIntValues(String key)
		throws LxMissingConfigurationException;

	/**
	 *  Read the given key as a list of integers, or return the default values.
	 */
	public int[] getIntValues(String key, int[] defaultValues);

	/**
	 *  Read this topic as a string.
	 */
	public String getStringValue()
		throws LxMissingConfigurationException;

	/**
	 *  Read the given key as a string.
	 *  
	 *  @throws LxMissingConfigurationException if the key is missing.
	 */
	public String getStringValue(String key)
		throws LxMissingConfigurationException;

	/**
	 *  Read the given key as a string, or return the default value.
	 */
	public String getStringValue(String key, String defaultValue);

	/**
	 *  Read this topic as a list of strings; null if it holds no value.
	 */
	public String[] getStringValues()
		throws LxMissingConfigurationException;

	/**
	 *  Read the given key as a list of strings.
	 *  
	 *  @return The list, or null if the key is missing.
	 */
	public String[] getStringValues(String key)
		throws LxMissingConfigurationException;

	/**
	 *  Read the given key as a list of strings, or return the default values.
	 */
	public String[] getStringValues(String key, String[] defaultValues);
}
