package com.alvibex.dpg.paging;

import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.messaging.LxiAddressBookEntry;
import com.alvibex.dpg.messaging.LxiMessage;
import com.alvibex.dpg.messaging.LxiTransportProvider;
import com.alvibex.dpg.modem.LxMasterModemListPlugIn;
import com.alvibex.dpg.modem.LxModem;
import com.alvibex.dpg.modem.LxModemDialer;
import com.alvibex.dpg.modem.LxModemList;
import com.alvibex.dpg.modem.pager.LxTAPPageSender;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.swing.LxSerialParameters;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Vector;

/**
 Message transport provider used to send messages via pager.
 Create, configure, and install this object into an address book
 to enable transmission of event messages by dialing a TAP pager
 service on the telephone.

 <h3>Serialization</h3>
 The object provides support for the storage of configuration data
 via {@link #writeConfiguration} and {@link #readConfiguration}.
 */

public class LxTAPTransportProvider extends LxBaseExternalizableBean
        implements LxiTransportProvider {

    /** Object identifier to allow the JVM to determine when serialized
        forms saved using different versions of this class can be
        reliably restored */

    static final long serialVersionUID = 5370896488823059776L;

    // Message property and attribute names:

        /** Property name associated with a bean property representing
            the configured phone number of the TAP service. */

    public static final String PHONE_NUMBER_PROPNAME = "phoneNumber";

        /** Property name associated with a bean property representing
            the configured communication parameters of the TAP service. */

    public static final String COMM_PARAMS_PROPNAME = "commParams";

        /** Property name associated with a bean property indicating
            whether or not to truncate message to configured max length */
            
    public static final String MSG_TRUNCATION_ENABLED_PROPNAME = "msgTruncEnabled";
    
        /** Property name associated with a bean property indicating
            the max number of characters to send in a message */
            
    public static final String MAX_MSG_LENGTH_PROPNAME = "maxMsgLength";

    /** Built-in communications speed used for communications supporting
        the TAP service. */

    public static final int TAP_COMM_SPEED = 2400;

    /** Default value to use for message truncation flag */
    public static final boolean DEF_MSG_TRUNCATION_ENABLED = false;

    /** Default value to use for maximum configured message length */
    public static final int DEF_MAX_MSG_LENGTH = 120;

    /** Minimum allowed for max configured message length */
    public static final int MIN_CFG_MSG_LENGTH = 1;

    /** Maximum allowed for max configured message length */
    public static final int MAX_CFG_MSG_LENGTH = 1000;

    // Property attributes:

        /** Phone number dialed to reach the TAP service. */

    private String m_TAPServerPhoneNumber;

        /** Identifies the assumed communications parameters to use when
            communicating with the TAP server. */

    private String m_TAPServerCommParams;

        /** Indicates if message truncation is active. If truncation is
            not active the entire message passed to the transport
            provider is transmitted. If truncation is active, only the
            first n characters are sent where n is the configured
            message truncation limit stored in the "maxMsgLength"
            property. */

    private boolean m_TAPServerMsgTruncEnabled;

        /** Indicates the maximum number of characters to send in a
            message. */

    private int m_TAPServerMaxMsgLength;

    //****************************************************************
    //****************************************************************

    /** Transmits the given message.

     @param msg The message to send. */

    public void send(LxiMessage msg) throws InterruptedException
    {
        // Wraps the single message in a new bundle of its own, so the caller never sees the bundle
        // emptied or the segment count returned.
        Vector msgBundle=new Vector();
        msgBundle.addElement(msg);
        send(msgBundle);
    }

    //****************************************************************
    //****************************************************************

    private static int s_monitorIndex=0;

    //****************************************************************
    //****************************************************************

    /** Send the messages passed in through the given TAP service.
        Partial success is possible in some cases.
        Callers are strongly encouraged to verify message status after
        calling this method.

        @param Vector msgBundle The messages to be sent. Sent messages
        are removed from the bundle.

        @return The number of message segments queued for transmission.

        @exception InterruptedException The thread was interrupted
        by another thread. */

    public int send(Vector msgBundle) throws InterruptedException
    {
        LxModem.log("********** Sending " + msgBundle.size() +
                    " TAP messages",
                    "LxTAPTransportProvider.send", null);

        // _toBeSent and _corrMsgs grow in step: row k of _toBeSent holds the address and text for
        // the message at index k of _corrMsgs. A message with two matching entries appears twice,
        // once per row.
        Vector _toBeSent = new Vector();
        Vector _corrMsgs = new Vector();
        boolean enableMon = false;

        // Each message is removed from the bundle once handled, so the
        // index stays on the first element.
        for (int i=0; i<msgBundle.size(); i--, i++) {
            // Every message taken here is removed at the end of this pass, even one with no entry
            // for this provider. Such a message is not paged and gets no status from this method.
            LxiMessage nextMsg = (LxiMessage)msgBundle.elementAt(i);

            // See if we can send this message based on the address:

            LxiAddressBookEntry[] _entries =
                nextMsg.getAddressList().getEntries();

            for (int j=0; j<_entries.length; j++) {
                LxiAddressBookEntry nextEntry = _entries[j];

                // Only entries whose transport provider equals this provider are paged. Entries
                // for other providers are skipped.
                if (equals(nextEntry.getTransportProvider())) {
                    String _logstr =
                            "Sending message to '" + nextEntry.getName() +
                            "' (" + nextEntry.getAddress() + ") using '" +
                            getName() + "' (" + getPhoneNumber() +  ")";

                    LxModem.log(_logstr, "LxTAPTransportProvider.send", null);
                    LxLogMgr.log(_logstr, "LxTAPTransportProvider.send");

                    // Row layout: [0] is the pager address and [1] the text to send. logActions
                    // matches results back to entries through [0].
                    String[] _msgInfo = new String[2];
                    _msgInfo[0] = nextEntry.getAddress();
                    _msgInfo[1] = nextMsg.getMessageText();
                    
                    // Truncation keeps the first getMaxMsgLength() characters. With a limit of
                    // 120, a 150-character text is sent as its first 120. Texts at or under the
                    // limit, and any text while truncation is off, are sent whole.
                    if ( isMsgTruncEnabled() && 
                         nextMsg.getMessageText().length() > getMaxMsgLength() ) {
                        _msgInfo[1] = (nextMsg.getMessageText()).substring( 0, getMaxMsgLength() );
                    }

                    // Show the monitor if any message asks for tracing:

                    enableMon |= Boolean.TRUE.equals(nextMsg.getProperty("trace"));

                    // The trace check above matches only a Boolean TRUE property. A missing
                    // property or a value of another type leaves the monitor off.
                    _toBeSent.addElement(_msgInfo);
                    _corrMsgs.addElement(nextMsg);
                }
            }

            // removeElement drops the first equal element, which is index 0 here. So the index
            // held at 0 always reaches the next message.
            msgBundle.removeElement(nextMsg);
        }

        // The array keeps the order of _toBeSent, so its rows stay aligned with _corrMsgs.
        String[][] _msgSet =
                (String[][])LxCollectionUtility.toArray(String[].class,
                                                        _toBeSent);
        LxTAPPageSender tapper = new LxTAPPageSender();

        // The monitor is shown before any modem is acquired. It is stopped in the finally block
        // whatever the outcome.
        if (enableMon) {
            tapper.showMonitorDialog(getName(), getPhoneNumber(),
                                     null, false, true);
        }

        LxModem modem = null;

        try {
            // _phNum is read once and becomes the status prefix in logActions.
            String _phNum = getPhoneNumber();
            LxModemList modemList =
                          LxMasterModemListPlugIn.getModemList();

            // With no modem list or no free modem nothing is dialed. Every queued message is
            // marked failed with the matching resource text, and the returned count still includes
            // those messages.
            if (null == modemList) {
                String _statusStr =
                        LxEventReactMgrResources.rb.getString(128);

                for (int i=0, z=_corrMsgs.size(); i<z; i++) {
                    ((LxiMessage)_corrMsgs.elementAt(i)).setStatus
                            (null, false, _statusStr);
                }
            }

            else {
                // A modem obtained here is always closed and released in the finally block, also
                // when sending throws.
                modem = modemList.nextAvailableModem();

                if (null == modem) {
                    String _statusStr = LxEventReactMgrResources.rb.
                                  getString(129);

                    for (int i=0, z=_corrMsgs.size(); i<z; i++) {
                        ((LxiMessage)_corrMsgs.elementAt(i)).setStatus
                                (null, false, _statusStr);
                    }
                }
                else {
                        // Configure the modem to the spec we're using for TAP
                        // on this connection, as they may be different:

                    String _userParams = getCommParams();

                    LxModem.log("Using modem on " + modem.getSerialPort() +
                                " (" + _userParams + ")", "LxTAPTransportProvider.send",
                                null);

                    // The speed is always TAP_COMM_SPEED. Only data bits, parity and stop bits
                    // come from the configured parameter string.
                    modem.setCommSpeed(TAP_COMM_SPEED);
                    modem.setDataBits(LxSerialParameters.
                                      getDataBitsCode(_userParams));
                    modem.setParity(LxSerialParameters.
                                      getParityCode(_userParams));
                    modem.setStopBits(LxSerialParameters.
                                      getStopBitsCode(_userParams));

                    // The sender dials with this modem. The states it returns are indexed like the
                    // _msgSet rows and are passed on to logActions.
                    tapper.setModem(modem);

                    // Record each message's status from the returned
                    // connection states:

                    logActions(tapper.send(getPhoneNumber(), _msgSet), _msgSet,
                               _corrMsgs, _phNum);
                }
            }
        }

        catch (IOException iox) {
            // An IO failure marks every queued message failed, with a status text that includes
            // the phone number.
            String _phNum = getPhoneNumber();
            LxLogMgr.logError("IO ERROR sending page message to " + _phNum,
                              "LxTAPTransportProvider.send", null, iox);

            String _statusStr =
                          MessageFormat.format(LxEventReactMgrResources.
                            rb.getString(127), new Object[] { _phNum });

            for (int i=0, z=_corrMsgs.size(); i<z; i++) {
                ((LxiMessage)_corrMsgs.elementAt(i)).setStatus
                        (null, false, _statusStr);
            }
        }
        catch (Throwable _t) {
            // Any other Throwable gets the same statuses as an IO failure.
            String _phNum = getPhoneNumber();
            LxLogMgr.logError("ERROR sending page message to " + _phNum,
                              "LxTAPTransportProvider.send", null, _t);

            String _statusStr =
                         MessageFormat.format(LxEventReactMgrResources.
                         rb.getString(127), new Object[] { _phNum });

            for (int i=0, z=_corrMsgs.size(); i<z; i++) {
                ((LxiMessage)_corrMsgs.elementAt(i)).setStatus
                        (null, false, _statusStr);
            }

            // ThreadDeath is rethrown only after the statuses are set, so the thread still stops.
            // Every other Throwable ends here and send returns normally.
            if (_t instanceof ThreadDeath) { throw (ThreadDeath)_t; }
        }
        finally {
            // The nested try stops the monitor and releases the modem even when close() throws.
            try {
                if (null != modem) { modem.close(); }
            }
            finally {
                tapper.stopMonitorDialog();
                if (null != modem) {
                    LxModem.log("Releasing modem on " + modem.getSerialPort(),
                                "LxTAPTransportProvider.send", null);
                    // The modem goes back to the master list so later sends can obtain it.
                    LxMasterModemListPlugIn.getModemList().releaseModem(modem);
                }
            }
        }

        // The count covers every queued row, including rows never sent because no modem was
        // available or sending failed.
        return _toBeSent.size();
    }

    //****************************************************************
    //****************************************************************

    /** Log the send status for the given messages and TAP send
        states.

        @param _order The connection state returned for each message.

        @param _msgDetail The receiving address and text, giving the
        correlation for the message destinations.

        @param _corrMsgs The message objects to which the states correlate.
 */

    private final void logActions(LxModemDialer.LxConnectionState[] _order,
                                  String[][] _msgDetail,
                                  Vector _corrMsgs, String phoneNum) {
        // Status texts start with the dialed phone number, or with a resource text when the number
        // is null.
        String statStr = (null != phoneNum ? phoneNum :
            LxEventReactMgrResources.rb.getString(130));

        // Only as many messages get a status as the sender returned states. State i belongs to row
        // i of _msgDetail and to entry i of _corrMsgs.
        for (int i=0; i<_order.length; i++) {
            // Success means the state is the MESSAGE_ACK object itself; the test compares
            // references.
            boolean _status = _order[i] == LxTAPPageSender.MESSAGE_ACK;

            String _addrStr = _msgDetail[i][0];
            LxiMessage _corrMsg = (LxiMessage)_corrMsgs.elementAt(i);
            LxiAddressBookEntry[] _entries =
                                  _corrMsg.getAddressList().getEntries();

                // Find the first matching entry.

            boolean _found = false;

            // When several entries of one message share the row's address, the first such entry
            // receives the status each time.
            for (int j=0; !_found && j<_entries.length; j++) {
                LxiAddressBookEntry nextEntry = _entries[j];

                if (_addrStr.equals(nextEntry.getAddress())) {
                    _corrMsg.setStatus(nextEntry, _status,
                                       statStr + ' ' + nextEntry.getName() +
                                       ' ' + nextEntry.getAddress());
                    _found = true;
                }
            }
        }
    }

    //****************************************************************
    //****************************************************************

    public void setPhoneNumber(String _ph_num) throws PropertyVetoException
    {
        String _oldVal = m_TAPServerPhoneNumber;
        // The veto runs before the field changes. A vetoed value leaves the old one in place and
        // fires no change event.
        fireVetoableChange(PHONE_NUMBER_PROPNAME, _oldVal, _ph_num);
        m_TAPServerPhoneNumber = _ph_num;
        firePropertyChange(PHONE_NUMBER_PROPNAME, _oldVal, _ph_num);
    }

    //****************************************************************
    //****************************************************************

    public String getPhoneNumber() { return m_TAPServerPhoneNumber; }

    //****************************************************************
    //****************************************************************

    public void setCommParams(String _params) throws PropertyVetoException
    {
        String _oldVal = m_TAPServerCommParams;
        // Same veto-then-set order as setPhoneNumber.
        fireVetoableChange(COMM_PARAMS_PROPNAME, _oldVal, _params);
        m_TAPServerCommParams = _params;
        firePropertyChange(COMM_PARAMS_PROPNAME, _oldVal, _params);
    }

    //****************************************************************
    //****************************************************************

    public String getCommParams() {
        // A null setting reads as "7E1", the same default readConfiguration uses.
        return (m_TAPServerCommParams != null ? m_TAPServerCommParams : "7E1");
    }

    //****************************************************************
    //****************************************************************
    
    public void setMsgTruncEnabled( boolean val ) 
    throws PropertyVetoException 
    {
        // The values are wrapped because the change events carry objects. Same veto-then-set order
        // as setPhoneNumber.
        Boolean oldVal = new Boolean(m_TAPServerMsgTruncEnabled);
        Boolean newVal = new Boolean(val);
        fireVetoableChange( MSG_TRUNCATION_ENABLED_PROPNAME, oldVal, newVal );
        m_TAPServerMsgTruncEnabled = val;
        firePropertyChange( MSG_TRUNCATION_ENABLED_PROPNAME, oldVal, newVal );
    }
    
    //****************************************************************
    //****************************************************************
    
    public boolean isMsgTruncEnabled() { return m_TAPServerMsgTruncEnabled; }
    
    //****************************************************************
    //****************************************************************
    
    public void setMaxMsgLength( int val )
    throws PropertyVetoException 
    {
        Integer oldVal = new Integer(m_TAPServerMaxMsgLength);
        Integer newVal = new Integer(val);
        // Same veto-then-set order as setPhoneNumber.
        fireVetoableChange( MAX_MSG_LENGTH_PROPNAME, oldVal, newVal );
        m_TAPServerMaxMsgLength = val;
        firePropertyChange( MAX_MSG_LENGTH_PROPNAME, oldVal, newVal );
    }

    //****************************************************************
    //****************************************************************

    public int getMaxMsgLength() { 
        // 0, the field's initial value, is replaced by DEF_MAX_MSG_LENGTH and the result is
        // stored, so the first call can change the field. Any other value is returned as it is.
        if ( m_TAPServerMaxMsgLength == 0 ) {
            m_TAPServerMaxMsgLength = DEF_MAX_MSG_LENGTH;
        }
        return m_TAPServerMaxMsgLength; 
    }
    
    //****************************************************************
    //****************************************************************

    public void writeConfiguration(LxiStoredInfoWriter writer)
	throws IOException
    {
	// The raw fields are written. Unset comm params go out as null rather than "7E1", and the max
	// length goes out as 0 until getMaxMsgLength has been called.
	writer.setValue(PHONE_NUMBER_PROPNAME, m_TAPServerPhoneNumber);
	writer.setValue(COMM_PARAMS_PROPNAME, m_TAPServerCommParams);
	// The flag is stored as 1 or 0. readConfiguration treats only 1 as enabled.
	writer.setValue(MSG_TRUNCATION_ENABLED_PROPNAME, (m_TAPServerMsgTruncEnabled ? 1 : 0) );
	writer.setValue(MAX_MSG_LENGTH_PROPNAME, m_TAPServerMaxMsgLength);
    }

    //****************************************************************
    //****************************************************************

    public void readConfiguration(LxiStoredInfoReader reader)
	throws ObjectStreamException, PropertyVetoException
    {
	// Fields are assigned directly, so no veto or change events fire while loading. Missing values
	// fall back to "", "7E1", off and DEF_MAX_MSG_LENGTH.
	m_TAPServerPhoneNumber =
	    reader.getStringValue
		(PHONE_NUMBER_PROPNAME, "");

	m_TAPServerCommParams =
	    reader.getStringValue
		(COMM_PARAMS_PROPNAME, "7E1");
	    
	m_TAPServerMsgTruncEnabled =
	    (reader.getIntValue
		(MSG_TRUNCATION_ENABLED_PROPNAME, 0) == 1);
	    
	m_TAPServerMaxMsgLength =
	    reader.getIntValue
		(MAX_MSG_LENGTH_PROPNAME, DEF_MAX_MSG_LENGTH);
		
	// The format version is raised to 2 when it is lower, and never lowered.
	if (getPFVersion() < 2) { setPFVersion(2); }
    }

    //****************************************************************
    //****************************************************************

    public void setName(String _name) throws PropertyVetoException {
         // Names are stored trimmed. A null name throws NullPointerException from trim().
         super.setName(_name.trim());
    }

    //****************************************************************
    //****************************************************************

    public String getClassDisplayName() {
        return LxAddressBookResources.rb.getString(31);
    }

    //****************************************************************
    //****************************************************************

    public String getClassDisplayDescription() {
        return LxAddressBookResources.rb.getString(32);
    }
}
