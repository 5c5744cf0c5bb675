package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxIntegerData;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * This class uses the same self-linking static list. DECASECOND is the only instance, so size() is
 * 1.
 */
final class LxEspTickObjDef implements LxiEspObjectType {
/** constructor */
private LxEspTickObjDef(int scaler) {
	m_scaler = scaler;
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
		private LxEspTickObjDef curr = LxEspTickObjDef.first();
		public boolean hasMoreElements() {
			return (curr != null);
		}

		// Call only while hasMoreElements() is true. Past the end curr is null, and curr.next()
		// throws NullPointerException.
		public Object nextElement() {
			LxEspTickObjDef retval = curr;
			curr = curr.next();
			return (retval);
		}
	};
}

public String toString() {
	return String.valueOf(m_scaler);
}

/** get upper bound */
public static int size() {
	return(s_upperBound);
}

/** get first object */
public static LxEspTickObjDef first() {
	return(s_first);
}
/** get last object */
public static LxEspTickObjDef last() {
	return(s_last);
}

/** get prev object */
public LxEspTickObjDef prev() {
	return(m_prev);
}
/** get next object */
public LxEspTickObjDef next() {
	return(m_next);
}

/** get is unsigned */
public boolean isUnsigned() {
	return(true);
}

/** get data */
public LxiDeviceData getData(LxEspInterface ei, int offset, int length) {
	// getValue() must yield an Integer, or the cast throws ClassCastException. length is not used.
	Integer value = (Integer)(ei.getUnsignedInt(offset).getValue());
	// This scales the raw count: 7 ticks with DECASECOND (scaler 10) give 70. The int product
	// wraps for raw values above Integer.MAX_VALUE / 10.
	return(new LxIntegerData(new Integer(value.intValue() * m_scaler)));

}
/** ticks of ten units each */
public static final LxEspTickObjDef DECASECOND	= new LxEspTickObjDef(10);

private int m_scaler;
private LxEspTickObjDef m_prev;
private LxEspTickObjDef m_next;
/** set by the constructor, so no initializer that would run after the instances above */
private static int s_upperBound;
private static LxEspTickObjDef s_first;
private static LxEspTickObjDef s_last;
}
