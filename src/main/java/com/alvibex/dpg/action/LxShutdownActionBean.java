package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEventId;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;

/**
 * A bean for holding configured settings used in action processing.
 */
public class LxShutdownActionBean extends LxBaseActionBean {

    /**
     * Each setter fires a change under the matching LxShutdownAction key, so the field and the key
     * name must stay paired.
     */
    private boolean m_osSdEnabled;
    private int m_osSdDelay;

    private boolean m_deviceSdEnabled;
    private int m_deviceSdDelay;
    private boolean m_deviceRebootEnabled;

    private LxiAction m_scheduledAction = null;

    /**
     * Get the descriptive class-level display name of this action type.
     * This is a class-level and not an instance-level method, i.e. this method
     * can be called before an instance of this action exists.
     *
     * @return String representing the descriptive class-level display name of
     *      this action type.
     */
    public final String getClassDisplayName() {
        return LxEventReactMgrResources.rb.getString(17);
    }

    /**
     * Get the descriptive class-level display description of this action type.
     *
     * @return String representing the descriptive class-level display
     *      description of this action type.
     */
    public final String getClassDisplayDescription() {
        return LxEventReactMgrResources.rb.getString(18);
    }

    /**
     * Return the BeanDescriptor used by the java.beans.Introspector to
     * populate the BeanInfo Object.
     *
     * @return the BeanDescriptor that contains information describing this
     *      bean class.
     */
    public BeanDescriptor getBeanDescriptor() {
        // Pairs this bean with its customizer class for the Introspector.
        return new BeanDescriptor(LxShutdownActionBean.class,
            LxShutdownActionCustomizer.class);
    }

    /**
     * Get the action internal specific count-down message, if any.
     *
     * @return string representing the count-down message for this action type.
     */
    final String getCountDownActionMsg() {
        String retMsg = LxEventReactMgrResources.rb.getString(19);
        String prdName = LxProductResources.rb.getString(6);
        retMsg = MessageFormat.format(retMsg, new Object[] { prdName });
        return retMsg;
    }

    public final void setOsSdEnabled(boolean osSdEnabled) {
        Boolean oldVal = new Boolean(m_osSdEnabled);
        m_osSdEnabled = osSdEnabled;
        firePropertyChange(LxShutdownAction.P_OS_SHUTDOWN_ENABLED,
            oldVal, new Boolean(m_osSdEnabled));
    }

    public final boolean isOsSdEnabled() {
        return m_osSdEnabled;
    }

    public final void setOsSdDelay(int osSdDelay) {
        Integer oldVal = new Integer(m_osSdDelay);
        m_osSdDelay = osSdDelay;
        firePropertyChange(LxShutdownAction.P_OS_SHUTDOWN_DELAY,
            oldVal, new Integer(m_osSdDelay));
    }

    public final int getOsSdDelay() {
        return m_osSdDelay;
    }

    public final void setDeviceSdEnabled(boolean deviceSdEnabled) {
        Boolean oldVal = new Boolean(m_deviceSdEnabled);
        m_deviceSdEnabled = deviceSdEnabled;
        firePropertyChange(LxShutdownAction.P_DEVICE_SHUTDOWN_ENABLED,
            oldVal, new Boolean(m_deviceSdEnabled));
    }

    public final boolean isDeviceSdEnabled() {
        return m_deviceSdEnabled;
    }

    /**
     * Gates the device shutdown default; without delay support it is never enabled by default.
     */
    final boolean isDeviceSdDelaySupported() {
        return getEsmSumCfg().getEventReactDb()
            .getDeviceCmdsSupported().isDeviceShutdownDelaySupported();
    }

    public final void setDeviceSdDelay(int deviceSdDelay) {
        Integer oldVal = new Integer(m_deviceSdDelay);
        m_deviceSdDelay = deviceSdDelay;
        firePropertyChange(LxShutdownAction.P_DEVICE_SHUTDOWN_DELAY,
            oldVal, new Integer(m_deviceSdDelay));
    }

    public final int getDeviceSdDelay() {
        return m_deviceSdDelay;
    }

    public final void setDeviceRebootEnabled(boolean deviceRebootEnabled) {
        Boolean oldVal = new Boolean(m_deviceRebootEnabled);
        m_deviceRebootEnabled = deviceRebootEnabled;
        firePropertyChange(LxShutdownAction.P_DEVICE_REBOOT_ENABLED,
            oldVal, new Boolean(m_deviceRebootEnabled));
    }

    public final boolean isDeviceRebootEnabled() {
        return m_deviceRebootEnabled;
    }

    final boolean isDeviceRebootSupported() {
        return getEsmSumCfg().getEventReactDb().getDeviceCmdsSupported()
            .isDeviceRebootSupported();
    }

    /**
     * A Shutdown action is not repeatable.
     */
    public boolean isActionRepeatable() {
        return false;
    }

    /**
     * Determine if an (Complex)Action of this type IS an Action Group delayable.
     *
     * @return boolean that is true if a (Complex)Action of this type IS an Action
     * Group delayable: an Action Group must be disabled with a total delay of
     * zero before a (Complex)Action of this type is allowed to be enabled.
     */
    public boolean isActionGroupDelayable() {
        return false;
    }
    
    /**
     * The same five entry event ids are listed in the OS, device and reboot defaults and in
     * resetToDefaults; keep them in step.
     */
    final boolean isDefaultOsSdEnabled(int entryEvtId) {
        if (entryEvtId == LxEventId.EVENT_UPS_OPERATING_ON_BATTERY
            || entryEvtId == LxEventId.EVENT_LOW_BATTERY
            || entryEvtId == LxEventId.EVENT_UPS_OVERTEMPERATURE_CONDITION
            || entryEvtId == LxEventId.EVENT_TRANSFORMER_OVERTEMPERATURE_CONDITION
            || entryEvtId == LxEventId.EVENT_OUTPUT_OVERLOAD) {
            return true;
        }
        return false;
    }

    /**
     * Examples: id 13, 16 or 70 gives 30, id 23 gives 60, id 5 or any other id gives 300.
     */
    final int getDefaultOsSdDelay(int entryEvtId) {
        int retDelay = LxShutdownAction.DEFAULT_OS_SHUTDOWN_DELAY;
        if (entryEvtId == LxEventId.EVENT_LOW_BATTERY
            || entryEvtId == LxEventId.EVENT_UPS_OVERTEMPERATURE_CONDITION
            || entryEvtId == LxEventId.EVENT_TRANSFORMER_OVERTEMPERATURE_CONDITION) {
            retDelay = LxShutdownAction.DEFAULT_OS_SHUTDOWN_30SEC_DELAY;
        } else if (entryEvtId == LxEventId.EVENT_OUTPUT_OVERLOAD) {
            retDelay = LxShutdownAction.DEFAULT_OS_SHUTDOWN_60SEC_DELAY;
        }
        return retDelay;
    }

    /**
     * Off regardless of event when delay support is missing or the device type is 119.
     */
    final boolean isDefaultDeviceSdEnabled(int entryEvtId) {
        if (isDeviceSdDelaySupported() == false) {
            return false;
        } else if (getEsmSumCfg().getEventReactDb().getDeviceType() == 119) {
            return false;
        }
        if (entryEvtId == LxEventId.EVENT_UPS_OPERATING_ON_BATTERY
            || entryEvtId == LxEventId.EVENT_LOW_BATTERY
            || entryEvtId == LxEventId.EVENT_UPS_OVERTEMPERATURE_CONDITION
            || entryEvtId == LxEventId.EVENT_TRANSFORMER_OVERTEMPERATURE_CONDITION
            || entryEvtId == LxEventId.EVENT_OUTPUT_OVERLOAD) {
            return true;
        }
        return false;
    }

    /**
     * Same event list as device shutdown, but gated on reboot support instead of delay support.
     */
    final boolean isDefaultDeviceRebootEnabled(int entryEvtId) {
        if (isDeviceRebootSupported() == false) {
            return false;
        } else if (getEsmSumCfg().getEventReactDb().getDeviceType() == 119) {
            return false;
        }
        /* This default setting is the same as the one for DeviceSdEnabled */
        if (entryEvtId == LxEventId.EVENT_UPS_OPERATING_ON_BATTERY
            || entryEvtId == LxEventId.EVENT_LOW_BATTERY
            || entryEvtId == LxEventId.EVENT_UPS_OVERTEMPERATURE_CONDITION
            || entryEvtId == LxEventId.EVENT_TRANSFORMER_OVERTEMPERATURE_CONDITION
            || entryEvtId == LxEventId.EVENT_OUTPUT_OVERLOAD) {
            return true;
        }
        return false;
    }

    /**
     * The group is first disabled with zero delay, then enabled only for the listed events, as
     * this type requires.
     */
    public void resetToDefaults(int initEntryEvtId) {
        //Generally disable the action group interval-delay
        //and the action group master-override.
        getActionGroup().setDelay(0);
        getActionGroup().setEnabled(false);

        //Deviate from above by enabling action for select run-time 
        //(initializing) events.
        if (initEntryEvtId == LxEventId.EVENT_UPS_OPERATING_ON_BATTERY
            || initEntryEvtId == LxEventId.EVENT_LOW_BATTERY
            || initEntryEvtId == LxEventId.EVENT_UPS_OVERTEMPERATURE_CONDITION
            || initEntryEvtId == LxEventId.EVENT_TRANSFORMER_OVERTEMPERATURE_CONDITION
            || initEntryEvtId == LxEventId.EVENT_OUTPUT_OVERLOAD) {
            getActionGroup().setEnabled(true);
        }

        setOsSdEnabled(isDefaultOsSdEnabled(initEntryEvtId));
        setOsSdDelay(getDefaultOsSdDelay(initEntryEvtId));
        setDeviceSdEnabled(isDefaultDeviceSdEnabled(initEntryEvtId));
        // The device delay default is the same for every event.
        setDeviceSdDelay(LxShutdownAction.DEFAULT_DEVICE_SHUTDOWN_DELAY);
        setDeviceRebootEnabled(isDefaultDeviceRebootEnabled(initEntryEvtId));

        super.resetToDefaults(initEntryEvtId);
    }

    final void setScheduledAction(LxiAction scheduledAction) {
        m_scheduledAction = scheduledAction;
    }

    final LxiAction getScheduledAction() {
        return m_scheduledAction;
    }

    /**
     * Write the non-transient properties of this bean to the given configuration
     * properties.
     *
     * @param actionProps A properties object of the event-source action.
     * @param defActionProps A properties object of the corresponding defaults
     *      event-source action.
     */
    public void writeConfigProperties(LxProperties actionProps,
        LxProperties defActionProps) throws LxConfigPropertiesException {
        super.writeConfigProperties(actionProps, defActionProps);
        // When building the defaults file, both delays are always written even if equal to the
        // default; the enabled flags are still omitted on a match.
        boolean isCreatingDefaultsFile = getEsmSumCfg().getEventReactDb()
                .isCreatingDefEsmCfgs();
        // Only the first entry event id chooses event-specific defaults; the array must not be
        // empty.
        int entryEvtId = getEsmSumCfg().getEntryEvtIds()[0];
        int specialSubConfigState = 0;
        String specialSubConfig = "";
        String currKey = null;
        boolean boolDef = false;
        int intDef = 0;

        currKey = getNameSubKey(LxShutdownAction.P_OS_SHUTDOWN_ENABLED);
        // A value is written only when it differs from the defaults file; a match removes the key
        // so the default applies.
        boolDef = defActionProps.getBoolean(currKey,
            LxShutdownAction.DEFAULT_OS_SHUTDOWN_ENABLED.toString());
        if (isOsSdEnabled() != boolDef) {
            actionProps.putBoolean(currKey, isOsSdEnabled());
        } else {
            actionProps.remove(currKey);
        }

        currKey = getNameSubKey(LxShutdownAction.P_OS_SHUTDOWN_DELAY);
        // With no key in the defaults file, the event default is compared. Example: event 13,
        // delay 30 gives removal unless creating the defaults file.
        intDef = defActionProps.getInt(currKey, getDefaultOsSdDelay(entryEvtId));
        if (getOsSdDelay() != intDef || isCreatingDefaultsFile) {
            actionProps.putInteger(currKey, getOsSdDelay());
        } else {
            actionProps.remove(currKey);
        }

        currKey = getNameSubKey(LxShutdownAction.P_DEVICE_SHUTDOWN_ENABLED);
        boolDef = defActionProps.getBoolean(currKey,
            LxShutdownAction.DEFAULT_DEVICE_SHUTDOWN_ENABLED.toString());
        if (isDeviceSdEnabled() != boolDef) {
            actionProps.putBoolean(currKey, isDeviceSdEnabled());
        }
        else {
            actionProps.remove(currKey);
        }

        currKey = getNameSubKey(LxShutdownAction.P_DEVICE_SHUTDOWN_DELAY);
        intDef = defActionProps.getInt(currKey, 
            LxShutdownAction.DEFAULT_DEVICE_SHUTDOWN_DELAY);
        if (getDeviceSdDelay() != intDef || isCreatingDefaultsFile) {
            actionProps.putInteger(currKey, getDeviceSdDelay());
        }
        else {
            actionProps.remove(currKey);
        }
        
        //This setting also has a default.
        currKey = getNameSubKey(LxShutdownAction.P_DEVICE_REBOOT_ENABLED);
        boolDef = defActionProps.getBoolean(currKey,
            LxShutdownAction.DEFAULT_DEVICE_REBOOT_ENABLED.toString());

        if (isDeviceRebootEnabled() != boolDef) {
            actionProps.putBoolean(currKey, isDeviceRebootEnabled());
        }
        else {
            actionProps.remove(currKey);
        }
    }

    /**
     * Read the non-transient properties from the given configuration properties
     * into this bean.
     * <p>Use default settings instead of generating a
     * LxConfigPropertiesException when config props are missing for
     * LxShutdownAction event setting options which set each corresponding
     * LxShutdownAction event setting option.
     */
	public void readConfigProperties(LxProperties actionProps)
		throws LxConfigPropertiesException,
		PropertyVetoException {
        super.readConfigProperties(actionProps);
        // Missing keys fall back to the event-specific defaults, and every setter below fires a
        // property change while reading.
        int entryEvtId = getEsmSumCfg().getEntryEvtIds()[0];
        String currKey = null;
        String valObj = null;

        currKey = getNameSubKey(LxShutdownAction.P_OS_SHUTDOWN_ENABLED);
        valObj = new Boolean(isDefaultOsSdEnabled(entryEvtId)).toString();
        setOsSdEnabled(actionProps.getBoolean(currKey, valObj));

        currKey = getNameSubKey(LxShutdownAction.P_OS_SHUTDOWN_DELAY);
        setOsSdDelay(actionProps.getInt(currKey, getDefaultOsSdDelay(entryEvtId)));

        currKey = getNameSubKey(LxShutdownAction.P_DEVICE_SHUTDOWN_ENABLED);
        valObj = new Boolean(isDefaultDeviceSdEnabled(entryEvtId)).toString();
        setDeviceSdEnabled(actionProps.getBoolean(currKey, valObj));

        currKey = getNameSubKey(LxShutdownAction.P_DEVICE_SHUTDOWN_DELAY);
        // Fallback is always 120 seconds, independent of the entry event.
        setDeviceSdDelay(actionProps.getInt(currKey,
            LxShutdownAction.DEFAULT_DEVICE_SHUTDOWN_DELAY));

        currKey = getNameSubKey(LxShutdownAction.P_DEVICE_REBOOT_ENABLED);
        valObj = new Boolean(isDefaultDeviceRebootEnabled(entryEvtId)).toString();
        setDeviceRebootEnabled(actionProps.getBoolean(currKey, valObj));
    }
}
