/*
 * Coordinates the device communications channels and an SNMP proxy agent, keeps a static roster of
 * managed devices shared across instances, and publishes the device list under the "device"
 * publication. The expected order is readConfiguration (or the package setters) to load the
 * channel array and proxy agent, then init to store the application services, open the channels
 * and register the pause, add and delete services, then start; stop closes the channels.
 * addDevice, deleteDevice and setProperties each change channel state, save it through the
 * application services' persist, and then republish the device list.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.device.snmp.LxProxyAgent;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.feature.LxFeaturePublisher;
import com.alvibex.dpg.io.LxiHostCommsPortal;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxThreadUtility;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.Vector;

/** Exposes LxiDevice Mgmt. Services back-end to caller (e.g., GUI).
 */
public class LxDeviceFeatureMgr extends LxBaseExternalizable {
    /**
     * Result codes that addDevice returns wrapped in an Integer; deleteDevice also returns
     * ADD_DEVICE_ERROR when no channel holds the named device.
     */
    public static final int ADD_DEVICE_SUCCESS = 0;
    public static final int ADD_DEVICE_ERROR = -1;
    public static final int ADD_DEVICE_DUPLICATE_ERR = -2;
    public static final int ADD_DEVICE_LICENSE_LIMIT_ERR = -3;
    public static final int ADD_DEVICE_DNS_ERR = -4;
    public static final String DEVICES_PUBLICATION = "device";
    public static final String ALARM_PUBLICATION = "alert";
    private static final String COMMS_CHANNEL_PROPNAME = "devCommsChannel";
    private static final String SNMP_PROXY_PROPNAME = "snmpProxy";
    /**
     * Replaced by a new array when a device is added or deleted, so a reference taken earlier from
     * getCommsChannels keeps the old contents; init, start, stop and the other loops need it
     * non-null.
     */
    private LxDeviceCommsChannel[] m_commsChannels;
    private LxProxyAgent m_snmpProxyAgent;
    /**
     * Static, so every instance reads the services given to the most recent init; getAppServices
     * returns null until then.
     */
    private static LxiApplicationServices s_appServices;
    /**
     * Static and shared, but each constructor call swaps in a new empty Vector, so devices
     * registered before a second instance is built no longer appear here. Insertion order matters
     * because isDeviceLicensed uses a device's position.
     */
    private static Vector s_deviceRoster;

    public LxDeviceFeatureMgr() {
        super();
        s_deviceRoster = new Vector(10);
    } // 0-arg ctor

    /**
     * Needs m_commsChannels already set. An exception from the proxy agent's init, including the
     * one thrown when no agent was configured, is logged and initialization continues.
     */
    public synchronized void init(LxiApplicationServices appServices)
            throws PropertyVetoException, UnknownHostException {
        s_appServices = appServices;
        // Initialize SNMP Agent
        try {
            m_snmpProxyAgent.init();
        } catch (Exception e) {
            LxLogMgr.logError("Device Management Services Proxy Agent initialization failed.",
                    "LxDeviceFeatureMgr.init", null, e);
        }
        // Open connections/ports to configured device(s)
        for (int i = 0; i < m_commsChannels.length; i++)
            m_commsChannels[i].open();
        // Runs after the channels are opened so that the first published list reflects their
        // devices.
        updateDeviceList();
        // Register the services we offer
        try {
            // The services are found by reflection on public methods with exact parameter types. A
            // renamed method or changed signature only fails here at run time. Because all three
            // lookups share one try, a failed lookup skips the publications that follow it.
            Class c = getClass();
            Method method = c.getMethod("pauseDevMgrServices", new Class[] {Boolean.class} );
            LxFeaturePublisher publisher = LxFeaturePublisher.getPublisherFor(DEVICES_PUBLICATION);
            publisher.doServicePublication(this, method);
            publisher.doServicePublication(this, c.getMethod("addDevice", new Class[] {LxDeviceProps.class} ));
            publisher.doServicePublication(this, c.getMethod("deleteDevice", new Class[] {String.class} ));
        } catch (NoSuchMethodException e) {
            LxLogMgr.logError("'Device Management Services Pause' publication failed.", "LxDeviceFeatureMgr.init", null, e);
        }
        LxLogMgr.log("Device Feature Manager initialized.", "LxDeviceFeatureMgr.init");
    } // init()

    /** adds device to the master roster. */
    public static final void addDeviceInstance(LxManagedDevice dev) {
        // Vector.contains uses equals, so adding the same device twice keeps a single entry at its
        // first position.
        synchronized (s_deviceRoster) {
            if (!s_deviceRoster.contains(dev))
                s_deviceRoster.addElement(dev);
        }
    } // addDeviceInstance()

    /** find device in master roster. */
    public static final LxManagedDevice findDeviceInstance(String devName) {
        synchronized (s_deviceRoster) {
            LxManagedDevice mgdDev = null;
            // Linear scan under the roster lock; the first device whose name equals devName is
            // returned.
            for (int i = 0, n = s_deviceRoster.size(); i < n; ++i) {
                mgdDev = (LxManagedDevice)s_deviceRoster.elementAt(i);
                if (mgdDev.getName().equals(devName))
                    return mgdDev;
            }
        }
        return null;
    } // findDeviceInstance()

    /** removes device from master roster. */
    public static final void removeDeviceInstance(LxManagedDevice dev) {
        synchronized (s_deviceRoster) {
            s_deviceRoster.removeElement(dev);
        }
    } // removeDeviceInstance()

    /** determines if device (order in roster) fits under the current license. */
    public static final boolean isDeviceLicensed(LxManagedDevice dev) {
        // A negative maximum means no license limit. Otherwise the device's zero-based roster
        // position must be below the maximum: with a maximum of 2, the devices at positions 0 and
        // 1 are licensed and the one at position 2 is not.
        int maxSources = LxLicensedCapabilityUtils.getMaxDeviceSources();
        if (maxSources < 0) return true;             // unlimited
        int deviceOrdPos = s_deviceRoster.lastIndexOf(dev);
        if (deviceOrdPos < 0) return false;          // error: not in the roster
        return (deviceOrdPos < maxSources);         // zero-offset
    } // isDeviceLicensed()

    /** get Application Service Interface. */
    public static final LxiApplicationServices getAppServices() {
        return s_appServices;
    } // getAppServices()

    public synchronized void start()
            throws IllegalStateException {
        // init must have stored the application services first; otherwise start fails before any
        // channel is started.
        if (null == s_appServices)
            throw new IllegalStateException("LxDeviceFeatureMgr.init() required!");

        // Start communication channels
        for (int i = 0; i < m_commsChannels.length; i++)
            m_commsChannels[i].start();

        // Unlike init, start skips the proxy agent when none is configured.
        if (null != m_snmpProxyAgent)
            m_snmpProxyAgent.start();
        LxLogMgr.log("Device Feature Manager started.", "LxDeviceFeatureMgr.start");
    } // start()

    /** shuts down (permanent). */
    public synchronized void stop() {
        // stop interface ports
        for (int i = 0; i < m_commsChannels.length; i++) {
            // Each channel is fully stopped before it is closed, which reverses the
            // open-then-start order used in init, start and addDevice.
            m_commsChannels[i].fullStop();
            m_commsChannels[i].close();
        }
        LxLogMgr.log("Device Feature Manager stopped.", "LxDeviceFeatureMgr.stop");
    } // stop()

    /**
     * The property names written here must match those that readConfiguration reads back.
     */
    public void writeConfiguration(LxiStoredInfoWriter destination)
            throws IOException {
        // store communications channels
        destination.setValue(COMMS_CHANNEL_PROPNAME, getCommsChannels());
        destination.setValue(SNMP_PROXY_PROPNAME, getSnmpProxyAgent());
    } // writeConfiguration()

    /**
     * Fills the fields that init and start later iterate; the stored values are cast to the
     * channel array and proxy agent types.
     */
    public void readConfiguration(LxiStoredInfoReader source)
            throws ObjectStreamException {
        // read communications channels
        setCommsChannels((LxDeviceCommsChannel[])source.getValues(COMMS_CHANNEL_PROPNAME));
        setSnmpProxyAgent((LxProxyAgent)source.getValue(SNMP_PROXY_PROPNAME));
    } // readConfiguration()

    /** add device. */
    public Integer addDevice(LxDeviceProps devProps) {
        // The limit counts the device being added: with a maximum of 3 and 3 devices already in
        // the roster, name_count is 4 and the request is refused. A negative maximum skips the
        // check.
        final int maxCount = LxLicensedCapabilityUtils.getMaxDeviceSources();
        int name_count = 1;
        name_count+=s_deviceRoster.size();
        if((maxCount>=0)&&(name_count>maxCount))
            return new Integer(LxDeviceFeatureMgr.ADD_DEVICE_LICENSE_LIMIT_ERR);
        String commsChnnlName = (String)devProps.get("commsPortalName");
        // A missing commsPortalClass reads as 0 and is rejected; class 2 is treated as a network
        // portal.
        int commsChnnlType = devProps.getInt("commsPortalClass", 0 /*default value*/);
        if (commsChnnlType == 0)
            return new Integer(ADD_DEVICE_ERROR);
        LxInetAddress XportAddr = null;
        // type 2 is a network portal: its name must resolve
        if (commsChnnlType == 2) {
            try {
                // A name that does not resolve leaves XportAddr null, and the request returns
                // ADD_DEVICE_DNS_ERR instead of throwing.
                XportAddr = LxInetAddress.getByName(commsChnnlName);
            } catch (UnknownHostException ignored) { }
            if (XportAddr == null)
                return new Integer(ADD_DEVICE_DNS_ERR);
        }
        // Rejects the new device if any existing channel's portal has the same name or, for two
        // network portals, matches the resolved address.
        for (int i = 0; i < m_commsChannels.length; i++) {
            LxiHostCommsPortal nwkChnnl = m_commsChannels[i].getHostCommsPortal();
            String chnnlName = nwkChnnl.getName();
            if (commsChnnlName.equals(chnnlName))
                // return error to UI if duplicate port
                return new Integer(ADD_DEVICE_DUPLICATE_ERR);
            if ((2 == commsChnnlType) && (2 == nwkChnnl.getType()) &&
                    XportAddr.equals(chnnlName))
                // return error to UI if duplicate ip address
                return new Integer(ADD_DEVICE_DUPLICATE_ERR);
        }
        // The channel and its device are built from the same props; a null result returns
        // ADD_DEVICE_ERROR with nothing changed.
        LxDeviceCommsChannel commsChnnl = LxDeviceCommsChannel.createChannelAndDevice(devProps);
        if (commsChnnl != null) {
            // The helper returns a new array containing the new channel, and it replaces the
            // field.
            m_commsChannels = (LxDeviceCommsChannel[])
                LxCollectionUtility.toArray(m_commsChannels, commsChnnl);
            // Persist
            s_appServices.persist();
            // The configuration is saved before the new channel is opened and started, in the same
            // open-then-start order used at startup.
            commsChnnl.open();
            commsChnnl.start();
            updateDeviceList();
            LxLogMgr.log("Device added to Device Management Services.", "LxDeviceFeatureMgr.addDevice");
            LxThreadUtility.checkThreadWarningCountExceeded(true);
            return new Integer(ADD_DEVICE_SUCCESS);
        } else
            return new Integer(ADD_DEVICE_ERROR);
    } // addDevice()

    /**
     * Searches every feature proxy of every channel for the device name. On the first match it
     * removes the device from the roster, terminates it on its channel, drops that channel's entry
     * from the array, saves the configuration, republishes the list, and returns terminate's
     * result.
     */
    public Integer deleteDevice(String devName) {
        for (int i = 0; i < m_commsChannels.length; i++) {
            LxDeviceCommsChannel commsChnnl = m_commsChannels[i];
            LxDeviceFeatureProxy devHandler[] = commsChnnl.getManagedDevices();
            LxManagedDevice mgdDev;
            for (int j = 0; j < devHandler.length; j++) {
                mgdDev = devHandler[j].getManagedDevByName(devName);
                if (mgdDev != null) {
                    removeDeviceInstance(mgdDev);
                    String dispName = mgdDev.getDisplayName();
                    int tvalue = commsChnnl.terminate(mgdDev);
                    // Removes the whole channel m_commsChannels[i] from the array, not only the
                    // matched device.
                    m_commsChannels = (LxDeviceCommsChannel[])LxCollectionUtility.remove(m_commsChannels, m_commsChannels[i]);
                    // Persist
                    s_appServices.persist();
                    updateDeviceList();
                    LxLogMgr.log("Device '" +dispName+ "' deleted from Device Management Services.", "LxDeviceFeatureMgr.deleteDevice");
                    return new Integer(tvalue);
                }
            }
        }
        return new Integer(ADD_DEVICE_ERROR);
    } //deleteDevice()

    /**
     * A null or FALSE flag resumes each channel and TRUE pauses it; the result is always 0.
     */
    public Integer pauseDevMgrServices(Boolean pssFlag) {
        LxDeviceCommsChannel commsChnnl = null;
        for (int i = 0; i < m_commsChannels.length; i++) {
            commsChnnl = m_commsChannels[i];
            commsChnnl.pauseChannel(Boolean.TRUE.equals(pssFlag));
        }
        return new Integer(0);
    } // pauseDevMgrServices()

    /**
     * Builds one list item per managed device across all channels, skipping null channels. It
     * always publishes, so with no channels an empty list is published.
     */
    public void updateDeviceList() {
        LxFeaturePublisher publisher =
                LxFeaturePublisher.getPublisherFor(DEVICES_PUBLICATION);
        Vector items = new Vector();
        LxManagedDevice mgdDevs[] = null;
        LxDeviceCommsChannel commChnnl = null;

        for (int i = 0; i < m_commsChannels.length; i++) {
            mgdDevs = null;
            commChnnl = m_commsChannels[i];
            if (commChnnl != null)
                mgdDevs = LxDeviceFeatureProxy.getManagedDevices(commChnnl);

            if (mgdDevs != null) {
                for (int j = 0; j < mgdDevs.length; j++) {
                    items.addElement(new LxDeviceListItem(mgdDevs[j].getName(),
                        mgdDevs[j].getDisplayName(),
                        mgdDevs[j].getType(), LxDeviceListItem.makeGuid(commChnnl),
                        mgdDevs[j].getEventSourceType(), mgdDevs[j].isEventSource(),
                        commChnnl.isLocal()));
                }
            }
        }
        LxFeature pub = new LxFeature(LxFeatureId.D_DEVICE_LIST, items);
        publisher.doPublication(LxFeatureId.D_DEVICE_LIST.getName(), pub);
    } // updateDeviceList()

    /** returns the current properties of the specified device, or null if the device is not found;
     * merged with the SNMP proxy agent's properties when a proxy agent is configured.
     */
    public synchronized LxDeviceProps getProperties(String devName) {
        // The first channel that returns non-null props wins, because the loop condition stops
        // once protoProps is set. When a proxy agent exists, its props for the device are merged
        // with the channel's.
        LxDeviceProps devProps = null;
        LxDeviceProps protoProps = null;  // result from querying port
        for (int i = 0; i < m_commsChannels.length && null == protoProps; i++) {
            protoProps = m_commsChannels[i].getProperties(devName);
            if (null != protoProps) {
                protoProps.getInt("alertsEnabled", 0);
                if (null != m_snmpProxyAgent) {
                    devProps = (LxDeviceProps)LxProperties.mergeProperties(
                        m_snmpProxyAgent.getProperties(devName), protoProps);
                } else {
                    devProps = protoProps;
                }
            }
        }
        return devProps;
    } // getProperties()

    /** sets properties for the specified device.
     * @return the updated view of this device's props; null signals the requested operation failed
     */
    public synchronized LxDeviceProps setProperties(LxDeviceProps objDev) {
        // Returns null when commsPortalClass is missing or zero, when the new portal name
        // conflicts with another channel, or when the channel rejects the props. If no channel
        // holds the device, the loop ends without changes, yet the configuration is still saved
        // and the list republished, and the final getProperties returns null.
        String devName = (String)objDev.get("deviceId");
        int commsChannelType = objDev.getInt("commsPortalClass", 0 /*default value*/);
        if (commsChannelType == 0)
            return null;
        // look for the managed device
        for (int i = 0; i < m_commsChannels.length; i++) {
            LxDeviceCommsChannel commsChannel = m_commsChannels[i];
            LxManagedDevice mgdDev = commsChannel.getManagedDevByName(devName);
            if (null != mgdDev) {
                // Check if addr is already used by another interface port
                String newCommsPortalName = (String)objDev.get("commsPortalName");

                // Conflict checks run only when the portal name changes.
                if (!newCommsPortalName.equals(commsChannel.getHostCommsPortal().getName())) {
                    if (commsChannelType == 2) {
                        LxiHostCommsPortal nwkCommsChannel;
                        LxInetAddress XportAddr = null;
                        try {
                                XportAddr = LxInetAddress.getByName(newCommsPortalName);
                        } catch (UnknownHostException ignored){ }
                        if (XportAddr == null)
                                return null;
                        for (int j = 0; j < m_commsChannels.length; j++) {
                            nwkCommsChannel = m_commsChannels[j].getHostCommsPortal();
                            // For a network portal, the resolved address is compared against every
                            // other network channel; j != i excludes the device's own channel.
                            if (2 == nwkCommsChannel.getType() && j!=i && XportAddr.equals(nwkCommsChannel.getName()))
                                return null;
                        }
                    } else {
                        // For other classes, any type-1 portal with the new name rejects the
                        // change. The device's own channel cannot match here because its name
                        // already differs.
                        for (int j = 0; j < m_commsChannels.length; j++) {
                            LxiHostCommsPortal commsPortal = m_commsChannels[j].getHostCommsPortal();
                            if (1 == commsPortal.getType() && newCommsPortalName.equals(commsPortal.getName()))
                                return null;
                        }
                    }
                }
                // Set device props
                if (!commsChannel.setProperties(devName, objDev))
                    return null;    // couldn't set new props
                else {
                    // Now see if device still connected
                    commsChannel.kickStart();   // non-blocking command
                    // The proxy agent receives the new props only when alerts are enabled (1 or
                    // more).
                    int alertsEnabled = objDev.getInt("alertsEnabled", 0);
                    if (null != m_snmpProxyAgent && (alertsEnabled >= 1))
                        m_snmpProxyAgent.setProperties(objDev);
                    break;  // found it; onto next step
                }
            }
        }
        // Persist
        s_appServices.persist();
        // Update the device list
        updateDeviceList();
        // re-read the current props
        return getProperties(devName);
    } // setProperties()


    /**
     * Returns the field itself, which writeConfiguration stores as the channel list.
     */
    public final LxDeviceCommsChannel[] getCommsChannels() {
        return m_commsChannels;
    } // getCommsChannels()

    public final LxProxyAgent getSnmpProxyAgent() {
        return m_snmpProxyAgent;
    } // getSnmpProxyAgent()


    /** clears 'enable alerts' on every managed device except the specified one. */
    public void setExclusiveEventSource(LxManagedDevice devHold) {                // could be null: clears all
        // Devices are compared by identity, so a null devHold clears alerts on every device. A
        // device's props are republished only when setAlertsEnable reports a change, and the full
        // device list is republished at the end.
        for (int i1 = 0; i1 < m_commsChannels.length; i1++) {
            LxDeviceFeatureProxy[] hndlrsWL =  m_commsChannels[i1].getManagedDevices();
            for (int i2 = 0; i2 < hndlrsWL.length; i2++) {
                LxDeviceFeatureProxy hndlrH = hndlrsWL[i2];
                LxManagedDevice[] devsWL = hndlrH.getManagedDevices();
                for (int i3 = 0; i3 < devsWL.length; i3++) {
                    LxManagedDevice dev = devsWL[i3];
                    if (dev != devHold) {                           // clear 'enable alarms'
                        if (dev.setAlertsEnable(0))
                            hndlrH.republishProperties(dev);
                    }
                }
            }
        }
        updateDeviceList();
    } // setExclusiveEventSource()


    /**
     * Package-private; readConfiguration uses it to load the stored channel array before init.
     */
    synchronized void setCommsChannels(LxDeviceCommsChannel[] commsChannels) {
        m_commsChannels = commsChannels;
    } // setCommsChannels()

    synchronized void setSnmpProxyAgent(LxProxyAgent snmpProxyAgent) {
        m_snmpProxyAgent = snmpProxyAgent;
    } // setSnmpProxyAgent()

} // class LxDeviceFeatureMgr
