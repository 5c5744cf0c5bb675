package com.alvibex.dpg.remoteObj;

import java.io.Serializable;

/**
 * Carries a handle to the remote side and brings back the object's value; getValue returns null
 * until setValue has been called.
 */
class LxGetObjectValueRequest extends LxObjectRequest
{
   /**
    * A reference to the response value
    */
   private Serializable m_object = null;
   
   /**
    * Default constructor
    *
    * @param handle LxProxy that represents an object on the remote side.
    */
   LxGetObjectValueRequest(LxProxy handle)
   {
      setHandle(handle);
   }

   /**
    * Set the response value
    *
    * @param value the value of the remote object
    */
   void setValue(Serializable value)
   {
      m_object = value;
   }
   
   /**
    * Get the response value
    *
    * @return the value of the remote object
    */
   Serializable getValue()
   {
      return m_object;
   }
}
