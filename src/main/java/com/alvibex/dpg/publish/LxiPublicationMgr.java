package com.alvibex.dpg.publish;

import java.io.NotSerializableException;
import java.io.Serializable;

/**
 * A publication manager: it registers publications with the broker and sends
 * their values to the remote subscribers.
 *
 * @see LxBroker#getPublicationMgr()
 */
public interface LxiPublicationMgr {

  /**
   * Registers a publication.
   * @param publication the definition of the publication
   * @param initialPayload the first value
   * @return the id of the publication
   * @throws IllegalArgumentException if the definition is null or has no name
   * @throws LxPSSException if the publication is already registered
   */
  public LxPublicationId registerPublication(LxPublicationDef publication,
                                             Serializable initialPayload)
      throws IllegalArgumentException, LxPSSException;

  /**
   * Registers a mutable publication, which subscribers may check out and in.
   * @param mutablePublication the definition of the publication
   * @param initialPayload the first value
   * @param publisher the owner that approves check-outs and takes check-ins
   * @return the id of the publication
   * @throws IllegalArgumentException if an argument is null or has no name
   * @throws LxPSSException if the publication is already registered
   */
  public LxPublicationId registerPublication(LxMutablePublicationDef mutablePublication,
                                             Serializable initialPayload,
                                             LxiPublisher publisher)
      throws IllegalArgumentException, LxPSSException;

  /**
   * Replaces the definition of a publication.
   * @param id the publication
   * @param publication the new definition
   * @throws IllegalArgumentException on a bad argument
   */
  public void updatePublicationDef(LxPublicationId id, LxPublicationDef publication)
      throws IllegalArgumentException;

  /**
   * Cancels a publication.
   * @param pubId the publication
   * @return its definition, or null when unknown
   * @throws IllegalArgumentException on a bad argument
   */
  public LxPublicationDef cancelPublication(LxPublicationId pubId)
      throws IllegalArgumentException;

  /**
   * Sends the current value of a publication to its subscribers, marked
   * stale.
   * @param pubId the publication
   * @throws IllegalArgumentException on a bad argument
   */
  public void suspendPublication(LxPublicationId pubId)
      throws IllegalArgumentException;

  /**
   * Sets a new value of a publication and sends it to its subscribers.
   * @param pubId the publication
   * @param data the new value
   * @throws IllegalArgumentException on a bad argument
   * @throws NotSerializableException if the value cannot be sent
   */
  public void publish(LxPublicationId pubId, Serializable data)
      throws IllegalArgumentException, NotSerializableException;

  /**
   * Gets a copy of the definition of a publication.
   * @param id the publication
   * @return the definition, or null when unknown
   */
  public LxPublicationDef getPublicationDef(LxPublicationId id);
}
