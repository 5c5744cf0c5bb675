package com.alvibex.dpg.comm.snmp;

/**
 * Indicates an exception occurred during type conversion between
 * SNMP-library types and native JNI types.
 */
public class LxSnmpJniNativeApiConversionException extends Exception
    {
    /** Unknown SNMP type conversion error. */
    public static final int UNKNOWN = 0;

    /** Conversion error occurred on an integer type. */
    public static final int CONVERSION_ERROR_INTEGER = 1;

    /** Conversion error occurred on a string type. */
    public static final int CONVERSION_ERROR_STRING = 2;

    /** Conversion error occurred on an OID type. */
    public static final int CONVERSION_ERROR_OID = 3;

    /** Conversion error occurred on a varbind type. */
    public static final int CONVERSION_ERROR_VARBIND = 4;

    /** Conversion error occurred on a message type (from network). */
    public static final int CONVERSION_ERROR_MESSAGE_FROM_NETWORK = 5;

    /** Conversion error occurred on a message type (to network). */
    public static final int CONVERSION_ERROR_MESSAGE_TO_NETWORK = 6;

    /** Conversion error occurred on a message status type. */
    public static final int CONVERSION_ERROR_MESSAGE_STATUS = 7;

    /** Conversion error occurred on a message version type. */
    public static final int CONVERSION_ERROR_MESSAGE_VERSION = 8;

    /**
     * Constructor. Instantiates the exception.
     *
     * @param category of the exception.
     * @param description brief description.
     */
    public LxSnmpJniNativeApiConversionException(int category, String description)
        {
        // No message is passed to Exception, so getMessage() returns null; the text is only
        // available through getDescription() and toString().
        m_category = category;
        m_description = description;
        }

    /** Get the type of this exception. */
    public final int getCategory()
        {
        return m_category;
        }

    /** Get the description of this exception. */
    public final String getDescription()
        {
        return m_description;
        }

    /**
     * Returns a description of this exception.
     *
     * @return String describing this exception.
     */
    public String toString()
        {
        String msg = "";

        msg += "ERROR: An exception occurred when converting '";
        // Only categories 1 to 4 have names. UNKNOWN, 5 to 8 and any other value fall to the
        // default.
        switch (getCategory())
            {
            case CONVERSION_ERROR_INTEGER:  msg += "INTEGER"; break;
            case CONVERSION_ERROR_STRING:   msg += "STRING"; break;
            case CONVERSION_ERROR_OID:      msg += "OID"; break;
            case CONVERSION_ERROR_VARBIND:  msg += "VARBIND"; break;
            default:                        msg += "*UNKNOWN*";
            }
        // Example: category 1 with description "not integer" gives "ERROR: An exception occurred
        // when converting 'INTEGER'", a newline, then 'not integer'.
        msg += "'\n'" + getDescription() + "'";
        return msg;
        }

    /** Type of this exception. */
    private int m_category;

    /** Description of this exception. */
    private String m_description;
    }
