package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.device.LxiDeviceProtocolDriver;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * This class defines the driver for the MultiLink board.  Commands sent to the MultiLink
 * must be in the SNMP v.1 format.
 *
 */
public class LxMultiLinkDriver extends LxSnmpV1Driver implements LxiDeviceProtocolDriver
{
    /*****************  State variables  *****************/

    private static final String s_nameRoot = "Ml";

    /**************** Constant definitions **************/
    public static final int STATUS_RATE = 600;              //default status interval

    /**************** Constructors **********************/

    /**
     * Assigns a unique name.
     */
    public LxMultiLinkDriver()
    {
        try
        {
            // Captures the counter before the increment, so the name suffix matches m_nameCount:
            // counter 3 gives "Ml3" and leaves 4. The increment happens while building the
            // argument, so it takes effect even when setName is vetoed.
            m_nameCount = s_nameCounter;
            setName(s_nameRoot + s_nameCounter++);
        }
        catch (java.beans.PropertyVetoException e)
        {
            LxLogMgr.logError("Error instantiating LxMultiLinkDriver", "LxMultiLinkDriver constructor", null, e);
        }
    }

    /**
     * Nothing needs to be established since UDP communication is connectionless.
     * @return always "0.0".
     */
    @Override
    public String connect() {
        return "0.0";
    }

    /**
     * Method called to retrieve the current configuration settings.
     * @param isr The stored configuration reader.
     * @throws java.io.ObjectStreamException read errors
     * @throws java.beans.PropertyVetoException Errors in name
     */
    @Override
    public void readConfiguration(LxiStoredInfoReader isr) throws ObjectStreamException, PropertyVetoException
    {
        try
        {
            m_nameCount = isr.getIntValue("nameCount");
            // Moves the shared counter past a restored count so drivers built later never repeat
            // it: stored 7 with counter 3 sets the counter to 8.
            if (m_nameCount >= s_nameCounter)
                s_nameCounter = m_nameCount + 1;
        }
        catch (LxMissingConfigurationException e)
        {
            //keep the name count assigned at construction
        }

        //read config parameters
        setCommunityString(isr.getStringValue("communityStr"));
        setRequestPort(isr.getIntValue("requestPort"));
        setTrapPort(isr.getIntValue("trapPort"));
        setMaxRetries(isr.getIntValue("retries", 2));
        setTransactionTimeout(isr.getIntValue("timeout", 1000));
        setPollInterval(isr.getIntValue("pRate", POLL_RATE));
        setStatusInterval(isr.getIntValue("sRate", STATUS_RATE));
        setDiscoveryCheckTime(isr.getIntValue("discover",DISCOVERY_RATE));

        //checks for version
        if((getPFVersion() < 2)  &&  (3600 == getStatusInterval()  ))
            setStatusInterval(STATUS_RATE);

        //set new version
        try
        {
            // Set only after the check above, which must see the stored version. A version below 2
            // with a 3600 status interval is reset to STATUS_RATE; any other interval is kept.
            setPFVersion(2);
        }
        catch (java.beans.PropertyVetoException e)
        {
            LxLogMgr.logError("Error reading configuration", "LxMultiLinkDriver.readConfiguration", null, e);
        }
    }

    /**
     * Method called to store all current configuration settings.
     * @param osw The stored configuration writer.
     * @throws java.io.IOException write errors
     */
    @Override
    public void writeConfiguration(LxiStoredInfoWriter osw) throws IOException
    {
        // Keys here must match those read in readConfiguration, or the saved value is not read
        // back.
        osw.setValue("nameCount", m_nameCount);

        osw.setValue("communityStr", getCommunityString());
        osw.setValue("requestPort", getRequestPort());
        osw.setValue("trapPort", getTrapPort());
        osw.setValue("retries", getMaxRetries());
        osw.setValue("timeout", getTransactionTimeout());
        osw.setValue("pRate", getPollInterval());
        osw.setValue("sRate", getStatusInterval());
        osw.setValue("discover",getDiscoveryCheckTime());
    }
}
