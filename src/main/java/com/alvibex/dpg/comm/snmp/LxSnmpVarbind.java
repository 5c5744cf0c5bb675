package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.snmp.LxJniSnmpDataType;
import com.alvibex.dpg.snmp.LxJniSnmpException;
import com.alvibex.dpg.snmp.LxJniSnmpInt32;
import com.alvibex.dpg.snmp.LxJniSnmpNativeData;
import com.alvibex.dpg.snmp.LxJniSnmpOctetString;
import com.alvibex.dpg.snmp.LxJniSnmpOid;
import com.alvibex.dpg.snmp.LxJniSnmpUInt64;
import com.alvibex.dpg.snmp.LxJniSnmpVarbind;

/**
 * One oid and value pair. The value may be null, which gives an empty varbind, but it can never be
 * another varbind.
 */
public class LxSnmpVarbind implements LxiSnmpJniNativeApiConversion {

    //--------------------------------------------------------------------------
    /** Constructs a new instance of LxSnmpVarbind object.  If value == null
        then this is an empty varbind with a corresponding null value.
    //--------------------------------------------------------------------------
    */
    public LxSnmpVarbind(LxSnmpOid oid, LxiSnmpJniNativeApiConversion value) throws LxSnmpException {
        // Nesting is refused because a varbind value is converted to a single native data type.
        if (value instanceof LxSnmpVarbind) {
            throw new LxSnmpException(LxSnmpException.IMPROPER_ARGUMENT, "LxSnmpVarbind not accepted as value argument");
        }
        m_oid = oid;
        m_value = value;
    }

    //--------------------------------------------------------------------------
    /** Returns the OID.
    //--------------------------------------------------------------------------
    */
    public final LxSnmpOid getOid() {
        return (m_oid);
    }

    //--------------------------------------------------------------------------
    /** Returns the value.
    //--------------------------------------------------------------------------
    */
    public final LxiSnmpJniNativeApiConversion getValue() {
        return (m_value);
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
        LxJniSnmpVarbind varbind = null;
        try {
            // A null value gives a native varbind holding only the oid.
            if (null == getValue()) {
                varbind = new LxJniSnmpVarbind((LxJniSnmpOid)getOid().toSnmpNativeApiType());
            }
            else {
                // The value's native form must be a native data type; any other type fails the
                // cast.
                varbind = new LxJniSnmpVarbind((LxJniSnmpOid)getOid().toSnmpNativeApiType(),
                  (LxJniSnmpDataType)getValue().toSnmpNativeApiType());
            }
        }
        catch (LxJniSnmpException e) {
            LxLogMgr.logError("ERROR: Unable to create a Jni native VarBind.",
              "LxSnmpVarbind.toSnmpNativeApiType()", null, e);
            // Native errors are logged and turned into a conversion exception with code 4. The
            // caller only ever sees that one exception type.
            throw new LxSnmpJniNativeApiConversionException(LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_VARBIND,
                    "ERROR: Unable to create a Jni native Varbind.");
        }
        return (varbind);
    }

    //--------------------------------------------------------------------------
    /** Set the varbind for this object based on the Jni SNMP native data type.
        throws an exception if the native data is not a convertible varbind.
    //--------------------------------------------------------------------------
    */
    public void fromSnmpNativeApiType(LxJniSnmpNativeData objectToConvert) throws LxSnmpException,
      LxSnmpJniNativeApiConversionException {
        if (objectToConvert instanceof LxJniSnmpVarbind) {
            LxJniSnmpVarbind varbind = (LxJniSnmpVarbind)objectToConvert;
            try {
                // The replacement is built fully before any field changes, so a failed conversion
                // leaves this varbind untouched.
                LxSnmpVarbind newThis = createFromNativeVarbind(varbind);
                synchronized(this) {
                    // Both fields are swapped under one lock, so the oid and value are replaced
                    // together.
                    m_oid = newThis.m_oid;
                    m_value = newThis.m_value;
                }
            }
            catch (LxJniSnmpException e) {
                throw new LxSnmpJniNativeApiConversionException(LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_VARBIND,
                    "not a varbind");
            }
        }
        else {
            // Anything that is not a native varbind, including null, is rejected with the same
            // code and text as a failed conversion.
            throw new LxSnmpJniNativeApiConversionException(LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_VARBIND,
                "not a varbind");
        }        
    }

    //--------------------------------------------------------------------------
    /** Returns a string representation of this object.
    //--------------------------------------------------------------------------
    */
    public String toString() {
        String s = null;
        s = "LxSnmpVarbind:\n";
        // Only the oid is printed; the value is left out.
        s = s + "\toid[" + getOid() + "]\n";
        return (s);
    }

    //--------------------------------------------------------------------------
    /** Set the value of this object to the value passed. This requires the
        value not be set, unless the passed value is null (which clears it).
    //--------------------------------------------------------------------------
    */
    public final void setValue(LxiSnmpJniNativeApiConversion newValue) throws LxSnmpException {
        // This reduces to: set it if the current value is null, or if the new value is null. A
        // non-null value can only be replaced by clearing it first.
        if ((null == m_value) || ((null != m_value) && (null == newValue))) {
            m_value = newValue;
        }
        else {
            // Code 15 signals an attempt to overwrite a value that is already set.
            throw new LxSnmpException(LxSnmpException.NON_MUTABLE_VALUE, "Value is not null");
        }
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    /*\
    // Utility methods
    \*/
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    /** Create an instance of an LxSnmpVarbind object based on a Jni native
        varbind object.
    //--------------------------------------------------------------------------
    */
    static LxSnmpVarbind createFromNativeVarbind(LxJniSnmpVarbind varbind) throws LxSnmpException,
      LxJniSnmpException {
        // Get the oid
        LxJniSnmpOid variable = varbind.getVariable();
        LxJniSnmpDataType dataValue = varbind.getDataValue();
        // The native type code alone decides how the data value is cast and wrapped below.
        short dataType = varbind.getDataType();
        // Depending on the data type, create the variable binding value
        LxSnmpVarbind localVb = null;
        LxSnmpOid oid = new LxSnmpOid(variable.toString());
        switch (dataType) {
            // Code 5 gives a varbind with a null value.
            case 5 :
                // A null type carries no value
                localVb = new LxSnmpVarbind(oid, null);
                break;
            // For these codes the data value must be a native 32-bit integer, otherwise the cast
            // throws ClassCastException, which is not caught here. The code itself is kept as the
            // integer type.
            case 2 :
            case 65 :
            case 66 :
            case 67 :
                // A 32 bit integer
                LxSnmpInteger integer = new LxSnmpInteger(((LxJniSnmpInt32)dataValue).getValue(),
                  LxSnmpIntegerType.getFromJniNativeCode(dataType));
                localVb = new LxSnmpVarbind(oid, integer);
                break;
            // The data value must be a native unsigned 64-bit integer. Its BigInteger form is kept
            // together with the type from code 70.
            case 70 :
                // A 64 bit unsigned integer
                LxSnmpInteger64 integer64 = new LxSnmpInteger64(((LxJniSnmpUInt64)dataValue).getBigInt(),
                  LxSnmpIntegerType.getFromJniNativeCode(dataType));
                localVb = new LxSnmpVarbind(oid, integer64);
                break;
            // Codes 4, 64 and 68 are all read as octet strings. Which of the three it was is lost
            // after conversion.
            case 4 :
            case 64 :
            case 68 :
                localVb = new LxSnmpVarbind(oid, new LxSnmpString(((LxJniSnmpOctetString)dataValue).toString()));
                break;
            // Code 6 turns the data value into an oid value.
            case 6 :
                localVb = new LxSnmpVarbind(oid,  new LxSnmpOid(((LxJniSnmpOid)dataValue).toString()));
                break;
            // Any other code throws with code 0 and the type number in the message.
            // fromSnmpNativeApiType does not catch this exception.
            default:
                // we don't know the value type that we're trying to turn
                // into a LxSnmpVarbind value object -- throw an exception
                throw new LxSnmpException(LxSnmpException.UNSUPPORTED_TYPE, "LxSnmpVarbind type:" + dataType);
        }
        return (localVb);
    }

    /*\
    // Member variables
    \*/
    private LxSnmpOid m_oid;
    private LxiSnmpJniNativeApiConversion m_value;
}
