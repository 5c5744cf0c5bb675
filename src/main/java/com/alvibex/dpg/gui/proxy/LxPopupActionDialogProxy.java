package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.remoteObj.LxProxy;
import com.alvibex.dpg.remoteObj.LxProxyException;

import java.io.Serializable;

/**
 * Forwards calls by method name to an LxPopupActionDialog that lives in the remote GUI server.
 */
class LxPopupActionDialogProxy
   extends LxProxyWrapper
   implements LxiProxyPopupActionDialog
{
   LxPopupActionDialogProxy(LxProxy handle)
   {
      super(handle);
   }


   /**
    * Add to the popup's list of events
    * @param evType A type code used to identify the event source
    * @param evSev Event severity
    * @param evId The event's id or code
    * @param evDesc A description of the event
    */
   public void addEvent(int evType, int evSev, String evId, String evDesc)
      throws InterruptedException, LxProxyException
   {
      // The name "addEvent" and the argument order must match LxPopupActionDialog.addEvent. The
      // ints are boxed to fit the Serializable[] array.
      getHandle().invoke("addEvent", new Serializable[]
                         {
                         new Integer(evType), new Integer(evSev), evId, evDesc
                         });
   }

}
