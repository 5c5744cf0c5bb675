package Install;

import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxUnixSvcCtrl;

import java.io.File;
import java.io.IOException;

/**
 * Implements the Linux specific part of the Install class.
 * 
 * 
 * @see LxBaseUnixPlatformInstall
 */
public class LxLinuxPlatformInstall extends LxBaseUnixPlatformInstall {

    /**
     * Index is the runlevel: entry i is the prefix of the link placed in rc<i>.d, so the seven
     * entries cover rc0.d to rc6.d and a null entry skips that runlevel. Runlevels 0, 1 and 6 get
     * K30 links, 2 to 5 get S90.
     */
    private static final String rcLinks[] = {"K30", "K30", "S90", "S90",
                                             "S90", "S90", "K30"};
    private static final String BASE_STARTUP_PATH = "/etc/rc.d/";
    private static final String BASE_SCRIPTPATH = BASE_STARTUP_PATH
        + "init.d/";
    private static final String EM_SCRIPTNAME = "AlvibexEM";
    private static final String UIA_SCRIPTNAME = "AlvibexUIA";
    private static final String LINK_PREFIX = "SiteNetML_";

    /**
     * Default Constructor
     */
    public LxLinuxPlatformInstall() {
        LxInstallLog.log("Instantiating LxLinuxPlatformInstall.");
        File f = new File("/lib/libc.so.6");
        if(f.exists()) {
            String p;
            try {
                // getCanonicalPath resolves symbolic links, so the log shows the real file behind
                // libc.so.6; the absolute path is used only when that lookup fails.
                p = f.getCanonicalPath();
            } catch (IOException x) {
                p = f.getAbsolutePath();
            }
            LxInstallLog.log("glibc filespec: " + p);
        } else
            LxInstallLog.log("No glibc shared library found");

    }

    /**
     * Returns the contents of the shutdown script, including the sysContents
     * and the platform specific shutdown command.
     * 
     * @param sysContents
     * @return shutdown script
     */
    protected String getSnmlShutdownCmd(String sysContents) {
        final String shutdownCmd = "/sbin/shutdown";
        final Integer excode = new Integer(0);
        StringBuffer shutdown = new StringBuffer();

        String prdName = LxProductResources.rb.getString(2)
            + " "
            + LxProductResources.rb.getString(11)
            + " "
            + LxEMProperties.getVersion();

        // The first line is getScriptFileComment(), then "!", then getScriptCommand(), then a line
        // separator; sysContents follows on the next line.
        shutdown.append(getScriptFileComment());
        shutdown.append("!");
        shutdown.append(getScriptCommand());
        shutdown.append(LxSystem.LINE_SEPARATOR);

        shutdown.append(sysContents);
        shutdown.append(LxSystem.LINE_SEPARATOR);
        // The last line reads: /sbin/shutdown -h 0 "<product name> is shutting down this system."
        // and no line separator is appended after it.
        shutdown.append(shutdownCmd);
        shutdown.append(" -h ");
        shutdown.append(excode);
        shutdown.append(" \"");
        shutdown.append(prdName).append(" is shutting down this system.");
        shutdown.append("\"");

        return shutdown.toString();

    } // getSnmlShutdownCmd

    /**
     * Gets the file spec of the Jvm license file
     */
    public String getJvmLicenseFilespec() {
        // Stays null unless the JVM is embedded, so callers must handle null.
        String jvmLicFilespec = null;

        // If this is an embedded jvm, then append the location
        // of the jvm license file
        if(isEmbeddedJvm())
            jvmLicFilespec = LxSystem.JAVA_HOME + LxSystem.FILE_SEPARATOR
                + "LICENSE";

        return jvmLicFilespec;
    }

    /**
     * Add a new service to the system.
     * 
     * @param s
     *            The LxSvcCtrl subclass for the new service.
     * @throws LxServiceException
     *             If the service cannot be added.
     */
    public void addService(LxBaseSvcCtrl s) throws LxServiceException {
        // The base class runs first; if it throws, no links are created.
        super.addService(s);
        LxUnixSvcCtrl ss = (LxUnixSvcCtrl) s;
        String name = ss.getName();
        String lnkdir = ss.getSvcCtrlParentDir();
        LxInstallLog.log("Adding service " + name + " links to " + lnkdir
                         + "/rc?.d directories.");

        String fspec = ss.getSvcFilespec();
        boolean ok = true;

        // Create the startup links
        for(int i = 0; i < rcLinks.length; i++) {
            if(rcLinks[i] != null) {
                // Example: service name X with lnkdir /etc/rc.d gives /etc/rc.d/rc2.d/S90X for
                // runlevel 2 and /etc/rc.d/rc0.d/K30X for runlevel 0.
                String f = lnkdir + "/rc" + i + ".d/" + rcLinks[i] + name;
                if(!createLink(fspec, f))
                    ok = false;
                // Once any step fails, ok stays false, so later links are still created but no
                // longer made executable.
                if(ok && !makeFileExecutable(f))
                    ok = false;
            }
        }

        // Thrown only after every runlevel was tried, so links created before the failure remain.
        if(!ok)
            throw new LxServiceException("Failed to create one or more links.");

    }

    /**
     * Delete an existing service from the system.
     * 
     * @param s
     *            The LxSvcCtrl subclass for the service.
     * @throws LxServiceException
     *             If the service cannot be deleted.
     */
    public void deleteService(LxBaseSvcCtrl s) throws LxServiceException {

        super.deleteService(s);
        LxUnixSvcCtrl ss = (LxUnixSvcCtrl) s;
        String name = ss.getName();
        String lnkdir = ss.getSvcCtrlParentDir();
        LxInstallLog.log("Deleting service " + name + " links from " + lnkdir
                         + "/rc?.d directories.");

        // Removes the same paths addService builds; deleteFile results are ignored, so missing
        // links do not fail the call.
        for(int i = 0; i < rcLinks.length; i++)
            if(rcLinks[i] != null)
                deleteFile(lnkdir + "/rc" + i + ".d/" + rcLinks[i] + name);

    }

    /**
     * Should be called after installing the software to perform any
     * required housekeeping tasks.
     */
    public boolean postInstallActions() {
        
        boolean rc = super.postInstallActions();
        
        // On an upgrade, remove links for the UIA and EM services if they exist.
        if(!LxInstallConf.isNewInstall())
            for(int i = 0; i < rcLinks.length; i++) {
                if(rcLinks[i] != null) {
                    // Upgrade only: removes EM and UIA links under the fixed /etc/rc.d tree, not
                    // under a service's own link directory.
                    deleteFile(BASE_STARTUP_PATH + "rc" + i + ".d/" +
                               rcLinks[i] + EM_SCRIPTNAME);
                    deleteFile(BASE_STARTUP_PATH + "rc" + i + ".d/" +
                               rcLinks[i] + UIA_SCRIPTNAME);
                }
            }
        
        // The base result is returned unchanged; deleting these links does not affect it.
        return rc;
        
    }    
} // LxLinuxPlatformInstall
