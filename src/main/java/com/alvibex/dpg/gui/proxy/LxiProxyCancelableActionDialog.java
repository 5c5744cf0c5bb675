package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.remoteObj.LxProxyException;

/**
 * The countdown window shown before an action (for example a shutdown) that
 * the user may cancel or pause.
 *
 * @see LxGuiProxyFactory#newCountdownWindow
 */
public interface LxiProxyCancelableActionDialog
   extends LxiProxyGui
{
   /**
    * Shows the window and waits until the countdown ends.
    *
    * @return 1 when the countdown completed, 2 when the user cancelled it,
    *         a negative value on error or abort
    */
   public int showAndWait()
      throws InterruptedException, LxProxyException;

   /**
    * Closes the window and stops its countdown.
    */
   public void dispose()
      throws InterruptedException, LxProxyException;

   /**
    * Waits for the next change of the pause button.
    *
    * @return the new pause state
    */
   public int getPauseButtonStateChange()
      throws InterruptedException, LxProxyException;
}
