package com.alvibex.dpg.storedInfo;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxJarPlugInMgr;
import com.alvibex.dpg.io.LxObjectInputStream;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxHashtable;
import com.alvibex.dpg.utility.LxStringUtility;

import java.beans.PropertyVetoException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.StreamCorruptedException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  This class provides an abstract, partial implementation of the stored
 *  information topic described in LxiStoredInfoTopic. It provides automatic support for
 *  serialization and deserialization of an object to and from a topic.
 */
public abstract class LxBaseStoredInfoTopic
	extends LxBaseStoredInfoSource
	implements LxiStoredInfoTopic, LxiStoredInfoReader, LxiStoredInfoWriter
{
	// INITIALIZATION
	
	/**
	 *  Instantiate a LxBaseStoredInfoTopic with the given name.
	 *  
	 *  @param name The name of the object. This should be its key value in the parent topic.
	 */
	protected LxBaseStoredInfoTopic(String name)
		throws IOException
	{
		super(name);
	}
	
	// TOPIC INTERFACE IMPLEMENTATION
	
	/**
	 *  Delete the topic by deleting all of its subtopics and internal information.
	 *  Once the topic is deleted, it should no longer be included as part of the
	 *  parent's topics.
	 */
	public final void deleteTopic()
		throws IOException
	{
		// prevent infinite loops with child nodes and parent nodes
		if (m_beingDeleted)
			return;
		// Set before any work, so the parent's callback into deleteTopic(name) ends at the guard
		// above.
		m_beingDeleted = true;
		try
		{
			// Flush all cached objects if this is the root
			if (getRoot() == this)
			{
				// Only the root holds the caches. Emptying them keeps objects loaded from the
				// deleted tree from being returned again.
				clearCachedObjects();
				getCachedObjects().clear();
			}
			
			// Delete all subtopics.
			Enumeration subtopics = topics();
			// Children go first; each one also removes itself from this topic's table through
			// deleteTopic(name).
			while (subtopics.hasMoreElements())
				((LxiStoredInfoTopic) subtopics.nextElement()).deleteTopic();
			
			// Delete this topic.
			deleteImplementation();
			
			// Set the list of topics to an empty list to flush the topic cache.
			setTopics(EMPTY_TOPIC_LIST);
			
			// Now, try to delete the object from its parent.
			LxiStoredInfoTopic parent = getParent();
			// The root is its own parent, so it has nothing to detach from.
			if (parent != null & parent != this)
				parent.deleteTopic(getName());
		}
		finally
		{
			// Cleared even on failure, so a later delete can run again.
			m_beingDeleted = false;
		}
	}
	
	/**
	 *  Read the current topic as a single value
	 */
	public final LxiExternalizable getValue()
		throws ObjectStreamException
	{
		// The empty key means this topic itself.
		return getValue("");
	}

	/**
	 *  Read the current topic as a list.
	 */
	public final LxiExternalizable[] getValues()
		throws ObjectStreamException
	{
		return getValues("");
	}
	
	/**
	 *  Clear the cached object hashes and the cached saved objects.
	 */
	public void flush()
		throws IOException
	{
		// Forgets both which objects were written and which were loaded, so the next save rewrites
		// every object and the next read creates new instances.
		getCachedObjects().clear();
		clearCachedObjects();
	}
	
	/**
	 *  Set this topic to be the given class.
	 */
	public final void setValue(Class classValue)
		throws IOException
	{
		setValue("",classValue);
	}
	
	/**
	 *  Set this topic to be the list of given classes.
	 */
	public void setValue(Class[] classValues)
		throws IOException
	{
		setValue("",classValues);
	}
	
	/**
	 *  Set the given key to an array of externalizable objects. Each element is
	 *  stored under its own key, and the list of those keys is stored in the
	 *  "elements" key along with the element class in the "class" key.
	 */
	public final void setValue(String key, LxiExternalizable[] objects)
		throws IOException
	{
		// Select the topic into which to write the values
		LxBaseStoredInfoTopic writeTopic = this;
		if (key != "")
			writeTopic = (LxBaseStoredInfoTopic) createTopic(key);
		
		// The component type is recorded so a reader can build an array of the same element class.
		// "com.alvibex.dpg.a.B" is stored as ".a.B".
		writeTopic.setValue(KEY_OBJECT_CLASS,getClassName(objects.getClass().getComponentType()));
		// Each element goes into its own topic under the root. Only its key is listed here, and
		// "null" stands for a null element.
		String[] keys = new String[objects.length];
		for (int i = 0; i < objects.length; i++)
		{
			if (objects[i] == null)
				keys[i] = NULL_OBJECT;
			else
				keys[i] = setObject(objects[i]);
		}
		writeTopic.setValue(KEY_OBJECT_ELEMENTS,keys);
	}
	
	/**
	 *  Set this topic's value to the given externalizable object.
	 */
	public final void setValue(LxiExternalizable object)
		throws IOException
	{
		setValue("",object);
	}

	/**
	 *  Set this topic's value to an array of externalizable objects.
	 */
	public final void setValue(LxiExternalizable[] objects)
		throws IOException
	{
		setValue("",objects);
	}
	
	/**
	 *  Set the given key to the key of the stored externalizable object,
	 *  or to "null" if the object is null.
	 */
	public final void setValue(String key, LxiExternalizable object)
		throws IOException
	{
		// getValue() maps the stored "null" back to a null object.
		if (object == null)
			setValue(key,NULL_OBJECT);
		else
			setValue(key,setObject(object));
	}
	
	/**
	 *   Read this region as a class. Throws a LxMissingConfigurationException if the
	 *  key does not exist.
	 */
	public final Class getClassValue()
		throws ObjectStreamException, InvalidClassException
	{
		return getClassValue("");
	}

	/**
	 *   Read this region as a class array. Throws a LxMissingConfigurationException if the
	 *  key does not exist.
	 */
	public final Class[] getClassValues()
		throws ObjectStreamException, InvalidClassException
	{
		return getClassValues("");
	}
	
	/**
	 *   Read this region as a class. Throws a LxMissingConfigurationException if the
	 *  key does not exist.
	 */
	public final Class getClassValue(String key)
		throws ObjectStreamException, InvalidClassException
	{
		try
		{
			// IllegalArgumentException and NullPointerException from the lookup are reported as
			// missing configuration. A name that cannot be loaded is reported as
			// InvalidClassException.
			return createClass(getStringValue(key));
		}
		catch (IllegalArgumentException e)
		{
			throw new LxMissingConfigurationException(this,key);
		}
		catch (ClassNotFoundException e)
		{
			throw new InvalidClassException(getStringValue(key),e.toString());
		}
		catch (NullPointerException e)
		{
			throw new LxMissingConfigurationException(this,key);
		}
	}

	/**
	 *   Read this region as a class array. Throws a LxMissingConfigurationException if
	 *  the key doesn't exist.
	 */
	public final Class[] getClassValues(String key)
		throws ObjectStreamException, InvalidClassException
	{
		String[] classNames = LxStringUtility.toStrings(getStringValue(key));
		Class[] classes = new Class[classNames.length];
		for (int i = 0; i < classNames.length; i++)
			try
			{
				// The first name that cannot be loaded aborts the whole list.
				classes[i] = createClass(classNames[i]);
			}
			catch (ClassNotFoundException e)
			{
				throw new InvalidClassException(classNames[i],e.toString());
			}
		if (classes == null)
			throw new LxMissingConfigurationException(this,key);
		return classes;
	}
	
	/**
	 *   Read this region as a class.
	 */
	public final Class getClassValue(String key, Class defaultValue)
	{
		Class value = defaultValue;
		
		try
		{
			value = getClassValue(key);
		}
		catch (Exception e)
		{
			// Any exception, runtime ones included, falls back to the default and is only logged
			// at INFO.
			String defaultValueString = "null";
			if (defaultValue != null)
				defaultValueString = defaultValue.toString();
			LxLogMgr.log("INFO: Unable to get value for key = "+key+
				", continuing with default value of "+defaultValueString,
				"LxBaseStoredInfoTopic.getClassValue()");
		}
		
		return value;
	}
	
	/**
	 *   Read this region as a class. Utilizes default values if the key does not exist.
	 */
	public final Class[] getClassValues(String key, Class[] defaultValues)
	{
		Class[] values = defaultValues;
		
		try
		{
			values = getClassValues(key);
		}
		catch (Exception e)
		{
			LxLogMgr.log("INFO: Unable to get value for key = "+key+
				", continuing with default values","LxBaseStoredInfoTopic.getClassValues()");
		}
		
		return values;
	}	

	/**
	 *  Read the given key as a list of objects. Can read lists of null objects. Stores information
	 *  in the form
	 *    keyRoot "elements" = list (of keys for each object)
	 *    keyRoot "class"    = name of the class holding the list
	 *    keyRoot keyName    = key of other LxiStoredInfo
	 *    keyRoot keyName "class" = The element's class
	 *    keyRoot keyName "data" = the element's data
	 */
	public final LxiExternalizable[] getValues(String key)
		throws ObjectStreamException
	{
		// Create an error string to report on exception.
		String errorString = " loading list of elements from key \""+key+"\"";
		
		try
		{
			// Select the topic from which to read the values
			LxBaseStoredInfoTopic readTopic = this;
			if (key != "")
			{
				try
				{
					readTopic = (LxBaseStoredInfoTopic) getTopic(key);
				}
				catch (IOException e)
				{
					throw new LxMissingConfigurationException(getFullName()+" : "+e.toString()+" reading "+key, this, key);
				}
			}
			
			// see if this list has already been loaded
			LxiExternalizable[] list = (LxiExternalizable[]) getSavedObject(readTopic.getPath());
	
			// if this list hasn't been loaded...
			if (list == null)
			{
				// Get list of child keys.
				// If null is returned, then there is no list of values at this key.
				String[] keys = null;
				try
				{
					// A missing list (null) or a NullPointerException here means this key holds no
					// element list.
					keys = readTopic.getStringValues(KEY_OBJECT_ELEMENTS);
					if (keys == null)
						throw new NullPointerException();
				}
				catch (NullPointerException e)
				{
					throw new LxNoChildListException(getFullName()+" : Error in "+this+
						errorString+", element list not found",this,key);
				}
				
				// errorString is advanced before each step so the wrapped exception names the step
				// that failed.
				errorString = "reading element class name from "+key+getDelimiter()+
					KEY_OBJECT_CLASS;
				String className = readTopic.getStringValue(KEY_OBJECT_CLASS);
				errorString = "instantiating class "+className;
				Class classObj = createClass(className);
				errorString = "instantiating array "+className+"[]";
				// Array.newInstance gives the array its stored element class, so the cast fails
				// unless that class implements LxiExternalizable.
				list = (LxiExternalizable[]) Array.newInstance(classObj,keys.length);
				// Cached before the elements are read, so an element that refers back to this list
				// gets the same, partly filled array instead of recursing.
				putSavedObject(readTopic.getPath(),list);
				for (int i = 0; i < keys.length; i++)
				{
					if (NULL_OBJECT.equals(keys[i]))
						list[i] = null;
					else
					{
						errorString = "loading "+keys[i];
						// Element keys are resolved from the root, where setObject() created them.
						list[i] = getRoot().getTopic(keys[i]).getValue();
					}
				}
			}
			return list;
		}
		catch (Exception e)
		{
			// The specific stream exceptions pass through unchanged; anything else is wrapped with
			// the last step reached.
			if (e instanceof LxMissingConfigurationException)
				throw (LxMissingConfigurationException) e;
			if (e instanceof ObjectStreamException)
				throw (ObjectStreamException) e;
			throw new InvalidObjectException(getFullName()+" : "+e+" "+errorString);
		}
	}
	
	/**
	 *  Read the given key as a list of objects, returning the default value
	 *  if the list cannot be read.
	 */
	public final LxiExternalizable[] getValues(String key, LxiExternalizable[] defaultValue)
	{
		LxiExternalizable[] list = defaultValue;
		
		try
		{
			list = getValues(key);
		}
		catch (Exception e)
		{
			LxLogMgr.log("INFO: Unable to get values for key = "+key+
				", continuing with default values","LxBaseStoredInfoTopic.getValues()");
		}
		
		return list;
	}
	
	/**
	 *  Read the given key as a single object and return it. If the key holds a
	 *  reference to another topic, that topic's value is returned. Stores information
	 *  in the form:
	 *    keyRoot "name"     = Name of this object
	 *    keyRoot "class"    = Class name of the object
	 *    keyRoot "data"     = Data of the object.
	 */
	public final LxiExternalizable getValue(String key)
		throws ObjectStreamException
	{
		// Make sure the key isn't null
		LxDebug.ASSERT(key != null);
		
		// Select the topic from which to read the value
		LxBaseStoredInfoTopic readTopic = getRootTopic();

		// log an error if a the object could not be created
		String errorString = "parse ref key";
		
		try
		{
			// See if a reference name is specified in this topic
			String referenceName = null;
			// A string value at key is taken as the key of another topic holding the object. A
			// value equal to key itself is ignored so a topic cannot refer to itself.
			try
			{
				referenceName = getStringValue(key);
			}
			catch (LxMissingConfigurationException e) 
			{ }
			
			// If a name is found...
			if (referenceName != null && referenceName.length() > 0 &&
				!referenceName.equals(key))
			{
				// If this is a "null" object, then return null.
				if (NULL_OBJECT.equals(referenceName))
					return null;
				
				// Otherwise, we have a reference to a particular topic.
				// Return that topic
				if (readTopic != this)
					// Return the value of the reference.
					return readTopic.getTopic(referenceName).getValue();
				else
					return getValue(referenceName);
			}
			else
			{
				// Try to get an existing object that may have this key
				LxiExternalizable object = (LxiExternalizable) readTopic.getSavedObject(this.getPath());
				// Create a new object if one cannot be found
				if (object == null)
				{
					// Without a reference, the object is built from this topic's own name,
					// pfVersion, class and data entries. It is cached under this topic's path in
					// the root.
					errorString = "load object name";
					// The defaults "" and 1 match setObject(), which omits the name when empty and
					// the version when 1.
					String objectName = "";
					try
					{
						objectName = getStringValue(KEY_OBJECT_NAME);
					}
					catch (LxMissingConfigurationException e) { }
					
					errorString = "load object pfVersion";
					int pfVersion = 1;
					try
					{
						pfVersion = getIntValue(KEY_OBJECT_PF_VERSION);
					}
					catch (LxMissingConfigurationException e) { }
					
					errorString = "load class name";
					String className = getStringValue(KEY_OBJECT_CLASS);
					errorString = "define class \""+className+"\"";
					Class classObj = createClass(className);
					
					// Create and initialize the object
					LxBaseStoredInfoTopic dataTopic = 
						(LxBaseStoredInfoTopic) getTopic(KEY_OBJECT_DATA);
					// The class needs an accessible no-argument constructor; a failure here
					// becomes a StreamCorruptedException below.
					object = (LxiExternalizable) classObj.newInstance();
					// Cached before readConfiguration(), so references back to this object during
					// the read resolve to this same instance.
					readTopic.putSavedObject(getPath(),object);
					try
					{
						errorString = "invoke setName";
						// A vetoed name or version is ignored and leaves the constructor's value.
						object.setName(objectName);
					}
					catch (PropertyVetoException e) { }
					try
					{
						errorString = "invoke setPFVersion";
						object.setPFVersion(pfVersion);
					}
					catch (PropertyVetoException e) { }
					errorString = "invoke readConfiguration";
					object.readConfiguration(dataTopic);
					
					Method readResolve = LxObjectInputStream.getReadResolveMethod(classObj,getReadResolveCache());
					if (readResolve != null)
					{
						object = (LxiExternalizable) LxObjectInputStream.invokeReadResolveMethod(object,readResolve);
						// Replaces the cache entry with the resolved object. References made
						// during readConfiguration() still hold the instance from before
						// readResolve.
						readTopic.putSavedObject(getPath(),object);
					}					
				}
				return object;
			}
		}
		catch (Throwable e)
		{
			// Throwable is caught, so Errors are also turned into StreamCorruptedException.
			if (e instanceof LxMissingConfigurationException)
				throw (LxMissingConfigurationException) e;
			if (e instanceof ObjectStreamException)
				throw (ObjectStreamException) e;
			String errorMessage = getFullName()+" : Could not "+errorString+
				" from key \""+key+"\" : "+e;
			throw new StreamCorruptedException(errorMessage);
		}
	}
	
	/**
	 *  Read the given key as a single object and return it, returning the
	 *  default value if the object cannot be read.
	 */
	public final LxiExternalizable getValue(String key, LxiExternalizable defaultValue)
	{
		LxiExternalizable value = defaultValue;
		
		try
		{
			value = getValue(key);
		}
		catch (Exception e)
		{
			LxLogMgr.log("INFO: Unable to get value for key = "+key+
				", continuing with default value","LxBaseStoredInfoTopic.getValue()");
		}
		
		return value;
	}
	
	/**
	 *  Read this topic as an integer. If the value cannot be parsed, a
	 *  LxMissingConfigurationException is thrown.
	 */
	public final int getIntValue(String key)
		throws NumberFormatException, LxMissingConfigurationException
	{
		String value = getStringValue(key);

		// try to convert value to a integer
		try
		{
			// A value that is not a number, such as "12a", is reported as missing configuration
			// instead of NumberFormatException.
			return Integer.valueOf(value).intValue();
		}
		catch (NumberFormatException e)
		{
			throw new LxMissingConfigurationException(
					getFullName() + " : Value "+value+" of key "+key+
					" cannot be parsed as an int.",this,key);
		}
	}
	
	/**
	 *  Get the value of this topic as an int. Assign a default value
	 *  if the value cannot be obtained.
	 */
	public final int getIntValue(String key, int defaultValue)
	{
		int value = defaultValue;
		
		try
		{
			value = getIntValue(key);
		}
		catch (Exception e)
		{
			LxLogMgr.log("INFO: Unable to get value for key = "+key+
				", continuing with default value of "+defaultValue,
				"LxBaseStoredInfoTopic.getIntValue()");
		}
		
		return value;
	}
	
	/**
	 *  Read the given key as a list of integers, and return it. If the array is missing,
	 *  throws a LxMissingConfigurationException.
	 */
	public int[] getIntValues(String key)
		throws LxMissingConfigurationException
	{
		try
		{
			int i;
			
			// A NumberFormatException from an element is not caught and reaches the caller.
			String[] stringValues = getStringValues(key);
			int[] intValues = new int[stringValues.length];
			
			for (i = 0; i < stringValues.length; i++)
				intValues[i] = Integer.parseInt(stringValues[i]);
			return intValues;
		}
		catch (NullPointerException e)
		{
			throw new LxMissingConfigurationException(this,key);
		}
	}
	
	/**
	 *  Read the given key as a list of integers, and return it. If the list cannot
	 *  be read, the default values are returned.
	 */
	public final int[] getIntValues(String key, int[] defaultValues)
	{
		int[] values = defaultValues;
		
		try
		{
			values = getIntValues(key);
		}
		catch (Exception e)
		{
			LxLogMgr.log("INFO: Unable to get values for key = "+key+
				", continuing with default values","LxBaseStoredInfoTopic.getIntValues()");
		}

		return values;
	}

	/**
	 *  Make this topic an integer.
	 */
	public final void setValue(String key, int value)
		throws IOException
	{
		// Integers are stored as decimal strings and parsed back by getIntValue().
		setValue(key, Integer.toString(value));
	}
	
	/**
	 *  Set this topic to be the given class.
	 */
	public final void setValue(String key, Class classValue)
		throws IOException
	{
		setValue(key,getClassName(classValue));
	}

	/**
	 *  Set this topic to be the list of given classes.
	 */
	public final void setValue(String key, Class[] classValue)
		throws IOException
	{
		String[] elements = new String[classValue.length];
		for (int i = 0; i < classValue.length; i++)
			elements[i] = getClassName(classValue[i]);
		// The names are joined into one string, which getClassValues() splits again with
		// LxStringUtility.toStrings().
		setValue(key,LxStringUtility.toString(elements));
	}

	/**
	 *  Set the value of this topic to be a list of integers.
	 */
	public void setValue(String key, int[] values)
		throws IOException
	{
		// Create an array of strings with the same length as the values array.
	    String[] strValues = new String[values.length];
	    
		// Convert each value to a string and save it in the string list.
	    for (int i = 0; i < strValues.length; i++)
	       strValues[i] = Integer.toString(values[i]);
	    
	    // Write the string list as the value of this topic
	    setValue(key, strValues);
	}
	
	// TOPIC IMPLEMENTATION

	/**
	 *	Provide an implementation-specific mechanism for deleting this object
	 *  <b>from the parent topic only</b>.
	 *  Child topics will be deleted separately.
	 */
	protected abstract void deleteImplementation()
		throws IOException;
	
	/**
	 *  Return the hashtable of objects that have already been saved or loaded
	 *  into this object.
	 *  
	 *  @return The hashtable of objects that have already been saved or loaded.
	 */
	protected final Hashtable getCachedObjects()
	{
		// Caching is done on the root to prevent intra-stored information calls
		// from causing obsolete data errors
		LxBaseStoredInfoTopic root = getRootTopic();
		
		// Kept on the root, keyed by object, and holding each object's hashCode at the time it was
		// written.
		if (root.m_savedObjectHashes == null)
			root.m_savedObjectHashes = new LxHashtable();
		return root.m_savedObjectHashes;
	}
	
	/**
	 *  Return a cached hashtable for readResolve() methods that were read
	 *  for the given classes.
	 */
	protected final Hashtable getReadResolveCache()
	{
		// If this topic has a readResolve cache, use it
		if (m_readResolveCache != null)
			return m_readResolveCache;
		
		// Caching is done on the root to prevent intra-stored information calls
		// from causing obsolete data errors
		LxBaseStoredInfoTopic root = getRootTopic();

		// Create this cache if it doesn't exist
		if (root.m_readResolveCache == null)
			root.m_readResolveCache = new LxHashtable();
		// A topic's own cache takes precedence; otherwise every topic shares the root's.
		return root.m_readResolveCache;
	}
	
	/**
	 *  Obtain the hierarchical topic path to this topic.
	 *  
	 *  @return  The hierarchical path to this topic. If this is the root
	 *    topic, then returns a blank string. If the parent is the root
	 *    topic, then returns the topic's name. Otherwise, returns
	 *    the parent topic's path followed by the current topic's name,
	 *    separated by the topic delimiter.
	 */
	protected final String getPath()
	{
		// The root is its own parent and has the path "". Root > "a" > "b" gives "a", the
		// delimiter, then "b".
		LxBaseStoredInfoTopic parentTopic = (LxBaseStoredInfoTopic) getParent();
		if (parentTopic != this)
		{
			// Don't return parent path on root
			if (parentTopic == getRoot())
				return getName();
			
			return parentTopic.getPath() + getDelimiter() + getName();
		}
		else
			return "";
	}
	
	/**
	 *  Return an implementation-dependent class loader. Subclasses can
	 *  assign this loader to other resources.
	 */
	protected ClassLoader getClassLoader()
		throws FileNotFoundException
	{
		return LxJarPlugInMgr.getLocalPlugInClassLoader();
	}
	
	/**
	 *  Obtain the root topic object.
	 *  
	 *  @return The root topic object to which this topic belongs.
	 */
	protected final LxBaseStoredInfoTopic getRootTopic()
	{
		return (LxBaseStoredInfoTopic) getRoot();
	}
	
	/**
	 *  Obtain the long hierarchical name.
	 */
	String getFullName()
	{
		return getPath();
	}
	
	// PRIVATE - CACHING OF ALREADY-LOADED AND SAVED OBJECTS

	/**
	 *  The hashtable holding all saved objects.
	 */
	private Hashtable m_savedObjects;
	
	/**
	 *  The hashtable holding the hash values of all objects that have been saved.
	 */
	private Hashtable m_savedObjectHashes;

	/**
	 *  Cache of the readResolve() methods for this object and its subobjects.
	 */
	private Hashtable m_readResolveCache;

	/**
	 *  Prevents infinite loops when a stored info topic begins to delete itself
	 */
	private boolean m_beingDeleted = false;
	
	/**
	 *  Access the hashtable of saved objects, creating it on the root topic
	 *  if necessary.
	 *  
	 *  @return The Hashtable that contains any cached objects in the table storage.
	 */
	private final Hashtable getCachedObjectHashtable()
	{
		// Caching is done on the root to prevent intra-stored information calls
		// from causing obsolete data errors
		LxBaseStoredInfoTopic root = getRootTopic();
		
		// One table on the root serves both read caching, keyed by path, and getObjectKey(), keyed
		// by object key. For a root child the two keys are the same, so a saved object is found
		// again when read back.
		if (root.m_savedObjects == null)
			root.m_savedObjects = new LxHashtable(7);
		return root.m_savedObjects;
	}
	
	/**
	 *  Remove all values from the hashtable returned by getCachedObjectHashtable().
	 */
	private final void clearCachedObjects()
	{
		getCachedObjectHashtable().clear();
	}
	
	/**
	 *  Retrieve an entry from the hashtable returned by getCachedObjectHashtable().
	 *  
	 *  @param key The key of the table entry.
	 *  @return The table entry.
	 */
	private final Object getSavedObject(String key)
	{
		return getCachedObjectHashtable().get(key);
	}

	/**
	 *  Set an entry into the hashtable returned by getCachedObjectHashtable().
	 *  
	 *  @param key The key to set.
	 *  @param value The value to store.
	 */
	private final void putSavedObject(String key, Object value)
	{
		getCachedObjectHashtable().put(key,value);
	}
	
	// PRIVATE - OBJECT MANIPULATION
	
	/**
	 *  Name of the common class prefix in stored information. That is, if the loadable
	 *  class begins with com.alvibex.dpg, then it can be represented by simply
	 *  specifying the remainder of the name.
	 */
	private static final String COMMON_CLASS_PREFIX = "com.alvibex.dpg";
	
	/**
	 *  Length of the common class prefix
	 */
	private static final int COMMON_CLASS_PREFIX_LENGTH = COMMON_CLASS_PREFIX.length();
	
	/**
	 *  Create a new class object with the specified name.
	 *  
	 *  @param className The name of the object to create.
	 *  @return The class created with that name, as loaded from the correct classloader.
	 *  @throws ClassNotFoundException if the class cannot be created.
	 */
	private final Class createClass(String className)
		throws ClassNotFoundException
	{
		// If the class name starts with a period...
		if (className.charAt(0) == '.')
		{
			// Load the class from within the common file structure
			className = COMMON_CLASS_PREFIX + className;
		}
		// Load the class
		try
		{
			// className must be non-empty. A leading '.' expands, so ".a.B" loads
			// "com.alvibex.dpg.a.B".
			return getClassLoader().loadClass(className);
		}
		catch (FileNotFoundException e)
		{
			// A missing loader is logged and reported to callers as ClassNotFoundException.
			LxLogMgr.logError("Could not create Classloader","LxBaseStoredInfoTopic.createClass",null,e);
			throw new ClassNotFoundException(e.toString());
		}			
	}
	
	/**
	 *  Obtain the name of the class, substituting for the common class prefix if
	 *   that is located at the beginning of the name.
	 *   
	 *   @param classObj The class for which the name should be obtained.
	 *   @return The shortened or unutilized name of the class.
	 */
	private final String getClassName(Class classObj)
	{
		String name = classObj.getName();
		
		// If the class name uses the common class prefix, strip it
		if (name.startsWith(COMMON_CLASS_PREFIX))
		{
			// "com.alvibex.dpg.a.B" becomes ".a.B", which createClass() expands again.
			return name.substring(COMMON_CLASS_PREFIX_LENGTH);
		}
		// Otherwise use the full class name
		else
		{
			return name;
		}
	}
	
	/**
	 *  Set a topic to be the given object. The data is saved in the
	 *  following format:
	 *    objectKey "name"   = Name of this object
	 *    objectKey "pfVersion" = Plug-in version of the object
	 *    objectKey "class"  = Class name of the object
	 *    objectKey "data"   = Data of the object.
	 *    
	 *   Returns the key of the topic into which the info was placed.
	 */
	private String setObject(LxiExternalizable object)
		throws IOException
	{
		LxDebug.ASSERT(object != null);
		
		// Determine object characteristics
		String name = object.getName();
		// Normalized to the defaults that getValue() assumes when the keys are missing.
		if (name == null)
			name = "";
		int pfVersion = object.getPFVersion();
		if (pfVersion <= 0)
			pfVersion = 1;
		
		String objectKey = getObjectKey(object);
		
		if (objectKey.equals("30271"))
		{
		}
		
		// Did we save this object before?
		Integer objectHash = new Integer(object.hashCode());
		// Written only when the object is unknown or its hashCode changed since it was last
		// written. The key is returned either way.
		if (!objectHash.equals(getCachedObjects().get(object)))
		{
			// Write the object hash into the object table
			getCachedObjects().put(object,objectHash);
			// Obtain a pointer to the topic in the root, so that
			// saved object and readResolve caches can be accessed
			LxBaseStoredInfoTopic pointerToRootTopic = getRootTopic();
			// Access the stored info for the object
			LxBaseStoredInfoTopic objectTopic = (LxBaseStoredInfoTopic)
				pointerToRootTopic.createTopic(objectKey);
			if (name.length() > 0)
				objectTopic.setValue(KEY_OBJECT_NAME,name);
			if (pfVersion > 1)
				objectTopic.setValue(KEY_OBJECT_PF_VERSION,pfVersion);
			objectTopic.setValue(KEY_OBJECT_CLASS,getClassName(object.getClass()));
			// The data goes in a topic of its own next to the object's topic, built from the
			// object key, the delimiter and "data".
			object.writeConfiguration((LxBaseStoredInfoTopic) pointerToRootTopic.createTopic(objectKey + getDelimiter() + KEY_OBJECT_DATA));			
		}
		return objectKey;
	}
	
	/**
	 *  Return a string that can be used to recover an object from this LxBaseStoredInfoTopic.
	 *  This string is formed by concatenating the class name of the object with
	 *  the name of the object, if defined. If that key is already used by another
	 *  object in this LxBaseStoredInfoTopic, then appends a number to that key.
	 *  <br>
	 *  <b>THIS METHOD</b> ensures that more than one call to getObjectKey() with a
	 *  given  externalizable object will return the same key.
	 *  
	 *  @return The key value of a particular externalizable object
	 */
	private String getObjectKey(LxiExternalizable object)
	{
		String objectName = object.getName();
		if (objectName == null)
			objectName = "";
		
		// Strip off the leading dot of a shortened class name
		String className = getClassName(object.getClass());
		// "com.alvibex.dpg.a.B" named "fan" gives the base key "a.B.fan".
		if (className.charAt(0) == '.')
			className = className.substring(1);
		
		String objectKey;
		if (objectName.length() > 0)
			objectKey = className + '.' + objectName;
		else
			objectKey = className;
		
		// Create a series of object keys by appending numbers in succession to the basic name
		String uniqueKey = objectKey;
		int objectCount = 1;
		
		// While the key is used by a different object...
		Object conflictingObject = getSavedObject(objectKey);
		// The same object always gets back its own key. A different object under that key gets a
		// numbered one, "a.B.fan1", then "a.B.fan2", with no separator. The chosen key is then
		// reserved for this object.
		while (conflictingObject != null && conflictingObject != object)
		{
			if (objectKey.indexOf("3027") != -1)
			{
			}
			
			// Update the unique key for that object and retrieve the conflicting object's value
			objectKey = uniqueKey + (objectCount ++);
			conflictingObject = getSavedObject(objectKey);
		}
		
		// Note the key of this object
		putSavedObject(objectKey,object);
		
		// Return the best object key
		return objectKey;
	}

	// PRIVATE - CONSTANTS
	
	/**
	 *  Value stored in place of a null object.
	 */
	private static final String NULL_OBJECT = "null";
	
	/**
	 *  Key holding an object's name.
	 */
	private final String KEY_OBJECT_NAME = "name";
	
	/**
	 *  Key holding an object's plug-in version.
	 */
	private final String KEY_OBJECT_PF_VERSION = "pfVersion";
	
	/**
	 *  Key holding an object's class name.
	 */
	private final String KEY_OBJECT_CLASS = "class";
	
	/**
	 *  Key of the topic holding an object's data.
	 */
	private final String KEY_OBJECT_DATA = "data";
	
	/**
	 *  Key holding the list of element keys of an object array.
	 */
	private final String KEY_OBJECT_ELEMENTS = "elements";
	
	/**
	 *  A list of topics that has no elements.
	 */
	private static final LxiStoredInfoTopic[] EMPTY_TOPIC_LIST =
		new LxiStoredInfoTopic[0]; 
}
