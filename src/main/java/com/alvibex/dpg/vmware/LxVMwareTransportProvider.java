package com.alvibex.dpg.vmware;

import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.messaging.LxiAddressBookEntry;
import com.alvibex.dpg.messaging.LxiMessage;
import com.alvibex.dpg.messaging.LxiTransportProvider;
import com.alvibex.dpg.security.LxDESedeEncryption;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Vector;

/**
 * This class implements <code>LxiTransportProvider</code>.
 * It holds the connection settings of a VMware virtual server.
 */
public class LxVMwareTransportProvider
	extends LxBaseExternalizableBean
	implements LxiTransportProvider {
        
    /**
     * Fixed serialization ID; changing it stops previously serialized instances from
     * deserializing.
     */
    static final long serialVersionUID = 1549684735919635377L;
    
    
    /** The virtual server ID */
    private String m_virtualServerID           = getUniqueID();
    
    /** The current server host address */
    private String m_hostAddress               = "";

    
    /** The type of the virtual server */
    private String m_virtualServerType         = "VMware";
    
    
    /**
     * Zero means unset. getVmsrvWaitTime() replaces it with DEF_VMSRVR_WAIT_TIME on first read,
     * but writeConfiguration stores the raw field, so 0 is written if the getter was never called.
     */
    private int    m_vmsrvrWaitTime;
    
    /** The login name */
    private String m_loginName           = "";
    
    /** The password */
    private String m_vmwarePassword        = "";    
    /**
     * Stored and persisted with the password; this class never compares the two.
     */
    private String m_confirmPassword        = "";
    
    /** ID of <i>m_virtualServerID</i> property */
    public static final String VMSRVR_ID = "virtualServerID";
    
    /** ID of <i>m_hostAddress</i> property */
    public static final String HOST_ADDRESS_PROPNAME = "hostAddress";
    
    /** ID of <i>m_virtualServerType</i> property */
    public static final String VMSRVR_TYPE_PROPNAME = "virtualServerType";
    
    /** ID of <i>m_vmsrvrWaitTime</i> property */
    public static final String VMSRVR_WAIT_TIME_PROPNAME = "vmsrvWaitTime";
    
    /** ID of <i>m_loginName</i> property */
    public static final String LOGIN_NAME_PROPNAME = "loginName";
    
    /** ID of <i>m_vmwarePassword</i> property */
    public static final String VMWARE_PASSWORD_PROPNAME = "vmwarePassword";
    
    /** ID of <i>m_confirmPassword</i> property */
    public static final String CONFIRM_PASSWORD_PROPNAME = "confirmPassword";
    
    /** Default value for virtual server action waiting */
    public static final int DEF_VMSRVR_WAIT_TIME = 300;
    
    /** Min value for guest functionality */
    public static final int MIN_VMSRVR_GUEST_SHTDWN_WAIT_TIME = 120;
    
    /** Max value for guest functionality */
    public static final int MAX_VMSRVR_GUEST_SHTDWN_WAIT_TIME = 1200;

    /**
     * Does nothing for this transport.
     * @param message The message to send.
     */
    public void send(LxiMessage message)
        throws InterruptedException { }
        
    /**
     * Sends every message addressed to this transport and removes
     * it from the list.
	 * @param messageList The list of messages to be sent.
	 * @return the number of messages sent
     */
    public int send(Vector messageList)
        throws InterruptedException{ 
        
        LxiMessage message;
        int messagesSent = 0;
        LxiAddressBookEntry[] entries;
        
        // When a message is removed, later elements shift down one index, so i-- makes the next
        // pass re-read index i instead of skipping a message.
        for (int i = 0; i < messageList.size(); i++) {
            message = (LxiMessage) messageList.elementAt(i);
            entries = message.getAddressList().getEntries();
            for (int j = 0; j < entries.length; j++) {
                // Any one matching entry is enough. The break stops the inner loop so a message
                // with several matching entries is removed and counted once.
                if (equals(entries[j].getTransportProvider())) {
                    // send(LxiMessage) is empty here, so the effect is only the removal and the
                    // count.
                    send(message);
                    messageList.removeElement(message);
                    i--;
                    messagesSent++;
                    break;
                }
            }
        }
        
        return messagesSent;
    }        
        
    /**
     * Sets the name of this object, trimmed.
     * @param name An arbitrary defined name.
     */
    public void setName(String name)
        throws PropertyVetoException{ 
        // A null name throws NullPointerException here, before the base class sees it.
        super.setName(name.trim());
    }

    /**
     * This sets the type of the virtual server
     * @param type the type of the virtual server
     */
    public void setVirtualServerType(String type) 
        throws PropertyVetoException {
        // Listeners veto the untrimmed value, but the stored and reported value is trimmed. A null
        // type passes the veto and then throws NullPointerException on trim.
        String oldType = m_virtualServerType;
        fireVetoableChange
            (VMSRVR_TYPE_PROPNAME, oldType, type);   // can veto
        m_virtualServerType = type.trim();
        firePropertyChange
            (VMSRVR_TYPE_PROPNAME, oldType, m_virtualServerType);
    }

    /**
     * This returns the type of the virtual server
     * @return the type of the virtual server
     */
    public String getVirtualServerType() {
    	return m_virtualServerType;
    }

    /**
     * This returns the ID of the virtual server
     * @return the ID of the virtual server
     */
    public String getVirtualServerID() {
    	return m_virtualServerID;
    	
    }
    
    /**
     * This sets the host address
     * @param address the host address
     */
    public void sethostAddress(String address) 
        throws PropertyVetoException {
        String oldAddress = m_hostAddress;
        fireVetoableChange
            (HOST_ADDRESS_PROPNAME, oldAddress, address);   // can veto
        // Unlike the type, the host address is stored untrimmed.
        m_hostAddress = address;
        firePropertyChange
            (HOST_ADDRESS_PROPNAME, oldAddress, m_hostAddress);
    }

    /**
     * This returns the host address
     * @return the host address
     */
    public String getHostAddress() {
    	return m_hostAddress;
    }
    
    /**
     * This sets the time to wait before a virtual server action times out
     * @param waitTime the time to wait in seconds
     */
    public void setVmsrvWaitTime(int waitTime) throws PropertyVetoException {
    	// Autoboxed so the old and new values reach listeners as Integer objects.
    	Integer oldWaitTime = m_vmsrvrWaitTime;
    	fireVetoableChange(VMSRVR_WAIT_TIME_PROPNAME, oldWaitTime, Integer.valueOf(waitTime));
    	m_vmsrvrWaitTime = waitTime;
    	firePropertyChange(VMSRVR_WAIT_TIME_PROPNAME, oldWaitTime, Integer.valueOf(m_vmsrvrWaitTime));
    }

    /**
     * This returns the time to wait before a virtual server action times out
     * @return the time to wait in seconds
     */
    public int getVmsrvWaitTime() {
    	// The default is written into the field silently, with no property change event. A fresh
    	// bean returns 300.
    	if (m_vmsrvrWaitTime == 0)	
    		m_vmsrvrWaitTime = DEF_VMSRVR_WAIT_TIME;
    	
    	return m_vmsrvrWaitTime;
    }
    
    /**
     * This allows the user to set the Login name
     * @param name the Login name
     */
    public void setLoginName(String name) throws PropertyVetoException {
    	String oldName = m_loginName;
    	fireVetoableChange(LOGIN_NAME_PROPNAME, oldName, name);
    	m_loginName = name;
    	firePropertyChange(LOGIN_NAME_PROPNAME, oldName, m_loginName);
    }

    /**
     * This allows the user to get the Login name
     * @return the Login name
     */
    public String getLoginName() {
    	return m_loginName;
    }

    /**
     * This allows the user to set the password
     * @param password the password
     */
    public void setVmwarePassword(String password) throws PropertyVetoException {
    	String oldPassword = m_vmwarePassword;
    	fireVetoableChange(VMWARE_PASSWORD_PROPNAME, oldPassword, password);
    	m_vmwarePassword = password;
    	firePropertyChange(VMWARE_PASSWORD_PROPNAME, oldPassword, m_vmwarePassword);
    }

    /**
     * This allows the user to get the password
     * @return the password
     */
    public String getVmwarePassword() {
    	return m_vmwarePassword;
    }

    /**
     * This allows the user to confirm the password
     * @param password the confirm password
     */
    public void setConfirmPassword(String password) throws PropertyVetoException {
    	String oldPassword = m_confirmPassword;
    	fireVetoableChange(CONFIRM_PASSWORD_PROPNAME, oldPassword, password);
    	m_confirmPassword = password;
    	firePropertyChange(CONFIRM_PASSWORD_PROPNAME, oldPassword, m_confirmPassword);
    }

    /**
     * This allows the user to get the confirm password
     * @return the confirm password
     */
    public String getConfirmPassword() {
    	return m_confirmPassword;
    }
       
    /**
     * Returns the display name of this class.
     */
    public String getClassDisplayName() {
        // Name and description deliberately use the same resource key.
        return LxAddressBookResources.rb.getString
            (67);
    } 

    /**
     * Returns the display description of this class.
     */
    public String getClassDisplayDescription() {
        return LxAddressBookResources.rb.getString
            (67);
    } 
     

    /**
     * Writes the state for configuration purposes.
     * @param writer The writer to write the configuration to.
     */
    public void writeConfiguration(LxiStoredInfoWriter writer)
        throws IOException {
        String encryptedPassword = null;
        String encryptedConfirm = null;
        LxDESedeEncryption des = null;
        
        // encryption routine
        try {
        	des	= new LxDESedeEncryption();
        } catch (Exception e) {
        	// On failure the exception is only printed and des stays null, so the encrypt calls
        	// below throw NullPointerException.
        	e.printStackTrace();
        }
        // Both values are encrypted before anything is written, so an encryption failure leaves
        // the writer untouched.
        encryptedPassword = des.encrypt(m_vmwarePassword);
        encryptedConfirm = des.encrypt(m_confirmPassword);
        
        // store the values
        writer.setValue(VMSRVR_ID, m_virtualServerID);
        writer.setValue(HOST_ADDRESS_PROPNAME, m_hostAddress);
        // Writes the raw field, not getVmsrvWaitTime(), so an unset value is stored as 0.
        writer.setValue(VMSRVR_WAIT_TIME_PROPNAME, m_vmsrvrWaitTime);
        writer.setValue(VMSRVR_TYPE_PROPNAME, m_virtualServerType);
        writer.setValue(LOGIN_NAME_PROPNAME, m_loginName);
        writer.setValue(VMWARE_PASSWORD_PROPNAME, encryptedPassword);
        writer.setValue(CONFIRM_PASSWORD_PROPNAME, encryptedConfirm);

    }


    /**
     * Builds an 8-character ID from the table below. Each call uses a generator with its own
     * seed, so beans created in the same millisecond do not share a seed.
     */
    private String getUniqueID() {
            
         char[] chars = "abcdefghijklmnopqrstuvwxyzABSDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
             .toCharArray();
         java.util.Random r = new java.util.Random();
         char[] uniqueIdChars = new char[8];
         for (int i=0; i<8; i++) {
            uniqueIdChars[i] = chars[r.nextInt(chars.length)];
         }
     
         return new String(uniqueIdChars);
    }

    /**
     * Reads the configuration from persistent storage.
     * @param reader The reader to read the configuration from.
     */
    public void readConfiguration(LxiStoredInfoReader reader)
        throws ObjectStreamException,           
               PropertyVetoException { 
        LxDESedeEncryption des = null;
        
        // encryption routine
        try {
        	des	= new LxDESedeEncryption();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        
        
        // Fields are assigned directly, so no veto or property change event fires on load.
        m_virtualServerID = reader.getStringValue(VMSRVR_ID);
        m_virtualServerType = reader.getStringValue(VMSRVR_TYPE_PROPNAME);
	m_hostAddress = reader.getStringValue(HOST_ADDRESS_PROPNAME); 
	// DEF_VMSRVR_WAIT_TIME is passed as the fallback for this key.
	m_vmsrvrWaitTime = reader.getIntValue(VMSRVR_WAIT_TIME_PROPNAME,
                DEF_VMSRVR_WAIT_TIME);
	m_loginName = reader.getStringValue(LOGIN_NAME_PROPNAME);
        // des is null here if construction failed above.
        m_vmwarePassword = des.decrypt(reader.getStringValue(VMWARE_PASSWORD_PROPNAME));
	m_confirmPassword = des.decrypt(reader.getStringValue(CONFIRM_PASSWORD_PROPNAME));
    }


     /**
      * Encodes each byte of the string in the given charset as "=" followed
      * by two hex digits; returns null for a null or blank string.
      */
     private String encodeString(String str, String charset)
		throws UnsupportedEncodingException {
		StringBuffer ret = null;
		// A null or whitespace-only string yields null, not an empty string.
		if (str != null && str.trim().length() != 0) {
			ret = new StringBuffer();
			byte[] bytes = str.getBytes(charset);
			for (int i = 0; i < bytes.length; i++) {
				ret.append("=");
				// Masking after the shift removes sign extension: byte 0xE9 is -23, -23 >> 4 is
				// -2, and -2 & 0x0F is 14, giving "e9" rather than a negative index.
				ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]);
				ret.append(HEX_DIGITS[bytes[i] & 0x0F]);
			}
			return ret.toString();
		}
		return null;
	}   

    /**
     * Lower-case digits, indexed 0 to 15 by each nibble.
     */
    static final char[] HEX_DIGITS =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
}
