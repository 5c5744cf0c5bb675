package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;

/**
 * <p>
 * <b>Description: </b>
 * An enumerated object for storing test result values
 * Maintains an internal datum value and provides the correct return value
 * mapped onto that enumerated type.
 * </p>
 *
 */
public class LxTestResultEnumData implements LxiDeviceData 
{
	///////////////////////////////////////////////////////
	//                   Members
	///////////////////////////////////////////////////////
	protected Integer m_value;
	
	///////////////////////////////////////////////////////
	//                   Methods
	///////////////////////////////////////////////////////
	public LxTestResultEnumData()
	{
		super();
	}
	
	public LxTestResultEnumData(Integer Value)
	{
		// Stores the value without any range check.
		m_value	= Value;
	}
	
	
	public boolean equals( LxiDeviceData data )
	{    	    
	    if (data != null && data instanceof LxTestResultEnumData)
	    {
            // A null value equals only another null value. A non-null value is compared with
            // Integer.equals.
            if (m_value != null)
            {
        	    return getEnumValue().equals( ((LxTestResultEnumData)data).getEnumValue());
            }
            else if (((LxTestResultEnumData)data).getEnumValue() == null)
            {
            	return true;
            }
	    }
	    return false;
	}

	public Object getEnumValue() {
		return m_value;
	}

	// maps the test result onto its resource string, unknown by default
	public Object getValue() 
	{
		String result = null;
		// Null is treated as 0. The values 0, 1, 6 and anything else not listed fall to the
		// default string id.
		switch (null != m_value ? m_value.intValue() : 0)
		{
		case 2 :
			result = LxDeviceResources.rb.getString( 60 );
			break;
		case 3:
			result = LxDeviceResources.rb.getString( 61 );
			break;
		case 4:
			result = LxDeviceResources.rb.getString( 62 );
			break;
		case 5:
			result = LxDeviceResources.rb.getString( 63 );
			break;
		case 7:
			result = LxDeviceResources.rb.getString( 64 );
			break;
		default:
			result = LxDeviceResources.rb.getString( 65 );
		}
		return result;
	}

	public void setValue(Object value) 
	{
	    try {
        	// Any Integer is accepted, including null, which clears the value. Only a non-Integer
        	// is logged, and it leaves the old value.
        	m_value = (Integer) value;
        }catch ( ClassCastException e)
        {
            LxLogMgr.logError( "ERROR setting value", "LxTestResultEnumData.setValue", null, e );
        }
		
	}
	

}
