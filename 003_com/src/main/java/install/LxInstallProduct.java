/*
 * Runs the product install on a worker thread: run calls install, which steps through pre-install
 * actions, removal of an existing installation on upgrade, copying install groups, installing the
 * JVM, writing install.cfg, creating GUI start files, registering the service, writing runtime
 * configuration, starting the service, and finally post-install groups and actions. A step that
 * fails sets a message and severity through LxInstallDialog and returns false, so no later step
 * runs. The shared progress bar is moved to fixed marks, with PB_MINOR_INC bumps in between. All
 * selections are read from static LxInstallConf state. saveSnmlCfg points LxFileUtility at the new
 * install before saveLogCfg, saveFeatureCfg and saveErmCfg load their stored-info roots by name.
 */
package install;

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
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.storedInfo.LxStoredInfoManager;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.svcCtrl.LxServiceException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JProgressBar;

/*
 * LxInstallProduct implements the work that runs in a separate thread during
 * the final stages of the install to actually install the product.
 */
public class LxInstallProduct
  implements Runnable
{
  /**
   * Id of the managed device that saveFeatureCfg configures and looks up, and that saveErmCfg
   * matches against each event reaction database's device id.
   */
  static final String DEFAULT_DEVICENAME  = "Lmd0";
  /**
   * Progress units added after each install group, after the site configuration copy, and after
   * each of the three config writers in saveSnmlCfg. For example, three install groups move the
   * bar from 10 to 16 before install sets it to 30.
   */
  public static final int PB_MINOR_INC = 2;


  //********************************************************************
  // LxInstallProduct constructor
  //********************************************************************
  public LxInstallProduct()
  {
    LxInstallLog.log("Instantiating LxInstallProduct.");
  }

  //********************************************************************
  // run
  //********************************************************************
  /**
   * Executes the install of the product.
   */
  public void run()
  {
    // Stays false if install throws, so the finally block reports failure.
    boolean proceed = false;

    try
    {
      proceed = install();
    }
    catch (Throwable t)
    {
      // Catching Throwable also covers Errors raised by any install step, so they get the same
      // fatal setup error path as exceptions.
      LxInstallLog.log("Unexpected error", t);

      // Non-recoverable error.
      final String installfailed = LxInstallResources.rb.getString(89);
      final String productname = LxProductResources.rb.getString(2);
      final String detailfrmt = LxInstallResources.rb.getString(87);
      final String detail = MessageFormat.format(detailfrmt, productname);
      LxInstall.exitSetupError(
          installfailed + "\n\n" +
          detail
          );
    }
    finally
    {
      // Runs whether install returns or throws, passing its result to the next-screen handler,
      // which gets false after an exception.
      LxInstall.getStartInstall().getStartInstallNext().finished(proceed);
    }
  }

  //********************************************************************
  // install
  //********************************************************************
  /**
   * Handles installation.
   * @return <ul><li>true indicates success.
   *             <li>false indicates failure.
   *         </ul>
   */
  public boolean install()
  {
    // The same bar is fetched again by installFiles and saveSnmlCfg, which add PB_MINOR_INC
    // between the fixed values set here.
    JProgressBar progressbar = LxInstall.getStartInstall().getProgressBar();
    LxDeviceProps device = LxInstallConf.getDeviceProps();
    boolean result = true;

    LxInstallLog.log("=========== User Selections ============");
    LxInstallLog.log("Local hostname: " + LxInstallConf.getHostName());
    LxInstallLog.log("Install to: " + LxInstallConf.getInstallPath());
    LxInstallLog.log("Upgrade installation: " + LxInstallConf.isUpgrade());
    LxInstallLog.log("System type: " + LxInstallConf.getSystemType());
    // Device properties are null when no device was selected; the device lines are then left out
    // of the log.
    if (device != null)
    {
      int proto = device.getInt("deviceProtocol", 0);
      LxInstallLog.log("Device type: " + proto);
      String connection = (String)device
          .get("commsPortalName");
      LxInstallLog.log("Connection:  " + connection);
    }
    LxInstallLog.log("Remote access enabled: " + LxInstallConf.isRemoteAccess());
    LxInstallLog.log("========================================");

    LxBasePlatformInstall installplat = LxInstallConf.getInstallPlatform();


    // do any required pre initial install actions
    LxInstallLog.log("Executing pre-install actions.");
    // A failure here returns before the bar moves or anything is removed or copied by this method.
    result = installplat.preInstallActions();
    if (!result)
    {
      final String pfmsg = LxInstallResources.rb.getString(107);
      LxInstallLog.log(pfmsg);
      LxInstallDialog.setMsg(pfmsg);
      LxInstallDialog.setSeverity(222);
      return result;
    }

    // Total number of progress bar units is 100.
    progressbar.setValue(5);

    // A failed deletion through the upgrade object stops the install, without setting a dialog
    // message here. The platform deletion below only logs its failure and carries on.
    LxBaseUpgrade upgrade = LxInstallConf.getUpgradeObj();
    if (upgrade != null)
    {
      if (!upgrade.deleteExistingInstallation())
      {
        return false;
      }
    }

    if (LxInstallConf.isUpgrade())
    {
      // If an existing installation is being replaced, it's now time to
      // remove it.
      LxInstallLog.log("Removing files of existing installation!");
      if (!installplat.deleteExistingInstallation())
      {
        LxInstallLog.log("Unable to remove the existing installation files!");
      }
    }
    progressbar.setValue(10);


    // installFiles sets its own dialog message and severity, so a failure is only passed up here.
    result = this.installFiles();
    if (!result)
    {
      return result;
    }
    progressbar.setValue(30);


    LxInstallLog.log("Installing the JVM.");
    result = installplat.installJvm();
    if (!result)
    {
      LxInstallDialog.setMsg(LxInstallResources.rb.getString(135));
      LxInstallDialog.setSeverity(222);
      return result;
    }
    progressbar.setValue(50);


    // Creates the user and log directories under the install path before the config files and
    // service are set up.
    String loc = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "user";
    installplat.createDir(loc);
    loc = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "log";
    installplat.createDir(loc);

    // Writes install/install.cfg, which holds the install path; saveInstallCfg sets the dialog
    // message on failure.
    result = this.saveInstallCfg();
    if (!result)
    {
      return result;
    }
    progressbar.setValue(60);


    // The platform object supplies the error text, so the message comes from whichever step inside
    // it failed.
    result = installplat.createGuiStartFiles();
    if (!result)
    {
      LxInstallDialog.setMsg(installplat.getErrorMsg());
      LxInstallDialog.setSeverity(222);
      return result;
    }


    // Read once so that both the registration and the start failure messages can format the
    // service name as {0}.
    final String svcName = LxInstallConf.getSvcCtrl().getName();

    try
    {
      installplat.addService(LxInstallConf.getSvcCtrl());
    }
    catch (LxServiceException e)
    {
      // {0} is the service name
      final String detailfrmt = LxInstallResources.rb.getString(147);
      final String detail = MessageFormat.format(detailfrmt, svcName);

      LxInstallLog.log(detail, e);
      LxInstallDialog.setMsg(detail);
      LxInstallDialog.setSeverity(222);
      return false;
    }
    progressbar.setValue(70);


    // Runtime configuration is written after the service is registered but before it is started,
    // so the files are in place at start.
    result = this.saveSnmlCfg();
    if (!result)
    {
      return result;
    }
    progressbar.setValue(80);


    try
    {
      LxInstallConf.getSvcCtrl().start();
    }
    catch (LxServiceException e)
    {
      // {0} is the service name
      final String detailfrmt = LxInstallResources.rb.getString(148);
      final String detail = MessageFormat.format(detailfrmt, svcName);
      LxInstallLog.log(detail, e);
      LxInstallDialog.setMsg(detail);
      LxInstallDialog.setSeverity(222);
      return false;
    }
    progressbar.setValue(95);

    // Post-install groups run only after a successful start. Their boolean result does not change
    // the value returned here.
    this.postInstallFiles();
    LxInstallLog.log("Executing post-install actions.");
    installplat.postInstallActions();

    progressbar.setValue(100);
    // Every failed step has already returned, so result is true here.
    return result;
  }

  //********************************************************************
  // Install the files.
  //********************************************************************
  private boolean installFiles()
  {
    // Stays false unless at least one group runs, so a property that yields no tokens counts as
    // failure.
    boolean result = false;
    LxResources installRes = null;
    LxInstallFile installFile = null;
    String groupsKey = null;
    String installgroups = null;
    final JProgressBar progressbar = LxInstall.getStartInstall().getProgressBar();

    try
    {
      // Any exception while reading the platform key or the install resources is logged and
      // treated like a missing property, which the final else branch reports using groupsKey.
      if (LxPlatform.getTargetPlatform() == 1)
      {
        // For target platform 1 the install groups are listed under the
        // exec platform key.
        groupsKey = LxPlatform.getExecPlatformKey()
                          + "." + "installgroups";
      }
      else
      {
        groupsKey = LxPlatform.getTargetPlatformKey()
                          + "." + "installgroups";
      }
      LxInstallLog.log("Loading install groups: " + groupsKey);
      installRes = LxInstallConf.getInstallCfgRes();
      installgroups = installRes.getProperty(groupsKey);
    }
    catch (Exception e)
    {
      LxInstallLog.log(e);
      installgroups = null;
    }


    if (installgroups != null)
    {
      // Get install path
      final String installPath = LxInstallConf.getInstallPath();

      // Source path.
      final String sourceRoot = LxInstallConf.getDistPath();

      // One LxInstallFile is built from the distribution path, the install path and the install
      // configuration resources, and is reused for every group.
      installFile = new LxInstallFile(sourceRoot, installPath, installRes);

      // For each comma delimited install group
      StringTokenizer stuk = new StringTokenizer(installgroups, ",");
      // Groups run in listed order after trimming, e.g. "core, docs" runs "core" then "docs". The
      // first failing group sets the dialog message and stops the loop, so later groups never run.
      while (stuk.hasMoreTokens())
      {
        String ilkgrp = stuk.nextToken();
        ilkgrp = ilkgrp.trim();


        // Run the operation for each install group.
        result = installFile.runOperation(ilkgrp);
        if (result)
          progressbar.setValue(progressbar.getValue()+ PB_MINOR_INC);
        else
        {
          String installfldpfmt = LxInstallResources.rb.getString(110);
          String installfldp = MessageFormat.format(installfldpfmt, ilkgrp);

          LxInstallLog.log(installfldp);
          LxInstallDialog.setMsg(installfldp);
          LxInstallDialog.setSeverity(222);
          result = false;
          break;
        }
      }

      // Site configuration is copied only when every group succeeded and the user chose to use a
      // site configuration.
      if (result && LxInstallConf.isUseSiteCfg())
      {
        final LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();
        // Copy the site configuration files.
        final String sitecfgdir = LxInstallConf.getSiteCfgDir();

        // The target is <installPath>/cfg, the same directory that saveSnmlCfg later sets as the
        // LxFileUtility config directory.
        final String expected_M2_gencfgdir =
            LxInstallConf.getInstallPath()
            + LxSystem.FILE_SEPARATOR + "cfg";

        //
        // Go ahead and remove the target configuration directory if there
        // was an existing install.
        //
        if (LxInstallConf.isUpgrade())
        {
          // When upgrading from a major version above 1, the existing cfg directory is removed
          // before the copy. Version 1 upgrades keep it. This expects getUpgradeObj to be non-null
          // whenever isUpgrade is true.
          final int majorVersion = LxInstallConf.getUpgradeObj().getMajorVersion();
          if (majorVersion > 1)
          {
            if (!installPlatform.deleteDirAll(expected_M2_gencfgdir))
            {
              final String siteerr = LxInstallResources.rb.getString(90);
              final String p = MessageFormat.format(siteerr, expected_M2_gencfgdir);

              LxInstallLog.log(p);
              LxInstallDialog.setMsg(p);
              LxInstallDialog.setSeverity(222);
              result = false;
            }
          }
        }

        // The copy is skipped if the removal failed. The progress bump below happens whether or
        // not the copy succeeds.
        if (result)
        {
          if (!installPlatform.copyDir(sitecfgdir, expected_M2_gencfgdir))
          {
            String siteerr = LxInstallResources.rb.getString(91);
            String p = MessageFormat.format(siteerr, sitecfgdir, expected_M2_gencfgdir);

            LxInstallLog.log(p);
            LxInstallDialog.setMsg(p);
            LxInstallDialog.setSeverity(222);
            result = false;
          }
          progressbar.setValue(progressbar.getValue()+ PB_MINOR_INC);
        }
      }
    }
    else
    {
      // Reached when the groups property is missing or could not be read; the message names the
      // key that was looked up.
      String p = MessageFormat.format(
          LxInstallResources.rb.getString(111), groupsKey);

      LxInstallLog.log(p);
      LxInstallDialog.setMsg(p);
      LxInstallDialog.setSeverity(222);
      result = false;
    }

    return result;

  } // installFiles

  //********************************************************************
  // postinstallfiles
  //********************************************************************
  /**
   * Performs any post-install, pre-finish files.
   * @return true if it was a valid operation, otherwise false.
   */
  private boolean postInstallFiles()
  {
    // Stays false when the post-install groups property is missing. Unlike installFiles, that case
    // sets no dialog message.
    boolean result = false;
    LxResources installRes = null;
    LxInstallFile installFile = null;
    String groupsKey = null;
    String installgroups = null;

    try
    {
      // The key ends in ".postinstallgroups" and is chosen by the same platform rule as
      // installFiles.
      if (LxPlatform.getTargetPlatform() == 1)
      {
        // For target platform 1 the groups are listed under the exec
        // platform key.
        groupsKey = LxPlatform.getExecPlatformKey() + "." +
          "postinstallgroups";
      }
      else
      {
        groupsKey = LxPlatform.getTargetPlatformKey() + "." + 
          "postinstallgroups";
      }

      LxInstallLog.log("Loading post-install groups: " + groupsKey);
      installRes = LxInstallConf.getInstallCfgRes();
      installgroups = installRes.getProperty(groupsKey);
    }
    catch (Exception e)
    {
      // Only an exception while reading the property sets a dialog message and severity in this
      // method.
      String p = MessageFormat.format(
          LxInstallResources.rb.getString(113), groupsKey);

      LxInstallLog.log(p , e);
      LxInstallDialog.setMsg(p);
      LxInstallDialog.setSeverity(222);

      installgroups = null;
    }

    if (installgroups != null)
    {
      // Install path
      final String installPath = LxInstallConf.getInstallPath();

      // Source path.
      final String sourceRoot = LxInstallConf.getDistPath();

      installFile = new LxInstallFile(sourceRoot, installPath, installRes);

      // For each comma delimited install group
      final StringTokenizer stuk = new StringTokenizer(installgroups, ",");
      // Groups run in listed order. The first failure is only logged, with no dialog message, and
      // stops the remaining groups.
      while (stuk.hasMoreTokens())
      {
        String ilkgrp = stuk.nextToken();
        ilkgrp = ilkgrp.trim();


        // Finish installation for that group.
        result = installFile.runOperation(ilkgrp);

        if (!result)
        {
          LxInstallLog.log(MessageFormat.format(
              LxInstallResources.rb.getString(115), ilkgrp));
          result = false;
          break;
        }
      }
    }

    return result;

  } // postInstallFiles

  
  //********************************************************************
  // saveinstallcfg
  //********************************************************************
  /**
   * Writes installation data like the root install directory to the
   * configuration data files.
   *
   * This method is ONLY for saving installation related items, as distinct
   * from runtime configuration items.
   *
   * @return <ul><li>true if successful.
   *             <li>false otherwise.
   *         </ul>
   */
  private boolean saveInstallCfg()
  {
    // Builds <installPath>/install/install.cfg, e.g. "/opt/app/install/install.cfg" for an install
    // path of "/opt/app".
    final StringBuilder filespecb = new StringBuilder();
    final String instDirname = "install";
    final String cfgFilename = "install.cfg";
    filespecb.append(LxInstallConf.getInstallPath());
    filespecb.append(LxSystem.FILE_SEPARATOR);
    filespecb.append(instDirname);
    filespecb.append(LxSystem.FILE_SEPARATOR);
    filespecb.append(cfgFilename);

    String filespec = filespecb.toString();

    LxInstallLog.log(filespec);

    LxResources res = null;
    try
    {
      // Opens the file as resources, stores the install path under "path" and saves it. An
      // IOException is reported with the file path and makes the method return false.
      res = new LxResources(filespec);
      res.put("path", LxInstallConf.getInstallPath());
      res.save("Added path.");
      return true;
    }
    catch (IOException e)
    {
      String p = MessageFormat.format(LxInstallResources.rb.getString(152), filespec);
      LxInstallLog.log(p, e);
      LxInstallDialog.setMsg(p);
      LxInstallDialog.setSeverity(222);

      return false;
    }
  } // saveinstallcfg

  //********************************************************************
  // saveSnmlCfg
  //********************************************************************
  /**
   * Writes the configuration data to the configuration data files.
   * @return true if successful.
   */
  private boolean saveSnmlCfg()
  {
    LxInstallLog.log("Write configuration data to config files");

    final JProgressBar progressbar = LxInstall.getStartInstall().getProgressBar();

    final String cfgspec = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "cfg";

    String filespec = null;

    // Points the home and config directories at the new install before the helpers below load
    // stored-info roots by name.
    LxFileUtility.setHomeDir(new File(LxInstallConf.getInstallPath()));
    LxFileUtility.setConfigDir(new File(cfgspec));

    String cfgdir = cfgspec + LxSystem.FILE_SEPARATOR;

    try
    {
      LxInstallLog.log("Saving Install settings in executor.cfg");
      // filespec always holds the file currently being handled, so the catch block can name it in
      // the error message.
      filespec = cfgdir + "executor.cfg";
      final LxResources executorRes = new LxResources(filespec);
      final String installDir = LxInstallConf.getInstallPath();
      executorRes.put("InstallDir|", installDir);

      // The platform code is stored as a decimal string, e.g. code 3 becomes "3".
      final int target_platform_code = LxPlatform.getTargetPlatform();
      final String target_platform = Integer.toString(target_platform_code);
      executorRes.put("InstallPlatform|", target_platform);

      executorRes.put("InstalledVersion|", LxInstallConf.getVersion());

      // Only upgrades from a major version 2 install get a replacement mainViewer components list.
      if (LxInstallConf.isUpgrade())
      {
        LxBaseUpgrade upgradeObj = LxInstallConf.getUpgradeObj();
        if (upgradeObj.getMajorVersion() == 2)
        {
          executorRes.put("mainViewer|components|",
              "=logManager%. Broker%. mainViewer");
        }
      }

      // Raises the thread warning count to at least 256. A stored "=100" loses its '=', parses to
      // 100 and is replaced by "=256". When the key is absent the limit stays 999999 and nothing
      // is written. Any parse error is logged and leaves the value untouched.
      try
      {
        String s;
        
        s = (String)executorRes.get("mainViewer|threadWarningCount|");
        
        LxInstallLog.log("mainViewer|threadWarningCount='" + s + "'");
        
        int limit = 999999;
        
        if (s != null)
        {
          // Get rid of the '='
          if (s.charAt(0) == '=')
            s = s.substring(1);
          
          final Integer i = new Integer(s);
          limit = i.intValue();
        }

        if (limit < 256)
        {
          LxInstallLog.log("Setting mainViewer|threadWarningCount=256");
          executorRes.put("mainViewer|threadWarningCount|", "=256");
        }
      }
      catch(Exception e)
      {
        LxInstallLog.log(e);
      }
      

      // See if setting preferred language should be done.
      if (!LxInstallConf.isUpgrade())
      {
        Locale loc = LxInstallResources.rb.getLocale();
        String s = loc.toString();
        if (!s.equals(""))
        {
          executorRes.put("preferredLang|", s);
        }
      }
      // Saved before LxExecutorCfg is pointed at the same file, so the remote access settings are
      // written after this save.
      executorRes.save("Saved Install settings");

      // A null remote access choice skips the remote access and password settings.
      if (LxInstallConf.isRemoteAccess() != null)
      {
        LxExecutorCfg.setConfigFile(filespec);
        LxExecutorCfg.saveRemoteAccessConfig(LxInstallConf.isRemoteAccess(),
                                             LxInstallConf.getPassword());
      }


      // filespec is set only for error reporting. Each helper loads its own stored-info root by
      // name.
      filespec = cfgdir + "log.cfg";
      saveLogCfg();
      progressbar.setValue(progressbar.getValue()+ PB_MINOR_INC);

      filespec = cfgdir + "featureMgr.cfg";
      saveFeatureCfg();
      progressbar.setValue(progressbar.getValue()+ PB_MINOR_INC);

      filespec = cfgdir + "eventReact.cfg";
      saveErmCfg();
      progressbar.setValue(progressbar.getValue()+ PB_MINOR_INC);
      
      return true;
    }
    catch (Throwable t)
    {
      String p = MessageFormat.format(LxInstallResources.rb.getString(153), filespec);

      LxInstallLog.log(p, t);
      LxInstallDialog.setMsg(p);
      LxInstallDialog.setSeverity(222);
      return false;
    }
  } // savesnmlcfg

  //********************************************************************
  // saveLogCfg
  //********************************************************************
  private boolean saveLogCfg()
    throws IOException
  {
    LxDebug.out("Updating log.cfg");
    LxInstallLog.log("Updating log.cfg");

    // Loads the log.cfg root and re-binds the log manager to its topic so that persist writes back
    // to log.cfg.
    final LxiStoredInfoSource resSrcTop = LxStoredInfoManager.getRoot("log.cfg");
    final LxLogMgr logMgr = (LxLogMgr)resSrcTop.getTopic("logManager").getValue();
    logMgr.setTopic(resSrcTop, "logManager");

    final LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();

    // The system log directory is set to the relative name "log", matching the directory that
    // install creates.
    LxLogMgr.getState().setSysLogDir("log");

    final LxBaseUpgrade upgrade = LxInstallConf.getUpgradeObj();
    final LxTextFileLogger userlogger
        = LxLogMgr.getState().getUserEventLogger();

    String updatedUserLogSpec = null;

    final String userDirSpec = LxInstallConf.getInstallLclPath()
        + LxSystem.FILE_SEPARATOR + "user";

    final String defaultUserLogSpec = userDirSpec
        + LxSystem.FILE_SEPARATOR + "user.log";

    // Upgrades from major above 1 enable the user logger and move its file into this install's
    // user directory only if it was in the previous install's user directory, e.g.
    // <old>/user/events.log becomes <lcl>/user/events.log. Otherwise the path is left as it was.
    // Major 1 upgrades use the previous user log file and move it when it sat in the previous
    // install root, else use user/user.log. Fresh installs use user/user.log.
    if (LxInstallConf.isUpgrade())
    {
      if (upgrade.getMajorVersion() > 1)
      {
        userlogger.setEnabled(true);

        final File file = new File(userlogger.getLogFilePath());
        final String prevUserDirSpec = upgrade.getInstallPath()
          + LxSystem.FILE_SEPARATOR + "user";
        if (installPlatform.equalsFilespec(file.getParent(), prevUserDirSpec))
        {
          // The user log was in the previous "user" directory; move it to
          // the "user" directory of this installation.
          updatedUserLogSpec = userDirSpec + LxSystem.FILE_SEPARATOR
              + file.getName();
        }
      }
      else
      {
        final File file = new File(upgrade.getUserLogfile());

        if (installPlatform.equalsFilespec(file.getParent(), upgrade.getInstallPath()))
          updatedUserLogSpec = userDirSpec + LxSystem.FILE_SEPARATOR + file.getName();
        else
          updatedUserLogSpec = defaultUserLogSpec;
      }
    }
    else
    {
      updatedUserLogSpec = defaultUserLogSpec;
    }

    // Null only on a major-above-1 upgrade whose log was outside the previous user directory; the
    // logger's path is then kept.
    if (updatedUserLogSpec != null)
    {
      LxInstallLog.log("User log filespec: " + updatedUserLogSpec);
      userlogger.setLogFilePath(updatedUserLogSpec);
    }


    // The action log is always placed at user/action.log under the local install path.
    final LxTextFileLogger actionlogger = (LxTextFileLogger)LxLogMgr.getState().getLogger(LxLoggerId.ACTIONLOG);
    String actionLogSpec = userDirSpec + LxSystem.FILE_SEPARATOR + "action.log";
    actionlogger.setLogFilePath(actionLogSpec);


    // Writes log.cfg. The method returns true or throws, and saveSnmlCfg does not use the return
    // value.
    logMgr.persist();

    return true;

  } // saveLogCfg

  //********************************************************************
  // savefeaturecfg
  //********************************************************************
  /**
   * Updates the feature manager config data.
   * @return true if successful, otherwise false.
   * @throws IOException if the save fails.
   */
  private boolean saveFeatureCfg()
    throws IOException
  {
    boolean success = true;

    // With a device selected, the device and SNMP proxy settings are written, plus version 1
    // carry-overs. With no device, only upgrades that keep the existing configuration get
    // version-specific changes.
    LxDeviceProps deviceProperties = LxInstallConf.getDeviceProps();
    if (deviceProperties != null)
    {
      // At this point, the user must have selected a device.

      LxDebug.out("Updating featureMgr.cfg");
      LxInstallLog.log("Updating featureMgr.cfg");

      final LxiStoredInfoSource resSrcTop = LxStoredInfoManager.getRoot("featureMgr.cfg");
      final LxDeviceInterfaceAgent featureFoot = (LxDeviceInterfaceAgent) resSrcTop.getTopic("featureMgr").getValue();
      featureFoot.setTopic(resSrcTop, "featureMgr");

      LxDeviceCommsChannel[] linkGroups = featureFoot.getDeviceFeatureMgr().getCommsChannels();

      // Only the first comm channel is used.
      LxDeviceCommsChannel linkGroup = linkGroups[0];

      // success reflects only this call. The channel is still closed and featureMgr.cfg is still
      // persisted when it returns false.
      success = linkGroup.setProperties(DEFAULT_DEVICENAME, deviceProperties);
      linkGroup.close();

      LxProxyAgent proxyAgent = featureFoot.getDeviceFeatureMgr().getSnmpProxyAgent();

      // The SNMP proxy agent is given the request port chosen during setup.
      final int port = LxInstallConf.getRequestPort();
      proxyAgent.setServicePort(port);

      // Only major version 1 upgrades that keep the existing configuration carry over the target
      // clients (when present) and the read community.
      if (LxInstallConf.isUseExistingCfg()
          && LxInstallConf.isUpgrade())
      {
        LxBaseUpgrade upgradeObj = LxInstallConf.getUpgradeObj();

        if (upgradeObj.getMajorVersion() == 1)
        {
          // *** Old Upgrade Stuff

          LxSnmpEntity[] m1targetClients = upgradeObj.getTargetClients();

          if (m1targetClients != null)
            proxyAgent.setM1TargetClients(m1targetClients);

          proxyAgent.setReadCommunity(
            LxInstallConf.getUpgradeObj().getRequestCommunity());
        }
      }
      // Save the changes.
      featureFoot.persist();
    }
    else if (LxInstallConf.isUseExistingCfg()
             && LxInstallConf.isUpgrade())
    {
      LxBaseUpgrade upgradeObj = LxInstallConf.getUpgradeObj();
      // For major version 2 upgrades, the battery run time delta threshold of the default device
      // is set to 1, and the channel is closed before featureMgr.cfg is persisted.
      if (upgradeObj.getMajorVersion() == 2)
      {
        // *** ONLY for upgrade from a major version 2 installation.
        LxDebug.out("Updating featureMgr.cfg");
        LxInstallLog.log("Updating featureMgr.cfg");

        final LxiStoredInfoSource resSrcTop = LxStoredInfoManager.getRoot("featureMgr.cfg");
        final LxDeviceInterfaceAgent featureFoot = (LxDeviceInterfaceAgent) resSrcTop.getTopic("featureMgr").getValue();
        featureFoot.setTopic(resSrcTop, "featureMgr");

        // Grab the interface for the default device and set the delta threshold
        // for the Battery Run Time data point (val_BatTimeRem) to 1.
        final LxDeviceCommsChannel[] linkgroups = featureFoot.getDeviceFeatureMgr().getCommsChannels();
        // Only the first comm channel is used.
        final LxDeviceCommsChannel linkgroup = linkgroups[0];

        final LxDeviceThreshold threshold = linkgroup.getManagedDevByName(LxInstallProduct.DEFAULT_DEVICENAME)
            .getThreshold(LxDeviceDataId.val_BatTimeRem);

        LxDebug.out("Changing val_BatTimeRem threshold from "
            + threshold.getDelta() + " to 1.");
        threshold.setDelta(1);

        // Save the changes.
        linkgroup.close();
        featureFoot.persist();
      }
      else if (LxInstallConf.isUpgrade()
          && LxInstallConf.getUpgradeObj().getMajorVersion() == 3
          && LxInstallConf.getUpgradeObj().getMinorVersion() <= 5)
      {
        // *** ONLY for upgrade from a major version 3, minor version <= 5 install.

        final LxDeviceInterfaceAgent featureFoot
            = (LxDeviceInterfaceAgent) LxStoredInfoManager.getRoot("featureMgr.cfg")
                .getTopic("featureMgr").getValue();

        // Rebuilds the executor.cfg path because filespec is not passed in. The trap listen ports
        // from featureMgr.cfg are saved as the check port list, and featureMgr.cfg itself is not
        // persisted on this path.
        final String execrespath = LxInstallConf.getInstallPath()
            + LxSystem.FILE_SEPARATOR + "cfg"
            + LxSystem.FILE_SEPARATOR + "executor.cfg";

        LxInstallLog.log("Saving check port list to executor.cfg");

        LxExecutorCfg.setConfigFile(execrespath);
        success = LxExecutorCfg.saveCheckPortListConfig(featureFoot.getTrapListenPorts());
      }
    }

    // true when no branch applied. Otherwise it carries the setProperties or
    // saveCheckPortListConfig result.
    return success;
  } // savefeaturecfg


  //********************************************************************
  // saveErmCfg
  //********************************************************************
  /**
   * Recreates the event reaction defaults when the configured device type
   * of the default device differs from the selected one.
   */
  private boolean saveErmCfg()
    throws IOException
  {
    LxDeviceProps deviceProperties = LxInstallConf.getDeviceProps();
    if (deviceProperties != null)
    {
      // At this point, the user must have selected a device.

      LxDebug.out("Updating eventReact.cfg");
      LxInstallLog.log("Updating eventReact.cfg");

      final LxiStoredInfoSource resSrcTop = LxStoredInfoManager.getRoot("eventReact.cfg");
      final LxEventReactMgr ermObj = (LxEventReactMgr) resSrcTop.getTopic("eventReactionMgr").getValue();
      ermObj.setTopic(resSrcTop, "eventReactionMgr");

      // The selected device type, or -1 when the property is missing.
      int deviceType = deviceProperties.getInt("deviceProtocol", -1);
      LxEventReactDatabase[] ermdbs = ermObj.getEventReactDatabases();
      // Only the first database whose device id matches the default device is checked. A type
      // mismatch recreates defaults for the selected type and persists eventReact.cfg. With no
      // match nothing is written.
      for (int j = 0; j < ermdbs.length; j++)
      {
        LxEventReactDatabase ermdb = ermdbs[j];
        if (ermdb.getDeviceId().equals(DEFAULT_DEVICENAME))
        {
          if (ermdb.getDeviceType() != deviceType)
          {
            LxDebug.out("Create ERM config defaults to match the device type.");
            ermObj.createDefaultConfiguration(DEFAULT_DEVICENAME, deviceType);
            ermObj.persist();
          }
          break;
        }
      }
    }
    // Always true. Failures come from persist as an IOException, which saveSnmlCfg catches.
    return true;
  }
}
