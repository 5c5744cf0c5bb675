package com.alvibex.dpg.db.cfgmgr;

import com.alvibex.dpg.storedInfo.LxCheck;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.storedInfo.LxEmptyStringException;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.storedInfo.LxResourcesException;
import com.alvibex.dpg.fnd.LxThread;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * LxConfigMgr loads and monitors the process-wide configuration parameters 
 * associated with the service.
 * 
 * <p>
 * LxConfigMgr provides support methods for the loading and saving of, as well 
 * as data access to, a centralized datastore for system-wide operational 
 * settings.  The data within a is a dictionary of key/value pairs that support  
 * organization through a dotted-decimal notation.
 * 
 * <p>
 * Typically, the configuration data is loaded through a URL, though it can also
 * be loaded through a fully qualified filesystem spec.
 * 
 * <p>
 * LxConfigMgr can support dynamic reloading of updated configurations through 
 * a configuration monitor that detects changes to the configuration store and, 
 * through registered listeners, dispaches asycronous notifications of such
 * changes.  
 */
public class LxConfigMgr
{
	/**
	 * Set by URL loads only. loadFile leaves any earlier URL here.
	 */
	private static URL    		m_URL;
	/**
	 * The path the monitor watches. loadFile must have set it before startMonitor builds a
	 * monitor.
	 */
	protected static String		m_file;
	private static LxResources m_resources;
	/**
	 * Set true before initialize runs and never cleared.
	 */
	private static boolean m_loaded=false;
	/**
	 * Zero means startMonitor uses the monitor's default of 10 000 ms.
	 */
	private static long	   m_monitorSleepTimeMS; 
	private static LxConfigMgr m_configMgr;
	private final static String VERSION_KEY = "Version";
	private final static int DEFAULT_VERSION_NUMBER = 0;

	private static Vector m_listeners = new Vector();
	private static LxConfigMonitor monitor;
	/**
	 * Non-null only between startMonitor and stopMonitor.
	 */
	private static LxThread s_monitor = null;


	private LxConfigMgr() {}

	/**
	 * Returns the loadstate of the data identified by the LxConfigMgr.
	 * 
	 * @return boolean value of true iff the data identified has been loaded,
	 * false if otherwise.
	 */
	public static boolean isLoaded() 
	{
		return m_loaded;
	}


	/**
	 * Loads configuration information by reading properties from the supplied
	 * URL.
	 * 
	 * @param p_url A URL friendly reference to the configuration data 
	 * repository.
	 */
	public synchronized static void load(URL p_url)
    throws IOException, LxResourcesException
	{
		LxCheck.preconditionNull(p_url, "url is null.");

		loadInternal(p_url);
	}
	
	/**
	 * Loads configuration information by reading properties from the supplied
	 * URL specification.
	 * 
	 * @param p_url A String representation of a URL for the configuration data
	 * repository.
	 */
	public static void load(String p_url)
    throws MalformedURLException, IOException, LxResourcesException,
           LxEmptyStringException
	{
		LxCheck.preconditionNullOrEmpty(p_url, "url is null or empty.");

		m_URL = new URL(p_url);
		loadInternal(m_URL);
	} 


	/**
	 * Loads configuration information be reading properties from the supplied 
	 * file system location.
	 * 
	 * @param p_file A fully qualified filesystem specification for the 
	 * configuration data repository.
	 */
	public synchronized static void loadFile(String p_file)
    throws IOException, LxResourcesException, LxEmptyStringException
	{
		LxCheck.preconditionNullOrEmpty(p_file, "file is null or empty.");

		m_file = p_file;
		loadInternal(m_file);
	}


	
	/**
	 * Dispatch a thread that starts monitoring the datastore identified by the
	 * class for changes to the configuration data.
	 */
	public synchronized static void startMonitor()
	{
		
		LxDebug.out(s_monitor);
		// A second start while a monitor runs does nothing.
		if (s_monitor != null) return;
		
		if (m_monitorSleepTimeMS > 0)
			monitor = new LxConfigMonitor(m_monitorSleepTimeMS);
		else 
			monitor = new LxConfigMonitor();
			
		s_monitor = new LxThread(monitor, "Configuration Monitor" );
		s_monitor.start();
		LxDebug.out("Started " + s_monitor);

	}
	
	/**
	 * Stops the thread marshalled for monitoring the datastore. 
	 * 
	 */
	public synchronized static void stopMonitor()
	{
		if (s_monitor == null) return;
		// The stopped thread is dropped. The next startMonitor builds a new monitor, which takes a
		// fresh timestamp baseline from the file.
		s_monitor.stop();
		s_monitor = null;

	}

	/**
	 * Returns the URL associated with the Configuration Manager.
	 *
	 * @return URL associated with the configuration data store.
	 */
	public static URL getURL() 
	{
		return m_URL;
	}


	/**
	 * Adds a configuration change change listener. Registered listeners will 
	 * receive asynchronous callbaks invoked when a configuration change occurs.
	 * 
	 * @param p_listener Target to which callbacks, notifying of configuration
	 * change, will be directed.
	 */
	public static synchronized void addConfigChangeListener(
		LxiConfigChangedListener p_listener)
	{
		// Null and duplicate listeners are ignored. Duplicates are found with equals.
		if (p_listener != null &&
			m_listeners != null &&
			!m_listeners.contains(p_listener)) {

			m_listeners.addElement(p_listener);
		}
	}


    /**
	 * Commits the changes made to the target configuration store, 
	 * incrementing its version number.
     * 
     * @param p_comment Comment string reflecting the origin of the reason for
     * the data change.
	 */
    public synchronized static void save(String p_comment)
       throws IOException
	{
		// Null is rejected, but an empty comment is accepted.
		LxCheck.preconditionNull(p_comment, "comment is null.");

		saveInternal(p_comment);
	}


	/**
	 * Returns the String representation of the requested configuration entry.
	 * 
	 * @param p_key The string key associated with the requested configuration
	 * entry.
	 */
	public static String getString(String p_key) 
	throws LxEmptyStringException
	{
		LxCheck.preconditionNullOrEmpty(p_key, "Invalid key format.");

		// Returns null for an absent key. Before any load, m_resources is null and this throws
		// NullPointerException.
		return (m_resources.getProperty(p_key));
	}


	/**
	 * Returns the String representation of the requested configuration entry.
	 * If no entry exists that matches the requested key, or the entry located
	 * is empty, the passed default value will be returned.  
	 * 
	 * @param p_key The string key associated with the requested configuration
	 * entry.
	 */    
	public static String getString(String p_key,
								   String p_default) 
	{
		String ret_val;

		// The default is returned unchanged, so it must not be null.
		LxCheck.preconditionNull(p_default, "Invalid defaultValue format.");

		try {
			ret_val = m_resources.getProperty(p_key,p_default);
			// An empty stored value counts as absent: "key=" returns the default.
			if (ret_val.equals("")) {
				ret_val = p_default;
			}
		}
		catch (NullPointerException e) {
			LxLogMgr.logException(e);
			ret_val = p_default;
		}

		return ret_val;
	}


	/**
	 * Set the string entry corresponding to the given key.  
	 * 
	 * @param p_key The string key associated with the configuration
	 * entry.
	 * @param p_value The string value associated with the configuration
	 * entry.
	 */
	public synchronized static void setString(String p_key,
											  String p_value)
	throws LxEmptyStringException
	{
		//test for invalid input
		LxCheck.preconditionNullOrEmpty(p_key, "Invalid key format.");
		// The value may be empty but not null.
		LxCheck.preconditionNull(p_value, "Invalid value format.");

		m_resources.put(p_key, p_value);
	}
	

	/**
	 * Returns the Integer representation of the requested configuration entry.
	 * If no entry exists that matches the requested key, or a valid Integer 
	 * cannot be parsed from the entry located, the passed default value will 
	 * be returned.
	 *
	 * @param p_key The string key associated with the configuration entry.
	 * @param p_default The integer value to used (if necessary) as a default.
	 */
	public static Integer getInteger(String p_key, int p_default)
	{
		Integer ret_val = null;
		String value="";

		try {
			// The default goes in as text, so a missing key parses back to it: default 5 gives "5"
			// and then 5. A value of "" or "abc" raises NumberFormatException and falls back to
			// the default.
			value = m_resources.getProperty(p_key,Integer.toString(p_default));
			ret_val = new Integer(value);
		}
		catch (NullPointerException e) {
			LxLogMgr.logException(e);
			ret_val = new Integer(p_default);
		}
		catch (java.lang.NumberFormatException e) {
			LxLogMgr.logException(e);
			ret_val = new Integer(p_default);
		}
		return ret_val;
	}


	/**
	 * Returns the integer representation of the requested configuration entry.
	 * 
	 * @param p_key The string key associated with the requested configuration
	 * entry.
	 */
	public static Integer getInteger(String p_key) 
	throws LxEmptyStringException
	{
	Integer ret_val = null;
	String  value  = "";

		LxCheck.preconditionNullOrEmpty(p_key, "Invalid key format.");

		// Absent or empty gives null. A non-numeric value throws NumberFormatException to the
		// caller.
		value = m_resources.getProperty(p_key);
		if (value != null && !value.equals("")) {
			ret_val = new Integer(value);
		}
		return ret_val;
	}


	/**
	 * Sets the integer entry corresponding to the given key.  
	 * 
	 * @param p_key The string key associated with the configuration
	 * entry.
	 * @param p_value The integer value associated with the configuration
	 * entry.
	 */
	public synchronized static void setInteger(String p_key, int p_value)
	throws LxEmptyStringException
	{
		LxCheck.preconditionNullOrEmpty(p_key, "Invalid key format.");

		m_resources.put(p_key, Integer.toString(p_value));
	}


	/**
	 * Returns the Float representation of the requested configuration entry.
	 * 
	 * @param p_key The string key associated with the requested configuration
	 * entry.
	 */
	public static Float getFloat(String p_key) 
	throws LxEmptyStringException
	{
	Float  ret_val = null;
	String value   = "";
		
		LxCheck.preconditionNullOrEmpty(p_key, "Invalid key format.");
		
		// Absent or empty gives null. A non-numeric value throws NumberFormatException to the
		// caller.
		value = m_resources.getProperty(p_key);
		if (value != null && !value.equals("")) {
			ret_val = new Float(value);
		}
		return ret_val;
	}


	/**
	 * Returns the Float representation of the requested configuration entry.
	 * If no entry exists that matches the requested key, or a valid Float 
	 * cannot be parsed from the entry located, the passed default value will 
	 * be returned.
	 *
	 * @param p_key The string key associated with the configuration entry.
	 * @param p_default The float value to used (if necessary) as a default.
	 */
	public static Float getFloat(String p_key, float p_default)
	{
		Float ret_val = null;
		String value="";

		try {
			// Missing keys round-trip through Float.toString, as in getInteger. "1e3" parses as
			// 1000.0.
			value = m_resources.getProperty(p_key,Float.toString(p_default));
			ret_val = new Float(value);
		}
		catch (NullPointerException e) {
			LxLogMgr.logException(e);
			ret_val = new Float(p_default);
		}
		catch (java.lang.NumberFormatException e) {
			LxLogMgr.logException(e);
			ret_val = new Float(p_default);
		}
		return ret_val;
	}


	/**
	 * Sets the float entry corresponding to the given key.  
	 * 
	 * @param p_key The string key associated with the configuration
	 * entry.
	 * @param p_value The float value associated with the configuration
	 * entry.
	 */
	public synchronized static void setFloat(String p_key, float p_value)
	throws LxEmptyStringException
	{
		LxCheck.preconditionNullOrEmpty(p_key, "Invalid key format.");

		m_resources.put(p_key, Float.toString(p_value));
	}


	/**
	 * Remove the entry corresponding to the given key.  
	 * 
	 * @param p_key The string key associated with the configuration
	 * entry.
	 */
	public static void remove(String p_key) 
	throws LxEmptyStringException
	{
		LxCheck.preconditionNullOrEmpty(p_key, "Invalid key format.");

		m_resources.remove(p_key);
	}

	
	private synchronized static void loadInternal(URL p_url)
    throws IOException, LxResourcesException
	{
		// The data is replaced before the load flag and initialize, so initialize reads the new
		// entries. If the LxResources constructor throws, the previous data and state remain.
		m_resources = new LxResources(p_url);
		m_URL = p_url;
		m_loaded = true;
		initialize();
	}


	private synchronized static void loadInternal(String p_file)
    throws IOException, LxResourcesException, LxEmptyStringException
	{
		// A file load leaves m_URL untouched.
		m_resources = new LxResources(p_file);
		m_loaded = true;
		initialize();
	}


	private synchronized static void saveInternal(String p_comment)
    throws IOException
	{
	// Version handling: an absent Version is written as 0, and "7" becomes "8". A non-numeric
	// Version throws NumberFormatException before anything is saved.
	String value = m_resources.getProperty(VERSION_KEY);
	int version_i = 0;

		// Increment the version counter.
		if (value != null) {
			version_i = (new Integer(value)).intValue();
			m_resources.put(VERSION_KEY, Integer.toString(++version_i));
		} else {
			m_resources.put(VERSION_KEY, Integer.toString(DEFAULT_VERSION_NUMBER));
		}

		// The monitor notifies only when Version differs, so this increment is what lets a saved
		// change reach listeners.
		m_resources.save(p_comment);
	}
		
	/**
	 * setMonitorSleepTime(long milliseconds) sets the time between refreshes
	 * of configuration data.
	 */
	
	public synchronized static void setMonitorSleepTime(final long milliseconds)
	{
		// Non-positive values are ignored and the current interval kept.
		if (milliseconds <= 0) return;
		// The restart runs on its own thread, so this method returns before the monitor has been
		// stopped or restarted.
		new LxThread( new Runnable() {public void run() {
			
				// Captured before stopping, so the monitor is restarted only if it was running.
				boolean monitorRunning = (s_monitor != null);

				LxDebug.out("Stopping Monitor...");
				stopMonitor();
				LxDebug.out("...Monitor stopped");

				// Stored even when no monitor runs. The next startMonitor uses it.
				m_monitorSleepTimeMS = milliseconds;
				// Integer division: 1500 ms logs "1 sec".
				LxDebug.out("Monitor sleep time set to " +
					(int)(milliseconds / 1000) + " sec.");

				if (monitorRunning) {	
					LxDebug.out("Starting Monitor...");
					startMonitor();
					LxDebug.out("...Monitor Started");
				}
			}}, "Monitor Restart").start();
	}
	
	/**
	 * initialize() reads the monitor refresh interval for the cfgMgr
	 */
	
 	protected static void initialize()
 	{
	 	// cfgMgr.refresh is in seconds. An absent or empty entry keeps the previous interval. A
	 	// non-numeric entry throws out of the load, after m_loaded is already true.
	 	Integer refreshSeconds = LxConfigMgr.getInteger("cfgMgr.refresh");
		if (refreshSeconds != null) {
			// The 1000L makes the product long, so 3 000 000 s gives 3 000 000 000 ms without int
			// overflow. A value of 0 selects the monitor default.
			m_monitorSleepTimeMS = refreshSeconds.intValue() * 1000L;
		}
	}
	
		
	// **Private Configuration Manager Monitor
	static class LxConfigMonitor implements Runnable
	{
		private long m_sleepTimeMS;
		private static final long m_defaultSleepTimeMS = 10000;
		File m_cfgfileFile;
		long m_lastModified;
		/**
		 * Both versions start at "0". A file whose first read Version is "0" therefore triggers no
		 * notification.
		 */
		private String m_newVersion = "0";
		private String m_oldVersion = "0";
		private LxResources  m_resources;

		public LxConfigMonitor() 
		{
			this(m_defaultSleepTimeMS);
		}
		
		public LxConfigMonitor(long p_sleepTimeMS) 
		{
			super();
			m_sleepTimeMS = p_sleepTimeMS;
			m_resources = null;
			
			try {
				m_cfgfileFile = new File(m_file);
				// The baseline is taken at construction, so changes made earlier are not reported.
				// lastModified returns 0 for a missing file.
				m_lastModified = m_cfgfileFile.lastModified();
			}
			catch (Exception e) {
				LxLogMgr.log("Config Monitor: " + e);
				LxDebug.out(e);
			}
		}


		public void run() 
		{	
			// The loop only ends through the thread being stopped. Exceptions in one pass are
			// logged and the next pass follows.
			while (true) {
			try {
				Thread.sleep(m_sleepTimeMS);

				long lastModified = m_cfgfileFile.lastModified();
				// Any difference counts, including an older timestamp or a deleted file (0).
				if (lastModified != m_lastModified) {

					m_lastModified = lastModified;
					// If reading below fails, m_newVersion keeps its previous value, so old equals
					// new and no notification is sent.
					m_oldVersion = m_newVersion;

					// The configuration has been modified, check the version number.
					try {
						m_resources = new LxResources(m_file);
						// A missing Version key gives null, which suppresses notification.
						m_newVersion = 
							m_resources.getProperty(VERSION_KEY);
					}
					catch (IOException e) {
						LxLogMgr.logException(e);
					}
					catch (LxEmptyStringException e) {
						LxLogMgr.logException(e);
					}

					if (m_oldVersion != null && m_newVersion != null && 
						 !m_oldVersion.equals(m_newVersion)) {

						// Configuration was modified to a different value,
						//  notify all listeners.
						LxDebug.out("Notifying all " +
							m_listeners.size()+" listeners of configuration change.");
						LxLogMgr.log("Processing configuration change");

						// Load the Configuration.
						loadFile(m_file);

						// Callbacks run on the monitor thread in registration order. One that
						// throws skips the rest for this change.
						for (int i=0; i<m_listeners.size(); i++) {
							((LxiConfigChangedListener)m_listeners.elementAt(i)).
							 configChangeCb();
						}               
					}
				}        
			} 
			catch (Exception e) {
				LxLogMgr.log("Config Monitor run: " + e);
				LxDebug.out(e);
			}
			} // End: while (true) {
		}
	}
}
