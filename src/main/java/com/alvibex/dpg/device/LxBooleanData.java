package com.alvibex.dpg.device;

import com.alvibex.dpg.log.LxLogMgr;

/**
 *  Device data holding a single Boolean value.
 */
public class LxBooleanData implements LxiDeviceData {
    /**
     *  Shared instance holding false.
     */
    public final static LxBooleanData FALSE = new LxBooleanData(new Boolean(false));

    /**
     *  Shared instance holding true.
     */
    public final static LxBooleanData TRUE = new LxBooleanData(new Boolean(true));
    /**
     *  The raw BOOLEAN value that this class is encapsulating.
     *
     * @default  null
     */
    protected Boolean m_value;


    /**
     *  Constructor for the LxBooleanData object
     */
    public LxBooleanData() {
    }


    /**
     *  Constructor for the LxBooleanData object
     *
     * @param _m_value  The raw boolean value that this class is storing
     */
    public LxBooleanData(Boolean _m_value) {
        m_value = _m_value;
    }

    /**
     *  Compares the raw boolean values of two instances.
     *
     * @param _compare  the data to compare with
     * @return          true if both hold the same value
     */
    public boolean equals(LxiDeviceData _compare) {
        boolean ok = false;
        if (null != _compare && _compare instanceof LxBooleanData) {
            LxBooleanData comp = (LxBooleanData) _compare;
            // Same reference also covers both values being null. One null and one set value
            // compares unequal.
            if (comp.m_value == m_value) {
                ok = true;
            } else if (null != comp.m_value && null != m_value) {
                ok = comp.m_value.equals(m_value);
            }
        }
        return ok;
    }


    /**
     *  Gets the value attribute of the LxBooleanData object
     *
     * @return    The value attribute
     */
    public Object getValue() {
        // Returns the stored Boolean itself, which may be null.
        return m_value;
    }


    /**
     *  Sets the value attribute of the LxBooleanData object
     *
     * @param o  The new value value
     */
    public void setValue(Object o) {
        try {
            // Null is accepted and stored. Any non-Boolean leaves the old value in place and is
            // only logged.
            m_value = (Boolean) o;
        } catch (ClassCastException cce) {
            LxLogMgr.logError("ERROR setting value", "LxBooleanData.setValue", null, cce);
        }
    }
}
