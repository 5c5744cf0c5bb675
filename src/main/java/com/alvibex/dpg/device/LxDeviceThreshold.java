package com.alvibex.dpg.device;

import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxThresholdFeature;
import com.alvibex.dpg.feature.LxThresholdFeatureIdGroup;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * This class is responsible for managing a pair of limit values and a
 * delta value.
 * 
 * @see com.alvibex.dpg.device#LxiDeviceData
 * @see com.alvibex.dpg.device#LxDeviceDataId
 */
public class LxDeviceThreshold extends LxBaseExternalizable {
	private LxDeviceDataId m_sourceDid;

	private LxThresholdFeatureIdGroup m_featureIdGroup;

	private int m_upperLimit;

	private int m_lowerLimit;

	private int m_delta;

	private int m_windowLower = 0;
	private int m_windowUpper = 0;
	private LxThresholdFeature m_lastTholdFeature;

	private int m_nameCount;

	private static final String s_nameRoot = "Thold";

	/**
	 * Shared by all instances. readConfiguration raises it past every restored count so that new
	 * default names do not repeat restored ones.
	 */
	private static int s_nameCounter = 0;

	public LxDeviceThreshold() {
		try {
			m_nameCount = s_nameCounter;
			setName(s_nameRoot + s_nameCounter++);
		} catch (PropertyVetoException e) {
			LxLogMgr.logError("Error instantiating LxDeviceThreshold", "LxDeviceThreshold constructor", null, e);
		}
	}
	
	public LxDeviceProps getProperties() {
		// no operation here
		return null;
	}

	/**
	 * Requires a non-zero delta and a feature group. A zero delta throws ArithmeticException,
	 * which is not caught here. Returns null when the value stays inside the current window or is
	 * not a Number.
	 */
	public LxFeature getStateChange(String pDeviceUID, LxiDeviceData newData) {
		LxFeature stateChange = null;

			// Method... break apart the number into an integer and fraction
			// using the delta and then compare against the previous value
		try {
			int dataValue = ((Number)newData.getValue()).intValue();
			// Rounds toward zero to a multiple of delta: delta 5, value 37 gives 35, and value -7
			// gives -5.
			int newValue = m_delta *(dataValue/m_delta);
			// Equal bounds mean the window has not been set yet. Direction 0 starts at [upper,
			// upper+delta] and direction 1 at [lower-delta, lower]. Any other direction never
			// moves the window or reports anything.
			if (m_windowUpper ==  m_windowLower){		
				switch(m_featureIdGroup.getDirection()){
					case LxThresholdFeatureIdGroup.FALLING:
						 m_windowLower = m_upperLimit;
						 m_windowUpper = m_windowLower + m_delta;						
						break;
					case LxThresholdFeatureIdGroup.RISING:
						m_windowUpper = m_lowerLimit;
						m_windowLower = m_windowUpper -  m_delta;
						break;
				}
				
			}
				switch(m_featureIdGroup.getDirection()){
					case LxThresholdFeatureIdGroup.FALLING:
						// Example: upper 80, lower 50, delta 5, window [80,85]. Value 72 moves the
						// window to [70,75] and reports the below feature with 75. The window
						// stops dropping once its upper edge reaches the lower limit.
						if (dataValue < m_windowLower && m_windowUpper != m_lowerLimit){
							m_windowUpper = newValue + m_delta;
							if (m_windowUpper < m_lowerLimit)
									m_windowUpper=m_lowerLimit;
							m_windowLower = m_windowUpper - m_delta;
							m_lastTholdFeature = new LxThresholdFeature(m_featureIdGroup.getBelowFid(), pDeviceUID, new
								Integer(m_windowUpper));		
							stateChange = m_lastTholdFeature;				
						} else if (dataValue > m_windowUpper && m_windowLower != m_upperLimit){
							m_windowLower = newValue;
							if (m_windowLower > m_upperLimit)
									m_windowLower=m_upperLimit;
							m_windowUpper = m_windowLower + m_delta;
							// Rising reports the above feature, but the below feature is what
							// getLastStateChange returns.
							m_lastTholdFeature = new LxThresholdFeature(m_featureIdGroup.getBelowFid(), pDeviceUID, new
								Integer(m_windowUpper));
							stateChange = new LxThresholdFeature(m_featureIdGroup.getAboveFid(), pDeviceUID, new Integer(m_windowLower));
						}	
						break;
					case LxThresholdFeatureIdGroup.RISING:
						// Mirror of direction 0: rising reports the above feature with the
						// window's lower edge, capped at the upper limit.
						if (dataValue >= m_windowUpper && m_windowLower != m_upperLimit){
							m_windowLower = newValue;
							if (m_windowLower > m_upperLimit)
									m_windowLower=m_upperLimit;							
							m_windowUpper = m_windowLower + m_delta;
							m_lastTholdFeature = new LxThresholdFeature(m_featureIdGroup.getAboveFid(), pDeviceUID, new
								Integer(m_windowLower));
							stateChange = m_lastTholdFeature;
						} else if (dataValue < m_windowLower && m_windowUpper != m_lowerLimit){
							m_windowUpper = newValue + m_delta;
							if (m_windowUpper < m_lowerLimit)
									m_windowUpper=m_lowerLimit;
							m_windowLower = m_windowUpper -  m_delta;
							m_lastTholdFeature = new LxThresholdFeature(m_featureIdGroup.getAboveFid(), pDeviceUID, new
								Integer(m_windowLower));
							stateChange = new LxThresholdFeature(m_featureIdGroup.getBelowFid(), pDeviceUID, new
								Integer(m_windowUpper));
						}
						break;
			}
		} catch (ClassCastException e) {
				// non-numeric data produces no state change
		}

		return stateChange;
	}

	public void setProperties(LxDeviceProps pProperies) {
		// no operation here
	}
	public LxThresholdFeature getLastStateChange(){
		return m_lastTholdFeature;
	}

	public void readConfiguration(LxiStoredInfoReader reader) throws ObjectStreamException {
		try {
			m_nameCount = reader.getIntValue("nameCount");
			// Keeps the shared counter one past the highest restored count.
			if (m_nameCount >= s_nameCounter) {
				s_nameCounter = m_nameCount + 1;
			}
		}
		
		catch (LxMissingConfigurationException e) {
			// the name count is optional
		}
		
		setSource(reader.getStringValue(LxDeviceProps.SRC_DATAID_PROPNAME));
		setFeatureIdGroup(reader.getStringValue(LxDeviceProps.FEATUREID_GROUP_PROPNAME));
		setUpperValue(reader.getIntValue(LxDeviceProps.HIGH_THRESHOLD_LIMIT_PROPNAME));
		setLowerValue(reader.getIntValue(LxDeviceProps.LOW_THRESHOLD_LIMIT_PROPNAME));
		setDelta(reader.getIntValue(LxDeviceProps.THRESHOLD_STEP_PROPNAME));
	}

	public void writeConfiguration(LxiStoredInfoWriter writer) throws IOException {
		writer.setValue("nameCount", m_nameCount);
		writer.setValue(LxDeviceProps.SRC_DATAID_PROPNAME, getSource());
		writer.setValue(LxDeviceProps.FEATUREID_GROUP_PROPNAME, getFeatureIdGroup());
		writer.setValue(LxDeviceProps.HIGH_THRESHOLD_LIMIT_PROPNAME, getUpperValue());
		writer.setValue(LxDeviceProps.LOW_THRESHOLD_LIMIT_PROPNAME, getLowerValue());
		writer.setValue(LxDeviceProps.THRESHOLD_STEP_PROPNAME, getDelta());
	}

	/**
	 * @return the delta
	 */
	public int getDelta() {
		return m_delta;
	}

	/**
	 * @return the featureIdGroup
	 */
	String getFeatureIdGroup() {
		return m_featureIdGroup.getName();
	}

	/**
	 * @return the lowerValue
	 */
	public int getLowerValue() {
		return m_lowerLimit;
	}

	/**
	 * @return the upperValue
	 */
	public int getUpperValue() {
		return m_upperLimit;
	}

	/**
	 * @return the source
	 */
	final String getSource() {
		return m_sourceDid.getName();
	}

	/**
	 * Sets this threshold delta value.  The delta is used by the threshold manager to
	 * decide when the data value has change the right direction and enough to move the
	 * delta value go the next step.
	 * 
	 * @param delta
	 *            the delta to set
	 */
	final public synchronized void setDelta(int delta) {
		this.m_delta = delta;
	}

	/**
	 * Sets the feature id group to use as the triggering feature.
	 * 
	 * @param gName
	 *            the featureIdGroup to set
	 */
	final synchronized void setFeatureIdGroup(String gName) {
		this.m_featureIdGroup = LxThresholdFeatureIdGroup.getByName(gName);
	}

	/**
	 * Sets the low end of the non-monocensis limits
	 * 
	 * @param lowerValue
	 *            the lowerValue to set
	 */
	final public synchronized void setLowerValue(int lowerValue) {
		this.m_lowerLimit = lowerValue;
	}

	/**
	 * Sets the upper end of the non-monocensis limits.
	 * 
	 * @param upperValue
	 *            the upperValue to set
	 */
	final public synchronized void setUpperValue(int upperValue) {
		this.m_upperLimit = upperValue;
	}

	/**
	 * Sets the unique id of the source data.
	 * @param pSourceDidName
	 */
	final synchronized void setSource(String pSourceDidName) {
		this.m_sourceDid = LxDeviceDataId.getByName(pSourceDidName);
	}
}
