/*
 * Wraps a nullable Integer device reading; getValue returns it as is, and equals matches two
 * instances when both values are null or equal.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.log.LxLogMgr;

public class LxIntegerData implements LxiDeviceData
{
	protected Integer m_value;
	
	// ===========
	// CONSTRUCTOR
	public LxIntegerData()
	{
		super();
	}
	
	public LxIntegerData(Integer val)
	{
		super();
		m_value = val;
	}
	
	@Override
	public boolean equals(LxiDeviceData obj)
	{
		boolean result = false;
		
		if (obj != null && 
			obj instanceof LxIntegerData)
		{
			LxIntegerData val = (LxIntegerData)obj;
			
			// A reference match comes first and covers two nulls.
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
			// Null clears the value; a non-Integer argument is logged, and the old value stays.
			m_value = (Integer)val;
		}
		catch (ClassCastException e)
		{
			LxLogMgr.logError("ERROR setting value", "LxIntegerData.setValue", null, e);
		}
	}
}
