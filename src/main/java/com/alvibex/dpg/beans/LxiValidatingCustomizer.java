package com.alvibex.dpg.beans;

import java.beans.Customizer;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

/**
 * A customizer that can hold the user's edits, validate them, and write them to the bean
 * on request (instead of at each change).
 */
public interface LxiValidatingCustomizer extends Customizer
{
    /**
     * Sets whether each edit goes to the bean at once (true) or is held until
     * performBeanUpdate (false).
     */
    public void setImmediateBeanUpdate(boolean immediateBeanUpdate);

    /**
     * Returns true when each edit goes to the bean at once.
     */
    public boolean isImmediateBeanUpdate();

    /**
     * Validates the held edits.
     *
     * @exception PropertyVetoException when a value is rejected
     */
    public void validateProperties() throws PropertyVetoException;

    /**
     * Writes the held edits to the bean.
     */
    public void performBeanUpdate();

    /**
     * Returns true when the user has changed a value.
     */
    public boolean isModified();

    /**
     * Adds a listener that may veto the edits.
     */
    public void addVetoableChangeListener(VetoableChangeListener listener);

    /**
     * Removes a listener added by addVetoableChangeListener.
     */
    public void removeVetoableChangeListener(VetoableChangeListener listener);
}
