/*
 * Drives product installation, upgrade and removal on Unix-like systems by writing shell scripts,
 * running system commands and editing the product configuration. The lifecycle hooks run in a
 * fixed order: preInstallActions renames old user scripts, then installJvm, the script builders
 * and addService populate the install tree, and postInstallActions removes leftovers from an
 * in-place upgrade. Most file work goes through execCmd with cp, rm, chmod and ln, and each method
 * reports success as a boolean. Shared state lives in LxInstallConf, whose install path, preserve
 * directory and service controls are filled in by detectExistingInstallation and read by most
 * other methods.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxIOUtils;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.key.LxActionEventMgrKeys;
import com.alvibex.dpg.key.LxActionKeys;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxUnixSvcCtrl;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.BufferedReader;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Leaves only the service shutdown command line to subclasses; every other Unix step is filled in
 * here with "#" comments, "/bin/sh" as interpreter and no script file extension.
 */
abstract public class LxBaseUnixPlatformInstall
    extends LxBasePlatformInstall {

    /**
     * Archive name looked for in the distribution directory; isEmbeddedJvm checks for it and
     * installJvm extracts it, so both must use the same name.
     */
    private static final String JRE_FILENAME = "JRE.tar";

    public LxBaseUnixPlatformInstall() {
        super();
        LxInstallLog.log("Instantiating LxBaseUnixPlatformInstall.");
    }

    /**
     * Only acts on an upgrade, and always returns true, so a failed rename is logged but never
     * stops the install.
     */
    public boolean preInstallActions() {
        if ( !LxInstallConf.isNewInstall()) {
            boolean allSuccess = true;
            String oldScriptDir = LxInstallConf.getPreserveDir() +
                LxSystem.FILE_SEPARATOR + "scripts" +
                LxSystem.FILE_SEPARATOR;
            // The three arrays are parallel and are indexed together by the kshScripts length, so
            // all three must keep the same length and order; for example, LowBat.ksh and LowBat.sh
            // both map to LowBat.
            String[] kshScripts = new String[] {
                "LowBat.ksh", "OnBat.ksh", "Rtn2Norm.ksh",
                "Shutdown.ksh", "WeakBat.ksh"
            };
            String[] shScripts = new String[] {
                "LowBat.sh", "OnBat.sh", "Rtn2Norm.sh",
                "Shutdown.sh", "WeakBat.sh"
            };
            String[] baseScripts = new String[] {
                "LowBat", "OnBat", "Rtn2Norm",
                "Shutdown", "WeakBat"
            };
            for (int i = 0; i < kshScripts.length; ++i) {
                File kshScr = new File(oldScriptDir + kshScripts[i]);
                File shScr = new File(oldScriptDir + shScripts[i]);
                File baseScr = new File(oldScriptDir + baseScripts[i]);
                // Each rename is tried only when the old file exists, so a missing script does not
                // count as a failure.
                if ( (kshScr.exists() == true) &&
                    (kshScr.renameTo(baseScr) == false)) {
                    allSuccess = false;
                }
                if ( (shScr.exists() == true) &&
                    (shScr.renameTo(baseScr) == false)) {
                    allSuccess = false;
                }
            } // for loop
            if (allSuccess == true) {
                LxInstallLog.log("Renamed user scripts successfully.");
            } else {
                LxInstallLog.log("Error renaming user scripts.");
            }
        } // upgrade
        return true;
    } // preInstallActions()

    /**
     * Cleanup runs only on an in-place upgrade, that is, when the preserved directory equals the
     * new install path, which detectExistingInstallation sets up by giving both the same value.
     */
    public boolean postInstallActions() {
        String oldInstallDir = LxInstallConf.getPreserveDir();
        String newInstallDir = LxInstallConf.getInstallPath();
        if (LxInstallConf.isNewInstall() == false) {
            if (equalsFilespec(oldInstallDir, newInstallDir) ) {
                String servicesDir = newInstallDir + LxSystem.FILE_SEPARATOR +
                    "services";
                if (true == fileExists(servicesDir)) {
                    // Removes the whole services tree from the previous install before the file
                    // list below is deleted.
                    deleteDirAll(servicesDir);
                }
                String[] filesToDel = new String[] {
                    "Uninstall.ksh",
                    "Install/CreateStartUp.ksh",
                    "Install/Install.ksh",
                    "bin/emLowBat.sh",
                    "bin/emOnBat.sh",
                    "bin/emRtn2Norm.sh",
                    "bin/emShell.ksh",
                    "bin/emShutdown.sh",
                    "bin/emWeakBat.sh",
                };
                // deleteFile runs rm -f, so a file that is already gone does not fail; the results
                // are not checked, and the method returns true in every case.
                for (int i = 0; i < filesToDel.length; ++i) {
                    deleteFile(newInstallDir +
                        LxSystem.FILE_SEPARATOR +
                        filesToDel[i]);
                }
            } // old and new install directories are the same
        } // upgrade
        return true;
    }

    public boolean postUninstallActions() {
        String installDir = LxInstallConf.getInstallPath();
        // Only writes the removal script into the temp directory; nothing here runs it.
        return createRemoveUninstall(installDir);
    }

    /**
     * Decides root privilege by running the whoami command and looking for a token exactly equal
     * to "root"; on any exception, or when no such token is seen, it sets the error message and
     * returns false.
     */
    public boolean checkInstallPriv() {
        Process proc = null;
        InputStream pStdOut = null;
        BufferedReader pStdOutbr = null;
        boolean isRoot = false;

        try {
            String[] cmd = getSystemWhoAmI();
            proc = Runtime.getRuntime().exec(cmd);
            // The process is awaited before its output is read, and the exit value is only logged;
            // the decision rests on the printed text alone.
            proc.waitFor();
            int retval = proc.exitValue();
            LxDebug.out("return val: " + retval);
            pStdOut = proc.getInputStream();
            pStdOutbr = new BufferedReader(new InputStreamReader(pStdOut));
            String line;
            while (pStdOutbr != null && (line = pStdOutbr.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(line);
                while (st.hasMoreTokens()) {
                    String tok = st.nextToken();
                    LxDebug.out(tok);
                    // The match is exact and case-sensitive, so "rooted" or "Root" does not count;
                    // break only leaves the token loop, and later lines are still read.
                    if (tok.equals("root")) {
                        isRoot = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LxInstallLog.log("Check Install Privileges Exception error: " +
                e);
            setErrorMsg("Check Install Privileges Exception error: " + e);
            return false;
        } finally {
            if (pStdOutbr != null) {
                try {
                    pStdOutbr.close();
                } catch (IOException ioe) {
                }
            }
        }
        // The message is built from the install type, so the same check serves both install and
        // uninstall.
        if (isRoot == false) {
            setErrorMsg("In order to " + LxInstallConf.getInstallType() +
                " this product, the user must 'su' to root or be logged in as root.");
            LxInstallLog.log(getErrorMsg());
            return false;
        }
        return true;
    }

    /**
     * Falls back to the /tmp directory when no temp directory has been set.
     */
    public String getTempDir() {
        if (s_tempDir != null) {
            return s_tempDir;
        } else {
            return LxSystem.FILE_SEPARATOR + "tmp";
        }
    }

    /**
     * Joins the platform's "<platformKey>.InstallDefault" setting with a product resource string
     * that has its whitespace removed; for example, "/opt" and "My Product" give "/opt/MyProduct".
     */
    public String getDefInstallDir() {
        String platform = LxPlatform.getTargetPlatformKey();
        String installDef =
            LxInstallConf.getInstallCfgRes().getProperty(platform +
            "." + "InstallDefault");
        String dirCore =
            LxStringUtils.removeWhitespace(LxProductResources.rb.getString(13));
        String installPath = installDef + LxSystem.FILE_SEPARATOR + dirCore;
        LxInstallLog.log("getDefInstallDir=" + installPath);
        return installPath;
    }

    public boolean useAbsPathInCfgFile() {
        return true;
    }

    /**
     * Combined with "!" and getScriptCommand this gives the "#!/bin/sh" first line of every
     * generated script.
     */
    public String getScriptFileComment() {
        return "#";
    }

    public String getScriptFileDesc() {
        return "script";
    }

    /**
     * Empty, so generated scripts such as LowBat or Shutdown carry no extension.
     */
    public String getScriptFileExt() {
        return "";
    }

    public String getScriptCommand() {
        return "/bin/sh";
    }

    /**
     * Returns the path of the launcher that createGuiStartFiles writes into bin, for example
     * "/opt/prod/bin/ConfigEditor".
     */
    public String getConfigEditorCmd() {
        String configEditorName = "ConfigEditor";
        String configEditor = LxInstallConf.getInstallPath() +
            LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR +
            configEditorName;
        LxInstallLog.log("getConfigEditorCmd: " + configEditor);
        return configEditor;
    }

    /**
     * A plain case-sensitive string comparison with no path normalisation, so "/opt/x" and
     * "/opt/x/" differ; a null first argument gives false.
     */
    public boolean equalsFilespec(String spec1, String spec2) {
        if (spec1 != null) {
            return spec1.equals(spec2);
        }
        return false;
    }

    /**
     * Builds a single "cp -f source dest" command string and returns whether execCmd reports
     * success.
     */
    public boolean copyFile(String source, String dest) {
        String cmd =
            "cp"
            + " "
            + "-f"
            + " " +
            source + " " +
            dest;
        LxInstallLog.log(cmd);
        return execCmd(cmd);
    }

    public boolean renameFile(String oldName, String newName) {
        return false;
    }

    /**
     * Uses rm -f so that a missing file is not treated as an error by the command itself.
     */
    public boolean deleteFile(String filespec) {
        String cmd =
            "rm"
            + " "
            + "-f"
            + " " +
            filespec;
        LxInstallLog.log(cmd);
        return execCmd(cmd);
    }

    public boolean makeFileExecutable(String filespec) {
        String cmd = "chmod" + " " + "+x" + " " + filespec;
        LxInstallLog.log(cmd);
        return execCmd(cmd);
    }

    /**
     * ln -fs makes a symbolic link that points at target.
     */
    public boolean createLink(String target, String linkname) {
        String cmd =
            "ln"
            + " "
            + "-fs"
            + " " +
            target + " " +
            linkname;
        // Any existing file or link at linkname is removed first, so a previous link or script is
        // replaced.
        deleteFile(linkname);
        LxInstallLog.log(cmd);
        return execCmd(cmd);
    }

    public boolean isEmbeddedJvm() {
        return (new File(LxInstallConf.getDistPath(),
            JRE_FILENAME)).exists();
    }

    /**
     * On an upgrade it first removes any existing jre directory so that old JRE files do not mix
     * with the new ones; with no JRE archive in the distribution it returns true without doing
     * anything else.
     */
    public boolean installJvm() {
        boolean retval = true;
        String extractScriptName = "extractJvm";
        String jreDirBase = LxInstallConf.getInstallPath() +
            LxSystem.FILE_SEPARATOR + "jre";
        File jreDirBaseFile = new File(jreDirBase);
        if (LxInstallConf.isNewInstall() == false) {
            if (jreDirBaseFile.exists() == true) {
                if (jreDirBaseFile.isDirectory() == true) {
                    LxInstallLog.log("Deleting JRE files from " +
                        jreDirBase);
                    deleteDirAll(jreDirBase);
                }
            }
        }
        if (isEmbeddedJvm() == false) {
            LxInstallLog.log("No embedded JVM found");
            return retval;
        }
        String extractScript = getTempDir() +
            LxSystem.FILE_SEPARATOR + extractScriptName;
        String jreTar = LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR +
            JRE_FILENAME;
        // Generated script shape: "#!/bin/sh", save the current directory, then mkdir, cd into,
        // and untar the archive into <install>/jre.
        StringBuffer scriptBuf = new StringBuffer(256);
        scriptBuf.append(getScriptFileComment() + "!" + getScriptCommand()).
            append(LxSystem.LINE_SEPARATOR).
            append("curdir=`pwd`").
            append(LxSystem.LINE_SEPARATOR).

            append("mkdir " + jreDirBase).
            append(LxSystem.LINE_SEPARATOR).
            append("cd " + jreDirBase).
            append(LxSystem.LINE_SEPARATOR).

            append("tar -xf " + jreTar).
            append(LxSystem.LINE_SEPARATOR);
        // Linux
        if (LxPlatform.getExecPlatform() == 16) {
            scriptBuf.append("cd ${curdir}").
                append(LxSystem.LINE_SEPARATOR).
                append("./LinuxFonts " + jreDirBase).
                append(LxSystem.LINE_SEPARATOR);
        }

        // The script's last line deletes the script itself, so nothing is left in the temp
        // directory after a successful run.
        scriptBuf.append("rm -f " + extractScript).
            append(LxSystem.LINE_SEPARATOR);

        String script = scriptBuf.toString();
        LxInstallLog.log(extractScript + ":\n" + script);
        retval = LxIOUtils.writeFile(extractScript, script);
        if (retval == false) {
            LxInstallLog.log("Unable to write file: " + extractScript);
            return false;
        }
        // The script must be executable before execCmd can run it directly by path; the method
        // returns the extraction result.
        retval = makeFileExecutable(extractScript);
        if (retval == false) {
            LxInstallLog.log("Unable to set file " + extractScript + " as executable");
            return false;
        }
        LxInstallLog.log("Extracting JRE files");
        retval = execCmd(extractScript);
        return retval;
    }

    /**
     * Writes three launchers into <install>/bin that each hand a mode name, the install directory
     * and em.cfg to the jvmShell script.
     */
    public boolean createGuiStartFiles() {
        boolean retval = true;
        boolean appendNL = true;
        String installDir = LxInstallConf.getInstallPath();
        String scriptPath = installDir + LxSystem.FILE_SEPARATOR +
            "bin" + LxSystem.FILE_SEPARATOR;
        String jvmShell = "jvmShell" + getScriptFileExt();
        String jvmShellScript = scriptPath + jvmShell;
        String configFilename = "em.cfg";
        String productName =
            LxProductResources.rb.getString(6);

        String configEditorName = "ConfigEditor";
        String configEditorScriptFile = scriptPath + configEditorName;
        // Example content: "#!/bin/sh", then "/opt/prod/bin/jvmShell ConfigEditor /opt/prod
        // em.cfg".
        String configEditorCmd = getScriptFileComment() + "!" +
            getScriptCommand() + LxSystem.LINE_SEPARATOR +
            jvmShellScript + " " +
            configEditorName + " " +
            installDir + " " +
            configFilename;
        // A write or chmod failure on the ConfigEditor or UpsViewer launcher sets the error
        // message and returns false, so later launchers are not written.
        retval = LxIOUtils.writeFile(configEditorScriptFile,
            configEditorCmd, appendNL);
        if (retval == false) {
            setErrorMsg("Unable to write start script: " +
                configEditorScriptFile);
            LxInstallLog.log(getErrorMsg());
            return false;
        }
        retval = makeFileExecutable(configEditorScriptFile);
        if (retval == false) {
            setErrorMsg("Unable to set execute permission on the Config Editor start script: " +
                configEditorScriptFile);
            LxInstallLog.log(getErrorMsg());
            return false;
        }

        String upsViewerName = "UpsViewer";
        String upsViewerScriptFile = scriptPath + upsViewerName;
        String upsViewerCmd = getScriptFileComment() + "!" +
            getScriptCommand() + LxSystem.LINE_SEPARATOR +
            jvmShellScript + " " +
            upsViewerName + " " +
            installDir + " " +
            configFilename;
        retval = LxIOUtils.writeFile(upsViewerScriptFile,
            upsViewerCmd, appendNL);
        if (retval == false) {
            setErrorMsg("Unable to write start script: " +
                upsViewerScriptFile);
            LxInstallLog.log(getErrorMsg());
            return false;
        }
        retval = makeFileExecutable(upsViewerScriptFile);
        if (retval == false) {
            setErrorMsg("Unable to set execute permission on the UPS Viewer start script: " +
                upsViewerScriptFile);
            LxInstallLog.log(getErrorMsg());
            return false;
        }

        String emJarPath =
            installDir + LxSystem.FILE_SEPARATOR + LxProductEnv.EMJAR;
        // The log archive is named after the product resource string, for example
        // "/opt/prod/<productName>.zip", and is passed to jvmShell in "capture" mode.
        String logFileName =
            installDir + LxSystem.FILE_SEPARATOR +
            productName + ".zip";
        String saveLogsCmd = getScriptFileComment() + "!" +
            getScriptCommand() + LxSystem.LINE_SEPARATOR +
            jvmShellScript + " capture" + " " +
            installDir + " " +
            logFileName + LxSystem.LINE_SEPARATOR;
        String saveLogsCmdsFile = scriptPath + "SaveLogs";
        LxInstallLog.log(saveLogsCmdsFile + ":\n" + saveLogsCmd);
        // Unlike the two launchers above, a SaveLogs failure is only logged, and the method still
        // returns true.
        retval = LxIOUtils.writeFile(saveLogsCmdsFile, saveLogsCmd);
        if (retval == false) {
            LxInstallLog.log("Unable to write file: " + saveLogsCmdsFile);
        }
        makeFileExecutable(saveLogsCmdsFile);
        return true;
    } // createGuiStartFiles()

    /**
     * Writes the bin shutdown script that the subclass command defines, and creates the user
     * Shutdown script in scripts only when none exists, so a user's edits survive an upgrade.
     */
    public boolean createShutdownScripts() {
        boolean retval = true;
        String snmlShutdownName = getSnmlShutdownName();
        String emShutdownPath = LxInstallConf.getInstallPath() +
            LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR +
            snmlShutdownName + getScriptFileExt();
        String userShutdownPath = LxInstallConf.getInstallPath() +
            LxSystem.FILE_SEPARATOR + "scripts" + LxSystem.FILE_SEPARATOR +
            "Shutdown" + getScriptFileExt();
        String snmlShutdownCmd =
            getSnmlShutdownCmd(userShutdownPath);
        // The command's output and errors are sent to /dev/null; the true argument is the same
        // flag that createGuiStartFiles passes as appendNL.
        retval = LxIOUtils.writeFile(emShutdownPath,
            snmlShutdownCmd + " >/dev/null 2>&1", true);
        if (retval == false) {
            setErrorMsg("Unable to write SNML shutdown script: " +
                emShutdownPath);
            LxInstallLog.log(getErrorMsg());
            return false;
        }
        retval = makeFileExecutable(emShutdownPath);
        if (retval == false) {
            setErrorMsg("Unable to make SNML shutdown script '" +
                emShutdownPath + "' executable!");
            LxInstallLog.log(getErrorMsg());
            return false;
        }
        retval = fileExists(userShutdownPath);
        if (retval == false) {
            String scriptDir = LxInstallConf.getInstallPath() +
                LxSystem.FILE_SEPARATOR + "scripts";
            // The scripts directory must exist before the user Shutdown script can be written into
            // it.
            if (fileExists(scriptDir) == false) {
                if (createDir(scriptDir) == false) {
                    setErrorMsg("Unable to create scripts directory: " +
                        scriptDir);
                    LxInstallLog.log(getErrorMsg());
                    return false;
                }
            }
            // Placeholders in each comment template: {0} is the comment sign "#", {1} the word
            // "script", {2} the line separator.
            Object[] msgFmtObj = {
                getScriptFileComment(),
                getScriptFileDesc(),
                LxSystem.LINE_SEPARATOR,
            };
            StringBuffer commentBuf = new StringBuffer(
                getScriptFileComment() + "!" +
                getScriptCommand() + LxSystem.LINE_SEPARATOR);
            for (int i = 0; i < USER_SHUTDOWN_COMMENTS.length; ++i) {
                commentBuf.append(MessageFormat.format(
                    USER_SHUTDOWN_COMMENTS[i],
                    msgFmtObj));
            }
            retval = LxIOUtils.writeFile(userShutdownPath, commentBuf.toString(), true);
            if (retval == false) {
                setErrorMsg("Unable to write user shutdown script: " +
                    userShutdownPath);
                LxInstallLog.log(getErrorMsg());
                return false;
            }
            retval = makeFileExecutable(userShutdownPath);
            if (retval == false) {
                setErrorMsg("Unable to make user shutdown script '" +
                    userShutdownPath + "' executable!");
                LxInstallLog.log(getErrorMsg());
                return false;
            }
        }
        LxInstallLog.log("Created SNML and User shutdown scripts");
        return true;
    }

    /**
     * Subclasses return the full shutdown command line; it receives the user Shutdown script path
     * so the command can call that script.
     */
    abstract protected String getSnmlShutdownCmd(String userShutdownPath);

    /**
     * For each user script row, element 0 is the base name and element 1 is the body template; an
     * existing user script is never overwritten.
     */
    public boolean createUserScripts() {
        boolean retval = true;
        Object[] msgFmtObj = {
            getScriptFileComment(),
            getScriptFileDesc(),
        };
        // The scripts directory is created before the loop, so every user script lands in it.
        String scriptDir = LxInstallConf.getInstallPath() +
            LxSystem.FILE_SEPARATOR + "scripts";
        if (fileExists(scriptDir) == false) {
            if (createDir(scriptDir) == false) {
                setErrorMsg("Unable to create scripts directory: " +
                    scriptDir);
                LxInstallLog.log(getErrorMsg());
                return false;
            }
        }
        for (int i = 0; i < USER_SCRIPTS.length; ++i) {
            String emScript = LxInstallConf.getInstallPath() +
                LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR +
                "em" + USER_SCRIPTS[i][0] + getScriptFileExt();
            // Removes any older bin/em<name> copy of the script, for example bin/emLowBat.
            if (fileExists(emScript) == true) {
                deleteFile(emScript);
            }
            String userScript = scriptDir + LxSystem.FILE_SEPARATOR +
                USER_SCRIPTS[i][0] + getScriptFileExt();
            retval = fileExists(userScript);
            if (retval == false) {
                // The template's {0} becomes "#" and {1} becomes "script"; the body follows the
                // "#!/bin/sh" line.
                retval = LxIOUtils.writeFile(userScript, getScriptFileComment() + "!" +
                    getScriptCommand() + LxSystem.LINE_SEPARATOR +
                    MessageFormat.format(USER_SCRIPTS[i][1], msgFmtObj), true);
                if (retval == false) {
                    setErrorMsg("Unable to write user script: " +
                        userScript);
                    LxInstallLog.log(getErrorMsg());
                    // Returns at the first failure, so scripts written for earlier rows stay in
                    // place.
                    return false;
                }
                retval = makeFileExecutable(userScript);
                if (retval == false) {
                    setErrorMsg("Unable to make user script '" +
                        userScript + "' executable!");
                    LxInstallLog.log(getErrorMsg());
                    return false;
                }
            } // if file does not exist
        } // for loop thru UPS events
        LxInstallLog.log("Created User UPS Event scripts");
        return true;
    }

    /**
     * Makes sure the five console actions are in the ActionEventMgr action list, then sets each
     * one's class, state, delay and triggering feature in the given resources.
     */
    public void saveSnmlConfig(LxResources cfgResources, String cfgFilename) {
        String[] newActions = {
            "console_SystemTest",
            "console_UpsWeakBattery",
            "console_UpsOnBattery",
            "console_UpsLowBattery",
            "console_UpsReturnToNormal",
        };
        // Parallel to newActions: entry i is the triggering feature for action i, so both arrays
        // must keep the same order.
        String[] actionTypes = {
            "SystemTest",
            "UpsWeakBattery",
            "UpsOnBattery",
            "UpsLowBattery",
            "UpsReturnToNormal",
        };
        String actionListKey =
            LxActionEventMgrKeys.actionList(
                "ActionEventMgr");
        Vector actions = LxStringUtils.stringToVector(
            cfgResources.getProperty(actionListKey));
        // An action already in the list is not added again, so running the method twice leaves no
        // duplicates.
        for (int i = 0; i < newActions.length; ++i) {
            if (actions.contains(newActions[i]) == false) {
                actions.addElement(newActions[i]);
            }
        }
        cfgResources.put(actionListKey, LxStringUtils.vectorToString(actions));
        // These per-action values are written on every call, replacing whatever the configuration
        // held for these keys.
        for (int i = 0; i < newActions.length; ++i) {
            cfgResources.put(LxActionKeys.actionClass(newActions[i]), "com.alvibex.dpg.notify.LxConsole");
            cfgResources.put(LxActionKeys.stateKey(newActions[i]), "1");
            cfgResources.put(LxActionKeys.delayKey(newActions[i]), "0");
            cfgResources.put(LxActionKeys.triggeringFeature(newActions[i]), actionTypes[i]);
        }
    } // saveSnmlConfig()

    /**
     * Writes, without running, a temp script named emRemove that deletes the whole install tree;
     * the write result is only logged, and true is returned.
     */
    boolean createRemoveUninstall(String installDir) {
        boolean retval = true;
        String removeCmdsFile = getTempDir() +
            LxSystem.FILE_SEPARATOR + "emRemove" + getScriptFileExt();
        StringBuffer removeCmdsBuf = new StringBuffer(
            getScriptFileComment() + "!" + getScriptCommand() +
            LxSystem.LINE_SEPARATOR);
        // The install directory is quoted so that a path with spaces stays one argument to rm -rf.
        removeCmdsBuf.append("rm -rf " + "\"" + installDir + "\"" +
            LxSystem.LINE_SEPARATOR);
        String removeCmds = removeCmdsBuf.toString();
        LxInstallLog.log(removeCmdsFile + ":\n" + removeCmds);
        retval = LxIOUtils.writeFile(removeCmdsFile, removeCmds);
        if (retval == false) {
            LxInstallLog.log("Unable to write file: " + removeCmdsFile);
        }
        return true;
    }

    public boolean execCmd(String cmd) {
        return super.execCmd(cmd);
    }

    /**
     * Protected so a subclass can supply a different command; the result is run through
     * Runtime.exec as an argument array.
     */
    protected String[] getSystemWhoAmI() {
        String whoamiCmd[] = { "/usr/bin/whoami"};
        return whoamiCmd;
    }

    /////////////////////////////////////////////////////////////////////////
    // SYSTEM CALLS
    /////////////////////////////////////////////////////////////////////////

    public void addService(LxBaseSvcCtrl svcCtrl) throws LxServiceException {
        // The cast means only Unix service controls are accepted; any other subclass raises a
        // ClassCastException.
        LxUnixSvcCtrl usc = (LxUnixSvcCtrl)svcCtrl;
        String appName = usc.getName();
        LxInstallLog.log("Adding service " + appName);
        String appSvcScriptName = appName;
        String jvmShell = "jvmShell";
        String jvmExec = LxInstallConf.getInstallPath() +
            LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
        String jvmShellExec = jvmExec + jvmShell;
        String appSvcExec = jvmExec + appSvcScriptName;
        // The service executable in bin is a symbolic link named after the service that points to
        // jvmShell; a link failure stops the method with an LxServiceException.
        boolean retval = createLink(jvmShellExec, appSvcExec);
        if (retval == false) {
            String errMsg = "Unable to link " + jvmShellExec + " to " + appSvcExec;
            LxInstallLog.log(errMsg);
            throw new LxServiceException(errMsg);
        }
        makeFileExecutable(appSvcExec);

        //
        // edit the script, update it accordingly
        //
        String moduleName;

        // The pluginName written into the startup script depends on whether this is a serial
        // install.
        if (LxInstallConf.isInstallSerial()) {
            moduleName = "UIA";
        } else {
            moduleName = "EM";
        }

        String scriptTemplate = LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR +
            "Install" + LxSystem.FILE_SEPARATOR + "StartUp.template";
        String newScript = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "Install" +
            LxSystem.FILE_SEPARATOR + usc.getSvcFilename();
        Vector symDefs = new Vector();
        Object[] msgObjs = {
            getScriptFileComment(), getScriptCommand(),
        };
        // The header puts "#!/bin/sh" first, then symbol lines such as "installDir=/opt/prod",
        // ahead of the template body; getExistingInstallDir later reads that installDir line back
        // to find an existing install.
        symDefs.addElement(MessageFormat.format(
            "{0}!{1}", msgObjs));
        symDefs.addElement(getScriptFileComment());
        symDefs.addElement("");
        symDefs.addElement(MessageFormat.format(
            "{0}{1}", new Object[] {
            getScriptFileComment(), " Symbol definitions."}));
        symDefs.addElement(MessageFormat.format(
            "installDir={0}", new Object[] {
                LxInstallConf.getInstallPath(), }));
        symDefs.addElement(MessageFormat.format(
            "serviceName={0}", new Object[] { appName, }));
        symDefs.addElement(MessageFormat.format(
            "jvmShell={0}", new Object[] { appSvcScriptName, }));
        symDefs.addElement(MessageFormat.format(
            "pluginName={0}", new Object[] { moduleName, }));
        symDefs.addElement(MessageFormat.format(
            "shellOpt1={0}", new Object[] { LxInstallConf.getInstallPath(), }));
        symDefs.addElement(MessageFormat.format(
            "shellOpt2={0}", new Object[] { LxInstallConf.getCfgFile(), }));
        symDefs.addElement(MessageFormat.format(
            "{0}", new Object[] { "", }));


        try {
            DataOutput out = new DataOutputStream(new FileOutputStream(newScript));
            DataInput in;
            // When the template cannot be opened, the output stream is closed before the exception
            // is rethrown, and the outer catch turns it into an LxServiceException.
            try {
                in = new DataInputStream(new FileInputStream(scriptTemplate));
            } catch (IOException ioe) {
                ((DataOutputStream)out).close();
                throw ioe;
            }
            try {
                // The symbol definitions are written before the template lines, so the template's
                // commands can use installDir, serviceName and the other variables.
                for (int i = 0; i < symDefs.size(); ++i) {
                    out.writeBytes(symDefs.elementAt(i).toString() + LxSystem.LINE_SEPARATOR);
                }
                String line;
                while((line = in.readLine()) != null) {
                    out.writeBytes(line.toString() + LxSystem.LINE_SEPARATOR);
                }
            } finally {
                ((DataInputStream) in).close();
                ((DataOutputStream)out).close();
            }
        } catch (Exception e) {
            LxInstallLog.log("Error creating service startup script", e);
            throw new LxServiceException("Error creating service startup script");
        }

        //
        // copy the script to the real service script
        //

        String svcFilespec = usc.getSvcFilespec();
        // The script is built under <install>/Install first and then copied to the system's
        // service location, which must also be executable.
        retval = copyFile(newScript, svcFilespec);
        if (retval == false) {
            LxInstallLog.log("Error copying service startup script");
            throw new LxServiceException("Error copying service startup script");
        }
        retval = makeFileExecutable(svcFilespec);
        if (retval == false) {
            LxInstallLog.log("Error making service startup script executable");
            throw new LxServiceException("Error making service startup script executable");
        }
    } // addService()

    /**
     * Does nothing when no service script exists; otherwise the service is stopped before its
     * startup script is removed, and a failed rm raises an LxServiceException.
     */
    public void deleteService(LxBaseSvcCtrl svcCtrl) throws LxServiceException {
        LxUnixSvcCtrl usc = (LxUnixSvcCtrl)svcCtrl;
        if (isServiceConfigured(usc) == false) {
            return;
        }

        String appName = usc.getName();
        LxInstallLog.log("Deleting service " + appName);

        usc.stop();

        if (deleteFile(usc.getSvcFilespec()) == false) {
            LxInstallLog.log("Error deleting service startup script");
            throw new LxServiceException(
                "Error deleting service startup script");
        }
    } // deleteService()

    /**
     * A service counts as configured exactly when its startup script file exists at the control's
     * service file path.
     */
    public boolean isServiceConfigured(LxBaseSvcCtrl svcCtrl) throws LxServiceException {
        LxUnixSvcCtrl usc = (LxUnixSvcCtrl)svcCtrl;
        String appName = usc.getName();
        File svcFile = new File(usc.getSvcFilespec());
        boolean exists = svcFile.exists();
        LxInstallLog.log("Service " + appName + " isConfigured = " + exists);
        return exists;
    }

    /**
     * Looks for an installed service script, reads the install directory out of it, and falls back
     * to the default directory; it returns true only if the chosen directory exists as a
     * directory.
     */
    public boolean detectExistingInstallation() {
        LxBaseSvcCtrl svcCtrl = null;
        boolean retval = false;
        String installDir = "";
        try {
            String startUpFile = null;
            svcCtrl = createSvcCtrl();
            // For exec platform 16 the control's directory is moved to the init.d subdirectory
            // when the script is found there, so the later checks and file paths use that
            // location.
            if (LxPlatform.getExecPlatform() == 16) {
                // On Linux the service run files may be placed
                // in an init.d subdirectory
                if (isServiceConfigured(svcCtrl) == false) {
                    File initDir = new File(svcCtrl.getSvcDirectory(), "init.d");
                    if (initDir.exists() && initDir.isDirectory()) {
                        File svcScriptFile = new File(initDir, svcCtrl.getSvcFilename());
                        if (svcScriptFile.exists() == true) {
                            svcCtrl.setSvcDirectory(svcScriptFile.getParent());
                        }
                    }
                }
            }
            // The default service control is tried first; only if it is absent are the "EM"
            // service and then the "UIA" service looked up, and each one found is recorded in
            // LxInstallConf.
            if (isServiceConfigured(svcCtrl) == true) {
                startUpFile = svcCtrl.getSvcFilespec();
                LxInstallConf.setSvcCtrlOld(svcCtrl);
            } else {
                svcCtrl = createSvcCtrl("EM");
                if (isServiceConfigured(svcCtrl) == true) {
                    startUpFile = svcCtrl.getSvcFilespec();
                    LxInstallConf.setEMService(svcCtrl);
                    LxBaseSvcCtrl uiaSvcCtrl = createSvcCtrl("UIA");
                    if (isServiceConfigured(uiaSvcCtrl) == true) {
                        LxInstallConf.setUIAService(uiaSvcCtrl);
                    }
                }
            } // check EM
            if (startUpFile != null) {
                LxInstallLog.log("Found existing service script: " +
                    svcCtrl.getRealSvcFilespec());
                installDir = getExistingInstallDir(startUpFile);
            }
        } catch (LxServiceException sve) {
            LxInstallLog.log("Error detecting existing applications", sve);
        }
        if (installDir.equals("") == true) {
            installDir = getDefInstallDir();
        }
        LxInstallLog.log("detectExistingInstallation: Install Dir = " + installDir);
        File installDirFile = new File(installDir);
        if ((installDirFile.exists() == true) &&
            (installDirFile.isDirectory() == true)) {
            retval = true;
            // Install path and preserve directory get the same value, which lets
            // postInstallActions treat the upgrade as in place.
            LxInstallConf.setInstallPath(installDir);
            LxInstallConf.setPreserveDir(installDir);
        }
        return retval;
    } // detectExistingInstallation()

    /**
     * Returns the install directory written in a startup script, or "" when no known line matches
     * or the file cannot be read.
     */
    private String getExistingInstallDir(String startUpFile) {
        String retval = "";
        try {
            DataInput dataInput = new DataInputStream(new FileInputStream(startUpFile));
            try {
                String currentLine;
                int emCfgIndex;
                String emString = "EM ";
                int emStringIndex;
                while ((currentLine = dataInput.readLine()) != null) {
                    currentLine = currentLine.trim();
                    emCfgIndex = currentLine.indexOf(emString);
                    // Older script form: for "${NOHUP} ./emShell.ksh EM /opt/prod em.cfg" the text
                    // between "EM " and the space before em.cfg gives "/opt/prod"; indexOf is
                    // case-sensitive, so "emShell" does not match "EM ".
                    if (currentLine.startsWith("${NOHUP} ./emShell.ksh EM ") == true) {
                        retval = currentLine.substring(emCfgIndex + emString.length(),
                            currentLine.indexOf("em.cfg")-1);
                        break;
                    } else if (currentLine.startsWith("installDir=")) {
                        retval = currentLine.substring("installDir=".length(), currentLine.length());
                        break;
                    } else if (currentLine.startsWith("/usr/bin/nohup ") == true) {
                        emCfgIndex = currentLine.indexOf(emString);
                        emStringIndex = currentLine.indexOf("em.cfg");
                        // The nohup form is used only when both "EM " and "em.cfg" appear after
                        // position 0; otherwise reading moves on to the next line.
                        if ((emCfgIndex > 0) && (emStringIndex > 0)) {
                            retval = currentLine.substring(emCfgIndex + emString.length(),
                                emStringIndex -1);
                            break;
                        }
                    }
                }
            } finally {
                ((DataInputStream) dataInput).close();
            }
        } catch (IOException ioe) {
            LxInstallLog.log("Error retrieving existing installation directory.");
        }
        return retval;
    } // getExistingInstallDir()

} // LxBaseUnixPlatformInstall
