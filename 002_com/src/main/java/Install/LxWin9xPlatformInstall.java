package Install;

import com.alvibex.dpg.fnd.LxNowriteException;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.nativex.LxRegKey;
import com.alvibex.dpg.nativex.LxRegistry;
import com.alvibex.dpg.nativex.LxWin9xUtils;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxWin9xSvcCtrl;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.File;

/** Windows95/98/ME platform dependent installation methods.
 *
 */
public class LxWin9xPlatformInstall extends LxBaseWindowsPlatformInstall {
    //fields

    /** EventManager service registry value name.
     */
    private static final String EM_VALUE_NAME = "SiteNet_EM";

    /** UIA service registry value name.
     */
    private static final String UIA_VALUE_NAME = "SiteNet_UPS";

    //methods

    /** LxWin9xPlatformInstall constructor.
     */
    public LxWin9xPlatformInstall() {
        LxInstallLog.log("Instantiating LxWin9xPlatformInstall");
    }

    /** Add a service to the system.
     *
     * @param svcCtrl Service controller access object.
     *        Must represent a service that is not currently a system service.
     * @exception com.alvibex.dpg.svcCtrl.LxServiceException
     * if a failure occurs while trying to access/configure service.
     */
    public void addService(LxBaseSvcCtrl svcCtrl) throws LxServiceException {
        // The cast fails with ClassCastException unless the controller is an LxWin9xSvcCtrl.
        LxWin9xSvcCtrl ctrl = (LxWin9xSvcCtrl)svcCtrl;
        String svcName = ctrl.getName();
        LxInstallLog.log("Adding service " + svcName);
        // The filespec must be set before the call. A missing one is an unchecked
        // IllegalStateException, not an LxServiceException.
        if (ctrl.getSvcFilespec() == null) {
            throw new IllegalStateException("Missing data.");
        }
        // Set the service location in the directory
        //  in which the application will be installed.
        ctrl.setSvcDirectory(LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin");
        // Open the RunServices registry location
        LxRegistry sysReg = new LxRegistry();
        if (!sysReg.open(2)) {
            throw new LxServiceException("Could not open system registry!");
        }
        LxRegKey winKey = sysReg.getRegKey("Software\\Microsoft\\Windows\\CurrentVersion");
        if (winKey != null) {
            LxRegKey roKey = winKey.getSubkey("RunServices");
            // If RunServices is missing it is created, so a first add does not fail just because
            // the key is absent.
            if (roKey == null) {
                try {
                    roKey = winKey.createSubkey("RunServices");
                }
                catch(LxNowriteException ne3) {
                    throw new LxServiceException(ne3.toString());
                   }
                }
                String[] cmdArgs;
                // The argument set follows the install type (serial gives the UIA arguments,
                // otherwise EM), not which service is being added.
                if (LxInstallConf.isInstallSerial()) {
                    cmdArgs = getExecutorCmdArgs("UIA");
                }
                else {
                    cmdArgs = getExecutorCmdArgs("EM");
                }
                // The registry value is one command line: the quoted-if-needed filespec followed
                // by each argument after a space. With arguments {"a","b"} the value is the
                // filespec plus " a b". With no arguments it is the filespec alone.
                String svcFilespec = LxStringUtils.quoteIfNecessary(ctrl.getSvcFilespec());
                for (int i = 0; i < cmdArgs.length; i++) {
                    svcFilespec += " " + cmdArgs[i];
                }
                LxInstallLog.log("Command: <" + svcFilespec + '>');

                try {
                    // The value is stored under the service name. A false return and a
                    // LxNowriteException both surface as LxServiceException.
                    if (!roKey.setString(svcName, svcFilespec)) {
                        throw new LxServiceException(
                            "Could not add the service to the registry");
                    }
                }
                catch(LxNowriteException ne2) {
                    throw new LxServiceException(ne2.toString());
                }
            }
            else {
                throw new LxServiceException("Could not open the "
                                             + "\"Software\\Microsoft\\Windows\\CurrentVersion\" key");
            }

        }

    /** Remove installed service from the system.
     *
     * @param svcCtrl Service controller access object.
     *        Must represent a service that is currently a system service.
     * @exception com.alvibex.dpg.svcCtrl.LxServiceException
     * if a failure occurs while trying to access/configure service.
     */
    public void deleteService(LxBaseSvcCtrl svcCtrl) throws LxServiceException {
        LxWin9xSvcCtrl ctrl = (LxWin9xSvcCtrl)svcCtrl;
        // An unconfigured service is a no-op, so deleting twice does not throw.
        if (!isServiceConfigured(ctrl)) {
            return;
        }
        String svcName = ctrl.getName();
        LxInstallLog.log("Deleting service " + svcName);
        // The running instance is stopped first, since removing the RunServices value alone leaves
        // the current process running.
        ctrl.stop();
        // Open the RunServices registry location
        LxRegistry sysReg = new LxRegistry();
        if (!sysReg.open(2)) {
            throw new LxServiceException("Could not open system registry!");
        }
        LxRegKey winKey = sysReg.getRegKey("Software\\Microsoft\\Windows\\CurrentVersion");
        if (winKey != null) {
            LxRegKey roKey = winKey.getSubkey("RunServices");
            if (roKey != null) {
                String svcFilespec = roKey.getString(svcName);
                // A missing value under RunServices is not an error. Only an existing value is
                // deleted.
                if (svcFilespec != null) {
                    try {
                        // Delete the service from the registry
                        if (!roKey.deleteValue(svcName)) {
                            throw new LxServiceException(
                                "Could not delete the service from the registry!");
                        }
                    }
                    catch(LxNowriteException ne) {
                        throw new LxServiceException (ne.toString());
                    }
                   }
                  }
                else {
                    throw new LxServiceException(
                        "Could not open the \"RunServices\" key");
                   }
                }

            else {
                throw new LxServiceException("Could not open the "
                                             + "\"Software\\Microsoft\\Windows\\CurrentVersion\" key");
                }
            }

// end deleteService method

    /** Is service configured?
     *
     * @param svcCtrl Service controller access object.
     * @exception com.alvibex.dpg.svcCtrl.LxServiceException
     * if a failure occurs while trying to access/configure service.
     */
    public boolean isServiceConfigured(LxBaseSvcCtrl svcCtrl) throws LxServiceException {
        LxWin9xSvcCtrl ctrl = (LxWin9xSvcCtrl)svcCtrl;
        String svcName = ctrl.getName();
        // "Configured" means only that a registry command line exists for the name. Its content is
        // not checked.
        String svcInfo = LxWin9xUtils.getRegCmdLine(svcName);
        LxInstallLog.log("Service " + svcName + " isConfigured = "
            + (svcInfo != null));
        return svcInfo != null;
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
                    // UIA is recorded only when EM is configured.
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
        // This is reached with an empty path when no service was found, on error, or when no
        // command value was read.
        if (installPath.equals("")) {
            installPath = getDefInstallDir();
        }
        LxInstallLog.log("detectExistingInstallation: Install Dir = " + installPath);
        File dirFile = new File(installPath);
        // The result is true whenever the chosen directory exists, including the default directory
        // with no service registered.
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
            String svcInfo = LxWin9xUtils.getRegCmdLine(svcName);
            if (svcInfo != null) {
                String commandLine = LxWin9xUtils.getCmdVal(svcInfo);
                if (commandLine != null) {
                    installPath = commandLine;
                }
            }
        }
        catch(LxServiceException se) {
            LxInstallLog.log("Error retrieving existing installation directory.");
            LxInstallLog.log(se);

        }
        // An empty path is returned unchanged so the caller can fall back to the default
        // directory.
        if (!installPath.equals("")) {
            //remove any "\bin"
            String binToken = LxSystem.FILE_SEPARATOR + "bin";
            // Everything from the last "\bin" onward is cut. "C:\App\bin\svc.exe" becomes
            // "C:\App".
            int binIndex = installPath.lastIndexOf(binToken);
            if (binIndex != -1) {
                installPath = installPath.substring(0, binIndex);
            }
        }
        return installPath;
    }

}
