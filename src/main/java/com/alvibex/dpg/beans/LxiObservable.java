package com.alvibex.dpg.beans;

import java.beans.PropertyChangeListener;

/**
 * An object whose bound property changes can be observed.
 */
public interface LxiObservable
{
    /**
     * Adds a listener that is told of every bound property change.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a listener added by addPropertyChangeListener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);
}
