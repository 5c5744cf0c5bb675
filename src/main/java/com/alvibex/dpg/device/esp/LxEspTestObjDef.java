package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * Each instance links itself onto a static list as the class initializes, so the list and size()
 * are fixed once the class is loaded. STANDARD is the only instance, so size() is 1.
 */
final class LxEspTestObjDef implements LxiEspObjectType {
/** constructor */
private LxEspTestObjDef(int type) {
	m_type = type;
	s_upperBound++;
	if (s_first == null)
		s_first = this;
	if (s_last != null) {
		m_prev = s_last;
		s_last.m_next = this;
	}
	s_last = this;
}

/** object enumeration */
public static Enumeration elements() {
	return new Enumeration() {
		private LxEspTestObjDef curr = LxEspTestObjDef.first();
		public boolean hasMoreElements() {
			return (curr != null);
		}

		// Call only while hasMoreElements() is true. Past the end curr is null, and curr.next()
		// throws NullPointerException.
		public Object nextElement() {
			LxEspTestObjDef retval = curr;
			curr = curr.next();
			return (retval);
		}
	};
}

public String toString() {
	return String.valueOf(m_type);
}

/** get upper bound */
public static int size() {
	return(s_upperBound);
}

/** get first object */
public static LxEspTestObjDef first() {
	return(s_first);
}
/** get last object */
public static LxEspTestObjDef last() {
	return(s_last);
}

/** get prev object */
public LxEspTestObjDef prev() {
	return(m_prev);
}
/** get next object */
public LxEspTestObjDef next() {
	return(m_next);
}
/** get object type */
public int getValue() {
	return(m_type);
}
/** get data */
public LxiDeviceData getData(LxEspInterface ei, int offset, int length) {
	// length is not used; one unsigned integer is always read at offset.
	return(ei.getUnsignedInt(offset));
}
/** always standard */
public static final LxEspTestObjDef STANDARD	= new LxEspTestObjDef(0);


private int m_type;
private LxEspTestObjDef m_prev;
private LxEspTestObjDef m_next;
/** set by the constructor, so no initializer that would run after the instances above */
private static int s_upperBound;
private static LxEspTestObjDef s_first;
private static LxEspTestObjDef s_last;
}
