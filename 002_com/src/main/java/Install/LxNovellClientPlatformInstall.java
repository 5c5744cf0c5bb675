/*
 * Carries out the NetWare-specific install and uninstall steps from a Windows machine connected
 * through the Novell client. It checks the client connection and the server's OS and Java
 * versions, writes .ncf scripts under the install directory, registers the service by appending a
 * line to the server's AUTOEXEC.NCF, and unregisters it by rewriting that file. LxInstallConf
 * supplies two forms of each path: getInstallPath is used to write files from this machine, and
 * getInstallLclPath is written into script text that the server itself runs. Two static status
 * fields carry the ping daemon start results from loadUDPpingDaemon to unloadUDPpingDaemon, and
 * postInstallActions later deletes the daemon files.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxIOUtils;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxBaseServerList;
import com.alvibex.dpg.gui.LxNwServerList;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.key.LxActionKeys;
import com.alvibex.dpg.nativex.LxGUIShortcut;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.nativex.LxNWUtils;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxNovellSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.util.LxFileUtils;
import com.alvibex.dpg.util.LxSocketUtils;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;

public class LxNovellClientPlatformInstall extends LxBaseWindowsPlatformInstall {
	/**
	 * Volume-style directory, with its colon kept; getFullQualPathFor strips the colon before
	 * detectExistingInstallation probes it, and deleteService matches a SEARCH ADD line built from
	 * it.
	 */
	public static final String ML11_INSTALL_DIR = "SYS:" + LxSystem.FILE_SEPARATOR +
		"System" + LxSystem.FILE_SEPARATOR + "SNML";
	/**
	 * Base names of the generated scripts and shortcuts; getScriptFileExt appends .ncf whenever
	 * they are written as scripts.
	 */
	private static final String s_SNMLCFG = "MLconfig";
	private static final String s_UPSVIEW = "UPSview";
	private static final String s_EMpingD = "EMpingD";
	private static final String s_UIApingD = "UIApingD";
	/**
	 * Both start nonzero so the first loadUDPpingDaemon call runs both scripts; being static, they
	 * are shared by every instance of this class.
	 */
	private static long s_emPortDaemon = 1;
	private static long s_uiaPortDaemon = 1;
	/**
	 * MessageFormat patterns for the top of the user Shutdown script, where {0} is the comment
	 * marker, {1} the script description and {2} the line separator, as createShutdownScripts
	 * supplies them; with "#" and "script" the first pattern gives "# User Shutdown script" plus a
	 * line break, and the lone {2} entries give blank lines.
	 */
	protected static final String[] USER_SHUTDOWN_HEADER = {
		"{0} User Shutdown {1}{2}",
		"{0}{2}",
		"{0} Note:\tEditing of this file is only recommended for users{2}",
		"{0}       \texperienced with scripting.  You may add commands to{2}",
		"{0}       \tthis script to perform functions such as stopping{2}",
		"{0}       \tapplications before shutdown.  It is HIGHLY recommended{2}",
		"{0}       \tthat user-modified scripts be tested and verified for{2}",
		"{0}       \tproper operation prior to deployment to a production{2}",
		"{0}       \tenvironment.{2}",
		"{0}{2}",
		"{0} Warning:\tYour system may not shutdown if this file invokes{2}",
		"{0}         \ta blocking command/application or the script{2}",
		"{0}         \tfails and/or exits!{2}",
		"{2}",
		"{2}"
	};
	/**
	 * Uses the same three placeholders as the header and is written after the patched-in commands,
	 * just before the final load line.
	 */
	protected static final String[] USER_SHUTDOWN_COMMENT = {
		"{2}",
		"{0} LxNWDown performs the NetWare `DOWN` command and should always be{2}",
		"{0} the last command in this script to be performed.  Adjust the number{2}",
		"{0} (in seconds) at the end of the `load LxNWDown` line to delay the `DOWN`{2}",
		"{0} command to allow the preceeding commands time to finish.{2}",
		"{0} The default value is 20 seconds.{2}",
		"{0}{2}",
		"{0} Warning: Be sure not to use a number too high that would delay the{2}",
		"{0} shutdown beyond available UPS battery capacity.{2}"
	};

	public LxNovellClientPlatformInstall() {
		LxInstallLog.log("Instantiating LxNovellClientPlatformInstall.");
	}

	/**
	 * On an upgrade the server module is unloaded before the service is started; a failed unload
	 * is only logged and does not stop the start attempt. The returned flag reflects only
	 * svcCtrl.start(), and the daemon file cleanup below runs either way.
	 */
	public boolean postInstallActions() {
		boolean started = false;
		if (!LxInstallConf.isNewInstall()) {
			// attempt to unload LxNwServ.nlm
			unloadNwServ();
		}
		String installPath = LxInstallConf.getInstallPath();
		String installLclPath = LxInstallConf.getInstallLclPath();
		LxBaseSvcCtrl svcCtrl = LxInstallConf.getSvcCtrl();
		String name = svcCtrl.getName();
		// servicePath is built only for the log line; start() takes no path.
		String servicePath = installLclPath + LxSystem.FILE_SEPARATOR + name;
		LxInstallLog.log("Starting service: " + servicePath);
		try {
			svcCtrl.start();
			started = true;
		} catch (com.alvibex.dpg.svcCtrl.LxServiceException e) {
			LxInstallLog.log("Error starting service.", e);
			setErrorMsg("Unable to start Alvibex MultiLink.");
			LxInstallLog.log(getErrorMsg());
		}
		// Delete UPD port ping daemon scripts and Java class - irrespective of results
		String emPingPath = installPath
			+ LxSystem.FILE_SEPARATOR
			+ s_EMpingD
			+ getScriptFileExt();
		// Each exists() check keeps delete from being attempted on a file that was never created,
		// for example when loadUDPpingDaemon failed early.
		File emPingFile = new File(emPingPath);
		if (emPingFile.exists())
			emPingFile.delete();
		String uiaPingPath = installPath
			+ LxSystem.FILE_SEPARATOR
			+ s_UIApingD
			+ getScriptFileExt();
		File uiaPingFile = new File(uiaPingPath);
		if (uiaPingFile.exists())
			uiaPingFile.delete();
		String udpDaemonPath = installPath
			+ LxSystem.FILE_SEPARATOR
			+ "LxUDPportPingDaemon.class";
		File udpDaemonFile = new File(udpDaemonPath);
		if (udpDaemonFile.exists())
			udpDaemonFile.delete();
		return started;
	}

	/*
		Uninstalling under NetWare unloads LxNwServ.nlm and then
		runs createDeleteUninstall.
	*/
	public boolean postUninstallActions() {
		boolean success = false;
		if (unloadNwServ()) {
			// createDeleteUninstall runs only after a successful unload, so a failed unload skips
			// it and gives false.
			if (createDeleteUninstall()) {
				success = true;
			}

		}
		return success;
	}

	/**
	 * A NetWare command is run by writing it into a one-line script and executing that script on
	 * the server: the file is written through the install path and executed through the
	 * server-local path of the same file. A zero exec result counts as success, and the script is
	 * deleted after executing whether or not that succeeded.
	 */
	private boolean unloadNwServ() {
		boolean unloaded = false;
		String unloadScriptName = "UnNwServ" + getScriptFileExt();
		String unloadScriptPath = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + unloadScriptName;
		String unloadScriptLclPath = LxInstallConf.getInstallLclPath() + LxSystem.FILE_SEPARATOR + unloadScriptName;
		if (LxIOUtils.writeFile(unloadScriptPath, "UNLOAD LXNWSERV", true)) {
			if (LxNWUtils.exec(unloadScriptLclPath) == 0) {
				unloaded = true;
			} else {
				setErrorMsg("Unable to execute unload command: " + unloadScriptLclPath);
				LxInstallLog.log(getErrorMsg());
			}
			deleteFile(unloadScriptPath);
		} else {
			setErrorMsg("Unable to write unload command: " + unloadScriptPath);
			LxInstallLog.log(getErrorMsg());
		}
		return unloaded;
	}

	/**
	 * Only probes the client: an IllegalStateException from getPrimaryServerName is taken as no
	 * usable connection. Any normal return leaves hasPriv true, and the server name itself is not
	 * used.
	 */
	public boolean checkInstallPriv() {
		boolean hasPriv = true;
		LxInstallLog.log("Checking Novell Client status.");
		try {
			LxNWClient.getPrimaryServerName();
		} catch (IllegalStateException e) {
			setErrorMsg("This product installation requires Novell's NetWare Client be installed and configured with a valid user connection to the target NetWare Server. "
				+ "Please verify setup of Novell's NetWare Client.");
			LxInstallLog.log(getErrorMsg());
			hasPriv = false;
		}
		return hasPriv;
	}

	/**
	 * Joins the platform's InstallDefault property with a directory name from the product
	 * resources; a property value V and resource name N give V, a separator, then N.
	 */
	public String getDefInstallDir() {
		String installDefault =
			LxInstallConf.getInstallCfgRes().getProperty(
				LxPlatform.getTargetPlatformKey() + "." + "InstallDefault");
		String defaultDirName = LxProductResources.rb.getString(9);
		String installDir = installDefault + LxSystem.FILE_SEPARATOR + defaultDirName;
		LxInstallLog.log("getDefInstallDir=" + installDir);
		return installDir;
	}
	/**
	 * Turns a volume path into a UNC-style path on the target host by removing colons and
	 * prefixing two separators and the host name; with host SRV and a backslash separator,
	 * SYS:\System\SNML becomes \\SRV\SYS\System\SNML.
	 */
	public String getFullQualPathFor(String path) {
		// build a path to the volume on the host
		// remove any existing colons
		String nameWithoutColon = LxStringUtils.removeChar(path, ':');
		return
			LxSystem.FILE_SEPARATOR
				+ LxSystem.FILE_SEPARATOR
				+ LxInstallConf.getHostName()
				+ LxSystem.FILE_SEPARATOR
				+ nameWithoutColon;
	}
	public boolean useAbsPathInCfgFile() {
		return true;
	}

	/**
	 * Creates the NetWare server list on first use and keeps it in the inherited m_serverList, so
	 * later calls return the same object.
	 */
	public LxBaseServerList getServerList() {
		if (null == m_serverList)
			m_serverList = new LxNwServerList();
		return m_serverList;
	}

	/**
	 * A generic error message is set before the server is queried, and each failing check below
	 * replaces it. Checks run in the order OS version, Java present, Java version, and only the
	 * first failure is reported.
	 */
	public boolean isTargetOsAndJavaVersionsOk() {
		String hostName = LxInstallConf.getHostName();
		LxInstallLog.log("Checking OS and Java versions on NetWare server " + hostName + ".");
		boolean supported = true;
		String verifyHint = " Please verify setup of Novell's NetWare Client.";
		setErrorMsg("Unable to get system and Java information from Server '" + hostName + "'");
	
		String osVersion = LxNWUtils.getVersion();
		LxInstallLog.log("NetWare Version on " + hostName + " is " + osVersion + ".");
		String vendor = "Novell Inc.";
		String javaVersion = LxNWUtils.getVersion("JAVA.NLM");
		// A reported version of 0.0.0 is handled like no Java module, so it ends in the not-loaded
		// message rather than the too-old message.
		if (null != javaVersion && javaVersion.equals("0.0.0")) javaVersion = null;
		LxInstallLog.log("Java Version on " + hostName + " is " + javaVersion + ".");
		// Setup info for requirements error messages
		String docName = LxProductResources.rb.getString(15);
		String docUrl = LxProductResources.rb.getString(18);
		String productName = LxProductResources.rb.getString(11);
		// Fills the three resource strings into one sentence that all three failure messages end
		// with.
		String requirementsHint =
			MessageFormat.format(
				"Please refer to the {0} web site ({1})"
					+ " for more information on software requirements"
					+ " to run {2}.",
				docName,
				docUrl,
				productName);
	
		if (!LxPlatform.isTargetPlatformVersionSupported(osVersion)) {
			setErrorMsg(
				"This product distribution requires a more recent version"
					+ " of the '"
					+ LxPlatform.getTargetPlatformName()
					+ "' operating system than the version '"
					+ osVersion
					+ "' installed on Server '"
					+ LxInstallConf.getHostName()
					+ "'. "
					+ requirementsHint);
			supported = false;
		} else if (null == javaVersion) {
			setErrorMsg("This product distribution requires the Java.nlm"
					+ " to  be loaded"
					+ " on the targeted Server '"
					+ LxInstallConf.getHostName()
					+ "'. "
					+ requirementsHint);
			supported = false;
		} else if (!LxPlatform.isTargetPlatformJavaSupported(javaVersion, vendor)) {
			setErrorMsg(
				"This product distribution requires a more recent version"
					+ " of the Java Virtual Machine (JVM) from "
					+ vendor
					+ " than the version "
					+ javaVersion
					+ " installed on Server "
					+ LxInstallConf.getHostName()
					+ ". "
					+ requirementsHint);
			supported = false;
		}
		return supported;
	}

	/**
	 * Writes two scripts that start the same daemon class on the server, one given the SNMP trap
	 * port and one the SNMP request port, copies the class file next to them, then runs each
	 * script whose last recorded exec result was not 0. Any failed write or copy returns false
	 * before anything is executed.
	 */
	public boolean loadUDPpingDaemon() {
		String installPath = LxInstallConf.getInstallPath();
		String installLclPath = LxInstallConf.getInstallLclPath();
		// Make sure the install directory exists
		if (!fileExists(installPath) && !createDir(installPath)) {
			setErrorMsg("Unable to create directory: " + installPath);
			LxInstallLog.log(getErrorMsg());
			return false;
		}
		// The server runs this text, so it uses the server-local path; each script appends its
		// port, so a trap port of 162 gives a line ending in LxUDPportPingDaemon 162.
		String daemonCmd =
			"java -envCWD=\""
				+ installLclPath
				+ "\""
				+ " LxUDPportPingDaemon ";
		String emCmd = daemonCmd + LxInstallConf.getSNMPTrapPort();
		String emPath = installPath
			+ LxSystem.FILE_SEPARATOR
			+ s_EMpingD
			+ getScriptFileExt();
		if (!LxIOUtils.writeFile(emPath, emCmd, true)) {
			setErrorMsg("Unable to write start command: " + emPath);
			LxInstallLog.log(getErrorMsg());
			return false;
		}
		String uiaCmd = daemonCmd + LxInstallConf.getSNMPRequestPort();
		String uiaPath = installPath
			+ LxSystem.FILE_SEPARATOR
			+ s_UIApingD
			+ getScriptFileExt();
		if (!LxIOUtils.writeFile(uiaPath, uiaCmd, true)) {
			setErrorMsg("Unable to write start command: " + uiaPath);
			LxInstallLog.log(getErrorMsg());
			return false;
		}
		if (!copyFile(LxInstallConf.getDistPath()
			+ LxSystem.FILE_SEPARATOR
			+ "LxUDPportPingDaemon.class",
			installPath + LxSystem.FILE_SEPARATOR + "LxUDPportPingDaemon.class")) {
			setErrorMsg("Unable to copy UDP port test daemon to server.");
			LxInstallLog.log(getErrorMsg());
			return false;
		}

		/*
			A zero exec result means the daemon was started; it is then not
			started again, and unloadUDPpingDaemon stops it.
		*/
		if (s_emPortDaemon != 0)
			s_emPortDaemon = LxNWUtils.exec(installLclPath + LxSystem.FILE_SEPARATOR + s_EMpingD);
		if (s_uiaPortDaemon != 0)
			s_uiaPortDaemon = LxNWUtils.exec(installLclPath + LxSystem.FILE_SEPARATOR + s_UIApingD);
		// Wait for Java to load
		try {
			// The fixed five-second pause gives the daemons time to start; true is returned even
			// when an exec result was nonzero, and that result only shows up in the static fields.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			//ignore
		}
		return true;
	}

	/**
	 * Stops only daemons whose last exec returned 0, by sending udpPortPing with true to that
	 * daemon's port. Each flag is reset to 1 whether or not the ping succeeded, so a later load
	 * runs that script again. Only an unresolvable host name makes the result false; a non-numeric
	 * port string raises NumberFormatException, which is not caught here.
	 */
	public boolean unloadUDPpingDaemon() {
		boolean success = true;
		String hostName = LxInstallConf.getHostName();
		try {
			InetAddress address = InetAddress.getByName(hostName);
			if (0 == s_uiaPortDaemon) {
				int uiaPort = Integer.parseInt(LxInstallConf.getSNMPRequestPort());
				LxInstallLog.log("uiaPort = " + String.valueOf(uiaPort));
				if (LxSocketUtils.udpPortPing(address, uiaPort, true))
					LxInstallLog.log("UIA UDP Port Ping Daemon on '" + hostName + "' stopped successfully.");
				else
					LxInstallLog.log("Could not stop UIA UDP Port Ping Daemon on '" + hostName + "'.");
				s_uiaPortDaemon = 1;
			}
			if (0 == s_emPortDaemon) {
				int emPort = Integer.parseInt(LxInstallConf.getSNMPTrapPort());
				LxInstallLog.log("emPort = " + String.valueOf(emPort));
				if (LxSocketUtils.udpPortPing(address, emPort, true))
					LxInstallLog.log("EM UDP Port Ping Daemon on '" + hostName + "' stopped successfully.");
				else
					LxInstallLog.log("Could not stop EM UDP Port Ping Daemon on '" + hostName + "'.");
				s_emPortDaemon = 1;
			}
		} catch (UnknownHostException e) {
			LxInstallLog.log("Could not get IP address for '" +
							hostName + "'. UDP Port Ping Daemon unload failed.");
			success = false;
		}
		return success;
	}

	/**
	 * Makes at most two pings, each after a 500 ms pause, and stops at the first reply. If neither
	 * succeeds, the dialog gets a timeout message and severity and false is returned; an
	 * unresolvable host propagates as UnknownHostException.
	 */
	public boolean checkUDPPort(int port) throws Exception {
		String hostName = LxInstallConf.getHostName();
		LxInstallLog.log("NovellClientPlatformInstall Checking Port " + String.valueOf(port));
		InetAddress address = InetAddress.getByName(hostName);
		boolean reachable = false;
		for (int i = 0; (i < 2) && (!reachable); i++) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				//ignore
			}
			reachable =
				LxSocketUtils.udpPortPing(address, port, false);
		}
		if (!reachable) {
			String timeoutMsg = "The necessary communication with the server has timed out." +
							"Please try again";
			LxInstallLog.log(timeoutMsg);
			LxInstallDialog.setMsg(timeoutMsg);
			LxInstallDialog.setSeverity(222);
			return false;
		}
		return true;
	}
	/**
	 * The "#" comment marker, the description and the .ncf extension below fill the shutdown
	 * script templates and name every generated script.
	 */
	public String getScriptFileComment() {
		return "#";
	}
	public String getScriptFileDesc() {
		return "script";
	}
	public String getScriptFileExt() {
		return ".ncf";
	}
	/**
	 * Names a .lnk file in bin under the MLconfig base name, which is also the name
	 * createGuiStartFiles gives the configuration shortcut it creates there.
	 */
	public String getConfigEditorCmd() {
		return LxInstallConf.getInstallPath()
			+ LxSystem.FILE_SEPARATOR
			+ "bin"
			+ LxSystem.FILE_SEPARATOR
			+ s_SNMLCFG
			+ ".lnk";
	}
	/**
	 * On an upgrade the old jre directory is removed first through Setup.exe /deltree; a failed
	 * delete sets ok to false, but the method continues. With no embedded JVM it returns true even
	 * if that delete failed; otherwise it returns false if either the delete or the copy failed.
	 */
	public boolean installJvm() {
		boolean ok = true;
		String jrePath = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "jre";
		// remove old JRE
		if (!LxInstallConf.isNewInstall()) {
			String deleteCmd =
				"Setup.exe "
					+ "/deltree"
					+ " "
					+ LxStringUtils.quoteIfNecessary(jrePath);
			LxInstallLog.log("Deleting JRE files: <" + deleteCmd + ">");
			ok = execCmd(deleteCmd);
		}
		if (!isEmbeddedJvm()) {
			LxInstallLog.log("No embedded JVM found");
			return true;
		}

		if (!copyDir(LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR + "jre", jrePath)) {
			ok = false;
		}
		return ok;
	}
	public String getSnmlShutdownName() {
		return "MLdown";
	}
	/**
	 * Writes two scripts in bin that call jvmShell.ncf with a class name, the quoted server-local
	 * install path and the quoted server-local em.cfg. It then creates three Windows shortcuts
	 * from one reused LxGUIShortcut object. Only a failed script write makes the result false.
	 */
	public boolean createGuiStartFiles() {
		String installPath = LxInstallConf.getInstallPath();
		String installLclPath = LxInstallConf.getInstallLclPath();
		String binDir = installPath + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
		String binDirPath = binDir;
		String jvmShellScript = "jvmShell" + getScriptFileExt();
		String configArg =
			"\"" + installLclPath + LxSystem.FILE_SEPARATOR + "em.cfg" + "\"";
	
		LxInstallLog.log("Creating GUI startup command files.");
		String mlConfigPath = binDirPath + s_SNMLCFG + getScriptFileExt();
		// With local path P the config script reads: jvmShell.ncf ConfigEditor "P" "P\em.cfg".
		if (!LxIOUtils.writeFile(
			mlConfigPath,
			jvmShellScript
				+ " "
				+ "ConfigEditor"
				+ " \""
				+ installLclPath
				+ "\" "
				+ configArg,
			true)) {
			setErrorMsg("Unable to write start command: " + mlConfigPath);
			LxInstallLog.log(getErrorMsg());
			return false;
		}
		String upsViewPath = binDirPath + s_UPSVIEW + getScriptFileExt();
		if (!LxIOUtils.writeFile(
			upsViewPath,
			jvmShellScript + " " + "UpsViewer" + " \"" + installLclPath + "\" " + configArg,
			true)) {
			setErrorMsg("Unable to write start command: " + upsViewPath);
			LxInstallLog.log(getErrorMsg());
			return false;
		}
		//Set up Windows shortcuts
		String libDir = installPath + LxSystem.FILE_SEPARATOR + "lib" + LxSystem.FILE_SEPARATOR;
		LxInstallLog.log("Creating Windows shortcut files");
		// The same shortcut object is reconfigured for each shortcut, so every setter is called
		// again before each create(); leaving one out would carry over the previous shortcut's
		// value.
		LxGUIShortcut shortcut = new LxGUIShortcut(6, binDir, null);
		shortcut.setShortcutName(s_SNMLCFG);
		shortcut.setWorkDir(binDir);
		shortcut.setTargetCmd(getJvmCmd(true));
		shortcut.setTargetArgs(getExecutorCmdArgs("ConfigEditor"));
		shortcut.setIcon(libDir + "CfgEdit" + ".ico", 0);
		shortcut.create();
	
		shortcut.setShortcutName(s_UPSVIEW);
		shortcut.setWorkDir(binDir);
		shortcut.setTargetCmd(getJvmCmd(true));
		shortcut.setTargetArgs(getExecutorCmdArgs("UpsViewer"));
		shortcut.setIcon(libDir + "UpsView.ico", 0);
		shortcut.create();
	
		// The uninstall shortcut is moved to the install directory itself and runs Setup.exe
		// /uninstall with bin as its working directory.
		shortcut.setShortcutDir(6, installPath);
		String setupExe = "Setup";
		shortcut.setShortcutName("Uninstall");
		shortcut.setWorkDir(binDir);
		shortcut.setTargetCmd(setupExe + ".exe");
		shortcut.setTargetArgs("/uninstall");
		shortcut.setIcon(libDir + setupExe + ".ico", 0);
		shortcut.create();
		return true;
	}
	/*
		Writes the NetWare specific MLdown.ncf script and, if it does not
		exist yet, the user Shutdown.ncf script.
	*/
	public boolean createShutdownScripts() {
		String shutdownPath =
			LxInstallConf.getInstallPath()
				+ LxSystem.FILE_SEPARATOR
				+ "bin"
				+ LxSystem.FILE_SEPARATOR
				+ getSnmlShutdownName()
				+ getScriptFileExt();
	
		String userShutdownPath =
			LxInstallConf.getInstallPath()
				+ LxSystem.FILE_SEPARATOR
				+ "scripts"
				+ LxSystem.FILE_SEPARATOR
				+ "Shutdown"
				+ getScriptFileExt();
	
		// The MLdown script's only line is the server-local path of the user script; with local
		// path P it is P\scripts\Shutdown.ncf.
		String snmlShutdownCmd = getSnmlShutdownCmd(userShutdownPath);
	
		LxInstallLog.log("Creating " + shutdownPath);
		if (!LxIOUtils.writeFile(shutdownPath, snmlShutdownCmd, true)) {
			setErrorMsg("Unable to write MultiLink shutdown script: " + shutdownPath);
			LxInstallLog.log(getErrorMsg());
			return false;
		}
	
		// Create Shutdown.ncf (user shutdown) script if it doesn't exist
		if (!fileExists(userShutdownPath)) {
			String scriptsDir = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "scripts";
			if (!fileExists(scriptsDir) && !createDir(scriptsDir)) {
				setErrorMsg("Unable to create scripts directory: " + scriptsDir);
				LxInstallLog.log(getErrorMsg());
				return false;
			}
	
			Object[] headerArgs = new Object[] { getScriptFileComment(), getScriptFileDesc(), LxSystem.LINE_SEPARATOR };
			StringBuffer buffer = new StringBuffer("");
			for (int i = 0; i < USER_SHUTDOWN_HEADER.length; i++) {
				buffer.append(MessageFormat.format(USER_SHUTDOWN_HEADER[i], headerArgs));
			}
	
			// patch-in commands to disable logins and clear user stations
			buffer.append(
				getScriptFileComment()
					+ " Clear all logged on users so it doesn't block shutdown"
					+ LxSystem.LINE_SEPARATOR
					+ "disable login"
					+ LxSystem.LINE_SEPARATOR
					+ "clear station all"
					+ LxSystem.LINE_SEPARATOR
					+ LxSystem.LINE_SEPARATOR
					+ getScriptFileComment()
					+ " Unload java to insure the Graphical User Interface (GUI) doesn't block shutdown"
					+ LxSystem.LINE_SEPARATOR
					+ "#unload java"
					+ LxSystem.LINE_SEPARATOR);
	
			for (int i = 0; i < USER_SHUTDOWN_COMMENT.length; i++) {
				buffer.append(MessageFormat.format(USER_SHUTDOWN_COMMENT[i], headerArgs));
			}
	
			// The load line comes last with the default 20-second delay, and no line separator
			// follows it.
			buffer.append("load LxNWDown 20");
	
			String userShutdownText = buffer.toString();
			LxInstallLog.log("Creating " + userShutdownPath);
			if (!LxIOUtils.writeFile(userShutdownPath, userShutdownText, true)) {
				setErrorMsg("Unable to write user shutdown script: " + userShutdownPath);
				LxInstallLog.log(getErrorMsg());
				return false;
			}
		}
	
		LxInstallLog.log("Created MultiLink and User shutdown scripts");
		return true;
	}

	/**
	 * Records the target server name and the server-local home, then sets five console_ action
	 * states to 1 and five popup_ action states to 0.
	 */
	public void saveSnmlConfig(LxResources resources, String fileName) {
		resources.put(
			LxPlatform.getTargetPlatformKey() + "." + "serverName",
			LxInstallConf.getHostName());
			resources.put("m1Home", LxInstallConf.getInstallLclPath());
			resources.put(LxActionKeys.stateKey("console_SystemTest"), "1");
			resources.put(LxActionKeys.stateKey("console_UpsWeakBattery"), "1");
			resources.put(LxActionKeys.stateKey("console_UpsOnBattery"), "1");
			resources.put(LxActionKeys.stateKey("console_UpsLowBattery"), "1");
			resources.put(LxActionKeys.stateKey("console_UpsReturnToNormal"), "1");
			resources.put(LxActionKeys.stateKey("popup_SystemTest"), "0");
			resources.put(LxActionKeys.stateKey("popup_UpsWeakBattery"), "0");
			resources.put(LxActionKeys.stateKey("popup_UpsOnBattery"), "0");
			resources.put(LxActionKeys.stateKey("popup_UpsLowBattery"), "0");
			resources.put(LxActionKeys.stateKey(
				"popup_UpsReturnToNormal"),
				"0");
	}

	/**
	 * Logs the failure and rethrows the same exception, so callers still see it; the named variant
	 * below does the same for a given service name.
	 */
	public LxBaseSvcCtrl createSvcCtrl() throws LxServiceException {
		LxBaseSvcCtrl svcCtrl = null;
		try {
			svcCtrl = LxBaseSvcCtrl.getController();
		} catch (LxServiceException e) {
			LxInstallLog.log("Error creating service.", e);
			throw e;
		}
		return svcCtrl;
	}

	public LxBaseSvcCtrl createSvcCtrl(String serviceName) throws LxServiceException {
		LxBaseSvcCtrl svcCtrl = null;
		try {
			svcCtrl = LxBaseSvcCtrl.getController(serviceName);
		} catch (LxServiceException e) {
			LxInstallLog.log("Error creating service " + serviceName, e);
			throw e;
		}
		return svcCtrl;
	}

	/*
		Writes name.ncf, MLstart.ncf and MLstop.ncf into the install
		directory and appends a call of name.ncf to AUTOEXEC.NCF.
	*/
	public void addService(LxBaseSvcCtrl ctrl) throws LxServiceException {
		// The cast requires an LxNovellSvcCtrl; any other controller type raises
		// ClassCastException.
		LxNovellSvcCtrl novellCtrl = (LxNovellSvcCtrl) ctrl;
		String name = novellCtrl.getName();
		LxInstallLog.log("Adding service " + name);
	
		// Every generated start script begins by adding the bin directory to the search path and
		// loading the two native modules.
		String header =
			"SEARCH ADD SYS:\\System\\ML\\bin" + LxSystem.LINE_SEPARATOR + "LOAD LXNWSERV" + LxSystem.LINE_SEPARATOR + "LOAD LXNATIVE" + LxSystem.LINE_SEPARATOR;
	
		String installPath = LxInstallConf.getInstallPath();
		String installLclPath = LxInstallConf.getInstallLclPath();
		// executor start command
		String javaCmd = "java -Xnoclassgc -mp0 -autounload -envCLASSPATH=$CLASSPATH;"
			+ installLclPath
			+ LxSystem.FILE_SEPARATOR
			+ "lib/em.jar"
			+ " com.alvibex.dpg.executor.LxM1Executor ";
		// The executor runs in UIA mode for a serial install and in EM mode otherwise; a
		// non-serial install with local path P ends with LxM1Executor EM P P\em.cfg.
		String executorCmd =
			javaCmd
				+ (LxInstallConf.isInstallSerial()
					? "UIA"
					: "EM")
				+ " "
				+ installLclPath
				+ " "
				+ installLclPath
				+ LxSystem.FILE_SEPARATOR
				+ "em.cfg";
	
		String startCmdText = header + executorCmd + LxSystem.LINE_SEPARATOR;
		String startCmdPath = installPath + LxSystem.FILE_SEPARATOR + name + ".ncf";
		// A failed write here is only printed to debug output and does not stop the method.
		if (!LxIOUtils.writeFile(startCmdPath, startCmdText, true)) {
			LxDebug.out("Unable to write start command: " + startCmdPath);
		}
	
		// AUTOEXEC.NCF is reached through the UNC path of the server named by LxNWUtils.getName().
		String autoexecPath =
			LxSystem.FILE_SEPARATOR
				+ LxSystem.FILE_SEPARATOR
				+ LxNWUtils.getName()
				+ LxSystem.FILE_SEPARATOR
				+ "SYS"
				+ LxSystem.FILE_SEPARATOR
				+ "System"
				+ LxSystem.FILE_SEPARATOR
				+ "AUTOEXEC.NCF";
	
		try {
			String autoexecLine = installLclPath + LxSystem.FILE_SEPARATOR + name + ".ncf" + LxSystem.LINE_SEPARATOR;
			// Append mode adds one line that calls name.ncf, so each call adds another copy;
			// deleteService drops every matching line.
			FileWriter writer = new FileWriter(autoexecPath, true);
			try {
				writer.write(autoexecLine, 0, autoexecLine.length());
				writer.flush();
			} finally {
				writer.close();
			}
			// The controller is recorded only after AUTOEXEC.NCF has been updated; an IOException
			// there leaves it unset and is rethrown as LxServiceException.
			LxInstallConf.setSvcCtrl(novellCtrl);
	
			// start command for ML service
			String mlStartText =
				header
					+ "LOAD LxNWServ"
					+ LxSystem.LINE_SEPARATOR
					+ name
					+ " START"
					+ LxSystem.LINE_SEPARATOR;
			String mlStartPath = installPath + LxSystem.FILE_SEPARATOR + "MLstart.ncf";
			if (!LxIOUtils.writeFile(mlStartPath, mlStartText, true)) {
				LxDebug.out("Unable to create start command: " + mlStartPath);
			}
	
			// stop command for ML service
			String mlStopText = name + " STOP" + LxSystem.LINE_SEPARATOR;
			String mlStopPath = installPath + LxSystem.FILE_SEPARATOR + "MLstop.ncf";
			if (!LxIOUtils.writeFile(mlStopPath, mlStopText, true)) {
				LxDebug.out("Unable to create stop command: " + mlStopPath);
			}
		} catch (IOException e) {
			LxInstallLog.log("Error adding service.", e);
			throw new LxServiceException("Error adding service.");
		}
	}

	/**
	 * Stops the service, then rewrites AUTOEXEC.NCF through a temp file in the same directory,
	 * copying every line except the startup lines that this or earlier installs wrote.
	 */
	public void deleteService(LxBaseSvcCtrl ctrl) throws LxServiceException {
		LxNovellSvcCtrl novellCtrl = (LxNovellSvcCtrl) ctrl;
		String name = novellCtrl.getName();
		LxInstallLog.log("Deleting service " + name);
	
		novellCtrl.stop();
	
		String autoexecDir =
			LxSystem.FILE_SEPARATOR
				+ LxSystem.FILE_SEPARATOR
				+ LxInstallConf.getHostName()
				+ LxSystem.FILE_SEPARATOR
				+ "sys"
				+ LxSystem.FILE_SEPARATOR
				+ "system";
		File sysDir = new File(autoexecDir);
		File autoexecFile = new File(sysDir, "AUTOEXEC.NCF");
		File tempFile = LxFileUtils.tempFile(sysDir);
		LineNumberReader lineReader = null;
		FileWriter writer = null;
		try {
			String installLclPath = LxInstallConf.getInstallLclPath();
			// ml15Cmd is the line addService appends, without the separator that readLine strips;
			// like ml11Cmd, it is compared ignoring case.
			String ml15Cmd = installLclPath + LxSystem.FILE_SEPARATOR + name + ".ncf";
			String ml11Cmd = "SEARCH ADD " + ML11_INSTALL_DIR + LxSystem.FILE_SEPARATOR + "bin";
			FileReader reader = new FileReader(autoexecFile);
			lineReader = new LineNumberReader(reader);
			writer = new FileWriter(tempFile);
			// Three kinds of lines are dropped and logged with their line number: the name.ncf
			// call, any line naming the executor class, and the SEARCH ADD of the ML11 bin
			// directory.
			while (true) {
				String line = lineReader.readLine();
				if (null == line)
					break;
				if (line.equalsIgnoreCase(ml15Cmd)) {
					LxInstallLog.log(
						"Removed ML 1.5 service startup command from "
							+ autoexecFile
							+ " line "
							+ lineReader.getLineNumber());

				} else if (line.indexOf("com.alvibex.dpg.executor.LxM1Executor") != -1) {
					LxInstallLog.log(
						"Removed ML 1.1 service startup command from "
								+ autoexecFile
								+ " line "
								+ lineReader.getLineNumber());
				} else if (line.equalsIgnoreCase(ml11Cmd)) {
					LxInstallLog.log(
						"Removed ML 1.1 service startup command from "
							+ autoexecFile
							+ " line "
							+ lineReader.getLineNumber());
				} else {
					writer.write(line);
					writer.write(LxSystem.LINE_SEPARATOR);
				}
			}
			// Both streams are closed before the renames. The original file is kept as
			// AUTOEXEC.M15, replacing any earlier backup, and then the temp file takes the
			// AUTOEXEC.NCF name.
			writer.close();
			lineReader.close();
			File oldAutoexecFile = new File(sysDir, "AUTOEXEC.M15");
			oldAutoexecFile.delete();
			autoexecFile.renameTo(oldAutoexecFile);
			autoexecFile.delete();
			tempFile.renameTo(autoexecFile);
		} catch (IOException e) {
			closeQuietly(writer);
			closeQuietly(lineReader);
			tempFile.delete();
			LxInstallLog.log("Error deleting service.", e);
		}
	
	}

	/**
	 * Accepts null because on the error path either stream may not have been opened yet; close
	 * failures are dropped so the IOException already caught is the one logged.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (null != closeable) {
			try {
				closeable.close();
			} catch (IOException e) {
				//ignore
			}
		}
	}

	/**
	* Does the specified service exist and is it configured correctly.
	*
	* @return Does the service exist and is it configured correctly.
	**/
	public boolean isServiceConfigured(LxBaseSvcCtrl ctrl) throws LxServiceException {
		String name = ((LxNovellSvcCtrl) ctrl).getName();
		boolean configured = false;
		LxInstallLog.log("Service " + name + " isConfigured = " + configured);
		return configured;
	}

	/**
	 * Keeps only the last separator and file name of scriptName and puts them under the
	 * server-local scripts directory; X\scripts\Shutdown.ncf with local path P gives
	 * P\scripts\Shutdown.ncf. A scriptName with no separator makes lastIndexOf return -1, and
	 * substring then throws.
	 */
	protected String getSnmlShutdownCmd(String scriptName) {
		return LxInstallConf.getInstallLclPath()
			+ LxSystem.FILE_SEPARATOR
			+ "scripts"
			+ scriptName.substring(scriptName.lastIndexOf(LxSystem.FILE_SEPARATOR));
	}

	/**
	 * Looks in three places in order: cfg\executor.cfg in the default directory, em.cfg there,
	 * then em.cfg in the ML11 directory. The first hit sets the preserve directory. Only
	 * default-directory hits also record the current controller as the old one, and a failure to
	 * create it is ignored. Whenever something is found, the install path becomes the default
	 * directory, even when the hit was in the ML11 directory.
	 */
	public boolean detectExistingInstallation() {
		boolean found = false;
		String mlPath = getFullQualPathFor(ML11_INSTALL_DIR);
		String defaultPath = getFullQualPathFor(getDefInstallDir());
		File emCfgMl = new File(mlPath + LxSystem.FILE_SEPARATOR + "em.cfg");
		File emCfgDefault = new File(defaultPath + LxSystem.FILE_SEPARATOR + "em.cfg");
		if (new File(
			defaultPath
				+ LxSystem.FILE_SEPARATOR
				+ "cfg"
				+ LxSystem.FILE_SEPARATOR
				+ "executor.cfg").exists()) {
			found = true;
			LxInstallConf.setPreserveDir(defaultPath);
			try {
				LxInstallConf.setSvcCtrlOld(createSvcCtrl());
			} catch (LxServiceException e) {
			}
		} else if (emCfgDefault.exists()) {
			found = true;
			LxInstallConf.setPreserveDir(defaultPath);
			try {
				LxInstallConf.setSvcCtrlOld(createSvcCtrl());
			} catch (LxServiceException e) {
			}
		} else if (emCfgMl.exists()) {
			found = true;
			LxInstallConf.setPreserveDir(mlPath);
		}
		if (found)
			LxInstallConf.setInstallPath(defaultPath);
		return found;
	}

	/**
	 * LXNATIVE at 1.5.0 allows the upgrade, and any version other than 0.0.0 rejects it. Only when
	 * LXNATIVE reports 0.0.0 is LXNWSERV checked the same way, with 1.0.0 getting its own
	 * stop-and-unload message. When both report 0.0.0, a cfg\executor.cfg in the default directory
	 * rejects the upgrade and its absence allows it; for example, LXNATIVE 0.0.0 with LXNWSERV
	 * 1.5.0 returns true.
	 */
	public boolean isUpgradeValid() {
		String version = LxNWUtils.getVersion("LXNATIVE.NLM");
		if (version.equals("1.5.0"))
			return true;
		if (!version.equals("0.0.0")) {
			setErrorMsg("Upgrading from the version you currently have is not supported."
				+ " Please uninstall the existing version before installing this one.");
			return false;
		}
		version = LxNWUtils.getVersion("LXNWSERV.NLM");
		if (version.equals("1.0.0")) {
			setErrorMsg("To upgrade over the current version you must first stop the running service and unload all pertinent NLMs."
				+ " Consult the user manual for more information.");
			return false;
		}
		if (version.equals("1.5.0"))
			return true;
		if (!version.equals("0.0.0")) {
			setErrorMsg("Upgrading from the version you currently have is not supported."
				+ " Please uninstall the existing version before installing this one.");
			return false;
		}
		String fullQualPathFor = getFullQualPathFor(getDefInstallDir());
		// an existing executor.cfg in the default directory cannot be upgraded
		if (new File(
			fullQualPathFor
				+ LxSystem.FILE_SEPARATOR
				+ "cfg"
				+ LxSystem.FILE_SEPARATOR
				+ "executor.cfg").exists()) {
			setErrorMsg("Upgrading from the version you currently have is not supported."
				+ " Please uninstall the existing version before installing this one.");
			return false;
		}
		return true;
	}

	public int testSerialPort(String portName)
	{
		// Not yet implemented
		LxInstallLog.log("Testing access to serial port.");
		return 4;
	}

}
