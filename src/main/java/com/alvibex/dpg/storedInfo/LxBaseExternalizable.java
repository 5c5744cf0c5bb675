package com.alvibex.dpg.storedInfo;

import com.alvibex.dpg.utility.LxNamedObject;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;

/**
 *  Provide an abstract base class for implementing the LxiExternalizable
 *  interface. This base class provides default implementations for most
 *  methods of the LxiExternalizable interface.
 */
public abstract class LxBaseExternalizable extends LxNamedObject 
	implements LxiExternalizable
{
	// INITIALIZATION
	
	/**
	 *  Constant used for serialization/deserialization checking.
	 */
	static final long serialVersionUID = 5198681374985775073L;

	/**
	 *  Instantiate an unnamed LxBaseExternalizable.
	 */
	protected LxBaseExternalizable()
	{
		// Leaves the name unset; the no-argument LxNamedObject constructor runs implicitly.
		;
	}
	
	/**
	 *  Instantiate a LxBaseExternalizable with the given name.
	 *  
	 *  @param name The name of the object.
	 */
	protected LxBaseExternalizable(String name)
	{
		super(name);
	}
	
	/**
	 *  Instantiate a LxBaseExternalizable with the given name and plug-in version.
	 *  
	 *  @param name The name of the object.
	 *  @param pfVersion The plug-in version of the object.
	 */
	protected LxBaseExternalizable(String name, int pfVersion)
	{
		// The plug-in version is passed straight to LxNamedObject; when an object is saved to a
		// stored info topic, values of 0 or less are written as 1.
		super(name, pfVersion);
	}

	/**
	 *  Read the value of this object from another storage medium.
	 *  
	 *  @param source The source of configuration information for the object.
	 */
	public void readConfiguration(LxiStoredInfoReader source)
		throws ObjectStreamException, PropertyVetoException
	{ }

	/**
	 *  Write this object's internal data to another medium. This method
	 *  is used for taking the internal data of this object and storing it
	 *  on another medium.
	 *  
	 *  <p>The implementation of this method must be consistent with the
	 *  implementation of readConfiguration(). That is, any particular
	 *  piece of data must be stored in the same key when writing
	 *  as is used when reading.</p>
	 *
	 *  @param destination The final storage location of the object's
	 *    configuration informatoin. 
	 */
	public void writeConfiguration(LxiStoredInfoWriter destination)
		throws IOException
	{ }
	
	/**
	 *  Save the contents of this object to the given output stream.
	 *  This method delegates to {@link LxExternalizableUtility} to write
	 *  out the object's data.
	 *  <br>
	 *  <b>Important</b>: This method is marked <code>final</code> and cannot
	 *  be overridden by subclasses.
	 *  
	 *  @param out	The object output stream to which the data should be written.
	 */
	public final void writeExternal(ObjectOutput out)
		throws IOException
	{
		// Being final, every subclass is streamed the same way through LxExternalizableUtility, so
		// the stream format cannot drift per subclass; readExternal must stay in step with this
		// call.
		LxExternalizableUtility.writeExternal(this,out);
	}
	
	/**
	 *  Read the contents of this object from the given input stream.
	 *  This method delegates to {@link LxExternalizableUtility} to read
	 *  the object's data.
	 *  <br>
	 *  <b>Important</b>: This method is marked <code>final</code> and cannot
	 *  be overridden by subclasses.
	 *  
	 *  @param in The object input stream from where the data should be read.
	 */
	public final void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		// Reads back what writeExternal wrote through the same utility, so any change to one side
		// must be made to the other as well.
		LxExternalizableUtility.readExternal(this,in);
	}
	
}
