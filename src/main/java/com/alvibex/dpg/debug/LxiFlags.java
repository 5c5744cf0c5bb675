package com.alvibex.dpg.debug;

/**
 * Marks the classes that carry the debugging switches of the program
 * (LxDebug and LxDebugFlags).
 */
public interface LxiFlags
{
}
