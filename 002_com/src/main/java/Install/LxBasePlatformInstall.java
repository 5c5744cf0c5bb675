/*
 * Holds the platform-neutral part of an installer, and subclasses supply the platform primitives
 * such as copyFile, deleteFile, renameFile, makeFileExecutable and service registration. Lifecycle
 * hooks and optional features default to success or to "not supported". The directory helpers are
 * built on those primitives: copyDir calls copyFile, deleteDirAll calls deleteFile, and moveFile
 * calls both. A failing check records its reason with setErrorMsg and returns false, and the
 * caller then reads getErrorMsg. Both the error text and the temp directory are static, so every
 * installer instance in the JVM shares them.
 */
package Install;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxBaseServerList;
import com.alvibex.dpg.gui.LxCfgSerialPort;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.rs232.LxSerialConnection;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.util.LxSocketUtils;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.zip.ZipFile;

abstract public class LxBasePlatformInstall {

    protected static final int SHUTDOWN_DELAY = 0;

    /**
     * These are the header lines of a user shutdown script, written as MessageFormat patterns.
     * Each line uses {0} and {2}, the first line also uses {1}, and the last line has only {0}.
     */
    protected static final String[] USER_SHUTDOWN_COMMENTS = { "{0} User Shutdown {1}{2}", "{0}{2}", "{0} Note:\tEditing of this file is only recommended for users{2}", "{0}       \texperienced with scripting.  It is HIGHLY recommended{2}",
                                                              "{0}       \tthat user-modified scripts be tested and verified for{2}", "{0}       \tproper operation prior to deployment to a production{2}",
                                                              "{0}       \tenvironment.{2}", "{0}{2}", "{0} Warning:\tYour system may not shutdown if this file invokes{2}",
                                                              "{0}         \ta blocking command/application or the script{2}", "{0}         \tfails and/or exits!{2}", "{0}" };
    /**
     * Each pair is a user script base name followed by its header pattern, which takes the
     * placeholders {0} and {1}.
     */
    protected static final String[][] USER_SCRIPTS = { { "LowBat", "{0} Low Battery {1}" }, { "OnBat", "{0} On Battery {1}" }, { "WeakBat", "{0} Weak Battery {1}" }, { "Rtn2Norm", "{0} Return to Normal {1}" } };

    /**
     * This field is static, so a value given to setTempDir on any instance is seen by all of them.
     * getTempDir is abstract, so each subclass decides how this value is used.
     */
    protected static String s_tempDir = null;

    protected LxBaseServerList m_serverList;

    public LxBasePlatformInstall() {
        super();
        LxInstallLog.log("Instantiating LxBasePlatformInstall.");
    }

    /**
     * The five lifecycle hooks below report success without doing anything, and a platform
     * overrides only the ones it needs.
     */
    public boolean initialize() {
        return (true);
    }

    public boolean preInstallActions() {
        return (true);
    }

    public boolean postInstallActions() {
        return (true);
    }

    public boolean preUninstallActions() {
        return (true);
    }

    public boolean postUninstallActions() {
        return (true);
    }

    /**
     * The OS version is checked before the JVM, and the else-if means only the first failure is
     * recorded. A second problem shows up only after the first is resolved.
     */
    public boolean isExecOsAndJavaVersionsOk() {
        boolean status = true;

        if (!LxPlatform.isExecPlatformVersionSupported("")) {
            setErrorMsg("This product distribution requires a more recent version" + " of the '" + LxPlatform.getExecPlatformName()
                    + "' operating system than the version '" + LxPlatform.getExecPlatformVersion() + "' installed on your system.");
            status = false;
        } else if (!LxPlatform.isExecPlatformJavaSupported()) {
            setErrorMsg("This product distribution requires a more recent version of " + "the Java Virtual Machine (JVM) from '" + LxSystem.JAVA_REAL_VENDOR + "' than the version '" + LxPlatform.getExecPlatformJava()
                    + "' installed on your " + "'" + LxPlatform.getExecPlatformName() + "' system.");
            status = false;
        }
        return (status);
    }

    public boolean isTargetOsAndJavaVersionsOk() {
        boolean status = true;

        // The only check here is that the running platform is the target platform. A mismatch is
        // reported as an internal error rather than a version message.
        if (!LxPlatform.isExecTargetPlatform()) {
            setErrorMsg("Internal error in isTargetOsAndJavaVersionsOk().");
            status = false;
        }
        return (status);
    }

    /**
     * Both methods report failure at this level. A platform that supports the daemon overrides
     * them.
     */
    public boolean loadUDPpingDaemon() {
        return (false);
    }

    public boolean unloadUDPpingDaemon() {
        return (false);
    }

    abstract public boolean checkInstallPriv();

    public void setTempDir(String tempDir) {
        s_tempDir = tempDir;
    }

    abstract public String getTempDir();

    abstract public String getDefInstallDir();

    /**
     * By default, installing on a server is unsupported. The message is recorded and logged, and
     * null is returned, so callers must test the result before using it.
     */
    public LxBaseServerList getServerList() {
        setErrorMsg("Installation on a Server for this platform is NOT supported by this distribution.");
        LxInstallLog.log(getErrorMsg());
        return null;
    }

    abstract public boolean useAbsPathInCfgFile();

    public LxCfgSerialPort getSerialPortListBox() {
        return new LxCfgSerialPort();
    }

    public boolean checkUDPPort(int port) throws Exception {
        boolean status = false;
        try {
            // Exceptions from the socket probe propagate unchanged to the caller, so the method
            // returns only a true or false accessibility result.
            status = LxSocketUtils.udpPortAccessible(port);
        } catch (Exception e) {
            throw e;
        }
        return status;
    }

    abstract public String getScriptFileComment();

    abstract public String getScriptFileDesc();

    abstract public String getScriptFileExt();

    public String getScriptLogFileExt() {
        return ".log";
    }

    abstract public String getConfigEditorCmd();

    public String getSnmlShutdownName() {
        return ("emShutdown");
    }

    /**
     * The comparison ignores case, so "C:\App" equals "c:\app". A null first argument always gives
     * false, even when the second argument is also null.
     */
    public boolean equalsFilespec(String filespec1, String filespec2) {
        boolean equals = false;

        if (filespec1 != null) {
            equals = filespec1.equalsIgnoreCase(filespec2);
        }
        return (equals);
    }

    /**
     * Every double quote is stripped, so "\"/opt/my dir\"" becomes /opt/my dir. File.mkdirs
     * returns false when the directory already exists, so false does not always mean the directory
     * is missing. The log line shows the path as it was passed in, quotes included.
     */
    public boolean createDir(String dirPath) {
        // Remove ALL the quotes from the input path.
        String nqDirPath = LxStringUtils.removeChar(dirPath, '"');

        File targetDir = new File(nqDirPath);

        boolean status = targetDir.mkdirs();

        LxInstallLog.log("Create directory: " + dirPath + ", status=" + status);

        return (status);
    }

    public boolean deleteDir(String dirPath) {
        // Remove ALL the quotes from the input path.
        String nqDirPath = LxStringUtils.removeChar(dirPath, '"');

        File targetDir = new File(nqDirPath);

        // File.delete removes only an empty directory and returns false otherwise. Use
        // deleteDirAll to remove a whole tree.
        boolean status = targetDir.delete();

        LxInstallLog.log("Delete directory: " + dirPath + ", status=" + status);

        return (status);
    }

    public boolean copyDir(String sourceDir, String targetDir) {
        boolean status = true;
        File srcDir = new File(sourceDir);
        File tarDir = new File(targetDir);
        File fileObj;
        String[] fileList;

        // Copy only when the source is a directory distinct from the target.
        // Failures of individual copies do not change the result.
        if (srcDir.isDirectory() && !equalsFilespec(srcDir.getAbsolutePath(), tarDir.getAbsolutePath())) {
            // The target is created only when it is missing, and the result of createDir is not
            // checked. A failure there surfaces only as failed copies inside the loop.
            if (!tarDir.exists()) {
                createDir(targetDir);
            }

            fileList = srcDir.list();
            // Plain files are copied first, and then each subdirectory is copied by a recursive
            // call. Child paths are built from the caller's strings joined with the platform file
            // separator.
            for (int i = 0; i < fileList.length; i++) {
                fileObj = new File(srcDir, fileList[i]);
                if (!fileObj.isDirectory()) {
                    copyFile(sourceDir + LxSystem.FILE_SEPARATOR + fileList[i], targetDir + LxSystem.FILE_SEPARATOR + fileList[i]);
                }
            }

            for (int i = 0; i < fileList.length; i++) {
                fileObj = new File(srcDir, fileList[i]);
                if (fileObj.isDirectory()) {
                    copyDir(sourceDir + LxSystem.FILE_SEPARATOR + fileList[i], targetDir + LxSystem.FILE_SEPARATOR + fileList[i]);
                }
            }
        } else {
            // A source that is not a directory, or a target with the same absolute path compared
            // case-insensitively, gives false and copies nothing.
            status = false;
        }
        return (status);
    }

    /**
     * Quotes are stripped here, as in createDir, so a quoted path is tested for the file it names.
     */
    public boolean fileExists(String filespec) {
        // Remove ALL the quotes from the input path.
        String nqFilespec = LxStringUtils.removeChar(filespec, '"');

        File targetFile = new File(nqFilespec);

        boolean status = targetFile.exists();

        return (status);
    }

    abstract public boolean copyFile(String fromFilespec, String toFilespec);

    /**
     * An existing target counts as success and is left untouched. Only a missing target triggers a
     * copy.
     */
    public boolean copyFileNoReplace(String fromFilespec, String toFilespec) {
        boolean status = false;

        if (fileExists(toFilespec)) {
            LxInstallLog.log("File not replaced: " + toFilespec);
            status = true;
        } else {
            status = copyFile(fromFilespec, toFilespec);
        }
        return (status);
    }

    public boolean moveFile(String fromFilespec, String toFilespec) {
        boolean status = false;

        // The && short-circuit means the source is deleted only after a successful copy. If the
        // delete fails, the copy stays at the target and the result is still false.
        if ((copyFile(fromFilespec, toFilespec)) && (deleteFile(fromFilespec))) {
            status = true;
        }
        return (status);
    }

    abstract public boolean renameFile(String oldFilespec, String newFilespec);

    abstract public boolean deleteFile(String filespec);

    abstract public boolean makeFileExecutable(String filespec);

    abstract public boolean isEmbeddedJvm();

    abstract public boolean installJvm();

    public String getJvmLicenseFilespec() {
        return (null);
    }

    abstract public boolean createGuiStartFiles();

    abstract public boolean createShutdownScripts();

    abstract public boolean createUserScripts();

    /**
     * The default does nothing. A platform that stores this configuration overrides it.
     */
    public void saveSnmlConfig(LxResources emCfg, String snml) {
    }

    // Create a service control object.
    public LxBaseSvcCtrl createSvcCtrl() throws LxServiceException {
        // A failure is logged here and then rethrown, so callers still have to handle
        // LxServiceException.
        LxBaseSvcCtrl svc = null;

        try {
            svc = LxBaseSvcCtrl.getController();
        } catch (LxServiceException e) {
            LxInstallLog.log("Error creating service.", e);
            throw e;
        }
        return (svc);
    }

    // Create a service control object.
    public LxBaseSvcCtrl createSvcCtrl(String svcName) throws LxServiceException {
        LxBaseSvcCtrl svc = null;

        try {
            // The service name is included in the log text so that a failure can be traced to a
            // specific controller.
            svc = LxBaseSvcCtrl.getController(svcName);
        } catch (LxServiceException e) {
            LxInstallLog.log("Error creating service " + svcName, e);
            throw e;
        }
        return (svc);
    }

    public boolean execCmd(String cmd) {
        // The command is split on whitespace only. For example, "chmod 755 /opt/app/run" becomes
        // {"chmod", "755", "/opt/app/run"}, but a quoted path containing a space turns into two
        // tokens. A first tokenizer counts the tokens to size the array, and a second one fills
        // it.
        StringTokenizer tokenizer = new StringTokenizer(cmd);
        String[] tokenCmd = new String[tokenizer.countTokens()];
        int idx = 0;

        tokenizer = new StringTokenizer(cmd);
        while (tokenizer.hasMoreTokens()) {
            tokenCmd[idx] = tokenizer.nextToken().trim();
            idx++;
        }
        return (execTokenCmd(tokenCmd));
    }

    /**
     * Success needs both execAndWait to succeed and an exit value of 0. If the launch fails, the
     * exit value is never read and is logged as -1.
     */
    public boolean execTokenCmd(String[] tokenCmd) {
        boolean status = true;
        LxProcess process = new LxProcess();
        String brokenCmd = "";
        int processStat = -1;
        int i = 0;

        status = process.execAndWait(tokenCmd);
        if (status) {
            processStat = process.getExitValue();
        }

        if ((status == false) || (processStat != 0)) {
            // The tokens are joined with a leading space for the log only, so the logged text
            // begins with a blank.
            for (i = 0; i < tokenCmd.length; i++) {
                brokenCmd += " " + tokenCmd[i];
            }
            LxInstallLog.log("Error executing: <" + brokenCmd + ">");
            LxInstallLog.log(" execAndWait() status: " + status);
            LxInstallLog.log("  process exit status: " + processStat);
            status = false;
        }
        return (status);
    }

    protected boolean createDeleteDistribution() {
        return (true);
    }

    abstract public void addService(LxBaseSvcCtrl svc) throws LxServiceException;

    abstract public void deleteService(LxBaseSvcCtrl svc) throws LxServiceException;

    abstract public boolean isServiceConfigured(LxBaseSvcCtrl svc) throws LxServiceException;

    /**
     * There is one shared error text, starting empty, and each setErrorMsg call overwrites it, so
     * the last writer wins.
     */
    private static String s_errorMsg = "";

    public void setErrorMsg(String errMsg) {
        s_errorMsg = errMsg;
    }

    public String getErrorMsg() {
        return (s_errorMsg);
    }

    abstract public boolean detectExistingInstallation();

    public boolean isUpgradeValid() {
        boolean status = true;
        // An existing installation can be upgraded only if the product jar in the install path has
        // an em.properties entry. A jar without that entry is rejected as an unsupported upgrade.
        String jarFile = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + LxProductEnv.EMJAR;

        try {
            ZipFile emJar = new ZipFile(jarFile);
            if (emJar.getEntry("em.properties") == null) {
                emJar.close();
                setErrorMsg("Upgrading from the version you currently have is not supported. Please uninstall the existing version before installing this one.");
                status = false;
            }
            emJar.close();
            emJar = null;
        } catch (IOException ioe) {
            LxInstallLog.log(ioe);
            setErrorMsg("Existing installation corrupt! Please uninstall the existing" + " version before installing this one.");
            status = false;
        }
        return (status);
    }

    public String getFullQualPathFor(String filespec) {
        // The default returns the filespec unchanged. A platform that needs full paths overrides
        // this.
        return (filespec);
    }

    /**
     * Deletes files, then subdirectories, then the directory itself. Failures do not stop the
     * walk, and any of them, the final deleteDir included, makes the returned status false.
     */
    public boolean deleteDirAll(String dirPath) {
        boolean status = true;
        // Quotes are not stripped here. The path is used exactly as given for the directory test
        // and when building child paths.
        File targetDir = new File(dirPath);
        File fileObj;
        String[] fileList;

        if (targetDir.isDirectory()) {
            fileList = targetDir.list();
            for (int i = 0; i < fileList.length; i++) {
                fileObj = new File(targetDir, fileList[i]);
                if (!fileObj.isDirectory()) {
                    if (deleteFile(dirPath + LxSystem.FILE_SEPARATOR + fileList[i]) == false) {
                        status = false;
                    }
                }
            }
            for (int i = 0; i < fileList.length; i++) {
                fileObj = new File(targetDir, fileList[i]);
                if (fileObj.isDirectory()) {
                    if (deleteDirAll(dirPath + LxSystem.FILE_SEPARATOR + fileList[i]) == false) {
                        status = false;
                    }
                }
            }
            if (deleteDir(dirPath) == false) {
                status = false;
            }
        } else {
            // A path that is missing or is not a directory gives false and deletes nothing.
            status = false;
        }
        return (status);
    }

    public int testSerialPort(String comPortName) {
        // The result is the device type code that LxSerialConnection reports for the named port.
        return (LxSerialConnection.getDeviceType(comPortName));
    }

}
