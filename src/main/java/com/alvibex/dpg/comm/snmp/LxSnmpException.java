package com.alvibex.dpg.comm.snmp;

/**
 *  Exceptions thrown from LxSnmp framework
 *
 *  @see LxIllegalArgumentException
 */
public class LxSnmpException
   extends Exception
{

/** Error category used when the type of instance passed in is not supported by SNMP*/
public static final int UNSUPPORTED_TYPE=0;

/** Error category used when the session is not known*/
public static final int UNKNOWN_SESSION=1;

/** Error category used when an OID has a bad format*/
public static final int BAD_OID_FORMAT=2;

/** Error category used when the initialization of a data structure fails*/
public static final int INITIALIZATION_FAILED=3;

/** Error category used when the argument passed to a function is non-valid*/
public static final int IMPROPER_ARGUMENT=4;
      
/** Error category used when the Message Type Id is not supported*/
public static final int MESSAGE_NOT_SUPPORTED=5;
      
/** Error category used when the host address can not be translated in InetAddress*/
public static final int ADDRESS_NOT_RESOLVED=6;

/** Error category used when a message has an improper form*/
public static final int IMPROPER_MESSAGE_FORM=7;

/** Error category used when multiple instances are not supported*/
public static final int MULTIPLE_INSTANCES_NOT_SUPPORTED=8;

/** Error category used when the type of trap is not known and is rejected*/
public static final int UNKNOWN_TRAP_TYPE=9;


/** Error category used when the translation from a JNI varbing value to a Java presentation fails*/
public static final int FAILED_CONVERSION_FROM_JNI=10;

/** Error category used when the translation to a JNI varbing value from a Java presentation fails*/
public static final int FAILED_CONVERSION_TO_JNI=11;

/** Error category used when an unknown native type is used incorrectly against SNMP layer*/
public static final int UNKNOWN_NATIVE_TYPE=12;

/** Error category used when an unknown MIB OID type is used incorrectly against SNMP layer*/
public static final int UNKNOWN_MIBOID_TYPE=13;

/** Error category used when an unsupported version is used in the communiations framework*/
public static final int UNSUPPORTED_VERSION=14;

/** Error category used when the value of a non-mutable object is attempted to change */
public static final int NON_MUTABLE_VALUE=15;


/** The cateogory of this exception */
private int m_category;

/** The message name to aid language independent translation.*/
private String m_description;




/**
 *  Constructs an Exception with the specified category and description
 *
 *  @param category the integer identifyer
 *  @param description the strubg description of the exception
 */
public LxSnmpException(int category, String description)
{
    
    // No message reaches the Exception constructor, so getMessage returns null and the text is
    // found only through getDescription and toString. The category is stored as given; nothing
    // ties it to the constants above.
    m_category=category;
    m_description=description;
}


/**
 *  The category is important for determining the type of this exception.
 *
 *  @return the cateogory of this exception.
 */
public final int getCategory()
{
    return m_category;
}

/**
 *  the description is also a description.
 *
 *  @return the description.
 */
public final String getDescription()
{
    return m_description;
}
/**
 *  Overridden toString() operator Method Description 
 * which returns the appropriate default message.
 *
 * @return A text string describing the exception
 */
public String toString()
{  
   // With no message, super.toString is just the class name. Category 9 with description "generic
   // trap type code:8" gives "com.alvibex.dpg.comm.snmp.LxSnmpException cat:9 desc:'generic trap
   // type code:8':end desc."
   String result=super.toString();
   result+=" cat:"+getCategory();
   result+=" desc:'"+getDescription()+"':end desc.";
   
   return result;
}




}
