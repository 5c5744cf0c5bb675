package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.snmp.LxJniSnmpNormPdu;
import com.alvibex.dpg.snmp.LxJniSnmpPdu;

import java.util.Enumeration;
import java.util.Vector;

public class LxSnmpResponseMessage extends LxSnmpMessage
{
	private LxSnmpMessage m_requestMessage;

	public LxSnmpResponseMessage( LxSnmpSession inSession, LxSnmpMessageVersion inVersion, LxSnmpMessage inRequestMessage )
	{
		super( 5, inVersion, inSession );
		m_requestMessage = inRequestMessage;
		// The reply reuses the request's id and is addressed back to the request's source address,
		// user and port.
		setRequestId( m_requestMessage.getRequestId() );
		
		// If the target setter throws, the user and port are still applied and construction
		// still completes.
		try
		{
			setOverrideTarget( m_requestMessage.getSourceAddress() );
		}
		catch( LxSnmpException ouch )
		{}
		setOverrideUser( m_requestMessage.getUser() );
		setOverridePort( m_requestMessage.getSourcePort() );
		
		//copy the request varbinds
		Enumeration v = ((Vector)inRequestMessage.getVarbinds().clone()).elements();
		// This iterates a shallow clone of the request's vector, so the varbind objects themselves
		// are shared with the request.
		while( v.hasMoreElements() )
		{
			addVarbind( (LxSnmpVarbind)v.nextElement() );
		}

	}
	
	
	final public LxSnmpMessage getRequestMessage()
	{
		return m_requestMessage;
	}
	
	
	public void setStatus( LxSnmpMessageStatus inStatus )
	{
		super.setStatus( inStatus );
	}
	
	
	public void setErrorIndex( int inErrorIndex )
	{
		super.setErrorIndex( inErrorIndex );
	}
	
	
	public String toString()
	{
		return "LxSnmpResponseMessage:\n"+super.toString();
	}
	
	
	protected byte[] getMessageByteArray()
		throws LxSnmpException, LxSnmpJniNativeApiConversionException
	{
		return getMessageByteArray( LxJniSnmpPdu.GET_RESPONSE_TYPE );
	}
	
	
	protected synchronized int generateRequestId()
	{
		/* The request id for the response PDU is always the same as the request ID
			of the request PDU that generated this response. */
		return this.getRequestId();
	}
	
	
	LxSnmpResponseMessage( LxJniSnmpNormPdu inResponsePdu ) throws LxSnmpException
	{
		super( 5, null/* version */, null/* session */);
	}
	
}
