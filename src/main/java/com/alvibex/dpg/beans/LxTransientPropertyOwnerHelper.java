package com.alvibex.dpg.beans;

import com.alvibex.dpg.utility.LxHashtable;

/**
 * Implementation of the LxiTransientPropertyOwner interface. uses an LxHashtable to hold the transient
 * properties.
 * @see #m_transientProperties
 */
public class LxTransientPropertyOwnerHelper implements LxiTransientPropertyOwner {

  /***
   * Hashtable of transient properties. Created on first use.
   */
  private transient LxHashtable m_transientProperties;

  /**
   * Gets a transient property value.
   */
  public Object getTransientProperty(String propName){
    if( null == propName ){
      return null;
    }

    if( null == m_transientProperties) return null;

    return m_transientProperties.get(propName);
  }

  /**
   * Sets a transient property value. Complimented with {@link #getTransientProperty(String) getTransientProperty}. Any
   * transient property may be removed by setting it with a property value of null.
   */
  public void setTransientProperty(String propName, Object value){
    if( null == propName ){
      return;
    }

    if( null == m_transientProperties ){
      // The table is created lazily, and it is null again after a subclass instance is
      // deserialized because it is transient.
      m_transientProperties = new LxHashtable(7);
    }

    // Null removes the entry, so a null value cannot be stored. get then returns null for both a
    // missing and a removed property.
    if( null == value ) {
      m_transientProperties.remove(propName);
    } else {
      m_transientProperties.put(propName, value);
    }
  }
}
