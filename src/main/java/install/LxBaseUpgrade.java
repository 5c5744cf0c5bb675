package install;

import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.snmp.LxSnmpEntity;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;

/**
 * An existing installation that an upgrade replaces: where it is, its version, the controller of
 * its service and the settings read from its configuration. A subclass for each generation of the
 * product reads those settings (load) and removes the old installation (deleteExistingInstallation).
 */
public abstract class LxBaseUpgrade {

   /**
    * Set once load() has run, so a later call need not read the configuration again.
    */
   protected boolean m_loaded = false;

   /**
    * URL.setURLStreamHandlerFactory may be called only once per JVM, so the first subclass that
    * installs the factory sets this flag for all.
    */
   protected static boolean s_urlStreamHandlerFactoryInstalled = false;

   private String m_installPath;
   private String m_installLclPath;
   private String m_version;
   private int m_majorVer;
   private int m_minorVer;
   private LxBaseSvcCtrl m_svcCtrl;
   private boolean m_cfgLoadError = false;
   private LxDeviceProps m_deviceProps;
   private int m_pollRate;
   private int m_requestPort;
   private String m_requestCommunity;
   private int m_trapPort;
   private String m_trapCommunity;
   private LxSnmpEntity[] m_targetClients;
   private String m_userLogfile;

   /**
    * Reads the settings of the existing installation.
    * @return false if they could not all be read; the defaults then stand in for them and
    *         getCfgLoadError() is true.
    */
   public abstract boolean load();

   /**
    * Stops and removes the existing installation, keeping what the new one takes over.
    * @return false on an error that must stop the install; the message is then set in
    *         LxInstallDialog.
    */
   public abstract boolean deleteExistingInstallation();

   /**
    * Sets the root directory of the existing installation.
    */
   public void setInstallPath(String installPath) {
      m_installPath = installPath;
   }

   public String getInstallPath() {
      return m_installPath;
   }

   /**
    * Sets the root directory as the installed system itself names it (a server-local path where
    * the installer reaches it through another path).
    */
   public void setInstallLclPath(String installLclPath) {
      m_installLclPath = installLclPath;
   }

   /**
    * The local root directory; the install path when no local path was set.
    */
   public String getInstallLclPath() {
      return (m_installLclPath != null) ? m_installLclPath : m_installPath;
   }

   /**
    * Sets the version string ("major.minor.build") of the existing installation and the major and
    * minor numbers parsed from it.
    */
   public void setVersion(String version) {
      m_version = version;

      int[] parsedVer = LxPlatform.parseVersion(version);
      m_majorVer = parsedVer[LxPlatform.IDX_MAJOR_VER];
      m_minorVer = parsedVer[LxPlatform.IDX_MINOR_VER];
   }

   public String getVersion() {
      return m_version;
   }

   public int getMajorVersion() {
      return m_majorVer;
   }

   public int getMinorVersion() {
      return m_minorVer;
   }

   /**
    * Sets the controller of the existing installation's service; null if none was found.
    */
   public void setSvcCtrl(LxBaseSvcCtrl svcCtrl) {
      m_svcCtrl = svcCtrl;
   }

   public LxBaseSvcCtrl getSvcCtrl() {
      return m_svcCtrl;
   }

   /**
    * Set when load() could not read the configuration of the existing installation.
    */
   public void setCfgLoadError(boolean cfgLoadError) {
      m_cfgLoadError = cfgLoadError;
   }

   public boolean getCfgLoadError() {
      return m_cfgLoadError;
   }

   /**
    * Sets the properties of the device that the existing installation monitors; null if it
    * monitors none of its own.
    */
   public void setDeviceProps(LxDeviceProps deviceProps) {
      m_deviceProps = deviceProps;
   }

   public LxDeviceProps getDeviceProps() {
      return m_deviceProps;
   }

   /**
    * Sets the rate at which the existing installation polls its device.
    */
   public void setPollRate(int pollRate) {
      m_pollRate = pollRate;
   }

   /**
    * Sets the SNMP port on which the existing installation answers requests; 0 if unknown.
    */
   public void setRequestPort(int requestPort) {
      m_requestPort = requestPort;
   }

   /**
    * Sets the community that SNMP requests to the existing installation use.
    */
   public void setRequestCommunity(String requestCommunity) {
      m_requestCommunity = requestCommunity;
   }

   public String getRequestCommunity() {
      return m_requestCommunity;
   }

   /**
    * Sets the port to which the existing installation sends its traps.
    */
   public void setTrapPort(int trapPort) {
      m_trapPort = trapPort;
   }

   /**
    * Sets the community of the traps that the existing installation sends.
    */
   public void setTrapCommunity(String trapCommunity) {
      m_trapCommunity = trapCommunity;
   }

   /**
    * Sets the remote clients to which the existing installation sends traps; null if none.
    */
   public void setTargetClients(LxSnmpEntity[] targetClients) {
      m_targetClients = targetClients;
   }

   public LxSnmpEntity[] getTargetClients() {
      return m_targetClients;
   }

   /**
    * Sets the file spec of the existing installation's user event log.
    */
   public void setUserLogfile(String userLogfile) {
      m_userLogfile = userLogfile;
   }

   public String getUserLogfile() {
      return m_userLogfile;
   }
}
