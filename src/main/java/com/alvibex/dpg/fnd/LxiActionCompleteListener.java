package com.alvibex.dpg.fnd;

/**
 * The plug-in model derives all of its results based on the actions that
 * a plug-in takes in the course of normal operation. Hence, it is
 * important to have access to the object that dispatches plug-in actions
 * out to appropriate places so that callbacks can identify the completion
 * of the actions. This interface describes the object that must exist
 * on an RPI that derives either directly or indirectly from {@link
 * LxPlugInBase}.
 *
 */

public interface LxiActionCompleteListener
{
   /**
    * This method is invoked when an action is starting so that the owner
    * of the object can perform any needed initialization.
    * @param action The action that has started.
    * @param isInitializeAction true if the action is an initialization action.
    */

   public void actionStartingCb(
      LxAction  action,          // <- The action that has started.
      boolean   isInitializeAction);

   /**
    * This method is invoked when an action has completed.
    * @param action The action that has completed.
    */

   public void actionFinishedCb(
      LxAction  action);


}
