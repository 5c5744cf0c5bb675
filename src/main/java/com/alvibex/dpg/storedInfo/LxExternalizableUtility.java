package com.alvibex.dpg.storedInfo;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Properties;

/**
 *  Streams an LxiExternalizable through its stored information: its name,
 *  its plug-in version and the entries that writeConfiguration() makes in a
 *  tree held in memory; reading gives that tree to readConfiguration().
 */
public final class LxExternalizableUtility
{
	/**
	 *  Write the object to the stream.
	 *  
	 *  @param object The object to write.
	 *  @param out The stream.
	 */
	public static void writeExternal(LxiExternalizable object, ObjectOutput out)
		throws IOException
	{
		Properties properties = new Properties();
		LxPropertiesStoredInfoTopic root = new LxPropertiesStoredInfoTopic(properties);
		object.writeConfiguration(root.createTopic(KEY_DATA));
		out.writeObject(object.getName());
		out.writeInt(object.getPFVersion());
		out.writeObject(properties);
	}

	/**
	 *  Read the object's name, version and data from the stream into the object.
	 *  
	 *  @param object The object to fill.
	 *  @param in The stream.
	 */
	public static void readExternal(LxiExternalizable object, ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		String name = (String) in.readObject();
		int pfVersion = in.readInt();
		Properties properties = (Properties) in.readObject();
		LxPropertiesStoredInfoTopic root = new LxPropertiesStoredInfoTopic(properties);
		try
		{
			object.setName(name);
		}
		catch (PropertyVetoException e) { }
		try
		{
			object.setPFVersion(pfVersion);
		}
		catch (PropertyVetoException e) { }
		try
		{
			object.readConfiguration(root.getTopic(KEY_DATA));
		}
		catch (PropertyVetoException e)
		{
			throw new InvalidObjectException(object.getClass().getName()+": "+e.getMessage());
		}
	}

	private LxExternalizableUtility()
	{
	}

	/**
	 *  Key of the topic that holds the object's data.
	 */
	private static final String KEY_DATA = "data";
}
