package com.alvibex.dpg.fnd;

import java.util.StringTokenizer;

/**
 * LxPlatform is a collection of constants and methods for querying and compare platforms. <p>
 *
 */
public final class LxPlatform
{
  // OS Platform Codes.  Next available OS code = 17
  public static final int OS_UNKNOWN = 0;
  public static final int OS_WINDOWS_NT = 1;
  public static final int OS_WINDOWS_9X = 2;
  //available codes: 3-5
  public static final int OS_INTRANETWARE = 6;
  //available codes 7-9
  public static final int OS_SOLARIS = 10;
  public static final int OS_HPUX = 11;
  public static final int OS_OPENSERVER = 12;
  public static final int OS_UNIXWARE = 13;
  public static final int OS_AIX = 14;
  public static final int OS_OS2 = 15;
  public static final int OS_LINUX = 16;

  // Platform Group Codes
  public static final int GRP_UNKNOWN = 0;
  /**
   * Group codes are negative so they do not collide with the positive OS codes; only the unknown
   * value 0 is shared.
   */
  public static final int GRP_NO_GROUP = -1;
  public static final int GRP_WINDOWS = -2;
  public static final int GRP_UNIX = -3;

  // Version Indexes
  public static final int IDX_MAJOR_VER = 0;
  public static final int IDX_MINOR_VER = 1;
  public static final int IDX_POINT_VER = 2;

  private static final String OS_NAME = "os.name";
  private static final String OS_ARCH = "os.arch";
  private static final String OS_VERSION = "os.version";
  private static final String JAVA_VERSION = "java.version";

  // Public Exec Platform Query Attributes
  private static String s_execPlatformName = null;
  private static String s_execPlatformKey = null;
  private static String s_execPlatformArch = null;
  private static String s_execPlatformVersion = null;
  private static String s_execPlatformJavaVer = null;
  private static int[] s_execPlatformJavaInt = null;
  private static int s_execPlatform = OS_UNKNOWN;
  private static int s_execPlatformGroup = GRP_UNKNOWN;
  /**
   * Static initializers run in textual order, so every exec field this call sets must be declared
   * above this line; a field declared below with its own initializer would be reset after the
   * call. The flag only forces the call during class loading.
   */
  private static boolean s_execPlatformLoaded = getExecPlatformInfo();

  // Public Target Platform Query Attributes
  private static String s_targetPlatformName = null;
  private static String s_targetPlatformKey = null;
  private static String s_targetPlatformArch = null;
  private static String s_targetPlatformVersion = null;
  private static String s_targetPlatformJavaVer = null;
  private static int[] s_targetPlatformJavaInt = null;
  private static int s_targetPlatform = GRP_UNKNOWN;
  private static int s_targetPlatformGroup = GRP_UNKNOWN;

  // Class Attributes
  private static Boolean s_isExecTargetPlatform = null;

  // Private Constructor
  private LxPlatform() { }

  /**
   * Get the current Executing platform code.
   * @return The current Executing platform code.
   */
  public static int getExecPlatform() { return s_execPlatform; }

  /**
   * Get the current Executing platform group code.
   * @return The current Executing platform group code.
   */
  public static int getExecPlatformGroup() { return s_execPlatformGroup; }

  /**
   * Get the current Executing platform name.
   * @return The current Executing platform name.
   */
  public static String getExecPlatformName() { return s_execPlatformName; }

  /**
   * Get the current Executing platform key.
   * @return The current Executing platform key.
   */
  public static String getExecPlatformKey() { return s_execPlatformKey; }

  /**
   * Get the current Executing platform Version.
   * @return The current Executing platform Version.
   */
  public static String getExecPlatformVersion() { return s_execPlatformVersion; }

   /**
   * Get the current Executing platform Arch.
   * @return The current Executing platform Arch.
   */
  public static String getExecPlatformArch() { return s_execPlatformArch; }

  /**
   * Get the current Executing platform Java Version.
   * @return The current Executing platform Java Version.
   */
  public static String getExecPlatformJava() { return s_execPlatformJavaVer; }

  /**
   * Get the current Executing platform's OS Name. <p>
   *   If the Operating System is not "NetWare", then it returns null;
   *
   * @return The current Executing platform's OS Name or null.
   */
  public static String getServerOsName()
  {
    // Assumes the exec name was read; "NetWare 6" yields "NetWare".
    if (s_execPlatformName.startsWith("NetWare"))
      //return "NetWare" instead of "NetWare 5" or "NetWare 6"
      return (new StringTokenizer(s_execPlatformName, " ")).nextToken();
    return null;
  }

  /**
   * Get the current Target platform code.
   * @return The current Target platform code.
   */
  public static int getTargetPlatform()
  {
    getTargetPlatformInfo(); // Verify TGT info loaded
    return s_targetPlatform;
  }

  /**
   * Get the current Target platform group code.
   * @return The current Target platform group code.
   */
  public static int getTargetPlatformGroup()
  {
    getTargetPlatformInfo(); // Verify TGT info loaded
    return s_targetPlatformGroup;
  }

  /**
   * Get the current Target platform name.
   * @return The current Target platform name.
   */
  public static String getTargetPlatformName()
  {
    getTargetPlatformInfo(); // Verify TGT info loaded
    return s_targetPlatformName;
  }

  /**
   * Get the current Target platform key.
   * @return The current Target platform key.
   */
  public static String getTargetPlatformKey()
  {
    getTargetPlatformInfo(); // Verify TGT info loaded
    return s_targetPlatformKey;
  }

   /**
   * Get the current Target platform Version.
   * @return The current Target platform Version.
   */
  public static String getTargetPlatformVersion()
  {
    getTargetPlatformInfo(); // Verify TGT info loaded
    return s_targetPlatformVersion;
  }

   /**
   * Get the current Target platform Arch.
   * @return The current Target platform Arch.
   */
  public static String getTargetPlatformArch()
  {
    getTargetPlatformInfo(); // Verify TGT info loaded
    return s_targetPlatformArch;
  }

  /**
   * Get the current Target platform Java version.
   * @return The current Target platform Java version.
   */
  public static String getTargetPlatformJava()
  {
    getTargetPlatformInfo(); // Verify TGT info loaded
    return s_targetPlatformJavaVer;
  }

  /**
   * Checks that the given version is supported on the current Executing platform.
   *
   * @param version The version string of the current platform.  If empty, it uses the platform
   * version for the query.
   * @return true if given version is supported on the current Executing platform.
   */
  public static boolean isExecPlatformVersionSupported(String version)
  {
    LxCheck.preconditionNull(version, "Invalid OS version.");

    String queryVer = version;
    // An empty string means the executing platform's own version; null fails the precondition.
    if (version.equals(""))
      queryVer = s_execPlatformVersion;
    return isPlatformVersionSupported(s_execPlatform, queryVer);
  }

  /**
   * Checks that the given version is supported on the current Target platform.
   *
   * @param version The version string of the given platform.
   * @return true if given version is supported on the current Target platform.
   */
  public static boolean isTargetPlatformVersionSupported(String version)
  {
    LxCheck.preconditionNullOrEmpty(version, "Invalid OS version.");
    getTargetPlatformInfo(); // Verify TGT info loaded
    return isPlatformVersionSupported(s_targetPlatform, version);
  }

  /**
   * Checks that the given platform with the given version is supported.
   *
   * @param platform One of the OS constants.
   * @param version The version string of the platform.
   * @return true if given platform and version combination is supported.
   */
  public static boolean isPlatformVersionSupported(int platform, String version)
  {
    LxCheck.preconditionNullOrEmpty(version, "Invalid OS version.");

    boolean isSupported = false;
    int[] v = parseVersion(version);
    // Missing version parts count as 0, so Solaris "5" is 5.0 and unsupported, while "5.8" passes.
    // Linux needs 2.2 or later ("2.6.32" passes), and AIX needs 4.3 or later.
    switch (platform)
    {
      case OS_WINDOWS_NT :
        isSupported = (v[IDX_MAJOR_VER] >= 4 ? true : false);
        break;

      case OS_WINDOWS_9X :
        isSupported = (v[IDX_MAJOR_VER] >= 4 ? true : false);
        break;

      case OS_INTRANETWARE :
        isSupported = (v[IDX_MAJOR_VER] >= 5 ? true : false);
        break;

      case OS_SOLARIS :
        isSupported = ((v[IDX_MAJOR_VER] == 5 && v[IDX_MINOR_VER] >= 7)
                       || v[IDX_MAJOR_VER] > 5 ? true : false);
        break;

      case OS_LINUX:
        isSupported = ((v[IDX_MAJOR_VER] == 2 && v[IDX_MINOR_VER] >= 2)
                         || v[IDX_MAJOR_VER] >= 3 ? true : false);
        break;

      case OS_HPUX :
        isSupported = (v[IDX_MAJOR_VER] >= 11 ? true : false);
        break;

      case OS_AIX :
        isSupported = ((v[IDX_MAJOR_VER] == 4 && v[IDX_MINOR_VER] >= 3)
                       || v[IDX_MAJOR_VER] >= 5 ? true : false);
        break;

      case OS_OPENSERVER :
      case OS_UNIXWARE :
      case OS_OS2 :
      case OS_UNKNOWN :
      default:
        // Listed platforms without a version rule are never supported.
        isSupported = false;
        break;
    }

    return isSupported;
  }

  /**
   * Check if current Exec Platform Java is supported by current Target platform.
   *
   * @return true if Exec Platform Java is supported by current Target platform
   */
  public static boolean isExecPlatformJavaSupported()
  {
    getTargetPlatformInfo(); // Verify TGT info loaded

    // The cached arrays are copied so the comparison cannot alter them.
    int[] execJavaVer = new int[s_execPlatformJavaInt.length];
    System.arraycopy(s_execPlatformJavaInt, 0, execJavaVer, 0, s_execPlatformJavaInt.length);
    int[] tgtJavaVer = new int[s_targetPlatformJavaInt.length];
    System.arraycopy(s_targetPlatformJavaInt, 0, tgtJavaVer, 0, s_targetPlatformJavaInt.length);

    return isPlatformJavaSupported(execJavaVer, tgtJavaVer);
  }

  /**
   * Check if given Java version on given vendor is supported by current Target platform.
   *
   * @param execJavaVer     Exec Platform Java version.
   * @param execJavaVendor  Exec Platform Java vendor.
   * @return true if Exec Platform Java version is supported by current Target platform
   */
  public static boolean isTargetPlatformJavaSupported(String execJavaVer, String execJavaVendor)
  {
    LxCheck.preconditionNullOrEmpty(execJavaVer, "Invalid Java version.");
    LxCheck.preconditionNullOrEmpty(execJavaVendor, "Invalid Java vendor.");

    getTargetPlatformInfo(); // Verify TGT info loaded
    int[] execJavaVer_int = parseVersion(execJavaVer);
    int[] tgtJavaVer = new int[s_targetPlatformJavaInt.length];
    System.arraycopy(s_targetPlatformJavaInt, 0, tgtJavaVer, 0, s_targetPlatformJavaInt.length);

    return isPlatformJavaSupported(execJavaVer_int, tgtJavaVer);
  }

  /**
   * Check if given Java version is supported by current Target platform.
   *
   * @param execJavaVersion   Exec Platform Java version.
   * @param tgtJavaVersion    Target Platform Java version.
   * @return true if Exec Platform Java version is supported by current Target platform
   */
  public static boolean isPlatformJavaSupported(int[] execJavaVersion, int[] tgtJavaVersion)
  {
    boolean isSupported = false;

    // The major number must match. With equal majors, a higher minor passes whatever the point,
    // and an equal minor needs point >= target. Against target 1.4.2, 1.4.2 and 1.5.0 pass, while
    // 1.4.1 and 2.0.0 fail. Both arrays need at least three elements, as parseVersion() always
    // returns.
    if(execJavaVersion[IDX_MAJOR_VER] > tgtJavaVersion[IDX_MAJOR_VER])
    {
      isSupported = false;  //Current Java is too new
    }
    else if (execJavaVersion[IDX_MAJOR_VER] == tgtJavaVersion[IDX_MAJOR_VER])
    {
      if (execJavaVersion[IDX_MINOR_VER] > tgtJavaVersion[IDX_MINOR_VER])
      {
        isSupported = true;       //!!!This is a new feature in Java
      }
      else if (execJavaVersion[IDX_MINOR_VER] == tgtJavaVersion[IDX_MINOR_VER])
      {
        if (execJavaVersion[IDX_POINT_VER] >= tgtJavaVersion[IDX_POINT_VER])
        {
          isSupported = true;     // Must be >= MajorVer & MinorVer
        }
        else
          isSupported = false;    // Current Java is too old
      }
      else                        // (execJavaVersion[IDX_MINOR_VER] < tgtJavaVersion[IDX_MINOR_VER])
        isSupported = false;      // Current Java is too old
    }
    else                          // (execJavaVersion[IDX_MAJOR_VER] < tgtJavaVersion[IDX_MAJOR_VER])
      isSupported = false;        // Current Java is too old
    LxDebug.out("Platform Java Supported: " + isSupported);

    return isSupported;
  }

  /**
   * Check that both Callback Client Platform and Target Platform are executing in the same
   * environment.
   *
   * @return true if Exec Platform is supported by current Target platform
   */
  public static boolean isExecTargetPlatform()
  {
    boolean isExecTgtPlatform = false;
    // Computed once, then served from the cache for the life of the class.
    if (s_isExecTargetPlatform == null)
    {
      getTargetPlatformInfo(); // Verify TGT info loaded
      // Same OS code, or both in the Windows group, so an NT executor matches a 9X target.
      if ((s_execPlatform == s_targetPlatform)
          || ((s_targetPlatformGroup == GRP_WINDOWS)
              && (s_execPlatformGroup == GRP_WINDOWS)))
        isExecTgtPlatform = true;

      LxDebug.out("ExecTargetPlatform same: " + isExecTgtPlatform);
      s_isExecTargetPlatform = new Boolean(isExecTgtPlatform);
    }
    return s_isExecTargetPlatform.booleanValue();
  }

  /** Query the current Executing Platform Information from the System */
  private static boolean getExecPlatformInfo()
  {
    if (s_execPlatformName == null)
    {
      s_execPlatformName = System.getProperty(OS_NAME);
      // Spaces become underscores, e.g. "Windows XP" becomes "Windows_XP", unless a family key
      // below overrides it.
      s_execPlatformKey = s_execPlatformName.replace(' ', '_');
      s_execPlatformArch = System.getProperty(OS_ARCH);
      s_execPlatformVersion = System.getProperty(OS_VERSION);
      s_execPlatformJavaVer = LxSystem.JAVA_REAL_VERSION;
      s_execPlatformJavaInt = parseVersion(s_execPlatformJavaVer);

      // Architecture names are normalized, e.g. "i386", "i686" and "ia32" all become "x86".
      if ((s_execPlatformArch.startsWith("i") && s_execPlatformArch.endsWith("86"))
          || s_execPlatformArch.equalsIgnoreCase("ia32"))
        s_execPlatformArch = "x86";

      if (s_execPlatformArch.equals("POWER_RS"))
        s_execPlatformArch = "POWER_PC";

      // E.g. "PA_RISC2.0" becomes "PA_RISC".
      if (s_execPlatformArch.startsWith("PA_RISC"))
        s_execPlatformArch = "PA_RISC";

      s_execPlatform = getPlatform(s_execPlatformName, s_execPlatformVersion);
      s_execPlatformGroup = getPlatformGroup(s_execPlatform);

      // All versions in one family share one key, whatever the OS name.
      if (s_execPlatform == OS_WINDOWS_NT)
      {
        s_execPlatformKey = "Windows_NT";
      }
      else if (s_execPlatform == OS_WINDOWS_9X )
      {
        s_execPlatformKey = "Windows_9X";
      }
      else if (s_execPlatform == OS_SOLARIS )
      {
        s_execPlatformKey = "SunOS";
      }
    }
    // Always true; the value exists only so the call runs during class initialization.
    return true;
  }

  /** Make up Exec Platform Information */
  public static String getExecPlatformInfoMsg()
  {
    // The bracketed arch is the raw property, shown beside the normalized value. Indexes 0-2 are
    // in range because parseVersion() always returns three elements.
    return "Executing Platform Information:"
             + LxSystem.LINE_SEPARATOR + "  PlatformName:       " + s_execPlatformName
             + LxSystem.LINE_SEPARATOR + "  PlatformKey:        " + s_execPlatformKey
             + LxSystem.LINE_SEPARATOR + "  PlatformArch:       " + s_execPlatformArch
             + " [" + System.getProperty(OS_ARCH) + "]"
             + LxSystem.LINE_SEPARATOR + "  PlatformVersion:    " + s_execPlatformVersion
             + LxSystem.LINE_SEPARATOR + "  PlatformJavaVer:    " + s_execPlatformJavaVer
             + " [" + s_execPlatformJavaInt[0] + "." + s_execPlatformJavaInt[1]
             + "." + s_execPlatformJavaInt[2] + "]"
             + LxSystem.LINE_SEPARATOR + "  Platform Code:      " + s_execPlatform
             + LxSystem.LINE_SEPARATOR + "  PlatformGroup Code: " + s_execPlatformGroup;
  }

  /** Query the current Target Platform Information from the EM properties */
  private static void getTargetPlatformInfo()
  {
    // Loaded once, on first use; later property changes are not picked up.
    if (s_targetPlatformName == null)
    {
      s_targetPlatformName = LxEMProperties.getTargetPlatformName();
      // The key keeps the specific name, since the rename to "Microsoft Windows" happens
      // afterward.
      s_targetPlatformKey = s_targetPlatformName.replace(' ', '_');
      s_targetPlatformArch = LxEMProperties.getTargetPlatformArch();
      s_targetPlatformVersion = LxEMProperties.getTargetPlatformVersion();
      s_targetPlatformJavaVer = LxEMProperties.getTargetPlatformJava();
      s_targetPlatformJavaInt = parseVersion(s_targetPlatformJavaVer);

      // The code must come from the original name, before the Windows rename below; getPlatform()
      // does not recognize "Microsoft Windows" and would return OS_UNKNOWN.
      s_targetPlatform = getPlatform(s_targetPlatformName, s_targetPlatformVersion);
      s_targetPlatformGroup = getPlatformGroup(s_targetPlatform);
      if (s_targetPlatformGroup == GRP_WINDOWS)
        s_targetPlatformName = "Microsoft Windows";  //to support multi windows OS version
    }
  }

  /** Make up Target Platform Information */
  public static String getTargetPlatformInfoMsg()
  {
    getTargetPlatformInfo(); // Verify TGT info loaded

    return "Target Platform Information:"
             + LxSystem.LINE_SEPARATOR + "  PlatformName:       " + s_targetPlatformName
             + LxSystem.LINE_SEPARATOR + "  PlatformKey:        " + s_targetPlatformKey
             + LxSystem.LINE_SEPARATOR + "  PlatformArch:       " + s_targetPlatformArch
             + LxSystem.LINE_SEPARATOR + "  PlatformVersion:    " + s_targetPlatformVersion
             + LxSystem.LINE_SEPARATOR + "  PlatformJavaVer:    " + s_targetPlatformJavaVer
             + " [" + s_targetPlatformJavaInt[0] + "." + s_targetPlatformJavaInt[1]
             + "." + s_targetPlatformJavaInt[2] + "]"
             + LxSystem.LINE_SEPARATOR + "  Platform Code:      " + s_targetPlatform
             + LxSystem.LINE_SEPARATOR + "  PlatformGroup Code: " + s_targetPlatformGroup;
   }

  /** Determines the OS code from the OS Name string and OS Version */
  private static int getPlatform(String name, String version)
  {
    int code = OS_UNKNOWN;

    // Order matters. The exact "Windows NT" name comes first, then Windows names are sorted by
    // version prefix: "Windows XP" 5.1 is NT and "Windows 98" 4.10 is 9X. Any other Windows
    // version prefix falls through to OS_UNKNOWN. NetWare matches on its first seven letters in
    // any case, so "NetWare 6.5" qualifies; the other names must match whole, ignoring case.
    if (name.equalsIgnoreCase("Windows NT"))
      code = OS_WINDOWS_NT;
    else if (name.startsWith("Windows") && version.startsWith("6.")) // Vista
      code = OS_WINDOWS_NT;
    else if (name.startsWith("Windows") && version.startsWith("5."))
      code = OS_WINDOWS_NT;
    else if (name.startsWith("Windows") && version.startsWith("4."))
      code = OS_WINDOWS_9X;
    else if (name.regionMatches(true, 0, "NetWare", 0, 7))
      code = OS_INTRANETWARE;
    else if (name.equalsIgnoreCase("SunOS") || name.equalsIgnoreCase("Solaris"))
      code = OS_SOLARIS;
    else if (name.equalsIgnoreCase("HP-UX"))
      code = OS_HPUX;
    else if (name.equalsIgnoreCase("OpenServer"))
      code = OS_OPENSERVER;
    else if (name.equalsIgnoreCase("UnixWare"))
      code = OS_UNIXWARE;
    else if (name.equalsIgnoreCase("AIX"))
      code = OS_AIX;
    else if (name.equalsIgnoreCase("OS/2"))
      code = OS_OS2;
    else if (name.equalsIgnoreCase("Linux"))
      code = OS_LINUX;
    else
      code = OS_UNKNOWN;

    return code;
  }

  /** Determines the Platform Group the OS is part of */
  private static int getPlatformGroup(int platform)
  {
    int code = GRP_UNKNOWN;
    switch (platform)
    {
      case OS_WINDOWS_NT :
      case OS_WINDOWS_9X :
        code = GRP_WINDOWS;
        break;

      case OS_SOLARIS :
      case OS_HPUX :
      case OS_OPENSERVER :
      case OS_UNIXWARE :
      case OS_AIX :
      case OS_LINUX :
        code = GRP_UNIX;
        break;

      case OS_INTRANETWARE :
      case OS_OS2 :
        code = GRP_NO_GROUP;
        break;

      case OS_UNKNOWN :
      default:
        code = GRP_UNKNOWN;
    }

    return code;
 }

  /** Converts the two or three digit string format 1.2.3 into an integer array */
  public static int[] parseVersion(String verString)
  {
    int index = 0;
    int[] version = {0, 0, 0};
    // Letters and common separators all split tokens, so "1.4.2_05" gives [1,4,2] and "1.6.0-beta"
    // gives [1,6,0]. Missing parts stay 0, so "5" gives [5,0,0]. The result always has three
    // elements.
    StringTokenizer st = new StringTokenizer(verString, ".:-_ ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\t\n\r");
    while (st.hasMoreTokens() && index < version.length)
    {
      String tok = st.nextToken();
      if ( tok.length() > 0)
      {
        try
        {
          // A token too large for an int is skipped and does not use up a slot.
          Integer value = Integer.parseInt(tok);
          version[index] = value.intValue();
          index ++;
        }
        catch (NumberFormatException nfe)
        {
          // Do nothing - allows values such as "4.GA"
        }
      }
    }
    return version;
  }

  /**
   * Checks if the version of Windows is Vista or later.
   *
   * @return true if the Exec Platform is Vista or later, false otherwise.
   */
  public static boolean isWinVistaOrLater()
  {
    // True for NT-family versions starting with "6.", e.g. "6.1"; "5.1" gives false.
    return (s_execPlatform == LxPlatform.OS_WINDOWS_NT
            && s_execPlatformVersion.startsWith("6."));
  }
}
