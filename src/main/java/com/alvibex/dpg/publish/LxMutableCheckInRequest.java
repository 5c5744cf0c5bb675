package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
 * Class used to perform a mutable checkin to the PSS service.
 * 
 */
class LxMutableCheckInRequest extends LxBasePSSRequest {

    /**
     * JDK-specified serialization identifier.
     */
    static final long serialVersionUID = -4910163732284192289L;

    /**
     * The mutated payload.
     */
    private Serializable m_mutatedPayload;

    /**
     * Default constructor.
     * 
     * @param addressId
     *            an address (reference) of the target publication on the PSS
     *            service.
     * @param addressingInfo
     *            addressing information required to re-reference the target
     *            publication in case the PSS service loses its address space.
     * @param subId
     *            the subscription ID of the subscription on the service that
     *            was used to access the data instance.
     * @param mutatedPayload
     *            the data payload to store in the target publication.
     */
    public LxMutableCheckInRequest(LxPublicationId addressId,
            LxSubscriptionDef addressingInfo, LxSubscriptionId subId,
            Serializable mutatedPayload) {
        // The base request keeps the address, the addressing info and the subscription ID. This
        // class adds only the payload to store.
        super(addressId, addressingInfo, subId);
        m_mutatedPayload = mutatedPayload;
    }

    /**
     * Get the string representation of the object.
     * 
     * @return the string representation of the object.
     */
    public String toString() {
        // The payload is rendered with its own toString, so a large payload makes a long string. A
        // null payload prints as null.
        return super.toString() + "; LxMutableCheckInRequest" + ": "
                + "MutatedPayload:'" + getMutatedPayload() + "'";
    }

    /**
     * Get the mutated payload.
     * 
     * @return the mutated payload.
     */
    public Serializable getMutatedPayload() {
        return m_mutatedPayload;
    }
}
