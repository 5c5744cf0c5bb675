package com.alvibex.dpg.publish;

/**
 * A checked exception carrying one of the codes 1 to 8 below. The constructor does not check the
 * code, so any int is kept.
 */
public class LxPSSException extends Exception {

    /**
     * JDK-specified serialization identifier.
     */
    static final long      serialVersionUID       = -3732865165113152701L;

    /**
     * Exception error when the target publication is already registered on the
     * PSS service.
     */
    public final static int PUB_REGISTERED         = 1;

    /**
     * Exception error when the target service is already registered on the PSS
     * service.
     */
    public final static int SERVICE_REGISTERED     = 2;

    /**
     * Exception error when registering a new subscription or updating an
     * existing, but no valid channels exist. Only enabled PRLs with
     * non-disabled channels may be registered with the the PSS service.
     */
    public final static int NO_CHANNELS_TO_TARGET  = 3;

    /**
     * Exception error when the target publication is not registered on the PSS
     * service.
     */
    public final static int NO_SUCH_PUBLICATION    = 4;

    /**
     * Exception error when the target publication is not checked out.
     */
    public final static int PUB_NOT_CHECKED_OUT    = 5;

    /**
     * Exception error when executing a mutable checkout request.
     */
    public final static int MUTABLE_CHECKOUT_ERROR = 6;

    /**
     * Exception error when executing a mutable checkin request.
     */
    public final static int MUTABLE_CHECKIN_ERROR  = 7;

    /**
     * Exception error when attempting to perform a remote service invocation.
     */
    public final static int SERVICE_INVOKE_ERROR   = 8;

    /**
     * Error code for the exception.
     */
    private int             m_errorCode;

    /**
     * Constructor.
     * 
     * @param code
     *            the error code for the exception.
     * @param desc
     *            the exception description.
     */
    public LxPSSException(int code, String desc) {
        super(desc);
        m_errorCode = code;
    }

    /**
     * Get the error code for the exception.
     * 
     * @return the error code for the exception.
     */
    public final int getErrorCode() {
        return m_errorCode;
    }

    /**
     * Get the string representation of the exception.
     * 
     * @return the string representation of the exception.
     */
    public String toString() {
        String base = super.toString();
        // Example: code 4 with the message "x" renders as "com.alvibex.dpg.publish.LxPSSException:
        // x; errorCode=4".
        return base + "; errorCode=" + m_errorCode;
    }
}
