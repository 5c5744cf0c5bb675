package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.remoteObj.LxProxyException;

/**
 * The window that lists the events of popup notifications.
 *
 * @see LxGuiProxyFactory#newEventListWindow
 */
public interface LxiProxyPopupActionDialog
   extends LxiProxyGui
{
   /**
    * Adds an event to the list.
    *
    * @param evType the id of the event
    * @param evSev the severity of the event
    * @param evId the message shown for the event
    * @param evDesc the advice shown in the help area
    */
   public void addEvent(int evType, int evSev, String evId, String evDesc)
      throws InterruptedException, LxProxyException;
}
