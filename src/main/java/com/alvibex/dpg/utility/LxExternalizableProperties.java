package com.alvibex.dpg.utility;

import com.alvibex.dpg.storedInfo.LxExternalizableUtility;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;

//-----------------------------------------------------------------
/**
 * A simple name to properties pair value. Provides automatically implementation
 * of persistence functionality.
 * This class requires the LxiNamedPersistedObject is implemented.  Note
 * that this class extends LxProperties.
 */
//-----------------------------------------------------------------
public class LxExternalizableProperties
    extends LxProperties
    implements LxiExternalizable
{
  /* LxExternalizable Implementation  =========================
   */

  /**
   * Call back to allow derived classes to output their configuration.
   * This method should be overridden to allow derived classes to output their
   * additional configuration.  Descendent implementations of
   * writeConfiguration should call the parent implementation via the global
   * writeConfiguration().  e.g.
   * <pre>
   *  public void writeConfiguration(LxiStoredInfoWriter topic) throws IOException
   *  {
   *     super.writeConfiguration(topic);
   *     topic.setValue("MyKey", myValue);
   *  }
   * </pre>
   * Note this is only called as part of this class' version's writeExternal.
   * @see #writeExternal
   * @param topic the storage to which configuration information is written.
   */
  public void writeConfiguration(LxiStoredInfoWriter topic) throws IOException
  {
    // Convert the values to an array of strings and write it out.
    String[] keys = (String[])LxCollectionUtility.toArray(String.class, keys());
    // Each key is cast to String, so a non-String key makes the toArray call above throw
    // ArrayStoreException.
    String values[] = new String[keys.length];
    for (int i = 0; i < keys.length; i++)
    {
       String key = keys[i];
       // Each property is stored as one "key=value" string. A non-String value throws
       // ClassCastException here.
       values[i] = key + "=" + ((String)get(keys[i]));
    }
    topic.setValue(PROPS_KEY, values);
  }

  /**
   * Call back to allow derived classes to initialize their configuration.
   * This method should be overridden to allow derived classes to initialize
   * their additional configuration.  Descendent implementations of
   * readConfiguration should call the parent implementation via the
   * global readConfiguration().  e.g.
   * <pre>
   *  public void readConfiguration(LxiStoredInfoReader topic) throws
   *                                                                 IOException
   *                                                                 ,
   *                                                                 ObjectStreamException
   *                                                                 ,
   *                                                                 PropertyVetoException
   *  {
   *     super.readConfiguration(topic);
   *     myValue = topic.getValue("MyKey");
   *  }
   * </pre>
   * Note this is only called as part of this class' version's readExternal.
   * @see #readExternal
   * @param topic the storage from which configuration information is read via
   * getters.
   */
  public void readConfiguration(LxiStoredInfoReader topic) throws IOException
                                                                ,
                                                                ObjectStreamException
                                                                ,
                                                                PropertyVetoException
  {
    // A missing property list is treated as an error, not as an empty set.
    String[] values = topic.getStringValues(PROPS_KEY);
    if (null == values)
    {
      throw new IOException();
    }

    for (int i = 0; i < values.length; i++)
    {
      String entry = values[i];
      // Null and empty entries are skipped.
      if (null != entry && entry.length() >= 1)
      {
        // Find the separation character.
        int splitPos = entry.indexOf('=');
        // The split is at the first '=', so a value may itself contain '='. "a=b=c" gives key "a"
        // and value "b=c"; "a" alone gives key "a" and value "".
        if (splitPos < 0)
        {
          // No separator: the whole entry is the key.
          splitPos = entry.length();
        }
        String key = entry.substring(0, splitPos);
        // An entry starting with '=' has an empty key and is dropped.
        if (null != key && key.length() >= 1)
        {
          // take the value or "" if there is no property like x.name=
          String value =
              splitPos < entry.length()
              ? entry.substring(splitPos + 1, entry.length())
              :
              "";
          // Entries are merged into the current properties: existing keys are overwritten and
          // others are kept.
          put(key, value);
        }
      }
    }
  }

  /**
   * The name for this instance.
   */
  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
      throws PropertyVetoException
  {
    m_name = name;
  }

  /**
   * The current persistence version of this instance.
   */
  public int getPFVersion()
  {
    // Defaults to 0 until set.
    return m_PFVersion;
  }

  public void setPFVersion(int version)
      throws PropertyVetoException
  {
    m_PFVersion = version;
  }

  /**
   * Write the external implementation of this class.  Clients should
   * not derive from this method--it is final.  "Child"
   * classes using this "Parent" class should use writeConfiguration
   * to output additional data values.
   * Clients MUST implement writeConfiguration/readConfiguration if this
   * class is to be extended!
   * @see #writeConfiguration
   * @see #readConfiguration
   * @param out the output stream to write the external information.
   */
  public final void writeExternal(ObjectOutput out)
      throws IOException
  {
    LxExternalizableUtility.writeExternal(this, out);
  }

  /**
   * Read the external implementation of this class.  Clients should
   * not derive from this method--it is final.  "Child"
   * classes using this "Parent" class should use readConfiguration to read
   * child' configuration information and initialization of their members.
   * Clients MUST implement writeConfiguration/readConfiguration if this
   * class is to be extended!
   * @see #writeConfiguration
   * @see #readConfiguration
   * @param in the input stream to read the external information.
   */
  public final void readExternal(ObjectInput in)
      throws IOException
             ,
             ClassNotFoundException
  {
    LxExternalizableUtility.readExternal(this, in);
  }
  /*
  * Class Members. =======================
  */

  // The name for this instance.
  private String m_name;

  // The persistence version for this instance.
  private int m_PFVersion;

  // The key under which the properties are stored.
  private static final String PROPS_KEY = "Properties";
}
