/*
 * Owns the global modem list as a plug-in, saving it to a stored-info topic and, in the process
 * named "service", publishing it through the broker as a mutable publication. startPlugIn clears
 * modem locks and then registers and publishes the list; stopPlugIn cancels that publication.
 * Other processes check out the publication and check in changed lists, which replace the held
 * list and are republished and saved through persist. State changes, updates and saves synchronize
 * on the plug-in's state transition lock, and setTopic must be called before persist can write.
 */
package com.alvibex.dpg.modem;

import com.alvibex.dpg.app.LxiSelfSavingPlugIn;
import com.alvibex.dpg.fnd.LxBaseExternalizablePlugIn;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxMutableCheckInResult;
import com.alvibex.dpg.publish.LxMutableCheckOutResult;
import com.alvibex.dpg.publish.LxMutablePublicationDef;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxiPublisher;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class LxMasterModemListPlugIn extends LxBaseExternalizablePlugIn implements LxiPublisher,
		LxiSelfSavingPlugIn
{
	// ----------------------------------------------------------------------

	private static final String MODEM_LIST_PROPNAME = "modemList";
	
	public static final String PUBLICATION_NAME = MODEM_LIST_PROPNAME;

	/**
	 * Set by each constructor call, so the static accessors return the most recently constructed
	 * instance.
	 */
	private static LxMasterModemListPlugIn s_masterModemListPlugIn;

	private LxModemList m_globalModemList;

	private transient LxiStoredInfoSource m_source;
	private transient String m_topicName;

	/**
	 * The publication identifier for this plug-in
	 */
	private transient LxPublicationId m_dataPubId;

	// ----------------------------------------------------------------------
	public LxMasterModemListPlugIn()
	{
		s_masterModemListPlugIn = this;
	}

	// ----------------------------------------------------------------------
	public static LxMasterModemListPlugIn getMasterModemListPlugIn()
	{
		return s_masterModemListPlugIn;
	}

	// ----------------------------------------------------------------------
	public static LxModemList getModemList()
	{
		// Needs an instance to have been constructed and its configuration read, since the list
		// only arrives through readConfiguration or a check-in.
		return getMasterModemListPlugIn().m_globalModemList;
	}

	// ----------------------------------------------------------------------
	public void startPlugIn() throws IllegalStateException
	{
		synchronized (getStateTransitionLock())
		{
			try {
				// Reset the lock on all modems, so that no modem stays locked from
				// earlier use during startup.
				m_globalModemList.resetPlatform();

				///////////////////////////////////////////////////////////////////////
				// publish the modem list, only in the service process
				if(LxSystem.getProcessName().equals("service"))
				{
					LxMutablePublicationDef pubDef = new LxMutablePublicationDef(PUBLICATION_NAME);
					// The plug-in passes itself as publisher, and it implements the check-out and
					// check-in callbacks below.
					m_dataPubId = LxBroker.getPublicationMgr().registerPublication(pubDef,
							m_globalModemList, this);
					
					LxBroker.getPublicationMgr().publish(m_dataPubId, m_globalModemList);
				}
				////////////////////////////////////////////////////////////////////////

				setPlugInState(LxPlugInState.STARTED);
			}
			catch (Exception ex)
			{
				// If anything above throws, the failure is logged and the state is not set to
				// STARTED.
				LxLogMgr.logError("ERROR starting plugin",
						"LxMasterModemListPlugIn.startPlugIn", null, ex);
			}
		}

	}

	// ----------------------------------------------------------------------
	public void stopPlugIn() throws IllegalStateException
	{
		synchronized (getStateTransitionLock())
		{
			if(LxSystem.getProcessName().equals("service"))
			{
				///////////////////////////////////////////////////////////////////
				// cancel the publication that was added for this plug-in
				// (only ever done in the service process)
				try
				{
					LxBroker.getPublicationMgr().cancelPublication(m_dataPubId);
				}
				catch (Exception ex)
				{
					LxLogMgr.logError("ERROR stopping publication", 
										"LxMasterModemListPlugIn.stopPlugIn",
										null, ex);
				}
				////////////////////////////////////////////////////////////////////
			}

			// Set even when cancelling fails, and also in non-service processes where nothing was
			// published.
			setPlugInState(LxPlugInState.STOPPED);
		}
	}

	// ----------------------------------------------------------------------
	public void setTopic(LxiStoredInfoSource source, String topicName)
	{
		m_source = source;
		m_topicName = topicName;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Check out the data object associated with the given publication.
	 */
	public LxMutableCheckOutResult mutablePublicationCheckOutCb(LxPublicationId pubId)
	{
		// Only this plug-in's own publication may be checked out; outside the service process
		// m_dataPubId is never set, so every request is refused.
		if (pubId.equals(m_dataPubId))
		{
			return new LxMutableCheckOutResult(true, null);
		}
		
		return new LxMutableCheckOutResult(false, null);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Check in the data object associated with the given publication.
	 */
	public LxMutableCheckInResult mutablePublicationCheckInCb(LxPublicationId pubId,
			Serializable data)
	{
		LxModemList modemlistdata = null;
		
		try
		{
			// A payload of another type fails this cast; the exception is logged and returned in a
			// failed result.
			modemlistdata = (LxModemList) data;
		}
		catch (Exception e)
		{
			LxLogMgr.logError("ERROR: invalid publication data received.",
						"LxMasterModemListPlugIn.mutablePublicationCheckinCb", null, e);
			
			return new LxMutableCheckInResult(false, e);
		}
		
		/////////////////////////////////////////////
		// inject the publisher's updates into this object
		if (updateFromPublicationData(modemlistdata) == false)
		{
			return new LxMutableCheckInResult(false, null);
		}		
		//////////////////////////////////////////////
		
		return new LxMutableCheckInResult(true, null);
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	private boolean updateFromPublicationData(LxModemList modemlistdata)
	{
		synchronized (getStateTransitionLock())
		{
			try {
				if(modemlistdata == null)
				{
					LxLogMgr.logError("ERROR: invalid publication data received",
							"LxMasterModemListPlugIn.updateFromPublicationData");
					return false;
				}

				// The checked-in list replaces the current one outright rather than being merged
				// into it.
				m_globalModemList = modemlistdata;
				try {
					// A failure to republish is only logged; the new list is still kept and saved.
					LxBroker.getPublicationMgr().publish( m_dataPubId, m_globalModemList);
				}
				catch (Exception e)
				{
					LxLogMgr.logError("ERROR updating publication for pubId: "+m_dataPubId,
							"LxMasterModemListPlugIn.updateFromPublicationData",
							null, e);
				}

				// persist takes the same lock again, which is allowed because Java monitors are
				// reentrant.
				persist();
				
				return true;
			}
			catch (Exception e)
			{
				LxLogMgr.logError("ERROR setting publication data",
							"LxMasterModemListPlugIn.updateFromPublicationData", null, e);
				return false;
			}
		}
	}

	// ----------------------------------------------------------------------
	public void persist()
	{
		// Saving is skipped once the plug-in is stopped.
		if (getPlugInState() == LxPlugInState.STOPPED)
			return;

		synchronized (getStateTransitionLock())
		{
			try {
				// The old topic is deleted and recreated, so each save replaces the stored data
				// whole rather than updating it.
				m_source.deleteTopic();
				LxiStoredInfoWriter out = m_source.createTopic(m_topicName);

				out.setValue(this);

				m_source.flush();
			}
			catch (Exception e)
			{
				LxLogMgr.logError("Error saving configuration",
						"LxMasterModemListPlugIn.persist", null, e);
			}
		}
	}
	// ----------------------------------------------------------------------
	public void writeConfiguration(LxiStoredInfoWriter out) throws IOException
	{
		super.writeConfiguration(out);
		// Stored under the same key that readConfiguration reads, after the base plug-in data.
		out.setValue(MODEM_LIST_PROPNAME, m_globalModemList);
	}

	// ----------------------------------------------------------------------
	public void readConfiguration(LxiStoredInfoReader in) throws PropertyVetoException,
			ObjectStreamException
	{
		super.readConfiguration(in);
		m_globalModemList = (LxModemList) in.getValue(MODEM_LIST_PROPNAME);
	}
}
