package com.alvibex.dpg.action;

import com.alvibex.dpg.email.LxEmailAddressList;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.messaging.LxMessageSpooler;
import com.alvibex.dpg.messaging.LxTextMessage;
import com.alvibex.dpg.messaging.LxiAddressBookEntry;

/**
 * Action that sends an email message about the event to the configured address-book
 * entries, through their SMTP transport providers.
 */
public class LxEmailAction extends LxBaseAction
{
	// -------------------------------------------------------------------------
	//  public Constants
	// -------------------------------------------------------------------------

	public static final String SIMPLE_NAME = "Email";

	public static final String P_EMAIL_COUNT = "emailCount";
	public static final int DEFAULT_ZERO_EMAIL_COUNT = 0;

	public static final String P_EMAIL = "email";

	public static final String P_SUBJECT = "subject";

	/**
	 * Name of the message property the SMTP transport provider reads the subject from.
	 */
	public static final String MSG_PROP_SUBJECT = "subject";


	private LxEmailAddressList m_emailTargets;


	// -------------------------------------------------------------------------
	//  Email Action-specific overrides
	// -------------------------------------------------------------------------

	public final String getClassDisplayName()
	{
		return ( LxEventReactMgrResources.rb.getString( 37 ) );
	}


	public final String getClassDisplayDescription()
	{
		return ( LxEventReactMgrResources.rb.getString( 38 ) );
	}


	// -------------------------------------------------------------------------
	//  Email Action-specific accessors
	// -------------------------------------------------------------------------

	/**
	 * Built once from the "emailCount" and "email.N" keys (N from 1) and cached. Names that
	 * the address book does not know are logged and skipped.
	 */
	final LxEmailAddressList getEmailAddressList()
	{
		if ( m_emailTargets == null ) {
			int numEntries = getProperties().getInt( getNameSubKey( P_EMAIL_COUNT ), DEFAULT_ZERO_EMAIL_COUNT );
			String keyName = getNameSubKey( P_EMAIL ) + '.';

			m_emailTargets = new LxEmailAddressList();

			try {
				for ( int i = 0; i < numEntries; i++ ) {
					String address = getProperties().getProperty( keyName + ( i + 1 ), "" );
					LxiAddressBookEntry abe = m_emailTargets.getAddressBook().get( address );

					if ( abe == null ) {
						LxLogMgr.logError( "Could not resolve " + address,
										  "LxEmailAction.getEmailAddressList" );
					}
					else {
						m_emailTargets.put( abe );
					}
				}
			}
			catch ( Exception e ) {
				LxLogMgr.logError( "ERROR creating email address list",
								  "LxEmailAction.getEmailAddressList",
								  null, e );
			}
		}
		return ( m_emailTargets );
	}


	/**
	 * @return the configured subject, with its tokens not yet substituted
	 */
	final String getSubject()
	{
		return ( getProperties().getProperty( getNameSubKey( P_SUBJECT ), getDefaultSubject() ) );
	}


	// -------------------------------------------------------------------------
	//  Defaults
	// -------------------------------------------------------------------------

	/**
	 * @return the subject used when none is configured
	 */
	static String getDefaultSubject()
	{
		return ( LxEmailActionBean.getDefaultSubjectText() );
	}


	// -------------------------------------------------------------------------
	//  Email Action-specific methods
	// -------------------------------------------------------------------------

	protected void doAction( LxEvent evt )
		throws Exception
	{
		try {
			LxEmailAddressList targets = getEmailAddressList();

			if ( targets.size() > 0 ) {
				String message = stringSubstitutions( evt, getArgument() );
				if ( isAdviceEnabled() ) {
					message += LxSystem.LINE_SEPARATOR + evt.getType().getHelpfulInstructions();
				}

				// The copy keeps this run's event: a later run of this action resets the shared one.
				LxBaseAction actionCopy = (LxBaseAction)cloneAction();
				actionCopy.setCurrentEvent( evt );
				LxTextMessage emailMsg = new LxTextMessage( message, targets, actionCopy );
				emailMsg.setProperty( MSG_PROP_SUBJECT, stringSubstitutions( evt, getSubject() ) );

				// The message logs one entry per recipient once it has been sent.
				setLoggable( false );
				LxMessageSpooler.send( emailMsg );
			}
			else {
				LxLogMgr.log( "INFO: Email action is enabled but NO email address was configured to be sent an email for event: " + evt.getType().getName(),
							 "LxEmailAction.doAction" );
				setDescription( LxEventReactMgrResources.rb.getString( 143 ) );
			}
		}
		catch ( Exception ex ) {
			setCompletionStatus( false );
			LxLogMgr.log( "ERROR sending email message for " + evt.getType().getName(),
							   "LxEmailAction.doAction",
							   null, ex );
		}
	}

}
