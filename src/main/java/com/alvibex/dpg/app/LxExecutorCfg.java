package com.alvibex.dpg.app;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.i18n.LxLanguageSpec;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.security.LxSecurityKeyException;
import com.alvibex.dpg.storedInfo.LxResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

// Represents the content of an Executor's configuration file.
public class LxExecutorCfg
{
	/**
	 * These keys are stored in the file with a trailing "|", and the browser keys may also carry a
	 * computer name.
	 */
	public final static String USE_DEFAULT_BROWSER_KEY =	"useDefaultBrowser";
	public final static String WEB_BROWSER_KEY =			"webBrowser";
	public final static String WEB_BROWSER_ARGS_KEY =		"webBrowserArgs";
	public final static String REMOTE_ACCESS_KEY = 			"remoteAccess";
	public final static String PASSWORD_KEY =				"secret";
	public final static String HEADLESS_KEY =				"headlessServer";
	public final static String I18N_LANG_KEY =				"preferredLang";
	public final static String SERVICE_CHECKPORT_KEY =		"service|checkport";
	public final static String INSTALL_DIR_KEY =			"InstallDir";


	// PRIVATE CLASS ATTRIBUTES
	
	private static File s_cfgFile = null;
	
	/**
	 * Zero means the file has not been read yet. If the file does not exist, lastModified() is
	 * also 0, so the boolean getters never load and keep their false defaults.
	 */
	private static long s_cfgFileLastModifiedDate = 0;
	
	private static boolean s_useDefWebBrowser;
	private static String s_webBrowser;
	private static String s_webBrowserArgs;
	
	private static boolean s_remoteAccess;
	private static LxSecurityKey s_lclSecurityKey;
	
	private static boolean s_headlessServer;
	
	private static Locale s_defaultLang;
	private static String s_langId;
	
	private static int[] s_checkPortList;
	


	// PUBLIC CLASS INITIALIZERS

	// Sets the path and filename for the service configuration file,
	// throwing a FileNotFoundException if not found.
	public static void setConfigFile( String path ) throws FileNotFoundException
	{
		setConfigFile( new File( path ) );
	}

	// Sets the path and filename for the service configuration file,
	// throwing a FileNotFoundException if not found.
	public static void setConfigFile( File file ) throws FileNotFoundException
	{
		s_cfgFile = file;
		// The file is kept even when the check below throws.
		if( !s_cfgFile.exists() )
		{
			throw new FileNotFoundException("Unable to locate " + s_cfgFile.getAbsolutePath() + " configuration file.");
		}
	}

	// Gets the service configuration file.
	public static File getConfigFile()
	{
		return s_cfgFile;
	}
	
	
	// PUBLIC BROWSER INTERFACE
	
	// Returns true if the default browser is used.
	public static boolean isUseDefaultBrowser()
	{
		// Boolean settings have no "unset" state, so they reload only when the file's timestamp
		// changes.
		if( isCfgFileModified() )
		{
			load();
		}
		
		return s_useDefWebBrowser;
	}

	// Returns the name of the browser to use to open HTML files.
	public static String getWebBrowser()
	{
		// After any load this field is at least "", so null only means nothing has been loaded
		// yet.
		if( s_webBrowser == null || isCfgFileModified() )
		{
			load();
		}
		
		return s_webBrowser;
	}

	// Returns the arguments for the browser to use to open HTML files.
	public static String getWebBrowserArgs()
	{
		if( s_webBrowserArgs == null || isCfgFileModified() )
		{
			load();
		}
		
		return s_webBrowserArgs;
	}
	
	// Saves the given browser settings within the Executor's configuration file.
	// Returns false if the details could not be saved.
	public static boolean saveWebBrowserConfig( boolean useDefBrowser, String browser, String browserArgs )
	{
		// Save settings within configuration file.
		LxResources cfgRsrc = LxExecutorCfg.getConfigFileResources();
		if( cfgRsrc == null )
		{
			return false;
		}
		cfgRsrc.put( getWebBrowserCfgKey( USE_DEFAULT_BROWSER_KEY ), 
				(new Boolean( useDefBrowser )).toString() );
		cfgRsrc.put( getWebBrowserCfgKey( WEB_BROWSER_KEY ), browser );
		cfgRsrc.put( getWebBrowserCfgKey( WEB_BROWSER_ARGS_KEY ), browserArgs );
		boolean success = LxExecutorCfg.saveConfigFileResources( cfgRsrc, 
				"Updated web browser settings" );
		
		// Reload settings.
		LxExecutorCfg.load();
		
		return success;
	}
	
	
	// PUBLIC REMOTE-ACCESS INTERFACE
	
	// Returns true if remote-access is allow.
	public static boolean isRemoteAccess()
	{
		if( isCfgFileModified() )
		{
			load();
		}
		
		return s_remoteAccess;
	}
	
	// Returns true if remote-access is not allowed.
	public static boolean isRemoteAccessPrevented()
	{
		return !isRemoteAccess();
	}
	
	// Returns the local security key.
	public static LxSecurityKey getLocalSecurityKey()
	{
		if( s_lclSecurityKey == null || isCfgFileModified() )
		{
			load();
		}
		
		return s_lclSecurityKey;
	}
	
	// Saves the given remote-access settings within the Executor's
	// configuration file.  Returns false if the details could not be
	// saved.
	public static boolean saveRemoteAccessConfig( boolean remoteAccess, LxSecurityKey key )
	{
		// Save settings within configuration file.
		LxResources cfgRsrc = LxExecutorCfg.getConfigFileResources();
		if( cfgRsrc == null )
		{
			return false;
		}
		cfgRsrc.put( REMOTE_ACCESS_KEY + "|",
			(new Boolean(remoteAccess)).toString() );
		// A null key leaves the stored secret as it was.
		if( key != null )
		{
			cfgRsrc.put( PASSWORD_KEY + "|",
				key.toPersistableString() );
		}
		boolean success = LxExecutorCfg.saveConfigFileResources( cfgRsrc,
				"Updated remote-access settings" );
		
		// Reload settings.
		LxExecutorCfg.load();
		
		return success;
	}
	
	
	// PUBLIC HEADLESS-SERVER INTERFACE
	
	// Returns true if executing as a headless server.
	public static boolean isHeadlessServer()
	{
		if( isCfgFileModified() )
		{
			load();
		}
		
		return s_headlessServer;
	}
	
	// Saves the headless-server setting in the Executor's
	// configuration file.  Returns false if the new setting could not
	// be saved.
	public static boolean saveHeadlessConfig( boolean headless )
	{
		// Save setting within configuration file.
		LxResources cfgRsrc = LxExecutorCfg.getConfigFileResources();
		if( cfgRsrc == null )
		{
			return false;
		}
		cfgRsrc.put( HEADLESS_KEY + "|", 
			(new Boolean(headless)).toString() );
		boolean success = LxExecutorCfg.saveConfigFileResources( cfgRsrc,
				"Updated headless-server setting" );
		
		// Reload settings.
		LxExecutorCfg.load();
		
		return success;
	}
	

	// PUBLIC LANGUAGE INTERFACE
	
	// Returns the preferred language.  A default is returned if one
	// has not been set or if the specified language is not supported.
	public static String getLanguageId()
	{
		if( null == s_langId || isCfgFileModified() )
		{
			load();
		}

		return s_langId;
	}

	// Returns the preferred locale.
	public static Locale getLocale()
	{
		if( null == s_defaultLang || isCfgFileModified() )
		{
			load();
		}

		return s_defaultLang;
	}

	// Saves the preferred language in the configuration file.
	// Returns false if the setting could not be saved.  If given
	// language is not supported, no changes are made to the 
	// configuration file and false is returned.
	public static boolean saveLanguageConfig( String langId )
	{
		boolean success = false;
		LxResources cfgRsrc = getConfigFileResources();
		if( cfgRsrc == null )
		{
			return(success);
		}

		// For an unsupported language nothing is written and nothing is reloaded.
		if( LxLanguageSpec.isSupported( langId ) )
		{
			cfgRsrc.put( I18N_LANG_KEY + "|", langId );
			success = LxExecutorCfg.saveConfigFileResources(cfgRsrc,
				"Updated language settings");
			LxExecutorCfg.load();
		}

		return(success);
	}
	
	
	// PUBLIC SERVICE-TCP/IP PORT INTERFACE

	// Returns the list of ports to check for usage when starting
	// the service.
	public static int[] getCheckPortList()
	{
		if( null == s_checkPortList || isCfgFileModified() )
		{
			load();
		}

		return(s_checkPortList);
	}

	// Saves the list of ports to check for usage when starting
	// the service.  Returns false if the settings could 
	// not be saved.  
	public static boolean saveCheckPortListConfig( int[] list )
	{		
		boolean success = false;
		LxResources cfgRsrc = LxExecutorCfg.getConfigFileResources();
		if( cfgRsrc == null )
		{
			return(success);
		}

		StringBuffer buffer = new StringBuffer();
		for( int i=0; i < list.length; i++ )
		{
			// 3027-3029 are always written first, so they are left out here to avoid duplicates.
			// For example, {3028, 9010} is saved as "3027%. 3028%. 3029%. 9010".
			if( list[i] < 3027 || list[i] > 3029 )
			{
				buffer.append( "%. " );
				buffer.append( list[i] );
			}
		}

		cfgRsrc.put( SERVICE_CHECKPORT_KEY + "|", "3027%. 3028%. 3029" + buffer.toString() );

		success = LxExecutorCfg.saveConfigFileResources( cfgRsrc,
				"Updated device settings" );
		
		// Reload settings.
		LxExecutorCfg.load();

		return(success);
	}

	// PRIVATE CLASS MEMBERS
	
	// Private constructor.
	private LxExecutorCfg()
	{
	}
	
	
	// Private initializer - loads service configuration file contents.
	private static void load()
	{
		LxResources rsrc = null;
		
		// Get service resources.
		rsrc = getConfigFileResources();
		if( rsrc == null )
		{
			return;
		}
		
		getRemoteAccessConfig( rsrc );
		
		getWebBrowserConfig( rsrc );
		
		getHeadlessServerConfig( rsrc );
		
		getLanguageConfig( rsrc );
		
		getCheckPortListConfig( rsrc );
	}
	
	
	// PRIVATE CLASS UTILITY METHODS
	
	// Private initializer - loads the service configuration file contents.
	private static LxResources getConfigFileResources()
	{
		LxDebug.ASSERT( s_cfgFile != null );
		LxResources rsrc = null;
		String cfgFilename = s_cfgFile.getAbsolutePath();
		try
		{
			long lastModified = s_cfgFile.lastModified();
			rsrc = new LxResources( cfgFilename );
			// The timestamp is recorded only after a successful read. isCfgFileModified() compares
			// against it.
			s_cfgFileLastModifiedDate = lastModified;
		}
		catch( IOException e )
		{
			String msg = "ERROR opening " + cfgFilename;
			// LxLogMgr is used only once its plug-in has started; before that the last-chance
			// logger gets the message.
			if( LxLogMgr.getPlugIn().getPlugInState() == LxPlugInState.STARTED )
			{
				LxLogMgr.logError( msg, "LxExecutorCfg.getConfigFileResources", null, e );
			}
			else
			{
				LxLogMgr.lastChanceLogger( msg, e );
			}
		}
		
		return rsrc;
	}
	
	// Private class utility - saves the given configuration file contents.
	// Returns false if the operation failed.
	private static boolean saveConfigFileResources( LxResources svcRsrc, 
			String logMsg )
	{
		boolean success = false;
		
		try
		{
			svcRsrc.save( logMsg );
			LxLogMgr.log( logMsg, "LxExecutorCfg.saveConfigFileResources" );
			success = true;
		}
		catch( IOException e )
		{
			String errorMsg = "ERROR updating " + svcRsrc.getFile() + " with '" + logMsg + "'.";
			if( LxLogMgr.getPlugIn().getPlugInState() == LxPlugInState.STARTED )
			{
				LxLogMgr.logError( errorMsg, "LxExecutorCfg.saveConfigFileResources", null, e );
			}
			else
			{
				LxLogMgr.lastChanceLogger( errorMsg, e );
			}
		}
		
		return success;
	}
	
	// Returns true if the service configuration file has been modified
	// since it was last read in.
	private static boolean isCfgFileModified()
	{
		LxDebug.ASSERT( s_cfgFile != null );
		// Any difference counts as a change, including a timestamp that moved backwards.
		return( s_cfgFileLastModifiedDate != s_cfgFile.lastModified() );
	}
	
	// Utility method for getting the web browser configuration.
	private static void getWebBrowserConfig( LxResources rsrc )
	{
		// Get use default browser setting.
		String key = getWebBrowserCfgKey( USE_DEFAULT_BROWSER_KEY );
		String val = rsrc.getProperty( key );
		if( val == null )
		{
			// When the setting is absent, the default browser is used only on the Windows exec
			// platform group.
			if( LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS )
			{
				val = Boolean.TRUE.toString();
			}
			else
			{
				val = Boolean.FALSE.toString();
			}
		}
		// Only "true", in any letter case, gives true; any other text gives false.
		s_useDefWebBrowser = ( new Boolean(val) ).booleanValue();
		
		// Get web browser.
		key = getWebBrowserCfgKey( WEB_BROWSER_KEY );
		val = rsrc.getProperty( key, "" );
		s_webBrowser = val;
		
		// Get web browser arguments.
		key = getWebBrowserCfgKey( WEB_BROWSER_ARGS_KEY );
		val = rsrc.getProperty( key, "" );
		s_webBrowserArgs = val;
	}
	
	// Utility method for getting the correct configuration file key for
	// each of the web browser settings.
	private static String getWebBrowserCfgKey( String cfgKey )
	{
		// On the exec target platform the key is shared, for example "webBrowser|". Elsewhere it
		// is per computer, for example "webBrowser.<computer>|".
		return ( LxPlatform.isExecTargetPlatform() ) ?
			cfgKey + "|" :
			cfgKey + "." + LxInetAddress.getLocalComputerName() + "|";
	}
	
	// Utility method for getting the service configuration details for
	// accessing secured Executors.
	private static void getRemoteAccessConfig( LxResources rsrc )
	{
		String key = LxExecutorCfg.REMOTE_ACCESS_KEY + "|";
		String remoteAccess = rsrc.getProperty(key, "false");
		
		key = LxExecutorCfg.PASSWORD_KEY + "|";
		String pwd = rsrc.getProperty(key);
		
		// A missing secret is parsed as an empty string.
		if( pwd == null )
		{
			pwd = "";
		}
		
		try
		{
			// s_remoteAccess is assigned after the key parses. If parsing fails, both fields keep
			// their previous values.
			s_lclSecurityKey = LxSecurityKey.fromPersistableString( pwd );
			s_remoteAccess = (new Boolean(remoteAccess)).booleanValue();
		}
		catch( LxSecurityKeyException e )
		{
			LxLogMgr.log( "Invalid security key", "LxExecutor.getRemoteAccessConfig", null, e );
		}
	}
	
	// Utility method for getting the headless-server configuration details.
	private static void getHeadlessServerConfig( LxResources rsrc )
	{
		// On this target platform the server is always headless, so the
		// setting is not read.
		if( LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE )
		{
			s_headlessServer = true;
		}
		else
		{
			String key = LxExecutorCfg.HEADLESS_KEY + "|";
			String headlessServer = rsrc.getProperty( key, "false" );
			s_headlessServer = (new Boolean(headlessServer)).booleanValue();
		}
	}
	
	// Utility method for getting the language configuration details.
	private static void getLanguageConfig( LxResources rsrc )
	{
		// The language defaults to "en". An unsupported id is replaced by the default locale's
		// language code.
		s_langId = rsrc.getProperty( I18N_LANG_KEY+"|", "en" );
		Locale locale = LxLanguageSpec.getLocale( s_langId );
		if( locale != null )
		{
			s_defaultLang = locale;
		}
		else
		{
			s_defaultLang = LxLanguageSpec.getDefaultLocale();
			s_langId = s_defaultLang.getLanguage();
		}
	}
	
	// Utility method for getting the service TCP/IP port configuration details.
	private static void getCheckPortListConfig( LxResources rsrc )
	{
		// Splits a list of string integer values into an integer array.
		// The string is expected to contain integer values separated by "%. " 
		// (percent-period-space), e.g "9010%. 9011%. 9013".

		String string = rsrc.getProperty( SERVICE_CHECKPORT_KEY + "|" );
		// An absent setting leaves the list as it was. Before any value is found the list stays
		// null, so getCheckPortList() reloads on every call.
		if( string != null )
		{
			// Each of '%', '.' and ' ' is a separate delimiter, and runs of them collapse. For
			// example, "3027%. 3028" gives two tokens.
			StringTokenizer tk = new StringTokenizer( string, "%. " );
			s_checkPortList = new int[ tk.countTokens() ];
			int i = 0;
			while( tk.hasMoreTokens() )
			{	
				try 
				{
					s_checkPortList[i] = Integer.parseInt( tk.nextToken().trim() );
				} 
				catch (NumberFormatException e) 
				{
					// A token that is not a number becomes -1, which keeps its position in the
					// array.
					s_checkPortList[i] = -1;
				}
				i++;
			}
		}
	}

        // Returns the installation directory as recorded in the configuration file.
        public static String getInstallPath()
        {
                String installPath = "";

                // Load in the configuration file.
                LxResources rsrc = getConfigFileResources();
                // The file is read fresh on every call. The result is null when the key is absent.
                if( rsrc != null )
                {
                        installPath = rsrc.getProperty( INSTALL_DIR_KEY+"|" );
                }

                return(installPath);
        }
}
