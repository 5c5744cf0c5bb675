/*
 * Wraps a nullable Float device reading; getValue returns it unchanged, and equals compares it by
 * value, with two nulls counting as equal.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.log.LxLogMgr;

public class LxFloatData implements LxiDeviceData
{
	protected Float m_value;
	
	// ===========
	// CONSTRUCTOR
	public LxFloatData()
	{
		super();
	}
	
	public LxFloatData(Float val)
	{
		super();
		m_value = val;
	}
	
	@Override
	public boolean equals(LxiDeviceData obj)
	{
		boolean result = false;
		
		if (obj != null && 
			obj instanceof LxFloatData)
		{
			LxFloatData val = (LxFloatData)obj;
			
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
		return m_value; 
	}
	
	@Override
	public void setValue(Object val) 
	{ 
		try
		{
			// A null argument clears the value; any non-Float is logged and leaves the current
			// value in place.
			m_value = (Float)val;
		}
		catch (ClassCastException e)
		{
			LxLogMgr.logError("ERROR setting value", "LxFloatData.setValue", null, e);
		}
	}
}
