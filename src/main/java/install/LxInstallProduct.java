/*
 * Runs the product installation on a background thread and moves the shared progress bar through
 * fixed milestones. The sequence is: pre-install actions, removal of an existing installation,
 * copying the configured file groups from the distribution, JVM setup, creating directories,
 * writing install.cfg, creating the GUI start files, registering and starting the service, writing
 * component configuration, then post-install groups and actions. Every choice is read from the
 * static LxInstallConf state. Most failing steps put a message and ERROR severity into
 * LxInstallDialog before install() returns false. run() wraps install() so that an unexpected
 * throwable becomes a setup error, and its finally block hands the outcome to the next-screen
 * handler.
 */
package install;

import static install.LxInstall.exitSetupError;
import static install.LxInstallLog.log;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceCommsChannel;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxDeviceInterfaceAgent;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxDeviceThreshold;
import com.alvibex.dpg.device.snmp.LxProxyAgent;
import com.alvibex.dpg.device.snmp.LxSnmpEntity;
import com.alvibex.dpg.eventReact.LxEventReactDatabase;
import com.alvibex.dpg.eventReact.LxEventReactMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLoggerId;
import com.alvibex.dpg.log.LxTextFileLogger;
import com.alvibex.dpg.nativex.LxWinNtUtils;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.storedInfo.LxStoredInfoManager;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.svcCtrl.LxServiceException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JProgressBar;

public class LxInstallProduct implements Runnable
{
// CONSTANTS

    public static final int PB_MINOR_INC = 2;                                   // The increment used to increment the progress bar

    /**
     * The device name used for the initial MD.
     */
    final static String DEFAULT_DEVICENAME = "Lmd0";


// CONSTRUCTOR

    public LxInstallProduct()
    {
        log ("Instantiating LxInstallProduct.");
    } // LxInstallProduct()


//
// Public methods
//

    public void run()
    {
        // Stays false when install() throws, so the finally block reports failure on that path.
        boolean installed = false;

        try
        {
            installed = install();
        }
        catch (Throwable t)
        {
            // Catching Throwable also covers runtime exceptions and Errors from platform or
            // configuration code, so they end in a setup error message rather than escaping the
            // thread.
            log("Unexpected error", t);

            String problemTitle = LxInstallResources.rb.getString(89);
            String prodName =     LxProductResources.rb.getString(2);
            // The product name is passed as the single MessageFormat argument of the error
            // pattern.
            String problemText =  MessageFormat.format(LxInstallResources.rb.getString(87), prodName);

            exitSetupError(problemTitle + "\n\n" + problemText);

            // The finally block still runs after this return and passes installed, which is false
            // here.
            return;
        }
        finally
        {
            // Runs after a normal return from install() and after the catch block.
            LxInstall.getStartInstall().getStartInstallNext().finished(installed);
        }
    } // run()


    public boolean install()
    {
        JProgressBar pb = LxInstall.getStartInstall().getProgressBar();

        // May be null. In that case the device lines below are not logged, and saveFeatureCfg and
        // saveErmCfg skip their device updates.
        LxDeviceProps deviceProps = LxInstallConf.getDeviceProps();

        log("=========== User Selections ============");
        log("Local hostname: " + LxInstallConf.getHostName());
        log("Install to: " + LxInstallConf.getInstallPath());
        log("Upgrade installation: " + LxInstallConf.isUpgrade());
        log("System type: " + LxInstallConf.getSystemType());
        if (deviceProps != null)
        {
            // Defaults to 0 when unset. saveErmCfg reads the same key with -1 as its default.
            int deviceProtocol = deviceProps.getInt("deviceProtocol", 0);
            log("Device type: " + deviceProtocol);
            String commsPortalName = (String)deviceProps.get("commsPortalName");
            log("Connection:  " + commsPortalName);
        }
        log("Remote access enabled: " + LxInstallConf.isRemoteAccess());
        log ("========================================");

        LxBasePlatformInstall inst = LxInstallConf.getInstallPlatform();

        // pre-install actions
        boolean rc = false;
        log ("Executing pre-install actions.");
        // Aborts before any files are touched when the platform preparation fails.
        if ((rc = inst.preInstallActions()) == false)
        {
            String msg = LxInstallResources.rb.getString(107);

            log (msg);

            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);

            return false;
        }

        pb.setValue(5);

        LxBaseUpgrade upg = LxInstallConf.getUpgradeObj();
        // A failure of the upgrade object's own removal returns false without setting a dialog
        // message here.
        if (upg != null)
        {
            rc = upg.deleteExistingInstallation();
            if (!rc)
                return false;
        }

        /*
         * Remove program files in an upgrade installation
         */
        if (LxInstallConf.isUpgrade())
        {
            log ("Removing files of existing installation!");
            // Unlike the upgrade object's removal, a failure to delete the existing program files
            // is only logged, and installation continues over them.
            if (!inst.deleteExistingInstallation())
                log("Unable to remove the existing installation files!");
        }


        pb.setValue(10);

        // install program files
        rc = installFiles();
        // installFiles has already set the dialog message on failure, so the result is passed
        // straight up.
        if (!rc)
            return rc;

        // install the JVM
        pb.setValue(30);
        log ("Installing the JVM.");
        if ((rc = inst.installJvm()) == false)
        {
            LxInstallDialog.setMsg(LxInstallResources.rb.getString(135));
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return rc;
        }

        // Create user and log directories
        pb.setValue(50);
        // saveLogCfg later sets the system log directory to "log" and places the user and action
        // logs under a "user" directory.
        inst.createDir(LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "user");
        inst.createDir(LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "log");

        // saveInstallCfg sets its own dialog message when writing fails.
        rc = saveInstallCfg();
        if (!rc)
            return rc;

        pb.setValue(60);

        // Create the files that start the GUI of our product
        rc = inst.createGuiStartFiles();
        // The platform supplies the error text, because the reason for the failure is known only
        // inside createGuiStartFiles.
        if (!rc)
        {
            LxInstallDialog.setMsg(inst.getErrorMsg());
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return rc;
        }

        // add the service
        String serviceName = LxInstallConf.getSvcCtrl().getName();
        try
        {
            // The service name is read before the try so that the failure message can name it. On
            // the Vista platform the UI0Detect service is also set to start automatically. An
            // LxServiceException from either call aborts the install.
            inst.addService (LxInstallConf.getSvcCtrl());

            // On Vista, make the UI0Detect service start automatically
            if (LxPlatform.isPlatformVista())
                LxWinNtUtils.makeServiceAutoStart("UI0Detect");
        }
        catch (LxServiceException ex)
        {
            String txt = MessageFormat.format(LxInstallResources.rb.getString(147), serviceName);
            log (txt, ex);
            LxInstallDialog.setMsg(txt);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return false;
        }

        pb.setValue(70);

        // Component configuration is written after the service is registered but before it is
        // started, so the cfg files are in place when the service starts.
        rc = saveSnmlCfg();
        if (!rc)
            return rc;

        pb.setValue(80);

        // start the service
        try
        {
            LxInstallConf.getSvcCtrl().start();

            // On Vista, start the UI0Detect service if it is not running yet
            if (LxPlatform.isPlatformVista())
            {
                // UI0Detect is started only when it is not already running.
                boolean isUI0DecectRunning = LxWinNtUtils.isServiceRunning("UI0Detect");

                if (! isUI0DecectRunning)
                    LxWinNtUtils.startService("UI0Detect");
            }
        }
        catch (LxServiceException ex)
        {
            String txt = MessageFormat.format(LxInstallResources.rb.getString(148), serviceName);
            log (txt, ex);
            LxInstallDialog.setMsg(txt);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return false;
        }

        pb.setValue(95);

        // Post-install groups run after the service has started. A failure there is only logged
        // inside postInstallFiles, and install still reaches 100 and returns true.
        postInstallFiles();

        // post-install actions
        log ("Executing post-install actions.");
        inst.postInstallActions();

        pb.setValue(100);

        return true;
    } // install()




// PRIVATE HELPER FUNCTIONS

    /**
     * Installs the product files.
     */
    private boolean installFiles()
    {
        // These stay null when building the key or reading the config throws. installGroups being
        // null then leads to the error branch below.
        LxResources instCfg = null;
        String groupKey = null;
        String installGroups = null;
        // Stays false when the group list has no tokens, so an empty property value makes the
        // install fail without a dialog message.
        boolean rc = false;

        JProgressBar pb = LxInstall.getStartInstall().getProgressBar();

        // Select the install groups key for the target platform
        try
        {
            // A Windows NT target uses the exec platform key and every other value uses the target
            // platform key. The property read is then "<key>.installgroups".
            if (LxPlatform.getTargetPlatform() == LxPlatform.OS_WINDOWS_NT)
                groupKey = LxPlatform.getExecPlatformKey() + "." + "installgroups";
            else
                groupKey = LxPlatform.getTargetPlatformKey() + "." + "installgroups";

            log ("Loading install groups: " + groupKey);
            instCfg = LxInstallConf.getInstallCfgRes();
            // The value is a comma-separated list of group names, each run in order.
            installGroups = instCfg.getProperty(groupKey);
        }
        catch (Exception ex)
        {
            log(ex);
        }

        if (installGroups != null)
        {
            StringTokenizer stk = null;
            String op = null;
            String batchMsg = "";
            String targetPath = LxInstallConf.getInstallPath();
            String distPath = LxInstallConf.getDistPath();

            // Each group operation copies from the distribution path to the install path, using
            // operation definitions from the same install config resource.
            LxInstallFile fOps = new LxInstallFile(distPath, targetPath, instCfg);
            // For example, "base, docs" yields the operations "base" and then "docs" once each
            // token is trimmed.
            stk = new StringTokenizer(installGroups, ",");

            while (stk.hasMoreTokens())
            {
                op = stk.nextToken().trim();
                // Stops at the first failing group. Groups that ran earlier stay installed.
                rc = fOps.runOperation(op);

                if (rc == true)
                {
                    pb.setValue(pb.getValue() + PB_MINOR_INC);
                }
                else
                {
                    batchMsg = MessageFormat.format( LxInstallResources.rb.getString(110), op);

                    log(batchMsg);

                    LxInstallDialog.setMsg(batchMsg);
                    LxInstallDialog.setSeverity(LxInstallDialog.ERROR);

                    break;
                } // if-else
            } // while

            // The site configuration is copied only when all groups succeeded and a site
            // configuration was chosen.
            if (rc && LxInstallConf.isUseSiteCfg())
            {
                boolean rc2 = true;
                LxBasePlatformInstall lpi =  LxInstallConf.getInstallPlatform();
                String siteCfgDir = LxInstallConf.getSiteCfgDir();
                String cfgDir = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "cfg";

                // In an upgrade installation, delete all files in cfg dir
                if (LxInstallConf.isUpgrade())
                {
                    // Only upgrades from major version 2 or later clear the cfg directory first.
                    // An upgrade from major version 1 copies the site files over the existing cfg
                    // contents.
                    if (LxInstallConf.getUpgradeObj().getMajorVersion() > 1)
                    {
                        // delete all files in cfg dir
                        if (!lpi.deleteDirAll(cfgDir))
                        {
                            batchMsg = MessageFormat.format(LxInstallResources.rb.getString(90), cfgDir);
                            log (batchMsg);
                            LxInstallDialog.setMsg(batchMsg);
                            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                            rc2 = false;
                            rc = false;
                        }
                    }
                }

                // rc2 is false here only when the cfg directory could not be cleared, and then the
                // copy is skipped.
                if (rc2)
                {
                    rc2 = lpi.copyDir(siteCfgDir, cfgDir);
                    if (rc2 == false)
                    {
                        // A space is appended to the pattern before formatting. siteCfgDir and
                        // cfgDir are passed as arguments 0 and 1.
                        batchMsg = LxInstallResources.rb.getString(91) + " ";
                        batchMsg = MessageFormat.format(batchMsg, siteCfgDir, cfgDir);
                        log (batchMsg);

                        LxInstallDialog.setMsg(batchMsg);
                        LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                        rc = false;
                    }

                    // The bar advances whether or not the copy succeeded.
                    pb.setValue(pb.getValue() + PB_MINOR_INC);
                } // if (rc2)
            } // if (rc && LxInstallConf.isUseSiteCfg())
        }
        else
        {
            // groupKey can still be null here if building the key threw.
            String batchMsg = MessageFormat.format(LxInstallResources.rb.getString(111), groupKey);
            // rc is still false on this path, so the install stops after this message is shown.
            log(batchMsg);

            LxInstallDialog.setMsg(batchMsg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            // I18n - invalid install time resource
        } // if-else

        return rc;
    } // installFiles()


    /**
     * Executes post install operations.
     */
    private boolean postInstallFiles()
    {
        LxResources instCfg = null;
        String groupKey = null;
        String installGroups = null;
        boolean rc = false;

        // Select the post-install groups key for the target platform
        try
        {
            // Uses the same key selection as installFiles but with the postinstallgroups suffix. A
            // target other than Windows NT with platform key K reads K.postinstallgroups.
            if (LxPlatform.getTargetPlatform() == LxPlatform.OS_WINDOWS_NT)
                groupKey = LxPlatform.getExecPlatformKey() + ".postinstallgroups";
            else
                groupKey = LxPlatform.getTargetPlatformKey() + ".postinstallgroups";

            log ("Loading post-install groups: " + groupKey);
            instCfg = LxInstallConf.getInstallCfgRes();
            installGroups = instCfg.getProperty(groupKey);
        }
        catch (Exception ex)
        {
            // Unlike installFiles, a failure to read the groups is reported to the dialog here.
            // groupKey can be null in the message if building it threw.
            String batchMsg = MessageFormat.format(LxInstallResources.rb.getString(113), groupKey);
            log(batchMsg, ex);
            LxInstallDialog.setMsg(batchMsg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
        }

        // A missing property is not reported: rc stays false and no message is set.
        if (installGroups != null)
        {
            StringTokenizer stk = null;
            String op = null;
            String batchMsg = "";
            String targetPath = LxInstallConf.getInstallPath();
            String distPath = LxInstallConf.getDistPath();
            LxInstallFile fOps = new LxInstallFile(distPath, targetPath, instCfg);
            stk = new StringTokenizer(installGroups, ",");

            while (stk.hasMoreTokens())
            {
                op = stk.nextToken().trim();
                rc = fOps.runOperation(op);
                if (rc)
                    continue;
                else
                {
                    // A failed group is only logged, with no dialog message, and the remaining
                    // groups are skipped.
                    batchMsg = MessageFormat.format(LxInstallResources.rb.getString(115), op);
                    log(batchMsg);
                    break;
                }
            } // while
        } // if (installGroups != null)
        return rc;
    } // postInstallFiles()


    private boolean saveInstallCfg()
    {
        // For example, install path /opt/p gives /opt/p/install/install.cfg with a slash
        // separator.
        String fPath = LxInstallConf.getInstallPath() +
            LxSystem.FILE_SEPARATOR + "install" + LxSystem.FILE_SEPARATOR + "install.cfg";

        log ( fPath );

        boolean rc;
        String msg;

        LxResources res = null;

        try
        {
            // The constructor or save can throw IOException. Either one leads to the error dialog
            // and a false result.
            res = new LxResources(fPath);

            res.put("path", LxInstallConf.getInstallPath() );

            res.save("Added path.");

            rc = true;
        }
        catch (IOException ex)
        {
            msg = MessageFormat.format(LxInstallResources.rb.getString(152), fPath);
            log(msg, ex);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);

            rc = false;
        }

        return rc;
    } // saveInstallCfg()


    /**
     * Saves configuration for all components.
     */
    private boolean saveSnmlCfg() {
        // configure all components to use the new directories
        log("Write configuration data to config files");

        JProgressBar pb = LxInstall.getStartInstall().getProgressBar();

        // Home and config directories are set before the helpers below load log.cfg,
        // featureMgr.cfg and eventReact.cfg by bare name through LxStoredInfoManager.
        String cfgPath = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "cfg";
        String cfgFilePath = null;
        LxFileUtility.setHomeDir(new File(LxInstallConf.getInstallPath()));
        LxFileUtility.setConfigDir(new File(cfgPath));
        // A trailing separator is added so that file names can be appended directly.
        cfgPath = cfgPath + LxSystem.FILE_SEPARATOR;

        try {
            log("Saving Install settings in executor.cfg");
            // cfgFilePath is reassigned before each file is handled, so the catch message names
            // the file that was in progress.
            cfgFilePath = cfgPath + "executor.cfg";
            LxResources r = new LxResources(cfgFilePath);

            // put values in
            r.put("InstallDir|", LxInstallConf.getInstallPath());
            r.put("InstallPlatform|", Integer.toString(LxPlatform.getTargetPlatform()));
            r.put("InstalledVersion|",  LxInstallConf.getVersion());
            // Only upgrades from major version 2 get the viewer component list replaced.
            if (LxInstallConf.isUpgrade() && LxInstallConf.getUpgradeObj().getMajorVersion() == 2)
            {
                // fix viewer component load list
                r.put("mainViewer|components|", "=logManager%. Broker%. mainViewer");
            }

            try {
                // A stored value may start with '=', which is stripped before parsing. With no
                // value, the 999999 default keeps the entry as it is. "=100" parses to 100 and is
                // replaced by "=256". An empty or non-numeric value throws and is only logged,
                // leaving the entry unchanged.
                String warnString = (String)r.get("mainViewer|threadWarningCount|");
                log("mainViewer|threadWarningCount='" + warnString + "'");

                // used when no warning count is configured
                int threshold = 999999;

                if (warnString != null) {
                    if (warnString.charAt(0) == '=') {
                        warnString = warnString.substring(1);
                    }
                    threshold = Integer.parseInt(warnString);
                }
                if (threshold < 256) {
                    log("Setting mainViewer|threadWarningCount=256");
                    r.put("mainViewer|threadWarningCount|", "=256");
                }
            } catch(Exception ex) {
                log(ex);
            }

            if (! LxInstallConf.isUpgrade() ) {
                // Only fresh installs record the installer's locale as preferred language, and an
                // empty locale string is not written.
                String svcCtrlLocale = LxInstallResources.rb.getLocale().toString();
                if( ! svcCtrlLocale.equals("") ) {
                    r.put("preferredLang|", svcCtrlLocale);
                }
            }

            // Saved before LxExecutorCfg is pointed at the same executor.cfg to store the remote
            // access settings.
            r.save("Saved Install settings");

            if (LxInstallConf.isRemoteAccess() != null)
            {
                LxExecutorCfg.setConfigFile(cfgFilePath);
                // Stores the remote access flag together with the password taken from the install
                // configuration.
                LxExecutorCfg.saveRemoteAccessConfig(LxInstallConf.isRemoteAccess(),
                                                       LxInstallConf.getPassword());
            }

            cfgFilePath = cfgPath + "log.cfg";
            // Only an exception thrown from these three helpers makes saveSnmlCfg return false.
            saveLogCfg();
            pb.setValue(pb.getValue() + PB_MINOR_INC);

            cfgFilePath = cfgPath + "featureMgr.cfg";
            saveFeatureCfg();
            pb.setValue(pb.getValue() + PB_MINOR_INC);

            cfgFilePath = cfgPath + "eventReact.cfg";
            saveErmCfg();
            pb.setValue(pb.getValue() + PB_MINOR_INC);

        } catch (Throwable e) {
            // Any throwable, including one from the helpers, is reported with the file that was
            // being handled and ends with a false result.
            String msg = MessageFormat.format(LxInstallResources.rb.getString(153), cfgFilePath);
            log(msg, e);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return false;
        }

        return true;
    }


    /**
     * Saves configuration for LxLogMgr component.
     */
    private boolean saveLogCfg() throws IOException
    {
        LxDebug.out("Updating log.cfg");
        log ("Updating log.cfg");

        // Loads log.cfg as stored info and binds the LxLogMgr to its logManager topic before the
        // settings are changed and persisted.
        LxiStoredInfoSource logCfgStoredInfoSource = LxStoredInfoManager.getRoot("log.cfg");

        LxLogMgr logMgr = (LxLogMgr)logCfgStoredInfoSource.getTopic("logManager").getValue();
        logMgr.setTopic(logCfgStoredInfoSource, "logManager");
        LxBasePlatformInstall lpi = LxInstallConf.getInstallPlatform();
        LxLogMgr.getState().setSysLogDir("log");
        LxBaseUpgrade upg = LxInstallConf.getUpgradeObj();

        LxTextFileLogger userEvLogger = LxLogMgr.getState().getUserEventLogger();
        String userLogFilespec = null;

        String targetLogFileDir = LxInstallConf.getInstallLclPath() +
            LxSystem.FILE_SEPARATOR + "user";
        String defaultUserLogFilespec = targetLogFileDir + LxSystem.FILE_SEPARATOR + "user.log";

        // On a fresh install the user log is <lcl>/user/user.log. An upgrade from major version 1
        // keeps the old file name if the file sat directly in the old install directory, and
        // otherwise uses the default.
        if (LxInstallConf.isUpgrade())
        {
            if (upg.getMajorVersion() > 1)
            {
                // explicitly set user logger enabled state to true
                userEvLogger.setEnabled(true);
                File f = new File (userEvLogger.getLogFilePath());
                if (lpi.equalsFilespec(f.getParent(), upg.getInstallPath() + LxSystem.FILE_SEPARATOR + "user"))
                {
                    userLogFilespec = targetLogFileDir + LxSystem.FILE_SEPARATOR + f.getName();
                }
            }
            else
            {
                File f = new File(upg.getUserLogfile());
                if (lpi.equalsFilespec(f.getParent(), upg.getInstallPath()))
                    userLogFilespec = targetLogFileDir + LxSystem.FILE_SEPARATOR + f.getName();
                else
                    userLogFilespec = defaultUserLogFilespec;
            }
        }
        else
            userLogFilespec = defaultUserLogFilespec;

        if (userLogFilespec != null)
        {
            log("User log filespec: " + userLogFilespec);
            userEvLogger.setLogFilePath(userLogFilespec);
        }

        LxTextFileLogger actLogger =
            (LxTextFileLogger)LxLogMgr.getState().getLogger(LxLoggerId.ACTIONLOG);
        // The action log goes to <lcl>/user/action.log whether or not this is an upgrade.
        actLogger.setLogFilePath(targetLogFileDir + LxSystem.FILE_SEPARATOR + "action.log");

        // save the logger settings
        logMgr.persist();

        return true;
    } // saveLogCfg()


    /**
     * Saves configuration for LxFeatureMgr component.
     */
    private boolean saveFeatureCfg() throws IOException
    {
        // update featureMgr.cfg
        boolean rc = true;

        // get device properties
        LxDeviceProps deviceProps = LxInstallConf.getDeviceProps();

        // With device properties, this writes the default device's comms channel and proxy
        // settings. Without them, only upgrades that keep the existing configuration are changed.
        if (deviceProps != null)
        {
            LxDebug.out("Updating featureMgr.cfg");
            log ("Updating featureMgr.cfg");

            LxiStoredInfoSource featureStoredInfoSource = LxStoredInfoManager.getRoot("featureMgr.cfg");

            LxDeviceInterfaceAgent deviceInterfaceAgent =
                (LxDeviceInterfaceAgent)featureStoredInfoSource.getTopic("featureMgr").getValue();
            deviceInterfaceAgent.setTopic(featureStoredInfoSource, "featureMgr");

            // get the current device's comms channel
            LxDeviceCommsChannel deviceCommsChannel =
                deviceInterfaceAgent.getDeviceFeatureMgr().getCommsChannels()[0];

            // rc holds only the setProperties result in this branch.
            rc = deviceCommsChannel.setProperties(DEFAULT_DEVICENAME, deviceProps);

            deviceCommsChannel.close();

            LxProxyAgent proxyAgent = deviceInterfaceAgent.getDeviceFeatureMgr().getSnmpProxyAgent();
            // set the service port
            proxyAgent.setServicePort( LxInstallConf.getRequestPort() );

            if ( LxInstallConf.isUseExistingCfg() && LxInstallConf.isUpgrade() )
            {
                // Upgrades from major version 1 carry their SNMP target clients and read community
                // into the proxy agent. Null target clients leave the proxy's list as it is.
                if( LxInstallConf.getUpgradeObj().getMajorVersion() == 1 )
                {
                    // configure the target clients if any
                    LxSnmpEntity[] targetClients = LxInstallConf.getUpgradeObj().getTargetClients();
                    if (targetClients != null)
                        proxyAgent.setM1TargetClients(targetClients);

                    // configure the request readCommunity
                    proxyAgent.setReadCommunity(LxInstallConf.getUpgradeObj().getRequestCommunity());
                }
            }

            // persist
            deviceInterfaceAgent.persist();
        }
        else if (LxInstallConf.isUseExistingCfg() && LxInstallConf.isUpgrade())
        {
            // For an upgrade from major version 2, the battery-time-remaining threshold delta of
            // the default device is set to 1 and persisted.
            if( LxInstallConf.getUpgradeObj().getMajorVersion() == 2 )
            {
                // get stored info
                LxDebug.out("Updating featureMgr.cfg");
                log ("Updating featureMgr.cfg");

                LxiStoredInfoSource featureStoredInfoSource = LxStoredInfoManager.getRoot("featureMgr.cfg");

                LxDeviceInterfaceAgent deviceInterfaceAgent =
                    (LxDeviceInterfaceAgent)featureStoredInfoSource.getTopic("featureMgr").getValue();
                deviceInterfaceAgent.setTopic(featureStoredInfoSource, "featureMgr");

                // get the current device's comms channel
                LxDeviceCommsChannel deviceCommsChannel =
                    deviceInterfaceAgent.getDeviceFeatureMgr().getCommsChannels()[0];
                // locate the val_BatTimeRem threshold of the current device
                LxDeviceThreshold t = deviceCommsChannel.getManagedDevByName(DEFAULT_DEVICENAME)
                    .getThreshold(LxDeviceDataId.val_BatTimeRem);

                // Update threshold "delta" value to 1
                LxDebug.out("Changing val_BatTimeRem threshold from " +
                     t.getDelta() + " to 1.");
                t.setDelta(1);

                deviceCommsChannel.close();
            
                // persist stored info
                deviceInterfaceAgent.persist();
            }
            else
            if (LxInstallConf.getUpgradeObj().getMajorVersion() == 3 &&
                LxInstallConf.getUpgradeObj().getMinorVersion() <= 5)
            {
                // Load featureMgr.cfg
                LxDeviceInterfaceAgent deviceInterfaceAgent;

                // Upgrades from 3.0 to 3.5 copy the trap listen ports into the check port list in
                // executor.cfg. The agent is only read here, not bound or persisted.
                LxiStoredInfoSource fmCfg = LxStoredInfoManager.getRoot("featureMgr.cfg");
                deviceInterfaceAgent = (LxDeviceInterfaceAgent)fmCfg.getTopic("featureMgr").getValue();

                // Save check port list 
                String configFile =
                    LxInstallConf.getInstallPath() +
                    LxSystem.FILE_SEPARATOR +
                     "cfg" +
                    LxSystem.FILE_SEPARATOR +
                      "executor.cfg";

                log("Saving check port list to " + "executor.cfg");
                LxExecutorCfg.setConfigFile(configFile);
                // In this branch rc becomes the result of saving the check port list.
                rc = LxExecutorCfg.saveCheckPortListConfig(deviceInterfaceAgent.getTrapListenPorts());
            }
        }

        return rc;
    } // saveFeatureCfg()


    /**
     * Saves configuration for LxEventReactMgr.
     */
    private boolean saveErmCfg() throws IOException {
        // update eventReact.cfg
        // get device properties
        LxDeviceProps deviceProps = LxInstallConf.getDeviceProps();

        if (deviceProps != null) {
            LxDebug.out("Updating eventReact.cfg");
            log ("Updating eventReact.cfg");

            LxiStoredInfoSource eventReactStoredInfoSource = LxStoredInfoManager.getRoot("eventReact.cfg");

            // Binds the manager to its eventReactionMgr topic so that persist() can store a
            // changed configuration.
            LxEventReactMgr ermgr = (LxEventReactMgr)eventReactStoredInfoSource.getTopic("eventReactionMgr").getValue();
            ermgr.setTopic(eventReactStoredInfoSource, "eventReactionMgr");

            // With no deviceProtocol set, the type is -1.
            int deviceType = deviceProps.getInt("deviceProtocol", -1);
            LxEventReactDatabase erdb[] = ermgr.getEventReactDatabases();

            for (int i = 0; i < erdb.length; i++) {
                // Only the first database for the default device is checked. Defaults are
                // regenerated and persisted only when its stored type differs from the selected
                // one, for example stored 3 against selected 5.
                if (erdb[i].getDeviceId().equals(DEFAULT_DEVICENAME)) {
                    if (erdb[i].getDeviceType() != deviceType) {
                        LxDebug.out("Create ERM config defaults to match the device type.");
                        ermgr.createDefaultConfiguration(DEFAULT_DEVICENAME, deviceType);
                        // persist
                        ermgr.persist();
                    }
                    break;
                }
            }
        }
        // Returns true on every normal path, and failures arrive as exceptions.
        return true;
    } // saveErmCfg()


} // class LxInstallProduct
