package com.alvibex.dpg.comm;

/**
 * Receives the operations that happen on a message channel.
 *
 * @see LxChannelOperation
 */
public interface LxiChannelOperationListener
{
    /**
     * Called when an operation happened on the channel.
     *
     * @param operation the operation
     * @param channel the channel
     */
    public void channelOperationCb(LxChannelOperation operation,
                                   LxMessageChannel channel);

    /**
     * Called when an operation on the channel failed.
     *
     * @param operation the operation, for example BROKEN
     * @param error the cause of the failure
     * @param channel the channel
     */
    public void channelErrorOperationCb(LxChannelOperation operation,
                                        Throwable error,
                                        LxMessageChannel channel);
}
