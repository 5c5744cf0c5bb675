package com.alvibex.dpg.nativex;

import com.alvibex.dpg.svcCtrl.LxServiceException;

/**
 * This class provides some basic functionality for managing Win9x.  Since
 * there really aren't many services in Win9x it just manages services that are
 * in the
 * <code>Software\Microsoft\Windows\CurrentVersion\RunServices</code> registry
 * key.
 */
public class LxWin9xUtils {
    // The current version key
    public static final String CURRENT_VERSION =
        "Software\\Microsoft\\Windows\\CurrentVersion";
    // The runservices key name
    public static final String RUN_SERVICES = "RunServices";

    // ------------------------ JNI METHODS ---------------------------------
    static {
        // The native methods below are bound from this library when the class is first loaded, so
        // a missing library stops the class from initializing.
        System.loadLibrary("LxNative");
    }
    private static native void StartService(char rtkn, String args, String
        username) throws LxServiceException;
    private static native void StopService(String servName) throws
        LxServiceException;
    private static native boolean IsServiceRunning(String servName) throws
        LxServiceException;

    // ---------------------- STARTER METHODS -------------------------------
    /** Private so it can't be constructed */
    private LxWin9xUtils() {}

    // -------------------------- PUBLIC METHODS --------------------------------

    /**
     * Start a service with the specified name.
     *
     * @param name The name of the service to start
     * @exception LxServiceException Thrown for an bad name
     */
    public static void startService(String name) throws LxServiceException {
        // A missing entry, an empty entry and an entry with no command all fall through to the
        // same exception at the end.
        String cmdLine = getRegCmdLine(name);
        if (cmdLine != null) {
            String cmdVal = getCmdVal(cmdLine);
            if (cmdVal != null) {
                // Only reached when the registry entry yields a command; the rest of the entry,
                // after the command, is passed as the third argument.
                StartService('n', cmdVal, getArgsVal(cmdLine));
                return;
            }
        }
        throw new LxServiceException("No command for " + name + " service.");
    }
    /**
     * Stop a service with the specified name.
     *
     * @param name The name of the service to stop
     * @exception LxServiceException Thrown for an bad name
     */
    public static void stopService(String name) throws LxServiceException {
        String cmdLine = getRegCmdLine(name);
        if (cmdLine != null) {
            String cmdVal = getCmdVal(cmdLine);
            if (cmdVal != null) {
                // The service name is the text after the last backslash of the command, e.g.
                // C:\Prog\svc.exe gives svc.exe; a command with no backslash is used whole.
                String servName = cmdVal.substring(cmdVal.lastIndexOf('\\') + 1,
                    cmdVal.length());

                // A command ending in a backslash gives an empty name, which is treated like a
                // missing entry.
                if (!servName.equals("")) {
                    StopService(servName);
                    return;
                }
            }
        }
        throw new LxServiceException("No command for " + name + " service.");
    }
    /**
     * Check if a service is running with the specified name.
     *
     * @param name The name of the service to check
     * @return Whether or not it is running
     * @exception LxServiceException Thrown for an bad name
     */
    public static boolean isServiceRunning(String name) throws LxServiceException {
        String cmdLine = getRegCmdLine(name);
        if (cmdLine != null) {
            String cmdVal = getCmdVal(cmdLine);
            if (cmdVal != null) {
                // Same name derivation as in stopService, e.g. C:\Prog\svc.exe gives svc.exe.
                String servName = cmdVal.substring(cmdVal.lastIndexOf('\\') + 1,
                    cmdVal.length());

                if (!servName.equals("")) {
                    return IsServiceRunning(servName);
                }
            }
        }
        throw new LxServiceException("No command for " + name + " service.");
    }

    /**
     * Get the registry value for the specified service.
     *
     * @param name The name to get
     * @return The string value for it
     * @exception LxServiceException Thrown for any failure
     */
    public static String getRegCmdLine(String name) throws LxServiceException {
        // Open the system registry
        LxRegistry reg = new LxRegistry();
        // A failure to open is reported as an exception rather than as a null result.
        if (!reg.open(LxRegistry.SYSTEM_REGISTRY)) {
            throw new LxServiceException("Could not open System registry!");
        }

        LxRegKey key = reg.getRegKey(CURRENT_VERSION + '\\' + RUN_SERVICES);
        if (key == null) {
            throw new LxServiceException("Could not open the " + RUN_SERVICES +
                " key.");
        }

        // The caller gets null when the value is absent, and the start, stop and running checks
        // treat that as no command.
        return key.getString(name);
    } // getRegCmdLine

    /**
     * Parses a command line into just the lx command name.
     * <p>It follows the following rules:</p>
     * <ol>
     * <li>If the command starts with a quote then the quoted string is
     * returned</li>
     * <li>Otherwise it is the string up to the first space in the command
     * </ol>
     *
     * @param cmdLine The command line to parse
     * @return The string part or null for failure
     * @exception LxServiceException Thrown for any failure
     */
    public static String getCmdVal(String cmdLine) throws LxServiceException {
        String cmdVal = null;
        // Null or empty input returns null rather than throwing.
        if (cmdLine != null && !cmdLine.equals("")) {
            // look for quotes
            if (cmdLine.charAt(0) == '"') {
                int index = cmdLine.indexOf('"', 1);
                if (index != -1) {
                    // Example: "C:\My App\x.exe" -a, with its quotes, gives C:\My App\x.exe
                    // without them. An opening quote with no closing quote throws.
                    cmdVal = cmdLine.substring(1, index);
                } else {
                    throw new LxServiceException(
                        "No matching quote in command line!");
                }
            } else {
                int index = cmdLine.indexOf(' ');
                if (index != -1) {
                    // Example: svc.exe -a gives svc.exe; with no space the whole line is the
                    // command.
                    cmdVal = cmdLine.substring(0, index);
                } else {
                    cmdVal = cmdLine;
                }
            }
        }
        return cmdVal;
    } // getCmdVal

    /**
     * Parses a command line into just the arguments.
     *
     * @param cmdLine The command line to parse
     * @return The arguments part or null for failure
     * @exception LxServiceException Thrown for any failure
     */
    public static String getArgsVal(String cmdLine) throws LxServiceException {
        // Non-empty input always returns a string, which is empty when there are no arguments;
        // null or empty input returns null.
        String argsVal = "";
        if (cmdLine != null && !cmdLine.equals("")) {
            // look for quotes
            if (cmdLine.charAt(0) == '"') {
                int index = cmdLine.indexOf('"', 1);
                if (index != -1) {
                    // A quoted command without arguments has nothing after the quote
                    if (index + 2 <= cmdLine.length()) {
                        // Skips the closing quote and one separator after it, e.g. "a b" -x gives
                        // -x. A closing quote as the last character leaves the result empty.
                        argsVal = cmdLine.substring(index + 2);
                    }
                } else {
                    throw new LxServiceException(
                        "No matching quote in command line!");
                }
            } else {
                int index = cmdLine.indexOf(' ');
                // Example: svc.exe -a -b gives -a -b. A leading space at index 0 yields no
                // arguments.
                if (index > 0) {
                    argsVal = cmdLine.substring(index + 1);
                }
            }
            return argsVal;
        }
        return null;
    } // getArgsVal
} // LxWin9xUtils
