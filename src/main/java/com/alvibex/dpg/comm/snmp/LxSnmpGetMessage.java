package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.snmp.LxJniSnmpNormPdu;
import com.alvibex.dpg.snmp.LxJniSnmpPdu;

/**
 *  A LxSnmpGetMessage encapsulates the all SNMP <code>OIDs</code> within
 *  a GET message operation.
 *  Once an SNMP request has been sent, it can be used to lookup a <code>LxSnmpVarbind</code>, and
 *  to find the contents and status of SNMP values associated with the message.
 *  The majority of a <code>LxSnmpGetMessage</code> includes the <code>OID</code>
 * set, the content of the request, and operation status.
 * 
 * Limitations:  It is not threadsafe.
 *
 *  @see LxSnmpMessageVersion
 *  @see LxSnmpGetNextMessage
 */
 public class LxSnmpGetMessage extends LxSnmpMessage
 {
 
    /**
    * Constructs a new <code>LxSnmpGetMessage</code>.
    *
    * @param snmpSession snnp session which encapsulates underlying communications 
    * 
    * @param snmpVersion The version of SNMP that must be satisfied 
    */
   public LxSnmpGetMessage(LxSnmpSession snmpSession, LxSnmpMessageVersion snmpVersion)
   {
      super(2, snmpVersion, snmpSession);
   }

    /**
    * Constructs a new <code>LxSnmpGetMessage</code> from a normalized PDU.
    *
    * @param nativeNormalizedPdu the normalized PDU of the native pdu
    */
   LxSnmpGetMessage(LxJniSnmpNormPdu nativeNormalizedPdu) throws LxSnmpException
   {
      // A message built from a received PDU has no version and no session.
      super(2, null, null);
   }

 /**
    * Returns a String object representing this Object's value.
    *
    * @return   a string representation of this object
    */
   public String toString()
   {
       return "LxSnmpGetMessage:\n"+super.toString();      
   }
    
// protected and private methods
   
   /**
    * The <code>LxSnmpMessage</code> uses visitors and returns specialized values
    * before the framework pushes that value into an SNMP get message.
    * This method obtains the byte array or content of the GET message.
    *
    * @return The byte[] containing the <code>LxSnmpMessage</code> content
    */
   protected byte[] getMessageByteArray() throws LxSnmpException,
                                                 LxSnmpJniNativeApiConversionException
   {
     // 0xA0 is the SNMP GetRequest PDU tag. Each message class passes its own tag to the shared
     // builder.
     return getMessageByteArray(LxJniSnmpPdu.GET_REQUEST_TYPE);
   }

} //LxSnmpGetMessage
