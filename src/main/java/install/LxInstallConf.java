/*
 * Holds the installer's shared settings in static fields that the rest of the installer reads
 * through getters. One of loadNewConf, loadUpgradeConf or loadSiteConf fills in the install paths,
 * the preserve directory and the device-related values. In each loader setPreserveDir runs after
 * setInstallPath, because it derives from the install path. The platform and the install
 * configuration resources must be set before loadNewConf, and the upgrade object before
 * loadUpgradeConf. The distribution path must be set before the install and distribution config
 * file paths are built.
 */
package install;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public final class LxInstallConf {
   public static final String EXECUTOR_CLASS = "com.alvibex.dpg.executor.LxM1Executor";

   public static final String DEF_SNMP_PORT = "161";
   public static final String DEF_TRAP_PORT = "162";
   /**
    * Starting values of s_SNMPRequestPort and s_SNMPTrapPort before any loader runs.
    */
   public static final String DEF_ML_REQ_PORT = "3027";
   public static final String DEF_ML_TRAP_PORT = "3029";

   public static final String CONFIG_EDITOR = "ConfigEditor";
   public static final String UPS_VIEWER = "UpsViewer";
   public static final String EM_SNMP = "EvtMgrSnmp";
   public static final String UIA_SNMP = "UIASnmp";

   public static final String ML_INSTALL_CFG = "emInstall.cfg";

   public static final String INSTALL = "Install";
   public static final String UNINSTALL = "Uninstall";

   /** Directory under the install path that keeps the files of an upgraded installation. */
   public static final String PRESERVE_DIRNAME = "preserve";

   /** The configuration files a site configuration directory must hold. */
   private static final String[] SITE_CFG_FILES =
      { "executor.cfg", "log.cfg", "featureMgr.cfg", "eventReact.cfg" };

   private static String s_hostName;
   private static String s_installPath;
   private static String s_installLclPath;
   private static String s_distPath;
   private static boolean s_newInstall;
   /**
    * True when the system type is "monitor".
    */
   private static boolean s_installSerial;
   private static String s_commPort;
   /**
    * loadUpgradeConf replaces both ports, using the old values or its own fallbacks of 161 or 3027
    * and 162.
    */
   private static String s_SNMPRequestPort         = DEF_ML_REQ_PORT;
   private static String s_SNMPTrapPort            = DEF_ML_TRAP_PORT;
   private static String s_installCfgFile;
   private static LxResources      s_installCfgRes;
   private static String    s_cfgFile;
   private static LxBaseSvcCtrl s_svcCtrl;
   private static LxBaseSvcCtrl s_svcCtrlOld;
   private static LxBaseSvcCtrl s_UIAservice;
   private static LxBaseSvcCtrl s_EMservice;
   private static String s_installType;
   private static String s_systemType;
   private static LxBasePlatformInstall s_installPlatform;
   private static String s_logFilespec;
   private static String s_version;
   private static int    s_majorVer;
   private static int    s_minorVer;
   private static int    s_buildNumber;
   /**
    * Host names of the clients the existing installation served, with the local host removed; null
    * when none remain.
    */
   private static Vector s_targetClients;
   /**
    * False until loadNewConf or a successful loadUpgradeConf sets it; loadSiteConf leaves it
    * unchanged.
    */
   private static boolean s_cfgLoadStatus;
   private static String s_preserveDir;
   private static boolean s_upgrade;
   private static LxBaseUpgrade s_upgradeObj;
   private static LxDeviceProps s_deviceProps;
   private static boolean s_useSiteCfg;
   private static String s_siteCfgDir;
   private static boolean s_useExistingCfg;
   private static Boolean s_remoteAccess;
   private static LxSecurityKey s_password;

   /**
    * The install path is the platform's default directory in fully qualified form. The preserve
    * directory follows from that path, and the comm port starts empty.
    */
   public static void loadNewConf() {
      LxBasePlatformInstall platform = getInstallPlatform();

      String installDir = platform.getDefInstallDir();
      String serialPort = "";

      setInstallLclPath(installDir);
      setInstallPath(
              platform.getFullQualPathFor(installDir));
      setPreserveDir();
      setCommPort(serialPort);
      setUseSiteCfg(false);

      String systemType = getInstallCfgRes().getProperty("SystemType");
      setSystemType(systemType);
      // The SystemType key is required here, since equals is called directly on its value.
      setInstallSerial(systemType.equals("monitor"));

      setCfgLoadStatus(true);
   }

   /**
    * Takes over the existing installation's directory, then reads the em.cfg kept in its preserve
    * directory. If a required key is missing, the load status is false, but any values already set
    * (such as the system type) stay set.
    */
   public static void loadUpgradeConf() {
      setInstallLclPath(getUpgradeObj().getInstallLclPath());
      setInstallPath(getUpgradeObj().getInstallPath());
      // setPreserveDir reads the install path, so it must follow setInstallPath.
      setPreserveDir();
      final String preserveDir = getPreserveDir();
      final String resourceFileSpec =
         preserveDir + LxSystem.FILE_SEPARATOR + "em.cfg";

      boolean loadStatus = true;
      try {
         LxDebug.out("Opening resource file: " + resourceFileSpec);
         LxResources resFile = new LxResources(resourceFileSpec);

         String systemType = resFile.getProperty("SystemType");
         // A missing key is raised as an IOException, so it ends the load through the same catch
         // as an unreadable file.
         if (systemType == null) {
            throw new IOException(
                    "Error retrieving system type from existing configuration file.");
         }
         String msg = "Existing installation System Type: " + systemType;
         LxDebug.out(msg);
         LxInstallLog.log(msg);

         setSystemType(systemType);
         setInstallSerial(systemType.equals("monitor"));

         // Only a serial install needs a COM port. A missing port stops the load after the system
         // type is already set.
         if (isInstallSerial()) {
            String commPort = resFile.getProperty("localDevice.port");
            if (commPort == null) {
               throw new IOException(
                       "Error retrieving COM Port from existing configuration file.");
            }
            msg = "Existing installation Serial Port: " + commPort;
            LxDebug.out(msg);
            LxInstallLog.log(msg);
            setCommPort(commPort);
         }

         // When the old file has no request port, a serial install falls back to 161 and a network
         // install to 3027. The trap port falls back to 162 either way.
         String defRequestPort = DEF_SNMP_PORT;
         if (!isInstallSerial()) {
            defRequestPort = DEF_ML_REQ_PORT;
         }

         String snmpRequestPort = resFile.getProperty("UIASnmp.requestPort", defRequestPort);
         msg = "Existing installation Request Port: " + snmpRequestPort;
         LxDebug.out(msg);
         LxInstallLog.log(msg);
         setSNMPRequestPort(snmpRequestPort);

         String snmpTrapPort = resFile.getProperty("EvtMgrSnmp.trapListenPort", DEF_TRAP_PORT);
         msg = "Existing installation Trap Port: " + snmpTrapPort;
         LxDebug.out(msg);
         LxInstallLog.log(msg);
         setSNMPTrapPort(snmpTrapPort);

         Vector targetClients = null;
         // The targets string is split into host names, and every name that means this machine is
         // dropped, so only remote clients remain.
         String targetsStr = resFile.getProperty("FeatureManager.targets");
         if (targetsStr != null) {
            targetClients = LxStringUtils.stringToVector(targetsStr);
            targetClients.removeElement("localhost");

            if (LxPlatform.isExecTargetPlatform()) {
               try {
                  String localHostName = InetAddress.getLocalHost().getHostName();

                  // Both the short and the full name are removed, e.g. "alpha.beta" removes
                  // "alpha" and "alpha.beta". A name without a dot, or one starting with a dot,
                  // removes only itself.
                  int firstDot = localHostName.indexOf('.');
                  if (firstDot > 0) {
                     targetClients.removeElement(localHostName.substring(0, firstDot));
                  }
                  targetClients.removeElement(localHostName);
               }
               catch (UnknownHostException unknownHostExcept) {
                  // A failed lookup is only logged, so local names other than localhost stay in
                  // the list.
                  LxInstallLog.log("Error looking up local host name! " + unknownHostExcept);
               }
            }
            else {
               // On other platforms the host name given to setHostName is removed instead.
               targetClients.removeElement(getHostName());
            }

            // An empty list is stored as null, so a null check means no clients.
            if (targetClients.size() < 1) {
               targetClients = null;
            }
         }
         msg = "Existing installation Target Clients: " + LxStringUtils.vectorToString(targetClients);
         LxDebug.out(msg);
         LxInstallLog.log(msg);
         setTargetClients(targetClients);
      }
      catch (IOException resourceExcept) {
         loadStatus = false;
         LxInstallLog.log(resourceExcept);
      }

      setCfgLoadStatus(loadStatus);
   }

   /**
    * Takes over the site configuration that LxSiteConf.load() accepted: its directory and the
    * install directory named in it. The device and remote access settings are cleared, so the
    * site's own configuration files stay as they are.
    */
   public static void loadSiteConf() {
      // Assumes LxSiteConf has already loaded. The install directory is made fully qualified, as
      // in loadNewConf.
      LxBasePlatformInstall platform = getInstallPlatform();

      String installDir = LxSiteConf.getInstallPath();
      setInstallLclPath(installDir);
      setInstallPath(platform.getFullQualPathFor(installDir));
      setPreserveDir();

      s_siteCfgDir = LxSiteConf.getSiteCfgDir();
      setDeviceProps(null);
      setRemoteAccess(null);
      setUseSiteCfg(true);
      LxInstallLog.log("Using site configuration from " + s_siteCfgDir);
   }

   /**
    * True when dir holds every configuration file that the installer takes from a site
    * configuration: the cfg directory is replaced by the site's files.
    */
   public static boolean configFilesExist(String dir) {
      LxBasePlatformInstall platform = getInstallPlatform();
      // Checks the four names in SITE_CFG_FILES in order and returns at the first missing one,
      // which is logged; no other files in dir are checked.
      for (int i = 0; i < SITE_CFG_FILES.length; i++) {
         String fileSpec = dir + LxSystem.FILE_SEPARATOR + SITE_CFG_FILES[i];
         if (!platform.fileExists(fileSpec)) {
            LxInstallLog.log("Site configuration file not found: " + fileSpec);
            return false;
         }
      }
      return true;
   }

   /**
    * The site configuration directory last loaded by loadSiteConf, or null.
    */
   public static String getSiteCfgDir() {
      return s_siteCfgDir;
   }

   public static void setUseSiteCfg(boolean useSiteCfg) {
      s_useSiteCfg = useSiteCfg;
   }

   public static boolean isUseSiteCfg() {
      return s_useSiteCfg;
   }

   /**
    * Set when the settings of the existing installation (its target clients and read community)
    * are carried into the new configuration.
    */
   public static void setUseExistingCfg(boolean useExistingCfg) {
      s_useExistingCfg = useExistingCfg;
   }

   public static boolean isUseExistingCfg() {
      return s_useExistingCfg;
   }

   public static void setUpgrade(boolean upgrade) {
      s_upgrade = upgrade;
   }

   public static boolean isUpgrade() {
      return s_upgrade;
   }

   public static void setUpgradeObj(LxBaseUpgrade upgradeObj) {
      s_upgradeObj = upgradeObj;
   }

   /**
    * The existing installation, or null when none was detected.
    */
   public static LxBaseUpgrade getUpgradeObj() {
      return s_upgradeObj;
   }

   /**
    * The properties of the device to monitor, or null when none is chosen (a network client, a
    * site configuration, or an upgrade that keeps its device).
    */
   public static void setDeviceProps(LxDeviceProps deviceProps) {
      s_deviceProps = deviceProps;
   }

   public static LxDeviceProps getDeviceProps() {
      return s_deviceProps;
   }

   /**
    * The serial port of the chosen device, or null when the device is not on a serial port.
    */
   public static String getSerialPort() {
      // commsPortalClass defaults to 0 when absent, so a device without it gives null.
      if (s_deviceProps != null && s_deviceProps.getInt("commsPortalClass", 0) == 1) {
         return (String)s_deviceProps.get("commsPortalName");
      }
      return null;
   }

   /**
    * The SNMP request port as a number.
    */
   public static int getRequestPort() {
      // Surrounding spaces are trimmed, e.g. " 3027 " gives 3027. A value that is not a number
      // throws NumberFormatException.
      return Integer.parseInt(getSNMPRequestPort().trim());
   }

   /**
    * Boolean.TRUE allows remote access, Boolean.FALSE prevents it, null leaves the configured
    * setting as it is.
    */
   public static void setRemoteAccess(Boolean remoteAccess) {
      s_remoteAccess = remoteAccess;
   }

   public static Boolean isRemoteAccess() {
      return s_remoteAccess;
   }

   /**
    * True when remote access is prevented: by the user's choice, or, while none is made, by the
    * executor configuration.
    */
   public static boolean isRemoteAccessPrevented() {
      if (s_remoteAccess != null) {
         return !s_remoteAccess.booleanValue();
      }
      return LxExecutorCfg.isRemoteAccessPrevented();
   }

   public static void setPassword(LxSecurityKey password) {
      s_password = password;
   }

   /**
    * The key of the remote access password, or null when none was entered.
    */
   public static LxSecurityKey getPassword() {
      return s_password;
   }

   public static void setHostName(String hostName) {
      s_hostName = hostName;
   }

   public static final String getHostName() {
      return s_hostName;
   }

   public static Object[] getHostNameFmtArg() {
      // Wraps the host name in single quotes as one format argument, e.g. host1 becomes 'host1';
      // an unset name gives 'null'.
      Object[] fmtArg = { "'" + s_hostName + "'" };
      return fmtArg;
   }

   public static void setInstallPath(String installPath) {
      s_installPath = installPath;
   }

   public static final String getInstallPath() {
      return s_installPath;
   }

   public static void setInstallLclPath(String fileSpec) {
      s_installLclPath = fileSpec;
   }

   public static final String getInstallLclPath() {
      return s_installLclPath;
   }

   public static void setDistPath(String distPath) {
      s_distPath = distPath;
   }

   public static final String getDistPath() {
      return s_distPath;
   }

   public static void setNewInstall(boolean onOff) {
      s_newInstall = onOff;
   }

   public static final boolean isNewInstall() {
      return s_newInstall;
   }

   public static void setCommPort(String serialPort) {
      s_commPort = serialPort;
   }

   public static final String getCommPort() {
      // Never returns null: an unset port reads as the empty string.
      if (s_commPort != null) {
         return s_commPort;
      }

      return "";
   }

   public static void setInstallSerial(boolean onOff) {
      s_installSerial = onOff;
   }

   public static final boolean isInstallSerial() {
      return s_installSerial;
   }

   public static void setSNMPRequestPort(String snmpRequestPort) {
      s_SNMPRequestPort = snmpRequestPort;
   }

   public static final String getSNMPRequestPort() {
      return s_SNMPRequestPort;
   }

   public static void setSNMPTrapPort(String snmpTrapPort) {
      s_SNMPTrapPort = snmpTrapPort;
   }

   public static final String getSNMPTrapPort() {
      return s_SNMPTrapPort;
   }

   /**
    * The distribution path must be set first, since the result is joined to it. For example, dist
    * "/d" and "./cfg/a.cfg" give "/d/cfg/a.cfg"; a path without the dot-separator pair is joined
    * whole.
    */
   public static void setInstallCfgFile(String filePath) {
      int pos = 0;
      // skip everything up to and including a "./" prefix
      String dotSlash = "." + LxSystem.FILE_SEPARATOR;
      int fileStart = filePath.indexOf(dotSlash);
      if (fileStart != -1) {
         pos = fileStart + 2;
      }
      s_installCfgFile = s_distPath + LxSystem.FILE_SEPARATOR +
                         filePath.substring(pos, filePath.length());
   }

   public static final String getInstallCfgFile() {
      return s_installCfgFile;
   }

   public static void setInstallCfgRes(LxResources resources) {
      s_installCfgRes = resources;
   }

   public static final LxResources getInstallCfgRes() {
      return s_installCfgRes;
   }

   public static void setCfgFile(String filePath) {
      s_cfgFile = filePath;
   }

   public static final String getCfgFile() {
      return s_cfgFile;
   }

   /**
    * Joins the distribution path and the config file name as they stand; an unset part appears as
    * the text null.
    */
   public static final String getDistCfgFile() {
      return s_distPath + LxSystem.FILE_SEPARATOR + s_cfgFile;
   }

   protected static void setSvcCtrl(LxBaseSvcCtrl svcCtrl) {
      s_svcCtrl = svcCtrl;
   }

   public static final LxBaseSvcCtrl getSvcCtrl() {
      return s_svcCtrl;
   }

   protected static void setSvcCtrlOld(LxBaseSvcCtrl svcCtrlOld) {
      s_svcCtrlOld = svcCtrlOld;
   }

   public static final LxBaseSvcCtrl getSvcCtrlOld() {
      return s_svcCtrlOld;
   }

   protected static void setTargetClients(Vector targetClients) {
      s_targetClients = targetClients;
   }

   public static Vector getTargetClients() {
      return s_targetClients;
   }

   protected static void setCfgLoadStatus(boolean loadStatus) {
      s_cfgLoadStatus = loadStatus;
   }

   public static boolean getCfgLoadStatus() {
      return s_cfgLoadStatus;
   }

   protected static void setPreserveDir(String preserveDir) {
      s_preserveDir = preserveDir;
   }

   /**
    * Sets the preserve directory, which keeps a copy of the existing installation's
    * configuration and user files during an upgrade, to "preserve" under the install path.
    */
   public static void setPreserveDir() {
      // Uses the install path at the time of the call, so a later setInstallPath does not move the
      // preserve directory.
      setPreserveDir(getInstallPath() + LxSystem.FILE_SEPARATOR + PRESERVE_DIRNAME);
   }

   public static String getPreserveDir() {
      return s_preserveDir;
   }

   public static void setUIAService(LxBaseSvcCtrl UIAservice) {
      s_UIAservice = UIAservice;
   }

   public static final LxBaseSvcCtrl getUIAService() {
      return s_UIAservice;
   }

   public static void setEMService(LxBaseSvcCtrl EMservice) {
      s_EMservice = EMservice;
   }

   public static final LxBaseSvcCtrl getEMService() {
      return s_EMservice;
   }

   public static void setInstallType(String type) {
      s_installType = type;
   }

   public static final String getInstallType() {
      return s_installType;
   }

   public static void setSystemType(String type) {
      s_systemType = type;
   }

   public static final String getSystemType() {
      return s_systemType;
   }

   public static void setInstallPlatform(LxBasePlatformInstall platform) {
      s_installPlatform = platform;
   }

   public static final LxBasePlatformInstall getInstallPlatform() {
      return s_installPlatform;
   }

   public static void setLogFilespec(String logFileSpec) {
      s_logFilespec = logFileSpec;
   }

   public static final String getLogFilespec() {
      return s_logFilespec;
   }

   public static final String getLogFilename() {
      if (s_logFilespec == null) {
         return null;
      }


      // Returns only the last path component, e.g. "/var/log/install.log" gives "install.log".
      return (new File(s_logFilespec)).getName();
   }

   protected static void setMajorVersion(int majorVer) {
      s_majorVer = majorVer;
   }

   public static final int getMajorVersion() {
      return s_majorVer;
   }

   protected static void setMinorVersion(int minorVer) {
      s_minorVer = minorVer;
   }

   public static final int getMinorVersion() {
      return s_minorVer;
   }

   protected static void setBuildNumber(int buildNumber) {
      s_buildNumber = buildNumber;
   }

   public static final int getBuildNumber() {
      return s_buildNumber;
   }

   /**
    * Stores the text and its parsed parts; the build number is taken from the point-version slot
    * of the parsed array.
    */
   protected static void setVersion(String version) {
      s_version = version;

      int[] parsedVer = LxPlatform.parseVersion(version);
      setMajorVersion(parsedVer[LxPlatform.IDX_MAJOR_VER]);
      setMinorVersion(parsedVer[LxPlatform.IDX_MINOR_VER]);
      setBuildNumber(parsedVer[LxPlatform.IDX_POINT_VER]);
   }

   public static final String getVersion() {
      return s_version;
   }
}
