package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpException;
import com.alvibex.dpg.comm.snmp.LxSnmpGenericTrapType;
import com.alvibex.dpg.comm.snmp.LxSnmpGetNextMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessageStatus;
import com.alvibex.dpg.comm.snmp.LxSnmpMessageVersion;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpTrapMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;
import com.alvibex.dpg.comm.snmp.LxiSnmpAlertListener;
import com.alvibex.dpg.comm.snmp.LxiSnmpJniNativeApiConversion;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.LxManagedDeviceType;
import com.alvibex.dpg.device.LxiDeviceClient;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.device.LxiDeviceProtocolDriver;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* SNMP V1 client of LXE. Handles SNMP Get, Get-Next, and Trap events.
* It is responsible for communicating with the device via the
* <code>LxiDeviceProtocolDriver</code>, and is also responsible
* for maintaining the device data cache. A hash table mapping
* <code><LxDeviceDataId,String></code> pairs is used to lookup the
* object identifier of each data id.
*/
public class LxSnmpV1Client implements LxiDeviceClient, LxiSnmpAlertListener
{
    /**
      * This is the DeviceProtocolDriver that is used by this client
      */
    private LxSnmpV1Driver m_driver;

    /**
      * set to true when the client is connected
      */
    private boolean m_connected;

    /**
      * Stores all data requested by the manager API
      */
    private Hashtable m_deviceDataCache;

    /**
      * Maps each LxDeviceDataId defined by the MIB extension to its
      * object identifier.
      */
    private Hashtable m_deviceFeatureList;

    /**
      * Instance of MIB extension class the client will use to communicate
      * with the specific device it is connected to.
      */
    private LxMibExtensions m_mib;

    /**
      * System object ID of the device we are connected to.
      */
    private String m_sysOid;

    /**
      * Get next request used for the discovery walk.
      **/
    private LxSnmpGetNextMessage m_walkReq;

    /**
      * Get next request used for the alarm table walk.
      */
    private LxSnmpGetNextMessage m_alarmWalkReq;

    /**
      * Holds the object identifiers for the initial get next requests
      * in an object
      */
    private Vector m_firstStep;

    /**
      * Holds the object identifier of the alarm table currently being walked.
      **/
    private Vector m_alarmFirstStep;

    /**
      * Stores the root of the MIB being walked
      */
    private String m_stepThru;

    /**
      * Abbreviated requests to only collect high value data items
      */
    private Vector m_dataSet_p1;

    /**
      * Index to next request from the pri-1 data set
      */
    private int m_dataSet_p1_idx;

    /**
      * Abbreviated requests to only collect high value data items
      */
    private Vector m_dataSet_p2;

    /**
      * Index to next request from the pri-2 data set
      */
    private int m_dataSet_p2_idx;

    /**
      * True when the previous request got no valid response
      */
    private boolean m_previousCommsFail;

    /**
      * Soft reset Mibwalk on the next pass.  No decision on real reset
      * yet.
      */
    private boolean m_softReset = false;

    /**
      * Count of the number of calls to updateCache()
      */
    private int m_pollIntervalCounter;

    /**
      * Count of the number of calls to updateCache()
      */
    private int m_statIntervalCounter;

    /**
     * Longer count to indicate periods of time to initiate discoveries.
     */
    private long m_discIntervalCounter;

    /**
      * Constructor. An SnmpV1 client deals with only one driver, so
      * the constructor takes no arguments.
      */
    public LxSnmpV1Client()
    {
        m_alarmFirstStep = new Vector(1);
        m_firstStep = null;
        m_sysOid = null;

        // Both requests start empty; startFrom() sets their first varbinds before any walk is
        // sent.
        m_walkReq = new LxSnmpGetNextMessage(null, LxSnmpMessageVersion.SNMP_V1);
        m_alarmWalkReq = new LxSnmpGetNextMessage(null, LxSnmpMessageVersion.SNMP_V1);
    }

    /**
      * Open this client to communicate with the driver.
      *
      * @param driver driver instance that can send and receive SNMP
      * messages with attached device.
      *
      * @throw IOException if the <code>driver</code> argument is
      * not a LxSnmpV1Driver.
      */
    public void open(LxiDeviceProtocolDriver driver)
        throws java.io.IOException
    {
        m_connected = false;
        try
        {
            // A driver of any other type throws ClassCastException here, which is reported as an
            // IOException.
            m_driver = (LxSnmpV1Driver)driver;
        }
        catch (ClassCastException e)
        {
            LxLogMgr.logError("ERROR: invalid driver", "LxSnmpV1Client.open", null, e);
            throw new IOException("LxSnmpV1Client opened with other than LxSnmpV1Driver.");
        }
    }

    /**
     * Requests to be notified when trap messages are received. If the device
     * is already connected, this method does nothing.
     *
     * @return TRUE if the device is connected and this device client
     * is ready to send and receive requests.
     */
    public boolean connect()
    {
        /*
            Usually reinitialize the connection only when not connectected.
            However if a soft reset is requested, reset unconditionally so that
            the mib walk process proceeds on the next poll, or until
            otherwise disconnected.
        */
        if ( ((false == m_connected) || (true == m_softReset)) && m_driver.isInited() )
        {
            // Clearing the flag lets the first request of this attempt fail once without marking
            // the client disconnected.
            m_previousCommsFail = false;

            // Get SysOid parameter
            m_sysOid = m_driver.connect();

            // During a soft reset m_connected may still be true, so this returns true while
            // m_softReset stays set; isReconnecting() then retries on its next call.
            if (null == m_sysOid)
            {
                return m_connected;
            }

            // A null m_mib makes alertListenerCb() ignore non-warm-start traps until a new
            // extension is chosen.
            m_mib = null;

            // Select the MIB extension for this device
            m_mib = LxSnmpV1Idl.getMibExtensions(m_sysOid);
            if (null == m_mib)
            {
                // Unrecognized device
                m_sysOid = "0.0";
                // getDefinitions() below has no null check, so the "0.0" lookup must yield an
                // extension.
                m_mib = LxSnmpV1Idl.getMibExtensions(m_sysOid);
            }
            m_deviceFeatureList = m_mib.getDefinitions();
            // Each successful connect replaces the cache, discarding all data from the previous
            // connection.
            m_deviceDataCache = new Hashtable(m_deviceFeatureList.size());

            // sysContact.0 and sysLocation.0 are read only for recognized devices. Their results
            // are ignored, but failures still count toward the disconnect rule.
            if (!m_sysOid.equals("0.0"))
            {
                //Pre-load contact and location descriptions
                String oid = "1.3.6.1.2.1.1.4.0";
                readData(oid);

                oid = "1.3.6.1.2.1.1.6.0";
                readData(oid);
            }

            // Alvibex UPS
            if (m_sysOid.equals("1.3.6.1.4.1.476.1.42"))
            {
                //Read subagent info
                String oid = "1.3.6.1.4.1.476.1.42.2.4.2.1.2.1";
                m_driver.lock();
                LxSnmpMessage response = m_driver.readTransaction(oid);
                m_driver.unlock();

                // Returns without touching m_connected or m_softReset, so a pending soft reset is
                // retried.
                if (!isResponseOk(response))
                    return false;

                // str stays empty when no varbind carries an OID value; the extension is then
                // replaced only if the lookup returns one.
                String str = "";

                // Extract valid response information
                Enumeration varbindEnum = response.getVarbinds().elements();
                if (varbindEnum != null)
                {
                    LxSnmpVarbind varbind;
                    LxiSnmpJniNativeApiConversion value;
                    while (varbindEnum.hasMoreElements())
                    {
                        varbind = (LxSnmpVarbind)varbindEnum.nextElement();
                        if (varbind.getOid().toNumberForm().equals(oid))
                        {
                            value = varbind.getValue();
                            if (value instanceof LxSnmpOid)
                            {
                                str = ((LxSnmpOid)value).toNumberForm();
                                break;
                            }
                        }
                    }
                }
                // The feature list and cache above were built from the sysOid extension; only
                // later steps use the subagent-specific one.
                LxMibExtensions ext = LxSnmpV1Idl.getMibExtensions(str);
                if (ext != null)
                    m_mib = ext;
            }
            // Get the top of the ARC's MIB tree
            String oidTail = m_mib.getMibWalkStartOid();

            // Discovery

            int initialDataSize = m_deviceDataCache.size();

            // A null start OID means the extension lists fixed OIDs, each read with its own
            // request.
            if (null == oidTail)
            {
                // Scenario 1 - static list of PIDs was specified.
                // The walkable list contains object identifiers defined by the MIB.
                Enumeration keys = m_deviceFeatureList.keys();

                // Discover each PID
                while (keys.hasMoreElements())
                {
                    LxDeviceDataId key = (LxDeviceDataId)keys.nextElement();
                    String oid = (String)m_deviceFeatureList.get(key);
                    readData(oid);
                }
            }
            else
            {
                // Scenario 2 - Get a list of all PIDs.
                // The walkable list contains a list of root MIBs to bypass walkable
                // tables when discovering all variables.
                if (m_firstStep != null)
                    m_firstStep.removeAllElements();
                else
                    m_firstStep = new Vector(1);

                // Building the OID or setting the walk start can throw LxSnmpException, which
                // aborts the connect.
                try
                {
                    // Prepare initial request
                    m_firstStep.addElement(new LxSnmpVarbind(new LxSnmpOid(oidTail), null));

                    // Tree root
                    m_stepThru = m_mib.getMibWalkThruOid();

                    // Perform walktrough discovery sequence.
                    m_walkReq.startFrom(m_firstStep);
                    // Runs the whole walk synchronously, one get-next per walkMib() call, yielding
                    // between requests.
                    while ( walkMib() )
                    {
                        Thread.yield();
                    }
                }
                catch (LxSnmpException e)
                {
                    com.alvibex.dpg.log.LxLogMgr.logError("Error creating getnext request", "connect", null, e);
                    return false;
                }
            }

            // Was *anything* detected?
            if (m_deviceDataCache.size() == initialDataSize)
                return false;

            // Discover alarms
            m_mib.addAlarmDefinitions(m_sysOid, m_deviceDataCache);

            //Enable the collection of specific status and parametric data
            m_dataSet_p1 = m_mib.getStatusRequests(m_deviceDataCache);
            m_dataSet_p1_idx = 0;
            m_dataSet_p2 = m_mib.getParametricRequests(m_deviceDataCache);
            m_dataSet_p2_idx = 0;

            // Verify that there is some data to read
            if ( (null == m_dataSet_p1) && (null == m_dataSet_p2) )
            {
                // Returning here leaves the trap listener unregistered and the client not
                // connected.
                return false;
            }

            // Listen for trap events
            m_driver.registerTrapListener(this);

            // Initialize (infrequent) interval counters
            m_pollIntervalCounter = 0;
            m_statIntervalCounter = 0;
            m_discIntervalCounter = 0;

            // Connection succeeded; a failed last discovery read must not count toward a drop
            m_connected = true;
            m_previousCommsFail = false;

            // Clear soft reset flag if set.
            m_softReset = false;
        }
        return m_connected;
    }

    /**
      * Gets notified when a trap event is received. A warm start trap
      * requests a soft reset; all other traps are handled by the MIB
      * extension.
      *
      * @param alert the alert that was received
      */
    public void alertListenerCb(LxSnmpMessage alert)
    {
        // Every alert is assumed to be a trap message; any other message type throws
        // ClassCastException.
        LxSnmpGenericTrapType genType = ((LxSnmpTrapMessage)alert).getGenericTrapType();
        if (LxSnmpGenericTrapType.WARM_START == genType)
        {
            // Only sets the flag; the re-walk happens when isReconnecting() or connect() runs
            // next.
            m_softReset = true;
        }
        else if (m_mib != null)
        {
            // Convert the trap into proprietary data sets
            m_mib.processSnmpTrap((LxSnmpTrapMessage)alert, m_deviceDataCache);
        }
    }

    /**
     * Returns the LX type of device that is connected to.
     * @return LXE device type.
     */
    public LxManagedDeviceType getDeviceType()
    {
        // Always reports UPS, whatever sysOid the device returned.
        return LxManagedDeviceType.UPS;
    }

    /**
      * Provides an enumeration of all available data tracked in the
      * cache.
      *
      * @return enumeration containing all LxDeviceDataId objects.
      */
    public Enumeration getDidList()
    {
        // The cache is created only once connect() obtains a sysOid; before that it is null.
        return m_deviceDataCache.keys();
    }

    /**
      * Gets the connected status of this device client.
      *
      * @return TRUE if connected, otherwise FALSE
      */
    public boolean isConnected()
    {
        return m_connected;
    }

    /**
      * Support for soft reset after successful connection
      * where a new walk should be initiated.
      *
      * @return TRUE if a soft reset is still pending after the
      * reconnection attempt.
      */
    public boolean isReconnecting()
    {
        // connect() clears m_softReset only after full success, so true here means the
        // reconnection did not complete.
        if (m_softReset)
        {
            connect();
        }
        return m_softReset;
    }

    /**
      * Reads the last cached data item. For this client
      * implementation, lazy evaluation of driver I/O is not
      * important, since the updateCache() method is called
      * on a regular basis.
      *
      * @param did the ID of data to be retrieved.
      *
      * @return LxiDeviceData instance of did, or NULL if
      * no such data item exists in this client.
      */
    public LxiDeviceData readCacheData(LxDeviceDataId did)
    {
        return (LxiDeviceData)m_deviceDataCache.get(did);
    }

    /**
      * Does an immediate read of the data in the device data
      * cache.
      *
      * @param did the ID of data to be updated in the cache
      *
      * @return the most current LxiDeviceData instance read from
      * the device. If the data is not found in the cache, or if
      * the IO with the device fails, the return value will be NULL.
      */
    public LxiDeviceData readData(LxDeviceDataId did)
    {
        LxiDeviceData res = null;
        // Only ids already present in the cache are read; a defined id that was never discovered
        // returns null.
        if (m_deviceDataCache.get(did) != null)
        {
            String oid = (String) m_deviceFeatureList.get(did);
            if (oid != null)
            {
                if (readData(oid))
                {
                    res = (LxiDeviceData) m_deviceDataCache.get(did);
                }
            }
        }
        return res;
    }

    /**
      * Does a blocking write of the data to the device
      * requested by the did argument.
      *
      * @param did the ID of data to be set
      * @param value the new value
      *
      * @return the response value read from the device,
      * or NULL if the data is unknown or the device did not
      * respond successfully.
      */
    public LxiDeviceData writeData(LxDeviceDataId did, LxiDeviceData value)
    {
        LxiDeviceData res = null;
        // Only ids already present in the cache can be written.
        if (m_deviceDataCache.get(did) != null)
        {
            // get is translated to set command
            LxSnmpMessage pdu = m_mib.getSetRequest(did, value);

            // Send the message
            m_driver.lock();
            LxSnmpMessage response = m_driver.writeTransaction(pdu);
            m_driver.unlock();

            // A null write response short-circuits before isResponseOk, so it never counts toward
            // the two-failure disconnect.
            if (response != null
                && isResponseOk(response))
            {
                // Convert the response into LxiDeviceData objects
                m_mib.processSnmpResponse(response, m_deviceDataCache);
                res = (LxiDeviceData) m_deviceDataCache.get(did);
            }
        }
        return res;
    }

    /**
      * Resets the cache value of the given data back to it's startup
      * (default constructed) value.
      *
      * @param id the ID of data to be cleared
      *
      * @return true if successfully cleared back to default value
      */
    public boolean clearData(LxDeviceDataId id)
    {
        boolean result = false;

        if ((id != null) && (m_deviceDataCache != null))
        {
            if (m_deviceDataCache.containsKey(id))
            {
                try
                {
                    // The value class needs an accessible no-argument constructor; otherwise the
                    // error is logged and the cache entry is kept.
                    LxiDeviceData default_value  = (LxiDeviceData)id.getValueClass().newInstance();
                    m_deviceDataCache.put(id,default_value);
                    result = true;
                }
                catch (InstantiationException e)
                {
                    LxLogMgr.logError("ERROR: " + e, "LxSnmpV1Client.clearData");
                }
                catch (IllegalAccessException e)
                {
                    LxLogMgr.logError("ERROR: " + e, "LxSnmpV1Client.clearData");
                }
            }
        }
        return result;
    }

   /**
     * Does a 'background' update of the data cache. The control thread
     * running this client should call this method periodically in
     * order to keep the cache quasi-up-to-date. A priority-based poll
     * technique is used where only a few data objects are read from
     * each device during each interval. Other data objects are updated
     * less frequently.
     *
     * @param intervalType indicates what priority of data should be
     * polled. 0 forces a discovery walk, 2 also polls the parametric
     * data set.
     */
    public void updateCache(int intervalType)
    {
        m_pollIntervalCounter++;
        m_statIntervalCounter++;
        m_discIntervalCounter += 1;

        // Discovery runs every 3600 status intervals of calls; for example, a status interval of 5
        // gives one walk per 18000 calls.
        long interval = ((3600 * m_driver.getStatusInterval()));

        // Type 0 forces a discovery walk and restarts the discovery count.
        if ((LxManagedDevice.DATASET_ALL == intervalType) || (m_discIntervalCounter >= interval))
        {
            int initialDataSize = m_deviceDataCache.size();
            // Discovery Interval
            if (m_firstStep != null)
            {
                // m_firstStep is set only by a walk-based connect, so with a static OID list no
                // rediscovery walk occurs.
                while ( walkMib() )
                {
                    Thread.yield();
                }
            }
            // A change in cache size means the walk found new data; connect() rebuilds the cache
            // from scratch on the soft reset.
            if (m_deviceDataCache.size() != initialDataSize)
            {
                // Trigger a real reset and re-walk at the next cycle.
                m_softReset = true;
            }
            m_discIntervalCounter = 0;
        }
        else
        {
            // Frequent Preiod Interval
            if ((intervalType == LxManagedDevice.DATASET_P2) && (null != m_dataSet_p2))
            {
                // Once the counter passes the poll interval, every type-2 call sends one request,
                // and the counter resets only after the whole set wraps. For example, with a poll
                // interval of 3 and 4 requests, calls 4 to 7 each read one request and call 8
                // starts counting again.
                if (m_pollIntervalCounter > m_driver.getPollInterval())
                {
                    // Read one request from the data set pri 2 set
                    LxSnmpMessage getRequest = (LxSnmpMessage)m_dataSet_p2.elementAt(m_dataSet_p2_idx);
                    m_driver.lock();
                    LxSnmpMessage response = m_driver.readTransaction(getRequest);
                    m_driver.unlock();
                    if (isResponseOk(response))
                    {
                        // Convert the response into LxiDeviceData objects
                        m_mib.processSnmpResponse(response, m_deviceDataCache);
                    }

                    // Skip to the next message next time
                    m_dataSet_p2_idx++;
                    // Wrapping back to the first request also restarts the poll count for the next
                    // pass.
                    if (m_dataSet_p2_idx >= m_dataSet_p2.size())
                    {
                        m_dataSet_p2_idx = 0;
                        m_pollIntervalCounter = 0;
                    }
                }
            }

            // Infrequent Period Interval
            if (m_statIntervalCounter > m_driver.getStatusInterval())
            {
                // Discover alarms
                Vector oidList = m_mib.getAlarmTableOids();
                // Alarm tables are walked on every call while the status counter is over its
                // threshold, so with N status requests they are walked N times before
                // m_statIntervalCounter resets.
                if (oidList != null)
                    walkAlarms(oidList);

                if (m_dataSet_p1 != null)
                {
                    // Read one request from the data set
                    LxSnmpMessage getRequest = (LxSnmpMessage)m_dataSet_p1.elementAt(m_dataSet_p1_idx);
                    m_driver.lock();
                    LxSnmpMessage response = m_driver.readTransaction(getRequest);
                    m_driver.unlock();
                    if (isResponseOk(response))
                    {
                        // Convert the response into LxiDeviceData objects
                        m_mib.processSnmpResponse(response, m_deviceDataCache);
                    }

                    // Skip to the next message next time
                    m_dataSet_p1_idx++;
                    if (m_dataSet_p1_idx >= m_dataSet_p1.size())
                    {
                        m_dataSet_p1_idx = 0;
                        m_statIntervalCounter = 0;
                    }
                }
                else
                {
                    // Without a status set, the counter resets right away, so alarms are walked
                    // once per interval.
                    m_statIntervalCounter = 0;
                }
            }
        }
    }

    /**
      * Checks if an SNMP message was successfully processed by
      * the agent. The client is marked disconnected after two
      * failed responses in a row.
      *
      * @param msg response message read from device.
      *
      * @return true if msg!= NULL && msg.getStatus() == NO_ERROR.
      * Otherwise, returns false.
      */
    private boolean isResponseOk(LxSnmpMessage msg)
    {
        if (null == msg)
        {
            // Only two failed responses in a row disconnect the client; a single failure just
            // returns false. The null case logs only while still connected, but a second error
            // status logs on every further failure.
            if (m_previousCommsFail && m_connected)
            {
                m_connected = false;
                LxLogMgr.logError("ERROR: expected SNMP GetResponse, got null.",
                                  "LxSnmpV1Client.isResponseOk");
            }
            m_previousCommsFail = true;
        }
        else if (msg.getStatus() != LxSnmpMessageStatus.NO_ERROR)
        {
            if (m_previousCommsFail)
            {
                m_connected = false;
                LxLogMgr.logError("ERROR: SNMP GetResponse status " + msg.getStatus(),
                                  "LxSnmpV1Client.isResponseOk");
            }
            m_previousCommsFail = true;
        }
        else
        {
            m_previousCommsFail = false;
        }
        return !m_previousCommsFail;
    }

    /**
      * Helper method that does the actual IO with the driver for
      * connect() and readData(LxDeviceDataId).
      *
      * @param poid the string representation of the parameter
      * object ID to read from the device.
      *
      * @return TRUE if a read succeeded
      */
    private boolean readData(String poid)
    {
        // Start reading...
        m_driver.lock();
        LxSnmpMessage response = m_driver.readTransaction(poid);
        m_driver.unlock();

        if (isResponseOk(response))
        {
            // Convert the response into LxiDeviceData objects
            return m_mib.processSnmpResponse(response, m_deviceDataCache);
        }
        return false;
    }

    /**
      * Discover an SNMP table oid by walking individual items.
      *
      * @param oidStart Alarm table that is discovered
      *
      * @return true when the walk left the table, false on a
      * failed response.
      */
    boolean walkAlarms(String oidStart)
    {
        // The loop ends only on a failed response or when a returned OID falls outside oidStart.
        // The caller must have set m_alarmWalkReq's starting point.
        while(true)
        {
            // Discover all alarm tables
            m_driver.lock();
            LxSnmpMessage response = m_driver.readTransaction(m_alarmWalkReq);
            m_driver.unlock();

            if (!isResponseOk(response))
            {
                //Error handled by isResponseOk!!
                return false;
            }

            // Convert the response into LxDeviceData objects
            m_mib.processAlarmTable(response, oidStart, m_deviceDataCache);

            // Process the replies
            Vector altVarbinds  = response.getVarbinds();
            int size = altVarbinds.size();
            for(int j = 0; j < size; j++)
            {
                LxSnmpVarbind varbd =(LxSnmpVarbind) altVarbinds.elementAt(j);
                // As in walkMib(), the table is processed before this check, so the out-of-table
                // row is also passed to processAlarmTable.
                if (!(varbd.getOid().toString().startsWith(oidStart + ".")))
                {
                    // Next time send out the initial request...
                    m_alarmWalkReq.startFrom(m_alarmFirstStep);
                    return true;
                }
            }

            // Request the next message...
            m_alarmWalkReq.startFrom(response.getVarbinds());
        }
    }

    /**
      * Create the varbinds for each manageableDevice table OID's and send it for
      * procesing to walkAlarm(Object ID)
      *
      * @param oidList vector that holds the oid's for each alarm table.
      *
      */
    void walkAlarms(Vector oidList)
    {
        int size = oidList.size();

        // go thru each table in the LIST(for_each table, do)
        for (int i = 0; i < size; i++)
        {
            String oid = (String) oidList.elementAt(i);

            // A null entry stops all remaining tables and skips the final processAlarmTable()
            // call.
            if (oid == null)
                return;

            try
            {
                // m_alarmFirstStep is cleared and reused per table; walkAlarms(String) resets the
                // request to it when the table ends.
                m_alarmFirstStep.clear();
                m_alarmFirstStep.addElement(new LxSnmpVarbind(new LxSnmpOid(oid), null));
                m_alarmWalkReq.startFrom(m_alarmFirstStep);
                // call for each OID in the list, walk the SNMP request thru the agent
               walkAlarms(oid);
            }
            catch (LxSnmpException e)
            {
                com.alvibex.dpg.log.LxLogMgr.logError("Error creating getnext request", "walkAlarms", null, e);
                return;
            }
        }
        // The aggregate pass runs only when the list is non-empty and no entry stopped the loop
        // early.
        if (size > 0)
            m_mib.processAlarmTable(m_deviceDataCache);
    }

    /**
      * Discover an SNMP table by 'walking' individual items within
      * an SNMP table. This method returns false on encountering an
      * error in the flow or when the walk leaves the tree. Otherwise,
      * it sends one get-next request and returns a true condition.
      * This method is called repeatedly to completion when used
      * during a discovery phase.
      */
    boolean walkMib()
    {
        // This if check is for reading all data from device
        m_driver.lock();
        LxSnmpMessage response = m_driver.readTransaction(m_walkReq);
        m_driver.unlock();

        if (isResponseOk(response))
        {
            // Convert the response into LxDeviceData objects
            m_mib.processSnmpResponse(response, m_deviceDataCache);

            // If the OID substring attached to the current response
            // matches the table's base OID, continue processing
            Vector altVarbinds = response.getVarbinds();
            int size = altVarbinds.size();
            for (int k = 0; k < size; k++)
            {
                LxSnmpVarbind varbd = (LxSnmpVarbind)altVarbinds.elementAt(k);
                // The walk starts at the start OID but is bounded by the separate walk-through
                // root, which may be a shorter prefix.
                if (!(varbd.getOid().toString().startsWith(m_stepThru)))
                {
                    // Next time send out the initial request...
                    m_walkReq.startFrom(m_firstStep);
                    return false;
                }
            }

            // Request the next message...
            m_walkReq.startFrom(response.getVarbinds());
            return true;
        }
        // On failure m_walkReq is left unchanged, so the next call resends the same request and a
        // later discovery pass resumes where this one stopped.
        return false;
    }

}
