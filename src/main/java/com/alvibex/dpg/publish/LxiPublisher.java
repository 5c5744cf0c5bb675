package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
 * The owner of mutable publications: it approves their check-out and takes
 * the changed values that subscribers check in.
 *
 * @see LxiPublicationMgr#registerPublication(LxMutablePublicationDef, Serializable, LxiPublisher)
 */
public interface LxiPublisher {

  /**
   * Called when a subscriber asks to check out a mutable publication.
   * @param pubId the publication
   * @return whether the check-out is approved
   */
  public LxMutableCheckOutResult mutablePublicationCheckOutCb(LxPublicationId pubId);

  /**
   * Called when a subscriber checks in a changed value.
   * @param pubId the publication
   * @param data the changed value
   * @return whether the value was taken
   */
  public LxMutableCheckInResult mutablePublicationCheckInCb(LxPublicationId pubId,
                                                           Serializable data);
}
