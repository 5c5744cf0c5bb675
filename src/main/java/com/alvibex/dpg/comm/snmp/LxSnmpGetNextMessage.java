package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.snmp.LxJniSnmpNormPdu;
import com.alvibex.dpg.snmp.LxJniSnmpPdu;

import java.util.Vector;

/** LxSnmpGetNextMessage
 *  A LxSnmpGetNextMessage encapsulates the all SNMP <code>OIDs</code> within
 *  a GET NEXT message operation.
 *  Once an SNMP request has been sent, it can be used to lookup a <code>LxSnmpVarbind</code>, and
 *  to find the contents and status of SNMP values associated with the message.
 *  The majority of a <code>LxSnmpGetNextMessage</code> includes the <code>OID</code>
 *  set, the current, and desired next content of the request, and operation
 *  status.
 * <br><br>
 *  Through configuration, the creation of a LxSnmpGetNextMessage
 *  allows advancing of the varbind gets and assumes GET NEXT operations.
 *
 * Limitations:  It is not threadsafe.
 *
 *  @see LxSnmpMessageVersion
 *  @see LxSnmpWalkMessage
 *  @see LxSnmpGetMessage
 */
public class LxSnmpGetNextMessage
    extends LxSnmpMessage
{
/**
 * Same construction as LxSnmpGetMessage but for GET NEXT. The starting varbinds can be supplied
 * through startFrom.
 */
public LxSnmpGetNextMessage(LxSnmpSession snmpSession,
                            LxSnmpMessageVersion snmpVersion)
{
   super(3, snmpVersion, snmpSession);
}

/**
 * Sets the varbinds to start the get next from.
 *
 * The value of each varbind is cleared before the list becomes
 * this message's varbinds.
 * @param virList holds the value instance to advance for the get next 
 *
 */
public void startFrom(Vector virList)
{
   // Every element must be an LxSnmpVarbind or the cast throws. A null list throws
   // NullPointerException; an empty one leaves the message with no varbinds.
   int count= virList.size();
   for (int i= 0; i < count; i++)
   {
      LxSnmpVarbind varbind=
         (LxSnmpVarbind)virList.elementAt(i);
      try
      {
         // Values are cleared so that only the OIDs carry into the request. A failure is logged
         // and the varbind is kept with whatever value it had.
         varbind.setValue(null);
      }
      catch (LxSnmpException wex)
      {
         LxLogMgr.logError("ERROR: ",
                           "LxSnmpGetNextMessage.walk",
                           null,
                           wex);
      }
   }
   // The caller's Vector itself becomes this message's list, and its varbinds were changed in
   // place. Later changes the caller makes to it show up in this message.
   m_varbinds= virList;
}



/**
 * The <code>LxSnmpGetNextMessage</code> constructor, created with a
 * normalized PDU.
 * 
 * 
 * @param nativeNormalizedPdu the normalized PDU of the native pdu
 */
LxSnmpGetNextMessage(LxJniSnmpNormPdu nativeNormalizedPdu)
       throws LxSnmpException
{
   super(3, null, null);
}



/**
 * Returns a String object representing this Object's value.
 *
 * @return   a string representation of this object
 */
public String toString()
{
   return "LxSnmpGetNextMessage:\n"+super.toString();
}



// protected and private methods

/**
 * The <code>LxSnmpMessage</code> uses visitors and returns specialized values
 * before the framework pushes that value into an SNMP message.
 * This method obtains the byte array or content of the GET NEXT message.
 *
 * @return The byte[] containing the <code>LxSnmpMessage</code> content
 */
protected byte[] getMessageByteArray() throws LxSnmpException,
                                              LxSnmpJniNativeApiConversionException
{

   // 0xA1 is the SNMP GetNextRequest PDU tag.
   return getMessageByteArray(LxJniSnmpPdu.GET_NEXT_REQUEST_TYPE);
}
} //LxSnmpGetNextMessage
