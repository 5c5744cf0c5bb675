package com.alvibex.dpg.nativex;

import java.io.IOException;
import java.util.Vector;

/**
 * LxNWClient gives access to the Novell NetWare client of a Windows
 * workstation: the NDS tree and context, the servers that can be reached,
 * connections to a server and the network paths of mapped drives. It is used
 * to install and run the program for a NetWare server from Windows. All
 * calls are native; the library is never loaded on other platforms.
 */
public class LxNWClient
{
    static {
        // The native methods below are bound from this library when the class is first loaded, so
        // a missing library (or client) stops the class from initializing.
        System.loadLibrary("LxNative");
    }

    private LxNWClient() {}

    /**
     * Initializes the NetWare client calls. Must be called before any other
     * call of this class when installing.
     */
    public static native void execInit();

    /**
     * Opens a connection to a NetWare server.
     * @param serverName the server's name
     * @exception IOException if the connection cannot be made
     */
    public static native void openConnection(String serverName) throws IOException;

    /**
     * Closes the connection opened by openConnection.
     */
    public static native void closeConnection();

    /**
     * Returns the name of the primary server of the workstation.
     * @return the server's name
     * @exception IllegalStateException if the NetWare client is not running
     */
    public static native String getPrimaryServerName() throws IllegalStateException;

    /**
     * Returns the network path ("\\server\volume\...") a drive letter is
     * mapped to.
     * @param drive the drive letter
     * @return the network path
     */
    public static native String getPathForDrive(char drive);

    /**
     * Returns the workstation's default NDS tree.
     * @return the tree's name
     * @exception LxNwApiException if the NetWare API fails
     */
    public static native String getDefaultTree() throws LxNwApiException;

    /**
     * Returns the workstation's default NDS context.
     * @return the context
     * @exception LxNwApiException if the NetWare API fails
     */
    public static native String getDefaultContext() throws LxNwApiException;

    /**
     * Lists the servers of an NDS tree and context.
     * @param tree the NDS tree
     * @param context the NDS context
     * @return the server names (Strings)
     * @exception LxNwApiException if the NetWare API fails
     */
    public static native Vector getAllServerNames(String tree, String context) throws LxNwApiException;

    /**
     * Lists the servers known to the bindery.
     * @return the server names (Strings)
     * @exception LxNwApiException if the NetWare API fails
     */
    public static native Vector getAllServerNames() throws LxNwApiException;
}
