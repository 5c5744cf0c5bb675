package com.alvibex.dpg.nativex;

import com.alvibex.dpg.svcCtrl.LxServiceException;

/**
 * This class handles managing the internal Windows XP Firewall.
 */
public final class LxWinFirewall {
    // Status codes
    public static final int ERROR = -1;
    /**
     * Callers compare results against these codes, so each value must stay distinct.
     */
    public static final int NO_ACTION = 0;
    public static final int APP_ADDED = 1;
    public static final int APP_REMOVED = 2;
    public static final int APP_EXCEPTED = 3;

    // ----------------------------------------------------------------
    // NATIVE METHODS

    static {
        System.loadLibrary("LxNative");
    }
    private static native boolean Initialize()
        throws UnsupportedOperationException, LxServiceException;
    private static native boolean IsFirewallOn()
        throws LxServiceException;
    private static native boolean IsAppExcepted(
        String appName) throws LxServiceException;
    private static native boolean AddAppException(
        String appName, String appFile) throws LxServiceException;
    private static native boolean RemoveAppException(
        String appName) throws LxServiceException;
    private static native void Cleanup();

    // ----------------------------------------------------------------
    // PUBLIC METHODS

    /**
     * Register the given application to be an exception with the windows xp
     * firewall
     *
     * @param name The name of the application as it would show up in the
     * firewall
     * @param filename The filename of the application
     * @return Error codes:
     * <ul>
     * <li><b>NO_ACTION</b> - The firewall is off, do nothing.
     * <li><b>APP_ADDED</b>     - The application was added as an exception.
     * <li><b>APP_EXCEPTED</b>  - The application is already an exception.
     * <li><b>ERROR</b>         - An unspecified error occurred.
     * </ul>
     * @exception LxServiceException Thrown for any serious error
     */
    public static int registerAppToException(String name,
           String filename) throws LxServiceException {
        // Stays ERROR when AddAppException returns false; an LxServiceException propagates only
        // after Cleanup has run.
        int retval = ERROR;
        try {
            // The boolean result of Initialize is ignored; only its exceptions change the outcome.
            Initialize();

            // Check if the firewall is running
            if (IsFirewallOn()) {
                // Check if the app is already in the exception list
                if (!IsAppExcepted(name)) {
                    // Add the application
                    if (AddAppException(name, filename)) {
                        retval = APP_ADDED;
                    }
                } else {
                    retval = APP_EXCEPTED;
                }
            } else {
                retval = NO_ACTION;
            }
        } catch (UnsupportedOperationException e) {
            // This is an unsupported operation.  It really isn't what we are
            // worried about but rather we will treat it as though the same
            // as if the firewall is off.
            retval = NO_ACTION;
        } finally {
            // Runs on every path, including after Initialize has thrown.
            Cleanup();
        }
        return retval;
    } // registerAppToException

    /**
     * Remove any application that is registered with the firewall with the
     * given name.
     *
     * @param name The application name to remove
     * @return Error codes:
     * <ul>
     * <li><b>NO_ACTION</b> - The application is not an exception, do nothing.
     * <li><b>APP_REMOVED</b>   - The application was removed as an exception.
     * <li><b>ERROR</b>         - An unspecified error occurred.
     * </ul>
     * @exception LxServiceException Thrown for any serious error
     */
    public static int removeRegisteredApp(String name)
           throws LxServiceException {
        int retval = ERROR;
        try {
            // Unlike registration, removal does not check whether the firewall is on.
            Initialize();

            // Check if the app is already in the exception list
            if (IsAppExcepted(name)) {
                // Remove the application
                if (RemoveAppException(name)) {
                    // A false result from RemoveAppException leaves the code as ERROR.
                    retval = APP_REMOVED;
                }
            } else {
                // NO_ACTION here means the application is not in the exception list; an
                // UnsupportedOperationException also maps to NO_ACTION.
                retval = NO_ACTION;
            }
        } catch (UnsupportedOperationException e) {
            // This is an unsupported operation.  It really isn't what we are
            // worried about but rather we will treat it as though the same
            // as if the firewall is off.
            retval = NO_ACTION;
        } finally {
            Cleanup();
        }
        return retval;
    } // removeRegisteredApp

    /** Constructor -- private so it can't be built */
    private LxWinFirewall() {}
} // LxWinFirewall
