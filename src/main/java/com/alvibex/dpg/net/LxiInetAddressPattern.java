package com.alvibex.dpg.net;

/**
 * A pattern of network addresses (e.g. the acceptable sources of an event
 * reaction) that an address can be matched against.
 */
public interface LxiInetAddressPattern
{
    /**
     * Tells whether the given address (or pattern) matches this pattern.
     * @param addr the address to test
     * @return true if it matches
     */
    public boolean matches(LxiInetAddressPattern addr);
}
