package com.alvibex.dpg.beans;

/**
 * An object that holds named values which are not saved with it.
 */
public interface LxiTransientPropertyOwner
{
    /**
     * Gets a transient property value, or null when it is not set.
     */
    public Object getTransientProperty(String propName);

    /**
     * Sets a transient property value; a null value removes the property.
     */
    public void setTransientProperty(String propName, Object value);
}
