/*
 * Holds one request: the feature it concerns, source and destination URLs, and a Get or Set type.
 * Only the feature can be changed after construction.
 */
package com.alvibex.dpg.comm;

import com.alvibex.dpg.feature.LxFeature;

import java.net.URL;

public class LxRequest extends LxBaseRequest
{
	// Accessors
	public LxFeature getFeature()
	{
		return m_feature;
	}
	public void setFeature(LxFeature feature)
	{
		m_feature = feature;
	}
	
	public final URL getSource()
	{
		return m_source;
	}
	public LxRequestType getType()
	{
		return m_type;
	}
	public URL getDestination()
	{
		return m_destination;
	}
	
	
	// Constructor/Destructor
	public LxRequest(LxFeature feature, URL source, LxRequestType requestType, URL destination)
	{
		m_source = source;
		m_feature = feature;
		m_type = requestType;
		m_destination = destination;
	}
	
	// Data Members
	private URL m_source;
	private LxFeature m_feature;
	private LxRequestType m_type;
	private URL m_destination;
}
