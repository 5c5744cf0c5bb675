package install;

import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxUnixSvcCtrl;

import java.io.File;

/**
 * Handle Linux specific platform install aspects.
 * 
 */
public class LxLinuxPlatformInstall extends LxBaseUnixPlatformInstall {

    /**
     * List of rc "run level" directories and the prefix to be used on the
     * link created in that directory.  Null indicates not to create a link
     * in that directory.
     */
    private static final String rcLinks[] = {
        "K30",  // rc0.d
        "K30",  // rc1.d
        "S90",  // rc2.d
        "S90",  // rc3.d
        "S90",  // rc4.d
        "S90",  // rc5.d
        "K30"   // rc6.d
    };

    /**
     * Base path to the rc.d startup directories.  The rc[0-6].d directories
     * are expected to be in this directory.
     */
    private static final String BASE_STARTUP_PATH  = "/etc/rc.d/";

    /**
     * Base path to the directory containing the service control scripts.
     */
    private static final String BASE_SCRIPTPATH    = "/etc/rc.d/init.d/";

    /**
     * The name of the EM service control script.
     */
    private static final String EM_SCRIPTNAME  = "AlvibexEM";

    /**
     * The name of the UIA service control script.
     */
    private static final String UIA_SCRIPTNAME = "AlvibexUIA";

    /**
     * Prefix to prepend to the name for any links created in the /etc/rc.d
     * subdirectories.
     */
    private static final String LINK_PREFIX = "SiteNetML_";

    /**
     * Constructor.
     */
    public LxLinuxPlatformInstall( ) {
        LxInstallLog.log("Instantiating LxLinuxPlatformInstall.");

        // The library is looked up only to record it in the install log; whether it exists never
        // stops construction.
        File libFile = new File("/lib/libc.so.6");

        if ( libFile.exists() ) {
            // Log the filespec that is in use.
            String filespec;
            try {
                // The canonical path resolves symbolic links so the actual library file is logged.
                // If that fails, the unresolved absolute path is logged instead.
                filespec = libFile.getCanonicalPath();
            } catch ( java.io.IOException ioE ) {
                filespec = libFile.getAbsolutePath();
            }
            LxInstallLog.log("glibc filespec: " +filespec);
        } else {
            LxInstallLog.log("No glibc shared library found");
        }
    }  // ======================= end constructor


    /**
     * Get the filespec of the license file for the Java VM.
     *
     * @return  The filespec of the license file for the Java VM.
     *          If the JVM is not embedded then null is returned.
     */
    public String getJvmLicenseFilespec() {
        String file = null;

        // Only an embedded JVM gets a license filespec, so callers must handle a null return.
        if ( this.isEmbeddedJvm() ) {
            file = LxSystem.JAVA_HOME + LxSystem.FILE_SEPARATOR +"LICENSE";
        }

        return file;
    }  // ======================= end getJvmLicenseFilespec


    /**
     * Add a service to the system.
     * <p>
     * On Linux this means creating links to the service control script in
     * the rc?.d directories.
     *
     * @param   svcCtrl  The service control object of the service to be added.
     *
     * @exception LxServiceException  Occurs when a service cannot be added to
     *            the system.
     */
    public void addService(LxBaseSvcCtrl svcCtrl) throws LxServiceException {

        // Super class adds the service to the list of known services.
        super.addService(svcCtrl);

        // The cast assumes every service given here is a LxUnixSvcCtrl. Any other type throws
        // ClassCastException after the superclass has already registered it.
        LxUnixSvcCtrl unixSvcCtrl = (LxUnixSvcCtrl) svcCtrl;
        String svcName = unixSvcCtrl.getName();
    
        String parentDir = unixSvcCtrl.getSvcCtrlParentDir();
        LxInstallLog.log("Adding service " + svcName +
            " links to " + parentDir + "/rc?.d directories.");

        String targetFile = unixSvcCtrl.getSvcFilespec();
        boolean bSuccess  = true;

        // The array index is the run level. For a service named foo, rcLinks[2] gives
        // parentDir/rc2.d/S90foo. Null entries skip that level.
        for ( int rc = 0; rc < rcLinks.length; ++rc ) {
          if ( rcLinks[rc] != null ) {
            String linkFile = parentDir + "/rc" + rc + ".d/" +
                              rcLinks[rc] + svcName;
            // The loop keeps going after a failure so every level is attempted, and one exception
            // at the end covers them all.
            if ( ! this.createLink(targetFile, linkFile) ) {
                bSuccess = false;
            }

            // After any failure, the executable bit is no longer set for this link or any later
            // one.
            if ( bSuccess && ! this.makeFileExecutable( linkFile ) ) {
                bSuccess = false;
            }
          }
        } // next rc directory
        
        if ( ! bSuccess ) {
            throw new LxServiceException("Failed to create "
                +"one or more links.");
        }

    }  // =============== end addService


    /**
     * Delete a service from the system.
     * <p>
     * On Linux this means removing the links to the service control script
     * from the rc?.d directories.
     *
     * @param   svcCtrl  The service control object of the service to be deleted.
     *
     * @exception LxServiceException  Occurs when a service cannot be deleted
     *            from the system.
     */
    public void deleteService(LxBaseSvcCtrl svcCtrl) throws LxServiceException {

        // Super class deletes service from list of known services
        super.deleteService(svcCtrl);

        LxUnixSvcCtrl  unixSvcCtrl = (LxUnixSvcCtrl) svcCtrl;
        String svcName = unixSvcCtrl.getName();

        String parentDir = unixSvcCtrl.getSvcCtrlParentDir();
        LxInstallLog.log("Deleting service " + svcName +
            " links from " + parentDir + "/rc?.d directories.");

        // Link names must be built exactly as in addService, or links are left behind. Results of
        // deleteFile are not checked, so a missing link never makes this throw.
        for ( int rc = 0; rc < rcLinks.length; ++rc ) {
          if ( rcLinks[rc] != null ) {
            String linkFile = parentDir + "/rc" + rc + ".d/" +
                              rcLinks[rc] + svcName;
            deleteFile(linkFile);
          }
        } // next rc directory
    }  // ================= end deleteService


    public boolean postInstallActions() {
        boolean bRc;

        bRc = super.postInstallActions();

        // Upgrade cleanup uses the fixed /etc/rc.d base, not the service's parent directory. For
        // example, it deletes /etc/rc.d/rc3.d/S90AlvibexEM.
        if ( LxInstallConf.isUpgrade() ) {
            // On upgrade, remove the links to the upper case service
            // scripts.
            for ( int rc = 0; rc < rcLinks.length; ++rc ) {
                if ( rcLinks[rc] != null ) {
                    String linkFile = BASE_STARTUP_PATH +"rc" +rc +".d/"
                                          +rcLinks[rc] +EM_SCRIPTNAME;
                    this.deleteFile(linkFile);

                    linkFile = BASE_STARTUP_PATH +"rc" +rc +".d/"
                                          +rcLinks[rc] +UIA_SCRIPTNAME;
                    this.deleteFile(linkFile);
                }
            }  // next rc level
        }

        // The result reflects only the superclass actions; the link deletions above never change
        // it.
        return bRc;
    }   // ========================= end postInstallActions

}  // ***************** end class LxLinuxPlatformInstall
