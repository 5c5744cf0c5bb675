/*
 * Wraps a Java string as an SNMP value and converts it to and from the native JNI octet string
 * type. toSnmpNativeApiType builds a new native octet string from the current value, while
 * fromSnmpNativeApiType replaces the value with the text of a native octet string and rejects
 * every other native type. The value is set by the constructor and afterwards changed only by
 * fromSnmpNativeApiType, which writes it while holding this object's lock.
 */
package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.snmp.LxJniSnmpException;
import com.alvibex.dpg.snmp.LxJniSnmpNativeData;
import com.alvibex.dpg.snmp.LxJniSnmpOctetString;

public class LxSnmpString implements LxiSnmpJniNativeApiConversion {

    //--------------------------------------------------------------------------
    /** Constructor
    //--------------------------------------------------------------------------
    */
    public LxSnmpString(String value) {
        m_value = value;
    }

    //--------------------------------------------------------------------------
    /** Returns the value.
    //--------------------------------------------------------------------------
    */
    public final String getValue() {
        return (m_value);
    }

    //--------------------------------------------------------------------------
    /** Returns a string representation of this object.
    //--------------------------------------------------------------------------
    */
    public String toString() {
        String s = null;
        // String concatenation turns a null value into the text "null", so an unset value prints
        // as value[null].
        s = "LxSnmpString:" + "value[" + getValue() + "]";
        return (s);
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    /*\
    // LxiSnmpJniNativeApiConversion implementation
    \*/
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    /** Return a Jni SNMP native api type for this object.
    //--------------------------------------------------------------------------
    */
    public LxJniSnmpNativeData toSnmpNativeApiType() throws LxSnmpException,
      LxSnmpJniNativeApiConversionException {
        LxJniSnmpNativeData nativeData = null;
        try {
            nativeData = new LxJniSnmpOctetString(getValue());
        }
        catch (LxJniSnmpException e) {
            // The native exception is logged here; the caller only receives the string conversion
            // error code with the text "octet string", not the original cause.
            LxLogMgr.logError("ERROR: Unable to create native JNI octet string.",
              "LxSnmpString.toSnmpNativeApiType", null, e);        
            throw new LxSnmpJniNativeApiConversionException(LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_STRING,
              "octet string");
        }
        return (nativeData);
    }

    //--------------------------------------------------------------------------
    /** Set the value for this object based on the Jni SNMP native data type.
        throws an exception if the native data is not an octet string.
    //--------------------------------------------------------------------------
    */
    public void fromSnmpNativeApiType(LxJniSnmpNativeData objectToConvert) throws LxSnmpException,
      LxSnmpJniNativeApiConversionException {
        // instanceof is false for null, so a null argument ends in the "not octet string"
        // conversion exception instead of a NullPointerException.
        if (objectToConvert instanceof LxJniSnmpOctetString) {
            LxJniSnmpOctetString octetString = (LxJniSnmpOctetString)objectToConvert;
            synchronized(this) {
                // The text comes from the native object's toString, the same route
                // createFromNativeVarbind uses when it builds an LxSnmpString for octet string
                // types.
                m_value = octetString.toString();
            }
        }
        else {
            throw new LxSnmpJniNativeApiConversionException(LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_STRING,
                "not octet string");
        }
    }

    /*\
    // Member variables
    \*/
    private String m_value;
}
