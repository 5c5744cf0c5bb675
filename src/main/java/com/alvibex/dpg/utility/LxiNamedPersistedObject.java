package com.alvibex.dpg.utility;

import java.beans.PropertyVetoException;

/**
 * A named object that is persisted with a persisted format (plug-in) version.
 */
public interface LxiNamedPersistedObject extends LxiNamedObject
{
    /**
     * Sets the name of this object.
     *
     * @param name the new name
     */
    public void setName(String name) throws PropertyVetoException;

    /**
     * Returns the persisted format version of this object.
     */
    public int getPFVersion();

    /**
     * Sets the persisted format version of this object.
     *
     * @param pfVersion the new version
     */
    public void setPFVersion(int pfVersion) throws PropertyVetoException;
}
