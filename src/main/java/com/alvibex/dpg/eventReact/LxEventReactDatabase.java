package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.action.LxActionGroup;
import com.alvibex.dpg.action.LxEmailAction;
import com.alvibex.dpg.action.LxExecAction;
import com.alvibex.dpg.action.LxPageAction;
import com.alvibex.dpg.action.LxSilenceAlarmAction;
import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.beans.LxiBeanDescriptor;
import com.alvibex.dpg.device.LxDeviceInterfaceType;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxManagedDeviceType;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.event.LxThresholdEvent;
import com.alvibex.dpg.event.LxUnknownEventTypeException;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.feature.LxThresholdFeature;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.fnd.LxiDescriptiveClass;
import com.alvibex.dpg.fnd.LxiPlugIn;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxAddressBookSubscriber;
import com.alvibex.dpg.messaging.LxMasterAddressBookPlugIn;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxPublicationDef;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxServiceInvocationResponse;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxiServiceExecutionMgr;
import com.alvibex.dpg.publish.LxiSubscriber;
import com.alvibex.dpg.publish.LxiSubscriptionMgr;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxClassUtility;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public final class LxEventReactDatabase extends LxEsmSummaryConfigTable
implements  LxiPlugIn, LxiBeanDescriptor, LxiSubscriber, LxiDescriptiveClass
{
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    static final long serialVersionUID = -7790855131163038144L;
    /**
     * The persisted format version for Revision 2 of the LxEventReactionDatabase
     */
    public static final int ERMDB_PERSISTED_FORMAT_VERSION_2 = 2;

    /**
     * These names are keys in the stored configuration, and DEVICE_TYPE_PROPNAME and
     * DISABLED_ACTION_CLASSES_PROPNAME are also keys in the edit table. Renaming them stops
     * existing stored data and edits from being read.
     */
    public static final String DEVICE_ID_PROPNAME          = "deviceId";
    public static final String DEVICE_TYPE_PROPNAME        = "deviceType";
    public static final String DEVICE_SUBSCRIPTION_INFO_PROPNAME = "deviceSubInfo";
    public static final String VALIDATOR_PROPNAME          = "validator";
    public static final String DISABLED_ACTION_CLASSES_PROPNAME = "disabledActionClasses";
    public static final String ESM_PROPERTIES_PUBNAME     = "esmProps";
    public static final String DEVICE_CMDS_SUPPORTED_PUBNAME = "deviceCmdsSprtd";

    /**
     * A device type equal to this value selects the workstation layout in initSubscriptionInfo and
     * initializeToDefaultValues.
     */
    public static final int WS_DEVICE_TYPE = 0;
    
 //============================================================================
  // Members
  //============================================================================
  /** A small class that can be used to validate a device's event
   *  based on its DeviceId and DeviceType.
   */
  private transient LxDeviceEventValidator m_validator;

  /**  The device id (i.e. the same id used to create the publish name) */
  private String m_deviceId = "Lmd0";

  /**
   * The device type (Currently, this is only the DEVICE_PROTOCOL stored in the
   * device types feature). (See LxDeviceInterfaceType for a list of the defined
   * device types.)
   */
  private int m_deviceType = 5;

  /** The information associated with this device */
  private LxEventReactDeviceInfo m_deviceDbPubInfo;
 
  /** the subscription info used connect to this device */
  private LxSubscriptionInfo m_srcDeviceRootSubInfo;
  
  /** The Display Name of the device. */
  private transient String m_deviceDisplayName;

  /** Subscription information for the device alerts */
  private transient LxSubscriptionInfo m_deviceAlertsSubInfo;

  /** Subscription information for device props */
  private transient LxSubscriptionInfo m_devicePropsSubInfo;
  
  /** Subscription information for device features supported */
  private transient LxSubscriptionInfo m_deviceFeaturesSubInfo;
  
  /** A flag to indicate whether we have subscribed for the features supported. */
  private transient boolean m_isDeviceFeaturesSubscribed;
  
  /** Flag used to tells us whether to do the ermdb/device handshake. */
  private transient boolean m_doErmDiaHandshake = false;
  

  /** The commands supported by the device. */
  private transient LxDeviceCmdsSupported m_deviceCmdsSupported;
  
  /**
   * Service information used to decide which actions are licensed.
   */
  private transient LxServiceInfo m_serviceInfo;
  
  /** The Address Book Subscription Info */
  private transient LxSubscriptionInfo m_addressBookSubInfo;
  
  /**
   * The LogMgrData subscription information used when action configurations
   * are done.
   */
  private transient LxSubscriptionInfo m_logMgrCfgSubInfo; 
  
  /**
   * A global (for this EventReactionDatabase object) flag that is set
   * while createDefaultEsmConfigs() is running.
   */
  private transient boolean m_creatingDefEsmCfgs = false;
  
  /** A hashtable of (Name, LxProperties) tuples for the edits from NC */
  private transient Hashtable m_editableEsmProps = new Hashtable( 80 );

  /** A hashtable of (Name, StateMachine) tuples for event processing. */
  private transient Hashtable m_currentStateMachines = new Hashtable(10);
  

  private transient LxPlugInState m_state = LxPlugInState.CONSTRUCTED;
  
  private transient LxWorkQueue m_eventReactDbWorkQueue;
  
  //Vector of disabled action class names (partial class names)
  private Vector m_disabledActionClassesVec = new Vector();

  /** The publication id used to tell registered subscribers our display name */
  private transient LxPublicationId m_displayNamePubId = null;
  
  /** The publication id used to tell registered subscribers we got a new DB */
  private transient LxPublicationId m_newDatabasePubId = null;
 
  /**
   * Returns the ResourceBundle-ized name for this bean's class.
   * @return the bundle key for the name of this class.
   */
  public String getClassDisplayName(){
	  return LxMainViewerResources.rb.getString(22);
  }
  
  /**
   * Returns the ResourceBundle-ized description for this bean's class.
   * @return the bundle key for the name of this class.
   */
  public String getClassDisplayDescription(){
	  return LxEventReactMgrResources.rb.getString(90);
  }
  
  /**
   * Returns the BeanDescriptor for this bean's class
   * @return BeanDescriptor the class' BeanDescriptor
   * @see LxiBeanDescriptor;
   */
  public BeanDescriptor getBeanDescriptor() {
    return (new BeanDescriptor(LxEventReactDatabase.class, LxEventReactDatabaseCustomizer.class));
  }
  
  /**
   * Set the enable state for an action class
   * @param theClass the class of the target action
   * @param isEnabled true if enabled
   */
  public final void setActionClassEnabled(final Class theClass, final boolean isEnabled) {
	String partialClassName = LxClassUtility.getPartialClassName(theClass);
      // The disabled list holds partial class names. Enabling removes the name, and disabling adds
      // it only if it is absent, so there are no duplicates.
      if(isEnabled  == true) {
          m_disabledActionClassesVec.removeElement(partialClassName);
      }
      else {
    	  int rc = m_disabledActionClassesVec.indexOf(partialClassName);
          if(rc == -1){
              m_disabledActionClassesVec.addElement(partialClassName);
          }
      }
  }

  /**
   * Returns the Enable State Of an Action class.
   * @param theClass the class of the target action
   * @return enabled or disabled.
   */
  public final boolean isActionClassEnabled(final Class theClass) {
	  boolean isEnabled;
	  String partialClassName = LxClassUtility.getPartialClassName(theClass);

	  // An action class counts as enabled unless its partial name is in the disabled list.
	  int rc = m_disabledActionClassesVec.indexOf(partialClassName);
	  if(rc == -1){
		  isEnabled = true;
	  }
	  else {
		  isEnabled = false;
	  }
	  return(isEnabled);
  }

  /**
   * Returns All the disabled action ClassNames.
   * @return  the list of all disabled classnames.
   */
  public final String[] getActionClassesDisabled() {
	  return (String[]) LxCollectionUtility.toArray(String.class, m_disabledActionClassesVec);
  }

  /**
   * Set the complete list of disabled action class names.
   * @param classNames names of classes to disable.
   */
  public final void setActionClassesDisabled(final String[] classNames) {
      // The whole disabled list is replaced, not merged with the current one.
      m_disabledActionClassesVec = LxCollectionUtility.toVector(classNames);
  }
  
  public final boolean[] getActionsLicensed(String[] actionNamesList)  {
	   
	  // A null service info fails here, so setServiceInfo or initializeToDefaultValues must run
	  // first.
	  boolean advanced = getServiceInfo().isAdvancedManagementEnabled();
	  boolean[] licensed = new boolean[actionNamesList.length];
	  
         for (int loop=1; loop < actionNamesList.length; loop++) {
            if (advanced == false) {
               // Without advanced management, only Notify, Shutdown and Log are licensed.
               if (   actionNamesList[loop].equals("Notify")
                      || actionNamesList[loop].equals("Shutdown")
                      || actionNamesList[loop].equals("Log"))
                        licensed[loop] = true;
               else
                        licensed[loop] = false;
            } 
            else {
               licensed[loop] = true;
            }
         }
      return licensed;
   }
  
  private final void disableUnlicensedActionClasses() {
	  // Unless the management features equal 2, the Email, Page, Exec and SilenceAlarm actions are
	  // always disabled.
	  if(LxEventReactMgr.getPlugIn().getMgmtFeatures() != 2) {
		  setActionClassEnabled(LxEmailAction.class,       false);
		  setActionClassEnabled(LxPageAction.class,        false);     
		  setActionClassEnabled(LxExecAction.class,        false);  
		  setActionClassEnabled(LxSilenceAlarmAction.class,false);
	  }
  }
  
  /**
   * Enables or disables the advanced action classes (Email, Page, Exec and
   * SilenceAlarm) depending on whether the advanced feature set is enabled
   * and on the management features of the event reaction manager.
   */
  private final void setErmDbMgmtFeatures() {
      if (LxLicensedCapabilityUtils.isAdvancedFeatureSetEnabled() == true) {
    	  if(LxEventReactMgr.getPlugIn().getMgmtFeatures() != 2) {
    		  setActionClassEnabled(LxEmailAction.class,        true);
    		  setActionClassEnabled(LxPageAction.class,         true);
    		  setActionClassEnabled(LxExecAction.class,         true);
    		  setActionClassEnabled(LxSilenceAlarmAction.class, true);
    	  }
      } 
      else {
    	  if(LxEventReactMgr.getPlugIn().getMgmtFeatures() != 1) {
    		  setActionClassEnabled(LxEmailAction.class,        false);
    		  setActionClassEnabled(LxPageAction.class,         false);
    		  setActionClassEnabled(LxExecAction.class,         false);
    		  setActionClassEnabled(LxSilenceAlarmAction.class, false);
    	  }
      }
  }

  /**
   * Gets the plugIn state
   * 
   * @return State of plug-in.
   * @see LxiPlugIn
   */
  public final synchronized LxPlugInState getPlugInState() {
    return m_state;
  }
  
  public void initPlugIn() throws Exception {
	  // The first task is queued before the queue is started in startPlugIn.
	  m_eventReactDbWorkQueue = new LxWorkQueue("PubWorkQue for " + this.getName() );
	  m_eventReactDbWorkQueue.invokeLater(new Runnable(){
		  public void run(){
			  LxEvent.findLastEventUID();
		  }
	  });
	  // Order matters. Action classes are set first, then the subscription info, which reads the
	  // source device subscription info. The edit list comes last, so the source subscription info
	  // must already be set by readConfiguration or initializeToDefaultValues.
	  setErmDbMgmtFeatures();
	  initSubscriptionInfo();
	  initEsmPublicationEditList();
	  m_state = LxPlugInState.INITIALIZED;
  }
  
  public void reInitPlugIn() {
  }

  /**
   * Start the plugin (start subscriptions & register publications).
   * @exception IllegalStateException if plugin has not been initialized
   * @see LxiPlugIn
   */
  public synchronized void startPlugIn() throws IllegalStateException {
    // The queue is created in initPlugIn and set to null by stopPlugIn, so initPlugIn must run
    // before every start. The queue is started after subscribing, so early callbacks wait in it.
    m_state = LxPlugInState.STARTED;
    startSubscriptions();
    m_eventReactDbWorkQueue.start();
    registerAllPublications();	  
  }

  /**
   * Stop the plugIn (unregister publications & stop subscriptions).
   * @see LxiPlugIn
   */
  public synchronized void stopPlugIn() {
	  try {
		  // Publications are withdrawn first, which tells subscribers a new database will follow.
		  // Then subscriptions stop and the queue is drained before it is set to null. If any step
		  // throws, the error is logged and the state is not set to STOPPED.
		  unregisterAllPublications();
		  stopSubscriptions();
		  m_eventReactDbWorkQueue.flush();
		  m_eventReactDbWorkQueue.finishAndKillQueue(3000, 500);
		  m_eventReactDbWorkQueue = null;
		  m_state = LxPlugInState.STOPPED;  
	  } catch(Throwable t) {
		  LxLogMgr.logError("Error stopping plugin", "LxEventReactDatabase.stopPlugIn", null, t);
	  }
   }

  /**
   * Start subscription in order to receive events from our device.
   */
  protected void startSubscriptions() {
	  
	  // deviceAlerts
	  LxiSubscriptionMgr subMgr = LxBroker.getSubscriptionMgr();
	  
	  if (m_deviceAlertsSubInfo != null) {
		  LxSubscriptionId subId = subMgr.subscribe(
				  m_deviceAlertsSubInfo.getPubName(), m_deviceAlertsSubInfo.getHostName(), this);
		  m_deviceAlertsSubInfo.setSubscriptionId(subId);
	  }
		
		// deviceProps
	  if (m_devicePropsSubInfo != null) {
		  LxSubscriptionId subId = subMgr.subscribe(
				  m_devicePropsSubInfo.getPubName(), m_devicePropsSubInfo.getHostName(), this);
		  m_devicePropsSubInfo.setSubscriptionId(subId);
	  }
	  
	  //Device Features Supported will be subscribed to when we find out what device type we are.
	  m_isDeviceFeaturesSubscribed = false;
  }

  /**
   * Stop subscription from receiving events from our device.
   */
  protected void stopSubscriptions() {
	  LxiSubscriptionMgr subMgr = LxBroker.getSubscriptionMgr();
	  
	  // deviceAlerts
	  if (null!=m_deviceAlertsSubInfo && null!=m_deviceAlertsSubInfo.getSubscriptionId())
	  {
		subMgr.unsubscribe(m_deviceAlertsSubInfo.getSubscriptionId(), this);
	  }

		// deviceProps
	  if (null!=m_devicePropsSubInfo && null!=m_devicePropsSubInfo.getSubscriptionId())
	  {
		  subMgr.unsubscribe(m_devicePropsSubInfo.getSubscriptionId(), this);		
	  }
	  
	  // deviceFeaturesSupported
	  if (null!=m_deviceFeaturesSubInfo && null!=m_deviceFeaturesSubInfo.getSubscriptionId())
	  {
		  subMgr.unsubscribe(m_deviceFeaturesSubInfo.getSubscriptionId(), this);		
	  }
   }
  
   protected final void initSubscriptionInfo()
   {  
	  String deviceHostName = LxInetAddress.translateLocalHostName(getSrcDeviceSubInfo().getHostName());

	  // The workstation subscribes for alerts on the source publication itself. A device
	  // subscribes to sub-publications under it. For example, a source name "device.Lmd0" gives
	  // "device.Lmd0.alert".
	  if (getDeviceType() == WS_DEVICE_TYPE) { //if connected to this workstation
		  m_deviceDbPubInfo = new LxEventReactDeviceInfo(getDeviceId(),
					"Local Host",LxInetAddress.getLocalHostName(),
					"eventReactDb.workstation");
			m_deviceAlertsSubInfo = new LxSubscriptionInfo(deviceHostName,
					getSrcDeviceSubInfo().getPubName());
	  } 
	  else { //if the eventReactDb is for a device
		  m_doErmDiaHandshake = true;
		  m_deviceDbPubInfo = new LxEventReactDeviceInfo(getDeviceId(),
			getDeviceDisplayName(),LxInetAddress.getLocalHostName(),
			"eventReactDb.device." + getDeviceId());
		  		  
		  String deviceRootPubName = getSrcDeviceSubInfo().getPubName() + ".";
			m_deviceAlertsSubInfo = new LxSubscriptionInfo(deviceHostName,
				deviceRootPubName + "alert");

			m_devicePropsSubInfo = new LxSubscriptionInfo(deviceHostName,
				deviceRootPubName + LxFeatureId.D_PROP.getName());
			    
			m_deviceFeaturesSubInfo = new LxSubscriptionInfo(deviceHostName,
				deviceRootPubName + LxFeatureId.D_FEATURE_SUPPORT.getName());
	  }

	  m_addressBookSubInfo = new LxSubscriptionInfo(LxInetAddress.getLocalHostName(),
		  "addressBook"); 
	  m_logMgrCfgSubInfo = new LxSubscriptionInfo(LxInetAddress.getLocalHostName(),
		  "logMgrData"); 
   }
   
   protected final void initEsmPublicationEditList()
   {
	synchronized(m_editableEsmProps) {
	  String deviceHost = getSrcDeviceSubInfo().getHostName();
	  int devProtocolId = getDeviceType();
	  String deviceId = getDeviceId();
	  
	  // The edit table is rebuilt from scratch. It holds only device-supported configurations
	  // whose ESM properties were found, keyed by summary configuration name.
	  m_editableEsmProps.clear();
	  LxEsmSummaryConfig[] ssas = getEsmSummaryConfigs();
	  for (int i = 0; i < ssas.length; i++) {
		if (ssas[i].isDeviceSprtd() == true)
		{
		  LxProperties ssasProps = LxEsmConfig.getEsmProperties(deviceHost,
					devProtocolId, deviceId, ssas[i].getEsmCfgName());
		  if (ssasProps != null)
		  {
			m_editableEsmProps.put(ssas[i].getName(), ssasProps);
		  }
		  else
		  {
			LxLogMgr.logError("ERROR: Unable to find ESM config properties for '" +
			ssas[i].getEsmCfgName() + "'", "LxEventReactDatabase." +
			"initEsmPublicationEditList");
		  }
		}
	  }
	}
  }
   
   private void registerAllPublications()  {
	       String prefix = this.getDeviceDbPubInfo().getDbPubName() + ".";
           m_displayNamePubId = registerPublication(prefix + "displayName", this.getDeviceDisplayName());
           // newDatabase starts out false. unregisterAllPublications sets it to true when the
           // plug-in stops.
           m_newDatabasePubId = registerPublication(prefix + "newDatabase", new Boolean(false));
  }
   
  private LxPublicationId registerPublication(String pubName, Serializable pubObject)  {
	   LxPublicationId pubId = null;
	   try {
                LxPublicationDef pubDef = new LxPublicationDef(pubName);
			        pubId = LxBroker.getPublicationMgr().registerPublication(pubDef, pubObject);
				}
				catch(Exception e) {
					LxLogMgr.logError("ERROR: Unable to register publication \"" + pubName + "\"", 
							"LxEventReactDatabase.registerPublication", null, e);
				}
				// Returns null if registration failed. The failure is only logged.
				return pubId;
  }

  private void unregisterAllPublications()  {
	  // Tell subscribers that a new database will follow
	  try {
		// newDatabase is set to true before the publication is cancelled, so subscribers see it.
		LxBroker.getPublicationMgr().publish(this.m_newDatabasePubId, new Boolean(true));
	  } catch(Exception e) {
		LxLogMgr.logError("ERROR updating New Database publication", 
			  "LxEventReactDatabase.unregisterAllPublications", null, e);
	  }
	  LxBroker.getPublicationMgr().cancelPublication(m_displayNamePubId);
	  LxBroker.getPublicationMgr().cancelPublication(m_newDatabasePubId);
  }
  
  protected LxPublicationId getNewDBPubId(){
	  return m_newDatabasePubId;
  }

   
/**
  * Process the publication event.  The publication is handed to the
  * work queue of this database, where it is decoded and processed.
  * 
  * @param newPub The published feature data.
  * 
  * @see com.alvibex.dpg.publish.LxiSubscriber#subscriptionCb(LxPublication)
  */
   public void subscriptionCb(final LxPublication newPub) {
	   
        if(null == newPub){
                return;
        }

        if(null == newPub.getPublicationData()){
                return;
                
        }
        
        // stopPlugIn sets the queue to null once it has finished, so callbacks that arrive after
        // stopping are dropped here rather than queued on a dead queue.
        final LxWorkQueue workQueue = m_eventReactDbWorkQueue;
        if(workQueue == null) {
      	  // Ignore any subscription call backs that occur after
      	  // the plug in has finished it stop process.
      	  return;    
        }

        // All publication handling is moved onto this database's one work queue. Alerts, property
        // updates and feature updates are therefore processed one at a time, in arrival order, off
        // the broker's callback thread.
        workQueue.invokeLater(new Runnable(){
		  public void run(){
			  LxSubscriptionId subID = newPub.getSubscriptionId();
			  if (subID.equals(m_deviceAlertsSubInfo.getSubscriptionId())) {
				  	boolean haveLoggedThisError = false;
				  	
				 	// Runs only for device databases, since initSubscriptionInfo sets
				 	// m_doErmDiaHandshake only outside the workstation case. The loop retries once
				 	// a second until the 'pauseDevMgrServices' call succeeds or the queue thread is
				 	// interrupted. It runs on the single work-queue thread, so every later publication
				 	// waits behind it.
				 	while(m_doErmDiaHandshake) {
				 		if (Thread.currentThread().isInterrupted()) {
				 			return;
				 		}
				      	String errorString = "";
				      	try {
				      	  	LxiServiceExecutionMgr execMgr = LxBroker.getServiceExecutionMgr();
				      	  	LxServiceId[] svcIdArray = execMgr.findServiceId("pauseDevMgrServices",
				      	  		LxInetAddress.translateLocalHostName(getSrcDeviceSubInfo().getHostName()));
				            if (svcIdArray != null && svcIdArray.length > 0) {
				              // The invocation is run by itself so we can catch an exception
				              // due to no response for the request.
				              LxServiceInvocationRequest req = new LxServiceInvocationRequest(
				                  svcIdArray[0],
				                      new Serializable[] {Boolean.FALSE});

				              LxServiceInvocationResponse resp = 
				            	execMgr.invokeService(req, 5000L);
				              if (resp != null) {
				                if (resp.getResult().wasSuccessful()) {
				                  m_doErmDiaHandshake = false;
				                  LxLogMgr.log("INFO: ERM-DIA Handshake Was SUCCESSFUL", "LxEventReactDatabase.subscriptionCb");
				                  break;
				                } else {
				                    errorString = "Unsuccessful response received from 'pauseDevMgrServices'.";
				                }
				              } else {
				                errorString = "No response received from 'pauseDevMgrServices'.";
				              }
				            } else {
				              errorString = "Unable to get Service Id for 'pauseDevMgrServices'.";
				            }
				      	} catch (Exception e) {
				      		errorString = "Exception setting up to invoke 'pauseDevMgrServices'.";
				      		// Only the first failure is logged, with its exception. Later retries
				      		// stay silent, so a device that never answers does not flood the log
				      		// at one entry per second.
				      		if (!haveLoggedThisError)	{
				      			LxLogMgr.logError(errorString, "LxEventReactDatabase.subscriptionCb", null, e);
				      		}
				      	}
				      	errorString = "INFO-RETRY: ERM-DIA HANDSHAKE WAS NOT SUCCESSFUL. " +
				      		errorString + " Will keep trying until successful.";
				      	if (!haveLoggedThisError) {
				      		haveLoggedThisError = true;
				      		LxLogMgr.log(errorString, "LxEventReactDatabase.subscriptionCb");
				      	}
				      	try {
				      		Thread.sleep(1000);
				      	} catch (InterruptedException ie) {
				      		Thread.currentThread().interrupt();
				      	}
				    }

	                processAlert(newPub);
			  }
			  else if (subID.equals(m_devicePropsSubInfo.getSubscriptionId())) {
			  	updateDeviceProperties(newPub);
			  }
			  else if (subID.equals(m_deviceFeaturesSubInfo.getSubscriptionId())) {
			  	updateDeviceSupportedFeatures(newPub);
			  }
			  else {
			  	LxLogMgr.logError("WARNING: unknown publication received: " + newPub, "LxEventReactDatabase.subscriptionCb");
			  }
		  }
	  });
   }

   public void subscriptionErrorCb(LxSubscriptionId subId) {
     LxLogMgr.logError("Subscription error occurred for subId: " + subId, "LxEventReactDatabase.subscriptionErrorCb");
   }

   private void updateDeviceProperties(LxPublication pub) {
	     // Validate the publication.
	     LxFeature feature = (LxFeature) pub.getPublicationData();
	     if (feature == null) {
	       LxLogMgr.logError("ERROR: Feature not received for '" +
	         m_devicePropsSubInfo.getPubName() + "'", "LxEventReactDatabase.updateDeviceProperties");
	       return;
	     }
	     LxFeatureId featureId = feature.getFeatureId();
	     if (featureId.getId() != LxFeatureId.D_PROP.getId()) {
	       LxLogMgr.logError("WARNING: invalid feature '" + featureId.getName() +
	         "' received for '" + m_devicePropsSubInfo.getPubName() + "'", "LxEventReactDatabase.updateDeviceProperties");
	       return;
	     }

	//process the feature ...
	     LxDeviceProps props = (LxDeviceProps)feature.getFeatureValue();
	     String displayName = (String) props.get("displayName");
	     if (displayName == null) {displayName = LxDeviceResources.rb.getString(118);}
	     // If "deviceProtocol" is missing, -1 is passed on, and the other method treats that as
	     // "no device type received".
	     int deviceType = props.getInt("deviceProtocol", -1);
	     updateDeviceProperties(displayName, deviceType);
   }
 
   /**
    * Order matters. The display name is handled first so it is published even when the type is
    * invalid. A device type of -1 returns before the features subscription, so supported features
    * are not requested until a valid type has been received.
    */
   protected void updateDeviceProperties(String dispName, int deviceType) {
       
	// Set the display name
       if (!dispName.equals(getDeviceDisplayName())) {
           setDeviceDisplayName(dispName);
           if(m_displayNamePubId != null) {
	          try {
		         LxBroker.getPublicationMgr().publish(this.m_displayNamePubId, dispName);
	          } catch(Exception e) {
		        LxLogMgr.logError("ERROR updating new Display Name publication", 
			         "LxEventReactDatabase.updateDeviceProperties", null, e);
		        }
           }
           LxLogMgr.log("INFO: Device model name for '" + getDeviceId() +
                        "' is '" + dispName + "'", "LxEventReactDatabase.updateDeviceProperties");
       }

       // Set the device Type
       if (deviceType == -1) {
           LxLogMgr.logError("ERROR: No Device Type received", "LxEventReactDatabase.updateDeviceProperties");
           return;
       }
       if (deviceType != getDeviceType()) {
           LxLogMgr.log("INFO: Device type for '" + getDeviceId() + "' has been changed from '" +
             LxDeviceInterfaceType.getFromId(LxDeviceInterfaceType.getIdFromDevProtocolId(getDeviceType())) +
             "' to '" +
             LxDeviceInterfaceType.getFromId(LxDeviceInterfaceType.getIdFromDevProtocolId(deviceType)) + "'",
              "LxEventReactDatabase.updateDeviceProperties");
           // The type must be set before updateEsmSummaryCfgTable and initEsmPublicationEditList,
           // because both read getDeviceType to choose defaults and property files. The table is
           // persisted before the edit list is rebuilt from it.
           setDeviceType(deviceType);
           getDeviceCmdsSupported().setCmdsSupported(deviceType, null);
           updateEsmSummaryCfgTable();
           LxEventReactMgr.getPlugIn().persist();
           try {
             initEsmPublicationEditList();
             LxEventReactMgr.getPlugIn().updateDbPublication(this);
           }
           catch(Exception e) {
             LxLogMgr.logError("ERROR updating ESM publications", 
               "LxEventReactDatabase.updateDeviceProperties", null, e);
           }
       }
       
// Subscribe for the supported features (if necessary)
       if (!m_isDeviceFeaturesSubscribed)  {
           m_isDeviceFeaturesSubscribed = true;
          LxSubscriptionId subId = LxBroker.getSubscriptionMgr().subscribe(
               m_deviceFeaturesSubInfo.getPubName(), m_deviceFeaturesSubInfo.getHostName(), this);
          m_deviceFeaturesSubInfo.setSubscriptionId(subId);
      }
   }

   private void updateDeviceSupportedFeatures(LxPublication pub) {
	     /** Validate the publication.*/
	     LxFeature feature = (LxFeature) pub.getPublicationData();
	     if (feature == null){
	       LxLogMgr.logError("ERROR: Feature not received for '" +
	         m_deviceFeaturesSubInfo.getPubName() + "'", "LxEventReactDatabase.updateDeviceSupportedFeatures");
	       return;
	     }
	     LxFeatureId featureId = feature.getFeatureId();
	     if (featureId.getId() != LxFeatureId.D_FEATURE_SUPPORT.getId()) {
	       LxLogMgr.logError("WARNING: invalid feature '" + featureId.getName() + "' received for '" + m_deviceFeaturesSubInfo.getPubName() + "'", "LxEventReactDatabase.updateDeviceSupportedFeatures");
	       return;
	     }

	//process the feature ...
	     Vector retrievedFeatures = (Vector)feature.getFeatureValue();

	     // The alert id list is always taken from the UPS managed device type, whatever the
	     // current device type is.
	     Vector deviceSupportedAlertIds = LxManagedDeviceType.getDeviceAlertIds(LxManagedDeviceType.UPS.toString())
	         .getAlertIdList(retrievedFeatures);
	     if (deviceSupportedAlertIds == null) {
	       LxLogMgr.logError("ERROR: Alert FeatureIds not available for '" + m_deviceFeaturesSubInfo.getPubName() + "'", "LxEventReactDatabase.updateDeviceSupportedFeatures");
	       return;
	     }
	     LxFeature[] deviceAlertFeatures = new LxFeature[deviceSupportedAlertIds.size()];
	     deviceSupportedAlertIds.copyInto(deviceAlertFeatures);

	     Vector unmatchedFeatures = new Vector();
	     Vector matchedFeatures = new Vector();

	     LxEsmSummaryConfig[] cfgs = getEsmSummaryConfigs();    
	// Remember what we had, so we can detect changes
	     LxEsmSummaryConfig[] oldCfgs = new LxEsmSummaryConfig[cfgs.length];
	     for(int i=0; i < cfgs.length; i++) {
	       oldCfgs[i] = (LxEsmSummaryConfig)cfgs[i].clone();
	       cfgs[i].setDeviceSprtd(false);
	     }

	     LxEventType eventType = null;
	     for (int i=0; i < deviceAlertFeatures.length; i++) {
		  eventType = null;
		  try {
		    eventType = LxEventType.getTypeFromFeature(deviceAlertFeatures[i]);
		  }
		  catch (LxUnknownEventTypeException e) {
		    // Event Type null checked below for this processing path.	
		  }

		  if (eventType == null) {
		    unmatchedFeatures.addElement(deviceAlertFeatures[i]);
		  }
		  else {
		    LxEsmSummaryConfig esmCfg = this.getEsmSummaryConfig(eventType.getEventId());
		    if (esmCfg == null) {
		      unmatchedFeatures.addElement(deviceAlertFeatures[i]);
		    }
		    else {
		      esmCfg.setDeviceSprtd(true);
		      matchedFeatures.addElement(deviceAlertFeatures[i]);
		    }
		  }
	     }

	     boolean ssaChange = false;
	     // Old and new configurations are compared by array index. This relies on
	     // getEsmSummaryConfigs returning the same order as the snapshot taken above.
	     for (int i=0; i < cfgs.length; i++) {
	       if (cfgs[i].isDeviceSprtd() != oldCfgs[i].isDeviceSprtd()){
		  ssaChange = true;
		  break;
	       }
	     }

	     boolean cmdsSupportedChange = false;
	     LxDeviceCmdsSupported cmdsSupported = new LxDeviceCmdsSupported();
	     cmdsSupported.setCmdsSupported(getDeviceType(), retrievedFeatures);
	     if (!cmdsSupported.equals(getDeviceCmdsSupported()) ) {
	       cmdsSupportedChange = true;
	       setDeviceCmdsSupported(cmdsSupported);
	     }

	     // A change in supported alerts needs a persist and an edit-list rebuild. A change in
	     // commands only needs the publication refreshed.
	     if (ssaChange || cmdsSupportedChange) {
	       try{
		  if (ssaChange) {
		    LxEventReactMgr.getPlugIn().persist();
		    initEsmPublicationEditList();
		  }
		  LxEventReactMgr.getPlugIn().updateDbPublication(this);
		}
		catch(Exception e) {
		  LxLogMgr.logError("ERROR updating ESM publications", 
		    "LxEventReactDatabase.updateDeviceSupportedFeatures", null, e);
		}
	     }
   }

  /**
   * A private method to convert the LxFeature passed by the passed
   * publication to an LxEvent and then to process it.
   * 
   * @param pub  The published feature data (LxPublication)
   */
   private void processAlert(LxPublication pub)
   {
      LxEvent event = null;
      /** Validate the publication.*/
      LxFeature ssaFeature = 
    	  (LxFeature)pub.getPublicationData();
      if (ssaFeature instanceof LxThresholdFeature) {
        LxThresholdFeature thresholdFeature = (LxThresholdFeature) ssaFeature;
        int hstrFeatureId = thresholdFeature.getFeatureId().getId();
        // The cleared battery capacity and battery time features are not processed.
        if ((hstrFeatureId == LxFeatureId.D_BAT_CAPACITY_LTE_N_CLEARED.getId()) ||
            (hstrFeatureId == LxFeatureId.D_BAT_TIME_LTE_N_MIN_CLEARED.getId())) {
          return;
        }
        try {
          event = new LxThresholdEvent(thresholdFeature);
        }
        catch (LxUnknownEventTypeException e) {
          // Event Type null checked below for this processing path.
        }
      }
      else if (ssaFeature instanceof LxConditionFeature) {
        LxConditionFeature condftr = (LxConditionFeature) ssaFeature;
	// Sanity check for device errors.
        if (condftr == null) {
           return;
        } 
        if (condftr.getFeatureValue() == null) {
           return;
        }
	// There is no point in doing any further processing if the condition is cleared.
        if (((Boolean)condftr.getFeatureValue()).booleanValue() == false) {
           LxLogMgr.log("INFO: Alert/Condition feature value is false for featureId " +
                  ((LxFeature)condftr).getFeatureId() + ", aborting processing...", "LxEventReactDatabase.processAlert");
           return;
        }
        try {
          event = new LxEvent((LxConditionFeature)ssaFeature);
	}
        catch(LxUnknownEventTypeException e) {
          // Event Type null checked below for this processing path.
        }
      }  // END else if (LxConditionFeature) 

      // Test for event being created from pub'ed feature.
      if ((event == null) || (event.getType() == null)) {
      	// Carriage returns and newlines are replaced so the feature text stays on one log line.
      	String pubData = ((LxFeature)pub.getPublicationData()).toString().replace('\r', '|').replace('\n', ' ');
        LxLogMgr.logError("WARNING: Unable to create an event from feature " +
      		     pubData, "LxEventReactDatabase.processAlert");
        return;
      }

      LxEsmSummaryConfig esmSSC =
         getEsmSummaryConfig(event.getType().getEventId());

      // Test for matching EsmSummaryConfiguration.
      if (esmSSC == null) {
        LxLogMgr.logError("ERROR: Unable to find ESM summary configuration for event: " +
          event, "LxEventReactDatabase.processAlert");
        return;
      }

      // Alerts the device does not report as supported are thrown away.
      if (esmSSC.isDeviceSprtd() == false) {
         LxLogMgr.log("INFO: An Alert that is not in the DeviceSupportedAlertIds was " +
                      "received and thrown away for event: " + event, "LxEventReactDatabase.processAlert");
         return;
      }

      if (esmSSC.isEsmEna()) {
        esmSSC.setEventReactDb(this); //(Workaround for cloning problem.)
        event.setEsmSumCfg(esmSSC);
        // The summary configuration must be attached to the event before validation, and only
        // validated events reach the state machines.
        if (getValidator().validateEvent(event, this) == true) {
          processEvent(event, esmSSC);     
        }
      }
   }

   /**
    * Distributes the event to all current state machines. If there is no state
    * machine for the event's ESM summary configuration yet, one is created first.
    * @param event The event to process.
    * @param esmSSC The esm summary configuration for the event type
    */
   void processEvent(LxEvent event, LxEsmSummaryConfig esmSSC) {
     // Holding m_currentStateMachines locks the whole create-then-distribute step. Two alerts for
     // the same summary configuration therefore cannot each create a state machine.
     synchronized(m_currentStateMachines) {
       LxStateMachine stateMachine = (LxStateMachine) m_currentStateMachines.get(esmSSC.getName());

       // State machines are created lazily, keyed by the summary configuration name. If the ESM
       // properties are missing or invalid, the method returns early and no existing machine
       // receives this event either.
       if (stateMachine == null) {
         LxProperties esmProperties = LxEsmConfig.getEsmProperties(getSrcDeviceSubInfo().getHostName(),
             getDeviceType(), getDeviceId(), esmSSC.getEsmCfgName());
         if (esmProperties != null) {
           try {
             stateMachine = new LxStateMachine(esmSSC.getEsmCfgName(), esmProperties);
             stateMachine.init(esmSSC);
           }
           catch (LxConfigPropertiesException e) {
             LxLogMgr.logError("ERROR: Unable to create the ESM objects for event '"+event+
               "' with an ESM config name of '"+esmSSC.getEsmCfgName()+"'",
               "LxEventReactDatabase.processEvent", null, e);
             return;
           }
           m_currentStateMachines.put(esmSSC.getName(), stateMachine);
         }
         else {
           LxLogMgr.logError("ERROR: Unable to find ESM config properties for event '"+event+
               "' with an ESM config name of '"+esmSSC.getEsmCfgName()+"'",
               "LxEventReactDatabase.processEvent");
           return;
         }
       }
       // The event is passed to every state machine.
       Enumeration smIds = m_currentStateMachines.elements();
       while (smIds.hasMoreElements()) {
	 stateMachine = (LxStateMachine)smIds.nextElement();
         stateMachine.receiveEvent(event, this);
       }
     }
   }

   /**
    *    Removes the named state machine if it no longer has a state.
    */
   void removeStateMachine(String esmSSName, LxStateMachine aStateMachine) {
     synchronized(m_currentStateMachines) {
       // A machine is removed only once it has no state left. A machine still in a state stays
       // registered, even if this method is called for it.
       if (aStateMachine.getState() == null) {
         m_currentStateMachines.remove(esmSSName);
       }
     }
   }

   /**
    * This returns the live table, not a copy. Callers that walk it must synchronize on it, as
    * processEvent and getStateMachine do.
    */
   Hashtable getExistingStateMachines() {
     return m_currentStateMachines;
    }
   
   /**
    *    @return stateMachine the current state machine for a specific event type, or null if one does not exist.
    */
   LxStateMachine getStateMachine(final LxEventType  eventType) {
     LxStateMachine stateMachine = null;
     synchronized(m_currentStateMachines) 
     {
          final Enumeration smIds = m_currentStateMachines.elements();
          while (smIds.hasMoreElements())
          {
            final LxStateMachine currentMachine = (LxStateMachine)smIds.nextElement();
             // The match is by name. It works because initializeToDefaultValues names each summary
             // configuration after its event type.
             if (currentMachine.getEsmSumCfg().getName().equals(eventType.getName())) {
               stateMachine = currentMachine;
               break;
             }
          }
     }
     return stateMachine;
   }
  
   final void setValidator(final LxDeviceEventValidator deviceEventValidator) {
	 m_validator = deviceEventValidator;
   }

  
   final LxDeviceEventValidator getValidator() {
	 // The validator is transient, so it is recreated from the database name after
	 // deserialization.
	 if(m_validator == null){
		 m_validator = new LxDeviceEventValidator(getName());
	 }
	 return m_validator;
   }

  /**
    * Set the Device ID of this device db/device.
    * @param devId the device id of this db
    */
   public final void setDeviceId(String devId) {
       m_deviceId = devId;
   }

   public final String getDeviceId() {
       return m_deviceId;
   }

   /**
    * Sets the Device type for this device db/device.
    * @param devType the device type
    */
   public final void setDeviceType(int devType) {
       m_deviceType = devType;
   }

   public final int getDeviceType() {
       return m_deviceType;
   }
  
   /**
    * Sets the Device type from the LxDeviceInterfaceType id persisted with this device db.
    * @param devType the device type
    */
   private final void setDeviceTypeFromCfg(int devType) {
	   int protocolType = LxDeviceInterfaceType.getDevProtocolIdFromId(devType);
	   if(protocolType == LxDeviceInterfaceType.UNKNOWN.getDevProtocolId()){
	       if(getName().equals("eventReactDb.workstation")){
	    	   protocolType = LxDeviceInterfaceType.WS.getDevProtocolId();
	       }
	       else {
	    	   protocolType =LxDeviceInterfaceType.FULLUPS.getDevProtocolId();
		   }
       }
	   setDeviceType(protocolType);  
   }
   
   /**
    * Gets the Device type for this device db in new LxDeviceInterfaceType Format.
    */
   private final int getDeviceTypeForCfg() {
	   // This mirrors setDeviceTypeFromCfg, so writing and then reading the configuration gives
	   // the same device type. It uses the same fallbacks for an unknown type.
	   int cfgId = LxDeviceInterfaceType.getIdFromDevProtocolId(getDeviceType());
	   if(cfgId == LxDeviceInterfaceType.UNKNOWN.getId()){
		   if(getName().equals("eventReactDb.workstation")){
			   cfgId = LxDeviceInterfaceType.WS.getId();
		   }
		   else {
			   cfgId = LxDeviceInterfaceType.FULLUPS.getId();
		   }
	   }
	   return cfgId;
   }
     
   /**
    * Sets the Device Display Name for this device db/device.
    * @param displayName the display name
    */
   public final void setDeviceDisplayName(String displayName) {
       m_deviceDisplayName = displayName;
   }

   public final String getDeviceDisplayName() {
       // The display name is transient. Until the device reports one, a default resource string is
       // used.
       if (m_deviceDisplayName == null) {
           m_deviceDisplayName = LxDeviceResources.rb.getString(118);
       }
       return m_deviceDisplayName;
   }

   /**
    * Sets the subscription info used to access this device.
    * @param subInfo the subscription info
    */
   public void setSrcDeviceSubInfo(LxSubscriptionInfo subInfo) throws PropertyVetoException {
       m_srcDeviceRootSubInfo = subInfo;
   }

   public LxSubscriptionInfo getSrcDeviceSubInfo() {
       return m_srcDeviceRootSubInfo;
   }
   
   
   /**
    * Sets the information about this device that is exported to
    * external applications.
    * @param info the device info
    */
   public void setDeviceDbPubInfo(LxEventReactDeviceInfo info) {
       m_deviceDbPubInfo = info;
   }

   public LxEventReactDeviceInfo getDeviceDbPubInfo() {
       return m_deviceDbPubInfo;
   }

   public final void setDeviceCmdsSupported(LxDeviceCmdsSupported deviceCmdsSupported)
   {
       m_deviceCmdsSupported = deviceCmdsSupported;
   }
   
   public final LxDeviceCmdsSupported getDeviceCmdsSupported()
   {
      // This is created lazily from the current device type. updateDeviceProperties resets it when
      // the type changes.
      if (m_deviceCmdsSupported == null) {
        m_deviceCmdsSupported = new LxDeviceCmdsSupported(getDeviceType());
      }
      return m_deviceCmdsSupported;
   }
   
   public final void setServiceInfo(LxServiceInfo svcInfo) {
       m_serviceInfo = svcInfo;
   }

	public final LxServiceInfo getServiceInfo()  {
	       return m_serviceInfo;
	}

  /**
    * Do not access this method prior to the plug in
    * having been initialized.
    * @param subInfo the address book subscription info
    */
   public void setAddressBookSubInfo(LxSubscriptionInfo subInfo) {
       m_addressBookSubInfo = subInfo;
   }

   public LxSubscriptionInfo getAddressBookSubInfo() {
       return m_addressBookSubInfo;
   }

   /**
    * Do not access this method prior to the plug in
    * having been initialized.
    * @return the subscribed address book, or the master address book
    * if there is no address book subscription info.
    */
   public LxAddressBook getAddressBook() {
      LxAddressBook addrBook = null;
      // Without address book subscription info, the master address book is used.
      if (m_addressBookSubInfo != null) {
        addrBook = LxAddressBookSubscriber.getAddressBook(m_addressBookSubInfo);
      }
      else {
        addrBook = LxMasterAddressBookPlugIn.getAddressBook();
      }
      return addrBook;
   }

   /**
    * Do not access this method prior to the plug in
    * having been initialized.
    * @param subInfo the LogMgrData subscription info
    */
   public void setLogMgrCfgSubInfo(LxSubscriptionInfo subInfo) {
       m_logMgrCfgSubInfo = subInfo;
   }

   public LxSubscriptionInfo getLogMgrCfgSubInfo() {
       return m_logMgrCfgSubInfo;
   }  

   /**
    * @return True if this object is in the process of executing
    * the createDefaultEsmConfigs() method, else false.
    */
   public boolean isCreatingDefEsmCfgs() {
      return m_creatingDefEsmCfgs;
   }

   final Hashtable getEditableEsmProperties() {
       return m_editableEsmProps;
   }

    /**
    * Sets the editable esm properties for this device db/device.
    * @param properties the (Name, LxProperties) table to set
    */
    public void setEditableEsmProperties(Hashtable properties) {
            m_editableEsmProps = properties;
    }


   final LxEsmSummaryConfig getEsmSumCfg( String name ) {
      return(LxEsmSummaryConfig)this.getImpl( name);
   }

   /**
    * Get the esm summary configurations (that the device supports)
    * @return esm summary configurations. This array will be smaller
    * then he return value of getEsmSummaryConfigs() if the device
    * does not support all of the alert types.
    */
   final LxEsmSummaryConfig[] getEditableEsmSumCfgs() {
      synchronized(m_editableEsmProps) {
         Vector editableCfgsVec = new Vector();
         LxEsmSummaryConfig[] allEsmSumCfgs = this.getEsmSummaryConfigs();
         for (int loop=0; loop < allEsmSumCfgs.length; loop++) {
             // Only configurations the device supports are returned, so this array can be shorter
             // than getEsmSummaryConfigs.
             if (allEsmSumCfgs[loop].isDeviceSprtd()) {
                 editableCfgsVec.addElement(allEsmSumCfgs[loop]);
             }
         }
         LxEsmSummaryConfig[] editableCfgs = new LxEsmSummaryConfig[editableCfgsVec.size()];
         editableCfgsVec.copyInto(editableCfgs);
         return editableCfgs;
      }
   }

   /**
    * Saves the edited esm properties and loads them into the matching
    * summary configurations. The edits are dropped if the device type
    * has changed for the device we were servicing.
    */
    public void updateFromPublicationData(Hashtable newEsmSumCfgPropsColl) {
      // The device type entry guards against edits made against an older device type. If the types
      // differ, all edits in the table are dropped. If the entry is absent, no check is made.
      synchronized(m_editableEsmProps) {
        Integer pubDevType = (Integer)newEsmSumCfgPropsColl.get(DEVICE_TYPE_PROPNAME);
	if (pubDevType != null) {
	  if (pubDevType.intValue() != getDeviceType()) {
	    LxLogMgr.log("INFO: Edits to Event Actions for '" + getDeviceId() +
	      "' will NOT be saved because its " +
              "DeviceType has been changed from '" +
              LxDeviceInterfaceType.getFromId(LxDeviceInterfaceType.getIdFromDevProtocolId(pubDevType.intValue())) +
              "' to '" +
              LxDeviceInterfaceType.getFromId(LxDeviceInterfaceType.getIdFromDevProtocolId(getDeviceType())) + "'",
                 "LxEventReactDatabase.updateFromPublicationData");
            return;
	  }
	  else {
            // The control keys are removed from the caller's table, so only configuration names
            // remain for the loop below. The passed Hashtable is modified.
            newEsmSumCfgPropsColl.remove(DEVICE_TYPE_PROPNAME);
	  }
	}

        // "disabledActionClasses" carries the complete list of disabled action classes.
        String[] disabledActionClasses = (String[])newEsmSumCfgPropsColl.get(DISABLED_ACTION_CLASSES_PROPNAME);
        if (disabledActionClasses != null) {
          // The list replaces the whole disabled set. Unlicensed classes are then disabled again,
          // so an edit cannot enable an action the management features do not allow.
          this.setActionClassesDisabled(disabledActionClasses);
          disableUnlicensedActionClasses();
          newEsmSumCfgPropsColl.remove(DISABLED_ACTION_CLASSES_PROPNAME);
        }
        
        String devHostName = this.getSrcDeviceSubInfo().getHostName();
        int devType = this.getDeviceType();
        String devName = this.getDeviceId();

        Enumeration iter = newEsmSumCfgPropsColl.keys();
        while (iter.hasMoreElements())
        {
          String cfgRef = (String)iter.nextElement();
          LxProperties esmProperties = (LxProperties)newEsmSumCfgPropsColl.get(cfgRef);
          if (esmProperties == null) {
            LxLogMgr.logError("ERROR: Unable to retreive updated ESM properties for '" +
              this.getName() + ":" + cfgRef + "'",
                 "LxEventReactDatabase.updateFromPublicationData");
            continue;
          }

          // Save the modifications to disk.
          LxEsmSummaryConfig esmSumCfg = (LxEsmSummaryConfig)this.getImpl( cfgRef );
          if (esmSumCfg == null) {
            LxLogMgr.logError("ERROR: Unable to retrieve ESM summary config for '" +
              this.getName() + ":" + cfgRef + "'",
                 "LxEventReactDatabase.updateFromPublicationData");
            continue;
          }
          // Only properties that were saved successfully go into the editable table and the
          // summary configuration. A failed save leaves both unchanged for that name.
          esmProperties = LxEsmConfig.saveEsmProperties(devHostName, devType, devName,
            esmSumCfg.getEsmCfgName(), esmProperties, LxEsmSummaryConfig.getEsmCfgHeader(esmSumCfg));
          if (esmProperties == null) {
            LxLogMgr.logError("ERROR: Unable to save updated ESM properties for '" +
              this.getName() + ":" + cfgRef + "'",
                 "LxEventReactDatabase.updateFromPublicationData");
            continue;
          }
          m_editableEsmProps.put(cfgRef, esmProperties);

          this.loadEsmSummaryCfg(esmProperties, esmSumCfg);
        }
      }
   }

   /**
    * The default supported set depends on the device type. Types 3 and 120 support only the first
    * listed ids, and type 184 supports only the second list. Every other type supports every alert
    * except id 11.
    */
   private void setEsmDeviceSupportedDefault(final int alertId, final LxEsmSummaryConfig esmSumCfg )  {
	   
	   if ( getDeviceType() == 3 || 
		   getDeviceType() == 120)  {
		   if (alertId == 5
			|| alertId == 13
			|| alertId == 11       
			|| alertId == 6
			|| alertId == 2
			|| alertId == 4
		        || alertId == 60
		        || alertId == 61) {    
	            esmSumCfg.setDeviceSprtd(true);
		   }
		   else {
			   esmSumCfg.setDeviceSprtd(false);
		   }
	   }
	   else if (getDeviceType() == 184) {
	       if (alertId == 5
	            || alertId == 6
	          	|| alertId == 12
	            || alertId == 13
	            || alertId == 2
	            || alertId == 4) {
	          esmSumCfg.setDeviceSprtd(true);
	       }
	       else {
	          esmSumCfg.setDeviceSprtd(false);
	       }
	   }
	   else if (alertId == 11) {  
		   esmSumCfg.setDeviceSprtd(false);
	   } 
	   else {
	     esmSumCfg.setDeviceSprtd(true);
	   }
   }
   
   /**
    * Copy the values from an LxProperties instance
    * into the given ESM summary configuration.
    * @param esmCfgProps An initialized properties instance 
    * with values we will transfer into the summary configuration
    * @param esmSumCfg the summary configuration to update
    */
   private void loadEsmSummaryCfg(LxProperties esmCfgProps, LxEsmSummaryConfig esmSumCfg) {

     final String AG0Ena   = "AG.enabled";
     final String dfltEna = LxActionGroup.DEFAULT_ENABLED.toString();

     boolean esmEna = esmCfgProps.getBoolean("enabled", LxStateMachine.DEFAULT_ENABLED.toString());
     esmSumCfg.setEsmEna(esmEna);

     // Get the entry event threshold (if it is a 'threshold' type event)
     String evtTholdsStr = esmCfgProps.getProperty("Entry.thresholds", "");
     Vector thresholds = new Vector();
     // Comma and space are both delimiters, so "3, 20" and "3 20" both give the values 3 and 20.
     // An empty string gives no tokens.
     StringTokenizer st = new StringTokenizer(evtTholdsStr, ", ");
     while (st.hasMoreTokens()) {
        String thresholdStr = st.nextToken().trim();
	try {
          int thresholdVal = Integer.valueOf(thresholdStr).intValue();
          thresholds.addElement(new Integer(thresholdVal));
        }catch(NumberFormatException e) {
	   LxLogMgr.logError("ERROR: Number format error" + thresholdStr + ", continuing.",
	     "LxEventReactDatabase.updateFromPublicationData: " + this.getName() + ":" + esmSumCfg.getName(), null, e);
        }
     }
     // The existing entry thresholds are replaced only when at least one value parsed. Otherwise
     // the previous thresholds stay.
     if (thresholds.size() > 0) {
       int[] entryThresholds = new int[thresholds.size()];
       for(int i = 0; i < thresholds.size(); i++) {
         entryThresholds[i] = ((Integer)thresholds.elementAt(i)).intValue();
       }
       esmSumCfg.setEntryEvtTholds(entryThresholds);
     }

     // Keys are the action name joined with the suffix, e.g. "Email" + "AG.enabled" gives
     // "EmailAG.enabled". A missing key falls back to LxActionGroup.DEFAULT_ENABLED.
     boolean notifyEna = esmCfgProps.getBoolean("Notify" + AG0Ena,    dfltEna);
     boolean emailEna  = esmCfgProps.getBoolean("Email" + AG0Ena,   dfltEna);
     boolean pageEna   = esmCfgProps.getBoolean("Page" + AG0Ena,    dfltEna);
     boolean shtdwnEna = esmCfgProps.getBoolean("Shutdown" + AG0Ena, dfltEna);
     boolean cmdEna    = esmCfgProps.getBoolean("Command" + AG0Ena, dfltEna);
     boolean logEna    = esmCfgProps.getBoolean("Log" + AG0Ena, dfltEna);
     boolean silAlmEna = esmCfgProps.getBoolean("SilenceAlarm" + AG0Ena, dfltEna);

     esmSumCfg.setNotifyEna( notifyEna );
     esmSumCfg.setEmailEna( emailEna );
     esmSumCfg.setPageEna( pageEna );
     esmSumCfg.setShtdwnEna( shtdwnEna );
     esmSumCfg.setCmdEna( cmdEna );
     esmSumCfg.setLogEna( logEna );
     esmSumCfg.setSilAlmEna( silAlmEna );
   } 

 protected void updateEsmSummaryCfgTable() {
	 
	  LxEsmSummaryConfig[] cfgs = getEsmSummaryConfigs();

           String devHostName = this.getSrcDeviceSubInfo().getHostName();
	   int devType = this.getDeviceType();
	   String devName = this.getDeviceId();

	   for(int i=0; i < cfgs.length; i++)  {
		   LxEsmSummaryConfig esmSumCfg = cfgs[i];
		   // The supported flag is reset from the defaults for the current device type, using the
		   // first entry event id. Every configuration must have at least one entry event id.
		   // Flags learned from the device's feature list are overwritten until the next features
		   // publication.
		   setEsmDeviceSupportedDefault(esmSumCfg.getEntryEvtIds()[0], esmSumCfg);
		   if (esmSumCfg.isDeviceSprtd() == true)  {
			   LxProperties esmCfgProps = LxEsmConfig.getEsmProperties(devHostName, devType,
					   devName, esmSumCfg.getEsmCfgName());
			   if (esmCfgProps != null) {
				   loadEsmSummaryCfg(esmCfgProps, esmSumCfg);
			   }
			   else {
				   LxLogMgr.logError("ERROR: Unable to find ESM config properties for '" +
						   esmSumCfg.getEsmCfgName() + ":" + esmSumCfg.getName() + "'", "LxEventReactDatabase.updateEsmSummaryCfgTable");
			   }
		   }
	   }
 }
     
      /**
       * Used to create a EventReactDatabase prior to detection and storing of events.
       */
    void initializeToDefaultValues(final LxEventType[] defEventTypes) {
    	try {
            setPFVersion(ERMDB_PERSISTED_FORMAT_VERSION_2);
            setValidator(new LxDeviceEventValidator(getName()));

       	    DecimalFormat formatter = new DecimalFormat("000");
       	    // The source subscription info must be set before the loop, because
       	    // updateDefaultEsmConfig reads its host name.
       	    if(getDeviceType() == WS_DEVICE_TYPE) {
       	        m_srcDeviceRootSubInfo = new LxSubscriptionInfo(
       	            "localhost", "workstation.status");
       	    }
       	    else {
       	        m_srcDeviceRootSubInfo = new LxSubscriptionInfo(
       	            "localhost", "device." + getDeviceId());
       	    }

       	    m_srcDeviceRootSubInfo.setName("ermDb");
       	    m_serviceInfo = LxServiceInfo.getLocalTargetPlatformServiceInfo();

            LxEsmSummaryConfig[] esmSumCfgAry = new LxEsmSummaryConfig[defEventTypes.length];
            for(int loop = 0; loop < defEventTypes.length; loop++) {
            	int alertId = defEventTypes[loop].getEventId();
                esmSumCfgAry[loop] = new LxEsmSummaryConfig(defEventTypes[loop].getName());
                // The configuration name is the alert id padded to three digits, e.g. 5 gives
                // "esm005" and 123 gives "esm123".
                esmSumCfgAry[loop].setEsmCfgName("esm" + formatter.format(alertId));
  		esmSumCfgAry[loop].setEsmEna(true);  
                // This is called with alertId directly, because the entry event ids are only set
                // on the next line.
                setEsmDeviceSupportedDefault(alertId, esmSumCfgAry[loop]);
                esmSumCfgAry[loop].setEntryEvtIds(new int[] {alertId});
                if (alertId == 14) {
                	esmSumCfgAry[loop].setEntryEvtTholds(new int[] {3});
                }
                else if (alertId == 12) {
                	esmSumCfgAry[loop].setEntryEvtTholds(new int[] {20});
                }
                else {
                	esmSumCfgAry[loop].setEntryEvtTholds(new int[] {-1});
                }
	      
                esmSumCfgAry[loop].setNotifyEna(true);
		esmSumCfgAry[loop].setEmailEna(false);     
                esmSumCfgAry[loop].setPageEna(false);
                esmSumCfgAry[loop].setShtdwnEna(false);
                esmSumCfgAry[loop].setCmdEna(false);
                esmSumCfgAry[loop].setLogEna(true);
                esmSumCfgAry[loop].setSilAlmEna(false);

                // Shutdown is enabled by default for these events
                if (alertId == 5  ||
                	alertId == 13 ||
                	alertId == 16  ||
                	alertId == 70  ||
                	alertId == 23 )  {
                    esmSumCfgAry[loop].setShtdwnEna(true);
					if ( getDeviceType() == 119) {
						updateDefaultEsmConfig(esmSumCfgAry[loop]);
					}
                }
                esmSumCfgAry[loop].setEventReactDb(this); //(Workaround for cloning problem.)
            }
            setEsmSummaryConfigs(esmSumCfgAry);
            disableUnlicensedActionClasses();
    	}
    	catch (Exception e)
    	{
    		// Any exception aborts the rest of the initialization and is only logged. The summary
    		// configurations may then be left unset.
    		LxLogMgr.logError("Error initializing EventReactionMgr database to defaults",
    				"LxEventReactDatabase.initializeToDefaultValues",
    				null, //userConditionId
    				e //tr
    		);
    	}
    }

	public void updateDefaultEsmConfig(LxEsmSummaryConfig esmSumCfg) {
			
			String devHostName = getSrcDeviceSubInfo().getHostName();
			int devType = getDeviceType();
			String devName = getDeviceId();
			LxProperties esmCfgProps = LxEsmConfig.getModifiedEsmProperties(devHostName, devType, devName,
										esmSumCfg.getEsmCfgName());
			// Properties that are already modified are kept. Defaults are built and saved only
			// when none exist.
			if (esmCfgProps != null) {
				return;
			}
			esmSumCfg.setEventReactDb(this); //(Workaround for cloning problem.)
			LxStateMachineBean stateMachineBean; 
			try {				  
			  esmCfgProps = new LxProperties();
			  stateMachineBean = new LxStateMachineBean(esmSumCfg.getEsmCfgName(), esmSumCfg); 
			  esmCfgProps.put("name", esmSumCfg.getEsmCfgName());
			  stateMachineBean.readConfigProperties(esmCfgProps);
			  LxProperties localizedProps = new LxProperties();
			  stateMachineBean.writeConfigProperties(esmCfgProps, localizedProps);  
			  LxEsmConfig.saveEsmProperties(devHostName, devType, devName,
			  	esmSumCfg.getEsmCfgName(), esmCfgProps, LxEsmSummaryConfig.getEsmCfgHeader(esmSumCfg), false);
			} 
	    	catch (Exception e) {
	    		LxLogMgr.logError("Error creating default Config Properties for '" +
                    esmSumCfg.getEsmCfgName() + "'",
                    "LxEventReactDatabase.createDefaultEsmConfig",
                    null, //userConditionId
                    e //tr
                    );
            }
	}


   /**
    *  Creates and saves a set of default ESM config properties for each
    *  summary configuration that is supported by the device.
    */
    public void createDefaultEsmConfigs() {

       // This flag stays set while the default properties are built and saved, and
       // isCreatingDefEsmCfgs reports it. Failures are caught per configuration, so the loop
       // always reaches the reset below.
       m_creatingDefEsmCfgs = true;

       String devHostName = getSrcDeviceSubInfo().getHostName();
       int devType = getDeviceType();
       String devName = getDeviceId();
       // The supported commands are reset to the defaults for the current device type.
       m_deviceCmdsSupported = new LxDeviceCmdsSupported(devType);

        LxEsmSummaryConfig[] ssas = getEsmSummaryConfigs();
        for (int i = 0; i < ssas.length; i++) {
	  LxProperties esmCfgProps = null;
          LxStateMachineBean stateMachineBean = null;
          LxEsmSummaryConfig esmSumCfg = ssas[i];
          esmSumCfg.setEventReactDb(this); //(Workaround for cloning problem.)
          try {
             // Only configurations the device supports get default properties written.
             if (esmSumCfg.isDeviceSprtd() == true) {
		  // The properties are built fresh instead of using the serialized ESM properties.
		esmCfgProps =  new LxProperties();
		stateMachineBean = new LxStateMachineBean(esmSumCfg.getEsmCfgName(), esmSumCfg); 

		stateMachineBean.readConfigProperties(esmCfgProps);

		LxProperties localizedProps = new LxProperties();
		stateMachineBean.writeConfigProperties(esmCfgProps, localizedProps);

        LxEsmConfig.saveEsmProperties(devHostName, devType, devName,
		    	  esmSumCfg.getEsmCfgName(), esmCfgProps, LxEsmSummaryConfig.getEsmCfgHeader(esmSumCfg), true);
	     }
	  } 
          catch (Exception e) {
            LxLogMgr.logError("Error creating default Config Properties for '" +
              esmSumCfg.getEsmCfgName() + "'",
            "LxEventReactDatabase.createDefaultEsmConfigs",
            null, //userConditionId
            e //tr
            );
          }
       }
       m_creatingDefEsmCfgs = false;
    }

    /**
     * Returns the string representation of the plugin.
     * 
     * @return String class name and name of the event database object.
     */

   public String toString() {
     StringBuffer sb = new StringBuffer();
     sb.append(this.getClass().getName());
     sb.append(" ");
     sb.append(this.getName());
     return(sb.toString());
    }

    /**
     * Create a copy of this plugin.
     * 
     * @return The clone of this plugin.
     */
   public synchronized Object clone() {
       LxEventReactDatabase clone = null;
       try {
           clone = (LxEventReactDatabase)super.clone();
           // The work queue and publication ids belong to the running plug-in. They are cleared so
           // a clone does not share them. The method returns null if cloning fails.
           clone.m_eventReactDbWorkQueue = null;
           clone.m_displayNamePubId = null;
           clone.m_newDatabasePubId = null;
       }
       catch (Exception e) {
           LxLogMgr.logError("ERROR: Unable to clone ermDb for " + this.getName(),
              "LxEventReactDatabase.clone", null, e);
       }
       return clone;
   } 

		
    /**
    * Writes the configuration data for this plugin to stored info.
    *
    * @param writer where the configuration is written
    * @exception IOException if the configuration cannot be written.
    * @see com.alvibex.dpg.storedInfo.LxiStoredInfoWriter
    */
   public synchronized void writeConfiguration(final LxiStoredInfoWriter writer) throws IOException {
        super.writeConfiguration(writer);
        writer.setValue(DISABLED_ACTION_CLASSES_PROPNAME, getActionClassesDisabled());
        writer.setValue(DEVICE_ID_PROPNAME,               getDeviceId());
	// This writes the interface type id, not the protocol id held in m_deviceType.
	// readConfiguration converts it back.
	writer.setValue(DEVICE_TYPE_PROPNAME,             getDeviceTypeForCfg()); /* CFG FILE ID */
        writer.setValue(DEVICE_SUBSCRIPTION_INFO_PROPNAME,       getSrcDeviceSubInfo());
   }

    /**
    * Sets the configuration data for this plugin from stored info.
    * Older persisted formats store the disabled action classes as classes
    * and are updated to the current format.
    * @param reader the source of the configuration
    * @exception ObjectStreamException if the plugin's state cannot be restored.
    * @exception PropertyVetoException if the subscription info cannot be set.
    */
   public synchronized void readConfiguration(final LxiStoredInfoReader reader)
                                              throws ObjectStreamException,PropertyVetoException {
        super.readConfiguration(reader);
        // Older persisted formats store the disabled actions as Class values. They are converted
        // to partial class names, and the version is raised so the next write uses the string
        // form.
        if (this.getPFVersion() < ERMDB_PERSISTED_FORMAT_VERSION_2) {
            LxLogMgr.log("INFO: Updating EventReactDatabase '" + this.getName() + "' to pfVersion = " +
              ERMDB_PERSISTED_FORMAT_VERSION_2, "LxEventReactDatabase.readConfiguration");

            // Clear first so that setActionClassEnabled rebuilds the list from the stored classes
            // alone.
            m_disabledActionClassesVec = new Vector();
            Class[] disabledActionClasses = reader.getClassValues(DISABLED_ACTION_CLASSES_PROPNAME, new Class[]{});
            for(int i = 0; i < disabledActionClasses.length; i++) {
	        setActionClassEnabled(disabledActionClasses[i], false);
            }
            setPFVersion(ERMDB_PERSISTED_FORMAT_VERSION_2);
        }
        else {
            String[] disabledActionClasses = reader.getStringValues(DISABLED_ACTION_CLASSES_PROPNAME, new String[]{});
            this.setActionClassesDisabled(disabledActionClasses);
        }        
        
        this.setDeviceId(reader.getStringValue(DEVICE_ID_PROPNAME));
	this.setDeviceTypeFromCfg(reader.getIntValue(DEVICE_TYPE_PROPNAME)); // Handles CFG FILE ID.
        this.setSrcDeviceSubInfo((LxSubscriptionInfo)reader.getValue(DEVICE_SUBSCRIPTION_INFO_PROPNAME));
   }

}
