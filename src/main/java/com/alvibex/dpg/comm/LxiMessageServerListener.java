package com.alvibex.dpg.comm;

/**
 * Receives the messages that arrive at a message server.
 */
public interface LxiMessageServerListener
{
    /**
     * Called when a message arrived.
     *
     * @param channel the channel the message arrived on; answers go back on it
     * @param message the message
     * @param server the message server
     */
    public void messageServerCb(LxMessageChannel channel, LxMessage message,
                                LxiMessageServer server);
}
