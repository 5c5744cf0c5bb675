package com.alvibex.dpg.publish;

/**
 * Receives the publications of a subscription.
 *
 * @see LxiSubscriptionMgr#subscribe(String, String, LxiSubscriber)
 */
public interface LxiSubscriber {

  /**
   * Called with each new value of a subscribed publication, and with a stale
   * one when its publisher goes away.
   * @param publication the publication
   */
  public void subscriptionCb(LxPublication publication);

  /**
   * Called on an error with a subscription.
   * @param subscriptionId the id of the subscription
   */
  public void subscriptionErrorCb(LxSubscriptionId subscriptionId);
}
