/*
 * Performs the Unix-specific install steps by running shell commands (cp, rm, chmod, ln, whoami)
 * and by writing small /bin/sh scripts that it then executes or leaves for the user. Every
 * generated script starts with getScriptFileComment() + "!" + getScriptCommand(), giving the
 * "#!/bin/sh" line. Install and dist locations come from the static LxInstallConf, so they must be
 * set before these methods run. addService writes an "installDir=" line into the service startup
 * script, and detectExistingInstallation later reads that line back to find a prior install. It
 * then picks an upgrade object by major version and stores it in LxInstallConf, where
 * deleteExistingInstallation reads it.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxUnixSvcCtrl;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.StringTokenizer;

/************************************************************************
* Base class that implements the install functions for Unix platforms.
* 
************************************************************************/
public abstract class LxBaseUnixPlatformInstall extends LxBasePlatformInstall {

    /*------------------------------------------------------------
     * LxBaseUnixPlatformInstall constructor
     *-----------------------------------------------------------*/
    public LxBaseUnixPlatformInstall() {
	LxInstallLog.log("Instantiating LxBaseUnixPlatformInstall.");
    } // constructor().

    /**
     * createRemoveUninstall returns true even when the script cannot be written, so this always
     * reports success.
     */
    public boolean postUninstallActions() { // overrides parent
	return createRemoveUninstall(LxInstallConf.getInstallPath());
    }

	
    // overrrides parent implementation
    public boolean checkInstallPriv()  {
	
       	// Decides privilege by running the whoami command and scanning its output for a
       	// whitespace-separated token exactly equal to "root".
       	Process OSproc;
       	InputStream OSinstr;
       	BufferedReader OSreader;
       	OSreader = null;
       	OSinstr = null;
       	String whoamiOStitle;
       	String OStitle;
       	boolean isUserRoot;
       	StringTokenizer OSlines; 
       	  
       	// Every handle starts as null so that the finally block can tell which resources were
       	// actually opened.
       	isUserRoot= false;
	OSlines = null;
        OStitle = null;
        OSreader = null;
        OSinstr = null;
        OSproc  = null;
	
	try {
		// call platform-dependent implementation
	    String[] platformWhoAmI = getSystemWhoAmI();

	    // The command is passed as an array and run directly, not through a shell, so the path
	    // must be absolute or found by the runtime.
	    OSproc = Runtime.getRuntime().exec(platformWhoAmI);

	    // Blocks until whoami exits. The exit value is only logged; the result depends on the
	    // output text alone.
	    OSproc.waitFor();
            int rv =  OSproc.exitValue();

            LxDebug.out("return val: " + rv);

            OSinstr = OSproc.getInputStream();
            OSreader= new BufferedReader(new InputStreamReader(OSinstr));
            // The break below leaves only the token loop, so later lines are still read, but once
            // isUserRoot is true it is never reset.
            while (OSreader!= null && (OStitle = OSreader.readLine()) != null ) {
              OSlines = new StringTokenizer(OStitle);
              while (OSlines.hasMoreTokens()) {
		whoamiOStitle = OSlines.nextToken();
                LxDebug.out(whoamiOStitle);
		if (whoamiOStitle.equals("root") == true) {
                    isUserRoot = true;   // user is superuser
                    break; 
                } 
              }  // while ((whoamiOStitle = OSlines.nextToken
                     
            }  // while OSreader
	
	} catch (Exception ex) {

            // Any failure, such as an exec error, an interruption or a read error, yields false
            // with resource message 126 followed by the exception text.
            LxInstallLog.log("Check Install Privileges Exception error: " + ex);

            String resStr = LxInstallResources.rb.getString(126);

            String errStr1 = resStr + " ";
            String errStr2 = errStr1 + ex;
            setErrorMsg( errStr2 );

            return false;
	} finally {
	    // Runs on both the success path and the early return false, so the reader is closed and
	    // the process destroyed either way; a close error is ignored.
	    try {
		if (OSreader != null)
		    OSreader.close();
	    } catch (IOException ioe) {
	    }
	    // destroy also closes the process streams.
	    if (OSproc != null)
		OSproc.destroy();
	}

        // A non-root user gets resource message 128, formatted with the install type, and the
        // check fails.
        if (isUserRoot == false) {   
            
	    setErrorMsg(MessageFormat.format(
		LxInstallResources.rb.getString(128),
		new Object[] {
		    LxInstallConf.getInstallType()
		}
	    ));

            LxInstallLog.log(getErrorMsg());
            return false;
        }

	return true;
    }


    /*------------------------------------------------------------
    * Overrides getTempDir() in super class.
    * This should be identical for all Unix platforms.
    *-----------------------------------------------------------*/
    public String getTempDir() {
		// An inherited s_tempDir, when set, takes priority over the fixed default.
		if(s_tempDir != null) {
			return s_tempDir;
		}
		// With "/" as separator this yields "/tmp".
		return LxSystem.FILE_SEPARATOR + "tmp";
    }

    /*------------------------------------------------------------
    * Overrides getDefInstallDir() in super class.
    *-----------------------------------------------------------*/
    public String getDefInstallDir() {

	// The config key is the target platform key plus ".InstallDefault". Example: a base of "/opt"
	// and a folder name of "App" give "/opt/App".
	String installDefProperty = LxPlatform.getTargetPlatformKey() + "." + 
				    "InstallDefault";

	String baseDir = LxInstallConf.getInstallCfgRes().getProperty(

	    installDefProperty
	);

	String appFolderName = LxProductResources.rb.getString(8);

	String installDir = baseDir + LxSystem.FILE_SEPARATOR + appFolderName; 

	LxInstallLog.log("getDefInstallDir=" + installDir);
	return installDir;
    }

    
    /*------------------------------------------------------------
    * Overrides useAbsPathInCfgFile() in super class.
    *-----------------------------------------------------------*/
    public boolean useAbsPathInCfgFile() {
	return true;
    }

    /*------------------------------------------------------------
    * Overrides getScriptxxxxx() in super class.
    *-----------------------------------------------------------*/
    public String getScriptFileComment() {
	// Combined with "!" and getScriptCommand() to form the "#!/bin/sh" first line of each
	// generated script.
	return "#";
    }
    public String getScriptFileDesc() {
	return "script";
    }
    public String getScriptFileExt() {
	// An empty extension keeps generated script names bare, e.g. "jvmShell" rather than
	// "jvmShell.sh".
	return "";  // no extension
    }


    public String getScriptCommand() {
	return "/bin/sh";
    }



    /*------------------------------------------------------------
    * Overrides getViewerCmd() in super class.
    *-----------------------------------------------------------*/
    public String getViewerCmd() {  
         
	String cmd = getScriptCommand(); 
	
	// Example: an install path of "/opt/App" gives "/bin/sh /opt/App/bin/Viewer", the script
	// written by createGuiStartFiles.
	cmd += " " + LxInstallConf.getInstallPath() +
				   LxSystem.FILE_SEPARATOR + "bin" 
                                   + LxSystem.FILE_SEPARATOR + "Viewer";
				

	LxInstallLog.log("getViewerCmd: " + cmd);

	return cmd;
    }


    /*------------------------------------------------------------
    * Overrides equalsFilespec() in super class.
    * This is the same for all UNIX platforms.
    *-----------------------------------------------------------*/
    public boolean equalsFilespec(String filespec1, String filespec2) {
	// Exact, case-sensitive comparison. A null first argument gives false even when the second is
	// also null.
	boolean equal = false;
	
	if(filespec1 != null) {
	    equal = filespec1.equals(filespec2);
	}
	
	return equal;
    }


    /*------------------------------------------------------------
    *
    * Installation-related system utilities.
    *
    *-----------------------------------------------------------*/

    /*------------------------------------------------------------
    * Overrides copyFile() in super class.
    *-----------------------------------------------------------*/
    public boolean copyFile(String srcFilespec, String destFilespec) { 
        // The command is built as one string and handed to execCmd, whose success flag becomes the
        // result; -f overwrites an existing destination.
        String cmd = "cp -f" + " " + srcFilespec + " " + destFilespec;
        LxInstallLog.log(cmd);
        return execCmd(cmd);
    }

    /*------------------------------------------------------------
    * Overrides renameFile() in super class.
    *-----------------------------------------------------------*/

    public boolean renameFile(String srcFilespec, String destFilespec) {
	return false;
    }

    /*------------------------------------------------------------
    * Overrides deleteFile() in super class.
    *-----------------------------------------------------------*/
    public boolean deleteFile(String filespec) {
        // With -f, rm does not fail when the file is already absent.
        String cmd = "rm -f" + " " + filespec;
        LxInstallLog.log(cmd);
        return execCmd(cmd);
    }

    /*------------------------------------------------------------
    * Makes a file executable
    *-----------------------------------------------------------*/
    public boolean makeFileExecutable(String filespec) {
        String cmd = "chmod +x" + " " + filespec;
        LxInstallLog.log(cmd);
        return execCmd(cmd);
    }
	/*------------------------------------------------------------
	* Create a symbolic link
	*-----------------------------------------------------------*/
    public boolean createLink(String src, String dest) {
        // The existing destination is removed first and the outcome of that delete is ignored.
        // Only the ln command's result decides success.
        String cmd = "ln -fs" + " " + src + " " + dest;

		// Delete the destination file first
		deleteFile(dest);

        LxInstallLog.log(cmd);
        return execCmd(cmd);
    }

    /*------------------------------------------------------------
    *
    * JVM installation utilities
    *
    *-----------------------------------------------------------*/

    private static final String JRE_FILENAME = "JRE.tar";

    /*------------------------------------------------------------
    * Overrides isEmbeddedJvm() in super class.
    *-----------------------------------------------------------*/
    public boolean isEmbeddedJvm() {
	// An embedded JVM means a JRE.tar archive sits in the distribution directory.
	File jreFileDesc = new File(LxInstallConf.getDistPath(), JRE_FILENAME);
	return jreFileDesc.exists();
    }


    /*------------------------------------------------------------
    * Overrides installJvm() in super class.
    *
    * Sample extract file:
    *
    *		mkdir  <installDir>/jre
    *		cd     <installDir>/jre
    *		tar -xf  <distDir>/JRE.tar
    *---------------------------------------------------------------*/
    public boolean installJvm() {

	// The JRE is unpacked into <installPath>/jre by a generated script rather than by Java code.
	String jreDirName = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "jre";

	File jreDirFD = new File(jreDirName);

	// On an upgrade, delete previously installed JRE files.
	if(LxInstallConf.isUpgrade() && (jreDirFD.exists()) && (jreDirFD.isDirectory())) {

	    // This deletion happens before the embedded check, so it runs on every upgrade where the
	    // jre directory exists, whether or not a new JRE.tar is present.
	    LxInstallLog.log("Deleting JRE files from " + jreDirName);
	   
            deleteDirAll(jreDirName);
	}

	// Having no archive counts as success, not failure.
	if(!isEmbeddedJvm()) {
	    LxInstallLog.log("No embedded JVM found");
	    return true;	// nothing to do
 	}

	// The extraction script lives in the temp directory, and its last line deletes the script
	// itself.
	String extractFilename = getTempDir() + LxSystem.FILE_SEPARATOR + "extractJvm";	

	String jreInstallFile = LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR + JRE_FILENAME;

	StringBuffer cmdBuf = new StringBuffer(256);

        // The script saves the starting directory in curdir, then creates and enters the jre
        // directory so that tar unpacks there.
        cmdBuf.append(getScriptFileComment())
	    .append("!")
	    .append(getScriptCommand())
	    .append(LxSystem.LINE_SEPARATOR)
	
	    .append("curdir=`pwd`")
	    .append(LxSystem.LINE_SEPARATOR)
	
	    .append("mkdir ")
	    .append(jreDirName) 
	    .append(LxSystem.LINE_SEPARATOR)

	    .append("cd ")
	    .append(jreDirName)
	    .append(LxSystem.LINE_SEPARATOR)

	    .append("tar -xf ")
	    .append(jreInstallFile)
	    .append(LxSystem.LINE_SEPARATOR);
	
	    /* 
	     * Run the LinuxFonts script against the extracted JRE.
	     */
	    
	    if(LxPlatform.getExecPlatform() == LxPlatform.OS_LINUX) {
		
		// LinuxFonts is addressed relative to the directory the script started from, so the script
		// must first leave the jre directory by returning to curdir.
		cmdBuf = cmdBuf.append("cd ${curdir}")
		    .append(LxSystem.LINE_SEPARATOR)
	
		    .append("./LinuxFonts ")
		    .append(jreDirName)
		    .append(LxSystem.LINE_SEPARATOR);
  	    }

	    // Self-removal runs last, after extraction and any font step.
	    cmdBuf = cmdBuf.append("rm -f ")
		.append(extractFilename)
		.append(LxSystem.LINE_SEPARATOR);
	    
        String cmd = cmdBuf.toString();

	LxInstallLog.log(extractFilename + ":\n" + cmd);

	// The script must be written and then made executable before it can run; either failure aborts
	// with false.
	if(!LxFileUtility.writeFile(extractFilename, cmd)) {
	    LxInstallLog.log("Unable to write file: " + extractFilename);
	    return false;
	}

	if(!makeFileExecutable(extractFilename)) {
	    LxInstallLog.log("Unable to set file " + extractFilename + " as executable");
	    return false;
        }

	LxInstallLog.log("Extracting JRE files");
	
	// The overall result is whatever execCmd reports for the script.
	return execCmd(extractFilename);
    }

	    
    /*------------------------------------------------------------
    * Overrides createGuiStartFiles() in super class.
    -------------------------------------------------------------*/

    public boolean createGuiStartFiles() {
	
	// Writes two launcher scripts into <installPath>/bin that both delegate to jvmShell. Failures
	// on Viewer are fatal, while failures on SaveLogs are only logged.
	String installPath = LxInstallConf.getInstallPath();
	
	String binDir = installPath + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
	
	String jvmShellFile = binDir + "jvmShell" + getScriptFileExt();
	
	String cfgFile = LxInstallConf.getCfgFile();

	String appName = LxProductResources.rb.getString(6);

	// Create the "Viewer" script
	String viewerFile = binDir + "Viewer";
	// Example: this produces "#!/bin/sh" followed by "<bin>/jvmShell Viewer <installPath>
	// <cfgFile>".
	String viewerCmd = getScriptFileComment() + "!" + getScriptCommand() + LxSystem.LINE_SEPARATOR +
			   jvmShellFile + " " + "Viewer" + " " + installPath + " " + cfgFile;

	LxInstallLog.log(viewerFile + ":\n" + viewerCmd);
	    
	if(!LxFileUtility.writeFile(viewerFile, viewerCmd, true)) {

	    // A write failure reports resource message 129 with the file path.
	    setErrorMsg(
		MessageFormat.format(
		    LxInstallResources.rb.getString(129),
		    new Object[] {viewerFile}
		)
	    );
	    
	    LxInstallLog.log(getErrorMsg());
	    return false;
	}
	    
	if(!makeFileExecutable(viewerFile)) {

	    // A chmod failure reports resource message 130 with the file path.
	    setErrorMsg(
		MessageFormat.format(
		    LxInstallResources.rb.getString(130),
		    new Object[] {viewerFile}
		)
	    );
	    
	    LxInstallLog.log(getErrorMsg());
	    return false;
	}
		
	// Create the "SaveLogs" script
	
	String emJar = installPath + LxSystem.FILE_SEPARATOR + LxProductEnv.EMJAR;
	// The "capture" plugin is given <installPath>/<appName>.zip as its output file.
	String saveLogsFile = installPath + LxSystem.FILE_SEPARATOR + appName + ".zip";
	String saveLogsCmd = getScriptFileComment() + "!" + getScriptCommand() + LxSystem.LINE_SEPARATOR +
	    jvmShellFile + " " + "capture" + " " + installPath + " " + saveLogsFile + LxSystem.LINE_SEPARATOR;
	
	String saveLogsFilespec = binDir + "SaveLogs";

	LxInstallLog.log(saveLogsFilespec + ":\n" + saveLogsCmd);

	// Neither a write failure nor a chmod failure here changes the true result.
	if(!LxFileUtility.writeFile(saveLogsFilespec, saveLogsCmd)) {
	    LxInstallLog.log("Unable to write file: " + saveLogsFilespec);
	}
	
	makeFileExecutable(saveLogsFilespec);
	
	return true;
    }


    /*------------------------------------------------------------
    *
    * Service utilities.
    *
    *-----------------------------------------------------------*/

    /*------------------------------------------------------------
    * Create a remove script for the application
    *-----------------------------------------------------------*/
    
    boolean createRemoveUninstall(String installPath) { 
		
		// Writes "rm -rf" on the quoted install path into <tempDir>/emRemove. The script is only
		// written, not run, and the method returns true even if the write fails.
		String uninstallFileSpec = getTempDir() + LxSystem.FILE_SEPARATOR + "emRemove" + getScriptFileExt();
		String rmTree = "rm -rf ";	
		String uninstallCmd = getScriptFileComment() + "!" + getScriptCommand() + 
			LxSystem.LINE_SEPARATOR + 
			rmTree + "\"" + installPath + "\"" + LxSystem.LINE_SEPARATOR;
		
		// Write uninstall cmd file to the temp directory
		
		LxInstallLog.log(uninstallFileSpec + ":\n" + uninstallCmd);
    
		if(!LxFileUtility.writeFile(uninstallFileSpec, uninstallCmd) ) {
		LxInstallLog.log("Unable to write file: " + uninstallFileSpec);
		}    
		
		return true;      
    }

    public boolean execCmd(String cmd) { 
		
		return super.execCmd(cmd);        
    }

    /*------------------------------------------------------------
    * Method to get WhoAmI command for this OS
    *-----------------------------------------------------------*/
    protected String[] getSystemWhoAmI() {
	// Protected so that platforms with whoami elsewhere can supply another path.
	String[] whoamiString = {"/usr/bin/whoami"};
	return whoamiString;
    }

    /*------------------------------------------------------------
    * Overrides addService() in super class.
    *-----------------------------------------------------------*/
    public void addService(LxBaseSvcCtrl svcCtrl) throws LxServiceException
    {
		// The controller must be an LxUnixSvcCtrl; any other type fails this cast with
		// ClassCastException.
		LxUnixSvcCtrl usc = (LxUnixSvcCtrl)svcCtrl;
		
		String rawSvcName = usc.getName();
		LxInstallLog.log("Adding service " + rawSvcName);
		
		String svcName = rawSvcName;
		
		
        // Create a link from the service name to "jvmShell"

		
		String binDir = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin" + 
					LxSystem.FILE_SEPARATOR;

		// bin/<svcName> becomes a link to jvmShell; a failed link throws, while a failed chmod on
		// the link is ignored.
		if (true == createLink(binDir + "jvmShell", binDir + svcName))
		{
			makeFileExecutable(binDir + svcName);
		}
		else
		{
			String error = "Unable to link " + binDir + "jvmShell" + " to " + binDir + svcName;
			LxInstallLog.log(error);
			throw new LxServiceException(error);
		}
		
		// Create the service start script by prepending a few lines to the template.
		
		String svcTemplateFile = LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR + 
			"install" + LxSystem.FILE_SEPARATOR + "StartUp.template";
	
		// The script is built under <installPath>/install first, then copied to the controller's
		// own location.
		String svcStartupFile = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + 
			"install" + LxSystem.FILE_SEPARATOR + usc.getSvcFilename();
		
		// These header lines define the symbols the template uses. The "installDir=" line is what
		// getExistingInstallDir later parses to find this installation.
		String [] prepend = { getScriptFileComment() + "!" + getScriptCommand(),
							  getScriptFileComment(),
							  "",
							  getScriptFileComment() + " Symbol definitions.",
							  "installDir=" + LxInstallConf.getInstallPath(),
							  "serviceName=" + rawSvcName,
							  "jvmShell=" + svcName,
							  "pluginName=service",
							  "shellOpt1=" + LxInstallConf.getInstallPath(),
							  "shellOpt2=" + LxInstallConf.getCfgFile(),
							  "" };

		DataInputStream templateFd;
		DataOutputStream startupFd;
	
		try {
	   
		    // The output is opened first. If the template cannot be opened, the output is closed
		    // and the error rethrown, leaving an empty startup file behind.
		    startupFd = new DataOutputStream(new FileOutputStream(svcStartupFile));	
		    try {
			templateFd = new DataInputStream(new FileInputStream(svcTemplateFile));
		    } catch (IOException ioe) {
			startupFd.close();
			throw ioe;
		    }
	   
		    try {
		    
			for(int n=0; n<prepend.length; n++) {
				// writeBytes writes only the low byte of each char, so non-ASCII text in these
				// lines is not preserved.
				startupFd.writeBytes(prepend[n] + LxSystem.LINE_SEPARATOR);
			}
			
			String line;
			
			// readLine strips line terminators, so each template line is rewritten with the
			// platform LINE_SEPARATOR.
			while( (line = templateFd.readLine()) != null) {
			    startupFd.writeBytes(line + LxSystem.LINE_SEPARATOR);
			}

	    	} finally {
				templateFd.close();
				startupFd.close();
	    	}
		}
		catch(Exception ex) {
		    // Any exception, including the rethrown open failure, is logged in full and replaced
		    // by a generic LxServiceException.
		    LxInstallLog.log("Error creating service startup script", ex);
		    throw new LxServiceException("Error creating service startup script");
		}
	
		// Copy the script we just created to where the service controller will be looking for it.

		String svcRealFilespec = usc.getSvcFilespec();

		// The copied file must also be made executable; each failure throws.
		if(!copyFile(svcStartupFile, svcRealFilespec)) {
		    LxInstallLog.log("Error copying service startup script");
		    throw new LxServiceException("Error copying service startup script");
		}
		
		if(!makeFileExecutable(svcRealFilespec)) {
		    LxInstallLog.log("Error making service startup script executable");
		    throw new LxServiceException("Error making service startup script executable");
		}
    }


    /*------------------------------------------------------------
    * Overrides deleteService() in super class.
    *-----------------------------------------------------------*/
    public void deleteService(LxBaseSvcCtrl svcCtrl) throws LxServiceException {

	LxUnixSvcCtrl usc = (LxUnixSvcCtrl)svcCtrl;
	

	// A service with no startup script counts as already deleted and returns silently.
	if(!isServiceConfigured(usc)) {
	    return;	// no such service
	}
	
	String svcName = usc.getName();
	LxInstallLog.log("Deleting service " + svcName);

	// Stop the service if it's running.

        usc.stop();

	// Remove the service startup script.

	if(!deleteFile(usc.getSvcFilespec())) {
	    LxInstallLog.log("Error deleting service startup script");
	    throw new LxServiceException("Error deleting service startup script");
	}
    }
    

    /*------------------------------------------------------------
    * Overrides isServiceConfigured() in super class.
    *-----------------------------------------------------------*/
    public boolean isServiceConfigured(LxBaseSvcCtrl svcCtrl) throws LxServiceException {

	LxUnixSvcCtrl usc = (LxUnixSvcCtrl)svcCtrl;
	
	String svcName = usc.getName();
	
	// Configured simply means a file exists at the controller's startup script path.
	File svcDescriptor = new File(usc.getSvcFilespec());

	boolean svcIsConfig= svcDescriptor.exists();

	LxInstallLog.log("Service " + svcName + " isConfigured = " + svcIsConfig);

       	return svcIsConfig;
    }

    /*------------------------------------------------------------
    * Overrides detectExistingInstallation() in super class.
    *-----------------------------------------------------------*/
    public boolean detectExistingInstallation(){
	// Finds a prior install through its service startup script, falls back to the default
	// directory, and then reads a version from that directory to choose an upgrade handler.
	boolean isInstalled = false;
	LxBaseUpgrade upgrade = null;
	
	// Determine the existing installation directory.  On Unix this is found
	// in the service startup script.  First look for the current service name and
	// then look for the old "EM" service name.

	String installDir = "";
	
	LxBaseSvcCtrl svcCtrl = null;

	// Lookup order is the current service name, then on Linux the init.d subdirectory, then
	// the old "EM" name. The first configured match gives the script whose installDir line is
	// parsed.
	try {		
            String svcFilespec = null;
	
	    svcCtrl = createSvcCtrl();

	    // On Linux, also check the init.d subdirectory of the service directory.

            if( ( LxPlatform.getExecPlatform() == LxPlatform.OS_LINUX ) &&
                ( isServiceConfigured(svcCtrl) == false ) ) {
                    
                // Only when the script is missing from the default service directory: if
                // <svcDir>/init.d/<svcFilename> exists, the controller is pointed at init.d for
                // the checks below.
                File etc_init_d_dir = new File(svcCtrl.getSvcDirectory(),"init.d");
                        
                // if init.d exists and contains the service script, use that directory

                if( etc_init_d_dir.exists() && etc_init_d_dir.isDirectory() ) {

                    File etc_init_EM_file = new File(etc_init_d_dir,svcCtrl.getSvcFilename()  );

                    if( etc_init_EM_file.exists()) {
                        svcCtrl.setSvcDirectory( etc_init_EM_file.getParent() );
                    }
                }
            }

	    // The re-check sees the init.d directory if it was switched above. The "EM" controller
	    // below is not given the init.d lookup.
	    if(isServiceConfigured(svcCtrl)) {
		
		svcFilespec = svcCtrl.getSvcFilespec();
		
	    } else {
		// Check the old service name.
			
		svcCtrl = createSvcCtrl("EM");
		
		if(isServiceConfigured(svcCtrl)) {
		    svcFilespec = svcCtrl.getSvcFilespec();
		}
	    }

	    // The special service startup script contains the installation pathname.
	    // Retrieve the installation directory and hand it to the version detector.

	    if(svcFilespec != null) {
	
		// The real filespec is logged, while the plain filespec is the one parsed.
		LxInstallLog.log(
		    "Found existing service script: " + svcCtrl.getRealSvcFilespec()
		);
		
		// Yields "" if no matching line is found or the file cannot be read.
		installDir = getExistingInstallDir(svcFilespec);
	    }

        } 
        catch(LxServiceException ex) {
	    // A service error leaves installDir as it was, normally "", and a null svcCtrl is later
	    // handed to the upgrade object.
	    LxInstallLog.log("Error detecting existing application", ex);
	    
	    // If we get here, assume there was no installation.
	    
	    svcCtrl = null;

        }
	
	// With no path from a script, the default install directory is still probed for an
	// installation.
	if (installDir.equals("")) {
	    installDir = getDefInstallDir();
	}

	LxInstallLog.log("detectExistingInstallation: Install Dir = " + installDir);

	// If the pathname we got exists, then check it out.
		
	File iDir = new File(installDir);
	
	if(iDir.exists() && iDir.isDirectory()) {

	    String foundVersion = LxUpgrade.loadExistingVersion(installDir);
    	
		// Check the old version number.
		
		if((foundVersion == null) || (foundVersion == "?.?.?")) {
			
			foundVersion = LxUpgrade15.loadExistingVersion(installDir);
		}
		
    	if((foundVersion != null) && (foundVersion != "?.?.?")) {
			isInstalled = true;
			
			int majorVer = LxPlatform.parseVersion(foundVersion)[LxPlatform.IDX_MAJOR_VER];
			
			// Major versions below 2 use LxUpgrade15 and all later ones use LxUpgrade; for
			// example, a major of 1 selects LxUpgrade15.
			if(majorVer < 2) {
				upgrade = new LxUpgrade15();
				
			} else {
				upgrade = new LxUpgrade();
			}
			
			upgrade.setVersion(foundVersion);
			upgrade.setSvcCtrl(svcCtrl);
			upgrade.setInstallPath(installDir);
		}
	}
		
    	if(isInstalled) {
		// Stored globally for later steps, for example the version check in
		// deleteExistingInstallation. A failed load is only logged, and true is still returned.
		LxInstallConf.setUpgradeObj(upgrade);
		
		if(!upgrade.load()) {	// retrieve config and settings file
		    LxInstallLog.log("Upgrade settings were not properly loaded.");
		}    
    	}
    	
    	return isInstalled;
    } 
    	
    /*------------------------------------------------------------
    * Retrieve the original installation directory from the
    * service startup script.
    *-----------------------------------------------------------*/
    private String getExistingInstallDir(String svcFilespec) {

	DataInputStream dataIn;
	String line;
	String installDir = "";
   
	try { 
  	    
	    // A missing file raises FileNotFoundException, an IOException, so the result stays "".
	    dataIn = new DataInputStream(new FileInputStream(svcFilespec));
        	
	    try {
        	
        	while ((line = dataIn.readLine()) != null) {
		    
		    // Trimming lets indented lines in the script still match the prefixes below.
		    line = line.trim();   // precautionary
		    	
		    if(line.startsWith("${NOHUP} ./emShell.ksh EM ")) {
			// Older format example: "${NOHUP} ./emShell.ksh EM /opt/app em.cfg" gives the text
			// after the first "EM " and before the space preceding "em.cfg", which is "/opt/app".
			installDir = line.substring(line.indexOf("EM ") + 3, line.indexOf("em.cfg") - 1);
			break;
		    }

		    if(line.startsWith("installDir=")) {
			// Current format: "installDir=" is 11 characters, so "installDir=/opt/App" gives
			// "/opt/App". The first matching line of either format wins.
			installDir = line.substring( 11, line.length() );
			break;
		    }
        	}
	    } finally {
		dataIn.close();
	    }
	}
	catch(IOException ex) {
	    LxInstallLog.log("Error retrieving existing installation directory.");
	}

	return installDir; 
    }


    /*------------------------------------------------------------
    * Overrides deleteExistingInstallation() in super class.
    *-----------------------------------------------------------*/
    public boolean deleteExistingInstallation() {
	boolean allDeleted = true;
	
	// The parent's result is the starting point; each failed delete below forces false, but
	// deletion continues.
	allDeleted = super.deleteExistingInstallation();
	
	// Also delete the following files from an existing 1.x installation.
	
	if(LxInstallConf.getUpgradeObj().getMajorVersion() == 1) {
	    
	    // Delete the entire EM/Install directory.
	    
	    String pathname = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "Install";
	    
	    if(fileExists(pathname)) {
		LxInstallLog.log("Deleting " + pathname);
		// The ternary keeps an earlier false and only turns true into false.
		allDeleted = deleteDirAll(pathname) ? allDeleted : false;
	    }
	
	    // Also delete the following files from the EM/bin directory.
	    
	    String binDir = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
	    
	    String filesToDelete[] = {
		
		"ConfigEditor",
		"UpsViewer",
		"emLowBat.sh",
		"emOnBat.sh",
		"emRtn2Norm.sh",
		"emShell.ksh",
		"emShutdown.sh",
		"emWeakBat.sh"	
	    };
	    
	    // Only files that exist are attempted, so absent 1.x files do not count as failures.
	    for(int n=0; n < filesToDelete.length; n++) {
		pathname = binDir + filesToDelete[n];
		
		if(fileExists(pathname)) {
		    LxInstallLog.log("Deleting " + pathname);
		    allDeleted = deleteFile(pathname) ? allDeleted : false;
		}
	    }
	    
	}
	
	return allDeleted;
    }
}
// end class LxBaseUnixPlatformInstall.
