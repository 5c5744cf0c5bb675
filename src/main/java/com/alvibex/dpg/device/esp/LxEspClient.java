package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxFloatData;
import com.alvibex.dpg.device.LxIntegerData;
import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.LxManagedDeviceType;
import com.alvibex.dpg.device.LxiDeviceClient;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.device.LxiDeviceProtocolDriver;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

///////////////////////////////////////////////////////////////////////////////////////////////
// LxEspClient
//
// Device client for a UPS that is accessed over the ESP protocol through an LxEspDriver.
//
// On connect, the ESP interface directory, protocol attributes and (if present) the exception
// list are read from the device, and a list of LxEspFeatures is built, indexed by DID. Data
// reads and writes for a DID are then routed to the ESP interface that holds that object.
//
///////////////////////////////////////////////////////////////////////////////////////////////
public class LxEspClient implements LxiDeviceClient
{
    // ESP protocol-specific device store for this client
    private LxEspInterfaceDirectory m_interfaceDir = new LxEspInterfaceDirectory();
    private LxEspExceptionList m_espExceptions = new LxEspExceptionList();
    private LxEspProtocol m_espProtocol = new LxEspProtocol();

    ///////////////////////////////////////
    // Declare instance variables.
    private LxEspDriver m_driver;   // Pointer to driver (passed to open).
    /**
     * Set only by connect(); cleared by open() and by two consecutive communication failures.
     */
    private boolean m_connected;

    private Hashtable m_deviceFeatureList; // list of LxEspFeatures for this device, indexed by DID.
    private Hashtable m_espInterfaces;  // List of ESP Interfaces in device, indexed by ID

    /**
     * True after one failed exchange; a second failure in a row disconnects the client.
     */
    private boolean m_previousCommsFail;
    /**
     * Set when -95 reports REREAD, so that -94 is refreshed on its next turn in the green-rate
     * cycle.
     */
    private boolean m_reReadSettings;
    /**
     * Set when the server state is nonzero; makes connect() run the full setup again even while
     * connected.
     */
    private boolean m_softReset;
    /**
     * Position of the green-rate round robin over m_espInterfaces.
     */
    private Enumeration m_updateList;
    private Integer m_updateSet_p1; // for interfaces that are to be updated at red rate


    /**
     * Opens the client, passing the driver through to the client implementation.
     *
     * @param driver the underlying device driver that the client is being constructed over.
     *
     * @exception IOException on driver setup errors.
     */
    public void open(LxiDeviceProtocolDriver driver)
        throws IOException
    {
        // Save the passed driver instance into the associated client.
        m_connected = false;  // connect() does the initial communication with the driver.

        try
        {
            // Any driver other than an LxEspDriver is rejected here, so the later ESP calls can
            // rely on the cast.
            m_driver = (LxEspDriver)driver;
        }
        catch (ClassCastException e)
        {
            LxLogMgr.logError("ERROR: invalid driver", "LxEspClient.open", null, e);
            throw new IOException("LxEspClient opened with other than LxEspDriver.");
        }
    }

    /**
     * Connects to the device if not yet connected or after a soft reset: reads the ESP
     * interface directory and attributes and builds the list of supported features.
     * @return true if the client successfully connects
     */
    public boolean connect()
    {
        if (!m_connected || m_softReset)
        {
            // Use a short transaction timeout until the server timeout has been read.
            m_driver.setTransactionTimeout(100);

            if(!m_interfaceDir.initAttr(m_driver)) return false;
            // A directory with no interfaces gives nothing to route DIDs to, so the connect fails.
            if (0 == m_interfaceDir.getNumInterfaces())
            {
                return false;
            }
            if(!m_interfaceDir.initDir(m_driver)) return false;
            int espMaxTransfer = m_interfaceDir.getMaxTransfer();
            // The maximum transfer size from the directory must be set on the protocol, exception
            // list and every interface before their attributes are read.
            m_espProtocol.setMaxTransfer(espMaxTransfer);
            if(!m_espProtocol.initAttr(m_driver)) return false;
            if(!m_espProtocol.updateCache(m_driver)) return false;

            LxLogMgr.log("ESP packet timeout =" + m_espProtocol.getServerTimeout(), "LxEspClient.connect");

            m_driver.setTransactionTimeout(m_espProtocol.getServerTimeout());

            if(m_interfaceDir.hasExceptionList())
            {
                m_espExceptions.setMaxTransfer(espMaxTransfer);
                if (!m_espExceptions.initAttr(m_driver)) return false;
                if (!m_espExceptions.initExceptions(m_driver)) return false;
            }

            m_espInterfaces = new Hashtable(m_interfaceDir.getNumInterfaces());
            m_interfaceDir.putInterfaceList(m_espInterfaces);
            if (m_deviceFeatureList != null)
            {
                m_deviceFeatureList.clear();
            }
            else
            {
                m_deviceFeatureList = new Hashtable(LxDeviceDataId.size());
            }

            // Cache the UPS data scaling info.
            LxEspInterface lei = (LxEspInterface) m_espInterfaces.get(
                    new Integer(LxEspIdl.UpsDataInterpID));

            //  Read the UPS Architecture interface from the device
            LxEspUpsArchInterface leuai = (LxEspUpsArchInterface) m_espInterfaces.get(
                    new Integer(LxEspIdl.UpsArchitectureID));
            // initialize it and read its data
            if (null != leuai)
            {
                leuai.setMaxTransfer(espMaxTransfer);
                if (!leuai.initAttr(m_driver)) return false;
                if (!leuai.updateCache(m_driver)) return false;
            }

            // Determine which ESP interfaces have the ESP variables we need
            int appID;
            LxEspInterface espInterface;
            LxDeviceDataId did;
            LxDeviceDataId voltageDid;

            // identify the location of the Server State field
            appID = LxEspIdl.UpsStatusID;
            // Interface -108 is the one refreshed at red rate by updateCache(1).
            m_updateSet_p1 = new Integer(appID);

            // Loop through all interfaces to make sure we have ID's for all
            // device values/alarms/events.
            Enumeration interfaceList = m_espInterfaces.elements();
            while (interfaceList.hasMoreElements())
            {
                espInterface = (LxEspInterface)interfaceList.nextElement();
                espInterface.setMaxTransfer(espMaxTransfer);
                if (!espInterface.initAttr(m_driver)) return false;
                // Every interface takes its scaling values from interface -119; if the device has
                // none, the source is null.
                espInterface.setScalingSource(lei);

                if (LxEspIdl.isSupported(espInterface.getInterFaceID()))
                {
                    Enumeration eo = LxEspIdl.getInterfaceDefElements(espInterface.getInterFaceID());
                    while (eo.hasMoreElements()) // Loop through values, alarms, events
                    {
                        LxEspObjectDef espObjectDef = (LxEspObjectDef) eo.nextElement();
                        did = espObjectDef.getDid();
                        if (null != did) // If the DID is supported
                        {
                            // A truncated object ends the scan of this interface, so no later
                            // object definitions in it become features.
                            if (espInterface.isTruncated(espObjectDef)) // if read fails by being truncated, stop.
                            {
                                break;
                            }
                            if (m_interfaceDir.hasExceptionList())
                            {
                                // Only support those the exception list doesn't exclude
                                if (0 != m_espExceptions.getException(espObjectDef))
                                {
                                    m_deviceFeatureList.put(did, new LxEspFeature(espInterface, espObjectDef));
                                }
                            }
                            else
                            {
                                // Without an exception list, add all the features to the list.
                                m_deviceFeatureList.put(did, new LxEspFeature(espInterface, espObjectDef));
                            }
                            if (null != leuai)  // we have a SmartSlot card
                            {
                                // some DataID names change the feature
                                // re-create the feature based on data read from ESP device

                                // first let's see if we need to worry about this feature
                                if (did.equals(LxDeviceDataId.val_InpVoltsRMS_ax)
                                        || did.equals(LxDeviceDataId.val_InpVoltsRMS_bx)
                                        || did.equals(LxDeviceDataId.val_InpVoltsRMS_cx))  // input voltages
                                {
                                    voltageDid = leuai.getInputVoltageType(did);
                                    m_deviceFeatureList.remove(did);
                                    m_deviceFeatureList.put(voltageDid, new LxEspFeature(espInterface, espObjectDef));
                                }
                                if (did.equals(LxDeviceDataId.val_OutVoltsRMS_ax)
                                        || did.equals(LxDeviceDataId.val_OutVoltsRMS_bx)
                                        || did.equals(LxDeviceDataId.val_OutVoltsRMS_cx))  // output voltages
                                {
                                    voltageDid = leuai.getOutputVoltageType(did);
                                    m_deviceFeatureList.remove(did);
                                    m_deviceFeatureList.put(voltageDid, new LxEspFeature(espInterface, espObjectDef));
                                }
                                if (did.equals(LxDeviceDataId.val_SBSVoltsInpRMS_ax)
                                        || did.equals(LxDeviceDataId.val_SBSVoltsInpRMS_bx)
                                        || did.equals(LxDeviceDataId.val_SBSVoltsInpRMS_cx))  // bypass voltages
                                {
                                    voltageDid = leuai.getBypassVoltageType(did);
                                    m_deviceFeatureList.remove(did);
                                    m_deviceFeatureList.put(voltageDid, new LxEspFeature(espInterface, espObjectDef));
                                }
                            }
                        }
                    }
                }
                else // remove it from the list
                {
                    int removeMe = espInterface.getInterFaceID();
                    // Unsupported interfaces are taken out of the table so that neither
                    // updateCache() nor the green-rate cycle reads them.
                    m_espInterfaces.remove(new Integer(removeMe)); // remove the interface from the list of interfaces so we don't get data from it.

                }
            }

            // Set before the initial full update because updateCache(0) clears it after two
            // interfaces fail in a row, in which case connect() returns false.
            m_connected = true;

            updateCache(LxManagedDevice.DATASET_ALL);
            m_previousCommsFail = false;
            m_reReadSettings = false;
            m_softReset = false;
            // Restart the green-rate round robin from the first interface of the newly built
            // table.
            m_updateList = m_espInterfaces.elements();
        }

        return m_connected;
    }

    /**
     * Get the type of device this client is communicating with.
     * @return the type of the device
     */
    public LxManagedDeviceType getDeviceType()
    {
        return LxManagedDeviceType.UPS;
    }

    /**
     * Get the list of data/alarm DIDs supported by the client.
     * This method returns the list as an Enumeration.
     *
     * @return list of data and/or alarm DIDs supported.
     */
    public Enumeration getDidList()
    {
        // The feature table is created in connect(), so this is only valid once connect() has
        // passed the directory reads.
        return m_deviceFeatureList.keys();
    }

    /**
     * Return the connection status of this device.
     * @return boolean true: connected, false: disconnected
     */
    public boolean isConnected()
    {
        return m_connected;
    }

    public boolean isReconnecting()
    {
        // While a soft reset is pending, each call retries the full connect(). The return value is
        // true until that succeeds.
        if (m_softReset)
        {
            if (connect())
            {
                m_softReset = false;
            }
        }
        return m_softReset ;
    }

    /**
     * Reads the cached value of data referenced by the DID specified to from the ESP interface
     * cache.
     * @param did  the device DID.
     * @return the LxiDeviceData.
     */
    public LxiDeviceData readCacheData(LxDeviceDataId did)
    {
        // Get the LxEspFeature that is associated with this DID
        LxEspFeature espFeature = (LxEspFeature) m_deviceFeatureList.get(did);
        // did must be one of the keys from getDidList(); there is no null check on the lookup.
        return espFeature.getDeviceData();
    }

    /**
     * Reads the data referenced by the DID specified to from the device immediately. The data
     * that is returned is also moved to the ESP interface cache.
     *
     * @param did the data ID.
     * @return the device data.
     */
    public LxiDeviceData readData(LxDeviceDataId did)
    {
        // Get the LxEspFeature that is associated with this DID
        LxEspFeature espFeature = (LxEspFeature) m_deviceFeatureList.get(did);

        // Unknown DIDs and failed reads both return null; a failed read also counts toward the
        // two-failure disconnect.
        if (espFeature != null)
        {
            // Get the LxEspInterface from the LxEspFeature
            LxEspInterface espInterface = espFeature.m_espInterface;
if (espInterface != null)
{

            // Use interface to read data and get success/fail indication
            if(espInterface.readData(m_driver, espFeature.m_espObjectDef))
            {
                m_previousCommsFail = false;

                return espFeature.getDeviceData();
            }
            else
            {
                // Call isConnectionOK(..)
                isConnectionOk(false);
            }
}
        }

            return null;
    }

    /**
     * Writes the data specified to the current device. The did and data value are written into
     * the previously identified point. A check is done to make sure that the ESP object is
     * writeable or executable, as the access type of the did requires.
     *
     * @param did the data ID value.
     * @param data device data value.
     * @return the value of the write (mostly for execute requests).
     */
    public LxiDeviceData writeData(LxDeviceDataId did, LxiDeviceData data)
    {
        // Get the LxEspFeature that is associated with this point
        LxEspFeature espFeature = (LxEspFeature) m_deviceFeatureList.get(did);
        // did must not be null, because its access type is read before the feature lookup.
        int accessType = did.getAccess();

        // access type: 0 = none, 1 = write, 2 = execute
        if(LxDeviceDataId.READONLY != accessType && null != espFeature)
        {
            // Get the LxEspObjectDef from the espFeature
            LxEspObjectDef espObjectDef = espFeature.m_espObjectDef;

            // Get the LxInterface from the espFeature
            LxEspInterface espInterface = espFeature.m_espInterface;

            int exception = m_espExceptions.getException(espObjectDef);
            // A code of -1 bypasses the access check; otherwise a write needs code 2 or more and
            // an execute needs code 7 or more.
            if ((LxEspExceptionList.NO_EXCEPTION != exception))
            {
                if (   (LxDeviceDataId.WRITEABLE == accessType)
                    && (exception < 2))
                {
                    LxLogMgr.log("Attempt to write to an ESP object that is not writeable!",
                                "LxEspClient.writeData");
                    return null;
                }
                else if (   (LxDeviceDataId.EXECUTABLE == accessType)
                         && (exception < 7))
                {
                    LxLogMgr.log("Attempt to execute an ESP object that is not executable!",
                                "LxEspClient.writeData");
                    return null;
                }

            }

            if(espInterface.writeData(m_driver, espObjectDef, data))
            {
                m_previousCommsFail = false;
                // After an execute the cached value is returned without another device read; after
                // a write the value is read back so the result shows what the device holds.
                if(LxDeviceDataId.EXECUTABLE == accessType)
                {
                    return (readCacheData(did));
                }
                return readData(did);
            }
            else
            {
                // Call isConnectionOK(..)
                isConnectionOk(false);
            }
        }
        else
        {
            LxLogMgr.log("Attempted unsupported write to DID: " + did,
                         "LxEspClient.writeData");
        }

            return null;
    }

    /**
     * Clear the data referred to of the specified DID on the next read request.
     * This method is applicable only to the data types for which the clear operation
     * has been specifically defined for the associated device.
     *
     * @param did     the data ID.
     * @return    true if the device data is scheduled to be cleared, false for failure.
     */
    public boolean clearData(LxDeviceDataId did)
    {
        // Clearing is not supported by this client; the request always reports failure.
        return false;
    }

    /**
     * Updates the cache with the latest point values.
     * @param type The type that is being updated (0 = all interfaces, 1 = red rate, otherwise green rate).
     */
    public void updateCache(int type)
    {
        int espMaxTransfer = m_interfaceDir.getMaxTransfer();
        if (LxManagedDevice.DATASET_ALL == type)
        {
            boolean previousFail = false;
            LxEspInterface lei;
            Enumeration espInterfaceList = m_espInterfaces.elements();
            while (espInterfaceList.hasMoreElements())
            {
                lei = (LxEspInterface) espInterfaceList.nextElement();
                lei.setMaxTransfer(espMaxTransfer);
                // A single failed interface is tolerated; two failures in a row mark the client
                // disconnected and stop the pass, leaving later interfaces unread.
                if (!lei.updateCache(m_driver))
                {
                    if(previousFail)
                    {
                        m_connected = false;
                        return;
                    }
                    previousFail = true;
                }
                else
                {
                    previousFail = false;
                }
            }
            // The first full update can run before connect() sets up the green-rate enumeration,
            // so it is created here if missing.
            if(null == m_updateList)
            {
                m_updateList = m_espInterfaces.elements();
            }
        }
        else if (LxManagedDevice.DATASET_P1 == type)
        {
            // update red rate variables.
            LxEspInterface lei = (LxEspInterface)m_espInterfaces.get(m_updateSet_p1);
            lei.setMaxTransfer(espMaxTransfer);
            isConnectionOk(lei.updateCache(m_driver));
        }
        else  // assume green rate (could be either 2 or something way off!)
        {
            // Cycle through different set of interfaces each poll loop.
            // Since this will typically be updating static data (nameplate data, setting),
            // we can cycle more slowly to see any changes.

            // go to next item in list
            if (!m_updateList.hasMoreElements())
            {
                m_updateList = m_espInterfaces.elements();
            }

            // update for the next device read
            // see if we have to check ReReadSettings
            boolean bTryNext = true;
            // m_espInterfaces must hold at least one interface here, or nextElement() has nothing
            // to return.
            LxEspInterface lei = (LxEspInterface)m_updateList.nextElement();

            while (bTryNext) {

                lei.setMaxTransfer(espMaxTransfer);

            switch(lei.getInterFaceID())
            {
                // These interfaces are never refreshed at green rate; the loop moves on to the
                // next candidate.
                case LxEspIdl.INTERFACEDIR_ID:
                case LxEspIdl.EXCEPTIONLIST_ID:
                case LxEspIdl.PROTOCOL_ID:
                    bTryNext = true;
                    break;
                case LxEspIdl.UpsArchitectureID:
                case LxEspIdl.UpsDataInterpID:
                    bTryNext = true;
                    break;
                case LxEspIdl.UpsSettings1ID:
                    // REREAD is read from the device on every pass through -95, even when -95
                    // itself is not refreshed; a nonzero value makes -95 the interface refreshed
                    // now and sets m_reReadSettings so that -94 is refreshed when the cycle next
                    // reaches it.
                    if(! isConnectionOk(lei.readData(m_driver, LxEspUpsSettings1.REREAD)))
                    {
                        return;
                    }
                    LxIntegerData ldd = (LxIntegerData) lei.getInt(LxEspUpsSettings1.REREAD.getOffset());
                    if(((Integer)(ldd.getValue())).intValue() != 0)
                    {
                        m_reReadSettings = true;
                        bTryNext = false;
                    }
                    break;
                case LxEspIdl.UpsSettings2ID:
                    // -94 is refreshed only after -95 has reported REREAD; otherwise it is skipped
                    // like the fixed interfaces above.
                    if(m_reReadSettings)
                    {
                        m_reReadSettings = false;
                        bTryNext = false;
                    }
                    break;
                case LxEspIdl.UpsStatusID:
                   // watch for soft-reset
                    if(! isConnectionOk(m_espProtocol.readServerState(m_driver)))
                    {
                        return;
                    }
                    // A nonzero server state is treated as a soft reset: nothing is refreshed, and
                    // isReconnecting() will run the full connect() sequence again.
                    if(m_espProtocol.getServerState() != 0)
                    {
                         m_softReset = true;
                         return;
                    }
                    bTryNext = true;
                    break;
                default:
                    bTryNext = false;
                    break;
            } // end switch

            // If every remaining candidate is skipped, the call ends with nothing refreshed, and
            // the next green-rate call starts again at the top of the interface list.
            if (!bTryNext || !m_updateList.hasMoreElements())
            {
                // interface selected, or no more to check, so exit loop
                break;
            }
            // we have another candidate, so try it
            lei = (LxEspInterface)m_updateList.nextElement();


        } // end while
            if (!bTryNext)
            {
                // we have an interface selected for refresh
                isConnectionOk(lei.updateCache(m_driver));
            }
        }
    }

    /**
     * Returns a byte array containing the value of the LxEspObjectDef passed in transformed into
     * a format that the esp server can understand. The transformation should use the values of
     * the current LxEspInterface. If no transformation is possible then null is returned.
     * @param lei LxEspInterface containing current esp attributes of remote device
     * @param eod LxEspObjectDef value's definition
     * @param data device values
     * @return transformed value as byte[]
     */
    static byte[] getEspByteArray(LxEspInterface lei, LxEspObjectDef eod, LxiDeviceData data)
    {
        Class stringClass;
        Class integerClass;
        Class booleanClass;
        Class floatClass;
        try
        {
            stringClass = Class.forName("java.lang.String");
            integerClass = Class.forName("java.lang.Integer");
            booleanClass = Class.forName("java.lang.Boolean");
            floatClass = Class.forName("java.lang.Float");
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }

        byte[] espBytes;
        Object value = data.getValue();
        if (stringClass.isInstance(value))
        {
            // An ESP String is stored with the bytes of each character pair swapped
            LxiEspObjectType eot = eod.getObjectType();
            LxEspStringObjDef esod;
            try
            {
                esod = (LxEspStringObjDef) eot;
            }
            catch (ClassCastException e)
            {
                return null;
            }
            String localValue = (String) value;
            byte[] bstring;
            try
            {
                bstring = localValue.getBytes(esod.getEncoding());
            }
            catch (UnsupportedEncodingException e)
            {
                try
                {
                    // If the object's own encoding is not available, ISO 8859-1 is used instead.
                    bstring = localValue.getBytes("8859_1");
                }
                catch (UnsupportedEncodingException e1)
                {
                    LxLogMgr.logError("Associated and default (8859_1) String encoding schemes not supported!",
                            "LxEspClient.getEspByteArray", null, e1);
                    return null;
                }
            }
            // The ESP length counts 16-bit words, so the buffer holds twice as many bytes. Longer
            // strings are cut off and shorter ones are zero-padded. Example: "ABC" with length 2
            // gives bytes 'B','A',0,'C'.
            int espStringLength = eod.getLength() * 2;
            byte[] espString = new byte[espStringLength];

            // first set zeroes all the way to the end of the string
            for (int i=0; i<espStringLength; i++)
            {
                espString[i] = 0;
            }
            // now copy the string over swapping adjacent bytes
            for (int i=0; i<espStringLength; i += 2)
            {
                if(i < espString.length & i+1 < bstring.length)
                {
                    espString[i] = bstring[i+1];
                }
                if(i+1 < espString.length & i < bstring.length)
                {
                    espString[i+1] = bstring[i];
                }
            }
            espBytes = espString;
        }
        else if (integerClass.isInstance(value))
        {
            // ESP Integer is written as two bytes, MSB first
            int lvalue = ((Integer) value).intValue();
            LxiEspObjectType eot = eod.getObjectType();
            try
            {
                // For a bitfield, the value is shifted up to the mask's lowest set bit and merged
                // with the other bits of the cached word. Example: mask 0x0070, value 5 and cached
                // word 0x1234 give 0x1254. A non-bitfield object skips this and writes the whole
                // value.
                int bitmask = ((LxEspBitfieldObjDef) eot).getBitMask();
                // shift the bitmask over to find the FLSB (First Least Significant Bit) of bitmask
                int shiftedMask = bitmask;
                while((shiftedMask & 1) == 0)
                {
                    shiftedMask = shiftedMask >> 1;
                    lvalue = lvalue << 1;
                }
                lvalue = lvalue & bitmask; // and together the bits to be replaced with the shifted bits
                // now read in the existing value and and together to get the bits that are being preserved
                lvalue |= (~bitmask) & ((Integer)(((LxIntegerData) lei.getInt(eod.getOffset())).getValue())).intValue();
            }
            catch (ClassCastException e) {}

            // Only the low 16 bits are sent, high byte first. Example: 70000 (0x11170) is sent as
            // 0x11, 0x70.
            espBytes = new byte[2];
            espBytes[0] = (byte) (0xff & (lvalue >> 8));
            espBytes[1] = (byte) (0xff & (lvalue));
        }
        else if (booleanClass.isInstance(value))
        {
            // ESP boolean is a bit in a bitmask
            int lvalue = 0;
            if(((Boolean)value).booleanValue())
            {
                lvalue = 1;
            }
            LxiEspObjectType eot = eod.getObjectType();
            int bitmask;
            try
            {
                bitmask = ((LxEspBitflagObjDef) eot).getBitMask();
            }
            catch (ClassCastException e)
            {
                return null;
            }

            // Note that this only works because a bitflag is a single bit.
            // shift the bitmask over to find the FLSB (First Least Significant Bit) of bitmask
            int shiftedMask = bitmask;
            while((shiftedMask & 1) == 0)
            {
                shiftedMask = shiftedMask >> 1;
                lvalue = lvalue << 1;
            }
            lvalue = lvalue & bitmask; // and together the bits to be replaced with the shifted bits
            // now read in the existing value and and together to get the bits that are being preserved
            lvalue |= (~bitmask) & ((Integer)(eod.getData(lei).getValue())).intValue();

            espBytes = new byte[2];
            espBytes[0] = (byte) (0xff & (lvalue >> 8));
            espBytes[1] = (byte) (0xff & (lvalue));
        }
        else if (floatClass.isInstance(value))
        {
            LxiEspObjectType eot = eod.getObjectType();
            try
            {
                LxEspScaledObjDef esod = (LxEspScaledObjDef) eot;

                int scalarOffset = esod.getScalarOffset();
                int offsetOffset = esod.getOffsetOffset();

                LxEspInterface scaleData = lei.getScalingSource();
                if (null == scaleData)
                {
                    LxLogMgr.logError("No scaling data is available for a float value on the ESP server.",
                            "LxEspClient.getEspByteArray");
                    return null;
                }
                float scalar = ((Float) ((LxFloatData) scaleData.getFloat(scalarOffset)).getValue()).floatValue();
                float offset = ((Float) ((LxFloatData) scaleData.getFloat(offsetOffset)).getValue()).floatValue();

                // The stored value is (value - offset) / scalar, truncated toward zero. Example:
                // scalar 0.5, offset 10 and value 120 give 220.
                float fscaledValue = ((Float) value).floatValue();
                fscaledValue = fscaledValue - offset;
                fscaledValue = fscaledValue / scalar;
                int lvalue = (int) fscaledValue;
                espBytes = new byte[2];
                espBytes[0] = (byte) (0xff & (lvalue >> 8));
                espBytes[1] = (byte) (0xff & (lvalue));
            }
            catch (ClassCastException e)
            {
                // Only scaled objects accept a Float; any other object type logs an error and
                // gives null.
                LxLogMgr.logError("An attempt was made to set a float value on the ESP server. This is not supported.",
                            "LxEspClient.getEspByteArray", null, e);
                espBytes = null;
            }
        }
        else
        {
            LxLogMgr.logError("An attempt was made to set an unknown data type on the ESP server. This is not supported.",
                    "LxEspClient.getEspByteArray");
            espBytes = null;
        }
        return espBytes;
    }

    /**
     * Two consecutive failures mark the client disconnected, and any success clears the failure
     * count. This method never sets m_connected to true; only connect() does. After a single
     * failure it still returns true.
     */
    boolean isConnectionOk(boolean isOkNow)
    {
        // Two consecutive failures mark the client as disconnected
        if (!isOkNow)
        {
            if (m_previousCommsFail)
            {
                m_connected = false;
            }
            m_previousCommsFail = true;
        }
        else
        {
            m_previousCommsFail = false;
        }

        return m_connected;
    }
}
