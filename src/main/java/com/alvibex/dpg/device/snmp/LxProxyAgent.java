/*
 * Bridges a proxy MIB and SNMP: it answers get and get-next requests through the MIB, and turns
 * device data into trap batches that a background thread sends to each configured target. init()
 * builds the MIB and a session, then start() registers this object as the request listener and
 * starts the sender thread. Device data and start() push trap vectors onto a shared queue whose
 * monitor wakes the sender, and setProperties() restarts the session when the port or read
 * community changes. The settings are stored and reloaded through the writer and reader methods.
 */
package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpException;
import com.alvibex.dpg.comm.snmp.LxSnmpGenericTrapType;
import com.alvibex.dpg.comm.snmp.LxSnmpGetMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpGetNextMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessageStatus;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpResponseMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpSession;
import com.alvibex.dpg.comm.snmp.LxSnmpTrapMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;
import com.alvibex.dpg.comm.snmp.LxiSnmpRequestListener;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxQueue;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

//--------------------------------------------------------------------------
// Overview : This class serves as front end between any MIB and the physical
//             device to which it is maping.
// Implements: LxiSnmpRequestListener
//--------------------------------------------------------------------------

public class LxProxyAgent
    extends LxBaseExternalizable
    implements LxiSnmpRequestListener {

  // IMPLEMENTATION PRIVATE DATA --------------------------------------------
  // Trap properties
  private int m_trapRepetitions = 3;
  /**
   * Pause after each send round, so one batch of 3 rounds takes about 3 seconds with these
   * defaults.
   */
  private int m_trapDelay = 1000; // time in ms

  private LxSnmpSession m_commSession;
  /**
   * Holds LxSnmpEntity objects; trap rounds walk it from index 0, so license limits cut entries
   * off the end.
   */
  private Vector m_m1TargetClients;
  /**
   * Each entry is a Vector of trap messages; its monitor is also the wait/notify point between
   * producers and the sender thread.
   */
  private LxQueue m_trapList = new LxQueue();

  private LxiProxyAgentMib m_proxyMib;
  private String m_publicReadOnlyCommunity;
  private int m_servicePort;

  final Thread m_trapIterator = new LxThread(new Runnable() {
    void sendTraps(Vector trapMessages) {
      for (int i = 0; i < trapMessages.size(); i++) {
        LxSnmpTrapMessage trapMessage = (LxSnmpTrapMessage) trapMessages.elementAt(i);
        // Read again for every message, so a license change takes effect on the next trap.
        int m1s = LxLicensedCapabilityUtils.getMaxM1Targets();

        // -1 means no license limit on the number of targets
        if (m1s == -1) {
          m1s = m_m1TargetClients.size();
        } else if (m1s < m_m1TargetClients.size()) {
          // Example: a limit of 2 with 5 targets sends only to the first 2 entries; a limit of 7
          // with 5 targets falls to the else branch and sends to all 5.
          LxLogMgr.log("WARNING: Not all targets are licensed, setting to " + m1s, "LxProxyAgent.trapIterator.sendTraps");
        } else  {
          m1s = m_m1TargetClients.size();
        }

        for (int j = 0; j < m1s; j++) {
          LxSnmpEntity entity = (LxSnmpEntity) m_m1TargetClients.elementAt(j);
          // Deactivated targets stay in the list but get no traps.
          if (entity.isActivated()) {
            try {
              // One message object is re-addressed for each target before sending, so target,
              // community and port must all be set before each send.
              trapMessage.setOverrideTarget(InetAddress.getByName(entity.getHostName()));
              trapMessage.setOverrideCommunity(entity.getCommunityString());
              trapMessage.setOverridePort(entity.getTrapPort());

              m_commSession.send(trapMessage);
            } catch (UnknownHostException uhe) {
              // A failure for one target is logged and the loop moves on to the rest.
              LxLogMgr.logError(
                  "Error, Unknown host", "LxProxyAgent.trapIterator.sendTraps", null, uhe);
            } catch (LxSnmpException snmpe) {
              LxLogMgr.logError(
                  "Error sending trap to update alarm condition", "LxProxyAgent.trapIterator.sendTraps", null, snmpe);
            }
          }
        }
      }
    }

    public void run() {
      Vector trapMsg = null;
      while (true) {
        try {
          // Drains the queue without holding the lock; a batch already taken inside the
          // synchronized block below is sent first through the trapMsg != null test.
          while (trapMsg != null || (trapMsg = (Vector) m_trapList.pop()) != null) {
            int reps = m_trapRepetitions;
            while (reps > 0) {
              sendTraps(trapMsg);
              // Every batch is sent m_trapRepetitions times whether or not earlier rounds
              // succeeded, with a sleep after each round, the last one included.
              reps--;
              /**
               * In case we have a sudden burst of traps always send them
               * m_trapRepetitions times to make sure they actually get to the
               * users configured location
               */
              try {
                Thread.currentThread().sleep(m_trapDelay);
              } catch (InterruptedException ie) {
                // Ignore this just resend the traps.
              }
            }
            // Clearing it makes the loop condition pop the next batch.
            trapMsg = null;
          }
          // The check and the wait happen under the same lock that producers hold while pushing
          // and notifying, so a batch pushed after the drain can't be missed before wait() starts.
          synchronized (m_trapList) {
            trapMsg = (Vector) m_trapList.pop();
            if (trapMsg == null) {
              m_trapList.wait();
            }
          }
        } catch (ClassCastException cce) {
          // Ignore entries that are not trap lists.
          trapMsg = null;
        } catch (InterruptedException ie) {
          // Ignore and keep waiting for traps.
        } catch (RuntimeException re) {
          // Drops the failing batch so the loop doesn't resend it forever.
          trapMsg = null;
          LxLogMgr.logError(
              "Error sending traps", "LxProxyAgent.trapIterator.run", null, re);
        }
      }
    }
  }, "Proxy Agent Trap Sender");

  // CLIENT METHODS ---------------------------------------------------------

  public LxProxyAgent() {
    // A daemon thread doesn't keep the JVM alive once other threads end.
    m_trapIterator.setDaemon(true);
  }

  public synchronized void init()
      throws LxSnmpException, UnknownHostException {
    // Requires the MIB to have been set first, through setProxyMib or readConfiguration.
    m_proxyMib.init();
    // A new session is made on each call, bound to the current service port and read community;
    // setProperties relies on this to apply changed values.
    m_commSession = new LxSnmpSession(null, 0, 0,
                         null, m_servicePort, 0,
                         m_publicReadOnlyCommunity);
  }

  public synchronized void start() {
    // Needs init() to have run, since m_commSession is created there.
    m_commSession.addRequestListener(this); // listen for requests
    // A Thread can only be started once, so a restart through setProperties reuses the running
    // sender.
    if (!m_trapIterator.isAlive()) {
      m_trapIterator.start();
    }

    try {
      Vector trapMsg = new Vector();
      trapMsg.addElement(new LxSnmpTrapMessage(
          new LxSnmpOid(".1.3.6.1.4.1.476.1.1.2.1"),
          LxSnmpGenericTrapType.WARM_START,
          0));

      synchronized (m_trapList) {
        // Flushing drops any batches still pending, so the warm-start trap comes first after each
        // start.
        m_trapList.flush();
        m_trapList.push(trapMsg);
        m_trapList.notifyAll();
      }
    } catch (LxSnmpException snmp) {
      LxLogMgr.logError(
          "Error, sending warm start trap", "LxProxyAgent.start", null, snmp);
    }
  }

  public synchronized void stop() {
    // Only stops answering requests; the sender thread keeps running and keeps sending queued
    // traps.
    m_commSession.removeRequestListener(this);
  }

  public LxDeviceProps getProperties(String devId) {
    LxDeviceProps props = new LxDeviceProps();

    // Property keys match those read back in setProperties.
    props.put("servicePort", String.valueOf(getServicePort()));
    props.put("readCommunity", getReadCommunity());

    props.putInteger("m1Licenses", LxLicensedCapabilityUtils.getMaxM1Targets());

    if (null != m_m1TargetClients) {
      StringBuffer clientNames = new StringBuffer();

      for (int i = 0; i < m_m1TargetClients.size(); i++) {
        LxSnmpEntity entity = (LxSnmpEntity) m_m1TargetClients.elementAt(i);
        // Example: clients named a and b give m1Clients = "a,b".
        clientNames.append(((i > 0) ? "," : "") + entity.getName());
        // Each entity adds its own keys to the same props object.
        entity.getProperties(props);
      }
      props.put("m1Clients", clientNames.toString());
    }
    return props;
  }

  //-----------------------------------------------------------------------------
  // Overview:
  //  This method is used to change the properties of the device.  The props
  //  object will contain one or more properties that must maintain their
  //  same naming convention.
  // Argument(s):
  //  props - properties for the device
  //-----------------------------------------------------------------------------
  public void setProperties(LxDeviceProps props) {
    // Existing entities read their own keys first; new names are handled below.
    for (int i = 0; i < m_m1TargetClients.size(); i++) {
      LxSnmpEntity entityToUpdate = (LxSnmpEntity) m_m1TargetClients.elementAt(i);
      entityToUpdate.setProperties(props);
    }
    // Find out number of m1Clients to set
    String names = (String) props.get("m1Clients");
    // The clone only grows: names missing from the list keep their current entries.
    Vector origVec = (Vector) m_m1TargetClients.clone();
    Vector namesList = LxStringUtility.toVector(names);

    // Determine if the user added an M1Client
    for (int i = 0; i < namesList.size(); i++) {
      String key = (String) namesList.elementAt(i);
      LxSnmpEntity m1Props = null;
      for (int j = 0; j < m_m1TargetClients.size(); j++) {
        LxSnmpEntity entity = (LxSnmpEntity) m_m1TargetClients.elementAt(j);
        if (entity.getName().equals(key)) {
          m1Props = entity;
          break;
        } else
          m1Props = null;
      }
      // A name with no matching entity becomes a new one built from keys prefixed with that name,
      // such as "name.hostName", with default ports and active true when absent.
      if (null == m1Props) {
        LxSnmpEntity newEntity = new LxSnmpEntity();
        newEntity.setDeviceId( (String) props.get(key + "." + "deviceId"));
        newEntity.setHostName( (String) props.get(key + "." + "hostName"));
        newEntity.setCommunityString( (String) props.get(key + "." + "communityStr"));
        newEntity.setRequestPort( props.getInt(key + "." + "requestPort", LxDeviceProps.SNMP_DEFAULT_REQPORT));
        newEntity.setTrapPort( props.getInt(key + "." + "trapPort", LxDeviceProps.SNMP_DEFAULT_TRAPPORT));
        newEntity.activate( props.getBoolean(key + "." + "active", "true"));
        origVec.addElement(newEntity);
      }
    }
    // The list is only replaced when entities were added.
    if (origVec.size() != m_m1TargetClients.size()) {
      setM1TargetClients((LxSnmpEntity[]) LxCollectionUtility.toArray(LxSnmpEntity.class, origVec));
    }
    boolean serviceChanged = false;
    boolean readChanged = false;

    String community = (String) props.get("readCommunity");
    if (community != null)
        readChanged =  setReadCommunity(community);

    // The current port is the default, so a props object without servicePort leaves it unchanged.
    serviceChanged = setServicePort(props.getInt("servicePort", getServicePort()));

    // A restart is only needed when the session's port or community changed; target changes take
    // effect on the next trap round without one.
    if (readChanged || serviceChanged) {
      try {
        stop();
        init();
        start();
      } catch (Exception e) { LxLogMgr.logError(
          "", "LxProxyAgent.setProperties", null, e); }
    }
  }

  //--------------------------------------------------------------------------
  // Overview : Used to persist this agent
  //--------------------------------------------------------------------------
  public void writeConfiguration(LxiStoredInfoWriter w) throws IOException {
    // The MIB's class is stored rather than its state; readConfiguration makes a new instance from
    // it.
    w.setValue("m1Clients", getM1TargetClients());
    w.setValue("mib", getProxyMib().getClass());
    w.setValue("readCommunity", getReadCommunity());
    w.setValue("servicePort", getServicePort());
  }

  //--------------------------------------------------------------------------
  // Overview : Used to read in an agent object.
  //--------------------------------------------------------------------------
  public void readConfiguration(LxiStoredInfoReader r)
      throws ObjectStreamException {
    try {
      // Each key is read on its own, so a missing key leaves that setting as it is and the others
      // still load.
      setServicePort(r.getIntValue("servicePort"));
    } catch (LxMissingConfigurationException mce) {}

    try {
      setReadCommunity(r.getStringValue("readCommunity"));
    } catch (LxMissingConfigurationException mce) {}

    try {
      // Goes through setProxyMib, which calls the class's no-argument constructor.
      setProxyMib( r.getClassValue("mib"));
    } catch (LxMissingConfigurationException mce) {}

    try {
      setM1TargetClients( (LxSnmpEntity[]) r.getValues("m1Clients"));
    } catch (LxMissingConfigurationException mce) {}
  }

  //--------------------------------------------------------------------------
  // Overview : Answers get and get-next requests from the proxy MIB.
  //--------------------------------------------------------------------------
  public void requestListenerCb(LxSnmpMessage snmpMsg) {
    int errorIndex = 0;
    LxSnmpMessageStatus msgStatus = null;
    // Starts from the request, and its varbind vector is edited in place below.
    LxSnmpResponseMessage response = new LxSnmpResponseMessage(
        snmpMsg.getSession(), snmpMsg.getVersion(), snmpMsg);

    if (snmpMsg instanceof LxSnmpGetNextMessage) {
      Vector vec = response.getVarbinds();
      Enumeration varbindEnum = vec.elements();
      int index = 0;
      while (varbindEnum.hasMoreElements()) {
        LxSnmpVarbind varbind = (LxSnmpVarbind) varbindEnum.nextElement();
        String oid = varbind.getOid().toString();
        // For get-next each varbind is replaced by the MIB's successor, filled in by
        // setVarbindValue.
        LxSnmpVarbind nextVarbind = m_proxyMib.getNextVarbind(varbind);

        if (!m_proxyMib.setVarbindValue(nextVarbind)) {
          // errorIndex is zero-based here; the first failure stops the loop.
          errorIndex = index;
          msgStatus = LxSnmpMessageStatus.NO_SUCH_NAME;
          LxLogMgr.logError("Error, NoSuchName for " + oid + " in " +
                            snmpMsg, this.getName());
          break;
        }
        vec.setElementAt(nextVarbind, index);
        index++;
      }
    } else if (snmpMsg instanceof LxSnmpGetMessage) {
      Vector vec = response.getVarbinds();
      Enumeration varbindEnum = vec.elements();
      int index = 0;
      while (varbindEnum.hasMoreElements()) {
        LxSnmpVarbind varbind = (LxSnmpVarbind) varbindEnum.nextElement();

        if (!m_proxyMib.setVarbindValue(varbind)) {
          errorIndex = index;
          msgStatus = LxSnmpMessageStatus.NO_SUCH_NAME;
          String oid = varbind.getOid().toString();
          LxLogMgr.logError("Error, NoSuchName for " + oid + " in " +
                            snmpMsg, this.getName());
          break;
        }
        index++;
      }
    } else {
      // Any other request type gets GEN_ERR with errorIndex 0, which is sent as error index 1.
      msgStatus = LxSnmpMessageStatus.GEN_ERR;
      LxLogMgr.logError(
          "Error, received unsupported request " + snmpMsg, this.getName());
    }

    if (null != msgStatus) {
      // With a failure past the first varbind, earlier entries have already been changed, so a
      // fresh response is built; at index 0 nothing was changed yet and the response is kept.
      if (errorIndex > 0) {
        response = new LxSnmpResponseMessage(
            snmpMsg.getSession(), snmpMsg.getVersion(), snmpMsg);
      }
      response.setStatus(msgStatus);
      // SNMP error indexes count from 1: a failure on the third varbind, index 2, is reported as
      // 3.
      response.setErrorIndex(errorIndex + 1);
    }

    try {
      // The response goes back on the session the request came from.
      snmpMsg.getSession().send(response);
    } catch (LxSnmpException e) {
      LxLogMgr.logError("Error sending getResponse", this.getName(), null, e);
    }
  }

  /**
   * processDeviceData - For M1 support the device data is converted by the
   * proxy MIB into trap messages, which are queued for sending.
   */
  public void processDeviceData(LxDeviceDataId id, LxiDeviceData data, LxManagedDevice dev) {
    // Data from devices that aren't event sources makes no traps.
    if (!dev.isEventSource()) {
      return;
    }

    // A null result means the MIB made no traps for this data.
    Vector vecOfTrapMessages = m_proxyMib.processData(id, data, dev);

    if (vecOfTrapMessages != null) {
      synchronized (m_trapList) {
        // Pushing and notifying under the queue's lock wakes the sender if it's waiting.
        m_trapList.push(vecOfTrapMessages);
        m_trapList.notifyAll();
      }
    } else { // just for debug...
      LxDebug.out("No traps from " + this.getName() + " for " + id);
    }
  }

  public final LxSnmpEntity[] getM1TargetClients() {
      // Returns an array built from the list; callers get an array, not the Vector itself.
      return (LxSnmpEntity[]) LxCollectionUtility.toArray(LxSnmpEntity.class, m_m1TargetClients);
  }
  
  final LxiProxyAgentMib getProxyMib() {
    return m_proxyMib;
  }
  
  final String getReadCommunity() {
    return m_publicReadOnlyCommunity;
  }
  
  final int getServicePort() {
    return m_servicePort;
  }

  public final synchronized void setM1TargetClients(LxSnmpEntity[] m1c) {
    // Replaces the whole list; writeConfiguration and readConfiguration pass arrays through here.
    this.m_m1TargetClients = LxCollectionUtility.toVector(m1c);
  }

  //-----------------------------------------------------------------------------
  // Overview:
  //  Sends a test trap to each host and returns the hosts that failed.
  // Arguments:
  //  names - host names or IP addresses
  //  ports - trap ports
  //  communities - community strings
  //-----------------------------------------------------------------------------
  public Vector testTargetClients(Vector names, Vector ports, Vector communities) {
    Vector errorHosts = new Vector();
    // The three vectors are read in parallel at the same index; names sets the count.
    for (int i = 0; i < names.size(); i++) {
      String hostName = (String) names.elementAt(i);
      Integer port = (Integer) ports.elementAt(i);
      String community = (String) communities.elementAt(i);
      try {
        // Each test uses its own default session, not the agent's session, so no agent setup is
        // needed.
        LxSnmpSession sess = new LxSnmpSession();
        LxSnmpTrapMessage msg = new LxSnmpTrapMessage(
              new LxSnmpOid(".1.3.6.1.4.1.476.1.1.2.1"),
              LxSnmpGenericTrapType.COLD_START,
              0);
        msg.setOverrideTarget(InetAddress.getByName(hostName));
        msg.setOverrideCommunity(community);
        msg.setOverridePort(port);
        sess.send(msg);
      } catch (Exception e) {
        errorHosts.addElement(hostName);
        LxLogMgr.logError(
            "Error, invalid hostname or IP address " + hostName, "LxDeviceFeatureMgr.testTargetClients", null, e);
      }
    }
    // Failed hosts in input order; an empty vector means every test trap was handed to a session.
    return errorHosts;
  }

  final synchronized void setProxyMib(Class mib) {
    try {
      // A null class leaves the current MIB in place; if instantiation fails, the error is logged
      // and the MIB stays as it was.
      if (null != mib) {
        m_proxyMib = (LxiProxyAgentMib) mib.newInstance();
      }
    } catch (InstantiationException ie) {
      LxLogMgr.logError(
          "Error instantiating devProtocol", "LxProxyAgent.setProxy", null, ie);
    } catch (IllegalAccessException iae) {
      LxLogMgr.logError(
          "Access error", "LxProxyAgent.setProxy", null, iae);
    }
  }

  /**
   * Returns true only when the value changes, which setProperties uses to decide on a restart.
   */
  public final synchronized boolean setReadCommunity(String psz) {
    if (psz.equals(this.m_publicReadOnlyCommunity))
        return false;
    
    m_publicReadOnlyCommunity = psz;
    return true;
  }

  /**
   * Same rule as setReadCommunity: true only when the port actually changes.
   */
  public final synchronized boolean setServicePort(int servicePort) {
    if (servicePort != this.m_servicePort) {
        this.m_servicePort = servicePort;
        return true;
    }
    return false;
  }
}
