package com.alvibex.dpg.utility;

/**
 * An object that has a name.
 */
public interface LxiNamedObject
{
    /**
     * Returns the name of this object.
     */
    public String getName();
}
