/*
 * Holds the editable, GUI-side settings of one event state machine: an enabled flag and a table of
 * transition beans keyed by transition name. readConfigProperties must run first, because it
 * stores the properties and creates the transition beans. The entry-threshold accessors depend on
 * those beans and find the ENTRY bean through the table. writeConfigProperties goes the other way
 * and saves only the values that differ from the supplied defaults. Threshold changes and resets
 * fire property-change events that LxStateMachineCustomizer listens to.
 */
package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.beans.LxBaseConfigPropertiesBean;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Hashtable;

public class LxStateMachineBean extends LxBaseConfigPropertiesBean {

    /** <code>0...N</code> */
    public static final String P_ENTRY_THRESHOLD = "entryThreshold";

    /**
     * Used as a property name with null old and new values, so it works as a signal to reload the
     * GUI rather than as a value change.
     */
    public static final String RESET_GUI_TO_DEFAULTS = "resetStateMachineGUI";

    private LxEsmSummaryConfig m_esmSumCfg;
    /**
     * Stays null until readConfigProperties stores the properties it was given.
     */
    private LxProperties m_properties;

    /**
     * Starts as true, the same as LxStateMachine.DEFAULT_ENABLED, until readConfigProperties sets
     * it.
     */
    private boolean m_isEnabled = true;

    /**
     * Filled only by readConfigProperties, keyed by the LxStateMachine transition names. Until
     * then every threshold lookup returns -1 and every threshold write does nothing.
     */
    private final Hashtable m_transitions = new Hashtable();

    LxStateMachineBean(String name,
                       LxEsmSummaryConfig esmSumCfg) {
        super(name);
        m_esmSumCfg = esmSumCfg;
    }

    final LxEsmSummaryConfig getEsmSumCfg() {
        return m_esmSumCfg;
    }

    final LxProperties getProperties() {
        return m_properties;
    }

    /**
     * Pairs the bean with LxStateMachineCustomizer, so bean tooling can find the panel that edits
     * it.
     */
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(LxStateMachineBean.class,
                                  LxStateMachineCustomizer.class);
    }

    /**
     * Fires under LxStateMachine.P_ENABLED, the same key used in the properties file, even when
     * the new value equals the old one.
     */
    public final void setEnabled(boolean isEnabled) {
        final Boolean oldIsEnabled = new Boolean(m_isEnabled);
        m_isEnabled = isEnabled;
        firePropertyChange(LxStateMachine.P_ENABLED,
                           oldIsEnabled,
                           new Boolean(m_isEnabled));
    }

    public final boolean isEnabled() {
        return m_isEnabled;
    }

    /**
     * Only index 0 of the summary config's entry event ids is used. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int getEntryThreshold() {
        /* Just get the first (defaulted) entry threshold */
        return getEntryThreshold(getEsmSumCfg().getEntryEvtIds()[0]);
    }

    public final void setEntryThreshold(int entryThreshold) {
        /* Just get the first (defaulted) entry threshold */
        final int eventId = getEsmSumCfg().getEntryEvtIds()[0];
        // The old value is read before the write so the change event can carry both values. With
        // no ENTRY transition, the old value is -1 and the write does nothing, but the event still
        // fires.
        final int oldEntryThreshold = getEntryThreshold(eventId);
        setEntryThreshold(eventId, entryThreshold);
        firePropertyChange(P_ENTRY_THRESHOLD,
                           new Integer(oldEntryThreshold),
                           new Integer(entryThreshold));
    }

    /**
     * Returns -1 when no ENTRY transition exists yet, the same sentinel that
     * LxStateMachine.receiveEvent treats as an unknown threshold event.
     */
    final int getEntryThreshold(final int eventId) {
        final LxStateTransitionBean transition =
                (LxStateTransitionBean)m_transitions.get(LxStateMachine.ENTRY);

        if (transition != null) {
            return transition.getEventThreshold(eventId);
        }

        return -1;
    }

    final void setEntryThreshold(final int eventId,
                                 final int threshold) {
        final LxStateTransitionBean transition =
            (LxStateTransitionBean)m_transitions.get(LxStateMachine.ENTRY);

        if (transition != null) {
            transition.setEventThreshold(eventId, threshold);
        }
    }

    final int getDefaultThreshold(final int eventId) {
        // The default comes from the static table in LxStateTransition, not from the loaded
        // properties.
        return LxStateTransition.getDefaultThreshold(eventId);
    }

    LxStateTransitionBean getTransition(final String name) {
        return (LxStateTransitionBean)m_transitions.get(name);
    }

    /**
     * Only the threshold of the given event id is reset. The reset event then tells the customizer
     * to show the default again.
     */
    public void resetToDefaults(final int eventId) {

        setEntryThreshold(eventId, getDefaultThreshold(eventId));

        firePropertyChange(RESET_GUI_TO_DEFAULTS, null, null);
    }

    /**
     * Transitions appear in Hashtable enumeration order, which has no fixed order.
     */
    public String toString() {
        final String prefix =
            "\"" + getClass().getName() + " " + getName() + "\": ";

        final StringBuffer buffer = new StringBuffer();
        buffer.append(prefix);

        buffer.append("pfVersion=")
        .append(getPFVersion())
        .append(", ");

        buffer.append(LxStateMachine.P_ENABLED + "=")
        .append(isEnabled())
        .append(", ");

        buffer.append("[");
        int counter = 0;

        for (Enumeration e = m_transitions.elements(); e.hasMoreElements(); ) {
            final LxStateTransitionBean transition =
                (LxStateTransitionBean)e.nextElement();
            if (counter > 0) {
                buffer.append(", ");
            }
            counter++;
            buffer.append(transition.toString());
        }

        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Falls back to an empty LxProperties when the device type and ESM config name have no
     * defaults, so callers never get null.
     */
    public static final LxProperties getDefaultEsmProperties(
            final LxEsmSummaryConfig esmSumCfg) {
        LxProperties properties =
            LxEsmConfig.getDefaultEsmProperties(
                    esmSumCfg.getEventReactDb().getDeviceType(),
                    esmSumCfg.getEsmCfgName());

        if (properties == null) {
            properties = new LxProperties();
        }
        return properties;
    }

    /**
     * Each key is written only when it differs from its default, and otherwise removed, so the
     * saved properties keep just the overrides. For example, enabled=true equals the default true
     * and the key is removed, while false is written as false.
     */
    public void writeConfigProperties(LxProperties properties,
                                      LxProperties defaultProperties)
        throws LxConfigPropertiesException {

        /* Call super */
        super.writeConfigProperties(properties, defaultProperties);

        /* 1. NAME */
        final String name = getName();
        final String keyName = "name";
        // A default without a name compares as "", so any non-empty name is written.
        if (!name.equals(defaultProperties.getProperty(keyName, ""))) {
            properties.put(keyName, name);
        } else {
            properties.remove(keyName);
        }

        /* 2. PERSISTED FORMAT VERSION NUMBER */
        final int pfVersion = LxStateMachine.ESM_PERSISTED_FORMAT_VERSION;
        final String keyPFVersion = "pfVersion";
        // The fallback here is 0, so defaults without a pfVersion key cause version 1 to be
        // written.
        if (pfVersion != defaultProperties.getInt(keyPFVersion, 0)) {
            properties.putInteger(keyPFVersion, pfVersion);
        } else {
            properties.remove(keyPFVersion);
        }

        /* 3. ISENABLED */
        final boolean isEnabled = isEnabled();
        final boolean defaultIsEnabled =
            LxStateMachine.DEFAULT_ENABLED.booleanValue();

        final String keyIsEnabled = LxStateMachine.P_ENABLED;

        if (isEnabled != defaultIsEnabled) {
            properties.putBoolean(keyIsEnabled, isEnabled());
        } else {
            properties.remove(keyIsEnabled);
        }

        /* 4&5&6. STATE MACHINE TRANSITIONS */
        for (Enumeration e = m_transitions.elements(); e.hasMoreElements(); ) {
            // Each transition bean writes and removes its own keys against the same defaults.
            final LxStateTransitionBean transition =
                (LxStateTransitionBean)e.nextElement();

            transition.writeConfigProperties(properties, defaultProperties);
        }
    }

    /**
     * The steps run in this order: store the properties, warn on a name mismatch, move pfVersion
     * to the current version, apply the enabled flag, then create the transition beans and let
     * each read its own keys.
     */
    public void readConfigProperties(LxProperties properties)
        throws LxConfigPropertiesException,
            PropertyVetoException {

        /* Call super */
        super.readConfigProperties(properties);

        // Kept so getProperties can return the source of the last read.
        m_properties = properties;

        /* Get the name */
        String esmCfgName = properties.getProperty(
                        "name", "unknownName");

        if (!esmCfgName.equals(getName())) {
            LxLogMgr.logError("WARNING: esmCfg name '" + esmCfgName + "'"
                            + " does not match the ESM summary config name '"
                            + getName() + "'",
                            "LxStateMachineBean.readConfigProperties");
        }

        /* Check for the current persisted format version */
        final int esmCfgPFVersion =
            properties.getInt("pfVersion",
                              LxStateMachine.ESM_PERSISTED_FORMAT_VERSION);

        /* Check for the persisted format version */
        if (esmCfgPFVersion != LxStateMachine.ESM_PERSISTED_FORMAT_VERSION) {
          final String functionName =
              "LxStateMachineBean.readConfigProperties:" + getName();
          LxLogMgr.logError("WARNING: persisted format pfVersion '"
                            + esmCfgPFVersion + "'"
                            + " does NOT match the current code version '"
                            + LxStateMachine.ESM_PERSISTED_FORMAT_VERSION + "'"
                            + " - updating...",
                            functionName);
          setPFVersion(LxStateMachine.ESM_PERSISTED_FORMAT_VERSION);
        }

        /* Is enabled... */
        final boolean isEnabled =
            properties.getBoolean(
                            LxStateMachine.P_ENABLED,
                            LxStateMachine.DEFAULT_ENABLED.toString());
        // Going through setEnabled fires an enabled property-change event on every read, not only
        // when the value changes.
        setEnabled(isEnabled);

        /* Add the 'entry' transition */
        LxStateTransitionBean transition =
            new LxStateTransitionBean(LxStateMachine.ENTRY,
                                      getEsmSumCfg(), this);
        // Hashtable.put replaces any bean with the same name, so a second read rebuilds the
        // transitions instead of duplicating them.
        m_transitions.put(transition.getName(), transition);

        /* Add the 'runtime' transition */
        transition =
            new LxStateTransitionBean(LxStateMachine.RUNTIME,
                                      getEsmSumCfg(), this);
        m_transitions.put(transition.getName(), transition);

        /* Add the 'abort' transition */
        transition =
            new LxStateTransitionBean(LxStateMachine.ABORT,
                                      getEsmSumCfg(), this);
        m_transitions.put(transition.getName(), transition);

        // Reading starts only after all three beans are in the table, and each bean reads from the
        // same properties.
        for (Enumeration e = m_transitions.elements(); e.hasMoreElements(); ) {
            transition = (LxStateTransitionBean)e.nextElement();
            transition.readConfigProperties(properties);
        }
    }
}
