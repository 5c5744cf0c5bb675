package com.alvibex.dpg.fnd;

/**
 * A class that can name and describe its kind to the user (event types,
 * actions, addresses, transport providers, ...).
 */
public interface LxiDescriptiveClass
{
    /**
     * Returns the localized name of this kind of object.
     * @return the display name
     */
    public String getClassDisplayName();

    /**
     * Returns the localized description of this kind of object.
     * @return the display description
     */
    public String getClassDisplayDescription();
}
