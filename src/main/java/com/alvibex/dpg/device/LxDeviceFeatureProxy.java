/*
 * Turns the data of managed devices into published features, alerts and callable service commands,
 * and persists the device list, data logging service and web settings through the stored-info
 * reader and writer. A proxy is built, gets its devices from setManagedDevices or
 * readConfiguration, then init looks up the application services and the "device" publisher and
 * registers the proxy as data listener, after which open and registerAlerts can run. Device
 * callbacks come back through deviceConnectionCb, which publishes comm state, supported features
 * and the static command methods, and deviceDataCb, which maps boolean values to alerts and status
 * bits and other values to features. Those callbacks share the state held in m_devStatus,
 * m_connected, m_batLow, m_batTestState, m_outputOff and m_btrInvalid. Most methods act only on
 * element 0 of the device list, and the callbacks use m_publisher and m_appServices without a null
 * check, so init has to run before them.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.device.snmp.LxProxyAgent;
import com.alvibex.dpg.feature.LxBitSetFeatureValue;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.feature.LxFeaturePublisher;
import com.alvibex.dpg.feature.LxThresholdFeature;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxMutableCheckInResult;
import com.alvibex.dpg.publish.LxMutableCheckOutResult;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxiPublisher;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxProperties;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/** <p>The <code>LxDeviceFeatureProxy</code> is a proxy for managed devices,
* which makes the device information available in the form of features
* by publishing them through the device feature publisher.</p> */

public
class LxDeviceFeatureProxy extends LxBaseExternalizable
					 implements LxiDeviceListener, LxiPublisher {

	/**
	 * Holds LxManagedDevice entries and is replaced as a whole by setManagedDevices; most methods
	 * read only element 0, so it must be non-empty for them.
	 */
	protected Vector m_managedDeviceList;
	/**
	 * Nonzero means web access is enabled; stored under "webEnabled" with default 0.
	 */
	protected int    m_webEnable;
	/**
	 * May be null, in which case getProperties adds no "webUrl" entry.
	 */
	protected String m_webUrl;

	/**
	 * Stored-info key for the managed device array.
	 */
	private	static final String MANAGED_DEVICES_PROPNAME = "managedDevices";

	/**
	 * Set in init and used for the device feature manager in callbacks and check-in/check-out.
	 */
	private	LxiApplicationServices m_appServices;

	/**
	 * Three states: null until the first connection callback with a defined protocol, then FALSE
	 * or TRUE; deviceConnectionCb uses the null state to suppress the first connected alert.
	 */
	private	transient volatile Boolean m_connected;

	/**
	 * Whether a D_BAT_LOW alert is currently considered published, so the on-battery path in
	 * deviceDataCb does not publish it twice.
	 */
	private	boolean				 m_batLow;
	/**
	 * Either TEST_IDLE or TEST_STARTED; battery test result alerts are only sent while it is
	 * TEST_STARTED.
	 */
	private	int								 m_batTestState;
	/**
	 * Last output state published from the output voltages; null until the first evaluation, so
	 * the first reading always publishes D_OUT_OFF.
	 */
	private	transient volatile Boolean m_outputOff;

	/**
	 * Set when a battery time remaining reading is 65535, 32768 or 255 and cleared only by a
	 * reading other than 0 or 1, keeping 0 and 1 stale in between.
	 */
	private	transient volatile boolean m_btrInvalid = false;
	/**
	 * Bit set of feature states keyed by LxFeatureId, published as D_STATUS_BITS and consulted
	 * before alerts are sent.
	 */
	private LxBitSetFeatureValue m_devStatus;

	/**
	 * Built lazily from device 0 in getDeviceSpecificProps; transient, so it is rebuilt after
	 * deserialization.
	 */
	private	transient LxDeviceSpecificProps m_deviceSpecificProps;
	/**
	 * Built lazily from the type of device 0 in getAlertId; transient like the specific props.
	 */
	private	transient LxDeviceAlertIds			m_deviceAlertIds;

	/**
	 * Taken from the device feature manager in init; when non-null it receives every boolean
	 * device value and has its client test command published.
	 */
	private	LxProxyAgent				 m_snmpProxyAgent;

	/**
	 * The "device" publisher obtained in init and set to null by stop.
	 */
	private LxFeaturePublisher	 m_publisher;

	/**
	 * Suffix number of this proxy's name, persisted as "nameCount" so the class counter can be
	 * raised past it on load.
	 */
	private	int								 m_nameCount;
	private static final String	 s_nameRoot = "Ldfp";
	/**
	 * Class-wide counter giving each new proxy a distinct name suffix.
	 */
	private static int					 s_nameCounter = 0;

	private	static final String DATALOGGING_SERVICE_PROPNAME =
		"dataLoggingService";
	/**
	 * Receives device properties and is started for device 0 by start; replaced with a default
	 * instance when none is stored.
	 */
	private	LxDataLoggingService m_dataLoggingService;

	// test result values
	private	static final int TEST_IDLE										= 0;
	private	static final int TEST_PASSED									= 2;
	private	static final int TEST_FAILED									= 3;
	/**
	 * Also stored in m_batTestState to mark a battery test in progress.
	 */
	private	static final int TEST_STARTED									= 4;
	private	static final int TEST_SYSFAILED								= 5;
	private	static final int TEST_INHIBITED								= 7;
	
	
	/** Creates the <code>LxDeviceFeatureProxy</code> with a unique name.
	*//*=========================================================================*/
	public
	LxDeviceFeatureProxy()
	/*=========================================================================*/
	{
		// setName may veto the name; the counter is already incremented by then because the
		// argument is evaluated before the call.
		try
		{
			// Read before the post-increment so m_nameCount matches the suffix: with the counter
			// at 3 the name is "Ldfp3", m_nameCount is 3 and the counter becomes 4.
			m_nameCount = s_nameCounter;
			setName(s_nameRoot + s_nameCounter++);
		}
		catch (PropertyVetoException pve)
		{
			// On a veto the proxy keeps its previous name and construction continues.
			LxLogMgr.logError("Error instantiating LxDeviceFeatureProxy",
										"LxDeviceFeatureProxy constructor", null, pve);
		}
		
		// The status bit set starts empty, so every feature state reads as false until data
		// arrives.
		m_devStatus = new LxBitSetFeatureValue(); 
		m_batTestState = TEST_IDLE;
		m_batLow = false;
	}

	
	/** Creates a default LxDeviceFeatureProxy with one LxManagedDevice
	* and a data logging service. */
	/*=========================================================================*/
	public static
	LxDeviceFeatureProxy createFeatureProxyAndDevice(LxDeviceProps props)
	/*=========================================================================*/
	{		
		// The device gets the same props as the logging service below, plus PF version 2.
		LxManagedDevice device = new LxManagedDevice();
		device.setProperties(props);
		try {
			device.setPFVersion(2);
		}
		catch (PropertyVetoException pve) {
			LxLogMgr.logError("Error setting LxMangagedDevice pfVersion", "LxDeviceFeatureProxy.createFeatureProxyAndDevice", null, pve);
		}
		
		// Battery time remaining threshold from 1 to 65534 in steps of 1, fed by the
		// val_BatTimeRem data id.
		LxDeviceThreshold	btrThold = new LxDeviceThreshold();
		btrThold.setDelta(1);
		btrThold.setFeatureIdGroup(LxFeatureId.D_BAT_TIME_REMAIN.getName());
		btrThold.setLowerValue(1);
		btrThold.setUpperValue(65534);
		btrThold.setSource(LxDeviceDataId.val_BatTimeRem.getName());
		
		// Battery capacity threshold from 10 to 90 in steps of 10, fed by val_BatCap.
		LxDeviceThreshold	batCapTholds = new LxDeviceThreshold();
		batCapTholds.setDelta(10);
		batCapTholds.setFeatureIdGroup(LxFeatureId.D_BAT_CAPACITY.getName());
		batCapTholds.setLowerValue(10);
		batCapTholds.setUpperValue(90);
		batCapTholds.setSource(LxDeviceDataId.val_BatCap.getName());
		
		// publishThold and republishTholds later find these thresholds by their data id through
		// getThreshold.
		device.setThresholds(new LxDeviceThreshold[]{btrThold, batCapTholds});
		
		LxDataLoggingService	dataLoggingSvc = new LxDataLoggingService();
		dataLoggingSvc.setProperties(props);

		LxDeviceFeatureProxy proxy = new LxDeviceFeatureProxy();
		
		// Single-element array that setManagedDevices converts into the device Vector.
		LxManagedDevice[] managedDevs = new LxManagedDevice[]{null}; 
		managedDevs[0] = device;
		proxy.setManagedDevices(managedDevs);			
		proxy.setDataLoggingService(dataLoggingSvc);

		// The returned proxy has no publisher or application services until init is called.
		return proxy;
	}
	
	
	
	/** Looks up the application services, the SNMP proxy agent and the device
	* publisher, and registers this proxy as data listener of the managed devices.
	*//*=========================================================================*/
	public synchronized
	void init()
	/*=========================================================================*/
	{
		// Looked up statically here; the callbacks and republishProperties depend on it being set.
		m_appServices = LxDeviceFeatureMgr.getAppServices();
		
		m_snmpProxyAgent = m_appServices.getDeviceFeatureMgr().getSnmpProxyAgent();

		// Every publication and alert of this proxy goes through this one publisher.
		m_publisher =
			LxFeaturePublisher.getPublisherFor("device");
		// register to receive callbacks from the managed device
		if (null != m_managedDeviceList)
		{
			
			// Every non-null device gets this proxy as data listener; null entries are skipped.
			int size = m_managedDeviceList.size();
			for (int i = 0; i < size; i++)
			{
				LxManagedDevice md = (LxManagedDevice)m_managedDeviceList.elementAt(i);
				if (null != md)
				{
					md.addDataListener(this);
				}
			}
		}
		LxLogMgr.log("Device Feature Proxy initialized.", "LxDeviceFeatureProxy.init");
	}

	/** Opens each managed device with the given driver and republishes its properties.
	*//*=========================================================================*/
	public
	void open(LxiDeviceProtocolDriver driver)
	/*=========================================================================*/
	{
		LxManagedDevice md;
		if (null != m_managedDeviceList)
		{
			int size = m_managedDeviceList.size();
			for (int i = 0; i < size; i++)
			{
				// Each device is opened in turn; an IOException is logged and the loop continues.
				md = (LxManagedDevice)m_managedDeviceList.elementAt(i);
			 	try {
			 		md.open(driver);
			 	} catch (IOException e) {
			 		LxLogMgr.logError("Error opening lmd", "LxDeviceFeatureProxy.open", null, e);
			 	}
				// Properties are republished even when opening failed; this uses m_appServices and
				// m_publisher, so init must have run.
				republishProperties(md);
			}
		}
		else
		{
			// An unset device list is only logged.
			LxLogMgr.log(getName() + " - No Managed Devices to open!", "LxDeviceFeatureProxy.open");
		}
	}
	
	/**
	 * Removes the publications of device 0 and terminates it, but unlike stop leaves data logging
	 * running and keeps m_publisher set.
	 */
	public void suspend()
	{
		if (null != m_publisher)
		{
			LxManagedDevice md = (LxManagedDevice)m_managedDeviceList.elementAt(0);
			if (null != md)
			{
				// remove the publications of the device and terminate it
				m_publisher.removePublicationsFor(md.getName());
				md.terminate();
			}
		}
	}
	
	/** Starts data logging for the first managed device.
	*//*=========================================================================*/
	private
	void start()
	/*=========================================================================*/
	{
		// Logging starts only for device 0 and only when both the list and the service are set.
		if ((null != m_managedDeviceList) && (null != m_dataLoggingService))
		{
			LxManagedDevice md = (LxManagedDevice)m_managedDeviceList.elementAt(0);
			m_dataLoggingService.start(md);
		}
	}

	/** Stops data logging, removes the device publications and terminates the device.
	*//*=========================================================================*/
	public
	void stop()
	/*=========================================================================*/
	{
		// Logging is stopped before the publications are removed, even when the publisher is
		// already null.
		if (null != m_dataLoggingService)
		{
			m_dataLoggingService.stop();
		}
		
		if (null != m_publisher)
		{
			LxManagedDevice md = (LxManagedDevice)m_managedDeviceList.elementAt(0);
			if (null != md)
			{
				m_publisher.removePublicationsFor(md.getName());
				md.terminate();
			}
			// Clearing the publisher makes a second stop skip the removal and termination.
			m_publisher = null;
		}
	}

	/** Publishes the initial disconnected alert and starts data logging.
	*//*=========================================================================*/
	public
	void registerAlerts()
	/*=========================================================================*/
	{
		//publish initial disconnected state
		LxManagedDevice md = (LxManagedDevice)m_managedDeviceList.elementAt(0);
		// The initial D_DISCONNECTED alert carries a null value and goes to "<device>.alert";
		// logging starts even when no publisher is set.
		if (null != md)
		{
			String mdName = md.getName();
			LxConditionFeature disconnected = new LxConditionFeature(
						LxFeatureId.D_DISCONNECTED, mdName, null);
			if (null != m_publisher)
			{
				publishAlert(mdName + "." + "alert", disconnected);
			}
			start();
		} 
	}
	
	public static
	Integer devOutPutOff(String devName, Integer time, Integer type)
	{
		int errors = 1;

		LxManagedDevice lmd = LxDeviceFeatureMgr.findDeviceInstance(devName);
		if (null != lmd)
		{
			//test for various output off features and send proper command
			//a write returning null counts as an error

			Hashtable commands = lmd.getDidList();

			if (null != commands)
			{
				errors = 0;
				// The off mode is written exactly as the given type.
				if (null != commands.get(LxDeviceDataId.setpt_OutOffMode))   {
					LxIntegerData outputMode = new LxIntegerData(type);
					if (null == lmd.writeData(LxDeviceDataId.setpt_OutOffMode, outputMode)) {
						errors = 1;
					}
				}
				if (null != commands.get(LxDeviceDataId.setpt_OutOffDelay))  {
					// The delay setpoint is the time divided by 10 in integer arithmetic, e.g.
					// time 125 writes 12.
					LxIntegerData delayTime = new LxIntegerData(new Integer(time.intValue() / 10));
					if (null == lmd.writeData(LxDeviceDataId.setpt_OutOffDelay, delayTime))  {
						errors = 1;
					}
				}
				// cmd_OutOff, written with 0, takes precedence; cmd_OutOffWithDelay, written with
				// the raw time, is used only when cmd_OutOff is absent.
				if (null != commands.get(LxDeviceDataId.cmd_OutOff)) {
					int cmdValue = 0;
					LxIntegerData cmd = new LxIntegerData(new Integer(cmdValue));
					if (null == lmd.writeData(LxDeviceDataId.cmd_OutOff, cmd)) {
						errors = 1;
					}
				} 
				else if (null != commands.get(LxDeviceDataId.cmd_OutOffWithDelay)) {
					int cmdValue = time.intValue();
					LxIntegerData cmd = new LxIntegerData(new Integer(cmdValue));
					if (null == lmd.writeData(LxDeviceDataId.cmd_OutOffWithDelay, cmd)) {
						errors = 1;
					}
					// A nonzero type also schedules the output back on at time plus 10, e.g. time
					// 60 writes 60 to the off command and 70 to the on command.
					if ((0 != type.intValue()) && (null != commands.get(LxDeviceDataId.cmd_OutOnWithDelay))) {
						// restart the output after the off delay
						LxIntegerData restartcmd = new LxIntegerData(new Integer(cmdValue + 10));
						if (null == lmd.writeData(LxDeviceDataId.cmd_OutOnWithDelay, restartcmd)) {
							errors = 1;
						}
					}
				}
				else {
					// With neither off command supported the result is 1 even if the setpoints
					// were written.
					errors = 1;
				}
			}
		}
		return new Integer(errors);
	}

	public static
	Integer devOutPutOn(String devName, Integer time)
	{
		// Same result rules as devOutPutOff: 1 for an unknown device, a null did list, a failed
		// write or no supported on command.
		int errors = 1;
		LxManagedDevice lmd = LxDeviceFeatureMgr.findDeviceInstance(devName);
		if (null != lmd)
		{
			//test for various output on features and send proper command
			//a write returning null counts as an error

			Hashtable commands = lmd.getDidList();

			if (null != commands)
			{
				errors = 0;
				if (null != commands.get(LxDeviceDataId.setpt_OutOnDelay)) {
					// The on delay setpoint is also the time divided by 10, e.g. 95 writes 9.
					LxIntegerData delayTime = new LxIntegerData(new Integer(time.intValue() / 10));
					if (null == lmd.writeData(LxDeviceDataId.setpt_OutOnDelay, delayTime)) {
						errors = 1;
					}
				}
				// cmd_OutOn with 0 is preferred; otherwise cmd_OutOnWithDelay gets the raw time.
				if (null != commands.get(LxDeviceDataId.cmd_OutOn)) {
					int cmdValue = 0;
					LxIntegerData cmd = new LxIntegerData(new Integer(cmdValue));
					if (null == lmd.writeData(LxDeviceDataId.cmd_OutOn, cmd)) {
						errors = 1;
					}
				} else if (null != commands.get(LxDeviceDataId.cmd_OutOnWithDelay)) {
					int cmdValue = time.intValue();
					LxIntegerData cmd = new LxIntegerData(new Integer(cmdValue));
					if (null == lmd.writeData(LxDeviceDataId.cmd_OutOnWithDelay, cmd)) {
						errors = 1;
					}
				} else {
					errors = 1;
				}
			}
		}
		return new Integer(errors);
	}
	
	/** Shuts down the device output (returns 0 if the commands were sent) */
	public static
	Integer devShutdown(String devName, Integer time)
	{
		// Unlike devOutPutOff, the mode is fixed at 1, the delay is written undivided and only
		// cmd_OutOff can complete the shutdown.
		int errors = 1;
		LxManagedDevice devLmd = LxDeviceFeatureMgr.findDeviceInstance(devName);
		if (null != devLmd)
		{
			// test for various output off features and send proper command
			// a write returning null counts as an error

			Hashtable commands = devLmd.getDidList();

			if (null != commands)
			{
				errors = 0;

				if (null != commands.get(LxDeviceDataId.setpt_OutOffMode)) {
					LxIntegerData outputMode = new LxIntegerData(new Integer(1));
					if (null == devLmd.writeData(LxDeviceDataId.setpt_OutOffMode,
							outputMode)) {
						errors = 1;
					}
				}
				if (null != commands.get(LxDeviceDataId.setpt_OutOffDelay)) {
					LxIntegerData delayTime = new LxIntegerData(time);
					if (null == devLmd.writeData(LxDeviceDataId.setpt_OutOffDelay,
							delayTime)) {
						errors = 1;
					}
				}
				if (null != commands.get(LxDeviceDataId.cmd_OutOff)) {
					int commandValue = 0;
					LxIntegerData command = new LxIntegerData(new Integer(commandValue));
					if (null == devLmd.writeData(LxDeviceDataId.cmd_OutOff,
							command)) {
						errors = 1;
					}
				} else {
					// Without cmd_OutOff the result is 1 even after the setpoints were written.
					errors = 1;
				}
			}
		}
		return new Integer(errors);
	}

	/** silence the device alarm (returns 0 if successful command sent)*/
	
	public static
	Integer devSilence(String devName)
	{
		// Returns 0 only when the device supports cmd_SysAlarmSilence and the write of value 1
		// returns non-null; every other path reaches the final return of 1.
		LxManagedDevice devLmd = LxDeviceFeatureMgr.findDeviceInstance(devName);
		if (null != devLmd)
		{
			//test for the silence feature and send proper command
			//a write returning null counts as an error

			Hashtable commands = devLmd.getDidList();

			if (null != commands)
			{
				if (null != commands.get(LxDeviceDataId.cmd_SysAlarmSilence)) {
					int cmdValue = 1;
					LxIntegerData silence = new LxIntegerData(new Integer(cmdValue));
					if (null != devLmd.writeData(LxDeviceDataId.cmd_SysAlarmSilence, silence)) {
						return new Integer(0);
					}
				}
			}
		}
		return new Integer(1);
	}

	/** run battery or self test (returns 0 if successful command sent)
	 * 
	 * @param devName	is the name of the device 
	 * @param type    	is the test type (1=battery test, 2=system self test, 3=test panel)
	 * @param value		is the value written to the test command
	 * @return 0 upon successful execution, 
	 * 			and 1 for an unknown device name or test type, or
	 * 			    a failed or unsupported test command
	*/
	public static
	Integer devTest(String devName, Integer type, Integer value)
	{
		LxManagedDevice devLmd = LxDeviceFeatureMgr.findDeviceInstance(devName);
		if (null != devLmd) {
			//test for various battery and self test features and send proper command
			//a write returning null counts as an error

			Hashtable commands = devLmd.getDidList();
			if (null != commands) {
				int featureType = type.intValue();
				LxDeviceDataId batTestDid = null;
				LxDeviceDataId testResultDid = null;

				// Types other than 1, 2 and 3 leave batTestDid null, so the method returns 1
				// without writing.
				switch (featureType)
				{
				case 1:   // battery test
					batTestDid = LxDeviceDataId.cmd_BatTest;
					testResultDid = LxDeviceDataId.val_BatTestResult;
					break;
				case 2:   // system self test
					batTestDid = LxDeviceDataId.cmd_SysSelfTest;
					testResultDid = LxDeviceDataId.val_SysSelfTestResult;
					break;
				case 3: // test panel
					batTestDid = LxDeviceDataId.cmd_SysTestPanel;
					// The test panel has no result data to clear.
					testResultDid = null;
					break;
				}
				if (null != batTestDid) {
					LxIntegerData batTest = new LxIntegerData(value);
					// The support check comes first, so an unsupported command is never written.
					if ((null != commands.get(batTestDid)) && (null != devLmd.writeData(batTestDid, batTest)))
					{			
						/* Clear out last test result */
						if (null != testResultDid) {
							// The previous result is cleared only after the command write
							// succeeded.
							devLmd.clearData(testResultDid);
						}
						return new Integer(0);
					}
				}
			}	
		} 
		return new Integer(1);
	}

	protected
	synchronized LxDeviceSpecificProps getDeviceSpecificProps()
	{	
		// Returns null when device 0 is null.
		LxDeviceSpecificProps props = null;
		LxManagedDevice device = (LxManagedDevice)m_managedDeviceList.elementAt(0);
		if (null != device)
		{
			if (null == m_deviceSpecificProps)
			{
				// Created on the first call and cached; later calls reuse the cached object and
				// call its getProperties, ignoring the returned value.
				m_deviceSpecificProps = LxManagedDeviceType.getDeviceSpecificProps(device);
			}
			else
			{
				m_deviceSpecificProps.getProperties();
			}
			props = m_deviceSpecificProps;
		}
		return props;
	}

	protected
	synchronized LxDeviceSpecificProps setDeviceSpecificProps(LxProperties inProps)
	{
		// A null input returns null without creating or changing the specific props.
		LxDeviceSpecificProps props = null;
		if (null != inProps)
		{
			LxManagedDevice device = (LxManagedDevice)m_managedDeviceList.elementAt(0);
			if (null != device)
			{
				// Get-or-create first, so the first check-in also builds the cached object before
				// applying the values.
				props = getDeviceSpecificProps();
				if (null != props)
				{
					props.setProperties(inProps);
				}
			}
		}
		return props;
	}

	protected
	synchronized LxFeatureId getAlertId(LxFeatureId fid, Boolean newValue)
		throws LxFeatureException
	{
		LxFeatureId alertId = null;
		LxManagedDevice device = (LxManagedDevice)m_managedDeviceList.elementAt(0);
		if (null != device)
		{
			if (null == m_deviceAlertIds)
			{
				// Cached after the first call using the type of device 0.
				m_deviceAlertIds = LxManagedDeviceType.getDeviceAlertIds(device.getType());
			}
			
			// Maps the feature and its new boolean value to an alert id; a null result means no
			// alert for this transition, and deviceDataCb catches the LxFeatureException this may
			// throw.
			alertId = m_deviceAlertIds.getAlertId(fid, newValue);
		}
		return alertId;
	}
	
	/**
	 * <p>
	 * LxDeviceCommsChannel callback 
	 * 
	 * <br> publishes comms state for this managed device<br>
	 * <br> and updates alarm state for both connected and
	 * <br> disconnected state based on the connected protocol<br> 
	 *</p>
	 * @param channel
	 * @param device
	 * @param connected       -- this value (boolean) is the new comm's state
	 */
	public
	void deviceConnectionCb(LxDeviceCommsChannel channel,
		LxManagedDevice device, boolean connected)
	{
		LxLogMgr.log("deviceConnectionCb ", "LxDeviceFeatureProxy");

		// Every publication of this device is named "<device name>.<suffix>".
		String namePrefix = device.getName() + "."; 

		// The comm state is published on every call, whatever the protocol.
		LxConditionFeature feature = new LxConditionFeature(
			LxFeatureId.D_COMMS_STATE, device.getDisplayName(), new Boolean(connected));
		m_publisher.doPublication(namePrefix +
			LxFeatureId.D_COMMS_STATE.getName(), feature);

		// Published as mutable with this proxy as publisher, so check-in and check-out of these
		// props come back to the two callbacks below.
		LxDeviceFeatureMgr dfm = m_appServices.getDeviceFeatureMgr();
		LxDeviceProps deviceProps = dfm.getProperties(device.getName());
		LxFeature propsFeature = new LxFeature(LxFeatureId.D_PROP, deviceProps);
		
		m_publisher.doMutablePublication(namePrefix +
			LxFeatureId.D_PROP.getName(), propsFeature, this);
		
		// 3 is the undefined device protocol
		int dprot = 3; 
		if (deviceProps != null) {
			// A missing deviceProtocol property counts as the undefined protocol 3.
			dprot = deviceProps.getInt("deviceProtocol", 3);
		}
		
		// With protocol 3 no connected or disconnected alert is published and m_connected stays
		// null.
		if (dprot != 3) 
		{
			LxConditionFeature alertFeature = new LxConditionFeature((connected ?
					LxFeatureId.D_CONNECTED: LxFeatureId.D_DISCONNECTED),
					device.getDisplayName(), new Boolean(true));
			
			// the first time through this method, m_connected is in the NULL state
			// and only the disconnected alert is published
			
			if (((null == m_connected) && (! connected)) || (null != m_connected)) {
				// On the first call only a disconnect alerts; afterwards every call does. A first
				// call with connected true publishes nothing here, m_connected becomes FALSE on
				// the next line and TRUE at the end of the connected branch.
				publishAlert(namePrefix + "alert", alertFeature);
			}
			if (null == m_connected) m_connected = Boolean.FALSE;
		}

		// publish the client test command of the SNMP proxy agent
		
		if (null != m_snmpProxyAgent) {
			// The agent's testTargetClients(Vector, Vector, Vector) is found by reflection on its
			// runtime class and published on every call; a missing method is only logged.
			try {
				Class proxyAgent = m_snmpProxyAgent.getClass();
				Class[] parameterTypes = new Class[] {Vector.class, Vector.class, Vector.class};
				Method clientTestCmd = proxyAgent.getMethod("testTargetClients", parameterTypes);
				m_publisher.doServicePublication(m_snmpProxyAgent, clientTestCmd);
			} catch (NoSuchMethodException nsme) {
				LxLogMgr.logError("Client test command publication failed.", "LxDeviceFeatureProxy.deviceConnectionCb", null, nsme);
			} 
		} 		

		// The device feature manager refreshes its device list on every connection change.
		m_appServices.getDeviceFeatureMgr().updateDeviceList();
		
		// A connect rebuilds the supported feature list; only a connected-to-disconnected
		// transition clears it again.
		if (connected) {
			//Add this device thing as the data listener
			device.addDataListener(this);

			//create feature instances for each device identifier found for the device
			Vector<LxFeature> features = new Vector<LxFeature>();
			Hashtable dataIds = device.getDidList();
			// Each data id the device reports contributes its feature id, with a null value, to
			// the supported list.
			Enumeration didsKeys = dataIds.keys();
			while ( didsKeys.hasMoreElements() ) {
				LxDeviceDataId did = (LxDeviceDataId)(didsKeys.nextElement());
				LxFeature support = new LxFeature(did.getFeature(), null);
				features.addElement(support);
			}
			// Comm state support is announced only for a defined protocol, matching the alert
			// handling above.
			if (dprot != 3) { 
				LxFeature dataSupport = new LxFeature(LxFeatureId.D_COMMS_STATE, null);
				features.addElement(dataSupport);
			}
			//Initialize the full charge state if the device reports it
			if (dataIds.containsKey(LxDeviceDataId.state_BatCharged))
				try {m_devStatus.setState(LxFeatureId.D_BAT_FULL_CHARGE, true);}
				catch (LxFeatureException e){LxLogMgr.logError("Error Initializing LxFeatureId.D_BAT_FULL_CHARGE", "LxDeviceFeatureProxy", null, e);}
			
			//Output off is supported if any output voltage is reported
			if ((dataIds.containsKey(LxDeviceDataId.val_OutVoltsRMS_ab)) || 
				    (dataIds.containsKey(LxDeviceDataId.val_OutVoltsRMS_bc)) || 
				    (dataIds.containsKey(LxDeviceDataId.val_OutVoltsRMS_ca)) ||
				    (dataIds.containsKey(LxDeviceDataId.val_OutVoltsRMS_an)) || 
				    (dataIds.containsKey(LxDeviceDataId.val_OutVoltsRMS_bn)) ||
				    (dataIds.containsKey(LxDeviceDataId.val_OutVoltsRMS_cn)))
			{
				// Output off support is announced when any of the six output voltage ids is
				// reported; the same six ids drive output on/off detection in deviceDataCb.
				LxFeature dataSupport = new LxFeature(LxFeatureId.D_OUT_OFF, null);
				features.addElement(dataSupport);
			}

			//send each feature found as a supported feature
			LxFeature support = new LxFeature(
				LxFeatureId.D_FEATURE_SUPPORT , features);
			// The whole list goes out as the value of a single D_FEATURE_SUPPORT feature.
			m_publisher.doPublication(namePrefix +
				LxFeatureId.D_FEATURE_SUPPORT.getName(), support);

			// This call also creates the cached specific props if they do not exist yet.
			LxDeviceSpecificProps deviceSpecificProps = getDeviceSpecificProps();
			LxFeature deviceFeature = new LxFeature(
				LxFeatureId.D_PROP_SPECIFIC, deviceSpecificProps);
			
			m_publisher.doMutablePublication(namePrefix +
				LxFeatureId.D_PROP_SPECIFIC.getName(), deviceFeature, this);	
			
			try {
				// The four static command methods are published as services by exact parameter
				// types; a changed signature throws NoSuchMethodException, which also skips every
				// later publication in this block.
				Class proxyDevice = this.getClass();
				Class[] parameterTypes = new Class[] {String.class, Integer.class, Integer.class};
				Method outOffCmd = proxyDevice.getMethod("devOutPutOff", parameterTypes);
				m_publisher.doServicePublication(this, outOffCmd);
				
				parameterTypes = new Class[] {String.class, Integer.class};
				Method outOnCmd = proxyDevice.getMethod("devOutPutOn", parameterTypes);
				m_publisher.doServicePublication(this, outOnCmd);
	
				parameterTypes = new Class[] {String.class};
				Method silCmd = proxyDevice.getMethod("devSilence", parameterTypes);
				m_publisher.doServicePublication(this, silCmd);

				parameterTypes = new Class[] {String.class, Integer.class, Integer.class};
				Method testCmd = proxyDevice.getMethod("devTest", parameterTypes);
				m_publisher.doServicePublication(this, testCmd);
			} catch (NoSuchMethodException nsme) {
				LxLogMgr.logError("Device command publication failed.", "LxDeviceFeatureProxy.deviceConnectionCb", null, nsme);
			} 
			
			m_connected = Boolean.TRUE;

		} else if (Boolean.TRUE.equals(m_connected) && (! connected)) {

			// A disconnect after a connect publishes null feature support and null specific props
			// so subscribers see them removed.
			LxFeature support = new LxFeature(
				LxFeatureId.D_FEATURE_SUPPORT , null);
			m_publisher.doPublication(namePrefix +
				LxFeatureId.D_FEATURE_SUPPORT.getName(), support);

			LxFeature deviceFeature = new LxFeature(
				LxFeatureId.D_PROP_SPECIFIC, null);
			
			m_publisher.doMutablePublication(namePrefix +
				LxFeatureId.D_PROP_SPECIFIC.getName(), deviceFeature, this);	

			//clear status bits
			
			LxBitSetFeatureValue devStatus = m_devStatus; 
			// The status bits are reset to an empty set and republished, so all feature states
			// read false after a disconnect.
			if (null != devStatus) {
				devStatus.setBitSet(new BitSet());
				m_publisher.doPublication(namePrefix +
				LxFeatureId.D_STATUS_BITS.getName(), new LxFeature(LxFeatureId.D_STATUS_BITS, devStatus));
			}

			m_connected = Boolean.FALSE;
		}
	}

	public
	void deviceDataCb(LxDeviceDataId did, LxiDeviceData data,
		LxManagedDevice managedDev)
	{
		// A null data id is a request to republish the current status bits and, when the device
		// specific props report an update, those props.
		if (null == did) {
			String namePrefix = managedDev.getName() + ".";
			//a null id asks for the status bits and specific properties to be republished
			LxBitSetFeatureValue devStatus = m_devStatus; 
			if (null != devStatus) {
				LxFeature feature = new LxFeature(LxFeatureId.D_STATUS_BITS, devStatus);
				m_publisher.doPublication(namePrefix +
					LxFeatureId.D_STATUS_BITS.getName(), feature);
			}
			// The specific props are republished only when they exist and doUpdate returns true.
			if ((null != m_deviceSpecificProps) && m_deviceSpecificProps.doUpdate())
			{
				LxFeature deviceFeature = new LxFeature(
						LxFeatureId.D_PROP_SPECIFIC, m_deviceSpecificProps);
				
				m_publisher.doMutablePublication(namePrefix +
					LxFeatureId.D_PROP_SPECIFIC.getName(), deviceFeature, this);	
			}
		} else {
			// Ids without a feature produce no publication at all.
			LxFeatureId fid = did.getFeature();

			if (null != fid) { 
				// Locks on the feature id object, so concurrent callbacks for the same feature are
				// handled one at a time.
				synchronized (fid) {
					String namePrefix = managedDev.getName() + ".";

					Serializable obj = (Serializable)data.getValue();
					boolean statusBit = true;

					// UNKNOWN features are dropped before anything is published.
					if (LxFeatureId.UNKNOWN == fid) {
						return;
					}

					try {
						// The cast picks the path: Boolean values are alarm and status conditions,
						// any other type throws ClassCastException and is handled as a plain value
						// in the catch block below.
						Boolean statusValue = (Boolean)obj;

						// The SNMP agent therefore only receives boolean device data.
						if (null != m_snmpProxyAgent) {
							m_snmpProxyAgent.processDeviceData(did, data, managedDev); 
						}						
						statusBit = statusValue.booleanValue();
						try {
							LxFeatureId alert = getAlertId(fid, new Boolean(statusBit));
							
							if (alert != null)   {
								// D_BAT_LOW alert must be accompanied by an OUT_BAT alarm 
								if (LxFeatureId.D_BAT_LOW.toString().equals(alert.toString())) {
									// A battery low alert is kept only while on battery and not
									// returned from it; otherwise it is dropped and m_batLow
									// cleared.
									if (m_devStatus.getState(LxFeatureId.D_OUT_BAT) && (! m_devStatus.getState(LxFeatureId.D_OUT_RETURN_FROM_BAT))) { 
										m_batLow = statusBit;  // the true case
									} else {  //not actually depleting
										m_batLow = false; //clear the bit
										alert = null;
									}
								}

								// a clearing alert needs the bit to have been set
								if (alert != null && (! statusBit)) {
									// A clearing alert is dropped unless its bit was set before;
									// D_OUT_RETURN_FROM_BAT and D_COMPONENT_TEMP_HIGH_CLEARED are
									// exempt and always pass.
									if ((! LxFeatureId.D_OUT_RETURN_FROM_BAT.toString().equals(alert.toString())) && 
										(! LxFeatureId.D_COMPONENT_TEMP_HIGH_CLEARED.toString().equals(alert.toString())) &&
										(! m_devStatus.getState(fid))) { 
										alert = null;
									}
								}
									
								// a full charge alert is only sent when the bit was not yet set
								if (alert != null && statusBit && (LxFeatureId.D_BAT_FULL_CHARGE.toString().equals(alert.toString()))) { 
									// A full charge alert is sent only on a false-to-true change
									// of its bit.
									if (m_devStatus.getState(fid)) {
										alert = null;
									}
								}
								
								// publish alerts as needed
								if (null != alert) {
									publishAlert(namePrefix + "alert", new LxConditionFeature(alert, 
										managedDev.getDisplayName(), new Boolean(true)));
									// republish battery thresholds when going on battery
									if (LxFeatureId.D_OUT_BAT.toString().equals(alert.toString())) {
										// Going on battery republishes the last threshold
										// crossings of battery capacity and time remaining.
										republishTholds(managedDev);
									}
								}
							}
						} catch (LxFeatureException lfe) { 
							LxLogMgr.logError("Error ", "LxDeviceFeatureProxy", null, lfe);
						}
						
						// publish the true alarm condition and its state
						LxFeaturePublisher lfp = m_publisher;
						// The condition itself is published on every boolean update, whether or
						// not an alert was sent.
						lfp.doPublication(namePrefix + fid.getName(), 
							new LxConditionFeature(fid, managedDev.getDisplayName(), new Boolean(statusBit)));

						// publish status bit
						LxBitSetFeatureValue devStatus = m_devStatus;
						
						if (null == devStatus) devStatus = new LxBitSetFeatureValue();
						try {
							// The bit is recorded even when no alert was sent, so later
							// transitions compare against it.
							devStatus.setState(fid, statusBit);
							m_devStatus = devStatus;
						} catch (LxFeatureException lfe) {
							LxLogMgr.logError("Error ", "LxDeviceFeatureProxy", null, lfe);
						}

						// publish D_BAT_LOW if devStatus indicates true. This alert must 
						// be accompanied by a D_OUT_BAT alarm - publish from devStatus
						if (statusBit && (LxFeatureId.D_OUT_BAT.toString().equals(fid.toString()))) {
							boolean batLow = devStatus.getState(LxFeatureId.D_BAT_LOW);
							if (batLow && (! m_batLow)) {
								LxConditionFeature batLowAlarm = new LxConditionFeature(LxFeatureId.D_BAT_LOW, 
															managedDev.getDisplayName(), new Boolean(batLow));
								lfp.doPublication(namePrefix + LxFeatureId.D_BAT_LOW.getName(), batLowAlarm);
								publishAlert(namePrefix + "alert", batLowAlarm);
								m_batLow = batLow;
							}
						}
					} catch (ClassCastException cce) {  // if it was not an expected boolean

						/* Special Case Processing */
						LxEnableDisableData EDenum = new LxEnableDisableData();
						// Values whose data id class is LxEnableDisableData are passed through a
						// fresh instance, and the feature value becomes that instance's value.
						if (did.getValueClass().isInstance(EDenum)) {
							EDenum.setValue((data instanceof LxEnableDisableData) ? ((LxEnableDisableData)data).getEnumValue() : data.getValue());
							obj = (Serializable)EDenum.getValue();
						}
						
						// build the feature for all other featureId that maybe generated here.
						LxFeature fv = new LxFeature(fid, obj);
						
						// check for final BTR value validity
						if (LxFeatureId.D_BAT_TIME_REMAIN == fv.getFeatureId()) {
							try {
								// A non-Integer value skips the check and is published as is.
								int featureValue = ((Integer)fv.getFeatureValue()).intValue();

								// Readings of 65535, 32768 or 255 are stale and set m_btrInvalid.
								// Sequence 65535, 0, 45: the first is stale and sets the flag, 0
								// stays stale, 45 is fresh and clears the flag.
								if (((65535 == featureValue) || (32768 == featureValue) || (255 == featureValue) )) {
									// set stale state and remember the invalid reading
									fv.setStale(true);
									if (! m_btrInvalid) {
										m_btrInvalid = true;
									}									
								} else if ((0 == featureValue) || (1 == featureValue)) {
									if (m_btrInvalid) {
										// pass along invalid state until data is corrected
										fv.setStale(true);
									}
								} else {
									// so it's in range
									if (m_btrInvalid) {
										m_btrInvalid = false;
									}
								}
							} catch (ClassCastException ce) {
								// not an integer value, publish as is
							}
						}
						
						// mark out of range battery capacity as stale
						if (LxFeatureId.D_BAT_CAPACITY == fv.getFeatureId()) {
							try {
								int percent = ((Integer)fv.getFeatureValue()).intValue();
								
								// Capacity outside 0 to 100, e.g. 101 or -1, is published as
								// stale.
								if (percent < 0 || percent > 100) {
									fv.setStale(true);
								}
							} catch (ClassCastException ce) {
								// not an integer value, publish as is
							}
						}
						// Stale values are still published; only the threshold check below is
						// skipped for them.
						m_publisher.doPublication(namePrefix + fid.getName(), fv) ;
						
						if (fv.isNotStale())  {
							// Thresholds are evaluated only on fresh values, so an invalid reading
							// never causes a crossing alert.
							publishThold(did, data, managedDev);
						}

						//Alerts for battery tests, system self tests and test panels
						
						if (LxDeviceDataId.val_BatTestResult.toString().equals(did.toString())) {
							// The result data is expected to be an LxTestResultEnumData with an
							// Integer value; a result matching no case, such as TEST_IDLE, leaves
							// alertType null.
							Integer TestValue = (Integer)(((LxTestResultEnumData)data).getEnumValue());
							LxFeatureId alertType = null;
							switch(TestValue.intValue()) {
								case TEST_STARTED  :  
									alertType = LxFeatureId.D_BAT_TEST_STARTED; 
									// Set before the gate below, so the started alert itself is
									// published. A later PASSED is published and returns the state
									// to idle, and a repeated PASSED then publishes nothing.
									m_batTestState = TEST_STARTED; 
									break;
								case TEST_PASSED   :  
									alertType = LxFeatureId.D_BAT_TEST_PASSED; 
									break;
								case TEST_FAILED   :
									alertType = LxFeatureId.D_BAT_TEST_FAILED; 
									break;
								case TEST_SYSFAILED   :
									alertType = null;
									// A system failure ends the test without an alert.
									m_batTestState = TEST_IDLE;
									break;
								case TEST_INHIBITED   :
									alertType = LxFeatureId.D_BAT_TEST_ACCESS_DENIED; 
									break;
							}

							// battery test alerts are only sent while a test is in progress
							if ((null != alertType) && (TEST_STARTED == m_batTestState) ) {
								// Any result other than started ends the test in progress.
								if (TEST_STARTED != TestValue.intValue() ) {  
									m_batTestState = TEST_IDLE;	
								}
								publishAlert(namePrefix + "alert", 
										new LxConditionFeature(alertType, managedDev.getDisplayName(), new Boolean(true)));
							}	
						} else if ( LxDeviceDataId.val_SysSelfTestResult.toString().equals(did.toString()) ) {
							
							//Processing for the System Self Test
							Integer TestValue = (Integer)(((LxTestResultEnumData)data).getEnumValue());
							// Self test results are not gated by a test state: every passed,
							// failed, started or inhibited result alerts, and other values do not.
							LxFeatureId testType = null;
							switch(TestValue.intValue()) {
								case TEST_PASSED   :
									testType = LxFeatureId.D_TEST_PASSED;
									break;
								case TEST_FAILED   :
									testType = LxFeatureId.D_TEST_FAILED;
									break;
								case TEST_STARTED  :
									testType = LxFeatureId.D_TEST_STARTED;
									break;
								case TEST_INHIBITED  :
									testType = LxFeatureId.D_TEST_ACCESS_DENIED;
									break;
							}
								
							if (null != testType) {
								publishAlert(namePrefix + "alert", new LxConditionFeature(testType, managedDev.getDisplayName(), new Boolean(true)));
							}
						} else if (LxDeviceDataId.val_OutVoltsRMS_ab.toString().equals(did.toString()) ||
								   LxDeviceDataId.val_OutVoltsRMS_bc.toString().equals(did.toString()) ||
								   LxDeviceDataId.val_OutVoltsRMS_ca.toString().equals(did.toString()) ||
								   LxDeviceDataId.val_OutVoltsRMS_an.toString().equals(did.toString()) ||
								   LxDeviceDataId.val_OutVoltsRMS_bn.toString().equals(did.toString()) ||
								   LxDeviceDataId.val_OutVoltsRMS_cn.toString().equals(did.toString()))
						{
							LxBitSetFeatureValue batState = m_devStatus;
							// Holds the highest cached output voltage of the six phases; it stays
							// -1 when none is cached.
							int max_vrms = -1;
							String vrmsStr;
							
							// Cached readings are strings parsed as Float and truncated, e.g.
							// "230.7" counts as 230.
							vrmsStr = managedDev.readCacheData(LxDeviceDataId.val_OutVoltsRMS_ab);
							if (null != vrmsStr) {
								Float val = Float.valueOf(vrmsStr);
								if (val.intValue() > max_vrms) {
									max_vrms = val.intValue();
								}
							}
							
							vrmsStr = managedDev.readCacheData(LxDeviceDataId.val_OutVoltsRMS_bc);
							if (null != vrmsStr) {
								Float val = Float.valueOf(vrmsStr);
								if (val.intValue() > max_vrms) {
									max_vrms = val.intValue();
								}
							}
				
							vrmsStr = managedDev.readCacheData(LxDeviceDataId.val_OutVoltsRMS_ca);
							if (null != vrmsStr) {
								Float val = Float.valueOf(vrmsStr);
								if (val.intValue() > max_vrms) {
									max_vrms = val.intValue();
								}
							}

							vrmsStr = managedDev.readCacheData(LxDeviceDataId.val_OutVoltsRMS_an);
							if (null != vrmsStr) {
								Float val = Float.valueOf(vrmsStr);
								if (val.intValue() > max_vrms) {
									max_vrms = val.intValue();
								}
							}
							
							vrmsStr = managedDev.readCacheData(LxDeviceDataId.val_OutVoltsRMS_bn);
							if (null != vrmsStr) {
								Float val = Float.valueOf(vrmsStr);
								if (val.intValue() > max_vrms) {
									max_vrms = val.intValue();
								}
							}
							
							vrmsStr = managedDev.readCacheData(LxDeviceDataId.val_OutVoltsRMS_cn);
							if (null != vrmsStr) {
								Float val = Float.valueOf(vrmsStr);
								if (val.intValue() > max_vrms) {
									max_vrms = val.intValue();
								}
							}
							// Output off is evaluated whenever any one phase reports, using all
							// cached phases.
							if (null != batState) {
								try {
									// output is on if the highest reading is above 30,
									// off if there is at least one reading and none is above 30
									if(max_vrms > 30) {
										// Above 30 the output counts as on.
										batState.setState(LxFeatureId.D_OUT_OFF, false);
										// The on alert is sent only on a change from off.
										if ((null != m_outputOff) && (m_outputOff.booleanValue()) ) {
											publishAlert(namePrefix + "alert", new LxConditionFeature(LxFeatureId.D_OUT_ON, managedDev.getDisplayName(), new Boolean(true)));
										}
										// The D_OUT_OFF feature with false is published only on
										// the first evaluation or after the output was off.
										if ((null == m_outputOff) || m_outputOff.booleanValue())
											m_publisher.doPublication(namePrefix + LxFeatureId.D_OUT_OFF.getName(), new LxFeature(LxFeatureId.D_OUT_OFF, Boolean.FALSE));
										m_outputOff = Boolean.FALSE;
									} else if (max_vrms > -1) {
										batState.setState(LxFeatureId.D_OUT_OFF, true);
										// The off alert and the true feature are published only on
										// the first evaluation or a change from on.
										if ((null == m_outputOff) || !m_outputOff.booleanValue()) {
											publishAlert(namePrefix + "alert", new LxConditionFeature(LxFeatureId.D_OUT_OFF, managedDev.getDisplayName(), new Boolean(true)));
											m_publisher.doPublication(namePrefix + LxFeatureId.D_OUT_OFF.getName(), new LxFeature(LxFeatureId.D_OUT_OFF, Boolean.TRUE));
										}
										m_outputOff = Boolean.TRUE;
									}
									// Writes back the same object, keeping the updated D_OUT_OFF
									// bit in m_devStatus.
									m_devStatus = batState;
								} catch (LxFeatureException lfe) {
									LxLogMgr.logError("Error ", "LxDeviceFeatureProxy", null, lfe);
								}
							}
						}
					}
				}
			}
		}
	}

	private
	void publishThold(LxDeviceDataId did, LxiDeviceData data,
		LxManagedDevice managedDev)
	{
		// Only data ids with a configured threshold are checked; getStateChange returns a feature
		// only when the value changes threshold state.
		LxDeviceThreshold threshold =
							 managedDev.getThreshold(did);
		LxFeature feature = null;
		if (null != threshold)
		{
			feature = threshold.getStateChange
				(managedDev.getDisplayName(), data);
		}
		if (null != feature)
		{
			String namePrefix = managedDev.getName() + ".";
			// The cast assumes every threshold state change is a condition feature.
			publishAlert(namePrefix + "alert", (LxConditionFeature)feature);
		}
	}

	private
	void republishTholds(LxManagedDevice managedDev)
	{
		// Only battery capacity and battery time remaining are republished, and only when the
		// device reports those ids.
		String namePrefix = managedDev.getName() + ".";

		LxDeviceDataId did = LxDeviceDataId.val_BatCap;
		Hashtable dids = managedDev.getDidList();
		if (dids.get(did) != null) {
			LxThresholdFeature feature = null;
			LxDeviceThreshold threshold = managedDev.getThreshold(did);
			if (null != threshold)
			{
				// Repeats the most recent crossing of each threshold; nothing is published for a
				// threshold that has never crossed.
				feature = threshold.getLastStateChange();
			}
			if (null != feature)
			{
				publishAlert(namePrefix + "alert", feature);
			}
		}

		did = LxDeviceDataId.val_BatTimeRem;
		if (dids.get(did) != null) {
			LxThresholdFeature feature = null;
			LxDeviceThreshold threshold = managedDev.getThreshold(did);
			if (null != threshold)
			{
				feature = threshold.getLastStateChange();
			}
			if (null != feature)
			{
				publishAlert(namePrefix + "alert", feature);
			}
		}
	}
	
	/**
	 * Republishes the properties of the given managed device.
	 * 
	 * @param managedDevice
	 */
	protected
	void republishProperties(LxManagedDevice managedDevice) {

		// Uses the device feature manager's view of the properties rather than the device's own,
		// under "<device>." plus the D_PROP name.
		String mdName = managedDevice.getName();
		LxDeviceFeatureMgr dfm = m_appServices.getDeviceFeatureMgr();
		LxDeviceProps deviceProps = dfm.getProperties(mdName);
		LxFeature propsFeature = new LxFeature(LxFeatureId.D_PROP, deviceProps);
		m_publisher.doMutablePublication(mdName + "." + LxFeatureId.D_PROP.getName(),
										 propsFeature, this);
	}

	// LxiPublisher implementation
	/*=========================================================================*/
	public
	LxMutableCheckInResult mutablePublicationCheckInCb(
		LxPublicationId pubId, Serializable data)
	/*=========================================================================*/
	{
		//apply the checked-in properties and republish the result

		boolean published = true;
		LxFeature publishedData = null;

		// Every check-in is applied to device 0, whatever device the publication name names.
		LxManagedDevice managedDev = (LxManagedDevice)m_managedDeviceList.elementAt(0);
		LxFeature feature = (LxFeature)data;
		
		LxFeatureId fid = feature.getFeatureId();
		String pubName = pubId.getPublicationName();
		
		if (fid.equals(LxFeatureId.D_PROP_SPECIFIC)) {
				LxProperties set = (LxProperties)feature.getFeatureValue();
				// The checked-in values are merged into the cached specific props, and the
				// resulting object is what gets republished.
				LxDeviceSpecificProps checkedIn = setDeviceSpecificProps(set);
				LxLogMgr.log("Set publication: " + pubName + "('s) data: " + checkedIn, 
						"LxDeviceFeatureProxy.mutablePublicationCheckInCb");
				publishedData = new LxFeature(LxFeatureId.D_PROP_SPECIFIC, checkedIn);
		} else if (fid.equals(LxFeatureId.D_PROP) && (null != managedDev)) {
				LxDeviceProps deviceProps = 
					(LxDeviceProps)feature.getFeatureValue();
				
				LxDeviceFeatureMgr dfm = m_appServices.getDeviceFeatureMgr();
				// The device feature manager may reject the props by returning null; the check-in
				// then fails without republishing or touching the logging service.
				deviceProps = dfm.setProperties(deviceProps);
				
				if (null == deviceProps) {
					return new LxMutableCheckInResult(false, null);
				}
				m_dataLoggingService.setProperties(deviceProps);

				LxLogMgr.log("Set publication: " + pubName + 
				"('s) data: " + deviceProps, "LxDeviceFeatureProxy.mutablePublicationCheckInCb");
				publishedData = new LxFeature(LxFeatureId.D_PROP, deviceProps);
		}
		else {
				// For any other feature id nothing is applied and the publication below is
				// rewritten with null data.
				published = false;
		}
		// The publication is always renamed from device 0, so check-ins for other devices are
		// republished under device 0.
		m_publisher.doMutablePublication(managedDev.getName() + "." + fid.getName(), publishedData, this);

		return new LxMutableCheckInResult (published, null);
	}

	/*=========================================================================*/
	public
	LxMutableCheckOutResult mutablePublicationCheckOutCb(
		LxPublicationId pubId)
	/*=========================================================================*/
	{
		boolean success = true;
		LxFeature feature = null;

		// The name needs at least three '.' tokens: the first is skipped, the second is the device
		// name and the third the suffix, e.g. "a.dev1.suffix" gives device "dev1".
		String pubName = LxBroker.getPublicationMgr().getPublicationDef(pubId).getPubName();
		StringTokenizer pubNameTokens = new StringTokenizer(pubName, ".");
		pubNameTokens.nextToken();	// skip the first token
		String mdName = pubNameTokens.nextToken();
		String suffix = pubNameTokens.nextToken();

		if (suffix.equals(LxFeatureId.D_PROP_SPECIFIC.getName())) {
			LxDeviceSpecificProps checkedOut = getDeviceSpecificProps();
			LxLogMgr.log("Get publication: " + pubName + "('s) data: " + checkedOut, 
					"LxDeviceFeatureProxy.mutablePublicationCheckoutCb");
			feature = new LxFeature(LxFeatureId.D_PROP_SPECIFIC, checkedOut);
		} else if (suffix.equals(LxFeatureId.D_PROP.getName())) {
			LxDeviceFeatureMgr dfm = m_appServices.getDeviceFeatureMgr();
			LxDeviceProps deviceProps = dfm.getProperties(mdName);
			// The data logging properties are merged into the props obtained from the device
			// feature manager.
			LxDeviceProps logServiceProps = m_dataLoggingService.getProperties();
			
			// merge in the data logging properties
			if (null != logServiceProps) {
				LxDeviceProps.mergeProperties(deviceProps, logServiceProps);
			}
			
			
			LxLogMgr.log("Get publication: " + pubName + 
					"('s) data: " + deviceProps,
					"LxDeviceFeatureProxy.mutablePublicationCheckoutCb");
			feature = new LxFeature(LxFeatureId.D_PROP, deviceProps);
		}  else {
				success = false;
		}
		// Success is false only for a suffix that matches neither property publication.
		return new LxMutableCheckOutResult(success, null);
	}

	public
	void readConfiguration (LxiStoredInfoReader reader)
		throws ObjectStreamException, PropertyVetoException {

		try {
			// A stored count at or above the class counter pushes the counter past it, e.g. stored
			// 5 with the counter at 2 sets it to 6, so later proxies never reuse a loaded name.
			m_nameCount = reader.getIntValue("nameCount");
			if (m_nameCount >= s_nameCounter)
				s_nameCounter = m_nameCount + 1;
		} catch (LxMissingConfigurationException lmce) {
			// property not found - keep the current name count
		}

		LxManagedDevice[] dd = (LxManagedDevice[])reader.getValues
															(MANAGED_DEVICES_PROPNAME);
		// The stored devices replace the list but are registered as listeners only when init runs.
		setManagedDevices(dd);
		
		try {
			// A missing entry gives a default logging service, so later code can rely on it being
			// non-null.
			m_dataLoggingService = (LxDataLoggingService) 
				reader.getValue(DATALOGGING_SERVICE_PROPNAME);
		} catch (LxMissingConfigurationException mce) {
			// no stored service - use a default one
			m_dataLoggingService = new LxDataLoggingService();
		}
		// Missing web settings default to disabled and no URL.
		m_webEnable = reader.getIntValue("webEnabled", 0);
		m_webUrl = reader.getStringValue("webUrl", null);

		try {
			setPFVersion(2);
		}
		catch (PropertyVetoException pve) {
			LxLogMgr.logError("Error reading configuration", "LxDeviceFeatureProxy.readConfiguration", null, pve);
		}
	}


	public
	void writeConfiguration(LxiStoredInfoWriter writer)
		throws IOException {

		// Writes the same keys that readConfiguration reads, in matching types.
		writer.setValue("nameCount", m_nameCount);

		writer.setValue(MANAGED_DEVICES_PROPNAME, getManagedDevices());
		writer.setValue(DATALOGGING_SERVICE_PROPNAME, m_dataLoggingService);
		writer.setValue("webEnabled", m_webEnable);
		writer.setValue("webUrl", m_webUrl);
	}

	final
	LxManagedDevice[] getManagedDevices()
	{
		return (LxManagedDevice[])LxCollectionUtility.toArray
			(LxManagedDevice.class, m_managedDeviceList);
	}

	final synchronized
	void setManagedDevices(LxManagedDevice[] mdi)
	{
		// Replaces the whole list; listeners registered by init on the previous devices stay
		// registered.
		m_managedDeviceList = LxCollectionUtility.toVector(mdi);
	}
	
	
	final synchronized
	void setDataLoggingService(LxDataLoggingService dll)
	{
		m_dataLoggingService = dll;
	}

	public static LxManagedDevice[] getManagedDevices(LxDeviceCommsChannel channel)
	{
		LxManagedDevice[] devices = null;
		// Collects the devices of all proxies on the channel in order: one pass sums the sizes,
		// the second copies into one array. Returns null when the channel has no proxies.
		LxDeviceFeatureProxy[] proxies = channel.getManagedDevices();
		if (proxies != null)
		{
			int numProxies = proxies.length;
			int numDevices = 0;
			for (int i = 0; i < numProxies; i++)
			{
				numDevices += proxies[i].m_managedDeviceList.size();
			}
			devices = new LxManagedDevice[numDevices];
			int destOffset = 0;
			for (int i = 0; i < numProxies; i++)
			{
				Vector deviceList = proxies[i].m_managedDeviceList;
				int size = deviceList.size();
				for (int j = 0; j < size; j++)
				{
					devices[destOffset++] = (LxManagedDevice)deviceList.elementAt(j);
				}
			}
		}
		return devices;
	}
	
	public
	final LxManagedDevice getManagedDevByName(String mdNameToFind) {

		// Returns the first device whose name equals the argument, or null when none does.
		int numDevices = m_managedDeviceList.size();
		LxManagedDevice value = null;
		LxManagedDevice managedDev;

		for (int i = 0; i < numDevices; i++)
		{
			managedDev = (LxManagedDevice)m_managedDeviceList.elementAt(i);
			if (managedDev.getName().equals(mdNameToFind))
			{
				value = managedDev;
				break;
			}
		}

		return value;
	}
	
	/**
	 * Wrapper on the nested managed device's properties with support for added props defined at higher level
	 */
	public LxDeviceProps getProperties(String feature) {
		
		// The argument is a device name; returns null for an unknown device.
		LxDeviceProps data = null;
		LxManagedDevice managedDev = getManagedDevByName(feature);
		if (null != managedDev) {
			data = managedDev.getProperties();
			// Creates a default logging service if none is set yet, so its properties can always
			// be merged.
			if (null == m_dataLoggingService) {
				m_dataLoggingService = new LxDataLoggingService();
			}
			LxDeviceProps logProperties = m_dataLoggingService.getProperties(); 
			if (null != logProperties) {
				// Logging properties are merged into the object returned by the device's
				// getProperties.
				LxDeviceProps.mergeProperties(data, logProperties);
			}
			// webEnabled is always added; webUrl only when set.
			data.putInteger("webEnabled", m_webEnable);
			if (null != m_webUrl) {
				data.put("webUrl", m_webUrl);
			}
		}
		return data;
	}
	
	/**
	 * Wrapper on the nested managed device's properties with support for added props defined at higher level
	 */
	public boolean setProperties(String feature, LxDeviceProps props) {
		
		// Returns false for an unknown device; otherwise the result is that of the logging
		// service's setProperties.
		boolean ok = false;
		LxManagedDevice managedDev = getManagedDevByName(feature);
		if (null != managedDev) {
			managedDev.setProperties(props);
			ok = m_dataLoggingService.setProperties(props);
		}
		
		// Web settings are applied even when the device is unknown; a missing "webEnabled"
		// disables web access and a missing "webUrl" sets the URL to null.
		setWebEnabled(props.getInt("webEnabled", 0));
		setWebUrl((String)props.get("webUrl"));
		
		return ok;
	}

	public boolean isWebEnabled() {
		// Any nonzero value counts as enabled.
		return (0 != m_webEnable);
	}
	public String getWebUrl() {
		return m_webUrl;
	}
	
	/**
	 * @param webEnable the webEnable to set
	 */
	public void setWebEnabled(int webEnable) {
		this.m_webEnable = webEnable;
	}

	/**
	 * @param webUrl the webUrl to set
	 */
	public void setWebUrl(String webUrl) {
		this.m_webUrl = webUrl;
	}

	protected
	void publishAlert(String pubName, LxConditionFeature alarm) {
		// Publishes first, then logs the feature id and publication name; callers pass
		// "<device>.alert", so all alerts of a device share one publication name.
		m_publisher.doPublication(pubName, alarm);
		LxLogMgr.log("ALERTING: fid:'" + alarm.getFeatureId() + "', pubName:'" +
						pubName + "'", "LxDeviceFeatureProxy.publishAlert");
	}

}
