/*
 * Holds an on/off device value as an Integer and turns it into a localized string: getValue maps 1
 * to resource string 98 and every other value to 99, while getEnumValue returns the raw Integer.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

public class LxEnableDisableData implements LxiDeviceData
{
	protected Integer m_value;
	
	// ===========
	// CONSTRUCTOR
	public LxEnableDisableData()
	{
		super();
	}
	public LxEnableDisableData(Integer val)
	{
		super();
		m_value = val;
	}
	
	@Override
	public boolean equals(LxiDeviceData obj)
	{
		boolean result = false;
		
		if (obj != null && 
			obj instanceof LxEnableDisableData)
		{
			LxEnableDisableData val = (LxEnableDisableData)obj;
			
			// The same reference, including two nulls, counts as equal; otherwise equals decides
			// when both values are set, and a single null gives false.
			if (val.m_value == m_value)
				result = true;
			else if (null != val.m_value && null != m_value)
				result = val.m_value.equals(m_value);
		}
		
		return result;
	}
	
	// ===========
	// PUBLIC API
	public Object getEnumValue() { return m_value; }
	@Override
	public Object getValue() 
	{ 
		// handle the null case
		if (null == m_value) return null;
		
		String res = null;
		
		switch (m_value.intValue())
		{
			case 1:
				res = LxDeviceResources.rb.getString(98);
				break;
			default:
				res = LxDeviceResources.rb.getString(99);
		}

		return res;
	}
	@Override
	public void setValue(Object val) 
	{ 
		try
		{
			// A non-Integer argument is logged below, and the old value is kept.
			m_value = (Integer)val;
		}
		catch (ClassCastException e)
		{
			LxLogMgr.logError("ERROR setting value", "LxEnableDisableData.setValue", null, e);
		}
	}
}
