package com.alvibex.dpg.usb;

import com.alvibex.dpg.log.LxLogMgr;

import java.util.Hashtable;

/**
 * Handles Alvibex USB communications.
 * Use LxUsbPortComm.getUsbPort to get a reference to this class.
 * Then the object runs the native methods available.
 */
public class LxUsbPortComm {
	private static final LxUsbPortComm instance = new LxUsbPortComm();

	static {
		// The native library must load before any method here runs; if loading fails, this class
		// cannot be initialized at all.
		System.loadLibrary("LxCUpsHid");
	}
	
    //constructor
	private LxUsbPortComm() {
	}
	
	/**
	 * Returns an instance of the port communication class.
	 * 
	 * @return Instance of the class.
	 */
	public static LxUsbPortComm getUsbPort() {
		return instance;
	}
	
	public int openPort()
	{
		//open the port
		try {
			return initialize();
		} catch (Exception ex) {
			// Any exception from the native call is logged here and reported to the caller as 0.
			LxLogMgr.logError("ERROR: " + ex, "LxUsbPortComm.openPort");
			return 0;
		}
	}
	
	public Hashtable getDeviceValues() {
		return getDeviceData();
	}
	
	private native int initialize();

	private native Hashtable getDeviceData();
}
