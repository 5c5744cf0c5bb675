package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.snmp.LxJniSnmpNativeData;

/**
 * An SNMP value that converts to and from its native (snmp package) form.
 */
public interface LxiSnmpJniNativeApiConversion
{
    /**
     * @return the native form of this value
     */
    public LxJniSnmpNativeData toSnmpNativeApiType()
        throws LxSnmpException, LxSnmpJniNativeApiConversionException;

    /**
     * Takes the value of the native data.
     * @param nativeData native data of the matching kind
     */
    public void fromSnmpNativeApiType(LxJniSnmpNativeData nativeData)
        throws LxSnmpException, LxSnmpJniNativeApiConversionException;
}
