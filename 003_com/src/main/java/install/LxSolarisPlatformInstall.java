package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxUnixSvcCtrl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

/**
 * Provides Solaris specific install actions/data.
 *
 */
public class LxSolarisPlatformInstall extends LxBaseUnixPlatformInstall
    {
    // init script links
    private static final String[] rcLinks =
        {
            null,   // rc0.d
            "K30",  // rc1.d
            "S90",  // rc2.d
            null    // rc3.d
        };

    /**
     * Constructor.
     *
     */
    public LxSolarisPlatformInstall()
        {
        super();
        LxInstallLog.log("Instantiating LxSolarisPlatformInstall.");
        }

    /**
     * Determines if the execution platform/OS and available versions of java
     * are OK.
     *
     * @return true if execution OS and available java versions are OK, false
     * otherwise.
     */
    public boolean isExecOsAndJavaVersionsOk()
        {
        // The base OS and Java check runs first. The uname refinement only happens when that
        // passed and the platform version came back as the generic "2.x".
        boolean ok = super.isExecOsAndJavaVersionsOk();

        /*
            The platform version is only reported generically as "2.x", so
            we have to read the real version of the OS here.
        */
        if(ok && LxPlatform.getExecPlatformVersion().equals("2.x"))
            {
            String osVersion = null;
            Process p = null;
            try
                {
                // The array form of exec runs uname directly, with no shell, so the arguments are
                // passed as is and uname is found through the PATH.
                String[] osVersionCmd = new String[2];
                osVersionCmd[0] = "uname";
                osVersionCmd[1] = "-r";

                LxDebug.out("osVersionCmd: " + osVersionCmd[0] + " " +
                    osVersionCmd[1]);

                // Execute the command
                p = Runtime.getRuntime().exec(osVersionCmd);
                InputStream is = p.getInputStream();
                BufferedReader request_reader = new BufferedReader(
                    new InputStreamReader(is));

                // Only the first line of output is read. If there is no output, readLine returns
                // null and the trim throws; the catch below then leaves osVersion null.
                osVersion = request_reader.readLine().trim();

                LxInstallLog.log("Actual OS Version: " + osVersion);
                }
            catch(Exception e)
                {
                LxDebug.out(e);
                }
            finally
                {
                // destroy also closes the process streams.
                if(p != null)
                    p.destroy();
                }

            // When uname could not be read, no further check is made and the base result is
            // returned unchanged.
            if(osVersion != null)
                {
                /*
                    NOTE:  this code assumes there will never be a 3.x or 4.x
                    version of Solaris (i.e., if version starts with "5." then the OS is
                    really Solaris 2.x (or at least claims to be)).
                */

                if(osVersion.startsWith("5.")) // Solaris 7 returns 5.7
                    osVersion =
                        "2" + osVersion.substring(1); // Make it 2.7, etc.

                // A "5.x" release is rewritten as "2.x" before the check, e.g. "5.8" becomes
                // "2.8". Any other value is checked exactly as uname reported it.
                if(!LxPlatform.isExecPlatformVersionSupported(
                    osVersion))
                    {
                    // The message takes the platform name and the rewritten version, so the user
                    // sees "2.8" rather than "5.8".
                    String errMsg = MessageFormat.format(
                        LxInstallResources.rb.getString(121),
                        LxPlatform.getExecPlatformName(),
                        osVersion);

                    setErrorMsg(errMsg);
                    ok = false;
                    } // endif
                }
            }

        return(ok);
        }

    /**
     * Returns the filespec of the JVM license, or null if the installer uses
     * an external (or no) JVM.
     *
     * @return the filespec of the JVM license, or null if the installer uses
     * an external (or no) JVM.
     */
    public String getJvmLicenseFilespec()
        {
        String jvmLicenseFilespec = null;

        // If we package an embedded JVM
        if(isEmbeddedJvm())
            // Set the license filspec to point to the JVM included with the
            // installer
            jvmLicenseFilespec =
                LxSystem.JAVA_HOME + LxSystem.FILE_SEPARATOR + "LICENSE";

        return(jvmLicenseFilespec);
        }

    /**
     * Creates, if necessary, the .lines file that defines the product
     * menu entries.
     *
     * @return the result of the base class GUI start file creation.
     */
    public boolean createGuiStartFiles()
        {
        // The .lines file is only written when the base class created its start files. The return
        // value is always the base result, even if this write fails.
        boolean created = super.createGuiStartFiles();

        if(created)
            {
            String menuName = LxProductResources.rb.getString(11);
            String linesFilename = LxInstallConf.getInstallPath() +
                                   LxSystem.FILE_SEPARATOR +
                                   "openwin-menu.lines";

            // Builds one menu line with no space between the quoted label and the path. With menu
            // name "M" and install path /opt/p it gives: "M Configuration"/opt/p/bin/Viewer.
            StringBuffer sb = new StringBuffer();
            sb.append("\"");
            sb.append(menuName);
            sb.append(" Configuration");
            sb.append("\"");
            sb.append(LxInstallConf.getInstallPath());
            sb.append(LxSystem.FILE_SEPARATOR);
            sb.append("bin");
            sb.append(LxSystem.FILE_SEPARATOR);
            sb.append("Viewer");
            sb.append(LxSystem.LINE_SEPARATOR);

            if(!LxFileUtility.writeFile(linesFilename, sb.toString(), true))
                {
                LxInstallLog.log(
                    "Unable to write desktop shortcut file: " + linesFilename);
                }
            }

        return(created);
        }//createGuiStartFiles

    /**
     * Adds a service to the OS.
     *
     * @param svcCtrl the service control object describing the service to add.
     * @throws LxServiceException if the service could not be added.
     */
    public void addService(LxBaseSvcCtrl svcCtrl)
        throws LxServiceException
        {
        // The base registration runs first. The cast below requires an LxUnixSvcCtrl; any other
        // subclass throws ClassCastException.
        super.addService(svcCtrl);

        LxUnixSvcCtrl unixSvcCtrl = (LxUnixSvcCtrl)svcCtrl;
        String svcName = unixSvcCtrl.getName();
        String svcPath = unixSvcCtrl.getSvcCtrlParentDir();

        LxInstallLog.log(
            "Adding service " + svcName + " links to " + svcPath +
                "/rc?.d directories.");

        String svcScript = unixSvcCtrl.getSvcFilespec();
        boolean ok = true;
        // The array index is the run level, and null entries are skipped. For parent dir /etc and
        // service foo this creates /etc/rc1.d/K30foo and /etc/rc2.d/S90foo.
        for(int i = 0; i < rcLinks.length; i++)
            {
            if(rcLinks[i] != null)
                {
                String linkName =
                    svcPath + "/rc" + i + ".d/" + rcLinks[i] + svcName;
                // Every link is still attempted after a failure. Once ok is false, the later links
                // are created but not made executable.
                if(!createLink(svcScript, linkName))
                    ok = false;

                if(ok && !makeFileExecutable(linkName))
                    ok = false;

                } // endif
            } // endfor

        // One exception is thrown, after all links have been attempted.
        if(!ok)
            throw new LxServiceException("Failed to create one or more links.");
        } // endaddService

    /**
     * Deletes a service from the OS.
     *
     * @param svcCtrl the service control object describing the service to
     * delete.
     * @throws LxServiceException if the service could not be deleted.
     */
    public void deleteService(LxBaseSvcCtrl svcCtrl)
        throws LxServiceException
        {
        super.deleteService(svcCtrl);

        LxUnixSvcCtrl unixSvcCtrl = (LxUnixSvcCtrl)svcCtrl;
        String svcName = unixSvcCtrl.getName();
        String svcPath = unixSvcCtrl.getSvcCtrlParentDir();

        LxInstallLog.log(
            "Deleting service " + svcName + " links from " + svcPath +
                "/rc?.d directories.");

        // The link names must be built exactly as in addService or they will not match. The result
        // of deleteFile is not checked.
        for(int i = 0; i < rcLinks.length; i++)
            {
            if(rcLinks[i] != null)
                {
                deleteFile(
                    svcPath + "/rc" + i + ".d/" + rcLinks[i] + svcName);
                }
            } // endfor
        } // enddeleteService

    /**
     * Returns the command line used to get the now logged in user of the OS.
     *
     * @return  the command line used to get the now logged in user of the OS.
     */
    protected String[] getSystemWhoAmI()
        {
        // A fixed absolute path is used, not a PATH lookup.
        return(new String[]{"/usr/ucb/whoami"});
        }
    }//LxSolarisPlatformInstall
