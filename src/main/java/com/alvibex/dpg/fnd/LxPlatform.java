package com.alvibex.dpg.fnd;

import com.alvibex.dpg.debug.LxDebug;

import java.util.StringTokenizer;

/**
 * Provides information about the executing platform and about the target
 * platform (for which the software was compiled for).<P>
 *
 * Definition and usage of platform names:
 * <table cellspacing="5" cellpadding="5" border="1" width="80%">
 * <tr>
 *    <td align="LEFT"><B>&nbsp;&nbsp;Platform&nbsp;&nbsp;</B></td>
 *    <td align="LEFT"><B>&nbsp;&nbsp;Version&nbsp;&nbsp;</B></td>
 *    <td align="LEFT">&nbsp;&nbsp;&nbsp;<B>Platform Name</B>&nbsp;&nbsp;&nbsp;</td>
 *    <td align="LEFT">&nbsp;&nbsp;<B>Description/Notes</B>&nbsp;&nbsp;</td>
 * </tr>
 * <tr><td>Windows</td>
 *     <td>&nbsp;</td>
 *     <td align="LEFT">&nbsp;Windows&nbsp;</td>
 *     <td>Prefix indicating any or all of the Windows OSs. Comparison using
 *         String.startsWith() method.</td>
 * </tr>
 * <tr><td>Windows NT</td>
 *     <td>4.x</td>
 *     <td align="LEFT">Windows&nbsp;NT&nbsp;</td>
 *     <td>This does not work, the version is appended to the name: <I>Windows&nbsp;NT&nbsp;4.0</I></td>
 * </tr>
 * <tr><td>Windows</td>
 *     <td>5.x</td>
 *     <td align="LEFT">Windows&nbsp;2000&nbsp;</td>
 *     <td>The version is not appended in the name, a correction is needed.<BR>&nbsp;</td>
 * </tr>
 * <tr><td>Windows</td>
 *     <td>5.1</td>
 *     <td align="LEFT">Windows&nbsp;XP&nbsp;</td>
 *     <td>&nbsp;</td>
 * </tr>
 * <tr><td>Windows</td>
 *     <td>6.x</td>
 *     <td align="LEFT">Windows&nbsp;Vista&nbsp;</td>
 *     <td>The version is not appended in the name, a correction is needed.<BR>&nbsp;</td>
 * </tr>
 * <tr><td>Linux</td>
 *     <td>&nbsp;</td>
 *     <td align="LEFT">Linux&nbsp;</td>
 *     <td>&nbsp;</td>
 * </tr>
 * <tr><td>HP-UX</td>
 *     <td>&nbsp;</td>
 *     <td align="LEFT">HP-UX&nbsp;</td>
 *     <td>&nbsp;</td>
 * </tr>
 * <tr><td>SunOS</td>
 *     <td>versions:<BR>Solaris 2.5<BR>Solaris 2.6<BR>Solaris 2.7<BR>Solaris 2.8<BR>Solaris 2.9</td>
 *     <td align="LEFT">SunOS&nbsp;</td>
 *     <td>&nbsp;</td>
 * </tr>
 * <tr><td>Solaris</td>
 *     <td>&nbsp;</td>
 *     <td align="LEFT">Solaris&nbsp;</td>
 *     <td>User-friendly platform name</td>
 * </tr>
 * <tr><td>NetWare</td>
 *     <td>&nbsp;</td>
 *     <td align="LEFT">NetWare&nbsp;</td>
 *     <td>Prefix indicating any or all of the NetWare OSs.<BR>
 *         Comparison using String.regionMatches() method.</td>
 * </tr>
 * <tr><td>NetWare</td>
 *     <td>4.x</td>
 *     <td align="LEFT">NetWare&nbsp;</td>
 *     <td>Version not appended in name, no correction needed.</td>
 * </tr>
 * <tr><td>NetWare</td>
 *     <td>5.x</td>
 *     <td align="LEFT">NetWare&nbsp;</td>
 *     <td>Version not appended in name, no correction needed.</td>
 * </tr>
 * <tr><td>OpenServer</td>
 *     <td>&nbsp;</td>
 *     <td align="LEFT">OpenServer&nbsp;</td>
 *     <td>&nbsp;</td>
 * </tr>
 * <tr><td>UnixWare</td>
 *     <td>&nbsp;</td>
 *     <td align="LEFT">UnixWare&nbsp;</td>
 *     <td>&nbsp;</td>
 * </tr>
 * <tr><td>AIX</td>
 *     <td>&nbsp;</td>
 *     <td align="LEFT">AIX&nbsp;</td>
 *     <td>&nbsp;</td>
 * </tr>
 * <tr><td>OS/2</td>
 *     <td>&nbsp;</td>
 *     <td align="LEFT">OS/2&nbsp;</td>
 *     <td>&nbsp;</td>
 * </tr>
 * </table>
 *
 */
public final class LxPlatform {

    // Defined platforms
    /** Unknown OS. */
    public static final int OS_UNKNOWN = 0;

    // Windows platforms
    /** Windows NT. */
    public static final int OS_WINDOWS_NT = 1;
    /** Windows 95/98/ME. */
    public static final int OS_WINDOWS_9X = 2;

    // NetWare platforms
    /** NetWare using IPX/SPX. */
    public static final int OS_INTRANETWARE = 6;

    // UNIX and Linux platforms
    /** Solaris (SunOS) - all versions or hardware. */
    public static final int OS_SOLARIS = 10;
    /** HP-UX. */
    public static final int OS_HPUX = 11;
    /** SCO OpenServer. */
    public static final int OS_OPENSERVER = 12;
    /** SCO UnixWare. */
    public static final int OS_UNIXWARE = 13;
    /** IBM AIX. */
    public static final int OS_AIX = 14;
    /** IBM OS/2. */
    public static final int OS_OS2 = 15;
    /** Linux or FreeBSD. */
    public static final int OS_LINUX = 16;

    // Platform groups.
    /** Unknown group. */
    public static final int GRP_UNKNOWN    = 0;
    /** NetWare group code. */
    public static final int GRP_NO_GROUP   = -1;
    /** Windows group code. */
    public static final int GRP_WINDOWS    = -2;
    /** UNIX group code. */
    public static final int GRP_UNIX       = -3;

    /** Array index that contains the major version. */
    public static final int IDX_MAJOR_VER = 0;
    /** Array index that contains the minor version. */
    public static final int IDX_MINOR_VER = 1;
    /** Array index that contains the point version. */
    public static final int IDX_POINT_VER = 2;

    // Names of system properties used in MPS.
    //
    private static final String OS_NAME      = "os.name";
    private static final String OS_ARCH      = "os.arch";
    private static final String OS_VERSION   = "os.version";
    private static final String JAVA_VERSION = "java.version";

    /** Contains the name of the executing platform. */
    private static String s_execPlatformName;
    /** The executing platform name, but with all spaces replaced by
     *  underscores, and for Windows, 'Windows_NT' is substituted.
     */
    private static String s_execPlatformKey;
    /** Contains the processor architecture that we're executing on. */
    private static String s_execPlatformArch;
    /** The executing platform's version string, such as: 2.6 for Solaris. */
    private static String s_execPlatformVersion;
    /** The executing platform's Java runtime version, as a string. */
    private static String s_execPlatformJavaVer;
    /** Contains the contents of the platform Java runtime version, parsed into an int[3]:
     *  where int[IDX_MAJOR_VER] = major number, int[IDX_MINOR_VER] = minor number, and
     *  int[IDX_POINT_VER] = point number. */
    private static int[] s_execPlatformJavaInt;
    /** Contains the code of the actual executing platform. */
    private static int s_execPlatform;
    /** Contains the code of the executing platform's group. */
    private static int s_execPlatformGroup;
    /** Static flag used to indicate that the executing platform
     *  information has been loaded (done in getExecPlatformInfo()).
     */
    private static boolean s_execPlatformLoaded = getExecPlatformInfo();

    /** Contains the name of the target platform as defined in the EM Data. */
    private static String s_targetPlatformName;
    /** The target platform name, but with all spaces replaced by underscores.
     */
    private static String s_targetPlatformKey;
    /** Contains the processor architecture of the target platform. */
    private static String s_targetPlatformArch;
    /** The target platform's version string, such as: 2.6 for Solaris. */
    private static String s_targetPlatformVersion;
    /** Contains the target platform's specific Java runtime version, as a string. */
    private static String s_targetPlatformJavaVer;
    /** Contains the contents of the target platform Java runtime version, parsed into an int[3]:
     *  where int[IDX_MAJOR_VER] = major number,
     *   int[IDX_MINOR_VER] = minor number, and
     *   int[IDX_POINT_VER] = point number.
     */
    private static int[] s_targetPlatformJavaInt;
    /** Contains the code of the target platform for which this software is intended. */
    private static int s_targetPlatform;
    /** Contains the code of the target platform's group. */
    private static int s_targetPlatformGroup;

    /** Contains whether (Boolean == true) this target platform is supported on this host.
     */
    private static Boolean s_isExecTargetPlatform;
    /** Contains whether (Boolean == true) Serial Port is supported on this host.
     */
    private static Boolean s_isSerialSupported;
    /** Contains whether (Boolean == true) USB is supported on this host.
     */
    private static Boolean s_isUsbSupported;
    /** Contains whether (Boolean == true) this type of Network Connection
     *  is supported on this host.
     */
    private static Boolean s_isNetworkSupported;

    /* Static initializer code to set the platform dependent support flags.
     */
    static {
        // Static initializers run in textual order, so getExecPlatformInfo() has already run
        // through the s_execPlatformLoaded initializer by now. The architecture here is the
        // normalized one, e.g. "x86" rather than "i686", which SetPlatformParameters compares
        // against.
        s_execPlatformArch = getExecPlatformArch();

        // Set following boolean parameters
        //   s_isSerialSupported,
        //   s_isUsbSupported,
        //   s_isNetworkSupported,
        SetPlatformParameters();
    }

    /**
     * Constructor made private, so that this class can
     * not be instantiated.
     */
    private LxPlatform() { }


    /**
     * Will return true if serial port is supported on this platform, else false.
     * Returned as Boolean to distinguish between unknown (null) and true/false.
     * @return true if serial is supported on this platform.
     */
    public static Boolean IsSerialSupported() {
        // Stays null when SetPlatformParameters sets nothing for the platform: Windows 9x,
        // NetWare, OpenServer, UnixWare, OS/2, unknown codes, and Solaris on an architecture other
        // than SPARC or x86. Callers must test for null before unboxing.
        return s_isSerialSupported;
    }

    /**
     * Will return true if USB is supported on this platform, else false.
     * Returned as Boolean to distinguish between unknown (null) and true/false.
     * @return true if USB is supported on this platform
     */
    public static Boolean IsUsbSupported() {
        // Null in the same cases as IsSerialSupported().
        return s_isUsbSupported;
    }

    /**
     * Will return true if Network is supported on this platform, else false.
     * Returned as Boolean to distinguish between unknown (null) and true/false.
     * @return true if Network is supported on this platform.
     */
    public static Boolean IsNetworkSupported() {
        // Null in the same cases as IsSerialSupported().
        return s_isNetworkSupported;
    }


    /**
     * Returns the code of the executing platform -- which can be any one of
     * the valid platform codes.
     * @return A valid platform code identifying the executing platform.
     */
    public static int getExecPlatform() {
        // Fixed once the class is initialized. It is one of the OS_ codes, or OS_UNKNOWN (0) when
        // getPlatform recognizes no name.
        return s_execPlatform;
    }

    /** Returns the platform group of the executing platform.
     * @return The executing platform group.
     */
    public static int getExecPlatformGroup() {
        // GRP_UNKNOWN is 0 and GRP_NO_GROUP is -1, so a zero group means an unrecognized platform,
        // not NetWare or OS/2.
        return s_execPlatformGroup;
    }

    /**
     * Returns the name of the executing platform.
     * @return The name of the executing platform.
     */
    public static String getExecPlatformName() {
        return s_execPlatformName;
    }

    /**
     * Returns the key of the executing platform, which contains the name of the
     * executing platform, but with all spaces replaced by underscores, and for
     * Windows platforms, 'Windows_NT' is substituted.
     * @return The key string of the executing platform.
     */
    public static String getExecPlatformKey() {
        // For example, "Windows XP" yields "Windows_NT" and "Windows 98" yields "Windows_9X".
        // "Solaris" yields "SunOS", and "HP-UX" stays "HP-UX".
        return s_execPlatformKey;
    }

    /**
     * Returns the version string of the executing platform, such as "2.6".
     * @return The version string of the executing platform.
     */
    public static String getExecPlatformVersion() {
        return s_execPlatformVersion;
    }

    /**
     * Returns the processor architecture name String of the executing platform.
     * @return The processor architecture name String of the executing platform.
     */
    public static String getExecPlatformArch() {
        // This is the normalized value. Any "i...86" or "ia32" becomes "x86", "POWER_RS" becomes
        // "POWER_PC", and any "PA_RISC..." becomes "PA_RISC". The raw os.arch appears only in
        // getExecPlatformInfoMsg().
        return s_execPlatformArch;
    }

    /**
     * Returns the Java Version of the execution platform.
     * @return The Java Version of the execution platform.
     */
    public static String getExecPlatformJava() {
        // Taken from LxSystem.JAVA_REAL_VERSION, not from the java.version property.
        return s_execPlatformJavaVer;
    }

    /**
     * Retrieves the server OS name for the executing platform: for NetWare
     * platforms this is the first word of the platform name ("NetWare").
     * For all other platforms, null is returned.
     *
     * @see LxPlatform#getExecPlatformName
     * @return the server OS name, null for other platforms.
     */
    public static String getServerOsName() {
        String svrOsName = null;

        // This test is case-sensitive, while getPlatform matches "NetWare" ignoring case. So a
        // name like "NETWARE 5" maps to OS_INTRANETWARE yet yields null here. "NetWare 5.00" gives
        // "NetWare".
        if (s_execPlatformName.startsWith("NetWare"))
            svrOsName = new StringTokenizer(s_execPlatformName, " ").nextToken();

        return svrOsName;
    }

    /**
     * Returns the code of the target platform as defined in the EM Data.
     * @return Valid platform code describing the target platform.
     */
    public static int getTargetPlatform() {
        // Each target getter loads the target fields from LxEMProperties on first use; later calls
        // return the cached values.
        getTargetPlatformInfo();
        return s_targetPlatform;
    }

    /** Returns the platform group of the target platform.
     * @return The target platform group.
     */
    public static int getTargetPlatformGroup() {
        getTargetPlatformInfo();
        return s_targetPlatformGroup;
    }

    /**
     * Returns the target platform name.
     * @return The name of the target platform.
     */

    public static String getTargetPlatformName() {
        // After loading, a name in the Windows group is replaced with "Microsoft Windows", so this
        // may differ from the EM Data name.
        getTargetPlatformInfo();
        return s_targetPlatformName;
    }

    /**
     * Returns the target platform key.
     * @return The key string of the target platform.
     */
    public static String getTargetPlatformKey() {
        // Built from the name as read before the Windows rename, e.g. "Windows NT" gives
        // "Windows_NT". No Windows_NT, Windows_9X or SunOS substitution applies here.
        getTargetPlatformInfo();
        return s_targetPlatformKey;
    }

    /**
     * Returns the version string of the target platform.
     * @return The version string of the target platform.
     */

    public static String getTargetPlatformVersion() {
        getTargetPlatformInfo();
        return s_targetPlatformVersion;

    }

    /**
     * Returns the processor architecture name String of the target platform.
     * @return The processor architecture name String of the target platform.
     */

    public static String getTargetPlatformArch() {
        getTargetPlatformInfo();
        return s_targetPlatformArch;
    }

    /**
     * Returns the Java version of the target platform.
     * @return The Java version of the target platform.
     */

    public static String getTargetPlatformJava() {
        getTargetPlatformInfo();
        return s_targetPlatformJavaVer;
    }

    /**
     * Checks to see whether the given execution platform's version
     * is supported (a version such as "2.5.0" for NetWare 4.0)
     * @param version Execution platform's OS version to be checked.
     *          Can be an empty string to indicate currently executing
     *          platform's version.
     * @return True if the given version for the executing platform is supported.
     * @see LxPlatform#isPlatformVersionSupported
     */
    public static boolean isExecPlatformVersionSupported(String version) {
        // Null is rejected; an empty string selects the executing platform's own os.version.
        LxDebug.ASSERT(
                version != null,
                "Invalid OS version.");
        String verStr = version;
        if (version.equals(""))
        {
            verStr = s_execPlatformVersion;
        }
        return(isPlatformVersionSupported(s_execPlatform, verStr));
    }

    /**
     * Checks to see whether the given TARGET platform's version is supported (a version
     * such as "2.5.0" for NetWare 4.0)
     * @param version TARGET platform OS version to be checked.
     * @return True if the given version for the TARGET platform is supported.
     * @see LxPlatform#isPlatformVersionSupported
     */
    public static boolean isTargetPlatformVersionSupported(String version) {
        // Unlike isExecPlatformVersionSupported, an empty string is not replaced by a stored
        // version and is rejected.
        LxDebug.ASSERT(version != null, "Invalid OS version.");
        LxDebug.ASSERT(!version.equals(""), "Invalid OS version.");
        getTargetPlatformInfo();
        return(isPlatformVersionSupported(s_targetPlatform, version));
    }

    /** Given a platform and version, return true if the version is supported, else false.
     * When a new platform/version is added to the list of supported ones, this method
     * must be updated as well!
     * @param platform platform major number code.
     * @param version version string of the platform to be checked.
     * @return true if the platform/version is supported, else false.
     */
    public static boolean isPlatformVersionSupported(int platform, String version) {
        LxDebug.ASSERT(version != null, "Invalid OS version.");
        LxDebug.ASSERT(!version.equals(""), "Invalid OS version.");
        // In this version, we assume what is supported now, will be
        // supported in the future - otherwise we do not change any of
        // the code in this module - we just parse a string that is even
        // too long, but ends in a known number. There will always be at
        // least the major and minor version numbers in the array.
        //
        boolean retVal = false;
        // parseVersion always returns three entries, so verNum[1] is safe even for "11", and
        // missing parts read as 0.
        int[] verNum = parseVersion(version);
        // Codes without a case here (Windows 9x, OpenServer, UnixWare, OS/2, OS_UNKNOWN) always
        // yield false.
        switch (platform) {
            case OS_WINDOWS_NT :    // Supports Windows 4.0 and above
                // "5.1" and "6.0" pass. A 9x code never reaches this case.
                if (verNum[0] >= 4) {
                   retVal = true;
                   }
                break;
            case OS_INTRANETWARE:   // Support NetWare 5.0 @ 5.0.0
                // NetWare "5.00" parses as [5,0,0] and passes; "4.11" fails.
                if (verNum[0] >= 5)
                   retVal = true;
                break;
            case OS_SOLARIS:        // Support SunOS 5.7 and above
                 // && binds tighter than ||, so this reads as 5.x with minor >= 7, or major > 5.
                 // "5.8" and "5.10" pass; "5.6" fails.
                 if (verNum[0] == 5 && verNum[1] >= 7 || verNum[0] > 5) retVal = true;
                break;
            case OS_HPUX:           // Support HP-UX 11.0 @ 11.00
                // Letters are delimiters in parseVersion, so "B.11.00" parses as [11,0,0] and
                // passes, while "B.10.20" fails.
                if (verNum[0] >= 11)    // who knows about B.11 (.0.0)?
                    retVal = true;
                break;
            case OS_AIX:            // Supports AIX versions 4.3.0 & above
                // "4.3.3" and "5.1" pass; "4.2.1" fails.
                if ((verNum[0] == 4 && verNum[1] >= 3) || verNum[0] >= 5)
                    retVal = true;
                break;
            case OS_LINUX:          // Supports Linux 2.4.0 and above
                // "2.4.21" and "2.6.9" pass; "2.2.19" fails. "2.6.32-431.el6" is read as [2,6,32].
                if ((verNum[0] == 2 && verNum[1] >= 4) || verNum[0] >= 3)
                    retVal = true;
                break;
        }
        return(retVal);
    }

    /** Checks whether the executing java runtime of the executing platform is supported.
     * When a new platform/java-version is added to the list of supported ones, this method
     * must be updated as well!
     * @return TRUE if supported, FALSE if not.
    */
    public static boolean isExecPlatformJavaSupported() {
        // Loads the target fields first, because s_targetPlatformJavaInt is null until then.
        getTargetPlatformInfo();
        // Compare copies of the static version arrays.
        int[] execJavaInt = new int[s_execPlatformJavaInt.length];
        // The public comparison method gets copies, so it never receives the cached static arrays.
        System.arraycopy(s_execPlatformJavaInt, 0, execJavaInt, 0, s_execPlatformJavaInt.length);

        int[] targetJavaInt = new int[s_targetPlatformJavaInt.length];
        System.arraycopy(s_targetPlatformJavaInt, 0, targetJavaInt, 0, s_targetPlatformJavaInt.length);
        return(isPlatformJavaSupported(execJavaInt, targetJavaInt));
    }

    /** Checks whether the given target platform's java runtime version is supported.
     * Note: it first loads in the TargetPlatformInfo, if not loaded yet.
     * @param version Execution platform's version to be checked.
     * @param vendor String The java vendor (Sun, IBM, ...) - is currently not used yet!
     * @return TRUE if supported, FALSE if not.
     */
    public static boolean isTargetPlatformJavaSupported(String version, String vendor) {
        // The vendor must be non-empty but does not affect the result.
        LxDebug.ASSERT(version != null, "Invalid Java version.");
        LxDebug.ASSERT(!version.equals(""), "Invalid Java version.");
        LxDebug.ASSERT(vendor != null, "Invalid Java vendor.");
        LxDebug.ASSERT(!vendor.equals(""), "Invalid Java vendor.");
        getTargetPlatformInfo();
        // "1.5.0_06" parses as [1,5,0]; numbers beyond the third are dropped.
        int[] intVers = parseVersion(version);
        // Compare against a copy of the target version array.
        int[] targetJavaVer = new int[s_targetPlatformJavaInt.length];
        System.arraycopy(s_targetPlatformJavaInt, 0, targetJavaVer, 0, s_targetPlatformJavaInt.length);
        return(isPlatformJavaSupported(intVers, targetJavaVer));
    }

    /** Given a java version (major, minor, point) and the required minimum version,
     *  determines whether it is supported - API for isExecPlatformJavaSupported()
     *  and isTargetPlatformJavaSupported() methods.
     *
     * @param version int[] in the standard form of major/minor/point.
     * @param required int[] with the minimum supported, in the same form.
     * @return true if supported, else false.
     */
    public static boolean isPlatformJavaSupported(int[] version, int[] required) {
        // Only an equal major version can pass. Then a higher minor passes, or an equal minor with
        // point >= required. With required [1,5,0]: [1,6,0] and [1,5,0] give true, while [1,4,2],
        // [2,0,0] and [0,9,9] give false. Both arrays need at least three entries, which
        // parseVersion guarantees.
        boolean ret = false;
        if (version[0] > required[0])           // assuming always at least 1 int in array!
            ret = false;
        else {
           if (version[0] == required[0]) {
               if (version[1] > required[1]) ret = true;
               else {
                   if (version[1] == required[1]) {
                       if (version[2] >= required[2]) ret = true;
                       else ret = false;
                       }
                   else ret = false;
                   }
           }

        }
        return(ret);

    }

    /**
     * Returns true if the target platform for which the application was
     * compiled is in fact the same - running on the same executing platform.
     * @return Boolean flag with true value if the executing platform is the
     *     target platform; false otherwise (it may also indicate that the
     *     executing platform is supported by this compiled software code).
     */
    public static boolean isExecTargetPlatform() {
        // Computed once and cached in the Boolean; both sides it compares are themselves loaded
        // only once.
        if (s_isExecTargetPlatform == null) {
            boolean flagTargetPlatformGroup = false;
            getTargetPlatformInfo();
            // Any two Windows codes count as a match, e.g. executing Windows 9x against a "Windows
            // NT" target. Other platforms need identical codes.
            if (s_execPlatform == s_targetPlatform ||
               (s_targetPlatformGroup == GRP_WINDOWS &&
                s_execPlatformGroup == GRP_WINDOWS)) {
                flagTargetPlatformGroup = true;
            }
            s_isExecTargetPlatform = new Boolean(flagTargetPlatformGroup);
        }
        return (s_isExecTargetPlatform.booleanValue());
    }


    /**
     * Retrieve the platform specific parameters, such as OS numeric code, name, etc.
     * @return true on success, false on failure.
     */
    private static boolean getExecPlatformInfo() {
        // The name guard makes this run once. The first call comes from the s_execPlatformLoaded
        // initializer during class loading.
        if (s_execPlatformName == null) {
            s_execPlatformName = System.getProperty(OS_NAME);
            // The key is first taken from the raw name, e.g. "Windows XP" becomes "Windows_XP". It
            // is replaced below for Windows and Solaris codes.
            s_execPlatformKey  = s_execPlatformName.replace(' ', '_');
            // The architecture must be normalized here, before SetPlatformParameters compares it
            // with "SPARC" and "x86".
            s_execPlatformArch = System.getProperty(OS_ARCH);
            s_execPlatformVersion = System.getProperty(OS_VERSION);
            s_execPlatformJavaVer = LxSystem.JAVA_REAL_VERSION;
            // Keeps the first three numbers, e.g. "1.4.2_05" becomes [1,4,2].
            s_execPlatformJavaInt = parseVersion(s_execPlatformJavaVer);

            // Process correction needed on some platform properties,
            // such as architecture, version, etc.
            if ((s_execPlatformArch.startsWith("i") &&
                 s_execPlatformArch.endsWith("86"))
                || s_execPlatformArch.equalsIgnoreCase("ia32")) {

                // all x86 are listed as x86
                s_execPlatformArch = "x86";

            }
            // Matched exactly and case-sensitively, unlike the "ia32" test above.
            if (s_execPlatformArch.equals("POWER_RS"))
                s_execPlatformArch = "POWER_PC";

            if (s_execPlatformArch.startsWith("PA_RISC"))
                // change e.g. PA_RISC2.0 to PA_RISC
                s_execPlatformArch = "PA_RISC";

            // Translate platform name into platform code:
            s_execPlatform = getPlatform(s_execPlatformName, s_execPlatformVersion);

            // Find out to what platform this platform belongs to - if any.
            s_execPlatformGroup = getPlatformGroup(s_execPlatform);

            // Set More precise names for these:
            if (s_execPlatform == OS_WINDOWS_NT)
                s_execPlatformKey  = "Windows_NT";
            else if (s_execPlatform == OS_WINDOWS_9X)
                     s_execPlatformKey  = "Windows_9X";
                 else if (s_execPlatform == OS_SOLARIS)
                          s_execPlatformKey = "SunOS";
        }
        // Always true; the value only serves to run this method from a field initializer.
        return true;
    }

    /**
     * Retrieves a string description message of the execution platform. The message
     * includes the platform name, its architecture, its version, and description
     * of the string version (the integer parsed version).
     * @return The execution platform description string.
     */
    public static String getExecPlatformInfoMsg() {
        // Shows the normalized architecture with the raw os.arch in brackets, e.g. "x86 [i686]".
        StringBuffer infoMsg =
            new StringBuffer("Executing Platform Information:");
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformName:       ").append(s_execPlatformName);
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformKey:        ").append(s_execPlatformKey);
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformArch:       ").append(s_execPlatformArch).
            append(" [").append(System.getProperty(OS_ARCH)).append("]");
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformVersion:    ").append(s_execPlatformVersion);
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformJavaVer:    ").append(s_execPlatformJavaVer).
            append(" [").
                append(s_execPlatformJavaInt[IDX_MAJOR_VER]).append(".").
                append(s_execPlatformJavaInt[IDX_MINOR_VER]).append(".").
                append(s_execPlatformJavaInt[IDX_POINT_VER]).append("]");
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  Platform Code:      ").append(s_execPlatform);
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformGroup Code: ").append(s_execPlatformGroup);

        return infoMsg.toString();
    }

    /**
     * Retrieves platform related parameters for the target platform defined
     * in the EM Data.
     */
    private static void getTargetPlatformInfo() {
        // The name doubles as the loaded flag. It stays non-null after the first pass, even after
        // the Windows rename below.
        if (s_targetPlatformName == null) {
            s_targetPlatformName    = LxEMProperties.getTargetPlatformName();
            // The key is taken before the Windows rename, so it keeps the EM Data name with spaces
            // turned into underscores.
            s_targetPlatformKey     = s_targetPlatformName.replace(' ', '_');
            s_targetPlatformArch    = LxEMProperties.getTargetPlatformArch();
            s_targetPlatformVersion = LxEMProperties.getTargetPlatformVersion();
            s_targetPlatformJavaVer = LxEMProperties.getTargetPlatformJava();
            s_targetPlatformJavaInt = parseVersion(s_targetPlatformJavaVer);
            // Classified with the same getPlatform rules as the executing platform. A Windows
            // target therefore needs the name "Windows NT" or a version starting "4.", "5." or
            // "6.".
            s_targetPlatform        = getPlatform(s_targetPlatformName, s_targetPlatformVersion);
            s_targetPlatformGroup   = getPlatformGroup(s_targetPlatform);

            // Set More precise names for these:
            if (s_targetPlatformGroup == GRP_WINDOWS)
                s_targetPlatformName = "Microsoft Windows";
        }
    }

    /**
     * Retrieves a string description message of the target platform. The message
     * includes the platform name, its architecture, its version, and description
     * of the string version (the integer parsed version).
     * @return The target platform description string.
     */
    public static String getTargetPlatformInfoMsg() {
        getTargetPlatformInfo();
        StringBuffer infoMsg =
            new StringBuffer("Target Platform Information:");
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformName:       ").append(s_targetPlatformName);
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformKey:        ").append(s_targetPlatformKey);
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformArch:       ").append(s_targetPlatformArch);
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformVersion:    ").append(s_targetPlatformVersion);
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformJavaVer:    ").append(s_targetPlatformJavaVer).
            append(" [").
                append(s_targetPlatformJavaInt[IDX_MAJOR_VER]).append(".").
                append(s_targetPlatformJavaInt[IDX_MINOR_VER]).append(".").
                append(s_targetPlatformJavaInt[IDX_POINT_VER]).append("]");
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  Platform Code:      ").append(s_targetPlatform);
        infoMsg.append(LxSystem.LINE_SEPARATOR).
            append("  PlatformGroup Code: ").append(s_targetPlatformGroup);

        return infoMsg.toString();

    }

    /**
     * Given a platform description build the platform code.
     * @param name The name of the platform to have a code associated with it.
     * @param version The version string of the given platform.
     * @return A valid platform code defined for the given name/version.
     */
    private static int getPlatform(String name, String version) {
        int platform;

        // Tests run in order. The exact name "Windows NT" comes first, then any name starting
        // "Windows" by version prefix, so "Windows XP" with "5.1" is NT and "Windows 98" with
        // "4.10" is 9x. "Windows" is compared case-sensitively; the other names ignore case. A
        // "Windows..." name with another version prefix matches no later test and ends as
        // OS_UNKNOWN. NetWare compares only the first seven characters, so "NetWare 5.00" matches
        // and any shorter name does not.
        if (name.equalsIgnoreCase("Windows NT")) {
            platform = OS_WINDOWS_NT;
        }
        else if (name.startsWith("Windows") && version.startsWith("6.")) {
            // Windows 6.0 is a.k.a. Vista, still NT
            platform = OS_WINDOWS_NT;
        }
        else if (name.startsWith("Windows") && version.startsWith("5.")) {
            // Windows 5.0 is a.k.a. Windows 2000, still NT
            platform = OS_WINDOWS_NT;
        }
        else if (name.startsWith("Windows") && version.startsWith("4.")) {
            // Windows 9x
            platform = OS_WINDOWS_9X;
        }
        else if (name.regionMatches(true, 0, "NetWare", 0, 7)) {
            // NetWare 4,5,6,6.5, ... All become the same.
            platform = OS_INTRANETWARE;
        }
        else if (name.equalsIgnoreCase("SunOS") || name.equalsIgnoreCase("Solaris")) {
            // SunOS=Solaris for any version, sun4 SPARC or x86;
            // See Table at top of file.
            platform = OS_SOLARIS;
        }
        else if (name.equalsIgnoreCase("HP-UX")) {
            // HP-UX for any version:
            platform = OS_HPUX;
        }
        else if (name.equalsIgnoreCase("OpenServer")) {
            // SCO OpenServer
            platform = OS_OPENSERVER;
        }
        else if (name.equalsIgnoreCase("UnixWare")) {
            // SCO UnixWare
            platform = OS_UNIXWARE;
        }
        else if (name.equalsIgnoreCase("AIX")) {
            // IBM AIX
            platform = OS_AIX;
        }
        else if (name.equalsIgnoreCase("OS/2")) {
            // IBM OS/2
            platform = OS_OS2;
        }
        else if (name.equalsIgnoreCase("Linux")) {
            // Linux
            platform = OS_LINUX;
        }
        else {
            // Only the exact name "Linux", ignoring case, maps to OS_LINUX, so names such as
            // "FreeBSD" end here.
            platform = OS_UNKNOWN;
        }

        return platform;
    }


    /**
     * Given a platform code, determine the platform group associated with it.
     * If the platform code is valid but belongs to no group, return GRP_NO_GROUP;
     * if not, return GRP_UNKNOWN.
     * @param platform The platform code to have a group associated with it.
     * @return The platform group code; if the platform is invalid, GRP_UNKNOWN;
     *     if the platform is valid but has no group, GRP_NO_GROUP.
     */
    private static int getPlatformGroup(int platform) {
        // NetWare and OS/2 get GRP_NO_GROUP (-1). Any code outside the switch, including
        // OS_UNKNOWN, gets GRP_UNKNOWN (0).
        int group;
        switch (platform) {
            case OS_WINDOWS_NT:
            case OS_WINDOWS_9X:
                group = GRP_WINDOWS;
                break;

            case OS_INTRANETWARE:
            case OS_OS2:
                group = GRP_NO_GROUP;
                break;
            case OS_SOLARIS:
            case OS_HPUX:
            case OS_OPENSERVER:
            case OS_UNIXWARE:
            case OS_AIX:
            case OS_LINUX:
                 group = GRP_UNIX;
                 break;
            default:
                 group = GRP_UNKNOWN;
                 break;
        }

        return group;
    }


    /**
     * Parses a string with such a representation: "1.7.10", to be converted
     * to an array of three Integers, where: int[0] = major version,
     * int[1] = minor version, int[2] = point version.
     * @param strVer Contains the string representing a version to be parsed into
     *     ints.
     * @return An array of three integers (respectively the major, minor,
     *     point versions).
     */
    public static int[] parseVersion(String strVer) {
        // Always three entries, with absent parts left 0. "" gives [0,0,0] and "11" gives
        // [11,0,0]. A null string makes StringTokenizer throw NullPointerException.
        int[] ret = new int[3];
        int  idx = 0;

        // Initialize
        ret[0] = ret[1] = ret[2] = 0;
        // Letters, blanks and separators are delimiters; only the numeric
        // tokens in between are taken.
        StringTokenizer st = new StringTokenizer(strVer,
	                ".:-_ ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
	                "abcdefghijklmnopqrstuvwxyz\t\n\r");
        // We need the first 3 numbers from the tokenizer
        while (st.hasMoreTokens() && (idx < ret.length)) {
            // A token that still holds other characters, or a number too large for int, throws
            // NumberFormatException. It is skipped without using a slot, so "1.5+2.3" gives
            // [1,3,0]. "B.11.23" gives [11,23,0].
            String digit = st.nextToken();
            if (digit.length() > 0) {
               try {
                   ret[idx] = Integer.parseInt(digit);
                   idx++;
               } catch (NumberFormatException e) {
                   /* Ignore any bad characters and continue
                   */
               }

            }
        }

        return ret;
    }

    /**
     * Is this an instance of Windows Vista.
     * @return true if the executing OS is Windows Vista, otherwise false.
     */
    public static boolean isPlatformVista() {

        // Any NT version starting "6.", such as "6.1", also counts here.
        if (s_execPlatform == OS_WINDOWS_NT &&
            s_execPlatformVersion.startsWith("6."))
            return true;

        // not Windows NT or Windows Vista
        return false;
    }

    /** Compiles a number of sensible parameters that can be derived from the executing platform
     * into static members to be returned by corresponding methods.
     */
    public static void SetPlatformParameters() {
        // Flags are set only for the cases below; every other code leaves all three null. Calling
        // this again rewrites the same values.
        switch (s_execPlatform) {
            case OS_WINDOWS_NT:
            {
                s_isSerialSupported = true;
                s_isUsbSupported = true;
                s_isNetworkSupported = true;
                break;
            }
            // On Solaris the result depends on the normalized architecture; any architecture other
            // than SPARC or x86 leaves the flags null.
            case OS_SOLARIS:
            {
                // Check CPU
                if (s_execPlatformArch.equalsIgnoreCase("SPARC")) {
                    s_isSerialSupported = true;
                    s_isUsbSupported = false;
                    s_isNetworkSupported = true;
                }
                else if (s_execPlatformArch.equalsIgnoreCase("x86")) {
                    s_isSerialSupported = false;
                    s_isUsbSupported = false;
                    s_isNetworkSupported = true;
                }
                break;
            }
            case OS_AIX:
            case OS_HPUX:
            {
                s_isSerialSupported = true;
                s_isUsbSupported = false;
                s_isNetworkSupported = true;
                break;
            }
            case OS_LINUX:
            {
                s_isSerialSupported = true;
                s_isUsbSupported = true;
                s_isNetworkSupported = true;
                break;
            }
        }       // end switch
    }
};


/* [EOF] */
