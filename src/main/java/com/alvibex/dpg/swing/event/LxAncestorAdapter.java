package com.alvibex.dpg.swing.event;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * An ancestor listener whose methods do nothing; subclasses override the ones they need.
 */
public abstract class LxAncestorAdapter implements AncestorListener
{
    /**
     * Called when the component or an ancestor becomes visible.
     */
    public void ancestorAdded(AncestorEvent event)
    {
    }

    /**
     * Called when the component or an ancestor becomes invisible.
     */
    public void ancestorRemoved(AncestorEvent event)
    {
    }

    /**
     * Called when the component or an ancestor moves.
     */
    public void ancestorMoved(AncestorEvent event)
    {
    }
}
