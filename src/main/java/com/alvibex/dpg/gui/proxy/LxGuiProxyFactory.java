/*
 * Hands out GUI dialogs either as objects running in this process or as proxies to objects made by
 * a remote GUI server, and LxProxyUtils.useLocalGui() decides which on every call. Each factory
 * method returns an interface type, so callers treat the local class and the proxy around an
 * LxProxy handle alike. On the remote path the constructor values travel as a Serializable array
 * through one LxProxyManager, which getProxyMgr creates lazily and keeps in a static field. stop()
 * asks that manager to shut the remote server down, and does so only when the remote GUI is in
 * use.
 */
package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.action.LxCancelableActionDialog;
import com.alvibex.dpg.action.LxPopupActionDialog;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.remoteObj.LxProxy;
import com.alvibex.dpg.remoteObj.LxProxyException;
import com.alvibex.dpg.remoteObj.LxProxyManager;
import com.alvibex.dpg.swing.LxFrameMessageBox;

import java.io.Serializable;

public final class LxGuiProxyFactory
{
   /**
    * One-time, app startup initialization
    */
   public static void initialize()
   {
      // Only logs; the proxy manager is not built here but on the first getProxyMgr call.
      LxDebug.out("Initializing...");
   }

   /**
    * Cease operations
    */
   public static void stop()
   {
      // An interrupted shutdown is caught and dropped, so it does not reach the caller of stop.
      try
      {
         // With a local GUI the manager is never touched; otherwise getProxyMgr first creates a
         // manager if no remote object was ever made, then asks it to shut the server down.
         if (!LxProxyUtils.useLocalGui())
         {
            getProxyMgr().shutDownRemoteServer();
         }
      }
      catch (InterruptedException iex)
      {}
   }

   public static LxiProxyFrameMessageBox newMessageBox(String caption,
                                                      String message)
      throws InterruptedException, LxProxyException
   {
      LxiProxyFrameMessageBox mbox = null;

      if (LxProxyUtils.useLocalGui())
      {
         mbox = new LxFrameMessageBoxLocal(caption, message);
      }
      else
      {
         // The values go in the same order the local branch passes them, caption then message, so
         // both branches build the box from the same input.
         LxProxy proxy = getProxyMgr().createRemoteObject(
            LxFrameMessageBox.class,
            new Serializable[]
            {
               caption, message
            });
         // Wrapping the handle gives the caller the same LxiProxyFrameMessageBox interface it gets
         // on the local path.
         mbox = new LxFrameMessageBoxProxy(proxy);
      }

      return mbox;
   }

   public static LxiProxyFrameMessageBox newMessageBox(String caption,
                                                       String message,
                                                       int messageType,
                                                       int buttonType)
      throws InterruptedException, LxProxyException
   {
      LxiProxyFrameMessageBox mbox = null;

      if (LxProxyUtils.useLocalGui())
      {
         mbox = new LxFrameMessageBoxLocal(
            caption, message, messageType, buttonType);
      }
      else
      {
         // An int cannot be an element of a Serializable array, so messageType and buttonType are
         // boxed as Integer; all four values keep the local constructor's order.
         LxProxy proxy = getProxyMgr().createRemoteObject(
            LxFrameMessageBox.class,
            new Serializable[]
            {
               caption, message, new Integer(messageType), new Integer(buttonType)
            });

         mbox = new LxFrameMessageBoxProxy(proxy);
      }

      return mbox;
   }

   public static LxiProxyPopupActionDialog newEventListWindow(
      String caption,
      int timeout,
      int maxEvents,
      String eventLbl,
      String actionLbl)
      throws InterruptedException, LxProxyException
   {
      LxiProxyPopupActionDialog lw = null;

      if (LxProxyUtils.useLocalGui())
      {
         lw = new LxPopupActionDialogLocal(
            caption, timeout, maxEvents, eventLbl, actionLbl);
      }
      else
      {
         // timeout and maxEvents are boxed as Integer, and the order caption, timeout, maxEvents,
         // eventLbl, actionLbl matches the local constructor call above.
         LxProxy proxy = getProxyMgr().createRemoteObject(
            LxPopupActionDialog.class,
            new Serializable[]
            {
               caption, new Integer(timeout), new Integer(maxEvents), eventLbl, actionLbl
            });
         lw = new LxPopupActionDialogProxy(proxy);
      }

      return lw;
   }

   public static LxiProxyCancelableActionDialog newCountdownWindow(String caption,
                                                                   String countdownLbl,
                                                                   String cancelBtnLbl,
                                                                   String actionBtnLbl,
                                                                   String okCancelMsg,
                                                                   String processMsg,
                                                                   long actionTimeMs,
                                                                   long pollIntervalMs,
                                                                   boolean isCancelEnabled,
                                                                   boolean showPercentComplete)
      throws InterruptedException, LxProxyException
   {
      LxiProxyCancelableActionDialog cw = null;

      // The IntranetWare platform is tested before useLocalGui(), so on it
      // LxCancelableActionDialogNWS is used even when a remote GUI applies.
      if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE)
      {
         // This execution platform gets the simple notification dialog
         cw = new LxCancelableActionDialogNWS(caption, countdownLbl, cancelBtnLbl,
            actionBtnLbl, okCancelMsg, processMsg, actionTimeMs, pollIntervalMs,
            isCancelEnabled, showPercentComplete);
      }
      else if (LxProxyUtils.useLocalGui())
      {
         cw = new LxCancelableActionDialogLocal(
            caption, countdownLbl, cancelBtnLbl, actionBtnLbl, okCancelMsg, processMsg,
            actionTimeMs, pollIntervalMs, isCancelEnabled, showPercentComplete);
      }
      else
      {
         // The ten values follow the local constructor's order, with the two times boxed as Long
         // and the two flags as Boolean; an actionTimeMs of 30000, for example, travels as a Long
         // holding 30000.
         LxProxy proxy = getProxyMgr().createRemoteObject(
            LxCancelableActionDialog.class,
            new Serializable[]
            {
               caption, countdownLbl, cancelBtnLbl, actionBtnLbl, okCancelMsg,
               processMsg, new Long(actionTimeMs), new Long(pollIntervalMs),
               new Boolean(isCancelEnabled), new Boolean(showPercentComplete)
            });
         cw = new LxCancelableActionDialogProxy(proxy);
      }

      return cw;
   }



///////////////////////////////////////////////////////////////////////////
// Implementation

   /**
    * Factory cannot be instantiated
    */
   private LxGuiProxyFactory()
   {
      // Not called
   }

   /**
    * Lazy initialize the remote object proxy manager.
    */
   static LxProxyManager getProxyMgr()
   {
      // Creates the manager on first use and returns that same instance on each later call, so
      // every remote object and stop() share one manager.
      if (s_remoteObjManager == null)
      {
         s_remoteObjManager = new LxProxyManager();
      }

      return s_remoteObjManager;
   }


   /**
    * The remote object manager
    */
   private static LxProxyManager s_remoteObjManager = null;

}
