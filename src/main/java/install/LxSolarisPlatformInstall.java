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
 * LxSolarisPlatformInstall class represents a version of LxPlatformInstall
 * for SUN Solaris.
 */
public class LxSolarisPlatformInstall extends LxBaseUnixPlatformInstall {
 
    // private & static data
    //
	
	private final static String[] rcLinks = {null, "K30", "S90", null};

	// constructor
	//
	public LxSolarisPlatformInstall() {
		// Solaris install steps that go beyond the generic Unix steps.
		LxInstallLog.log("Instantiating LxSolarisPlatformInstall.");
	}

	/**
	 * Verify the exec platform OS version and verify the
	 * version of Java that is about to be installed.
	 * This method verifies the Solaris version.
	 * @return true if all os and java versions are acceptable
	 */
	public boolean isExecOsAndJavaVersionsOk() {

		boolean rc = super.isExecOsAndJavaVersionsOk();
		
		// For Solaris 2.x, also check the actual OS release reported
		// by the system.
		//
		if (rc && 
			LxPlatform.getExecPlatformVersion().equals("2.x")) {
			// Stays null if the command fails or prints nothing. readLine() then returns null,
			// trim() throws, and the catch swallows it. In that case the release check below is
			// skipped and rc keeps the superclass result.
			String osVersion = null;
			// get the Solaris OS revision
			// Runtime.exec needs a token array if we want to run a command with 
			// arguments: running is as a single string causes it to fail
			String[] osVerCmd = {"uname", "-r"};
			Process proc = null;
			try {
				LxDebug.out("osVersionCmd: " + osVerCmd[0] + " " + osVerCmd[1]);
				Runtime r = Runtime.getRuntime();
			 
				proc = r.exec(osVerCmd);
			 
				InputStream inputstream = proc.getInputStream();
				InputStreamReader inputstreamreader =
					new InputStreamReader(inputstream);
				BufferedReader bufferedreader =
					new BufferedReader(inputstreamreader);
			  
				osVersion = bufferedreader.readLine().trim();
				LxInstallLog.log("Actual OS Version: " + osVersion);

			} catch (Exception e) {
				LxDebug.out(e);
			} finally {
				// destroy also closes the process streams.
				if (proc != null)
					proc.destroy();
			}

			// Found it, now verify the version.
			if (osVersion != null) {
				
				// The system reports 5.x for Solaris 2.x;
				// translate it back to the 2.x form here.
				//
				if (osVersion.startsWith("5."))
					osVersion = "2" + osVersion.substring(1);
				
				if ( ! LxPlatform.isExecPlatformVersionSupported(osVersion)) {
					setErrorMsg(MessageFormat.format(LxInstallResources.rb.getString(121),
							new Object[] {
							  LxPlatform.getExecPlatformName(),
							  osVersion}));
					rc = false;
				}
			}
		}
		return rc;
	}

	public String getJvmLicenseFilespec() {

		String jvmLicenseFilespec = null;

		// The license file is only needed for an embedded JVM.
		//
		if (isEmbeddedJvm()) {
			// Returns null when no embedded JVM is used. Callers get no license path in that case.
			jvmLicenseFilespec = LxSystem.JAVA_HOME + LxSystem.FILE_SEPARATOR +
								 "LICENSE";
		}

		return jvmLicenseFilespec;
	}
	
	public boolean createGuiStartFiles() {
		
		boolean rc = super.createGuiStartFiles();
		
		if (rc) {
			// Create a desktop menu shortcut in the install directory
			String wkFilename;
			String fileContents;
			String productLabel = LxProductResources.rb.getString(11);
			String compoundName = productLabel + " Configuration";
			
			wkFilename = LxInstallConf.getInstallPath() +
						  LxSystem.FILE_SEPARATOR +
						  "openwin-menu.lines";
			
			// One line: the quoted menu label, then the Viewer path with no space between them.
			fileContents = "\"" + compoundName + "\"" +
						   LxInstallConf.getInstallPath() +
						   LxSystem.FILE_SEPARATOR + "bin" +
						   LxSystem.FILE_SEPARATOR + "Viewer" +
						   LxSystem.LINE_SEPARATOR;
			// A failed write is only logged and does not change rc.
			if ( ! LxFileUtility.writeFile(wkFilename, fileContents, true))
				LxInstallLog.log("Unable to write desktop shortcut file: " + wkFilename);
		}
		
		return rc;
	}
	
	/**
	 * Adds the service to the OS.
	 * 
	 * @param svcCtrl a service control object
	 */
	public void addService(LxBaseSvcCtrl svcCtrl)
		throws LxServiceException {

	    // process parameters passed in
	    //
		super.addService(svcCtrl);
			
		// The cast fails with ClassCastException if svcCtrl is not an LxUnixSvcCtrl.
		LxUnixSvcCtrl ctrl = (LxUnixSvcCtrl)svcCtrl;
		
		String svcName = ctrl.getName();
		String parentDir = ctrl.getSvcCtrlParentDir();
		
		LxInstallLog.log("Adding service " + svcName + " links to " +
						parentDir + "/rc?.d directories.");
			
		String svcFile = ctrl.getSvcFilespec();
		boolean allLinksCreated = true;
		
		// Create links in the proper rc#.d directories to start
		// and stop the service when switching run levels.
		
		for (int i=0; i < rcLinks.length; i++) {
			
			if (rcLinks[i] != null) {
				
				String linkFile = parentDir + "/rc" + i + ".d/" +
				  				  rcLinks[i] + svcName;
				
				// The loop keeps going after a failure, so every link is attempted before the
				// exception below.
				if ( ! createLink(svcFile, linkFile))
					allLinksCreated = false;

				// Only make the file executable while all links succeed
				//
				if (allLinksCreated && ! makeFileExecutable(linkFile))
					allLinksCreated = false;
			}
		}
		
		if ( ! allLinksCreated) {
			throw new LxServiceException("Failed to create one or more links.");
		}
	}

	/**
	 * Removes the service from the OS.
	 * 
	 * @param svcCtrl a service control object
	 */
	public void deleteService(LxBaseSvcCtrl svcCtrl)
		throws LxServiceException {

	    // process parameters passed in
	    //
		super.deleteService(svcCtrl);
			
		LxUnixSvcCtrl ctrl = (LxUnixSvcCtrl)svcCtrl;
		
		String svcName = ctrl.getName();
		String parentDir = ctrl.getSvcCtrlParentDir();
		
		LxInstallLog.log("Deleting service " + svcName + " links from " +
			parentDir + "/rc?.d directories.");
			
		// Delete links in the proper rc#.d directories.
		
		for (int i=0; i < rcLinks.length; i++) {
			
			if (rcLinks[i] != null) {
				
				String linkFile = parentDir + "/rc" + i + ".d/" +
				  				  rcLinks[i] + svcName;
				
				// Uses the same names as addService, so both methods must read the same rcLinks
				// table.
				deleteFile(linkFile);
			}
		}
	}
	
	/**
	 * Retrieves the command and any arguments needed to determine
	 * the current user.
	 * 
	 * @return String[] cmd elements
	 */
	protected String[] getSystemWhoAmI() {

		// Absolute path, so it does not depend on PATH.
		return new String[] {"/usr/ucb/whoami"};
	}
}
