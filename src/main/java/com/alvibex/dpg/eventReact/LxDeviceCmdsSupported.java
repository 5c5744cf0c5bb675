package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;

import java.io.Serializable;
import java.util.Vector;

/**
 * LxDeviceCmdsSupported is used to hold the Monitor Device Commands that the
 * device supports.
 */
public class LxDeviceCmdsSupported implements Serializable {
	
	/**
	 * Serialization constant
	 */
	static final long serialVersionUID = 2279542080839205638L;
	
    ///////////////////////////////////////////////////////
	// Class Data Members
    ///////////////////////////////////////////////////////
	
	private boolean		m_silenceAlarmSupported;
	private boolean		m_deviceShutdownSupported;
	private boolean		m_deviceShutdownDelaySupported;
	private boolean		m_deviceRebootSupported;
	
    ///////////////////////////////////////////////////////
	// Constructors
    ///////////////////////////////////////////////////////
	
	/**
     * LxDeviceCmdsSupported Default Constructor
     */
	public LxDeviceCmdsSupported() {
	}
	
	/**
     * LxDeviceCmdsSupported Constructor
     * 
	 * @param deviceId		device identifier
     */
	public LxDeviceCmdsSupported(int deviceId) {
		// With no feature list, support comes only from the device id table in setCmdsSupported;
		// ids not listed there report no commands.
		setCmdsSupported(deviceId, null);
	}
	
    ///////////////////////////////////////////////////////
	// Public Access Methods
    ///////////////////////////////////////////////////////
	
	/**
	 * This method determines if the device supports the silenceAlarm command.
	 * <p>
	 * @param		< no parameters >
	 * @return		isSilenceAlarmSupported - true/false
	 * @exception	< no exceptions >
	 */
	final public boolean isSilenceAlarmSupported() {
		return(m_silenceAlarmSupported);
	}
	
	/**
	 * This method determines if the device supports the Shutdown command (without delay).
	 * <p>
	 * @param		< no parameters >
	 * @return		isDeviceShutdownSupported - true/false
	 * @exception	< no exceptions >
	 */
	final public boolean isDeviceShutdownSupported() {
		return(m_deviceShutdownSupported);
	}
	
	/**
	 * This method determines if the device supports the Shutdown with delay command.
	 * <p>
	 * @param		< no parameters >
	 * @return		isDeviceShutdownDelaySupported - true/false
	 * @exception	< no exceptions >
	 */
	final public boolean isDeviceShutdownDelaySupported() {
		return(m_deviceShutdownDelaySupported);
	}
	
	/**
	 * This method determines if the device supports the Reboot command.
	 * <p>
	 * @param		< no parameters >
	 * @return		isDeviceRebootSupported - true/false
	 * @exception	< no exceptions >
	 */
	final public boolean isDeviceRebootSupported() {
		return(m_deviceRebootSupported);
	}
	
	/**
	 * This method Determines if the specified object is "equal to" this object.
	 * <p>
	 * @param LxDeviceCmdsSupported	obj.
	 * @return boolean
	 * @exception < no exceptions >
	 */
	protected boolean equals(LxDeviceCmdsSupported obj) {
		boolean ret = false;

		// Equal only when all four flags match; a null argument is never equal.
		if (obj != null &&
			obj.isSilenceAlarmSupported() == m_silenceAlarmSupported &&
			obj.isDeviceShutdownSupported() == m_deviceShutdownSupported &&
			obj.isDeviceShutdownDelaySupported() == m_deviceShutdownDelaySupported &&
			obj.isDeviceRebootSupported() == m_deviceRebootSupported) {
			ret = true;
		}
		return ret;
	}
	
    ///////////////////////////////////////////////////////
	// Helper Methods
    ///////////////////////////////////////////////////////
	protected final void setCmdsSupported(int deviceId, Vector features) {
		// init device command support
		m_silenceAlarmSupported = false;
		m_deviceShutdownSupported = false;
		m_deviceShutdownDelaySupported = false;
		m_deviceRebootSupported = false;

		// based on device id, determine commands that are available
		switch (deviceId) {
			// These ids return before the feature list is read, so they report no commands even
			// when features are given.
			case 0:
			case 120: {
				// no commands supported
				return;
			}
			
			case 3: {
				// only the basic shutdown command
				m_deviceShutdownSupported = true;
				break;
			}
			
			// These all-true defaults hold only when features is null; a non-null list recomputes
			// every flag below.
			case 5:
			case 119: {
				m_silenceAlarmSupported = true;
				m_deviceShutdownSupported = true;
				m_deviceShutdownDelaySupported = true;
				m_deviceRebootSupported = true;
				break;
			}
			
			default: {
				// command support is determined by the features only
				break;
			}
		}
		
		// if no features were specified,
		// assume requested commands are supported
		if (features == null) {
			// A null list keeps the id-based defaults above. An empty Vector instead clears every
			// flag, since no feature can match.
			return;
		}

		// get serialized version of feature list
		LxFeature[] lxFeatures = new LxFeature[features.size()];
		// The array is sized to the Vector, and every element must be an LxFeature or copyInto
		// throws ArrayStoreException.
		features.copyInto (lxFeatures);

		// See which commands are available.
		m_silenceAlarmSupported = isFeatureSupported(LxFeatureId.D_AUDIBLE_ALARM_SILENCE, lxFeatures);
		m_deviceShutdownSupported = (isFeatureSupported(LxFeatureId.D_OUT_CONTROL_OFF, lxFeatures) ||
									 isFeatureSupported(LxFeatureId.D_OUT_CONTROL_OFF_COUNTDOWN, lxFeatures));
		// For id 3 the delay flag stays false, so that device reports basic shutdown only, even
		// when the countdown feature is present.
		if (deviceId != 3) {
			m_deviceShutdownDelaySupported = m_deviceShutdownSupported;
		}
		// Reboot needs either the dedicated reboot feature or both an off-countdown and an
		// on-countdown.
		m_deviceRebootSupported = (isFeatureSupported(LxFeatureId.D_OUT_REBOOT, lxFeatures) ||
									(isFeatureSupported(LxFeatureId.D_OUT_CONTROL_OFF_COUNTDOWN, lxFeatures) &&
									isFeatureSupported(LxFeatureId.D_OUT_CONTROL_ON_COUNTDOWN, lxFeatures)));
	}

	/**
	 * Linear search. Every entry must return a non-null feature id.
	 */
	private boolean isFeatureSupported(LxFeatureId featureId, LxFeature[] list) {
		for (int i = 0; i < list.length; i++)
			if (list[i].getFeatureId().equals(featureId))
				return true;
		return false;
	}
}
