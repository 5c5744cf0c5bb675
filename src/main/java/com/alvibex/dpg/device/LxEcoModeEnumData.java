/*
 * Holds an Integer enum value that setValue accepts only as 0 or 1, and returns it either raw or
 * as a localized resource string. For any other number or any non-Integer input, setValue logs an
 * error and keeps the previous value. getValue maps 1 to resource 168 and everything else,
 * including an unset value, to resource 167.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

public class LxEcoModeEnumData implements LxiDeviceData {
	private Integer m_value;

	public LxEcoModeEnumData() {
	}

	public LxEcoModeEnumData(Integer value) {
		m_value = value;
	}
		
	/**
	 * @see com.alvibex.dpg.device.LxiDeviceData#equals(com.alvibex.dpg.device.LxiDeviceData)
	 */
	public boolean equals(LxiDeviceData rhs) {
		boolean sameValue = false;
		if (rhs != null && rhs instanceof LxEcoModeEnumData) {
			LxEcoModeEnumData rhsData = (LxEcoModeEnumData) rhs;
			// The same reference, including both values being null, counts as equal. A null value
			// against a non-null one, such as null against 0, is unequal.
			if(rhsData.m_value == m_value) {
				sameValue = true;
			} 
			else if (null != rhsData.m_value && null != m_value) {
				sameValue = rhsData.m_value.equals(m_value);
			}
		}	
		return (sameValue);
	}

	public Object getEnumValue() {
		return m_value;
	}
	
	public Object getValue() {
		int valueNameConstant = 167;  // resource for any value other than 1
		int value = null != m_value ? m_value.intValue() : 0;  // unset value counts as 0
		if (value == 1)
			valueNameConstant = 168;  // resource for value 1
		return LxDeviceResources.rb.getString(valueNameConstant);
	}

	public void setValue(Object newValue) {
		try {
			int value = ((Integer) newValue).intValue();
			switch (value) {
				case 0 :
					m_value = new Integer(value);
					break;
				case 1 :
					m_value = new Integer(value);
					break;
				default :
					LxLogMgr.logError("Invalid enum value", "LxEcoModeEnumData.setValue");
					break;
			}
		} catch (ClassCastException e) {
			LxLogMgr.logError("ERROR setting value", "LxEcoModeEnumData.setValue", null, e);
		}
		return;
	}
}
