package com.alvibex.dpg.publish;

/**
A request packet sent from PS Client to PS Server asking to
subscribe to a publication.
*/
class LxSubscribeRequest extends LxBasePSSRequest
{
    static final long serialVersionUID = 6531717116922960363L;

	//---- construction -----------------------------------

	/** Simply calls super() to process the passed args **/
	public LxSubscribeRequest(LxPublicationId pubId,
			LxSubscriptionDef subDef,
			LxSubscriptionId subId)
	{
		// All three arguments go unchanged to LxBasePSSRequest. This class only marks the request
		// kind, which toString() appends.
		super(pubId, subDef, subId);
	}

    public String toString()
    {
        String s = super.toString();
		s += "; LxSubscribeRequest";
		return s;
    }

}
