package com.alvibex.dpg.swing.event;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A popup menu listener whose methods do nothing; subclasses override the ones they need.
 */
public abstract class LxPopupMenuAdapter implements PopupMenuListener
{
    /**
     * Called before the popup menu becomes visible.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent event)
    {
    }

    /**
     * Called before the popup menu becomes invisible.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
    {
    }

    /**
     * Called when the popup menu is canceled.
     */
    public void popupMenuCanceled(PopupMenuEvent event)
    {
    }
}
