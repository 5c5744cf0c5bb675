package Install;

import com.alvibex.dpg.fnd.LxLogMgr;
import com.alvibex.dpg.fnd.LxNowriteException;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.nativex.LxRegKey;
import com.alvibex.dpg.nativex.LxRegistry;
import com.alvibex.dpg.nativex.LxWinFirewall;
import com.alvibex.dpg.nativex.LxWinNtUtils;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxWinNtSvcCtrl;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.File;
import java.util.Vector;

/** Windows NT/2000 platform dependent installation methods.
 *
 */
public class LxWinNtPlatformInstall extends LxBaseWindowsPlatformInstall {

    /** Windows NT/2000 services registry key name.
     */
    static final String WINNT_SERVICES_KEYNAME =
        "System\\CurrentControlSet\\Services";

    /** Windows NT/2000/XP Application Event Log registry key name.
     */
    static final String WINNT_APPEVNTLOG_KEYNAME =
        "System\\CurrentControlSet\\Services\\EventLog\\Application";

    //methods

    /** LxWinNtPlatformInstall constructor.
     */
    public LxWinNtPlatformInstall() {
        LxInstallLog.log("Instantiating LxWinNtPlatformInstall");
    }

    /** Do any actions to prepare for beginning install/upgrade function.
     * <p>
     * Called immediately before the core installation is to begin.
     * <p>
     * Performs preparatory actions that can be common and/or unique
     * to platform. Method should indicate any error occurring which should
     * abort install operation to caller.
     *
     * @return <code>true</code> if method successfully executes platform
     *    preinstall actions, <code>false</code> if error condition occurs.
     */
    public boolean preInstallActions() {
        // A failure of the common pre-install step is returned to the caller.
        if (!super.preInstallActions()) {
            return false;
        }
        // script file actions
        // rename .cmd script files to the platform script file extension
        String userScriptsFilePrefix;
        // binPath holds the install root plus a separator. The bin, Install and scripts
        // directories are built from it.
        String binPath = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR;
        String berPath = binPath + "bin" + LxSystem.FILE_SEPARATOR;
        String cfgPath = binPath + "Install" + LxSystem.FILE_SEPARATOR;
        String svcPath = binPath + "scripts" + LxSystem.FILE_SEPARATOR;
        //rename start/shutdown scripts
        for (int i = 0; i < USER_SCRIPTS.length; ++i) {
            userScriptsFilePrefix = svcPath + USER_SCRIPTS[i][0] + ".cmd";
            if (fileExists(userScriptsFilePrefix)) {
                renameFile(userScriptsFilePrefix, USER_SCRIPTS[i][0] +
                           getScriptFileExt());
            }
        }
        //rename shutdown scriptlet
        String userScriptsFilePrefix2 = svcPath + "Shutdown" + ".cmd";
        if (fileExists(userScriptsFilePrefix2)) {
            renameFile(userScriptsFilePrefix2, "Shutdown" + getScriptFileExt());
        }
        // delete old .cmd scripts
        deleteFile(binPath + "Uninstall.cmd");
        deleteFile(berPath + "ConfigEditor.cmd");
        deleteFile(berPath + "emShell.cmd");
        deleteFile(berPath + "emShutdown.cmd");
        deleteFile(berPath + "UpsViewer.cmd");
        deleteFile(cfgPath + "Uninstall2.cmd");
        return true;
    } // end preInstallActions method

    /** Do any cleaning actions after a product removal.
     * <p>
     * Called immediately following the product uninstall.
     * <p>
     * Performs post-uninstall actions that can be common and/or unique
     * to platform. Method should indicate any error occurring which should
     * abort install operation to caller.
     *
     * @return <code>true</code> if method successfully executes platform
     *    post uninstall actions, <code>false</code> if error condition occurs.
     */
    public boolean postUninstallActions() {
        super.postUninstallActions();
        // The event log key removed here is named from resources 2 and 6 joined by a space. This
        // is the same label addService gives the service, so the two must stay built alike.
        LxRegKey subkeyReg =
            m_sysReg.getRegKey(WINNT_APPEVNTLOG_KEYNAME);
        if(subkeyReg == null) {
            setErrorMsg("Unable to open registry key " + WINNT_APPEVNTLOG_KEYNAME);
            return false;
        }
        try {
            // The deleteSubkey result is passed through. Any exception is logged and reported as
            // false, without setting an error message.
            return subkeyReg.deleteSubkey(
                LxProductResources.rb.getString(2) + ' '
                    + LxProductResources.rb.getString(6));
        }
        catch(Exception e) {
            LxInstallLog.log("Error deleting subkey of "
                             + WINNT_APPEVNTLOG_KEYNAME, e);
            return false;
        }
    } // end postUninstallActions method

    /** Does user installing/uninstalling product have privilege to do this?
     * <p>
     * Windows NT/2000/XP users must be in Administrator group.
     *
     * @return <code>true</code> if privilege verified, else <code>false</code>
     *        if error status occurs.
     */
    public boolean checkInstallPriv() {
        // The message embeds the install type, so it reads correctly for both install and
        // uninstall.
        boolean retStat = LxWinNtUtils.checkUserRights();
        if (!retStat) {
            setErrorMsg("In order to " + LxInstallConf.getInstallType()
                        +" this product, the user must be a member of the "
                        + "Administrators group.");
            LxInstallLog.log(getErrorMsg());
        }
        return retStat;
    }

    /** Save the SiteNet Message Logging Service configuration.
     * <p>
     * Subclasses should override to support platform-specific needs.
     * Intended to make any platform-specific modifications to logging
     * properties.
     */
    public void saveSnmlConfig(LxResources snmlCfg, String newPrefix) {
        String snmlStdOutLog = "StdOut";
        String snmlLoggerKey = "log.loggers";
        String snmlCfgLoggers = snmlCfg.getProperty(snmlLoggerKey);
        // A missing log.loggers property leaves the configuration untouched.
        if (snmlCfgLoggers != null) {
            Vector snmlCfgLoggersVec = LxStringUtils.stringToVector(snmlCfgLoggers);
            // remove all occurrences of StdOut from logger list
            while (snmlCfgLoggersVec.removeElement(snmlStdOutLog)) ;

            // When StdOut was the only logger, the property is stored as an empty string rather
            // than removed.
            snmlCfgLoggers = (snmlCfgLoggersVec.size() > 0 ? LxStringUtils.
                              vectorToString(snmlCfgLoggersVec) : "");
            snmlCfg.put(snmlLoggerKey, snmlCfgLoggers);
        }
    }

    //methods with platform-specific implementations

    /** Add a service to the system.
     *
     * @param svcCtrl Service controller access object.
     *        Must represent a service that is not currently a configured
     *        system service.
     * @exception com.alvibex.dpg.svcCtrl.LxServiceException
     *          if a failure occurs while trying to access/configure service.
     * @see com.alvibex.dpg.nativex.LxWinNtUtils
     */
    public void addService(LxBaseSvcCtrl svcCtrl) throws LxServiceException {
        LxWinNtSvcCtrl ctrl = (LxWinNtSvcCtrl)svcCtrl;
        String svcName = ctrl.getName();
        LxInstallLog.log("Adding service " + svcName);
        if (ctrl.getSvcFilespec() == null) {
            throw new IllegalStateException("Missing data.");
        }
        // set the service location in the directory
        //  in which the application will be installed.
        ctrl.setSvcDirectory(LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin");
        // create the service, using supplied description, name and command line
        String description = "Power surveillance and shutdown for Alvibex UPS systems.";
        // The display label comes from resources 2 and 6. postUninstallActions deletes the event
        // log key with this same name.
        String svcLabel = LxProductResources.rb.getString(2) + ' '
                          + LxProductResources.rb.getString(6);
        try {
          // A failure here is logged and rethrown before any registry write, so no Parameters key
          // is left behind.
          LxWinNtUtils.addService(svcName, ctrl.getSvcFilespec(), svcLabel,
                   description, true);
        }
        catch(LxServiceException se) {
          LxInstallLog.log(se);
          throw se;
        }
        // Here we'll add the parameters key to the registry
        LxRegistry sysReg = new LxRegistry();
        // Open the system registry
        if (!sysReg.open(2)) {
            throw new LxServiceException(
                "Could not open system registry!");
        }
        String svcSubkey = WINNT_SERVICES_KEYNAME + "\\" + svcName;
        // The key is looked up after the service is created. If it cannot be opened, an exception
        // is thrown but the created service remains registered.
        LxRegKey svcKey = sysReg.getRegKey(svcSubkey);
        if (svcKey != null) {
            LxRegKey subkey;
            try {
                subkey = svcKey.createSubkey("Parameters");
            }
            catch(LxNowriteException ne) {
                throw new LxServiceException(
                    "Could not create the Parameters key");
               }
            String[] cmdArgs;
            // As in the Win9x version, the install type selects the UIA or EM argument set.
            if (LxInstallConf.isInstallSerial()) {
                cmdArgs = getExecutorCmdArgs("UIA");
            }
            else {
                cmdArgs = getExecutorCmdArgs("EM");
            }
            for (int i = 0; i < cmdArgs.length; ++i) {
                try {
                    // Arguments are stored one per value, named by position. For {"-x","y"} this
                    // writes 0="-x" and 1="y". A failure part way leaves the earlier values in
                    // place.
                    if (!subkey.setString(Integer.toString(i), cmdArgs[i])) {
                        throw new LxServiceException(
                            "Could not write parameters to the registry");
                    }
                }
                catch(LxNowriteException ne2) {
                    throw new LxServiceException(
                        "Could not write parameters to the registry");
                   }
                }

            }
        else {
            throw new LxServiceException("Could not open the "
                                         + "\"" + svcSubkey + "\" key");
            }
        }

    /** Remove installed service from the system.
     *
     * @param svcCtrl Service controller access object.
     *        Must represent a service that is currently a configured
     *        system service.
     * @exception com.alvibex.dpg.svcCtrl.LxServiceException
     *          if a failure occurs while trying to access/configure service.
     * @see com.alvibex.dpg.nativex.LxWinNtUtils
     */

    public void deleteService(LxBaseSvcCtrl svcCtrl) throws LxServiceException {
        LxWinNtSvcCtrl ctrl = (LxWinNtSvcCtrl)svcCtrl;
        // An unconfigured service is a no-op, so repeated deletes do not throw.
        if (!isServiceConfigured(ctrl)) {
            return;
        }
        String svcName = ctrl.getName();
        LxInstallLog.log("Deleting service " + svcName);
        // delete the service from Windows Fire Wall.
        deleteFromWinFirewall(svcName);
        // delete the service from service manager's configured db.
        try{
            LxWinNtUtils.deleteService(svcName);
        }
        catch(LxServiceException se) {
          LxInstallLog.log(se);
          throw se;
        }
    }

    /** Is a service configured into the system?
     *
     * @param svcCtrl Service controller access object.
     * @return <code>true</code> if service is configured on the system,
     *         else <code>false</code>.
     * @exception com.alvibex.dpg.svcCtrl.LxServiceException
     *          if a failure occurs while trying to access/configure service.
     * @see com.alvibex.dpg.nativex.LxWinNtUtils
     */
    public boolean isServiceConfigured(LxBaseSvcCtrl svcCtrl) throws LxServiceException {
        LxWinNtSvcCtrl ctrl = (LxWinNtSvcCtrl)svcCtrl;
        String svcName = ctrl.getName();
        boolean retStat;
        try {
            // Errors are logged here and rethrown, so callers still see the failure.
            retStat = LxWinNtUtils.isServiceConfigured(svcName);
        }
        catch(LxServiceException se) {
            LxInstallLog.log("Error checking on service " + svcName);
            LxInstallLog.log(se);
            throw se;
           }
        LxInstallLog.log("Service " + svcName + " isConfigured = "
                         + retStat);
        return retStat;
    }

    /** Retrieve any existing installation information.
     * <p>
     * Implements platform dependent method to obtain information on any
     * existing system installation of this application and/or it's
     * services. The system directory where the application/services are/were
     * installed is retrieved and the configuration manager data object is
     * appropriately set. If no installation is found, the default install
     * path is determined.
     * <p>
     * NOTE: Only existing installations of the EM service are checked;
     * a registered UIA service is assumed to always correspond to an EM.
     *
     * @return Are there any previous installations of this product installed
     *      on this machine?
     */
    public boolean detectExistingInstallation() {
        String installPath = "";
        boolean isInstalled = false;
        // we will use the service name corresponding to any old
        //  or current installation (they must be related) to try
        //  to get the install directory
        String svcName = null;
        try {
            LxBaseSvcCtrl svcCtrl;
            //if old version installed retrieve installation data
            if (isServiceConfigured((svcCtrl = LxBaseSvcCtrl.getController()))) {
                svcName = svcCtrl.getName();
                // Set the SCM for controlling the old service.
                LxInstallConf.setSvcCtrlOld(svcCtrl);
            }
            else {
                //get the new EM service and, if it is configured,
                // check the UIA service as well
                String userService = "EM";
                svcCtrl = LxBaseSvcCtrl.getController(userService);
                if (isServiceConfigured(svcCtrl)) {
                    svcName = svcCtrl.getName();
                    LxInstallConf.setEMService(svcCtrl);
                    LxBaseSvcCtrl uiaSvcCtrl =
                        LxBaseSvcCtrl.getController("UIA");
                    if (isServiceConfigured(uiaSvcCtrl)) {
                        LxInstallConf.setUIAService(uiaSvcCtrl);
                    }
                }
            }
            //if we found a configured service for this installation
            // get the corresponding installation directory
            if (svcName != null) {
                installPath = getExistingInstallDir(svcName);
            }
        }
        catch(LxServiceException se) {
            LxInstallLog.log("Error detecting existing applications");
            LxInstallLog.log(se);
           }
        // An empty path means no service was found, an error occurred, or no filespec was
        // available. The default directory is then used.
        if (installPath.equals("")) {
            installPath = getDefInstallDir();
        }
        LxInstallLog.log("detectExistingInstallation: Install Dir = " + installPath);

        File dirFile = new File(installPath);
        // The result is true whenever the chosen directory exists, even when that is just the
        // default with no service.
        if (dirFile.exists() && dirFile.isDirectory()) {
            isInstalled = true;
            LxInstallConf.setInstallPath(installPath);
            LxInstallConf.setPreserveDir(installPath);
           }
        return isInstalled;
    }

    /** Retrieve existing installation directory.
     *
     * @param svcName Name of service configured for this installation.
     * @return Installation directory.
     */
    private String getExistingInstallDir(String svcName) {
        String installPath = "";
        try {
            // The service filespec is the executable path, so trimming from the last "\bin" yields
            // the install root. "C:\App\bin\svc.exe" becomes "C:\App".
            String commandLine = LxWinNtUtils.getServiceFilespec(svcName);
            if (commandLine != null) {
                installPath = commandLine;
            }
        }
        catch(LxServiceException se) {
            LxInstallLog.log("Error retrieving existing installation directory.");
            LxInstallLog.log(se);

        }
        // An empty path is returned unchanged so the caller falls back to the default directory.
        if (!installPath.equals("")) {
            //remove any "\bin"
            String binToken = LxSystem.FILE_SEPARATOR + "bin";
            int binIndex = installPath.lastIndexOf(binToken);
            if (binIndex != -1) {
                installPath = installPath.substring(0, binIndex);
            }
        }
        return installPath;
    }

    /** Delete an exception entry for the service in Windows Firewall.
     *
     * @param svcName Name of Windows NT service for this installation.
     */
    private void deleteFromWinFirewall(String svcName) {
        try {
          // The filespec is looked up by the resource 16 name, not by svcName. svcName appears
          // only in the log messages.
          String appName = LxProductResources.rb.getString(16);
          int result;
          // a result of 2 means the entry was removed
          if((result = LxWinFirewall.removeRegisteredApp(LxWinNtUtils.getServiceFilespec(appName)))
              == 2) {
            LxLogMgr.log("Deleted '" + svcName + "' service in the Windows Firewall's exception list");
          } else {
            LxLogMgr.log("Unable to delete '" + svcName + "' service in the Windows Firewall's exception list"
                         + "; result=" + result);
          }
        }
        catch(LxServiceException se) {
          LxLogMgr.log("Error deleting '" + svcName + "' service in the Windows Firewall's exception list"
                       + " - " + se);
        }
    }

} // end LxWinNtPlatformInstall class
