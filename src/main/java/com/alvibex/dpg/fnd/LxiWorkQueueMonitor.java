package com.alvibex.dpg.fnd;

/**
 * Watches the work queues (debugging aid set with
 * LxWorkQueue.setWorkQueueMonitor): told how many tasks are queued and
 * processed.
 */
public interface LxiWorkQueueMonitor
{
    /**
     * Called when tasks are queued.
     * @param taskQueued the number of tasks queued
     * @param taskPending the number of tasks still waiting
     */
    public void updateTasksQueuedCb(int taskQueued, int taskPending);

    /**
     * Called when tasks have been processed.
     * @param nbrTasksProcessed the number of tasks processed
     * @param taskPending the number of tasks still waiting
     */
    public void updateTasksProcessedCb(int nbrTasksProcessed, int taskPending);
}
