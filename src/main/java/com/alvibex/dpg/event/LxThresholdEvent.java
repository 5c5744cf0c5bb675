package com.alvibex.dpg.event;

import com.alvibex.dpg.feature.LxThresholdFeature;

import java.io.Serializable;

/**
 * An event made from a threshold condition; it carries the threshold crossed.
 */
public class LxThresholdEvent extends LxEvent implements Serializable
{
    static final long serialVersionUID = 1L;

    private final Integer m_thresholdValue;

    /**
     * @param feature the threshold condition
     * @throws LxUnknownEventTypeException if no event type matches the feature
     */
    public LxThresholdEvent(LxThresholdFeature feature)
        throws LxUnknownEventTypeException
    {
        super(feature);
        m_thresholdValue = feature.getThresholdValue();
    }

    /**
     * @return the threshold crossed
     */
    public Integer getThresholdValue()
    {
        return m_thresholdValue;
    }
}
