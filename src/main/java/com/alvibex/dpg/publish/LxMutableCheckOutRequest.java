package com.alvibex.dpg.publish;

/**
 * Class used to perform a mutable checkout request to the PSS service.
 * 
 */
class LxMutableCheckOutRequest extends LxBasePSSRequest {

    /**
     * JDK-specified serialization identifier.
     */
    static final long serialVersionUID = 8901068654049658649L;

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
     */
    public LxMutableCheckOutRequest(LxPublicationId addressId,
            LxSubscriptionDef addressingInfo, LxSubscriptionId subId) {
        // Unlike the check-in request, a checkout carries no payload, only the addressing needed
        // to locate the publication on the service.
        super(addressId, addressingInfo, subId);
    }

    /**
     * Get the string representation of the object.
     * 
     * @return the string representation of the object.
     */
    public String toString() {
        // Appends the subtype name, so logs tell checkout requests apart from check-in requests.
        return super.toString() + "; LxMutableCheckOutRequest";
    }
}
