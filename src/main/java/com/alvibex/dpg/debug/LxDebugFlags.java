package com.alvibex.dpg.debug;

/**
 * Run-time debugging switches shared by the whole program.
 */
public final class LxDebugFlags implements LxiFlags
{
    /**
     * When true, high-volume publish/subscribe messages are shown in the
     * debug output (set while the broker shuts down).
     */
    public static boolean s_showPubSubHighMsg = false;

    private LxDebugFlags() {}
}
