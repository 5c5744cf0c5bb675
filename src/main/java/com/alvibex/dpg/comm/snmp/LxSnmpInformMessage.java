package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.snmp.LxJniSnmpNormPdu;
import com.alvibex.dpg.snmp.LxJniSnmpPdu;

/** LxSnmpInformMessage
 *  A LxSnmpInformMessage is a strucure implementation to encapsulate
 *  the protocol data units for external
 *  SNMP dissemination of asynchronous information except
 *  that its return can be retried and timestamped.
 *  A Snmp Inform Message can be created and sent
 *  to a listening host, server, or manager to
 *  identify several asyncronous events.
 *  In this implementation, it indicates an
 *  alarm PDU and can have a specified trap oid
 *  and message variable binding collection.
 * <br><br>
 *
 * Limitations:  It is not threadsafe.
 *  it inherits the threadsafe issues
 *  of <code>LxSnmpMessage</code>
 *
 *  @see LxSnmpMessage
 *  @see LxSnmpMessageVersion
 *  @see LxSnmpTrapMessage
 *   @see LxSnmpService
 */
public class LxSnmpInformMessage
    extends LxSnmpMessage
{

    /** simple constant used as a counter to control initial 
     * retries during send before timing out
     * 
     */
    static final   int DEFAULT_MESSAGE_RETRIES = 3;
    
/**
 * Constructs a new SnmpInform message type with snmp
 * session paramters.  The Snmp session provides the
 * host or domain, target address, port, and so on that
 * captures an address target.
 *
 * @param snmpSession The session of the Snmp service
 * @param snmpVersion The version of SNMP that must be satisfied
 * @param trapInstanceOid the OID of the trap for a trap message
 */
public LxSnmpInformMessage(LxSnmpSession snmpSession,
                           LxSnmpMessageVersion snmpVersion, LxSnmpOid trapInstanceOid)
{ 
   // The first two varbinds are added here in a fixed order, sysUpTime then snmpTrapOID.
   // getSysUptime and getTrapOid read positions 0 and 1 when their fields are unset.
   super(7, snmpVersion, snmpSession);

   m_trapOid= trapInstanceOid;

   //Send current sysUpTime as first varbind with trapOID as second varbind 
   try
    {
        // If the uptime cannot be read, m_sysUpTime stays 0 and the timestamp varbind below is
        // still added with the value 0.
        m_sysUpTime = LxSnmpService.getSnmpService().getSysUptime();        
    } 
    catch(LxSnmpException e)
    {
        //skip alarm timestamp since an error occured while getting sysUpTime
    }

   //add varbind of alarm's time stamp postion as the first varbind
   try
   {
      LxSnmpOid tsOid=new LxSnmpOid(LxSnmpMibOid.OID_sysUpTime.getOidInstance());
      LxSnmpInteger snmpTs= new LxSnmpInteger(m_sysUpTime,
                                              LxSnmpIntegerType.TIMETICKS);

      // If this add fails, the trap OID varbind lands at position 0 instead of 1. m_trapOid is
      // already set, so getTrapOid does not look it up.
      addVarbind(tsOid, snmpTs);
    } catch(LxSnmpException e)
    {
        //skip alarm timestamp since an error occured.
    }
    
   //add varbind of snmpTrapOID's position as the second varbind
   try
    {
       addVarbind(new LxSnmpOid(LxSnmpMibOid.OID_snmpTrapOID.getOidInstance()),
           m_trapOid);
    } catch(LxSnmpException e)
    {
        //skip trap OID since an error occured.
    }
}

/**
 * Returns a String object representing this Object's value.
 *
 * @return   a string representation of this object
 */
public String toString()
{
   String result= "LxSnmpInformMessage:\n";
   result+= "\tsysUpTime[" + getSysUptime() + "]\n";
   result+= "\ttrapOid[" + getTrapOid() + "]\n";

   result+= super.toString();

   return result;
}


/**
 * Gets the SnmpInform trap OID
 * This OID is used as SnmpTrap identifer
 * but it is used by alarm for alarmId
 * @return the unique Alarm TrapId for this alarm
 *
 */
public final LxSnmpOid getTrapOid()
{
   //If the message was received, then our member wasn't set during creation
   //so it is looked up in the second varbind
   if (null==m_trapOid)
   {
   // The OID string may equal the snmpTrapOID OID or contain it, which admits an instance suffix.
   // Fewer than two varbinds, another OID, or a value that is not an LxSnmpOid all leave the
   // result null. The lookup then repeats on every call until it succeeds.
   try
      {

         LxSnmpVarbind varbind=
            (LxSnmpVarbind)getVarbinds().elementAt(1);
         String oidInstanceStr= varbind.getOid().toString();
         if (LxSnmpMibOid.OID_snmpTrapOID.getOid().equals(oidInstanceStr)
                 || oidInstanceStr.indexOf(LxSnmpMibOid.OID_snmpTrapOID.getOid())>=0)
         {
            LxiSnmpJniNativeApiConversion  snmpTrapOidVarbindValue= varbind.getValue();
            if (snmpTrapOidVarbindValue instanceof LxSnmpOid){
                m_trapOid=(LxSnmpOid)snmpTrapOidVarbindValue;
             }
         }
      }
      catch(ArrayIndexOutOfBoundsException e){}  
   }
   return m_trapOid;
}

/**
 * gets the message timestamp for this snmp message object.  It
 * gets the SnmpInform sysUptime
 *
 * @return  the sysUptime of the SnmpInform
 *
 */
public final long getSysUptime()
{
    
    //If the message was received, then our member wasn't set during creation
    //so it is looked up in the first varbind
   if (0==m_sysUpTime)
   {
      // Zero means unset, so a real uptime of 0 is looked up again on every call. Position 0 must
      // hold the sysUpTime OID with an LxSnmpInteger value; anything else returns 0.
      try
      {
         LxSnmpVarbind varbind=
            (LxSnmpVarbind)getVarbinds().elementAt(0);
         String oidInstanceStr= varbind.getOid().toString();
         if (LxSnmpMibOid.OID_sysUpTime.getOid().equals(oidInstanceStr)
                 || oidInstanceStr.indexOf(LxSnmpMibOid.OID_sysUpTime.getOid())>=0)
         {
            LxiSnmpJniNativeApiConversion varbindValue= varbind.getValue();
            if (varbindValue instanceof LxSnmpInteger){
                m_sysUpTime=((LxSnmpInteger)varbindValue).getValue();
             }
         }
      }
      catch(ArrayIndexOutOfBoundsException e){}
   }
   
   return m_sysUpTime;
}

/**
 * Gets the number of retries a SNMP Inform PDU message must attempt
 * before timing out
 *
 * @return  the number of retries before the message times out
 *
 */
public final int getMessageRetries()
{
   return m_retries;
}

/**
 * Sets the number of retries a SNMP Inform PDU message must attempt
 * before timing out
 *
 * @param ammountOfRetries  int retries before message times out
 *
 */
public void setMessageRetries(int ammountOfRetries)
{
   // Stored as given with no range check. The default is DEFAULT_MESSAGE_RETRIES, 3.
   m_retries=ammountOfRetries;
}


// protected and private methods



/**
 * The <code>LxSnmpInformMessage</code> uses visitors and returns specialized values
 * before the framework pushes that value into an SNMP trap.
 * This method obtains the byte array or content of the <code>LxSnmpInformMessage</code>.
 *
 * @return The byte[] containing the <code>LxSnmpInformMessage</code> content
 */
protected byte[] getMessageByteArray()
    throws LxSnmpException, LxSnmpJniNativeApiConversionException
{
    
   // 0xA6 is the SNMP InformRequest PDU tag.
   return getMessageByteArray(LxJniSnmpPdu.INFORM_REQUEST_TYPE);
}

/**
 * The <code>LxSnmpInformMessage</code> constructor, created with a
 * normalized PDU.
 * 
 * 
 * @param nativeNormalizedPdu the normalized PDU of the native trap pdu
 */
LxSnmpInformMessage(LxJniSnmpNormPdu nativeNormalizedPdu)
       throws LxSnmpException
{
   // Built from a received PDU: there is no version or session, and m_trapOid and m_sysUpTime
   // start unset, so both getters fall back to the varbinds.
   super(7, null, null);
}

/**
 *  the number of retries a SNMP Inform message normally attempts
 *  before fully timing out its attempt to send
 */
private int m_retries=DEFAULT_MESSAGE_RETRIES ;

/**
 *  the trap id used for alarm id for this instance
 */
private LxSnmpOid m_trapOid;

/**
 *  the sysUptime is a timestamp at time of alarm
 */
private long m_sysUpTime;

} //LxSnmpInformMessage
