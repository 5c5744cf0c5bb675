/*
 * Holds the event-reaction databases in a named table: one for the workstation and one per device
 * event source. It saves them with a few shared option flags to a stored-info topic and exposes
 * them through the publication broker. initPlugIn settles the licensed management level and
 * registers the publications, startPlugIn publishes them, starts a work queue and subscribes to
 * the local device list, and stopPlugIn undoes both in reverse. Device-list callbacks are filtered
 * and handed to the work queue, where device databases are added, updated or removed, the list is
 * republished and the table is saved. Clients check out and check in the options and per-database
 * publications. The lifecycle, persistence and check-in steps lock on one shared state-transition
 * object.
 */
package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.app.LxiSelfSavingPlugIn;
import com.alvibex.dpg.beans.LxBaseExternalizableTable;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceListItem;
import com.alvibex.dpg.device.LxManagedDeviceType;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.feature.LxFeaturePublisher;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.i18n.LxPublishResources;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.nativex.LxNWScreen;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxMutableCheckInResult;
import com.alvibex.dpg.publish.LxMutableCheckOutResult;
import com.alvibex.dpg.publish.LxMutablePublicationDef;
import com.alvibex.dpg.publish.LxPRL;
import com.alvibex.dpg.publish.LxPSSException;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxPublicationData;
import com.alvibex.dpg.publish.LxPublicationDef;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxiPublisher;
import com.alvibex.dpg.publish.LxiSubscriber;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One instance serves as the plug-in: publisher of the options and database publications,
 * subscriber to the device list, and owner of its own saved configuration.
 */
public class LxEventReactMgr extends LxBaseExternalizableTable
        implements LxiPublisher, LxiSubscriber, LxiSelfSavingPlugIn {
    
    public static final String TOPIC_NAME = "eventReactionMgr";
    /**
     * Set by setTopic and used by persist; both are transient, so they are not part of the
     * externalized table and must be supplied again on each run.
     */
    private transient LxiStoredInfoSource m_source;
    private transient String m_topicName;
    
    /**
     * readConfiguration upgrades a stored configuration whose format version is below this value,
     * and createDefaultConfiguration stamps it on the table.
     */
    public static final int ERM_PERSISTED_FORMAT_VERSION = 6;
    
    //AtomicProperties, Managed by Writer/Reader
    public static final String EVENT_REACT_DATABASE_PROPNAME = "eventReactDatabase";
    
    /**
     * These flags are written as 1 or 0 by writeConfiguration and read back with a default of 1,
     * so a missing flag reads as true.
     */
    public static final String SVC_GUI_ENABLED_PROPNAME = "svcGuiEnabled";
    public static final String OS_SHTDWN_SHOW_CNTDWN_PROPNAME = "osShtDwnShowCntDwn";
    public static final String OS_SHTDWN_CANCELABLE_PROPNAME = "osShtDwnCancelable";
    public static final String OS_SHTDWN_PAUSEABLE_PROPNAME = "osShtDwnPauseable";
    public static final String OS_SHTDWN_POWERDOWN_PROPNAME = "osShtDwnPowerdown";
    
    /**
     * initPlugIn moves the stored value to BASIC or ADVANCED from the license check; UNKNOWN is
     * only the read default when nothing was stored.
     */
    public static final String MGMT_FEATURES_PROPNAME =  "mgmtFeatures";    
    public static final int    MGMT_FEATURES_UNKNOWN  =  0;
    public static final int    MGMT_FEATURES_BASIC    =  1;
    public static final int    MGMT_FEATURES_ADVANCED =  2;
    
    /**
     * Database names are built from this prefix: the workstation database is
     * "eventReactDb.workstation" and the database for device "Lmd0" is "eventReactDb.device.Lmd0".
     */
    public static final String EVENT_REACT_DB_PUBNAME = "eventReactDb";
    public static final String WORKSTATION_PUBNAME = EVENT_REACT_DB_PUBNAME + ".workstation"; 
    public static final String DEVICE_PUBNAME = EVENT_REACT_DB_PUBNAME + ".device.";
    public static final String DEVICE_DB_PUBNAME = EVENT_REACT_DB_PUBNAME + ".deviceDb.";
    /**
     * Also the publisher name under which the test-alert and installation-status services are
     * advertised and test alerts for the workstation are sent.
     */
    public static final String WORKSTATION_ROOT_PUBNAME = "workstation";
    public static final String STATUS_PUBNAME = "status";
    /**
     * Evaluates to "workstation.status".
     */
    public static final String WORKSTATION_STATUS_PUBNAME = WORKSTATION_ROOT_PUBNAME + "." + STATUS_PUBNAME;    
    
    public static final String DEVICE_DB_DISPLAY_NAME_PUBNAME = "displayName";
    public static final String DEVICE_DB_NEW_DB_PUBNAME = "newDatabase";
    
    
    
    /** The object through which all plugin methods are invoked */
    private static LxEventReactMgr s_eventReactMgr = null;
    /**
     * Read through isSvcGuiEnabled, which overrides it on headless servers, but saved and restored
     * as the raw value.
     */
    private static boolean s_svcGuiEnabled = true;
    /**
     * Set only when the target-platform check in initPlugIn matches; stopPlugIn disposes it and
     * clears it so a later init creates it again.
     */
    private static LxNWScreen s_NWscreen = null;
    
    /**
     * Transient; getPlugInState treats a null value as CONSTRUCTED, and persist skips saving while
     * the state is STOPPED.
     */
    private transient LxPlugInState m_state = LxPlugInState.CONSTRUCTED;
    /**
     * Lifecycle methods, persist, the database check-in and getMutablePubData all synchronize on
     * this object; use getStateTransitionLock, which recreates it if it is null.
     */
    private transient Object m_stateTransitionLock = new Object();
    
    /**
     * Id of the non-mutable list publication; null until the first publishErmDbList call registers
     * it and again after stopPlugIn cancels it.
     */
    private transient LxPublicationId m_ermPubDbListPubId;
    /**
     * Recreated on every createPublications call; publishErmDbList fills its device info array
     * before each publish.
     */
    private transient LxEventReactDatabaseList m_ermPubDbList;
    /**
     * Created in createPublications, given its subscription id in startPlugIn and used in
     * stopPlugIn to unsubscribe.
     */
    private transient LxSubscriptionInfo m_diaDeviceListSubInfo;
    /**
     * Null means the options publication must be registered; otherwise publishErmOptions just
     * republishes under this id.
     */
    private transient LxPublicationId m_ermOptionsPubId;
    /**
     * Created in initPlugIn and started in startPlugIn; stopPlugIn sets it to null, and the
     * callbacks check for null before queuing work.
     */
    private transient LxWorkQueue m_ermWorkQueue;
    /**
     * Maps each mutable database publication id to its database; check-out, check-in, republishing
     * and removal all find their database here.
     */
    private transient Hashtable m_editableDbPubs = new Hashtable(5);
    /** The failure of the last persist, null if it saved; a check-in reports it. */
    private transient Exception m_persistError;
    // ERM options shared by all instances.
    private static LxEventReactOptions s_ermOptions = new LxEventReactOptions();
    /**
     * Static, like the options, so the value outlives the instance and is shared by every caller
     * of the static accessors.
     */
    private static int s_mgmtFeatures = MGMT_FEATURES_UNKNOWN;
    
    /**
     * Registers this object as the static plug-in after asserting that none was registered before;
     * the base table is told the element class and the property name the databases are saved
     * under.
     */
    public LxEventReactMgr() {
        super(LxEventReactDatabase.class, 
        LxEventReactMgr.EVENT_REACT_DATABASE_PROPNAME);
        LxDebug.ASSERT( s_eventReactMgr == null);
        s_eventReactMgr = this;
    }
    
    /**
     * Returns an instance of LxEventReactPlugIn.
     */
    public static LxEventReactMgr getPlugIn() {
        // Null until the constructor has run.
        return s_eventReactMgr;
    }
    
    /**
     * Returns the shared ERM options.
     */
    public final static LxEventReactOptions getOptions() {
        // Shared and mutable: readConfiguration changes this object in place, while an options
        // check-in replaces the static reference with the received object.
        return s_ermOptions;
    }
    
    /**
     * Retrieves all the EventReactionDatabases.
     */
    public LxEventReactDatabase[] getEventReactDatabases() {
        
        // The cast requires the base table to return an array typed as the element class passed in
        // the constructor.
        return (LxEventReactDatabase[]) getAllImpl();
    }
    
    /**
     * Sets all the EventReactionDatabases.
     */
    public synchronized void setEventReactDatabases(LxEventReactDatabase[] databases)
    throws PropertyVetoException {
        
        // Replaces the whole table; readConfiguration uses this to load the saved databases.
        putAllImpl(databases);
    }
    
    /**
     * Adds the specified EventReactionDatabase object.     
     */
    public final void put(
            LxEventReactDatabase database)
            throws PropertyVetoException {
        
        // Adds the database to the table; createDefaultConfiguration relies on this and get finds
        // entries by the names it assigns.
        putImpl(database);
    }
    
    /**
     * Retrieves the LxEventReactDatabase with the specified name.
     */
    public final LxEventReactDatabase get(String name) {
        
        // Returns null when no database has that name; createPublications checks for that case.
        return (LxEventReactDatabase)getImpl(name);
    }
    
    /**
     * Removes the specified LxEventReactDatabase object.
     */
    public void remove(
            LxEventReactDatabase database)
            throws PropertyVetoException {
        
        removeImpl(database);
    }
    
    /**
     * On a headless server this returns false whatever was stored, yet writeConfiguration still
     * saves the stored flag, so the saved setting survives.
     */
    public final static boolean isSvcGuiEnabled(){
        if (LxExecutorCfg.isHeadlessServer() ){  //force GUI off for headless servers.
            return false;
        }
        return s_svcGuiEnabled;
    }
    static final void setSvcGuiEnabled( boolean enabled ){        
        s_svcGuiEnabled = enabled;        
    }
    
    final static int getMgmtFeatures() {
        return s_mgmtFeatures;
    }
    static final void setMgmtFeatures( int mgmtFeatures) {
        s_mgmtFeatures = mgmtFeatures;
    }
    
    
    /**
     * Sets the desired publishers, initializes the child databases, updates the
     * licensed management features and creates the publications.
     */
    @Override
    public synchronized void initPlugIn() throws Exception {        
        {
            // Declares a single desired publisher, the local host, before any publication is
            // registered; its description comes from the resource bundle and its connection uses
            // the local security key.
            String desc = LxPublishResources.rb.getString(1);
            LxPRL[] prls= {LxPRL.getLocalHostPrl()};
            LxHostDef[] hostDefs  = new LxHostDef[] {new LxHostDef("localhost", desc, prls)};
            /* Use the special fixed key for all host connections */
            hostDefs[0].setSecurityKey(LxExecutorCfg.getLocalSecurityKey());
            LxBroker.getBroker().setDesiredPublishers(hostDefs);
        }
        
        /* create and show the NWScreen on the NetWare platform.
         */
        if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE  
                &&  null == s_NWscreen){
            // The null check keeps a reinitialization from creating a second screen while the
            // first is still held.
            s_NWscreen = LxNWScreen.getScreen();
            s_NWscreen.show();            
        }
        
        
        /* create the work Queue for this plugin.
         */
        m_ermWorkQueue = new LxWorkQueue("PubWorkQue for " + getName() );
        
        // Child databases are initialized before the publications are created, because
        // createPublications reads each database's publication info.
        synchronized(getStateTransitionLock()) {
            {/* Pass through and init child databases */ 
                LxEventReactDatabase[] databases = getEventReactDatabases();
                for (int i = 0; i < databases.length; i++) {
                    databases[i].initPlugIn();
                }
            }
            // Saves only when the licensed level differs from the stored one. A first run with the
            // stored value UNKNOWN (0) therefore sets 1 or 2 and saves, and later runs with an
            // unchanged license write nothing. During reInitPlugIn the state is still STOPPED
            // here, so persist returns without saving.
            if(LxLicensedCapabilityUtils.isAdvancedFeatureSetEnabled()) {
                if( LxEventReactMgr.getMgmtFeatures() != MGMT_FEATURES_ADVANCED) {
                    LxEventReactMgr.setMgmtFeatures(MGMT_FEATURES_ADVANCED);
                    persist();
                    LxLogMgr.log("INFO: The ERM licensed management features were updated to ADVANCED", "LxEventReactMgr.initPlugIn");
                }
            } else {
                if( LxEventReactMgr.getMgmtFeatures() != MGMT_FEATURES_BASIC) {
                    LxEventReactMgr.setMgmtFeatures(MGMT_FEATURES_BASIC);
                    persist();
                    LxLogMgr.log("INFO: The ERM licensed management features were updated to BASIC", "LxEventReactMgr.initPlugIn");
                }
            }
            // Must run after the databases are initialized and before the state becomes
            // INITIALIZED; startPlugIn publishes what it registers.
            createPublications();
            m_state = LxPlugInState.INITIALIZED;
        }
    }
    
    /**
     * Starts the child databases, publishes the databases and options,
     * starts the work queue and subscribes to the device list.
     */
    @Override
    public synchronized void startPlugIn()
    throws IllegalStateException {
        
        // Child databases start before their publications are republished with current data.
        synchronized(getStateTransitionLock()) {
            {/* Pass through and start child databases */ 
                LxEventReactDatabase[] databases = getEventReactDatabases();
                for (int i = 0; i < databases.length; i++) {
                    databases[i].startPlugIn();
                }
            }
            
            try {
                /* Publish the editable database publications.*/
                {
                    // Each mutable database publication is republished with freshly built data;
                    // every key iterated here is in the map, so getMutablePubData finds its
                    // database.
                    Enumeration enumeration = m_editableDbPubs.keys();
                    while(enumeration.hasMoreElements()) {
                        LxPublicationId pubId = 
                            (LxPublicationId)enumeration.nextElement();
                        LxBroker.getPublicationMgr().publish(
                                pubId, getMutablePubData(pubId));
                    }   
                    
                    // Both ids were registered in createPublications, so these calls publish under
                    // the existing ids rather than registering new ones.
                    LxBroker.getPublicationMgr().publish( m_ermPubDbListPubId, m_ermPubDbList);
                    publishErmOptions();
                    
                    /* now start the workQue.
                     */
                    m_ermWorkQueue.start();
                }
                
                {   /* subscribe to  DeviceInfo in Dia
                 */
                    LxSubscriptionId subId = 
                        LxBroker.getSubscriptionMgr().subscribe(
                            m_diaDeviceListSubInfo.getPubName(), 
                            m_diaDeviceListSubInfo.getHostName(), 
                            this);
                    // Kept so stopPlugIn can unsubscribe the same subscription; the subscription
                    // is to "device." plus the device-list feature name on the local host.
                    m_diaDeviceListSubInfo.setSubscriptionId(subId);
                    
                    /* advertise the TestAlert Service so clients can fire off atest alert.
                     */
                    {
                        // The lookup needs the exact parameter types (String, Integer,
                        // LxConditionFeature). If ermTestAlert's signature changes, getMethod
                        // throws and startup fails through the catch below.
                        Method m = getClass().getMethod("ermTestAlert", 
                                new Class[]{ String.class, 
                                Integer.class,                               
                                LxConditionFeature.class});
                        // Advertises the method as a service under the workstation publisher so
                        // clients can call it on this object.
                        LxFeaturePublisher.getPublisherFor(LxEventReactMgr.WORKSTATION_ROOT_PUBNAME).doServicePublication(this, m );
                        // The VMware action's editor asks this host whether PowerShell and PowerCLI are installed.
                        m = getClass().getMethod("getVMInstallationStatus", new Class[0]);
                        LxFeaturePublisher.getPublisherFor(LxEventReactMgr.WORKSTATION_ROOT_PUBNAME).doServicePublication(this, m );
                    }
                }//end subscribe to  DeviceInfo in Dia
                
            } catch(Exception e) {
                // Any failure is logged and rethrown unchecked with the cause's text appended, and
                // the state is left as it was rather than STARTED.
                String errorMsg = "ERROR starting EventReactMgr plugIn";
                LxLogMgr.logError(
                        errorMsg,
                        "LxEventReactMgr.startPlugIn", null, e);
                throw new RuntimeException(errorMsg+e);
            }
            
            // Reached only when every publish, the queue start and the subscription succeeded.
            m_state = LxPlugInState.STARTED;
        }
    }
    
    /**
     * Unsubscribes, stops the work queue, cancels the publications and stops
     * the child databases. Errors are logged.
     **/
    @Override
    public synchronized void stopPlugIn() {
        
        // Order matters: unsubscribe first so no new device lists arrive, then drain the queue,
        // then cancel publications, then stop the children.
        synchronized(getStateTransitionLock()) {
            try {
                {  //cancel subscription to deviceInfo
                    // Uses the id stored by startPlugIn.
                    LxBroker.getSubscriptionMgr().unsubscribe(
                            m_diaDeviceListSubInfo.getSubscriptionId(), this);                    
                    
                    /* Flush and kill the PubWorkQue before the publications are cancelled.
                    */
                    m_ermWorkQueue.flush();
                    m_ermWorkQueue.finishAndKillQueue(3000, 500);
                    // Clearing the field makes subscriptionCb and check-ins skip queuing work
                    // until initPlugIn creates a new queue.
                    m_ermWorkQueue = null;
                }
                
                {/* ERM Options
                  */
                    LxBroker.getPublicationMgr().cancelPublication(m_ermOptionsPubId);
                    // Nulling the ids makes the next publishErmOptions and publishErmDbList
                    // register fresh publications instead of publishing to cancelled ids.
                    m_ermOptionsPubId = null;
                    
                    LxBroker.getPublicationMgr().cancelPublication(m_ermPubDbListPubId);
                    m_ermPubDbListPubId = null;
                    
                    // Every editable database publication is cancelled and the map emptied, so
                    // createPublications starts from an empty map.
                    Enumeration enumeration = m_editableDbPubs.keys();
                    while(enumeration.hasMoreElements()) {
                        LxPublicationId pubId = 
                            (LxPublicationId)enumeration.nextElement();
                        LxBroker.getPublicationMgr().cancelPublication(pubId);
                    }
                    m_editableDbPubs.clear();
                }
                
                {
                    // Children are stopped after their publications are gone.
                    LxEventReactDatabase[] databases = getEventReactDatabases();
                    for (int i = 0; i < databases.length; i++) {
                        databases[i].stopPlugIn();
                    }
                }
                if( s_NWscreen != null){
                    LxNWScreen.dispose() ;
                    s_NWscreen = null;
                }
                // STOPPED is set only if every step succeeded; an exception is logged and not
                // rethrown, leaving the previous state. Once STOPPED, persist does nothing.
                m_state = LxPlugInState.STOPPED;
            } catch(Exception e) {
                LxLogMgr.logError("ERROR stopping EventReactMgr plugIn",
                        "LxEventReactMgr.stopPlugIn", null, e);
            }
        }
    }
    
    /**  Reinitialize
     */
    @Override
    public void reInitPlugIn() throws Exception {
        // Holds the state lock across all three steps so no check-in or save runs between them;
        // the nested synchronized blocks reenter the same monitor.
        synchronized(getStateTransitionLock()) {
            stopPlugIn();
            initPlugIn();
            startPlugIn();
        }
    }
    
    /**
     * Return the current state of this plugIn.
     */
    @Override
    public final LxPlugInState getPlugInState() {
        // Treats a null state as CONSTRUCTED and stores that.
        if(m_state == null) {
            m_state = LxPlugInState.CONSTRUCTED;
        }
        return m_state;
    }
    
    /**
     * Creates the lock on first use if the field is null, so every caller gets the same object
     * afterwards.
     */
    protected final Object getStateTransitionLock() {
        if(m_stateTransitionLock == null) {
            m_stateTransitionLock = new Object();
        }
        return m_stateTransitionLock;
    }
    
    /**
     * Registers the workstation database publication first, then one per device database, then the
     * list and options publications, and prepares the device-list subscription info. initPlugIn
     * calls it under the state lock.
     */
    protected final void createPublications()
    throws LxPSSException, NotSerializableException {
        
        // After stopPlugIn the map is already empty; ids from an earlier run are not kept.
        m_editableDbPubs.clear();
        m_ermPubDbList = new LxEventReactDatabaseList();
        
        // add publication for the workstation DB first.
        LxEventReactDatabase wsDb= this.get(EVENT_REACT_DB_PUBNAME + "." + WORKSTATION_ROOT_PUBNAME);
        // The lookup name "eventReactDb.workstation" equals WORKSTATION_PUBNAME. Without a
        // workstation database, the list carries no workstation name and no publication is added
        // for it.
        if( wsDb != null){
            m_ermPubDbList.setWorkstationDatabasePubName( wsDb.getDeviceDbPubInfo().getDbPubName());
            addDbPublication(  wsDb );
        }
        
        // now add publications for devices into the ermPubDbList and register the DB.
        Vector deviceDbV = getEventReactDeviceDatabases();
        // Each device database gets its own mutable publication and an entry in the map.
        for ( int i = 0; i < deviceDbV.size(); i++ ){
            LxEventReactDatabase eventReactDb = (LxEventReactDatabase) deviceDbV.elementAt(i);
            addDbPublication(  eventReactDb );
        }
        // publish the erm ermPubDbList.
        publishErmDbList(deviceDbV);
        
        /* create the erm options publication
         */
        publishErmOptions();
        
        {   // create the subscriptionInfo for DeviceInfo in Dia
            // Only the info is created here; startPlugIn subscribes with it.
            m_diaDeviceListSubInfo = 
                new LxSubscriptionInfo(
                        LxInetAddress.getLocalHostName(), 
                        "device." + LxFeatureId.D_DEVICE_LIST.getName());
        }
    }
    
    
    /**
     * Returns a new Vector of every database except the workstation one, picked out by name, so
     * callers may remove entries from it freely.
     */
    private final Vector getEventReactDeviceDatabases(){
        //get ALL databases
        LxEventReactDatabase[] edbArray =  getEventReactDatabases();
        //compose Vector with all but WS
        Vector returnVector = new Vector();
        for ( int i = 0; i < edbArray.length; i++ ){
            // The name compared is "eventReactDb.workstation".
            if ( ! edbArray[i].getName().equals(EVENT_REACT_DB_PUBNAME + "." + WORKSTATION_ROOT_PUBNAME) ){
                returnVector.addElement( edbArray[i] );
            }
        }
        return returnVector;
    }

    /**
     * Fills the list publication with each device database's publication info, in the order of the
     * given vector. It registers the list publication on the first call after the id was cleared,
     * and otherwise republishes under the same id.
     */
    private final void publishErmDbList(Vector deviceDatabases)
    throws LxPSSException, NotSerializableException {
        LxEventReactDeviceInfo[] deviceInfoArray = new LxEventReactDeviceInfo[deviceDatabases.size()];
        for ( int i = 0; i < deviceInfoArray.length; i++ ){            
            deviceInfoArray[i]= ((LxEventReactDatabase)deviceDatabases.elementAt(i)).getDeviceDbPubInfo();
        }
        m_ermPubDbList.setDeviceInfoArray(deviceInfoArray);
            // The id survives createPublications, so a reinit without stopPlugIn would publish the
            // new list object under the old id.
            if (m_ermPubDbListPubId == null) {
                m_ermPubDbListPubId = LxBroker.getPublicationMgr()
                .registerPublication(new LxPublicationDef(EVENT_REACT_DB_PUBNAME), m_ermPubDbList);
            } else {
                LxBroker.getPublicationMgr().publish(m_ermPubDbListPubId, m_ermPubDbList);
            }
    }
    /**
     * Linear search matching a database's device id to the item's device name. The matched
     * database is removed from the given vector, so after all items are matched the vector holds
     * only databases with no device. A second item with the same name finds nothing and is treated
     * as new.
     */
    private LxEventReactDatabase findMatchingErDeviceDb(LxDeviceListItem deviceItem, Vector eventReactDevDbs)    {
        for ( int i = 0; i < eventReactDevDbs.size(); i++){
            LxEventReactDatabase ermDevDb = (LxEventReactDatabase) eventReactDevDbs.elementAt(i);
            if( ermDevDb.getDeviceId().equals(deviceItem.getDeviceName() )){
                eventReactDevDbs.removeElementAt(i);
                return ermDevDb;
            }
        }
        return null;        
    }//end findMatchingErDeviceDB
    
    
    /**
     * The options publication is mutable with this object as handler, so check-outs and check-ins
     * for it arrive at the callbacks below.
     */
    private final void publishErmOptions()
    throws LxPSSException, NotSerializableException {
        if(m_ermOptionsPubId == null) {
            m_ermOptionsPubId = LxBroker.getPublicationMgr()
            .registerPublication(new LxMutablePublicationDef("ermOptions"), 
                    s_ermOptions,
                    this);
        } else {
            LxBroker.getPublicationMgr().publish(m_ermOptionsPubId, s_ermOptions);
        }
    }
    
    
    
    /**
     * Broker callback for the device-list subscription. It validates the feature, keeps the
     * relevant items and hands the work to the queue so the broker thread returns at once.
     */
    @Override
    public void subscriptionCb(LxPublication pub) {
        if( pub == null) return ;
        
        // The publication data is cast to LxFeature; a different type throws a ClassCastException
        // to the caller.
        LxFeature pubFeature = (LxFeature)pub.getPublicationData();
        if(pubFeature == null) {
            LxLogMgr.logError(
                    "ERROR: Feature not received for '"+ m_diaDeviceListSubInfo.getPubName() + "'",
                    "LxEventReactMgr.subscriptionCb");
            return;
        }
        
        LxFeatureId pubFeatureId = pubFeature.getFeatureId();
        // Only the device-list feature is accepted; anything else is logged and ignored.
        if(pubFeatureId.getId() !=  LxFeatureId.D_DEVICE_LIST.getId() ) {
            LxLogMgr.logError(
                    "WARNING: invalid feature '" + pubFeatureId.getName()
                    + "' received for '"+ m_diaDeviceListSubInfo.getPubName() + "'",
                    "LxEventReactMgr.subscriptionCb");
            return;
        }
        
        Vector pubFeatureValue = (Vector) pubFeature.getFeatureValue();
        final LxDeviceListItem[] deviceList = new LxDeviceListItem[pubFeatureValue.size()];
        pubFeatureValue.copyInto(deviceList);
        // copy only the ups devices and event sources to a new vector.
        final Vector upsDeviceV = new Vector();
        // An item is kept when its type name is UPS or its event source type is non-zero.
        for(int i = 0; i < deviceList.length; i++) {
            if( deviceList[i].getDevTypeName().equals( LxManagedDeviceType.UPS.toString() ) 
                    || deviceList[i].getEventSourceType() != 0){
                upsDeviceV.addElement(deviceList[i]) ;
            }
        }
        
        // Work is queued when the list is empty, which removes every device database, or when at
        // least one item was kept. A non-empty list with no kept items is ignored. For example,
        // three items of another type with source type 0 change nothing.
        if(deviceList.length <= 0 || upsDeviceV.size() > 0) {
            // After stopPlugIn the queue is null and device lists are dropped.
            if(m_ermWorkQueue != null) {
                m_ermWorkQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        processDeviceList(upsDeviceV);
                    }
                });
            }
        }
    }
    
    
    @Override
    public void subscriptionErrorCb(LxSubscriptionId subId) {
        LxLogMgr.logError(
                "Subscription error occurred for subId: "+subId,
                "LxEventReactMgr.subscriptionErrorCb");
    }
    
    
    /**
     * Runs on the work queue and reconciles the device databases with the kept items: it updates
     * matches, removes unmatched databases, adds databases for new event sources, then republishes
     * the list and saves. Only items with a non-zero event source type are matched, so UPS items
     * with source type 0 lead to removal of all device databases. Example: databases A and B,
     * items A and C (both non-zero) give A updated if needed, B removed and C added.
     */
    private void processDeviceList( Vector upsDeviceItems ){
        // copy the vector of lx device list items to an array.
        final LxDeviceListItem[] deviceList = new LxDeviceListItem[upsDeviceItems.size()];
        upsDeviceItems.copyInto(deviceList);
        
        LxEventReactDatabase eventReactDb = null;
        Vector databasesToAdd = new Vector(); 
        Vector databasesToRemove = new Vector();
        // A fresh copy, so findMatchingErDeviceDb can consume it.
        Vector erDeviceDbs =  getEventReactDeviceDatabases();
       
        //see which of the device databases exists in the list and
        // if it does exist, keep its device data in sync.
        for(int i = 0; i < deviceList.length; i++) {
            //only event sources are matched against the device databases.
            if(deviceList[i].getEventSourceType() != 0) {
                // A hit removes the database from erDeviceDbs, so it survives the removal pass.
                eventReactDb = findMatchingErDeviceDb(deviceList[i], erDeviceDbs );
                if( eventReactDb != null ) {
                    // update if the device type or display name is different.
                    if( eventReactDb.getDeviceType() != deviceList[i].getEventSourceType()
                    || ! eventReactDb.getDeviceDisplayName().equals(deviceList[i].getDeviceDisplayName()) ){
                        // Called only when the source type or display name differs from the
                        // item's, to avoid needless updates.
                        eventReactDb.updateDeviceProperties(deviceList[i].getDeviceDisplayName(),
                                                            deviceList[i].getEventSourceType());
                    }
                } else {
                    // no database exists for the item, add it.
                    databasesToAdd.addElement(deviceList[i]);
                }
            }
        }
        
        // the remaining device databases were not found in the list
        // and thus must be removed.
        for(int i=0; i < erDeviceDbs.size(); i++) {
            // Whatever findMatchingErDeviceDb did not consume has no matching item.
            databasesToRemove.addElement( erDeviceDbs.elementAt(i) );
        }
    
        // With nothing to add or remove, nothing is republished or saved, even if device
        // properties were updated above.
        if( databasesToRemove.size() > 0 || databasesToAdd.size() > 0 ) {
            //remove databases from table
            for(int i = 0; i < databasesToRemove.size(); i++) {
                eventReactDb = 
                    (LxEventReactDatabase)databasesToRemove.elementAt(i);
                // The publication is cancelled before the database is stopped and taken out of the
                // table.
                removeDbPublication(eventReactDb);
                eventReactDb.stopPlugIn();
                try {
                    // A veto is logged and the loop continues; the database stays in the table but
                    // is already stopped and unpublished.
                    remove(eventReactDb);
                } catch(PropertyVetoException e) {
                    LxLogMgr.logError(
                            "ERROR removing EventReactDatabase: "+
                            eventReactDb.getName(),
                            "LxEventReactMgr.subscriptionCb",
                            null,
                            e);
                }
            }
            
            //database(s) to add to table  
            for(int i = 0; i < databasesToAdd.size(); i++) {
                LxDeviceListItem devListItem = 
                    (LxDeviceListItem)databasesToAdd.elementAt(i);
                // createDefaultConfiguration also puts the new database into the table and stamps
                // the format version; it returns null if construction failed.
                eventReactDb = createDefaultConfiguration(devListItem.getDeviceName(), 
                        devListItem.getEventSourceType());
                
                if( eventReactDb != null){
                    // update the database with device specific data, then start the plugin for the database
                    try {
                        // Setup order: summary table, display name, init, start, and only then the
                        // publication, so clients never see a database that has not started.
                        eventReactDb.updateEsmSummaryCfgTable();
                        eventReactDb.setDeviceDisplayName(devListItem.getDeviceDisplayName());
                        eventReactDb.initPlugIn();
                        eventReactDb.startPlugIn();
                        addDbPublication(eventReactDb);
                    } catch (Exception e) {
                        // A failure is logged and the database stays in the table.
                        LxLogMgr.logError(
                                "ERROR starting EventReactDatabase: "+
                                eventReactDb.getName(),
                                "LxEventReactMgr.subscriptionCb",
                                null,
                                e);
                    }
                } else {
                    LxLogMgr.logError(
                            "ERROR adding EventReactDatabase for Device: "+
                            devListItem.getDeviceName(),
                            "LxEventReactMgr.subscriptionCb");                        
                }//if db != null
            }

            try {
                // Rebuilt from the current table, so the list reflects both removals and
                // additions.
                publishErmDbList(getEventReactDeviceDatabases());

            } catch (Exception e ) {
                LxLogMgr.logError(
                        "ERROR publishing ERM DatabaseList publication",
                        "LxEventReactMgr.subscriptionCb",
                        null,
                        e);
            }
            // Saves once after all changes; skipped while the plug-in is STOPPED.
            persist();  
            }//end if databases were added or removed
        }//end processDeviceList
    
    
    /**
     * Service for the VMware shutdown action's editor: whether the programs the action runs on
     * this host are installed, under the keys "PowerShell" and "PowerCLI". The action runs only on
     * Windows, so both are false elsewhere.
     */
    public HashMap<String, Boolean> getVMInstallationStatus() {
        // Both flags start false and are changed only on the Windows platform group.
        boolean powerShell = false;
        boolean powerCLI = false;
        if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS) {
            // The path the action runs.
            powerShell = new File("C:\\WINDOWS\\system32\\WindowsPowerShell\\v1.0\\powershell.exe").isFile();
            // PowerCLI is installed either as a program or as a PowerShell module.
            String[] roots = { System.getenv("ProgramFiles"), System.getenv("ProgramFiles(x86)") };
            // Checks each program-files root until a match is found; an environment variable that
            // is not set yields null and is skipped.
            for (int i = 0; i < roots.length && !powerCLI; i++) {
                if (roots[i] != null) {
                    // Either install location counts as installed.
                    powerCLI = new File(roots[i], "VMware\\Infrastructure\\vSphere PowerCLI").isDirectory()
                            || new File(roots[i], "WindowsPowerShell\\Modules\\VMware.PowerCLI").isDirectory();
                }
            }
        }
        // A new map on every call, with exactly two Boolean entries.
        HashMap<String, Boolean> status = new HashMap<String, Boolean>();
        status.put("PowerShell", Boolean.valueOf(powerShell));
        status.put("PowerCLI", Boolean.valueOf(powerCLI));
        return status;
    }

    /**
     * Service published in startPlugIn. A device type of 0 sends the condition to the workstation
     * publisher's "status" document. Any other value sends it to the "device" publisher's deviceId
     * + ".alert" document, e.g. "Lmd0.alert". Errors, including a null deviceType, are logged and
     * the method still returns 0.
     */
    public Integer ermTestAlert(String deviceId, Integer deviceType, LxConditionFeature condition){
        try {
            LxLogMgr.log("Testing Alert from Viewer Event Actions for deviceId="+deviceId+"; deviceType="+deviceType
                    +"; alertFeature="+condition, "LxEventReactMgr.ermTestAlert");
            String publisherName;
            String doc;
            if( deviceType.intValue() == 0){
                //workstaion
                publisherName = LxEventReactMgr.WORKSTATION_ROOT_PUBNAME;
                doc = LxEventReactMgr.STATUS_PUBNAME;
            } else {
                //device
                publisherName = "device";
                doc = deviceId + "." + "alert";
            }
            LxFeaturePublisher.getPublisherFor(publisherName).doPublication(doc, condition); 
        }  catch (Exception e) {
            LxLogMgr.logError(
                    "ERROR testing Alert from Viewer Event Actions for deviceId="+deviceId+"; deviceType="+deviceType
                    +"; alertFeature="+condition, 
                    "LxEventReactMgr.ermTestAlert",
                    null,
                    e);
        }
        return new Integer(0);        
    }
    
    
    /** Allows check-out of the ERM options and of the editable
     * device database publications.
     */
    @Override
    public LxMutableCheckOutResult 
    mutablePublicationCheckOutCb(LxPublicationId pubId) {
        
        // Check-out is allowed for the options publication and for any registered database
        // publication, and refused for anything else; nothing is locked or changed.
        if(pubId.equals(m_ermOptionsPubId)) {
            return new LxMutableCheckOutResult(true, null);
        } else {
            LxEventReactDatabase eventReactDatabase = 
                (LxEventReactDatabase)m_editableDbPubs.get(pubId);
            
            if(eventReactDatabase != null) {
                return new LxMutableCheckOutResult(true, null);
            }
        }
        return new LxMutableCheckOutResult(false, null);
    }
    
    
    /**
     * Saves the updated ERM options or the updated LxEventReactDatabase associated
     * with the input <code>pubId</code>, only if the input data is determined to be valid.
     * @return a non-null LxMutableCheckInResult object indicating success or failure. 
     */
    @Override
    public LxMutableCheckInResult 
    mutablePublicationCheckInCb(
            LxPublicationId pubId, 
            final Serializable pubData ) {
        
        // Check-ins are expected only while the plug-in is started.
        LxDebug.ASSERT(getPlugInState().equals(LxPlugInState.STARTED) );
        
        // Options check-in: the received object becomes the shared options, is saved and
        // republished, and a save error is then rethrown so the client gets a failure. The new
        // options stay in memory and published even when the save failed.
        if(pubId.equals(m_ermOptionsPubId)) {
            try {
                s_ermOptions     = (LxEventReactOptions)pubData;                
                persist();
                publishErmOptions();
                if (m_persistError != null) {
                    throw m_persistError;
                }
            } catch(Exception e) {
                String errMsg = "ERROR: Unable to update ERM options.";
                LxLogMgr.logError(
                        errMsg,
                        "LxEventReactMgr.mutablePublicationCheckInCb", null, e);
                return new LxMutableCheckInResult(false, errMsg+e);
            }
        } else {
            LxPublicationData publicationData = null;
            
            try {
                // A payload of another type fails the cast and is reported through the catch
                // below.
                publicationData = (LxPublicationData)pubData;
                // A null payload is refused with no message.
                if(publicationData == null) {
                    // log the error, don't throw the exception
                    LxLogMgr.logError(
                            "ERROR: NO publication data received.",
                            "LxEventReactMgr.mutablePublicationCheckInCb");
                    return new LxMutableCheckInResult(false, null);
                }
            } catch(Exception e) {
                LxLogMgr.logError(
                        "ERROR in receiving publication data.",
                        "LxEventReactMgr.mutablePublicationCheckInCb", null, e);
                return new LxMutableCheckInResult(false, e);
            }
            
            // The database update and save happen under the state lock, so they cannot interleave
            // with lifecycle transitions.
            synchronized(getStateTransitionLock()) {
                try {
                    // An unknown pubId gives null here, and the next line's NullPointerException
                    // becomes a failed result in the catch.
                    final LxEventReactDatabase dbToUpdate = 
                        (LxEventReactDatabase)m_editableDbPubs.get(pubId);
                    
                    //verify the expected name
                    String eventReactDbPubName = dbToUpdate.getDeviceDbPubInfo().getDbPubName();
                    // The name stored by getMutablePubData must come back unchanged, which ties
                    // the payload to this publication.
                    String pubName = (String)publicationData.get();
                    if(! pubName.equals(eventReactDbPubName) ) {
                        String errMsg =
                            "ERROR: Invalid publication '" + pubName
                            + "' received for EventReactDb '"
                            + eventReactDbPubName + "'";
                        LxLogMgr.logError(
                                errMsg,
                                "LxEventReactMgr.mutablePublicationCheckInCb");
                        return new LxMutableCheckInResult(false, errMsg);
                    }
                    
                    // Only the "esmProps" table from the payload is applied to the database.
                    Hashtable editableEsmProperties = (Hashtable)publicationData.get("esmProps");
                    if(editableEsmProperties == null) {
                        String errMsg = "ERROR: Editable properties not received in the publication data";
                        LxLogMgr.logError(
                                errMsg,
                                "LxEventReactMgr.mutablePublicationCheckInCb");
                        return new LxMutableCheckInResult(false, errMsg);
                    }
                    
                    dbToUpdate.updateFromPublicationData(editableEsmProperties);

                    // Saves before republishing; a save error is recorded in m_persistError.
                    persist();
                    
                    // Republishing is queued so it runs after this callback returns; with no
                    // queue, after stopPlugIn, it is skipped.
                    if(m_ermWorkQueue != null) {
                        m_ermWorkQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                updateDbPublication(dbToUpdate);
                            }
                        });
                    }
                    // Thrown after the republish was queued, so the client sees failure while the
                    // in-memory update and republish still go ahead.
                    if (m_persistError != null) {
                        throw m_persistError;
                    }
                } catch(Exception e) {
                    String errMsg =
                        "ERROR: Unable to update EventReactDb";
                    LxLogMgr.logError(
                            errMsg
                            , "LxEventReactMgr.mutablePublicationCheckInCb", null, e);
                    return new LxMutableCheckInResult(false, errMsg+e);
                }
            }
        }
        // Reached when the options or database update succeeded.
        return new LxMutableCheckInResult(true, null);
    }
    
    
    /**
     * Returns null for an id that is not in the editable map.
     */
    private LxPublicationData getMutablePubData(LxPublicationId multiEsmPubId) {
        final LxEventReactDatabase eventReactDatabase = 
            (LxEventReactDatabase)m_editableDbPubs.get(multiEsmPubId);
        if(eventReactDatabase != null) {
            return getMutablePubData( eventReactDatabase );
        }
        return null;
    }
    
    
    /**
     * Builds the publication payload under the state lock. It carries a clone of the database with
     * only its editable summary configs, the publication name, "esmProps", "deviceCmdsSprtd", and
     * the address-book and log-config subscription infos keyed by their own publication names. If
     * a step throws, the error is logged and whatever was built is returned: null if the failure
     * came before the payload was created, otherwise a payload missing the later entries.
     */
    private LxPublicationData getMutablePubData(final LxEventReactDatabase eventReactDatabase ) {
        LxPublicationData mutablePubData = null;
        synchronized(getStateTransitionLock()) {
            try {
                String dbPubName  = eventReactDatabase.getDeviceDbPubInfo().getDbPubName();
                
                // The clone is the published object, and only the clone's summary configs are
                // replaced.
                LxEventReactDatabase eventReactDatabase_clone = 
                    (LxEventReactDatabase)eventReactDatabase.clone();
                
                eventReactDatabase_clone.setEsmSummaryConfigs( 
                        eventReactDatabase.getEditableEsmSumCfgs());

                /* The publication data carries the publication name,
                 * which is checked on check-in.
                 */
                mutablePubData = 
                    new LxPublicationData(dbPubName, eventReactDatabase_clone );
                
                /* the editable esm properties.
                 */
                mutablePubData.put(
                        "esmProps", 
                        eventReactDatabase.getEditableEsmProperties());
                
                // the device commands supported.
                mutablePubData.put(
                        "deviceCmdsSprtd", 
                        eventReactDatabase.getDeviceCmdsSupported() );
                
                // and finally append the address book and log subscription info.
                mutablePubData.put(
                        eventReactDatabase.getAddressBookSubInfo().getPubName(), 
                        eventReactDatabase.getAddressBookSubInfo() );
                
                // Keyed by the subscription's publication name, like the address-book entry.
                mutablePubData.put(
                        eventReactDatabase.getLogMgrCfgSubInfo().getPubName(), 
                        eventReactDatabase.getLogMgrCfgSubInfo() );
                
            } catch(Exception e) {
                LxLogMgr.logError(
                        "ERROR: Unable to getMutablePubData for "+eventReactDatabase.getName(),
                        "LxEventReactMgr.getMutablePubData", null, e);
            }
        }
        return mutablePubData;
    }
    
    /** update the publication of the given database.
     */
    protected void updateDbPublication(LxEventReactDatabase eventReactDatabase) {
        // Finds the map entry whose database is this exact object, republishes its payload, then
        // publishes true on the database's new-database publication to mark the update done. It
        // does nothing for a database that is not registered.
        Enumeration enumeration = m_editableDbPubs.keys();
        while(enumeration.hasMoreElements()) {
            LxPublicationId pubId = 
                (LxPublicationId)enumeration.nextElement();
            
            LxEventReactDatabase database = 
                (LxEventReactDatabase)m_editableDbPubs.get(pubId);
            
            // Identity comparison: only the registered instance matches, not an equal copy.
            if( database == eventReactDatabase ){
                LxPublicationData mutablePubData = getMutablePubData(eventReactDatabase);                
                try {
                    
                    LxBroker.getPublicationMgr().publish(pubId, mutablePubData );
                    //signify that the publication of the new database is complete.
                    LxPublicationId newPubId = 
                        eventReactDatabase.getNewDBPubId() ;
                    LxBroker.getPublicationMgr().publish( newPubId, new Boolean(true));

                } catch(Exception e) {
                    LxLogMgr.logError(
                            "ERROR updating publication for pubId: "+ pubId,
                            "LxEventReactMgr.updateDbPublication", null, e);
                }
                // Stops at the first match, so a database registered under two ids gets only one
                // republish.
                return;
             
            }//if the dbPub is found to belong to updated db.
        }//end enumerate the Dbs
    }
    
    
    
    
    /**
     * Cancels and unregisters the publication of this exact database object; no change for a
     * database that is not registered.
     */
    private void removeDbPublication(LxEventReactDatabase eventReactDatabase ) {
        Enumeration enumeration = m_editableDbPubs.keys();
        while(enumeration.hasMoreElements()) {
            LxPublicationId pubId = 
                (LxPublicationId)enumeration.nextElement();
            
            LxEventReactDatabase database = 
                (LxEventReactDatabase)m_editableDbPubs.get(pubId);
            
            if( database == eventReactDatabase ){              
                LxBroker.getPublicationMgr().cancelPublication(pubId);
                m_editableDbPubs.remove( pubId );
                // Returning right after removing the key keeps the enumeration from being used
                // after the table changed.
                return;
            }
        }
    }
    
    /**
     * Registers a mutable publication named by the database's publication name, with this object
     * as check-in/check-out handler and freshly built data, and records id to database in the map.
     * Used at init and when a device database is added.
     */
    private void addDbPublication(LxEventReactDatabase eventReactDatabase )
    throws LxPSSException {
        String pubName = eventReactDatabase.getDeviceDbPubInfo().getDbPubName();
        LxPublicationId pubId = 
            LxBroker.getPublicationMgr()
            .registerPublication(
                    new LxMutablePublicationDef(pubName),
                    getMutablePubData( eventReactDatabase ),
                    this);
        m_editableDbPubs.put(pubId, eventReactDatabase);
    }
    
    /**
     * Must be called before persist; without it persist fails and records the error.
     */
    @Override
    public void setTopic(LxiStoredInfoSource source, String topic) {
        m_source = source;
        m_topicName = topic;
    }
    
    /**
     * Rewrites the stored configuration from this object under the state lock. Each call clears
     * m_persistError first, so after a save the field holds only that save's failure. A call while
     * STOPPED returns at once and leaves m_persistError unchanged.
     */
    public void persist() {
        if( this.getPlugInState() == LxPlugInState.STOPPED){
            return;
        }
        synchronized( getStateTransitionLock() ) {
            m_persistError = null;
            try {
                // The whole topic is deleted and written anew from this object. Any exception,
                // including a null source when setTopic was never called, is logged and kept in
                // m_persistError, which a check-in returns as its failure.
                m_source.deleteTopic();
                LxiStoredInfoWriter writer  = m_source.createTopic(m_topicName);
                writer.setValue(this);
                m_source.flush();
            } catch( Exception e ) {
                m_persistError = e;
                LxLogMgr.logError("Error saving configuration", "LxEventReactMgr.persist",
                        null, e);
            }
        }
    }
    
    /**
     * Writes booleans as 1 or 0, the management level as an int and the database array under its
     * property name; readConfiguration reads the same names back.
     */
    @Override
    public synchronized void writeConfiguration(LxiStoredInfoWriter topicWriter)
    throws IOException {
        {  /* write the information from the EventReactOptions 
            */
            LxEventReactOptions reactOptions = LxEventReactMgr.getOptions();
            
            // Writes the raw flag, not isSvcGuiEnabled, so a headless run does not store false.
            topicWriter.setValue(SVC_GUI_ENABLED_PROPNAME,
                                s_svcGuiEnabled?1:0);
            
            topicWriter.setValue(OS_SHTDWN_SHOW_CNTDWN_PROPNAME,
                    reactOptions.isOsShutdownShowCountdown()?1:0);
            
            topicWriter.setValue(OS_SHTDWN_CANCELABLE_PROPNAME,
                    reactOptions.isOsShutdownCancelable()?1:0);
            
            topicWriter.setValue(OS_SHTDWN_PAUSEABLE_PROPNAME,
                    reactOptions.isOsShutdownPauseable()?1:0);
            
            topicWriter.setValue(OS_SHTDWN_POWERDOWN_PROPNAME,
                    reactOptions.isOsShutdownPowerdown()?1:0);
        }
        
        topicWriter.setValue(MGMT_FEATURES_PROPNAME,
                LxEventReactMgr.getMgmtFeatures());
        
        LxEventReactDatabase[] edbs = getEventReactDatabases();
        topicWriter.setValue(EVENT_REACT_DATABASE_PROPNAME, edbs);
    }
    
    /**
     * Mirror of writeConfiguration. It updates the shared options in place, replaces the database
     * table and upgrades older formats. Missing configuration on the first read creates defaults;
     * other errors are logged and not rethrown, so earlier steps may already have taken effect.
     */
    @Override
    public synchronized void readConfiguration(LxiStoredInfoReader topicReader)
    throws ObjectStreamException, PropertyVetoException {
        LxEventReactOptions reactOptions = LxEventReactMgr.getOptions();
        
        try {
            // Only a stored 1 means true; a missing value defaults to 1, while 0 or any other
            // number gives false.
            LxEventReactMgr.setSvcGuiEnabled(topicReader.getIntValue(SVC_GUI_ENABLED_PROPNAME, 1) == 1);
            
            
            //options.
            reactOptions.setOsShutdownShowCountdown(
                    topicReader.getIntValue(OS_SHTDWN_SHOW_CNTDWN_PROPNAME, 1) == 1);
            
            reactOptions.setOsShutdownCancelable(
                    topicReader.getIntValue(OS_SHTDWN_CANCELABLE_PROPNAME, 1) == 1);
            
            reactOptions.setOsShutdownPauseable(
                    topicReader.getIntValue(OS_SHTDWN_PAUSEABLE_PROPNAME, 1) == 1);
            
            reactOptions.setOsShutdownPowerdown(
                    topicReader.getIntValue(OS_SHTDWN_POWERDOWN_PROPNAME, 1) == 1);
            
            // A missing value reads as UNKNOWN, which initPlugIn then replaces from the license
            // and saves.
            LxEventReactMgr.setMgmtFeatures(
                    topicReader.getIntValue(MGMT_FEATURES_PROPNAME, MGMT_FEATURES_UNKNOWN) ); 
            
            this.setEventReactDatabases((LxEventReactDatabase[])topicReader.getValues(EVENT_REACT_DATABASE_PROPNAME));
            
            // An older format version triggers an in-memory upgrade.
            if(getPFVersion() < ERM_PERSISTED_FORMAT_VERSION) {
                LxLogMgr.log("INFO: Updating the EventReactionMgr configuration to pfVersion = " + ERM_PERSISTED_FORMAT_VERSION,
                "LxEventReactMgr.readConfiguration");

                // Formats below 5 also rebuild some device databases.
                if(getPFVersion() < 5) {
                    Vector deviceDatabases = getEventReactDeviceDatabases();
                    for(int i = 0; i < deviceDatabases.size(); i++) {

                        LxEventReactDatabase db = (LxEventReactDatabase)deviceDatabases.elementAt(i);
                        // Databases with device type 5 or 119 are recreated by
                        // createDefaultConfiguration with the same device id, so they get the same
                        // name. The disabled action classes are copied over. A null result from
                        // the creation throws and is logged by the generic catch.
                        int deviceType = db.getDeviceType();                    
                        //source or LMD
                        if( deviceType == 5
                                       || deviceType == 119){
                        //re-create the database.
                            LxEventReactDatabase newDb = createDefaultConfiguration(db.getDeviceId(), deviceType);
                            newDb.updateEsmSummaryCfgTable();
                            //now set the disabled actions.
                            newDb.setActionClassesDisabled( db.getActionClassesDisabled() );
                        }
                    }
                }
                // The upgrade does not run again on the next read.
                setPFVersion(ERM_PERSISTED_FORMAT_VERSION);
            }
        }
        catch(LxMissingConfigurationException e) {
            // If the topic holds no configuration during the first read, before initPlugIn, two
            // default databases are created. After startup a missing configuration is only logged.
            if(getPlugInState().equals(LxPlugInState.CONSTRUCTED)) {
                LxLogMgr.logError(
                        "ERROR reading EventReactionMgr configuration." +
                        " Attempting to RECOVER.",
                        "LxEventReactMgr.readConfiguration",
                        null,
                        e);
                
                // Device type 0 makes the workstation database, named "eventReactDb.workstation"
                // whatever the id.
                LxEventReactDatabase db = createDefaultConfiguration( "WS", 0);
                db.updateEsmSummaryCfgTable();
                
                // A device default named "eventReactDb.device.Lmd0".
                db = createDefaultConfiguration( "Lmd0", 5);
                db.updateEsmSummaryCfgTable();
            }
            else {
                LxLogMgr.logError(
                        "UNRECOVERABLE ERROR reading EventReactionMgr configuration",
                        "LxEventReactMgr.readConfiguration",
                        null,
                        e);
            }
        } catch (Exception e) {
            // Other failures are logged only; the declared exceptions are not propagated from
            // here.
            LxLogMgr.logError(
                    "UNRECOVERABLE ERROR reading EventReactionMgr configuration",
                    "LxEventReactMgr.readConfiguration",
                    null,
                    e);            
        }
    }
    //readConfiguration
    
    /** Creates the default configuration for the device with "deviceId"
     * and adds it to the table.
     * 
     * @param deviceId the device id
     * @param deviceType the device type, 0 for the workstation
     */
    public LxEventReactDatabase createDefaultConfiguration(String deviceId, int deviceType) {
        
        // The workstation database is initialized with exactly these three event types.
        final LxEventType[] supportList =
                {
                LxEventType.E_SYSTEM_SHUTDOWN_STARTED,
                LxEventType.E_MONITOR_STARTED,
                LxEventType.E_MONITOR_STOPPED             
                };
        
        LxEventReactDatabase eventReactDb = null;
        try {
            // Stamped on every call, so tables built through this method are treated as
            // current-format.
            this.setPFVersion( ERM_PERSISTED_FORMAT_VERSION);
            
            eventReactDb = new LxEventReactDatabase();
            eventReactDb.setDeviceId(deviceId);
            eventReactDb.setDeviceType( deviceType); 
            
            // events to initialize the config.
            if( deviceType == 0){
                // The workstation name ignores deviceId, so every type-0 database shares one name.
                eventReactDb.setName(WORKSTATION_PUBNAME);
                eventReactDb.initializeToDefaultValues(supportList);
            } else {
                //device: all other event types except the scheduled event.
                eventReactDb.setName(DEVICE_PUBNAME + deviceId);
                Vector v = new Vector();
                // Device databases get the event types from the difference of this list and all
                // types, collected into v, with the scheduled event removed afterwards.
                LxCollectionUtility.difference(supportList, LxEventType.getTypes(), v, null);
                LxEventType[] deviceEventTypes = (LxEventType[]) LxCollectionUtility.remove(
                                                (LxEventType[]) LxCollectionUtility.toArray( LxEventType.class, v),
                                                LxEventType.E_SCHEDULED_EVENT);
                eventReactDb.initializeToDefaultValues( deviceEventTypes );
                    
            }
            
            // Adds the database to the table. If this or an earlier step throws, the error is
            // logged and the method still returns the object built so far, which may not be in the
            // table, or null if construction itself failed.
            put(eventReactDb);
        }
        catch ( Exception e ) {
            //this dont throw
            LxLogMgr.logError(
                    "Error creating EventReactionMgr default configuration",
                    "LxEventReactMgr.createDefaultConfiguration",
                    null,
                    e);                           
        }
        return eventReactDb;
    }
    
    
    @Override
    public String toString() {
        // Produces "<class name> <name>(eventReactDatabases=[a, b])", with the databases joined by
        // ", " in table order.
        LxEventReactDatabase[] eventReactDatabases = getEventReactDatabases();
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName()).append(" ").append(getName());
        sb.append("(eventReactDatabases=[");
        for(int i = 0; i < eventReactDatabases.length; i++) {
            if(i > 0) {
                sb.append(", ");
            }
            sb.append(eventReactDatabases[i].toString());
        }
        sb.append("])");
        return sb.toString();
    }    
}
