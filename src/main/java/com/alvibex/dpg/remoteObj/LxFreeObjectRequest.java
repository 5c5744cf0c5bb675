package com.alvibex.dpg.remoteObj;

/**
 * Carries the handle whose remote object is to be released.
 */
class LxFreeObjectRequest extends LxObjectRequest
{
   /**
    * Default constructor
    *
    * @param handle LxProxy to free on the remote side
    */
   LxFreeObjectRequest(LxProxy handle)
   {
      setHandle(handle);
  }

}
