package com.alvibex.dpg.utility;

import java.beans.PropertyVetoException;

/**
 * A named object whose configuration can be written to and read from a set of
 * flat properties.
 */
public interface LxiConfigProperties extends LxiNamedPersistedObject
{
    /**
     * Writes this object's configuration.
     *
     * @param src the properties to read from
     * @param dst the properties to write to
     */
    public void writeConfigProperties(LxProperties src, LxProperties dst)
        throws LxConfigPropertiesException;

    /**
     * Reads this object's configuration.
     *
     * @param src the properties to read from
     */
    public void readConfigProperties(LxProperties src)
        throws LxConfigPropertiesException, PropertyVetoException;
}
