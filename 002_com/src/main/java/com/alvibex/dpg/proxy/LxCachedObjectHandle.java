package com.alvibex.dpg.proxy;

import java.io.Serializable;

/**
 * A proxy whose value is held locally; subclasses supply it through getCachedValue.
 */
abstract class LxCachedObjectHandle extends LxProxy
{
   /**
    * The default constructor
    *
    * @param server LxProxyServer that creates this object.
    * @param clazz Class of the remote object
    */
   LxCachedObjectHandle(LxProxyServer server, Class clazz)
   {
      super(server, clazz);

   }
   /**
    * get the value: the cached value.
    *
    */
   public final Serializable getValue()
   {
      // Answered from the cache, so no remote call is made and nothing is thrown.
      return getCachedValue();
   }

   /**
    * get the cached value.
    *
    */
   public abstract Serializable getCachedValue();

   /**
    * Does nothing; a cached handle does not free a remote object.
    */
   protected void finalize()
   {
   }
}
