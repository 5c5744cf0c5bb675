/*
 * Base for request objects: each one is stamped with the time it was constructed, which
 * getCreateDate returns.
 */
package com.alvibex.dpg.comm;

import java.util.Date;

public abstract class LxBaseRequest
{
	// Accessors
	public final Date getCreateDate()
	{
		return m_creationDate;
	}
	
	// Constructor/Destructor
	protected LxBaseRequest()
	{
	}

	// Data
	private Date m_creationDate = new Date();
}
