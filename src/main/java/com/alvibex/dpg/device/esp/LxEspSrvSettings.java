/*
 * Lists the server parameters as a static doubly linked chain of settings, each tying a device
 * data id to a position and length in the interface's data and to the object type that decodes it.
 * Constructing a setting appends it to the chain and increments the count, so declaration order
 * sets the order of elements() and getObjectDefs(). getData passes the stored offset and length to
 * the object type, so CONTACT decodes 8 units from 0x03 and PHONE_NUMBER 10 from 0x0B as ISO
 * 8859-1 strings. Interface id, version and poll weight are shared by every setting.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * All Server Parameters are defined here!
 */
final class LxEspSrvSettings
        extends LxEspObjectDef {
    //members
    private LxEspSrvSettings m_prev;
    private LxEspSrvSettings m_next;
    /**
     * The counters and chain ends must be declared before the constants, since static initializers
     * run in textual order and later ones would reset what the constructors built.
     */
    private static int s_upperBound = 0;
    private static LxEspSrvSettings s_first = null;
    private static LxEspSrvSettings s_last = null;

    private LxDeviceDataId m_did;
    private int m_offset;
    private int m_length;

    private LxiEspObjectType m_espObjType;

    private static final int s_version = 0;
    private static final int s_interfaceId = -123;
    private static final int s_pollWeight = 2;

    //private constructor
    private LxEspSrvSettings(LxDeviceDataId did, int offset, LxiEspObjectType espObjType) {
        m_did = did;
        m_offset = offset;
        // This constructor fixes the length at one; the four-argument form below takes an explicit
        // length.
        m_length = 1;
        m_espObjType = espObjType;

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

    /**
     * Same chain linking as the three-argument constructor; the two must stay in step so both
     * kinds of setting join the same chain.
     */
    private LxEspSrvSettings(LxDeviceDataId did, int offset, int length, LxiEspObjectType espObjType) {
        m_did = did;
        m_offset = offset;
        m_length = length;
        m_espObjType = espObjType;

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
            private LxEspSrvSettings curr = LxEspSrvSettings.first();

            public boolean hasMoreElements() {
                return curr != null ? true : false;
            }

            public Object nextElement() {
                LxEspSrvSettings o = curr;
                curr = curr.next();
                return o;
            }
        };
    }

    /**
     * PHONE_NUMBER has no did, so it gives "null".
     */
    public String toString() {
        // String.valueOf turns a null id into the text "null" instead of throwing.
        return String.valueOf(m_did);
    }

    static public int size() {
        return s_upperBound;
    }

    static public LxEspSrvSettings first() {
        return s_first;
    }

    static public LxEspSrvSettings last() {
        return s_last;
    }

    //object methods
    public LxEspSrvSettings prev() {
        return m_prev;
    }

    public LxEspSrvSettings next() {
        return m_next;
    }

    //implements getObjectDefs
    public Enumeration getObjectDefs() {
        // Returns an enumeration over every setting, whichever instance it is called on.
        return elements();
    }

    //implements getData
    public LxiDeviceData getData(LxEspInterface lei) {
        // The object type does the decoding; for a string type the length counts the characters or
        // bytes read from m_offset.
        return m_espObjType.getData(lei, m_offset, m_length);
    }

    //implements getDid
    public LxDeviceDataId getDid() {
        return m_did;
    }

    //implements getOffset
    public int getOffset() {
        return m_offset;
    }

    //implements getLength
    public int getLength() {
        return m_length;
    }

    //implements getObjectType
    public LxiEspObjectType getObjectType() {
        return m_espObjType;
    }

    //implements getIId
    public int getIId() {
        return s_interfaceId;
    }

    //implements getPollWeight
    public int getPollWeight() {
        return s_pollWeight;
    }

    public int getVersion() {
        return s_version;
    }

    /*
     * Define instances for objects
     */
    static public final LxEspSrvSettings CONTACT = new LxEspSrvSettings(LxDeviceDataId.setpt_SysContact, 0x03, 8,
            LxEspStringObjDef.ISO_8859_1);
    /**
     * Starts at 0x0B, exactly where CONTACT's eight units starting at 0x03 end.
     */
    static public final LxEspSrvSettings PHONE_NUMBER = new LxEspSrvSettings(null, 0x0B, 10,
            LxEspStringObjDef.ISO_8859_1);
}
