/*
 * Holds a mode code that setValue limits to 0, 1 or 2 and renders it through getValue as a
 * localized string, while getEnumValue exposes the raw Integer.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

public class LxLbsModeEnumData implements LxiDeviceData
{
	private Integer m_value;
	
	// ===========
	// CONSTRUCTOR
	public LxLbsModeEnumData()
	{
		super();
	}
	
	public LxLbsModeEnumData(Integer val)
	{
		super();
		// The constructor stores val without the range check that setValue applies.
		m_value = val;
	}
	
	@Override
	public boolean equals(LxiDeviceData obj)
	{
		boolean result = false;
		
		if (obj != null && 
			obj instanceof LxLbsModeEnumData)
		{
			LxLbsModeEnumData val = (LxLbsModeEnumData)obj;
			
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
		// A null value is read as mode 0, so it shares the default string 164; for example, 2
		// selects 166.
		int mode = null != m_value ? m_value.intValue() : 0;
		int index = 164;
		
		switch (mode)
		{
			case 1:
				index = 165;
				break;
			case 2:
				index = 166;
				break;
			default:
				index = 164;
		}
		
		return LxDeviceResources.rb.getString(index);
	}
	@Override
	public void setValue(Object val) 
	{ 
		try
		{
			int mode = (Integer)val;
			
			// Codes outside 0 to 2 are logged and ignored, keeping the previous mode.
			switch (mode)
			{
				case 0:
				case 1:
				case 2:
					m_value = (Integer)val;
					break;
					
				default:
					LxLogMgr.logError("Invalid enum value", "LxLbsModeEnumData.setValue");
					break;
			}
		}
		catch (ClassCastException e)
		{
			LxLogMgr.logError("ERROR setting value", "LxLbsModeEnumData.setValue", null, e);
		}
	}
}
