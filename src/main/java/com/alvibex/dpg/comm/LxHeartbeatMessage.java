package com.alvibex.dpg.comm;

/**
 * An empty message written when a channel has been idle for its read timeout,
 * to keep the connection alive. Readers drop it.
 */
public class LxHeartbeatMessage
    extends LxMessage
{
    static final long serialVersionUID = -5209113917421461504L;

    /**
     * Constructs a heartbeat message without payload.
     */
    public LxHeartbeatMessage()
    {
        super(null);
    }
}
