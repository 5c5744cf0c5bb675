package com.alvibex.dpg.remoteObj;

/**
 * Carries the handle whose remote object is to be verified.
 */
class LxObjectVerificationRequest extends LxObjectRequest
{
   /**
    * Default constructor
    *
    * @param handle LxProxy to verify
    */
   LxObjectVerificationRequest(LxProxy handle)
   {
      setHandle(handle);
   }

}
