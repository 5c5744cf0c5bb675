/*
 * Runs the product install on its own thread. run calls install, which logs the user's choices and
 * then works through a fixed sequence of steps. Each step reads its settings from LxInstallConf
 * and hands platform work to the LxBasePlatformInstall that LxInstallConf returns. Services are
 * stopped before files are copied, and on upgrades configuration is carried over from a preserved
 * directory. File groups named in the install resources are then copied and configuration files
 * written, after which old services are deleted and the new one is added and started. A failing
 * step usually puts a message and a severity on LxInstallDialog and returns false, and run passes
 * the final outcome to the next-step handler.
 */
package Install;

import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.key.LxActionKeys;
import com.alvibex.dpg.key.LxLogMgrKeys;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds no fields; every step reads its settings from LxInstallConf and reports problems through
 * LxInstallDialog and LxInstallLog.
 */
public class LxInstallProduct implements Runnable
{

	/**
	 * The message is written only if LxInstallLog was opened first; otherwise LxInstallLog.log
	 * returns without writing.
	 */
	public LxInstallProduct() 
	{
		LxInstallLog.log("Instantiating LxInstallProduct.");
	}

	/**
	 * Catches every Throwable from install so the finally block still reports; installSuccess
	 * stays false when install throws, because the assignment never completes.
	 */
	public void run() 
	{
		boolean            installSuccess = false;

		try 
		{
			installSuccess = install();
		}
		catch (Throwable t) 
		{
			LxInstallLog.log("Unexpected error", t);
			// Builds a two-paragraph message: line1, a blank line, then the support line with the
			// string LxProductResources.rb gives for 2 put in place of {0}.
			final String line1 = "An unexpected error has " +
					"occurred.";
			final String manufacturer = LxProductResources.rb.getString(2);
			final String line2 = MessageFormat.format(
					"Please contact {0} Technical support for assistance.",
					manufacturer);
			final String msg = line1 + "\n\n" + line2;
			LxInstall.exitSetupError(msg);
		} 
		finally 
		{
			// Runs whether install returned or threw, so the next page always gets the outcome,
			// including false from any early return inside install.
			LxInstall.getStartInstall().getStartInstallNext().
					finished(installSuccess);
		}
	}

	/**
	 * Steps run in a fixed order, and the first checked failure returns false at once, leaving
	 * later steps undone; most failure paths set a dialog message and severity 222 before
	 * returning.
	 */
	public boolean install() 
	{
		boolean installSuccess;

		// Records the selections before anything is changed, so the log shows the inputs even when
		// a later step fails.
		LxInstallLog.log("=========== User Selections ============");
		LxInstallLog.log("Local hostname: " + 
				LxHostCfgData.getName());
		LxInstallLog.log("Install to: " +
				LxInstallConf.getInstallPath());
		LxInstallLog.log("New installation: " + 
				LxInstallConf.isNewInstall());
		LxInstallLog.log("System type: " + 
				LxInstallConf.getSystemType());
		
		// Logged only for serial installs, matching saveSnmlCfg, which writes localDevice.port
		// under the same condition.
		if(LxInstallConf.isInstallSerial())
		{
			LxInstallLog.log("Serial port: " +
					LxInstallConf.getCommPort());
		}

		LxInstallLog.log("SNMP Request Port: " +
				LxInstallConf.getSNMPRequestPort());
		LxInstallLog.log("SNMP Trap Port: " +
				LxInstallConf.getSNMPTrapPort());
		LxInstallLog.log("========================================");

		// This one platform object carries out every platform-specific step below, from copying
		// and script creation to service deletion.
		LxBasePlatformInstall installPlatform = 
				LxInstallConf.getInstallPlatform();

		LxInstallLog.log("Executing pre-install actions.");
		// A pre-install failure ends the install before any service is stopped or any file is
		// touched.
		if (!(installSuccess = installPlatform.preInstallActions())) 
		{
			final String msg = "Pre-install actions failed.";
			LxInstallLog.log(msg);
			LxInstallDialog.setMsg(msg);
			LxInstallDialog.setSeverity(222);
			return installSuccess;
		}

		//
		// Stop all services to prepare for the install.
		//
		LxBaseSvcCtrl svcCtrlOld;
		// Stays an empty string when there is no old service. The stop and delete log messages
		// below use this value.
		String                 oldServiceName = "";

		// A failure to stop is only logged, so a service that will not stop does not end the
		// install; the EM and old services follow the same pattern.
		final LxBaseSvcCtrl uiaSvc   = LxInstallConf.getUIAService();
		if (uiaSvc != null) 
		{
			try 
			{
				LxInstallLog.log("Stopping UIA service.");
				uiaSvc.stop();
			}
			catch (Exception ex ) 
			{
				LxInstallLog.log("Cannot stop UIA service during " +
					"install.", ex);
			}
		}

		final LxBaseSvcCtrl emSvc = LxInstallConf.getEMService();
		if (emSvc != null) 
		{
			try 
			{
				LxInstallLog.log("Stopping EM service.");
				emSvc.stop();
			} 
			catch (Exception ex ) 
			{
				LxInstallLog.log("Cannot stop EM service during " +
					"install.", ex);
			}
		}

		//
		// Stop the old service if it exists.
		//
		svcCtrlOld = LxInstallConf.getSvcCtrlOld();
		if (svcCtrlOld != null) 
		{
			oldServiceName = svcCtrlOld.getName();
			try 
			{
				LxInstallLog.log("Stopping " + oldServiceName + 
					" service.");
				svcCtrlOld.stop();
			}
			catch (Exception ex ) 
			{
				LxInstallLog.log("Cannot stop " + oldServiceName +
					" service during install.", ex);
			}
		}

		final String preserveDir = LxInstallConf.getPreserveDir();
		final String installPath = LxInstallConf.getInstallPath();
		// Preservation runs only for upgrades, and only when the preserve directory differs from
		// the install path; when both name the same place the files are already there.
		if (!LxInstallConf.isNewInstall()) 
		{
			/*
			 ** Preserve the configuration files for upgrades.
			 */
			if (!installPlatform.equalsFilespec(preserveDir,
								installPath)) 
			{
				// Creates the install directory first so the copies below have a destination.
				if (!installPlatform.fileExists(installPath)) 
				{
					installPlatform.createDir(installPath);
				}

				// em.cfg and user.log are copied only if they exist in the preserve directory; a
				// failed copy is logged and the install goes on.
				final String oldCfg = preserveDir + 
						LxSystem.FILE_SEPARATOR +
						"em.cfg";
				final String newCfg = installPath + 
						LxSystem.FILE_SEPARATOR + 
						"em.cfg";
				if (installPlatform.fileExists(oldCfg)) 
				{
					if (!installPlatform.copyFile(oldCfg, newCfg)) 
					{
						LxInstallLog.log("Unable to preserve " +
							"cfg file: " + oldCfg + " to " + newCfg);
					}
				}

				final String oldLog = preserveDir + 
						LxSystem.FILE_SEPARATOR + 
						"user.log";
				final String newLog = installPath + 
						LxSystem.FILE_SEPARATOR + 
						"user.log";
				if (installPlatform.fileExists(oldLog)) 
				{
					if (!installPlatform.copyFile(oldLog, newLog)) 
					{
						LxInstallLog.log("Unable to preserve " +
							"user log file: " + oldLog + " to " + newLog);
					}
				}

				// The scripts directory is copied with no existence check, and a false result from
				// copyDir is only logged.
				final String oldScriptsDir = preserveDir + 
						LxSystem.FILE_SEPARATOR +
						"scripts";
				final String newScriptsDir = LxInstallConf.
						getInstallPath() + LxSystem.FILE_SEPARATOR +
						"scripts";
				if (!installPlatform.copyDir(oldScriptsDir,
							newScriptsDir)) 
				{
					LxInstallLog.log("Unable to preserve scripts " +
						"dir: " + oldScriptsDir + " to " +
						newScriptsDir);
				}
			}
		}

		/*
		 ** Copy files to the installation directory.
		 */
		if (!(installSuccess = installFiles())) 
		{
			// installFiles sets its own dialog message when the group list cannot be loaded, so
			// nothing is added here.
			return installSuccess;
		}

		LxInstallLog.log("Installing the JVM.");
		if (!(installSuccess = installPlatform.installJvm())) 
		{
			final String msg = "Unable to install the JVM. See the " +
					"install log file for more information.";
			LxInstallDialog.setMsg(msg);
			LxInstallDialog.setSeverity(222);
			return installSuccess;
		}

		// saveInstallCfg and saveSnmlCfg report their own failure messages, so these branches only
		// return.
		if (!(installSuccess = saveInstallCfg())) 
		{
			return installSuccess;
		}

		if (!(installSuccess = saveSnmlCfg())) 
		{
			return installSuccess;
		}

		// Each of the three script steps reads the platform's getErrorMsg right after the failed
		// call and shows it in the dialog.
		if (!(installSuccess = installPlatform.createGuiStartFiles())) 
		{
			LxInstallDialog.setMsg(installPlatform.getErrorMsg());
			LxInstallDialog.setSeverity(222);
			return installSuccess;
		}

		if (!(installSuccess = installPlatform.createShutdownScripts())) 
		{
			LxInstallDialog.setMsg(installPlatform.getErrorMsg());
			LxInstallDialog.setSeverity(222);
			return installSuccess;
		}

		if (!(installSuccess = installPlatform.createUserScripts())) 
		{
			LxInstallDialog.setMsg(installPlatform.getErrorMsg());
			LxInstallDialog.setSeverity(222);
			return installSuccess;
		}

		//
		// Delete an existing UIA Service.
		//
		final LxBaseSvcCtrl uiaSvcDel = LxInstallConf.getUIAService();
		// Services are deleted only after the new files, configuration and scripts are in place; a
		// failed deletion is logged and the install continues.
		if (uiaSvcDel != null) 
		{
			try 
			{
				installPlatform.deleteService(uiaSvcDel);
			}
			catch (Exception ex ) 
			{
				LxInstallLog.log("Cannot delete UIA service during " +
					"install.", ex);
			}
		}

		//
		// Delete an existing EM Service.
		//
		final LxBaseSvcCtrl emSvcDel = LxInstallConf.getEMService();
		if (emSvcDel != null) 
		{
			try 
			{
				installPlatform.deleteService(emSvcDel);
			} 
			catch (Exception ex ) 
			{
				LxInstallLog.log("Cannot delete EM service during " +
					"install.", ex);
			}
		}

		//
		// Delete the old service if it exists.
		//
		final LxBaseSvcCtrl svcCtrlOldDel = LxInstallConf.
					getSvcCtrlOld();
		if (svcCtrlOldDel != null) 
		{
			// oldServiceName is read again from the control returned now, so the delete failure
			// message names that service.
			oldServiceName = svcCtrlOldDel.getName();
			try 
			{
				installPlatform.deleteService(svcCtrlOldDel);
			}
			catch (Exception ex ) 
			{
				LxInstallLog.log("Cannot delete " + oldServiceName +
					" service during install.", ex);
			}
		}

		//
		// If we did an upgrade, we need to delete the old installation
		// and preserve dir
		//
		if (!LxInstallConf.isNewInstall()) 
		{
			// Removes the preserve directory only after its files were copied over, and only for
			// upgrades where it differs from the install path; a failed delete is logged but does
			// not fail the install.
			if (!installPlatform.equalsFilespec(preserveDir, 
							installPath)) 
			{
				if (installPlatform.deleteDirAll(preserveDir)) 
				{
					LxInstallLog.log("Successfully deleted old " +
						"installation in: " + preserveDir + ".");
				}  
				else 
				{
					LxInstallLog.log("Unable to delete old " +
						"installation in: " + preserveDir + ".");
				}
			}
		}

		//
		// Add the new service
		//
		try 
		{
			// An LxServiceException here ends the install with false, even though the old services
			// were already deleted.
			installPlatform.addService(LxInstallConf.getSvcCtrl());
		}
		catch (LxServiceException ex) 
		{
			final String msg = MessageFormat.format("Unable to add " +
					"the {0} service.", LxInstallConf.getSvcCtrl().getName());
			LxInstallLog.log(msg, ex);
			LxInstallDialog.setMsg(msg);
			LxInstallDialog.setSeverity(222);
			return false;
		}

		//
		// Start the service when the target platform is the executing
		// platform; otherwise this fails unless the target is platform 6.
		//

		if (LxPlatform.isExecTargetPlatform()) 
		{
			try 
			{
				LxInstallConf.getSvcCtrl().start();
			} 
			catch (LxServiceException ex) 
			{
				final String msg = MessageFormat.format("Unable to " +
						"start the {0} service.", LxInstallConf.getSvcCtrl().getName());
				LxInstallLog.log(msg, ex);
				LxInstallDialog.setMsg(msg);
				LxInstallDialog.setSeverity(222);
				return false;
			}
		}
		else if (LxPlatform.getTargetPlatform() != 6) 
		{
			// Reached only when the target differs from the executing platform and is not 6; no
			// start is attempted, yet the same message as a failed start is shown.
			final String msg = MessageFormat.format("Unable to start " +
					"the {0} service.", LxInstallConf.getSvcCtrl().getName());
			LxInstallLog.log(msg);
			LxInstallDialog.setMsg(msg);
			LxInstallDialog.setSeverity(222);
			return false;
		}

		/*
		 ** Copy post-install files.
		 */
		postInstallFiles();

		LxInstallLog.log("Executing post-install actions.");
		// install returns true whatever postInstallFiles and postInstallActions report, because
		// neither result is checked.
		installPlatform.postInstallActions();

		return true;
	}

	/**
	 * Copies each comma-separated group named by the platform's installgroups property and stops
	 * at the first group that fails; returns true only when at least one group ran and none
	 * failed.
	 */
	public boolean installFiles()
	{
		String                        groupsKey = null;
		String                                     groups = null;
		boolean                                    success = false;
		LxResources                                rsrc = null;
		LxInstallFile                              installFile = null;

		try
		{
			// With target platform 1 the key comes from the executing platform, otherwise from the
			// target platform; for example a key K gives the property K.installgroups.
			if (LxPlatform.getTargetPlatform() == 1) 
			{
				groupsKey = LxPlatform.getExecPlatformKey() +
						"." +
						"installgroups";
			}
			else
			{
				groupsKey = LxPlatform.getTargetPlatformKey() +
						 "." + 
						"installgroups";
			}

			LxInstallLog.log("Loading install groups: " +
				groupsKey);

			rsrc = LxInstallConf.getInstallCfgRes();
			groups = rsrc.getProperty(groupsKey);

			/*
			 ** If this is an upgrade install, preserve any 
			 ** existing cfg file
			 */
			if (LxInstallConf.isNewInstall() != true)
			{
				// Runs before any group is copied, so the em.cfg in the install path, already
				// carried over from the preserve directory by install, is backed up to em.old
				// first.
				preserveOldCfg();
			}
		}
		catch(Exception ex)
		{
			// Any exception, including one from preserveOldCfg after the groups were read, drops
			// the group list and leads to the error branch below.
			LxInstallLog.log(ex);
			groups = null;
		}

		if(groups != null)
		{
			String                                     installDir =
											null;
			String                                     distDir = null;
			StringTokenizer                            st = null;

			installDir = LxInstallConf.getInstallPath();
			distDir = LxInstallConf.getDistPath();

			installFile = new LxInstallFile(distDir,
				installDir, rsrc);

			// Example: the value "core, docs" yields the tokens "core" and " docs", the second
			// trimmed to "docs", and the groups run in that order.
			st = new StringTokenizer(groups, ",");
			while(st.hasMoreTokens() == true)
			{
				String                 group = st.nextToken();
				group = group.trim();
				if(installFile.runOperation(group) != true)
				{
					LxInstallLog.log("Unable to install "
						+ "group: " + group);
					// Returns without a dialog message; only the log records which group failed.
					return false;
				}

				// A value that yields no tokens leaves success false, so install stops without a
				// dialog message.
				success = true;
			}
		}
		else
		{
			// groupsKey is still null here if building the key itself threw, and the concatenation
			// then prints null.
			String msg = "Error loading platform install group "
					+ groupsKey;
			LxInstallLog.log(msg);
			LxInstallDialog.setMsg(msg);
			LxInstallDialog.setSeverity(222);
		}

		return success;
	}

    /**
     * Copies em.cfg in the install path to em.old beside it when it exists; a missing file is
     * skipped and a failed copy is only logged.
     */
    public void preserveOldCfg()
    {
	LxBasePlatformInstall installPlatform =
	    LxInstallConf.getInstallPlatform();
	String oldCfg = null;
	String instDir = LxInstallConf.getInstallPath();

	oldCfg = instDir + LxSystem.FILE_SEPARATOR +
	    "em.cfg";

	if(installPlatform.fileExists(oldCfg) == true)
	{
	    String newCfg = instDir + LxSystem.FILE_SEPARATOR +
			"em.old";
	    if(installPlatform.copyFile(oldCfg, newCfg) != true)
	    {
		LxInstallLog.log("Unable to preserve cfg file: " +
		    oldCfg + " to " + newCfg);
	    }
	}
    }

	/**
	 * Works like installFiles but uses the postinstallgroups property and makes no em.cfg backup;
	 * a load exception sets the dialog message, while a null group list with no exception returns
	 * false silently.
	 */
	public boolean postInstallFiles()
	{
		String                                     groupsKey = null;
		String                                     groups = null;
		boolean                                    success = false;
	        LxResources                                rsrc = null;
		LxInstallFile                              installFile = null;

		try 
		{
			if (LxPlatform.getTargetPlatform() == 1) 
			{
				groupsKey = LxPlatform.getExecPlatformKey() + "." +
					"postinstallgroups";
			}
			else 
			{
				groupsKey = LxPlatform.getTargetPlatformKey() + "." + 
					"postinstallgroups";
			}
			LxInstallLog.log("Loading post-install groups: " +
				groupsKey);
			rsrc = LxInstallConf.getInstallCfgRes();
			groups = rsrc.getProperty(groupsKey);
		} 
		catch (Exception ex) 
		{
			final String errMsg = "Error loading platform post-install group "
				+ groupsKey;
			LxInstallLog.log(errMsg);
			LxInstallLog.log(ex);
			LxInstallDialog.setMsg(errMsg);
			LxInstallDialog.setSeverity(222);
			groups = null;
		}

		if ( groups != null ) 
		{
			String                         installDir = null;
			String                         distDir = null;
			StringTokenizer                st = null;

			installDir = LxInstallConf.getInstallPath();
			distDir = LxInstallConf.getDistPath();
			installFile = new LxInstallFile(distDir, 
					installDir, rsrc);
			st = new StringTokenizer(groups, ",");

			while (st.hasMoreTokens() == true) 
			{
				String                 group = st.nextToken();
				group = group.trim();
				// The first failing group ends the method with false and the remaining groups are
				// skipped.
				if (installFile.runOperation(group) != true) 
				{
					LxInstallLog.log("Unable to post-install group: " +
						group);
					return false;
				}
				success = true;
			}
		}
		return success;
	}

	/**
	 * Writes the install path under the key path into emInstall.cfg; for example install path P
	 * gives P, separator, Install, separator, emInstall.cfg. Returns true only when opening and
	 * saving both succeed.
	 */
	public boolean saveInstallCfg()
	{
		boolean                                    success = false;
		LxResources                                installRes = null;
		String                                     cfgFileSpec = null;

		cfgFileSpec = LxInstallConf.getInstallPath() +
						LxSystem.FILE_SEPARATOR +
						"Install" +
						LxSystem.FILE_SEPARATOR +
						"emInstall.cfg";

		LxInstallLog.log(cfgFileSpec);

		try
		{
			installRes = new LxResources(cfgFileSpec);
			installRes.put("path", LxInstallConf.getInstallPath());
			installRes.save("Added path.");
			success = true;
		}
		catch(IOException ex)
		{
			String msg = "Unable to write to " +
							cfgFileSpec;
			LxInstallLog.log(msg);
			LxInstallLog.log(ex);
			LxInstallDialog.setMsg(msg);
			LxInstallDialog.setSeverity(222);
			
			// success is still false here, because the IOException skipped the assignment.
			return success;
		}

		return success;
	}

	/**
	 * Opens the configuration file named by getCfgFile in the install path and sets ports, system
	 * type, home, log paths, targets and script paths. The platform then adds its own entries
	 * before the save; an IOException on opening or saving returns false.
	 */
	public boolean saveSnmlCfg() 
	{
		final LxBasePlatformInstall installPlatform =
		LxInstallConf.getInstallPlatform();

		LxInstallLog.log(LxInstallConf.getInstallPath() + 
			LxSystem.FILE_SEPARATOR + LxInstallConf.getCfgFile());

		LxResources snmlRes = null;
		try 
		{
			snmlRes = new LxResources(LxInstallConf.getInstallPath() + 
					LxSystem.FILE_SEPARATOR +
					LxInstallConf.getCfgFile());
		} 
		catch (IOException ex) 
		{
			final String msg = "Unable to write to " + 
					LxInstallConf.getInstallPath() + 
					LxSystem.FILE_SEPARATOR + 
					LxInstallConf.getCfgFile();
			LxInstallLog.log(msg);
			LxInstallLog.log(ex);
			LxInstallDialog.setMsg(msg);
			LxInstallDialog.setSeverity(222);
			return false;
		}

		if (LxInstallConf.isInstallSerial()) 
		{
			snmlRes.put("localDevice.port", 
					LxInstallConf.getCommPort());
		}

		snmlRes.put("SystemType", LxInstallConf.getSystemType());

		//
		// Set the install home, keyed by the target platform when it
		// differs from the executing platform.
		//
		if (LxPlatform.isExecTargetPlatform()) 
		{
			final String key = "m1Home";
			snmlRes.put(key, LxInstallConf.getInstallPath());
		}
		else 
		{
			// Example: a target platform key K gives the key K.m1Home.
			final String key = LxPlatform.getTargetPlatformKey() + 
					"." + "m1Home";
			snmlRes.put(key, LxInstallConf.getInstallPath());
		}

		// Target platform 6 gets two system log entries, the platform-prefixed key holding the
		// local path and the plain key the install path; every other target gets only the plain
		// key with the local path.
		if (LxPlatform.getTargetPlatform() == 6) 
		{
			String key = LxPlatform.getTargetPlatformKey() + 
					"." + 
					LxLogMgrKeys.fsp("system");
			snmlRes.put(key, 
				LxInstallConf.getInstallLclPath() + 
					LxSystem.FILE_SEPARATOR + 
					"lib/system.log");
			key = LxLogMgrKeys.fsp("system");
			snmlRes.put(key, 
				LxInstallConf.getInstallPath() + 
					LxSystem.FILE_SEPARATOR + 
					"lib/system.log");
		}
		else 
		{
			final String key = LxLogMgrKeys.fsp("system");
			snmlRes.put(key, 
				LxInstallConf.getInstallLclPath() + 
					LxSystem.FILE_SEPARATOR + 
					"lib/system.log");
		}

		/*
		 ** Set the default user log file for a new installation, or
		 ** for an upgrade whose user log still points to the
		 ** preserved default user log file.
		 */
		String oldLog = LxInstallConf.getPreserveDir() +
		    LxSystem.FILE_SEPARATOR + 
			"user.log";
		// Read before any user log key is set below, so the comparison uses the value already in
		// the file.
		String snmlLog = snmlRes.getProperty(LxLogMgrKeys.fsp("user"));
		if (LxInstallConf.isNewInstall() ||
			installPlatform.equalsFilespec(oldLog, snmlLog)) 
		{
			// Uses the same two-key split as the system log for target platform 6.
			if (LxPlatform.getTargetPlatform() == 6) 
			{
				String key = LxPlatform.getTargetPlatformKey() + 
							"." + 
							LxLogMgrKeys.fsp("user");
				snmlRes.put(key, 
							LxInstallConf.getInstallLclPath() +
								LxSystem.FILE_SEPARATOR +
								"user.log");
				key = LxLogMgrKeys.fsp("user");
				snmlRes.put(key, 
							LxInstallConf.getInstallPath() + 
								LxSystem.FILE_SEPARATOR +
								"user.log");
			}
			else 
			{
				final String key = LxLogMgrKeys.fsp("user");
				snmlRes.put(key, 
							LxInstallConf.getInstallLclPath() +
								LxSystem.FILE_SEPARATOR +
								"user.log");
			}
		}

		// On upgrades these two keys are always overwritten with the values below.
		if (LxInstallConf.isNewInstall() != true) 
		{
			//
			// This is an upgrade install, so not fresh install.
			//
			snmlRes.put("UIASnmp.mode", "both");
			snmlRes.put("UIA.components", "UIACommService, "  +
							"FeatureManager, ActionEventMgr");
		}

		// One request port feeds three keys and one trap port feeds five, so every component
		// listed gets the same ports.
		final String requestPort = LxInstallConf.getSNMPRequestPort();
		snmlRes.put("UIA.checkport",         requestPort);
		snmlRes.put("UIASnmp.requestPort",   requestPort);
		snmlRes.put("UpsViewerSnmp.requestPort", requestPort);

		final String trapPort = LxInstallConf.getSNMPTrapPort();
		snmlRes.put("EventManager.checkport", trapPort);
		snmlRes.put("UIASnmp.trapSendPort",   trapPort);
		snmlRes.put("EvtMgrSnmp.trapListenPort", trapPort);
		snmlRes.put("UIASnmp.trapListenPort",    trapPort);
		snmlRes.put("CfgEditSnmp.trapSendPort",  trapPort);

		final Vector targetClients = LxInstallConf.getTargetClients();
		// FeatureManager.targets is written only when a target list exists; with a null list this
		// method leaves the key alone.
		if (targetClients != null) 
		{
			final String targets = LxStringUtils.vectorToString(
					targetClients);
			snmlRes.put("FeatureManager.targets", targets);
		}

		//
		// Write the script paths, absolute when the platform
		// requires it and relative otherwise.
		//
		String scriptPrefixDir = "";
		// Example, with separators shown as /: with absolute paths and local path L the OnBat
		// entry becomes L/scripts/OnBat plus the extension, otherwise scripts/OnBat plus the
		// extension.
		if (installPlatform.useAbsPathInCfgFile()) 
		{
			scriptPrefixDir = LxInstallConf.getInstallLclPath() + 
					LxSystem.FILE_SEPARATOR;
		}

		final String binDir     = scriptPrefixDir + "bin" + 
					LxSystem.FILE_SEPARATOR;
		final String scriptsDir = scriptPrefixDir + 
					"scripts" + 
					LxSystem.FILE_SEPARATOR;
		final String scriptFileExt = installPlatform.getScriptFileExt();

		snmlRes.put(LxActionKeys.scriptKey("script_UpsOnBattery"),
			scriptsDir + "OnBat" + scriptFileExt);
		snmlRes.put(LxActionKeys.scriptKey("script_UpsLowBattery"),
			scriptsDir + "LowBat" + scriptFileExt);
		snmlRes.put(LxActionKeys.scriptKey("script_UpsWeakBattery"),
			scriptsDir + "WeakBat" + scriptFileExt);
		snmlRes.put(LxActionKeys.scriptKey("script_UpsReturnToNormal"),
			scriptsDir + "Rtn2Norm" + scriptFileExt);
		// Both shutdown keys point at the same shutdown script under bin.
		snmlRes.put(LxActionKeys.scriptKey("shutdown_UpsOnBattery"),
			binDir + installPlatform.getSnmlShutdownName() + scriptFileExt);
		snmlRes.put(LxActionKeys.scriptKey("shutdown_UpsLowBattery"),
			binDir + installPlatform.getSnmlShutdownName() + scriptFileExt);

		try 
		{
			//
			// Do any platform specific cfg file writes
			//
			installPlatform.saveSnmlConfig(snmlRes, scriptPrefixDir);

			snmlRes.save("Added comm port, user/system logs, scripts "
					+ "and SystemType");
		} 
		catch (IOException ex) 
		{
			final String msg = "Unable to write to " + 
					LxInstallConf.getInstallPath() + 
					LxSystem.FILE_SEPARATOR + 
					LxInstallConf.getCfgFile();
			LxInstallLog.log(msg);
			LxInstallLog.log(ex);
			LxInstallDialog.setMsg(msg);
			LxInstallDialog.setSeverity(222);
			return false;
		}
		return true;
	}
}
