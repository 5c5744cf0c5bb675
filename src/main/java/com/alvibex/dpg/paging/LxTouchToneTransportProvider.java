/*
 * Sends numeric pages by dialing a modem: for each address-book entry of a message that uses this
 * provider, it borrows a modem from the master list, dials one string built from the configured
 * phone number, the three command fragments, the entry's address and the message text, then
 * records a per-entry status on the message. The batch send walks a vector of messages, sending
 * and removing each one that has at least one matching entry. The four string settings are bean
 * properties that fire vetoable and bound change events, and they are stored and reloaded under
 * keys equal to their property names.
 */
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
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Vector;

public class LxTouchToneTransportProvider extends LxBaseExternalizableBean implements LxiTransportProvider
{
  static final long serialVersionUID = -3362851748516449487L;

  public static final String PHONE_NUMBER_PROPNAME     = "phoneNumber";
  public static final String PHONE_NUMBER_CMD_PROPNAME = "phoneNumberCmd";
  public static final String PAGER_ID_CMD_PROPNAME     = "pagerIdCmd";
  public static final String NUMERIC_MSG_CMD_PROPNAME  = "numericMsgCmd";

  /**
   * All settings start empty, so an unconfigured provider adds nothing to the dialstring;
   * readConfiguration also falls back to "" for missing keys.
   */
  private String m_phoneNumber        = "";
  private String m_phoneNumberCmd     = "";
  private String m_pagerIdCmd         = "";
  private String m_numericMsgCmd      = "";


  public void send(LxiMessage message) throws InterruptedException
  {
    LxiAddressBookEntry entries[] = message.getAddressList().getEntries();
    // Tracing is on only when the property is exactly Boolean.TRUE; a missing value or a String
    // "true" leaves it off.
    boolean trace                 = Boolean.TRUE.equals(message.getProperty("trace"));

    // establish the list of individual pages for this message
    for (int i = 0; i < entries.length; i++)
    {
      LxiAddressBookEntry entry = entries[i];
      
      // Entries routed through another provider are skipped, so for a mixed address list only the
      // matching entries get a status set here.
      if (equals(entry.getTransportProvider()))
      {
        String str = "Sending message to '"
          + entry.getName() + "' (" + entry.getAddress() + ") using '"
          + entry.getTransportProvider().getName() + "'";

        LxModem.log(str, "LxTouchToneTransportProvider.send", null);
        LxLogMgr.log(str, "LxTouchToneTransportProvider.send");

        boolean ok;
        
        // get dialer
        LxModemDialer dialer = new LxModemDialer();

        // show monitor dialog if requested
        if (trace)
          dialer.showMonitorDialog(getName(), getPhoneNumber(), null, false, true);

        // send message
        LxModem modem = null;
        // Every outcome below calls setStatus for this entry, and the finally block hands the
        // modem back whether dialing succeeded, failed or was interrupted.
        try
        {
          // get next available modem 
          modem = LxMasterModemListPlugIn.getModemList().nextAvailableModem();
          LxModem.log("Using modem on " + modem.getSerialPort(), "LxTouchToneTransportProvider.send", null);
            
          // build dialstring
          String phoneNumberToDial = getPhoneNumber();
          // Example: phone "5551234", phone cmd ",,", address "42", pager cmd "#", text "911",
          // message cmd "#" gives "5551234,,42#911#;".
          String dialstring = phoneNumberToDial + getPhoneNumberCmd() + entry.getAddress()
                              + getPagerIdCmd() + message.getMessageText() + getNumericMsgCmd() + ";";
          
          // get connection to paging providers phone system
          dialer.setModem(modem);
          dialer.connect(dialstring);
          
          // hang-up the call if its connected
          if (dialer.getState() == LxModemDialer.CONNECTED)
            dialer.disconnect();
          
          // get the result
          ok = dialer.getNumericStatus();
          
          // set the status in message
          String detailedText = phoneNumberToDial + ' ' + entry.getAddress() + ' ' + message.getMessageText();
          
          // assemble messages to a more human readable form
          if (!ok)
            detailedText = MessageFormat.format(LxEventReactMgrResources.rb.getString(127), dialstring);
          
          message.setStatus(entry, ok, detailedText); 
        }
        catch (InterruptedException ex)
        {
          String detailedText = getPhoneNumber() + ' ' + entry.getAddress() + ' ' + message.getMessageText();
          LxModem.log("INTERRUPT sending page message to " + detailedText, "LxTouchToneTransportProvider.send", ex);
          message.setStatus(entry, false, 
            MessageFormat.format(LxEventReactMgrResources.rb.getString(127), detailedText));
          throw ex;
        }
        catch (Throwable tw)
        {
          String detailedText = getPhoneNumber() + ' ' + entry.getAddress() + ' ' + message.getMessageText();
          LxModem.log("ERROR sending page message to " + detailedText, "LxTouchToneTransportProvider.send", tw);
          message.setStatus(entry, false, 
            MessageFormat.format(LxEventReactMgrResources.rb.getString(127), detailedText));
          if (tw instanceof ThreadDeath)
            throw (ThreadDeath) tw;
        }
        finally
        {
          // be careful which order the finally handlers run!
          try
          {
            // close serial port access for modem
            if (modem != null)
              modem.close();
          }
          finally
          {
            // stop monitoring if necessary
            dialer.stopMonitorDialog();
            
            // release a modem if we have one
            if (modem != null)
            {
              // The outer finally runs even if close threw, so the monitor dialog is stopped and
              // the modem returned to the list; if getting a modem failed, modem is null and
              // nothing is released.
              LxModem.log("Releasing modem on " + modem.getSerialPort(),
                "LxTouchToneTransportProvider.send", null);
              LxMasterModemListPlugIn.getModemList().releaseModem(modem);   
            }
          }
        }
      }
    }
  }

  
  /**
   * Returns how many messages were sent, and removes each of them from the caller's vector;
   * messages with no matching entry stay. Example: with messages A (ours), B (other), C (ours),
   * the result is 2 and the vector ends holding only B.
   */
  public int send(Vector messages) throws InterruptedException
  {
    // log start of operation
    LxModem.log("********** Sending " + messages.size() + " numeric messages", "LxTouchToneTransportProvider.send", null);
    int result = 0;

    // send and remove every message addressed through this transport
    for (int i = 0; i < messages.size(); i++)
    {
      // The vector must hold only LxiMessage objects; anything else throws ClassCastException.
      LxiMessage msg = (LxiMessage) messages.elementAt(i);      
      LxiAddressBookEntry entries[] = msg.getAddressList().getEntries();
      
      // One matching entry is enough: send(msg) itself handles every matching entry, so the break
      // below avoids dialing the same message again.
      for (int j = 0; j < entries.length; j++)
      {
        // see if this is our transport type
        if (equals(entries[j].getTransportProvider()))
        {
          // send the message immediately
          send(msg);
          
          // remove it from the vector
          messages.removeElement(msg);
          // Removing shifts later elements down one place, so the index steps back to visit the
          // element that now sits at i.
          i--;
          result++;
          
          // stop checking this message's entries and go on to the next message
          break;
        }
      }
    }
    
    // return number processed
    return result;
  }

  
  /**
   * The veto event fires before the field changes, so a PropertyVetoException leaves the old value
   * in place; the change event fires only after assignment. The other three setters follow the
   * same order.
   */
  public void setPhoneNumber(String number) throws PropertyVetoException
  {
    String oldValue = m_phoneNumber;
    fireVetoableChange(PHONE_NUMBER_PROPNAME, oldValue, number);
    m_phoneNumber = number;
    firePropertyChange(PHONE_NUMBER_PROPNAME, oldValue, number);
  }


  public String getPhoneNumber()
  {
    return m_phoneNumber;
  }


  public void setPhoneNumberCmd(String number) throws PropertyVetoException
  {
    String oldValue = m_phoneNumberCmd;
    fireVetoableChange(PHONE_NUMBER_CMD_PROPNAME, oldValue, number);
    m_phoneNumberCmd = number;
    firePropertyChange(PHONE_NUMBER_CMD_PROPNAME, oldValue, number);
  }


  public String getPhoneNumberCmd()
  {
    return m_phoneNumberCmd;
  }


  public void setPagerIdCmd(String number) throws PropertyVetoException
  {
    String oldValue = m_pagerIdCmd;
    fireVetoableChange(PAGER_ID_CMD_PROPNAME, oldValue, number);
    m_pagerIdCmd = number;
    firePropertyChange(PAGER_ID_CMD_PROPNAME, oldValue, number);
  }


  public String getPagerIdCmd()
  {
    return m_pagerIdCmd;
  }


  public void setNumericMsgCmd(String number) throws PropertyVetoException
  {
    String oldValue = m_numericMsgCmd;
    fireVetoableChange(NUMERIC_MSG_CMD_PROPNAME, oldValue, number);
    m_numericMsgCmd = number;
    firePropertyChange(NUMERIC_MSG_CMD_PROPNAME, oldValue, number);
  }


  public String getNumericMsgCmd()
  {
    return m_numericMsgCmd;
  }


  /**
   * Display name and description come from the address-book resource bundle.
   */
  public String getClassDisplayName()
  {
      return LxAddressBookResources.rb.getString(35);
  }


  public String getClassDisplayDescription()
  {
    // Return description string
    return LxAddressBookResources.rb.getString(36);
  }


  /**
   * The keys are the same strings as the *_PROPNAME constants, and readConfiguration reads them
   * back under those names.
   */
  public void writeConfiguration(LxiStoredInfoWriter out) throws IOException
  {
    out.setValue("phoneNumber", m_phoneNumber);
    out.setValue("phoneNumberCmd", m_phoneNumberCmd);
    out.setValue("pagerIdCmd", m_pagerIdCmd);
    out.setValue("numericMsgCmd", m_numericMsgCmd);
  }


  /**
   * Fields are assigned directly, so loading fires no veto or change events and skips any listener
   * checks.
   */
  public void readConfiguration(LxiStoredInfoReader in) throws ObjectStreamException, PropertyVetoException
  {
    m_phoneNumber    = in.getStringValue("phoneNumber", "");
    m_phoneNumberCmd = in.getStringValue("phoneNumberCmd", "");
    m_pagerIdCmd     = in.getStringValue("pagerIdCmd", "");
    m_numericMsgCmd  = in.getStringValue("numericMsgCmd", "");

    // Raises the stored-format version to at least 2; a higher version is left unchanged.
    if (getPFVersion() < 2)
      setPFVersion(2);
  }
  
  /**
   * This sets the property 'name'
   */  
  public void setName(String name) throws PropertyVetoException
  {
    // remove any white space characters around name
    super.setName(name.trim());
  }
}
