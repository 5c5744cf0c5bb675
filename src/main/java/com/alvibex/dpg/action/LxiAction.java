package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.log.LxiLoggable;
import com.alvibex.dpg.utility.LxiJoinable;

/**
 * An ESM action: run by its action group when an event arrives, and logged to the action
 * log when it completes.
 */
public interface LxiAction extends LxiLoggable, Cloneable
{
  /**
   * Runs the action in its own thread.
   *
   * @param evt trigger event
   * @return the handle to wait for the action's end
   */
  LxiJoinable run(LxEvent evt);

  /**
   * Runs the action of an action group in its own thread.
   *
   * @param agp action group
   * @param evt trigger event
   * @return the handle to wait for the action's end
   */
  LxiJoinable run(LxActionGroup agp, LxEvent evt);

  /**
   * Stops the running action, if it is user cancelable.
   *
   * @param evt the event that stops the action
   */
  void stop(LxEvent evt);

  /**
   * @return true if the user is allowed to cancel the action
   */
  boolean isUserCancelable();

  /**
   * @return a copy of this action, with its completion state reset
   */
  LxiAction cloneAction();

  /**
   * Records whether the action completed successfully, stamping the completion time.
   *
   * @param bSuccess true if the action completed successfully
   */
  void setCompletionStatus(boolean bSuccess);

  /**
   * @return true if the action is to be written to the action log
   */
  boolean isLoggable();

  /**
   * @param strVal the description of what the action did, for the action log
   */
  void setDescription(String strVal);
}
