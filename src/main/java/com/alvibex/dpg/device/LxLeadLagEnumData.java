/*
 * Holds a mode code that setValue limits to 0, 1 or 2, seeded from an LxIntegerData's value, and
 * renders it as a localized string through getValue.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

public class LxLeadLagEnumData implements LxiDeviceData
{
	private Integer m_value;
	
	// ===========
	// CONSTRUCTOR
	public LxLeadLagEnumData()
	{
		super();
	}
	
	public LxLeadLagEnumData(LxIntegerData val)
	{
		super();
		// LxIntegerData.getValue returns its Integer, so this copy has no range check, and a null
		// stays null.
		m_value = (Integer)val.getValue();
	}
	
	@Override
	public boolean equals(LxiDeviceData obj)
	{
		boolean result = false;
		
		if (obj != null && 
			obj instanceof LxLeadLagEnumData)
		{
			LxLeadLagEnumData val = (LxLeadLagEnumData)obj;
			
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
		// Null counts as 0; 1 maps to string 180, 2 to 181, and 0 or any other code to 65.
		int mode = null != m_value ? m_value.intValue() : 0;
 		int index = 65;
		
		switch (mode)
		{
			case 1:
				index = 180;
				break;
			case 2:
				index = 181;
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
			
			// Out-of-range codes are logged and leave the stored mode as it was.
			switch (mode)
			{
				case 0:
				case 1:
				case 2:
					m_value = (Integer)val;
					break;
					
				default:
					LxLogMgr.logError("Invalid enum value", "LxLeadLagEnumData.setValue");
					break;
			}
		}
		catch (ClassCastException e)
		{
			LxLogMgr.logError("ERROR setting value", "LxLeadLagEnumData.setValue", null, e);
		}
	}
}
