/*
 * Sends page messages for an event to targets read from properties. getPageTargetList builds the
 * target list on first use from numbered address entries, resolving each through the list's
 * address book, and caches it. doAction splits the targets by pager type and sends a fixed numeric
 * message to type-1 targets and the substituted argument text to the rest. Both messages go
 * through LxMessageSpooler, each with its own clone of an action copy bound to the event.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.messaging.LxMessageSpooler;
import com.alvibex.dpg.messaging.LxTextMessage;
import com.alvibex.dpg.messaging.LxiAddressBookEntry;
import com.alvibex.dpg.paging.LxPageTarget;
import com.alvibex.dpg.paging.LxPageTargetList;

import java.util.Enumeration;

public class LxPageAction extends LxBaseAction
{
	// -------------------------------------------------------------------------
	//  public Constants
	// -------------------------------------------------------------------------

	public static final String SIMPLE_NAME = "Page";

	public static final String P_PAGE_TARGETS = "pageTargetList";
	public static final String P_PAGE_COUNT = "pageCount";
	public static final int DEFAULT_ZERO_PAGE_COUNT = 0;

	public static final String P_PAGE = "page";

	public static final String P_NUMERIC_MESSAGE = "numericMessage";
	public static final String DEFAULT_NUMERIC_MESSAGE = "";


	private LxPageTargetList m_pageTargets;


	// -------------------------------------------------------------------------
	//  Page Action-specific overrides
	// -------------------------------------------------------------------------

	public final String getClassDisplayName()
	{
		return ( LxEventReactMgrResources.rb.getString( 39 ) );
	}


	public final String getClassDisplayDescription()
	{
		return ( LxEventReactMgrResources.rb.getString( 40 ) );
	}


	// -------------------------------------------------------------------------
	//  Page Action-specific accessors
	// -------------------------------------------------------------------------

	final LxPageTargetList getPageTargetList()
	{
		// The list is built once and cached, so later property changes are not seen. It is
		// assigned before resolution starts, so an exception part way through leaves the targets
		// resolved so far cached.
		if ( m_pageTargets == null ) {
			int numEntries = getProperties().getInt( getNameSubKey( P_PAGE_COUNT ), DEFAULT_ZERO_PAGE_COUNT );

			String[] addresses = new String[numEntries];

			String keyName = getNameSubKey( P_PAGE );
			keyName += '.';
			int i;
			// Keys are numbered from 1, and a missing entry reads as an empty string.
			for ( i = 0; i < numEntries; i++ ) {
				addresses[i] = getProperties().getProperty(
					keyName + ( i + 1 ),
					"" );
			}

			m_pageTargets = new LxPageTargetList();

			try {
				for ( i = 0; i < numEntries; i++ ) {
					// Get address book entry for this page address
					LxiAddressBookEntry abe =
						m_pageTargets.getAddressBook().get( addresses[i] );

					// An address the address book cannot resolve is logged and skipped, so the
					// list may hold fewer targets than the stored count.
					if ( abe == null ) {
						LxLogMgr.logError( "Could not resolve " + addresses[i],
										  "LxPageAction.getPageTargetList" );
					}
					else {
						// put the address book entry in the list
						m_pageTargets.put( abe );
					}
				}
			}
			catch ( Exception e ) {
				LxLogMgr.logError( "ERROR creating page target list",
								  "LxPageAction.getPageTargetList",
								  null, e );
			}
		}
		return ( m_pageTargets );
	}


	final String getNumericMessage()
	{
		return ( getProperties().getProperty( getNameSubKey( P_NUMERIC_MESSAGE ),
								 					      DEFAULT_NUMERIC_MESSAGE ) );
	}


	// -------------------------------------------------------------------------
	//  Defaults
	// -------------------------------------------------------------------------

	protected String getDefaultArgumentText()
	{
		return ( LxEventReactMgrResources.rb.getString( 104 ) );
	}


	protected boolean getDefaultAdviceEnabled()
	{
		return ( false );
	}


	// -------------------------------------------------------------------------
	//  Page Action-specific methods
	// -------------------------------------------------------------------------

    protected void doAction( LxEvent evt )
		throws Exception
	{
		try {
			// Split the page targets into numeric pagers and text pagers.
			LxPageTargetList numericTargets = new LxPageTargetList();
			LxPageTargetList textTargets = new LxPageTargetList();

			Enumeration e = getPageTargetList().elements();
			while ( e.hasMoreElements() ) {
				LxPageTarget target = (LxPageTarget) e.nextElement();
				// Targets of pager type 1 get the numeric message; every other type gets the text
				// message.
				if ( target.getPagerType() == 1 ) {
					numericTargets.put( target );
				}
				else {
					textTargets.put( target );
				}
			}

			// The copies keep this run's event: a later run of this action resets the shared one.
			LxBaseAction actionCopy = (LxBaseAction)cloneAction();
			actionCopy.setCurrentEvent( evt );
			// Only send messages when there are target addresses for that type.
			if ( numericTargets.size() > 0 ) {
				LxTextMessage pagerMsg = new LxTextMessage(
											 getNumericMessage(),
											 numericTargets, actionCopy.cloneAction() );

				setLoggable( false );
				LxMessageSpooler.send( pagerMsg );
			}

			if ( textTargets.size() > 0 ) {
				String message = getArgument();

				// Only the text message gets substitutions from the event and, when advice is
				// enabled, the event type's instructions on a new line; the numeric message is
				// sent as stored.
				message = stringSubstitutions( evt, message );
                if ( isAdviceEnabled() ) {
                	message += LxSystem.LINE_SEPARATOR + evt.getType().getHelpfulInstructions();
				}

				LxTextMessage pageMsg = new LxTextMessage(
												message, textTargets, actionCopy.cloneAction() );

				setLoggable( false );
				LxMessageSpooler.send( pageMsg );
			}

			// Reached without sending when no addresses are configured or none resolved; the
			// action then only logs and records a description.
			if ( numericTargets.size() <= 0 && textTargets.size() <= 0 ) {
				// Paging action enabled, but no paging addresses configured.
				LxLogMgr.log( "INFO: Page action is enabled but NO page address was configured to be sent a page for event: " + evt.getType().getName(),
							 "LxPageAction.doAction" );
				setDescription( LxEventReactMgrResources.rb.getString( 144 ) );
			}
		}
		catch ( Exception ex ) {
			setCompletionStatus( false ); // Can't throw, must log
			LxLogMgr.log( "ERROR sending page message for " + evt.getType().getName(),
							   "LxPageAction.doAction",
							   null, ex );
		}
	}

}
