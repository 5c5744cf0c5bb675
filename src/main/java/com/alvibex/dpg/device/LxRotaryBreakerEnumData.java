/*
 * Holds an Integer breaker state code, taken from an LxIntegerData or set directly, and shows it
 * as a localized string. setValue accepts only codes 0 to 5, and getValue maps each of them to a
 * resource string, with 0 and null giving resource string 65. equals compares the stored codes and
 * treats two nulls as equal.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

public class LxRotaryBreakerEnumData implements LxiDeviceData {

	///////////////////////////////////////////////////////
	//                   Members
	///////////////////////////////////////////////////////
	private Integer m_value;
	
	///////////////////////////////////////////////////////
	//                   Methods
	///////////////////////////////////////////////////////
	public LxRotaryBreakerEnumData()
	{
		super();
	}
	
	public LxRotaryBreakerEnumData(LxIntegerData Data)
	{
		// The wrapped value must be an Integer, and any other type throws ClassCastException here,
		// because this constructor does not go through the range check in setValue.
		m_value = (Integer) Data.getValue();
	}
    
    public boolean equals( LxiDeviceData data )
    {
        boolean ret = false;
        
        if ( data != null )
        {
            if ( data instanceof LxRotaryBreakerEnumData )
            {
            	LxRotaryBreakerEnumData that = (LxRotaryBreakerEnumData) data;
                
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

	public Object getValue() {
	    Object ret = null;
        // Null is read as 0, so an unset breaker and code 0 both give resource string 65; codes
        // above 5 fall through the switch and keep that default too.
        int enumVal = ( null != m_value ) ? m_value.intValue() : 0;
        
        // resource string id for the breaker state, unknown by default
        int assocValue = 65;
        switch( enumVal )
        {
        case 0:
            assocValue = 65;
            break;
        case 1:
            assocValue = 171;
            break;
        case 2:
            assocValue = 50;
            break;
        case 3:
            assocValue = 167;
            break;
        case 4:
            assocValue = 172;
            break;
        case 5:
            assocValue = 173;
            break;
        }
        ret = LxDeviceResources.rb.getString( assocValue );
        return ret;
	}

	public void setValue(Object value) {
	    try {
	        switch( (Integer) value )
	        {
	        case  0: case  1: case  2: case  3: case  4: case  5:
	            m_value = (Integer) value;
	            break;
	        // An out-of-range code such as 7 is logged and not stored, so the previous code stays
	        // in place, as it also does when a non-Integer value is caught below.
	        default:
	            LxLogMgr.logError(  "Invalid enum value", "LxRotaryBreakerEnumData.setValue" );
	        }
	    }catch ( ClassCastException e)
	    {
	        LxLogMgr.logError( "ERROR setting value", "LxRotaryBreakerEnumData.setValue", null, e );
	    }
		
	}
	
	

}
