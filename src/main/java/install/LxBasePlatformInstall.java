package install;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.net.LxSocketUtility;
import com.alvibex.dpg.rs232.LxSerialConnection;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.swing.LxBaseServerList;
import com.alvibex.dpg.swing.LxSerialPortComboBox;
import com.alvibex.dpg.usb.LxUsbPortComm;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.File;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** This class defines the interface that all platform-specific installation
    classes must implement.  This class serves as a "trunk" where derived
    classes implement installation, leafs serving as OS-specific implementations.
*/
public abstract class LxBasePlatformInstall
{
    /** The temporary directory on a platform in which things like log files will
        be stored.  It is set via setTempDir().
    */
    protected static String s_tempDir = null;

    /** Server list handle, available for subclasses to use.
    */
    protected LxBaseServerList m_serverList;

    public LxBasePlatformInstall()
    {
        LxInstallLog.log("Instantiating LxBasePlatformInstall.");
    }

    /** Initialize this object of any and all necessary initializations.  Not
        doing so may cause unspecified behavior.
        @return status indicating success or failure.  The getErrorMsg() method
                should be used in the case of failure for information on why
                initialization failed.
    */
    public boolean initialize()
    {
        return true;
    }

    /** This will be called before any copying, after all necessary data structs
        (such as the base platform class and the installation configuration) have
        been initialized.
        @return success/failure.
        @see #postInstallActions()
        @see #checkInstallPriv()
    */
    public boolean preInstallActions()
    {
        return true;
    }

    /** This will be called after all install actions have been completed.
        @return success/failure.
        @see #preInstallActions()
    */
    public boolean postInstallActions()
    {
        return true;
    }

    public boolean preUninstallActions()
    {
        return true;
    }

    public boolean postUninstallActions()
    {
        return true;
    }

    public boolean isExecOsAndJavaVersionsOk()
    {
        // Check for supported versions of OS and Java.
        if (!LxPlatform.isExecPlatformVersionSupported(""))
        {
            // The OS check runs before the Java check, so only the first failure is reported.
            // Resource 121 takes the platform name as {0} and its version as {1}.
            setErrorMsg(MessageFormat.format(LxInstallResources.rb.getString(121),
                                 new Object[]{LxPlatform.getExecPlatformName(),
                                              LxPlatform.getExecPlatformVersion()}));
            return false;
        }
        else if (!LxPlatform.isExecPlatformJavaSupported())
        {
            // Resource 124 takes the Java vendor, the Java version and the platform name as {0},
            // {1} and {2}.
            setErrorMsg(MessageFormat.format(LxInstallResources.rb.getString(124),
                                 new Object[]{LxSystem.JAVA_REAL_VENDOR,
                                              LxPlatform.getExecPlatformJava(),
                                              LxPlatform.getExecPlatformName()}));
            return false;
        }

        return true;
    }

    public boolean isTargetOsAndJavaVersionsOk()
    {
        if (LxPlatform.isExecTargetPlatform())
            return true;

        setErrorMsg(LxInstallResources.rb.getString(123));
        return false;
    }

    public boolean loadUDPpingDaemon()
    {
		return false;
    }

    public boolean unloadUDPpingDaemon()
    {
		return false;
    }

    /** Check to see if installation (and future program runs) will be able to
        to complete tasks needed.
        @return true only when installation can continue without major problems.
        @see #preInstallActions()
    */
    public abstract boolean checkInstallPriv();


    public void setTempDir(String pathname)
    {
        // s_tempDir is static, so setting it from any instance changes it for all instances.
        s_tempDir = pathname;
    }

    /** Get the directory where files can be placed for a temporary time before
        they're to be delivered to their places.  This should be a default
        directory, typically the OS's temporary directory, guaranteed for
        installation files.  Generally speaking, this is NOT intended to be where
        the program will be installed.
        @return null if dir doesn't exist on OS, and a String yielding the full
                directory path otherwise.
        @see #getDefInstallDir()
        @see #getDefSiteCfgDir()
    */
    public abstract String getTempDir();

    /** Get default directory where application will be installed.  This should
        be the full path of the directory where application will be installed.
        @return null if no valid default (relevant to OS) directory path can be
                found or determined; and a String yielding the full directory path
                otherwise.
        @see #getTempDir()
        @see #getDefSiteCfgDir()
    */
    public abstract String getDefInstallDir();

    /** Returns the default site config dir.  This may vary depending on platform,
        hence the need for a common interface for all platforms.
        <p>
        By default it is the site_cfg directory under the default install
        directory.
        @see #getTempDir()
        @see #getDefInstallDir()
    */
    public String getDefSiteCfgDir()
    {
        // The path goes through getFullQualPathFor, so a subclass override also applies here.
        // Example: "/opt/app" with separator "/" gives "/opt/app/site_cfg".
        return (getFullQualPathFor(getDefInstallDir()) +
                LxSystem.FILE_SEPARATOR +
                "site_cfg");
    }

    /** Get a server list of the appropriate runtime subclass for the platform.
        The base implementation sets an error message, logs it and returns null.
        @return the LxBaseServerList reference (base pointing to derived), or
                null from the base implementation.
    */
    public LxBaseServerList getServerList()
    {
        // The message is logged before returning, so the null result can be traced in the install
        // log.
        setErrorMsg(LxInstallResources.rb.getString(122));
        LxInstallLog.log(getErrorMsg());
        return null;
    }

    public abstract boolean useAbsPathInCfgFile();

    /** Get a combo-box containing the serial ports on the system.  This is
        system-level access to the up-to-date list of possible serial ports that
        would be acceptable for configuration purposes.
    */
    public LxSerialPortComboBox getSerialPortListBox()
    {
        return new LxSerialPortComboBox();
    }

    /** Check to see if this UDP port is accessible at this moment.
    */
    public boolean checkUDPPort(int port)
    {
        return LxSocketUtility.udpPortAccessible(port);
    }

    /** Return the comment tag line for the script file.  This is different
        for different platforms.
    */
    public abstract String getScriptFileComment();

    /** Return the description of the script for the platform. This is different
    for different platforms, typically 'Shell Scripts', 'Batch Scripts', etc...
    */
    public abstract String getScriptFileDesc();

    /** Return the file extension of the script for the platform. This is different
    for different platforms, typically 'cmd', 'sh', ''
    */
    public abstract String getScriptFileExt();

    /** Return the file extension of the outputted log to the script for the platform.
        This is different for different platforms, typically 'log'...
    */
    public String getScriptLogFileExt()
    {
        return ".log";
    }

    /** Return the viewer command for the platform.
    */
    public abstract String getViewerCmd();

    /** Compare two filespecs, ignoring case.
        @param filespec1 one of the filespecs to compare
        @param filespec2 the other filespec to compare
        @return true if they equal, false otherwise
    */
    public boolean equalsFilespec(String filespec1, String filespec2)
    {
        boolean retval = false;
        if (null != filespec1)
        {
            // A null first argument gives false. equalsIgnoreCase also gives false for a null
            // second argument. Case is ignored on every platform.
            retval = filespec1.equalsIgnoreCase(filespec2);
        }

        return retval;
    }

    /** Creates a directory with the given pathname.  This method should handle
        creating several levels of directories in the given pathname, and any
        required user input should have been handled by the calling method.
        @param dir path to the directory to be created.
        @return true if successfully created, false otherwise
    */
    public boolean createDir(String dir)
    {
        // Get rid of quotes in dir string if they are there
        String unquotedDir = LxStringUtility.removeChar(dir, '\"');

        File f = new File(unquotedDir);
        // mkdirs also creates missing parent directories. It returns false if the directory
        // already exists.
        boolean retval = f.mkdirs();

        // Log the creation status
        LxInstallLog.log("Create directory: " + dir + ", status=" + retval);

        return retval;
    }

    /** Method to delete first level of directory in pathname.
        @param dir pathname to delete
        @return true if successful in command only, false otherwise
    */
    public boolean deleteDir(String dir)
    {
        // Get rid of quotes in dir string if they are there
        String unquotedDir = LxStringUtility.removeChar(dir, '\"');

        File f = new File(unquotedDir);
        // File.delete removes a directory only when it is empty.
        boolean retval = f.delete();

        // Log the deletion status
        LxInstallLog.log("Delete directory: " + dir + ", status=" + retval);

        return retval;
    }

    /** Method to copy one directory's (including sub-directories') contents to
        another directory.  This method assumes abs pathnames of existent directories.
        Failures copying individual entries are not reflected in the result.
        @return true if the source is a directory other than the destination,
                false otherwise
    */
    public boolean copyDir(String fromPathname, String toPathname)
    {
        boolean retval = true;

        File fromDir = new File(fromPathname);
        File toDir = new File(toPathname);

        // Simple check... make sure we are dir, and not to & from same dir
        if (!fromDir.isDirectory() || equalsFilespec(fromDir.getAbsolutePath(), toDir.getAbsolutePath()))
        {
            retval = false;
        }
        else
        {
            // Place to dir if not already there
            if (!toDir.exists())
                createDir(toPathname);

            // Get all file & dir names from dir
            String[] children = fromDir.list();

            // Copy files
            for (int i=0; i<children.length; i++)
            {
                // Copy file if not dir
                File curFile = new File(fromDir, children[i]);
                if (!curFile.isDirectory())
                    copyFile(fromPathname + LxSystem.FILE_SEPARATOR + children[i],
                             toPathname + LxSystem.FILE_SEPARATOR + children[i]);
            }

            // Recurse down any dir's
            for (int i=0; i<children.length; i++)
            {
                // Copy dir
                File curFile = new File(fromDir, children[i]);
                if (curFile.isDirectory())
                    copyDir(fromPathname + LxSystem.FILE_SEPARATOR + children[i],
                            toPathname + LxSystem.FILE_SEPARATOR + children[i]);
            }
        }
        return retval;
    }

    /** Method to determine if a file exists
        @param filespec filespec to check.
        @return true if exists, false otherwise
    */
    public boolean fileExists(String filespec)
    {
        // Get rid of quotes in filespec string if they are there
        filespec = LxStringUtility.removeChar(filespec, '\"');

        File f = new File(filespec);
        return f.exists();
    }

    /** Method to copy a file.
        @param fromFile fully resolved file name (including path) of file to copy
        @param toFile fully resolved name (including path) of path to copy to
        @return true if successfully created/existent thereafter, false otherwise
    */
    public abstract boolean copyFile(String fromFile, String toFile);

    /** Method to copy from one location to another + don't replace if the destination
        exists.
        @param fromFile fully resolved file name (including path) of file to copy
        @param toFile fully resolved name (including path) of path to copy to
        @return true if successfully created/existent thereafter, false otherwise
    */
    public boolean copyFileNoReplace(String fromFile, String toFile)
    {
        boolean retval = false;

        // If to-file does not exist, copy & return retval, else don't copy
        if (!fileExists(toFile))
            retval = copyFile(fromFile, toFile);
        else
        {
            LxInstallLog.log("File not replaced: " + toFile);
            retval = true;
        }

        return retval;
    }

    /** Method to move a file.
        @param fromFile fully resolved file name (including path) of file to move
        @param toFile fully resolved name (including path) of path to move to
        @return true if successfully created/existent thereafter, false otherwise
    */
    public boolean moveFile(String fromFile, String toFile)
    {
        boolean retval = false;

        // The source is deleted only after a successful copy, so a failed copy leaves it in place.
        // If the delete fails, the result is false but the copy remains.
        if (copyFile(fromFile, toFile))
            if (deleteFile(fromFile))
                retval = true;

        return retval;
    }

    /** Method to rename a file.
        @param fromFile fully resolved file name (including path) of file to rename
        @param toFile fully resolved name (including path) of path to rename to
        @return true if successfully created/existent thereafter, false otherwise
    */
    public abstract boolean renameFile(String fromFile, String toFile);

    /** Method to delete a file.
        @param filespec file to delete
        @return true if successful, false otherwise
    */
    public abstract boolean deleteFile(String filespec);

    /** Method (called after startScript is created) to make a filespec
         executable.  This may be a null function, i.e. return true, in the case
         of a no-op.
        @param filespec - Path to file to be mod'd
        @return true for success, false otherwise (check log files)
    */
    public abstract boolean makeFileExecutable(String filespec);

    /** Tells whether the JVM is embedded in this distribution.
        @return true for embedded, false otherwise.
        @see #installJvm()
        @see #getJvmLicenseFilespec()
    */
    public abstract boolean isEmbeddedJvm();

    /** Install the JVM.
        @return true for success, false for failure.
        @see #isEmbeddedJvm()
    */
    public abstract boolean installJvm();

    /** Return the filespec of the license file for the JVM.
        @return NULL if no embedded JVM, String if embedded JVM.  The filespec
                is valid as read.
        @see #installJvm()
        @see #isEmbeddedJvm()
    */
    public String getJvmLicenseFilespec()
    {
        return null;
    }

    /** Create the files used to start the GUI.
        @return true for success, false for failure.
    */
    public abstract boolean createGuiStartFiles();

    /** Save the SNML configuration.  Does nothing by default.
    */
    public void saveSnmlConfig(LxResources resources, String filespec)
    {
    }

    /** Create the service controller.  Errors are logged and rethrown.
    */
    public LxBaseSvcCtrl createSvcCtrl()
    throws LxServiceException
    {
        try
        {
            return LxBaseSvcCtrl.getController();
        }
        catch (LxServiceException e)
        {
            LxInstallLog.log("Error creating service.", e);
            throw e;
        }
    }

    /** Create the service controller for the named service.  Errors are logged
        and rethrown.
    */
    public LxBaseSvcCtrl createSvcCtrl(String serviceName)
    throws LxServiceException
    {
        try
        {
            return LxBaseSvcCtrl.getController(serviceName);
        }
        catch (LxServiceException e)
        {
            LxInstallLog.log("Error creating service " + serviceName, e);
            throw e;
        }
    }

    /** Execute a command line, split on whitespace into tokens.
        @return true only if the command ran and exited with status 0.
    */
    public boolean execCmd(String cmd)
    {
        // One tokenizer counts the tokens and a second one fills the array. Splitting is on
        // whitespace only, so an argument that contains spaces becomes several tokens.
        String[] cmdTokens = new String[new StringTokenizer(cmd).countTokens()];
        int i = 0;
        StringTokenizer tokenizer = new StringTokenizer(cmd);
        while (tokenizer.hasMoreTokens())
        {
            cmdTokens[i] = tokenizer.nextToken().trim();
            i++;
        }
        return execTokenCmd(cmdTokens);
    }

    /** Execute a tokenized command and wait for it.
        @return true only if the command ran and exited with status 0; failures
                are logged.
    */
    public boolean execTokenCmd(String[] cmdTokens)
    {
        LxProcess process = new LxProcess();
        // The value stays -1 when execAndWait fails. The log then shows whether the launch failed
        // or the process exited with a nonzero status.
        int exitValue = -1;
        boolean execStatus = process.execAndWait(cmdTokens);
        if (execStatus)
            exitValue = process.getExitValue();
        if (execStatus && exitValue == 0)
            return true;

        String cmdLine = "";
        for (int i = 0; i < cmdTokens.length; i++)
            cmdLine = cmdLine + " " + cmdTokens[i];
        LxInstallLog.log("Error executing: <" + cmdLine + ">");
        LxInstallLog.log(" execAndWait() status: " + execStatus);
        LxInstallLog.log("  process exit status: " + exitValue);
        return false;
    }

    protected boolean createDeleteDistribution()
    {
        return true;
    }

    public abstract void addService(LxBaseSvcCtrl svcCtrl) throws LxServiceException;

    public abstract void deleteService(LxBaseSvcCtrl svcCtrl) throws LxServiceException;

    public abstract boolean isServiceConfigured(LxBaseSvcCtrl svcCtrl) throws LxServiceException;

    public void setErrorMsg(String errorMsg)
    {
        // The error message is static and shared by all instances. The most recent setErrorMsg
        // call wins.
        s_errorMsg = errorMsg;
    }

    private static String s_errorMsg = "";

    public String getErrorMsg()
    {
        return s_errorMsg;
    }

    /** Detect whether an existing installation is present.
    */
    public abstract boolean detectExistingInstallation();

    /** On product branches, this checks to see if the current installation
        supports an upgrade from the instance that is installed on the machine
        it is run on.
        @return true only if an upgrade is valid for the current install over the
                existent installation (if any).
    */
    public boolean isUpgradeValid()
    {
        boolean isUpgradeOk = true;

        LxBaseUpgrade upgrade = LxInstallConf.getUpgradeObj();
        if (upgrade == null)
            isUpgradeOk = false;
        else if (upgrade.getVersion() == "?.?.?")
            isUpgradeOk = false;
        else
        {
            // Compare major/minor version numbers
            final int majVer = upgrade.getMajorVersion();
            final int minVer = upgrade.getMinorVersion();

            // An installed version newer than this installer is rejected, while an equal version
            // is allowed as a reinstall. Example: with installer 2.3, installed 2.3 passes and
            // installed 2.4 fails.
            if (majVer > LxInstallConf.getMajorVersion())
                isUpgradeOk = false;
            else if ((majVer == LxInstallConf.getMajorVersion()) &&
                     (minVer > LxInstallConf.getMinorVersion()))
            {
                // Don't check for equals here as this method will be valid for
                // REinstall *and* for Upgrade situations
                isUpgradeOk = false;
            }

            // Control against specific upgrade to EM targets version here -
            // 1.2+ (these have no upgrade capability for prior 1.0 or 1.1).
            if ((majVer == 1) && (minVer <= 1))
                isUpgradeOk = false;
        }

        // Set error msg if not ok
        if (!isUpgradeOk)
            setErrorMsg(LxInstallResources.rb.getString(92));

        return isUpgradeOk;
    }

    /** Get the fully qual (absolute) path for a passed-in path.
        @param path - will be fully qualified
        @return the path as given by default
    */
    public String getFullQualPathFor(String path)
    {
        return path;
    }
    
    
	/** Method to delete directory & any contents.
	@param dir pathname to delete
	@return true if successful in command only, false otherwise
	*/
	public boolean deleteDirAll(String dir)
	{
		// Files are deleted first, then subdirectories, and then the directory itself. deleteDir
		// can only remove an empty directory.
		boolean retval = true;
		
		File delDir = new File(dir);
		
		// Simple check... make sure we are dir
		if (!delDir.isDirectory())
		{
			// A missing path gives false here too, because isDirectory is false for it.
			retval = false;
		}
		else
		{
			// Get all file & dir names from dir
			String[] children = delDir.list();
			
			// Delete files
			for (int i=0; i<children.length; i++)
			{
				// Delete file if not dir
				File curFile = new File(delDir, children[i]);
				if (!curFile.isDirectory())
					if (!deleteFile(dir + LxSystem.FILE_SEPARATOR + children[i]))
						retval = false;
			}
			
			// Recurse down any dir's
			for (int i=0; i<children.length; i++)
			{
				// Delete dir
				File curFile = new File(delDir, children[i]);
				if (curFile.isDirectory())
					if (!deleteDirAll(dir + LxSystem.FILE_SEPARATOR + children[i]))
						retval = false;
			}
			
			// Delete the directory itself
			if (!deleteDir(dir))
				retval = false;
		}
		return retval;
	}
	
    /** Delete an existing installation if it exists.  This will be called when
        upgrading an existing installation.  This method will delete the install_path
        of the existing installation.
        @return true for success, false for failure
    */
    public boolean deleteExistingInstallation()
    {
        boolean retval = true;

        // An upgrade object must exist when this is called. The getInstallPath calls below use it
        // without a null check.
        LxBaseUpgrade upgrade = LxInstallConf.getUpgradeObj();

        // Delete the install path ONLY when not modifying the same installation
        // (user would lose existing config info).
        if (!equalsFilespec(LxInstallConf.getInstallPath(), upgrade.getInstallPath()) &&
                  fileExists(upgrade.getInstallPath()))
        {
			if (deleteDirAll(upgrade.getInstallPath()) == false)
				retval = false;
        }

        return retval;
    }

    /** Get the default com port for this machine.  It's just the first item
        from the list of com ports.
    */
    public String getDefaultCommPort()
    {
        // The serial port list must contain at least one entry.
        return getSerialPortListBox().getItemAt(0).toString();
    }

    /** Test a given serial port.
        @return the device type found on the port.
    */
    public int testSerialPort(String serialPort)
    {
        return (LxSerialConnection.getDeviceType(serialPort));
    }

    /** Test the USB port.
        @return the values of keys 0x84:0xFE and 0x84:0xFF of the last device
                that has them ("N/A" if none), and the number of devices found.
    */
    public String [] testUsbPort()
    {
      Hashtable usbProperties = new Hashtable();
      LxUsbPortComm usbComm = LxUsbPortComm.getUsbPort() ;
      // openPort logs and swallows initialization failures, so the device list is still requested
      // afterwards.
      usbComm.openPort( ) ;
      int [] list = usbComm.getUPSList() ;
  
      int length = list.length ;
      String productId = null, serialNo = null ;
      
      // Later devices overwrite earlier values. Each key ends up with the value from the last
      // device that carries it, so the two values may come from different devices.
      for( int i = 0 ; i < length ; i++ )
      {
        usbProperties = usbComm.getDeviceValues( list[i] ) ;

        if( usbProperties.containsKey( "0x84:0xFE" ) )
        {
          productId = (String) usbProperties.get( "0x84:0xFE" ) ;
        }
        if( usbProperties.containsKey( "0x84:0xFF" ) )
        {
          serialNo = (String) usbProperties.get( "0x84:0xFF" ) ;
        }
      }
      
      // no productId found?
      if( productId == null || productId.trim().length() <= 0 )
        productId = "N/A" ;
      
      // no serialNo found?
      if( serialNo == null || serialNo.trim().length() <= 0 )
        serialNo = "N/A" ;
        
      // The third element is the number of devices reported, as a string.
      return new String [] {productId.trim(), serialNo.trim(), "" + length } ;
    }

}
