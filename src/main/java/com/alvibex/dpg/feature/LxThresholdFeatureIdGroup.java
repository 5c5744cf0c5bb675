package com.alvibex.dpg.feature;

import java.util.Enumeration;

/**
Pairs of feature ids marking a value below and above a threshold limit.
*/

public final class LxThresholdFeatureIdGroup {
    // The direction of the threshold crossing.
    public static final int FALLING = 0;
    public static final int RISING = 1;

    public static Enumeration elements() {
	// Walks the list in creation order. Call nextElement only after hasMoreElements returns true;
	// past the end curr is null and it throws NullPointerException.
	return new Enumeration() {
		private LxThresholdFeatureIdGroup curr = first();
		
		public boolean hasMoreElements() {
		    return curr != null;
		}

		public Object nextElement() {
		    LxThresholdFeatureIdGroup rval = curr;
		    curr = curr.next();
		    return rval;
		}
	    };
    }

    /**
     * Linear search from the first group; returns null when no group has the name.
     */
    public static LxThresholdFeatureIdGroup getByName(String name) {
	Enumeration groups = elements();
	LxThresholdFeatureIdGroup item;
	while (groups.hasMoreElements()) {
	    item = (LxThresholdFeatureIdGroup)groups.nextElement();
	    if (item.getName().equals(name)) {
		return item;
	    }
	}

	return null;
    }


    public final String toString() {
	return getName() + "[" + getBelowFid() + "," + getAboveFid() + "]";
    }

    ///// Instance Members /////

    /** 
    The name of the group
    */
    private String m_name;

    /**
    Threshold crossing direction.

    @see #FALLING
    @see #RISING
    */
    private int m_direction;

    /**
    The ID of the feature variable that will represent when the threshold
    is below threshold limit.
    */
    private LxFeatureId m_belowFid;

    /**
    The ID of the feature variable the will represent when the threshold
    is above the threshold limit.
    */
    private LxFeatureId m_aboveFid;

    ///// ITERATION MEMBERS //////
    /**
    Number of groups created.
    */
    private static int s_upperBound = 0;

    /**
    First member in the list.
    */
    private static LxThresholdFeatureIdGroup s_first = null;
    /**
    The previous group id in the list.
    */
    private LxThresholdFeatureIdGroup m_prev;

    /**
    Last member in the list.
    */
    private static LxThresholdFeatureIdGroup s_last = null;
    /**
    The next group id in the list.
    */
    private LxThresholdFeatureIdGroup m_next;

    public final LxFeatureId getAboveFid() {
	return m_aboveFid;
    }

    public final LxFeatureId getBelowFid() {
	return m_belowFid;
    }

    public final int getDirection() {
	return m_direction;
    }

    public final String getName() {
	return m_name;
    }

    public static final int size() {
	return s_upperBound;
    }

    public static final LxThresholdFeatureIdGroup first() { 
	return s_first;
    }
    public static final LxThresholdFeatureIdGroup last() { 
	return s_last;
    }

    public final LxThresholdFeatureIdGroup prev() {
	return m_prev;
    }
	
    public final LxThresholdFeatureIdGroup next() {
	return m_next;
    }

    ///// Static Initializers /////
    ///// Constants /////
    public static final LxThresholdFeatureIdGroup BAT_TIME_REMAIN = 
	new LxThresholdFeatureIdGroup("D_BatTimeRemain", FALLING,
				    LxFeatureId.D_BAT_TIME_LTE_N_MIN,
			    LxFeatureId.D_BAT_TIME_LTE_N_MIN_CLEARED);


    public static final LxThresholdFeatureIdGroup BAT_CAPACITY = 
	new LxThresholdFeatureIdGroup("D_BatCapacity", FALLING,
				      LxFeatureId.D_BAT_CAPACITY_LTE_N,
			    LxFeatureId.D_BAT_CAPACITY_LTE_N_CLEARED);


    ///// CONSTRUCTORS /////
    private LxThresholdFeatureIdGroup(String name, int direction, 
			    LxFeatureId belowFid, LxFeatureId aboveFid) {
	m_name = name;
	m_direction = direction;
	m_belowFid = belowFid;
	m_aboveFid = aboveFid;

	// The counter and list heads are declared above the constants, so their initializers run
	// first. If they were declared below, "= 0" and "= null" would run after the constants were
	// built and empty the list. Here the order is BAT_TIME_REMAIN then BAT_CAPACITY, so size() is
	// 2.
	s_upperBound++;
	if (s_first == null) {
	    s_first = this;
	}

	if (s_last != null) {
	    m_prev = s_last;
	    s_last.m_next = this;
	}
	s_last = this;
    }
}
