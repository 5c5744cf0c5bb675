package com.alvibex.dpg.comm;

/**
 * Receives the messages that arrive at a message client.
 */
public interface LxiMessageClientListener
{
    /**
     * Called when a message arrived.
     *
     * @param channel the channel the message arrived on
     * @param message the message
     * @param client the message client
     */
    public void messageClientCb(LxMessageChannel channel, LxMessage message,
                                LxiMessageClient client);
}
