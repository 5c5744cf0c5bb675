package com.alvibex.dpg.fnd;

/**
 * Holds the system properties the program reads everywhere (separators,
 * Java run time, user directory) and the name of the running process.
 */
public final class LxSystem
{
    /** The file separator of the platform ("/" on Unix). */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator", "/");

    /** The path separator of the platform (":" on Unix). */
    public static final String PATH_SEPARATOR = System.getProperty("path.separator", ":");

    /** The line separator of the platform. */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    /** The installation directory of the Java run time. */
    public static final String JAVA_HOME = System.getProperty("java.home", "");

    /** The class path the JVM was started with. */
    public static final String JAVA_CLASS_PATH = System.getProperty("java.class.path", "");

    /** The vendor of the Java run time, as the java.vendor property gives it. */
    public static final String JAVA_VENDOR = System.getProperty("java.vendor", "");

    /** The vendor's URL. */
    public static final String JAVA_VENDOR_URL = System.getProperty("java.vendor.url", "");

    /**
     * The vendor of the virtual machine actually running (java.vm.vendor),
     * falling back to java.vendor.
     */
    public static final String JAVA_REAL_VENDOR =
        System.getProperty("java.vm.vendor", JAVA_VENDOR);

    /**
     * The full version of the run time actually running (java.runtime.version,
     * e.g. "1.4.2_05-b04"), falling back to java.version.
     */
    public static final String JAVA_REAL_VERSION =
        System.getProperty("java.runtime.version", System.getProperty("java.version", ""));

    /** The working directory the process was started in. */
    public static final String USER_DIR = System.getProperty("user.dir", ".");

    /** The name of the running process (e.g. "service", "mainViewer"). */
    private static String s_processName = "unknown";

    private LxSystem() {}

    /**
     * Returns the name of the running process, as set by its main class.
     * @return the process name
     */
    public static synchronized String getProcessName()
    {
        return s_processName;
    }

    /**
     * Sets the name of the running process; log file names are made from it.
     * @param p_name the process name
     */
    public static synchronized void setProcessName(String p_name)
    {
        s_processName = p_name;
    }

    /**
     * Tells whether the JVM is the Microsoft one.
     * @return true for a Microsoft JVM
     */
    public static boolean isMicrosoftJvm()
    {
        return JAVA_VENDOR.startsWith("Microsoft");
    }
}
