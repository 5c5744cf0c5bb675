package com.alvibex.dpg.storedInfo;

import com.alvibex.dpg.utility.LxiNamedPersistedObject;

import java.beans.PropertyVetoException;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
 *  An object that can be written to and read from stored information (a
 *  topic of a configuration file) as well as to and from an object stream.
 *  The object is recreated from its class, name and plug-in version; its
 *  data is then read back through readConfiguration().
 */
public interface LxiExternalizable
	extends Externalizable, LxiNamedPersistedObject
{
	/**
	 *  Read the value of this object from stored information.
	 *  
	 *  @param source The source of configuration information for the object.
	 */
	public void readConfiguration(LxiStoredInfoReader source)
		throws IOException, ObjectStreamException, PropertyVetoException;

	/**
	 *  Write this object's data to stored information. Each piece of data
	 *  must be written under the key that readConfiguration() reads it from.
	 *  
	 *  @param destination The storage for the object's configuration.
	 */
	public void writeConfiguration(LxiStoredInfoWriter destination)
		throws IOException;
}
