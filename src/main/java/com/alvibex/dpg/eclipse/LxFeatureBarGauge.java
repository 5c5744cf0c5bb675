package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.graph.LxHorizontalBarGauge;
import com.alvibex.dpg.i18n.LxUnitsResources;

import java.awt.Color;

/**
 * Holds a horizontal bar gauge for a graphable feature value. The gauge gets
 * an automatically chosen range and tick mark spacing, depending on the
 * minimum and maximum values seen.
 */
public class LxFeatureBarGauge
{
/**
 * Constructor
 * @param featureId the id of the feature to graph
 * @throws LxFeatureException if the feature is not graphable
 */
public LxFeatureBarGauge(LxFeatureId featureId)
    throws LxFeatureException
	{
	// The definition is looked up once; its unit id selects the range rule in setValue.
	m_featureDef= LxFeatureFactory.getFeatureDefinition(featureId);
	if(!m_featureDef.isGraphable())
		throw new LxFeatureException(6
			,"LxFeatureBarGauge constructor: feature '"+featureId.toString()+"' is not graphable!");

	// reset creates the gauge, so getGauge is non-null after construction.
	reset();
	}
	
/**
 * Reinitializes the component, resetting min/max and rebuilding internal graph.
 */
public void reset()
	{
	// the maximum starts slightly above the minimum so the range is never empty
	m_knownMin= 0;
	m_knownMax= 0.01;
    m_rangeMin=0.0;
    m_rangeMax=0.0;
	// NaN never equals any double, so the first setValue after reset always proceeds.
	m_lastValue= Double.NaN;

    // A new gauge is created; references obtained earlier from getGauge no longer receive updates.
    m_gauge=new LxHorizontalBarGauge();
    m_gauge.setIntegerLabels(true);
    m_gauge.setValueColor(Color.blue);
	}
/**
 * Sets the LxFeatureBarGauge value, which will cause the internal gauge the value
 * be set, by resetting the range if is needed.
 * @param value new number
 */
public void setValue(double value)
	{
	// don't update when already set
	if(value == m_lastValue)
		return;
	
	m_lastValue= value;
	
	// The known bounds only widen until the next reset.
	if(value < m_knownMin)
		m_knownMin= value;
	if(value > m_knownMax) 
		m_knownMax= value;
	
	int tick= 0;

	int max= graphMaxs.length;

	// percentage units get a fixed 0-100 range
	if(LxUnitsResources.PERCENTAGE_ABBR == m_featureDef.getUnitId())
		{
	    m_rangeMax= 100;
		// Ticks at every 25 across 0 to 100.
		tick= 100/4;
		}
	else if(0 == m_knownMin && m_knownMax <= graphMaxs[max-1])
		{
		// use the smallest fixed maximum that covers the known maximum
		for(int i=0;i<max;i++)
			if(m_knownMax <= graphMaxs[i])
				{
			    // Example: known range 0 to 35 picks 40, giving ticks of 10.
			    m_rangeMax= graphMaxs[i];

				tick= (int)(graphMaxs[i]/4);
				break;
				}
		}
	
	// Reached when the known minimum is not zero or the known maximum exceeds 640.
	if(0 == tick)  //need to get new statistics
		{
		double knownRange= m_knownMax - m_knownMin;

		// Example: known range -5 to 95 (width 100) gives a range of -15 to 105 with ticks of 25;
		// a width under 4 gives a tick of 0.
		m_rangeMin= m_knownMin - (knownRange * .10);
		// Non-negative data never gets an axis below zero.
		if(m_knownMin >= 0 && m_rangeMin < 0)
			m_rangeMin= 0;
		
		m_rangeMax= m_knownMax + (knownRange * .10);
        tick=(int)(knownRange / 4); 		
		}

    m_gauge.setMinimum(m_rangeMin);
    m_gauge.setMaximum(m_rangeMax);
    m_gauge.setTick(tick);

	// The range is set before the value so the value is placed against the new bounds.
	m_gauge.setValue(value);
	}
	
/**
 * Get the feature bar gauge
 * @return the horizontal bar gauge
 */
public final LxHorizontalBarGauge getGauge()
	{
	return m_gauge;
	}

/**
 * Fixed range maximums used when the known minimum is zero.
 */
	private static final double[] graphMaxs=
        {
        12.0
        ,40.0
        ,80.0
        ,160.0
        ,320.0
        ,640.0
       };

	/** feature definition, used for units */
    private LxFeatureDefinition m_featureDef;
	/** The linear gauge */
    private LxHorizontalBarGauge m_gauge;
	/** known minimum */
    private double m_knownMin;
	/** known maximum */
    private double m_knownMax;
	/** dynamic minimum used in range */
    private double m_rangeMin;
	/** dynamic maximum used in range */
    private double m_rangeMax;
	/** value to avoid re-renderings */
	private double m_lastValue;
}
