/*
 * Holds an Integer mode code and shows it as a localized string: setValue stores the code,
 * getEnumValue returns it raw, and getValue maps codes 1, 2, 4 and 8 to resource strings 160 to
 * 163, using resource string 65 for any other code. equals compares the stored codes.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

public class LxModuleModeEnumData implements LxiDeviceData {
	
	private Integer m_value;
	
	public LxModuleModeEnumData()
	{
		super();
	}
	
	public LxModuleModeEnumData(Integer Value)
	{
		m_value = Value;
	}
	
	public boolean equals( LxiDeviceData data )
	{
		boolean ret = false;
		
		if ( data != null )
		{
			if ( data instanceof LxModuleModeEnumData )
			{
				LxModuleModeEnumData that = (LxModuleModeEnumData) data;
				
				// The same reference, including both null, counts as equal; a null on only one
				// side leaves the result false.
				if ( that.m_value == m_value )
				{
					ret = true;
				}
				else if ( null != that.m_value && null != m_value )
				{
					ret = that.m_value.equals( m_value );
				}
			}
		}
		return ret;
	}

	public Object getEnumValue() {
		return m_value;
	}

	public Object getValue() {
		Object ret = null;
		// A null code is read as 1, so an unset object shows resource string 160.
		int enumVal = ( null != m_value ) ? m_value.intValue() : 1;
		
		// resource string id for the mode, unknown by default
		int associatedStringNum = 65;
		
		switch( enumVal )
		{
		case 1:
			associatedStringNum = 160;
			break;
		case 2:
			associatedStringNum = 161;
			break;
		case 4:
			associatedStringNum = 162;
			break;
		case 8:
			associatedStringNum = 163;
			break;
		}
		ret = LxDeviceResources.rb.getString( associatedStringNum );
		return ret;
	}

	public void setValue(Object value) {
		try {
        	switch( (Integer) value )
        	{
        	case  1: case  2: case  4: case  8:
        		m_value = (Integer) value;
        		break;
        	// Codes other than 1, 2, 4 and 8 are still stored but logged, and getValue then shows
        	// resource string 65.
        	default:
        		m_value = (Integer) value;
                LxLogMgr.logError(  "Invalid enum value", "LxModuleModeEnumData.setValue" );
        	}
        }catch ( ClassCastException e)
        {
            LxLogMgr.logError( "ERROR setting value", "LxModuleModeEnumData.setValue", null, e );
        }
		
	}


}
