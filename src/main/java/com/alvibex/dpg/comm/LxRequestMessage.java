package com.alvibex.dpg.comm;

import java.io.Serializable;
import java.util.Date;

/**
 * A message that expects an <code>LxResponseMessage</code> in return. Each
 * request gets a new <code>LxRequestId</code> that the response carries back,
 * so the sender can match the response to its request.
 */
public class LxRequestMessage
    extends LxMessage
{
    static final long serialVersionUID = -3000745622373497856L;

    /** The last serial number given to a request in this process. */
    private static int s_lastSerialId = 0;

    /** Guards s_lastSerialId. */
    private static final Object s_serialIdLock = new Object();

    /** The id of this request. */
    private LxRequestId m_id;

    /**
     * Constructs a request carrying the given payload, with a new id.
     *
     * @param payload the data to send, may be null
     */
    public LxRequestMessage(Serializable payload)
    {
        super(payload);

        int serialId;
        synchronized (s_serialIdLock)
        {
            serialId = ++s_lastSerialId;
        }
        m_id = new LxRequestId(new Date(), serialId);
    }

    /**
     * Gets the id of this request.
     *
     * @return the request id
     */
    public LxRequestId getId()
    {
        return m_id;
    }

    /**
     * Gets a string representation of this request.
     *
     * @return the message text and the request id
     */
    public String toString()
    {
        return super.toString() + "; id=" + m_id;
    }
}
