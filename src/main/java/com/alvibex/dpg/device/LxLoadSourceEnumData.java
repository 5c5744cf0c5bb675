/*
 * Holds a source code that setValue limits to 0 through 4, seeded from an LxIntegerData, and shows
 * it as a localized string via getValue.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

public class LxLoadSourceEnumData implements LxiDeviceData
{
	private Integer m_value;

	// ===========
	// CONSTRUCTOR
	public LxLoadSourceEnumData()
	{
		super();
	}

	public LxLoadSourceEnumData(LxIntegerData val)
	{
		super();
		// Copied without the 0 to 4 check, so any Integer or null can land here.
		m_value = (Integer)val.getValue();
	}

	@Override
	public boolean equals(LxiDeviceData obj)
	{
		boolean result = false;
		
		if (obj != null && 
			obj instanceof LxLoadSourceEnumData)
		{
			LxLoadSourceEnumData val = (LxLoadSourceEnumData)obj;
			
			if (val.m_value == m_value)
				result = true;
			else if (null != val.m_value && null != m_value)
				result = val.m_value.equals(m_value);
		}
		
		return result;
	}

	// ===========
	// PUBLIC API
	@Override
	public Object getValue() 
	{
		// Null is read as 0; codes 1 to 4 map to strings 174 to 177 in order, so 3 gives 176, and
		// everything else maps to 65.
		int mode = null != m_value ? m_value.intValue() : 0;
 		int index = 65;
		
		switch (mode)
		{
			case 1:
				index = 174;
				break;
			case 2:
				index = 175;
				break;
			case 3:
				index = 176;
				break;
			case 4:
				index = 177;
				break;
			default:
				index = 65;
		}
		
		return LxDeviceResources.rb.getString(index); 
	}

	@Override
	public void setValue(Object val) 
	{ 
		try
		{
			int mode = (Integer)val;
			
			// Any code below 0 or above 4 is logged, and the stored value is kept.
			switch (mode)
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					m_value = (Integer)val;
					break;
					
				default:
					LxLogMgr.logError("Invalid enum value", "LxLoadSourceEnumData.setValue");
					break;
			}
		}
		catch (ClassCastException e)
		{
			LxLogMgr.logError("ERROR setting value", "LxLoadSourceEnumData.setValue", null, e);
		}
	}
}
