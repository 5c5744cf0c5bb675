package com.alvibex.dpg.beans;

import java.beans.PropertyVetoException;

/**
 * A bean that lets a proposed property value be checked by its vetoable change listeners
 * before the value is set.
 */
public interface LxiValidatingBean extends LxiConstrainable
{
    /**
     * Offers a proposed change to the vetoable change listeners.
     *
     * @exception PropertyVetoException when a listener rejects the value
     */
    public void fireVetoableChange(String propertyName, Object oldValue, Object newValue)
        throws PropertyVetoException;
}
