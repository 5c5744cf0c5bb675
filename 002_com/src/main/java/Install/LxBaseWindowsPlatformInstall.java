package Install;

import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxIOUtils;
import com.alvibex.dpg.fnd.LxNowriteException;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.nativex.LxGUIShortcut;
import com.alvibex.dpg.nativex.LxRegKey;
import com.alvibex.dpg.nativex.LxRegistry;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.nativex.LxWin32Utils;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Provides Windows platform-specific installation processing.
 */
public abstract class LxBaseWindowsPlatformInstall extends LxBasePlatformInstall {
    // Constants.
    //
    public static final String SETUP_EXE = "Setup.exe";
    /**
     * This name is both the file written by createDeleteUninstall and the file the script deletes
     * as its last step, so the two uses must stay the same.
     */
    public static final String CLEANUP_SCRIPT = "CLEANUP.BAT";

    static final String WINDOWS_CURVER_KEYNAME = "Software\\Microsoft\\Windows\\CurrentVersion";
    static final String WINNT_CURVER_KEYNAME = "Software\\Microsoft\\Windows NT\\CurrentVersion";
    /**
     * The Add/Remove Programs entry is a subkey of this key named "<product> <EMName>".
     */
    static final String WINDOWS_UNINSTALL_KEYNAME = "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
    static final String WINDOWS_CURUSR_PROGMENU =
            "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer"
                    + "\\MenuOrder\\Start Menu\\&Programs";

    // State variables.
    //
    protected LxRegistry m_sysReg;
    protected LxRegKey m_winCurVerKey;
    protected LxRegKey m_wntCurVerKey;
    private final boolean m_sunJvm;

    /**
     * The same name is used to detect an embedded JVM and to run the extraction in installJvm.
     */
    private static final String JRE_FILENAME = "JRE.exe";

    /**
     * Default constructor.
     */
    public LxBaseWindowsPlatformInstall() {
        LxInstallLog.log("Instantiating LxBaseWindowsPlatformInstall.");
        // This is computed once per instance. The vendor must equal "Sun" ignoring case, and it
        // decides the extra JVM options in getExecutorCmdArgs.
        m_sunJvm = LxSystem.JAVA_VENDOR.equalsIgnoreCase("Sun");
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.initialize()
    // DESC: Perform pre-requisite init functions. Open the
    // Windows system registry and open current version
    // registry keys. If that works then "initialized" for
    // install is successful.
    // IN: None
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean initialize() {
        boolean request_status = true;

        // Open the registry.
        //
        m_sysReg = new LxRegistry();
        if (!m_sysReg.open(2)) {
            setErrorMsg("Unable to open Windows system registry");
            return false;
        }

        // Open the registry subkey that holds current windows version
        // information. NT is a special case.
        //
        m_winCurVerKey = m_sysReg.getRegKey(WINDOWS_CURVER_KEYNAME);
        if (m_winCurVerKey == null) {
            setErrorMsg("Unable to open registry key " + WINDOWS_CURVER_KEYNAME);
            // m_sysReg is cleared on failure. Methods that later use it, postUninstallActions and
            // createGuiStartFiles, need initialize() to have returned true.
            m_sysReg = null;
            return false;
        }
        // The NT key is opened only for this platform value; getWinDir reads it under the same
        // condition.
        if (LxPlatform.getExecPlatform() == 1) {
            m_wntCurVerKey = m_sysReg.getRegKey(WINNT_CURVER_KEYNAME);
            if (m_wntCurVerKey == null) {
                setErrorMsg("Unable to open registry key " + WINNT_CURVER_KEYNAME);
                m_sysReg = null;
                return false;
            }
        }

        // request_status is never changed, so reaching this point always means success.
        return request_status;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.preInstallActions()
    // DESC: Remove old Windows start menu items.
    // IN: None
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean preInstallActions() {
        ResourceBundle rbGui = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
        String sShortcutPath;
        String sOldShortcutName;
        int nShortcutDir;
        String sShortcut;
        boolean request_status = true;

        // Remove OLD Windows start menu shortcuts
        //
        LxInstallLog.log("Deleting old Windows shortcut files");
        nShortcutDir = 1;
        // The old shortcuts are removed from two folders: the fixed "SiteNet MultiLink" folder and
        // the folder named by the same resource used as EMName elsewhere. In each, the three
        // shortcuts go first, then the folder itself. Every result is only logged, so this method
        // always returns true.
        LxGUIShortcut sc = new LxGUIShortcut(3, "SiteNet MultiLink", null);
        sOldShortcutName = rbGui.getString("ConfigEditor");
        sc.setShortcutName(sOldShortcutName);
        boolean nStatus = sc.delete();
        LxInstallLog.log("Delete shortcut: " + sOldShortcutName + ", status=" + nStatus);

        sOldShortcutName = rbGui.getString("UpsVwr");
        sc.setShortcutName(sOldShortcutName);
        nStatus = sc.delete();
        LxInstallLog.log("Delete shortcut: " + sOldShortcutName + ", status=" + nStatus);
        sOldShortcutName = rbGui.getString("Uninstall");
        sc.setShortcutName(sOldShortcutName);
        nStatus = sc.delete();
        LxInstallLog.log("Delete shortcut: " + sOldShortcutName + ", status=" + nStatus);
        sShortcutPath = sc.getShortcutDir();
        nStatus = deleteDir(sShortcutPath);
        LxInstallLog.log("Delete shortcut directory: " + sShortcutPath + ", status=" + nStatus);

        // Index 6 is the same resource that postUninstallActions and createGuiStartFiles read as
        // EMName.
        sShortcutPath = LxProductResources.rb.getString(6);
        sc = new LxGUIShortcut(3, sShortcutPath, null);
        sOldShortcutName = rbGui.getString("ConfigEditor");
        sc.setShortcutName(sOldShortcutName);
        nStatus = sc.delete();
        LxInstallLog.log("Delete shortcut: " + sOldShortcutName + ", status=" + nStatus);

        sOldShortcutName = rbGui.getString("UpsVwr");
        sc.setShortcutName(sOldShortcutName);
        nStatus = sc.delete();
        LxInstallLog.log("Delete shortcut: " + sOldShortcutName + ", status=" + nStatus);
        sOldShortcutName = rbGui.getString("Uninstall");
        sc.setShortcutName(sOldShortcutName);

        nStatus = sc.delete();
        LxInstallLog.log("Delete shortcut: " + sOldShortcutName + ", status=" + nStatus);

        sShortcutPath = sc.getShortcutDir();
        nStatus = deleteDir(sShortcutPath);
        LxInstallLog.log("Delete shortcut directory: " + sShortcutPath + ", status=" + nStatus);
        return (request_status);
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.postUninstallActions()
    // DESC: Remove Windows start menu items and registry entries.
    // IN: None
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean postUninstallActions() {
        ResourceBundle rbGui = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
        String productName = LxProductResources.rb.getString(2),
                EMName = LxProductResources.rb.getString(6), sShortcutPath,
                sShortcutName;
        int nShortcutDir;
        LxGUIShortcut sc;
        LxRegKey regUninstall, regStartFolder;
        LxRegistry regCurrentUser;
        boolean request_stat, tmpStat;

        request_stat = true;

        // Delete Windows shortcut files.
        //
        nShortcutDir = 2;

        // Remove Windows start menu shortcuts
        //
        LxInstallLog.log("Deleting known Windows shortcut files");
        // The same folder arguments as in createGuiStartFiles are used, so this removes exactly
        // the shortcuts that method created.
        sc = new LxGUIShortcut(nShortcutDir, EMName, null);
        sShortcutName = rbGui.getString("ConfigEditor");
        sc.setShortcutName(sShortcutName);
        tmpStat = sc.delete();
        LxInstallLog.log("Delete shortcut: " + sShortcutName + ", status=" + tmpStat);

        sShortcutName = rbGui.getString("UpsVwr");
        sc.setShortcutName(sShortcutName);
        tmpStat = sc.delete();
        LxInstallLog.log("Delete shortcut: " + sShortcutName + ", status=" + tmpStat);

        sShortcutName = rbGui.getString("Uninstall");
        sc.setShortcutName(sShortcutName);
        tmpStat = sc.delete();
        LxInstallLog.log("Delete shortcut: " + sShortcutName + ", status=" + tmpStat);
        sShortcutPath = sc.getShortcutDir();
        tmpStat = deleteDir(sShortcutPath);
        LxInstallLog.log("Delete shortcut directory: " + sShortcutPath + ", status=" + tmpStat);

        // If this is a "NOVELL" flavor of the install, then stop processing
        // here.
        //
        if (this instanceof LxNovellClientPlatformInstall) {
            return request_stat;
        }

        // Remove registry entries for "add/remove programs".
        //
        regUninstall = m_sysReg.getRegKey(WINDOWS_UNINSTALL_KEYNAME);
        if (regUninstall == null) {
            LxInstallLog.log("Could not open the \"" + WINDOWS_UNINSTALL_KEYNAME + "\" key");
        } else {
            try {
                // This must match the subkey name built in createGuiStartFiles, or the Add/Remove
                // Programs entry is left behind.
                String displayName = productName + " " + EMName;

                // A failed delete clears the result but does not stop the remaining cleanup steps.
                tmpStat = regUninstall.deleteSubkey(displayName);
                if (!tmpStat) {
                    request_stat = false;
                }
            } catch (LxNowriteException e) {
                LxInstallLog.log("Error deleting subkey of " + WINDOWS_UNINSTALL_KEYNAME, e);
                request_stat = false;
            }
        }

        // Remove Windows "start" menu entries. The start menu folder name
        // is kept in the "CURRENT USER" hive of the registry.
        //
        regCurrentUser = new LxRegistry();
        // The current-user hive is opened separately. If it cannot be opened, the start menu
        // cleanup is skipped without affecting the result.
        if (!regCurrentUser.open(1)) {
            LxInstallLog.log("Unable to open Windows current user registry");
            regCurrentUser = null;
        }
        if (regCurrentUser != null) {
            regStartFolder = regCurrentUser.getRegKey(WINDOWS_CURUSR_PROGMENU);
            if (regStartFolder == null) {
                LxInstallLog.log("Error opening key " + WINDOWS_CURUSR_PROGMENU);
            } else {
                try {
                    // The subkey name is EMName, the same name as the start menu folder created
                    // for the shortcuts.
                    boolean nStatus = regStartFolder.deleteSubkey(EMName);
                    if (!nStatus) {
                        request_stat = false;
                    }
                } catch (Exception e) {
                    LxInstallLog.log("Error deleting subkey of " + WINDOWS_CURUSR_PROGMENU, e);
                    request_stat = false;
                }
                regStartFolder = null;
            }
            regCurrentUser = null;
        }

        // Create the temporary CLEANUP.BAT file and copy Setup.exe from the
        // bin directory to the temporary directory. CLEANUP.BAT then runs
        // Setup.exe from there to remove the install directory.
        //
        if (!createDeleteUninstall()) {
            request_stat = false;
        }

        return request_stat;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.checkInstallPriv()
    // DESC: Check install privileges. Currently this function
    // always returns "TRUE".
    // IN: None
    // OUT: None
    // RTNS: boolean true
    // ================================================================
    @Override
    public boolean checkInstallPriv() {
        return true;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.getTempDir()
    // DESC: Get the fully-qualified temporary directory
    // IN: None
    // OUT: None
    // RTNS: String containing the temporary directory name
    // ================================================================
    @Override
    public String getTempDir() {
        // Without a configured temp dir, the fallback is just the drive, e.g. "C:", with no
        // directory part.
        if (s_tempDir != null) {
            return s_tempDir;
        } else {
            return getWindowsDrive();
        }
    }

    protected String getTempDrive() {
        String drive = getTempDir();
        String origTempDrive = null;

        try {
            // "D:\Temp" gives "D:". A path with no separator makes indexOf return -1, so
            // substring(0, -1) throws and the Windows drive is used instead. This is also the path
            // taken when getTempDir itself fell back to a bare drive such as "C:".
            origTempDrive = drive.substring(0, drive.indexOf(LxSystem.FILE_SEPARATOR));
        } catch (StringIndexOutOfBoundsException oobe) {
            origTempDrive = getWindowsDrive();
        }
        return origTempDrive;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.getWinDir()
    // DESC: Return the absolute path name of the Windows directory.
    // IN: None
    // OUT: None
    // RTNS: String containing directory name.
    // ================================================================
    protected String getWinDir() {
        String drive = null;

        // m_wntCurVerKey is only opened by initialize() when getExecPlatform() is 1, so this
        // method relies on a successful initialize(). Any other platform value returns null.
        if (LxPlatform.getExecPlatform() == 1) {
            drive = m_wntCurVerKey.getString("SystemRoot");
        } else if (LxPlatform.getExecPlatform() == 2) {
            drive = m_winCurVerKey.getString("SystemRoot");
        } else {
            return null;
        }
        LxInstallLog.log("getWinDir=" + drive);
        return drive;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.getWindowsDrive()
    // DESC: Return the drive of the Windows directory, taken
    // from the registry.
    // IN: None
    // OUT: None
    // RTNS: String containing the drive name, without directory
    // ================================================================
    protected String getWindowsDrive() {
        String drive = getWinDir();
        String windowsDrive = null;

        try {
            // "C:\WINDOWS" gives "C:". A value with no separator throws from substring(0, -1) and
            // falls back to "C:".
            windowsDrive = drive.substring(0, drive.indexOf(LxSystem.FILE_SEPARATOR));
        } catch (StringIndexOutOfBoundsException oobe) {
            windowsDrive = "C:";
        }
        return windowsDrive;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.getDefInstallDir()
    // DESC: Return the platform-specific default installation dir
    // IN: None
    // OUT: None
    // RTNS: String containing the directory name
    // ================================================================
    @Override
    public String getDefInstallDir() {
        String windowsDrive = getWindowsDrive();
        String productName = LxProductResources.rb.getString(8);
        // For example, "C:" + "\" + the product name gives "C:\<product>".
        String dir = windowsDrive + LxSystem.FILE_SEPARATOR + productName;

        LxInstallLog.log("getDefInstallDir=" + dir);
        return dir;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.useAbsPathInCfgFile()
    // DESC: Method always returns "true" since we always write out
    // absolute pathnames into the configuration file.
    // IN: None
    // OUT: None
    // RTNS: boolean true
    // ================================================================
    @Override
    public boolean useAbsPathInCfgFile() {
        return true;
    }

    // ================================================================
    // METHODS: LxBaseWindowsPlatformInstall.getScriptFile*()
    // DESC: Return platform specific values to use for generating
    // shutdown scripts.
    // IN: None
    // OUT: None
    // RTNS: String with requested value
    // ================================================================
    @Override
    public String getScriptFileComment() {
        return "REM";
    }
    @Override
    public String getScriptFileDesc() {
        return "batch file";
    }
    @Override
    public String getScriptFileExt() {
        return ".bat";
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.getJvmCmd()
    // DESC: Return the fully-qualified path name of the JVM: the
    // embedded one if present, otherwise the one in java.home.
    // IN: boolean flag set if we want to get the WINDOWS jvm (ie.,
    // "javaw.exe") instead of the console version
    // ("java.exe").
    // OUT: None
    // RTNS: String with JVM pathname
    // ================================================================
    protected String getJvmCmd(final boolean windows_version) {
        // The console version "java.exe" gives the program an attached
        // console.
        //
        String jvmExecName = (windows_version ? "javaw.exe" : "java.exe");
        String jvmPathName = null;

        // The path of the embedded JVM is determined from our install
        // directory.
        //
        if (isEmbeddedJvm()) {
            // This is the directory installJvm extracts JRE.exe into, so the two paths must stay
            // in step.
            jvmPathName = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "jre"
                + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
        } else { // !isEmbeddedJvm()
            // The default is used only when the java.home property is unset.
            String javaHome = System.getProperty("java.home",
                "C:\\Program Files\\JavaSoft\\JRE\\1.3.1");

            jvmPathName = javaHome + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
        }
        // The directory paths above end with a separator, so the executable name is appended
        // directly.
        jvmPathName += jvmExecName;
        return jvmPathName;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.getExecutorCmdArgs()
    // DESC: Generate a new array of strings: the java options,
    // classpath options, and arguments we'll supply to invoke
    // an application through the executor.
    // IN: String containing the application name, e.g.
    // "ConfigEditor" or "UpsViewer"
    // OUT: None
    // RTNS: String[] containing commands + args.
    // ================================================================
    protected String[] getExecutorCmdArgs(final String lxappName) {
        // The classpath is relative to the working directory. The shortcuts set that to bin, so
        // ".." resolves to the install directory's lib folder.
        String cpl = LxStringUtils.quoteIfNecessary(".." + LxSystem.FILE_SEPARATOR + "lib/em.jar");
        String dpath = LxStringUtils
                .quoteIfNecessary(LxInstallConf.getInstallPath());

        // Seven is the most elements added: -cp, the classpath, -Xrs,
        // -XX:+ForceTimeHighResolution, the executor class, the application name and the install
        // path.
        Vector args_vec = new Vector(7);

        args_vec.addElement("-cp");
        args_vec.addElement(cpl);
        if (m_sunJvm) { // only added for the Sun JVM
            // -Xrs is added only for the "UIA" and "EM" names, and only when m_sunJvm is set.
            // ForceTimeHighResolution is added for every name under a Sun JVM.
            if (lxappName.equals("UIA") || lxappName.equals("EM")) {
                args_vec.addElement("-Xrs"); // reduce JVM signal use
            }
            args_vec.addElement("-XX:+ForceTimeHighResolution");
        }
        args_vec.addElement("com.alvibex.dpg.executor.LxM1Executor");
        args_vec.addElement(lxappName);
        args_vec.addElement(dpath);

        // Build a String array to hold all the java cmd line per
        // Vector element.
        String[] args_array = new String[args_vec.size()];

        // The array is presized to the vector's size, so toArray fills and returns that same
        // array.
        args_array = (String[]) args_vec.toArray(args_array);
        return args_array;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.getConfigEditorCmd()
    // DESC: Generate a new string composed of the JVM command,
    // the java options, classpath options, and arguments
    // args we'll supply to invoke LxConfigEditor.
    // IN: None
    // OUT: None
    // RTNS: String containing command + args
    // ================================================================
    @Override
    public String getConfigEditorCmd() {
        // The javaw.exe path is quoted when needed because the install path may contain spaces.
        // Each argument was already quoted in getExecutorCmdArgs.
        StringBuffer cmdBuf = new StringBuffer(LxStringUtils.quoteIfNecessary(getJvmCmd(true)));
        String[] cmdArgs = getExecutorCmdArgs("ConfigEditor");

        for (int i = 0; i < cmdArgs.length; i++) {
            cmdBuf.append(' ');
            cmdBuf.append(cmdArgs[i]);
        }
        return cmdBuf.toString();
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.copyFile()
    // DESC: Copy the contents of one file to another, replacing
    // the destination.
    // IN: String old file name, String new filename
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean copyFile(String src_pathspec, String dest_pathspec) {
        boolean status = true;

        LxInstallLog.log("Copy <" + src_pathspec + "> to <" + dest_pathspec + ">");

        try {
            // false is the replace mode; copyFileNoReplace passes true.
            status = LxWin32Utils.copyFile(src_pathspec, dest_pathspec, false);
        } catch (IOException ioe) {
            LxInstallLog.log(ioe); // log what went wrong
            status = false;
        }
        return status;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.copyFileNoReplace()
    // DESC: Same as LxBaseWindowsPlatformInstall.copyFile(), but
    // don't replace the destination file. Not replacing it
    // still counts as success.
    // IN: String old file name, String new filename
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean copyFileNoReplace(String src_pathspec, String dest_pathspec) {
        boolean status = true;

        LxInstallLog.log("Copy/noreplace <" + src_pathspec + "> to <" + dest_pathspec + ">");

        try {
            boolean replaceStatus = LxWin32Utils.copyFile(src_pathspec, dest_pathspec, true);

            if (!replaceStatus) {
                LxInstallLog.log("File not replaced");
            }
            // Success here only means no IOException occurred. An existing destination that was
            // left untouched still returns true.
            status = true;
        } catch (IOException ioe) {
            LxInstallLog.log(ioe); // log what went wrong
            status = false;
        }
        return status;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.renameFile()
    // DESC: Rename an existing file.
    // IN: String old file name, String new filename
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean renameFile(String oldFileSpec, String newFileSpec) {
        boolean status = true;

        LxInstallLog.log("Rename <" + oldFileSpec + "> to <" + newFileSpec + ">");

        try {
            // The move's own result is not examined. Only an IOException makes this return false.
            LxWin32Utils.moveFile(oldFileSpec, newFileSpec);
        } catch (IOException ioe) {
            LxInstallLog.log(ioe); // log what went wrong...
            status = false;
        }
        return status;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.deleteFile()
    // DESC: Delete the named file.
    // IN: String file name
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean deleteFile(String deleteFileSpec) {
        boolean request_stat = true;

        LxInstallLog.log("Delete <" + deleteFileSpec + ">");

        try {
            // The return value is whatever LxWin32Utils.deleteFile reports; an IOException maps to
            // false.
            request_stat = LxWin32Utils.deleteFile(deleteFileSpec);
        } catch (IOException ioe) {
            LxInstallLog.log(ioe); // log what went wrong...
            request_stat = false;
        }
        return request_stat;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.makeFileExecutable()
    // DESC: Nothing to do on Windows.
    // IN: String full path file name
    // OUT: None
    // RTNS: boolean true
    // ================================================================
    @Override
    public boolean makeFileExecutable(String fullPathName) {
        return true;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.isEmbeddedJvm()
    // DESC: Check to see whether we're installing with an embedded
    // version of the java VM.
    // IN: None
    // OUT: None
    // RTNS: boolean true if installing an embedded JVM.
    // ================================================================
    @Override
    public boolean isEmbeddedJvm() {
        // The check is repeated on every call. It depends on JRE.exe being present in the
        // distribution directory at that moment, not on whether a JRE was actually extracted.
        File jreFile = new File(LxInstallConf.getDistPath(), JRE_FILENAME);

        return (jreFile.exists());
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.installJvm()
    // DESC: Extract a copy of the Windows-specific JRE to the
    // install directory. We are EXPECTING that the JRE
    // will be provided as an executable called "JRE.exe"
    // in the "DIST" directory.
    // IN: None
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean installJvm() {
        boolean status = true;
        final String jreInstallDir = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR
                + "jre";

        // On an upgrade, the old jre directory and WJview.exe are removed before extraction. This
        // runs with wait=true, and its result is ignored.
        if (!LxInstallConf.isNewInstall()) {
            // Remove old JRE files and WJview.exe.
            String cmd = SETUP_EXE + " /deltree " + LxStringUtils.quoteIfNecessary(jreInstallDir);

            LxInstallLog.log("Deleting JRE files: <" + cmd + ">");
            execCmd(cmd);
            deleteFile(LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin"
                    + LxSystem.FILE_SEPARATOR + "WJview.exe");
        }
        // The old JRE has already been removed on an upgrade even when no new JRE.exe is present.
        // That case still counts as success.
        if (!isEmbeddedJvm()) {
            LxInstallLog.log("No embedded JVM found");
            return true;
        }

        String cmd = LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR + JRE_FILENAME + " " +
                "/auto" + " " + LxStringUtils.quoteIfNecessary(jreInstallDir);

        LxInstallLog.log("Extracting JRE files: <" + cmd + ">");
        // wait is false here, yet success still requires execAndWait to succeed and getExitValue()
        // to be 0.
        status = execCmd(cmd, false);
        return status;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.getJvmLicenseFilespec()
    // DESC: Return the fully-qualified path name of the java
    // license agreement file.
    // IN: None
    // OUT: None
    // RTNS: String - path name of file. If there is no embedded
    // JVM then null is returned.
    // ================================================================
    @Override
    public String getJvmLicenseFilespec() {
        String licenseFilespec = null;

        if (isEmbeddedJvm()) {
            // This path is built from the running JVM's home (LxSystem.JAVA_HOME), not from the
            // install's jre directory.
            licenseFilespec = LxSystem.JAVA_HOME + LxSystem.FILE_SEPARATOR + "LICENSE";
        }
        return (licenseFilespec);
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.createGuiStartFiles()
    // DESC: Generate the Windows start menu entries for UpsViewer
    // and ConfigEditor.
    // IN: None
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean createGuiStartFiles() {
        final String installPath = LxInstallConf.getInstallPath();
        final String binDir = installPath + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
        final String libDir = installPath + LxSystem.FILE_SEPARATOR + "lib" + LxSystem.FILE_SEPARATOR;
        ResourceBundle rbGui = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
        String productName = LxProductResources.rb.getString(2),
                EMName = LxProductResources.rb.getString(6),
                uninstNameKey;
        LxGUIShortcut sc;
        LxRegKey uninstKey;

        // Create shortcut (.lnk) files for ConfigEditor, UpsViewer and
        // Uninstall.
        LxInstallLog.log("Creating Windows shortcut files");
        // One shortcut object is reused for all three entries. Every property is therefore set
        // again before each create(), so no value carries over from the previous shortcut.
        sc = new LxGUIShortcut(2, EMName, null);
        sc.setShortcutName(rbGui.getString("ConfigEditor"));
        sc.setWorkDir(binDir);
        sc.setTargetCmd(getJvmCmd(true));
        sc.setTargetArgs(getExecutorCmdArgs("ConfigEditor"));
        sc.setIcon(libDir + "CfgEdit.ico", 0);
        // Shortcut failures are only logged; they never change the method's result.
        boolean bShortcutStatus = sc.create();
        LxInstallLog.log("  Shortcut file: " + sc.GetFQShortcut() + ", result=" + bShortcutStatus);

        sc.setShortcutName(rbGui.getString("UpsVwr"));
        sc.setWorkDir(binDir);
        sc.setTargetCmd(getJvmCmd(true));
        sc.setTargetArgs(getExecutorCmdArgs("UpsViewer"));
        sc.setIcon(libDir + "UpsView.ico", 0);
        bShortcutStatus = sc.create();
        LxInstallLog.log("  Shortcut file: " + sc.GetFQShortcut() + ", result=" + bShortcutStatus);

        uninstNameKey = rbGui.getString("Uninstall");
        sc.setShortcutName(uninstNameKey);
        sc.setWorkDir(binDir);
        sc.setTargetCmd(binDir + SETUP_EXE);
        sc.setTargetArgs("/uninstall");
        sc.setIcon(libDir + "Setup.ico", 0);
        bShortcutStatus = sc.create();
        LxInstallLog.log("  Shortcut file: " + sc.GetFQShortcut() + ", result=" + bShortcutStatus);

        // If this is a "NOVELL" flavor of the install then stop here.
        //
        if (this instanceof LxNovellClientPlatformInstall) {
            return true;
        }

        // Create registry entries for "add/remove programs".
        // REG_SZ: DisplayName, UninstallString, DisplayVersion, VersionMajor
        // VersionMinor, InstallLocation, Publisher, URLInfoAbout, URLUpdateInfo,
        // HelpLink, HelpTelephone, Contact.
        //
        uninstKey = m_sysReg.getRegKey(WINDOWS_UNINSTALL_KEYNAME);
        if (uninstKey == null) {
            LxInstallLog.log("Could not open the \"" + WINDOWS_UNINSTALL_KEYNAME + "\" key");
        } else {
            // The subkey name is "<product> <EMName>". postUninstallActions builds the same string
            // to delete it, so both must change together.
            String displayName = productName + " " + EMName;
            try {
                LxRegKey lxRegKey = uninstKey.createSubkey(displayName);
                // Only DisplayName and UninstallString failures are logged. The results of the
                // later setString and setInteger calls are overwritten unchecked.
                boolean applicationAddRemoveRegStat = lxRegKey.setString("DisplayName",
                        displayName);

                if (!applicationAddRemoveRegStat) {
                    LxInstallLog.log("Could not write DisplayName value");
                }
                applicationAddRemoveRegStat = lxRegKey.setString("UninstallString",
                        LxStringUtils.quoteIfNecessary(binDir + SETUP_EXE) + " /uninstall");
                if (!applicationAddRemoveRegStat) {
                    LxInstallLog.log("Could not write UninstallString value");
                }
                applicationAddRemoveRegStat = lxRegKey.setString("DisplayVersion",
                        LxInstallConf.getVersion());
                applicationAddRemoveRegStat = lxRegKey.setInteger("VersionMajor",
                        LxInstallConf.getMajorVersion());
                applicationAddRemoveRegStat = lxRegKey.setInteger("VersionMinor",
                        LxInstallConf.getMinorVersion());
                applicationAddRemoveRegStat = lxRegKey.setString("InstallLocation",
                        installPath);
                applicationAddRemoveRegStat = lxRegKey.setString("Publisher",
                        LxProductResources.rb.getString(15));
                applicationAddRemoveRegStat = lxRegKey.setString("URLInfoAbout",
                        "http://" + LxProductResources.rb.getString(17));
                String lxProductWebUrl = "http://" + LxProductResources.rb.getString(18);
                applicationAddRemoveRegStat = lxRegKey.setString("URLUpdateInfo",
                        lxProductWebUrl);
                applicationAddRemoveRegStat = lxRegKey.setString("HelpLink",
                        lxProductWebUrl);
                // HelpTelephone is always written as an empty string.
                applicationAddRemoveRegStat = lxRegKey.setString("HelpTelephone", "");
                applicationAddRemoveRegStat = lxRegKey.setString("Contact",
                        LxProductResources.rb.getString(20));
            } catch (LxNowriteException e) {
                LxInstallLog.log("Could not create the \"" + displayName + "\" key", e);
            }
        }

        // Create a script that captures all of the installed files into a
        // zip file.
        //
        String EMJar = LxStringUtils
                .quoteIfNecessary(installPath + LxSystem.FILE_SEPARATOR + LxProductEnv.EMJAR);
        // The zip goes to "<install>\<EMName>.zip", quoted when needed.
        String zipFile = LxStringUtils
                .quoteIfNecessary(installPath + LxSystem.FILE_SEPARATOR + EMName + ".zip");
        // The leading "@" keeps the command from being echoed. java.exe is used instead of
        // javaw.exe so the output shows in a console, and "Pause" keeps that window open.
        String scriptText = "@" + LxStringUtils.quoteIfNecessary(getJvmCmd(false)) +
                " -cp " + EMJar + " " + "com.alvibex.dpg.executor.LxCaptureFiles" + " " + zipFile
                + " " + LxStringUtils.quoteIfNecessary(installPath) + LxSystem.LINE_SEPARATOR +
                "Pause" + LxSystem.LINE_SEPARATOR;

        String logFile = binDir + "SaveLogs" + getScriptFileExt();

        LxInstallLog.log(logFile + ":\n" + scriptText);
        boolean success = LxIOUtils.writeFile(logFile, scriptText);

        if (!success) {
            LxInstallLog.log("Unable to write file: " + logFile);
        }
        // This returns true even when SaveLogs could not be written; the failure is only logged.
        return true;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.createShutdownScripts()
    // DESC: Write the SNML shutdown script and, if it doesn't
    // exist yet, the user shutdown script.
    // IN: None
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean createShutdownScripts() {
        final String snmlScriptName = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin"
            + LxSystem.FILE_SEPARATOR + getSnmlShutdownName() + getScriptFileExt();
        final String userScriptName = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "scripts"
            + LxSystem.FILE_SEPARATOR + "Shutdown" + getScriptFileExt();

        String shutdownScript = getSnmlShutdownCmd(userScriptName);

        // Now it's time to actually create and write the Windows shutdown
        // scripts. From the user's perspective they are called "SNML" and
        // "Shutdown" scripts.
        //
        LxInstallLog.log("Creating " + snmlScriptName);
        // The SNML script is written on every run. The user script below is created only when
        // absent, so user edits survive a reinstall.
        if (!LxIOUtils.writeFile(snmlScriptName, shutdownScript, true)) {
            setErrorMsg("Unable to write SNML shutdown script: " + snmlScriptName);
            LxInstallLog.log(getErrorMsg());
            return false;
        }

        // If user script already exists, then we'll leave it alone.
        //
        if (fileExists(userScriptName)) {
            LxInstallLog.log("Created SNML and User shutdown scripts");
            return true;
        }

        // The user's shutdown scripts directory must be present
        //
        String scriptsDir = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "scripts";

        // The scripts directory is created only when the user script must be written. An existing
        // user script returns early, before this check.
        if (!fileExists(scriptsDir)) {
            if (!createDir(scriptsDir)) {
                setErrorMsg("Unable to create scripts directory: " + scriptsDir);
                LxInstallLog.log(getErrorMsg());
                return false;
            }
        }
        // USER_SHUTDOWN_COMMENTS templates may use {0} for "REM", {1} for "batch file" and {2} for
        // the line separator.
        Object[] formatArgs = { getScriptFileComment(), getScriptFileDesc(),
                LxSystem.LINE_SEPARATOR };
        StringBuffer comments = new StringBuffer("");
        for (int i = 0; i < USER_SHUTDOWN_COMMENTS.length; i++) {
            comments.append(MessageFormat.format(USER_SHUTDOWN_COMMENTS[i],
                formatArgs));
        }
        shutdownScript = comments.toString();
        LxInstallLog.log("Creating " + userScriptName);
        if (!LxIOUtils.writeFile(userScriptName, shutdownScript, true)) {
            setErrorMsg("Unable to write user shutdown script: " + userScriptName);
            LxInstallLog.log(getErrorMsg());
            return false;
        }
        LxInstallLog.log("Created SNML and User shutdown scripts");
        return true;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.createUserScripts()
    // DESC: Create the user scripts in the scripts directory from
    // the user script collection kept in the super class, and
    // delete old bin\em*.cmd files.
    // IN: None
    // OUT: None
    // RTNS: boolean true on success
    // ================================================================
    @Override
    public boolean createUserScripts() {
        final String userScrTemplate = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin"
            + LxSystem.FILE_SEPARATOR + "em";

        String scriptText;
        // Only {0} and {1} are supplied here. A {2} in a USER_SCRIPTS template would be left in
        // the output as the literal text "{2}" by MessageFormat.
        Object[] formatArgs = { getScriptFileComment(), getScriptFileDesc() };

        // The user's scripts directory must be present
        //
        String scriptsDir = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "scripts";

        // The directory must exist before the loop, because each missing script is written
        // straight into it.
        if (!fileExists(scriptsDir)) {
            if (!createDir(scriptsDir)) {
                setErrorMsg("Unable to create scripts directory: " + scriptsDir);
                LxInstallLog.log(getErrorMsg());
                return false;
            }
        }
        for (int j = 0; j < USER_SCRIPTS.length; j++) {

            // For an entry named "X", this removes bin\emX.cmd and creates scripts\X.bat.
            String oldScriptName = userScrTemplate + USER_SCRIPTS[j][0] + ".cmd";

            if (fileExists(oldScriptName)) {
                // The old .cmd file is removed only when it exists, before its replacement is
                // considered.
                deleteFile(oldScriptName);
            }
            // if the file already exists, then leave it alone
            //
            String userScriptName = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "scripts"
                + LxSystem.FILE_SEPARATOR + USER_SCRIPTS[j][0] + getScriptFileExt();

            // Existing user scripts are never overwritten.
            if (fileExists(userScriptName)) {
                continue;
            }

            scriptText = MessageFormat.format(USER_SCRIPTS[j][1], formatArgs);
            LxInstallLog.log("Creating " + userScriptName);
            // A write failure stops the loop. Scripts already created stay in place, and later
            // entries are not created.
            if (!LxIOUtils.writeFile(userScriptName, scriptText, true)) {
                setErrorMsg("Unable to write user script: " + userScriptName);
                LxInstallLog.log(getErrorMsg());
                return false;
            }
        }
        LxInstallLog.log("Created User UPS Event scripts");
        return true;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.getSnmlShutdownCmd()
    // DESC: Build the SNML shutdown script: call the user shutdown
    // script, then run Windows "Shutdown.exe".
    // IN: User shutdown script pathspec
    // OUT: None
    // RTNS: String with shutdown script text
    // ================================================================
    protected String getSnmlShutdownCmd(final String userScriptName) {
        final String prodVersion = LxProductResources.rb.getString(2) + " "
                        + LxProductResources.rb.getString(11) + " " + LxEMProperties.getVersion();

        String shutdownExe =
                LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin"
                        + LxSystem.FILE_SEPARATOR + "Shutdown.exe",
                shutdownScript =
                        "call \"" + userScriptName + "\"" + LxSystem.LINE_SEPARATOR
                        + "\"" + shutdownExe + "\"" + " /c /e " + 0
                        + " /t 5 \"" + prodVersion
                        + " is shutting down this system." + "\"";

        return (shutdownScript);
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.execCmd()
    // DESC: Execute a windows command and wait for it to finish.
    // IN: String containing command + optional args
    // OUT: None
    // RTNS: boolean true if the command ran with exit status 0
    // ================================================================
    @Override
    public boolean execCmd(final String cmdLine) {
        // Commands run through this overload always wait for completion.
        return execCmd(cmdLine, true);
    }

    protected boolean execCmd(final String cmdLine, final boolean wait) {
        LxWin32Process process = new LxWin32Process();

        boolean execAndWaitfStat;
        // -1 is logged as the exit status when the process could not be started.
        int processExitStat = -1;

        execAndWaitfStat = process.execAndWait(cmdLine, wait);
        if (execAndWaitfStat) {
            processExitStat = process.getExitValue();
        }
        // The method succeeds only when the process started and returned exit status 0.
        if (!execAndWaitfStat || (processExitStat != 0)) {
            LxInstallLog.log("Error executing: <" + cmdLine + ">");
            LxInstallLog.log(" execAndWait() status: " + execAndWaitfStat);
            LxInstallLog.log("  process exit status: " + processExitStat);
            return false;
        }
        return true;
    }

    // ================================================================
    // METHOD: LxBaseWindowsPlatformInstall.createDeleteUninstall()
    // DESC: The temporary directory only needs the Setup.exe
    // and a CLEANUP.BAT file to conduct a noninteractive
    // uninstall. This method is where we create the CLEANUP.BAT file
    // and copy over the Setup.exe file.
    // IN: None
    // OUT: None
    // RTNS: boolean true
    // ================================================================
    protected boolean createDeleteUninstall() {
        final String installPath = LxInstallConf.getInstallPath();
        final String binDir = installPath + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
        // If no temp dir has been set, getTempDir returns only the Windows drive, e.g. "C:". The
        // script then lands at "C:\CLEANUP.BAT".
        final String cleanupPath = getTempDir() + LxSystem.FILE_SEPARATOR + CLEANUP_SCRIPT;
        // The script first switches to the temp drive and directory, then runs Setup.exe
        // /uninstall2 on the install path. It then deletes Setup.exe, retrying until the file no
        // longer exists, and finally deletes itself. With a temp dir of "D:\Temp" and install path
        // "C:\EM", its first lines are "D:", Cd "D:\Temp" and Setup.exe /uninstall2 "C:\EM".
        final String cleanupScript = getTempDrive() + LxSystem.LINE_SEPARATOR +
                "Cd \"" + getTempDir() + '"' + LxSystem.LINE_SEPARATOR +
                SETUP_EXE + " /uninstall2 \"" + installPath + '"' + LxSystem.LINE_SEPARATOR
                + "@goto label1" + LxSystem.LINE_SEPARATOR + ":label1" + LxSystem.LINE_SEPARATOR +
                "@If exist " + SETUP_EXE + " goto label2" + LxSystem.LINE_SEPARATOR
                + ":label2" + LxSystem.LINE_SEPARATOR +
                "del " + SETUP_EXE + LxSystem.LINE_SEPARATOR +
                "If exist " + SETUP_EXE + " goto label1" + LxSystem.LINE_SEPARATOR +
                "@Echo." + LxSystem.LINE_SEPARATOR + "@Echo." + LxSystem.LINE_SEPARATOR +
                "@Echo ***** Uninstall is complete.  You may now close this window. *****" +
                LxSystem.LINE_SEPARATOR + "@Echo." + LxSystem.LINE_SEPARATOR
                + "If exist " + CLEANUP_SCRIPT + "  Del " + CLEANUP_SCRIPT + LxSystem.LINE_SEPARATOR;

        LxInstallLog.log(cleanupPath + ":\n" + cleanupScript);
        // The script is written before Setup.exe is copied. If the write fails, the copy is
        // skipped entirely.
        boolean success = LxIOUtils.writeFile(cleanupPath, cleanupScript);

        if (!success) {
            LxInstallLog.log("Unable to write file: " + cleanupPath);
        } else { // do the SETUP.EXE file copy next
            final String setupExePathName = binDir + SETUP_EXE;

            LxInstallLog.log("\nsetupExe = " + setupExePathName);

            // The copy's result is not checked. The script written above expects Setup.exe to sit
            // beside it in the temp directory.
            copyFile(setupExePathName, getTempDir() + LxSystem.FILE_SEPARATOR + SETUP_EXE);
        }
        // Write and copy failures are only logged. This method always returns true, so
        // postUninstallActions never fails because of it.
        return true;
    }
}
