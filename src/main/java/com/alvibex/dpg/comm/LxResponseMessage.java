package com.alvibex.dpg.comm;

import java.io.Serializable;

/**
 * The answer to an <code>LxRequestMessage</code>. It carries the id of the
 * request it answers.
 */
public class LxResponseMessage
    extends LxMessage
{
    static final long serialVersionUID = 2467015735362535424L;

    /** The id of the request this message answers. */
    private LxRequestId m_id;

    /**
     * Constructs a response to the request with the given id.
     *
     * @param id the id of the request answered, may be null
     * @param payload the data to send back, may be null
     */
    public LxResponseMessage(LxRequestId id, Serializable payload)
    {
        super(payload);
        m_id = id;
    }

    /**
     * Gets the id of the request this message answers.
     *
     * @return the request id, or null
     */
    public LxRequestId getId()
    {
        return m_id;
    }

    /**
     * Gets a string representation of this response.
     *
     * @return the message text and the request id
     */
    public String toString()
    {
        return super.toString() + "; id=" + m_id;
    }
}
