package com.alvibex.dpg.utility;

/**
 * Gives a localized description of an object.
 */
public interface LxiDescriber
{
    /**
     * Returns the localized description of the given object.
     */
    public String getLocalizedDescription(Object obj);
}
