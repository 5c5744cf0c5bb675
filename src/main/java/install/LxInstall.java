/*
 * Runs a Swing install or uninstall wizard from the command line. main checks the arguments and
 * opens a log file in the temp directory. It then shows a splash screen, works out the
 * distribution path and stores the arguments through setArgs. Next it loads install.cfg with
 * getInstallCfg and picks a platform installer with loadPlatform. Last, it builds the single frame
 * through getInstance. The constructor reads the install type that setArgs stored and fills a
 * CardLayout panel with either the full set of install screens or the single uninstall screen,
 * which other code reaches through the static getters. preInstallChecks and checkClients read the
 * platform installer and upgrade object that LxInstallConf holds, so loadPlatform must have run
 * first.
 */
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
 * The class for installing.
 */
public class LxInstall extends JFrame
{
    /**
     * Appended to a localized message when fewer than three arguments are given. The arguments
     * are, in order: the install type, the cfg file, and the temp directory that also holds the
     * log. An optional fourth gives the distribution directory; without it, the directory is
     * derived from the working directory.
     */
    private static final String USAGE = "Usage: {java | jview} " +
        "install.LxInstall {install | uninstall} ./install/install.cfg <tempDir> [optDistDir]";
    /**
     * Screen instances are static and are assigned only in the constructor. Only the set for the
     * current install type is built: the install branch creates every screen except s_uninstall,
     * and the uninstall branch creates only s_uninstall. The other getters therefore return null.
     */
    private static LxScreenSplash s_splash;
    private static LxScreenLicense s_license;
    private static LxScreenJreLicense s_jreLicense;
    private static LxScreenServer s_server;
    private static LxScreenSiteConfig s_siteCfg;
    private static LxScreenPath s_path;
    private static LxScreenDeviceType s_devType;
    private static LxScreenCommPort s_commPort;
    private static LxScreenUpsComms s_upsComms;
    private static LxScreenNetworkDevice s_scrnNetDev;
    private static LxScreenPassword s_scrnPassword;
    private static LxScreenStartInstall s_startInstall;
    private static LxScreenEndInstall s_endInstall;
    private static LxScreenUninstall s_uninstall;
    private static LxScreenUsbPort s_usbPort;
    
    /**
     * Size clamped to at least 600x450 in the constructor. It stays null during the first pack, so
     * getPreferredSize falls back to the superclass size there.
     */
    private Dimension m_prefSize;
    private JPanel m_parentPanel;
    
    /**
     * The panel and layout are handed to every screen at construction, and cards are added and
     * shown under each screen's name.
     */
    protected JPanel m_cardPanel;
    protected CardLayout m_cardLayout;
    /**
     * Assigned once by getInstance. getInstallCfg checks it to decide whether to store an error
     * for the dialog or to exit.
     */
    private static LxInstall s_frame;
    /**
     * Only the initial frame title; the constructor replaces it with a formatted title.
     */
    private static String TITLE = "Setup";
    /**
     * Holds the normalized spelling "Install" or "Uninstall" chosen in setArgs; it is also passed
     * on as the process name.
     */
    private static String s_installArg;
    private static String s_cfgFile;

    /**
     * Create the singleton installer frame on first use.  The synchronization
     * assures one creation.
     */
    public synchronized static LxInstall getInstance()
    {
        // The frame is fully constructed before LxInstallDialog.initialize runs and before it is
        // registered as the root JFrame. checkClients later uses that root frame as its dialog
        // parent. setArgs must run first, because the constructor reads the install type it
        // stores.
        if (s_frame == null)
        {
            s_frame = new LxInstall(TITLE, s_cfgFile);
            LxInstallDialog.initialize();
            LxSwingUtility.setRootJFrame(s_frame);
        }
        return s_frame;
    }

    /**
     * The only constructor available.
     */
    public LxInstall(String title, String cfgFile)
    {
        // Which screens are built depends on LxInstallConf.getInstallType, which setArgs sets to
        // exactly "Install" or "Uninstall". The comparisons below are case-sensitive.
        super(title);
        
        m_parentPanel = new JPanel();
        setIconImage(LxSetupImage.getImage());
        m_parentPanel.setLayout(new BorderLayout());
        m_cardLayout = new CardLayout();
        m_cardPanel = new JPanel();
        m_cardPanel.setLayout(m_cardLayout);

        GridBagConstraints gbc;
        GridBagLayout gridbag;
        
        if (LxInstallConf.getInstallType().equals("Install"))
        {
            LxInstallLog.log("Begin creating Install GUI.");

            // In the install branch, the host name always comes from the local computer name. The
            // uninstall branch may derive it from the home directory instead.
            LxInstallConf.setHostName(LxInetAddress.getLocalComputerName());

            // create screens
            s_splash = new LxScreenSplash("splash", m_cardPanel, m_cardLayout);
            // Each screen's name string is the key used later with m_cardPanel.add and
            // m_cardLayout.show, so the two must match.
            s_license = new LxScreenLicense("license", m_cardPanel, m_cardLayout);
            s_jreLicense = new LxScreenJreLicense("jrelicense", m_cardPanel, m_cardLayout);
            s_server = new LxScreenServer("server", m_cardPanel, m_cardLayout);
            s_siteCfg  = new LxScreenSiteConfig("siteCfg", m_cardPanel, m_cardLayout);
            s_path = new LxScreenPath("path", m_cardPanel, m_cardLayout);
            s_devType = new LxScreenDeviceType("devType", m_cardPanel, m_cardLayout);
            s_commPort = new LxScreenCommPort("commPort", m_cardPanel, m_cardLayout);
            s_upsComms = new LxScreenUpsComms("upsComms", m_cardPanel, m_cardLayout);
            s_scrnNetDev = new LxScreenNetworkDevice("netDevice", m_cardPanel, m_cardLayout);
            s_scrnPassword = new LxScreenPassword("password", m_cardPanel, m_cardLayout);
            s_startInstall = new LxScreenStartInstall("startInstall", m_cardPanel, m_cardLayout);
            s_endInstall = new LxScreenEndInstall("endInstall", m_cardPanel, m_cardLayout);
            s_usbPort = new LxScreenUsbPort("usbPort", m_cardPanel, m_cardLayout);
            
            // Initialize Screens
            s_splash.initiate();
            // Initiation starts only after every install screen object exists, so by now all the
            // install getters return non-null screens.
            s_license.initiate();
            s_jreLicense.initiate();
            s_server.initiate();
            s_siteCfg.initiate();
            s_path.initiate();
            s_devType.initiate();
            s_commPort.initiate();
            s_usbPort.initiate();
            s_upsComms.initiate();
            s_scrnNetDev.initiate();
            s_scrnPassword.initiate();
            s_startInstall.initiate();
            s_endInstall.initiate();
            
            // Link screens to the next display screen
            getSplash().setNextScreenAndPrev(LxInstall.getLicense());
            getStartInstall().setNextScreen(LxInstall.getEndInstall());
            getEndInstall().setNextScreen(LxInstall.getEndInstall());

            // Add cards to panels
            m_cardPanel.add(s_splash.getScreenName(), s_splash);
            m_cardPanel.add(s_license.getScreenName(), s_license);
            m_cardPanel.add(s_jreLicense.getScreenName(), s_jreLicense);
            m_cardPanel.add(s_server.getScreenName(), s_server);
            m_cardPanel.add(s_siteCfg.getScreenName(), s_siteCfg);
            m_cardPanel.add(s_path.getScreenName(), s_path);
            m_cardPanel.add(s_devType.getScreenName(), s_devType);
            m_cardPanel.add(s_commPort.getScreenName(), s_commPort);
            m_cardPanel.add(s_usbPort.getScreenName(), s_usbPort);
            m_cardPanel.add(s_upsComms.getScreenName(), s_upsComms);
            m_cardPanel.add(s_scrnNetDev.getScreenName(), s_scrnNetDev);
            m_cardPanel.add(s_scrnPassword.getScreenName(), s_scrnPassword);
            m_cardPanel.add(s_startInstall.getScreenName(), s_startInstall);
            m_cardPanel.add(s_endInstall.getScreenName(), s_endInstall);

            // Add cardPanel to parent with a gridbag layout manager 
            gbc = new GridBagConstraints();
            gridbag = new GridBagLayout();
            gbc.fill = 100;
            gbc.anchor = GridBagConstraints.CENTER;
            gridbag.setConstraints(m_parentPanel, gbc);
            m_parentPanel.add(m_cardPanel, BorderLayout.CENTER);

            // show the first card
            m_cardLayout.show(m_cardPanel, s_splash.getScreenName());

            LxInstallLog.log("Finished creating Install GUI.");

        }
        else if (LxInstallConf.getInstallType().equals("Uninstall"))
        {
            LxInstallLog.log("Creating Uninstall GUI.");

            // get the local host name
            if (!LxPlatform.isExecTargetPlatform())
            {
                // When not running on the target platform, only an IntraNetWare target is accepted. Its
                // host name is taken from the home directory path.
                if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE)
                {
                    // Traced example: for a home path such as \\SRV1\VOL\app with a backslash
                    // separator, the search starts at index 2 and finds the separator at index 6,
                    // so the host name is SRV1. A drive-letter path first has its "X:" prefix
                    // replaced by the path that getPathForDrive returns for that drive. If no
                    // separator follows index 2, indexOf returns -1 and substring throws. main's
                    // catch then logs the error, and its finally exits because no frame was
                    // created.
                    String fqDir = LxFileUtility.getHomeDir().getAbsolutePath();
                    if (fqDir.charAt(1) == ':')   // if mapped drive
                    {
                        fqDir = LxNWClient.getPathForDrive(fqDir.charAt(0)) +
                                 fqDir.substring(2);
                    }
                    int endIndex = fqDir.indexOf(LxSystem.FILE_SEPARATOR, 2);
                    LxInstallConf.setHostName(fqDir.substring(2, endIndex));
                }
                else
                {
                    // exitSetupError ends the process with code 99, so no uninstall screen is
                    // built on this path.
                    exitSetupError("Unsupported platform!");
                }
            }
            else
            {
                LxInstallConf.setHostName(LxInetAddress.getLocalComputerName());
            }
            
            // The uninstall screen is its own next screen, which makes it both the first and the
            // last card of this wizard.
            s_uninstall = new LxScreenUninstall("uninstall", m_cardPanel, m_cardLayout);
            s_uninstall.initiate();
            s_uninstall.setNextScreen(s_uninstall);

            m_cardPanel.add(s_uninstall.getScreenName(), s_uninstall);

            gbc = new GridBagConstraints();
            gridbag = new GridBagLayout();
            gbc.fill = 100;
            gbc.anchor = GridBagConstraints.CENTER;
            gridbag.setConstraints(m_parentPanel, gbc);
            m_parentPanel.add(m_cardPanel, BorderLayout.CENTER);

            // show the first card
            m_cardLayout.show(m_cardPanel, s_uninstall.getScreenName());
            LxInstallLog.log("Finished creating Uninstall GUI.");
        }

        // Both branches put the card panel into m_parentPanel, which fills the frame's content
        // pane.
        getContentPane().add(m_parentPanel, BorderLayout.CENTER);
        
        // set frame title
        String product = LxProductResources.rb.getString(2);
        String uicode = LxProductResources.rb.getString(11); 

        setTitle(MessageFormat.format(LxInstallResources.rb.getString(8),
                product, uicode, LxInstallConf.getInstallType()));

        // add action listeners
        addWindowListener(new ActionWindowListener());

        // support catching the window close event
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // The first pack runs while m_prefSize is null, so it measures the natural layout. That
        // measurement is clamped below, and the second pack applies the override. For example, a
        // natural size of 520x480 becomes 600x480.
        pack();
        
        // Overwrite the preferred size so the minimum wizard size is used for
        // all screens.
        m_prefSize = getLayout().preferredLayoutSize(this);
        LxDebug.out("preferredLayoutSize=" + m_prefSize);
        if (m_prefSize.width < 600)
        {
            m_prefSize.width = 600;
        }
        if (m_prefSize.height < 450)
        {
            m_prefSize.height = 450;
        }
        LxDebug.out("preferredLayoutSize=" + m_prefSize);
        pack();
        // The window is centered only after the final size is known.
        LxGuiUtility.centerWindowOnScreen(this);
    }

    /**
     * Return the preferred size of the frame, as computed in the constructor
     * with the minimum wizard size applied.
     */
    public Dimension getPreferredSize()
    {
        // Returns the clamped size once the constructor has set it; before that, the superclass
        // value is used.
        return ((m_prefSize != null) ? m_prefSize : super.getPreferredSize());
    }

    /**
     * Return the splash screen
     */
    public final static LxScreenSplash getSplash() { return s_splash; }

    /**
     * Return the license screen
     */
    public final static LxScreenLicense  getLicense() { return s_license; }


    /**
     * Return the Java license screen
     */
    public final static LxScreenJreLicense getJreLicense() { return s_jreLicense; }

    /**
     * Return the server configuration screen
     */
    public final static LxScreenServer  getServer() { return s_server; }

    /**
     * Return the site configuration screen
     */
    public final static LxScreenSiteConfig  getSiteConfig() { return s_siteCfg; }

    /**
     * Return the install path configuration screen
     */
    public final static LxScreenPath    getPath() { return s_path; }

    /**
     * Return the device type screen
     */
    public final static LxScreenDeviceType  getDeviceType() { return s_devType; }

    /**
     * Return the serial comm port table screen
     */
    public final static LxScreenCommPort    getCommPort() { return s_commPort; }

    /**
     * Return the UPS comms screen
     */
    public final static LxScreenUpsComms    getUpsComms() { return s_upsComms; }

    /**
     * Return the network device screen
     */
    public final static LxScreenNetworkDevice   getScrnNetDev() { return s_scrnNetDev; }

    /**
     * Return the password screen
     */
    public final static LxScreenPassword    getScrnPassword() { return s_scrnPassword; }

    /**
     * Return the start installation screen
     */
    public final static LxScreenStartInstall    getStartInstall() { return s_startInstall; }

    /**
     * Return the completed installation screen
     */
    public final static LxScreenEndInstall  getEndInstall() { return s_endInstall; }

    /**
     * Return the uninstall screen
     */
    public final static LxScreenUninstall   getUninstall() { return s_uninstall; }

    /**
     * Return the add/remove usb ports screen
     */
    public final static LxScreenUsbPort getScrnUsb() { return s_usbPort; }

    /**
     * Helper function.  Confirm that the platform is valid for the product.
     */
    public static void loadPlatform()
    {
        // Load properties
        if (LxEMProperties.loadProperties(LxInstallConf.getDistPath(), null, null))
        {
            // The product properties must load before anything else here, because the version
            // below comes from them.
            LxInstallLog.log("Product properties file exists.");
        }
        else
        {
            // A missing or unreadable properties file ends setup. The message joins the file-check
            // text, which names the distribution cfg file, with a formatted product message.
            LxInstallLog.log("Could not access product properties file");
            String product = LxProductResources.rb.getString(2);
            Object[] args = {product};
            String msgCtu = MessageFormat.format(LxInstallResources.rb.getString(87), args);
            Object[] filepath = {LxInstallConf.getDistCfgFile()};
            String fileCheck = MessageFormat.format(LxInstallResources.rb.getString(151), filepath);
            exitSetupError(MessageFormat.format("{0} {1}", fileCheck, msgCtu));
        }

        // Reached only after a successful load, since the failure branch exits.
        LxInstallConf.setVersion(LxEMProperties.getVersion());
        LxInstallLog.log("Product version: " + LxInstallConf.getVersion());
        LxInstallLog.log(LxPlatform.getExecPlatformInfoMsg());
        LxInstallLog.log(LxPlatform.getTargetPlatformInfoMsg());

        // Valid setups need a known target and exec platform. The exec platform must match the
        // target, or be in the Windows group with an IntraNetWare target. The architectures must be equal. Every other
        // combination exits.
        if (LxPlatform.getTargetPlatform() != LxPlatform.OS_UNKNOWN)
        {
            if (LxPlatform.getExecPlatform() != LxPlatform.OS_UNKNOWN)
            {
                if (LxPlatform.isExecTargetPlatform() ||
                    (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS &&
                        LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE))
                {
                    // The architecture strings must match exactly under equals. A target and exec
                    // platform of the same OS but different architectures end setup with the
                    // message built below.
                    if (LxPlatform.getTargetPlatformArch()
                        .equals(LxPlatform.getExecPlatformArch()))
                    {
                        // Setup is valid
                    }
                    else
                    {
                        // Message arguments in order: target name, target architecture, exec name,
                        // exec architecture.
                        invalidPlatformExit(MessageFormat.format(
                            LxInstallResources.rb.getString(120),
                            LxPlatform.getTargetPlatformName(),
                            LxPlatform.getTargetPlatformArch(), LxPlatform.getExecPlatformName(),
                            LxPlatform.getExecPlatformArch()));
                    }
                }
                else
                {
                    // The same message is used when exec and target differ and when the exec
                    // platform is unknown.
                    invalidPlatformExit(MessageFormat.format(
                        LxInstallResources.rb.getString(119),
                            LxPlatform.getTargetPlatformName(),
                            LxPlatform.getExecPlatformName()));
                }
            }
            else // exec platform unknown
            {
                invalidPlatformExit(MessageFormat.format(
                    LxInstallResources.rb.getString(119),
                        LxPlatform.getTargetPlatformName(),
                        LxPlatform.getExecPlatformName()));
            }
        }
        else // target platform unknown
        {
            // An unknown target is reported through exitSetupError directly, without the extra
            // text that invalidPlatformExit adds.
            Object[] args = {LxProductResources.rb.getString(2)};
            String msgCtu = MessageFormat.format(LxInstallResources.rb.getString(87), args);
            Object[] platformArgs = {LxPlatform.getTargetPlatformName()};
            String unsupportedPlatform = MessageFormat.format(LxInstallResources.rb.getString(112),
                platformArgs);
            exitSetupError(MessageFormat.format("{0} {1}", unsupportedPlatform, msgCtu));
        }

        // Stays null when no case below chooses an installer; the null check after the switch
        // exits in that case.
        LxBasePlatformInstall platformInstall = null;
        // load platform specific install code
        switch (LxPlatform.getTargetPlatform())
        {
        case LxPlatform.OS_WINDOWS_NT:
            // A Windows NT target is accepted only when the exec platform is also Windows NT. Otherwise no installer
            // is chosen and the null check below exits.
            if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_NT)
            {
                platformInstall = new LxWinNtPlatformInstall();
            }
            break;

        case LxPlatform.OS_INTRANETWARE:
            // An IntraNetWare target is installed only from the Windows group, through the native
            // client. An UnsatisfiedLinkError from execInit means the native library could not be
            // linked, and setup exits.
            if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS)
            {
                platformInstall = new LxNovellClientPlatformInstall();
                try
                {
                    LxNWClient.execInit();
                }
                catch (UnsatisfiedLinkError e)
                {
                    LxInstallLog.log("Netware load error:", e);
                    exitSetupError(LxInstallResources.rb.getString(154));
                }
            }
            break;

        // The Unix targets are chosen without a further exec check here. To reach this point, the
        // platform checks above must already have passed.
        case LxPlatform.OS_SOLARIS:
            platformInstall = new LxSolarisPlatformInstall();
            break;

        case LxPlatform.OS_HPUX:
            platformInstall = new LxHpuxPlatformInstall();
            break;

        case LxPlatform.OS_AIX:
            platformInstall = new LxAixPlatformInstall();
            break;

        case LxPlatform.OS_LINUX:
            platformInstall = new LxLinuxPlatformInstall();
            break;

        // Any other target leaves platformInstall null.
        default:
            break;
        }

        if (platformInstall == null)
        {
            Object[] args = {LxProductResources.rb.getString(2)};
            String msgCtu = MessageFormat.format(LxInstallResources.rb.getString(87), args);
            // The resource here is a format string that gets one platform name, filled in by the
            // branch below.
            String unsupportedPlatform = LxInstallResources.rb.getString(112);
            // get platform for error message
            String platformName;
            // For an IntraNetWare target the target name is reported; otherwise the exec platform name is
            // reported.
            if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE)
            {
                platformName = LxPlatform.getTargetPlatformName();
            }
            else
            {
                platformName = LxPlatform.getExecPlatformName();
            }
            Object[] platformArgs = {platformName};
            String fmtUp = MessageFormat.format(unsupportedPlatform, platformArgs);
            exitSetupError(MessageFormat.format("{0} {1}", fmtUp, msgCtu));
        }

        // Initialize install platform
        if (!platformInstall.initialize())
        {
            exitSetupError(platformInstall.getErrorMsg());
        }

        if (!platformInstall.isExecOsAndJavaVersionsOk())
        {
            // A version failure goes through invalidPlatformExit, which adds the product
            // qualification text.
            invalidPlatformExit(platformInstall.getErrorMsg());
        }

        // After this, main calls createSvcCtrl and setTempDir on the stored installer, and
        // preInstallChecks reads it back through getInstallPlatform.
        LxInstallConf.setInstallPlatform(platformInstall);
        LxInstallConf.setInstallLclPath(platformInstall.getDefInstallDir());
    }

    /**
     * Report the invalid platform message and exit.
     */
    private static void invalidPlatformExit(String invalidPlatformMsg)
    {
        // Three product strings fill the format that is appended after the platform message.
        String companyName = LxProductResources.rb.getString(15);
        String productWebsite = LxProductResources.rb.getString(18);
        String productName = LxProductResources.rb.getString(11);
        Object[] productArgs = {companyName, productWebsite, productName};
        String qualUrl = MessageFormat.format(LxInstallResources.rb.getString(88), productArgs);
        exitSetupError(MessageFormat.format("{0} {1}", invalidPlatformMsg, qualUrl));
    }

    /**
     * Report the specified error message to the user and exit with an error code.
     */
    public static void exitSetupError(String errMsg)
    {
        // A null message is neither printed nor logged, but it is still passed to the dialog
        // before the exit.
        if (errMsg != null)
        {
            System.out.println(errMsg);
            LxInstallLog.log(errMsg);
        }
        LxInstallDialog.displayExitSetupError(errMsg);
        // Exit code 99 marks setup errors. main uses 9 for a GUI initialization failure, and the
        // close listener exits with 0.
        System.exit(99);
    }

    /**
     * Helper function.  Set the command line arguments.
     */
    public static void setArgs(String arg0, String cfgFile)
    {
        // Matching ignores case, so "INSTALL" and "install" are both stored as "Install".
        if (arg0.equalsIgnoreCase("Install"))
        {
            s_installArg = "Install";
        }
        else if (arg0.equalsIgnoreCase("Uninstall"))
        {
            s_installArg = "Uninstall";
        }
        
        // The normalized value becomes both the install type read by the constructor and the
        // process name.
        LxInstallConf.setInstallType(s_installArg);
        LxSystem.setProcessName(s_installArg);
        s_cfgFile = cfgFile;
        LxInstallConf.setInstallCfgFile(s_cfgFile);
    }

    /**
     * This method executes pre-install tests necessary to continue the install.
     *
     * @return always true
     */
    public static boolean preInstallChecks()
    {
        // Relies on loadPlatform having stored the platform installer; each failing check exits
        // with that installer's error text.
        LxBasePlatformInstall pltInst = LxInstallConf.getInstallPlatform();
        // check for installation privilege
        if (!pltInst.checkInstallPriv())
        {
            exitSetupError(pltInst.getErrorMsg());
        }
        
        // check for prior installation
        LxInstallConf.setUpgrade(pltInst.detectExistingInstallation());
        if (LxInstallConf.isUpgrade())
        {
            // check that the version is valid
            if (!pltInst.isUpgradeValid())
            {
                exitSetupError(pltInst.getErrorMsg());
            }
            LxInstallConf.loadUpgradeConf();
            // A configuration load error is only a warning. Setup goes on after the user confirms,
            // and getInstance supplies the frame as the dialog parent, creating it if needed.
            if (LxInstallConf.getUpgradeObj().getCfgLoadError())
            {
                // show the warning over the installer frame
                String product  = LxProductResources.rb.getString(5);
                String title = LxInstallResources.rb.getString(54);
                String msg = MessageFormat.format(
                    LxInstallResources.rb.getString(162), product);
                LxJOptionPane.showConfirmDialogMLL(getInstance(),
                                                   msg,
                                                   title,
                                                   JOptionPane.DEFAULT_OPTION,
                                                   JOptionPane.WARNING_MESSAGE);
            }
        }
        else
        {
            LxInstallConf.loadNewConf();
        }
        // Every failing path above calls exitSetupError, so true is the only value that can be
        // returned.
        return true;
    }


    /**
     * Helper function.  If the upgrade is from version 1.1 or earlier and device
     * clients exist, a message is displayed.
     */
    public static void checkClients()
    {
        // exit immediately if no upgrade
        if (!LxInstallConf.isUpgrade())
        {
            return;
        }

        // Only reached for upgrades, so the upgrade object was set by loadUpgradeConf in
        // preInstallChecks.
        LxBaseUpgrade upgradeObj = LxInstallConf.getUpgradeObj();

        // Only versions 1.1 or earlier go on. 1.1, 1.0 and 0.5 continue; 1.2 and 2.0 return
        // here.
        if (upgradeObj.getMajorVersion() > 1 ||
            (upgradeObj.getMajorVersion() == 1 && upgradeObj.getMinorVersion() > 1))
        {
            return;
        }
        int maxClients = 0;
        LxSnmpEntity[] clients = upgradeObj.getTargetClients();
        // A null client array counts as zero clients, so no message is shown.
        if (clients != null)
        {
            maxClients = clients.length;
        }
        if (maxClients == 0)
        {
            return;
        }

        // The message joins five device strings: the first two separated by a space, then a blank
        // line, then the other three separated by spaces.
        StringBuffer buff = new StringBuffer(LxDeviceResources.rb.getString(82));
        buff.append(" ");
        buff.append(LxDeviceResources.rb.getString(83));
        buff.append("\n\n");
        buff.append(LxDeviceResources.rb.getString(84));
        buff.append(" ");
        buff.append(LxDeviceResources.rb.getString(86));
        buff.append(" ");
        buff.append(LxDeviceResources.rb.getString(87));
        // Arguments {0} to {4}: two product strings, one device string, the client count, and the
        // fixed value 0.
        Object objects[] = { LxProductResources.rb.getString(2),
            LxProductResources.rb.getString(11),
            LxDeviceResources.rb.getString(81), new Integer(maxClients),
            new Integer(0) };

        String msg = MessageFormat.format(buff.toString(), objects);
        
        // The parent is the root JFrame that getInstance registers.
        LxJOptionPane.showMessageDialogMLL(LxSwingUtility.getRootJFrame(),
                                           msg,
                                           LxBasicGuiResources.rb.getString(28),
                                           JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Get the install.cfg file.  If the cfg file cannot be loaded, the error is
     * stored for display when the frame exists; otherwise setup exits.
     *
     * @return true iff cfg file was successfully loaded
     */
    public static boolean getInstallCfg()
    {
        // Whether the file exists is only logged; the load is attempted either way, and any
        // exception goes to the catch below.
        String cfgFile = LxInstallConf.getInstallCfgFile();
        if ((new File(cfgFile)).exists())
        {
            LxInstallLog.log(cfgFile + " exists.");
        }
        else
        {
            LxInstallLog.log(cfgFile + " does not exist.");
        }

        try
        {
            LxResources ires = new LxResources(cfgFile);
            // The SystemType property is stored before the resource object itself.
            LxInstallConf.setSystemType(ires.getProperty("SystemType"));
            LxInstallConf.setInstallCfgRes(ires);
        }
        catch(Exception e)
        {
            Object[] cfgFileArgs = {cfgFile};
            String msg = MessageFormat.format(LxInstallResources.rb.getString(116), cfgFileArgs);
            LxInstallLog.log(msg, e);
            // Store error message for the dialog if the frame exists
            if (s_frame != null)
            {
                LxInstallDialog.setMsg(msg);
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                // Returning false leaves setup running, with the error stored for LxInstallDialog
                // to show.
                return false;
            }
            // Before the frame exists, a load failure ends setup with the modify message, the load
            // error, and a product message.
            String productName = LxProductResources.rb.getString(2);
            Object[] productArgs = {productName};
            String fmtUp = MessageFormat.format(LxInstallResources.rb.getString(87), productArgs);
            String modifyMsg = LxInstallResources.rb.getString(117);
            exitSetupError(MessageFormat.format("{0} {1} {2}", modifyMsg, msg, fmtUp));
        }
        return true;
    }

    /**
     * Helper function to dump out the system properties
     */
    private static void dumpProps()
    {
        Properties prop = System.getProperties();
        int i, numElts;
        // Names are kept sorted by insertion sort as they are read.
        Vector plist = new Vector(20, 20);
        String pname;

        // sort the property elements
        Enumeration enumeration = prop.propertyNames();

        while (enumeration.hasMoreElements())
        {
            // Example: reading b, a, c gives [b], then a goes in at index 0 because it compares
            // less than b, giving [a, b]. c compares less than neither, so it is appended, giving
            // [a, b, c].
            pname = (String)enumeration.nextElement();
            if (plist.isEmpty())
            {
                plist.addElement(pname);
                // Setting pname to null marks it as already inserted, so the append check below
                // skips it.
                pname = null;
            }
            else
            {
                numElts = plist.size();
                for (i = 0; i < numElts; i++)
                {
                    if (pname.compareTo(((String)plist.elementAt(i))) < 0)
                    {
                        plist.insertElementAt(pname, i);
                        pname = null;
                        break;
                    }
                }
                if (pname != null)
                {
                    plist.addElement(pname);
                }
            }
        }

        numElts = plist.size();
        LxInstallLog.log("========== System Properties ===========");
        // Each sorted name is logged with its current property value.
        for (i = 0; i < numElts; i++)
        {
            LxInstallLog.log((String)plist.elementAt(i) + "=" +
                prop.getProperty((String)plist.elementAt(i)));
        }
        LxInstallLog.log("========================================");
    }

    /**
     * Create the singleton LxInstall class and display
     */
    public static void main(String[] procArgs)
    {
        // Both stay null until set. The finally block checks install to decide whether setup
        // failed.
        LxSplashScreen splash = null;
        LxInstall install = null;
        
        try
        {
            // Validate the args
            if (procArgs == null || procArgs.length < 3)
            {
                String msg = LxInstallResources.rb.getString(134);
                exitSetupError(msg + USAGE);
            }
            
            // The log goes in the temp directory (args[2]) under a product prefix, an underscore
            // and the install argument. For example, args[0] of "install" gives
            // <prefix>_install.log.
            File logFile = new File(procArgs[2], LxProductResources.rb.getString(8) +
                '_' + procArgs[0] + ".log");
            String logFileName = logFile.getAbsolutePath();

            // If the log cannot be opened, setup keeps going and writes the error to stderr
            // instead.
            try
            {
                LxInstallLog.open(logFileName);
                LxLogMgr.setUseInstallLogger(true);
            }
            catch (IOException e)
            {
                // if we got here, logging will not work.
                // therefore, write directly to stderr
                String fmt = MessageFormat.format(
                    LxInstallResources.rb.getString(146), logFileName);
                System.err.println(fmt);
                System.err.println(e);
            }

            LxInstallLog.log("*************** Starting ***************");

            LxInstallConf.setLogFilespec(logFileName);

            // dump out the args
            for (int i = 0; i < procArgs.length; i++)
            {
                LxInstallLog.log("args[" + i + "]=<" + procArgs[i] + ">");
            }

            // Show splash screen, if posible
            try
            {
                // An InternalError from the look-and-feel or splash setup ends setup with code 9.
                // Any other Throwable is only logged, and setup goes on without a working splash
                // screen.
                LxSwingUtility.setLookAndFeel();
                splash = new LxImageSplashScreen(null, "LogoSplash");
                splash.showSplashScreen();
            }
            catch(InternalError e)
            {
                // log error, print message and exit
                LxInstallLog.log("Setup GUI initialization error", e);
                String msg = MessageFormat.format(
                    LxInstallResources.rb.getString(125),
                        e.getLocalizedMessage());
                System.err.println(msg);
                System.exit(9);
                // not reached
            }
            catch(Throwable e)
            {
                LxInstallLog.log("GUI initialization error: ", e);
            }

            // The sorted system properties go into the log for diagnosis.
            dumpProps();

            LxInstallLog.log("LocalHost=" + LxInetAddress.getLocalHost());
            // The result is discarded. If the local host cannot be resolved, this throws
            // UnknownHostException; the outer catch logs it, and the finally block ends setup.
            InetAddress.getLocalHost();

            // A fourth argument sets the distribution path directly.
            if (procArgs.length > 3)
            {
                LxInstallConf.setDistPath(procArgs[3]);
            }
            else
            {
                // assume that the bin dir is under the dist root
                String binPath = LxSystem.USER_DIR;
                // A trailing "<separator>bin" is cut off. "/opt/app/bin" becomes "/opt/app". Any
                // other directory is used as is.
                int binDirIndex = binPath.lastIndexOf(LxSystem.FILE_SEPARATOR + "bin");
                // The endsWith test limits the cut to a trailing bin directory. "/opt/app/bin"
                // becomes "/opt/app", but "/opt/bin/x" and "/opt/binaries" are left unchanged.
                if (binDirIndex != -1 && binPath.endsWith(LxSystem.FILE_SEPARATOR + "bin"))
                {
                    binPath = binPath.substring(0, binDirIndex);
                }
                LxInstallConf.setDistPath(binPath);
            }

            // Must run before getInstallCfg and getInstance, because both read the cfg file and
            // install type that it stores.
            setArgs(procArgs[0], procArgs[1]);
            // Set user/password store file
            LxInstallConf.setCfgFile(LxStoredInfoManager.DEFAULT_CONFIG_FILE);
            // The executor configuration file is resolved under the distribution path set just
            // above.
            LxExecutorCfg.setConfigFile(new File(LxInstallConf.getDistPath(),
                                        LxStoredInfoManager.DEFAULT_CONFIG_FILE));
            // s_frame is still null here, so a cfg load failure exits inside getInstallCfg, and
            // this status is logged as true.
            boolean installCfgStatus = getInstallCfg();
            LxInstallLog.log("installCfgStatus: " + installCfgStatus);

            // load platform specific install code
            loadPlatform();
            LxInstallConf.setSvcCtrl(LxInstallConf.getInstallPlatform().createSvcCtrl());
            // The temp directory is the same args[2] directory that holds the log.
            LxInstallConf.getInstallPlatform().setTempDir(procArgs[2]);
            
            LxInstallLog.log("Creating frame...");
            // Building the frame also builds and links every screen for the chosen install type.
            install = getInstance();
            LxInstallLog.log("UI LookAndFeel=" +
                             UIManager.getLookAndFeel().toString());
        }
        catch (Throwable t)
        {
            // Any failure above is only logged here; the finally block turns a missing frame into
            // a setup error exit.
            LxInstallLog.log("Setup initialization error", t);
        }
        finally
        {
            // exitSetupError does not return, so install is non-null after this block.
            if (install == null)
            {
                String errorStr = LxInstallResources.rb.getString(97);
                String product = LxProductResources.rb.getString(2);
                Object[] args = {product};
                String fmtUp = MessageFormat.format(LxInstallResources.rb.getString(87), args);
                exitSetupError(MessageFormat.format("{0} {1}", errorStr, fmtUp));
            }
            LxInstallLog.log("Frame created.");
        }

        // End runtime after frame closes.
        // The addWindowListener is used and not the WindowConstants constant since
        // the shutdown delay must occur.

        install.addWindowListener(new WindowAdapter()
        {
            // windowClosed fires only after the frame is disposed; the 3000 ms sleep then delays
            // the process exit.
            public void windowClosed(WindowEvent ev)
            {
                LxInstallLog.log("Exiting runtime in 3 seconds...");
                
                try
                {
                    Thread.sleep(3000L);
                }
                catch(InterruptedException e)
                {
                    // don't care
                }

                LxInstallLog.log("...Exiting runtime now");
                // Exits with code 0, unlike the 99 used by exitSetupError.
                Runtime.getRuntime().exit(0);
                // Not reached
            }
        });

        LxInstallLog.log("Display GUI");

        // The frame is shown before the splash screen is ended, so there is no gap between the two
        // windows.
        install.setVisible(true);

        // hide splash screen if has been initialized
        if (splash != null)
        {
            // splash can be non-null even if showSplashScreen threw a non-InternalError earlier.
            splash.endSplashScreen();
        }
        // Returning from main does not end the process; it ends through the windowClosed listener
        // or an exit elsewhere.
        LxInstallLog.log("LxInstall.main() exiting");
    }
    
////////////////////////////////////////////////////////////////////////////////
// Inner Classes

    /**
     * A concrete WindowAdapter class to support catching the window close event.
     * Note:  The WindowConstants.DO_NOTHING_ON_CLOSE does nothing.
     */
    class ActionWindowListener extends WindowAdapter
    {
        /**
         * Each close click is passed to the LxCancel singleton. Because of DO_NOTHING_ON_CLOSE,
         * the frame stays open unless perform closes it.
         */
        public void windowClosing(WindowEvent e)
        {
            LxCancel.getInstance().perform();
        }
    }
}
