/*
 * Abstract base for events tied to an LxFeature: it hands priority, event ID and URL to
 * LxBaseEvent and keeps the feature, which setFeature can replace later.
 */
package com.alvibex.dpg.event;

import com.alvibex.dpg.feature.LxFeature;

import java.net.URL;

public abstract class LxFeatureEvent extends LxBaseEvent
{
	//--------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------

	/**
	 * Constructor
	 */
	protected LxFeatureEvent(LxFeature feature, LxEventID id, int priority, URL url)
	{
		// LxBaseEvent takes the priority before the ID, the reverse of this constructor's order.
		super( priority, id, url );
		m_feature = feature;
	}

	// Public Methods

	public LxFeature getFeature() { return m_feature; }
	public void setFeature(LxFeature feature) { m_feature = feature; }

	//--------------------------------------------------------------
	// Member Data
	//--------------------------------------------------------------

	private LxFeature m_feature;

}
