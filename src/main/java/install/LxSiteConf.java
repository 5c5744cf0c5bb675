package install;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.storedInfo.LxResources;

import java.io.IOException;

/**
 * LxSiteConf class represents site configuration settings.
 * This class contains no instance data, only class (or static)
 * data and methods. 
 * 
 * LxSiteConf class is defined as final to prohibit subclassing
 */
public final class LxSiteConf {

    // class data
    //
    private static String s_installPath  = null; // also, name of install dir
    /**
     * s_installPath and s_siteCfgDir change only after a fully successful load(). A failed load
     * keeps the earlier values.
     */
    private static String s_siteCfgDir   = null;
    private static boolean s_loaded = false;

    // private method that sets install path 
    // (also, name of installation directory)
    //
    private static void setInstallPath(String installPath) {
        s_installPath = installPath;
    }    
    
    // returns install path 
    //
    public static String getInstallPath() {
        return s_installPath;
    }
    
    // private method that sets site config dir 
    //
    private static void setSiteCfgDir(String siteCfgDir) {
        s_siteCfgDir = siteCfgDir;
    }    
    
    // returns site config dir 
    //
    public static String getSiteCfgDir() {
        return s_siteCfgDir;
    }
			
	/**
	 * Loads the site configuration data from the selected config dir
	 * and verifies it is valid.
	 * 
	 * @param dir pathname to the configuration directory
	 * 
	 * @return true if site configuration data was loaded OK
	 */
	public static boolean load(String dir) {
	    
		// Checks run in sequence and each one is skipped once rc is false. The first failure
		// decides the result, and only that failure is logged.
		boolean rc = true;
		String instDir = null;
		String platform = null,    
			   instalVersion = null;
		
		// If attempting to load the same config dir that was
		// previously loaded, don't reload, just return OK.
		//
		if (LxInstallConf.getInstallPlatform().equalsFilespec(
			dir, LxInstallConf.getSiteCfgDir()))
		{
			// The early return needs both the same directory and a prior successful load. Any
			// other case reloads.
			if (isLoaded())
				return rc;
		}
		
		LxInstallLog.log("Loading site configuration data from " + dir);

		String confFile = dir + LxSystem.FILE_SEPARATOR + 
						  "executor.cfg";

		// verify that the file exists
		//
		if ( !LxInstallConf.getInstallPlatform().fileExists(confFile) )
		{
			LxInstallLog.log("Configuration file '" + confFile + "' not found.");
			rc = false;
		}

		// verify all the expected sections and keywords are present.
		//
		if ( rc )
		{
			try {
				LxResources confRb = new LxResources(confFile);
				// On an IntraNetWare target the file's InstallDir is ignored and the platform default
				// is used instead.
				if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE)
					instDir = LxInstallConf.getInstallPlatform().getDefInstallDir();
				else
					instDir = confRb.getProperty("InstallDir|");
				platform = confRb.getProperty("InstallPlatform|");
				instalVersion = confRb.getProperty("InstalledVersion|");
				LxInstallLog.log("Site configuration platform: " + platform +
								", version: " + instalVersion);
			} catch (IOException ioe) {
				LxInstallLog.log("Error reading site configuration data", ioe);
				rc = false;
			}
		}
		
		// make sure the file is from the correct platform and version.
		//
		if ( rc )
		{
			try {
				// A null or non-numeric platform value throws NumberFormatException, which the
				// catch below turns into rc false.
				int intPlatform = Integer.parseInt(platform);
				if (intPlatform != LxPlatform.getTargetPlatform()) {
					LxInstallLog.log("Site configuration data from wrong platform: " + platform);
					rc = false;
				}
				// Example: for product 3.1 build 40, {3,1,35} passes, while {3,1,41} and {3,2,10}
				// fail.
				int[] ver = LxPlatform.parseVersion(instalVersion);
                // Major and minor version levels must match; the build
                // must not be newer than the product's build.
                //
				if ( (ver[LxPlatform.IDX_MAJOR_VER] != LxInstallConf.getMajorVersion()) ||
                     (ver[LxPlatform.IDX_MINOR_VER] != LxInstallConf.getMinorVersion()) ||
				     (ver[LxPlatform.IDX_POINT_VER] > LxInstallConf.getBuildNumber()) ) {
					LxInstallLog.log("Site configuration data from wrong version: " +
									instalVersion);
					rc = false;
				}
			} catch (Exception e) {
				LxInstallLog.log("Invalid site configuration data", e);
				rc = false;
			}
		}
		
		// The site config file is good; save the directory & install path.
		//
		if (rc)
		{
			// The directory, install path and loaded flag are set together, so isLoaded() true
			// always means both paths came from a good file.
			setSiteCfgDir(dir);
			setInstallPath(instDir);
			s_loaded = true;
		}
		
		return rc;
	}
	
	private static boolean isLoaded() {
		return s_loaded;
	}
}
