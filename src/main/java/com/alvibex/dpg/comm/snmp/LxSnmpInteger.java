/*
 * Wraps a 32-bit SNMP integer value and its LxSnmpIntegerType, and converts them to and from the
 * JNI native form. toSnmpNativeApiType builds an LxJniSnmpInt32 from the value and the type's
 * native code. fromSnmpNativeApiType overwrites both fields from an LxJniSnmpInt32, so an object
 * can be filled in after it is built. Counter64 is rejected here and is handled by LxSnmpInteger64
 * instead.
 */
package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.snmp.LxJniSnmpException;
import com.alvibex.dpg.snmp.LxJniSnmpInt32;
import com.alvibex.dpg.snmp.LxJniSnmpNativeData;

/**
 * Snmp value for 32-bit integers and unsigned 32-bit integers.
 */
public class LxSnmpInteger implements LxiSnmpJniNativeApiConversion
    {
    /**
     * A long holds both signed Integer values and the full unsigned 32-bit range; neither the
     * constructor nor fromSnmpNativeApiType checks the range.
     */
    private long m_value;
    private LxSnmpIntegerType m_type;

    /**
     * Constructor.
     */
    public LxSnmpInteger(long value, LxSnmpIntegerType type)
        {
        m_value = value;
        m_type = type;
        }

    /**
     * Getter for value.
     */
    public long getValue()
        {
        return m_value;
        }

    /**
     * Getter for type.
     */
    public final LxSnmpIntegerType getType()
        {
        return m_type;
        }


    public String toString()
        {
        String out = "LxSnmpInteger:";
        out += "type[" + (getType()).toString() + "]";
        out += ", value[" + getValue() + "]";
        return out;
        }

    /**
     * @return JNI native type.
     */
    public LxJniSnmpNativeData toSnmpNativeApiType()
        throws LxSnmpException,
               LxSnmpJniNativeApiConversionException
        {
        LxJniSnmpNativeData data = null;
        LxSnmpIntegerType type = getType();

        try
            {
            // Every listed 32-bit kind passes; COUNTER64 or a null type throws LxSnmpException
            // with UNSUPPORTED_TYPE, e.g. "type:Counter64" or "type:null".
            if
            (
            type != LxSnmpIntegerType.INTEGER   &&
            type != LxSnmpIntegerType.COUNTER32 &&
            type != LxSnmpIntegerType.GUAGE32   &&
            type != LxSnmpIntegerType.UNSIGNED32 &&
            type != LxSnmpIntegerType.TIMETICKS 
            )
                {
                throw new LxSnmpException
                (
                LxSnmpException.UNSUPPORTED_TYPE,
                "type:" + getType()
                );
                }

            // The native kind comes from the type's entry, e.g. TIMETICKS gives 67 and COUNTER32
            // gives 65, while GUAGE32 and UNSIGNED32 both give 66.
            data = new LxJniSnmpInt32(getValue(), type.getNativeCodeValue());
            }
        catch (LxJniSnmpException errJni)
            {
            // A failure to build the native object is logged, then passed to the caller as an
            // integer conversion error in place of the JNI exception.
            LxLogMgr.logError("ERROR: Unable to create native JNI integer32.",
                              "LxSnmpInteger.toSnmpNativeApiType", null, errJni);
            throw new LxSnmpJniNativeApiConversionException
                      (LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_INTEGER,
                       "32-bit integer");
            }

        return data;
        }

    /**
     * @param nativeData native data type (integer32).
     */
    public void fromSnmpNativeApiType(LxJniSnmpNativeData nativeData)
        throws LxSnmpException,
               LxSnmpJniNativeApiConversionException
        {
        if (nativeData instanceof LxJniSnmpInt32)
            {
            try
                {
                synchronized (this)
                    {
                    // Value and type are replaced together under the instance lock.
                    // getFromJniNativeCode returns the first entry with a matching code, so native
                    // 66 always comes back as GUAGE32: an UNSIGNED32 value that is sent and read
                    // back returns as GUAGE32. A code with no entry makes it throw
                    // LxSnmpException.
                    m_value = ((LxJniSnmpInt32)nativeData).getValue();
                    // The type follows the native kind (Counter32, Gauge32 and TimeTicks too).
                    m_type = LxSnmpIntegerType.getFromJniNativeCode(((LxJniSnmpInt32)nativeData).getType());
                    }
                }
            catch (LxJniSnmpException errJni)
                {
                // A JNI failure while reading gives the same "not integer" conversion error as a
                // native object of the wrong class.
                throw new LxSnmpJniNativeApiConversionException
                          (LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_INTEGER,
                           "not integer");
                }
            }
        else
            {
            throw new LxSnmpJniNativeApiConversionException
                      (LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_INTEGER,
                       "not integer");
            }
        }
    }
