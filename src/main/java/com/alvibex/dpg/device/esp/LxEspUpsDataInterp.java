/*
 * Declares six constant descriptors, each tying an offset and length to an LxiEspObjectType, and
 * threads every instance into a static doubly linked list as class initialization builds them in
 * declaration order. Callers walk that list through first, next or elements, and getData hands
 * this descriptor's offset and length to its object type, which produces the LxiDeviceData from
 * the LxEspInterface.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * Interface id, poll weight and version come from static constants, so every instance reports the
 * same three values.
 */
final class LxEspUpsDataInterp extends LxEspObjectDef {
    private LxDeviceDataId m_did;
    private int m_offset;
    private int m_length;
    private LxiEspObjectType m_espObjType;

    private static final int s_version = 0;
    private static final int s_interfaceId = -119;
    private static final int s_pollWeight = 2;

    // Collection maintenance in doubly-linked list form.
    private static int s_upperBound    = 0;
    /**
     * These null and zero initializers run before the constants at the bottom only because they
     * come earlier in the class; placed after the constants, they would erase the list the
     * constructors built.
     */
    private static LxEspUpsDataInterp s_first = null;
    private static LxEspUpsDataInterp s_last  = null;
    private LxEspUpsDataInterp m_prev;
    private LxEspUpsDataInterp m_next;

    // Constructors. The first uses a length of one.
    // The second takes an explicit length.
    private LxEspUpsDataInterp(LxDeviceDataId did,
                                int offset,
                                LxiEspObjectType espObjType) {
        m_did = did;
        m_offset = offset;
        m_length = 1;
        m_espObjType = espObjType;
        // Collection maintenance
        ++s_upperBound;
        if (s_first == null) s_first = this;
        // Appending at the tail keeps construction order; the first instance finds s_last null, so
        // its m_prev stays null and it becomes both head and tail.
        if (s_last != null) {
            m_prev = s_last;
            s_last.m_next = this;
        }
        s_last = this;
    }
    private LxEspUpsDataInterp(LxDeviceDataId did,
                                int offset,
                                int length,
                                LxiEspObjectType espObjType) {
        m_did = did;
        m_offset = offset;
        m_length = length;
        m_espObjType = espObjType;
        // Collection maintenance
        ++s_upperBound;
        if (s_first == null) s_first = this;
        if (s_last != null) {
            m_prev = s_last;
            s_last.m_next = this;
        }
        s_last = this;
    }

    public static Enumeration elements() {
        return new Enumeration() {
            private LxEspUpsDataInterp curr = LxEspUpsDataInterp.first();
            public boolean hasMoreElements() {
                return curr != null;
            }
            // Callers must check hasMoreElements first, since once curr is null the call to next()
            // throws NullPointerException.
            public Object nextElement() {
                LxEspUpsDataInterp ret = curr;
                curr = curr.next();
                return ret;
            }
        };
    }
    /**
     * String.valueOf gives the text "null" for a null id, which is what all six definitions here
     * print.
     */
    public String toString() {
        return String.valueOf(m_did);
    }
    public static int size() { return s_upperBound; }
    public static LxEspUpsDataInterp first() { return s_first; }
    public static LxEspUpsDataInterp last() { return s_last; }
    public LxEspUpsDataInterp prev() { return m_prev; }
    public LxEspUpsDataInterp next() { return m_next; }

    // Object definition enumeration and data access.
    public Enumeration getObjectDefs() { return elements(); }
    public LxiDeviceData getData(LxEspInterface lei) {
        return m_espObjType.getData(lei, m_offset, m_length);
    }

    // LxEspObjectDef get methods.
    public LxDeviceDataId getDid() { return m_did; }
    public int getOffset() { return m_offset; }
    public int getLength() { return m_length; }
    public LxiEspObjectType getObjectType() { return m_espObjType; }
    public int getIId() { return s_interfaceId; }
    public int getPollWeight() { return s_pollWeight; }
    public int getVersion() { return s_version; }

    // Object definitions.
    public static final LxEspUpsDataInterp
    HAS_INVERTER_TEMP     = new LxEspUpsDataInterp(null, 25,
                                             LxEspBitflagObjDef.BIT_0);
    /**
     * All six definitions share offset 25 and length 1 and differ only in their LxEspBitflagObjDef
     * constant, BIT_0 through BIT_5, so each passes the same offset to a different object type.
     */
    public static final LxEspUpsDataInterp
    HAS_BATTERY_TEMP      = new LxEspUpsDataInterp(null, 25,
                                             LxEspBitflagObjDef.BIT_1);
    public static final LxEspUpsDataInterp
    HAS_PFC_TEMP          = new LxEspUpsDataInterp(null, 25,
                                             LxEspBitflagObjDef.BIT_2);
    public static final LxEspUpsDataInterp
    HAS_AMBIENT_TEMP      = new LxEspUpsDataInterp(null, 25,
                                             LxEspBitflagObjDef.BIT_3);
    public static final LxEspUpsDataInterp
    HAS_AUX1_TEMP = new LxEspUpsDataInterp(null, 25,
                                             LxEspBitflagObjDef.BIT_4);
    public static final LxEspUpsDataInterp
    HAS_AUX2_TEMP = new LxEspUpsDataInterp(null, 25,
                                             LxEspBitflagObjDef.BIT_5);
}
