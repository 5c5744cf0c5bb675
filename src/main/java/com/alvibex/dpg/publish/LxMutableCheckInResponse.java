package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
 * Class used to respond to a mutable checkin request from the PSS service.
 * 
 */
public class LxMutableCheckInResponse implements Serializable {

    /**
     * JDK-specified serialization identifier.
     */
    static final long                serialVersionUID = 465809604057707813L;

    /**
     * The ID of the subscription on the PSS service that provided the data
     * instance.
     */
    private LxSubscriptionId m_subId;

    /**
     * The result of the operation.
     */
    private LxMutableCheckInResult   m_result;

    /**
     * Constructor.
     * 
     * @param subId
     *            the ID of the subscription on the PSS service that provided
     *            the data instance.
     * @param result
     *            the result of the operation.
     */
    public LxMutableCheckInResponse(LxSubscriptionId subId,
            LxMutableCheckInResult result) {
        // Pairs the result with the subscription that provided the instance. Both are stored as
        // given, null included.
        m_subId = subId;
        m_result = result;
    }

    /**
     * Get the string representation of the object.
     * 
     * @return the string representation of the object.
     */
    public String toString() {
        // The superclass is Object, so this shows the class name and identity hash rather than the
        // subscription ID or result.
        return super.toString() + "; LxMutableCheckInResponse";
    }

    /**
     * Get the subscription ID.
     * 
     * @return the subscription ID.
     */
    final LxSubscriptionId getSubscriptionId() {
        return m_subId;
    }

    /**
     * Get the result.
     * 
     * @return the result.
     */
    public LxMutableCheckInResult getResult() {
        return m_result;
    }
}
