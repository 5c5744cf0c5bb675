package com.alvibex.dpg.storedInfo;

import java.io.IOException;

/**
 *  Write access to the values of a stored information topic. The empty key
 *  is the topic's own value. Objects are stored in topics of their own and
 *  referred to by the key of that topic.
 */
public interface LxiStoredInfoWriter
{
	/**
	 *  Set this topic's own value to the given string.
	 */
	public void setValue(String value)
		throws IOException;

	/**
	 *  Set this topic's own value to the given list of strings.
	 */
	public void setValue(String[] values)
		throws IOException;

	/**
	 *  Set the given key to the given string.
	 */
	public void setValue(String key, String value)
		throws IOException;

	/**
	 *  Set the given key to the given list of strings.
	 */
	public void setValue(String key, String[] values)
		throws IOException;

	/**
	 *  Set the given key to the given integer.
	 */
	public void setValue(String key, int value)
		throws IOException;

	/**
	 *  Set the given key to the given list of integers.
	 */
	public void setValue(String key, int[] values)
		throws IOException;

	/**
	 *  Set this topic to the given class.
	 */
	public void setValue(Class classValue)
		throws IOException;

	/**
	 *  Set this topic to the given list of classes.
	 */
	public void setValue(Class[] classValues)
		throws IOException;

	/**
	 *  Set the given key to the given class.
	 */
	public void setValue(String key, Class classValue)
		throws IOException;

	/**
	 *  Set the given key to the given list of classes.
	 */
	public void setValue(String key, Class[] classValues)
		throws IOException;

	/**
	 *  Set this topic's value to the given object.
	 */
	public void setValue(LxiExternalizable object)
		throws IOException;

	/**
	 *  Set this topic's value to the given list of objects.
	 */
	public void setValue(LxiExternalizable[] objects)
		throws IOException;

	/**
	 *  Set the given key to the given object.
	 */
	public void setValue(String key, LxiExternalizable object)
		throws IOException;

	/**
	 *  Set the given key to the given list of objects.
	 */
	public void setValue(String key, LxiExternalizable[] objects)
		throws IOException;
}
