package com.alvibex.dpg.utility;

import java.beans.PropertyVetoException;
import java.io.Serializable;

//-----------------------------------------------------------------
/**
 * This class implements the LxiNamedPersistedObject interface.
 * See this interface for name and persistence version information.
 * @see com.alvibex.dpg.utility.LxiNamedPersistedObject
 */
//-----------------------------------------------------------------
public abstract class LxNamedObject
    implements LxiNamedPersistedObject, Serializable
{
  /**
   * Kept fixed so that instances serialized earlier still deserialize after compatible class
   * changes.
   */
  static final long serialVersionUID = 1513195601394778612L;
  /*
   *  Constructors ==========================================
   */

  /**
   * Default constructor.
   */
  public LxNamedObject()
  {
    // The name starts as "Unset" and the version as 1 unless given.
    super();
  }

  /**
   * Constructor with name.
   * @param name The name of this instance.  The default persistence
   * version is 1.
   */
  public LxNamedObject(String name)
  {
    super();
    m_name = name;
  }

  /**
   * Constructor with name and persistence version.
   * @param name The name of this instance.
   * @param pfVersion The persistence version of this instance.
   */
  public LxNamedObject(String name,
                       int pfVersion)
  {
    super();
    m_name = name;
    m_persistedFormatVersion = pfVersion;
  }

   /**
    * Get the name of this instance.  This value helps identify the
    * store location of the objects.
    * @return The name of this object.
    */
  public String getName()
  {
    return m_name;
  }

  /**
   * Set the name of this instance.  This value helps identify
   * the store location of the objects.
   * @param name The name of this object.
   * @throws PropertyVetoException the new value is not valid.
   */
  public void setName(String name) throws PropertyVetoException
  {
    m_name = name;
  }

  /**
   * Get the name of subkey under this object.
   * @param subkeyName the sub key name.
   * @return a string that represents the name of this object and a sub key.
   */
  public String getNameSubKey(String subkeyName)
  {
    // Example: name "unit" and subkey "temp" give "unit.temp". A null name gives "null.temp".
    return m_name + '.' + subkeyName;
  }

   /**
    * Get the persistence format of this object.  Modifying this value allows
    * support of different formats of the objects' external persistent storage.
    * @return The persistence version of this object.
    */
  public int getPFVersion()
  {
    return m_persistedFormatVersion;
  }

  /**
   * Set the persistence version of this object.  Modifying this value allows
   * support of different formats of the objects' external persistent storage.
   * @param pfVersion The persistence version of this object.
   * @throws PropertyVetoException the value is not valid.
   */
  public void setPFVersion(int pfVersion) throws PropertyVetoException
  {
    m_persistedFormatVersion = pfVersion;
  }

  /**
    * The name of the object as presented for this instance.
    * @serial
    */
  private String m_name = "Unset";

  /**
   * The persisted format version of the object.
   * @serial
   */
  private int m_persistedFormatVersion = 1;
}
//-----------------------------------------------------------------
// end class LxNamedObject
//-----------------------------------------------------------------
