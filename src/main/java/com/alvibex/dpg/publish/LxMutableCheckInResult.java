package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
 * Results for a mutable checkin request.
 * 
 */
public class LxMutableCheckInResult extends LxBaseMutableCheckResult {

    /**
     * JDK-specified serialization identifier.
     */
    static final long serialVersionUID = -695134949030141111L;

    /**
     * Constructor.
     * 
     * @param checkInCompleted
     *            true if the operation completed normally, false if not.
     * @param diagnostics
     *            an exception or diagnostics string indicating the reason why
     *            executing the request failed or is expected to fail. The
     *            parameter may be specified as null if not needed.
     */
    public LxMutableCheckInResult(boolean checkInCompleted,
            Serializable diagnostics) {
        // The base result keeps both values. diagnostics may be null, an exception or a string, as
        // long as it is Serializable.
        super(checkInCompleted, diagnostics);
    }

    /**
     * Get the string representation of the object.
     * 
     * @return the string representation of the object.
     */
    public String toString() {
        // Appends the subtype name to the base text.
        return super.toString() + "; LxMutableCheckInResult";
    }
}
