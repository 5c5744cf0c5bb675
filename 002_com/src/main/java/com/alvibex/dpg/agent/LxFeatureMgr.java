package com.alvibex.dpg.agent;

import com.alvibex.dpg.comm.LxCommService;
import com.alvibex.dpg.comm.LxRequest;
import com.alvibex.dpg.comm.LxRequestResponse;
import com.alvibex.dpg.comm.LxRequestStatus;
import com.alvibex.dpg.comm.LxiRequestListener;
import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.ups.LxManagedUps;
import com.alvibex.dpg.event.LxFeatureAlert;
import com.alvibex.dpg.event.LxFeatureAlertType;
import com.alvibex.dpg.event.LxiFeatureAlertListener;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxiPlugIn;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is the Feature Manager for DPG SNMP Agent. It dispatches commands 
 * received from DPM clients and sends out Feature change alerts.
 * It also keeps a list of client targets to notify when a Feature changes state.
 * The class also instantiates and manages Managed Devices. There is 1 Managed
 * Device instantiated for each device managed.
 * <p>
 * For this class to function properly the following appropriate configurations 
 * must have been made.
 * <ul>
 * <li>Database must be set up and configured.
 * <li>Devices must be defined and configured in the database.
 * <li>Clients or targets must be defined and configured in the database.
 * </ul>
 * 
 */

public class LxFeatureMgr implements LxiPlugIn, LxiFeatureAlertListener, LxiRequestListener {

	private String m_name; // feature manager name
	private Hashtable m_managedDevices; // managed devices
	private Vector m_targetClients; // Devices to send requests and alerts to
	private LxPlugInState m_state; // state of the plugIn
	/**
	 * Recreated by each startPlugIn. It stays null until the first start.
	 */
	private ThreadGroup m_featureMgrThreadGrp = null; // thread group
	// index used to name the internal threads
	private static int s_internalThreadIndex = 0;
	// number of times to repeat alerts
	private int m_alertRepetition = LxFeatureMgrDefaults.ALERT_REPETITION_DEFAULT;
	// number of milliseconds between repeating alerts
	private int m_alertRepetitionDelay = LxFeatureMgrDefaults.ALERT_REPETITION_DELAY_DEFAULT;
	
	/**
	 * Constructor for the LxFeatureMgr class.  
	 */
	public LxFeatureMgr( ) {
		m_state = LxPlugInState.CONSTRUCTED;
		LxLogMgr.log( "Feature Mgr state = " + m_state.toString() );
	}

	
	/**
	 * Creates the various objects and data structures necessary for operation.
	 * This function must only be called when initPlugIn() state is correct.
	 * The function loads and caches configuration information, and sets internal
	 * state.
	 * 
	 * @param name Name to assign the plugIn. Can be null;
	 * @return 	boolean Result, true if successful
	 */
	public synchronized boolean initPlugIn( String name) {
		
		// The name is stored even when the preconditions below fail. Every configuration key read
		// during init is prefixed with it.
		m_name = name;

		// check for configLoaded and permissible state
		
		if ( ( ! LxConfigMgr.isLoaded() ) ||
			! ( m_state == LxPlugInState.CONSTRUCTED ||
			    m_state == LxPlugInState.STOPPED ) ) {
			LxLogMgr.log( "Feature Mgr - initPlugIn() Preconditions not met" );
			return( false );
		}

		// Threads left from an earlier run are stopped before the tables are rebuilt.
		if ( m_featureMgrThreadGrp != null ) {
			if ( m_featureMgrThreadGrp.activeCount() != 0 ) {
				try {
					m_featureMgrThreadGrp.stop();
				} 
				catch ( SecurityException e ) {
					LxLogMgr.log( "Feature Mgr thread group SecurityException" + e );
				}
			}
			m_featureMgrThreadGrp = null;
		}
		
		// set up for new initialization
		
		m_managedDevices = new Hashtable();    		
		// The tables are rebuilt on every init, so devices and targets from an earlier
		// configuration are dropped.
		m_targetClients = new Vector(); 

		// load and log onto client targets
		loadClientTargets();  

		// load alert repetition and delay parameters
		loadAlertSendParams();

		// for each device capable of being managed, create a ManagedDevice

		String devicesListString 
			= LxConfigMgr.getString( m_name+ "." + LxFeatureMgrDefaults.DEVICE_KEY,
                                   LxFeatureMgrDefaults.DEVICE_DEFAULT );

		StringTokenizer devicesList = new StringTokenizer( devicesListString, "," );

		while ( devicesList.hasMoreTokens() ) {
                
			String nextToken = devicesList.nextToken().trim(); 

			// get the name of the managered device, port, rate and managed device java class  
			DeviceProperites deviceProperties = getDeviceProperties( nextToken );
                
			if ( ( deviceProperties.m_port != null ) && 
				 ! deviceProperties.m_port.equals( "" ) ) {
                    
				// create managed device

				if ( !deviceProperties.m_className.equals( 
						LxFeatureMgrDefaults.CLASSNAME_DEFAULT ) ) {
					LxLogMgr.log( "Feature Mgr - device class name is not " +
							LxFeatureMgrDefaults.CLASSNAME_DEFAULT );
					LxLogMgr.log( "Feature Mgr will use default class name" );
				}

				try {
					deviceProperties.m_deviceLink = new URL ( deviceProperties.m_protocol
							+ "://" + LxFeatureMgrDefaults.DEVICE_DEFAULT + "/" + deviceProperties.m_port );
				}
				catch ( MalformedURLException e ) {
					LxLogMgr.log( "Feature Mgr managed device URL - " + e );
					continue; // try next managed device
				}
                    
				LxManagedUps managedDeviceUpsObj = null;
                        
				try { 

	 			            managedDeviceUpsObj 
                                = new LxManagedUps( deviceProperties.m_deviceLink );
				}
				catch ( IOException e ) {
					LxLogMgr.log( "Feature Mgr new LxManagedUps Exception - " + e );
					// Unlike a bad URL or a missing port, an IOException aborts the whole init and
					// leaves the state unchanged.
					return false;
				}
                      
				deviceProperties.m_managedDeviceObj = managedDeviceUpsObj;

				deviceProperties.m_managedDeviceObj.setRefreshInterval( deviceProperties.m_rate );

				String managedDeviceProperties = 
					"Feature Mgr - managed device properties: " + 
                        "Device Name=" + nextToken + " " +
					 	"Class=" + deviceProperties.m_className + " " +
                        "Port=" + deviceProperties.m_port + " " +
                        "Rate=" + deviceProperties.m_rate.toString() + " " +
						"Protocol=" + deviceProperties.m_protocol;

				LxLogMgr.log( managedDeviceProperties );
			}
			else {
				LxLogMgr.log( "Feature Mgr - managed device name = " + nextToken +
								", port is undefined in configuration file" );
				continue; // try next managed device
			}

			// A repeated device name replaces the earlier entry.
			m_managedDevices.put( nextToken, deviceProperties );
			
		}//while

		boolean returnValue = true;
		
		// Init succeeds only if at least one device was loaded.
		if ( m_managedDevices.isEmpty() ) {
			returnValue = false;
			LxLogMgr.log( "Feature Mgr - managed device table is empty" );
			LxLogMgr.log( "Feature Mgr - initPlugIn() not successful" );
		}
		else {
			// return to initPlugIn state on success
			m_state = LxPlugInState.INITIALIZED;
			LxLogMgr.log( "Feature Mgr state = " + m_state.toString() );
		}
		
		return( returnValue );
	}

	/**
	 * Resets / reloads parameters and devices.
	 * This method unregisters all feature listeners from the device,
	 * stops the devices, and stops all active threads.
	 * Then it reloads the plug-in using the normal init-start process.
	 * Connections to individual services like SNMP and the database are
	 * the responsibility of those services and not this plug-in.
	 * 
	 * @return true for success
	 * @throws IllegalStateException
	 */
	public synchronized boolean reInitPlugIn( ) throws IllegalStateException {
		
		stopPlugIn( );
		// stopPlugIn does nothing unless STARTED, and initPlugIn accepts only CONSTRUCTED or
		// STOPPED. So calling this on an INITIALIZED plug-in returns false.
		if ( initPlugIn( getPlugInName() ) ) {
			startPlugIn();
			return( true );
		}
		return( false );
	}
	
	/**
	 * Commands the Feature Manager to start.
	 * This method registers all listener objects.
	 * 
	 * @throws 	java.lang.IllegalStateException 	Thrown if InitPlugIn() has not succeeded.
	 */
	public synchronized void startPlugIn( ) throws IllegalStateException {

		// state must be in intitiated
		if ( m_state != LxPlugInState.INITIALIZED )
			throw new IllegalStateException();

		// Every request and alert thread is created in this group, so stopPlugIn and a later
		// initPlugIn can stop them all together.
		m_featureMgrThreadGrp = new ThreadGroup( "Feature Mgr callbacks" );
		
		// The state becomes STARTED before listeners are registered, because the callbacks drop
		// anything that arrives while the state is not STARTED.
		m_state = LxPlugInState.STARTED;

		Enumeration devicesEnum = m_managedDevices.elements();
		
		while ( devicesEnum.hasMoreElements() ) { 
			DeviceProperites deviceObj = ( DeviceProperites )devicesEnum.nextElement(); 
			deviceObj.m_managedDeviceObj.addFeatureAlertListener( this );
			deviceObj.m_managedDeviceObj.start( );
		}

		LxCommService.getCommService().addRequestListener( this );
		
		LxLogMgr.log( "Feature Mgr state = " + m_state.toString() );
	}

	/**
	 * Cancels registration with the Managed Device so that no new events reach Feature Manager.
	 * Stops all processing of feature commands and reports for each Managed Device.
	 * A new configuration enables processing again.
	 * 
	 * @throws 	SecurityException	Thrown if thread group could not be stopped.
	 */
	public synchronized void stopPlugIn( ) throws SecurityException {

		if ( m_state != LxPlugInState.STARTED )
			return;

		// The request listener is removed first so no new request threads start. Device listeners
		// go next, and then the thread group and any threads still running in it are stopped.
		LxCommService.getCommService().removeRequestListener( this );
		
		Enumeration devicesEnum = m_managedDevices.elements();
		
		while ( devicesEnum.hasMoreElements() ) { 
			DeviceProperites deviceObj = ( DeviceProperites )devicesEnum.nextElement(); 
			deviceObj.m_managedDeviceObj.removeFeatureAlertListener( this );
			deviceObj.m_managedDeviceObj.stop( );
		}
		
		m_featureMgrThreadGrp.stop();
		
		m_state = LxPlugInState.STOPPED;
		
		LxLogMgr.log( "Feature Mgr state = " + m_state.toString() );
	}

	/** 
	 * Retreives the current state of this Feature Manager.
	 * 
	 * @return	LxPlugInState	Returns STARTED if active.
	 */
	public synchronized LxPlugInState getPlugInState( ) {
		return( m_state );
	}

	/** 
	 * Retreives the identifying name of this plugIn.
	 * 
	 * @return String	Current name.
	 */
	public String getPlugInName( ) {
		return( m_name );
	}

	/**
	 * Callback function registered with the comm Service. 
	 * The request is handled in a separate thread, which looks up the feature
	 * at the managed device and sends the response.
	 * 
	 * @param 	featureRequest 	LxRequest object with all required data.
 	 **/

	public void requestCb( LxRequest featureRequest ) {

		if ( m_state != LxPlugInState.STARTED ) {
			LxLogMgr.log( "requestCb called and LxFeatureMgr not started" );
			return;
		}

		// execute request in a thread
		RequestResponse requestResponse = new RequestResponse( featureRequest );
		// Each request runs in its own thread in the plug-in's group, so the comm service callback
		// returns at once.
		Thread thread = new Thread( m_featureMgrThreadGrp, requestResponse );
		thread.start();

	}

	/**
	 * Callback function registered with the managed devices.
	 * Starts a thread that sends the alert to all client targets.
	 * 
	 * @param 	featureAlert 	LxFeatureAlert object refects which feature
	 * changed state.
 	 */

	public void featureAlertCb( LxFeatureAlert featureAlert ) {

		if ( m_state != LxPlugInState.STARTED ) {
			LxLogMgr.log( "featureAlertCb called and LxFeatureMgr not started" );
			return;
		}

		// start a client notifier thread
		AlertNotification notifier = new AlertNotification( featureAlert );
		// Threads are named after the plug-in plus a counter shared by all instances, e.g. "fm0",
		// "fm1".
		int threadIndex;
		synchronized ( LxFeatureMgr.class ) {
			threadIndex = s_internalThreadIndex++;
		}
		Thread thread = new Thread( m_featureMgrThreadGrp, 
                                    notifier,
                                    getPlugInName()+threadIndex );

		thread.start();
		LxLogMgr.log( "Detected UPS Event State - " + featureAlert.getType() + "." );
	}
	
	/**
	 * Loads and sets the targets to send alert messages to.
	 * May send alerts to DPM clients or SNMP agents.
	 */

	private void loadClientTargets( ) {

		// get the remote devices list
		String targetList = LxConfigMgr.getString( m_name 
				+ "." + LxFeatureMgrDefaults.TARGET_KEY, "" );

		StringTokenizer targetListTokens = new StringTokenizer( targetList, "," );
                
		// parse for URLs
		boolean limitExceeded = false;
		
		try {
			while ( targetListTokens.hasMoreTokens() ) {

				URL url = null;
                    
				String nextToken = targetListTokens.nextToken().trim(); 
                    
				try {
					url = new URL (nextToken); 
					LxLogMgr.log( "Client target URL = " + url.toString() );
				}
				catch ( MalformedURLException e ) {
					LxLogMgr.log( "Client target string is not a URL" );
					// add protocol prefix and try again
					try {
						// A token that is not a full URL is retried as the default target protocol
						// with the token as host and an empty file part.
						url = new URL( LxFeatureMgrDefaults.TARGET_PROTOCOL_DEFAULT, 
		                               nextToken, 
		                               "" );
						LxLogMgr.log( "Constructed client target URL = " + url.toString() );
					}
					catch ( java.net.MalformedURLException excp ) {
						LxLogMgr.log( "URL - Malformed URL exception" + excp );
						continue; // Try next IP  address 
					}
				} //catch 

				// if more clients are loaded than are licensed, give a warning
				if ( LxLicensedCapabilityUtils.getMaxM1Targets() != -1 &&
				     m_targetClients.size() >=
				     LxLicensedCapabilityUtils.getMaxM1Targets() + 1 ) {
					limitExceeded = true;
				}
				else {
					m_targetClients.addElement( url );
				}
			} // while			
		}
		catch ( NoSuchElementException ex ) {
			LxLogMgr.log( "nextToken() - no such element exception" );
		}
		
		if ( limitExceeded )
			LxLogMgr.log( "WARNING: Attempt to load more client targets than licensed!" );

		
	} // loadClientTargets
	
	/**
	 * Loads the fields which control when and how often alerts are sent.
	 * <p>
	 * alertRepetition: number of times to repeat alert after origina.
	 * alertRepetitionDelay: number of milliseconds to delay between repeated alerts
	 * This method reads from the configuration, installs the values.
	 */
	private void loadAlertSendParams() {
		m_alertRepetition = LxConfigMgr.getInteger( m_name + "." + LxFeatureMgrDefaults.ALERT_REPETITION_KEY,
				LxFeatureMgrDefaults.ALERT_REPETITION_DEFAULT );
		m_alertRepetitionDelay = LxConfigMgr.getInteger( m_name + "." + LxFeatureMgrDefaults.ALERT_REPETITION_DELAY_KEY,
				LxFeatureMgrDefaults.ALERT_REPETITION_DELAY_DEFAULT );
		// The delay is capped at 1000 ms, with no lower bound applied here.
		if ( m_alertRepetitionDelay > 1000 ) {
			LxLogMgr.log( "WARNING: Clamping the alert repetition delay to 1 second." + 
					"  Attempted value is:" + m_alertRepetitionDelay );
			m_alertRepetitionDelay = 1000;
		}
	}
	
	/**
	 * Retrieves all of the properties for the managed device.
	 * This function reads the port, rate, and class name and returns the data
	 * in a DeviceProperites object.
	 * 
	 * @param deviceName  String	The name of the device to read properties for
	 * @return DeviceProperties	Object containing the properties for the device
	 */
	private DeviceProperites getDeviceProperties( String deviceName ) {
		
		String deviceRoot = deviceName + ".";
		
		// make a new device property object
		DeviceProperites properties = new DeviceProperites();
		
		// get the name of the device class from the database
		properties.m_className = LxConfigMgr.getString( deviceRoot + LxFeatureMgrDefaults.CLASSNAME_KEY,
				LxFeatureMgrDefaults.CLASSNAME_DEFAULT );
		properties.m_className = properties.m_className.trim();
		// A blank class name or protocol falls back to the default, the same as a missing key.
		if ( properties.m_className.equals( "" ) )
			properties.m_className = LxFeatureMgrDefaults.CLASSNAME_DEFAULT;
		
		// default is to use UPS CC protocol
		properties.m_protocol = LxConfigMgr.getString( deviceRoot + LxFeatureMgrDefaults.PROTOCOL_KEY,
				LxFeatureMgrDefaults.DEVICE_PROTOCOL_DEFAULT );
		properties.m_protocol = properties.m_protocol.trim();
		if ( properties.m_protocol.equals( "" ) )
			properties.m_protocol = LxFeatureMgrDefaults.DEVICE_PROTOCOL_DEFAULT;
		
		// get the managed device port
		properties.m_port = LxConfigMgr.getString( deviceRoot + LxFeatureMgrDefaults.PORT_KEY );
		// The port has no default and may stay null. initPlugIn skips devices whose port is null
		// or empty.
		if ( properties.m_port != null )
			properties.m_port = properties.m_port.trim();
		
		// get the toggle period for the managed device
		properties.m_rate = LxConfigMgr.getInteger( deviceRoot + LxFeatureMgrDefaults.RATE_KEY,
				LxFeatureMgrDefaults.RATE_DEFAULT_SECONDS );
		// do some error checking
		if ( properties.m_rate == null ||
		     properties.m_rate.intValue() < LxFeatureMgrDefaults.RATE_MINIMUM_SECONDS ||
		     properties.m_rate.intValue() > Integer.MAX_VALUE ) {
			properties.m_rate = new Integer( LxFeatureMgrDefaults.RATE_DEFAULT_SECONDS ); 
			LxLogMgr.log( deviceName + " - rate invalid, assigning default" );
		}
		
		// return an object with properties for this device
		return( properties );
	}

	///////////////////////////////////////////////////////////////////////////////////////
	// Helper classes for use by this package
	
	// Device properites
	
	class DeviceProperites {

		/**
		 * Holds one device's configuration together with the managed device object that initPlugIn
		 * creates for it.
		 */
		protected String m_className;
		protected String m_protocol;
		protected String m_port;
		protected Integer m_rate;
		protected URL m_deviceLink;
		protected LxManagedDevice m_managedDeviceObj;
	}

	/**
	 * Class to handle alert messages sent to DPM clients.
	 * Uses m_targetClients to keep track of devices to send to.
	 */

	class AlertNotification implements Runnable {

	    LxFeatureAlert m_featureAlert;
		
		protected AlertNotification( LxFeatureAlert featureAlert ) {
			m_featureAlert = featureAlert;
		}

		public void run() {
			// send  alert received from UPS device to DPM clients
			for ( int i = 0; i < m_alertRepetition + 1; i++ ) {
				LxCommService.getCommService().sendAlert( m_featureAlert, m_targetClients );
				if ( m_featureAlert.getType() == LxFeatureAlertType.UPS_WEAK_BATTERY )
					break; // don't repeat this type of alert
				try { Thread.sleep( m_alertRepetitionDelay ); } catch ( InterruptedException e ) { }
			}
			
		}
	} // AlertNotification

	/**
	* Class to handle feature requests from DPM clients.
	*/

	class RequestResponse implements Runnable {

		LxRequest m_featureRequest;
		
		protected RequestResponse( LxRequest featureRequest ) {
			m_featureRequest = featureRequest;
		}

		public void run() {

			// check for UPS device and feature

			LxRequestStatus resultStatus;
            
			// get the first device in the hash table, only one for UPS which supports 'request'
			Enumeration devicesEnum = m_managedDevices.elements();
			LxManagedDevice managedDevice = null;
            
			// The first entry of the Hashtable enumeration is used. With more than one device,
			// which one comes first is not fixed.
			if ( devicesEnum.hasMoreElements() ) {
				managedDevice = ( ( DeviceProperites )devicesEnum.nextElement() ).m_managedDeviceObj;
			}

			if ( managedDevice != null ) {
                    
                // check for existing feature
                
				LxFeature feature = managedDevice.getFeature( m_featureRequest.getFeature().getTag() );
				if ( feature != null ) {
					// set the result value
					m_featureRequest.setFeature( feature );
					resultStatus = LxRequestStatus.SUCCESS;
				}
				else
					resultStatus = LxRequestStatus.NO_SUCH_FEATURE;
            }
			else {
				// With no device loaded, the client still gets a response, with status
				// DESTINATION_UNKNOWN.
				resultStatus = LxRequestStatus.DESTINATION_UNKNOWN;
			}

			// make the request response object, set the filled in feature, send to client
                
			LxRequestResponse requestResponse = new LxRequestResponse( m_featureRequest,
					resultStatus );
			LxCommService.getCommService().sendResponse( requestResponse );

		}
	} // RequestResponse
}
