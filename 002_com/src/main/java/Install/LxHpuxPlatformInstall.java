package Install;

import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxUnixSvcCtrl;

/**
 * HP-UX install steps: the shutdown script and the rc run-level links for services.
 */
public class LxHpuxPlatformInstall
        extends LxBaseUnixPlatformInstall
{
    /**
     * The index is the run level; a non-null entry is the link prefix in rc<i>.d. For service foo
     * under parent P this gives P/rc1.d/K300foo and P/rc2.d/S900foo.
     */
    private final static String[] rcLinks = { null, "K300", "S900", null, null };

    public LxHpuxPlatformInstall()
    {
        LxInstallLog.log("Instantiating LxHpuxPlatformInstall.");
    }

    /**
     * Returns the SNML shutdown command for this platform.
     * @param sShutdownClass Script line placed before the shutdown command.
     * @return Wrapped SNML shutdown command.
     */
    @Override
    protected String getSnmlShutdownCmd(String sShutdownClass)
    {
        // This yields the script header line, the shutdown class line, "cd /", and then the quoted
        // shutdown path. The final 0 is appended as text, giving "  -h -y 0".
        return getScriptFileComment()
               + "!"
               + getScriptCommand()
               + LxSystem.LINE_SEPARATOR
               + sShutdownClass
               + LxSystem.LINE_SEPARATOR
               + "cd /"
               + LxSystem.LINE_SEPARATOR
               + "\""
               + "/usr/sbin/shutdown"
               + "\""
               + "  -h -y "
               + 0;
    }



    /**
     * Returns the full specification to the JVM license file.
     * @return String Full specification to the JVM license file or null if
     *                the JVM is not embedded.
     */
    @Override
    public String getJvmLicenseFilespec()
    {
        String licenseFilespec = null;

        // Without an embedded JVM the result stays null.
        if (isEmbeddedJvm())
        {
            licenseFilespec =
                LxSystem.JAVA_HOME +
                LxSystem.FILE_SEPARATOR +
                "LICENSE";
        }

        return licenseFilespec;
    }

    /**
     * Add a UNIX service.
     * @throws LxServiceException if an error occurs creating the service.
     */
    @Override
    public void addService(LxBaseSvcCtrl svcCtrl)
        throws LxServiceException
    {
        // Perform the defined steps for all platforms
        super.addService(svcCtrl);

        // Set up the rc script links for this platform
        LxUnixSvcCtrl lxUnixSvcCtrl = (LxUnixSvcCtrl) svcCtrl;
        // The cast expects a UNIX service control; any other type throws ClassCastException.
        String svcName = lxUnixSvcCtrl.getName();
        String svcCtrlParentDir = lxUnixSvcCtrl.getSvcCtrlParentDir();

        LxInstallLog.log("Adding service " + svcName + " links to " + svcCtrlParentDir + "/rc?.d directories.");

        String svcFilespec = lxUnixSvcCtrl.getSvcFilespec();
        boolean linkOK = true;

        // Every link is attempted even after a failure. Once one fails, later links are created
        // but not made executable, and the exception is thrown only after the loop.
        for (int i = 0; i < rcLinks.length; i++)
        {
            if (rcLinks[i] != null)
            {
                String linkFilespec = svcCtrlParentDir + "/rc" + i +
                                      ".d/" + rcLinks[i] + svcName;

                if (!createLink(svcFilespec, linkFilespec))
                {
                    linkOK = false;
                }

                // No point in finishing the link process if there's an error.
                if (linkOK)
                {
                    if (!makeFileExecutable(linkFilespec))
                    {
                        linkOK = false;
                    }
                }
            }
        }

        // Raise an exception if there was a problem making links.
        if (!linkOK)
        {
            throw new LxServiceException(
                "Failed to create one or more links.");
        }
    }

    /**
     * UNIX service-specific removal steps.
     */
    @Override
    public void deleteService(LxBaseSvcCtrl svcCtrl)
        throws LxServiceException
    {
        // Perform the defined steps for all platforms
        super.deleteService(svcCtrl);

        // Remove the rc script links for this platform
        LxUnixSvcCtrl lxUnixSvcCtrl = (LxUnixSvcCtrl) svcCtrl;

        String svcName = lxUnixSvcCtrl.getName();
        String svcCtrlParentDir = lxUnixSvcCtrl.getSvcCtrlParentDir();

        LxInstallLog.log("Deleting service " + svcName + " links from " +
            svcCtrlParentDir + "/rc?.d directories.");

        // The same rcLinks table builds the names, so exactly the links added by addService are
        // deleted.
        for (int i = 0; i < rcLinks.length; i++)
        {
            if (rcLinks[i] != null)
            {
                String linkFilespec = svcCtrlParentDir + "/rc" + i +
                                      ".d/" + rcLinks[i] + svcName;

                deleteFile(linkFilespec);
            }
        }
    }
}
