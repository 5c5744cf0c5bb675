package com.alvibex.dpg.publish;

import java.io.Serializable;

/** Whenever a request is made to execute a service, a response is returned to indicate the results of invoking the service. If there were 
 * no problems invoking the service, that will be indicated by this object along with the service's return value. If there were problems 
 * invoking the service, they will also be communicated by this object. */
public class LxServiceInvocationResult extends LxBaseMutableCheckResult
{
    /**
     * Fixed serialization version. A change breaks deserialization of results sent between peers
     * built with different values.
     */
    static final long serialVersionUID = -9126300862238429909L;
    
    
    
    /** Constructor.
     * 
     * @param itemsAreOkay   True if this service was successfully invoked. 
     * 
     * @param serviceReturn
     *                       The value returned by the service, or the exception thrown while invoking it.
     */
    public LxServiceInvocationResult(boolean itemsAreOkay, Serializable serviceReturn)
    {
        // When itemsAreOkay is false, serviceReturn holds the Throwable caught during invocation
        // rather than a service value. processServiceInvocationRequest builds it this way.
        super(itemsAreOkay, serviceReturn);
    }



    /** Returns a string representation of this object.
     * 
     * @return             Returns a string representation of this object.
     */
    public String toString()
    {
        StringBuffer    buf = new StringBuffer();
        
        // The superclass's text followed by this class name. Nothing specific to the invocation is
        // added here.
        buf.append( super.toString() );
        buf.append( "; " );
        buf.append( "LxServiceInvocationResult" );
        
        return( buf.toString() );
    }
    
}
