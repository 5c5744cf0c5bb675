/*
 * Adds Solaris-specific steps to the Unix platform installer. It checks the actual OS release from
 * uname -r against the supported versions, mapping 5.x to 2.x. It builds a shutdown script, writes
 * an openwin menu file after the base GUI start files, and adds or removes service links in the
 * rc?.d directories through the rcLinks table. Each override calls the base class first and builds
 * on its result.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxIOUtils;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxUnixSvcCtrl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LxSolarisPlatformInstall extends LxBaseUnixPlatformInstall
{
	/**
	 * Indexed by run level: entry i names the link prefix used in rc<i>.d, and null means no link
	 * there. For a service named foo, this gives rc1.d/K30foo and rc2.d/S90foo.
	 */
	static private final String[] rcLinks = {null, "K30", "S90", null};

    public LxSolarisPlatformInstall()
    {
        super();
        LxInstallLog.log("Instantiating LxSolarisPlatformInstall.");
    }

	public String getJvmLicenseFilespec()
	{
		// Stays null unless the JVM is embedded; in that case the LICENSE file under JAVA_HOME is
		// returned.
		String jvmLicenseFilespec = null;
		if (isEmbeddedJvm())
		{
			jvmLicenseFilespec = LxSystem.JAVA_HOME +
			        LxSystem.FILE_SEPARATOR + "LICENSE";
		}
		return jvmLicenseFilespec;
	}

    /**
     * Returns the shutdown command.
     *
     *@param body portion of the script file commands.
     *@return Shutdown script file command string.
     */
    protected String getSnmlShutdownCmd(String body)
    {
        String cmd = "/usr/sbin/shutdown";
        // Used as the -g value, so the shutdown has no grace period.
        int gracePeriod = 0;
        String comment = LxProductResources.rb.getString(2) + " " +
		        LxProductResources.rb.getString(11) + " " +
		         LxEMProperties.getVersion();

        // With gracePeriod 0, the last line reads "/usr/sbin/shutdown" followed by -y -g0 -i5 and
        // a quoted "<product> <version> is shutting down this system now." message.
        return getScriptFileComment() + "!" + getScriptCommand() + LxSystem.LINE_SEPARATOR +
            body + LxSystem.LINE_SEPARATOR +
            "\"" + cmd + "\" " +
            " -y -g"  + gracePeriod +
            " -i5 " + "\"" + comment + " is shutting down this system now." + "\"";
    }

    public boolean isExecOsAndJavaVersionsOk()
    {
        boolean isOk = super.isExecOsAndJavaVersionsOk();
        // The extra sub-version check runs only when the base check passed and the expected
        // version is "2.x"; otherwise the base result is returned unchanged.
        if (isOk && LxPlatform.getExecPlatformVersion().equals("2.x"))
        {
            // 2.x. versions match. Now check for sub-version compat.
            String actPlatformVersion = null;
            Process proc = null;
            try
            {
                String[] osVersionCmd = { "uname", "-r" };
                LxDebug.out("osVersionCmd: " + osVersionCmd[0] +
                        " " + osVersionCmd[1]);
                Runtime rt = Runtime.getRuntime();
                proc = rt.exec(osVersionCmd);
                InputStream osVersionCmdStream = proc.getInputStream();
                BufferedReader osVersionBr = new BufferedReader(
                        new InputStreamReader(osVersionCmdStream));
                // If uname prints nothing, readLine() returns null and trim() throws; the
                // exception is caught, the version stays null and the check below is skipped.
                actPlatformVersion = osVersionBr.readLine().trim();
                LxInstallLog.log("Actual OS Version: " +
                        actPlatformVersion);
            }
            catch (Exception e)
            {
                LxDebug.out(e);
            }
            finally
            {
                // The three streams are closed and the process destroyed whether or not the read
                // succeeded.
                if (proc != null)
                {
                    try
                    {
                        proc.getInputStream().close();
                        proc.getOutputStream().close();
                        proc.getErrorStream().close();
                    }
                    catch (Exception e)
                    {
                        LxDebug.out(e);
                    }
                    proc.destroy();
                }
            }
            if (actPlatformVersion != null)
            {
                // Map a 5.x release number to 2.x.
                if (actPlatformVersion.startsWith("5."))
                {
                    // Example: "5.8" becomes "2" plus ".8", giving "2.8", which is then checked
                    // against the supported versions.
                    actPlatformVersion = "2" +
                            actPlatformVersion.substring(1);
                }
                if (!LxPlatform.
                        isExecPlatformVersionSupported(actPlatformVersion))
                {
                    String errorMsg =
                            "This product distribution requires a more " +
                            "recent version of the '" +
                            LxPlatform.getExecPlatformName() + "' " +
                            "operating system than the version '" +
                            actPlatformVersion + "' installed on your system.";
                    setErrorMsg(errorMsg);
                    isOk = false;
                }
            }
        }
        return isOk;
    }

    /**
     * Creates the GUI start files, then writes an openwin menu file
     * with entries for the configuration editor and the UPS viewer.
     *@return true if the GUI start files are successfully created,
     * otherwise false.
     */
    public boolean createGuiStartFiles()
    {
        // The menu file is written only when the base GUI files succeeded, and a failure to write
        // it is only logged and does not change the returned result.
        boolean success = super.createGuiStartFiles();
        if (success)
        {
            // Create openwin menu file.
            String productDisplayName = LxProductResources.rb.getString(11);
            String openwinFilespec = LxInstallConf.getInstallPath() +
                    LxSystem.FILE_SEPARATOR + "openwin-menu.lines";
            // Each menu line is a quoted display name followed directly by the path of the program
            // to run.
            String lines =
                    "\"" + productDisplayName + " Configuration" +
                    "\"" + LxInstallConf.getInstallPath() +
                    LxSystem.FILE_SEPARATOR +
                    "bin" + LxSystem.FILE_SEPARATOR + "ConfigEditor" +
                    LxSystem.LINE_SEPARATOR +
                    "\"" + productDisplayName + " UPS Viewer" +
                    "\"" + LxInstallConf.getInstallPath() +
                    LxSystem.FILE_SEPARATOR +
                    "bin" + LxSystem.FILE_SEPARATOR + "UpsViewer" +
                    LxSystem.LINE_SEPARATOR;
            if (!LxIOUtils.writeFile(openwinFilespec, lines, true))
            {
                LxInstallLog.log("Unable to write desktop shortcut file: " +
                        openwinFilespec);
            }
        }
        return success;
    }

	public void addService(LxBaseSvcCtrl svcCtrl) throws LxServiceException
	{
		super.addService(svcCtrl);
		// The cast assumes a Unix service controller and throws ClassCastException for any other
		// type.
		LxUnixSvcCtrl unixSvcCtrl = (LxUnixSvcCtrl)svcCtrl;
		String svcName = unixSvcCtrl.getName();
		String svcCtrlParentDir = unixSvcCtrl.getSvcCtrlParentDir();
		LxInstallLog.log("Adding service " + svcName +
		        " links to " + svcCtrlParentDir + "/rc?.d directories.");
		String svcFilespec = unixSvcCtrl.getSvcFilespec();
		boolean error = false;
		// error is never reset, so after the first failure later links are still created but no
		// longer made executable; one exception is thrown after the loop.
		for (int i = 0; i < rcLinks.length; i++)
		{
			if (rcLinks[i] != null)
			{
				String svcLink = svcCtrlParentDir + "/rc" +
				        i + ".d/" + rcLinks[i] + svcName;
				if (!createLink(svcFilespec, svcLink))
				{
					error = true;
				}
				if (!error)
				{
					// Make the link executable.
					if (!makeFileExecutable(svcLink))
					{
						error = true;
					}
				}
			}
		}
		if (error)
		{
			throw new LxServiceException("Failed to create one or more links.");
		}
	}

	public void deleteService(LxBaseSvcCtrl svcCtrl)
	        throws LxServiceException
	{
		super.deleteService(svcCtrl);
		LxUnixSvcCtrl unixSvcCtrl = (LxUnixSvcCtrl)svcCtrl;
		String svcName = unixSvcCtrl.getName();
		String svcCtrlParentDir = unixSvcCtrl.getSvcCtrlParentDir();
		LxInstallLog.log("Deleting service " + svcName +
		        " links from " + svcCtrlParentDir + "/rc?.d directories.");
		// Removes the same run-level links that addService creates; deleteFile results are not
		// checked, so a missing link does not raise an error.
		for (int i = 0; i < rcLinks.length; i++)
		{
			if (rcLinks[i] != null)
			{
				deleteFile(svcCtrlParentDir + "/rc" + i + ".d/" +
				        rcLinks[i] + svcName);
			}
		}
	}

    protected String[] getSystemWhoAmI()
    {
        // The whoami command is taken from the fixed path /usr/ucb instead of being looked up on
        // PATH.
        String[] systemWhoAmI = { "/usr/ucb/whoami" };
        return systemWhoAmI;
    }
}
