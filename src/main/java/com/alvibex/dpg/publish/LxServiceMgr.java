package com.alvibex.dpg.publish;

import com.alvibex.dpg.comm.LxBaseChannelMonitor;
import com.alvibex.dpg.comm.LxCommunicationService;
import com.alvibex.dpg.comm.LxMessage;
import com.alvibex.dpg.comm.LxMessageChannel;
import com.alvibex.dpg.comm.LxRequestId;
import com.alvibex.dpg.comm.LxRequestMessage;
import com.alvibex.dpg.comm.LxResponseMessage;
import com.alvibex.dpg.comm.LxiChannelMonitorListener;
import com.alvibex.dpg.comm.LxiMessageServer;
import com.alvibex.dpg.comm.LxiMessageServerListener;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.utility.LxClassUtility;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxHashtable;
import com.alvibex.dpg.utility.LxiNamedObject;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

/** A service manager registers services with the broker, listens on its configured channels for service invocation requests,
 * invokes the requested services on its service work queue and sends the results back over the channel on which each request arrived.
 * 
 * Multiple clients may be connected to the same service at the same time, allowing multiple remote requests to occur.
 */
public class LxServiceMgr implements LxiServiceMgr, LxiNamedObject, LxiMessageServerListener, LxiChannelMonitorListener
{

	// Constructors
    
    /** Constructor.
     *
     * @param serviceMgrDef  A service manager definition.
     * @param securityKey    Security key for the service manager.
     */
    public LxServiceMgr(LxServiceMgrDef serviceMgrDef, LxSecurityKey securityKey)
	{
	    // serviceMgrDef must be non-null. Its name is read once here, and m_name does not follow
	    // later changes.
	    m_name              = serviceMgrDef.getServiceMgrName();
	    m_serviceMgrDef     = serviceMgrDef;
	    
		m_securityKey = securityKey;
		
        // CONSTRUCTED is the only state init() accepts.
        m_myPlugInState = LxPlugInState.CONSTRUCTED;
        
	}
	
	
	
	// Package Methods

    /** This must be called by the plug-in mgr before this service mgr is used in any way.
     * 
     * @throws IllegalStateException
     */
    void init()
        throws IllegalStateException
    {
        // is it possible to carry out this action?
		synchronized ( m_ServiceMgrDBLock )
		{
		    // see if this is a possible state transition
		    if ( m_myPlugInState != LxPlugInState.CONSTRUCTED )
		    {
		        // init() succeeds only once. A second call, or a call after start(), throws.
		        throw new IllegalStateException();
		    }
		    
		    
		    /** Create the service work queue. */
		    m_serviceWorkQueue = new LxWorkQueue(m_name + " service work queue");

		    // The work queue exists from here on but is not running; start() starts it.
		    m_myPlugInState = LxPlugInState.INITIALIZED;
		}
    }
    

    /** This must be called by the plug-in mgr before any operations other than init() can occur.
     * @throws IllegalStateException
     */
    void start()
        throws IllegalStateException
    {
        // is it possible to carry out this action?
		synchronized ( m_ServiceMgrDBLock )
		{
		    // see if this is a possible state transition
		    if ( m_myPlugInState != LxPlugInState.INITIALIZED )
		    {
		        // start() requires INITIALIZED, which guarantees the work queue has been created.
		        throw new IllegalStateException();
		    }


		    
		    // The queue is started before any message server, so it is already running when the
		    // first request reaches messageServerCb.
		    m_serviceWorkQueue.start();


		    
	        LxCommunicationService commService     =
	            LxCommunicationService.getCommsService();

	        
	        // start the message server for each each of the channel definitions
	        LxiChannelDef[] arrayOfChannelDefs     = m_serviceMgrDef.getChannelDefs();
	        // Only socket channel definitions get a message server. Other kinds are skipped and
	        // never enter m_hashChannelDefToMsgServer.
	        for (int iChannel = 0; iChannel < arrayOfChannelDefs.length; iChannel++)
	        {
		        LxiMessageServer    msgServer      = null;
			
		        if ( arrayOfChannelDefs[iChannel] instanceof LxSocketChannelDef )
		        {
		            LxSocketChannelDef socketChannelDef        = (LxSocketChannelDef) arrayOfChannelDefs[iChannel];
		            
	                // The server is looked up by port. This mgr is added as both listeners before
	                // startServer is called, so callbacks for the earliest connections already
	                // reach it.
	                int socketPort = socketChannelDef.getPort();
	                
	                
	                // get the message server for this port
	                msgServer = commService.getMessageServer( socketPort );
	                
	                
	                // keep track of all of the channels for the service manager
	                m_hashChannelDefToMsgServer.put( socketChannelDef, msgServer );
	                
	                
	                // provide a message server listener
	                msgServer.addMessageServerListener( this );
	                
	                
	                // provide a channel monitor listener
	                msgServer.addChannelMonitorListener( this );
	                
	                
	                // start communication service
	                msgServer.startServer( null, getSecurityKey() );
	                
	                
	            } // port channel
	                   
	        } // foreach channel

			
			
            // Reached only if every channel was set up. An exception above leaves the state at
            // INITIALIZED.
            m_myPlugInState = LxPlugInState.STARTED;
		} // synchronized
	    
    }       


    /** Detaches this service mgr from all of its message servers and shuts down its work queue. */
    void stop()
        throws IllegalStateException
    {
        // is it possible to carry out this action?
		synchronized ( m_ServiceMgrDBLock )
		{
		    // see if this is a possible state transition
		    if ( m_myPlugInState != LxPlugInState.STARTED )
		    {
		        // stop() requires STARTED. No transition leads out of STOPPED, so a stopped mgr
		        // cannot be restarted.
		        throw new IllegalStateException();
		    }

		    
            // for each of our channel definitions
	        LxiChannelDef[] arrayOfChannelDefs = m_serviceMgrDef.getChannelDefs();
	        // Entries are found under the same definitions start() stored them with. Their equals
	        // and hashCode must therefore be unchanged since start().
	        for (int iChannel = 0; iChannel < arrayOfChannelDefs.length; iChannel++)
	        {
	            // get the message server for this channel
	            LxiMessageServer messageServer =
	                (LxiMessageServer) m_hashChannelDefToMsgServer.remove( arrayOfChannelDefs[iChannel] );
	            // non-socket channel definitions never received a message server in start()
	            if ( null == messageServer )
	                continue;

	            
	            // remove our listener
	            messageServer.removeMessageServerListener( this );
	            
	            
	            // remove our channel monitor listener
	            messageServer.removeChannelMonitorListener( this );

	            
	        } // for each associated channel

		} // synchronized

		
		// This gives the thread queue time to stop processing pending work.
		m_serviceWorkQueue.flush();
		
		
		// This give the thread queue time to go away cleanly.
		m_serviceWorkQueue.finishAndKillQueue( 3000L,
		                                       500L );


		
		// The queue is flushed and shut down outside the lock, because queued invocations take
		// m_ServiceMgrDBLock themselves. The state changes only after that shutdown.
		m_myPlugInState = LxPlugInState.STOPPED;
    }
    

    /** Returns the state of this mgr. */
    LxPlugInState getState()
    {
	    return( m_myPlugInState );
	}
	
	
	/** Returns a description of this mgr object.  */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();


        buf.append( LxClassUtility.getPartialClassName(getClass()) );
        
        buf.append( "; " );
        buf.append( "Name=" );
        buf.append( m_name );
        
        buf.append( "; " );
        buf.append( "State=" );
        buf.append( m_myPlugInState.toString() );

        
        return( buf.toString() );
	}



    /** Returns the names of the services registered with this service mgr. */
    String[] dumpServiceList()
    {
        String[]  arrayOfServiceList;
        
        // The names are copied under the lock so the table cannot change during the copy. The
        // returned array is a snapshot.
        synchronized( m_ServiceMgrDBLock )
        {
            Enumeration enumServiceList = m_hashNameToId.keys();
            arrayOfServiceList          =
                (String[]) LxCollectionUtility.toArray( String.class, enumServiceList );
        }
        
        return( arrayOfServiceList );
    }
    
    
	// LxiServiceMgr interface
	
    public LxServiceId registerService( LxServiceDef serviceDef )
        throws IllegalStateException, IllegalArgumentException,
            LxPSSException
	{
	    // check the internal conditions
	    if ( null == serviceDef )
	    {
	        // Arguments are checked before anything is cloned or registered.
	        throw new IllegalArgumentException( "Service is null." );
	    }
	    
	    
	    String serviceName = serviceDef.getServiceName();
	    // An empty name is rejected just like a null one.
	    if ( (null == serviceName) || (serviceName.length() < 1) )
	    {
	        throw new IllegalArgumentException( "Service has no name." );
	    }
	    
	    
	    // protect the service definition from being modified by outsiders
	    serviceDef = (LxServiceDef) serviceDef.clone();

	    
	    int brokerArrayIndex = 3028;
	    
	    LxiChannelDef	channelDef			= null;
	    channelDef         = m_serviceMgrDef.getChannelDefs()[0];

	    if ( (null != channelDef) && (channelDef instanceof LxSocketChannelDef) )
	    {
	        LxSocketChannelDef	socketChannelDef	= (LxSocketChannelDef) channelDef;
	        
	        // identify the channel via the publisher's socket port number.
            int servicePort = socketChannelDef.getPort();
	    }
	    
	    // create an ID for the service
	    LxServiceId serviceId =
	        new LxServiceId(m_serviceMgrDef.getArrayIndex(), serviceDef.getServiceName());
	    
	    
	    // now add this service to the services list
	    synchronized ( m_ServiceMgrDBLock )
	    {
	        // The broker is told first. If it throws, this mgr's tables stay unchanged.
	        LxBroker    broker = LxBroker.getBroker();
	        
	        
            // register the service info with the broker
	        broker.registerService( serviceDef, serviceId );
	        
	        
            // make sure the name isn't in use, because that would indicate an internal table synchronization
            // problem.
            if ( m_hashNameToId.containsKey(serviceDef.getServiceName()) )
            {
                // A duplicate name is only logged. The put below replaces the name's ID, and the
                // earlier ID keeps its entry in m_hashIdToDef.
                LxLogMgr.logError(
		            "Warning: Services are out of sync.  The Broker has accepted the registration of \"" +
		            serviceDef.getServiceName() + "\", but service manager \"" + m_name + "\"" +
		            " already has it in its list.",

		            "LxServiceMgr.registerPublication" );

            }
            
            
		    // add this service to the hash tables so that it can be looked up quickly at any later time
		    m_hashNameToId.put(serviceDef.getServiceName(), serviceId);      // map service name to its id       
		    // The table holds the clone, so the caller's later changes to its definition never
		    // reach it.
		    m_hashIdToDef.put(serviceId, serviceDef);     // map service id to its definition

		    
		} // synchronized

	    
	    return serviceId;
	}
	

	/**
	 * An unknown ID returns null without contacting the broker. The definition used and returned
	 * is a copy.
	 */
	public LxServiceDef cancelService(LxServiceId serviceId)
		throws IllegalArgumentException
	{
	    // check the params
	    LxServiceDef serviceDef = getServiceDef( serviceId );
	    if ( null == serviceDef )
	    {
	        return( null );
	    }

	    
	    // hold the return value
	    LxServiceDef rc = null;

	    
	    // now remove this service from the list
	    synchronized ( m_ServiceMgrDBLock )
	    {
	        // The broker is updated before the local tables, in the same order as registerService.
	        LxBroker broker = LxBroker.getBroker();
	        
  
	        // drop the service from the broker
	        broker.cancelService( serviceId );
            
            
	        // remove the service's information from this mgr's tables
		    m_hashNameToId.remove( serviceDef.getServiceName() );
		    // The name comes from the copy fetched before the lock was taken.
		    m_hashIdToDef.remove( serviceId );

		    
		    // return the service's definition
		    rc = serviceDef;

		    
		} // synchronized

	    
	    return( rc );
	}


	/**
	 * Returns a fresh clone so callers cannot modify the stored definition, or null for an unknown
	 * ID. m_hashIdToDef is a java.util.Hashtable, so a null serviceId makes containsKey throw
	 * NullPointerException.
	 */
	public LxServiceDef getServiceDef(LxServiceId serviceId)
	{
	    // prepare to return this ID's service definition
	    LxServiceDef serviceDef = null;

	    
	    // now look up this service in the list
	    synchronized ( m_ServiceMgrDBLock )
	    {
		    // look up the service definition
	        if ( m_hashIdToDef.containsKey(serviceId) )
	        {
		        // return a copy of the service's definition
	            serviceDef = (LxServiceDef)
	                ( (LxServiceDef) m_hashIdToDef.get(serviceId) ).clone();  // protect data

	        }

        } // synchronized

	    
	    return( serviceDef );
	}



	// LxiNamedObject interface
	
    public String getName()
    {
        return( m_name );
    }
    
    // Private methods
    
	/** This access routine returns this mgr's security key. */
	private LxSecurityKey getSecurityKey()
	    { return( m_securityKey ); }




	// LxiMessageServerListener interface


    public void messageServerCb(LxMessageChannel msgChannel, LxMessage msg, LxiMessageServer msgServer)
    {
        // make sure that the message exists
        if ( null == msg )
        {
            // A null message is logged and dropped; nothing is queued.
            LxLogMgr.logError(
	            "ERROR: messageClientCb called with null message",
	            
	            "LxServiceMgr.messageClientCb",
	            null,	/* caughtFrom */
	            null );	/* ex */

            
            return;
        }
        
        
        // get the payload of the message 
        Serializable    payload         = msg.getPayload();
        // The Runnable below captures receivedMsg, msgChannel and payload, so none of them may
        // be reassigned in this method. Payloads that are not invocation requests return without
        // any reply.
        final LxMessage receivedMsg     = msg;


        // see if this is a service invocation request   
        if ( !(payload instanceof LxServiceInvocationRequest) )
        {
    		// we don't handle this type of message
            return;
        }


        // execute this operation on the service work queue as soon as
        // possible in first-in first-out order.
        m_serviceWorkQueue.invokeLater
        (
            new Runnable()
            {
                // Runs later on the service work queue rather than inside this callback, in the
                // order the requests arrived.
                public void run()
                {
                    // get the ID of the request message if this is not
                    // a simple notification
                    LxRequestId requestMsgId = null;
                    // Only an LxRequestMessage carries an ID. For any other message the response
                    // is still built, with a null request ID.
                    if (receivedMsg instanceof LxRequestMessage)
                    {
                        requestMsgId            =
                            ( (LxRequestMessage) receivedMsg ).getId();
                    }


                    // Reached only for LxServiceInvocationRequest payloads, so this cast cannot
                    // fail.
                    processServiceInvocationRequest(msgChannel, requestMsgId, (LxServiceInvocationRequest) payload);
                }
            }
        );
        
    }


    /** This message processes a request for the service. It first finds the service that is to be called, then executes the service's
     * method and sends the response.
     * 
     * @param msgChannel      The channel over which the request was received.
     * @param requestMsgId    The ID of the request message, or null.
     * @param request         The request for the service and any parameters.
     */
    private void processServiceInvocationRequest(LxMessageChannel msgChannel, LxRequestId requestMsgId, LxServiceInvocationRequest request)
    {
        // make sure we have a valid channel and valid data
        LxDebug.ASSERT(null != msgChannel);
        // The explicit return also drops null arguments in case ASSERT lets execution continue.
        if ( null == msgChannel )
            return;

        LxDebug.ASSERT(null != request);
        if ( null == request )
            return;

        
        
        // lock this critical region of code
        synchronized ( m_ServiceMgrDBLock )
        {
            // lookup this publishing channel info
            LxSubscriberChannelInfo channelInfo =
                getChannelInfo(msgChannel, "LxServiceMgr.processServiceInvocationRequest");

            // A channel that channelReadyCb never recorded has no info. The request is then
            // dropped without a response, and getChannelInfo logs it.
            if (null == channelInfo)
                return;


                        
            // Find the method which must be invoked; any failure is returned to the caller.
            LxServiceId         serviceId   = request.getServiceId();
            Serializable        returnVal   = null;
            boolean             invokedOk   = false;
            // The service method runs while this mgr's lock is held. Other threads calling this
            // mgr wait until it returns; the same thread can re-enter, since Java locks are
            // reentrant. Every Throwable, Errors included, becomes the return value with invokedOk
            // false.
            try
            {
                // look up the method to invoke  
                LxServiceDef    def         =
                    (LxServiceDef) m_hashIdToDef.get(serviceId);

                // An unknown serviceId leaves def null. The resulting NullPointerException is
                // caught below and reported to the caller as a failed invocation.
                LxServiceInvocationContext  invokeCtx   =
                    new LxServiceInvocationContext(
                        def.getMethod(), def.getMethodDeclarer() );
                
                
                // now invoke the method
                returnVal = invokeCtx.invoke(request.getParameters());
                // Set only when invoke returns normally. A non-Serializable return value fails the
                // cast in invoke and comes back as a ClassCastException.
                invokedOk   = true;
            }
            catch (NullPointerException caughtEx)
            {
                // assign the value to indicate invocation failure
                returnVal = caughtEx;
            }
            catch (Throwable caughtEx)
            {
                // assign the value to indicate invocation failure
                returnVal = caughtEx;
            }
            
            
            
               
            // create a response object
            LxServiceInvocationResult   result  =
                new LxServiceInvocationResult(invokedOk, returnVal);

            // The response echoes the requested ID even when that ID was unknown.
            LxServiceInvocationResponse serviceResponse  =
                new LxServiceInvocationResponse(serviceId, result);

            
            // send the response back to the caller so that it
            // can end its wait for a response.  
            final LxResponseMessage     msg         =
                new LxResponseMessage(requestMsgId, serviceResponse);


            // execute this operation on the channel's work queue as soon as
            // possible in first-in first-out order.
            LxWorkQueue publishWorkQueue = channelInfo.getPublishWorkQueue(); 
            // A channel without a work queue of its own sends its responses on the service work
            // queue.
            if (null == publishWorkQueue)
            {
                publishWorkQueue    = m_serviceWorkQueue; 
            }
            
            LxDebug.ASSERT(null != publishWorkQueue);
            if (null == publishWorkQueue)
                return;
            
            
            // (NOTE: msgChannel cannot be modified after you enter
            // into the inner class if you want to compile it).
            publishWorkQueue.invokeLater
            (
                new Runnable()
                {
                    // Runs after this method has released the lock, on whichever queue was chosen
                    // above.
                    public void run()
                    {
                        try
                        {
                            msgChannel.writeMessageSync(msg);
                            
                        }
                        catch (java.io.IOException caughtEx)
                        {
                            // A failed write is only logged. The requester receives no response
                            // for this request.
                            LxLogMgr.logError(
        	                    "ERROR: Unable to send service invocation response.",
        	                    
        	         	        "LxServiceMgr.processServiceInvocationRequest",
        	         	        null,	/* caughtFrom */
        	         	        caughtEx);	/* ex */

                            
                            return;
                        }
                        
                    }
                }
            );
            
        } // synchronized
        
    } // processServiceInvocationRequest


	/** This routine returns the channel info for a given message channel. */
	private LxSubscriberChannelInfo getChannelInfo(LxMessageChannel msgChannel, String caughtFrom)
	{
	    // look up the channel info  
	    LxSubscriberChannelInfo channelInfo  =
	        (LxSubscriberChannelInfo)m_hashChannelToChannelInfo.get(msgChannel);
	    // Unknown channels yield null after logging; both callers treat null as a reason to drop
	    // their work.
	    if (null == channelInfo)
	    {
	        LxLogMgr.logError(
		        "ERROR: ChannelInfo is null for channel "  +
		        msgChannel.toString(),
                
                caughtFrom );
	    }
	    
	    return channelInfo;
	}


    // LxiChannelMonitorListener
	

    public void channelConnectFailedCb(LxBaseChannelMonitor msgClient, Throwable connectFailedReason)
    {
		// warning should be logged and operation should continue.
	    LxLogMgr.log(
		    "INFO: Channel connection failed on " + msgClient,

 		    "LxServiceMgr.channelConnectFailedCb",
		    null,	/* caughtFrom */
		    connectFailedReason);

    }


    /**
     * Only logs; the channel is otherwise left alone.
     */
    public void channelAuthenticationFailedCb(LxMessageChannel msgChannel)
    {
		// warning should be logged and operation should continue.
	    LxLogMgr.log(
	    	"INFO: Channel connection authentication failed on " + msgChannel,
		    
	    	"LxServiceMgr.channelAuthenticationFailedCb",
	    	null,	/* caughtFrom */
	    	null);	/* ex */

    }


    /**
     * Logs the same text as channelAuthenticationFailedCb; only the caughtFrom name tells the two
     * apart.
     */
    public void channelAccessDeniedCb(LxMessageChannel msgChannel)
    {
	    LxLogMgr.log(
	    	"INFO: Channel connection authentication failed on " + msgChannel,
	    	
	    	"LxServiceMgr.channelAccessDeniedCb",
	    	null,	/* caughtFrom */
	    	null);	/* ex */

    }

    
    /**
     * Only logs. Channel info is created later, in channelReadyCb.
     */
    public void channelCreatedCb(LxMessageChannel msgChannel)
    {
		// warning should be logged and operation should continue.
	    LxLogMgr.log(
			"INFO: " + getPubChannelString(msgChannel) + " is created!",
			"LxServiceMgr.channelCreatedCb");

    }

    
    public void channelReadyCb(LxMessageChannel msgChannel)
    {
        // lock this critical region of code
        synchronized ( m_ServiceMgrDBLock )
        {
    	    // A repeated ready callback keeps the existing info object instead of replacing it.
    	    if ( m_hashChannelToChannelInfo.containsKey(msgChannel) )
    	    {
    			// warning should be logged and operation should continue.
        	    LxLogMgr.log(
		    	            "INFO: ChannelInfo already exists for channel " +
        			        msgChannel.toString(),
                            
        		            "LxServiceMgr.channelReadyCb");
    	    }
    	    else
    	    {
                LxSubscriberChannelInfo       subChannelInfo  =
                    new LxSubscriberChannelInfo(msgChannel);
                
    	        // store the channel info for this new channel
    	        m_hashChannelToChannelInfo.put( msgChannel, subChannelInfo );

    	    }
            
    	    // lookup this publishing channel info
    	    LxSubscriberChannelInfo channelInfo =
    	        (LxSubscriberChannelInfo)m_hashChannelToChannelInfo.get(msgChannel);
    	    // Recreates the entry so setChannelReady below always has an object to mark.
    	    if ( null == channelInfo )
    	    {
    	        // this should never happen, but lets handle it clean anyway
        	    LxLogMgr.logError(
		    	            "WARNING: ChannelInfo does not exist for channel "  +
			                msgChannel.toString(),

        		            "LxServiceMgr.channelReadyCb");

    	        channelInfo  =
    	            new LxSubscriberChannelInfo(msgChannel);
    	        
    	        // try to recover from the error
    	        m_hashChannelToChannelInfo.put( msgChannel, channelInfo );
    	    }
    
    	    
    	    // to the channel info indicate that this channel is now ready
    	    channelInfo.setChannelReady( true );
    	    
        }
	    
    }
    

    /**
     * A channel with no info is logged by getChannelInfo and otherwise ignored.
     */
    public void channelClosedCb(LxMessageChannel msgChannel)
    {
        // lock this critical region of code
        synchronized ( m_ServiceMgrDBLock )
        {
    	    LxSubscriberChannelInfo channelInfo =
    	        getChannelInfo(msgChannel, "LxServiceMgr.channelClosedCb");
    	    if (null == channelInfo)
    	        return;
    
    		// mark this channel as no longer ready
    		channelInfo.setChannelReady( false );
    
    		// clean up the information associated with this channel
    		onCloseChannel( msgChannel );
    	    
        }

    }
    

    /**
     * Only logs. The channel's info stays in the table until channelClosedCb removes it.
     */
    public void channelBrokenCb(LxMessageChannel msgChannel, Throwable brokenReason)
    {
		// warning should be logged and operation should continue.
	    LxLogMgr.log(
			"INFO: " + getPubChannelString(msgChannel) + " is broken!",
			"LxServiceMgr.channelBrokenCb",
			null,	/* caughtFrom */
			brokenReason);
    }

    
    /** This method logs channel errors that are not handled by the other callbacks. No other action is taken.
     */
    public void channelMiscErrorCb(LxMessageChannel msgChannel, Throwable ex)
    {
	    // Only logs; no state changes.
	    LxLogMgr.log(
	    	"INFO: Miscellaneous error on channel " + msgChannel,
	    	
	    	"LxServiceMgr.channelMiscErrorCb",
	    	null,	/* caughtFrom */
	    	ex);

    }

    
    // Private Methods
    
    /** This routine takes action on a channel that has just been closed. The associated information must be cleaned up.
     * 
     * @param msgChannel    message channel that was closed.
     */
    private void onCloseChannel(LxMessageChannel msgChannel)
    {
        // lock this critical region of code
        synchronized ( m_ServiceMgrDBLock )
        {
    	    // Taking the same lock again is allowed here, because channelClosedCb already holds it
    	    // and Java locks are reentrant.
    	    LxSubscriberChannelInfo channelInfo = (LxSubscriberChannelInfo)
    	        m_hashChannelToChannelInfo.remove(msgChannel);
    	    if (null == channelInfo)
    	    {
        	    LxLogMgr.log(
		    	            "ERROR: No ChannelInfo object for channel  " + msgChannel.toString(),
		    	            
            		        "LxServiceMgr.onCloseChannel" );

    	        return;
    	    }
    	    
    	    // The stored info must belong to the channel it is filed under.
    	    LxDebug.ASSERT(channelInfo.getMessageChannel() == msgChannel);	    
    	    
        } // synchronized

    }
    
    /** This method is used by this class's logging to insert
     * channel-specific information.
     */
    private final String getPubChannelString(LxMessageChannel msgChannel)
    {
        // Prefixes this mgr's name so that log lines from several service managers can be told
        // apart.
        return( getName() + " " + msgChannel.toString() );
    }
    
    // Private data
	
	/** The name of this service manager. */
	private String                          m_name   = null;
	
	/** The definition of this service manager, including its channel definitions. */
	private LxServiceMgrDef                 m_serviceMgrDef         = null;
    
	/** This is the state of this service mgr. */
	private LxPlugInState m_myPlugInState = null;
	
	/** This lock guards this service mgr's tables and state. */
	private Object                          m_ServiceMgrDBLock = new Object();

	/** This hashtable maps service names to their IDs. */
	private LxHashtable	                    m_hashNameToId 				       	= new LxHashtable(21);
	
	/** This hashtable holds the service's IDs mapped to their definitions. */
	private java.util.Hashtable	            m_hashIdToDef				       	= new java.util.Hashtable(21);
	
    /** This work queue runs the service invocations and, where a channel has no work queue of its own, sends their responses. */
    private LxWorkQueue 	                m_serviceWorkQueue;

    


    // this table allows the service manager to look up the channel information when a message is received.
    private java.util.Hashtable             m_hashChannelToChannelInfo      = new java.util.Hashtable(13);		
    private java.util.Hashtable             m_hashIdToSubscribers           = new java.util.Hashtable(13);
    /**
     * Filled by start() with one message server per socket channel definition; stop() removes the
     * entries again.
     */
    private java.util.Hashtable             m_hashChannelDefToMsgServer     = new java.util.Hashtable(13);

    
    /** Security key for this service manager. */
    private LxSecurityKey                m_securityKey             = null;
    
    

	// Private Subclasses
	
    /** This class holds a service method together with the instance it is invoked on.
     */
    class LxServiceInvocationContext
    {
        /** Constructor.
         * @param    serviceMethod Specifies the method for the service.
         * @param    serviceInstance Specifies the instance that has implemented that method.
         */
        public LxServiceInvocationContext(Method serviceMethod, Object serviceInstance)
        {
            // serviceInstance may be null only for a static method, since Method.invoke ignores
            // the target in that case.
            m_method = serviceMethod;
            m_target = serviceInstance;
        }
        
        /**
         * Method to invoke a service.
         * @param    arguments Arguments' values to be used for the service's parameters.
         * @return   The value this service returns, or null.
         * @throws   IllegalAccessException
         * @throws   IllegalArgumentException
         * @throws   InvocationTargetException
         * @throws   IOException
         * @throws   ClassCastException
         */
        public Serializable invoke(Serializable[] arguments)
        
            throws
                IllegalAccessException, IllegalArgumentException,
                InvocationTargetException, IOException,
                ClassCastException
        {
            // The array itself is passed as the argument list, one element per parameter. A null
            // array is accepted only for a method with no parameters. Primitive returns are boxed,
            // and void methods yield null.
            return ( (Serializable)m_method.invoke( m_target, (Object[])arguments ) );
        }
        
        // Instance data
        
        /** The object that is receiving this invocation. */
        private Object      m_target;
        
        /** The method that is being invoked. */
        private Method  m_method;
    }
    
    
} // LxServiceMgr
