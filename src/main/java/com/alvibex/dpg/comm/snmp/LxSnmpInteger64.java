/*
 * Wraps an unsigned 64-bit SNMP value as a BigInteger with its LxSnmpIntegerType, and converts it
 * to and from the JNI LxJniSnmpUInt64 form. Only a COUNTER64 value can be sent. Reading back from
 * native always sets the type to COUNTER64, replacing whatever type the constructor was given.
 */
package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.snmp.LxJniSnmpException;
import com.alvibex.dpg.snmp.LxJniSnmpNativeData;
import com.alvibex.dpg.snmp.LxJniSnmpUInt64;

import java.math.BigInteger;

/**
 * Snmp value for unsigned 64-bit integers (Counter64).
 */
public class LxSnmpInteger64 implements LxiSnmpJniNativeApiConversion
    {
    /**
     * A BigInteger holds Counter64 values above Long.MAX_VALUE, up to 2^64-1.
     */
    private BigInteger m_bigIntValue;
    private LxSnmpIntegerType m_type;

    /**
     * Constructor.
     */
    public LxSnmpInteger64(BigInteger value, LxSnmpIntegerType type)
        {
        m_type = type;
        m_bigIntValue = value;
        }

    /**
     * Getter for value.
     */
    public BigInteger getValue()
        {
        return m_bigIntValue;
        }

    /**
     * Getter for type.
     */
    public final LxSnmpIntegerType getType()
        {
        return m_type;
        }

    /**
     * @return JNI native type.
     */
    public LxJniSnmpNativeData toSnmpNativeApiType()
        throws LxSnmpException,
               LxSnmpJniNativeApiConversionException
        {
        LxJniSnmpNativeData data = null;

        try
            {
            // Any other type, including the 32-bit kinds and null, throws LxSnmpException with
            // UNSUPPORTED_TYPE before any native object is built.
            if (getType() != LxSnmpIntegerType.COUNTER64)
                {
                throw new LxSnmpException
                (
                LxSnmpException.UNSUPPORTED_TYPE,
                "type:" + getType()
                );
                }
            data = new LxJniSnmpUInt64(getValue());
            }
        catch (LxJniSnmpException errJni)
            {
            // A failure to build the native object is logged and turned into an integer conversion
            // error described as "64-bit integer".
            LxLogMgr.logError("ERROR: Unable to create native JNI integer32.",
                              "LxSnmpInteger.toSnmpNativeApiType", null, errJni);
            throw new LxSnmpJniNativeApiConversionException
                      (LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_INTEGER,
                       "64-bit integer");
            }

        return data;
        }

    /**
     * @param nativeData native data type (integer64).
     */
    public void fromSnmpNativeApiType(LxJniSnmpNativeData nativeData)
        throws LxSnmpException,
               LxSnmpJniNativeApiConversionException
        {
        // Only LxJniSnmpUInt64 is accepted; an LxJniSnmpInt32 gets the "not big integer"
        // conversion error, even when it is a counter kind.
        if (nativeData instanceof LxJniSnmpUInt64)
            {
            synchronized (this)
                {
                // Value and type are set together under the instance lock. The type is fixed to
                // COUNTER64 because the native class alone identifies the kind.
                m_bigIntValue = ((LxJniSnmpUInt64)nativeData).getBigInt();
                m_type = LxSnmpIntegerType.COUNTER64;
                }
            }
        else
            {
            throw new LxSnmpJniNativeApiConversionException
                      (LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_INTEGER,
                       "not big integer");
            }
        }
    }
