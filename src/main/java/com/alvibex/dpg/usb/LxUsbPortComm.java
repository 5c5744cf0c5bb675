/*
 * Wraps native USB device access: the static block loads the native library, openPort runs native
 * initialization and logs any exception instead of throwing it, then getUPSList supplies integer
 * entries that callers pass to getDeviceValues to get each device's data table.
 */
package com.alvibex.dpg.usb;

import com.alvibex.dpg.log.LxLogMgr;

import java.util.Hashtable;

/** Comm w/ usb port.
 * 
 *
 */
public class LxUsbPortComm
{
    private native void initialize( ) ;
    private native int [] getUpsList();
    private native Hashtable getDeviceData(int index) ;
    
    private LxUsbPortComm()
    {
    }

    /**
     * Returns a new instance on every call; the class keeps no Java-side state.
     */
    public static LxUsbPortComm getUsbPort()
    {
        return new LxUsbPortComm();
    }

    public void openPort()
    {
        try
        {
            initialize() ;
        }
        catch( Exception e )
        {
            LxLogMgr.logError("ERROR: " + e, "LxUsbPortComm.openPort");
        }
    }

    public int []getUPSList()
    {
        return getUpsList() ;
    }
    
    public java.util.Hashtable getDeviceValues( int value )
    {
        return getDeviceData( value ) ;
    }
    
   static
   {
        System.loadLibrary("LxCUpsHid");
   }
}
