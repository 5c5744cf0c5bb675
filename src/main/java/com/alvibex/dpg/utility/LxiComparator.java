package com.alvibex.dpg.utility;

/**
 * Orders two objects for sorting.
 */
public interface LxiComparator
{
    /**
     * Compares two objects.
     *
     * @return a negative number, zero or a positive number as the first
     *         object sorts before, with or after the second
     */
    public int compare(Object key1, Object key2);
}
