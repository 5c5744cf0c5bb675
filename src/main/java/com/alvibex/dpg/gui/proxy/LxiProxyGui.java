package com.alvibex.dpg.gui.proxy;

/**
 * A user-interface object made by <code>LxGuiProxyFactory</code>: either a
 * local object or a proxy to an object in the remote GUI server.
 */
public interface LxiProxyGui
{
   /**
    * Tells if this object still refers to a real target object. When it
    * returns false the object must be created again.
    *
    * @return true when the object can be used
    */
   public boolean isObjectValid()
      throws InterruptedException;
}
