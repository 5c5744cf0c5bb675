/*
 * Loads and saves ESM configuration property sets, layering per-instance user overrides on
 * defaults packed inside a zip file. getEsmProperties first checks a static cache. On a miss it
 * reads defaults from the zip chosen by monitor id (getDefaultEsmProperties via getEsmZipFile) and
 * reads any override file from the modified-config directory (getModifiedEsmProperties via
 * getModifiedCfgDir). It then merges the two and caches the result. saveEsmProperties writes
 * either the full set or only its differences from the defaults into that same directory, then
 * replaces the cache entry. Both methods hold the cache's lock while they touch disk, so loads and
 * saves of entries are serialized.
 */
package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LxEsmConfig {
	
	public static final String UPS_CC_ZIP_FILE =	"ups_cc.zip";
	public static final String UPS_SERIAL_ZIP_FILE =	"ups_serial.zip";
	public static final String WORKSTATION_ZIP_FILE =	"ws.zip";
	public static final String UPS_USB_ZIP_FILE = "ups_usb.zip";
	public static final String ESM_CONFIG_FILE_EXT = ".cfg";
	/**
	 * Single newline byte written after the saved properties, so the file ends with a line feed.
	 */
	private static final byte LF = 10;
	
	/**
	 * Shared by all callers, mapping a getCacheKey string to the merged LxProperties for that
	 * configuration; guarded by synchronizing on the table itself in the get and save methods.
	 */
	private static Hashtable	s_esmLoadedProperties		= new Hashtable();
	
	private LxProperties		m_esmProperties;
		
	public LxEsmConfig(LxProperties esmProperties)
	{
		m_esmProperties = esmProperties;
	}
	
	/**
	 * Joins the four identifying values with colons, e.g. app "mon", monitor 5, instance "a",
	 * config "c" gives "mon:5:a:c".
	 */
	private static String getCacheKey(String appName, int monitorId, String instanceName, String configFilename) {
		return appName + ":" + monitorId + ":" + instanceName + ":" +  configFilename;
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	// Static Methods
	//////////////////////////////////////////////////////////////////////////
	
    /**
     * Return a properties instance by combining the default properties file in the ESM zip file
     * and any user overridden parameters. 
     *
     * @param appName
     * @param monitorId
     * @param instanceName
     * @param configFilename
     * @return
     */
	static LxProperties getEsmProperties(String appName, int monitorId, String instanceName, String configFilename) {
		LxProperties mergedEsmProperties = null;
		
		// The lock covers the zip and file reads, so two threads missing the same key cannot both
		// load and insert separate copies.
		synchronized(s_esmLoadedProperties) {
			mergedEsmProperties = (LxProperties)s_esmLoadedProperties.get(getCacheKey(appName, monitorId, instanceName, configFilename));
			if(mergedEsmProperties != null) {
				// The cached object itself is returned, so every caller for this key shares one
				// instance and changes made to it are seen by later callers.
				return mergedEsmProperties;
			}
			
			// load default properties
			LxProperties defaultEsmProperties = getDefaultEsmProperties(monitorId, configFilename);
			if(defaultEsmProperties == null) {
				// Nothing is cached when defaults are unavailable, so the next call tries the zip
				// again.
				return null;
			}
			
			// load any modified properties
			LxProperties modifiedEsmProperties =  getModifiedEsmProperties(appName, monitorId, instanceName, configFilename);
			
			// A null here means the override file is absent or could not be read; either way the
			// defaults are used alone.
			if(modifiedEsmProperties != null) {
				// merge properties and return
				mergedEsmProperties = LxProperties.mergeProperties(defaultEsmProperties, modifiedEsmProperties);
			} else {
				// use default properties only
				mergedEsmProperties = defaultEsmProperties;
			}
			
			
			// Once cached, later edits to the files on disk are not seen until saveEsmProperties
			// replaces this entry.
			s_esmLoadedProperties.put(getCacheKey(appName, monitorId, instanceName, configFilename), mergedEsmProperties);
		}

		return mergedEsmProperties;
	}
	
	/**
	 * Save a configuration property file. Only properties that are different from the default
	 * esm file are saved. 
	 * 
	 * @param appName
	 * @param monitorId
	 * @param instanceName
	 * @param configFilename
	 * @param configProperties
	 * @param configHeaderString
	 * @return
	 */
	static LxProperties saveEsmProperties(String appName, int monitorId, String instanceName, String configFilename, LxProperties configProperties, String configHeaderString) {
		// Passes false, so only values that differ from the zip defaults are written.
		return saveEsmProperties(
			appName,
			monitorId,
			instanceName,
			configFilename,
			configProperties,
			configHeaderString,
			false
		);
	}
	
	/**
	 * Save configuration properties. 
	 * 
	 * @param appName
	 * @param monitorId
	 * @param instanceName
	 * @param configFilename
	 * @param configProperties
	 * @param configHeaderString
	 * @param saveFullProperties
	 * @return
	 */
	static LxProperties saveEsmProperties(String appName, int monitorId, String instanceName, String configFilename, LxProperties configProperties, String configHeaderString, boolean saveFullProperties) {
		// The result is the given properties for a full save or the early exit, the defaults
		// merged with the diff otherwise, and null if writing fails.
		LxProperties retProperties = configProperties;
		
		String configDirString = getModifiedCfgDir(appName, monitorId, instanceName);
		
		String propFilename = configDirString + LxSystem.FILE_SEPARATOR + configFilename + ESM_CONFIG_FILE_EXT;
		
		synchronized(s_esmLoadedProperties) {
			LxProperties propertiesToBeSaved = null;
			
			if(saveFullProperties == true) {
				propertiesToBeSaved = configProperties;
			} else {
				// get default esm properties
				LxProperties defaultEsmProperties = LxEsmConfig.getDefaultEsmProperties(monitorId, configFilename);
				// Missing defaults are treated as an empty set, so the diff keeps every property.
				if(defaultEsmProperties == null) {
					defaultEsmProperties = new LxProperties();
				}
				
				// determine which properties in user file are different than default properties
				propertiesToBeSaved = LxProperties.diffProperties(configProperties, defaultEsmProperties);
				
				// load any modified properties from existing file on disk
				LxProperties modifiedEsmProperties =  getModifiedEsmProperties(appName, monitorId, instanceName, configFilename);

				// Nothing differs and no override file exists, so nothing is written and the cache
				// is left unchanged.
				if (propertiesToBeSaved.isEmpty() && modifiedEsmProperties == null) {
					// The properties file is empty and there is no modified properties file on disk.
					return retProperties;
				}
				
				// Rebuilds the effective set with the same merge getEsmProperties uses, so the
				// cached value matches what a fresh load of the new file would give.
				retProperties = LxProperties.mergeProperties(defaultEsmProperties, propertiesToBeSaved);
			}
			
			try	{
				File dirToCreate = new File(configDirString);
				if(dirToCreate.exists() == false) {
					// If the directory cannot be created, the method returns null without writing
					// and without updating the cache.
					boolean madeDirs = dirToCreate.mkdirs(); // create the directory (and any necessary parent directories)
					if(!madeDirs) {
						LxLogMgr.logError("ERROR: Unable to create modified config directory: " + configDirString, "LxEsmConfig.saveEsmProperties");
						return null;
					}
				}
				
				// Opening truncates any existing override file. When the diff is empty but an old
				// file exists, the old file is replaced by one holding only the header.
				OutputStream out = new FileOutputStream(propFilename);
				try {
					propertiesToBeSaved.save(out, configHeaderString);
					out.write(LF);
				} finally {
					// Closed in finally so the handle is released even if save or write throws.
					out.close();
				}
			} catch(Exception ex) {
				LxLogMgr.logError("ERROR: Unable to save property file: " + propFilename, "LxEsmConfig.saveEsmProperties", null, ex);
				// On any write failure the old cache entry stays in place and null signals the
				// failure.
				return null;
			}
			
			// The cache is updated only after the file was written successfully.
			s_esmLoadedProperties.put(getCacheKey(appName, monitorId, instanceName, configFilename), retProperties);
		}
		String msg = "ESM Config Property File saved @" + propFilename;
		LxLogMgr.log("INFO: " + msg, "LxEsmConfig.saveEsmProperties");
		return retProperties;
	}
	
	/**
	 * Get the default esm properties from zip file.
	 * 
	 * @param monitorId
	 * @param configFilename
	 * @return
	 */
	static LxProperties getDefaultEsmProperties(int monitorId, String configFilename) {
		final String zipFilename;
		
		// Each monitor id selects one default zip: 3 and 120 use UPS_CC, 5 and 119 use UPS_SERIAL,
		// 184 uses UPS_USB, and any other id uses the workstation zip.
		switch(monitorId) {
			case 3:
			case 120:
				zipFilename = UPS_CC_ZIP_FILE;
				break;
			case 5:
			case 119:
				zipFilename = UPS_SERIAL_ZIP_FILE;
				break;
			case 184:
				zipFilename = UPS_USB_ZIP_FILE;
				break;
			default:
				zipFilename = WORKSTATION_ZIP_FILE;
				
		}
		
		ZipFile zipFile = getEsmZipFile(zipFilename);
		if(zipFile == null) {
			return null;
		}
		
		// The entry is looked up by exact name at the zip root, e.g. config "events" becomes
		// "events.cfg".
		String zipEntryFilename = configFilename + ESM_CONFIG_FILE_EXT;
		LxProperties esmProps = new LxProperties();
		
		try {
			ZipEntry zipEntry = zipFile.getEntry(zipEntryFilename);
			if(zipEntry != null) {
				esmProps.load(zipFile.getInputStream(zipEntry));
			} else {
				LxLogMgr.logError("ERROR: The ESM zip file '" + zipFilename + "' does not contain the default property file '" + zipEntryFilename + "'.", "LxEsmConfig.getDefaultEsmProperties");
				esmProps = null;
			}
		} catch(Exception ex) {
			LxLogMgr.logError("ERROR: Unable to load property file: " + zipEntryFilename, "LxEsmConfig.getDefaultEsmProperties", null, ex);
			esmProps = null;
		}
	
		// if no properties were loaded, return null
		if(esmProps != null && esmProps.size() <= 0) {
			LxLogMgr.logError("WARNING: No property values loaded from property file '" + zipEntryFilename + "'.", "LxEsmConfig.getDefaultEsmProperties");
			esmProps = null;
		}
		
		// close esm zip file
		try {
			if(zipFile != null) {
				zipFile.close();
			}
		} catch (IOException ex) {
			LxLogMgr.logError("ERROR: Closing zip file", "LxEsmConfig.getDefaultEsmProperties", null, ex);
		}
		
		return esmProps;
	}
	
	/**
	 * Get modified properties file.
	 * 
	 * @param appName
	 * @param monitorId
	 * @param instanceName
	 * @param configFilename
	 * @return
	 */
	static LxProperties getModifiedEsmProperties(String appName, int monitorId, String instanceName, String configFilename) {
		
		// The override file is <home>/cfg/ws_<app>[/<instance>_<suffix>]/<config>.cfg; it is
		// optional, and a missing file returns null.
		String userConfigCfgDir = getModifiedCfgDir(appName, monitorId, instanceName);
		String userConfigFilename = userConfigCfgDir + LxSystem.FILE_SEPARATOR + configFilename + ESM_CONFIG_FILE_EXT;
		File userConfigFile = new File(userConfigFilename);
		if (userConfigFile.exists() == false) {
			return null;
		}
		
		LxProperties esmProps = new LxProperties();
		try {
			FileInputStream fileIn = new FileInputStream(userConfigFile);
			if (fileIn != null) {
				try {
					esmProps.load(fileIn);
				} finally {
					fileIn.close();
				}
			}
		} catch(Exception ex) {
			LxLogMgr.logError("ERROR: Unable to load property file: " + userConfigFilename, "LxEsmConfig.getModifiedEsmProperties", null, ex);
			// A read failure also returns null, so getEsmProperties falls back to defaults only.
			esmProps = null;
		}

		return esmProps;
	}
	
	//////////////////////////////////////////////////////////////////////////
	// Helper Methods
	//////////////////////////////////////////////////////////////////////////

	
	/**
	 * Get the modified configuration directory.
	 * 
	 * @param appName
	 * @param monitorId
	 * @param instanceName
	 * @return
	 */
	private static String getModifiedCfgDir(String appName, int monitorId, String instanceName) {
		String userConfigCfgDir = LxFileUtility.getHomeDir()
									+ LxSystem.FILE_SEPARATOR + "cfg" + LxSystem.FILE_SEPARATOR + "ws_" + appName;
		
		// Only ids 3, 119, 5 and 120 add an instance subdirectory. For other ids the instance name
		// is ignored, so all their instances share one override file under ws_<app>, although
		// their cache keys still differ.
		switch(monitorId) {
			case 3:
				userConfigCfgDir += LxSystem.FILE_SEPARATOR + instanceName + "_cc";
				break;
			case 119:
				userConfigCfgDir += LxSystem.FILE_SEPARATOR + instanceName + "_snmp";
				break;
			case 5:
				userConfigCfgDir += LxSystem.FILE_SEPARATOR + instanceName + "_serial";
				break;
			case 120:
				userConfigCfgDir += LxSystem.FILE_SEPARATOR + instanceName + "_basic";
				break;
			default:		
		}
		
		return userConfigCfgDir;
	}
	
	/**
	 * Get zip file as a ZipFile instance.
	 * 
	 * @param zipFilename
	 * @return
	 */
	private static ZipFile getEsmZipFile(String zipFilename) {
		String libFilename = null;
		
		try {
			// The zip is searched in <home>/lib first, then as a path relative to the working
			// directory.
			String fullpath = LxFileUtility.getHomeDir() + LxSystem.FILE_SEPARATOR + "lib" + LxSystem.FILE_SEPARATOR + zipFilename;
			File esmLibFile = new File(fullpath);
			if(esmLibFile.exists() == true) {
				libFilename = fullpath;
			} else {
				File esmLocalFile = new File(zipFilename);
				if(esmLocalFile.exists() == true) {
					libFilename = zipFilename;
				}
			}
		} catch(Exception ex) {
			LxLogMgr.logError("ERROR getting ESM zip file: " + zipFilename, "LxEsmConfig.getEsmZipFile", null, ex);
			return null;
		}
		
		if(libFilename == null) {
			LxLogMgr.logError("ERROR: ESM zip file not found: " + zipFilename, "LxEsmConfig.getEsmZipFile");
			return null;
		}
		
		ZipFile zipFile = null;
		try {
			// The returned ZipFile is open and the caller must close it, as
			// getDefaultEsmProperties does after reading.
			zipFile = new ZipFile(libFilename);
		} catch(IOException ex) {
			LxLogMgr.logError("ERROR: ESM zip file '" + libFilename + "' cannot be loaded", "LxEsmConfig.getEsmZipFile", null, ex);
			
			// close zip file
			try {
				if(zipFile != null) {
					zipFile.close();
				}
			} catch(IOException ex2) {
				LxLogMgr.logError("ERROR: Closing zip file", "LxEsmConfig.getEsmZipFile", null, ex2);
			}
			return null;
		}
		
		return zipFile;
	}
}
