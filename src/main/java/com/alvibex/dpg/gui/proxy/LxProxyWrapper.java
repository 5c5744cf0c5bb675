/*
 * Base for the GUI proxies: it holds the LxProxy handle the factory obtained, and subclasses
 * forward each call through getHandle().invoke with a method name and boxed arguments.
 */
package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.remoteObj.LxProxy;

/**
 * Implementation support for the gui proxy objects
 */
class LxProxyWrapper
   implements LxiProxyGui
{

   public boolean isObjectValid()
      throws InterruptedException
   {
      return m_handle.isValid();
   }


///////////////////////////////////////////////////////////////////////////
// Implementation

   LxProxyWrapper(LxProxy handle)
   {
      // isObjectValid and getHandle dereference the handle, so it must not be null.
      LxDebug.ASSERT(handle != null);
      m_handle = handle;
   }

   LxProxy getHandle()
   {
      return m_handle;
   }


///////////////////////////////////////////////////////////////////////////
// Implementation

   /**
    * The associated remote object handle
    */
   protected final LxProxy m_handle;

}
