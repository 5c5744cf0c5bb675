package com.alvibex.dpg.publish;

/**
* Unique id of a subscription. The subscription manager gives each new
* subscription the next index.
*
* @see LxSubscriptionMgr#getSubscriptionId
*/
public class LxSubscriptionId extends LxBasePSSId {

	static final long serialVersionUID = 5741370823417708544L;

	/**
	* Creates a new {@code LxSubscriptionId} with the given index.
	*/
	public LxSubscriptionId(int index) {
		super(index);
	}
}
