/*
 * Runs the popup action dialog in this process while meeting the same LxiProxyPopupActionDialog
 * interface as the remote proxy, so the factory can return either one.
 */
package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.action.LxPopupActionDialog;

class LxPopupActionDialogLocal
   extends LxPopupActionDialog
   implements LxiProxyPopupActionDialog
{

///////////////////////////////////////////////////////////////////////////
// Operations

   /**
    * Construct a local, non-remote capable object
    */
   LxPopupActionDialogLocal(String hdr,
                            int timeout,
                            int maxEvents,
                            String eventLbl,
                            String actionLbl)
   {
      super(hdr, timeout, maxEvents, eventLbl, actionLbl);
   }

   public boolean isObjectValid()
   {
      // Always valid, because there is no remote handle here that could be lost.
      return true;
   }


}
