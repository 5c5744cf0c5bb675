package com.alvibex.dpg.remoteObj;

import com.alvibex.dpg.debug.LxDebug;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * An instance representing an object on the remote virtual machine.
 *
 */
public class LxProxy implements Serializable {
	
	// generates indices for the m_index field below
	private static int s_nextIndex = 0;
	/**
	 * Unique per instance within this VM, drawn from s_nextIndex in the constructor. It feeds
	 * hashCode and equals.
	 */
	private Integer m_index;
	
	// name of the class (short or long) of the object represented by this handle
	private String m_className;
	
	// instance of class that provides the mechanism for invocation and 
	// determining whether object still available
	// transient to make sure it is not serialized
	private transient LxProxyManager m_manager = null; 
	
	// ID of the remote server to which this object refers
	private final LxProxyServer.LxServerID m_remoteServerID;
	
	// Keeps a usage count for each LxProxy instance. Its keys are weak, so it keeps no proxy
	// from being collected; a collected proxy's entry is gone before its finalize runs.
	private static Map<LxProxy,Integer> s_instances =  // LxProxy --> Integer
		Collections.synchronizedMap(new WeakHashMap<LxProxy, Integer>());
	
	
	////////////////////////  REGULAR METHODS  //////////////////////////////////
	/**
	 * Invoke a method of the remote object represented by this instance.
	 * @param methodName the name of the method to invoke.
	 * @param parameters the parameters you wish to pass to <i>methodName</i>, if any.
	 * @return a similar instance.
	 */
	public final LxProxy invoke(final String methodName, 
							final Serializable[] parameters) 
										throws InterruptedException, LxProxyException {
		// m_manager is transient. A proxy that arrived by deserialization needs setProxyManager
		// before it can invoke.
		LxDebug.ASSERT(m_manager != null);
		LxDebug.ASSERT(methodName != null);
		LxDebug.ASSERT(parameters != null);
		return m_manager.invokeRemoteMethod(this, methodName, parameters);
	}
	
	/**
	 * Invoke a method of the remote object represented by this instance.
	 * @param methodName the name of the method to invoke.
	 * @return a similar instance.
	 */
	public final LxProxy invoke(final String methodName) 
					throws InterruptedException, LxProxyException {
		LxDebug.ASSERT(m_manager != null);
		LxDebug.ASSERT(methodName != null);
		// Sends an empty array, not null, so the request always carries a parameter list.
		return m_manager.invokeRemoteMethod(this, methodName, new Serializable[0]); // empty params list
	}
	
	/**
	 * Obtain the value of the remote object represented by this instance.
	 * Classes which derive from LxCachedObjectHandle return their
	 * locally cached value instead.
	 * @return the value of the remote object represented by this instance.
	 */
	public Serializable getValue() throws InterruptedException,
															LxProxyException {
		LxDebug.ASSERT(m_manager != null);
		// A server round trip that blocks until the reader thread posts the response.
		return m_manager.getRemoteObject(this);
	}
	
	
	/////////////////////////////////  UTILITY METHODS  ////////////////////////////////////
	/**
	 * Returns whether the remote object represented by this instance
	 * is still valid.
	 * @return a flag indicating whether this instance is valid.
	 */
	public final boolean isValid() throws InterruptedException {
		// A failed verification is reported as false, not as an exception.
		return m_manager.isRemoteObjectValid(this);
	}
	
	
	/**
	 * Obtain a hash code for this object.
	 * @return a hashcode for LxProxy.
	 */
	public int hashCode() {
		// Example: index 5, class hash 100 and server-ID hash 7 give 112. The server ID is added
		// only when present.
		if (m_remoteServerID != null)
			return m_index.hashCode() + getClass().hashCode() + 
				m_remoteServerID.hashCode();
		else
			return m_index.hashCode() + getClass().hashCode();
	}
	
	/** 
	 * Returns true if the object is an instance of LxProxy with the same index,
	 * class and remote server ID as this one, the values the hash code is
	 * derived from.
	 * @return the truth
	 */
	public boolean equals(final Object object2) {
		// Equal proxies have equal hash codes, so equals and hashCode agree for the s_instances
		// table.
		if (object2 instanceof LxProxy) {
			final LxProxy other = (LxProxy) object2;
			return getClass() == other.getClass() && m_index.equals(other.m_index)
				&& (m_remoteServerID == null ? other.m_remoteServerID == null
											 : m_remoteServerID.equals(other.m_remoteServerID));
		}
		else
			return false;
	}
	
	
	/////////////////////////////////////////////////////////////////
	/**
	 * Get a string representation of this object.
	 * @return a string representation of the value.
	 */
	public String toString() {
		// getRemoteServerID() may print "null" when no server ID was recorded.
		return getClass().getName() + " #" + getID() + " ( " + m_className + 
				" ), server #" + getRemoteServerID();
	}
	
	/////////////////////////////////////////////////////////////////
	/**
	 * The version of "finalize()" invoked by Java's garbage collection
	 * mechanism in the <i>local</i> virtual machine for the purpose of letting
	 * the Proxy Server know that this object no longer needs to be
	 * maintained.
	 */
	protected void finalize() throws InterruptedException, LxProxyException {
		
			// decrement object use counter
		Integer numUses = s_instances.get(this);
		
			// did LxProxy have an instance of this reference?
		if (numUses != null) {
			
			numUses = new Integer(numUses.intValue() - 1);
			
			// The server is asked to free the object only when the count reaches zero and a
			// manager is attached.
			if (numUses.intValue() == 0) {
				// Removed before the free request is sent, so the entry is gone even if that
				// request throws.
				s_instances.remove(this);
				if (m_manager != null)
					m_manager.freeRemoteObject(this);
			}
			
		}
			
	}


  // end of regular methods
  ///////////////////////////////////////////////////////////////
  
	
	/**
	 * Base constructor: obtain handle name.
	 */
	LxProxy(final LxProxyServer server, final Class pxy_class) {
		
			// assign this instance a unique ID
		m_index = new Integer(s_nextIndex++);
		
			// find the name of the class
		m_className = pxy_class.getName();
		
			// record remote server ID
		m_remoteServerID = server.getServerID();
		
			// initialize object-usage counter
		Integer numUses =  // number of remaining uses of this reference
			s_instances.get(this);
			
		// A new proxy equal to an existing entry raises that entry's count instead of starting at
		// one.
		if (numUses != null)
			numUses = new Integer(numUses.intValue() + 1);
		else
			numUses = new Integer(1);
		
		// Keyed by this proxy. hashCode works here only because index, class name and server ID
		// were set above.
		s_instances.put(this, numUses);
	}
	
	/**
	 * Setter method.
	 */
	final void setProxyManager(final LxProxyManager manager) {
		// Must be called after deserialization, since the transient manager arrives as null.
		m_manager = manager;
	}
	
	/**
	 * Getter method.
	 */
	final LxProxyServer.LxServerID getRemoteServerID() {
		return m_remoteServerID;
	}
	
	/**
	 * Getter method.
	 */
	final Object getID() {
		return m_index;
	}
	
	/**
	 * Obtain the class of the object represented by this handle
	 */
	public final Class getValueClass() throws ClassNotFoundException {
		// Resolves the stored name in this VM. Fails if the remote object's class is not on the
		// local class path.
		return Class.forName(getValueClassName());
	}
	
	/**
	 * @return the name of the class of the remote object
	 *  represented by this instance
	 */
	final String getValueClassName() {
		return m_className;
	}
	
	
}  // end of class
