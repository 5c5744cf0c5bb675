package com.alvibex.dpg.nativex;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxNowriteException;
import com.alvibex.dpg.svcCtrl.LxServiceException;

/**
 * This encapsulates some of the WindowsNT-specific functionality that needs to
 * be used.  That being adding/modifying services inside the NT Service Control
 * Manager and checking to ensure that the necessary user rights are loaded.
 */
public class LxWinNtUtils {
    // The service source name for logging
    private static String srvSrcName = null;

    // ------------------------- JNI METHODS -----------------------------------
    static {
        // The native methods below are bound from this library when the class is first loaded, so
        // a missing library stops the class from initializing.
        System.loadLibrary("LxNative");
    }
    private static native void AddService(String servName, String servCmd,
        String startType, boolean interactive) throws LxServiceException;
    private static native void LogEvent(String srcName, int evtId, int evtType,
        String[] msg) throws LxServiceException;
    private static native void LogEvent(String srcName, int evtId, int evtType,
        String[] msg, int catId) throws LxServiceException;
    private static native String GetServiceFilespec(
        String servName) throws LxServiceException;

	public static native boolean checkUserRights();

    /**
     * Each service's values live in a subkey named after the service, under the root opened in
     * setServiceValue.
     */
    private static final String SERVICES_KEY =
        "System\\CurrentControlSet\\Services";
    /** The name of the description value */
    private static final String DESC_VALUE = "Description";
    /** The name of the image path value */
    private static final String IMAGE_VALUE = "ImagePath";

    /** The Interactive Services Detection service name */
    public static final String ISDS_SERVICE_NAME = "UI0Detect";


    // ---------------------- STARTER METHODS -------------------------------
    /** Private so it can't be constructed */
    private LxWinNtUtils() {}

    // -------------------------- PUBLIC METHODS --------------------------------

    /**
     * Add or modify an existing service with the specified arguments.
     *
     * @param name The name of the service
     * @param path The file path for the executable
     * @param account The account that it runs under
     * @param desc The description for the service
     * @param dispNow Whether or not the service is interactive
     * @exception LxServiceException Thrown for any error.
     */
    public static void addService(String name, String path, String account,
                String desc, boolean dispNow) throws LxServiceException {
        // Assertions
        LxDebug.ASSERT(name != null);
        LxDebug.ASSERT(path != null);
        LxDebug.ASSERT(account != null);
        // Put quotes around the path
        if (path.indexOf(' ') != -1) {
            // A path containing a space is quoted so the command line reads as one executable,
            // e.g. C:\Program Files\x.exe becomes "C:\Program Files\x.exe".
            path = '"' + path + '"';
        }

        // Is the service already configured?
        if (!isServiceConfigured(name)) {
            // Only a new service receives the account and interactive flag; an existing one keeps
            // its other settings and has only its ImagePath rewritten.
            AddService(name, path, account, dispNow);
        } else {
            // Just update the config value
            setServiceValue(name, IMAGE_VALUE, path);
        }

        // Update the description
        if (desc != null) {
            // The description is written for both new and existing services; a null description
            // leaves any existing one unchanged.
            setServiceValue(name, DESC_VALUE, desc);
        }
    } // addService

    /**
     * Get the name of the executable running the specified service, as
     * reported by it's registry key.
     *
     * @param name The name of the service
     * @return The executable filespec
     * @exception LxServiceException Thrown for any error
     */
    public static String getServiceFilespec(String name)
            throws LxServiceException {
        // Our filespec might have quotes around it if there are spaces, or just
        // be a normal path.  Dont return any quotes since we don't know if
        // they were fabricated.
        String retval = GetServiceFilespec(name);

        // If we have quotes look for the filespec
        if (retval.indexOf("\"") != -1) {
            // Replace quotes with spaces then trim it
            retval = retval.replace('"', ' ').trim();
        }
        // Quotes anywhere are turned into spaces and the ends are trimmed, e.g. "C:\Program
        // Files\x.exe" with quotes becomes C:\Program Files\x.exe. A quote in the middle leaves a
        // space there.
        return retval;
    } // getServiceFilespec

    /**
     * Set the service value under the SERVICES_KEY to the specified path.
     *
     * @param name The name of the service
     * @param value The value to set to
     * @param data The data for the value
     * @exception LxServiceException Thrown for any error
     */
    private static void setServiceValue(String name, String value,
                String data) throws LxServiceException {
        // Open the system registry
        LxRegistry reg = new LxRegistry();
        // Uses the same registry root as LxWin9xUtils.getRegCmdLine.
        if (!reg.open(LxRegistry.SYSTEM_REGISTRY)) {
            throw new LxServiceException("Could not open system registry");
        }

        // The service's key must already exist; it is opened, not created, and a missing key
        // throws.
        LxRegKey key = reg.getRegKey(SERVICES_KEY + "\\" + name);
        if (key == null) {
            reg.close();
            throw new LxServiceException("Could not open the service's registry key");
        }
        // The key may be write-protected
        try {
            // A false result and LxNowriteException both become an LxServiceException that names
            // the value.
            if (!key.setString(value, data)) {
                throw new LxServiceException("Could not set the service value " + value);
            }
        } catch (LxNowriteException e) {
            throw new LxServiceException("Could not set the service value " +
                value + " -- " + e.toString());
        } finally {
            key.close();
            reg.close();
        }
    } // setServiceValue

    /**
     * Mark a service as being auto-starting.
     *
     * @param name The name of the service
     * @exception LxServiceException Thrown for any error
     */
    public static native void makeServiceAutoStart(String name)
            throws LxServiceException;

    /**
     * Delete a service with the specified name.
     *
     * @param name The name of the service
     * @exception LxServiceException Thrown for any error
     */
    public static native void deleteService(String name)
            throws LxServiceException;

    /**
     * Is a service registered with the specified name?
     *
     * @param name The name of the service
     * @return Whether or not it is configured
     * @exception LxServiceException Thrown for any error
     */
    public static native boolean isServiceConfigured(String name)
            throws LxServiceException;

    /**
     * Start a service with the specified name.
     *
     * @param name The name of the service to start
     * @exception LxServiceException Thrown for any error
     * @see #isServiceRunning
     */
    public static native void startService(String name)
            throws LxServiceException;

    /**
     * Stop a service with the specified name.
     *
     * @param name The name of the service to stop
     * @exception LxServiceException Thrown for any error
     * @see #isServiceRunning
     */
    public static native void stopService(String name)
            throws LxServiceException;

    /**
     * Is a service registered with the specified name currently running?
     *
     * @param name The name of the service to check
     * @return Whether or not it is running
     * @exception LxServiceException Thrown for an bad name
     */
    public static native boolean isServiceRunning(String name)
            throws LxServiceException;

    /**
     * Display a message from a service in a user session.
     *
     * @param title The title of the message
     * @param msg The message to display
     * @return True for success
     * @exception LxServiceException Thrown for any failure
     */
    public static native boolean displayMsgInUsrSession(String title,
                String msg) throws LxServiceException;


    /**
     * Set the source name for the event logging.
     *
     * @param name The new source name
     */
    public static void setSourceName(String name) {
        // Setting null turns both logEvent methods into silent no-ops.
        srvSrcName = name;
    }

    /**
     * Perform an event log with the specified arguments.
     *
     * @param evtId The id of the event
     * @param evtType The type of event being logged
     * @param msgs the message arguments for the event
     * @exception LxServiceException Thrown for any event logging error
     */
    public static void logEvent(int evtId, int evtType, String[] msgs)
            throws LxServiceException {
        // If no name the just return
        if (srvSrcName == null) {
            // With no source name set, nothing is logged and no exception is raised.
            return;
        }
        // The public event type is mapped to the native type before the call.
        LogEvent(srvSrcName, evtId, getEventType(evtType), msgs);
    }

    /**
     * Perform an event log with the specified arguments.
     *
     * <p>This is the same as {@link #logEvent} except this also has a category
     * id.
     *
     * @param evtId The id of the event
     * @param evtType The type of event being logged
     * @param msgs the message arguments for the event
     * @param catId The category id
     * @exception LxServiceException Thrown for any event logging error
     * @see #logEvent(int,int,String[])
     */
    public static void logEvent(int evtId, int evtType, String[] msgs,
            int catId) throws LxServiceException {
        // If no name the just return
        if (srvSrcName == null) {
            return;
        }
        // Same mapping as the other overload, with the category id passed through unchanged.
        LogEvent(srvSrcName, evtId, getEventType(evtType), msgs, catId);
    }

    /**
     * Get the internal eventType from the public event classification.
     *
     * @param evtType The public type of the event
     * @return The internal corresponding type
     */
    private static int getEventType(int evtType) {
        // Public type 3 maps to warning and 4 to error; every other value, including unknown ones,
        // becomes information.
        int retval = 4;     // Default EVENTLOG_INFORMATION_TYPE
        switch (evtType) {
            case 3:  retval = 2; break;     // EVENTLOG_WARNING_TYPE
            case 4:  retval = 1; break;     // EVENTLOG_ERROR_TYPE
        }
        return retval;
    } // getEventType
} // LxWinNtUtils
