package com.alvibex.dpg.net;

/**
 * A single network address; as a pattern it matches only itself.
 */
public interface LxiInetAddress extends LxiInetAddressPattern
{
}
