package com.alvibex.dpg.publish;

/**
 * Subscription definition for a mutable subscription.
 * 
 */
class LxMutableSubscriptionDef extends LxSubscriptionDef {

    /**
     * JDK-specified serialization identifier.
     */
    static final long serialVersionUID = 2273596213722923606L;

    /**
     * Get the string representation of the object.
     * 
     * @return the string representation of the object.
     */
    public String toString() {
        // Adds no state, so the text is the base definition's, unchanged.
        return super.toString();
    }
}
