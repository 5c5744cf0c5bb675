package com.alvibex.dpg.beans;

import java.beans.VetoableChangeListener;

/**
 * An observable object whose property changes may also be vetoed by listeners.
 */
public interface LxiConstrainable extends LxiObservable
{
    /**
     * Adds a listener that may veto property changes.
     */
    public void addVetoableChangeListener(VetoableChangeListener listener);

    /**
     * Removes a listener added by addVetoableChangeListener.
     */
    public void removeVetoableChangeListener(VetoableChangeListener listener);
}
