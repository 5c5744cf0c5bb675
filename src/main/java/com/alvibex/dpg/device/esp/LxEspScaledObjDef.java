/*
 * Holds the scaled object types in a static doubly linked chain that is built as each constant is
 * constructed, so declaration order sets the iteration order from first() to last() and size()
 * returns the number of constants. getData reads a raw integer at the given offset and passes it
 * to the interface's getScaledValue with the instance's scalar and offset positions. DC_CURRENT is
 * the only type read as signed; every other type is read as unsigned. Each constant pairs two
 * consecutive positions, from 0x01/0x02 up to 0x1e/0x1f.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * Scaled object definitions.
 */

final class LxEspScaledObjDef
        implements LxiEspObjectType {
    //members
    private LxEspScaledObjDef m_prev;
    private LxEspScaledObjDef m_next;

    /**
     * These initializers must stay above the constants: static fields are initialized in textual
     * order, so moving them below would zero the count and clear the chain after the constants had
     * linked in.
     */
    private static int s_upperBound = 0;
    private static LxEspScaledObjDef s_first = null;
    private static LxEspScaledObjDef s_last = null;

    private int m_scalarOffset;
    private int m_offsetOffset;

    //private constructor
    private LxEspScaledObjDef(int scalarOffset, int offsetOffset) {
        m_scalarOffset = scalarOffset;
        m_offsetOffset = offsetOffset;

        // Counts each construction; with the fourteen constants below, size() returns 14.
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
            private LxEspScaledObjDef curr = LxEspScaledObjDef.first();

            public boolean hasMoreElements() {
                return (curr != null) ? true : false;
            }

            public Object nextElement() {
                LxEspScaledObjDef o = curr;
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

    static public LxEspScaledObjDef first() {
        return s_first;
    }

    static public LxEspScaledObjDef last() {
        return s_last;
    }

    //object methods
    public LxEspScaledObjDef prev() {
        return m_prev;
    }

    public LxEspScaledObjDef next() {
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
        //treat DC_CURRENT as signed integer
        Integer val;

        // equals is not overridden, so this compares identity, which is enough because the private
        // constructor permits only the constants declared here.
        if (this.equals(DC_CURRENT)) {
            // A signed read keeps a negative DC current negative, whereas the unsigned read below
            // would turn a negative raw value into a large positive one.
            val = (Integer) (lei.getInt(offset).getValue());
        }
        // everything else is unsigned
        else {
            val = (Integer) (lei.getUnsignedInt(offset).getValue());
        }

        return lei.getScaledValue(val, this.getScalarOffset(), this.getOffsetOffset());
    }


    /*
     * Define instances for objects
     */
    static public final LxEspScaledObjDef INPUT_VOLTAGE = new LxEspScaledObjDef(0x01, 0x02);
    static public final LxEspScaledObjDef OUTPUT_VOLTAGE = new LxEspScaledObjDef(0x03, 0x04);
    static public final LxEspScaledObjDef BYPASS_VOLTAGE = new LxEspScaledObjDef(0x05, 0x06);
    static public final LxEspScaledObjDef INPUT_CURRENT = new LxEspScaledObjDef(0x07, 0x08);
    static public final LxEspScaledObjDef OUTPUT_CURRENT = new LxEspScaledObjDef(0x09, 0x0A);
    static public final LxEspScaledObjDef BYPASS_CURRENT = new LxEspScaledObjDef(0x0B, 0x0C);
    static public final LxEspScaledObjDef LOAD_VA = new LxEspScaledObjDef(0x0D, 0x0E);
    static public final LxEspScaledObjDef LOAD_WATTS = new LxEspScaledObjDef(0x0F, 0x10);
    static public final LxEspScaledObjDef FREQUENCY = new LxEspScaledObjDef(0x11, 0x12);
    static public final LxEspScaledObjDef DC_VOLTS = new LxEspScaledObjDef(0x13, 0x14);
    static public final LxEspScaledObjDef DC_CURRENT = new LxEspScaledObjDef(0x15, 0x16);
    static public final LxEspScaledObjDef TEMPERATURE = new LxEspScaledObjDef(0x17, 0x18);
    static public final LxEspScaledObjDef OUT_CUR_K_FAC = new LxEspScaledObjDef(0x1c, 0x1d);
    static public final LxEspScaledObjDef GROUND_CURRENT = new LxEspScaledObjDef(0x1e, 0x1f);

}
