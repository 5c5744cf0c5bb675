package com.alvibex.dpg.utility;

/**
 * A first-in first-out queue.
 */
public interface LxiQueue
{
    /**
     * Adds an element at the end of the queue.
     */
    public void push(Object element);

    /**
     * Removes and returns the first element, or null if the queue is empty.
     */
    public Object pop();

    /**
     * Returns the first element without removing it, or null if the queue is empty.
     */
    public Object peek();

    /**
     * Removes all elements.
     */
    public void flush();

    /**
     * Returns the number of elements.
     */
    public int size();
}
