package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
 * A subscription manager: it subscribes to the publications of the local and
 * remote publishers, and checks mutable publications out and in.
 *
 * @see LxBroker#getSubscriptionMgr()
 */
public interface LxiSubscriptionMgr {

  /**
   * Finds the publications that match a publication name and a host.
   * @param pubSpec the publication name
   * @param hostSpec the host name
   * @return the ids found, or null
   */
  public LxPublicationId[] findPublicationId(String pubSpec, String hostSpec);

  /**
   * Gets the definition of a publication.
   * @param pubId the publication
   * @return the definition, or null when unknown
   */
  public LxPublicationDef getPublicationDef(LxPublicationId pubId);

  /**
   * Gets the definition of a subscription.
   * @param subId the subscription
   * @return the definition
   * @throws IllegalArgumentException if the subscription is unknown
   */
  public LxSubscriptionDef getSubscriptionDef(LxSubscriptionId subId)
      throws IllegalArgumentException;

  /**
   * Subscribes to the publications that match a publication name and a host,
   * now and when they appear later.
   * @param pubSpec the publication name
   * @param host the host name
   * @param subscriber the receiver of the publications
   * @return the id of the subscription
   */
  public LxSubscriptionId subscribe(String pubSpec, String host, LxiSubscriber subscriber);

  /**
   * Subscribes to one publication.
   * @param pubId the publication
   * @param subDef the definition of the subscription
   * @param subscriber the receiver of the publications
   * @return the id of the subscription
   * @throws IllegalArgumentException on a bad argument
   */
  public LxSubscriptionId subscribe(LxPublicationId pubId, LxSubscriptionDef subDef,
                                    LxiSubscriber subscriber)
      throws IllegalArgumentException;

  /**
   * Removes a subscriber from a subscription.
   * @param subId the subscription
   * @param subscriber the subscriber
   * @throws IllegalArgumentException on a bad argument
   */
  public void unsubscribe(LxSubscriptionId subId, LxiSubscriber subscriber)
      throws IllegalArgumentException;

  /**
   * Asks to check out a mutable publication; the result goes to the mutator.
   * @param pubId the publication
   * @param mutator the receiver of the result
   * @return the id to check the publication in with
   * @throws IllegalArgumentException if the publication is unknown
   * @throws LxPSSException if the request could not be sent
   */
  public LxSubscriptionId checkOutMutablePublication(LxPublicationId pubId, LxiMutator mutator)
      throws IllegalArgumentException, LxPSSException;

  /**
   * Checks in the changed value of a checked-out publication; the result goes
   * to the mutator of the check-out.
   * @param subId the id returned by the check-out
   * @param mutatedPub the changed value
   * @throws IllegalArgumentException if the id is unknown
   * @throws LxPSSException if the request could not be sent
   */
  public void checkInMutablePublication(LxSubscriptionId subId, Serializable mutatedPub)
      throws IllegalArgumentException, LxPSSException;

  /**
   * Checks out a mutable publication and waits for the result.
   * @param pubId the publication
   * @param waitTime the time to wait in milliseconds
   * @return the response
   * @throws IllegalArgumentException if the publication is unknown
   * @throws LxPSSException if the check-out failed
   */
  public LxMutableCheckOutResponse checkOutMutablePublicationWait(LxPublicationId pubId,
                                                                  long waitTime)
      throws IllegalArgumentException, LxPSSException;

  /**
   * Checks in the changed value of a checked-out publication and waits for
   * the result.
   * @param subId the id of the check-out
   * @param mutatedPub the changed value
   * @param waitTime the time to wait in milliseconds
   * @return the response
   * @throws IllegalArgumentException if the id is unknown
   * @throws LxPSSException if the check-in failed
   */
  public LxMutableCheckInResponse checkInMutablePublicationWait(LxSubscriptionId subId,
                                                                Serializable mutatedPub,
                                                                long waitTime)
      throws IllegalArgumentException, LxPSSException;
}
