package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

/**
 *  Battery charge state presented as a localized enumeration string.
 */
public final class LxBatChargeStateEnumData implements LxiDeviceData {
    /**
     *  The raw BOOLEAN value that this class is encapsulating.
     *
     * @default  null
     */
    private Boolean m_value;


    /**
     *  Constructor for the LxBatChargeStateEnumData object
     */
    public LxBatChargeStateEnumData() {
    }


    /**
     *  Convert an LxBooleanData into an LxBatChargeStateEnumData.
     *
     * @param _dataIn  LxBooleanData, the result of converting the DataElement value
     *      coming in from the device.
     */
    public LxBatChargeStateEnumData(LxBooleanData _dataIn) {
        // A null _dataIn throws NullPointerException; a null value inside it is copied as is.
        m_value = _dataIn.m_value;
    }


    /**
     *  Compares the raw boolean values of two instances.
     *
     * @param _compare  the data to compare with
     * @return          true if both hold the same value
     */
    public boolean equals(LxiDeviceData _compare) {
        boolean ok = false;
        if (null != _compare && _compare instanceof LxBatChargeStateEnumData) {
            LxBatChargeStateEnumData comp = (LxBatChargeStateEnumData) _compare;
            // Same reference also covers both values being null. One null and one set value stays
            // unequal.
            if (comp.m_value == m_value) {
                ok = true;
            } else if (null != comp.m_value && null != m_value) {
                ok = comp.m_value.equals(m_value);
            }
        }
        return ok;
    }


    /**
     *  Gets the value attribute of the LxBatChargeStateEnumData object
     *
     *@return    The value attribute
     */
    public Object getValue() {
            // resource string index depends on the raw state
            int idx = 178;
            // A null value is shown the same as false, using the first resource index.
            if (null != m_value && m_value.booleanValue()) {

                idx = 179;
            }
            return LxDeviceResources.rb.getString(idx);
    }


    /**
     *  Sets the value attribute of the LxBatChargeStateEnumData object
     *
     * @param _o  The new value value
     */
    public void setValue(Object _o) {
        try {
            // An argument of another type leaves the previous value unchanged; the error is only
            // logged.
            m_value = ((LxBooleanData)_o).m_value;
        } catch (ClassCastException cce) {
            LxLogMgr.logError("ERROR setting value", "LxBatChargeStateEnumData.setValue", null, cce);
        }
    }
}
