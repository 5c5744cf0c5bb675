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

/*******************************************************************************
 Summary:
	Email service provider class.  Sends messages through an SMTP mail server
	using the configured mail server and return address.
*******************************************************************************/
public class LxSMTPTransportProvider extends LxBaseExternalizableBean
	implements LxiTransportProvider
{
	// serialVersionUID
	static final long serialVersionUID = 3961504853224874855L;

	// Hex digits used for bulding a hex string from a byte array.
	static final char[] HEX_DIGITS =
	{
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'a', 'b', 'c', 'd', 'e', 'f'
	};

	// This string is used to separate control information in SMTP.
	private static final String CRLF = "\r\n";

	// The mail server IP address.
	private String m_mailServer = "";

	// Time to wait for a response from the mail server before aborting.
	private final long TIMEOUT_MS = 120000; // 2 minutes.

	// Determines the return address used when signing outgoing mail.
	private String m_returnAddress = "";

	// Prop names
	public static final String MAIL_SERVER_PROPNAME = "mailServer";
	public static final String RETURN_ADDRESS_PROPNAME = "returnAddress";

	/**
	 * Cause this message to be sent to the recipient through this transport
	 * provider.
	 *
	 * @param message Message to be sent.
	 * @throws InterruptedException
	 */
	public void send(LxiMessage message)
		throws InterruptedException
	{
		/*
			Get a handle to the current thread so it can be interrupted by the
			timeout assassin.
		*/
		final Thread currentThread = Thread.currentThread();

		/*
			This timeout monitor interrupts the sending thread if the mail
			server does not respond to a command in a timely fashion.
		*/
		LxAssassin timeoutAssassin =
			new LxAssassin(TIMEOUT_MS, "TimeoutMonitor-" + this)
			{
				/**
				 * If the time has elapsed waiting for a response from the mail
				 * server interrupt the mail thread.
				 */
				protected synchronized void kill()
				{
					currentThread.interrupt();
				}
			};

		Socket socket = null;
		try
		{
			// The monitor is started before the connection attempt, so a server that never sends
			// its greeting still triggers kill().
			timeoutAssassin.start();

			PrintWriter out;
		 	BufferedReader in;

			/*
				Try to open up a connection to the mail server.
			*/
			try
			{
				timeoutAssassin.keepAlive();

				// The connection always uses port 25, whatever the configured server is.
				socket = new Socket(this.m_mailServer, 25);
				// An interrupt does not end a blocked socket read, so the read itself times out.
				socket.setSoTimeout((int) TIMEOUT_MS);
				out = new PrintWriter(
						new BufferedWriter(
							new OutputStreamWriter(socket.getOutputStream(), "UTF-8")));

				in = new BufferedReader(
						new InputStreamReader(socket.getInputStream(), "UTF-8"));

				/*
					Read the response from the mail server before continuing.  If the response 
					starts with the digit 4 or 5, then the connection was refused, and processing
					should discontinue.  In this case, log the error and mark the message
					as not sent.
				*/
				String data = readReply(in);

				// A null reply from a closed connection throws here and is reported through the
				// connection-error catch below.
				if (data.startsWith("4") || data.startsWith("5"))
				{
					LxLogMgr.log(
						"Connection refused by email server " +
						this.m_mailServer + ". Message = \"" + data + "\"",
							"LxSMTPTransportProvider.send");
					
					message.setStatus(
						null,
						false,
						MessageFormat.format(
							LxEventReactMgrResources.rb.getString(131),
							new Object[] { this.m_mailServer, data }));

					// send was unsuccessful, so abort
					return;
				}
			}
			catch (Exception e)
			{
				LxLogMgr.logError(
					"ERROR connecting to mail server " + this.m_mailServer,
						"LxSMTPTransportProvider.send", null, e);
				
				message.setStatus(
					null,
					false,
					MessageFormat.format(
						LxEventReactMgrResources.rb.getString(132),
						this.m_mailServer));

				// send was unsuccessful, so abort
				return;
			}

			/*
				Send a HELO <DOMAIN> message to the server, and then read the
				response.  If an error occurs, then log the error and mark the
				message as not sent.
			*/
			try
			{
				timeoutAssassin.keepAlive();

				out.print(generateHeloDomainMsg());
				out.print(CRLF);
				out.flush();
				readReply(in);
			}
			catch (Exception e)
			{
				LxLogMgr.logError(
					"ERROR communicating with mail server HELO MSG" + this.m_mailServer,
						"LxSMTPTransportProvider.send", null, e);

				message.setStatus(
					null,
					false,
					MessageFormat.format(
						LxEventReactMgrResources.rb.getString(132),
						this.m_mailServer));

				// send was unsuccessful, so abort
				return;
			}

			/*
				Send a MAIL command to the mail server.  If the response
				contains an error, then terminate execution early after
				logging the error.
			*/
			try
			{
				timeoutAssassin.keepAlive();

				out.print("MAIL FROM: <" + this.m_returnAddress + ">");
				out.print(CRLF);
				out.flush();
				String next = readReply(in);

				// A reply whose first character is '4' or '5' stops the send here. Any other reply
				// lets the RCPT TO loop go ahead.
				if (next.startsWith("5") || next.startsWith("4"))
				{
					outputErrorMessage(next);

					// This error is fatal, so don't even continue.
					message.setStatus(
						null,
						false,
						MessageFormat.format(
							LxEventReactMgrResources.rb.getString(133),
							this.m_mailServer,
							next));

					return;
				}

				/*
					Send a RCPT TO command for each address in the address list.
					Keep track of all addresses to whom the message was (and was
					not) delivered.
				*/
				StringBuffer recipientNames = new StringBuffer();
				LxiAddressBookEntry[] addressBookEntries =
					message.getAddressList().getEntries();

				// Only entries whose RCPT TO reply starts with neither '4' nor '5' are marked true.
				// Entries left false get no status call at the end.
				boolean[] isDelivered = new boolean[addressBookEntries.length];

				for (int i=0; i<addressBookEntries.length; i++)
				{
					timeoutAssassin.keepAlive();

					LxiAddressBookEntry addressBookEntry = addressBookEntries[i];

					// The comma-separated list collected here becomes the To: header value, in the
					// same order as the RCPT TO commands.
					if (i > 0)
					{
						recipientNames.append(", ");
					}

					recipientNames.append(addressBookEntry.getAddress());
					String address = "RCPT TO: <" + addressBookEntry.getAddress() + ">";

					LxLogMgr.log(
						"Sending email to '" + addressBookEntry.getAddress() + "'.",
						"LxSMTPTransportProvider.send");

					out.print(address);
					out.print(CRLF);
					out.flush();
					next = readReply(in);

					// If the next reponse from the mail server indicates that
					// an error occurred, then mark that entry as not delivered.
					if (next.startsWith("5") || next.startsWith("4"))
					{
						isDelivered[i] = false;
						outputErrorMessage("LxSMTPTransportProvider.send, next response started with a 4 or 5,[" + next + "]");
					}
					else
					{
						isDelivered[i] = true;
					}
				}

				/*
					Send the DATA command, and handle the response.  This is
					used to indicate that all of the RCPT TO commands have
					been sent and it is time to send the message portion.
				*/
				timeoutAssassin.keepAlive();

				out.print("DATA");
				out.print(CRLF);
				out.flush();

				// The headers are sent only after the server answers DATA with 354.
				next = readReply(in);

				if (!next.startsWith("354"))
				{
					// This error is fatal, so don't even continue.
					outputErrorMessage(next);

					message.setStatus(
						null,
						false,
						MessageFormat.format(
							LxEventReactMgrResources.rb.getString(133),
							this.m_mailServer,
							next));

					return;
				}

				out.print("MIME-Version: 1.0");
				out.print(CRLF);
				out.flush();

				/*
					This information is used if the EMail text message contains 
					non ascii characters. The UTF-8 character encoding has to be 
					specified so that the recipient's MUA can interpret the 
					characters correctly.
				*/
				out.print("Content-Type: text/plain; charset=UTF-8");
				out.print(CRLF);
				out.flush();
				out.print("Content-Transfer-Encoding: 8bit");
				out.print(CRLF);
				out.flush();

				/*
					Now send the actual message to the mail server.  This includes
					the From:, To:, Date: and Subject: fields, followed by a blank
					line and then the message text.
				*/
				String message2send = generateHeader(message, recipientNames.toString()) +
					message.getMessageText();

				// With returnDelims set, every '\r' and '\n' comes back as its own token, so the
				// first character of each body line starts a token and the '.' check below sees
				// it.
				StringTokenizer st = new StringTokenizer(message2send, CRLF, true);

				while (st.hasMoreTokens())
				{
					timeoutAssassin.keepAlive();

					String nextToken = st.nextToken();

					// This also catches a '.' at the very start of the header-plus-body text,
					// because the first token has no delimiter before it.
					if (nextToken.startsWith("."))
					{
						//double up on the "." since that last one will be dropped...
						nextToken = "." + nextToken;
					}

					out.print(nextToken);
				}

				//output the end of the message
				out.print(CRLF + "." + CRLF);

				out.flush();
				next = readReply(in);

				// If the next response indicates an error, abort.
				if (next.startsWith("5") || next.startsWith("4"))
				{
					outputErrorMessage(next);

					message.setStatus(
						null,
						false,
						MessageFormat.format(
							LxEventReactMgrResources.rb.getString(133),
							this.m_mailServer,
							next));

					return;
				}

				/*
					Send the QUIT command to the mail server and handle response.
				*/
				timeoutAssassin.keepAlive();

				out.print("quit");
				out.print(CRLF);
				out.flush();

				timeoutAssassin.keepAlive();
				next = readReply(in);

				// If the next response indicates an error, abort.
				if (next.startsWith("5"))
				{
					outputErrorMessage(next);

					message.setStatus(
						null,
						false,
						MessageFormat.format(
							LxEventReactMgrResources.rb.getString(133),
							this.m_mailServer,
							next));

					return;
				}

				timeoutAssassin.keepAlive();

				/*
					At this point the message is sent and the response was
					successful.  Close all streams and the socket and mark the
					addresses accepted by the server as having been delivered.
				*/

				in.close();
				out.close();
				socket.close();

				LxLogMgr.log(
					new String("Email successfully sent using mail server " + this.m_mailServer),
						"LxSMTPTransportProvider.send");

				// The success text is resource 55 followed by a space and the mail server name,
				// and it is shared by every delivered entry.
				String sentMessageText =
					LxEventReactMgrResources.rb.getString(55) +
					' ' + this.m_mailServer;

				// Per-entry success is recorded only after QUIT has been answered without a '5'
				// reply, so an earlier failure leaves every entry without a success status.
				for (int i=0; i<addressBookEntries.length; i++)
				{
					LxiAddressBookEntry curEntry = addressBookEntries[i];

					if (isDelivered[i])
					{
						message.setStatus(
							curEntry,
							true,
							sentMessageText);
					}
				}
			}
			catch (Exception e)
			{
				// Any exception after the connection is set up ends up here. It is logged and a
				// failure status is set on the message.
				LxLogMgr.logError("ERROR sending the email", "LxSMTPTransportProvider.send", null, e);
				message.setStatus(
					null,
					false,
					MessageFormat.format(
						LxEventReactMgrResources.rb.getString(132),
						this.m_mailServer));
			}

			timeoutAssassin.keepAlive();
		}
		finally
		{
			try
			{
				// join waits for the monitor thread to end, so it cannot call kill() on this
				// thread after send returns, unless the join itself is interrupted.
				timeoutAssassin.interrupt();
				timeoutAssassin.join();
			}
			catch (InterruptedException ignore)
			{}
			// The early returns and the exceptions skip the close above.
			if (socket != null)
				try { socket.close(); } catch (IOException ignore) { }
		}
	}

	/**
	 * Reads one reply from the mail server. The lines of a multi-line reply
	 * ("250-...") are skipped, so its last line is returned.
	 */
	private static String readReply(BufferedReader in) throws IOException
	{
		String reply = in.readLine();
		while (reply != null && reply.length() > 3 && reply.charAt(3) == '-')
		{
			reply = in.readLine();
		}
		return reply;
	}

	/**
	 * Returns the HELO &ltdomain&gtmessage to send to the server.
	 * @return String
	 */
	protected String generateHeloDomainMsg()
	{
		/*
			Use the domain of the return address.  If the domain is missing,
			then send the same string as the return address.
		*/
		StringBuffer buf = new StringBuffer("HELO ");

		String domain = this.m_returnAddress;

		int atSignIndex = domain.indexOf('@');

		if (atSignIndex > 0)
		{
			domain = domain.substring(atSignIndex + 1, domain.length());
		}

		buf.append(domain);

		return buf.toString();
	}

	/**
	 * Returns the From:, To:, Date:, and Subject: block of text, followed
	 * by a blank line, comprising the header portion of an email.
	 *
	 * @param message the message to contain the header.
	 * @param recipientNames the names of the recipients
	 * @return String
	 */
	protected String generateHeader(
		LxiMessage message, String recipientNames)
	{
		StringBuffer buf = new StringBuffer();

		// Local date and time with GMT offset.
		buf.append("Date: ");
		// The Date: header comes first and the To: header last. The extra CRLF at the end of the
		// header block separates it from the body.
		buf.append(LxDateFormatter.getDateTimeEnglishWithGmtOffset());
		
		buf.append(CRLF);
		buf.append("From: ");
		buf.append(this.m_returnAddress);
		buf.append(CRLF);
		buf.append("Subject: ");

		Object messageSubject = message.getProperty("subject");

        if (messageSubject == null)
        {
            messageSubject = "";
        }

        /* The Subject Line is encoded as an RFC 2047 encoded word to 
		 * support UTF-8. 
		 */
        try
        {
			String encodedSubject = encodeString(messageSubject.toString(), "UTF-8");

			if( encodedSubject != null)
				buf.append("=?UTF-8?Q?"+ encodedSubject +"?=");
			else
				buf.append(messageSubject.toString());
        }
        catch(UnsupportedEncodingException e)
        {
            LxLogMgr.logError("UTF-8 character encoding not supported in Subject " +
            		"field of Email.No encoding is used for Subject Field of Email.",
            		"LxSMTPTransportProvider.generateHeader()",	null, e);
            
            buf.append(messageSubject.toString());
        }

        buf.append(CRLF);

		buf.append("To: ");
		buf.append(recipientNames);
		buf.append(CRLF);

		buf.append(CRLF);	// blank line ends the header block

		return buf.toString();
	}

 /**
  * Log the error message returned from the mail server.
  *
  * @param errorMessage - the message in error
  */
	protected final void outputErrorMessage(String errorMessage)
	{
		LxLogMgr.logError("An error occured communicating with mail server " +
			this.m_mailServer + ". Message = \"" + errorMessage + "\"",
				"LxSMTPTransportProvider.outputErrorMessage");
	}

	/**
	 * Send the messages that have at least one entry using this transport
	 * provider, removing them from the list.
	 *
	 * @param messages the messages to be sent
	 * @return the number of messages sent
	 */
	public int send(Vector messages)
		throws InterruptedException
	{
		int numSent = 0;

		// A message with no entry for this provider stays in the vector and is not counted.
		for (int index = 0; index < messages.size(); index++)
		{
			LxiMessage nextMessage = (LxiMessage) messages.elementAt(index);

			LxiAddressBookEntry[] addressBookEntries =
				nextMessage.getAddressList().getEntries();

			for (int i = 0; i < addressBookEntries.length; i++)
			{
				LxiAddressBookEntry nextEntry = addressBookEntries[i];

				// The message is sent once, on the first entry whose provider equals this object,
				// and send(LxiMessage) then issues RCPT TO for every entry in its address list.
				if (this.equals(
					nextEntry.getTransportProvider()))
				{
					send(nextMessage);
					// removeElement drops the first occurrence only. The loop re-reads size() on
					// each pass, so the shrinking vector is tracked.
					messages.removeElement(nextMessage);

					// decrement index since one message was removed.
					--index;

					numSent++;
					break;
				}
			}
		}

		return numSent;
	}

	public void setMailServer(String mailServer)
		throws PropertyVetoException
	{
		String oldValue = this.m_mailServer;
		fireVetoableChange(MAIL_SERVER_PROPNAME, oldValue, mailServer);
		// The vetoable change sees the untrimmed value, while the stored value and the property
		// change event use the trimmed one. A null argument throws only after the veto check has
		// run.
		this.m_mailServer = mailServer.trim();
		firePropertyChange(MAIL_SERVER_PROPNAME, oldValue, this.m_mailServer);
	}
	public String getMailServer()
	{
		return m_mailServer;
	}

	public void setName(String name)
		throws PropertyVetoException
	{
		// Names are trimmed before the superclass stores them.
		super.setName(name.trim());
	}

	public void setReturnAddress(String returnAddress)
		throws PropertyVetoException
	{
		String oldValue = this.m_returnAddress;
		fireVetoableChange(RETURN_ADDRESS_PROPNAME, oldValue, returnAddress);
		// Unlike the mail server, the return address is stored untrimmed and is used as-is in MAIL
		// FROM, HELO and From:.
		this.m_returnAddress = returnAddress;
		firePropertyChange(
			RETURN_ADDRESS_PROPNAME, oldValue, this.m_returnAddress);
	}
	public String getReturnAddress()
	{
		return m_returnAddress;
	}

	/**
	 * Get the display name for tis class.
	 *
	 * @return the display name, localized.
	 */
	public String getClassDisplayName()
	{
		return LxAddressBookResources.rb.getString(5);
	}

	/**
	 * Get the display description for this class.
	 *
	 * @return the display description for this class.
	 */
	public String getClassDisplayDescription()
	{
		return LxAddressBookResources.rb.getString(5);
	}


	public void writeConfiguration(
		LxiStoredInfoWriter writer) throws IOException
	{
		writer.setValue(MAIL_SERVER_PROPNAME, m_mailServer);
		writer.setValue(RETURN_ADDRESS_PROPNAME, m_returnAddress);
	}

	public void readConfiguration(
		LxiStoredInfoReader reader)
		throws ObjectStreamException, PropertyVetoException
	{
		// Values are assigned directly, so restored configuration skips vetoes, change events and
		// the trimming done by setMailServer.
		m_mailServer = reader.getStringValue(MAIL_SERVER_PROPNAME);
		m_returnAddress = reader.getStringValue(RETURN_ADDRESS_PROPNAME);
	}
	
	/**
	 * Encodes every byte of a string as =XX hex, as in the RFC 2047 Q encoding.
	 * 
	 * @param inString The string to be encoded.
	 * @param encodingType The encoding type.
	 * @return The string encoded, or null if the string is null or blank.
	 * @throws UnsupportedEncodingException Thrown if endoding failed.
	 */
	private String encodeString(String inString, String encodingType) throws UnsupportedEncodingException
	{
		// A null, empty or whitespace-only subject returns null, so the caller appends the raw
		// subject text instead of an encoded word.
		if ((inString == null) || (inString.trim().length() == 0))
			return null;

		StringBuffer strbufResult = new StringBuffer();

		byte[] bytes = inString.getBytes(encodingType);

		// Every byte is escaped, even plain ASCII, so "Hi" (0x48 0x69) becomes "=48=69" and the
		// header reads "=?UTF-8?Q?=48=69?=".
		for(int intIndex = 0 ; intIndex < bytes.length ; intIndex++)
		{
			strbufResult.append("=");
			// A negative byte sign-extends when shifted, so the mask keeps only the high nibble.
			// For example, byte 0xC3 (-61) shifted right by 4 gives -4, and -4 & 0x0F = 12, which
			// selects 'c'.
			strbufResult.append(HEX_DIGITS[(int)(bytes[intIndex] >> 4) & 0x0F]);
			strbufResult.append(HEX_DIGITS[(int)bytes[intIndex] & 0x0F]);
		}

        return strbufResult.toString();
	}
}
