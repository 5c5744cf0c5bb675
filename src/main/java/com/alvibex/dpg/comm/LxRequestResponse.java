/*
 * Pairs a request with the status it ended in. Both values are fixed at construction.
 */
package com.alvibex.dpg.comm;

public class LxRequestResponse extends LxBaseRequest
{
	// Public Accessors
	public LxRequest getRequest()
	{
		return m_request;
	}
	public LxRequestStatus getStatus()
	{
		return m_status;
	}
	
	
	// Constructor/Destructor
	public LxRequestResponse(LxRequest request, LxRequestStatus status)
	{
		m_request = request;
		m_status = status;
	}
	
	// Data Members
	private LxRequest m_request;
	private LxRequestStatus m_status;
}
