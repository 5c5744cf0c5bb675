package com.alvibex.dpg.publish;

/**
* The base class for publication and subscription requests that contains the publication id,
* the subscription definition and the subscription id.
*/
abstract class LxBasePSSRequest extends LxBasePSSMessage {
	
	/**
	 * The fixed serialVersionUID keeps serialized requests readable across builds while the fields
	 * stay compatible.
	 */
	static final long serialVersionUID = -1163794763604570292L;
	
	private LxPublicationId 			m_pubId;  ///< identity of publication that this request is for 
	private LxSubscriptionDef 		m_subscriptionDef;
	private LxSubscriptionId 			m_subId;
	
	/**
	 * All three fields may be null; string concatenation prints them as "null".
	 */
	public String toString() {
		return (super.toString() + "; pubId:" + getPublicationId() + 
				"; subDef=" + getSubscriptionDef() + "; subId=" +getSubscriptionId() );
	}
	
	final LxPublicationId getPublicationId() {
		return(m_pubId);
	}
	
	final LxSubscriptionDef getSubscriptionDef() {
		return (m_subscriptionDef);
	}
	
	final LxSubscriptionId getSubscriptionId() {
		return(m_subId);
	}
	
	/**
	* Creates and initializes a new <code>LxBasePSSRequest</code> object.
	*/
	protected LxBasePSSRequest(LxPublicationId pubId, LxSubscriptionDef subDef, LxSubscriptionId subId) {
		// The ids and the definition are stored as given, without checks or copies.
		m_pubId = pubId;
		m_subscriptionDef = subDef;
		m_subId = subId;
	}
}
