package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Vector;

/**
 * The MIB a proxy agent answers for: it fills the values of requested varbinds, finds the next
 * variable for get-next, and turns device data into the traps to send.
 */
public interface LxiProxyAgentMib
{
    /**
     * Prepares the MIB before the agent starts answering.
     */
    public void init();

    /**
     * @param in a requested variable
     * @return the next variable of the MIB after it, without value
     */
    public LxSnmpVarbind getNextVarbind(LxSnmpVarbind in);

    /**
     * Fills the value of a requested variable.
     * @param vb the varbind to fill
     * @return false if the MIB has no such variable
     */
    public boolean setVarbindValue(LxSnmpVarbind vb);

    /**
     * @param id the data id that changed
     * @param data its new value
     * @param dev the device
     * @return the LxSnmpTrapMessage objects to send, or null
     */
    public Vector processData(LxDeviceDataId id, LxiDeviceData data, LxManagedDevice dev);
}
