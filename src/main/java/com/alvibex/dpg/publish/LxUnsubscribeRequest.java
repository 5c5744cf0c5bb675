package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
A request packet sent from PS Client to PS Server asking to
unsubscribe from a publication.
*/
class LxUnsubscribeRequest extends LxBasePSSRequest implements Serializable
{
	static final long serialVersionUID = 3770678885289927843L;

	//---- construction -----------------------------------

	/** Simply calls super() to process the passed args **/
	public LxUnsubscribeRequest(LxPublicationId pubId,
			LxSubscriptionDef subDef,
			LxSubscriptionId subId)
	{
		// Takes the same arguments as a subscribe request. Only the class and the toString()
		// suffix tell the two apart.
		super(pubId, subDef, subId);
	}

    public String toString()
    {
        String s = super.toString();
		s += "; LxUnsubscribeRequest:";
		return s;
    }

}
