package com.alvibex.dpg.comm;

import java.io.Serializable;

/**
 * A message sent over an <code>LxMessageChannel</code>. It carries one
 * serializable payload and is itself written to the channel with Java
 * serialization.
 *
 * @see LxRequestMessage
 * @see LxResponseMessage
 */
public class LxMessage
    implements Serializable
{
    static final long serialVersionUID = 4105521633086734592L;

    /** The data this message carries. */
    private Serializable m_payload;

    /**
     * Constructs a message carrying the given payload.
     *
     * @param payload the data to send, may be null
     */
    public LxMessage(Serializable payload)
    {
        m_payload = payload;
    }

    /**
     * Gets the data this message carries.
     *
     * @return the payload, or null
     */
    public Serializable getPayload()
    {
        return m_payload;
    }

    /**
     * Gets a string representation of this message.
     *
     * @return the class name and the payload
     */
    public String toString()
    {
        return getClass().getName() + "; payload=" + m_payload;
    }
}
