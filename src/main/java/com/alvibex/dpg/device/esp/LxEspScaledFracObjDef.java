/*
 * Holds a fixed set of fraction-scaled object types in a static doubly linked chain built during
 * class initialization. Each private constructor call appends the new instance to the chain and
 * increments the count, so the static finals at the end set both the order and the size.
 * elements() walks the chain from first to last. getData reads one unsigned integer and passes it,
 * with the instance's two stored offsets, to the interface's fraction scaling.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * Scaled object where scalar and offset are in the form of a fraction.
 */

final class LxEspScaledFracObjDef
        implements LxiEspObjectType {
    //members
    private LxEspScaledFracObjDef m_prev;
    private LxEspScaledFracObjDef m_next;

    /**
     * These static initializers run before the instance constants below because they come first in
     * the text; placed after them, they would reset the chain and count once construction had
     * finished.
     */
    private static int s_upperBound = 0;
    private static LxEspScaledFracObjDef s_first = null;
    private static LxEspScaledFracObjDef s_last = null;

    private int m_scalarOffset;
    private int m_offsetOffset;

    //private constructor
    private LxEspScaledFracObjDef(int scalarOffset, int offsetOffset) {
        m_scalarOffset = scalarOffset;
        m_offsetOffset = offsetOffset;

        ++s_upperBound;

        if (s_first == null) {
            s_first = this;
        }

        if (s_last != null) {
            m_prev = s_last;
            s_last.m_next = this;
        }

        s_last = this;
    }

    //class methods
    static public Enumeration elements() {
        return new Enumeration() {
            private LxEspScaledFracObjDef curr = LxEspScaledFracObjDef.first();

            public boolean hasMoreElements() {
                return (curr != null) ? true : false;
            }

            public Object nextElement() {
                LxEspScaledFracObjDef o = curr;
                // Callers must check hasMoreElements first; past the end curr is null and this
                // call throws NullPointerException.
                curr = curr.next();
                return o;
            }
        };
    }

    public String toString() {
        return "ScalarOffset: " + String.valueOf(m_scalarOffset)
                + " OffsetOffset: " + String.valueOf(m_offsetOffset);
    }


    static public int size() {
        return s_upperBound;
    }

    static public LxEspScaledFracObjDef first() {
        return s_first;
    }

    static public LxEspScaledFracObjDef last() {
        return s_last;
    }

    //object methods
    public LxEspScaledFracObjDef prev() {
        return m_prev;
    }

    public LxEspScaledFracObjDef next() {
        return m_next;
    }

    //methods specific to this class
    public int getScalarOffset() {
        return m_scalarOffset;
    }

    public int getOffsetOffset() {
        return m_offsetOffset;
    }

    public LxiDeviceData getData(LxEspInterface lei, int offset, int length) {
        // The length argument is unused; one unsigned integer is read at offset, and for
        // POWER_FACTOR the offsets 0x20 and 0x21 go to getScaledFracValue.
        return lei.getScaledFracValue((Integer) (lei.getUnsignedInt(offset).getValue()),
                getScalarOffset(),
                getOffsetOffset());
    }

    /*
     * Define instances for objects
     */

    static public final LxEspScaledFracObjDef OUT_CUR_C_FAC =
            new LxEspScaledFracObjDef(0x1a, 0x1b);

    static public final LxEspScaledFracObjDef POWER_FACTOR =
            new LxEspScaledFracObjDef(0x20, 0x21);
}
