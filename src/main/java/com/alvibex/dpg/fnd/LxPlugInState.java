package com.alvibex.dpg.fnd;

import java.util.Enumeration;

/*
 * Description  : Contains a collection of states that LxPlugIn classes
 *                may take on. The states are kept in a linked list in
 *                order of creation.
 */

public final class LxPlugInState { /* A value object; could be an enum
                                        in Java with *defined* semantics */

    /**
     * Default constructor; requires a string identifier for a state
     * to be passed so that later the toString method could be invoked
     * for debugging, etc.
     *
     * @param id String identifier
     */

    private LxPlugInState(String id) {

        // The constants are built in declaration order during class initialization. The list
        // therefore runs CONSTRUCTED, INITIALIZED, STARTED, STOPPED, UNUSED, DORMANT, and size()
        // is 6. Moving a declaration changes first(), last() and the iteration order.
        m_id = id;
        m_upperBound++;

        if(m_first == null) {
            m_first = this;
        }

        if(m_last != null) {
            // m_prev is taken from the old tail before m_last moves to this state. The first state
            // keeps a null prev, and the last keeps a null next.
            m_prev = m_last;
            m_last.m_next = this;
        }

        m_last = this;
    }

    /**
     * Returns an Enumeration object which can be used to iterate the
     * set of defined states currently created.
     * @return an Enumeration object which can iterate the set of 
     *         created states.
     */
    public static Enumeration elements() {
        return new Enumeration () {

            // Starts from m_first at the moment elements() is called; all six states exist once
            // the class is initialized.
            private LxPlugInState curr = m_first;
            @Override
            public boolean hasMoreElements() { return curr != null; }
            @Override
            public Object nextElement() {
                // Call only while hasMoreElements() is true. Past the end curr is null, and
                // curr.next() throws NullPointerException.
                Object el = curr;

                curr = curr.next();
                return el;
            }
        };
    }

    /**
     * Returns the identity string given upon construction
     * @return the identity string given upon construction
     */
    @Override
    public String toString() { return m_id; }

    /**
     * Returns the number of created states in collection
     * @return the number of created states in collection
     */
    public static int size() { return m_upperBound; }

    /**
     * Returns the first state in the collection
     * @return the first state in the collection
     */
    public static LxPlugInState first() { return m_first; }

    /**
     * Returns the last state in the collection
     * @return the last state in the collection
     */
    public static LxPlugInState last() { return m_last; }

    /**
     * Returns the predecessor of the current state, null if getting
     * first().prev()
     * @return the predecessor of the current state, null if getting
     * first().prev()
     */
    public LxPlugInState prev() { return m_prev; }

    /**
     * Returns the successor of the current state, null if getting
     * last().next()
     * @return the successor of the current state, null if getting
     * last().next()
     */
    public LxPlugInState next() { return m_next; }

    /**
     * The "State" a newly constructed Container is in.
     * @label "Constructed"
     * @clientCardinality 1
     */
    public static final LxPlugInState CONSTRUCTED =
        new LxPlugInState("Constructed");

    /**
     * The "State" of an initialized plug-in.
     * @label "Initialized"
     * @clientCardinality 1
     */
    public static final LxPlugInState INITIALIZED =
        new LxPlugInState("Initialized");

    /**
     * The "State" representing a plug-in started successfully in Container.
     * @label "Started"
     * @clientCardinality 1
     */
    public static final LxPlugInState STARTED =
        new LxPlugInState("Started");

    /**
     * The "State" representing a plug-in stopped by its
     * Container. 
     * @label "Stopped"
     * @clientCardinality 1
     */
    public static final LxPlugInState STOPPED =
        new LxPlugInState("Stopped");

    /**
     * The "State" after a plug-in has stopped and cannot be
     * restarted in its Container.
     * @label "Unused"
     * @clientCardinality 1
     */
    public static final LxPlugInState UNUSED =
        new LxPlugInState("Unused");

    /**
     * The "State" representing a dormant plug-in not yet
     * started or initialized.
     * @label "Dormant"
     * @clientCardinality 1
     */
    public static final LxPlugInState DORMANT =
        new LxPlugInState("Dormant");


    private String m_id;
    private LxPlugInState m_prev, m_next;
    // Left without initializers so the values set by the constants above are kept.
    private static int m_upperBound;
    private static LxPlugInState m_first, m_last;

}
