package install;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.snmp.LxSnmpEntity;
import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxImageSplashScreen;
import com.alvibex.dpg.gui.LxSplashScreen;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.storedInfo.LxStoredInfoManager;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * This is the main class for the Setup.
 */
public class LxInstall extends JFrame {
    
    private static final String USAGE = "Usage: {java | jview} install.LxInstall {install | uninstall}" +
					" ./install/install.cfg <tempDir> [optDistDir]";
    
    private static LxScreenSplash		s_splash;
    private static LxScreenLicense		s_license;
    private static LxScreenJreLicense	s_jreLicense;
    private static LxScreenServer		s_server;
    private static LxScreenSiteConfig	s_siteCfg;
    private static LxScreenPath			s_path;
    private static LxScreenDeviceType	s_devType;
    private static LxScreenCommPort		s_commPort;
    private static LxScreenUpsComms		s_upsComms;
    private static LxScreenNetworkDevice s_scrnNetDev;
    private static LxScreenPassword		s_scrnPassword;
    private static LxScreenStartInstall	s_startInstall;
    private static LxScreenEndInstall	s_endInstall;
    private static LxScreenUninstall	s_uninstall;
    private Dimension					m_prefSize;

    private JPanel m_parentPanel = new JPanel();					// the container panel

    /**
	 *	Reference to the panel that contains all the Screens.
	 */
    protected JPanel m_cardPanel;

    /**
	 *	Reference to the CardLayout for the CardPanel.
	 */
    protected CardLayout m_cardLayout;

    private static LxInstall s_frame = null;
    private static String TITLE = "Setup";
    private static String s_installArg;
    private static String s_cfgFile;
    
    /**
	 * Returns the only Setup instance.
	 */
    public static synchronized LxInstall getInstance() {
        if (s_frame == null) {
            // setArgs must already have run: the constructor reads the install type from
            // LxInstallConf, and s_cfgFile is null otherwise.
            s_frame = new LxInstall(TITLE, s_cfgFile);
            // The dialog helper and root frame are set up only once the frame exists.
            LxInstallDialog.initialize();
            LxSwingUtility.setRootJFrame(s_frame);
        }
        return s_frame;
    }

    /**
	 * Instance constructor.
	 *
	 * @param title	The title of the frame.
	 * @param cfgFile	The name of the install config file.
	 */
    public LxInstall(String title, String cfgFile) {

        super(title);

        setIconImage(LxSetupImage.getImage());
        m_parentPanel.setLayout(new BorderLayout());
        
		// Create cards and add to parent panel.
		m_cardLayout = new CardLayout();
		m_cardPanel = new JPanel();
		m_cardPanel.setLayout(m_cardLayout);

		// The type is compared with equals, so it relies on setArgs having stored the exact
		// spelling "Install" or "Uninstall"; a null type throws here, and any other value adds no
		// screens.
		if (LxInstallConf.getInstallType().equals("Install")) {
		
			LxInstallLog.log("Begin creating Install GUI.");
			LxInstallConf.setHostName(LxInetAddress.getLocalComputerName());
			s_splash	= new LxScreenSplash("splash",m_cardPanel,m_cardLayout);
			s_license 	= new LxScreenLicense("license",m_cardPanel,m_cardLayout);
			s_jreLicense = new LxScreenJreLicense("jrelicense",m_cardPanel,m_cardLayout);
			s_server = new LxScreenServer("server",m_cardPanel,m_cardLayout);
			s_siteCfg = new LxScreenSiteConfig("siteCfg",m_cardPanel,m_cardLayout);
			s_path = new LxScreenPath("path",m_cardPanel,m_cardLayout);
			s_devType =	new LxScreenDeviceType("devType",m_cardPanel,m_cardLayout);
			s_commPort = new LxScreenCommPort("commPort",m_cardPanel,m_cardLayout);
			s_upsComms = new LxScreenUpsComms("upsComms",m_cardPanel,m_cardLayout);
			s_scrnNetDev = new LxScreenNetworkDevice("netDevice",m_cardPanel,m_cardLayout);
			s_scrnPassword = new LxScreenPassword("password",m_cardPanel,m_cardLayout);
			s_startInstall = new LxScreenStartInstall("startInstall",m_cardPanel,m_cardLayout);
			s_endInstall = new LxScreenEndInstall("endInstall",m_cardPanel,m_cardLayout);
	
			s_splash.initiate();
			s_license.initiate();
			s_jreLicense.initiate();
			s_server.initiate();
			s_siteCfg.initiate();
			s_path.initiate();
			s_devType.initiate();
			s_commPort.initiate();
			s_upsComms.initiate();
			s_scrnNetDev.initiate();
			s_scrnPassword.initiate();
			s_startInstall.initiate();
			s_endInstall.initiate();
			
			// Set back and next panels where required
			getSplash().setNextScreenAndPrev(getLicense());
	
			// Set back and next panels where required
			getStartInstall().setNextScreen(getEndInstall());
			// The end screen points to itself, so Next stays on it.
			getEndInstall().setNextScreen(getEndInstall());
	
			// Each card is keyed by its screen name, the key later passed to CardLayout.show.
			m_cardPanel.add(s_splash.getScreenName(),s_splash);
			m_cardPanel.add(s_license.getScreenName(),s_license);
			m_cardPanel.add(s_jreLicense.getScreenName(),s_jreLicense);
			m_cardPanel.add(s_server.getScreenName(),s_server);
			m_cardPanel.add(s_siteCfg.getScreenName(),s_siteCfg);
			m_cardPanel.add(s_path.getScreenName(),s_path);
			m_cardPanel.add(s_devType.getScreenName(),s_devType);
			m_cardPanel.add(s_commPort.getScreenName(),s_commPort);
			m_cardPanel.add(s_upsComms.getScreenName(),s_upsComms);
			m_cardPanel.add(s_scrnNetDev.getScreenName(),s_scrnNetDev);
			m_cardPanel.add(s_scrnPassword.getScreenName(),s_scrnPassword);
			m_cardPanel.add(s_startInstall.getScreenName(),s_startInstall);
			m_cardPanel.add(s_endInstall.getScreenName(),s_endInstall);
	
			GridBagConstraints gbc = new GridBagConstraints();
			GridBagLayout gbLayout = new GridBagLayout();
	
			gbc.fill = 100;
			gbc.anchor = GridBagConstraints.CENTER;			
			gbLayout.setConstraints(m_parentPanel, gbc);
			// add card panel with content (center)
			m_parentPanel.add(m_cardPanel, BorderLayout.CENTER);

			// initially display the first screen
			m_cardLayout.show(m_cardPanel, s_splash.getScreenName());
			LxInstallLog.log("Finished creating Install GUI.");
			
		} else if (LxInstallConf.getInstallType().equals("Uninstall")) {
			LxInstallLog.log("Creating Uninstall GUI.");
			
			if (LxPlatform.isExecTargetPlatform() == false) {
				// Running on a platform other than the target is only handled for target 6, the
				// same code loadPlatform pairs with the Novell client install; any other mismatch
				// ends setup.
				if (LxPlatform.getTargetPlatform() == 6) {
					String homeDist = LxFileUtility.getHomeDir().getAbsolutePath();
					// A drive-letter path such as "F:\dist" is rebuilt as the network path mapped
					// to drive F plus "\dist", so the host name can be read from it below.
					if (homeDist.charAt(1) == ':') {

						// on non-netware client, translate path to network path
						StringBuffer sb = new StringBuffer();
						sb.append(LxNWClient.getPathForDrive(homeDist.charAt(0)));
						sb.append(homeDist.substring(2));
						homeDist = sb.toString();				
					}
					// determine server name from dist path: //server/vol:/...
					LxInstallConf.setHostName(homeDist.substring(2,homeDist.indexOf(LxSystem.FILE_SEPARATOR,2)));
				} else {
					// exitSetupError does not return normally, so no host name is set on this
					// path.
					exitSetupError("Unsupported platform!");
				}
			} else {
				LxInstallConf.setHostName(LxInetAddress.getLocalComputerName());
			}
			
			s_uninstall = new LxScreenUninstall("uninstall",m_cardPanel,m_cardLayout);
			s_uninstall.initiate();
			s_uninstall.setNextScreen(s_uninstall);  // circular if <next> hit
			m_cardPanel.add(s_uninstall.getScreenName(),s_uninstall);

			GridBagConstraints gbc = new GridBagConstraints();
			GridBagLayout gbLayout = new GridBagLayout();
	
			gbc.fill = 100;
			gbc.anchor = GridBagConstraints.CENTER;
			gbLayout.setConstraints(m_parentPanel, gbc);

			// add card panel with content (center)
			m_parentPanel.add(m_cardPanel, BorderLayout.CENTER);
			m_cardLayout.show(m_cardPanel, s_uninstall.getScreenName());
			LxInstallLog.log("Finished creating Uninstall GUI.");
		}

		getContentPane().add(m_parentPanel, BorderLayout.CENTER);  // important to do!

		// set the title for the frame
		String productName = LxProductResources.rb.getString(2);
		String productVersion = LxProductResources.rb.getString(11);
		setTitle(MessageFormat.format(LxInstallResources.rb.getString(8),
												new Object[]{productName,
															 productVersion,
															 LxInstallConf.getInstallType()}));

		// the window close widget does nothing - must hit Cancel
		addWindowListener(new ActionWindowListener(this));  // method is: windowClosing()
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// The first pack lays out the frame while m_prefSize is still null, so getPreferredSize
		// falls back to the superclass; the second pack below then uses the clamped size.
		pack();		// do this 1X ... count on forcing large enough size later
		
		// force minimum size
		m_prefSize = getLayout().preferredLayoutSize(this);
		LxDebug.out("preferredLayoutSize=" + m_prefSize);
		// Clamp to at least 600x450, e.g. a preferred 520x480 becomes 600x480; the Dimension from
		// preferredLayoutSize is changed in place and kept as m_prefSize.
		int miniWidth = 600;
		if ( m_prefSize.width < miniWidth) {
			m_prefSize.width = miniWidth;
		}
		int miniHeight = 450;
		if ( m_prefSize.height < miniHeight) {
			m_prefSize.height = miniHeight;
		}
		
		LxDebug.out("preferredLayoutSize=" + m_prefSize);
		
		pack();
		
		LxGuiUtility.centerWindowOnScreen(this);
    }
    
    public Dimension getPreferredSize() {
		// m_prefSize is null until the constructor has measured the layout, so any pack before
		// that uses the normal size.
		return m_prefSize != null ? m_prefSize : super.getPreferredSize();
    }
    
    /**
	 * Get reference to the Splash screen.
	 *
	 * @return Splash screen.
	 */
    public static final LxScreenSplash getSplash() { return s_splash; }

    /**
	 * Get reference to the License screen.
	 *
	 * @return License screen.
	 */
    public static final LxScreenLicense getLicense() { return s_license; }

    /**
	 * Get reference to the JRE License screen.
	 *
	 * @return JRE License screen.
	 */
    public static final LxScreenJreLicense getJreLicense() { return s_jreLicense; }

    /**
	 * Get reference to the Server screen.
	 *
	 * @return Server screen.
	 */
    public static final LxScreenServer getServer() { return s_server; }

    /**
	 * Get reference to the Site Config screen.
	 *
	 * @return Site config screen.
	 */
    public static final LxScreenSiteConfig getSiteConfig() { return s_siteCfg; }

    /**
	 * Get reference to the Path screen.
	 *
	 * @return Path screen.
	 */
    public static final LxScreenPath getPath() { return s_path; }
    
    /**
	 * Get reference to the Device Type screen.
	 *
	 * @return DeviceType screen.
	 */
    public static final LxScreenDeviceType getDeviceType() { return s_devType; }

    /**
	 * Get reference to the Comm Port screen.
	 *
	 * @return Comm port screen.
	 */
    public static final LxScreenCommPort getCommPort() { return s_commPort; }

    /**
	 * Get reference to the UPS Comm screen.
	 *
	 * @return UPS Comm screen.
	 */
    public static final LxScreenUpsComms getUpsComms() { return s_upsComms; }

    /**
	 * Get reference to the Network Device screen.
	 *
	 * @return Network Device screen.
	 */
    public static final LxScreenNetworkDevice getScrnNetDev() { return s_scrnNetDev; }

    /**
	 * Get reference to the Password screen.
	 *
	 * @return Password screen.
	 */
    public static final LxScreenPassword getScrnPassword() { return s_scrnPassword; }

    /**
	 * Get reference to the Start Install screen.
	 *
	 * @return Start Install screen.
	 */
    public static final LxScreenStartInstall getStartInstall() { return s_startInstall; }

    /**
	 * Get reference to the End Install screen.
	 *
	 * @return End Install screen.
	 */
    public static final LxScreenEndInstall getEndInstall() { return s_endInstall; }
    
    public static final LxScreenUninstall getUninstall() { return s_uninstall; }
    
    /**
     * Validates the exec and target platforms and registers the matching install platform; every
     * failure ends setup. The properties load must come first, since the version and platform
     * values read below depend on it.
     */
    public static void loadPlatform() {

		// Load properties data.
		if (LxEMProperties.loadProperties(LxInstallConf.getDistPath(),null,null))
		{
			LxInstallLog.log("Product properties file exists.");
		}
		else
		{
			// Rather aggressive termination on properties load fail.
			LxInstallLog.log("Could not access product properties file");

			String productName =
				LxProductResources.rb.getString(2);
			String sToDisplay = MessageFormat.format(
				LxInstallResources.rb.getString(87),
				new Object[]{productName});

			String sErrorCatchAll = MessageFormat.format(
				LxInstallResources.rb.getString(151),
				new Object[]{LxInstallConf.getDistCfgFile()});

			exitSetupError(MessageFormat.format("{0} {1}",new Object[]{sErrorCatchAll, sToDisplay})); // force dialog!
		}
		
		// These EMProperties values should now be available after the above load.
		LxInstallConf.setVersion(LxEMProperties.getVersion());
		LxInstallLog.log("Product version: " + LxInstallConf.getVersion());
		LxInstallLog.log(LxPlatform.getExecPlatformInfoMsg());
		LxInstallLog.log(LxPlatform.getTargetPlatformInfoMsg());
		
		if (LxPlatform.getTargetPlatform() == 0) {

			String productName = LxProductResources.rb.getString(2);
			String sToDisplay = MessageFormat.format(
				LxInstallResources.rb.getString(87),
				new Object[]{productName});

			String sErrorCatchAll = MessageFormat.format(
				LxInstallResources.rb.getString(112),
				new Object[]{LxPlatform.getTargetPlatformName()});

			exitSetupError(MessageFormat.format("{0} {1}",new Object[]{sErrorCatchAll, sToDisplay})); // force dialog
		}
		
		if (LxPlatform.getExecPlatform() == 0) {
			
			invalidPlatformExit(MessageFormat.format(
				LxInstallResources.rb.getString(119),
				new Object[]{LxPlatform.getTargetPlatformName(),
							 LxPlatform.getExecPlatformName()}));  // exit
		}
		
		// Cross-platform runs are allowed only for exec group -2 with target 6; every other
		// mismatch ends setup here.
		if (LxPlatform.isExecTargetPlatform() == false) {
			if (!(LxPlatform.getExecPlatformGroup() == -2 &&
					LxPlatform.getTargetPlatform() == 6)) {
				invalidPlatformExit(MessageFormat.format(
					LxInstallResources.rb.getString(119),
					new Object[]{LxPlatform.getTargetPlatformName(),
								 LxPlatform.getExecPlatformName()}));  // exit
			} 
		}

		// target and exec architectures must match
		if (LxPlatform.getTargetPlatformArch().equals(LxPlatform.getExecPlatformArch()) == false) {
			invalidPlatformExit(MessageFormat.format(
				LxInstallResources.rb.getString(120),
				new Object[]{LxPlatform.getTargetPlatformName(),
							 LxPlatform.getTargetPlatformArch(),
							 LxPlatform.getExecPlatformName(),
							 LxPlatform.getExecPlatformArch()}));  // exit
		}
		
		LxBasePlatformInstall installPlatform = null;
		
		// Create platform object of correct type based on target platform.
		switch (LxPlatform.getTargetPlatform()) {
			case 1:
				if (LxPlatform.getExecPlatform() == 1) {
					installPlatform = new LxWinNtPlatformInstall();
				}
				break;
			
			case 6:
				if (LxPlatform.getExecPlatformGroup() == -2) {
					installPlatform = new LxNovellClientPlatformInstall();

					// UnsatisfiedLinkError means the native library is not loaded.
					try {
						// The native client library must load before the Novell install is usable;
						// if it is missing, setup ends with an error dialog.
						LxNWClient.execInit();
					} catch (UnsatisfiedLinkError ulerr) {
						// Terminate and display Setup error.
						LxInstallLog.log("Netware load error:",ulerr);
						exitSetupError(LxInstallResources.rb.getString(154));
					}
				}
				break;
			
			case 10:
					installPlatform = new LxSolarisPlatformInstall();
				break;
				
			case 11:
					installPlatform = new LxHpuxPlatformInstall();
				break;
				
			case 14:
					installPlatform = new LxAixPlatformInstall();
				break;
			
			case 16:
					installPlatform = new LxLinuxPlatformInstall();
					break;
				
			default:				
				break;
		}
		
		// exitSetupError ends with System.exit(99), so installPlatform is non-null past this
		// block.
		if (installPlatform == null) {
			
			String productName = LxProductResources.rb.getString(2);
			String sErrorPrefix = MessageFormat.format(
				LxInstallResources.rb.getString(112),
				new Object[]{
					LxPlatform.getTargetPlatform() == 6
						? LxPlatform.getTargetPlatformName()
						: LxPlatform.getExecPlatformName()});
			String sErrorCatchAll = MessageFormat.format(
				LxInstallResources.rb.getString(87),
				new Object[]{productName});
			// Force nice dialog.
			exitSetupError(MessageFormat.format("{0} {1}",new Object[]{sErrorPrefix, sErrorCatchAll}));
		}
		
		// Initialization failure exits with the plain error dialog, while an unsupported OS or
		// Java version also appends the product platform message.
		if (installPlatform.initialize() == false) {
			exitSetupError(installPlatform.getErrorMsg());
		}
		if (installPlatform.isExecOsAndJavaVersionsOk() == false) {
			invalidPlatformExit(installPlatform.getErrorMsg());
		}

		LxInstallConf.setInstallPlatform(installPlatform);
		LxInstallConf.setInstallLclPath(installPlatform.getDefInstallDir());	// Set the default executable root.
    }
    
    /**
     * Appends the product name, part and version to sMsg, then ends setup.
     */
    private static void invalidPlatformExit(String sMsg) {
			String productName = LxProductResources.rb.getString(15);
			String productPart = LxProductResources.rb.getString(18);
			String productVers = LxProductResources.rb.getString(11);

			String sPlatformMsg = MessageFormat.format(
				LxInstallResources.rb.getString(88),
				new Object[]{productName, productPart, productVers});
	
		exitSetupError(MessageFormat.format("{0} {1}",new Object[]{sMsg, sPlatformMsg}));
    }

    /**
	 * Launch a Setup error dialog.
	 *
	 * @param  sSetupExecException	Execution error.
	 *
	 * @see	LxInstallDialog
	 */
    public static void exitSetupError(String sSetupExecException) {

		// A null message skips the console and log output, but the dialog is still shown and the
		// process still exits with status 99.
		if (sSetupExecException != null) {

			System.out.println(sSetupExecException);
			LxInstallLog.log(sSetupExecException);
		}
		
		LxInstallDialog.displayExitSetupError(sSetupExecException);

		System.exit(99);
    }

    /**
	 * Sets the install type and the install config file from the commandline arguments.
	 *
	 * @param arg	"Install" or "Uninstall".
	 * @param cfgFile	The install config file.
	 */
    public static void setArgs(String arg, String cfgFile) {
		// Matching ignores case, but only the canonical spelling is stored; an argument matching
		// neither leaves s_installArg unchanged, which is null on the first call.
		if (arg.equalsIgnoreCase("Install")) {
			s_installArg = "Install";
		} else if (arg.equalsIgnoreCase("Uninstall")) {
			s_installArg = "Uninstall";
		}
		
		LxInstallConf.setInstallType(s_installArg);
		LxSystem.setProcessName(s_installArg);

		s_cfgFile = cfgFile;
		LxInstallConf.setInstallCfgFile(s_cfgFile);
    }
    
    // Version check.
    /**
     * This is the chance to verify that the product is appropriate for the version we are being upgraded from.
     */
    public static boolean preInstallChecks() {
	
	LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();

	// here is our chance to warn installer of any install issues
	// including lack of privilege for install, upgrade issues
	if (installPlatform.checkInstallPriv() == false) {
	    exitSetupError(installPlatform.getErrorMsg());
	}

	LxInstallConf.setUpgrade(installPlatform.detectExistingInstallation());

	if (LxInstallConf.isUpgrade()) {
	    if (installPlatform.isUpgradeValid() == false) {
		exitSetupError(installPlatform.getErrorMsg());
	    }

	    // load upgrade properties.
		LxInstallConf.loadUpgradeConf();
		
		// check the upgrade properties load for possible error.
		if (LxInstallConf.getUpgradeObj().getCfgLoadError()) {
			
			String productName = LxProductResources.rb.getString(5);
			String sTitle = LxInstallResources.rb.getString(54);
			String sMsg = MessageFormat.format(
								LxInstallResources.rb.getString(162),
								new Object[]{productName});
			
			// getInstance creates the frame here if it does not exist yet.
			LxJOptionPane.showConfirmDialogMLL(LxInstall.getInstance(),sMsg,sTitle,JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE);
		}
	} else {
	    LxInstallConf.loadNewConf();
	}

	return true;
    }
    
	public static void checkClients () {
		// If we are not in an upgrade, return.
		if (LxInstallConf.isUpgrade() == false) return;
		else {

			// verify we are required to check clients
			LxBaseUpgrade old = LxInstallConf.getUpgradeObj();
			// Clients are only checked when upgrading from version 1.1 or earlier, e.g. 1.1, 1.0
			// or 0.5.
			if (old.getMajorVersion() > 1 || (old.getMajorVersion() == 1 && old.getMinorVersion() > 1)) {
				return;
			}

			// retrieve number of clients to check
			int clientCheckCount = 0;
			LxSnmpEntity[] clients = old.getTargetClients();
			if (clients != null) { 
				clientCheckCount = clients.length;
			}

			// If info is not found, the assumption will be 0 (no clients).
			if (clientCheckCount == 0) {
				return;
			}

			StringBuffer sBuf = new StringBuffer();
			sBuf.append(LxDeviceResources.rb.getString(82));
			sBuf.append(' ');
			sBuf.append(LxDeviceResources.rb.getString(83));
			sBuf.append("\n\n");
			sBuf.append(LxDeviceResources.rb.getString(84));
			sBuf.append(' ');
			sBuf.append(LxDeviceResources.rb.getString(86));
			sBuf.append(' ');
			sBuf.append(LxDeviceResources.rb.getString(87));

			// Format arguments: {0} product name, {1} version, {2} a device string, {3} the client
			// count and {4} a fixed zero.
			Object[] oSet =
			{
				LxProductResources.rb.getString(2),
				LxProductResources.rb.getString(11),
				LxDeviceResources.rb.getString(81),
				new Integer(clientCheckCount),
				new Integer(0)
			};
			String sMsg = MessageFormat.format(sBuf.toString(),oSet);

			LxJOptionPane.showMessageDialogMLL(LxSwingUtility.getRootJFrame(),sMsg,LxBasicGuiResources.rb.getString(28),
				JOptionPane.WARNING_MESSAGE);
		}						
	}

    /**
     * The existence check only logs; LxResources decides whether loading fails. On failure,
     * returns false after recording the message with severity 222 once the frame exists, and ends
     * setup before that.
     */
    public static boolean getInstallCfg() {

		// Load install.cfg resources.
		String sFileSpec = LxInstallConf.getInstallCfgFile();

		File f = new File(sFileSpec);
		if (f.exists()) {
			LxInstallLog.log(sFileSpec +" exists.");
		} else {
			LxInstallLog.log(sFileSpec +" does not exist.");
		}
		
		LxResources rb = null;
		try {
			rb = new LxResources(sFileSpec);
			LxInstallConf.setSystemType(rb.getProperty("SystemType"));
			LxInstallConf.setInstallCfgRes(rb);
		} catch (Exception e) {
			String sLogMessage = MessageFormat.format(
				LxInstallResources.rb.getString(116),
				new Object[]{sFileSpec});

			LxInstallLog.log(sLogMessage,e);
			if (s_frame != null) {
				LxInstallDialog.setMsg(sLogMessage);
				LxInstallDialog.setSeverity(222);
				return false;
			} else {
				String productName = LxProductResources.rb.getString(2);
				String sErrorCatchAll = MessageFormat.format(
					LxInstallResources.rb.getString(87),
					new Object[]{productName});
				String sErrorPrefix = LxInstallResources.rb.getString(117);
				exitSetupError(MessageFormat.format("{0} {1} {2}",new Object[]{sErrorPrefix, sLogMessage, sErrorCatchAll})); // force dialog
			}
		}
		return true;
    }

    /**
     * Sorts the property names by insertion into ascending String.compareTo order; names are
     * unique keys, so no duplicates arise. A key set to null marks it as already inserted.
     */
    private static void dumpProps() {

		Properties prop = System.getProperties();
		Vector	v  = new Vector(20,20);
		Enumeration keys = prop.propertyNames();
		while(keys.hasMoreElements()) {
			String key  = (String)keys.nextElement();
			if (v.isEmpty()) {
			v.addElement(key);
			key = null;
			continue;
			}
			else {
			int    n    = v.size();
			for(int i=0; i < n; i++ ) {
				if (key.compareTo((String)v.elementAt(i)) < 0) {
				v.insertElementAt(key,i);
				key = null;
				break;
				}
			}
			if (key != null)
				v.addElement(key);
			}
		}
		int n = v.size();

		LxInstallLog.log("========== System Properties ===========");
		for(int i=0; i < n; i++ ) {
			LxInstallLog.log((String)v.elementAt(i) + "="
									 + prop.getProperty((String)v.elementAt(i)));
		}
		LxInstallLog.log("========================================");
    }

    /**
	 * Setup entry point.
	 */
    public static void main( String args[] ) {
		
		LxSplashScreen splash = null;
		LxInstall frame = null;
		
		try
		{
		// Checking the number of arguments.
		if ((args == null) || (args.length < 3))
		{
			String sError = LxInstallResources.rb.getString(134);
			exitSetupError(sError + USAGE);  // force dialog!
		}

		// This code section is used to log messages for the SetupGUI only.
		String sInstallLogFile = new File(args[2],
			LxProductResources.rb.getString(8) + "_" +
			args[0] + ".log"
			).getAbsolutePath();

		// A log that cannot be opened is reported on stderr, and setup continues.
		try {
			LxInstallLog.open(sInstallLogFile);
			LxLogMgr.setUseInstallLogger(true);
		}
		catch(IOException ex) {
			System.err.println(
				MessageFormat.format(
					LxInstallResources.rb.getString(146),
					new Object[]{sInstallLogFile}));
			System.err.println(ex);
		}

		LxInstallLog.log("*************** Starting ***************");
		LxInstallConf.setLogFilespec(sInstallLogFile);

		// DEBUG: log command arguments
		for (int i = 0; i < args.length; i++) {
			LxInstallLog.log("args["+i+"]=<" + args[i] + ">");
		}

		try {
			// Initialize "look and feel" manager.
			LxSwingUtility.setLookAndFeel();
			
			splash = new LxImageSplashScreen(null,"LogoSplash");
			splash.showSplashScreen();
		} catch (java.lang.InternalError err) {

			String cdata = err.getLocalizedMessage();
			String sMsg = LxInstallResources.rb.getString(125);
			LxInstallLog.log("Setup GUI initialization error",err);
			sMsg = MessageFormat.format(sMsg,new Object[]{cdata});
			System.err.println(sMsg);
			System.exit(9);
		} catch (Throwable e) {
			LxInstallLog.log("GUI initialization error: ",e);
		}
		
		dumpProps();
		LxInstallLog.log("LocalHost=" + LxInetAddress.getLocalHost());
		// An exception here reaches the outer catch, leaving frame null, and setup then ends with
		// an error.
		InetAddress.getLocalHost();
		
		// set exec dist path
		if (args.length > 3) {
			LxInstallConf.setDistPath(args[3]);
			
		} else {
			
			// Distribution path not supplied: use the working directory without its trailing bin directory.
			String sDistPath = LxSystem.USER_DIR;
			// e.g. a working directory "/opt/prod/bin" gives the dist path "/opt/prod".
			int iBinIndex = sDistPath.lastIndexOf(LxSystem.FILE_SEPARATOR + "bin");
			if (iBinIndex != -1 && sDistPath.endsWith(LxSystem.FILE_SEPARATOR + "bin")) {
				sDistPath = sDistPath.substring(0, iBinIndex);
			}
			LxInstallConf.setDistPath(sDistPath);
		}
		
		// Must precede getInstallCfg and getInstance, which read the install type and config file
		// set here.
		setArgs(args[0], args[1]);

		// Set the name of the primary resources file used by Runtime.
		LxInstallConf.setCfgFile(LxStoredInfoManager.DEFAULT_CONFIG_FILE);
		LxExecutorCfg.setConfigFile(new File(LxInstallConf.getDistPath(),LxStoredInfoManager.DEFAULT_CONFIG_FILE));

		boolean installCfgStatus = getInstallCfg();  // load install config
		LxInstallLog.log("installCfgStatus: " + installCfgStatus);
		
		// Registers the install platform that createSvcCtrl and setTempDir use next.
		loadPlatform();

		LxInstallConf.setSvcCtrl(LxInstallConf.getInstallPlatform().createSvcCtrl());

		// Continue runtime setup
		LxInstallConf.getInstallPlatform().setTempDir(args[2]);
		
		LxInstallLog.log("Creating frame...");

		frame = getInstance();
		LxInstallLog.log("UI LookAndFeel=" + UIManager.getLookAndFeel().toString());
		}
		catch (Throwable e)
		{
			LxInstallLog.log("Setup initialization error",e);
		}
		finally
		{
			// Any Throwable thrown during setup leaves frame null and ends with an error dialog,
			// so frame is non-null after this block.
			if (frame == null)
			{
				String sErrorPrefix = LxInstallResources.rb.getString(97);
				String sErrorCatchAll = MessageFormat.format(
					LxInstallResources.rb.getString(87),
					new Object[]{
						LxProductResources.rb.getString(2)});
				exitSetupError(MessageFormat.format("{0} {1}",new Object[]{sErrorPrefix, sErrorCatchAll}));
			}
			else {
				LxInstallLog.log("Frame created.");
			}
		}
		
		// listen for window cancel events
		frame.addWindowListener(new WindowAdapter()
		{
			// Reached only once the frame is disposed, because the close widget does nothing; the
			// 3 second wait comes before exit status 0.
			public void windowClosed(WindowEvent window) {

				String ACTION = "Exiting runtime";
				LxInstallLog.log(ACTION +" in 3 seconds...");
				try {
					Thread.currentThread().sleep(3000);
				} catch (InterruptedException ie) {
				}
				LxInstallLog.log("..." + ACTION +" now");
				Runtime.getRuntime().exit(0);
			}
		});

		LxInstallLog.log("Display GUI");

		frame.setVisible(true);
		
		// make sure the frame shows first
		if (splash != null) {
			splash.endSplashScreen();
		}
	
		LxInstallLog.log("LxInstall.main() exiting");
    }

	/**
	 * Window action listener.
	 */
    static class ActionWindowListener extends WindowAdapter {
		private final LxInstall frame;

		/**
		 * Constructor for ActionWindowListener.
		 */
		ActionWindowListener(LxInstall frame) {
			this.frame = frame;
		}

		/**
		 * Just issue cancel call for frame.
		 */
		public void windowClosing(WindowEvent e) {
			// The close widget goes through the same cancel action as the Cancel button.
			LxCancel.getInstance().perform();
		}
    };


}
