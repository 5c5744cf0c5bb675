/*
 * Probes one agent with two blocking GETs: first the RFC 1628 output-source scalar, then the
 * Alvibex alarm-count scalar. For each probe it records whether the agent answered without a
 * noSuchName error. Status starts as SUCCESS, and each probe may overwrite it with TIMEOUT or
 * NOSUCHNAME, so a problem in the later probe wins. A send exception skips any probe still to
 * come. If either MIB is found, the status is forced back to SUCCESS, and listeners are then
 * called once.
 */
package com.alvibex.dpg.comm.snmp;

import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;

import com.alvibex.dpg.log.LxLogMgr;

import java.net.InetAddress;
import java.util.Vector;

// SNMP-specific request for dynamically determining supported UPS MIB(s).
public class LxSnmpSupportedMibsRequest extends LxSnmpBaseRequest
                                        implements Runnable
{
   
   /**
    * Both flags start false. They are meant to be read through the accessors after the completion
    * callback.
    */
   private boolean m_alvibexUpsMib = false;
   
   boolean supportsAlvibexUpsMib()
   {
      return m_alvibexUpsMib;
   }
   
   private boolean m_rfc1628UpsMib = false;
   
   boolean supportsRfc1628UpsMib()
   {
      return m_rfc1628UpsMib;
   }
   

   /**
    * This is the target of both probes; the base class stores only the port.
    */
   private InetAddress m_destination = null;
   
   
   /**
    * Duplicate registrations are ignored, so each listener is called once per run.
    */
   synchronized void 
      addSupportedMibsRequestCompleteListener(
         LxiSupportedMibsRequestCompleteListener listener)
   {
      if (!m_supportedMibsRequestCompleteListeners.contains(listener))
      {
         m_supportedMibsRequestCompleteListeners.addElement(listener);
      }
   }
   
   
   synchronized void 
      removeSupportedMibsRequestCompleteListener(
         LxiSupportedMibsRequestCompleteListener listener)
   {
      if (m_supportedMibsRequestCompleteListeners.contains(listener))
      {
         m_supportedMibsRequestCompleteListeners.removeElement(listener);
      }
   }      

   
   public void run()   
   {
      // This is the default outcome. Any probe that times out or answers noSuchName overwrites it.
      setStatus(LxSnmpRequestStatus.SUCCESS);
      
      try
      {
         // Generic RFC1628 MIB probe (GET request)
         SnmpPDU proto = new SnmpPDU(getApi());
         proto.command = -96;
         proto.address = m_destination;
         if (getPort() != -1)
         {
            proto.remotePort = getPort();
         }
         proto.addNull(
            new SnmpOID(
               LxSnmpServiceConsts.s_upsOutputSource, getApi()));
            
         SnmpPDU reply = getSession().syncSend(proto);

         // A timeout leaves m_rfc1628UpsMib unchanged, and the second probe still runs.
         if (reply == null)
         {
            setStatus(LxSnmpRequestStatus.TIMEOUT);
         }
         else
         {
            // errstat 2 is noSuchName
            if (reply.errstat == 2)
            {
               m_rfc1628UpsMib = false;
               setStatus(LxSnmpRequestStatus.NOSUCHNAME);
            }
            else
            {
               // Any errstat other than 2, including other errors, counts as support.
               m_rfc1628UpsMib = true;
            }
         }
             
         // Now the Alvibex-specific probe (GET request)
         proto = new SnmpPDU(getApi());
         proto.command = -96;
         proto.address = m_destination;
         if (getPort() != -1)
         {
            proto.remotePort = getPort();
         }
         proto.addNull(
            new SnmpOID(
               LxSnmpAlvibexUpsAlarmTableRequest.s_lcUpsAlarms, getApi()));
            
         reply = getSession().syncSend(proto);

         // Unlike the first probe, a timeout here also clears the flag explicitly.
         if (reply == null)
         {
            setStatus(LxSnmpRequestStatus.TIMEOUT);
            m_alvibexUpsMib = false;
         }
         else if ((reply != null) && (reply.errstat != 2))
         {
            m_alvibexUpsMib = true;
         }
         else if (reply.errstat == 2)
         {
            m_alvibexUpsMib = false;
            setStatus(LxSnmpRequestStatus.NOSUCHNAME);
         }
      }
      catch (SnmpException e)
      {
         LxLogMgr.log("Sending PDU: " + e.getMessage());
         
         setStatus(LxSnmpRequestStatus.SEND_ERROR);
      }      
      
      // Either supported MIB makes the whole probe a success
      if (m_rfc1628UpsMib || m_alvibexUpsMib)
      {
         // Example: first reply errstat 2 and second errstat 0 give NOSUCHNAME after the first
         // probe and true for Alvibex, so the final status is SUCCESS. Two timeouts leave TIMEOUT.
         setStatus(LxSnmpRequestStatus.SUCCESS);
      }
      
      notifySupportedMibsRequestCompleteListeners(this);
   }
   

   protected LxSnmpSupportedMibsRequest(SnmpAPI api, SnmpSession session, 
      InetAddress destination, int port)
   {
      super(api, session, port);
      
      m_destination = destination;
   }
   
   
   /**
    * Iterates a copy so callbacks may change the listener list without affecting this loop.
    */
   protected void notifySupportedMibsRequestCompleteListeners(LxSnmpSupportedMibsRequest request)
   {
      Vector listeners = (Vector) m_supportedMibsRequestCompleteListeners.clone();
      for (int i=0; i<listeners.size(); i++)
      {
         LxiSupportedMibsRequestCompleteListener listener = 
            (LxiSupportedMibsRequestCompleteListener) listeners.elementAt(i);
         listener.supportedMibsRequestCompleteCb(request);
      }
   }
   
   private Vector m_supportedMibsRequestCompleteListeners = new Vector();
}
