package install;

import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.snmp.LxSnmpEntity;
import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * Contains utility methods for processing the 1.0 version configuration file (em.cfg).
 */

public class LxUpgrade10 extends LxBaseUpgrade {
	// #####################
	// Static Constants
	// #####################
	/**
	 * Default directory containing EM 1.0 binaries
	 */
	public static final String EM_DEFAULT_DIR = "SiteNetML" ;
	/**
	 * EM 1.0 configuration file name
	 */
	public static final String EM_CFG_FILENAME = "em.cfg";
	
	/**
	 * Old EM 1.0 configuration file name
	 */
	public static final String EM_OLD_FILENAME = "em.old";
	
	/**
	 * Directory the EM 1.0 executable installs Install dir to:
	 */
	public static final String EM_INSTALL_DIRNAME = "Install";
	
	/**
	 * Configuration file name for EM 1.0's installation utility
	 */
	public static final String EM_INSTALL_CFG_FILENAME = "emInstall.cfg";
	
	/**
	 * EM 1.0 user log filename
	 */
	public static final String EM_USER_LOG_FILENAME = "user.log";
	
	/**
	 * EM 1.0 scripts folder name
	 */
	public static final String EM_SCRIPTS_DIRNAME = "scripts";
	
	/**
	 * Configuration keys for use with <code>em.cfg</code>
	 */
	public static final String KEY_SYSTEM_TYPE = "SystemType";
	public static final String KEY_M1_HOME = "m1Home";
	public static final String KEY_M1_COMM_PORT = "localDevice.port";
	public static final String KEY_M1_POLL_RATE = "localDevice.rate";
	public static final String KEY_M1_REQUEST_PORT = "UIASnmp.requestPort";
    public static final String KEY_M1_CLIENTS =
        "FeatureManager.targets";
	public static final String KEY_M1_TRAP_PORT = "UIASnmp.trapSendPort";
	public static final String KEY_M1_UIA_COMMUNITY = 
	    "UIASnmp.defaultCommunity";
	public static final String KEY_M1_USER_LOGFILE = "user.fsp";
	
	/**
	 * This path is relative to the install path. It supplies the version properties and is the
	 * file whose deletion confirms the service let go.
	 */
	public static final String EMJAR = "lib"
			+ LxSystem.FILE_SEPARATOR
			+ "em.jar";
			
	public static final String PROPERTIES_FILE = "em.properties";
	
	public static final String EM_SERVICE_NAME = "EM";
	public static final String UIA_SERVICE_NAME = "UIA";
	
	public static final String MONITOR = "monitor";
	public static final String CLIENT = "client";
	public static final String EXECUTOR_CLASS_SPEC =
	    "com.alvibex.dpg.executor.LxM1Executor";
	
	/**
	 * This stays null until load() or setUiaSvcCtrl sets it.
	 */
	private LxBaseSvcCtrl m_uiaSvcCtrl;
	
	/**
	 * Constructor for version 1.0 upgrade
	 * @param installPath the currently installed directory of EM 
	 */
	public LxUpgrade10( String installPath ) {
		// The install path is set after the no-argument constructor runs.
		this();
		setInstallPath( installPath );
	}
	
	/**
	 * Constructor for version 1.0 upgrade (without path parameter)
	 */
	public LxUpgrade10() {
	}
	
	/**
	 * Returns the current EM version of an existing EM installation.
	 *  
	 * @param installPath Install path to retrieve version
	 * @return Returns String representation of an EM version 
	 */
	public static String loadExistingVersion(
			String installPath
	) {
		boolean emPropsLoaded = false;
		String existingVersion = null;
		// Unloading first keeps properties from an earlier call from being reported as the
		// existing version. Distribution properties are reloaded afterwards whatever the outcome.
		LxEMProperties.unloadPropertiesInstall( );
		if ( 
		   LxEMProperties.loadProperties( 
		   		installPath,
				LxUpgrade10.EMJAR,
				LxUpgrade10.PROPERTIES_FILE
			) 
		) {
			emPropsLoaded = true;
			existingVersion = 
				LxEMProperties.getVersion();
			String msg = 
				"Detected existing installation version: "
				+ existingVersion;
			LxDebug.out(msg);
			LxInstallLog.log(msg);
		}
		
		/*
		 * Reload installations properties to reflect 
		 * the properties of new version to be installed. 
		 */
		LxEMProperties.loadProperties(
			LxInstallConf.getDistPath(),
			null,
			null
		);
		// A null return means no version could be read from em.jar at installPath.
		if ( false == emPropsLoaded ) {
			String msg = "Unable to get version of " +
					"existing installation in " +
					installPath;
			LxDebug.out(msg);
			LxInstallLog.log(msg);
		}
		return existingVersion;
	}
	
	/**
	 * Loads the existing configuration file into the LxBaseUpgrade instance
	 */
	@Override
	public boolean load() {
        // Repeated calls return true without rereading em.cfg.
        if ( true == m_loaded ) {
            return true;
        }
        boolean ok_to_read = true ;
        
        String propsSystemType = null ;
        String propsM1Home = null ;
        String propsM1CommPort = null ;
        String propsPollRate = null ;
        String propsM1RequestPort = null ;
        String propsM1Clients = null ;
        String propsM1TrapPort = null ;
        String propsM1UiaCommunity = null ;
        String propsUserLogfile = null ;
        
        int pollRate = 0;
        int requestPort = 0;
        int trapPort = 0;
        
        String exstingCfgFile = 
        	getInstallPath() 
            + LxSystem.FILE_SEPARATOR
            + LxUpgrade10.EM_CFG_FILENAME;
        
        LxBasePlatformInstall install =
        	LxInstallConf.getInstallPlatform();
        
        // A missing em.cfg is not fatal. The method continues with defaults and reports a load
        // error.
        if ( false == install.fileExists(exstingCfgFile) ) {
        	LxInstallLog.log(
				"Configuration file '"
				+ exstingCfgFile
				+ "' not found."
			);
	        ok_to_read = false;
        }
        
        /*
         * Now read in values if this system has been 
         * previously installed.
         */
        if(ok_to_read) {
            try {
                LxResources cfgRes = new LxResources(
                        exstingCfgFile ) ;
                propsSystemType = cfgRes.getProperty(KEY_SYSTEM_TYPE, CLIENT) ;
                propsM1Home = cfgRes.getProperty(KEY_M1_HOME,
                        install.getDefInstallDir());
                propsM1CommPort = cfgRes.getProperty(KEY_M1_COMM_PORT, "");
                propsPollRate = cfgRes.getProperty(KEY_M1_POLL_RATE, "4");
                propsM1RequestPort = cfgRes.getProperty(KEY_M1_REQUEST_PORT,
                        "161");
                propsM1Clients = cfgRes.getProperty(KEY_M1_CLIENTS, "");
                propsM1TrapPort = cfgRes.getProperty(KEY_M1_TRAP_PORT, "162");
                propsM1UiaCommunity = 
                    cfgRes.getProperty(
                        KEY_M1_UIA_COMMUNITY
                        ,"AcmeEM"
                    );
                propsUserLogfile = 
                    cfgRes.getProperty(
                            KEY_M1_USER_LOGFILE
                            , ""
                    );
            } catch ( IOException e ) {
            	LxInstallLog.log(e);
                ok_to_read = false;
            }
        }

        /*
         * Now evaluate integer values.
         */
        if(ok_to_read) {
            try {
                // One bad integer drops every value read from the file, strings included, because
                // the block below resets them all. propsUserLogfile is not reset there, so it
                // stays null when the file was missing or unreadable.
                pollRate = Integer.parseInt( propsPollRate );
                requestPort = Integer.parseInt( propsM1RequestPort );
                trapPort = Integer.parseInt( propsM1TrapPort );
            } catch ( NumberFormatException e ) {
                ok_to_read = false;
            }
        }
        
        /*
         * Provide defaults on error.
         */
        if(false == ok_to_read) {
        	LxInstallLog.log(
                "Error loading values from the existing installation. "
                + "Continuing with defaults."
        	);
        	
            propsSystemType = CLIENT ;
            propsM1Home = install.getDefInstallDir();
            propsM1CommPort = "";
            pollRate = 4;
            // These fallbacks differ from the defaults used when a key is merely absent from
            // em.cfg (161 and 162). A read or parse failure gives 3027 and 3029 instead.
            requestPort = 3027;
            propsM1Clients = "";
            trapPort = 3029;
            propsM1UiaCommunity = 
                "AcmeEM";
        }
        
        // propsSystemType is non-null here, because it comes from getProperty with a CLIENT
        // default or from the reset above. Device props are set only for a monitor system.
        if(propsSystemType.equals(MONITOR)) {
            LxDeviceProps dProps = LxDeviceProps.getDefaultPropsFor(
                3);
            dProps.put( "commsPortalName",
                    propsM1CommPort );
            setDeviceProps(dProps);
        }
        
        /*
         * obtain poll rate
         */
        setPollRate(pollRate);

        /*
         * obtain snmp port info
         */
        setRequestPort(requestPort);
        // One community string serves requests, traps and every target client.
        setRequestCommunity(propsM1UiaCommunity);
        setTrapPort(trapPort);
        setTrapCommunity(propsM1UiaCommunity);
        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
        // second call, so the static flag guards it across instances. It is installed before
        // getClientEntities parses the client URLs below.
        if(!s_urlStreamHandlerFactoryInstalled) {
            URL.setURLStreamHandlerFactory(new LxM1URLStreamHandlerFactory());
            s_urlStreamHandlerFactoryInstalled = true;
        }
        setTargetClients(
            getClientEntities(
                            propsM1Clients
                            , propsM1UiaCommunity
                            , trapPort
            )
        );
        
        /*
         * obtain user.log location
         */
        setUserLogfile(
                propsUserLogfile
        );
        

        // A failure here marks the load as failed but leaves the previous controller value
        // unchanged.
        try {
            setUiaSvcCtrl(
                install.createSvcCtrl( UIA_SERVICE_NAME )
            );
        } catch ( LxServiceException e ) {
            LxInstallLog.log( 
                "Error instantiating UIA service controller" );
            ok_to_read = false;
        }
        // m_loaded is set even when loading failed, so a later load() call returns true without
        // rereading and without retrying the UIA controller.
        m_loaded = true;
        setCfgLoadError(!ok_to_read);
        

        
        return ok_to_read;
	}
	
	/**
	 * Deletes an existing installation
	 * 
	 * @return true if the deletion completed successfully
	 */
    @Override
    public boolean deleteExistingInstallation() {
        
        LxBasePlatformInstall install =
        	LxInstallConf.getInstallPlatform();
        
        // svcName holds the last service touched, so the failure message names that service. It is
        // empty if isRunning throws for the first controller.
        String svcName = "";
        try {
            LxBaseSvcCtrl svcCtrl = getSvcCtrl();
            if ( true == svcCtrl.isRunning() ) {
                svcName = svcCtrl.getName();
                String msg = "Stopping " + svcName + " service.";
                LxInstallLog.log(msg);
                svcCtrl.stop();
            }
            
            svcCtrl = getUiaSvcCtrl();
            // The UIA controller is null when load() could not create it or was never called. The
            // main controller is not null-checked.
            if ((svcCtrl != null) && (true == svcCtrl.isRunning()) ) {
                svcName = svcCtrl.getName();
                String msg = "Stopping " + svcName + " service.";
                LxInstallLog.log(msg);
                svcCtrl.stop();
            }
        } catch (LxServiceException lse) {
            String msg = MessageFormat.format(
            		LxInstallResources.rb.getString(
            				149
            		), 
                    svcName);
            LxInstallLog.log(
                    msg,
                    lse
            );
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return false;
        }
        /*
         * now delete em.jar
         */
        boolean bFailure = false;
        String filName = 
        	getInstallPath() 
        	+ LxSystem.FILE_SEPARATOR
        	+ EMJAR;
        
        // Deleting em.jar also shows that the stopped service has released it.
        if ( install.fileExists(filName) ) {
            bFailure = !install.deleteFile( filName );
        }
        
        /*
         * Retry the deletion once a second while the service releases the jar.
         */
        int numAttempts = 0;
        while (bFailure) {
            // Fifteen retries after the first attempt, one second apart, give about 15 seconds for
            // the stopped service to release em.jar.
            if (numAttempts > 14) {
                String prodName = LxProductResources.rb.getString(
                        6);
                String msg = MessageFormat.format(
                        LxInstallResources.rb.getString(
                            163),
                        prodName,
                        svcName);
                LxInstallLog.log( msg );
                LxInstallDialog.setMsg(msg);
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                return false;
            }
            try {
                Thread.sleep(1000);
            } catch ( InterruptedException e ) {
                // An interrupt is only logged. The loop keeps retrying, and the thread's interrupt
                // status is not restored.
                LxInstallLog.log( 
                    "Exception thrown while waiting for service to exit." ,
                    e
                );	
            }
            // The jar vanishing by other means counts as success.
            bFailure = install.fileExists(filName) && !install.deleteFile(filName);
            numAttempts++;
            LxDebug.out("numAttempts = " + numAttempts);
        }
        
        /*
         * Now copy the config file and other user files to
         * the "preserve" dir.
         */
        String pDir = LxInstallConf.getPreserveDir();
        String iDir = getInstallPath(); // Installation path from which to get previous version
        boolean bOkayToCont = true;
        boolean cfgPreserved = true;
        
        if ( false == install.fileExists(pDir) ) {
            // The createDir result is not checked. A missing preserve dir shows up later as failed
            // copies.
            install.createDir(pDir);
        }
        
        String sAbsFileSpec = iDir 
                                + LxSystem.FILE_SEPARATOR 
                                + EM_CFG_FILENAME;
        String dAbsFileSpec = pDir 
                                + LxSystem.FILE_SEPARATOR 
                                + EM_CFG_FILENAME;
        if ( true == 
        		install.fileExists( sAbsFileSpec ) 
        ) {
            // Copy failures are only logged. bOkayToCont never stops the upgrade, but em.cfg is
            // kept below when it could not be preserved.
            bOkayToCont = 
            	install.copyFile(sAbsFileSpec, dAbsFileSpec);
            cfgPreserved = bOkayToCont;
            if ( false == bOkayToCont) {
                LxInstallLog.log(
                        "Unable to preserve cfg file: " 
                        + sAbsFileSpec
                        + " to "
                        + dAbsFileSpec
                );
            }
        }
        
        /*
         * Now delete the "em.old" file.
         */
        String delAbsFileSpec = iDir 
                                    + LxSystem.FILE_SEPARATOR
                                    + EM_OLD_FILENAME;
        // em.old is removed rather than preserved.
        if ( install.fileExists( delAbsFileSpec ) ) {
            install.deleteFile( delAbsFileSpec );
        }
        
        /*
         * Now copy the "emInstall.cfg" file to the "preserve" dir.
         */
        sAbsFileSpec = iDir 
                        + LxSystem.FILE_SEPARATOR
                        + EM_INSTALL_DIRNAME
                        + LxSystem.FILE_SEPARATOR
                        + EM_INSTALL_CFG_FILENAME;
        dAbsFileSpec = pDir 
                        + LxSystem.FILE_SEPARATOR
                        + EM_INSTALL_CFG_FILENAME;
        if ( true == 
                install.fileExists( sAbsFileSpec ) 
        ) {
            bOkayToCont = 
                install.copyFile(sAbsFileSpec, dAbsFileSpec);
            if ( false == bOkayToCont) {
                LxInstallLog.log(
                        "Unable to preserve cfg file: " 
                        + sAbsFileSpec
                        + " to "
                        + dAbsFileSpec
                );
            }
        }
        
        /*
         * Backup the user log files to the "preserve" dir
         */
        install.copyFile(
            iDir + LxSystem.FILE_SEPARATOR + "user.log",
            pDir + LxSystem.FILE_SEPARATOR + "user.log"
        );
        install.copyFile(
                iDir + LxSystem.FILE_SEPARATOR + "user.bak",
                pDir + LxSystem.FILE_SEPARATOR + "user.bak"
        );
        
        /*
         * If the source and destination paths are NOT the same
         * (i.e. the user chose to upgrade to a new directory), copy
         * the "scripts" folder to the new installation directory.
         * If they are the same, delete the old installation files
         * and directories in place.
         */ 
        if ( 
        	false == install.equalsFilespec(
        		LxInstallConf.getInstallPath(), 
        		getInstallPath() 
        	) 
        ) {
            sAbsFileSpec = iDir 
                            + LxSystem.FILE_SEPARATOR
                            + EM_SCRIPTS_DIRNAME;
            dAbsFileSpec = LxInstallConf.getInstallPath() 
                            + LxSystem.FILE_SEPARATOR
                            + EM_SCRIPTS_DIRNAME;
            bOkayToCont = 
                install.copyDir(sAbsFileSpec, dAbsFileSpec);
            if ( false == bOkayToCont) {
                LxInstallLog.log(
                        "Unable to preserve scripts dir: " 
                        + sAbsFileSpec
                        + " to "
                        + dAbsFileSpec
                );
            }
        } else {
            String delAbsPathPrefix = 
            	getInstallPath() 
            	+ LxSystem.FILE_SEPARATOR;
            
            /*
             * Delete the em.cfg file
             */
            if ( cfgPreserved ) {
                install.deleteFile( 
                    delAbsPathPrefix 
                    + EM_CFG_FILENAME 
                );
            }
            
            /*
             * Delete the uninstaller.
             */
                
            install.deleteFile( 
                delAbsPathPrefix 
                + "Uninstall" 
                + install.getScriptFileExt() 
            );
            
            /*
             * Delete the user.log files.
             */
            install.deleteFile( 
                delAbsPathPrefix 
                + LxUpgrade10.EM_USER_LOG_FILENAME 
            );
            install.deleteFile( 
                    delAbsPathPrefix 
                    + "user.bak" 
            );
                    
            /*
             * Delete the following directories.
             * bin, Install, lib, & services.
             */
            install.deleteDirAll(
                delAbsPathPrefix
                + "bin" 
            );
            
            // This removes Install/emInstall.cfg, so its preservation above must come first.
            install.deleteDirAll(
                delAbsPathPrefix
                    + "Install" 
            );
            
    
            install.deleteDirAll(
                delAbsPathPrefix
                + "lib" 
            );
            
            install.deleteDirAll(
                delAbsPathPrefix
                + "services" 
            );
        }
        
        /* 
         * now delete svc
         */
        try {
            LxBaseSvcCtrl svcCtrl = getSvcCtrl();
            // Services are deleted only after their files are gone, and after both were stopped at
            // the start.
            if ( install.isServiceConfigured(svcCtrl) ) { 
                svcName = svcCtrl.getName();
                String msg = 
                    "Deleting " + svcName + " service.";
                LxInstallLog.log(msg);
                install.deleteService(
                    svcCtrl
                );
            }
            
            svcCtrl = getUiaSvcCtrl();
            if (install.isServiceConfigured(svcCtrl) ) {
                svcName = svcCtrl.getName();
                String msg = 
                    "Deleting " + svcName + " service.";
                LxInstallLog.log(msg);
                install.deleteService(
                    svcCtrl
                );                
            }
            
            // True is returned even if any preserve copy or file deletion failed.
            return true;
        } catch (LxServiceException lse) {
            String msg = MessageFormat.format(
            		LxInstallResources.rb.getString(
            				150
            		), 
                    svcName);
            LxInstallLog.log(
                    msg,
                    lse
            );
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return false;
        }
        
    }

    /**
     * Gets UIA service controller for the installation
     * 
     * @return LxBaseSvcCtrl service controller for UIA service
     */
    public LxBaseSvcCtrl getUiaSvcCtrl() {
        return m_uiaSvcCtrl;
    }

    /**
     * Sets the UIA service controller
     * 
     * @param uiaSvcCtrl The UIA service controller for the installation
     */
    protected void setUiaSvcCtrl(LxBaseSvcCtrl uiaSvcCtrl) {
        m_uiaSvcCtrl = uiaSvcCtrl;
    }
    
    /* === PRIVATE HELPERS === */
    /**
     * Builds the SNMP trap target entities from the configured client list,
     * or returns null if the list is empty.
     */
    private static LxSnmpEntity[] getClientEntities(
    		String propsM1Clients
    		, String propsM1UiaCommunity
    		, int trapPort
    ) {
        Vector svVec = 
        	LxStringUtility.toVector( propsM1Clients );
        // A null or empty list gives null. A list holding only the local host gives an empty
        // array, not null.
        if ( (null != svVec) && (svVec.size() >= 1) ) {
            /*
             * Remove the local system from the targets.
             */
        	svVec.removeElement("localhost");
    		svVec.removeElement(
    				LxHostCfgData.getComputerName()
    		);

        	LxSnmpEntity se[] = 
        		new LxSnmpEntity[svVec.size()];
            // Each remaining entry becomes one active trap target that uses the shared community.
            for(int i = 0; i < svVec.size(); i++) {
                String hostName = null;
                int port;
                try {
                    URL thisURL = 
                    	new URL((String)svVec.elementAt(i));
                    hostName = thisURL.getHost();
                    // A URL without an explicit port makes getPort return -1, and then trapPort
                    // becomes the trap port.
                    port = (thisURL.getPort() != -1) ? thisURL.getPort() : trapPort;
                } catch(MalformedURLException mue) {
                    // An entry without a protocol, such as a bare host name, fails to parse and is
                    // used whole as the host with the default trap port.
                    hostName = (String)svVec.elementAt(i);
                    port = trapPort; // Use default
                }
                se[i] = new LxSnmpEntity();

                se[i].setDeviceId("Lmd0"); 
                se[i].setHostName(hostName);
                se[i].setCommunityString(propsM1UiaCommunity);
                se[i].setTrapPort(port);
                // set the entity active
                se[i].activate(true);
            }
            return se;
        } else {
        	return null;
        }
    }

}
