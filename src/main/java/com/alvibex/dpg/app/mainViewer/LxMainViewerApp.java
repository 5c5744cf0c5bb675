package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.app.LxHostDefFile;
import com.alvibex.dpg.beans.LxBeanEditingDialog;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.eclipse.LxEclipseUtility;
import com.alvibex.dpg.eclipse.LxGuiAlarmFeature;
import com.alvibex.dpg.eclipse.LxGuiFeatureGroup;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.eclipse.device.LxGuiDeviceGroup;
import com.alvibex.dpg.eclipse.node.LxGuiEventReactDatabase;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstationGroup;
import com.alvibex.dpg.email.LxEmailAddress;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.fnd.LxiWorkQueueMonitor;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxSplashScreen;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxTransportProviderList;
import com.alvibex.dpg.nativex.LxGUIShortcut;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.paging.LxPageTarget;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxPublicationData;
import com.alvibex.dpg.publish.LxiSecurityMonitor;
import com.alvibex.dpg.security.LxLocalPasswordDialog;
import com.alvibex.dpg.security.LxPasswordField;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.storedInfo.LxStoredInfoManager;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.storedInfo.LxiStoredInfoTopic;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.swing.LxBaseAppAction;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxFrame;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMenu;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxStatusBar;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.swing.LxToolBar;
import com.alvibex.dpg.utility.LxExternalizableProperties;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class LxMainViewerApp extends LxFrame
	implements LxiWorkQueueMonitor
{
	//---------------- Singleton Access ----------------
	private static LxMainViewerApp s_mainViewerApp = null;

	static public LxMainViewerApp getMainViewerApp()
	{
		return s_mainViewerApp;
	}

	//---------------- Member Variables ----------------
	private LxHostDefFile m_hostDefFile = null;

	private LxiStoredInfoSource m_ExecutorConfigFile
		= LxStoredInfoManager.getRoot("executor.cfg");
	public LxiStoredInfoSource getExecutorConfigFile()
	{
		return m_ExecutorConfigFile;
	}

	/**
	 * Holds the saved panel data; doOnSave deletes and rewrites it.
	 */
	private LxiStoredInfoSource m_DataConfigFile
		= LxStoredInfoManager.getRoot("mainViewer.cfg");

	private LxiStoredInfoSource m_FrameConfigFile
		= LxStoredInfoManager.getRoot("mainViewerFrame.cfg");
	public LxiStoredInfoSource getFrameConfigFile()
	{
		return m_FrameConfigFile;
	}

	/**
	 * Never null once readUserPreferences has run.
	 */
	private LxExternalizableProperties m_frameUserProperties;
	public LxExternalizableProperties getFrameUserProperties()
	{
		return m_frameUserProperties;
	}

	private static final String FRAME_PREFERENCES_KEY = "FramePreferences";
	private static final String FRAME_HEIGHT_KEY = "FrameHeight";
	private static final String FRAME_WIDTH_KEY = "FrameWidth";
	private static final String FRAME_POSX_KEY = "FramePosX";
	private static final String FRAME_POSY_KEY = "FramePosY";

	static final Integer DOCLAYER = new Integer(5);
	private static final boolean s_isMDI = false;
	private LxMainViewPanel m_mainViewPanel;

	private final LxWorkQueue m_subscriptionWorkQueue
		= new LxWorkQueue("Main Viewer Subscription Work Queue");

	private JTextField m_numberOfWorkQueuesTF;
	private JTextField m_allWQsTasksQueuedTF;
	private JTextField m_allWQsTasksProcessedTF;

	/**
	 * Valid only once the constructor has set s_mainViewerApp.
	 */
	public static LxWorkQueue getSubscriptionWorkQueue()
	{
		return s_mainViewerApp.m_subscriptionWorkQueue;
	}

	// Hashtable (KEY: name of my actions)
	private Hashtable m_appActions = new Hashtable();

	/**
	 * Set by the LxAppNewAction constructor.
	 */
	private Action m_newAction;

	// my status bar display stuff
	private String m_originalStatusBarText;

	private LxLocalHostDeviceListActionController m_deviceListActionController;

	// saving and security prompts are performed on their own queue
	private final LxWorkQueue m_saveWorkQueue
		= new LxWorkQueue("Main Viewer Save Work Queue");

	// Internal State Variables
	private volatile boolean m_bSaveInProgress;

	/**
	 * Enforced by boundsCheckFrame and the resize listener.
	 */
	private static final int MIN_FRAME_WIDTH = 540;
	private static final int MIN_FRAME_HEIGHT = 380;

	/**
	 * Both exit flags are written and read from the event thread and the exit thread, hence
	 * volatile.
	 */
	private volatile boolean m_bExitInProgress;
	private volatile boolean m_bShutdownFrame;

	// our "database" elements
	private static final String MASTER_DEVICE_LIST_KEY = "masterDeviceList";
	private static final String LOGICAL_DEVICE_LIST_KEY = "logicalDeviceList";
	private static final String PHYSICAL_DEVICE_LIST_KEY = "physicalDeviceList";
	private static final String LOGICAL_WORKSTATION_LIST_KEY
		= "logicalWorkstationList";

	static final String ALARMVIEW_KEYWORD = "alarmView";
	static final String EVENTREACTVIEW_KEYWORD = "eventReactView";	
	static final String FACILITYVIEW_KEYWORD = "facilityView";
	static final String LOGVIEW_KEYWORD = "logView";
	static final String OVERVIEW_KEYWORD = "overview";
	static final String SCHEDULEVIEW_KEYWORD = "scheduleView";
	static final String SYSTEMVIEW_KEYWORD = "systemView";

	private static final String LOCAL_DEVICES_GROUP = "localDevices";
	private static final String NONLOCAL_DEVICES_GROUP = "nonlocalDevices";
	private static final String LOCAL_WORKSTATIONS_GROUP = "localWorkstations";
	private static final String NONLOCAL_WORKSTATIONS_GROUP
		= "nonlocalWorkstations";

	public boolean isExitInProgress() { return m_bExitInProgress; }

	// Top of the Database Tree Hierarchy
	private static LxGuiDeviceGroup s_netgroup = null;
	/**
	 * Both are built once by loadLogicalDeviceList. s_localgroup holds local devices; s_netgroup
	 * holds one subgroup per remote workstation, named by display name.
	 */
	private static LxGuiDeviceGroup s_localgroup = null;

	//------------------------------------------

	private static LxMasterDeviceList s_masterDeviceList;
	private static LxGuiDeviceGroup s_logicalDeviceList;
	private static LxGuiDeviceGroup s_physicalDeviceList;

	static LxMasterDeviceList getMasterDeviceList()
	{
		return s_masterDeviceList;
	}

	static LxGuiDeviceGroup getLogicalDeviceList()
	{
		return s_logicalDeviceList;
	}

	static LxGuiDeviceGroup getPhysicalDeviceList()
	{
		return s_physicalDeviceList;
	}

	/**
	 * One shared listener for every workstation's DeviceList property.
	 */
	private LxDeviceListListener m_deviceListListener
		= new LxDeviceListListener();

	//------------------------------------------

	private static LxMasterWorkstationList s_masterWorkstationList;
	private static LxGuiWorkstationGroup s_logicalWorkstationList;

	//------------------------------------------

	private LxiSecurityMonitor m_securityMonitor;

	// command to start or stop the service
	private static final String SERVICE_CTRL_ACTION_NAME = "serviceControl";
	private static final String LANGUAGE_SELECT_ACTION_NAME
		= "languageControl";
	private static final String OPTIONS_ACTION_NAME = "options";
	private static final String UPGRADE_LIC_ACTION_NAME = "upgradeLicense";
	public static final String EVENT_LOG_ACTION_NAME = "eventLog";
	private static final String LOCAL_DEVICE_ACTION_NAME = "localDevice";
	static final String DEVICE_LIST_ACTION_NAME = "editDeviceList";
	private static final String INSTALLATION_LIST_ACTION_NAME
		= "editInstallationList";
	private static final String MODIFY_SECRET_ACTION_NAME = "modifySecret";
	public static final String ADDRESS_BOOK_ACTION_NAME = "addressBook";
	private static final String MODEM_LIST_ACTION_NAME = "modemList";
	public static final String PAGING_SERVICES_ACTION_NAME = "pagingServices";
	public static final String EMAIL_SERVICES_ACTION_NAME = "emailServices";
	private static final String NEW_ACTION_NAME = "new";
	private static final String SAVE_ACTION_NAME = "save";

	/*
	** NAME: getLocalWorkstation
	**
	** PURPOSE: convenience method to get the list entry representing
	**          my local workstation
	**
	** PARAMETERS:
	**
	** RETURNS:	LxGuiWorkstation
	**
	** NOTES:
	**
	**/
	static LxGuiWorkstation getLocalWorkstation()
	{
		// Null until loadLists has built the master list, or when no workstation is the local
		// host. The first local match wins.
		LxGuiWorkstation gw = null;

		if (null == s_masterWorkstationList)
		{
			return gw;
		}

		LxGuiWorkstation[] iterateWorkstations
			= (LxGuiWorkstation[])s_masterWorkstationList.getChildren(
				LxGuiWorkstation.class);

		for (int i = 0; i < iterateWorkstations.length; ++i)
		{
			if (iterateWorkstations[i].isLocalHost())
			{
				gw = iterateWorkstations[i];
				break;
			}
		}

		return gw;
	}

	/*
	** NAME: getMyDevices
	**
	** PURPOSE: convenience method to get the list of device representing
	**          my local workstation
	**
	** PARAMETERS:
	**
	** RETURNS:	LxGuiDevice[]
	**
	** NOTES:
	**
	**/
	static LxGuiDevice[] getMyDevices()
	{
		LxGuiWorkstation gw = getLocalWorkstation();
		if (null == gw)
		{
			// Never null: an empty array when there is no local workstation.
			return new LxGuiDevice[0];
		}

		return((LxGuiDevice[])gw.getChildren(LxGuiDevice.class));
	}

	//------------------------------------------

	public static LxMasterWorkstationList getMasterWorkstationList()
	{
		return s_masterWorkstationList;
	}

	static LxGuiWorkstationGroup getLogicalWorkstationList()
	{
		return s_logicalWorkstationList;
	}

	// Constructor
	public LxMainViewerApp()
	{
		super("");  // frame title is set below

		// Set first, so static accessors and the dialogs built below can reach this instance
		// during construction.
		s_mainViewerApp = this;
		this.hide();

		// start the splash screen watching us (dismissing us)
		try
		{
			// If the splash screen can't watch the frame, the viewer starts without it.
			LxSplashScreen.getSplashScreen().observeFrame(this);
		}
		catch (Exception e)
		{
		}

		LxMainViewerResources rb
			= (LxMainViewerResources)LxMainViewerResources.rb;

		LxProductResources prodRb
			= (LxProductResources)LxProductResources.rb;

		// set the Title for the Frame
		String prodName = prodRb.getString(11);

		Object[] msgArgs = { prodName };
		String title = MessageFormat.format(rb.getString(91),
											msgArgs);
		setTitle(title);

		// get persisted user preferences for the Frame
		readUserPreferences();

		// Start queue before the hostDefFile is even created
		m_subscriptionWorkQueue.start();

		LxEclipseUtility.setSubscriptionWorkQueue(m_subscriptionWorkQueue);

		m_saveWorkQueue.start();

		// Initialize the GUI stuff
		buildAppActionMap();

		getContentPane().setLayout(new BorderLayout(2, 2));

		setJMenuBar( buildMenuBar( m_appActions ));

		// Service-related items start disabled. setWorkstationConnState enables them once the
		// local workstation reports state 1.
		enableServiceMenuItems(false, false);

		setStatusBar( buildStatusBar());

		// The lists must exist before loadHostDefFile's listener starts filling them.
		loadLists();

		// must be done after load lists, but as early as possible
		createDeviceListActionController();

		// Needs buildAppActionMap first, because the LxAppNewAction constructor is what sets
		// m_newAction. This builds and starts the main view panel.
		m_newAction.actionPerformed(null); // create our data and GUI elements

		setIconImage(LxImageUtility.createImage("MainViewerIcon"));

		// Needs the preferences read by readUserPreferences.
		initFramePosition();

		this.addComponentListener(	new ComponentAdapter(){
			// hack to check to be sure we have a proper window
			private int nBadWinMgr = 0;
	
				// Keeps the frame at least 540x380. If the frame size passes but the root pane is
				// under 490x290, the minimum is added to the frame size. A 600x400 frame whose
				// root pane is 400 wide becomes 1140 wide.
				public void componentResized(ComponentEvent e)
				{
					if(e.getSource() instanceof LxMainViewerApp)
					{
						LxMainViewerApp app = 
								(LxMainViewerApp)e.getSource();
		
						Dimension size = app.getSize();
						boolean bResize = false;
	
						if (size.width < MIN_FRAME_WIDTH)
						{
							size.width = MIN_FRAME_WIDTH;
							bResize = true;
						}
		
						if (size.height < MIN_FRAME_HEIGHT)
						{
							size.height = MIN_FRAME_HEIGHT;
							bResize = true;
						}
		
						// hack to check to be sure we have a proper window
						if (false == bResize) 
						{
							Rectangle inner = 
									app.getRootPane().getBounds();
	
							if (inner.width < 
								(MIN_FRAME_WIDTH - 50))
							{
								size.width += MIN_FRAME_WIDTH;
								bResize = true;
							}
							if (inner.height < 
								(MIN_FRAME_HEIGHT - 90))
							{
								size.height += MIN_FRAME_HEIGHT;
								bResize = true;
							}
	
							// Logged only the first time for this listener; the resize itself
							// happens every time.
							if (bResize && 0 == nBadWinMgr)
							{
								String sLog = "Window Mgr reporting incorrect window size!";
								LxLogMgr.log(sLog,
									"LxMainViewerApp");
								nBadWinMgr += 1;
							}
	
						}
						
						if (bResize)
						{
							app.setSize(size);
						}
		
					}
				}
			}    
		);
		
		// The frame is visible before the service dialog, which is centred on it.
		setVisible(true);  // show the Frame

		// if the Service isn't running ...
		// prompt to Start the service
		try
		{
			// If the service status can't be read, the failure is only logged and no dialog
			// appears.
			if (!LxBaseSvcCtrl.getController().isRunning())
			{
				String dlgTitle
					= LxMainViewerResources.rb.getString(72);
				// create the Class.
				LxServiceCtrlDialog dlg = new LxServiceCtrlDialog(this);
				dlg.setTitle(dlgTitle);
				// and now bring it to the Screen.
				dlg.pack();
				LxGuiUtility.centerWindowOnWindow(dlg, this);
				dlg.show();			
			}
		}
		catch (LxServiceException e)
		{
			String msg = "Exception checking service status: " + e;
			LxLogMgr.log(msg, "LxMainViewerApp.ctor");
		}

		// kick the window on the head so it update its content.
		SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{
					LxMainViewerApp.this.validate();
				}
			}
			);

		// create the security monitor and read the host definition list.
		m_subscriptionWorkQueue.invokeLater(
			new Runnable()
			{
				public void run()
				{
					// Runs on the subscription queue after the frame is shown. The monitor is
					// registered before loadHostDefFile hands the host list to the broker.
					createSecurityMonitor();
					loadHostDefFile();
				}
			}
			);
	}

	/*
	** NAME: readUserPreferences
	**
	** PURPOSE: Our private method to read persisted Viewer (ie.
	** 				 Application, i.e. Frame) preferences.  If they cannot
	**           be read, an empty Properties object is used.
	**
	** PARAMETERS:
	**
	** RETURNS:	Nothing
	**
	** NOTES:
	**
	**/
	private void readUserPreferences()
	{
		// Any failure, including a missing topic or a value of another type, falls back to empty
		// properties. Every getInt in initFramePosition then uses its default.
		try
		{
			LxExternalizableProperties props
				= (LxExternalizableProperties)
				(m_FrameConfigFile.getTopic(FRAME_PREFERENCES_KEY).
				 getValue());
			m_frameUserProperties = props;
		}
		catch(Exception e)
		{
			m_frameUserProperties = new LxExternalizableProperties();
		}
	}
	/*
	** NAME: writeUserPreferences
	**
	** PURPOSE: Our private method to write/persist Viewer (ie. Application,
	**					 i.e. Frame) preferences.  We write the entire contents of the
	**					 m_frameUserProperties by first deleting the topic and then
	**					 loading back the new version.
	**
	** PARAMETERS:
	**
	** RETURNS:	Nothing
	**
	** NOTES:
	**
	**/
	private void writeUserPreferences()
	{
		// First we write out those preferences the MainViewPanel owns.
		if(null != m_mainViewPanel)
		{
			// The panel's own frame settings go first; failures there are ignored.
			try
			{
				m_mainViewPanel.writeFrameConfiguration(m_FrameConfigFile);
			}
			catch (Exception e)
			{
			};
		}
		// Now we write out our own preferences.
		LxiStoredInfoTopic preferencesTopic;
		// First we need to be sure we have a clean media. 
		preferencesTopic = null;
		try
		{		
			// If the topic exists it is deleted, and the same topic object is then reused for
			// setValue. createTopic is only tried when getTopic failed.
			preferencesTopic = m_FrameConfigFile.getTopic(FRAME_PREFERENCES_KEY);
			preferencesTopic.deleteTopic();
		}
		catch (Exception e)
		{
		}
		if(null == preferencesTopic)
		{
			try
			{
				preferencesTopic = m_FrameConfigFile.createTopic(FRAME_PREFERENCES_KEY);
			}catch(Exception e)
			{
			};
		}
		// Failures here and below are logged, not thrown; the flush is attempted regardless.
		if(null == preferencesTopic)
		{
			LxLogMgr.logError("ERROR: Unable to get or create our Frame preferences topic.",
				"LxMainViewerApp.writeUserPreferences");
		}
		else
		{
			try
			{
				preferencesTopic.setValue(m_frameUserProperties);
			}
			catch(Exception e)
			{
				LxLogMgr.logError("ERROR: Unable to save our Frame preferences topic.",
					"LxMainViewerApp.writeUserPreferences");
			};
		}
		try
		{
			m_FrameConfigFile.flush();
		}
		catch(Exception e)
		{
			LxLogMgr.logError("ERROR: Unable to write our Frame preferences config file.",
				"LxMainViewerApp.writeUserPreferences");
		};
	}
	/*
	** NAME: initFramePosition
	**
	** PURPOSE: Our private method to get the Viewer (ie. Application, i.e. Frame) to
	** 				 initially paint in a reasonable location on screen and with a
	**       	 reasonable size.  Here we get the size that the user left the Frame before exiting.
	** 				 If the size is larger than the screen, we limit it to the screen.
	**				 Finally, given the screen size, we resize the Frame
	**				 and then attempt to restore the position.
	**
	** PARAMETERS:
	**
	** RETURNS:
	**
	** NOTES:
	**
	**/
	private void initFramePosition()
	{

		// Example on a 1280x1024 screen with no stored values: the width default of 768 is raised
		// to 800, the height is 614, and the frame is centred at (240, 205).
		Rectangle newFrame;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int defaultSize, defaultX, defaultY;
		int storedX, storedY, storedWidth, storedHeight;
		int posX, posY, width, height;

		// Lets get the size of the screen and calculate some size defaults.
		defaultSize = (int)((double)screenSize.width * 0.60);
		// The defaults never go below 800x600, but the screen cap below can still shrink them.
		if(defaultSize < 800)
		{
			defaultSize = 800;
		}
		storedWidth = m_frameUserProperties.getInt(FRAME_WIDTH_KEY, defaultSize);
		width = storedWidth;
		if(screenSize.width < width)
		{
			width = screenSize.width;
		}

		defaultSize = (int)((double)screenSize.height * 0.60);
		if(defaultSize < 600)
		{
			defaultSize = 600;
		}
		storedHeight = m_frameUserProperties.getInt(FRAME_HEIGHT_KEY, defaultSize);
		height = storedHeight;
		if(screenSize.height < height)
		{
			height = screenSize.height;
		}

		// We now use the calculated size and screen size to get a default location on the screen
		defaultX = (screenSize.width - width)/2;
		defaultY = (screenSize.height - height)/2;

		// Next, lets get the stored location and make sure our Frame will be visible on the screen.
		storedX = m_frameUserProperties.getInt(FRAME_POSX_KEY, defaultX);
		storedY = m_frameUserProperties.getInt(FRAME_POSY_KEY, defaultY);

		posX = storedX;
		posY = storedY;

		// if we're 'off' the screen, lets reset our location
		if((posX >= screenSize.width)
		|| ( posY >= screenSize.height))
		{
			// A stored position at or past the right or bottom edge, such as one saved on a larger
			// screen, restarts at (100, 100).
			posX = 100;
			posY = 100;
		}
		// at most 95% of the width may hang off the left side
		double dWidthAround = (double)width * 0.95;
		// Negating lets one upper bound limit how far left the frame may start: x = -900 with
		// width 800 becomes -760. boundsCheckFrame later moves any negative x to 0 anyway.
		posX = posX * -1;
		if( posX > dWidthAround )
		{
			posX = (int)dWidthAround;
		}
		posX = posX * -1;
		// At most 92% of the screen width may lie left of the frame: x is capped at 1177 on a
		// 1280-wide screen.
		int maxX = (int)(screenSize.width * 0.92);
		if (posX > maxX) { posX = maxX; };

		// at most 1% of the height may hang off the top
		double dHeightAround = (double)height * 0.01;
		// Same for the top edge: with height 614 at most 6 pixels may hang above the screen, and
		// boundsCheckFrame then moves y to 0 as well.
		posY = posY * -1;
		if( posY > dHeightAround )
		{
			posY = (int)dHeightAround;
		}
		posY = posY * -1;
		// maxY is 90% of the screen height, 921 on a 1024-high screen.
		int maxY = (int)(screenSize.height * 0.9);
		if (posY > maxY) { posY = maxY; };

		// Now create a rectangle which holds our Frame's desired size and position.
		newFrame = new Rectangle(posX, posY, width, height);
		// Final clamp: at least 540x380, no negative origin, no larger than the screen.
		boundsCheckFrame(newFrame);

		// Finally, lets resize the Frame then move it to its new location.
		setSize(newFrame.width, newFrame.height);
		setLocation(newFrame.x, newFrame.y);
	}
	/*
	** NAME: boundsCheckFrame
	**
	** PURPOSE: Our method to get the Viewer (ie. Application, i.e. Frame) to
	** 				 make sure its gets and sets within the visible bounds of the screen.
	**
	** PARAMETERS:
	**
	** RETURNS: whether the bounds were changed
	**
	** NOTES:
	**
	**/
	protected boolean boundsCheckFrame(Rectangle aFrame)
	{
		// Changes aFrame in place. Minimums are applied before the screen cap, so on a screen
		// narrower than 540 pixels the width ends at the screen width, below MIN_FRAME_WIDTH.
		boolean boundsChanged = false;

		if(aFrame.x < 0)
		{
			aFrame.x = 0;
			boundsChanged = true;
		}
		if(aFrame.y < 0)
		{
			aFrame.y = 0;
			boundsChanged = true;
		}
		if(aFrame.width < MIN_FRAME_WIDTH)
		{
			aFrame.width = MIN_FRAME_WIDTH;
			boundsChanged = true;
		}
		if(aFrame.height < MIN_FRAME_HEIGHT)
		{
			aFrame.height = MIN_FRAME_HEIGHT;
			boundsChanged = true;
		}
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// An origin past 10 pixels short of the right edge, or 20 short of the bottom, goes back
		// to 0 instead of being pulled in.
		if(aFrame.x > screenSize.width - 10)
		{
			aFrame.x = 0;
			boundsChanged = true;
		}
		if(aFrame.y > screenSize.height - 20)
		{
			aFrame.y = 0;
			boundsChanged = true;
		}
		if(aFrame.width > screenSize.width)
		{
			aFrame.width = screenSize.width;
			boundsChanged = true;
		}
		if(aFrame.height > screenSize.height)
		{
			aFrame.height = screenSize.height;
			boundsChanged = true;
		}
		return(boundsChanged);
	}
	/*
	** NAME: saveFramePosition
	**
	** PURPOSE: Our private method to only save the current position and size of the Viewer (ie.
	** 				 Application, i.e. Frame) to our m_frameUserProperties object.  This method
	** 				 does not write these values to the persistence media. This is up to the caller.
	**
	** PARAMETERS:
	**
	** RETURNS:
	**
	** NOTES:
	**
	**/
	private void saveFramePosition()
	{
		Dimension size = this.getSize();
		Point pos = this.getLocation();

		Rectangle currentFrame = new Rectangle(	pos.x, pos.y,
																						size.width, size.height);
		// Values are clamped before they are stored, so a frame left partly off the left or top
		// edge is saved with x or y of 0.
		boundsCheckFrame(currentFrame);

		m_frameUserProperties.putInteger(FRAME_WIDTH_KEY, currentFrame.width );
		m_frameUserProperties.putInteger(FRAME_HEIGHT_KEY, currentFrame.height );
		m_frameUserProperties.putInteger(FRAME_POSX_KEY, currentFrame.x );
		m_frameUserProperties.putInteger(FRAME_POSY_KEY, currentFrame.y );
	}	
	/*
	** NAME: loadLists
	**
	** PURPOSE: convenience method to create our initial lists of devices
	**          and workstations
	**
	** PARAMETERS:
	**
	** RETURNS:	nothing
	**
	** NOTES:
	**
	**/
	private void loadLists()
	{
		loadMasterDeviceList();
		loadLogicalDeviceList();
		loadPhysicalDeviceList();

		loadMasterWorkstationList();
		loadLogicalWorkstationList();

		// add all reserved feature keywords we need.
		LxGuiEventReactDatabase.addStaticKeyword(EVENTREACTVIEW_KEYWORD);

		// Facility keywords (including group)
		LxGuiDevice.addStaticKeyword(ALARMVIEW_KEYWORD);
		LxGuiDevice.addStaticKeyword(OVERVIEW_KEYWORD);
		LxGuiDevice.addStaticKeyword(SYSTEMVIEW_KEYWORD);
		LxGuiFeatureGroup.addStaticKeyword(OVERVIEW_KEYWORD);

		// Workstation keywords
		LxGuiWorkstation.addStaticKeyword(EVENTREACTVIEW_KEYWORD);
		LxGuiWorkstation.addStaticKeyword(LOGVIEW_KEYWORD);
		LxGuiWorkstation.addStaticKeyword(SCHEDULEVIEW_KEYWORD);

		LxGuiAlarmFeature.addStaticKeyword(OVERVIEW_KEYWORD);
	}
	/*
	** NAME: loadMasterDeviceList
	**
	** PURPOSE: convenience method to create our initial list of discovered
	** 					devices
	**
	** PARAMETERS:
	**
	** RETURNS:	nothing
	**
	**/
	private void loadMasterDeviceList()
	{
		String name = LxMainViewerResources.rb.getString(40);

		s_masterDeviceList = new LxMasterDeviceList(MASTER_DEVICE_LIST_KEY,
														name);
	}

	/*
	** NAME: loadLogicalDeviceList
	**
	** PURPOSE: convenience method to create our initial list of logical
	**				  devices
	**
	** PARAMETERS:
	**
	** RETURNS:	nothing
	**
	** NOTES:
	**
	**/
	private void loadLogicalDeviceList()
	{
		String name_pre = LxMainViewerResources.rb.getString(41);

		String name = MessageFormat.format(
			name_pre, new Object[]{LxProductResources.rb.getString(11)});

		s_logicalDeviceList = new LxGuiDeviceGroup(LOGICAL_DEVICE_LIST_KEY,
														name);

		// add the automatic groups
		LxGuiDeviceGroup dg = s_logicalDeviceList;

		String sgName = LxMainViewerResources.rb.getString(55);
		s_localgroup = new LxGuiDeviceGroup(LOCAL_DEVICES_GROUP, sgName);
		dg.addSubGroup(s_localgroup, LOCAL_DEVICES_GROUP);

		sgName = LxMainViewerResources.rb.getString(88);
		s_netgroup = new LxGuiDeviceGroup(NONLOCAL_DEVICES_GROUP, sgName);
		dg.addSubGroup(s_netgroup, NONLOCAL_DEVICES_GROUP);
	}

	/*
	** NAME: loadPhysicalDeviceList
	**
	** PURPOSE: convenience method to create our initial list of physical
	**				  devices.
	**
	** PARAMETERS:
	**
	** RETURNS:	nothing
	**
	** NOTES:
	**
	**/
	private void loadPhysicalDeviceList()
	{
		String name_pre = LxMainViewerResources.rb.getString(42);

		String name = MessageFormat.format(name_pre,
			new Object[]{LxProductResources.rb.getString(2)});

		s_physicalDeviceList = new LxGuiDeviceGroup(PHYSICAL_DEVICE_LIST_KEY,
														name);
	}

	/*
	** NAME: loadMasterWorkstationList
	**
	** PURPOSE: convenience method to create our initial list of discovered
	** 					workstations
	**
	** PARAMETERS:
	**
	** RETURNS:	nothing
	**
	**/
	private void loadMasterWorkstationList()
	{
		String name_pre = LxMainViewerResources.rb.getString(43);
		s_masterWorkstationList
			= new LxMasterWorkstationList("masterWorkstationList",
														 name_pre);
	}

	private void loadLogicalWorkstationList()
	{
		String name_pre = LxMainViewerResources.rb.getString(44);

		String name = MessageFormat.format(name_pre,
			new Object[]{LxProductResources.rb.getString(11)});

		s_logicalWorkstationList
			= new LxGuiWorkstationGroup(LOGICAL_WORKSTATION_LIST_KEY, name);

		// create the automatic group
		LxGuiWorkstationGroup wg = s_logicalWorkstationList;
			
		String sgName = LxMainViewerResources.rb.getString(90);
		wg.addSubGroup(new LxGuiWorkstationGroup(NONLOCAL_WORKSTATIONS_GROUP,
												 sgName),
					   NONLOCAL_WORKSTATIONS_GROUP);
	}

	/*
	** NAME: createSecurityMonitor
	**
	** PURPOSE: My private method to create the Security Monitor and register
	**          it with the broker to alert us to Host Authentication issues.
	**
	** PARAMETERS:
	**
	** RETURNS:
	**
	** NOTES:
	**
	**/
	private void createSecurityMonitor()
	{
		if (null == m_securityMonitor)
		{
			m_securityMonitor = new LxSecurityMonitor();
			LxBroker.getBroker().addSecurityMonitor(m_securityMonitor);
		}
	}

	/**
	 * Broker callbacks are moved onto the save queue instead of running on the calling thread. A
	 * null host trips the debug assertion and is otherwise dropped.
	 */
	private class LxSecurityMonitor implements LxiSecurityMonitor
	{
		//	Interface LxiSecurityMonitor
		public void authenticationFailed(final LxHostDef hostDef)
		{
			if (null == hostDef)
			{
				LxDebug.ASSERT(null != hostDef);
			}
			else
			{
				m_saveWorkQueue.invokeLater(
					new Runnable()
					{
						public void run()
						{
							doAuthenticationFailed(hostDef);
						}
					}
					);
			}
		}
		public void accessDenied(final LxHostDef hostDef,
								 boolean bAdvancedMgmt)
		{
			if (null == hostDef)
			{
				LxDebug.ASSERT(null != hostDef);
			}
			else
			{
				// Access denied maps to state 4 with advanced management and to 3 without; a
				// connect failure maps to 5.
				final int connState = (bAdvancedMgmt)
					? LxGuiWorkstation.WS_NOT_CONNECTED_ML_VERSION_MISMATCH
					: LxGuiWorkstation.WS_NOT_CONNECTED_REMOTE_ACCESS_DENIED;
				m_saveWorkQueue.invokeLater(
					new Runnable()
					{
						public void run()
						{
							setWorkstationConnState(hostDef,
													connState);
						}
					}
					);
			}
		}
		public void connectFailed(final LxHostDef hostDef)
		{
			if (null == hostDef)
			{
				LxDebug.ASSERT(null != hostDef);
			}
			else
			{
				m_saveWorkQueue.invokeLater(
					new Runnable()
					{
						public void run()
						{
							setWorkstationConnState(hostDef, LxGuiWorkstation.WS_NOT_CONNECTED_UNREACHABLE);
						}
					}
					);
			}
		}
	}

	/*
	** NAME: doAuthenticationFailed
	**
	** PURPOSE: My private method to set the workstation in a failed
	** 					(NO_AUTH) state and prompt the user to update the
	** 					secret.
	**
	** PARAMETERS:      LxHostDef host - definition of the host we are
	** 											trying to connect to.
	**
	** RETURNS:
	**
	** NOTES:
	**
	**/
	private void doAuthenticationFailed(final LxHostDef host)
	{
		// Set the host in a failed state
		setWorkstationConnState(host, LxGuiWorkstation.WS_NOT_CONNECTED_INVALID_PASSWORD);

		// A negative reconnect count leaves the host in state 2 without asking for a secret.
		if (host.getReconnectAttempts() < 0)
		{
			return;
		}

		// Now prompt for the secret
		SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{
					// The dialog runs on the event thread. The key building and reconnect are
					// posted back to the save queue.
					MyConnectPasswordDialog dlg
						= new MyConnectPasswordDialog(
							LxMainViewerApp.this);
					if (null != dlg)
					{	// and now bring it to the Screen.
						StringBuffer titleBfr
							= new StringBuffer(
								LxMainViewerResources.rb.getString(108));
						titleBfr.append(" ");
						titleBfr.append(host.getHostDisplayName());
						dlg.setTitle(titleBfr.toString());
						dlg.pack();
						LxGuiUtility.centerWindowOnWindow(dlg,
														  LxMainViewerApp.this);
						//JDialog.show is a blocking call - it
						//sets the dialogs visiblilty property
						dlg.setModal(true);
						dlg.show();

						if (dlg.isOK())
						{
							final char[] password
								= dlg.getPassword();
							if (null != password)
							{	// and reconnect with it.
								m_saveWorkQueue.invokeLater(
									new Runnable()
									{
										public void run()
										{
											try
											{
												LxSecurityKey key
													= new LxSecurityKey(
														password);
												host.reconnect(key);
											}
											catch(NoSuchAlgorithmException e)
											{
												// If the key can't be built, the reconnect is
												// skipped with only a log entry; the user sees no
												// message.
												LxLogMgr.log("", "LxMainViewerApp.doAuthenticationFailed",
													null, e);
											}
										}
									}
									);
							}
						}
					}
				}  // run()
			}  // runnable
			);
	}

	/*
	** NAME: setWorkstationConnState
	**
	** PURPOSE: Sets the connection state of an existing workstation.
	**
	** PARAMETERS:      LxHostDef hostDef - definition of the host we are
	**											trying to connect to.
	**                  int state - the new connection state.
	**
	** RETURNS:
	**
	** NOTES:
	**
	**/
	public void setWorkstationConnState(LxHostDef hostDef, int state)
	{
		// A host with no workstation in the master list is ignored.
		LxGuiWorkstation[] masterWorkstations
			 = (LxGuiWorkstation[])
				s_masterWorkstationList.getChildren(LxGuiWorkstation.class);

		// determine if this host exists.
		int index = getWorkstationIndex(hostDef, masterWorkstations);
		if (index >= 0)
		{
			LxGuiWorkstation newWs = masterWorkstations[index];
			// Menus are enabled on every state-1 report for the local host, even when the state is
			// unchanged.
			if (newWs.isLocalHost()
				&& state == LxGuiWorkstation.WS_CONNECTED)
			{
				// Set the service control menu items to enabled
				enableServiceMenuItems(true,
					LxGuiWorkstation.getServiceInfo(
						newWs.getHostName()).isAdvancedManagementEnabled());
			}

			if (newWs.getConnectionState() != state)
			{
				// setConnectionState may return a different state; the returned one is what the
				// device group shows.
				state = newWs.setConnectionState(state);

				LxGuiDeviceGroup ls = null;
				if (newWs.isLocalHost())
				{
					ls = s_localgroup;
				}
				else
				{
					// Remote groups are found by the workstation's display name. Without a
					// matching group the status is shown on no group.
					ls = (LxGuiDeviceGroup)s_netgroup.getSubGroup(
						getWorkstationGroupName(newWs));
				}
				if(ls != null)
				{
					ls.setStatus(state);
				}
			}
		}
	}

	/* NAME: createDeviceListActionController
	**
	** PURPOSE: My private method to create the DeviceListActionController.
	**
	** PARAMETERS:
	**
	** RETURNS:
	**
	** NOTES: The controller's subscriptions are restarted whenever the
	**        broker's publisher list changes.
	**
	**/
	private void createDeviceListActionController()
	{
		// The null check keeps a second call from registering another listener.
		if (null == m_deviceListActionController)
		{
			m_deviceListActionController = new LxLocalHostDeviceListActionController();

			PropertyChangeListener listener = new PropertyChangeListener()
				{
					// Every PublisherList change restarts the controller: shutdown, init, then
					// start, in that order.
					public void propertyChange(PropertyChangeEvent pce)
					{
						// turn stuff off
						m_deviceListActionController.shutdownSubscriber();

						// turn stuff back on
						m_deviceListActionController.initSubscriber();

						m_deviceListActionController.startSubscriptions();
					}
				}
			;

			LxBroker.getBroker().addPropertyChangeListener(
				"PublisherList", listener);
		}
	}

	/* NAME: loadHostDefFile
	**
	** PURPOSE: My private method to load the m_hostDefFile.	The host
	**					definition list in this file is handed to the broker as
	**					its desired publishers, and the publisher list of the
	**					broker is watched to keep the workstation lists current.
	**					Only the first call does any work.
	**
	** PARAMETERS:
	**
	** RETURNS:
	**
	** NOTES:
	**
	**/
	private void loadHostDefFile()
	{
		if (null == m_hostDefFile)
		{
			LxPublisherListListener listener
				= new LxPublisherListListener();

			// Added before setDesiredPublishers is first called below, so any PublisherList change
			// that call causes reaches this listener.
			LxBroker.getBroker().addPropertyChangeListener(
				"PublisherList", listener);

			String fileName = LxHostDefFile.createDefaultFileName();
			m_hostDefFile = new LxHostDefFile(null, fileName);
			m_hostDefFile.readFile();

			// Hand the host definition file to the installation list action.
			LxAppCustomizeBeanAction action
				= (LxAppCustomizeBeanAction)m_appActions.get(
					INSTALLATION_LIST_ACTION_NAME);
			// buildAppActionMap ran while m_hostDefFile was still null, so the installation list
			// action gets its bean only here. Before this point it edits null.
			if (null != action)
			{
				action.setBean(m_hostDefFile);
			}

			// Sign up for any changes to that file.
			PropertyChangeListener hostDefListListener =
				new PropertyChangeListener()
				{
					// When the host definition list changes the broker's
					// desired publisher list is updated.
					public void propertyChange(PropertyChangeEvent pce)
					{
						// The manual call below passes null old and new values. Only source and
						// property name are checked, and the list is read from the file itself.
						if (pce.getSource() != m_hostDefFile)
						{
							return;
						}

						// Interest only in the Property Change of the hostDefList
						if (!pce.getPropertyName().equals("hostDefList"))
						{
							return;
						}

						LxHostDef[] newHostDefs
							= m_hostDefFile.getHostDefList();

						LxBroker.getBroker().setDesiredPublishers(newHostDefs);
					}
				}
			;

			m_hostDefFile.addPropertyChangeListener("hostDefList",
													hostDefListListener);

			// Fire the current definition.
			hostDefListListener.propertyChange(
				new PropertyChangeEvent(
					m_hostDefFile, "hostDefList", null, null));
		}

	}

	//------------------------------------------------------------------------
	//			appAction creation and inline action class definitions
	//------------------------------------------------------------------------

	// create a hashTable for all of our application Actions
	private void buildAppActionMap()
	{
		// LOCALIZED messages
		Object[] msgArgs = { LxProductResources.rb.getString(11)};

		// Now creates the table
		Action buildAppActionArray[] =
		{
			new LxAppAboutAction(
				LxMainViewerResources.rb.getString(4)),
			new LxAppExitAction(
				LxMainViewerResources.rb.getString(3)),

			//
			// File Menu SUBGROUP:
			//
			new LxAppNewAction(),
			new LxAppSaveAction(),
			new LxStatusBarAppAction(),
			new LxToolBarAppAction(),

			//
			// Options Menu SUBGROUP:
			//
			new LxAppCustomizePublishedBeanAction(
				ADDRESS_BOOK_ACTION_NAME,
				LxMainViewerResources.rb.getString(15),
				LxMainViewerResources.rb.getString(29),
				LxMainViewerResources.rb.getString(30),
				"addressBook"),

			// this address list is a bit more complicated than most,
			// because i need to know the class type to create the list with.
			new LxAppCustomizeTransportProviderListAction(
				PAGING_SERVICES_ACTION_NAME,
				LxMainViewerResources.rb.getString(16),
				LxMainViewerResources.rb.getString(33),
				LxMainViewerResources.rb.getString(34),
				LxPageTarget.class),

			new LxAppCustomizeTransportProviderListAction(
				EMAIL_SERVICES_ACTION_NAME,
				LxMainViewerResources.rb.getString(17),
				LxMainViewerResources.rb.getString(35),
				LxMainViewerResources.rb.getString(36),
				LxEmailAddress.class),

			new LxAppCustomizePublishedBeanAction(
				MODEM_LIST_ACTION_NAME,
				LxMainViewerResources.rb.getString(18),
				LxMainViewerResources.rb.getString(31),
				LxMainViewerResources.rb.getString(32),
				"modemList"),

			new LxSpecifyBrowserAction(this),

			new LxAppDialogAction(
				SERVICE_CTRL_ACTION_NAME,
				LxMainViewerResources.rb.getString(70),
				LxMainViewerResources.rb.getString(71),
				LxMainViewerResources.rb.getString(72),
				LxServiceCtrlDialog.class),

			new LxAppDialogAction(
					OPTIONS_ACTION_NAME,
					LxMainViewerResources.rb.getString(135) +"...",
					LxMainViewerResources.rb.getString(136),
					LxMainViewerResources.rb.getString(135),
						LxOptionsDialog.class),
						
				new LxAppDialogAction(
					LANGUAGE_SELECT_ACTION_NAME,
					LxMainViewerResources.rb.getString(151),
					LxMainViewerResources.rb.getString(152),
					LxMainViewerResources.rb.getString(153),
					LxSpecifyLanguageDialog.class),

			new LxAppDialogAction(
				UPGRADE_LIC_ACTION_NAME,
				LxMainViewerResources.rb.getString(59),
				LxMainViewerResources.rb.getString(60),
				LxMainViewerResources.rb.getString(61),
				LxUpgradeLicenseDialog.class),

			new LxAppDialogAction(
				DEVICE_LIST_ACTION_NAME,
				LxMainViewerResources.rb.getString(92),
				LxMainViewerResources.rb.getString(93),
				LxMainViewerResources.rb.getString(94),
				LxDeviceListDialog.class),

			new LxAppCustomizeBeanAction(
				INSTALLATION_LIST_ACTION_NAME,
				LxMainViewerResources.rb.getString(95),
				MessageFormat.format(LxMainViewerResources.rb.getString(96),
					msgArgs),
                LxMainViewerResources.rb.getString(97),
				m_hostDefFile),
			new LxAppDialogAction(
				MODIFY_SECRET_ACTION_NAME,
				LxMainViewerResources.rb.getString(98),
				LxMainViewerResources.rb.getString(99),
				MessageFormat.format(LxMainViewerResources.rb.getString(100),
					msgArgs),
				LxLocalPasswordDialog.class)
		};

		// Built
		for (int i = 0; i < buildAppActionArray.length; i++)
		{
			// Actions are keyed by their "Default" value. The names passed to getAppAction,
			// enableAppAction and makeAppAction must match it, and LxAppDialogAction reads the
			// same value back.
			m_appActions.put(buildAppActionArray[i].getValue("Default"
								 ), buildAppActionArray[i]
			);
		}
	}

	//------------------------------------------------------------------------
	//							MenuBar and ToolBar creation
	//------------------------------------------------------------------------

	private JMenuBar buildMenuBar(Hashtable appActions)
	{
		int targetPlatform = LxPlatform.getTargetPlatform();

		JMenuBar menuBar = new JMenuBar();

		// File Menu
		JMenu fileMenu
			= new JMenu(LxProductResources.rb.getString(11));

		addMenuItem(fileMenu, SAVE_ACTION_NAME, false).setIcon(null);

		addMenuItem(fileMenu, SERVICE_CTRL_ACTION_NAME, false).setIcon(null);

		fileMenu.add(new JSeparator());

		addMenuItem(fileMenu, "exit", false).setIcon(null);

		menuBar.add(fileMenu);

		// Settings menu
		JMenu settingsMenu
			= new JMenu(LxMainViewerResources.rb.getString(14));

		addMenuItem(settingsMenu, DEVICE_LIST_ACTION_NAME, false);
		addMenuItem(settingsMenu, INSTALLATION_LIST_ACTION_NAME, false);

		settingsMenu.addSeparator();

		addMenuItem(settingsMenu, ADDRESS_BOOK_ACTION_NAME, true);
		addMenuItem(settingsMenu, PAGING_SERVICES_ACTION_NAME, true);
		addMenuItem(settingsMenu, EMAIL_SERVICES_ACTION_NAME, true);
		addMenuItem(settingsMenu, MODEM_LIST_ACTION_NAME, true);
		addMenuItem(settingsMenu, "specifyWebBrowser", false);
		// The Options item is left out on the IntraNetWare target platform; enableServiceMenuItems
		// applies the same check.
		if (targetPlatform != LxPlatform.OS_INTRANETWARE)
		{
			addMenuItem(settingsMenu, OPTIONS_ACTION_NAME, false);
		}
		addMenuItem(settingsMenu, LANGUAGE_SELECT_ACTION_NAME, false);

		settingsMenu.addSeparator();

		addMenuItem(settingsMenu, MODIFY_SECRET_ACTION_NAME, false);
		addMenuItem(settingsMenu, UPGRADE_LIC_ACTION_NAME, false);

		menuBar.add(settingsMenu);

		JMenu helpMenu
			= new JMenu(LxBasicGuiResources.rb.getString(8));
		addMenuItem(helpMenu, "about", false).setIcon(null);

		menuBar.add(helpMenu);

		return menuBar;
	}

	/*
	** NAME: enableServiceMenuItems
	**
	** PURPOSE: My private method to enable the menu items
	** 					that deal with the Viewer Service.
	**
	** PARAMETERS:      boolean bAble - enable them or disable them?
	**                  boolean bAdvancedManagementEnabled - enable the
	**                  advanced management items?
	**
	** RETURNS:
	**
	** NOTES: This is called when the local workstation connects.
	**
	**/
	private void enableServiceMenuItems(boolean bAble,
										boolean bAdvancedManagementEnabled)
	{
		// The address book, paging, email and modem items follow the advanced management flag
		// only, not bAble.
		enableAppAction(SAVE_ACTION_NAME, bAble);

		enableAdvancedMenuItems(bAdvancedManagementEnabled);
		enableAppAction("specifyWebBrowser", bAble);
		if (LxPlatform.getTargetPlatform() != LxPlatform.OS_INTRANETWARE)
		{
			enableAppAction(OPTIONS_ACTION_NAME, bAble);
		}
		enableAppAction(LANGUAGE_SELECT_ACTION_NAME, bAble);
		enableAppAction(MODIFY_SECRET_ACTION_NAME, bAble);
		enableAppAction(UPGRADE_LIC_ACTION_NAME, bAble);
	}

	/*
	** NAME: enableAdvancedMenuItems
	**
	** PURPOSE: My private method to enable the menu items
	** 					that need advanced management.
	**
	** PARAMETERS:      boolean bAble - enable them or disable them?
	**
	** RETURNS:
	**
	** NOTES:
	**
	**/
	private void enableAdvancedMenuItems(boolean bAble)
	{
		enableAppAction(ADDRESS_BOOK_ACTION_NAME, bAble);
		enableAppAction(PAGING_SERVICES_ACTION_NAME, bAble);
		enableAppAction(EMAIL_SERVICES_ACTION_NAME, bAble);
		enableAppAction(MODEM_LIST_ACTION_NAME, bAble);
	}

	/**
	 * bGrayedTip picks LxOptionalMenuItem, whose tool tip changes when disabled while connected. A
	 * NullPointerException during creation makes this return null.
	 */
	private JMenuItem addMenuItem(JMenu menu,
								  String name,
								  boolean bGrayedTip)
	{
		JMenuItem item = null;
		try
		{
			Action action = makeAppAction(name);

			// Create Option Item that understands
			// grayed out items need a different tip.
			if (!bGrayedTip)
			{
				item = menu.add(action);
			}
			else
			{
				item = new LxOptionalMenuItem(action);
				menu.add(item);
			}
		}
		catch (java.lang.NullPointerException e)
		{
		}
		return item;
	}

	/*
	** NAME: LxOptionalMenuItem
	**
	** PURPOSE: This class derived of JMenuItem is a menu item whose
	** 					tool tip explains that an upgrade is needed when
	** 					it is disabled while connected.
	**
	** METHODS:	    getToolTipText() - if the action is disabled and the
	** 					Workstation is connected return needs-upgrade message,
	** 					otherwise the normal tool tip.
	**
	** 			   isConnected() - determines if the Workstation
	** 					is connected.
	**
	** 			   getUpgradeString() - builds the needs-upgrade message.
	**
	** NOTES:
	**
	**/
	class LxOptionalMenuItem extends JMenuItem
	{
		public LxOptionalMenuItem(Action action)
		{
			super(action);
		}

		/**
		 * Connected means the local workstation exists and reports state 1.
		 */
		final public boolean isConnected()
		{
			LxGuiWorkstation gws = LxMainViewerApp.getLocalWorkstation();
			if ((null != gws)
				&& (LxGuiWorkstation.WS_CONNECTED == gws.getConnectionState()))
			{
				return true;
			}
			return false;
		}

		public String getToolTipText()
		{
			String tip = super.getToolTipText();

			Action action = getAction();
			if ((null != action)
				&& (false == action.isEnabled()) && isConnected())
			{
				tip = getUpgradeString();
			}
			return tip;
		}

		/**
		 * Two-step format: the product name goes into string 147, and that result into string 150.
		 */
		final protected String getUpgradeString()
		{
			String requiresUpgrade = LxMainViewerResources.rb.getString(150);

			String msgTemplate = LxMainViewerResources.rb.getString(147);

			String product = LxProductResources.rb.getString(6);

			Object[] msgArgs = { product };
			String partialMsg = MessageFormat.format(msgTemplate, msgArgs);
			msgArgs = new Object[] { partialMsg };

			return MessageFormat.format(requiresUpgrade, msgArgs);
		}
	}

	private JCheckBoxMenuItem addCheckBoxMenuItem(LxMenu menu,
												  String name,
												  Hashtable appActions,
												  boolean defaultState)
	{
		JCheckBoxMenuItem item = null;
		try
		{
			Action action = makeAppAction(name);

			item = menu.addCheckBoxMenuItem(action, defaultState);
		}
		catch (java.lang.NullPointerException e)
		{
		}
		return item;
	}

	private Action makeAppAction(String name)
	{
		// inspect the table for a pre-canned action.
		Action action
			= (Action)m_appActions.get(name);
		// NOT in the table - build a disabled placeholder action
		// - WITH NO LOCALIZATION!!
		if (null == action)
		{
			// The placeholder is disabled and unlocalized, uses the raw name as its tool tip, and
			// is stored under its NAME value.
			action = new LxBaseAppAction(name);
			action.putValue(Action.SHORT_DESCRIPTION, name);
			action.setEnabled(false);
			m_appActions.put(action.getValue(Action.NAME), action);
		}
		return action;
	}

	// simple access to all of our app actions
	Action getAppAction(String actionName)
	{
		return (Action)m_appActions.get(actionName);
	}

	// simple access to all of our app actions for enabling and disabling
	private void enableAppAction(String actionName, boolean enable)
	{
		Action action
			= (Action)m_appActions.get(actionName);
		if (null == action)
		{
			return;
		}

		action.setEnabled(enable);
	}

	/**
	 * Button names come from resource strings. Any name matching no action key gets a disabled
	 * placeholder from makeAppAction.
	 */
	private JToolBar buildToolBar(Hashtable appActions)
	{
		LxToolBar toolbar = new LxToolBar();
		toolbar.setFloatable(true);
		toolbar.setBorderPainted(true);

		addToolBarButton(toolbar, LxBasicGuiResources.rb.getString(10),
						 appActions);
		addToolBarButton(toolbar, LxBasicGuiResources.rb.getString(11),
						 appActions);
		addToolBarButton(toolbar, LxBasicGuiResources.rb.getString(12),
						 appActions);

		toolbar.addSeparator();

		addToolBarButton(toolbar, LxBasicGuiResources.rb.getString(13),
						 appActions);
		addToolBarButton(toolbar, LxBasicGuiResources.rb.getString(14),
						 appActions);
		addToolBarButton(toolbar, LxBasicGuiResources.rb.getString(15),
						 appActions);

		return toolbar;
	}

	private JButton addToolBarButton(LxToolBar toolbar, String name, Hashtable
									 appActions)
	{
		JButton button = null;
		try
		{
			Action action = makeAppAction(name);
			button = toolbar.addAction(action);
		}
		catch (java.lang.NullPointerException e)
		{
		}
		return button;
	}

	/*
	** NAME: buildStatusBar
	**
	** PURPOSE: Convenience method to create the StatusBar displayed at
	**          the bottom of the main window.
	**
	** PARAMETERS:
	**
	** RETURNS:
 	**
	** NOTES:
	**
	**/
	private LxStatusBar buildStatusBar()
	{
		return new LxStatusBar();
	}

	/*
	** NAME: updateTasksQueuedCb
	**
	** PURPOSE: For LxiWorkQueueMonitor interface; nothing is done here.
	**
	** PARAMETERS:
	**
	** RETURNS:
 	**
	** NOTES:
	**
	**/
	public void updateTasksQueuedCb(int taskQueued, int taskPending)
	{
	}

	/*
	** NAME: updateTasksProcessedCb
	**
	** PURPOSE: For LxiWorkQueueMonitor interface; nothing is done here.
	**
	** PARAMETERS:
	**
	** RETURNS:
 	**
	** NOTES:
	**
	**/
	public void updateTasksProcessedCb(int nbrTasksProcessed, int taskPending)
	{
	}

	//////////////////////////////////////////////////////////////////////
	////////		Subclasses
	////////		OF LxActions
	//////////////////////////////////////////////////////////////////////

	/////////////////////////////
	//  Application Action subclasses
	/////////////////////////////

	// __________________________________________________________________
	// class LxAppDialogAction                                         |
	// ^^^^^^^^^^^^^^^^^^^^^^^                                         |
	// The generic action for bringing up dialogs.                     |
	// ________________________________________________________________|
	class LxAppDialogAction extends LxBaseAppAction
	{
		private String m_dialogTitle;
		private Class m_dialogClass;

		/**
		 * dialogClass must be a JDialog with a public constructor taking a Frame. A new instance
		 * is built by reflection on each use.
		 */
		public LxAppDialogAction(String key, String name, String descr,
								 String dialogTitle, Class dialogClass)
		{
			super(key);
			putValue(NAME, name);
			putValue(SHORT_DESCRIPTION, descr);
			m_dialogTitle = dialogTitle;
			m_dialogClass = dialogClass;
		}

		public void actionPerformed(ActionEvent e)
		{
			// if this is the service control dialog, the upgrade license
			// dialog or the modify secret dialog, we give Main viewer a chance
			// to save any outstanding data first.
			String actionName = (String)getValue("Default");
			boolean bContinueDialog = true;
			// Only these three actions offer to save first. Cancel skips the dialog; Yes starts
			// onSave, which returns before the save is done.
			if (actionName.equals(SERVICE_CTRL_ACTION_NAME)
				|| actionName.equals(UPGRADE_LIC_ACTION_NAME)
				|| actionName.equals(MODIFY_SECRET_ACTION_NAME))
			{
				if (dataToSave(actionName))
				{
					int nResponse = promptToSaveData();
					if (JOptionPane.YES_OPTION == nResponse)
					{
						onSave();
					}
					else if (JOptionPane.CANCEL_OPTION == nResponse)
					{
						bContinueDialog = false;
					}
					else
					{	// don't bother with saving
					}
				}
			}

			if (bContinueDialog)
			{
				try
				{
					// create the Class.
					Class[] argsClassArray = { Frame.class };
					// Construction failures, including a class without a Frame constructor, are
					// logged and no dialog appears.
					JDialog dlg = (JDialog)
									m_dialogClass.getConstructor(argsClassArray
																 ).newInstance(
										new Object[]{LxMainViewerApp.this});
					dlg.setModal(true);
					dlg.setTitle(m_dialogTitle);
					dlg.pack();
					LxGuiUtility.centerWindowOnWindow(dlg, LxMainViewerApp.this);
					// and now bring it to the Screen.
					//JDialog.show is a blocking call - it sets the dialogs
					//visiblilty property
					dlg.show();

					// if this is the language select action, we need to figure out
					//  if user changed language and display a message asking them
					//  to restart viewer.
					if (actionName.equals(LANGUAGE_SELECT_ACTION_NAME)
						&& (false ==
							LxExecutorCfg.getLocale().equals(Locale.getDefault())))
					{
						// the locale is different
						int nResponse = promptToRestart();
						// The restart is posted to the event queue after the status message. It
						// may save, restarts the service and exits this viewer.
						if (JOptionPane.YES_OPTION == nResponse)
						{
							String statusMsg = LxMainViewerResources.rb.getString(158);
							// inform status bar re the restart thread.
							showStatusBarMsgAndWaitCursor(statusMsg);

							// do the restart
							SwingUtilities.invokeLater(
								new LxRestartServiceAndViewer());
						}
					}
				}
				catch (Exception ex)
				{
					LxLogMgr.logError("Error constructing action dialog",
									  "LxAppDialogAction.actionPerformed",
									  null, ex);
				}
			}
		}
	}  // end of class LxAppDialogAction

	// _________________________________________________________________
	// class LxAppCustomizeBeanAction                                 |
	// ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^                                 |
	// The action that captures changes in a serializable bean.       |
	// This is NOT published data.                                    |
	// _______________________________________________________________|
	class LxAppCustomizeBeanAction extends LxBaseAppAction
	{
		private String m_dialogTitle;
		private Serializable m_bean;
		private boolean m_isDirty;

		public LxAppCustomizeBeanAction(
			String name, String description, String hint,
			String dialogTitle, Serializable bean)
		{
			this(name, description, hint, dialogTitle);
			m_bean = bean;
		}
		protected LxAppCustomizeBeanAction(
			String name, String description, String hint,
			String dialogTitle)
		{
			super(name);
			putValue(NAME, description);
			putValue(SHORT_DESCRIPTION, hint);
			m_dialogTitle = dialogTitle;
		}

		public void actionPerformed(ActionEvent e)
		{
			doEdit();
		}

		protected synchronized void doEdit()
		{
			// m_isDirty reflects only the last edit. It is reset first, then set when the dialog
			// closed with button 1 or 5.
			m_isDirty = false;

			LxBeanEditingDialog dlg = new LxBeanEditingDialog(
				LxMainViewerApp.this, m_dialogTitle, false, m_bean);
			dlg.pack();
			LxGuiUtility.centerWindowOnWindow(dlg, LxMainViewerApp.this);
			//sets visible property - blocking (modal) call to 'show'
			dlg.setModal(true);
			dlg.show();
			m_isDirty = (dlg.getButton() == 1
							 || dlg.getButton() == 5);
		}

		final protected String getDialogTitle()
		{
			return m_dialogTitle;
		}
		final protected Serializable getBean()
		{
			return m_bean;
		}
		/**
		 * Not final, because loadHostDefFile supplies the bean after construction.
		 */
		protected void setBean(Serializable bean)
		{
			m_bean = bean;
		}
		final protected boolean isDirty()
		{
			return m_isDirty;
		}
	}

	// __________________________________________________________________
	// class LxAppCustomizePublishedBeanAction                         |
	// ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^                         |
	// The action that captures changes in published data.             |
	// ________________________________________________________________|
	class LxAppCustomizePublishedBeanAction extends LxAppCustomizeBeanAction
	{
		private String m_pubName;
		private String m_dataName;

		public LxAppCustomizePublishedBeanAction(
			String name, String description, String hint,
			String dialogTitle, String pubName)
		{
			this(name, description, hint, dialogTitle, pubName,
				 "");
		}

		public LxAppCustomizePublishedBeanAction(
			String name, String description, String hint,
			String dialogTitle, String pubName, String dataName)
		{
			super(name, description, hint, dialogTitle);
			m_pubName = pubName;
			m_dataName = dataName;
		}

		public void actionPerformed(ActionEvent ae)
		{
			final String pubName = m_pubName;
			LxExecutor.getExecutor();
			final String virtualLocalHost = LxExecutor.getVirtualLocalHost();
			final String dialogTitle = getDialogTitle();

			LxEditPublicationHelper helper = new LxEditPublicationHelper(
				pubName, virtualLocalHost, dialogTitle
			)
				{
					public Serializable edit(LxPublication pub)
					{
						Serializable currentBean;
						// If the published data is a container for more items,
						// get the item.
						LxPublicationData currentData = null;

						if(pub.getPublicationData()
							instanceof LxPublicationData)
						{
							// get the data.	Remember this guy for after
							// the edit operation.
							currentData = (LxPublicationData)
								pub.getPublicationData();
							// For container publications, the item under m_dataName is edited and
							// the whole container is returned, so the other items go back
							// unchanged.
							currentBean = currentData.get(m_dataName);
						}
						else
						{
							currentBean
								= pub.getPublicationData();
						}
						// Subclasses may hand the dialog a derived view of the bean. The original
						// object, not guiBean, is what is returned.
						Serializable guiBean = getBeanToEdit(currentBean);
						// Next, set up a dialog for edition.
						LxBeanEditingDialog dlg = new LxBeanEditingDialog(
							LxMainViewerApp.this, dialogTitle, false, guiBean,
							2
						);
						dlg.pack();
						LxGuiUtility.centerWindowOnWindow(
							dlg, LxMainViewerApp.this);
						// JDialog.show is a blocking call - it
						// sets the dialogs visiblilty property
						dlg.setModal(true);
						dlg.show();
						// On completion - tell the helper whether it is modified.
						setModified(1 == dlg.getButton());

						// Only button 1 counts as modified here, whereas doEdit also counts button
						// 5.
						if(currentData != null)
						{
							return currentData;
						}
						else
						{
							return currentBean;
						}
					}
				}
			;

			helper.editPublication();
		}

		protected Serializable getBeanToEdit(Serializable arg)
		{
			return arg;
		}
	}

	////////////// specialize the above a bit more for address book //////////
	class LxAppCustomizeTransportProviderListAction extends LxAppCustomizePublishedBeanAction
	{
		private final Class m_addressBookEntryClass;

		public LxAppCustomizeTransportProviderListAction(
			String name, String description, String hint,
			String dialogTitle, Class addressBookEntryClass)
		{
			// The paging and email lists both edit the "addressBook" item of the "addressBook"
			// publication, each filtered to its own entry class.
			super(name, description, hint,
				  dialogTitle,
				  "addressBook",
				  "addressBook"
			);
			m_addressBookEntryClass = addressBookEntryClass;
		}

		/**
		 * The item must be an LxAddressBook; the derived list is given the book before editing.
		 */
		protected Serializable getBeanToEdit(Serializable arg)
		{
			LxAddressBook book = (LxAddressBook)arg;
			LxTransportProviderList list = book.getTransportProviders(
											   m_addressBookEntryClass);
			list.setAddressBook(book);

			return list;
		}

	}

	// _________________________________________________
	// class LxAppNewAction                           |
	// ^^^^^^^^^^^^^^^^^^^^                           |
	// the local class builds                         |
	//   the main view panel                          |
	// _______________________________________________|

	class LxAppNewAction extends LxBaseAppAction
	{
		public LxAppNewAction()
		{
			super(NEW_ACTION_NAME);
			putValue(NAME, LxMainViewerResources.rb.getString(9));
			// The frame constructor relies on this assignment to reach the action.
			m_newAction = this;
		}

		/**
		 * Repeated calls re-add the same lazily built panel, not a new one.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// BUILD THE DOCUMENT
			getContentPane().add(getMainViewPanel(),
								 BorderLayout.CENTER
			);
		}
	} // end of class LxAppNewAction

	// ___________________________________________________
	// class LxAppSaveAction                           |
	// ^^^^^^^^^^^^^^^^^^^^^                           |
	// Saves the editable content                      |
	// _________________________________________________|

	class LxAppSaveAction extends LxBaseAppAction
	{
		public LxAppSaveAction()
		{
			super(SAVE_ACTION_NAME);
			putValue(NAME, LxMainViewerResources.rb.getString(1));
			putValue(SHORT_DESCRIPTION, LxMainViewerResources.rb.getString(28));
		}

		/**
		 * onSave only queues the save, so this catch sees only queueing failures. Save errors are
		 * reported from the save queue.
		 */
		public void actionPerformed(ActionEvent e)
		{
			try {
				// saving will be asynchronous in this case
					onSave();
			} catch (Exception ex) {
				String msg = LxMainViewerResources.rb.getString(47);

				try
				{
					msg = MessageFormat.format(
						LxMainViewerResources.rb.getString(49),
						new Object[] { ex.getLocalizedMessage() });
				}
				catch (NullPointerException npe)
				{
				}

				LxJOptionPane.showMessageDialogMLL(LxMainViewerApp.this, msg,
											  LxBasicGuiResources.rb.getString(9),
											  JOptionPane.ERROR_MESSAGE
				);
			}
		}
	}

	// my MainViewPanel
	private LxMainViewPanel getMainViewPanel()
	{
		if (null == m_mainViewPanel)
		{
			m_mainViewPanel = new LxMainViewPanel();

			// Frame configuration is read before startup.
			m_mainViewPanel.readFrameConfiguration(m_FrameConfigFile);

			m_mainViewPanel.startup();
		}
		return m_mainViewPanel;
	}

	/**
	 * Saves the data on the save work queue.  The call returns at once;
	 * if the save fails, an error dialog tells the user.
	 */
	public synchronized void onSave()
	{
		LxDebug.ASSERT(true);

		// Only one save is queued at a time. The flag is cleared in doOnSave's finally block, so a
		// Save while one is pending is ignored, not queued.
		if (m_bSaveInProgress) {
			return;
		}

		m_bSaveInProgress = true;

		// Returns before the save runs. LxAppDialogAction, for one, opens its dialog while this
		// save may still be in progress.
		m_saveWorkQueue.invokeLater(
			new Runnable()
			{
				public void run()
				{
					try {
						doOnSave();
					} catch(Exception e) {
						String msg;
						try
						{
							msg = MessageFormat.format(
								LxMainViewerResources.rb.getString(49),
								new Object[] { e.getLocalizedMessage() });
						}
						catch (NullPointerException npe)
						{
							msg = LxMainViewerResources.rb.getString(47);
						}

						LxJOptionPane.showConfirmDialogMLL(
							s_mainViewerApp,
							msg,
							LxBasicGuiResources.rb.getString(9),
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.ERROR_MESSAGE
							);
					}
				}
			})
		;
	}

	/**
	 * Runs the save synchronously on the calling thread. Save and Exit stay disabled and the wait
	 * cursor shown until it ends, even on failure. The exit and restart paths call it directly and
	 * handle its IOException themselves.
	 */
	private void doOnSave()
		throws IOException
	{
		enableAppAction(SAVE_ACTION_NAME, false);
		enableAppAction("exit", false);

		String statusMsg = LxMainViewerResources.rb.getString(46);
		showStatusBarMsgAndWaitCursor(statusMsg);

		// Delete any existing and then flush.
		try
		{
			// A failed delete is ignored, so the flush and the panel save still run.
			m_DataConfigFile.deleteTopic();
		}
		catch (IOException e)
		{
		}

		try
		{
			m_DataConfigFile.flush();
			getMainViewPanel().saveData();
		}
		finally
		{
			// Cleared even when saveData throws, so a failed save does not block later saves or
			// exit.
			m_bSaveInProgress = false;

			restoreStatusBarMsgAndWaitCursor(statusMsg);
			enableAppAction(SAVE_ACTION_NAME, true);
			enableAppAction("exit", true);
		}
	}

	// override the LxFrame method
	protected synchronized void onExit()
	{
		// save already in progress - don't exit yet
		if (m_bSaveInProgress)
		{
			// An exit asked for while a save is running is dropped, not deferred; the user has to
			// exit again once the save ends.
			return;
		}

		// Exit runs in two passes. The first user call sets m_bExitInProgress and starts the exit
		// thread. That thread sets m_bShutdownFrame and calls onExit again on the event thread,
		// which reaches super.onExit. Calls made in between are ignored.
		if (m_bShutdownFrame)
		{
			// The "back-end" is down and only the frame is left.
			super.onExit();
			return;
		}

		// otherwise: user initiated exit.	 Check for data to save,
		// shut down on the exit thread and set the shutdown flag.
		// A later call gets us through this method for the last time.
		if (m_bExitInProgress)
		{
			return;
		}

		m_bExitInProgress = true;

		// Create a Runnable that flushes all the work queues.
		// endExit() re-enables the actions and clears m_bExitInProgress
		// when the exit is abandoned.
		Runnable onExitRunnable
			= new Runnable()
			{
				public void run()
				{
					try
					{
						// Save action disabled here
						enableAppAction(SAVE_ACTION_NAME, false);
						// no exit-sequence interruptions please
						enableAppAction("exit", false);

						boolean bNeedToSaveData
							= dataToSave("LxMainViewerApp.onExit");

						try
						{
							if (bNeedToSaveData)
							{
								int nResponse = promptToSaveData();
								// Cancel aborts the exit and No exits without saving. Yes saves
								// synchronously on this thread through doOnSave, not onSave, so
								// the exit waits for the save to end.
								if (JOptionPane.CANCEL_OPTION == nResponse)
								{
									endExit();
									return;
								}
								else if (JOptionPane.YES_OPTION == nResponse)
								{
									doOnSave();
								}
								else
								{	// don't bother with saving
								}
							}
						}
						catch (Exception e)
						{
							String msg;
							try
							{
								msg = MessageFormat.format(
									LxMainViewerResources.rb.getString(48),
									new Object[] { e.getLocalizedMessage() });
							}
							catch (NullPointerException npe)
							{
								msg = LxMainViewerResources.rb.getString(45);
							}

							// a MODAL informational dialog
							int nResponse = LxJOptionPane.showConfirmDialogMLL(
												s_mainViewerApp,
												msg,
												LxBasicGuiResources.rb.getString(9),
												JOptionPane.YES_NO_OPTION,
												JOptionPane.ERROR_MESSAGE
							);

							// After a failed save, Yes continues the exit without the data; any
							// other answer aborts it.
							if(JOptionPane.YES_OPTION != nResponse)
							{
								endExit();
								return;
							}
						}

						m_saveWorkQueue.finishQueue(0L);

						String statusMsg = LxMainViewerResources.rb.getString(58);
						showStatusBarMsgAndWaitCursor(statusMsg);

						m_subscriptionWorkQueue.flush();

						// The security monitor is removed first, so no new secret prompts are
						// queued on the save queue while the panel and workstations shut down.
						m_subscriptionWorkQueue.invokeLater(
							new Runnable()
							{
								public void run()
								{
									// no more secret requests
									LxBroker.getBroker().
										removeSecurityMonitor(
											m_securityMonitor);
									if(null != m_mainViewPanel)
									{
										m_mainViewPanel.shutdown();
									}
									// shutdown all my workstations
									s_masterWorkstationList.shutdownAll();
								}
							})
						;

						// wait for the shutdown work (milliseconds)
						m_subscriptionWorkQueue.finishQueue(20000L);

						// Position and preferences are written after the panel and workstations
						// have been asked to shut down.
						saveFramePosition();
						writeUserPreferences();

						// frame shutdown pending next onExit call
						m_bShutdownFrame = true;

						// onExit is reposted to the event thread rather than called here.
						// super.onExit then runs there, after this thread has written the
						// preferences.
						SwingUtilities.invokeLater(
							new Runnable()
							{
								public void run()
								{
									onExit();  // control passing back to superclass.
								}
							});
					}
					catch (Throwable t)
					{
						// the exit thread failed - we need
						// to turn on frame shutdown.
						String msg = "ERROR: Exit Thread shutdown failed - frame shutdown enabled";
						LxLogMgr.logError(
							msg,
							"LxMainViewerApp.onExit-Thread.run",
								null, t);

						// After any failure the next onExit closes the frame. m_bExitInProgress
						// stays set, so no second exit thread starts. Errors are rethrown after
						// this.
						m_bShutdownFrame = true;

						if (t instanceof Error)
						{
							throw (Error)t;
						}
					}
				}

				// Called when the user cancels, or declines to go on after a failed save. It is
				// the only path that clears m_bExitInProgress, so any early return from run()
				// before m_bShutdownFrame is set must go through it.
				private void endExit()
				{
					enableAppAction(SAVE_ACTION_NAME, true);
					enableAppAction("exit", true);
					m_bExitInProgress = false;
				}
			}  // run
		;

		// Prompts and queue waits run on this thread, not on the thread that called onExit.
		new LxThread(onExitRunnable, "Main Viewer Exit Thread").start();
	} // end of onExit

	protected void onAbout()
	{
		LxSwingUtility.showAbout(LxMainViewerApp.this,
								 LxImageUtility.createIcon("logo")
		);
	}

	/*
	** NAME: showStatusBarMsgAndWaitCursor
	**
	** PURPOSE: Shows a status bar message and the wait cursor, keeping
	**          the previous status text for the restore.
	**
	** PARAMETERS:	String msgText - The status bar message to show.
	**
	** NOTES:
	**
	**/
	protected void showStatusBarMsgAndWaitCursor(final String msgText)
	{
		// Status bar changes are reposted to the event thread, so work-queue threads may call
		// these methods.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						showStatusBarMsgAndWaitCursor(msgText);
					}
				});
			return;
		}

		// Note we do not change original status if an operation
		// is already in progress.
		if (null != m_originalStatusBarText)
		{
			return;
		}

		// Only the first message of nested operations records the original text; later ones are
		// ignored until a restore.
		m_originalStatusBarText = getStatusBar().getText();

		getStatusBar().setText(msgText);

		showWaitCursor(true);
	}

	/*
	** NAME: restoreStatusBarMsgAndWaitCursor
	**
	** PURPOSE: Restores the status bar text and the cursor saved by
	**          showStatusBarMsgAndWaitCursor.
	**
	** PARAMETERS:	String msgText - the message that was shown, or null
	**
	** NOTES:
	**
	**/
	protected void restoreStatusBarMsgAndWaitCursor(final String msgText)
	{
		// Reposted to the event thread like the show method. A null msgText skips the check that
		// the bar still shows the given message.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						restoreStatusBarMsgAndWaitCursor(msgText);
					}
				});
			return;
		}

		// another message has replaced ours - leave it
		if (null != msgText && !msgText.equals(getStatusBar().getText()))
		{
			return;
		}

		// do not change original status if no status bar message has been
		// loaded
		if (null != m_originalStatusBarText)
		{
			getStatusBar().setText(m_originalStatusBarText);

			// Now restore the wait cursor to its former state.
			showWaitCursor(false);

			m_originalStatusBarText = null;
		}
	}

	protected void displayErrorMsg(final String errorMsg)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						displayErrorMsg(errorMsg);
					}
				});
			return;
		}

		LxJOptionPane.showMessageDialogMLL(
			this,
			errorMsg,
			LxBasicGuiResources.rb.getString(9),
			JOptionPane.ERROR_MESSAGE
			);

		// Also restores the status bar and cursor, whatever message is shown.
		LxMainViewerApp.getMainViewerApp()
			.restoreStatusBarMsgAndWaitCursor(null);
	}

	protected boolean dataToSave(String context)
	{
		boolean dataToSave = false;

		try
		{
			// If the panel can't answer, the failure is logged and treated as nothing to save, so
			// exit and dialogs go ahead without a prompt.
			dataToSave |= getMainViewPanel().haveDataToSave();
		}
		catch (Exception ex)
		{
			LxLogMgr.logError("Unable to determine if the app has data to save.",
							  context, null, ex);
		}
		return dataToSave;
	}

	/*
	** NAME: promptToSaveData
	**
	** PURPOSE: My protected method to prompt for whether the data should be
	**				  saved.  Note no logging is done here.
	**
	** PARAMETERS:
	**
	** RETURNS:	int - one of JOptionPane.YES, NO, CANCEL_OPTION.
	**
	**/
	protected int promptToSaveData()
	{
		String title = LxMainViewerResources.rb.getString(76);
		String message
			= LxMainViewerResources.rb.getString(39);
		return LxJOptionPane.showConfirmDialogMLL(
			s_mainViewerApp, message, title, JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE);
	}

	/*
	** NAME: promptToRestart
	**
	** PURPOSE: My protected method to prompt for whether Main Viewer should be
	** 					restarted after the language was changed.
	**
	** PARAMETERS:
	**
	** RETURNS:	int - one of JOptionPane.YES, NO_OPTION.
	**
	**/
	protected int promptToRestart()
	{
		String title
			= LxMainViewerResources.rb.getString(156);
		String message
			= LxMainViewerResources.rb.getString(157);
		return LxJOptionPane.showConfirmDialogMLL(
			s_mainViewerApp, message, title, JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Runs on the subscription queue from the publisher listener. Removals come first, then
	 * additions against a list re-read after them. An empty array removes every workstation.
	 */
	private void updateMasterWorkstationList(LxHostDef[] hostDefArray)
	{
		boolean bRepaint = false;

		// BUILD LIST OF ONES TO REMOVE
		LxGuiWorkstation[] workstationArray
			 = (LxGuiWorkstation[])
				s_masterWorkstationList.getChildren(LxGuiWorkstation.class);

		Vector removedWorkstationVec = null;  // just-in-time creation

		for (int i = 0; i < workstationArray.length; ++i)
		{
			LxGuiWorkstation workstation = workstationArray[i];
			if (null == workstation
				|| isWorkstationOnList(workstation, hostDefArray))
			{
				continue;
			}

			// Skipped when the workstation was already gone from the master list, so its devices
			// and groups are left as they are.
			if (!s_masterWorkstationList.removeChild(workstation))
			{
				continue;
			}

			LxGuiDevice[] oldDeviceArray
				= (LxGuiDevice[])workstation.getChildren(
					LxGuiDevice.class);
			// An empty new list removes all of the workstation's devices from both device lists.
			LxGuiDevice[] newDeviceArray = new LxGuiDevice[0];
			updateMasterDeviceList(workstation, oldDeviceArray, newDeviceArray);

			bRepaint = true;

			if (null == removedWorkstationVec)
			{
				removedWorkstationVec = new Vector();
			}
			removedWorkstationVec.addElement(workstation);

			s_logicalWorkstationList.eliminateChild(workstation, true);

			if (!workstation.isLocalHost())
			{
				s_netgroup.removeSubGroup(
					getWorkstationGroupName(workstation));

				s_logicalDeviceList.displayVisibleChildren(LxGuiDeviceGroup.class);
				// let the workQueue "catch-up" with remove/inserts
				Thread.yield();
			}
		}

		// we have work for the subscription work queue
		final Vector workstationsToShutDownVec = removedWorkstationVec;
		final int nShutdownCount = (null == workstationsToShutDownVec) ?
			0 : workstationsToShutDownVec.size();
		if (nShutdownCount > 0)
		{
			// shutting down the subscribers may take a while,
			// so it is done on the work queue.
			bRepaint = true;

			// Posted to the queue this method runs on, so subscriber shutdown happens after this
			// update returns.
			m_subscriptionWorkQueue.invokeLater(
				new Runnable()
				{
					public void run()
					{
						for (int i = 0; i < nShutdownCount; ++i)
						{
							((LxGuiWorkstation)workstationsToShutDownVec.
								elementAt(i)).shutdownSubscriber();
						}
					}
				}
			);
		}

		// FETCH THE LIST again after the removals
		workstationArray
			= (LxGuiWorkstation[])s_masterWorkstationList.getChildren(
				LxGuiWorkstation.class);

		Vector newWorkstationVec = null;

		// PROCESS THE NEW LIST
		for (int i = 0; i < hostDefArray.length; ++i)
		{
			LxHostDef hostDef = hostDefArray[i];
			if (null == hostDef)
			{
				continue;
			}

			// A workstation representing this host exists
			int workstationIdx = getWorkstationIndex(hostDef,
													 workstationArray);
			if (workstationIdx >= 0)
			{
				LxGuiWorkstation workstation
					= workstationArray[workstationIdx];

				// next, set this as the most recently added.
				s_masterWorkstationList.removeChild(workstation);
				s_masterWorkstationList.addChild(workstation);

				// next figure out where this guy goes!!
				updateLogicalWorkstationTreeItem(workstation);

				bRepaint = true;
				continue;

			}

			// a new one - maintain a Vector to queue work
			LxGuiWorkstation workstation = new LxGuiWorkstation(hostDef);

			// The listener is attached before the workstation is added or started, so its first
			// device list reaches the device lists.
			workstation.addPropertyChangeListener("DeviceList",
												  m_deviceListListener);

			s_masterWorkstationList.addChild(workstation);

			if (null == newWorkstationVec)
			{
				newWorkstationVec = new Vector();
			}
			newWorkstationVec.addElement(workstation);

			// Adds to the local or non-local workstations group depending on the address.
			updateLogicalWorkstationTreeItem(workstation);

			if (!workstation.isLocalHost())
			{
				String groupName = getWorkstationGroupName(workstation);
				// The group name and key are the workstation's display name; lookup and removal
				// use the same name.
				LxGuiDeviceGroup workstationGroup = new LxGuiDeviceGroup(groupName, groupName);

				s_netgroup.addSubGroup(workstationGroup, groupName);
				workstationGroup.setWorkstation(workstation);

				s_logicalDeviceList.displayVisibleChildren(LxGuiDeviceGroup.class);
				// let the workQueue "catch-up" with remove/inserts
				Thread.yield();
			}
			else
			{
				s_localgroup.setWorkstation(workstation);
			}
		}

		// we have work for the subscription work queue
		final Vector workstationsToStartUpVec = newWorkstationVec;
		final int nStartupcount = (null == workstationsToStartUpVec) ?
			0 : workstationsToStartUpVec.size();
		if (nStartupcount > 0)
		{
			bRepaint = true;

			// starting the subscribers may take a while,
			// so it is done on the work queue.
			m_subscriptionWorkQueue.invokeLater(
				new Runnable()
				{
					public void run()
					{
						for (int i = 0; i < nStartupcount; ++i)
						{
							LxGuiWorkstation workstation
								= (LxGuiWorkstation)workstationsToStartUpVec.elementAt(i);
							workstation.initSubscriber();
							workstation.startSubscriptions();
							try {
								// Only a failed name lookup marks the host state 5 at once. Other
								// connection failures arrive through LxSecurityMonitor.
								InetAddress.getByName(workstation.getHostName());
							} catch (UnknownHostException e) {
								setWorkstationConnState(workstation.getHostDef(), LxGuiWorkstation.WS_NOT_CONNECTED_UNREACHABLE);
							}
						}
					}
				});
		}

		if (bRepaint)
		{
			s_logicalWorkstationList.displayVisibleChildren(LxGuiWorkstation.class); // only one level up!
			// let the workQueue "catch-up" with remove/inserts
			Thread.yield();
		}
	}

	// if this workstation is the host - add to local
	// otherwise make sure this node is in the non local list.
	// The workstation is removed from its previous
	// location (local or non-local) and added so it is in the right
	// place.
	void updateLogicalWorkstationTreeItem(LxGuiWorkstation workstation)
	{
		if (workstation.isLocalHost())
		{
			s_logicalWorkstationList.removeChild(workstation);
			// The local host is always put before the first child, ahead of the nonlocal group.
			s_logicalWorkstationList.insertChildAt(workstation,
												   s_logicalWorkstationList.getChild(0), null);
		}
		else
		{	// add this to nonlocalgroup
			s_logicalWorkstationList.removeChild(workstation,
												 NONLOCAL_WORKSTATIONS_GROUP);
			s_logicalWorkstationList.addChild(
				workstation, NONLOCAL_WORKSTATIONS_GROUP);
		}
	}

	// inline to get group name
	private final String getWorkstationGroupName(
		LxGuiWorkstation workstation)
	{
		// Group creation, lookup and removal all rely on this name, so it must stay the same for a
		// workstation.
		return workstation.getDisplayName();
	}

	private boolean isWorkstationOnList(LxGuiWorkstation workstationToFind,
										LxHostDef[] hostDefArray)
	{
		boolean bFound = false;

		// Workstations match host definitions by equals. One without a host definition is never on
		// the list and is therefore removed.
		LxHostDef hostDef = workstationToFind.getHostDef();
		if (null != hostDef)
		{
			for (int i = 0; (!bFound) && i < hostDefArray.length; ++i)
			{
				LxHostDef compareHostDef = hostDefArray[i];
				if (compareHostDef == null)
				{
					continue;
				}

				if (hostDef.equals(compareHostDef))
				{
					bFound = true;
				}
			}
		}

		return bFound;
	}

	/*
	** NAME: getWorkstationIndex
	**
	** PURPOSE: search the array for the workstation of the given hostDef
	**
	** PARAMETERS:
	**
	** RETURNS: the index of the value in the passed array, or -1
	**
	** NOTES:
	**
	**/
	private int getWorkstationIndex(LxHostDef hostDef,
									LxGuiWorkstation[] workstationArray)
	{
		int index = -1;

		if (null == hostDef || null == workstationArray)
		{
			return index;
		}

		for (int i = 0; ((-1 == index) && (i < workstationArray.length)); ++i)
		{
			LxGuiWorkstation workstation = workstationArray[i];
			if (null == workstation)
			{
				continue;
			}

			// Workstation lookup uses equals on host definitions, while the device lookups below
			// use identity.
			if (hostDef.equals(workstation.getHostDef()))
			{
				index = i;
				continue;
			}
		}
		return index;
	}

	//------------------------------------------------------------------

	private void updateMasterDeviceList(LxGuiWorkstation workstation,
										LxGuiDevice[] oldDeviceArray,
										LxGuiDevice[] newDeviceArray)
	{
		// Devices missing from the new array are dropped from both lists. Known ones move to the
		// end of their lists, and new ones join the local group or their workstation's group.
		boolean bRepaint = false;

		// first iterate the old and remove
		for (int i = 0; i < oldDeviceArray.length; ++i)
		{
			// for each existing device in the tree
			// determine if it exist in the new one.
			LxGuiDevice deviceToCheck = oldDeviceArray[i];
			if (null == deviceToCheck)
			{
				continue;
			}

			if (!isDeviceOnList(deviceToCheck, newDeviceArray))
			{
				bRepaint = true;

				// removed this device from the master list
				s_masterDeviceList.removeChild(deviceToCheck);

				// now remove this guy from the LOGICAL device list
				s_logicalDeviceList.eliminateChild(deviceToCheck, true);
			}
		}

		int addIdx;
		for (addIdx = 0; addIdx < newDeviceArray.length; ++addIdx)
		{
			LxGuiDevice deviceToAdd = newDeviceArray[addIdx];

			if (null == deviceToAdd)
			{
				continue;
			}

			// see if it is new
			final int deviceIndex
				= getDeviceIndex(deviceToAdd, oldDeviceArray);

			bRepaint = true;

			if (deviceIndex >= 0)
			{
				LxGuiDevice newDevice = oldDeviceArray[deviceIndex];
				s_masterDeviceList.removeChild(newDevice);
				s_masterDeviceList.addChild(newDevice);

				if (workstation.isLocalHost())
				{
					s_logicalDeviceList.removeChild(
						newDevice, LOCAL_DEVICES_GROUP);
					s_logicalDeviceList.addChild(
						newDevice, LOCAL_DEVICES_GROUP);
				}
				else
				{
					String groupName = getWorkstationGroupName(workstation);
					s_netgroup.removeChild(newDevice, groupName);
					s_netgroup.addChild(newDevice, groupName);
				}
			}
			else
			{
				// move to master list.
				s_masterDeviceList.addChild(deviceToAdd);

				// add it to the local devices group or to the
				// group of its workstation
				if (workstation.isLocalHost())
				{
					bRepaint = s_logicalDeviceList.addChild(
						deviceToAdd, LOCAL_DEVICES_GROUP);
				}
				else
				{
					String groupName = getWorkstationGroupName(workstation);
					bRepaint = s_netgroup.addChild(deviceToAdd, groupName);
				}
			}
		}

		if (bRepaint)
		{
			// update this group and all its descendents
			s_logicalDeviceList.displayVisibleChildren(LxGuiDevice.class);
			// let the workQueue "catch-up" with remove/inserts
			Thread.yield();
		}
	}

	/*
	** NAME: isDeviceOnList
	**
	** PURPOSE: Determine if the device in question is on the
	**          given list.
	**
	** PARAMETERS:	LxGuiDevice deviceToFind
	**              LxGuiDevice[] deviceArray
	**
	** RETURNS: boolean - whether the device in deviceToFind is available
	**                    in the deviceArray.
	**
	** NOTES:
	**
	**/
	private boolean isDeviceOnList(LxGuiDevice deviceToFind,
								   LxGuiDevice[] deviceArray)
	{
		boolean bFound = false;

		if (null == deviceToFind || null == deviceArray)
		{
			return bFound;
		}

		for (int i = 0; ((!bFound) && (i < deviceArray.length)); ++i)
		{
			if (deviceToFind == deviceArray[i])
			{
				bFound = true;
				continue;
			}
		}
		return bFound;
	}

	/*
	** NAME: getDeviceIndex
	**
	** PURPOSE: search the array for the given device
	**
	** PARAMETERS:
	**
	** RETURNS: the index of the value in the passed array, or -1
	**
	** NOTES:
	**
	**/
	private int getDeviceIndex(LxGuiDevice deviceToFind,
							   LxGuiDevice[] deviceArray)
	{
		int index = -1;

		if (null == deviceToFind || null == deviceArray)
		{
			return index;
		}

		for (int i = 0; (-1 == index) && (i < deviceArray.length); ++i)
		{
			LxGuiDevice device = deviceArray[i];
			if (null == device)
			{
				continue;
			}

			// Identity match: an equal but distinct device object counts as new.
			if (deviceToFind == device)
			{
				index = i;
				continue;
			}
		}

		return index;
	}

	/*
	** PropertyChangeListener for the device list of a workstation
	**
	**/
	private class LxDeviceListListener implements PropertyChangeListener
	{
		/**
		 * Malformed events are logged and dropped. Null arrays become empty, so a null new value
		 * removes every device of the workstation.
		 */
		public void propertyChange(PropertyChangeEvent pce)
		{
			LxGuiWorkstation workstation;
			LxGuiDevice[] oldDeviceArray;
			LxGuiDevice[] newDeviceArray;

			workstation = null;
			oldDeviceArray = null;
			newDeviceArray = null;

			try
			{
				workstation = (LxGuiWorkstation)pce.getSource();
				oldDeviceArray = (LxGuiDevice[])pce.getOldValue();
				newDeviceArray = (LxGuiDevice[])pce.getNewValue();
			}
			catch (Exception e)
			{
				String wsName = "\"null\"";
				if (null != workstation)
				{
					wsName = "\"" + workstation.getDisplayName() + "\"";
				}
				String msg = "Invalid PropertyChange notification arguments received from "
							 + wsName
							 + ".";

				LxLogMgr.logError(msg, "LxDeviceListListener.propertyChange");
				return;
			}

			if (null == workstation)
			{
				return;
			}
			if (null == oldDeviceArray)
			{
				oldDeviceArray = new LxGuiDevice[0];
			}
			if (null == newDeviceArray)
			{
				newDeviceArray = new LxGuiDevice[0];
			}

			// work needs to be done on the Q!!

			final LxGuiWorkstation finalGuiWorkstation = workstation;
			final LxGuiDevice[] finalOldDeviceArray = oldDeviceArray;
			final LxGuiDevice[] finalNewDeviceArray = newDeviceArray;

			m_subscriptionWorkQueue.invokeLater(
				new Runnable()
				{
					public void run()
					{
						updateMasterDeviceList(finalGuiWorkstation,
											   finalOldDeviceArray, finalNewDeviceArray);
					}
				}
			);
		}
	}

	/*
	** PropertyChangeListener for the broker's publisher list
	**
	**/
	private class LxPublisherListListener implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent pce)
		{
			// get the new publisher list (may be null)
			LxHostDef[] hostDefArray = null;
			try
			{
				hostDefArray = (LxHostDef[])pce.getNewValue();
			}
			catch (Exception e)
			{
				LxLogMgr.logError("PropertyChange new value is not a HostDef array.",
								  "LxPublisherListListener.propertyChange");
				return;
			}

			// transform null into an empty array
			if (null == hostDefArray)
			{
				// A null list is treated as empty, which removes every workstation.
				hostDefArray = new LxHostDef[0];
			}

			// we have work for the subscription work queue
			final LxHostDef[] finalHostDefArray = hostDefArray;

			m_subscriptionWorkQueue.invokeLater(
				new Runnable()
				{
					public void run()
					{
						updateMasterWorkstationList(finalHostDefArray);
					}
				});
		}
	}

	/**
	 * Runs on the event thread: optional save, stop if running, start, exit this viewer, then
	 * launch a new one. Any exception ends the sequence at that step and is logged and shown.
	 */
	private class LxRestartServiceAndViewer implements Runnable
	{

		public void run()
		{
			try
			{
				LxBaseSvcCtrl controller = LxBaseSvcCtrl.getController();
				// stop service if running
				if (controller.isRunning())
				{
					// give the user a chance to save the outstanding data
					if (dataToSave("LxRestartServiceAndViewer")
						&& JOptionPane.YES_OPTION == promptToSaveData())
					{
		               	try
               			{
						    doOnSave();
               			}
               			catch (Exception ex)
               			{
			                String msg;
			                try
			                {
				                msg = MessageFormat.format(
					                LxMainViewerResources.rb.getString(49),
					                new Object[] { ex.getLocalizedMessage() });
			                }
			                catch (NullPointerException npe)
			                {
				                msg = LxMainViewerResources.rb.getString(47);
			                }
			
			                LxJOptionPane.showConfirmDialogMLL(
				                s_mainViewerApp,
				                msg,
				                LxBasicGuiResources.rb.getString(9),
							JOptionPane.DEFAULT_OPTION,
				                JOptionPane.ERROR_MESSAGE
			                );
               			}
					}
					// Any save the user asked for is done synchronously before the service stops.
					controller.stop();
				}

				// and restart
				controller.start();

				// finally, exit this instance of viewer
				onExit();

				// and start a new viewer
				if (LxPlatform.getExecPlatformGroup() != LxPlatform.GRP_WINDOWS
					&& LxPlatform.getTargetPlatform() != LxPlatform.OS_INTRANETWARE)
				{
					// The shell script is used unless the exec platform group is Windows or the target
					// platform is IntraNetWare; otherwise a shortcut is opened.
					String[] startCmd = { "/bin/sh",
								LxFileUtility.getHomeDir().getPath() +
								LxSystem.FILE_SEPARATOR +
								"bin" +
								LxSystem.FILE_SEPARATOR +
								"Viewer" };
					Runtime.getRuntime().exec(startCmd);
				}
				else
				{
					String binDir = LxFileUtility.getHomeDir().getPath() +
						LxSystem.FILE_SEPARATOR +
						"bin";
					String fileShortcut = new LxGUIShortcut(
						LxGUIShortcut.DIR_ABSOLUTE,
						binDir, 
						"Viewer")
							.GetFQShortcut();

					new LxWin32Process().shellExec(fileShortcut, null, false);
				}
			}
			catch (Exception e)
			{
				LxLogMgr.logError("Error restarting service and viewer",
								  "LxRestartServiceAndViewer.run", null, e);
				// shows the error and restores the status bar and cursor
				displayErrorMsg(e.toString());
			}
		}
	} // END of class LxRestartServiceAndViewer

	/**
	 * Modal secret prompt; isOK and getPassword are read after show returns.
	 */
	private class MyConnectPasswordDialog extends JDialog
		implements ActionListener
	{
		// Button Delegates
		private JButton m_okButton;
		private JButton m_cancelButton;

		private LxPasswordField m_password;

		/**
		 * The status flags
		 */
		private boolean m_flagOK;
		private boolean m_flagPW;

		/**
		 *  Constructor
		 */
		public MyConnectPasswordDialog()
		{
			super();
		}

		/**
		 *  Constructor - super(Frame)
		 */
		public MyConnectPasswordDialog(Frame frame)
		{
			super(frame);
		}

		/**
		 *  Accessor.
		 *  @return boolean indicating the user OK status.
		 */
		final public boolean isOK()
		{
			return m_flagOK;
		}

		/**
		 *  Accessor.
		 *  @return char[] the entered password, or null.
		 */
		public char[] getPassword()
		{
			// Null unless the user confirmed with a valid password.
			char[] password = null;

			if ((null != m_password) && (m_flagPW))
			{
				password = m_password.getPassword();
			}
			return password;
		}

		/**
		 *  Builds the dialog content.
		 */
		protected void dialogInit()
		{
			super.dialogInit();

			setDefaultCloseOperation(DISPOSE_ON_CLOSE);

			// JDialog's constructor calls dialogInit before this class's field initializers run.
			// These fields must therefore stay without initializers: an "= null" or "= false"
			// would wipe the buttons, password field and flags set here.
			m_flagOK = false;
			m_flagPW = false;

			// Message, password field and buttons.
			String messageText = LxMainViewerResources.rb.getString(107);
			LxMultiLineLabel message = new LxMultiLineLabel(messageText,
					18);

			m_password = new LxPasswordField("",
											 18);

			m_password.init();

			// Label the password field.
			String suser = LxSwingResources.rb.getString(56);
			LxDecoratedComponent duser = new LxDecoratedComponent(
				  m_password, suser, "North");

			LxMultiLineLabel mldesc = new LxMultiLineLabel(
				  LxPasswordField.getDescriptiveText(),
				  18);

			JPanel buttonPanel = makeButtonPanel();

			JPanel panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(10, 10, 0, 4);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.CENTER;

			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 4;
			c.gridheight = 1;
			panel.add(message, c);

			c.gridwidth = 2;  // rectangular
			c.gridheight = 1;
			c.gridy = 3;
			c.fill = GridBagConstraints.NONE;
			panel.add(duser, c);

			c.gridheight = 3;
			c.gridx = GridBagConstraints.RELATIVE; // right of prev
			c.fill = GridBagConstraints.VERTICAL; // use all vertical space
			panel.add(mldesc, c);

			// add the button panel to the bottom
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weighty = 1.0;
			c.gridx = 0;
			c.gridy = 7;
			c.gridheight = 1;
			c.gridwidth = 4;
			c.anchor = GridBagConstraints.CENTER;  // in the middle of its space
			panel.add(buttonPanel, c);

			Container cp = getContentPane();
			cp.setLayout(new GridBagLayout());

			c.gridx = 0;
			c.gridy = 0;
			c.fill = GridBagConstraints.NONE;
			c.gridwidth = 1;  // rectangular
			c.gridheight = 1;
			c.insets = new Insets(10, 10, 10, 10);
			c.anchor = GridBagConstraints.CENTER;  // in the middle of its space
			cp.add(panel, c);

			pack();

			// enables default OK activation by Enter Key
			getRootPane().setDefaultButton(m_okButton);
		}

		/**
		 *   Makes the button panel.
		 *
		 * @return The buttonPanel value
		 */
		private JPanel makeButtonPanel()
		{
			String button = LxBasicGuiResources.rb.getString(2);
			m_okButton = new JButton(button);
			m_okButton.addActionListener(this);

			button = LxBasicGuiResources.rb.getString(5);
			m_cancelButton = new JButton(button);
			m_cancelButton.addActionListener(this);

			Dimension okSize = m_okButton.getPreferredSize();
			Dimension cancelSize = m_cancelButton.getPreferredSize();

			// Both buttons take the larger of the two preferred sizes.
			if (okSize.width < cancelSize.width)
			{
				m_okButton.setPreferredSize(cancelSize);
			}
			else
			{
				m_cancelButton.setPreferredSize(okSize);
			}

			// a flow layout to keep the buttons together
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout());
			panel.add(m_okButton);
			panel.add(m_cancelButton);

			return panel;
		}

		/**
		 *   Handles button pushes.
		 *
		 * @param ev 	Button push ActionEvent.
		 * @see			ActionEvent
		 */
		final public void actionPerformed(ActionEvent ev)
		{
			// Flags are cleared on every push, so only OK with a valid password sets them; closing
			// the window leaves both false.
			m_flagOK = false;
			m_flagPW = false;

			Object source = ev.getSource();
			if (source == m_okButton)
			{
				// An invalid password keeps the dialog open.
				if ((null != m_password) && (m_password.isValid()))
				{
					m_flagOK = true;
					m_flagPW = true;
					dispose();
				}
			}
			else if (source == m_cancelButton)
			{
				dispose();
			}
		}
	} // end of class MyConnectPasswordDialog

}
