package com.alvibex.dpg.utility;

/**
 * A piece of work that runs on its own, and whose end a caller can wait for.
 */
public interface LxiJoinable
{
    /**
     * Waits until the work has ended.
     *
     * @throws InterruptedException if the waiting thread is interrupted
     */
    public void join() throws InterruptedException;
}
