package com.alvibex.dpg.publish;

/**
 * Receives the results of the check-out and check-in of a mutable
 * publication.
 *
 * @see LxiSubscriptionMgr#checkOutMutablePublication
 */
public interface LxiMutator {

  /**
   * Called when a check-out completes.
   * @param result the result of the check-out
   * @param publication the checked-out publication
   */
  public void mutablePublicationCheckOutCb(LxMutableCheckOutResult result,
                                           LxPublication publication);

  /**
   * Called when a check-in completes.
   * @param subscriptionId the id returned by the check-out
   * @param result the result of the check-in
   */
  public void mutablePublicationCheckInCb(LxSubscriptionId subscriptionId,
                                          LxMutableCheckInResult result);
}
