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
import java.io.NotSerializableException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The LxPublicationMgr is the main handler for publishing and mutable check-in/check-out
 * functionality. It listens for remote subscribers on the message servers of its channels,
 * keeps the registered publications and their data, and answers subscription and
 * mutable check-out/check-in requests from remote subscribers.
 * Contact to remote subscribers is defined by the channel definitions of the
 * publication manager definition.
 */
public class LxPublicationMgr implements LxiPublicationMgr,
										 LxiNamedObject,
										 LxiMessageServerListener,
										 LxiChannelMonitorListener
{
	private String 				  m_name;						// name of the plugin object
	private LxPublicationMgrDef	  m_pubMgrDef;					// definition that defines the channels 
	private LxPlugInState		  m_myPlugInState = null; 		// current state of object lifecycle
	
	/**
	 * This lock guards every map below, the lifecycle state and the work queue references.
	 */
	private Object 				  m_PubMgrDBLock = new Object();
	private Hashtable 			  m_hashChannelDefToMsgServer = new Hashtable(13);
	private Hashtable			  m_hashPubNameToPubId = new Hashtable(77);
	private Hashtable 			  m_hashPubIdToPubDef = new Hashtable(77);
	private LxHashtable			  m_hashPubIdToPubData = new LxHashtable(77);
	private Hashtable			  m_hashPubIdToMutePubDef = new Hashtable(13);
	private Hashtable			  m_hashPubIdToMutePublisher = new Hashtable(13);
	private boolean               m_masterListPublisher = false;
	
	private LxWorkQueue			  m_publishWorkQueue = null;
	private LxWorkQueue			  m_mutableWorkQueue = null;
		
	/**
	 * This maps each message channel to its subscriber info, which holds that channel's
	 * subscription contexts keyed by subscription id.
	 */
	private Hashtable			  m_hashChannelToChannelInfo = new Hashtable(13);
	/**
	 * This maps a publication id to an array of subscription contexts. The arrays are replaced
	 * through LxCollectionUtility rather than edited in place.
	 */
	private Hashtable			  m_hashIdToSubscribers = new Hashtable(13);
	/**
	 * This maps a publication id to the contexts that currently hold a check-out of that mutable
	 * publication.
	 */
	private Hashtable			  m_hashIdToCheckOut = new Hashtable(13);
	
	private LxSecurityKey		  m_securityKey = null;		

//-------------------------------------------------------------------------------------------------
//	constructor 
//-------------------------------------------------------------------------------------------------
	public LxPublicationMgr(LxPublicationMgrDef publMgrDef, LxSecurityKey securityKey)
	{
		m_name = publMgrDef.getPubMgrName();
		m_pubMgrDef = publMgrDef;
		m_securityKey = securityKey;
		m_myPlugInState = LxPlugInState.CONSTRUCTED;
	}
	
//-------------------------------------------------------------------------------------------------
//	init/start/stop lifecycle	
//-------------------------------------------------------------------------------------------------
	void init() throws IllegalStateException
	{
		synchronized (m_PubMgrDBLock)
		{
			// The lifecycle only moves forward: CONSTRUCTED, INITIALIZED, STARTED, STOPPED.
			// Calling a step out of order throws, and a stopped manager cannot be started again.
			if (m_myPlugInState != LxPlugInState.CONSTRUCTED)
				throw new IllegalStateException();
	
			m_publishWorkQueue = new LxWorkQueue(m_name + " Publisher Work Queue");
			m_mutableWorkQueue = new LxWorkQueue(m_name + " Mutable Publication Work Queue");
			
			m_myPlugInState = LxPlugInState.INITIALIZED;
		}
	}
	
	void start() throws IllegalStateException
	{
		synchronized (m_PubMgrDBLock)
		{
			if (m_myPlugInState != LxPlugInState.INITIALIZED)
				throw new IllegalStateException();
				
			// Both queues must run before any message server starts, because incoming requests are
			// handed to them.
			m_publishWorkQueue.start();
			m_mutableWorkQueue.start();
	
			// Get the communication service to begin listening for subscribers on the socket number
			// associated with the channel definition.
			LxiChannelDef[] channelDefs = m_pubMgrDef.getChannelDefs();
			
	        LxCommunicationService commsService = LxCommunicationService.getCommsService();  
	        for (int i = 0; i < channelDefs.length; i++)
			{
	        	if (channelDefs[i] instanceof LxSocketChannelDef)
	        	{
	        		// Currently we only support Socket Channels
	        		LxSocketChannelDef channelDef = (LxSocketChannelDef)channelDefs[i];
	        		
	        		LxiMessageServer msgServer = commsService.getMessageServer(channelDef.getPort());
					m_hashChannelDefToMsgServer.put(channelDef, msgServer);
					
					// Listeners are added before the server starts, so callbacks from the first
					// connections reach this manager.
					msgServer.addMessageServerListener(this);
					msgServer.addChannelMonitorListener(this);
					msgServer.startServer(null, getSecurityKey());
	        	}
			}
			
			m_myPlugInState = LxPlugInState.STARTED;
		}
	}
	
	void stop() throws IllegalStateException
	{		
		synchronized (m_PubMgrDBLock)
		{
			if (m_myPlugInState != LxPlugInState.STARTED)
				throw new IllegalStateException();
		
			// Shut down the message servers
			LxiChannelDef[] channelDefs = m_pubMgrDef.getChannelDefs();
			for (int i = 0; i < channelDefs.length; i++)
			{
				// Removing each entry while stopping lets setSecurityKey find no servers to reset
				// afterwards.
				LxiMessageServer msgServer
					 = (LxiMessageServer) m_hashChannelDefToMsgServer.remove(channelDefs[i]);
				if (null != msgServer)
				{
					msgServer.removeMessageServerListener(this);
					msgServer.removeChannelMonitorListener(this);
					msgServer.stopServer(null);
				}
			}
		}
		
		// Flush and shutdown the work queues.
		if (null != m_publishWorkQueue)
		{
			m_publishWorkQueue.flush();
			m_publishWorkQueue.finishAndKillQueue(3000, 500);
		}
		if (null != m_mutableWorkQueue)
		{
			m_mutableWorkQueue.flush();
			m_mutableWorkQueue.finishAndKillQueue(3000, 500);
		}
		
		synchronized (m_PubMgrDBLock)
		{
			m_publishWorkQueue = null;
			m_mutableWorkQueue = null;
		
			m_myPlugInState = LxPlugInState.STOPPED;
		}
	}
	
    private LxSecurityKey getSecurityKey()
	{
		return m_securityKey;
	}
	
	protected void setSecurityKey(LxSecurityKey securityKey)
	{
		synchronized (m_PubMgrDBLock)
		{
			LxSecurityKey oldKey = m_securityKey;
			
			m_securityKey = securityKey;
			 
			// Check to see if the key really did change.
			// If not, we are done.  
			if (m_securityKey.equals(oldKey))
			{
				return;
			}
			
			// Now that our key changed, we need to reset our message servers.
			LxiChannelDef[] channelDefs = m_pubMgrDef.getChannelDefs();
			for (int i = 0; i < channelDefs.length; i++)
			{
				LxiMessageServer msgServer
					 = (LxiMessageServer) m_hashChannelDefToMsgServer.get(channelDefs[i]);
				if (null != msgServer)
				{
					msgServer.resetServer(securityKey);
				}
			}
		}
	}
	
//-------------------------------------------------------------------------------------------
// Methods to gain access to internal state.
//-------------------------------------------------------------------------------------------
	/**
	 * Sets whether this is the "master" PublicationMgr, the one that services
	 * requests for the PublicationList and ServiceList.
	 */
	void setMasterListPublisher(boolean masterListPublisher)
	{
		m_masterListPublisher = masterListPublisher;
	}
	
	/**
	 * Is this the "master" PublicationMgr within the plugin.
	 * Used to determine if this is the PMgr that services requests
	 * for the PublicationList and ServiceList.
	 */
	boolean getMasterListPublisher()
	{
		return m_masterListPublisher;
	}
	
	/**
	 * Is this the "master" PublicationMgr within the plugin.
	 * Used to determine if this is the PMgr that services requests
	 * for the PublicationList and ServiceList.
	 */
	boolean isMasterListPublisher()
	{
		return m_masterListPublisher;
	}
	
	
//-------------------------------------------------------------------------------------------------
//	getState method 
//-------------------------------------------------------------------------------------------------
	LxPlugInState getState()
	{
		return m_myPlugInState;
	}

//-------------------------------------------------------------------------------------------------
//	toString method 
//-------------------------------------------------------------------------------------------------
	public String toString()
	{
		return LxClassUtility.getPartialClassName(this.getClass())
					+ "; Name=" + m_name
					+ "; State=" + m_myPlugInState.toString();
	}

//-------------------------------------------------------------------------------------------------
//	dumpPublicationList 
//-------------------------------------------------------------------------------------------------
	String[] dumpPublicationList()
	{
	    synchronized (m_PubMgrDBLock)
	    {
	        Enumeration enumr = m_hashPubNameToPubId.keys();
	        // The list is built under the lock, so it is a consistent snapshot of the registered
	        // names.
	        return (String[])LxCollectionUtility.toArray(String.class, enumr);
	    }
	}

//-------------------------------------------------------------------------------------------------
//	registerPublication methods 
//-------------------------------------------------------------------------------------------------
	public LxPublicationId registerPublication(LxPublicationDef publication,
											   Serializable initialPayload)
		throws IllegalArgumentException, LxPSSException
	{
		// verify publication parameter
		if (null == publication)
			throw new IllegalArgumentException("Publication is null.");
		if ((null == publication.getPubName())
		 || (publication.getPubName().length() < 1))
		{
			throw new IllegalArgumentException("Publication has no name.");
		}
			
		// make a copy of the publication for our own use
		LxPublicationDef myPub = (LxPublicationDef)publication.clone();
		// create an id for it
		LxPublicationId myId = new LxPublicationId(m_pubMgrDef.getArrayIndex(), myPub.getPubName());
		
		// check it into the publication list
		synchronized (m_PubMgrDBLock)
		{
			// The broker registers first. If it throws, none of the local maps change. A name
			// already present locally is only logged and then overwritten.
			LxBroker.getBroker().registerPublication(myPub, myId);
			if (m_hashPubNameToPubId.containsKey(publication.getPubName()))
			{
				LxLogMgr.logError("Warning: Publications are out of sync.  "
						+ "The Broker has accepted the registration of \""
						+ myPub.getPubName() + "\", but Publication Manager \""
						+ m_name + "\" already has it in its list.",
					"LxPublicationMgr.registerPublication");
			}
			m_hashPubNameToPubId.put(myPub.getPubName(), myId);
			m_hashPubIdToPubDef.put(myId, myPub);
			m_hashPubIdToPubData.put(myId, initialPayload);
		}
		
		return myId;
	}

	public LxPublicationId registerPublication(LxMutablePublicationDef mutablePublication,
											   Serializable initialPayload,
											   LxiPublisher publisher)
		throws IllegalArgumentException, LxPSSException
	{
		// verify publisher parameter
		if (null == publisher)
			throw new IllegalArgumentException("Listener is null.");

		// do normal registration
		LxPublicationId myId = this.registerPublication(mutablePublication, initialPayload);
		if (null == myId) return null;
		
		// add entries for mutable publications
		synchronized (m_PubMgrDBLock)
		{
			// The mutable map holds the same stored copy as m_hashPubIdToPubDef rather than the
			// caller's def.
			LxMutablePublicationDef myPubDef = (LxMutablePublicationDef)m_hashPubIdToPubDef.get(myId);
			m_hashPubIdToMutePubDef.put(myId, myPubDef);
			m_hashPubIdToMutePublisher.put(myId, publisher);
		}
		
		return myId;
	}

//-------------------------------------------------------------------------------------------------
//	updatePublicationDef method 
//-------------------------------------------------------------------------------------------------
	public void updatePublicationDef(LxPublicationId id,LxPublicationDef publication)
		throws IllegalArgumentException
	{
		synchronized (m_PubMgrDBLock)
		{
			// make a copy of the publication for our own use
			LxPublicationDef myPub = (LxPublicationDef)publication.clone();
			
			// The PublicationDef cataloged by LxBroker is not updated here.

			// replace the pre-existing 		
			m_hashPubIdToPubDef.put(id, myPub);
		}
	}

//-------------------------------------------------------------------------------------------------
//	cancelPublication method 
//-------------------------------------------------------------------------------------------------
	public LxPublicationDef cancelPublication(LxPublicationId pubId)
		throws IllegalArgumentException
	{
		// verify id
		if (null == pubId)
			return null;
		
		LxPublicationDef myPub = (LxPublicationDef)m_hashPubIdToPubDef.get(pubId);
		if (null == myPub)
			return null;
		
		synchronized (m_PubMgrDBLock)
		{
			// un-check it from the publication list
			LxBroker.getBroker().cancelPublication(pubId);
			m_hashPubIdToMutePubDef.remove(pubId);
			m_hashPubIdToMutePublisher.remove(pubId);

			m_hashPubNameToPubId.remove(myPub.getPubName());
			m_hashPubIdToPubDef.remove(pubId);
			m_hashPubIdToPubData.remove(pubId);
			
			// remove all subscribers from the subscriberList and checkedOutList
			// by dropping reference to the arrays associated with the pubId
			LxSubscriptionContext[] subscriberContexts
				= (LxSubscriptionContext[])m_hashIdToSubscribers.remove(pubId);
			removeSubCtx(subscriberContexts);
			
			LxSubscriptionContext[] mutableCheckOutContexts
				 = (LxSubscriptionContext[])m_hashIdToCheckOut.remove(pubId);
			removeSubCtx(mutableCheckOutContexts);
		}

		return myPub;
	}

//-------------------------------------------------------------------------------------------------
//	suspendPublication method 
//-------------------------------------------------------------------------------------------------
	public void suspendPublication(LxPublicationId pubId)
		throws IllegalArgumentException
	{
		synchronized (m_PubMgrDBLock)
		{
			Serializable data = (Serializable)m_hashPubIdToPubData.get(pubId);
			
			LxSubscriptionContext[] subscriberContexts
					= (LxSubscriptionContext[])m_hashIdToSubscribers.get(pubId);
		
			if (null == subscriberContexts)
				return;
		
			// loop through subscribers and send payload update
			for (int i = 0; i < subscriberContexts.length; i++)
			{
				// Suspending re-sends the current data flagged stale. The stored data itself is
				// unchanged.
				LxPublication pub = new LxPublication(pubId, data, null);
				pub.setStale(true);
				sendPubUpdate(pub, subscriberContexts[i]);
			}
		}
	}

//-------------------------------------------------------------------------------------------------
//	publish method 
//-------------------------------------------------------------------------------------------------
	public void publish(LxPublicationId pubId, Serializable data)
		throws IllegalArgumentException, NotSerializableException
	{
		synchronized (m_PubMgrDBLock)
		{
			// Data is stored even when nobody is subscribed, so later subscribers receive it on
			// subscribe.
			m_hashPubIdToPubData.put(pubId, data);
			
			LxSubscriptionContext[] subscriberContexts
					= (LxSubscriptionContext[])m_hashIdToSubscribers.get(pubId);
		
			if (null == subscriberContexts)
				return;
		
			// loop through subscribers and send payload update
			for (int i = 0; i < subscriberContexts.length; i++)
			{
				// A new LxPublication is built for each subscriber because sendPubUpdate stamps it
				// with that subscriber's subscription id before queuing the message.
				LxPublication pub = new LxPublication(pubId, data, null);
				sendPubUpdate(pub, subscriberContexts[i]);
			}
		}
	}
	
	private void sendPubUpdate(LxPublication pub, LxSubscriptionContext subCtx)
	{
		// get channel
		LxSubscriberChannelInfo chanInfo = subCtx.getChannelInfo();
		LxDebug.ASSERT(null != chanInfo);
		if (null == chanInfo)
			return;
		
		if (! chanInfo.isChannelReady())
		    return;
		    
		// get work queue, defaulting to the plugin-wide work queue
		LxWorkQueue myPubQueue = chanInfo.getPublishWorkQueue();
		// A channel may have its own publish queue. Otherwise the manager-wide queue is used,
		// which is null after stop(), so updates sent then are dropped.
		if (null == myPubQueue)
			myPubQueue = m_publishWorkQueue;
		LxDebug.ASSERT(null != myPubQueue);
		if (null == myPubQueue)
			return;

		// get the channel 
		final LxMessageChannel msgChannel = chanInfo.getMessageChannel();
		LxDebug.ASSERT(null != msgChannel);
		if (null == msgChannel)
			return;

		// Now that we got all the data out of the subCtx that we need,
		// invoke it later to return the publication data to the remote
		// subscriber
		pub.setSubscriptionId(subCtx.getSubscriptionId());
		final LxMessage msg = new LxMessage(pub);
		// The socket write happens later on the queue thread, so callers holding m_PubMgrDBLock
		// never block on network I/O. A write failure is only logged, and the subscriber stays
		// registered.
		myPubQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					msgChannel.writeMessageSync(msg);
				}
				catch (IOException e)
				{
					LxLogMgr.logError("ERROR: Unable to send publication update.",
										"LxPublicationMgr.sendPubUpdate", null, e);
				}
			}
		});
	}

//-------------------------------------------------------------------------------------------------
//	getPublicationDef method 
//-------------------------------------------------------------------------------------------------
	public LxPublicationDef getPublicationDef(LxPublicationId id)
	{
		synchronized (m_PubMgrDBLock)
		{
			if (m_hashPubIdToPubDef.containsKey(id))
				return (LxPublicationDef)((LxPublicationDef)m_hashPubIdToPubDef.get(id)).clone();
		}
		return null;
	}
	
//-------------------------------------------------------------------------------------------------
//	getName method 
//-------------------------------------------------------------------------------------------------
	//NOTE: name cannot change once created.
	public String getName()
	{
		return m_name;
	}
	
//-------------------------------------------------------------------------------------------------
//	LxiMessageServer 
//-------------------------------------------------------------------------------------------------
	public void messageServerCb(LxMessageChannel channel, LxMessage msg, LxiMessageServer msgServer)
	{
		final Serializable payload = msg.getPayload();
		
		// If this request is for the ServiceList or PublicationList
		// (which are specially crafted publications maintained by the
		// broker), then we should only process if we are the "master"
		// PublicationMgr; all other requests are only processed if we
		// are not the master.
		
		boolean forListPubs = false;
		if (payload instanceof LxBasePSSRequest)
		{
		    LxBasePSSRequest request = (LxBasePSSRequest)payload;
		    LxPublicationId pubId = request.getPublicationId();
		    String pubName = pubId.getPublicationName();
		    if ((pubName.equals("PublicationList"))
		    		|| (pubName.equals("ServiceList")))
		    {
		        forListPubs = true;
		    }		    
		}

		// The master manager handles only PublicationList and ServiceList requests, and every
		// other manager handles everything but those. Payloads that are not LxBasePSSRequest count
		// as non-list, so the master drops them.
		if (forListPubs && !isMasterListPublisher())
			return;
		else if (!forListPubs && isMasterListPublisher())
			return;
			
			
		// The requests are processed on the work queues rather than
		// directly on the message server's thread.
		if (payload instanceof LxSubscribeRequest)
		{
			m_publishWorkQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					processSubscribeRequest(channel, (LxSubscribeRequest)payload);
				}
			});
		}
		else if (payload instanceof LxUnsubscribeRequest)
		{
			m_publishWorkQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					processUnsubscribeRequest(channel, (LxUnsubscribeRequest)payload);
				}
			});
		}
		else if (payload instanceof LxMutableCheckOutRequest)
		{
			m_mutableWorkQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					LxRequestId reqId = null;
					// The request id is taken only from request messages. For other message kinds
					// the response carries a null id.
					if (msg instanceof LxRequestMessage)
						reqId = ((LxRequestMessage)msg).getId();
					processMutableCheckOutRequest(channel, reqId, (LxMutableCheckOutRequest)payload);
				}
			});
		}
		else if (payload instanceof LxMutableCheckInRequest)
		{
			m_mutableWorkQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					LxRequestId reqId = null;
					if (msg instanceof LxRequestMessage)
						reqId = ((LxRequestMessage)msg).getId();
					processMutableCheckInRequest(channel, reqId, (LxMutableCheckInRequest)payload);
				}
			});
		}
		// elsewise drop it; something's funky
	}
	
	private void processSubscribeRequest(LxMessageChannel channel, LxSubscribeRequest subReq)
	{
		LxDebug.ASSERT(null != channel);
		if (null == channel) return;
		LxDebug.ASSERT(null != subReq);
		if (null == subReq) return;
		
		synchronized (m_PubMgrDBLock)
		{
			LxSubscriberChannelInfo chanInfo = getChannelInfo(channel, 
					"LxPublicationMgr.processSubscribeRequest");
			if (null == chanInfo)
				return;
			
			if (! chanInfo.isChannelReady())
			    return;

			LxSubscriptionId subscriptionId = subReq.getSubscriptionId();
			LxPublicationId pId = subReq.getPublicationId();
			
			// A repeated subscribe with a subscription id already held on this channel is ignored.
			// No second context is added and no current data is resent.
			if (chanInfo.getSubCtxHashtable().containsKey(subscriptionId))
				return;
		
			// create an channel-based context stating that the particular channel holds a
			// given subscription that applies to the given publication
			LxSubscriptionContext subCtx 
					= new LxSubscriptionContext(chanInfo, subscriptionId, 
									  			pId, subReq.getSubscriptionDef());

			// Add it to the channel-based container
			chanInfo.getSubCtxHashtable().put(subscriptionId, subCtx);
			
			// Add it the publication-based container
			LxSubscriptionContext[] subscriberContexts
					= (LxSubscriptionContext[])m_hashIdToSubscribers.get(pId);
			if (null == subscriberContexts)
				subscriberContexts = new LxSubscriptionContext[0];
				
			LxSubscriptionContext[] newContexts 
					= (LxSubscriptionContext[])LxCollectionUtility.append(subscriberContexts, subCtx);
			// The map is updated only when append returned a different array.
			if (newContexts != subscriberContexts)
				m_hashIdToSubscribers.put(pId, newContexts);
					
			// now give the new subscriber the current data 
			Serializable data = (Serializable)m_hashPubIdToPubData.get(pId);
			sendPubUpdate(new LxPublication(pId, data, null), subCtx);
		}

		return;
	}
	
	private void processUnsubscribeRequest(LxMessageChannel channel, LxUnsubscribeRequest unsubReq)
	{
		LxDebug.ASSERT(null != channel);
		if (null == channel) return;
		LxDebug.ASSERT(null != unsubReq);
		if (null == unsubReq) return;
		
		synchronized (m_PubMgrDBLock)
		{
			LxSubscriberChannelInfo chanInfo = getChannelInfo(channel, 
					"LxPublicationMgr.processUnsubscribeRequest");
			if (null == chanInfo)
				return;
			
			if (! chanInfo.isChannelReady())
			    return;

			LxDebug.ASSERT(chanInfo.getMessageChannel() == channel);
			
			LxSubscriptionId subscriptionId = unsubReq.getSubscriptionId();
			LxPublicationId pId = unsubReq.getPublicationId();
			
			// Pull the subCtx from the channel
			LxSubscriptionContext subCtx = (LxSubscriptionContext)
					chanInfo.getSubCtxHashtable().remove(subscriptionId);
			// An unsubscribe for a subscription this channel does not hold is silently ignored.
			if (null == subCtx)
				return;
			
			// Assert that the subCtx is okay.
			LxDebug.ASSERT(subCtx.getSubscriptionId().equals(subscriptionId), "SubId mismatch");
			LxDebug.ASSERT(subCtx.getPublicationId().equals(pId), "PubId mismatch");
		
			// Remove the subCtx from the list
			LxSubscriptionContext[] subscriberContexts
					= (LxSubscriptionContext[])m_hashIdToSubscribers.get(pId); 
			if (null != subscriberContexts)
			{
				subscriberContexts
						= removeSubCtx(subscriberContexts, chanInfo, subscriptionId);
				m_hashIdToSubscribers.put(pId, subscriberContexts);
			}
		}
	}
	
	private void processMutableCheckOutRequest(LxMessageChannel channel,
			LxRequestId reqId, LxMutableCheckOutRequest coReq)
	{
		LxDebug.ASSERT(null != channel);
		if (null == channel) return;
		LxDebug.ASSERT(null != coReq);
		if (null == coReq) return;
		
		synchronized (m_PubMgrDBLock)
		{
			LxSubscriberChannelInfo chanInfo = getChannelInfo(channel, 
					"LxPublicationMgr.processMutableCheckOutRequest");
			if (null == chanInfo)
				return;		
			
			if (! chanInfo.isChannelReady())
			    return;

			LxSubscriptionId subId = coReq.getSubscriptionId();
			LxPublicationId pubId = coReq.getPublicationId();
			
			LxSubscriptionContext subCtx = new LxSubscriptionContext(chanInfo, subId, 
									  			pubId, coReq.getSubscriptionDef());
									
			// bail if the id doesn't exist.
			LxMutablePublicationDef pubDef = 
					(LxMutablePublicationDef)m_hashPubIdToMutePubDef.get(pubId);
			if (null == pubDef)
			{
				// Responses go to the requesting channel with the request id from the message, so
				// the subscriber can match them to its request.
				LxPSSException apssException = new LxPSSException(LxPSSException.NO_SUCH_PUBLICATION,
							"Requested Publication does not exist.");
				LxMutableCheckOutResult failedCoResult 
						= new LxMutableCheckOutResult(false, apssException);

				LxPublication pub = new LxPublication(pubId, null, subId);
				sendMutableCheckResponse(chanInfo, reqId, 
						new LxMutableCheckOutResponse(failedCoResult, pub));
				return;
			}
			
			// pull out publisher
			LxiPublisher pub = (LxiPublisher)m_hashPubIdToMutePublisher.get(pubId);
			// issue callback to mutable publisher for check out approval
			LxMutableCheckOutResult approveCheckOut = pub.mutablePublicationCheckOutCb(pubId);
			if (! approveCheckOut.wasSuccessful())
			{
				LxPublication pubToSend = new LxPublication(pubId, null, subId);
				sendMutableCheckResponse(chanInfo, reqId, 
						new LxMutableCheckOutResponse(approveCheckOut, pubToSend));
				return;
			}
			
			// register us as one who has checked out
			LxSubscriptionContext[] checkedOut 
					= (LxSubscriptionContext[])m_hashIdToCheckOut.get(pubId);
			if (null == checkedOut)
				checkedOut = new LxSubscriptionContext[0];
			
			checkedOut = (LxSubscriptionContext[])LxCollectionUtility
									.append(checkedOut, subCtx);
			m_hashIdToCheckOut.put(pubId, checkedOut);
			
			// grab existing object
			Serializable latestData = (Serializable)m_hashPubIdToPubData.get(pubId);

			// send out object
			LxPublication latestPub = new LxPublication(pubId, latestData, subId);
			sendMutableCheckResponse(chanInfo, reqId, 
					new LxMutableCheckOutResponse(approveCheckOut, latestPub));			
		}
	}
	
	private void processMutableCheckInRequest(LxMessageChannel channel,
			LxRequestId reqId, LxMutableCheckInRequest ciReq)
	{
		LxDebug.ASSERT(null != channel);
		if (null == channel) return;
		LxDebug.ASSERT(null != ciReq);
		if (null == ciReq) return;

		synchronized (m_PubMgrDBLock)
		{
			LxSubscriberChannelInfo chanInfo = getChannelInfo(channel, 
					"LxPublicationMgr.processMutableCheckInRequest");
			if (null == chanInfo)
				return;		

			if (! chanInfo.isChannelReady())
			    return;

			LxSubscriptionId subId = ciReq.getSubscriptionId();
			LxPublicationId pubId = ciReq.getPublicationId();
			
			LxMutablePublicationDef pubDef = 
					(LxMutablePublicationDef)m_hashPubIdToMutePubDef.get(pubId);
			if (null == pubDef)
			{
				LxPSSException apssException = new LxPSSException(LxPSSException.NO_SUCH_PUBLICATION,
						"Specified Publication does not exist.");

				LxMutableCheckInResult badCiResult 
				 		= new LxMutableCheckInResult(false, apssException);

				sendMutableCheckResponse(chanInfo, reqId, 
						new LxMutableCheckInResponse(subId, badCiResult));
				return;
			}
			
			// make sure that this subId has checked the publication out
			LxSubscriptionContext[] checkedOut 
					= (LxSubscriptionContext[])m_hashIdToCheckOut.get(pubId);
			// Only the channel and subscription id that made the check-out may check in. The same
			// subscription id on another channel does not match.
			int checkedOutIdx = findSubCtxIdx(checkedOut, chanInfo, subId);
			if (checkedOutIdx < 0)
			{
				LxPSSException apssException = new LxPSSException(
						LxPSSException.PUB_NOT_CHECKED_OUT, 
						"Specified Publication is not checked-out by this Subscriber.");

				LxMutableCheckInResult badCiResult 
						 = new LxMutableCheckInResult(false, apssException);				
				sendMutableCheckResponse(chanInfo, reqId,
						new LxMutableCheckInResponse(subId, badCiResult));
				return;
			}
			
			// pull out publisher
			LxiPublisher pub = (LxiPublisher)m_hashPubIdToMutePublisher.get(pubId);
			// tell them what has been updated 
			LxMutableCheckInResult ciResult 
					= pub.mutablePublicationCheckInCb(pubId, ciReq.getMutatedPayload());
				
			// unregister us as one who has checked out
			checkedOut = removeSubCtx(checkedOut, chanInfo, subId);
			m_hashIdToCheckOut.put(pubId, checkedOut);
					
			sendMutableCheckResponse(chanInfo, reqId, 
					new LxMutableCheckInResponse(subId, ciResult));
		}
	}
	
	private void sendMutableCheckResponse(
			final LxSubscriberChannelInfo chanInfo,
			LxRequestId reqId,
			Serializable payload)
	{
		final String msgType = getResponseMessageType(payload);
		
		// get work queue, defaulting to the plugin-wide work queue
		LxWorkQueue myPubQueue = chanInfo.getPublishWorkQueue();
		if (null == myPubQueue)
			myPubQueue = m_publishWorkQueue;
		LxDebug.ASSERT(null != myPubQueue);
		if (null == myPubQueue)
			return;

		// invoke it later to return the response to the remote subscriber
		final LxResponseMessage msg = new LxResponseMessage(reqId, payload);
		myPubQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					chanInfo.getMessageChannel().writeMessageSync((LxMessage)msg);
				}
				catch (IOException e)
				{
					LxLogMgr.logError("ERROR: Unable to send Mutable" + msgType + "Response.",
										"LxPublicationMgr.processMutable" + msgType + "Request",
										null, e);
				}
			}
		});
	}
	
	private String getResponseMessageType(Serializable payload)
	{
		if (payload instanceof LxMutableCheckOutResponse)
			return "CheckOut";
		else if (payload instanceof LxMutableCheckInResponse)
			return "CheckIn";
			
		return "?";
	}

//-------------------------------------------------------------------------------------------------
//	LxiChannelMonitorListener 
//-------------------------------------------------------------------------------------------------
	public void channelConnectFailedCb(LxBaseChannelMonitor monitor, Throwable exception)
	{
		// only logged; the subscriber didn't connect, so there is no info
		// associated to it yet.
		LxLogMgr.log("INFO: Channel connection failed on " + monitor,
						"LxPublicationMgr.channelConnectFailedCb",
						null, exception);
		return;
	}	
	
	public void channelAuthenticationFailedCb(LxMessageChannel channel)
	{
		// only logged; the subscriber didn't connect, so there is no info
		// associated to it yet.
		LxLogMgr.log("INFO: Channel connection authentication failed on " + channel,
						"LxPublicationMgr.channelAuthenticationFailedCb",
						null, null);
		return;
	}	
	
	public void channelAccessDeniedCb(LxMessageChannel channel)
	{
		// only logged; the subscriber didn't connect, so there is no info
		// associated to it yet.
		LxLogMgr.log("INFO: Channel connection authentication failed on " + channel,
						"LxPublicationMgr.channelAccessDeniedCb",
						null, null);
		return;
	}	
	
	public void channelCreatedCb(LxMessageChannel channel)
	{
		LxLogMgr.log("INFO: " + getPubChannelString(channel) + " is created!",
						"LxPublicationMgr.channelCreatedCb");	
		return;	
	}	
	
	public void channelReadyCb(LxMessageChannel channel)
	{
		synchronized (m_PubMgrDBLock)
		{
		    // Add/Retrieve the information rather than just recreate it.
		    if (m_hashChannelToChannelInfo.containsKey(channel))
		    {
		        LxLogMgr.log("INFO: ChannelInfo already exists for channel " + channel.toString(),
		            "LxPublicationMgr.channelReadyCb");
		    }
		    else
		    {
		        LxSubscriberChannelInfo chanInfo = new LxSubscriberChannelInfo(channel);
			    m_hashChannelToChannelInfo.put(channel, chanInfo);
		    }

		    LxSubscriberChannelInfo chanInfo =
		        (LxSubscriberChannelInfo)m_hashChannelToChannelInfo.get(channel);
		    if (null == chanInfo)
		    {
		        // This branch re-creates the info if it is somehow gone after the check above, so
		        // the channel still ends up ready.
		        LxLogMgr.logError("WARNING: ChannelInfo does not exist for channel " + channel.toString(),
		            "LxPublicationMgr.channelReadyCb");
			    chanInfo = new LxSubscriberChannelInfo(channel);
			    m_hashChannelToChannelInfo.put(channel, chanInfo);
		    }
			    
			chanInfo.setChannelReady(true);    
		}
	}
	
	public void channelClosedCb(LxMessageChannel channel)
	{
		synchronized (m_PubMgrDBLock)
		{
			LxSubscriberChannelInfo chanInfo = getChannelInfo(channel, 
				"LxPublicationMgr.channelClosedCb");
		
		    if (null != chanInfo)
		    {	
        		// Marking the channel not ready at once makes sendPubUpdate and every request
        		// handler skip it from now on. The real cleanup is queued on the publish queue so
        		// it runs after the requests already waiting there.
        		chanInfo.setChannelReady(false);		
    	        m_publishWorkQueue.invokeLater(new Runnable()
    			{
    				public void run()
    				{
    					onCloseChannel(channel);
    				}
    			});
		    }
		}
	}	
	
	public void channelBrokenCb(LxMessageChannel channel, Throwable exception)
	{
		LxLogMgr.log("INFO: " + getPubChannelString(channel) + " is broken!",
						"LxPublicationMgr.channelBrokenCb",
						null, exception);
		return;	
	}	
	
	public void channelMiscErrorCb(LxMessageChannel channel, Throwable exception)
	{
		LxLogMgr.log("INFO: Miscellaneous error on channel " + channel,
						"LxPublicationMgr.channelMiscErrorCb",
						null, exception);
		return;
	}	
	
	
//-------------------------------------------------------------------------------------------------
//	private
//-------------------------------------------------------------------------------------------------
	private LxSubscriberChannelInfo getChannelInfo(LxMessageChannel channel, String cbCaller)
	{
	    LxSubscriberChannelInfo chanInfo =
			(LxSubscriberChannelInfo)m_hashChannelToChannelInfo.get(channel);
		// A missing info is logged only when a caller name is given.
		if ((chanInfo == null) && (cbCaller != null))
		{
	        // only if a cbCaller is provided is this condition deemed worthwhile
	        // to log an error.
		    LxLogMgr.logError("ERROR: ChannelInfo is null for channel " + channel.toString(),
		            cbCaller);
		}
		return chanInfo;
	}
	
	private void onCloseChannel(LxMessageChannel channel)
	{
	    synchronized (m_PubMgrDBLock)
	    {			
			// remove it from the list of channel info objects.
			LxSubscriberChannelInfo chanInfo =
				(LxSubscriberChannelInfo)m_hashChannelToChannelInfo.remove(channel);
			if (chanInfo == null)
			{
			    LxLogMgr.log("ERROR: No ChannelInfo object for channel  " + channel.toString(),
			        "LxPublicationMgr.onCloseChannel");
			    return;
			}
			
			LxDebug.ASSERT(chanInfo.getMessageChannel() == channel);
			
	        // get Sub Ctx Hashtable of channel info
			// for all subscription contexts, remove from m_hashIdToSubscribers,
			// and m_hashIdToCheckOut (if it was in it).
			LxHashtable ctxHashtable = chanInfo.getSubCtxHashtable();
			LxDebug.ASSERT(null != ctxHashtable);
			if (ctxHashtable != null)
			{
    			for (Enumeration subCtxEnum = ctxHashtable.elements();
    					subCtxEnum.hasMoreElements();)
    			{
    				LxSubscriptionContext subCtx = (LxSubscriptionContext)subCtxEnum.nextElement();
    				if (subCtx == null)
    					continue;
    				
    				LxDebug.ASSERT(subCtx.getChannelInfo() == chanInfo);
    				LxPublicationId pId = subCtx.getPublicationId();
    				if (pId == null)
    					continue;
    				
    				LxSubscriptionId subId = subCtx.getSubscriptionId();
    				
    				// remove from the list of subscribers
                    LxSubscriptionContext[] subscriberContexts
    					= (LxSubscriptionContext[])m_hashIdToSubscribers.get(pId);
    				if (null != subscriberContexts)
    				{
    					LxSubscriptionContext[] newList =
    						removeSubCtx(subscriberContexts, chanInfo, subId);
    					// The map is rewritten only when something was actually removed.
    					if (newList != subscriberContexts)
    						m_hashIdToSubscribers.put(pId, newList);
    				}
    				
    				// remove from the list of checked out contexts
                    LxSubscriptionContext[] checkedOutContexts
    					= (LxSubscriptionContext[])m_hashIdToCheckOut.get(pId);
    				if (null != checkedOutContexts)
    				{
    				    LxSubscriptionContext[] newList =
    						removeSubCtx(checkedOutContexts, chanInfo, subId);
    					if (newList != checkedOutContexts)
    						m_hashIdToCheckOut.put(pId, newList);
    				}
    			}
    			// The table is cleared only after the loop, because the loop enumerates it while
    			// removing the same contexts from the per-publication arrays.
    			ctxHashtable.clear();
		    }
			
			// remove any check-outs held by this channel that have no subscription context
			for (Enumeration coEnum = m_hashIdToCheckOut.keys(); coEnum.hasMoreElements();)
			{
				Object coPubId = coEnum.nextElement();
				LxSubscriptionContext[] coList = (LxSubscriptionContext[])m_hashIdToCheckOut.get(coPubId);
				if (null == coList)
					continue;
				for (int i = coList.length - 1; i >= 0; i--)
				{
					if ((null != coList[i]) && chanInfo.equals(coList[i].getChannelInfo()))
						coList = (LxSubscriptionContext[])LxCollectionUtility.remove(coList, i);
				}
				m_hashIdToCheckOut.put(coPubId, coList);
			}
	    }
	}
	
	
	private final String getPubChannelString(LxMessageChannel channel)
	{
		return getName() + " " + channel.toString();
	}


	private int findSubCtxIdx(LxSubscriptionContext[] subCtxList,
							  LxSubscriberChannelInfo chanInfo,
							  LxSubscriptionId subscriptionId)
	{
		if (null == subCtxList)
			return -1;
		
		for (int i = 0; i < subCtxList.length; i++)
		{
			LxSubscriptionContext currSubCtx = subCtxList[i];
			if (null == currSubCtx) continue;
			
			// This returns the index of the first context matching both channel info and
			// subscription id. It returns -1 for a null list or when nothing matches.
			if (chanInfo.equals(currSubCtx.getChannelInfo())
				&& subscriptionId.equals(currSubCtx.getSubscriptionId()))
			{
				return i; 		// <<< EXIT POINT EXIT POINT EXIT POINT
			}
		}

		return -1;		
	}
	
	/**
	 * This detaches one context from its channel's table and quietly ignores any null link along
	 * the way.
	 */
	private void removeSubCtx(LxSubscriptionContext subCtx)
	{
		if (null == subCtx)
			return;
			
		LxSubscriberChannelInfo joinInfo = subCtx.getChannelInfo();
		if (null == joinInfo)
		    return;
		    
        LxHashtable joinSubHashtable = joinInfo.getSubCtxHashtable();
        if (null == joinSubHashtable)
            return;

        LxSubscriptionId joinSubId = subCtx.getSubscriptionId();
        if (null == joinSubId)
            return;

        joinSubHashtable.remove(joinSubId);
    }

	private void removeSubCtx(LxSubscriptionContext[] subCtxList)
	{
		for (int i = 0; i < (subCtxList != null ? subCtxList.length : 0); i++)
			removeSubCtx(subCtxList[i]);
			
		return;
	}
	
	private LxSubscriptionContext[] removeSubCtx(LxSubscriptionContext[] subCtxList, 
												LxSubscriberChannelInfo chanInfo,
												LxSubscriptionId subId)
	{
		if (null == subCtxList)
			return null; // none to match !!
		
		// The scan runs backwards so that removing entry i leaves the lower indices still to be
		// visited unchanged. Every matching entry is removed, not only the first. A context
		// checked out twice by one subscriber is therefore cleared by one check-in.
		for (int i = subCtxList.length - 1; i >= 0; i--)
		{
			LxSubscriptionContext currSubCtx = subCtxList[i];
			if (null == currSubCtx) continue;
			
			if (chanInfo.equals(currSubCtx.getChannelInfo())
				&& subId.equals(currSubCtx.getSubscriptionId()))
			{
				// it's a match, delete it
				subCtxList = (LxSubscriptionContext[])LxCollectionUtility.remove(subCtxList, i);
			}
		}
		
		return subCtxList;
	}
	
	/**
	 * One subscription of one channel to one publication. The same object is referenced from the
	 * channel's table and from the per-publication arrays, and both must be cleared together.
	 */
	private class LxSubscriptionContext
	{
		private LxSubscriberChannelInfo m_channelInfo;
		private LxSubscriptionId 		m_subscriptionId;
		private LxPublicationId	  		m_pubId;
		private LxSubscriptionDef  		m_subDef;

		public LxSubscriptionContext(LxSubscriberChannelInfo chanInfo,
									 LxSubscriptionId subId,
									 LxPublicationId pubId,
									 LxSubscriptionDef subDef)
		{
			m_channelInfo = chanInfo;
			m_subscriptionId = subId;
			m_pubId = pubId;
			m_subDef = subDef;
		}
	
		private LxSubscriberChannelInfo getChannelInfo()
		{ return m_channelInfo; }
		
		private LxSubscriptionId getSubscriptionId()
		{ return m_subscriptionId; }
		
		private LxPublicationId getPublicationId()
		{ return m_pubId; }
	}

}
