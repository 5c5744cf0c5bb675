package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
 * Class used to respond to a mutable checkout request from the PSS service.
 * 
 */
public class LxMutableCheckOutResponse implements Serializable {

    /**
     * JDK-specified serialization identifier.
     */
    static final long                   serialVersionUID = -646483166943766073L;

    /**
     * The result of the operation.
     */
    private LxMutableCheckOutResult     m_result;

    /**
     * The mutable publication resource.
     */
    private LxPublication m_mutablePublication;

    /**
     * Constructor.
     * 
     * @param result
     *            the result of the operation.
     * @param pub
     *            the mutable publication resource.
     */
    public LxMutableCheckOutResponse(LxMutableCheckOutResult result,
            LxPublication pub) {
        // Both values are stored by reference as passed, null included.
        m_result = result;
        m_mutablePublication = pub;
    }

    /**
     * Get the string representation of the object.
     * 
     * @return the string representation of the object.
     */
    public String toString() {
        // The superclass is Object, so this shows the class name and identity hash rather than the
        // result or the publication.
        return super.toString() + "; LxMutableCheckOutResponse";
    }

    /**
     * Get the result.
     * 
     * @return the result.
     */
    public LxMutableCheckOutResult getResult() {
        return m_result;
    }

    /**
     * Get the mutable publication
     * 
     * @return the mutable publication
     */
    public LxPublication getPublication() {
        return m_mutablePublication;
    }
}
