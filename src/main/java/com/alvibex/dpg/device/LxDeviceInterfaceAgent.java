/*
 * Plug-in that owns one LxDeviceFeatureMgr and acts as its application services. initPlugIn,
 * startPlugIn and stopPlugIn delegate to the manager under the state-transition lock and record
 * the plug-in state. persist rewrites the stored topic given by setTopic and pushes the current
 * trap listen ports to the executor configuration. readConfiguration must supply the manager
 * before initPlugIn runs.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.app.LxiSelfSavingPlugIn;
import com.alvibex.dpg.device.snmp.LxSnmpV1Driver;
import com.alvibex.dpg.fnd.LxBaseExternalizablePlugIn;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Hashtable;
import java.util.Vector;

/** Plug-in hosting the device feature manager and persisting its configuration. */
public class LxDeviceInterfaceAgent extends LxBaseExternalizablePlugIn
        implements LxiSelfSavingPlugIn, LxiApplicationServices {
    public static final String TOPIC_NAME = "featureMgr";
    public static final String NAME_COUNT_PROPNAME = "nameCount";
    private static final String DEVICE_SERVICES_PROPNAME = "deviceServices";
    private LxDeviceFeatureMgr m_deviceManager;
    /**
     * Transient, so this is not stored with the configuration; setTopic must set it before persist
     * can save.
     */
    private transient LxiStoredInfoSource m_source;
    private transient String m_topicName;
    private transient boolean m_isCheckedOut = false;
    protected Hashtable m_publications
            = new Hashtable(7);

    /** single ctor. */
    public LxDeviceInterfaceAgent() {
        super();
        // Send to log
        LxLogMgr.log("Device Management Services state = "+getPlugInState(),
                "LxDeviceInterfaceAgent constructor");
    } // 0-arg ctor

    public synchronized void initPlugIn()
            throws Exception {
        // Passes this agent as the manager's application services, so the manager's persist calls
        // come back to persist here.
        synchronized (getStateTransitionLock()) {
            // Initialize Device Feature Manager
            getDeviceFeatureMgr().init(this);

            setPlugInState(LxPlugInState.INITIALIZED);
        }
    } // initPlugIn()

    public synchronized void startPlugIn()
            throws IllegalStateException {
        synchronized (getStateTransitionLock()) {
            // An exception from the manager's start is logged, and the state stays unchanged
            // because STARTED is set only after start returns.
            try {
            // Start services
            getDeviceFeatureMgr().start();
            setPlugInState(LxPlugInState.STARTED);
            } catch (Exception e) {
            LxLogMgr.logError(null,
                    "LxDeviceInterfaceAgent.startPlugIn", null, e);
            }
        }
    } // startPlugIn()

    public synchronized void stopPlugIn() throws SecurityException {
        synchronized (getStateTransitionLock()) {
            if (getDeviceFeatureMgr() != null)
                getDeviceFeatureMgr().stop();
            // Send to log
            LxLogMgr.log("Device Management Services stopped.",
                    "LxDeviceInterfaceAgent.stopPlugIn");
            // mark agent as stopped (any local config updates should no longer be processed)
            setPlugInState(LxPlugInState.STOPPED);
        }
    } // stopPlugIn()


    /** returns list of listen ports. */
    public int[] getTrapListenPorts() {
        // Collects the distinct trap ports of SNMPv1-driven channels in first-seen order; for
        // example, ports 162, 162 and 1162 give {162, 1162}, and no such channels give an empty
        // array.
        LxDeviceCommsChannel[] ports = getDeviceFeatureMgr().getCommsChannels();
        // gather list of ports
        Vector listenPorts = new Vector(2);
        for (int i = 0; i < ports.length; ++i) {
            LxiDeviceProtocolDriver devDriver = ports[i].getProtocol();
            if (devDriver instanceof LxSnmpV1Driver) {
                LxSnmpV1Driver mlDriver = (LxSnmpV1Driver)devDriver;
                Integer port = new Integer(mlDriver.getTrapPort());
                // walk current list looking for previous match
                if (!listenPorts.contains(port))
                    listenPorts.addElement(port);
            }
        }
        // copy into array
        int[] pList = new int[listenPorts.size()];
        for (int i = 0; i < pList.length; ++i) {
            pList[i] = ((Integer)listenPorts.elementAt(i)).intValue();
        }
        return pList;
    } // getTrapListenPorts()


    /**
     * Deletes the whole topic, then recreates it and writes this agent into it, so the stored copy
     * is replaced rather than merged. A save error is logged, and the trap-port update below still
     * runs outside the lock.
     */
    public void persist() {
        // A stopped plug-in no longer updates its configuration.
        if (getPlugInState() == LxPlugInState.STOPPED)
            return;

        synchronized (getStateTransitionLock()) {
            try {
                // rewrite topic
                m_source.deleteTopic();
                m_source.createTopic(m_topicName).setValue(this);
                m_source.flush();
            } catch (Exception e) {
                LxLogMgr.logError("Error saving configuration",
                    "LxDeviceInterfaceAgent.persist", null, e);
            }
        }

        // update executor processes with the current trap listen ports
        LxExecutorCfg.saveCheckPortListConfig(getTrapListenPorts());
    } // persist()

    public void readConfiguration(LxiStoredInfoReader reader)
            throws ObjectStreamException, PropertyVetoException {
        // gather parameters
        setDeviceFeatureMgr((LxDeviceFeatureMgr)reader.getValue(DEVICE_SERVICES_PROPNAME));

    } // readConfiguration()


    /**
     * Writes the manager under the same property name that readConfiguration reads.
     */
    public void writeConfiguration(LxiStoredInfoWriter writer)
            throws IOException {
        // write parameters
        writer.setValue(DEVICE_SERVICES_PROPNAME, getDeviceFeatureMgr());
    } // writeConfiguration()

    public void setTopic(LxiStoredInfoSource source, String path) {
        m_source = source;
        m_topicName = path;
    } // setTopic()


    public LxDeviceFeatureMgr getDeviceFeatureMgr() {
        return m_deviceManager;
    } // getDeviceFeatureMgr()

    void setDeviceFeatureMgr(LxDeviceFeatureMgr deviceFeatureMgr) {
        m_deviceManager = deviceFeatureMgr;
    } // setDeviceFeatureMgr()


} // class LxDeviceInterfaceAgent
