package com.alvibex.dpg.device;

import com.alvibex.dpg.device.ups.LxBasicUps;
import com.alvibex.dpg.device.ups.LxBasicUpsAlertIds;
import com.alvibex.dpg.device.ups.LxBasicUpsProps;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.publish.LxHostDef;

import java.util.Enumeration;

/**
 * <p>
 * <b>Description: </b>
 * This class models a type of managed device.
 * It provides methods for obtaining all known device types and factory methods
 * to create device-specific GUI devices, alert ids and properties.
 * </p>
 *
 */
public final class LxManagedDeviceType 
{
  ///////////////////////////////////////////////////////
  //                   Members
  ///////////////////////////////////////////////////////
    private String m_id;
    
    private LxManagedDeviceType m_prev;
    
    private LxManagedDeviceType m_next;
    
    /**
     * These three initializers must stay above the type constants at the end of the class. Static
     * initializers run in textual order, so if they came after the constants they would reset the
     * list and count that the constructors had already built.
     */
    private static int m_upperBound = 0;
    
    private static LxManagedDeviceType m_first = null;
    
    private static LxManagedDeviceType m_last = null;
    
  ///////////////////////////////////////////////////////
  //                   Methods
  ///////////////////////////////////////////////////////
    private LxManagedDeviceType( String id )
    {
        // Each constructor call appends the new type to the static list. Declaration order below
        // therefore fixes the order seen by first(), next() and elements(): Device, UPS, Power,
        // Environmental, Chiller. size() is 5.
        m_id = id;
        
        // handles static linked list
        ++m_upperBound;
        
        if ( m_first == null )
        {
            m_first = this;
        }
        
        if ( m_last != null )
        {
            m_prev = m_last;
            m_last.m_next = this;
        }
        
        m_last = this;
    }

    public static Enumeration elements()
    {
        return new Enumeration() {
            // Each call gives an independent walk starting from first(). Call nextElement only
            // while hasMoreElements is true, because it dereferences curr without a check.
            private LxManagedDeviceType curr = LxManagedDeviceType.first();
            public boolean hasMoreElements()
            {
                return (curr != null);
            }
            public Object nextElement()
            {
               LxManagedDeviceType c = curr;
               curr = curr.next();
               return c;
            }
        }; 
    }
    
    public String toString()
    {
        return m_id;
    }
    
    public static int size()
    {
        return m_upperBound;
    }
    
    public static LxManagedDeviceType first()
    {
        return m_first;
    }
    
    public static LxManagedDeviceType last()
    {
        return m_last;
    }
    
    public LxManagedDeviceType prev()
    {
        return m_prev;
    }
    
    public LxManagedDeviceType next()
    {
        return m_next;
    }
    
    /**
     * Returns a LxDeviceAlertIds instance based on a device type name.
     * If the string does not match a known device type name, the method
     * returns null.
     * 
     * @param typeName  a device type name
     * @return  a LxDeviceAlertIds instance based on a device type name.
     */
    public static LxDeviceAlertIds getDeviceAlertIds( String typeName )
    {
        LxBasicUpsAlertIds ret = null;
        
        // Matching is exact and case-sensitive against "UPS". Null, or any other name including
        // the other known types, yields null.
        if ( null != typeName && 0 == typeName.compareTo( UPS.toString() ) )
        {
            ret = new LxBasicUpsAlertIds();
        }

        return ret;
    }
    
    /**
     * Returns an LxDeviceSpecificProps instance for the given managed device.
     * If the device is null or its type has no specific properties,
     * null is returned.
     * 
     * <p>If it creates an LxDeviceSpecificProps instance it initializes
     * it with the given managed device instance before returning it.</p>
     * 
     * @param device    a managed device instance
     * @return          an LxDeviceSpecificProps instance for the managed device. 
     */
    public static LxDeviceSpecificProps getDeviceSpecificProps(LxManagedDevice device )
    {
        LxDeviceSpecificProps dsp = null;

        if (null!= device)
        {
            // Only UPS devices get specific properties; every other type returns null.
            // getProperties is called only after the device has been attached.
            if ( 0 == device.getType().compareTo( UPS.toString() ) )
            {
                dsp = new LxBasicUpsProps();
            }    
            
            if (null!= dsp)
            {
                dsp.setManagedDevice( device);
                dsp.getProperties();
            }
        }
        
        return dsp;
    }
    
    /**
     * Creates the LxGuiDevice matching the device type of the list item.
     * Returns null for device types that have no GUI device.
     *
     */
    public static LxGuiDevice createGuiDevice(LxDeviceListItem listItem, LxHostDef hostDef )
    {
        String type = listItem.getDevTypeName();
        String name = listItem.getDeviceName();
        String displayName = listItem.getDeviceDisplayName();
        String guid = listItem.getGuid();
        
        // Name, type and guid must be non-null and non-blank; displayName may be null. This check
        // trims, but the type match below does not, so " UPS" passes here and then yields null.
        if ( ( name == null ) || ( type == null ) || ( guid == null ) 
            || ( name.trim().length() == 0 ) || ( type.trim().length() == 0 ) 
            || ( guid.trim().length() == 0 ) )
        {
            throw new IllegalArgumentException( 
                "Invalid LxDeviceListItem!" );
        }

        if ( type.equals( UPS.toString() ) )
        {
            return new LxBasicUps( name, displayName, guid, type, hostDef );
        }
        else if ( type.equals( UNKNOWN.toString() ) )
        {
            // Only the UNKNOWN type ("Device") gets a plain LxGuiDevice. Power, Environmental and
            // Chiller fall through to null.
            return new LxGuiDevice( name, displayName, guid, type, hostDef );
        }

        return null;
    }
    
    //================================================================
    //  Defined Managed Device type instances
    //================================================================
    public static final LxManagedDeviceType UNKNOWN = new LxManagedDeviceType( "Device" );
    
    public static final LxManagedDeviceType UPS = new LxManagedDeviceType( "UPS" );
    
    public static final LxManagedDeviceType PMP = new LxManagedDeviceType( "Power" );
    
    public static final LxManagedDeviceType ECU = new LxManagedDeviceType( "Environmental" );
    
    public static final LxManagedDeviceType CSU = new LxManagedDeviceType( "Chiller" );
}
