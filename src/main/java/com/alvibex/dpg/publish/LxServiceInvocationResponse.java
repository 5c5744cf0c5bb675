package com.alvibex.dpg.publish;

/**
 * Pairs the ID of an invoked service with the result of invoking it. This is the payload
 * LxServiceMgr wraps in the response message it sends back on the request's channel.
 */
public class LxServiceInvocationResponse implements java.io.Serializable
{
    /**
     * Fixed serialization version. Changing it stops responses written with the current class from
     * deserializing on the other end.
     */
    static final long serialVersionUID = 867838255351655990L;



    /**
     * Constructor.
     * 
     * @param serviceId  The ID of the invoked service.
     * @param result     The result of invoking the service.
     */
    public LxServiceInvocationResponse(LxServiceId serviceId, LxServiceInvocationResult result)
    {
        m_serviceId = serviceId;
        m_result = result;
    }




    /**
     * Returns a string representation of this object.
     * 
     * @return Returns a string representation of this object.
     */
    public String toString()
    {
        StringBuffer    buf = new StringBuffer();
        
        // super is Object here, so this prints the class name and identity hash only. The service
        // ID and result are not included.
        buf.append( super.toString() );
        buf.append( "; " );
        buf.append( "LxServiceInvocationResponse" );
        
        return( buf.toString() );
    }




    /**
     * Returns this response's service ID.
     * 
     * @return Returns this response's service ID.
     */
    final LxServiceId getServiceId()
    {
        // Package-private and final, so only this package can read the ID back out of a response.
        return( m_serviceId );
    }
    
    
    /**
     * Returns the service invocation's result.
     * 
     * @return The service invocation's result */
    public LxServiceInvocationResult getResult()
    {
        return m_result;
    }
    
    
    // Private Data Members
    private LxServiceId                  m_serviceId;
    private LxServiceInvocationResult    m_result;


}
