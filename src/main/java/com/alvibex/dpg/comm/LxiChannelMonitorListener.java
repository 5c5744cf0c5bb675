package com.alvibex.dpg.comm;

/**
 * Receives the state changes of the channels that a channel monitor (a
 * message client or message server) runs.
 *
 * @see LxBaseChannelMonitor
 */
public interface LxiChannelMonitorListener
{
    /**
     * Called when the monitor failed to connect.
     *
     * @param monitor the monitor
     * @param error the cause
     */
    public void channelConnectFailedCb(LxBaseChannelMonitor monitor, Throwable error);

    /**
     * Called when a channel failed the authentication.
     *
     * @param channel the channel
     */
    public void channelAuthenticationFailedCb(LxMessageChannel channel);

    /**
     * Called when access was denied on a channel.
     *
     * @param channel the channel
     */
    public void channelAccessDeniedCb(LxMessageChannel channel);

    /**
     * Called when a channel was created.
     *
     * @param channel the channel
     */
    public void channelCreatedCb(LxMessageChannel channel);

    /**
     * Called when a channel is ready to carry messages.
     *
     * @param channel the channel
     */
    public void channelReadyCb(LxMessageChannel channel);

    /**
     * Called when a channel was closed.
     *
     * @param channel the channel
     */
    public void channelClosedCb(LxMessageChannel channel);

    /**
     * Called when a channel broke.
     *
     * @param channel the channel
     * @param error the cause
     */
    public void channelBrokenCb(LxMessageChannel channel, Throwable error);

    /**
     * Called on any other error of a channel.
     *
     * @param channel the channel, may be null
     * @param error the cause, may be null
     */
    public void channelMiscErrorCb(LxMessageChannel channel, Throwable error);
}
