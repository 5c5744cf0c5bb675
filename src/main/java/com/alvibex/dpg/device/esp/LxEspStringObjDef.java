/*
 * Defines string object types, each carrying a charset name, in a static doubly linked chain that
 * the constructor extends as each constant is built. getData asks the interface for a string at a
 * given offset and length, decoded with that charset. Declaration order fixes the order of
 * elements(), and size() counts the constants.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * String definitions.
 */

final class LxEspStringObjDef
        implements LxiEspObjectType {
    //members
    private LxEspStringObjDef m_prev;
    private LxEspStringObjDef m_next;

    /**
     * Kept above the constants so that their initializers run first and do not reset the chain
     * afterwards.
     */
    private static int s_upperBound = 0;
    private static LxEspStringObjDef s_first = null;
    private static LxEspStringObjDef s_last = null;

    private String m_encoding;

    //private constructor
    private LxEspStringObjDef(String encoding) {
        m_encoding = encoding;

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
            private LxEspStringObjDef curr = LxEspStringObjDef.first();

            public boolean hasMoreElements() {
                return curr != null ? true : false;
            }

            public Object nextElement() {
                LxEspStringObjDef o = curr;
                curr = curr.next();
                return o;
            }
        };
    }

    public String toString() {
        return m_encoding;
    }


    static public int size() {
        return s_upperBound;
    }

    static public LxEspStringObjDef first() {
        return s_first;
    }

    static public LxEspStringObjDef last() {
        return s_last;
    }

    //object methods
    public LxEspStringObjDef prev() {
        return m_prev;
    }

    public LxEspStringObjDef next() {
        return m_next;
    }

    //methods specific to this class
    public String getEncoding() {
        return m_encoding;
    }

    public LxiDeviceData getData(LxEspInterface lei, int offset, int length) {
        // The stored charset name and the caller's length are handed to the interface; all
        // decoding happens there.
        return lei.getString(offset, getEncoding(), length);
    }

    /*
     * Define instances for objects
     */
    static public final LxEspStringObjDef ISO_8859_1 = new LxEspStringObjDef("8859_1");
}
