package com.alvibex.dpg.publish;

import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Vector;

/**
* A <code>LxBrokerDef</code> object represents a broker and the
* communications channels associated with it.
*/
class LxBrokerDef implements Serializable {

	private final String				m_hostName;			///< name of the broker host
	/**
	 * This field is transient, so it is null after deserialization or after a failed lookup.
	 * compareHost then returns false and getInetAddress returns null.
	 */
	private transient LxInetAddress		m_inetAddress;		///< object representing the broker host
	private final LxiChannelDef[]		m_channelDefs;		///< definitions of the communications channels to the broker
	private final int 					m_hashCode;			///< define the hash code for this object.


	/**
	* Creates and initializes a new <code>LxBrokerDef</code> object.
	*
	* @param hostName
	*      the host name of the broker
	* @param channelDef
	*      definition of the communications channel to the broker
	*/
	public LxBrokerDef(String hostName, LxiChannelDef channelDef) {

		m_hostName = hostName;
		// channelDef must not be null, because initHashCode calls hashCode on every element.
		m_channelDefs = new LxiChannelDef[] {channelDef};
		try {
			// A failed lookup leaves the address null but still creates the object.
			m_inetAddress = LxInetAddress.getByName(hostName);
		} catch (UnknownHostException uhe) {
		}

		
		// The hash is cached and reads m_channelDefs, so it must run after that is
		// set.
		m_hashCode = this.initHashCode();
	}

	public LxBrokerDef(String hostName, LxiChannelDef[] channelDefs) {

		m_hostName = hostName;
		// The array is stored, not copied, and getChannelDefs hands it out. Changing its elements
		// later would make the cached hash stale.
		m_channelDefs = channelDefs;
		try {
			m_inetAddress = LxInetAddress.getByName(hostName);
		} catch (UnknownHostException uhe) {
		}

		
		m_hashCode = this.initHashCode();
	}
	
	/**
	* Computes the hash code of this object from the channel definitions.
	*
	* @return
	*      the hash code for this broker definition
	*/
	private int initHashCode() {
		// Only the channel definitions take part, as in equals. The element hashes are summed, so
		// the result does not depend on channel order, and overflow wraps around.
		int hashCode = 0;
		for (int i = 0; i < m_channelDefs.length; i++ ){
			hashCode += m_channelDefs[i].hashCode();
		}
		
		return hashCode;
	}

	/**
	* Determines if two <code>LxBrokerDef</code> objects have
	* the same channel definitions.
	*
	* @param compValue
	*      a value to compare
	*
	* @return 
	*      {@code true} if the brokerDef they represent are equivalent; {@code false}
	*						otherwise
	*/
	public boolean equals(Object compValue) {

		if(compValue == null) {
			return false;
		}
		
		if(this == compValue) {
			return true;
		}
		
		if (this.getClass().equals(compValue.getClass()) == false) { 
			return false; 	///< compare class type
		}

		LxBrokerDef compDef = (LxBrokerDef) compValue;
		
		// Only the channel definitions are compared, element by element and in order. The host
		// name and the address do not take part.
		if (m_channelDefs.length != compDef.m_channelDefs.length) {
			return(false);
		}
		
		for (int i = 0; i < m_channelDefs.length; i++) {
			if (m_channelDefs[i].equals(compDef.m_channelDefs[i]) == false) {
				return(false);
			}
		}

		return(true);
	}


	/**
	* return the inetAddress / the broker.
	*/
	public final LxInetAddress getInetAddress() {
		return m_inetAddress;
	}


	/**
	* Returns the host name of the broker.
	*
	* @return
	*      the host name of the broker
	*/
	String getHostName() {
		return(m_hostName);
	}

	/**
	 * get broker's channels.
	 * @return the channel definitions of the broker
	 */
	LxiChannelDef[]	getChannelDefs() {
		return(m_channelDefs);
	}

	/**
	* Compares a <code>LxInetAddress</code> object to the host in this <code>LxBrokerDef</code> to
	* determine whether they're equivalent.
	*
	* @param compValue
	*      the value to compare
	*
	* @return 
	*      {@code true} if they represent the same host; {@code false}
	* 			otherwise
	*/
	boolean compareHost(Object compValue) {

		if (null == compValue) { return(false); }		///< return false iff null == compValue
		if (this == compValue) { return(true); }		///< return true iff compValue == this
		// With no resolved address, a match through a channel definition is never tried.
		if (null == m_inetAddress) { return(false); }	///< return false iff m_inetAddress == null

		// if the addresses are the same, then they indicate the same host
		if (m_inetAddress.equals(compValue)) {
			return true;
		}

		// if one of the channel defs identifies the value, then the value
		// represents this host
		if ((null == m_channelDefs) || (0 == m_channelDefs.length)) {
			return false;
		}
		for (int cCnt = 0; cCnt < m_channelDefs.length; ++cCnt) {
			if (m_channelDefs[cCnt].compareHost(compValue)) {
				return true;
			}
		}

		return false;
	}


	/**
	* Returns a broker definition from a publication <code>LxHostDef</code> object.
	*
	* @param hostDef
	*      definition of the publication server host
	*
	* @param bIncludeDisabled
	*      {@code true} if disabled hosts and channels should be included
	*						in the broker definition, {@code false} otherwise
	*
	* @return
	*      definition of a broker associated with the host
	*/
	public static LxBrokerDef createBrokerDefFromHostDef(LxHostDef hostDef, boolean bIncludeDisabled) {

		// A disabled host gives null unless disabled entries are requested.
		if (!bIncludeDisabled && hostDef.isDisabled()) {
			return(null);
		}

		// get the data channels channel defs for the host
		Vector channelDefsList = new Vector();
		LxPRL[] prlList = hostDef.getPrlList();
		for (int prlCnt = 0; prlCnt < prlList.length; ++prlCnt) {
			LxPRL prl = prlList[prlCnt];
			// Null entries are skipped, as are disabled ones unless they are requested.
			if ((null == prl) || (!bIncludeDisabled && prl.isDisabled())) {
				continue;
			}
			String hostVal = prl.getHost();
			// fall back to the default port
			int hostPort = (prl.getPort() > 0) ? prl.getPort() : LxBroker.DEFAULT_PORT;
			LxiChannelDef channelDef = null;
			try {
				// A channel whose construction throws is dropped without a log entry; the
				// remaining channels are still used.
				channelDef = new LxSocketChannelDef(hostVal, hostPort);
				channelDefsList.addElement(channelDef);
			} catch (Exception exc) {
			}
		}
		// Null is returned when no channel is usable, so a broker built here always has at least
		// one channel.
		if (channelDefsList.size() < 1) {
			return(null);
		}
		else {
			LxiChannelDef[] channelDefs = (LxiChannelDef[]) LxCollectionUtility.toArray(LxiChannelDef.class, channelDefsList);
			return(new LxBrokerDef(hostDef.getHostName(), channelDefs));
		}
	}


	/**
	* Determines if a given {@code LxiChannelDef} object is already in the
	* list of {@code LxiChannelDef} objects in this {@code LxBrokerDef}.
	*
	* @param channelDef
	*      the channel definition to check
	*        
	* @return
	*      {@code true} if the {@code LxiChannelDef} object is in the broker
	*						definition, {@code false} otherwise
	*/
	boolean isChannelDefPresent(LxiChannelDef channelDef) {
		
		if (null == m_channelDefs) {
			return(false);
		}
		else {
			LxiChannelDef otherChannelDef = null;
			for (int cdCnt = 0; cdCnt < m_channelDefs.length; ++cdCnt) {
				otherChannelDef = m_channelDefs[cdCnt];
				// Null entries in this broker are skipped. The argument itself must be non-null,
				// since equals is called on it.
				if ((null != otherChannelDef) && (channelDef.equals(otherChannelDef))) {
					return(true);
				}
			}
		}
		
		return(false);
	}
	
	
	
	public int hashCode() {
		return m_hashCode;
	}
	
	
	
	/**
	* Returns a string representation of the broker definition.
	*
	* @return 
	*      a string representation of the broker definition
	*/
	public String toString() {

		String rstr = super.toString();
		// m_channelDefs must be non-null here; each channel is printed on its own indented line.
		for (int i = 0; i < m_channelDefs.length; i++) {
			rstr += "\n\tChannel" + i + "=" + m_channelDefs[i].toString();
		}
		return(rstr);
	}
}
