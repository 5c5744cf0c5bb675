package com.alvibex.dpg.nativex;

import java.io.IOException;

/**
 * File operations through the Win32 API (they handle files that are in use
 * by deferring them to the next reboot). All calls are native; the library
 * is never loaded on other platforms.
 */
public class LxWin32Utils
{
    static {
        // The native methods below are bound from this library when the class is first loaded, so
        // a missing library stops the class from initializing.
        System.loadLibrary("LxNative");
    }

    private LxWin32Utils() {}

    /**
     * Copies a file.
     * @param srcName the file to copy
     * @param dstName the copy
     * @param failIfExists true to fail when dstName exists
     * @return true if the file was copied
     * @exception IOException if the copy fails
     */
    public static native boolean copyFile(String srcName, String dstName, boolean failIfExists)
        throws IOException;

    /**
     * Moves (renames) a file.
     * @param srcName the file to move
     * @param dstName its new name
     * @exception IOException if the move fails
     */
    public static native void moveFile(String srcName, String dstName) throws IOException;

    /**
     * Deletes a file.
     * @param fileName the file
     * @return true if the file was deleted
     * @exception IOException if the delete fails
     */
    public static native boolean deleteFile(String fileName) throws IOException;
}
