package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.event.LxThresholdEvent;
import com.alvibex.dpg.feature.LxThresholdFeatureTest;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxNamedObject;
import com.alvibex.dpg.utility.LxProperties;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Runs one event-reaction state machine. A null state means idle. An actionable entry event moves
 * it to ENTRY, then to RUNTIME if a runtime transition exists. An exit or abort event returns it
 * to null.
 */
public class LxStateMachine extends LxNamedObject {

    public static final int ESM_PERSISTED_FORMAT_VERSION = 1;

    public static final String ENTRY = "Entry";
    public static final String RUNTIME = "Runtime";
    public static final String ABORT = "Abort";
    public static final String EXIT = "Exit";

    /** <code>true/false</code>, default = <code>true</code> */
    public static final String P_ENABLED = "enabled";

    public static final Boolean DEFAULT_ENABLED = new Boolean(true);

    private static final String[] s_validTransitionNames =
    { ENTRY, RUNTIME, ABORT, EXIT };

    private final Hashtable m_transitions = new Hashtable();

    protected String m_state = null;

    private LxEsmSummaryConfig m_esmSumCfg;
    private LxProperties m_properties;

    LxStateMachine(String name, LxProperties properties) {
        super(name);
        m_properties = properties;
    }

    final LxProperties getProperties() {
        return m_properties;
    }

    /**
     * Must run before any event is received, because setState dereferences the summary config
     * saved here.
     */
    void init(LxEsmSummaryConfig esmSumCfg)
        throws LxConfigPropertiesException {

        /* Save the ESM summary config reference */
        m_esmSumCfg = esmSumCfg;

        /* Read from config properties file */
        String esmCfgName = getEsmCfgName();
        // A name mismatch is only logged, and initialization continues under this object's name.
        if (!esmCfgName.equals(getName())) {
            LxLogMgr.logError("WARNING: esmCfg name '" + esmCfgName + "'"
                              + " does NOT match the ESM summary config name '"
                              + getName() + "'",
                              "LxStateMachine.init");
        }
        // A missing pfVersion defaults to the current version, so only an explicit different value
        // triggers the update.
        final int esmCfgPFVersion = getEsmCfgPFVersion();

        /* Check for the persisted format version */
        if (esmCfgPFVersion != ESM_PERSISTED_FORMAT_VERSION) {
          final String functionName =
              "LxStateMachine.init:" + getName();
          LxLogMgr.logError("WARNING: persisted format pfVersion '"
                            + esmCfgPFVersion + "'"
                            + " does NOT match the current code version '"
                            + ESM_PERSISTED_FORMAT_VERSION + "'" + " - updating...",
                            functionName);
          // Failures from setPFVersion are swallowed so the transitions are still built.
          try {
            setPFVersion(ESM_PERSISTED_FORMAT_VERSION);
          } catch (Exception e) {
            /* Ignore - this already was logged */
          }
        }

        /* Add the 'entry' transition */
        LxStateTransition transition = new
            LxStateTransition(ENTRY, getProperties(), this);
        m_transitions.put(transition.getName(), transition);

        /* Add the 'runtime' transition */
        transition = new LxStateTransition(RUNTIME, getProperties(), this);
        m_transitions.put(transition.getName(), transition);

        /* Add the 'abort' transition */
        transition = new LxStateTransition(ABORT, getProperties(), this);
        m_transitions.put(transition.getName(), transition);

        /* Add the 'exit' transition */
        transition = new LxStateTransition(EXIT, getProperties(), this);
        m_transitions.put(transition.getName(), transition);

        // Transitions are initialized only after all of them are in the table. Hashtable
        // enumeration order is unspecified, so no init order between them can be relied on.
        for (Enumeration e = m_transitions.elements(); e.hasMoreElements(); ) {
            transition = (LxStateTransition)e.nextElement();
            transition.init(esmSumCfg);
        }
    }

    final LxEsmSummaryConfig getEsmSumCfg() {
        return m_esmSumCfg;
    }

    final String getEsmCfgName() {
        return getProperties().getProperty("name", "unknownName");
    }

    final int getEsmCfgPFVersion() {
        return getProperties().getInt("pfVersion",
                                      ESM_PERSISTED_FORMAT_VERSION);
    }

    /**
     * Read from the properties on every call, so a changed enabled flag takes effect with the next
     * received event.
     */
    final boolean isEnabled() {
        return getProperties().getBoolean(P_ENABLED,
                                          DEFAULT_ENABLED.toString());
    }

    final String getState() {
        return m_state;
    }

    final LxStateTransition getStateTransition(final String name) {
        return (LxStateTransition)m_transitions.get(name);
    }

    /** Set the state machine state */
    private synchronized void setState(final String state) {
        m_state = state;

        // Every return to idle goes through here. Clearing the state also removes this machine
        // from the database's reverse index under the summary config name.
        if (m_state == null) {
            /* Clean up from the reverse index */
            m_esmSumCfg.getEventReactDb().removeStateMachine(
                    m_esmSumCfg.getName(), this);
        }
    }

    /** Receive and process the specified event */
    final void receiveEvent(final LxEvent event,
                            final LxEventReactDatabase evtReactDb) {

        // A disabled machine drops every event and is reset to idle. This also calls the
        // reverse-index removal when the machine was already idle.
        if (!isEnabled()) {
            setState(null);
            return;
        }

        try {
            final LxStateTransition entryTransition =
                    (LxStateTransition)m_transitions.get(ENTRY);
            final LxStateTransition runtimeTransition =
                    (LxStateTransition)m_transitions.get(RUNTIME);

            // While idle, only the entry transition is considered; events it does not act on are
            // ignored.
            if (getState() == null) {

                /* Presume this event should be processed... */
                boolean offLineAlarmTest = false;

                if ((entryTransition != null)
                        && (entryTransition.isEventActionable(event))) {
                    // A threshold event's value must not exceed the entry transition's own
                    // threshold for that event ID. With a threshold of 50, a value of 60 is
                    // dropped and 50 is processed.
                    if (event instanceof LxThresholdEvent) {
                        /*
                         * This allows the entry transition event to have
                         * a different entry threshold value than what is
                         * set on the event itself...
                         */
                        final int entryThreshold =
                                entryTransition.getEventThreshold(event.getType().getEventId());

                        /* If this event was not found in the transition... */
                        if (entryThreshold == -1) {
                            // -1 means the entry transition does not list this event ID, so the
                            // event is logged and dropped.
                            LxLogMgr.
                                log("ERROR: Received unknown threshold event: " +
                                    event.getType().getName(),
                                    "LxStateMachine.receiveEvent:" + getName());
                            offLineAlarmTest = true;
                        } else {
                            /*
                             * If this was a threshold event, and the value
                             * received is greater than the entry threshold,
                             * just ignore it...
                             */
                            if (((LxThresholdEvent)event).getThresholdValue().
                                intValue() > entryThreshold) {
                                /* Just ignore it... */
                                offLineAlarmTest = true;
                            }
                            /*
                             * Unless this is a feature test, only process
                             * the event while the off-line alarm state
                             * machine is running...
                             */
                            else if (!(event.getFeature()
                                       instanceof LxThresholdFeatureTest)) {
                                // Apart from feature-test events, a threshold event is processed
                                // only if the E_OUT_BAT state machine exists and is not idle.
                                final LxStateMachine offLineAlarmEsm =
                                    evtReactDb.getStateMachine(
                                            LxEventType.E_OUT_BAT);
                                /* If the off-line alarm didn't occur... */
                                if (offLineAlarmEsm == null) {
                                    offLineAlarmTest = true;
                                }
                                /* If the off-line alarm isn't in the run state */
                                else if (offLineAlarmEsm.getState() == null) {
                                    offLineAlarmTest = true;
                                }
                            }
                        }
                    }

                    /* If this alarm shouldn't be processed */
                    if (offLineAlarmTest) {
                        setState(null);
                        return;
                    }

                    // The state is set before each transition runs, so getState() reports the
                    // transition in progress.
                    setState(ENTRY);

                    /* Run the 'entry' transition */
                    entryTransition.run(evtReactDb, this, event, true);

                    /* If a 'runtime' transition was provided... */
                    if (runtimeTransition != null) {

                        /* Set the new state and run the 'runtime' transition */
                        setState(RUNTIME);
                        // The runtime transition runs with the same event that triggered entry.
                        runtimeTransition.run(evtReactDb, this, event, false);
                    }

                    /* Presume 'exit' and 'abort' transitions don't exist... */
                    boolean removeImmediately = true;

                    // If neither exit nor abort has event IDs, no later event could end the
                    // machine, so it goes back to idle right after entry.
                    final LxStateTransition[] exitAbortTransitions =
                    { (LxStateTransition)m_transitions.get(EXIT),
                      (LxStateTransition)m_transitions.get(ABORT)};

                    /* Look for any exit/abort transitions with event IDs */
                    for (int i = 0; i < exitAbortTransitions.length; i++) {
                        final LxStateTransition transition =
                                exitAbortTransitions[i];

                        /* If this is an 'exit' or 'abort' transition and it
                         * isn't empty...
                         */
                        if ((transition != null)
                        && (transition.getEventIds().size() > 0)) {

                            removeImmediately = false;
                            break;
                        }
                    }

                    /* If it is ok to remove the state machine immediately... */
                    if (removeImmediately) {
                        setState(null);
                    }
                }
            } else if (RUNTIME.equals(getState())) {
                // Only a RUNTIME machine reacts to exit or abort events. Any other non-null state
                // drops the event.
                final LxStateTransition[] exitAbortTransitions =
                    { (LxStateTransition)m_transitions.get(EXIT),
                      (LxStateTransition)m_transitions.get(ABORT)};

                for (int i = 0; i < exitAbortTransitions.length; i++) {
                    final LxStateTransition transition =
                            exitAbortTransitions[i];

                    if ((transition != null)
                        && (transition.isEventActionable(event))) {

                        /* If a 'runtime' transition was provided... */
                        if (runtimeTransition != null) {
                            /* Stop the 'runtime' transition */
                            runtimeTransition.stop(event);
                        }

                        /* Set the new state and run the 'exit/abort' transition */
                        setState(null);
                        // The runtime transition is stopped first. The state is then cleared, and
                        // the machine leaves the reverse index, before this transition runs.
                        transition.run(evtReactDb, this, event, true);
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interruption is only logged. The state stays as last set, for example ENTRY if
            // the entry transition was interrupted.
            LxLogMgr.logError("Error processing received event: "
                              + event.getType().getName(),
                              "LxStateMachine.receiveEvent:" + getName(),
                              null,
                              e);
        }
    }

    public String toString() {
        final String prefix =
            "\"" + getClass().getName() + " " + getName() + "\": ";
        final StringBuffer buffer = new StringBuffer();

        buffer.append(prefix);

        buffer.append("pfVersion=")
        .append(getPFVersion())
        .append(", ");

        buffer.append(P_ENABLED + "=")
        .append(isEnabled())
        .append(", ");

        buffer.append("[");
        int counter = 0;

        // Transitions print in Hashtable enumeration order, which is unspecified.
        for (Enumeration e = m_transitions.elements(); e.hasMoreElements(); ) {
            final LxStateTransition transition = (LxStateTransition)e.nextElement();
            if (counter > 0) {
                buffer.append(", ");
            }
            counter++;
            buffer.append(transition.toString());
        }

        buffer.append("]");

        return buffer.toString();
    }
}
