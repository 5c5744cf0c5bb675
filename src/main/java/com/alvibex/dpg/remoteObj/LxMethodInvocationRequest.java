package com.alvibex.dpg.remoteObj;

import java.io.Serializable;

/**
 * This class represents a request for the LxProxyServer to do something for
 * the LxProxyManager that requested it.
 *
 * @see LxProxyServer
 * @see LxProxyManager
 */
class LxMethodInvocationRequest extends LxInvocationRequest
{
   /**
    * An LxProxy representation for the return value of this method.  After the
    * remote server finishes the request, it sets this to the value returned by the method.
    *
    * @see #setReturnValue
    * @see #getReturnValue
    */
   LxProxy m_returnValue = null;

   /**
    * The method of the remote object to invoke.
    */
   String  m_method      = null;



   /**
    * Constructor that is used by those constructing an invocation request
    * for an existing remote object.
    *
    * @param handle LxProxy of the object of this request
    * @param method The method of the object to invoke
    * @param parameters LxProxy representation of the parameters that are to
    *           be used in the invocation
    */
   LxMethodInvocationRequest(LxProxy handle, String method, Serializable[] parameters)
   {
      // The class name comes from the handle, so the class need not be loadable locally; a null
      // handle throws NullPointerException here.
      super(handle.getValueClassName(), parameters);
      m_method = method;
      // Only this constructor sets a handle; with the Class constructor getHandle stays null.
      setHandle(handle);
   }

   /**
    * Constructor that should be used by those constructing an invocation
    * request from a known class.
    *
    * @see #LxMethodInvocationRequest(LxProxy handle, String method, Serializable[] parameters)
    * @param objectClass Class of the object
    * @param method The method to invoke
    * @param parameters the parameters that are to be used in the invocation request
    */
   LxMethodInvocationRequest(Class objectClass, String method, Serializable[] parameters)
   {
      // No handle is set: the request names a class and a method rather than an existing remote
      // object.
      super(objectClass, parameters);
      m_method = method;
   }

   /**
    * Gets the method of the object represented by this request.
    *
    * @return The String describing the method of the object this request represents
    */
   String getMethod()
   {
      return m_method;
   }

   /**
    * Set the return value
    *
    * @param result LxProxy that represents the remote object returned by this
    * method
    */
   void setReturnValue(LxProxy result)
   {
      m_returnValue = result;
   }

   /**
    * Get the return value
    *
    * @return LxProxy that represents the remote object returned by this
    * method.
    */
   LxProxy getReturnValue()
   {
      // null until setReturnValue has been called.
      return m_returnValue;
   }
}
