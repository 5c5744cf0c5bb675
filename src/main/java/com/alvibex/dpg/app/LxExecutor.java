package com.alvibex.dpg.app;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.feature.LxFeaturePublisher;
import com.alvibex.dpg.fnd.LxJarPlugInMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.fnd.LxiGuiPlugIn;
import com.alvibex.dpg.fnd.LxiGuiPlugInClosingListener;
import com.alvibex.dpg.fnd.LxiPlugIn;
import com.alvibex.dpg.gui.LxImageSplashScreen;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.license.LxLicensedCapabilityMgr;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLoggerId;
import com.alvibex.dpg.log.LxPrintStreamCapture;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.nativex.LxNWScreen;
import com.alvibex.dpg.nativex.LxNWUtils;
import com.alvibex.dpg.nativex.LxWinFirewall;
import com.alvibex.dpg.nativex.LxWinNtUtils;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.net.LxSocketUtility;
import com.alvibex.dpg.net.LxURLStreamHandlerFactory;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublicationDef;
import com.alvibex.dpg.storedInfo.LxStoredInfoManager;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.storedInfo.LxiStoredInfoTopic;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxServiceMessageBox;

import java.io.File;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * The LxExecutor class is responsible for executing all of the components in a process
 */
public class LxExecutor {
	// keys for getting values from config files
	public static final String COMPONENTKEY = "components";
	public static final String CONFIGFILEKEY = "configFile";
	public static final String PLUG_IN_JAR_KEY = "plugInJarDir";
	public static final String THREADWARNCOUNT_KEY = "threadWarningCount";
	private static String USAGE = "java LxExecutor process [prodHome] [RelativePath_cfg_file]\n";
	private static final String SVC_STOP_FILE = "serviceStop";
	private static String s_virtualLocalHost;

	private Hashtable m_plugInNames;

	private String m_process;
	private LxiPlugIn[] m_components;

	public static final String[] JAR_CACHING_PROCESSES = { "mainViewer" };

	// The singleton instance of an LxExecutor.
	private static LxExecutor s_executor = null;

	private static LxThread m_restart;
	private boolean m_serviceExecutor;
	private File m_serviceStopFile;
	private LxExecutor.ShutdownHook m_shutdownHook;
	private volatile boolean m_stopping;
	private Integer m_threadWarningCount;

	/**
	 * Creates the executor for a process, using the given home directory and config file name.
	 */
	public LxExecutor(String process, String dirPath, String cfgName) {
		m_plugInNames = new Hashtable(6);
		m_threadWarningCount = null;
		// set a reference to this singleton
		LxExecutor.s_executor = this;
		// initialize class members
		m_process = process;
		m_serviceExecutor = false;
		// set the system's knowledge of the process name
		LxSystem.setProcessName(m_process);
		// jar caching is disabled for all processes
		LxJarPlugInMgr.setJarCachingEnabled(false);
		// get the home directory from the command line & check if it is valid
		File homeDir = new File(dirPath);
		// If dirPath is not a directory, the home dir stays unchanged, but the config file is
		// still resolved against dirPath.
		if (homeDir.isDirectory()) {
			LxFileUtility.setHomeDir(homeDir);
		}
		// get the config file name from the command line
		File cfgFile = new File(homeDir, cfgName);
		try {
			// A path that cannot be canonicalised is reported as an argument error, which main
			// turns into the usage text.
			LxExecutorCfg.setConfigFile(cfgFile.getCanonicalPath());
		} catch (IOException ex) {
			throw new IllegalArgumentException(ex.getMessage());
		}
		// E.g. home /opt/app with cfgName cfg/executor.cfg gives a config dir of /opt/app/cfg.
		String configDir = LxExecutorCfg.getConfigFile().getParent();
		// use the configuration file's directory for the configDir property
		LxFileUtility.setConfigDir(new File(configDir));
		// The default locale is set before the log lines below, so the logged language is the
		// configured one.
		Locale.setDefault(LxExecutorCfg.getLocale());
		// log some important info
		LxLogMgr.log("********************", "LxExecutor<constructor>");
		LxLogMgr.log(
			"Using "
				+ LxSystem.JAVA_REAL_VENDOR
				+ " Java "
				+ LxSystem.JAVA_REAL_VERSION
				+ " on "
				+ LxPlatform.getExecPlatformName()
				+ " "
				+ LxPlatform.getExecPlatformVersion()
				+ " ("
				+ LxPlatform.getExecPlatformArch()
				+ ")",
			"LxExecutor<constructor>");
		LxLogMgr.log("java.util.Locale = " + Locale.getDefault().getLanguage(), "LxExecutor<constructor>");
		LxLogMgr.log("classpath = " + LxSystem.JAVA_CLASS_PATH, "LxExecutor<constructor>");
		LxLogMgr.log("java.compiler = " + System.getProperty("java.compiler"), "LxExecutor<constructor>");
		LxLogMgr.log("java.home = " + LxSystem.JAVA_HOME, "LxExecutor<constructor>");
		LxLogMgr.log("user.dir = " + LxSystem.USER_DIR, "LxExecutor<constructor>");
		LxLogMgr.log("config file = " + LxExecutorCfg.getConfigFile(), "LxExecutor<constructor>");
		LxLogMgr.log("inetaddr.ttl = " + System.getProperty("sun.net.inetaddr.ttl"), "LxExecutor<constructor>");

		// A target platform of 0 is logged as an unreadable product.properties, but construction
		// continues.
		if (LxPlatform.getTargetPlatform() == LxPlatform.OS_UNKNOWN) {
			LxLogMgr.logError("ERROR: unable to read product.properties file", "LxExecutor<constructor>");
		}
		
		// URL.setURLStreamHandlerFactory may be set only once per VM; a second call throws an
		// Error, which is only logged here.
		try {
			// Make sure that all URLs are created with our stream handlers so that we can have
			// a "multilink" stream handler that looks like a normal http stream handler.
			URL.setURLStreamHandlerFactory(new LxURLStreamHandlerFactory());
		} catch (Error e) {
			LxLogMgr.logError(
				"Warning: This application already has a StreamHandlerFactory set.  \nWe may not be able to support the Multilink protocols.",
				"LxExecutor<constructor>");
		}

		// Try & connect to the Virtual Local Host when the execution platform is not the target platform.
		LxExecutor.connectToVlh();
	}

	/**
	 * Main class. Starts the executor.
	 * @param args the command line arguments, including process and config file path
	 */
	public static void main(String[] args) {
		int execExitValue = 0;
		// default host name lookup cache TTL of 10 sec
		if (System.getProperty("sun.net.inetaddr.ttl") == null) {
			System.setProperty("sun.net.inetaddr.ttl", "10");
		}
		LxDebug.out("Remapping System.out and System.err...");
		// Capture starts before the executor is built, so constructor logging passes through it.
		LxPrintStreamCapture.startOutputCapture(LxLoggerId.PROCESSOUT);
		LxPrintStreamCapture.startErrorCapture(LxLoggerId.PROCESSERR);
		try {
			LxExecutor executor = getNewExecutor(args);
			LxLogMgr.log("LocalHost=" + LxInetAddress.getLocalHost(), "LxExecutor.main");

			// The result is discarded. If the local host cannot be resolved, the exception reaches
			// the Throwable handler and the exit code is 98.
			InetAddress.getLocalHost();
			executor.start();
			// If it's executed as service, we'll wait for appropriate signal to stop.
			if (executor.m_serviceExecutor) {
				// Both wait loops poll every 2 s and swallow interrupts, so only the platform stop
				// signal or the serviceStop file ends them.
				if (LxPlatform.OS_INTRANETWARE == LxPlatform.getExecPlatform())
					while (!LxNWUtils.isTimeToStop())
						try {
							Thread.sleep(2000);
						} catch (InterruptedException ie) {
						}
				else if (LxPlatform.GRP_UNIX == LxPlatform.getExecPlatformGroup()) {
					// stop if unixStop file exists
					while (!executor.unixStopFileExists()) {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException ie) {
						}
					}
				}
				// we'll stop executor running any further code
				stop();
			}
		} catch (IllegalArgumentException iEx) {
			// Raised for a wrong argument count or an unresolvable config path, and also by any
			// IllegalArgumentException from start(). All of these exit with 99. The usage text goes
			// to the console, not into the captured output.
			LxPrintStreamCapture.stopCapture();
			System.out.println(LxExecutor.USAGE);
			execExitValue = 99;
		} catch (Throwable ex) {
			LxLogMgr.lastChanceLogger("Executor main exiting", ex);
			execExitValue = 98;
		} finally {
			// Report the service as stopped and remove the stop file even after a failure, so the
			// next start does not see a stale request.
			LxExecutor executor = LxExecutor.getExecutor();
			if (null != executor && executor.m_serviceExecutor) {
				try {
					if (LxPlatform.OS_INTRANETWARE == LxPlatform.getExecPlatform()) {
						LxNWUtils.setStopped();
					} else if (LxPlatform.GRP_UNIX == LxPlatform.getExecPlatformGroup()) {
						executor.deleteUnixStopFile();
					}
				} catch (Throwable te) {
					LxLogMgr.lastChanceLogger("Error setting service to stopped state.", te);
				}
				LxDebug.out("Exiting the VM...");
			}
		}
		LxExecutor executor = LxExecutor.getExecutor();
		// Only a service or a failed run exits here. A successful non-service run falls through,
		// so non-daemon threads such as GUI plug-ins keep the VM alive.
		if ((null != executor && executor.m_serviceExecutor) || 0 != execExitValue) {
			System.exit(execExitValue);
		}
		// dumpJMemStats file in the home directory turns on writing Java Used/Free/Total memory stats to std out.
		// Infrequent polling should not cause any noticeable effect.
		File objFile = new File(LxFileUtility.getHomeDir() + "/dumpJMemStats");
		try {
			if (objFile.exists()) {
				long freeMem;
				long availMem;
				Date dumdedate;
				String jmemString;
				// Pads to ten digits, e.g. 1048576 bytes prints as 0001048576.
				DecimalFormat decF = new DecimalFormat("0000000000");
				// This loop never ends. Once dumpJMemStats exists, main stays here for the life of
				// the process.
				for (Runtime runtime = Runtime.getRuntime();;) {
					freeMem = runtime.freeMemory();
					availMem = runtime.totalMemory();
					dumdedate = new Date();
					jmemString =
						"INFO: used:"
							+ decF.format(availMem - freeMem)
							+ " free:"
							+ decF.format(freeMem)
							+ " total:"
							+ decF.format(availMem)
							+ " bytes"
							+ " - Java Memory Stats @" + dumdedate;
					System.out.println(jmemString);
					try {
						// 10 * 60 * 1000 = 600000 ms, one sample every 10 minutes.
						Thread.sleep(10 * 60 * 1000);
					} catch (InterruptedException iEx) {
					}
				}
			}
		} catch (SecurityException e) {
			System.out.println("ERROR: SecurityException thrown attempting to  check existence of :'" + objFile.getAbsolutePath() + "'!");
		}
	}
	
	public static LxExecutor getExecutor() {
		return LxExecutor.s_executor;
	}
	
	public static LxExecutor getNewExecutor(String[] args) {
		String process = null, dirPath = null, cfgName = null;
		// Argument forms: 1 gives process plus current directory plus default config; 2 adds the
		// home dir; 3 adds the config name. Zero or more than three give the usage text.
		if (args.length < 1) {
			throw new IllegalArgumentException();
		} else if (args.length == 1) {
			process = args[0];
			dirPath = getCurrentPath();
			cfgName = LxStoredInfoManager.DEFAULT_CONFIG_FILE;
		} else if (args.length == 2) {
			process = args[0];
			dirPath = args[1];
			cfgName = LxStoredInfoManager.DEFAULT_CONFIG_FILE;
		} else if (args.length == 3) {
			process = args[0];
			dirPath = args[1];
			cfgName = args[2];
		} else { // too many arguments
			throw new IllegalArgumentException();
		}
		// if mainViewer, show a splash screen
		if (process.equals("mainViewer")) {
			try {
				new LxImageSplashScreen(null, "LogoSplash").showSplashScreen();
			} catch (InternalError ie) {
				LxLogMgr.lastChanceLogger("Setup GUI initialization error", ie);
				String msgFormat = LxMainViewerResources.rb.getString(110);
				String errorMsg = MessageFormat.format(msgFormat, ie.getLocalizedMessage());
				System.err.println(errorMsg);
				System.exit(9);
			}
		}
		// create an LxExecutor object with process name
		LxExecutor executor = new LxExecutor(process, dirPath, cfgName);
		// The service flag needs both the literal process name "service" and one of these platform
		// codes. Otherwise a "service" process returns from main after start.
		if ((LxPlatform.OS_INTRANETWARE == LxPlatform.getExecPlatform() || LxPlatform.GRP_UNIX == LxPlatform.getExecPlatformGroup()) && args[0].equals("service")) {
			executor.m_serviceExecutor = true;
			if (LxPlatform.OS_INTRANETWARE == LxPlatform.getExecPlatform())
				LxNWUtils.setRunning(); // sets this service to running state
			else if (LxPlatform.GRP_UNIX == LxPlatform.getExecPlatformGroup())
				// make sure any existing unixStop file is deleted before beginning
				executor.deleteUnixStopFile();
		}
		return executor;
	}

	public String getProcess() {
		return m_process;
	}

	/**
	 *	Return true if this process is the Main Viewer
	 */
	public boolean getIsViewerProcess() {
		return m_process.equals("mainViewer");
	}

	/**
	 *	Return true if this process is a service
	 */
	public boolean getIsServiceProcess() {
		return m_process.equals("service");
	}
	
	/**
	 *	Retrieve the threadWarningCount value from the executor.cfg file.
	 *	If it is not in the config file, set threadWarningCount to a dummy value of -1.
	 *	return the Thread Warning Count
	*/
	public int getThreadWarningCount() {
		LxiStoredInfoSource root;
		String topicName;
		// The value is cached on the first call, including the -1 fallback, so later config
		// changes are not seen.
		if (null == m_threadWarningCount) {
			try {
				root = LxStoredInfoManager.getRoot("executor.cfg");
				// E.g. process "service" with delimiter "/" reads topic
				// service/threadWarningCount.
				topicName = getProcess() + root.getDelimiter() + LxExecutor.THREADWARNCOUNT_KEY;
				m_threadWarningCount = new Integer(root.getTopic(topicName).getIntValue());
			} catch (Exception e) {
				m_threadWarningCount = new Integer(-1);
			}
		}
		return m_threadWarningCount;
	}

	/**
	 *	Retrieve individual component's configured numeric values from executor.cfg file.  Returns default value if no config value present.
	 *	param section executor.cfg file section which contains the value in question.
	 * 	param key value name to retrieve.
	 * 	param defValue default value to be used if none exists in the config file.
	 *  return the value read from the file.
	 */
	public int getComponentIntValue(String section, String key, int defValue) {
		LxiStoredInfoSource root;
		// Any failure, such as a missing section, missing key or non-numeric value, yields
		// defValue.
		int value = defValue;
		try {
			root = LxStoredInfoManager.getRoot("executor.cfg");
			LxiStoredInfoTopic topic = root.getTopic(section + root.getDelimiter() + key);
			value = topic.getIntValue();
		} catch (Exception e) {
		}
		return value;
	}
	/**
	 * Method getPlugIn. Lookup of a plug-in by its unique name is not supported; always returns null.
	 * @param uniqueName a unique string identifying a plug-in
	 * @return always null
	 */
	public LxiPlugIn getPlugIn(String uniqueName) {
		return null;
	}

	public static String getVirtualLocalHost() {
		if (s_virtualLocalHost == null) {
			if (LxPlatform.isExecTargetPlatform()) {
				s_virtualLocalHost = "localhost";
			} else {
				String homeDir = LxFileUtility.getHomeDir().getAbsolutePath().trim();
				switch (LxPlatform.getTargetPlatform()) {
					case LxPlatform.OS_INTRANETWARE :
						// A drive-letter path is first mapped with getPathForDrive. The host is
						// the text from index 2 up to the next separator, e.g. //srv/vol/app gives
						// srv. A path with no separator after index 2 makes substring throw.
						if (homeDir.charAt(1) == ':')
							homeDir = LxNWClient.getPathForDrive(homeDir.charAt(0)) + homeDir.substring(2);
						s_virtualLocalHost = homeDir.substring(2, homeDir.indexOf(LxSystem.FILE_SEPARATOR, 2));
						break;
					default :
						LxLogMgr.logError(
							"LxPlatform.isExecTargetPlatform() returned 'false', but this is not supported for target platform '"
								+ LxPlatform.getTargetPlatformName()
								+ "'! Returning: "
								+ "localhost",
							"LxExecutor.getVirtualLocalHost");
						s_virtualLocalHost = "localhost";
				}
			}
		}
		return s_virtualLocalHost;
	}

	/**
	 * Method postMessage. Method used by components to display status and/or error messages. Messages can be
	 * displayed as log entries, dialogs or messages that are rendered locally, remotely or whatever is deemed
	 * most appropriate for the specific requirements and application environment.
	 * For example, if the application is running in a headless manner, or the application environment is "running
	 * as a service" then the output will be displayed via a different mechanic.
	 * There is no way for components to assume how the current environment will manage these messages.
	 * @param message    The status or error message to be displayed
	 * @param dlgTitle   If the message is to be displayed as a dialog, this is the dialog's title. Many implementations
	 *                   will ignore this value (that is whatever the user infers from the message display mechanics
	 *                   is acceptable)
	 */
	public static void postMessage(String message, String dlgTitle) {
		// The viewer process never posts messages.
		if (LxExecutor.getExecutor().getIsViewerProcess())
			return;
		if (LxExecutorCfg.isHeadlessServer()) {
			if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) {
				LxNWScreen emu = LxNWScreen.getScreen();
				if (null != emu)
					emu.print(message);
			} else
				LxLogMgr.log(LxLoggerId.CONSOLE, 0, 0, null, message);
		} else {
			// generate a dialog
			try {
				LxServiceMessageBox.createServiceMessageBox(message).show();
			} catch (Exception ex) {
				LxLogMgr.logError("Service message display failed", "LxExecutor.postMessage", null, ex);
			}
		}
	}

	/**
	 * Returns the path of feature.zip in the current directory or in the home lib directory, or "" if none exists.
	 */
	private String getFeatureFile() {
		// Returns "" when neither file exists or the check throws. The working directory is tried
		// before home/lib.
		String featureFile = "";
		try {
			String testFeatureFile = "feature.zip";
			if ((new File(testFeatureFile)).exists()) {
				featureFile = testFeatureFile;
			} else {
				testFeatureFile =
					LxFileUtility.getHomeDir() + LxSystem.FILE_SEPARATOR + "lib" + LxSystem.FILE_SEPARATOR + "feature.zip";
				if ((new File(testFeatureFile)).exists()) {
					featureFile = testFeatureFile;
				}
			}
		} catch (Exception e) {
		}
		return featureFile;
	}

	/**
	 * Gets the plug-in jar directory specified in the config file, if there is one.
	 */
	private void getPlugInJarDirectory() {
		try {
			// read executor.cfg
			LxiStoredInfoSource source = LxStoredInfoManager.getRoot("executor.cfg");
			LxiStoredInfoTopic topic = source.getTopic(LxExecutor.PLUG_IN_JAR_KEY);
			// A missing key, an empty value or any error leaves the lib jar dir unchanged. A given
			// value is taken relative to the home dir.
			String directory = topic.getStringValue();

			// if a directory was entered in the config file
			if (directory != null && directory.length() > 0) {
				// relocate the directory to be located in the home directory
				LxFileUtility.setLibJarDir(new File(LxFileUtility.getHomeDir(), directory));
			}
		} catch (Exception e) {
		}
	}
	
	private void checkComponentPorts() {
		int portNumber;
		int[] checkPortList = LxExecutorCfg.getCheckPortList();
		if (null == checkPortList)
			return;
		for (int checkPortIdx = 0; checkPortIdx < checkPortList.length; checkPortIdx++) {
			// Negative entries are skipped. The first inaccessible port aborts start() before any
			// component is loaded.
			portNumber = checkPortList[checkPortIdx];
			// negative port entries are not checked
			if (portNumber >= 0 && !LxSocketUtility.udpPortAccessible(portNumber)) {
				throw new RuntimeException("ERROR: Port #" + portNumber + " not available on host system!");
			}
		}
	}

	/**
	 * Get the list of components to run.  The list of components is saved
	 * into the m_components array.
	 */
	private void getComponentsToRun() throws ObjectStreamException, IOException {

		LxiStoredInfoSource topSource = LxStoredInfoManager.getRoot("executor.cfg"), source;
		LxiStoredInfoTopic topic;
		String topicName = m_process + topSource.getDelimiter() + LxExecutor.COMPONENTKEY;
		String[] topicValues = topSource.getTopic(topicName).getStringValues();
		String configFileString;

		// The order of this list is the init and start order, and stop runs in reverse.
		if (topicValues == null) {
			throw new RuntimeException(
				"The executor could not get the components : no config entry " + topicName);
		} // endif
		m_components = new LxiPlugIn[topicValues.length];

		for (int topicIdx = 0; topicIdx < topicValues.length; topicIdx ++) {
			try {
				configFileString = topicValues[topicIdx] + topSource.getDelimiter() + LxExecutor.CONFIGFILEKEY;
				// Used as a flag: 0 means the component lives in its own file, named by
				// <component><delimiter>configFile; 1 means it is stored directly in executor.cfg.
				int fallbackTopicIdx = 0;
				String newConfigFileString = null;
				
				try {
					LxLogMgr.log(
						"Loading config file topic " + (topicIdx + 1) + " of " + topicValues.length + ", \"" +
						configFileString + "\"", "LxExecutor.getComponentsToRun");
					// look up the component's own config file in the executor's config file
					topic = topSource.getTopic(configFileString);
					newConfigFileString = topic.getStringValue().trim();
				} catch (Exception e) {
					LxLogMgr.log(
						"Loading topic " + (topicIdx + 1) + ", \"" +
						topicValues[topicIdx] + "\"", "LxExecutor.getComponentsToRun");
					// if not found, the component is stored directly in the executor's config file
					fallbackTopicIdx = 1;
				}
				
				if (fallbackTopicIdx == 0) {
					configFileString = newConfigFileString;
					// Self-saving plug-ins get the same source and topic they were read from.
					source = LxStoredInfoManager.getRoot(configFileString);
					topic = source.getTopic(topicValues[topicIdx]);
					m_components[topicIdx] = ((LxiPlugIn) (topic.getValue()));
					// if this is selfSaving then set its stored info topic
					if (m_components[topicIdx] instanceof LxiSelfSavingPlugIn) {
						((LxiSelfSavingPlugIn) m_components[topicIdx]).setTopic(source, topicValues[topicIdx]);
					}
				} else {
					m_components[topicIdx] =
						((LxiPlugIn) (topSource.getTopic(topicValues[topicIdx]).getValue()));
				}

				// A null or empty name becomes "anonymous " plus the simple class name, e.g.
				// com.x.FooPlugIn gives "anonymous FooPlugIn".
				String plugInName = m_components[topicIdx].getName();
				if (plugInName == null || plugInName.length() == 0) {
					plugInName = m_components[topicIdx].getClass().getName();
					int position = plugInName.lastIndexOf('.') + 1;
					if (position != -1) {
						if (position < plugInName.length())
							plugInName = plugInName.substring(position);
					}
					plugInName = "anonymous " + plugInName;
				}
				// Names are keyed by plug-in instance and are used only for log and thread names.
				m_plugInNames.put(m_components[topicIdx], plugInName);
			} catch (Exception e) {
				// One bad component aborts the whole load, and none of the components is
				// initialised.
				String errorMsg =
					"The executor could not get the components : error loading "
						+ topicValues[topicIdx]
						+ ": ";
				LxLogMgr.lastChanceLogger(errorMsg, e);
				throw new RuntimeException(errorMsg + e);
			} // end of try/catch block
		} // end of for statement that loops through topicValues
	} // end of getComponentsToRun

	/**
	 * Run the initPlugIn method on all m_components.  If any plug-ins fail
	 * to initialize then a system exception is thrown.
	 */
	private void initializeComponents() throws Exception {
		LxiPlugIn plugIn;
		// All components are initialised before any is started. The first failure is rethrown, so
		// later ones are never initialised.
		for (int componentIdx = 0; componentIdx < m_components.length; componentIdx++) {
			plugIn = m_components[componentIdx];
			LxLogMgr.log("Initializing " + m_plugInNames.get(plugIn), "LxExecutor.initializeComponents");
			try {
				// initialize each component
				plugIn.initPlugIn();
			} catch (Exception e) {
				LxLogMgr.lastChanceLogger(plugIn + " failed to initialize : ", e);
				throw e;
			}
		} // end of for statement that loops through all of m_components
	} // end of initializeComponents method

	/**
	 * Start all m_components in order.  If any plug-in fails to start, the exception is rethrown.
	 */
	private void startComponents() throws Exception {
		boolean foundGui = false;
		for (int componentIdx = 0; componentIdx < m_components.length; componentIdx++) {
			try {
				// Components start in config order. The first failure is rethrown, and components
				// already started are not stopped here.
				runStart(componentIdx);
			} catch (Exception e) {
				LxLogMgr.lastChanceLogger(m_components[componentIdx] + " failed to start : ", e);
				throw e;
			}
		} // end of for statement that loops through all of m_components
		// search the components and see if there is at least one gui component
		for (int i = 0; i < m_components.length; i++) {
			if (m_components[i] instanceof LxiGuiPlugIn) {
				foundGui = true;
				break;
			}
		}
	} // end of startComponents method

	// Run stop on all m_components.  This method should be called when
	// shutting down the process.
	private void stopComponents() {
		LxLogMgr.log("Stopping all " + m_components.length + " plugins.", "LxExecutor.stopComponents");
		// stop all processes in the reverse order they were started
		for (int iCnt = m_components.length - 1; iCnt >= 0; iCnt -= 1) {
			runStop(iCnt);
		}
	}

	/**
	 *	run Start on an individual component and log the action.
	 */
	private void runStart(int componentIdx) {
		LxiPlugIn plugIn = m_components[componentIdx];
		if (plugIn instanceof LxiGuiPlugIn) {
			LxLogMgr.log("Starting GUI component " + m_plugInNames.get(plugIn), "LxExecutor.runStart");
			((LxiGuiPlugIn) plugIn).addGuiPlugInClosingListener(new LxiGuiPlugInClosingListener() {
				public void guiPlugInClosingCb(LxiGuiPlugIn gui) {
					LxExecutor.this.exit();
				}
			});
		} else {
			LxLogMgr.log("Starting " + m_plugInNames.get(plugIn), "LxExecutor.runStart");
		}
		plugIn.startPlugIn();
	}

	/**
	 *	run Stop on an individual component and log the action.
	 */
	private void runStop(int componentIdx) {
		// Stopping plugin in separate time limited thread
		final LxiPlugIn plugin = m_components[componentIdx];
		// Each stop is bounded by a monitor thread that sleeps 18500 ms and then only logs. The
		// caller joins the monitor, not the stop thread, so it resumes when the stop finishes or
		// when 18.5 s pass, and a hung stop thread keeps running in the background.
		final int msWait = 18500;
		LxThread monitor = new LxThread(new Runnable() {
			public void run() {
				try {
					Thread.currentThread();
					Thread.sleep(msWait);
					synchronized (Thread.currentThread()) {
						LxLogMgr.lastChanceLogger(
							m_plugInNames.get(plugin) + " did not stop in " + msWait +
								" ms. Continuing with shutdown. LxExecutor.runStop",
							null);
					}
				} catch (InterruptedException ie) {
				}
			}
		}, "Shutdown Monitor of " + m_plugInNames.get(plugin));

		LxThread stopThread = new LxThread(new Runnable() {
			public void run() {
				try {
						LxLogMgr.log("Stopping component " + m_plugInNames.get(plugin), "LxExecutor.runStop");
						plugin.stopPlugIn();
				} catch (Throwable ex) {
					LxLogMgr.lastChanceLogger(
						"Error stopping component " + m_plugInNames.get(plugin) + ". LxExecutor.runStop",
						null);
				} finally {
					synchronized (monitor) {
						// Interrupting the monitor ends its sleep early, so monitor.join() returns
						// as soon as stopPlugIn completes or throws.
						monitor.interrupt();
					}
				}
			}
		}, "Shutdown of " + m_plugInNames.get(plugin));

		// run stop in a separate thread on the component; this thread's execution will be time limited
		monitor.start();
		stopThread.start();
		try {
			monitor.join();
		} catch (InterruptedException ie) {
		}
	}

	public void start() throws Exception {
		try {
			// create the process run file
			LxFileUtility.createProcessRunFile(getProcess(), !getIsServiceProcess());

			// init the license manager with the licenses dir
			String licensesDirPath = LxFileUtility.getHomeDir() + LxSystem.FILE_SEPARATOR + "licenses";
			File licensesDir = new File(licensesDirPath);
			LxLicensedCapabilityMgr.getLicenseManager(licensesDir);

			// Check component ports of a service process to fail fast.
			if (getIsServiceProcess()) {
				checkComponentPorts();
			}

			// check if a jar directory was specified in the config file
			getPlugInJarDirectory();

			getComponentsToRun();
			initializeComponents();
			//create Feature factory
			LxFeatureFactory.initialize(getFeatureFile());
			startComponents();

			// add service to exception list
			if (getIsServiceProcess() && LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_NT) {
				String serviceFileSpec = LxWinNtUtils.getServiceFilespec(LxProductResources.rb.getString(16));
				String serviceName = LxProductResources.rb.getString(2) + " " + LxProductResources.rb.getString(4);
				int addService;
				try {
					addService = LxWinFirewall.registerAppToException(serviceFileSpec, serviceName);
					// Only a result of 1 is logged; other results pass silently.
					if (addService == 1)
						LxLogMgr.log(
							serviceName
								+ " service is successfully added in the "
								+ "Windows Firewall's Exception List.",
							"LxExecutor.start");
				} catch (LxServiceException lxe8) {
					LxLogMgr.lastChanceLogger(
						"Error adding "
							+ serviceName
							+ " service to the "
							+ "Windows Firewall's Exception List.",
						lxe8);
				}
			}

			// set the monitorRunning feature to running
			publishMonitorRunning(true);
			// publish the service info
			publishServiceInfo();
			boolean setShutdownHook = false;
			// A shutdown hook is registered only for the viewer and for a service on the Windows
			// platform group.
			if (getIsServiceProcess() && LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS)
				setShutdownHook = true;
			if (getIsViewerProcess()) {
				setShutdownHook = true;
			}
			if (setShutdownHook) {
				m_shutdownHook = new ShutdownHook();
				Runtime.getRuntime().addShutdownHook(m_shutdownHook);
			}
		} catch (Exception e) {
			LxLogMgr.lastChanceLogger("Error starting the executor", e);
			throw e;
		}
	}

	private class ShutdownHook extends Thread {
		public void run() {
			LxLogMgr.log("ShutdownHook is running", "ShutdownHook.run");
			// The hook does nothing when a stop is already under way.
			if (!LxExecutor.getExecutor().m_stopping)
				LxExecutor.stop();
		}
	}

	public static void stop() {
		LxExecutor exec = LxExecutor.getExecutor();
		// if stop methods were run previously, return
		if (exec.m_stopping) {
			if (exec.m_shutdownHook != null) {
				try {
					exec.m_shutdownHook.join(20000);
				} catch (InterruptedException e) {}
				exec.m_shutdownHook = null;
			}
		} else {
			// The flag is set before any work, so a later call from the shutdown hook or from
			// exit() takes the waiting branch instead of stopping components twice.
			exec.m_stopping = true;
			try {
				// set the monitorRunning feature to stopped
				exec.publishMonitorRunning(false);
				// The stopped status is published before components stop. The two sleeps add 5 s
				// to every stop, on top of up to 18.5 s per component.
				Thread.sleep(3000);
				exec.stopComponents();
				Thread.sleep(2000);
				LxPrintStreamCapture.stopCapture();
			} catch (Exception ex) {
				LxLogMgr.lastChanceLogger("Error stopping the executor", ex);
			} finally {
				// The run file is removed only for a service on the Windows platform group, even if
				// stopping failed.
				if (exec.getIsServiceProcess() && LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS) {
					LxFileUtility.deleteProcessRunFile();
				}
			}
		}
	}

	/**
	 * Exit terminates all processes and shuts down the VM.
	 */
	public void exit() {
		LxExecutor.stop();
		System.exit(0);
	}

	/**
	 * getCurrentPath returns the path of the current working directory
	 */
	private static String getCurrentPath() {
		return System.getProperty("user.dir");
	}

	/**
	 *	Register the serviceInfo publication for the service process.
	 */
	private void publishServiceInfo() {
		if (!m_process.equals("service")) {
			return;
		}
		
		try {
			LxServiceInfo si = LxServiceInfo.getLocalExecPlatformServiceInfo();
			LxBroker.getPublicationMgr().registerPublication(new LxPublicationDef("serviceInfo"), si);
		} catch (Exception ex) {
			LxLogMgr.logError("ERROR: Unable to register publication for \"serviceInfo\"",
				"LxExecutor.publishServiceInfo", null, ex);
		}
	}

	/**
	 *	publish monitor running
	 *	@param running new monitor running status
	 */
	private void publishMonitorRunning(boolean running) {
		if (!m_process.equals("service")) {
			return;
		}
		// Both states publish a condition with value true; the feature id carries the state.
		LxFeatureId fId = null;
		if (running) {
			fId = LxFeatureId.MONITOR_STARTED;
		} else {
			fId = LxFeatureId.MONITOR_STOPPED;
		}
		LxConditionFeature cf =
			new LxConditionFeature (fId, "", new Boolean(true));

		LxFeaturePublisher fPub = LxFeaturePublisher.getPublisherFor("workstation");
		fPub.doPublication("status", cf);
	}

	private boolean unixStopFileExists() {
		// The stop file is home/bin/serviceStop. It is built once and shared with
		// deleteUnixStopFile.
		if (null == m_serviceStopFile) {
			String stopFilename = LxFileUtility.getHomeDir().getAbsolutePath() + LxSystem.FILE_SEPARATOR + "bin"
				+ LxSystem.FILE_SEPARATOR + LxExecutor.SVC_STOP_FILE;
			m_serviceStopFile = new File(stopFilename);
		}
		return m_serviceStopFile.exists();
	}

	/**
	 * Deletes the Unix shutdown-request "serviceStop" file if it currently exists.  
	 */
	private void deleteUnixStopFile() {
		if (null == m_serviceStopFile) {
			String stopFilename = LxFileUtility.getHomeDir().getAbsolutePath() + LxSystem.FILE_SEPARATOR + "bin"
				+ LxSystem.FILE_SEPARATOR + LxExecutor.SVC_STOP_FILE;
			m_serviceStopFile = new File(stopFilename);
		}
		if (m_serviceStopFile.exists()) {
			m_serviceStopFile.delete();
		}
	}
	/**
	 * Method connectToVlh connects to the Virtual Local Host (VLH) when the execution platform is not the
	 * target platform, and logs the result.
	 */
	private static void connectToVlh() {
		// Runs only when the execution platform differs from the target. Other target platforms
		// only log.
		if (!LxPlatform.isExecTargetPlatform()) {
			String vlh = LxExecutor.getVirtualLocalHost();
			InetAddress inet;
			String title;
			switch (LxPlatform.getTargetPlatform()) {
				case LxPlatform.OS_INTRANETWARE :
					try {
						LxNWUtils.connect(vlh);
						LxLogMgr.log("Connection to Virtual Local Host '" + vlh + "' succeeded!",
							"LxExecutor.connectToVlh");
						// resolve the Virtual Local Host address
						inet = InetAddress.getByName(vlh);
					} catch (UnknownHostException uhe) {
						// An unknown host also shows a dialog, while other I/O errors are only
						// logged. In both cases construction continues.
						LxLogMgr.logError("Error connecting to Virtual Local Host '" + vlh + "'!",
							"LxExecutor.connectToVlh");
						title = LxDeviceResources.rb.getString(157);
						LxJOptionPane.showConfirmDialogMLL(
							null,
							MessageFormat.format(LxDeviceResources.rb.getString(147), vlh),
							title,
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.WARNING_MESSAGE);
					} catch (IOException ioe) {
						LxLogMgr.logError("Error connecting to Virtual Local Host '" + vlh + "'!",
							"LxExecutor.connectToVlh");
					}
					break;
				default :
					LxLogMgr.logError(
						"Target Platform '"
							+ LxPlatform.getTargetPlatformName()
							+ "' does not support Virtual Local Host!",
						"LxExecutor.connectToVlh");
			}
		}
	}
}
