/*
 * Drives a setup program's startup and its AWT wizard window, for either installing or
 * uninstalling. main checks its arguments, opens a log in the temp directory and fixes the
 * distribution path. It then calls setArgs, getInstallCfg and loadPlatform in that order, because
 * each stores into LxInstallConf what the next step and the constructor read: the install type and
 * config file, the install config resources, then the platform object. getInstance then builds the
 * single frame, whose constructor picks screens by install type and links them into a CardLayout
 * wizard. Fatal conditions go through exitSetupError, which shows a dialog and ends the process
 * with status 99.
 */
package Install;

import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxGuiUtils;
import com.alvibex.dpg.gui.LxSetupImage;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.net.LxM1URLStreamHandlerFactory;
import com.alvibex.dpg.svcCtrl.LxServiceException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A Frame that hosts one card per wizard screen; the screens are kept in static fields so the
 * static getters can hand them out without a frame reference.
 */
public class LxInstall extends Frame
{
    // Constants
    private final static String USAGE = "Usage: java Install.LxInstall {install | uninstall} "+
                                        "./install/emInstall.cfg <tempDir> [optDistDir]";

    // Screen panes
    private static LxScreenSplash s_splash;
    private static LxScreenLicense s_license;
    private static LxScreenJreLicense s_jreLicense;
    private static LxScreenPath s_path;
    private static LxScreenUPS s_ups;
    private static LxScreenTCPIP s_tcpip;
    private static LxScreenCommPort s_commPort;
    private static LxScreenStartInstall s_startInstall;
    private static LxScreenEndInstall s_endInstall;
    private static LxScreenUninstall s_uninstall;

    // Layout panels
    private Dimension m_prefSize;
    /**
     * Outer BorderLayout panel that holds the card panel in its center so the cards fill the
     * frame; m_prefSize above caches the clamped size that getPreferredSize reports.
     */
    private Panel m_parentPanel;
    protected Panel m_cardPanel;
    protected CardLayout m_cardLayout;

    // Singleton
    private static LxInstall s_frame = null;

    // Members
    private static String TITLE = "Setup";
    /**
     * Holds the canonical spelling chosen by setArgs regardless of the argument's case, so the
     * constructor's equals checks match.
     */
    private static String s_installArg;
    private static String s_cfgFile;
    /**
     * Assigned by the constructor, which overwrites any bundle given earlier through
     * setGuiResources; null before that unless set explicitly.
     */
    private static ResourceBundle s_guiResources;

    /**
     * Returns a java.util.ResourceBundle to localize strings in the GUI.
     */
    public static final ResourceBundle getGuiResources()
    {
        return s_guiResources;
    }

    /**
     * Sets/overrides the GUI resource bundle set in the constructor.
     */
    public static void setGuiResources(ResourceBundle gui)
    {
        // A bundle set here lasts only if this is called after the frame is built, since the
        // constructor reassigns the field.
        s_guiResources = gui;
    }

    /**
     * Returns the singleton Frame object.
     */
    public static synchronized LxInstall getInstance()
    {
        // Builds the frame on the first call only; synchronized so concurrent callers cannot
        // construct it twice.
        if ( s_frame == null )
        {
            s_frame = new LxInstall(TITLE, s_cfgFile);
            // Dialog support is initialized once the frame exists; getInstallCfg later checks
            // s_frame to choose between showing an error and exiting.
            LxInstallDialog.initialize();
        }

        return s_frame;
    }

    /**
     * Fully initializes the UI objects.
     */
    public LxInstall(String title, String cfgFile)
    {
        // The title given here is replaced by setTitle near the end of the constructor.
        super(title);

        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
        // second call, so a second LxInstall construction would fail here; this is why callers go
        // through getInstance.
        URL.setURLStreamHandlerFactory(new LxM1URLStreamHandlerFactory());
        LxInstallLog.log("LxM1URLStreamHandlerFactory set.");

        //Instantiate resources
        s_guiResources = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

        // Create a parent panel.
        m_parentPanel = new Panel();

        setIconImage(LxSetupImage.getImage());

        // Apply Border layout so card panels take remainder of space.
        m_parentPanel.setLayout(new BorderLayout());

        // Initialize panels and Card layout.
        m_cardLayout = new CardLayout();
        m_cardPanel = new Panel();
        m_cardPanel.setLayout(m_cardLayout);

        // The install type stored by setArgs decides which screens exist; with neither value no
        // screen is created and the frame only gets its title and size handling.
        if ( LxInstallConf.getInstallType().equals("Install") )
        {
            LxInstallLog.log("Begin creating Install GUI.");

            LxInstallConf.setHostName("XXXXXXXXXXXXXXXX");

            // Create all the screens.
            s_splash = new LxScreenSplash("splash", m_cardPanel, m_cardLayout);
            s_license = new LxScreenLicense("license", m_cardPanel, m_cardLayout);
            s_jreLicense = new LxScreenJreLicense("jrelicense", m_cardPanel, m_cardLayout);
            s_path = new LxScreenPath("path", m_cardPanel, m_cardLayout);
            s_ups = new LxScreenUPS("ups", m_cardPanel, m_cardLayout);
            s_tcpip = new LxScreenTCPIP("tcpip", m_cardPanel, m_cardLayout);
            s_commPort = new LxScreenCommPort("commPort", m_cardPanel, m_cardLayout);
            s_startInstall = new LxScreenStartInstall("startInstall", m_cardPanel, m_cardLayout);
            s_endInstall = new LxScreenEndInstall("endInstall", m_cardPanel, m_cardLayout);

            // Initiate all of the screen objects.
            s_splash.initiate();
            // initiate runs on every screen before any links are set or panels are taken from it.
            s_license.initiate();
            s_jreLicense.initiate();
            s_path.initiate();
            s_ups.initiate();
            s_commPort.initiate();
            s_tcpip.initiate();
            s_startInstall.initiate();
            s_endInstall.initiate();

            // Set the movement paths between the screens.
            s_splash.setNextScreen(s_license);
            // Every screen in this wizard has itself as its cancel target; the splash screen gets
            // no previous screen, so it starts the chain.
            s_splash.setCancelScreen(s_splash);

            // With an embedded JVM the order is splash, license, JRE license, path; otherwise the
            // JRE license screen is still created and added as a card, but no link leads to it.
            if ( LxInstallConf.getInstallPlatform().isEmbeddedJvm() )
            {
                s_license.setPrevScreen(s_splash);
                s_license.setNextScreen(s_jreLicense);
                s_license.setCancelScreen(s_license);

                s_jreLicense.setPrevScreen(s_license);
                s_jreLicense.setNextScreen(s_path);
                s_jreLicense.setCancelScreen(s_jreLicense);

                s_path.setNextScreen(s_ups);
                s_path.setPrevScreen(s_jreLicense);
                s_path.setCancelScreen(s_path);
            }
            else // Bypass Embedded JRE license.
            {
                LxInstallLog.log("Bypassing Embedded JRE license");

                s_license.setPrevScreen(s_splash);
                s_license.setNextScreen(s_path);
                s_license.setCancelScreen(s_license);

                s_path.setNextScreen(s_ups);
                s_path.setPrevScreen(s_license);
                s_path.setCancelScreen(s_path);
            }

            // From the path screen on, the chain is the same in both cases: ups, commPort, tcpip,
            // startInstall, endInstall; the initiate calls above follow the same order.
            s_ups.setNextScreen(s_commPort);
            s_ups.setPrevScreen(s_path);
            s_ups.setCancelScreen(s_ups);

            s_commPort.setNextScreen(s_tcpip);
            s_commPort.setPrevScreen(s_ups);
            s_commPort.setCancelScreen(s_commPort);

            s_tcpip.setNextScreen(s_startInstall);
            s_tcpip.setPrevScreen(s_commPort);
            s_tcpip.setCancelScreen(s_tcpip);

            s_startInstall.setNextScreen(s_endInstall);
            s_startInstall.setPrevScreen(s_tcpip);
            s_startInstall.setCancelScreen(s_startInstall);

            // The end screen links only to itself as next and has no previous or cancel target
            // set.
            s_endInstall.setNextScreen(s_endInstall);

            // Cards are registered under each screen's own name, the same string later passed to
            // CardLayout.show, so names must be unique across screens.
            m_cardPanel.add(s_splash.getScreenName(), s_splash.getPanel());
            m_cardPanel.add(s_license.getScreenName(), s_license.getPanel());
            m_cardPanel.add(s_jreLicense.getScreenName(), s_jreLicense.getPanel());
            m_cardPanel.add(s_path.getScreenName(), s_path.getPanel());
            m_cardPanel.add(s_ups.getScreenName(), s_ups.getPanel());
            m_cardPanel.add(s_commPort.getScreenName(), s_commPort.getPanel());
            m_cardPanel.add(s_tcpip.getScreenName(), s_tcpip.getPanel());
            m_cardPanel.add(s_startInstall.getScreenName(), s_startInstall.getPanel());
            m_cardPanel.add(s_endInstall.getScreenName(), s_endInstall.getPanel());

            GridBagConstraints c = new GridBagConstraints();
            GridBagLayout gb = new GridBagLayout();
            c.fill = 100;
            c.anchor = 10;

            gb.setConstraints(m_parentPanel, c);
            // Add all the screens.
            m_parentPanel.add(m_cardPanel, BorderLayout.CENTER);

            // Start with the splash screen.
            m_cardLayout.show(m_cardPanel, s_splash.getScreenName());

            // A Frame uses BorderLayout by default, so the parent panel takes the whole window.
            add(m_parentPanel, BorderLayout.CENTER);

            // Set the default button for the entire screen.
            LxGuiUtils.requestFocus(s_splash.getNextButton());

            LxInstallLog.log("Finished creating Install GUI.");
        }
        else if ( LxInstallConf.getInstallType().equals("Uninstall") )
        {
            LxInstallLog.log("Creating Uninstall GUI.");

            // Uninstall records the computer name read from the host configuration, whereas the
            // install branch stores a fixed string.
            LxInstallConf.setHostName(LxHostCfgData.getComputerName());
            s_uninstall = new LxScreenUninstall("uninstall",
                                                  m_cardPanel,
                                                  m_cardLayout);
            s_uninstall.initiate();

            // Single-screen wizard: next and cancel both point back to the uninstall screen.
            s_uninstall.setNextScreen(s_uninstall);
            s_uninstall.setCancelScreen(s_uninstall);

            m_cardPanel.add(s_uninstall.getScreenName(), s_uninstall.getPanel());

            GridBagConstraints c = new GridBagConstraints();
            GridBagLayout gb = new GridBagLayout();
            c.fill = 100;
            c.anchor = 10;

            gb.setConstraints(m_parentPanel, c);
            // Add all the screens.
            m_parentPanel.add(m_cardPanel, BorderLayout.CENTER);

            // Start with the UNinstall screen.
            m_cardLayout.show(m_cardPanel, s_uninstall.getScreenName());

            add(m_parentPanel, BorderLayout.CENTER);

            // Set the default button for the entire screen.
            LxGuiUtils.requestFocus(s_uninstall.getNextButton());

            LxInstallLog.log("Finished creating Uninstall GUI.");
        }

        // The title ends with the install type, for example " Install" or " Uninstall", after two
        // product resource strings.
        setTitle(LxProductResources.rb.getString(2) + " " + // Company
                 LxProductResources.rb.getString(11) +      // Product name
                 " " + LxInstallConf.getInstallType());

        // Closing from the title bar runs the cancel action instead of disposing; the process exit
        // is tied to windowClosed, which main registers.
        addWindowListener(new ActionWindowListener());

        // During this first pack m_prefSize is still null, so getPreferredSize falls back to the
        // default and the layout can size itself.
        pack();
        // The layout's preferred size, measured after packing, becomes the cached value that
        // getPreferredSize returns from now on.
        m_prefSize = getLayout().preferredLayoutSize(this);
        LxDebug.out("preferredLayoutSize=" + m_prefSize);

        // Enforce a minimum frame size of 600x450.
        if ( m_prefSize.width < 600 )
        {
            // Example: a layout preferring 520x480 ends as 600x480, and one preferring 700x300
            // ends as 700x450.
            m_prefSize.width = 600;
        }

        if ( m_prefSize.height < 450 )
        {
            m_prefSize.height = 450;
        }
        LxDebug.out("preferredLayoutSize=" + m_prefSize);
        // This second pack takes the clamped m_prefSize through getPreferredSize, so the window is
        // at least 600x450 before it is centered.
        pack();
        LxGuiUtils.centerWindowOnScreen(this);
    }

    /**
     * Returns the preferred size of this frame as computed in the constructor,
     *     or the default one before that.
    */
    public Dimension getPreferredSize()
    {
        return m_prefSize != null ? m_prefSize : super.getPreferredSize();
    }

    /**
     * Returns the splash screen.
     */
    public static final LxScreenSplash getSplash()
    {
        // Only the screens of the current mode are ever assigned, so the other getters return
        // null; in install mode getUninstall returns null, and in uninstall mode every install
        // screen getter does.
        return s_splash;
    }

    /**
     * Returns the path screen.
     */
    public static final LxScreenPath getPath()
    {
        return s_path;
    }

    /**
     * Returns the ups screen.
     */
    public static final LxScreenUPS getUPS()
    {
        return s_ups;
    }

    /**
     * Returns the TCPIP Configuration screen.
     */
    public static final LxScreenTCPIP getTCPIP()
    {
        return s_tcpip;
    }

    /**
     * Returns the Communication Port Configuration screen.
     */
    public static final LxScreenCommPort getCommPort()
    {
        return s_commPort;
    }

    /**
     * Returns the Start Install screen.
     */
    public static final LxScreenStartInstall getStartInstall()
    {
        return s_startInstall;
    }

    /**
     * Returns the End Install screen.
     */
    public static final LxScreenEndInstall getEndInstall()
    {
        return s_endInstall;
    }

    /**
     * Returns the Uninstall screen.
     */
    public static final LxScreenUninstall getUninstall()
    {
        return s_uninstall;
    }

    /**
     * Loads/sets the local platform object and initializes the setup configuration data
     *     based on it.  Does not return normally if local platform not supported.
     */
    public static void loadPlatform()
    {
        // Load the emProperties file
        if (LxEMProperties.loadProperties(LxInstallConf.getDistPath(), null, null) == true)
        {
            LxInstallLog.log("Product properties file exists.");
        }
        else
        {
            // Without the properties file there is no version to record, so setup ends; because
            // exitSetupError does not return, the code below runs only after a successful load.
            LxInstallLog.log("Could not access product properties file");
            String errorMsg = "Error -- Could " +
                              "not access product properties file. Please contact {0} {1} " +
                              "for assistance.";
            // Placeholders {0} and {1} are filled from two product resource strings; the other
            // error paths in this class use the same pattern.
            String company = LxProductResources.rb.getString(2);
            String tsContact = LxProductResources.rb.getString(19);
            errorMsg = MessageFormat.format(errorMsg, company, tsContact);
            exitSetupError(errorMsg);
        }

        LxInstallConf.setVersion(LxEMProperties.getVersion());
        LxInstallLog.log("Product version: " + LxEMProperties.getVersion());

        LxInstallLog.log(LxPlatform.getExecPlatformInfoMsg());
        LxInstallLog.log(LxPlatform.getTargetPlatformInfoMsg());

        // Checks run in this order: a zero target code, a zero execution code, an execution
        // platform that differs from the target, then an architecture mismatch; the first that
        // fails ends setup.
        if (LxPlatform.getTargetPlatform() == 0)
        {
            String errorMsg = new StringBuilder()
                .append("LxInstall.loadPlatform() Error.  The '")
                .append(LxPlatform.getTargetPlatformName())
                .append("' target system is not supported by this product distribution.")
                .append(" Please contact {0} {1} for assistance.")
                .toString();

            String company = LxProductResources.rb.getString(2);
            String tsContact = LxProductResources.rb.getString(19);
            errorMsg = MessageFormat.format(errorMsg, company, tsContact);
            exitSetupError(errorMsg);
        }

        // Unlike the direct exitSetupError calls, invalidPlatformExit appends a note pointing to
        // the requirements web page named in the resources.
        if ( LxPlatform.getExecPlatform() == 0 )
        {
            invalidPlatformExit("This product distribution is for a '" +
                                LxPlatform.getTargetPlatformName() +
                                "' system and will not be installed on your '" +
                                LxPlatform.getExecPlatformName() + "' system.");
        }

        // A NetWare distribution may be installed from a NetWare client.
        if (!LxPlatform.isExecTargetPlatform()
            && !(LxPlatform.getExecPlatformGroup() == -2
                    && LxPlatform.getTargetPlatform() == 6))
        {
            invalidPlatformExit("This product distribution is for a '" +
                                LxPlatform.getTargetPlatformName() +
                                "' system and will not be installed on your '" +
                                LxPlatform.getExecPlatformName() + "' system.");
        }

        // Architecture strings must match exactly, also in the execution group -2 with target 6
        // case let through just above.
        if (!LxPlatform.getTargetPlatformArch().equals(LxPlatform.getExecPlatformArch()))
        {
            invalidPlatformExit("This product distribution is for a '" +
                                LxPlatform.getTargetPlatformName() + " "
                                + LxPlatform.getTargetPlatformArch()+
                                "' system and will not be installed on your '" +
                                LxPlatform.getExecPlatformName() + " "
                                +LxPlatform.getExecPlatformArch()+ "' system.");
        }

        // Stays null when no case matches, or when a matched case's inner condition fails; both
        // are treated as unsupported below.
        LxBasePlatformInstall lxExecPlatform = null;
        switch (LxPlatform.getTargetPlatform())
        {
            case 10:
                lxExecPlatform = new LxSolarisPlatformInstall();
                break;

            case 11:
                lxExecPlatform = new LxHpuxPlatformInstall();
                break;

            case 14:
                lxExecPlatform = new LxAixPlatformInstall();
                break;

            case 1:
                // Target code 1 is split further on the execution code: 1 and 2 each get their own
                // install class, and any other execution code leaves the object null.
                if (LxPlatform.getExecPlatform() == 1)
                {
                    lxExecPlatform = new LxWinNtPlatformInstall();
                }
                else if (LxPlatform.getExecPlatform() == 2)
                {
                    lxExecPlatform = new LxWin9xPlatformInstall();
                }

                break;

            case 6:
                // Target 6 is accepted only from execution group -2, the same exception allowed
                // above; the native client is initialized now, so a missing library ends setup
                // here.
                if (LxPlatform.getExecPlatformGroup() == -2)
                {
                    lxExecPlatform = new LxNovellClientPlatformInstall();

                    try
                    {
                        LxNWClient.execInit();
                    }
                    catch (UnsatisfiedLinkError e)
                    {
                        // UnsatisfiedLinkError is an Error, not an Exception, so it has to be
                        // caught by name.
                        LxInstallLog.log("Netware load error:", e);
                        LxDebug.out(e); // Display it as well.

                        // Show the message to the user and exit.
                        exitSetupError("This product installation " +
                            "requires Novell's NetWare Client be installed. " +
                            "Please install Novell's NetWare Client and try "+
                            "again.");
                    }
                }

                break;

            case 16:
                lxExecPlatform = new LxLinuxPlatformInstall();
                break;

            default:
                break;
        }

        // exitSetupError ends the process, so the calls on lxExecPlatform below never see null.
        if (lxExecPlatform == null)
        {
            String errorMsg = new StringBuilder()
                .append("ERROR -- ")
                .append(LxPlatform.getExecPlatformName())
                .append(" is not supported by this product distribution.")
                .append(" Please contact {0} {1} for assistance.")
                .toString();

            String company = LxProductResources.rb.getString(2);
            String tsContact = LxProductResources.rb.getString(19);
            errorMsg = MessageFormat.format(errorMsg, company, tsContact);
            exitSetupError(errorMsg);
        }

        // An initialize failure ends setup with the platform's own message, while a bad OS or Java
        // version goes through invalidPlatformExit and gains its requirements note.
        if (!lxExecPlatform.initialize())
        {
            exitSetupError(lxExecPlatform.getErrorMsg());
        }

        if (!lxExecPlatform.isExecOsAndJavaVersionsOk())
        {
            invalidPlatformExit(lxExecPlatform.getErrorMsg());
        }

        // Stored for later readers: the constructor asks it isEmbeddedJvm, and preInstallChecks
        // runs all its checks through it.
        LxInstallConf.setInstallPlatform(lxExecPlatform);

        try
        {
            // A LxServiceException while creating the service control ends setup.
            LxInstallConf.setSvcCtrl(lxExecPlatform.createSvcCtrl());
        }
        catch (LxServiceException ex)
        {
            LxInstallLog.log("Unable to initialize new service control.",
                ex);
            exitSetupError("Unable to handle services on " +
                           "this platform with this product distribution. " +
                           "Please contact Northwind Technical support for assistance.");
        }

        // Set the default installation directory.
        LxInstallConf.setInstallLclPath(lxExecPlatform.getDefInstallDir());
    }

    /**
     * Escalates the given message for display in a dialog and exits
     *     on an unsupported platform or unsupported installation detection.
     */
    private static void invalidPlatformExit(String errorMsg)
    {
        String vendor = LxProductResources.rb.getString(15);
        String vendorUrl = LxProductResources.rb.getString(18);
        String product = LxProductResources.rb.getString(11);

        String note = "Please refer to the {0} web site ({1}) for " +
                      "more information on software requirements " +
                      "to run {2}.";

        // Example: with resource strings A, B and C the note reads "Please refer to the A web site
        // (B) for more information on software requirements to run C."
        note = MessageFormat.format(note, vendor, vendorUrl, product);
        // errorMsg is passed as an argument rather than as the pattern, so apostrophes and braces
        // inside it, such as the quoted platform names, reach the dialog unchanged.
        errorMsg = MessageFormat.format("{0} {1}", errorMsg, note);
        exitSetupError(errorMsg);
    }

    /**
     * Exits setup with an error message; logs the message if it's not null.
     *     Must logically be accessible from classes in various packages, so
     *     defined global and public.
     */
    public static void exitSetupError(String errorMsg)
    {
        // A null message skips the console and log output but is still handed to the dialog.
        if ( errorMsg != null )
        {
            // The logger may not yet be created.
            System.out.println(errorMsg);
            LxInstallLog.log(errorMsg);
        }

        // The dialog is shown before exiting; callers rely on this method not returning, for
        // example loadPlatform after finding no platform object.
        LxInstallDialog.displayExitSetupError(errorMsg);

        // Status 99 sets these failures apart from the status 0 used when the window closes
        // normally.
        System.exit(99);
    }

    /**
     * Sets the setup argument.
     */
    public static void setArgs(String arg, String cfgFile)
    {
        // Now set the application argument
        if ( arg.equalsIgnoreCase("Install") )
        {
            // The argument is matched case-insensitively and stored in canonical case, because the
            // constructor compares with equals; for example "INSTALL" becomes "Install".
            s_installArg = "Install";
        }
        else if ( arg.equalsIgnoreCase("Uninstall") )
        {
            s_installArg = "Uninstall";
        }

        LxInstallConf.setInstallType(s_installArg);

        // Now set the application name
        LxSystem.setProcessName(s_installArg);

        // Now set the configuration file.
        s_cfgFile = cfgFile;
        // The install config file from the command line is recorded for getInstallCfg, while the
        // product configuration file name is fixed.
        LxInstallConf.setInstallCfgFile(s_cfgFile);
        LxInstallConf.setCfgFile("em.cfg");

        // Now load the default configuration file into the
        // associated Configuration Manager
        try
        {
            // Both an IOException and a load that leaves the manager unloaded end setup with the
            // same message.
            LxConfigMgr.loadFile(LxInstallConf.getDistCfgFile());

            if ( LxConfigMgr.isLoaded() )
            {
                if ( LxInstallConf.getInstallType().equals("Install") )
                {
                    // Only installs point m1Home at the distribution path in the loaded
                    // configuration, so main must set that path before calling here; uninstall
                    // keeps the loaded value.
                    LxConfigMgr.setString("m1Home", LxInstallConf.getDistPath());
                }
                LxInstallLog.log("LxConfigMgr loaded: " +
                                   LxInstallConf.getDistCfgFile());
            }
            else
            {
                String errorMsg = "LxInstall.setArgs() Error. Could " +
                                  "not load LxConfigMgr '" +
                                  LxInstallConf.getDistCfgFile() + "'. " +
                                  "Please contact Northwind Technical " +
                                  "support for assistance.";
                exitSetupError(errorMsg);
            }
        }
        catch ( IOException e )
        {
            LxInstallLog.log("Could not load LxConfigMgr: " +
                               LxInstallConf.getDistCfgFile());
            LxInstallLog.log(e);

            String errorMsg = "LxInstall.setArgs() Error. Could " +
                              "not load LxConfigMgr '" +
                              LxInstallConf.getDistCfgFile() + "'. Please " +
                              "contact Northwind Technical support for assistance.";

            exitSetupError(errorMsg);
        }
    }

    /**
     * Checks local platform for existing installation and upgrade
     *     viability and configures.
     */
    public static boolean preInstallChecks()
    {
        // Check for administrative privilege.
        LxBasePlatformInstall execPlat = LxInstallConf.getInstallPlatform();

        // Lacking install privilege ends setup outright.
        if (!execPlat.checkInstallPriv())
        {
            exitSetupError(execPlat.getErrorMsg());
        }

        // If an existing installation is found, this run is an upgrade; the flag is stored first
        // and then read back by the branch.
        LxInstallConf.setNewInstall(!execPlat.detectExistingInstallation());
        if (!LxInstallConf.isNewInstall())
        {
            // Check if we can upgrade to this version.
            if (!execPlat.isUpgradeValid())
            {
                // After loadPlatform, the execution and target platforms can differ only in the
                // execution group -2 with target 6 case; there the error is left on the dialog and
                // false is returned so the window can show it, while any other invalid upgrade
                // ends setup.
                if (!LxPlatform.isExecTargetPlatform())
                {
                    // Shall stay and display error message.
                    LxInstallDialog.setMsg(execPlat.getErrorMsg());
                    LxInstallDialog.setSeverity(222);
                    return false;
                }
                else
                {
                    exitSetupError(execPlat.getErrorMsg());
                }
            }
            // Reached only for a valid upgrade; new installs load the default configuration
            // instead, and both paths return true.
            LxInstallConf.loadUpgradeConf();
        }
        else
        {
            LxInstallConf.loadNewConf();
        }
        return true;
    }

    /**
     * Loads the install configuration file recorded by setArgs into LxInstallConf. If the frame
     * already exists, a failure leaves the message on the dialog and returns false; otherwise it
     * ends setup. main calls this before getInstance, so there any failure exits.
     */
    public static boolean getInstallCfg()
    {
        // Load install configuration.
        String cfgFileSpec = LxInstallConf.getInstallCfgFile();
        File cfgFile = new File(cfgFileSpec);

        // Existence is only logged for diagnosis; success depends on whether LxResources can be
        // built from the path below.
        if ( cfgFile.exists() )
        {
            LxInstallLog.log(cfgFileSpec + " exists.");
        }
        else
        {
            LxInstallLog.log(cfgFileSpec + " does not exist.");
        }

        LxResources installRes = null;
        try
        {
            installRes = new LxResources(cfgFileSpec);
            LxInstallConf.setInstallCfgRes(installRes);
        }
        catch ( Exception e )
        {
            String errorMsg = "Error loading '" + cfgFileSpec + "'.";
            LxInstallLog.log(errorMsg);
            LxInstallLog.log(e);

            // If Frame made, then stay, else exit.
            if ( s_frame != null )
            {
                // Stay and display error message.
                LxInstallDialog.setMsg(errorMsg);
                LxInstallDialog.setSeverity(222);
                return false;
            }
            else
            {
                errorMsg = "LxInstall.getInstallCfg() Error. " + errorMsg +
                           " Please contact {0} {1} for assistance.";

                String company = LxProductResources.rb.getString(2);
                String tsContact = LxProductResources.rb.getString(19);
                errorMsg = MessageFormat.format(errorMsg, company, tsContact);
                exitSetupError(errorMsg);
            }
        }
        return true;
    }

    /**
     * Dumps system properties (including java's).
     */
    private static void dumpProps()
    {
        Properties props = System.getProperties();
        // Keys are kept in ascending order by insertion sort and then logged with their values.
        Vector sortedKeys = new Vector(20, 20);

        // create a sorted list. slow, but for logging only
        for ( Enumeration keys = props.propertyNames();
              keys.hasMoreElements(); )
        {
            String key = (String) keys.nextElement();
            if ( sortedKeys.isEmpty() )
            {
                sortedKeys.addElement(key);
            }
            else
            {
                int size = sortedKeys.size();
                // Each key is inserted before the first existing key that sorts after it; with [a,
                // c], the key b lands at index 1. Setting key to null marks it as placed, so only
                // a key larger than all others is appended below.
                for ( int ii = 0; ii < size; ++ii )
                {
                    String existingKey = (String) sortedKeys.elementAt(ii);
                    if ( key.compareTo(existingKey) < 0 )
                    {
                        sortedKeys.insertElementAt(key, ii);
                        key = null;
                        break;
                    }
                }

                if ( key != null )
                {
                    sortedKeys.addElement(key);
                }
            }
        }

        int propsCount = sortedKeys.size();
        LxInstallLog.log("========== System Properties ===========");
        for ( int ii = 0; ii < propsCount; ++ii )
        {
            String key = (String) sortedKeys.elementAt(ii);
            String val = props.getProperty(key);
            LxInstallLog.log(key + "=" + val);
        }
        LxInstallLog.log("========================================");
    }

    /**
     * Entry point.  Not returning indicates fatal error.
     */
    public static void main(String args[])
    {
        LxInstall install = null;
        try
        {
            // Invalid start up? Exit.
            if ( args == null || args.length < 3 )
            {
                // exitSetupError does not return, so reading args[0] through args[2] below is in
                // range.
                exitSetupError("Invalid command line arguments!\n" + USAGE);
            }

            // The log file sits in the temp directory args[2] and is named from a product resource
            // string, an underscore and the mode argument; mode install gives
            // <resource>_install.log.
            File macroLogFile = new File(args[2],
                                         LxProductResources.rb.getString(13) +
                                         '_' + args[0] +
                                         ".log");
            String fileSpec = macroLogFile.getAbsolutePath();

            // if can't open the log file, continue on with just console out.
            try
            {
                // A failed open is reported on stderr and setup goes on without the file.
                LxInstallLog.open(fileSpec);
            }
            catch ( IOException ex )
            {
                System.err.println("Unable to create log file " + fileSpec);
            }

            LxInstallLog.log("*************** Starting ***************");
            LxInstallConf.setLogFilespec(fileSpec);

            for ( int ii = 0; ii < args.length; ++ii )
            {
                LxInstallLog.log("args[" + ii + "]=<" + args[ii] + ">");
            }
            dumpProps();

            // getLocalHost throws UnknownHostException when the name cannot be resolved, and the
            // catch below turns that into the generic initialization error.
            LxInstallLog.log("LocalHost=" + InetAddress.getLocalHost());
            InetAddress.getLocalHost();

            // An optional fourth argument overrides the distribution path; otherwise the working
            // directory is cut at its last separator plus "bin", so /opt/dist/bin gives /opt/dist.
            if ( args.length > 3 )
            {
                LxInstallConf.setDistPath(args[3]);
            }
            else
            {
                String userDir = LxSystem.USER_DIR;
                int binPos = userDir.lastIndexOf(LxSystem.FILE_SEPARATOR + "bin");

                if ( binPos != -1 )
                {
                    userDir = userDir.substring(0, binPos);
                }

                // Set the default distribution directory.
                LxInstallConf.setDistPath(userDir);
            }

            // Order matters here: setArgs uses the distribution path set above, getInstallCfg
            // reads the config file setArgs records, and the constructor reads the install type
            // and the platform.
            setArgs(args[0], args[1]);

            boolean installCfgStatus = getInstallCfg();
            LxInstallLog.log("installCfgStatus: "+ installCfgStatus);

            // Detect and load local platform object. Failure exits application.
            loadPlatform();

            // The temp directory can be handed over only after loadPlatform has stored the
            // platform object.
            LxInstallConf.getInstallPlatform().setTempDir(args[2]);

            LxInstallLog.log("Creating frame...");
            install = getInstance();
        }
        catch ( Throwable t )
        {
            // Any Throwable, including Errors, leaves install null and is then reported by the
            // finally block.
            LxInstallLog.log("Setup initialization error", t);
        }
        finally
        {
            // When a Throwable escaped before the frame was built, the generic message ends setup
            // here; past this block install is non-null.
            if ( install == null )
            {
                String errorMsg = "Initialization Error. Please contact " +
                                  "{0} {1} for assistance.";
                String company = LxProductResources.rb.getString(2);
                String tsContact = LxProductResources.rb.getString(19);
                errorMsg = MessageFormat.format(errorMsg, company, tsContact);
                exitSetupError(errorMsg);
            }

            LxInstallLog.log("Frame created.");
        }

        // The runtime exits only after the frame is disposed and windowClosed fires; the 3000 ms
        // pause before exit(0) leaves the last screen visible.
        install.addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent we)
            {
                LxInstallLog.log("Exiting runtime in 3 seconds...");
                try
                {
                    Thread.currentThread().sleep(3000); // Give a chance to see last msg..
                }
                catch ( InterruptedException ex )
                {
                }
                LxInstallLog.log("...Exiting runtime now");
                Runtime.getRuntime().exit(0);
            }
        });

        LxInstallLog.log("Display GUI");
        // main returns right after showing the frame; the AWT event thread keeps the process
        // running until the exit in windowClosed or an exitSetupError call.
        install.setVisible(true);
        LxInstallLog.log("LxInstall.main() exiting");
        return;
    }

    /**
     * Window Listener for the frame
     */
    class ActionWindowListener extends WindowAdapter
    {
        /**
         * A title-bar close is routed to the shared cancel action and the frame is not disposed
         * here, so whether the process ends depends on that action.
         */
        public void windowClosing(WindowEvent ev)
        {
            // Perform the Cancel Stuff.
            LxCancel.getInstance().perform();
            return;
        }
    }
}
