package com.alvibex.dpg.email;

import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxDateFormatter;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.messaging.LxiAddressBookEntry;
import com.alvibex.dpg.messaging.LxiMessage;
import com.alvibex.dpg.messaging.LxiTransportProvider;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxAssassin;

import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectStreamException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements the LxiTransportProvider interface to provide transport for SMTP type messages over a network.
 */
public class LxSMTPTransportProvider
							extends 			LxBaseExternalizableBean 
							implements 			LxiTransportProvider
{
	/**
	 * Fixed serialization id; keep it unless the serialized form changes incompatibly.
	 */
	static final long serialVersionUID = 3961504853224874855L;

	/**
	 * Lowercase digits used by encodeString, so the byte 0xC3 is written as =c3.
	 */
	static final char [] HEX_DIGITS = new char [] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
												'c', 'd', 'e', 'f' };

	/**
	 * SMTP lines end in CR LF; the same characters are the tokenizer delimiters for the body.
	 */
	private static final String CRLF = "\r\n";
		
	/**
	 * Holds the name of the mail server to which this transport provider should connect
	 * to forward email messages.
	 */
	private String m_mailServer = "";
	
	/**
	 *Period of time after which the mailer will close the connection, in milliseconds.
	 */
	private final long TIMEOUT_MS = 2*60*1000; 

	/**
	 * Holds the return address that is attached to outgoing email.
	 */
	private String m_returnAddress = "";
	
	/** The name of the property for the mail server. */
	public static final String 	MAIL_SERVER_PROPNAME = "mailServer";
	
	/** The name of the property for the return address. */
	public static final String 	RETURN_ADDRESS_PROPNAME = "returnAddress";

	/**
	 * Transmits all content of the inputed <span class="input">LxiMessage</span> over a network.  This method may block
	 * while waiting for a response from the network depending on the type of the transport provider.
	 * 
	 * @param msg
	 *			<span class="input">LxiMessage</span> to transport over a network.  May not be <span class="code">null</span>.
	 * 
	 * @exception InterruptedException
	 *				if the thread calling the method is interrupted.
	 * 
	 * @see com.alvibex.dpg.messaging.LxiTransportProvider#send(LxiMessage) 
	 */ 		
	public void send( final LxiMessage msg ) throws InterruptedException
	{
		// Captured so the watchdog, running on its own thread, can interrupt the sending thread.
		final Thread currentThread = Thread.currentThread();
		// kill() interrupts the sender; keepAlive() is called before each network step, and
		// TIMEOUT_MS is 2*60*1000 = 120000 ms.
		final LxAssassin assassin = new LxAssassin( TIMEOUT_MS, "TimeoutMonitor-" + this )
		{
			protected synchronized void kill()
			{ currentThread.interrupt(); }
		};

		Socket sendAlertSocket = null;
		try
		{
			assassin.start();
			PrintWriter out;
			BufferedReader in;
	
			try
			{
				assassin.keepAlive();
				// Always port 25 on the configured server name.
				sendAlertSocket = new Socket( m_mailServer, 25 );
				sendAlertSocket.setSoTimeout( (int) TIMEOUT_MS );
				// Both streams use UTF-8, matching the charset declared in the Content-Type
				// header.
				out = new PrintWriter( new BufferedWriter( new OutputStreamWriter( 
									   sendAlertSocket.getOutputStream(), "UTF-8" ) ) );
	
				in = new BufferedReader( new InputStreamReader( 
									   sendAlertSocket.getInputStream(),"UTF-8" ) );
	
				// The server greeting must be read before any command. If the stream ends,
				// readLine gives null and startsWith throws, which the catch reports as a
				// connection failure.
				String inStr = readReply( in );  // read Something so we know we are legit
	
				// Only a greeting starting with 4 aborts here; any other reply, including one
				// starting with 5, goes on to HELO.
				if ( inStr.startsWith( "4" ) ) // I am busy
				{
					LxLogMgr.log( "Connection refused by email server "
						+ m_mailServer + ". Message = \"" + inStr + "\"", "LxSMTPTransportProvider.send" );
					msg.setStatus( null, false, MessageFormat.format(
						LxEventReactMgrResources.rb.getString( 131 ),
						new Object[] { m_mailServer, inStr } ) );
					// The finally block still stops the watchdog on this early return.
					return;
				}
			}
			catch ( Exception ex )
			{
				LxLogMgr.logError( "ERROR connecting to mail server "
						+ m_mailServer, "LxSMTPTransportProvider.send", null, ex );
				msg.setStatus( null, false, MessageFormat.format(
					LxEventReactMgrResources.rb.getString( 132 ),
					new Object[] { m_mailServer } ) );
				return;
			}
	
			// In try since it is not critical to send the Helo Domain Msg
			try
			{
				// A HELO failure is logged and sets a failure status, but the transaction still
				// goes on.
				assassin.keepAlive();
				out.print( generateHeloDomainMsg() + CRLF );
				out.flush();
				readReply( in );
			}
			catch ( Exception ex )
			{
				LxLogMgr.logError( "ERROR communicating with mail server "
						+ m_mailServer, "LxSMTPTransportProvider.send", null, ex );
				msg.setStatus( null, false, MessageFormat.format(
					LxEventReactMgrResources.rb.getString( 132 ),
					new Object[] { m_mailServer } ) );
			}
	
			try
			{
				String returnVal;

				// If we are here then we are connected !!
				assassin.keepAlive();
				out.print( "MAIL FROM: <" + m_returnAddress + ">" + CRLF );
				out.flush();
	
				returnVal = readReply( in );
	
				// Replies starting with 4 or 5 count as rejection of the sender and of a recipient.
				if ( returnVal.startsWith( "5" ) || returnVal.startsWith( "4" ) ) // sender rejected
				{
					outputErrorMessage( returnVal );
					msg.setStatus( null, false, MessageFormat.format(
						LxEventReactMgrResources.rb.getString( 133 ),
						new Object[] { m_mailServer, returnVal } ) );
					return;
				}
	
				StringBuffer toValues = new StringBuffer();
				final LxiAddressBookEntry [] addressBookEntries = msg.getAddressList().getEntries();
				// Parallel to addressBookEntries; decides which entries get a success status at
				// the end.
				final boolean [] canSend = new boolean [ addressBookEntries.length ];
	
				for ( int loopIndex = 0; loopIndex < addressBookEntries.length; loopIndex++ )
				{
					assassin.keepAlive();
					LxiAddressBookEntry currentEntry = addressBookEntries[ loopIndex ]; // get entry specifics.
					String msgEmailTo;
	
					// Builds the To header as "a, b, c", including recipients the server later
					// rejects.
					if ( loopIndex > 0 )
						toValues.append( ", " );
	
					toValues.append( currentEntry.getAddress() );
					msgEmailTo = "RCPT TO: <" + currentEntry.getAddress() + ">";
	
					LxLogMgr.log( "Sending email to '" + currentEntry.getAddress() + "'.", "LxSMTPTransportProvider.send" );
	
					out.print( msgEmailTo + CRLF );
					out.flush();
	
					returnVal = readReply( in );
	
					// A rejected recipient is logged and skipped; the message still goes to the
					// others.
					if ( returnVal.startsWith( "5" ) || returnVal.startsWith( "4" ) ) // recipient rejected
					{
						canSend[ loopIndex ] = false;
						outputErrorMessage( returnVal );
						// Currently we are politely ignoring this recipient
					}
					else
						canSend[ loopIndex ] = true;
				}
	
				assassin.keepAlive();
				// The headers are sent only after the server answers DATA with 354.
				out.print( "DATA" + CRLF );
				out.flush();

				returnVal = readReply( in );

				if ( !returnVal.startsWith( "354" ) )
				{
					outputErrorMessage( returnVal );
					msg.setStatus( null, false, MessageFormat.format(
						LxEventReactMgrResources.rb.getString( 133 ),
						new Object[] { m_mailServer, returnVal } ) );
					return;
				}
	
				// The MIME-Version header field specifies that your mail message conforms to the MIME standard.
				// It is often omitted in Internet mail headers,
				// Most mail readers think that all mail is MIME. Include it.
				out.print( "MIME-Version: 1.0" + CRLF );
				out.flush();
	
				out.print( "Content-Type: text/plain; charset=UTF-8" + CRLF );
				out.flush();
	
				out.print( "Content-Transfer-Encoding: 8bit" + CRLF );
				out.flush();
	
				String messageText = generateHeader( msg, toValues.toString() ) + msg.getMessageText();
				// Delimiters are returned as tokens, so CR and LF pass through unchanged and every
				// other token starts right after a line break or at the start of the text.
				StringTokenizer strTokenizer = new StringTokenizer( messageText, CRLF, true );
				
				while ( strTokenizer.hasMoreTokens() )
				{
					assassin.keepAlive();
					final String token = strTokenizer.nextToken();
					
					// A line ".end" goes out as "..end", so no body line can end the DATA section
					// early.
					if ( token.startsWith( "." ) )  //if a leading . then another period must be added
						out.print( ".".concat( token ) );
					else
						out.print( token );
				}
	
				// The leading CR LF ends the last body line; the line holding one "." ends DATA.
				out.print( "\r\n.\r\n" );
				out.flush();
	
				returnVal = readReply( in );
	
				if ( returnVal.startsWith( "5" ) )
				{
					outputErrorMessage( returnVal );
					msg.setStatus( null, false, MessageFormat.format(
						LxEventReactMgrResources.rb.getString( 133 ),
						new Object[] { m_mailServer, returnVal } ) );
					return;
				}
	
				assassin.keepAlive();
				out.print( "quit" + CRLF );
				out.flush();
	
				// If a read doesn't work the error blows past the in.close() below;
				// the finally block then closes the socket
				assassin.keepAlive();
				returnVal = readReply( in );
	
				if ( returnVal.startsWith( "5" ) )
				{
					outputErrorMessage( returnVal );
					msg.setStatus( null, false, MessageFormat.format(
						LxEventReactMgrResources.rb.getString( 133 ),
						new Object[] { m_mailServer, returnVal } ) );
					return;
				}
	
				assassin.keepAlive();
				// The streams and socket are closed here; the finally block closes the socket on other paths.
				in.close();
				out.close();
				sendAlertSocket.close();
	
				LxLogMgr.log( new String( "Email successfully sent using mail server " + m_mailServer ), 
						"LxSMTPTransportProvider.send" );
	
				String successString = LxEventReactMgrResources.rb.getString( 55 )
																				+ ' ' + m_mailServer;
	
				// Update the status for each of the addresses
				for ( int loopIndex = 0; loopIndex < addressBookEntries.length; loopIndex++ )
				{
					LxiAddressBookEntry currentEntry = addressBookEntries[ loopIndex ]; // get entry specifics.
	
					// Entries rejected at RCPT TO get no status from this loop.
					if ( canSend[ loopIndex ] ) // If the message succeeded then
						msg.setStatus( currentEntry, true, successString ); // set it true'
				}
			}
			catch ( Exception e )
			{
				LxLogMgr.logError( "ERROR sending mail", "LxSMTPTransportProvider.send", null, e );
				msg.setStatus( null, false, MessageFormat.format(
					LxEventReactMgrResources.rb.getString( 132 ),
					new Object[] { m_mailServer } ) );
			}

			// Also reached after the catch above, which logs the exception and sets a failure status.
			assassin.keepAlive();
			return;
		}
		finally
		{	
			try 
			{
				// Stops the watchdog and waits for it, so it cannot interrupt this thread after
				// send returns; an interrupt during the wait is dropped.
				assassin.interrupt();
				assassin.join();
			} catch ( InterruptedException ie ) { }
			if ( sendAlertSocket != null )
				try { sendAlertSocket.close(); } catch ( IOException ioe ) { }
		}
	}


	/**
	 * Reads one reply from the mail server. The lines of a multi-line reply ("250-...") are
	 * skipped, so its last line is returned.
	 */
	private static String readReply( BufferedReader in ) throws IOException
	{
		String reply = in.readLine();
		while ( reply != null && reply.length() > 3 && reply.charAt( 3 ) == '-' )
		{
			reply = in.readLine();
		}
		return reply;
	}


	/**
	 * Constructs the SMTP message to send a HELO DOMAIN message.
     */
    protected String generateHeloDomainMsg()
    {
		StringBuffer retValue = new StringBuffer ( "HELO ");
		String tempReturnAddress = m_returnAddress;
		
		// For "x@y" this gives "HELO y". Without '@', or with '@' first, the whole return address
		// is used; an empty one gives "HELO ".
		int atPos = tempReturnAddress.indexOf( '@');
		
		if ( atPos > 0 )  //the domain is part of the return address
			tempReturnAddress = tempReturnAddress.substring( atPos + 1, tempReturnAddress.length() );
				
		retValue.append( tempReturnAddress );

		return retValue.toString();
    }
    
    
	/**
	 * Returns a properly formatted header for an SMTP message.
	 */
	protected String generateHeader( LxiMessage msg, String value )
    {
		StringBuffer headerValue = new StringBuffer();

		headerValue.append( "Date: " );
		headerValue.append( LxDateFormatter.getDateTimeEnglishWithGmtOffset() );
		headerValue.append( CRLF );

		headerValue.append( "From: " );
		headerValue.append( m_returnAddress );
		headerValue.append( CRLF );

		headerValue.append( "Subject: " );
        // A missing subject becomes "", which encodeString leaves unencoded.
        Object subject = msg.getProperty( "subject" ); 
		if ( subject == null )
			subject = "";

		// Appending the UTF-8 values for characters other than ASCII
		try
		{
			// A blank subject gives null and is appended as is. Otherwise every UTF-8 byte is
			// Q-encoded, so "Hi" becomes "=?UTF-8?Q?=48=69?=".
			String subjectEmailContent = encodeString(subject.toString(),"UTF-8");
			if(subjectEmailContent!=null)
				headerValue.append("=?UTF-8?Q?"+subjectEmailContent+"?=");
			else
				headerValue.append( subject.toString() );
		}
		catch(UnsupportedEncodingException uee)
		{
			LxLogMgr.logError("UTF-8 character encoding not supported in Subject field of Email." 
				+ "No encoding is used for Subject Field of Email." ,"LxSMTPTransportProvider.generateHeader()", null, uee);
			headerValue.append( subject.toString() );
		}
		
		headerValue.append( CRLF );

		headerValue.append( "To: " );
		headerValue.append( value );
		headerValue.append( CRLF );

		// The empty line ends the header section; the body follows directly.
		headerValue.append( CRLF );
		
		return headerValue.toString();
    }


	protected final void outputErrorMessage( String err )
	{
		LxLogMgr.logError("An error occured communicating with mail server "
				+ m_mailServer + ". Message = \"" + err + "\"", "LxSMTPTransportProvider.outputErrorMessage" );	
	}


    /**
     * Sends each message in the Vector that has an entry using this transport provider, removes
     * those messages from the Vector and returns how many were sent.
     */
    public int send( Vector messagesVector ) throws InterruptedException
    {
	    int numMapped = 0;
	    for( int loopIndex = 0; loopIndex < messagesVector.size(); loopIndex++ )
	    {
		    LxiMessage tempLxMessage = ( LxiMessage) messagesVector.elementAt( loopIndex );

    		LxiAddressBookEntry [] addressBookEntries = tempLxMessage.getAddressList().getEntries();

    		boolean tempMapped = false;

    		for ( int i = 0; i < addressBookEntries.length; i++ )
			{
    			// A message is sent if any one of its entries uses this provider.
    			if ( equals( addressBookEntries[ i ].getTransportProvider() ) )
    				tempMapped = true;
			}
    		if ( tempMapped )
    		{
				send ( tempLxMessage );
				// Removal shifts the next message into loopIndex, so the index steps back to avoid
				// skipping it. Each message is sent in its own SMTP session.
				messagesVector.removeElement(tempLxMessage);
				loopIndex--;
				numMapped++;
    		}
	    }
	    
	    return numMapped;
    }

	/**
	 * Set the symbolic name of the mail server here as in smtp.mail.example
	 */
	public void setMailServer( String mailServer ) throws PropertyVetoException
	{
		String prevMailServer = m_mailServer;
		
		fireVetoableChange( MAIL_SERVER_PROPNAME, prevMailServer, mailServer );
		// Listeners are asked to approve the untrimmed value, but the trimmed one is stored; a
		// null value throws after the veto check.
		m_mailServer = mailServer.trim();
		firePropertyChange( MAIL_SERVER_PROPNAME, prevMailServer, m_mailServer );
	}


	/**
	 * Returns a String holding the mail server that was specified
	 * See setMailServer(String mailServer).
	 */
	public String getMailServer()
	{ return m_mailServer;  }


	/**
	 * Set the name of this transport protocol
	 */
	public void setName( String name ) throws PropertyVetoException
	{  super.setName( name.trim() );  }


	/**
	 * Set the return mail address for this particular SMTP server.
	 */
	public void setReturnAddress ( String returnAddress ) throws PropertyVetoException
	{
		String prevReturnAddress = m_returnAddress;
		
		fireVetoableChange( RETURN_ADDRESS_PROPNAME, prevReturnAddress, returnAddress );
		// Stored as given, without trimming.
		m_returnAddress = returnAddress;
		firePropertyChange( RETURN_ADDRESS_PROPNAME, prevReturnAddress, m_returnAddress );
	}


	/**
	 * Returns a String that holds the return address that was specified
	 * See setReturnAddress(String msg).
	 */
	public String getReturnAddress()
	{ return m_returnAddress;  }

	
	/**
	 * Gets the localized display name for this class of LxiExternalizable.
	 * 
	 * @return a String, containing the UI display name for this specific class of LxiExternalizable. The unit of
	 *         measure is not specified.
	 */
	public String getClassDisplayName()
	{ return LxAddressBookResources.rb.getString( 5 );  }


	/**
	 * Gets the localized description display name for this class of LxiExternalizable.
	 * 
	 * @return a String, containing the description for this specific class of LxiExternalizable. The unit of measure
	 *         is not specified.
	 */
	public String getClassDisplayDescription()
	{ return LxAddressBookResources.rb.getString( 5 );  }


	/**
	 * Overridden to write the object's values to the inputed writer.
	 * @param writer
	 *	a stored info writer.
	 * @throws IOException	
	 *			if the method is unable to write the data.
	 */
	public void writeConfiguration( LxiStoredInfoWriter writer ) throws IOException
	{
		// Written under the property names, which readConfiguration reads back.
		writer.setValue( MAIL_SERVER_PROPNAME, m_mailServer );
		writer.setValue( RETURN_ADDRESS_PROPNAME, m_returnAddress );
	}


	/**
	 * Reads the object's configuration from the inputed reader.
	 * @param reader
	 *	a stored info reader.
	 * @throws ObjectStreamException if the object cannot be instantiated
	 * @throws PropertyVetoException
	 */
	public void readConfiguration( LxiStoredInfoReader reader ) throws ObjectStreamException, PropertyVetoException
	{
		// Assigned directly: no veto, no change events, no trimming.
		m_mailServer = reader.getStringValue( MAIL_SERVER_PROPNAME );
		m_returnAddress = reader.getStringValue( RETURN_ADDRESS_PROPNAME );
	}


    /*
	 * Following method is used to generate UTF-8 encoded special character.
	 */
	private String encodeString(String stringToBeEncoded, String encode) throws UnsupportedEncodingException {
		StringBuffer returnString = null;
		
		// A null or all-whitespace value gives null, which tells generateHeader to append the
		// subject unencoded.
		if(stringToBeEncoded == null || stringToBeEncoded.trim().length() == 0)
		{
				return null;
		}
		else
		{
			returnString = new StringBuffer();
			byte[] byteStringVal = stringToBeEncoded.getBytes(encode);
			for(int i=0; i<byteStringVal.length; i++)
			{
				returnString.append("=");
				// The shift sign-extends negative bytes, and the mask keeps only the high nibble:
				// 0xC3 (-61) >> 4 is -4, and -4 & 0xF is 0xC.
				returnString.append(HEX_DIGITS[(byteStringVal[i] >> 4) & 0xF]);
				returnString.append(HEX_DIGITS[(byteStringVal[i]) & 0xF]);
			}
			
			return returnString.toString();
		}

	}
}
