package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.feature.LxConditionFeatureTest;
import com.alvibex.dpg.feature.LxThresholdFeatureTest;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * LxDeviceEventValidator contains the code that determines whether or not
 * an incoming Monitor event (LxEvent) should be passed to the EvtReactThread
 * for further processing and potential event filtering.
 */
public class LxDeviceEventValidator extends LxBaseExternalizable {
    ///////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public LxDeviceEventValidator () {
    }

    /**
     * Constructs a validator with the given name.
     */
    LxDeviceEventValidator (String name) {
        super (name);
    }

    //////////////////////////////////////////////////////
    // Events routed - Device specific
    ///////////////////////////////////////////////////////
    /**
     * This method wades through the incoming Event and determines, based on
     * its settings, whether or not the Event should be processed by the
     * EvtReactThread.
     * <p>
     * @param        evt - The associated Monitor LxEvent.
     * @param        db - EventReactDatabase
     * @return       <code>boolean</code>, a true/false value, is the incoming
     *               Monitor event considered actionable or not.
     * @exception    <no exceptions>
     */
    boolean validateEvent (LxEvent evt, LxEventReactDatabase db) {
        // Events with any id other than 6 or 51 always pass. Only those two ids are checked
        // against the state machines.
        boolean retVal = true;
        final int evtId = evt.getType().getEventId ();

        // Events raised by a condition or threshold test pass without the state machine check, so
        // tests always reach the EvtReactThread.
        if (evtId == 6 || evtId == 51) {
            // check that the source of this event is on record in at least
            // one eventReact action, otherwise no need to process further
            // Is the event associated with a test?
            if (evt.getFeature () instanceof LxConditionFeatureTest || evt.getFeature () instanceof LxThresholdFeatureTest) {
                // event associated with a test, pass to EvtReactThread
                retVal = true;
            } else {
                // event not associated with a test, check for
                // existence of eventReact action of some sort
                retVal = false;

                // get the existing eventReact state machines
                Enumeration e = db.getExistingStateMachines ().elements ();
                // Boxed once so it can be compared against the Integer ids held in each
                // transition.
                Integer evtInt = new Integer (evtId);

                while (e.hasMoreElements ()) {
                    LxStateMachine sm = (LxStateMachine) e.nextElement ();

                    // The loop exits on the element after a match. State machines with no current
                    // state are skipped.
                    if (retVal == true) {
                        break;
                    } else if (sm.getState () == null) {
                        continue;
                    }

                    // The event counts as actionable only if a state machine with a current state
                    // lists its id in its "Abort" transition.
                    LxStateTransition st = sm.getStateTransition ("Abort");

                    if (st == null) {
                        continue;
                    }

                    Vector ids = st.getEventIds ();

                    if (ids != null) {
                        for (int i = 0; i < ids.size (); ++i) {
                            // Integer.equals matches only Integer elements of the same value; ids
                            // held as any other type never match.
                            if (evtInt.equals (ids.elementAt (i))) {
                                retVal = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return retVal;
    }
    
	/**
	 * This validator holds no state, so nothing is written or read.
	 */
	@Override
	public synchronized void writeConfiguration(LxiStoredInfoWriter writer) {
	}
	
	@Override
	public synchronized void readConfiguration(LxiStoredInfoReader reader) {
	}
}
