/*
 * Carries out the NetWare server side of setup from a client workstation, overriding the Windows
 * base install hooks. Server paths are built from the configured host name and turned into UNC
 * form by getFullQualPathFor, so files on the server volume are read and written through the
 * network share. Commands such as the unload script are run on the server itself through
 * LxNWUtils.exec. Services are registered through the server's AUTOEXEC.NCF: addService appends a
 * line naming the service's start script, isServiceConfigured searches for that line, and
 * deleteService rewrites the file without it. detectExistingInstallation picks an upgrade handler
 * by which config file exists and stores it in LxInstallConf for the later install steps.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.nativex.LxGUIShortcut;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.nativex.LxNWUtils;
import com.alvibex.dpg.net.LxSocketUtility;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.rs232.LxSerialConnection;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.storedInfo.LxStoredInfoManager;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxNovellSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.swing.LxBaseServerList;
import com.alvibex.dpg.swing.LxNwServerList;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;

/**
 * This class contains all the platform-dependent behavior that applies during
 * the execution of setup when running on a Novell Client.
 */
public class LxNovellClientPlatformInstall extends LxBaseWindowsPlatformInstall
{
    // directory on the Novell Netware Server where the novell client code resides
    public static final String DIR_LOCAL_SYSTEM   = "SYS:" + LxSystem.FILE_SEPARATOR + "System";
    
    /**
     * Base name of the server startup script. deleteService joins it with getScriptFileExt() to
     * get AUTOEXEC.NCF, and with the service name to name the archived copy.
     */
    public static final String FILE_SYSTEM_AUTOEXEC    = "AUTOEXEC";
    
    /**
     * Install directory of ML 1.1 installations. detectExistingInstallation looks for em.cfg here,
     * and deleteService rebuilds the SEARCH ADD line for its bin folder from it.
     */
    public static final String ML11_DIR_LOCAL_INSTALL = DIR_LOCAL_SYSTEM+LxSystem.FILE_SEPARATOR+"SNML";
  
    
    //***********************************************
    // - UDP port ping daemon script names and port numbers
    //***********************************************
    private static final String s_EMpingD = "EMpingD";
    /**
     * Together with s_EMpingD above, these are the base names of the ping daemon scripts.
     * postInstallActions appends getScriptFileExt() to each name and deletes the resulting files
     * from the install directory.
     */
    private static final String s_UIApingD = "UIApingD";
    private static long s_emPortDaemon = 1;
    private static long s_uiaPortDaemon = 1;    
  
    // ----------------------------------------------------
    // script file contents
    // ----------------------------------------------------
    protected static final String[] USER_SHUTDOWN_HEADER =
    {
        "{0} User Shutdown {1}{2}",
        "{0}{2}",
        "{0} Note:\tEditing of this file is only recommended for users{2}",
        "{0}       \texperienced with scripting.  You may add commands to{2}",
        "{0}       \tthis script to perform functions such as stopping{2}",
        "{0}       \tapplications before shutdown.  It is HIGHLY recommended{2}",
        "{0}       \tthat user-modified scripts be tested and verified for{2}",
        "{0}       \tproper operation prior to deployment to a production{2}",
        "{0}       \tenvironment.{2}",
        "{0}{2}",
        "{0} Warning:\tYour system may not shutdown if this file invokes{2}",
        "{0}         \ta blocking command/application or the script{2}",
        "{0}         \tfails and/or exits!{2}",
        "{2}",
        "{2}"
    };
        
    /**
     * Each entry is a MessageFormat pattern in which {0} begins every text line and {2} ends it,
     * so the caller's arguments decide the comment marker and the line break.
     */
    protected static final String[] USER_SHUTDOWN_COMMENT =
    {
        "{2}",    
        "{0} LxNWDown performs the NetWare `DOWN` command and should always be{2}",
        "{0} the last command in this script to be performed.  Adjust the number{2}",
        "{0} (in seconds) at the end of the `load LxNWDown` line to delay the `DOWN`{2}",
        "{0} command to allow the preceeding commands time to finish.{2}",
        "{0} The default value is 20 seconds.{2}",
        "{0}{2}",
        "{0} Warning: Be sure not to use a number too high that would delay the{2}",
        "{0} shutdown beyond available UPS battery capacity.{2}"
    }; 

    //***********************************************
    // - LxNovellClientPlatformInstall
    // - Parameters: none
    // - Return: none
    // - Visibility: public
    // - Creates a new LxNovellClientPlatformInstall object
    //***********************************************
    public LxNovellClientPlatformInstall()
    {
        // Only logs the creation; no fields are set here, and the methods read their settings from
        // LxInstallConf.
        LxInstallLog.log("Instantiating LxNovellClientPlatformInstall.");
    }

    //***********************************************
    // - preInstallActions
    // - Parameters: none
    // - Return: boolean
    // - Visibility: public
    // - Perform any platform-specific actions before the install
    //***********************************************
    public boolean preInstallActions()
    {
        // success is never changed, so the result is true either way, and the return value of
        // unloadUDPpingDaemon is not checked.
        boolean success = true;
        // On a fresh install the ping daemon is unloaded first; on an upgrade this step is
        // skipped.
        if( !LxInstallConf.isUpgrade() )
        {
            unloadUDPpingDaemon();
        }
        return success;
    }

    //***********************************************
    // - postInstallActions
    // - Parameters: none
    // - Return: boolean
    // - Visibility: public
    // - Perform any platform-specific actions after the install
    //***********************************************
    public boolean postInstallActions()
    {
        // Always returns true: each file is deleted only if it is present, and a failed delete is
        // not reported.
        boolean success = true;

        // remove the UDP Port Ping daemon scripts from the install directory
        String installPath = LxInstallConf.getInstallPath();
        // Paths are built from the client-side install path, e.g. installPath + separator +
        // EMpingD.NCF, with the extension taken from getScriptFileExt().
        String emScriptModulePath = installPath + LxSystem.FILE_SEPARATOR + s_EMpingD + 
                                               getScriptFileExt();
        File emScriptModule = new File(emScriptModulePath);
        if( emScriptModule.exists() ) emScriptModule.delete();

        String uiaScriptModulePath = installPath + LxSystem.FILE_SEPARATOR + s_UIApingD + 
                                               getScriptFileExt();
        File uiaScriptModule = new File(uiaScriptModulePath);
        if( uiaScriptModule.exists() ) uiaScriptModule.delete();

        // remove the UDP Port Ping daemon class from the install directory
        String udpPingClassPath = installPath + LxSystem.FILE_SEPARATOR +
                                                "LxUDPportPingDaemon.class";
        File udpPingClass = new File(udpPingClassPath);
        if( udpPingClass.exists() ) udpPingClass.delete();

        return success;
    }

    //***********************************************
    // - preUninstallActions
    // - Parameters: none
    // - Return: boolean
    // - Visibility: public
    // - Perform any platform-specific actions before the uninstall
    //***********************************************
    public boolean preUninstallActions()
    {
        // The uninstall needs a live connection to the configured server. If LxNWUtils.connect
        // throws, an error message is set and false is returned before anything is removed.
        String hostName = LxInstallConf.getHostName();
        try
        {
            LxNWUtils.connect(hostName);
        }
        catch( IOException e )
        {
            setErrorMsg(LxInstallResources.rb.getString(157));
            LxInstallLog.log("Unable to connect to server '" + hostName + "'.");
            return false;
        }
        return true;
    }

    //***********************************************
    // - postUninstallActions
    // - Parameters: none
    // - Return: boolean
    // - Visibility: public
    // - Perform any platform-specific actions after the uninstall
    //***********************************************
    public boolean postUninstallActions()
    {
        // name becomes UnNwServ.NCF. The script is written through installPath, the client view of
        // the install directory, but executed through installLclPath, the same directory in the
        // server's own path form.
        String name = "UnNwServ"+getScriptFileExt();
        String installPath = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR;
        String installLclPath = LxInstallConf.getInstallLclPath() + LxSystem.FILE_SEPARATOR;
        boolean success = true;

        // create the unload LxNWServ script on the server
        String uninstallCommand = "UNLOAD LXNWSERV";
        String path = installPath + name;
        boolean synchronousWrite = true;
        if( !LxFileUtility.writeFile(path,uninstallCommand,synchronousWrite) )
        {
            // A failed write is logged and clears success, but the exec and the cleanup below
            // still run.
            LxInstallLog.log("Unable to write unload command: "+path);
            success = false;
        }

        // the unload script as seen from the server
        path = installLclPath+name;

        // run the LxNW uninstall
        if( LxNWUtils.exec(path) != 0 )
        {
            // Any nonzero exit code from the server counts as a failure.
            LxInstallLog.log("Unable to execute unload command: "+path);
            success = false;
        }
        
        // delete the uninstall files
        if( !createDeleteUninstall() )
        {
            // createDeleteUninstall comes from the base class. Its failure also only clears
            // success, so all three steps always run and the result is false if any of them
            // failed.
            success = false;
        }

        return success;
    }

    //***********************************************
    // - checkInstallPriv
    // - Parameters: none
    // - Return: boolean
    // - Visibility: public
    // - Verify sufficient install priviledges exist
    //***********************************************
    public boolean checkInstallPriv()
    {
        // No rights on the server are examined here; the check only confirms that the client is
        // running. Returning false with the error message set is the only failure path.
        LxInstallLog.log("Checking Novell Client status.");
        // make sure the Novell Client is running
        try
        {
            LxNWClient.getPrimaryServerName();  // throws IllegalStateException if client is not running
        }
        catch( IllegalStateException e )
        {
            setErrorMsg(LxInstallResources.rb.getString(154));
            LxInstallLog.log(getErrorMsg());
            return false;
        }
        return true;
    }

    //***********************************************
    // - getDefInstallDir
    // - Parameters: none
    // - Return: String
    // - Visibility: public
    // - returns: the default installation path for this platform
    //***********************************************
    public String getDefInstallDir()
    {
        // The base path is read from the install config under the key
        // <targetPlatformKey>.InstallDefault, and the product directory name is appended, e.g.
        // base SYS:X with name Y gives SYS:X + separator + Y.
        String defaultPath = LxInstallConf.getInstallCfgRes().getProperty(LxPlatform.getTargetPlatformKey() + "." + "InstallDefault");
        String installDirName = LxProductResources.rb.getString(9);
        defaultPath += (LxSystem.FILE_SEPARATOR + installDirName);
        LxInstallLog.log("getDefInstallDir="+defaultPath);
        return defaultPath;
    }
    
    //***********************************************
    // - getFullQualPathFor
    // - Parameters: path: the path 
    // - Return: String
    // - Visibility: public
    // - returns: fully qualified path for a NetWare installation path
    //***********************************************
    public String getFullQualPathFor(String path)
    {
        // Builds a UNC path by removing the colon and prefixing the host name, e.g. SYS:\System on
        // host FS1 becomes \\FS1\SYS\System when the separator is a backslash.
        String p = LxStringUtility.removeChar(path, ':');
        p = LxSystem.FILE_SEPARATOR + LxSystem.FILE_SEPARATOR + LxInstallConf.getHostName() + LxSystem.FILE_SEPARATOR + p;
        return p;
    }

    //***********************************************
    // - useAbsPathInCfgFile
    // - Parameters: 
    // - Return: boolean
    // - Visibility: public
    // - returns: true == use absolute paths, false == use relative path
    //***********************************************
    public boolean useAbsPathInCfgFile()
    {
        // Config files written for this platform always carry full paths.
        return true;
    }
       
    //***********************************************
    // - getServerList
    // - Parameters: none
    // - Return: LxBaseServerList
    // - Visibility: public
    // - returns: the NetWare server list, created on first use
    //***********************************************
    public LxBaseServerList getServerList()
    {
        // Creates the NetWare server list on first call and caches it in m_serverList, so later
        // calls return the same instance.
        if (m_serverList == null)
        {
            m_serverList = new LxNwServerList();
        }
        return m_serverList;
    }

    //***********************************************
    // - isTargetOsAndJavaVersionsOk
    // - Parameters: none
    // - Return: boolean
    // - Visibility: public
    // - Determine if the OS and Java versions are OK
    //***********************************************
    public boolean isTargetOsAndJavaVersionsOk()
    {
        // The generic host error is set before any check and is replaced below by a specific
        // message only when a check fails; on success it is left set.
        String hostName = LxInstallConf.getHostName();
        LxInstallLog.log("Checking versions on NetWare server " + hostName + ".");
        LxInstallResources.rb.getString(157);
        String error = LxInstallResources.rb.getString(158);
        setErrorMsg(MessageFormat.format(error,new Object[]{hostName}));

        // check the os of the platform
        String osName = LxNWUtils.getVersion();
        LxInstallLog.log("NetWare Version on " + hostName + " is " + osName + ".");

        // check java requirements for the platform
        String javaVendor = "Novell Inc.";
        // The version of the JAVA.NLM module is asked from the server. The vendor is fixed above
        // and is not read from the server.
        String javaVersion = LxNWUtils.getVersion("JAVA.NLM");

        if( javaVersion != null && javaVersion.equals("0.0.0") )
        {
            // a reported version of 0.0.0 means the real version is unknown
            javaVersion = null;
        }
        LxInstallLog.log("Java Version on " + hostName + " is " + javaVersion + ".");

        // ask for contact info if kicking out 
        String contactInfo = "";
        // The contact text is built even when every check passes. It is used only in the
        // missing-Java and unsupported-Java messages.
        String companyName = LxProductResources.rb.getString(15);
        String productWebsite = LxProductResources.rb.getString(18);
        String productName = LxProductResources.rb.getString(11);
        String pleaseContactMsg = LxInstallResources.rb.getString(88);
        contactInfo = MessageFormat.format(pleaseContactMsg,new Object[]{companyName,productWebsite,productName});
        
        // verify the os and java versions
        if( !LxPlatform.isTargetPlatformVersionSupported(osName) )
        {
            // The OS is checked first, so an unsupported OS is reported even when Java is also
            // missing.
            String error2 = LxInstallResources.rb.getString(159);
            setErrorMsg(MessageFormat.format(error2,new Object[]{ LxPlatform.getTargetPlatformName(), osName, LxInstallConf.getHostName()} ));
            return false;
        }
        else if( null == javaVersion )
        {
            // Reached only with a supported OS and no usable Java version, which includes a
            // reported version of 0.0.0.
            setErrorMsg(MessageFormat.format(LxInstallResources.rb.getString(155),new Object[]{LxInstallConf.getHostName(),contactInfo}));
            return false;
        }
        else  if(  !LxPlatform.isTargetPlatformJavaSupported(javaVersion,javaVendor) )
        {
            // Only at this point are the Java version and the fixed vendor checked together
            // against the platform's supported list.
            String vendorSupportMsg = LxInstallResources.rb.getString(160);
            setErrorMsg(MessageFormat.format(vendorSupportMsg, new Object[] {javaVendor,javaVersion,LxInstallConf.getHostName(),contactInfo}));
            return false;
        }

        return true;
    }

    /**
     * Returns true without taking any action on this platform.
     */
    public boolean loadUDPpingDaemon()
    {
        return true;
    }

    /**
     * Returns true without taking any action; preInstallActions calls it on fresh installs.
     */
    public boolean unloadUDPpingDaemon()
    {
        return true;
    }

    /**
     * Resolves the configured host name. If the name cannot be resolved, the port is reported as
     * not answering (false) and no ping is sent.
     */
    public boolean checkUDPPort(int port)
    {
        String hostName = LxInstallConf.getHostName();

        // get InetAddress
        InetAddress addr = null;
        try
        {
            addr = InetAddress.getByName(hostName);
        }
        catch( UnknownHostException e )
        {
            return false;
        }
        
        // do the ping        
        return LxSocketUtility.udpPortPing(addr,port,false);
    }

    /**
     * Comment marker for the .NCF scripts on this platform.
     */
    public String getScriptFileComment()
    {
        return "#";
    }

    public String getScriptFileDesc()
    {
        return "script";
    }

    /**
     * Used to build most script paths in this class, e.g. UnNwServ.NCF, the AUTOEXEC file name and
     * the service start-script lines searched in AUTOEXEC.
     */
    public String getScriptFileExt()
    {
        return ".NCF";
    }

    /**
     * On an upgrade the old jre directory is removed first by running Setup.exe with /deltree on
     * it, and that result becomes the return value unless the copy also fails.
     */
    public boolean installJvm()
    {
        boolean retVal = true;
        
        // remove any old jre directory (cannot be removed by code because
        // them being loaded by the VM will keep them from being deleted.
        String jrePath = LxInstallConf.getInstallPath() +LxSystem.FILE_SEPARATOR + "jre";
        if( LxInstallConf.isUpgrade() )
        {
            // delete the jre directory (works even in copying of jre files below fails)
            String absPath = jrePath;
            String cmd = "Setup.exe /deltree "+LxStringUtility.quoteIfNecessary(absPath);
            LxInstallLog.log("Deleting JRE files: <" + cmd + ">");
            retVal = execCmd(cmd);
        }
        
        // When no embedded JVM is bundled, true is returned at once, whatever the delete step
        // returned.
        if( !isEmbeddedJvm() )
        {
            // not an embedded jvm, no files to copy
            LxInstallLog.log("No embedded JVM found");
            return true;
        }
        
        // The bundled jre folder under the distribution path is copied into the same jrePath that
        // the upgrade step just cleared.
        String fromDirToCopy = LxInstallConf.getDistPath() +LxSystem.FILE_SEPARATOR + "jre";
        String toDirToCopy = jrePath;
        if( !copyDir(fromDirToCopy,toDirToCopy) ) retVal = false;
        return retVal;
    }
    
    //***********************************************
    // - getSnmlShutdownName
    // - Parameters:  none
    // - Return: String
    //***********************************************
    public String getSnmlShutdownName()
    {
        return "MLdown";
    }


    /**
     * Writes a SaveLogs script and two Win32 shortcuts. The java command inside SaveLogs uses the
     * server-side path installLclPath, while the files are written through the client path
     * installPath, so binDir is recomputed from installPath below. Failures are only logged, and
     * true is always returned.
     */
    public boolean createGuiStartFiles()
    {
        String exeBaseName = LxProductResources.rb.getString(6);

        String dir = LxInstallConf.getInstallLclPath();
        String binDir = dir + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;

        LxInstallLog.log("Creating GUI startup command files.");

        // create the SaveLogs script
        int execIndex = 1;
        String jarPath = LxStringUtility.quoteIfNecessary(dir+LxSystem.FILE_SEPARATOR+LxProductEnv.EMJAR);
        String zipPath = LxStringUtility.quoteIfNecessary(dir+LxSystem.FILE_SEPARATOR+exeBaseName+".zip");
        String className = "com.alvibex.dpg.app.LxCaptureFiles";
        String logDir = LxStringUtility.quoteIfNecessary(dir);
        // Result: java -cp <lcl>\<EMJAR> com.alvibex.dpg.app.LxCaptureFiles <lcl>\<exe>.zip <lcl>,
        // with each path quoted where needed.
        String cmd = "java -cp "+jarPath+" "+className+" "+zipPath+" "+logDir+LxSystem.LINE_SEPARATOR;

        String installPath = LxInstallConf.getInstallPath();
        // binDir now points at the client view of bin, which is where both the script and the
        // Viewer shortcut are placed.
        binDir = installPath + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR;
        String savePath = binDir + "SaveLogs" + getScriptFileExt();
        LxInstallLog.log(savePath+":\n"+cmd);
        if( !LxFileUtility.writeFile(savePath,cmd) )
        {
            LxInstallLog.log("Unable to write file: "+savePath);
        }

        // One shortcut object is reused for both shortcuts. Its name, work directory, target,
        // arguments and icon are overwritten before each create(), so each of them must be set
        // again for every later shortcut.
        LxGUIShortcut shortcut = new LxGUIShortcut(LxGUIShortcut.DIR_ABSOLUTE,binDir,null);
        String libDir = installPath + LxSystem.FILE_SEPARATOR + "lib" + LxSystem.FILE_SEPARATOR;

        // create the main executable viewer file
        shortcut.setShortcutName("Viewer");
        shortcut.setWorkDir(binDir);
        // The Viewer runs the JVM command from getJvmCmd with the executor arguments for
        // mainViewer; both methods come from the base class.
        shortcut.setTargetCmd(getJvmCmd(true));
        shortcut.setTargetArgs(getExecutorCmdArgs("mainViewer"));
        shortcut.setIcon(libDir+"Viewer.ico",0);
        if( !shortcut.create() ) LxInstallLog.log("Unable to create Viewer Win32 shortcut.");       

        // create the uninstall file
        shortcut.setShortcutDir(LxGUIShortcut.DIR_ABSOLUTE,installPath);
        // The Uninstall shortcut goes in the install root rather than in bin, and it runs
        // Setup.exe from bin with /uninstall.
        shortcut.setShortcutName("Uninstall");
        shortcut.setWorkDir(binDir);
        shortcut.setTargetCmd(binDir+"Setup.exe");
        shortcut.setTargetArgs("/uninstall");
        shortcut.setIcon(libDir+"Setup.ico",0);
        if( !shortcut.create() ) LxInstallLog.log("Unable to create Uninstall Win32 shortcut.");        

        
        return true;
    }

    public void saveSnmlConfig(LxResources resources, String fileName)
    {
        // do nothing for NovellClient installs
    }
    
    // ----------------------------------------------------
    // service methods
    // ----------------------------------------------------
    public LxBaseSvcCtrl createSvcCtrl() throws LxServiceException
    {
        // The controller type is chosen by LxBaseSvcCtrl.getController. Errors are logged and
        // rethrown, so the caller still sees the failure.
        LxBaseSvcCtrl retVal = null;
        try
        {
            retVal = LxBaseSvcCtrl.getController();
        }
        catch( LxServiceException e )
        {
            LxInstallLog.log("Error creating service.",e);
            throw e;
        }
        return retVal;
    }
    
    /**
     * Same as above, but for a named service; detectExistingInstallation uses it with the name EM
     * for ML 1.1 installs.
     */
    public LxBaseSvcCtrl createSvcCtrl(String name) throws LxServiceException
    {
        LxBaseSvcCtrl retVal = null;
        try
        {
            retVal = LxBaseSvcCtrl.getController(name);
        }
        catch( LxServiceException e )
        {
            LxInstallLog.log("Error creating service "+name,e);
            throw e;
        }
        return retVal;
    }
    
    public void addService(LxBaseSvcCtrl svcCtrl) throws LxServiceException
    {        
        // Registers the service in three places: a start script <install>/<name>.ncf, one line
        // appended to the server's AUTOEXEC.NCF that runs that script by its server path, and the
        // MLstart and MLstop scripts. The cast requires an LxNovellSvcCtrl. Calling this twice
        // appends the AUTOEXEC line twice; deleteService removes every matching line.
        LxNovellSvcCtrl ctrl = (LxNovellSvcCtrl)svcCtrl;
        String name = ctrl.getName();
        LxInstallLog.log("Adding service "+name);
        // Shared prefix of the service start script and MLstart: it loads Java, adds the bin
        // search path, then loads the two native modules.
        String searchPath = "LOAD JAVA"+LxSystem.LINE_SEPARATOR+
                            "SEARCH ADD SYS:\\System\\ML\\bin"+LxSystem.LINE_SEPARATOR+
                            "LOAD LXNWSERV"+LxSystem.LINE_SEPARATOR+
                            "LOAD LXNATIVE"+LxSystem.LINE_SEPARATOR;
        
        // write the start script
        String installPath = LxInstallConf.getInstallPath();
        String installLclPath = LxInstallConf.getInstallLclPath();
        // Worked example with a backslash separator: for installLclPath SYS:\System\ML, the start
        // script ends with java -mp0 -autounload -envCLASSPATH=$CLASSPATH;SYS:\System\ML\<EMJAR>
        // com.alvibex.dpg.app.LxExecutor service SYS:\System\ML cfg\executor.cfg.
        String execPrefix = "java -mp0 -autounload -envCLASSPATH=$CLASSPATH;"+installLclPath+
                            LxSystem.FILE_SEPARATOR+LxProductEnv.EMJAR+" com.alvibex.dpg.app.LxExecutor ";
        String cmd = execPrefix+"service "+installLclPath+" cfg"+LxSystem.FILE_SEPARATOR+"executor.cfg";
        String content = searchPath+cmd+LxSystem.LINE_SEPARATOR;
        // Written through the client path; the AUTOEXEC line below names the same file by its
        // server path.
        String path = installPath + LxSystem.FILE_SEPARATOR + name +".ncf";
        if( !LxFileUtility.writeFile(path,content,true) )
        {
            // A failed start-script write is only logged, and registration still goes on.
            LxDebug.out("Unable to write start command: "+path);
        }
        
        // write the add service command to the server autoexec file
        String autoexecPath = LxSystem.FILE_SEPARATOR+LxSystem.FILE_SEPARATOR+LxNWUtils.getName()+ LxSystem.FILE_SEPARATOR+
                              "sys"+LxSystem.FILE_SEPARATOR+"system"+LxSystem.FILE_SEPARATOR + "autoexec.ncf";
        try
        {
            // The appended line is only the script's server path, e.g. SYS:\System\ML\EM.ncf.
            // isServiceConfigured and deleteService look for exactly this line, ignoring case, so
            // their .NCF form still matches .ncf.
            String script = installLclPath + LxSystem.FILE_SEPARATOR + name +".ncf"+LxSystem.LINE_SEPARATOR;
            // Append mode keeps the existing AUTOEXEC content. The UNC path is built from
            // LxNWUtils.getName(), not from the configured host name.
            FileWriter writer = new FileWriter(autoexecPath,true);
            try
            {
                writer.write(script,0,script.length());
                writer.flush();
            }
            finally
            {
                // Closed in finally, so the file handle is released even when the write throws.
                writer.close();
            }
            
            // put the service control in the parameters so the erro reporting code can
            // use it to stop the service on error.
            LxInstallConf.setSvcCtrl(ctrl);
            
            // create the MLstart and MLstop scripts
            content = searchPath + "LOAD LxNWServ" + LxSystem.LINE_SEPARATOR + name + " START" + LxSystem.LINE_SEPARATOR;
            // If the autoexec append throws, the exception is logged and an LxServiceException
            // thrown, and setSvcCtrl, MLstart and MLstop are all skipped.
            path = installPath + LxSystem.FILE_SEPARATOR + "MLstart.ncf";
            if( !LxFileUtility.writeFile(path,content,true) )
            {
                LxDebug.out("Unable to create start command: "+path);
            }
            
            // MLstop only sends STOP to the named service and loads nothing first.
            content = name + " STOP" + LxSystem.LINE_SEPARATOR;
            path = installPath + LxSystem.FILE_SEPARATOR + "MLstop.ncf";
            if( !LxFileUtility.writeFile(path,content,true) )
            {
                LxDebug.out("Unable to create stop command: "+path);
            }
            
        }
        catch( IOException e )
        {
            LxInstallLog.log("Error adding service.",e);   
            // The IOException is logged only here; the thrown LxServiceException carries just a
            // message and not the cause.
            throw new LxServiceException("Error adding service.");
        }
    }
    
    public void deleteService(LxBaseSvcCtrl svcCtrl) throws LxServiceException
    {
        // Removes the service's AUTOEXEC line by copying the file to a temp file without that
        // line, archiving the original, then renaming the temp file into place. I/O errors are
        // logged, the temp file is deleted, the original is left in place, and no
        // LxServiceException is raised here.
        LxNovellSvcCtrl ctrl = (LxNovellSvcCtrl)svcCtrl;
        String name = ctrl.getName();
        
        // stop the service before deleting (belt and suspender approach)
        ctrl.stop();
        
        // delete the line from the system AUTOEXEC file that starts the service
        File sysDir = new File(getFullQualPathFor(DIR_LOCAL_SYSTEM));
        File autoexecFile = new File(sysDir,FILE_SYSTEM_AUTOEXEC+getScriptFileExt());
        // The temp file is created in the same system directory as AUTOEXEC, where it is later
        // renamed to replace it.
        File tempFile = LxFileUtility.tempFile(sysDir);
        LineNumberReader lineReader = null;
        FileWriter writer = null;

        try
        {
            // copy all but the service startup command
            FileReader reader = new FileReader(autoexecFile);
            lineReader = new LineNumberReader(reader);
            writer = new FileWriter(tempFile);
            
            // Depending on whethter we are uninstalling EM, or SNMLSLV the
            // method of saving lines to the tempFile will be different.      
            boolean isM1Service = ctrl.isM1Service();            
            if( isM1Service )
            {
                // the ML 1.1 search path line that the EM service added
                String SNML = "SEARCH ADD "+ML11_DIR_LOCAL_INSTALL+LxSystem.FILE_SEPARATOR+"bin";
                // Lines are read one by one until readLine returns null at the end of the file.
                String line = lineReader.readLine();
                while( line != null )
                {
                    // remove the service start lines and, for EM, the search path line
                    
                    int index = line.indexOf("com.alvibex.dpg.executor.LxM1Executor");
                    // Matching is by substring: for name EM, any line that contains both
                    // LxM1Executor and EM anywhere is dropped.
                    if( index != -1 && line.indexOf(name) != -1 )
                    {
                        LxInstallLog.log("Removed ML 1.1 '"+name+"' startup command from "+
                                         autoexecFile+ " line "+
                                         lineReader.getLineNumber());
                    }
                    
                    else if( line.equalsIgnoreCase(SNML) && name.equals("EM") && isM1Service )
                    {
                        // The ML 1.1 SEARCH ADD line is dropped only for the EM service and is
                        // compared ignoring case; for other M1 services it is kept.
                        LxInstallLog.log("Removed ML 1.1 search path command from "+
                                         autoexecFile+ " line "+
                                         lineReader.getLineNumber());
                    }
                    else
                    {
                        // Each kept line is rewritten with LxSystem.LINE_SEPARATOR, whatever line
                        // ending it had before.
                        writer.write(line);
                        writer.write(LxSystem.LINE_SEPARATOR);
                    }
                    line = lineReader.readLine();
                }
            }
            
            // not an M1 service (must be an M3.0 service)
            else
            {
                // The match is exact apart from case, e.g. SYS:\System\ML\EM.NCF also matches the
                // EM.ncf line written by addService.
                String emBatPath = LxInstallConf.getInstallLclPath() + LxSystem.FILE_SEPARATOR +
                                    name + getScriptFileExt();
                String line = lineReader.readLine();
                while( line != null )
                {
                    // remove the service start script line
                    
                    if( line.equalsIgnoreCase(emBatPath) )
                    {
                        LxInstallLog.log("Removed ML 1.5/3.0 service startup command from "+
                                         autoexecFile+ " line "+
                                         lineReader.getLineNumber());
                    }
                    else
                    {
                        writer.write(line);
                        writer.write(LxSystem.LINE_SEPARATOR);
                    }
                    line = lineReader.readLine();
                }
            }
            
            // Both streams are closed before the renames below, so the temp file is complete when
            // it takes AUTOEXEC's place.
            writer.close();
            lineReader.close();
            
            // archive the original autoexec file and replace it
            String sysInstalledDesc = LxProductResources.rb.getString(9);
            // The archive is named AUTOEXEC_<name>.<product dir name>. Any earlier archive with
            // that name is deleted first so the rename has a free target.
            File archivedAutoexecFile = new File(sysDir, FILE_SYSTEM_AUTOEXEC + "_" + name + "." + sysInstalledDesc);
            archivedAutoexecFile.delete();
            // The order matters: the original is archived and removed before the temp file takes
            // its name. The renameTo results are not checked.
            autoexecFile.renameTo(archivedAutoexecFile);
            autoexecFile.delete();
            tempFile.renameTo(autoexecFile);
        }
        catch( IOException e )
        {
            // On failure, whichever stream was opened is closed, close errors are ignored, and the
            // partial temp file is removed.
            try
            {
                if( lineReader != null )
                    lineReader.close();
                if( writer != null )
                    writer.close();
            }
            catch( IOException ce )
            {
            }
            tempFile.delete();
            LxInstallLog.log("Error deleting service.",e);
        }
    }

    public boolean isServiceConfigured(LxBaseSvcCtrl svcCtrl) throws LxServiceException
    {
        // Reports whether the server's AUTOEXEC.NCF holds a start line for the service, using the
        // same two matching rules as deleteService. The scan stops at the first match. A missing
        // or unreadable file is logged and counted as not configured.
        LxNovellSvcCtrl ctrl = (LxNovellSvcCtrl)svcCtrl;
        String name = ctrl.getName();
        File sysAutoexecFile = new File(getFullQualPathFor(DIR_LOCAL_SYSTEM)+LxSystem.FILE_SEPARATOR+"AUTOEXEC"+getScriptFileExt());
        boolean isAdded = false;
        LineNumberReader lineReader = null;
        try
        {
            FileReader reader = new FileReader(sysAutoexecFile);
            lineReader = new LineNumberReader(reader);
            boolean isM1Service = ctrl.isM1Service();
            
            // SNMLSLV      -> version 1.1
            if( isM1Service )
            {
                String line = lineReader.readLine();
                while( line != null )
                {
                    int index = line.indexOf("com.alvibex.dpg.executor.LxM1Executor");
                    if( index != -1 && line.indexOf(name) != -1 )
                    {
                        isAdded = true;
                        break;
                    }
                    line = lineReader.readLine();
                }
            }
            
            // EM       -> version 3.0 and 1.5
            else
            {
                String emBatPath = LxInstallConf.getInstallLclPath() + LxSystem.FILE_SEPARATOR +
                                   name + getScriptFileExt();
                String line = lineReader.readLine();
                while( line != null )
                {
                    if( line.equalsIgnoreCase(emBatPath) )
                    {
                        isAdded = true;
                        break;
                    }
                    line = lineReader.readLine();
                }
            }
        }
        catch( FileNotFoundException e )
        {
            // FileNotFoundException is a subclass of IOException, so it must be caught first to
            // get its own log message.
            LxInstallLog.log("Error: Could not find file '"+sysAutoexecFile+"'.");
        }
        catch( IOException e )
        {
            LxInstallLog.log("Error: Could not read file '"+sysAutoexecFile+"'."+e);
        }
        finally
        {
            try
            {
                if( lineReader != null )
                    lineReader.close();
            }
            catch( IOException ce )
            {
            }
        }
        LxInstallLog.log("Service "+name+" isConfigured = "+isAdded);
        return isAdded;
    }

    // ----------------------------------------------------
    // detect existing installation
    // ----------------------------------------------------
    public boolean detectExistingInstallation()
    {
        // Checks for config files newest first: the 3.0 config in the default directory, then
        // em.cfg there (1.5), then em.cfg in the ML 1.1 directory. The first file found chooses
        // the upgrade handler, the version loader and the server-side install path.
        boolean isInstalled = false;
        LxBaseUpgrade upgrade = null;
        LxBaseSvcCtrl svcCtrl = null;
        String version = null;

        // create install paths
        String installPathUnder30To10 = getFullQualPathFor(ML11_DIR_LOCAL_INSTALL);
        // Both candidate paths are turned into UNC form so their files can be tested from the
        // client.
        String defaultInstallPath = getFullQualPathFor(getDefInstallDir());
        
        // create upgrade paths
        File installCfgFile_UnderVersion30 = new File(installPathUnder30To10+LxSystem.FILE_SEPARATOR+"em.cfg");
        File installCfgFile_Version15 = new File(defaultInstallPath+LxSystem.FILE_SEPARATOR+"em.cfg");
        File installCfgFile_Version30 = new File(defaultInstallPath+LxSystem.FILE_SEPARATOR+LxStoredInfoManager.DEFAULT_CONFIG_FILE);
        
        // set install paths, register upgrade handlers, and attempt to load upgrade settings
        try
        {
            if( installCfgFile_Version30.exists() )
            {
                svcCtrl = createSvcCtrl();
                version = LxUpgrade.loadExistingVersion(defaultInstallPath);
                upgrade = new LxUpgrade(defaultInstallPath);
                // setInstallLclPath gets the server-form path, not the UNC path used to read the
                // files.
                upgrade.setInstallLclPath(getDefInstallDir());
            }
            else if( installCfgFile_Version15.exists() )
            {
                svcCtrl = createSvcCtrl();
                version = LxUpgrade15.loadExistingVersion(defaultInstallPath);
                upgrade = new LxUpgrade15(defaultInstallPath);
                upgrade.setInstallLclPath(getDefInstallDir());
            }
            else if( installCfgFile_UnderVersion30.exists() )
            {
                // Only the ML 1.1 install asks for its service controller by the name EM.
                svcCtrl = createSvcCtrl("EM");
                version = LxUpgrade10.loadExistingVersion(installPathUnder30To10);
                upgrade = new LxUpgrade10(installPathUnder30To10);
                upgrade.setInstallLclPath(ML11_DIR_LOCAL_INSTALL);
            }
        }
        catch( LxServiceException e )
        {
            // If no controller can be made, version stays null because it is assigned after the
            // controller, so the installation is reported as not found.
            LxInstallLog.log("Unable to create service controller for existing installation!",e);
        }
        // Requires a loaded version. When no config file exists, version stays null, so upgrade is
        // never dereferenced while it is null.
        if( version != null && version != "?.?.?" )
        {
            upgrade.setVersion(version);
            upgrade.setSvcCtrl(svcCtrl);
            isInstalled = true;
        }
        
        // try to load upgrade settings
        if( isInstalled )
        {
            // The handler is stored in LxInstallConf before load(), so later steps see it even if
            // loading fails. A failed load is only logged, and the installation still counts as
            // existing.
            LxInstallConf.setUpgradeObj(upgrade);
            if( !upgrade.load() )
            {
                LxInstallLog.log("Upgrade settings were not properly loaded.");
            }
        }
        return isInstalled;
    }

    public int testSerialPort(String portName)
    {
        LxInstallLog.log("Testing access to serial port.");
        // No port is opened; the result is always DEV_RESP_NONE, whatever portName is.
        return LxSerialConnection.DEV_RESP_NONE; 
    }
    
    public boolean deleteExistingInstallation()
    {
        // Returns true without removing anything.
        return true;
    }
    
}
