package com.alvibex.dpg.proxy;

/**
 * Base for requests aimed at one proxy handle; subclasses set the handle in their constructors.
 */
class LxObjectRequest extends LxProxyRequest
{
   /**
    * A handle to the object that this request represents
    */
   private LxProxy m_handle = null;

   /**
    * Get a String representation of this request
    *
    * @return The String representation
    */
   public String toString()
   {
      String result = super.toString();
      // A request with no handle shows handle=[null].
      result += ",handle=[" + getHandle() + "]";
      return result;
   }

   /**
    * Get the reference this object
    *
    * @return The LxProxy object this object represents
    */
   LxProxy getHandle()
   {
      return m_handle;
   }

   /**
    * Set the reference this object
    *
    * @param handle The LxProxy object this object represents
    */
   void setHandle(LxProxy handle)
   {
      m_handle = handle;
   }
}
