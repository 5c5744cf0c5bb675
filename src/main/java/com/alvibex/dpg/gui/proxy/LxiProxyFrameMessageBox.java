package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.remoteObj.LxProxyException;

/**
 * Message box "impersonator".
 */
public interface LxiProxyFrameMessageBox extends LxiProxyGui {

   /**
    * Shows the message box.
    */
   public void show()
       throws InterruptedException, LxProxyException;

   /**
    * Shows the message box and waits for it to close.
    */
   public int showAndWait()
       throws InterruptedException, LxProxyException;

   /**
    * Disposes the message box.
    */
   public void dispose()
       throws InterruptedException, LxProxyException;

   /**
    * Tells if the message box is disposed.
    */
   public boolean isDisposed()
        throws InterruptedException, LxProxyException;

   /**
    * Replaces the title and message.
    */
   public void replaceMsg(final String title, final String msg)
       throws InterruptedException, LxProxyException;

   /**
    * Returns the button that was pressed.
    */
   public int getButton()
       throws InterruptedException, LxProxyException;
}
