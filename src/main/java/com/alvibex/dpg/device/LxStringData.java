package com.alvibex.dpg.device;

import com.alvibex.dpg.log.LxLogMgr;

/**
 * <p>
 * <b>Description: </b>
 * A string data object that maintains its own private data to as a packaged string.
 * Provides the ability to set and get that string value of the object.
 * This is a mutable object.
 * </p>
 *
 */
public class LxStringData implements LxiDeviceData 
{  
    ///////////////////////////////////////////////////////
    //                  Members
    ///////////////////////////////////////////////////////
    /**
     * The string data value.
     */
    protected String m_value;
    
    ///////////////////////////////////////////////////////
    //                   Methods
    ///////////////////////////////////////////////////////
    public LxStringData() {
        // Leaves the value null, and getValue returns that null as is.
        super();
    }
    public LxStringData( String value )
    {
        super();
        // The value is stored trimmed, so "UPS " and "UPS" compare equal. A null argument throws
        // NullPointerException from trim.
        m_value = value.trim();
    }

    /**
     * Warning: result depends on the equals method of the value member.
     *  
     * Test for equality with another string data object.
     */
    public boolean equals( LxiDeviceData data )
    {
         boolean result = false;
        
        if ( data != null )
        {
            if ( data instanceof LxStringData )
            {
                LxStringData that = (LxStringData) data;
                
                // The identity test covers the case where both values are null. Otherwise the
                // comparison is case-sensitive.
                if ( that.m_value == m_value )
                {
                    result = true;
                }
                else if ( null != that.m_value && null != m_value )
                {
                    result = that.m_value.equals( m_value );
                }
                
            }
        }
        
        return result;
    }    

    public Object getValue()
    {
        return m_value;
    }
    public void setValue( Object value )
    {
        try{
            // Trimmed in the same way as the constructor. Only ClassCastException is caught: a
            // null value throws NullPointerException from trim and the old value stays in place.
            m_value = ((String) value).trim();
        }catch ( ClassCastException e)
        {
            LxLogMgr.logError( "ERROR setting value", "LxStringData.setValue", null, e );
        }
    }

}
