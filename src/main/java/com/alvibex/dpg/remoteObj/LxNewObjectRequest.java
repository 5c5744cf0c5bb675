package com.alvibex.dpg.remoteObj;

import java.io.Serializable;

/**
 * Asks the remote side to construct an object of the given class; the parameters are the
 * constructor arguments.
 */
class LxNewObjectRequest extends LxInvocationRequest
{
   /**
    * Default constructor
    *
    * @param objectClass Class of the object to construct
    * @param parameters LxProxy representation of the parameters that
    *           are to be used to construct the object.
    * @see LxProxyManager
    */
   LxNewObjectRequest(Class objectClass, Serializable[] parameters)
   {
      super(objectClass, parameters);
   }

}
