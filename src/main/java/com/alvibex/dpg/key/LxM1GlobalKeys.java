package com.alvibex.dpg.key;

import com.alvibex.dpg.fnd.LxPlatform;

/**
 * SPAWN_JAVA_PROCESS, SHOW_GUI_IN_SEPARATE_PROCESS and SHELL are computed once, when this class
 * loads, from LxPlatform. For a platform key "p" they become "p.spawnJavaProcess",
 * "p.showGUIinSeparateProcess" and "p.shell". SPAWN_JAVA_PROCESS_PLATFORM_SPECIFIC adds "." and
 * the platform version.
 */
public class LxM1GlobalKeys {

    /**
     * Name of JAR file needed for EM.
     */
    public static final String EMJAR        = "lib/em.jar";

    /**
     * Name of config file for EM.
     */
    public static final String EMCFG        = "em.cfg";

    /**
     * True if in monitor mode.
     */
    public static final String MONITOR    = "monitor";

    /**
     * True if in client mode.
     */
    public static final String CLIENT     = "client";

    /**
     * UPS model
     */
    public static final String SYSTEM_TYPE = "SystemType";

    /**
     * Name of system-wide (program) installation directory. 
     */
    public static final String M1HOME = "m1Home";

    /**
     * Key for the fixed-pitch font settings.
     */
    public static final String FIXED_FONT = "fixedFont";

    /**
     * Font name.
     */
    public static final String FONT_NAME = "name";

    /**
     * Font style.
     */
    public static final String FONT_STYLE = "style";

    /**
     * Font point size.
     */
    public static final String FONT_PITCH = "pitch";
    
    /**
     * Name of the system log file for M1. 
     */
    public static final String SYSTEM_LOGFILE_NAME = "lib/system.log";

    /**
     * Log file key for the system log file for M1.
     */
    public static final String SYSTEM_LOGFILE_KEY = "system";

    /**
     * Name of the user log file for M1.
     */
    public static final String USER_LOGFILE_NAME = "user.log";

    /**
     * Log file key for the user log file for M1.
     */
    public static final String USER_LOGFILE_KEY = "user";

    /**
     * Prefix for generated script file names.
     */
    public static final String SCRIPT_FILENAME_PREFIX_KEY = "ScriptFilenamePrefix";
    /**
     * Prefix used when ScriptFilenamePrefix is not set.
     */
    public static final String SCRIPT_FILENAME_PREFIX_DEFAULT = "em";

    /**
     * Display constants for units.  
     */
    public static final int UNITS_SECONDS = 0;
    /**
     * Values of the "displayunits" property: 0 means seconds, 1 means minutes.
     */
    public static final int UNITS_MINUTES = 1;

    /**
     * Server name key.
     */
    public static final String SERVER_NAME_KEY = "serverName";

    /**
     * Units key.
     */
    public static final String DISPLAY_UNITS_KEY = "displayunits";

    /**
     * Feature-manager classname.
     */
    public static final String FEATURE_MANAGER_KEY = "FeatureManager";

    /**
     * Property keys for all the event notification features.
     */
    public static final String POPUP_UpsOnBattery = "popup_UpsOnBattery";
    /**
     * One popup key per UPS event, plus SystemTest.
     */
    public static final String POPUP_UpsLowBattery = "popup_UpsLowBattery";
    public static final String POPUP_UpsWeakBattery = "popup_UpsWeakBattery";
    public static final String POPUP_UpsReturnToNormal = "popup_UpsReturnToNormal";
    public static final String POPUP_SystemTest = "popup_SystemTest";

    /**
     * Same event set as the popup keys, including SystemTest.
     */
    public static final String CONSOLE_UpsOnBattery = "console_UpsOnBattery";
    public static final String CONSOLE_UpsLowBattery = "console_UpsLowBattery";
    public static final String CONSOLE_UpsWeakBattery = "console_UpsWeakBattery";
    public static final String CONSOLE_UpsReturnToNormal = "console_UpsReturnToNormal";
    public static final String CONSOLE_SystemTest = "console_SystemTest";

    /**
     * The script keys have no SystemTest entry, unlike popup and console.
     */
    public static final String SCRIPT_UpsOnBattery = "script_UpsOnBattery";
    public static final String SCRIPT_UpsLowBattery = "script_UpsLowBattery";
    public static final String SCRIPT_UpsWeakBattery = "script_UpsWeakBattery";
    public static final String SCRIPT_UpsReturnToNormal = "script_UpsReturnToNormal";

    /**
     * Short event names, not property keys. Shutdown and emShutdown have no matching popup,
     * console or script key.
     */
    public static final String NAME_UpsOnBattery = "OnBat";
    public static final String NAME_UpsLowBattery = "LowBat";
    public static final String NAME_UpsWeakBattery = "WeakBat";
    public static final String NAME_UpsReturnToNormal = "Rtn2Norm";
    public static final String NAME_Shutdown = "Shutdown";
    public static final String NAME_SnmlShutdown = "emShutdown";

    /**
     * Property keys for all the shutdown features.
     */
    public static final String SHUTDOWN_UpsOnBattery = "shutdown_UpsOnBattery";
    /**
     * Shutdown keys exist only for the on-battery and low-battery events.
     */
    public static final String SHUTDOWN_UpsLowBattery = "shutdown_UpsLowBattery";

    /**
     * Status script 'master' refresh key.
     */
    public static final String CFG_MGR_REFRESH_KEY    = "cfgMgr.refresh";

    /**
     * Platform-specific key for whether Java-based command-line utilities
     * are spawned in a new JVM instance.
     */
    public static final String SPAWN_JAVA_PROCESS = new StringBuilder().
        append(LxPlatform.getExecPlatformKey()).append(".").
        append("spawnJavaProcess").toString();

    /**
     * Same as SPAWN_JAVA_PROCESS, qualified by the platform version.
     */
    public static final String SPAWN_JAVA_PROCESS_PLATFORM_SPECIFIC = 
        SPAWN_JAVA_PROCESS + "." + LxPlatform.getExecPlatformVersion();

    /**
     * Properties key for being able to show the GUI in a separate process.
     */
    public static final String SHOW_GUI_IN_SEPARATE_PROCESS = 
        new StringBuilder().
        append(LxPlatform.getExecPlatformKey()).append(".").
        append("showGUIinSeparateProcess").toString();

    /**
     * Key for the shell/interpretor for ActionScript to use.
     */ 
    public static final String SHELL = new StringBuilder().
        append(LxPlatform.getExecPlatformKey()).append(".").
        append("shell").toString();

}
