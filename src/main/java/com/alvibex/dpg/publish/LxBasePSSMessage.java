package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
* Base class of the requests and responses that publishers, subscribers and
* service providers send each other as message payloads.
*/
public abstract class LxBasePSSMessage implements Serializable {

	static final long serialVersionUID = -7902437219381614592L;

	/**
	* Creates a new {@code LxBasePSSMessage}.
	*/
	protected LxBasePSSMessage() {
	}
}
