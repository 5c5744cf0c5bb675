/*
 * Stores a Boolean taken from an LxBooleanData and shows it as one of two localized strings.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

public final class LxGeneratorAccessEnumData implements LxiDeviceData
{
	private Boolean m_value;
	
	// ===========
	// CONSTRUCTOR
	public LxGeneratorAccessEnumData()
	{
		super();
	}
	
	public LxGeneratorAccessEnumData(LxBooleanData val)
	{
		super();
		// Copies the wrapped Boolean, so later changes to val's field do not reach this object.
		m_value = val.m_value;
	}

	@Override
	public boolean equals(LxiDeviceData obj)
	{
		boolean result = false;
		
		if (obj != null && 
			obj instanceof LxGeneratorAccessEnumData)
		{
			LxGeneratorAccessEnumData val = (LxGeneratorAccessEnumData)obj;
			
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
		// Null and false both stay at string 169; only true selects 170.
		int idx = 169;
		
		if (null != m_value)
		{
			if (m_value)
				idx = 170;
		}
		
		return LxDeviceResources.rb.getString(idx);

	}

	@Override
	public void setValue(Object val)
	{
		try
		{
			// Expects an LxBooleanData, not a bare Boolean; anything else is logged, and the value
			// is unchanged.
			LxBooleanData acc = (LxBooleanData)val;
			m_value = acc.m_value;
		}
		catch (ClassCastException e)
		{
			LxLogMgr.logError("ERROR setting value", "LxGeneratorAccessEnumData.setValue", null, e);
		}
	}
}
