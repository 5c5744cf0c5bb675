package install;

import com.alvibex.dpg.fnd.LxNowriteException;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.nativex.LxGUIShortcut;
import com.alvibex.dpg.nativex.LxRegKey;
import com.alvibex.dpg.nativex.LxRegistry;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.nativex.LxWin32Utils;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * This class defines common functions for installs on all Windows platforms:
 * Windows 95/98, Windows NT, and Novell client installs.
 */

public abstract class LxBaseWindowsPlatformInstall extends LxBasePlatformInstall
{
    /**
     * Installer program name.
     */
    public static final String SETUP_EXE = "Setup.exe";

    /**
     * Script file to delete uninstaller.
     */
    public static final String CLEANUP_SCRIPT = "CLEANUP.BAT";

    /**
     * Windows registry key for installed components on Windows 9x systems.
     */
    static final String WINDOWS_CURVER_KEYNAME =
                                      "Software\\Microsoft\\Windows\\CurrentVersion";

    /**
     * Windows registry key for installed components on Windows NT systems.
     */
    static final String WINNT_CURVER_KEYNAME =
                                      "Software\\Microsoft\\Windows NT\\CurrentVersion";

    /**
     * Windows registry key for uninstall info.
     */
    static final String WINDOWS_UNINSTALL_KEYNAME =
                        WINDOWS_CURVER_KEYNAME + "\\Uninstall";

    /**
     * Windows registry key for program-menu shortcuts.
     */
    static final String WINDOWS_CURUSR_PROGMENU =
                        WINDOWS_CURVER_KEYNAME + "\\Explorer\\MenuOrder\\Start Menu\\&Programs";


    // -------------------------------------------------------------------------
    // Protected instance variables.
    // -------------------------------------------------------------------------

    /**
     * System registry object, used during uninstall and setup functions.
     */
    protected LxRegistry m_sysReg;

    /**
     * System registry key for windows current version info.
     */
    protected LxRegKey m_winCurVerKey;

    /**
     * System registry key for NT-specific current version info.
     */
    protected LxRegKey m_wntCurVerKey;


    // -------------------------------------------------------------------------
    // Private instance variables.
    // -------------------------------------------------------------------------

    /**
     * True if JVM vendor is Sun, used to setup OS options.
     */
    private final boolean m_sunJvm;

    /**
     * Name of Java Runtime Engine program embedded in the installer.
     */
    private static final String JRE_FILENAME = "JRE.exe";


    // -------------------------------------------------------------------------
    // Class initialization.
    // -------------------------------------------------------------------------

    /**
     * Constructor.
     */
    public LxBaseWindowsPlatformInstall()
    {
        // Log constructor message.
        LxInstallLog.log("Instantiating LxBaseWindowsPlatformInstall.");

        // Setup instance variables.
        m_sunJvm = LxSystem.JAVA_VENDOR.equalsIgnoreCase("Sun");
    }


    // -------------------------------------------------------------------------
    // Public functions defined in a virtual fashion by the base class.
    // -------------------------------------------------------------------------

    /**
     * Initialize any needed information, called just after the constructor
     * call.  All failures should be logged and error display message set for
     * dialog box as appropriate.
     */
    @Override
    public boolean initialize()
    {
        // Open system registry.
        m_sysReg = new LxRegistry();
        // Any failure here leaves m_sysReg unopened, so the other methods that read registry keys
        // must only run after initialize() returned true.
        if (!m_sysReg.open(LxRegistry.SYSTEM_REGISTRY))
        {
            setErrorMsg(LxInstallResources.rb.getString(132));
            return false;
        }

        // Get registry key for determining Windows version.
        m_winCurVerKey = m_sysReg.getRegKey(WINDOWS_CURVER_KEYNAME);
        // The key name is formatted into the error text so the message shows which key could not
        // be opened.
        if (m_winCurVerKey == null)
        {
            setErrorMsg(MessageFormat.format(
                        LxInstallResources.rb.getString(131),
                        new Object[] {WINDOWS_CURVER_KEYNAME}));
            // Clearing m_sysReg on every failure path means a failed initialize() never leaves a
            // half-opened registry behind.
            m_sysReg = null;
            return false;
        }

        // If running on an NT platform, get that registry key too.
        if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_NT)
        {
            // m_wntCurVerKey is only set on this path, so getWinDir() can only read it when the
            // platform check matches here too.
            m_wntCurVerKey = m_sysReg.getRegKey(WINNT_CURVER_KEYNAME);
            if (m_wntCurVerKey == null)
            {
                setErrorMsg(MessageFormat.format(
                            LxInstallResources.rb.getString(131),
                            new Object[] {WINNT_CURVER_KEYNAME}));
                m_sysReg = null;
                return false;
            }
        }

        return true;
    }


    /**
     * Do any cleanup actions needed after the deletion of files in the
     * uninstall wizard.  This routine should clean up any system-specific
     * files, such as Windows registry entries or links in the Windows Start
     * menu.
     *
     * Note that these functions are executed by the uninstaller.
     */
    @Override
    public boolean postUninstallActions()
    {
        // These two names must match the ones used in createGuiStartFiles(), or the uninstall
        // subkey and shortcuts it created will not be found.
        String manuf_name = LxProductResources.rb.getString(2);
        String fnd_name = LxProductResources.rb.getString(6);
        boolean allActionsOK = true;
        boolean actionOK;

        // Delete all known shortcut files in the Windows parts registry keys.
        // This shortcut should exist for all Windows platforms.
        LxInstallLog.log("Deleting known Windows shortcut files");
        // The shortcut name is built from the same format string as in createGuiStartFiles(). The
        // delete result is only logged and never lowers allActionsOK.
        LxGUIShortcut shortcut = new LxGUIShortcut(LxGUIShortcut.DIR_CURRENT_USER_PROGRAMS,
                null, null);
        shortcut.setShortcutName(MessageFormat.format(
                LxMainViewerResources.rb.getString(159),
                new Object[] {fnd_name}));
        actionOK = shortcut.delete();
        LxInstallLog.log("Delete shortcut = " + actionOK);

        // Exit quickly if Novell platform, since the following won't work.
        if (this instanceof LxNovellClientPlatformInstall)
            return true;

        // Get handle to an uninstall key in the system registry.
        String uninstall_key_name = WINDOWS_UNINSTALL_KEYNAME;
        // A missing Uninstall key is only logged. Only a failed subkey delete counts against the
        // result.
        LxRegKey uninstKey = m_sysReg.getRegKey(uninstall_key_name);
        if (uninstKey == null)
        {
            // Could not open key.
            LxInstallLog.log("Could not open the \"" + uninstall_key_name
                    + "\" key");
        }
        else
        {
            // Delete uninstall registry subkey.
            String subkey_name = manuf_name + " " + fnd_name;
            // The subkey is named "<manufacturer> <product>", the same name createGuiStartFiles()
            // uses to create it.
            try
            {
                if (!uninstKey.deleteSubkey(subkey_name))
                    allActionsOK = false;
            }
            catch (LxNowriteException e)
            {
                // Could not delete key.
                LxInstallLog.log("Error deleting subkey of " + WINDOWS_UNINSTALL_KEYNAME,
                                e);
                allActionsOK = false;
            }
        }

        // If Windows install, delete program-menu shortcut from current-user
        // portion of the registry.
        LxRegistry userReg = new LxRegistry();
        // If the current-user registry cannot be opened, the program-menu cleanup is skipped and
        // this is not counted as a failure.
        if (!userReg.open(LxRegistry.USER_REGISTRY))
        {
            // Unable to open user registry.
            LxInstallLog.log("Unable to open Windows current user registry");
            userReg = null;
        }
        if (userReg != null)
        {
            // Get current user's program menu key.
            LxRegKey progMenuKey = userReg.getRegKey(WINDOWS_CURUSR_PROGMENU);
            if (progMenuKey == null)
            {
                // Error opening key.
                LxInstallLog.log("Error opening key " + WINDOWS_CURUSR_PROGMENU);
            }
            else
            {
                // Delete current user's program menu subkey.
                try
                {
                    // Unlike the Uninstall key delete, any exception here is caught, not just
                    // LxNowriteException.
                    if (!progMenuKey.deleteSubkey(fnd_name))
                        allActionsOK = false;
                }
                catch (Exception e)
                {
                    // Error deleting subkey.
                    LxInstallLog.log("Error deleting subkey of " + WINDOWS_CURUSR_PROGMENU,
                                    e);
                    allActionsOK = false;
                }

                progMenuKey = null;
            }

            userReg = null;
        }

        // Create/delete uninstall file.
        if (!createDeleteUninstall())
            allActionsOK = false;

        // False only if a subkey delete failed or createDeleteUninstall() reported failure.
        // Shortcut deletion never affects this.
        return allActionsOK;
    }


    /**
     * Check if the user running the installer has sufficient privileges (on the
     * Windows NT/2000 platform).  In Windows 95/98 and Linux, there is no
     * privilege restriction and the function is thus written to always return
     * true.
     */
    @Override
    public boolean checkInstallPriv()
    {
        // Default action is no priviledge restrictions.
        return true;
    }


    /**
     * Get the temporary directory (in which package files are unpacked)
     * during runtime.  The distribution base class implements this function,
     * so default action is to return that directory.  If distribution-based
     * temp directory is not set, the Windows system drive is returned.
     */
    @Override
    public String getTempDir()
    {
        // If distribution-based temp. directory is set, return that.
        if (s_tempDir != null)
            return s_tempDir;

        // Set directory to system Windows drive.
        return getWindowsDrive();
    }


    /**
     * Return a string in the form (X:) indicating the temporary disk drive.
     */
    protected String getTempDrive()
    {
        String tempDrive;
        String tempDir = getTempDir();

        try
        {
            // Keeps everything before the first separator. For example, "C:\Temp" has its
            // separator at index 2 and gives "C:".
            tempDrive = tempDir.substring(0, tempDir.indexOf(LxSystem.FILE_SEPARATOR));
        }
        catch (StringIndexOutOfBoundsException e)
        {
            // indexOf returns -1 when there is no separator, and substring(0, -1) throws. A bare
            // drive such as "C:" from getTempDir() lands here and falls back to the Windows drive.
            tempDrive = getWindowsDrive();
        }

        return tempDrive;
    }


    /**
     * Get the Windows system folder.
     */
    protected String getWinDir()
    {
        String winDir = null;

        // Only Windows NT and 9x are handled; any other value returns null. Windows NT needs the
        // NT key that initialize() opened.
        if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_NT)
        {
            winDir = m_wntCurVerKey.getString("SystemRoot");
        }
        else if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_9X)
            winDir = m_winCurVerKey.getString("SystemRoot");
        else
            return null;

        LxInstallLog.log("getWinDir=" + winDir);
        return winDir;
    }


    /**
     * Return a string in the form (X:) indicating the Windows system disk
     * drive.
     */
    protected String getWindowsDrive()
    {
        String windDir = getWinDir();
        String windDrive;

        try
        {
            // For example, "C:\WINNT" gives "C:".
            windDrive = windDir.substring(0, windDir.indexOf(LxSystem.FILE_SEPARATOR));
        }
        catch (StringIndexOutOfBoundsException e)
        {
            // When the system root holds no separator, the drive defaults to "C:".
            windDrive = "C:";
        }

        windDir = null;
        return windDrive;
    }


    /**
     * Get the default install directory for Windows platforms.
     */
    @Override
    public String getDefInstallDir()
    {
        String progDir = null;

        // Get program files directory value from registry.
        progDir = m_winCurVerKey.getString("ProgramFilesDir");
        if (progDir == null)
        {
            LxInstallLog.log("Could not find ProgramFilesDir in registry.");
            // The fallback is a bare drive, so the result becomes e.g. "C:\<product>" instead of
            // "C:\Program Files\<product>".
            progDir = getWindowsDrive();
        }

        String fndname = LxProductResources.rb.getString(8);
        String dirName = progDir + LxSystem.FILE_SEPARATOR + fndname;

        LxInstallLog.log("getDefInstallDir=" + dirName);

        progDir = null;
        return dirName;
    }


    /**
     * Determine whether or not absolute directory paths should be saved in
     * the install configuration file for proper directory location in later
     * on the fly reinstalls/upgrades.
     */
    @Override
    public boolean useAbsPathInCfgFile()
    {
        return true;
    }


    /**
     * Return the characters used to indicate the start of a comment line in the
     * contents of a generated script file.
     */
    @Override
    public String getScriptFileComment()
    {
        return "REM";
    }


    /**
     * Return the textual description of script files.
     */
    @Override
    public String getScriptFileDesc()
    {
        return "batch file";
    }


    /**
     * Get the script file extension.
     */
    @Override
    public String getScriptFileExt()
    {
        return ".bat";
    }


    /**
     * Return the path and filename string (fully qualified) needed to start
     * the JVM.  The path name may need to be embedded in quotation marks if
     * it is to be used in a shell script command line. Windowless apps
     * require the javaw command instead of the java command, hence the
     * argument to this function.
     *
     * @param   windowed    True to use the javaw command, false to use the
     *                      java command.
     */
    protected String getJvmCmd(boolean windowed)
    {
        String exfile = "java.exe";

        if (windowed)
            exfile = "javaw.exe";

        String exdir;
        if (isEmbeddedJvm())
        {
            // An embedded JRE is unpacked by installJvm() into <install>\jre, so its bin directory
            // is used here. Otherwise the running JVM's java.home is used, with a fixed default if
            // the property is absent.
            exdir = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR +
                    "jre" + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
        }
        else
        {
            exdir = System.getProperty("java.home",
                        "C:\\Program Files\\JavaSoft\\JRE\\1.3.1");
            exdir += LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
        }

        // The returned path is not quoted. Callers building a command line wrap it with
        // quoteIfNecessary().
        return (exdir + exfile);
    }


    /**
     * Returns the command-line arguments for starting Executor in the
     * specified mode.
     *
     * @param   mode    Executor startup mode ("mainViewer", "service",
     *                  etc.).  Case-insensitive.
     */
    protected String[] getExecutorCmdArgs(String mode)
    {
        // Quote classpath if necessary.
        String path1 = ".." + LxSystem.FILE_SEPARATOR + LxProductEnv.EMJAR;
        // The classpath is relative ("..\<jar>"). It resolves only when the working directory is
        // the install bin directory, which is what createGuiStartFiles() sets as the shortcut work
        // dir.
        String classpath = LxStringUtility.quoteIfNecessary(path1);

        // Quote install path if necessary.
        String instpath = LxStringUtility.quoteIfNecessary(LxInstallConf.getInstallPath());

        // Build command-line arguments.
        Vector cmdArgs = new Vector(7);
        cmdArgs.addElement("-cp");
        cmdArgs.addElement(classpath);
        // -Xrs keeps the JVM from reacting to OS console and logoff signals, so a service-mode JVM
        // is not stopped when a user logs off.
        if (mode.equalsIgnoreCase("service"))
            cmdArgs.addElement("-Xrs");
        // This is a HotSpot-specific -XX option, so it is only passed when the vendor check in the
        // constructor matched Sun.
        if (m_sunJvm)
            cmdArgs.addElement("-XX:+ForceTimeHighResolution");
        // JVM options must come before the main class name. Mode and install path follow it as
        // program arguments.
        cmdArgs.addElement("com.alvibex.dpg.app.LxExecutor");
        cmdArgs.addElement(mode);
        cmdArgs.addElement(instpath);

        classpath = null;
        instpath = null;
        return (String[]) cmdArgs.toArray(new String[cmdArgs.size()]);
    }


    /**
     * Return the command needed to launch the viewer application.
     */
    @Override
    public String getViewerCmd()
    {
        StringBuffer cmd = new StringBuffer(
                LxStringUtility.quoteIfNecessary(getJvmCmd(true)));
        String[] args = getExecutorCmdArgs("mainViewer");

        // Arguments are joined with single spaces. Quoting was already applied in
        // getExecutorCmdArgs() where needed.
        for (int i = 0; i < args.length; i++)
        {
            cmd.append(' ');
            cmd.append(args[i]);
        }

        return cmd.toString();
    }


    /**
     * Do a file copy, overwriting destination file if it exists.  Should be
     * overriden to use OS-specific file copy method.  Return True if no error.
     */
    @Override
    public boolean copyFile(String srcName, String dstName)
    {
        LxInstallLog.log("Copy <" + srcName + "> to <" + dstName + ">");

        // Copy file, overwrite if file exists.
        boolean success = false;
        try
        {
            // The third argument false means an existing destination is overwritten.
            success = LxWin32Utils.copyFile(srcName, dstName, false);
        }
        catch (IOException ioe)
        {
            // Error copying file.
            LxInstallLog.log(ioe);
            success = false;
        }

        return success;
    }


    /**
     * Do a file copy, don't overwrite destination file if it exists.  Should be
     * overriden to use OS-specific file copy method.  Return True if no error.
     */
    @Override
    public boolean copyFileNoReplace(String srcName, String dstName)
    {
        LxInstallLog.log("Copy/noreplace <" + srcName + "> to <" + dstName + ">");

        boolean success = true;
        try
        {
            // With true an existing file is kept. A false return here still counts as success;
            // only an IOException is a failure.
            if (!LxWin32Utils.copyFile(srcName, dstName, true))
                LxInstallLog.log("File not replaced");
        }
        catch (IOException ioe)
        {
            // Error copying file.
            LxInstallLog.log(ioe);
            success = false;
        }

        return success;
    }


    /**
     * Do a file rename/move.  Should be overriden to use OS-specific file move
     * method.  Return True if no error.
     */
    @Override
    public boolean renameFile(String srcName, String dstName)
    {
        LxInstallLog.log("Rename <" + srcName + "> to <" + dstName + ">");

        boolean success = true;
        try
        {
            // Success means only that no IOException was thrown; moveFile's return value is not
            // checked.
            LxWin32Utils.moveFile(srcName, dstName);
        }
        catch (IOException ioe)
        {
            // Error moving file.
            LxInstallLog.log(ioe);
            success = false;
        }

        return success;
    }


    /**
     * Delete the specified file.  Return True if no error.  Should be
     * overriden to use OS-specific file deletion method if necessary.
     */
    @Override
    public boolean deleteFile(String fileName)
    {
        LxInstallLog.log("Delete <" + fileName + ">");

        boolean success = false;
        try
        {
            success = LxWin32Utils.deleteFile(fileName);
        }
        catch (IOException ioe)
        {
            // Error deleting file.
            LxInstallLog.log(ioe);
            success = false;
        }

        return success;
    }


    /**
     * Make an executable file in the install area executable.  Only needed
     * on non-Windows platforms, so default method returns success.
     */
    @Override
    public boolean makeFileExecutable(String fileName)
    {
        return true;
    }


    /**
     * Return true if the installer package contains a JVM file.  Used in some
     * OS-specific actions in other methods.
     */
    @Override
    public boolean isEmbeddedJvm()
    {
        // The JRE package is looked for in the distribution path, not the install path.
        File jreFile = new File(LxInstallConf.getDistPath(), JRE_FILENAME);

        return (jreFile.exists());
    }


    /**
     * Install the JVM file in the proper location, or do whatever needs to
     * be done to make the JVM functional for the distribution.
     */
    @Override
    public boolean installJvm()
    {
        boolean success = true;

        // Get JRE install path.
        String jreInstPath = LxInstallConf.getInstallPath() +
                             LxSystem.FILE_SEPARATOR + "jre";

        // If installing an upgrade, delete existing JRE sub-directory.
        if (LxInstallConf.isUpgrade())
        {
            // On upgrade the old <install>\jre tree is removed first so the extraction below
            // starts from an empty directory.
            String execCmd = SETUP_EXE + " /deltree " +
                             LxStringUtility.quoteIfNecessary(jreInstPath);
            LxInstallLog.log("Deleting JRE files: <" + execCmd + ">");
            success = execCmd(execCmd);

            // Delete WJview.exe from the bin directory.
            String filename = LxInstallConf.getInstallPath() +
                              LxSystem.FILE_SEPARATOR + "bin" +
                              LxSystem.FILE_SEPARATOR + "WJview.exe";
            // The result of this delete is ignored.
            deleteFile(filename);
        }

        // No embedded JVM? Just exit, done.
        if (!isEmbeddedJvm())
        {
            LxInstallLog.log("No embedded JVM found");
            // Without an embedded JVM this returns true whatever the deltree result above was.
            return true;
        }

        // Build embedded JVM setup command line.
        String execCmd = LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR +
                         JRE_FILENAME + " /auto " +
                         LxStringUtility.quoteIfNecessary(jreInstPath);
        LxInstallLog.log("Extracting JRE files: <" + execCmd + ">");
        // Extracts JRE.exe into <install>\jre, the directory getJvmCmd() expects for an embedded
        // JVM.
        success = execCmd(execCmd);

        return success;
    }


    /**
     * Get the path and name of the JVM's LICENSE file.
     */
    @Override
    public String getJvmLicenseFilespec()
    {
        String filespec = null;

        // Returns null when no JVM is embedded. The path is taken from the running JVM's home, not
        // from the install directory.
        if (isEmbeddedJvm())
            filespec = LxSystem.JAVA_HOME + LxSystem.FILE_SEPARATOR + "LICENSE";

        return filespec;
    }


    /**
     * Create any start script or start batch files needed for the
     * distribution.
     */
    @Override
    public boolean createGuiStartFiles()
    {
        String instpath = LxInstallConf.getInstallPath();
        String binpath = instpath + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
        String libpath = instpath + LxSystem.FILE_SEPARATOR + "lib" + LxSystem.FILE_SEPARATOR;
        String manuf_name = LxProductResources.rb.getString(2);
        String fnd_name = LxProductResources.rb.getString(6);

        // Create shortcut files for Windows platforms, including Novell and NT.
        LxInstallLog.log("Creating Windows shortcut files");
        // This name and the subkey name below must stay in step with the deletions in
        // postUninstallActions().
        LxGUIShortcut shortcut = new LxGUIShortcut(LxGUIShortcut.DIR_CURRENT_USER_PROGRAMS,
                                                   null, null);
        shortcut.setShortcutName(MessageFormat.format(
                LxMainViewerResources.rb.getString(159),
                new Object[] {fnd_name}));
        shortcut.setWorkDir(binpath);
        shortcut.setTargetCmd(getJvmCmd(true));
        shortcut.setTargetArgs(getExecutorCmdArgs("mainViewer"));
        shortcut.setIcon(libpath + "Viewer.ico", 0);
        shortcut.create();

        // Create a shortcut with the program name in English too.
        LxInstallLog.log("Creating Windows shortcut for Viewer with English name");
        // The same shortcut object is reused, so target, arguments, work dir and icon carry over.
        // Only the directory and name change for the second copy.
        shortcut.setShortcutDir(LxGUIShortcut.DIR_ABSOLUTE, binpath);
        shortcut.setShortcutName("Viewer");
        shortcut.create();

        // Exit quickly if Novell platform.
        if (this instanceof LxNovellClientPlatformInstall)
            return true;

        // Get handle to an uninstall key in the system registry.
        String uninstall_key_name = WINDOWS_UNINSTALL_KEYNAME;
        // Registry problems below are only logged; this method still returns true.
        LxRegKey uninstKey = m_sysReg.getRegKey(uninstall_key_name);
        if (uninstKey == null)
        {
            // Could not open key.
            LxInstallLog.log("Could not open the \"" + uninstall_key_name
                    + "\" key");
        }
        else
        {
            // Create uninstall registry subkey.
            String subkeyName = manuf_name + " " + fnd_name;
            try
            {
                LxRegKey subkey = uninstKey.createSubkey(subkeyName);
                if (!subkey.setString("DisplayName", subkeyName))
                    LxInstallLog.log("Could not write DisplayName value");
                // The Setup.exe path is quoted when needed, because an install path containing
                // spaces would otherwise split the command.
                if (!subkey.setString("UninstallString",
                                 LxStringUtility.quoteIfNecessary(binpath + SETUP_EXE) +
                                 " /uninstall"))
                    LxInstallLog.log("Could not write UninstallString value");

                // Write some extra data.
                subkey.setString("DisplayVersion", LxInstallConf.getVersion());
                // These values, and the ones after them, are written without checking their
                // results.
                subkey.setInteger("VersionMajor", LxInstallConf.getMajorVersion());
                subkey.setInteger("VersionMinor", LxInstallConf.getMinorVersion());

                subkey.setString("InstallLocation", instpath);
                subkey.setString("Publisher", LxProductResources.rb.getString(15));
                subkey.setString("URLInfoAbout", "http://" +
                        LxProductResources.rb.getString(17));
                String sup_url = "http://" +
                        LxProductResources.rb.getString(18);
                subkey.setString("URLUpdateInfo", sup_url);
                subkey.setString("HelpLink", sup_url);
                subkey.setString("HelpTelephone", "");
                subkey.setString("Contact", LxProductResources.rb.getString(20));
            }
            catch (LxNowriteException e)
            {
                // Could not create key.
                LxInstallLog.log("Could not create the \"" + subkeyName + "\" key", e);
            }
        }

        // Create script file to capture log and config files.
        String emjar = LxStringUtility.quoteIfNecessary(
                instpath + LxSystem.FILE_SEPARATOR + LxProductEnv.EMJAR);
        String zipname = LxStringUtility.quoteIfNecessary(
                instpath + LxSystem.FILE_SEPARATOR + fnd_name + ".zip");
        // The leading "@" stops the batch file from echoing the command. The console java (not
        // javaw) is used so output shows, and "Pause" keeps the window open after the capture.
        String capjava =
                "@" + LxStringUtility.quoteIfNecessary(getJvmCmd(false)) +
                " -cp " + emjar + " com.alvibex.dpg.app.LxCaptureFiles" +
                " " + zipname + " " + LxStringUtility.quoteIfNecessary(instpath) +
                LxSystem.LINE_SEPARATOR + "Pause" + LxSystem.LINE_SEPARATOR;
        // This produces e.g. "<install>\bin\SaveLogs.bat".
        String capname = binpath + "SaveLogs" + getScriptFileExt();
        LxInstallLog.log(capname + ":\n" + capjava);
        if (!LxFileUtility.writeFile(capname, capjava))
            LxInstallLog.log("Unable to write file: " + capname);

        return true;
    }


    /**
     * Execute an OS command and wait for the return.  Executable exit status
     * is taken as return value.  Should be overriden to use the OS-specific
     * execute and watch substitute method.  Return True if no error.
     */
    @Override
    public boolean execCmd(String cmdline)
    {
        LxWin32Process proc = new LxWin32Process();
        boolean success;
        int exit_status = -1;

        // exit_status stays -1 when the process could not be started, so the log shows that no
        // exit code was read.
        success = proc.execAndWait(cmdline, false);
        if (success)
            exit_status = proc.getExitValue();

        // True only when the process started and exited with status 0.
        if (!success || exit_status != 0)
        {
            LxInstallLog.log("Error executing: <" + cmdline + ">");
            LxInstallLog.log(" execAndWait() status: " + success);
            LxInstallLog.log("  process exit status: " + exit_status);
            return false;
        }

        return true;
    }


    // -------------------------------------------------------------------------
    // Private and protected methods.
    // -------------------------------------------------------------------------

    /**
     * Write the cleanup script to the temp directory and copy the setup
     * program there, so it can finish the uninstall.  Always returns true.
     */
    protected boolean createDeleteUninstall()
    {
        boolean success = true;
        boolean actionOK;
        String instpath = LxInstallConf.getInstallPath();
        String binpath = instpath + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;

        // Build uninstall helper script.
        String scrname = getTempDir() + LxSystem.FILE_SEPARATOR + CLEANUP_SCRIPT;
        // The drive line comes first because Cd alone does not switch the current drive. Paths are
        // wrapped in literal quotes so spaces survive.
        String script = getTempDrive() + LxSystem.LINE_SEPARATOR + "Cd \"" + getTempDir() +
                        '\"' + LxSystem.LINE_SEPARATOR +
                        SETUP_EXE + " /uninstall2 \"" + instpath + '\"' +
                        LxSystem.LINE_SEPARATOR + ":LABEL1" + LxSystem.LINE_SEPARATOR +
                        "@If exist " + SETUP_EXE + "  Goto LABEL2" + LxSystem.LINE_SEPARATOR +
                        ":LABEL2" + LxSystem.LINE_SEPARATOR +
                        "Del " + SETUP_EXE + LxSystem.LINE_SEPARATOR +
                        "If exist " + SETUP_EXE + "  Goto LABEL1" + LxSystem.LINE_SEPARATOR +
                        "@Echo." + LxSystem.LINE_SEPARATOR + "@Echo." + LxSystem.LINE_SEPARATOR +
                        "@Echo ***** You may now close this window. *****" + LxSystem.LINE_SEPARATOR +
                        "@Echo." + LxSystem.LINE_SEPARATOR +

                        // Self delete the batch file last.
                        "If exist " + CLEANUP_SCRIPT +
                        "  Del " + CLEANUP_SCRIPT + LxSystem.LINE_SEPARATOR;
        LxInstallLog.log(scrname + ":\n" + script);
        // The setup copy is only made when the script was written. Either way this method returns
        // true.
        if (!LxFileUtility.writeFile(scrname, script))
        {
            // Log the failure and continue.
            LxInstallLog.log("Unable to write file: " + scrname);
        }
        else
        {
            // Setup.exe is copied out of the install bin directory so the script can run it from
            // the temp directory while the install directory is removed.
            String origname = binpath + SETUP_EXE;
            String destname = getTempDir() + LxSystem.FILE_SEPARATOR + SETUP_EXE;

            // Copy replacement setup program to safe location.
            actionOK = copyFile(origname, destname);
        }

        return success;
    }


    /**
     * Delete existing installation directory, along with any old-style shortcut
     * files.
     *
     * @return  True if successful, false if not.
     */
    @Override
    public boolean deleteExistingInstallation()
    {
        boolean success = true;
        final boolean FILE_EXISTS = true;

        // Generate useful Main Viewer program name.
        String mainViewerProgName = LxMainViewerResources.rb.getString(51);

        // Delete the existing installation.
        success = super.deleteExistingInstallation();

        // For v3.0 through v3.5, delete old-style shortcuts.
        LxBaseUpgrade upgrade = LxInstallConf.getUpgradeObj();
        // This covers v3.0 through v3.5 only. These shortcut deletions are logged and never affect
        // the result.
        if ((upgrade.getMajorVersion() == 3) && (upgrade.getMinorVersion() <= 5))
        {
            String fndname = LxProductResources.rb.getString(6);
            LxInstallLog.log("Deleting known old-style Windows shortcut files");
            LxGUIShortcut shortcut = new LxGUIShortcut(LxGUIShortcut.DIR_CURRENT_USER_PROGRAMS,
                                                       fndname, null);
            shortcut.setShortcutName(mainViewerProgName);
            boolean actionOK = shortcut.delete();
            LxInstallLog.log("Delete old-style Main Viewer shortcut = " + actionOK);
            shortcut.setShortcutName(LxInstallResources.rb.getString(2));
            actionOK = shortcut.delete();
            LxInstallLog.log("Delete old-style Uninstall shortcut = " + actionOK);
            actionOK = deleteDir(shortcut.getShortcutDir());
            LxInstallLog.log("Delete old-style shortcut directory = " + actionOK);
        }

        // For v1.x upgrades, delete the old shortcuts and files explicitly.
        if (upgrade.getMajorVersion() == 1)
        {
            String fndname = LxProductResources.rb.getString(6);

            // If upgrading from v1.1 or earlier, use the old product name for the pathname.
            if (upgrade.getMinorVersion() <= 1)
                fndname = "SiteNet MultiLink";

            // Delete the old-style shortcuts.
            LxGUIShortcut shortcut = new LxGUIShortcut(LxGUIShortcut.DIR_CURRENT_USER_PROGRAMS,
                                                       fndname, null);
            String shortcutDir = shortcut.getShortcutDir();
            LxInstallLog.log("Deleting v1.x shortcut files in " + shortcutDir);
            shortcut.setShortcutName("UPS Status Viewer");
            boolean actionOK = shortcut.delete();
            LxInstallLog.log("Delete Status Viewer shortcut = " + actionOK);
            shortcut.setShortcutName("Configuration Editor");
            actionOK = shortcut.delete();
            LxInstallLog.log("Delete Configuration Editor shortcut = " + actionOK);
            shortcut.setShortcutName("Uninstall");
            actionOK = shortcut.delete();
            LxInstallLog.log("Delete Uninstall shortcut = " + actionOK);
            actionOK = deleteDir(shortcutDir);
            LxInstallLog.log("Delete shortcut directory = " + actionOK);

            // For v1.1 and earlier, delete the old service control and icon files.
            if (upgrade.getMinorVersion() <= 1)
            {
                // Build file path names.
                String uiaSvcCtlFile = LxInstallConf.getInstallPath() +
                                       LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR +
                                       ((LxUpgrade10) upgrade).getUiaSvcCtrl().getSvcFilename();
                String svcCtlFile = LxInstallConf.getInstallPath() +
                                    LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR +
                                    upgrade.getSvcCtrl().getSvcFilename();
                String uiaViewerIconFile = LxInstallConf.getInstallPath() +
                                           LxSystem.FILE_SEPARATOR + "lib" + LxSystem.FILE_SEPARATOR +
                                           "UpsView.ico";
                String cfgEdtIconFile = LxInstallConf.getInstallPath() +
                                        LxSystem.FILE_SEPARATOR + "lib" + LxSystem.FILE_SEPARATOR +
                                        "CfgEdt.ico";

                // Delete the files.
                String delfile[] = {uiaSvcCtlFile, svcCtlFile, uiaViewerIconFile, cfgEdtIconFile};
                for (int i = 0; i < delfile.length; i++)
                {
                    // Files already absent are skipped, so only a failed delete of an existing
                    // file makes the result false.
                    if (fileExists(delfile[i]) == FILE_EXISTS)
                    {
                        // Delete the file.
                        if (!deleteFile(delfile[i]))
                            success = false;
                    }
                }
            }
        }

        return success;
    }

} // End of class definition.
