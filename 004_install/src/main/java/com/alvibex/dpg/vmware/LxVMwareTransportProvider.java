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
 * The bean for a vmware transport provider configuration.
 *
 */
public class LxVMwareTransportProvider extends LxBaseExternalizableBean
		implements LxiTransportProvider
{
	public void send(LxiMessage ai_msg) throws InterruptedException
	{
	}

	/**
	 * Sends all messages that have at least one address which has this transport
	 * provider associated with it.
	 *
	 * @param  ai_msgs                 the messages; sent ones are removed
	 *
	 * @return                       the number of messages sent
	 *
	 * @exception  InterruptedException  if interrupted while sending
	 */
	public int send(Vector ai_msgs) throws InterruptedException
	{
		LxiMessage al_currMsg;
		int al_typesCount = 0;

		for (int currMsgIdx = 0; currMsgIdx < ai_msgs.size(); currMsgIdx++)
		{
			al_currMsg = (LxiMessage) ai_msgs.elementAt(currMsgIdx);

			LxiAddressBookEntry[] al_addresses = al_currMsg.getAddressList().getEntries();

			int i = 0;

			//Determine if we need to send
			while (i < al_addresses.length)
			{
				if (equals(al_addresses[i].getTransportProvider()))
				{
					send(al_currMsg);

					//Done, remove msg from the list of other providers
					ai_msgs.removeElement(al_currMsg);
					currMsgIdx--;
					al_typesCount++;

					break;
				}

				i++;
			}
		}

		return al_typesCount;
	}

	static final long serialVersionUID = 1549684735919635377L;
	static final char[] HEX_DIGITS =
	{
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
			'c', 'd', 'e', 'f'
	};
	private String m_virtualServerID = "";
	private String m_hostAddress = "";
	private String m_virtualServerType = "";
	private int m_vmsrvrWaitTime;
	private String m_loginName = "";
	private String m_vmwarePassword = "";
	private String m_confirmPassword = "";
	
	/** Property name for VMSRVR_ID's name.*/
	public static final String VMSRVR_ID = "virtualServerID";
	
	/** Property name for hostAddress's name.*/
	public static final String HOST_ADDRESS_PROPNAME = "hostAddress";
	
	/** Property name for virtualServerType's name.*/
	public static final String VMSRVR_TYPE_PROPNAME = "virtualServerType";
	
	/** Property name for vmsrvWaitTime's name.*/
	public static final String VMSRVR_WAIT_TIME_PROPNAME = "vmsrvWaitTime";
	
	/** Property name for loginName's name.*/
	public static final String LOGIN_NAME_PROPNAME = "loginName";
	
	/** Property name for vmwarePassword's name.*/
	public static final String VMWARE_PASSWORD_PROPNAME = "vmwarePassword";
	
	/** Property name for confirmPassword's name.*/
	public static final String CONFIRM_PASSWORD_PROPNAME = "confirmPassword";
	
    /**
     * the default virtual server wait time.
     */
    public static final int DEF_VMSRVR_WAIT_TIME = 5 * 60;
    
	/**
     * the minimum virtual server guest shutdown wait time.
     */
    public static final int MIN_VMSRVR_GUEST_SHTDWN_WAIT_TIME = 2 * 60;

	 /**
     * the maximum virtual server guest shutdown wait time.
     */
    public static final int MAX_VMSRVR_GUEST_SHTDWN_WAIT_TIME = 
    								15 * 60;

	/**
     * Sets a new Name.
     *
     * @param  s1                             The new Name
     *
     * @exception  PropertyVetoException  if the change is vetoed.
     * For the name to be editable in the bean's editor.
     */
    public void setName(String s1) throws PropertyVetoException
    {
        super.setName(s1.trim());
    }
    
    /////////////////////SET VirtualServerType////////////////////////
    /**
     * The new VirtualServerType.
     *
     * @param  arg               the new virtual server type
     *
     * @exception  PropertyVetoException  if the change is vetoed.
     */
    public void setVirtualServerType(String arg) throws PropertyVetoException
    {
        String al_oldVmwareSrvrType = m_virtualServerType;
        fireVetoableChange(VMSRVR_TYPE_PROPNAME, al_oldVmwareSrvrType, arg);

        m_virtualServerType = (String) arg.trim();
        firePropertyChange(VMSRVR_TYPE_PROPNAME, al_oldVmwareSrvrType,
                m_virtualServerType);
    }

    /**
     *
     * @return    the VirtualServerType
     *
     */
    public String getVirtualServerType()
    {
        return m_virtualServerType;
    }
    
    ///////////////////////SET VirtualServerID///////////////////////////////
    
    /**
     * Sets the virtualServerID.
     *
     * @param  s               The new virtualServerID
     *
     * @exception  PropertyVetoException  if the change is vetoed.
     * For the virtualServerID to be editable in the bean's editor.
     */
    public void setVirtualServerID(String s) throws PropertyVetoException
    {
    	System.out.println("virtualServerID=" + s + "at line 197 in set method " +
        		"under LxVMwareTransportProvider.java");
        String al_oldVirtualServer = m_virtualServerID;
        fireVetoableChange(VMSRVR_ID, al_oldVirtualServer, s);
        m_virtualServerID = s;    
        firePropertyChange(VMSRVR_ID, al_oldVirtualServer, m_virtualServerID);
    }

    /**
     *
     * @return    the virtual server ID
     *
     */
    public String getVirtualServerID()
    {
    	System.out.println("m_virtualServerID=" + m_virtualServerID + 
        "at line 224 in get method under LxVMwareTransportProvider.java");
        return m_virtualServerID;
    }
    
    ///////////////////////SET HostAddress///////////////////////////////
  
    /**
     * Sets the hostAddress.
     *
     * @param  s               The new hostAddress
     *
     * @exception  PropertyVetoException  if the change is vetoed.
     * For the hostAddress to be editable in the bean's editor.
     */
    public void sethostAddress(String s) throws PropertyVetoException
    {
    	System.out.println("hostAddress=" +s+ "at line 231 in set method " +
        			"LxVMwareTransportProvider.java");
        String al_oldhostAddress = m_hostAddress;
        fireVetoableChange(HOST_ADDRESS_PROPNAME, al_oldhostAddress, s);
        m_hostAddress = s;    
        firePropertyChange(HOST_ADDRESS_PROPNAME, 
                				al_oldhostAddress, m_hostAddress);
    }

    /**
     *
     * @return    the hostAddress
     *
     */
    public String getHostAddress()
    {
    	System.out.println("m_hostAddress=" + m_hostAddress + 
        		"at line 255 in get method " +
        			"LxVMwareTransportProvider.java");
        return m_hostAddress;
    }
    
    ///////////////////////SET VmsrvWaitTime///////////////////////////////
    
    /**
     * Sets the vmsrvrWaitTime.
     *
     * @param   i_time       The new vmsrvrWaitTime
     *
     * @exception  PropertyVetoException  if the change is vetoed.
     * For the vmsrvrWaitTime to be editable in the bean's editor.
     */
    public void setVmsrvWaitTime(int i_time) throws PropertyVetoException
    {
    	System.out.println("vmsrvrWaitTime=" + i_time + 
        	"at line 263 in set method LxVMwareTransportProvider.java");
    	Integer al_oldTime = m_vmsrvrWaitTime;
    	fireVetoableChange(VMSRVR_WAIT_TIME_PROPNAME, al_oldTime,
                                              Integer.valueOf(i_time));
    	m_vmsrvrWaitTime = i_time;
    	firePropertyChange(VMSRVR_WAIT_TIME_PROPNAME, al_oldTime,
                Integer.valueOf(m_vmsrvrWaitTime)); 	
    }
    
    /**
     *
     * @return    Returns m_vmsrvrWaitTime.  If this value has not
     * yet been set, DEF_VMSRVR_WAIT_TIME will be returned
     *
     */
    public int getVmsrvWaitTime()
    {
        if (m_vmsrvrWaitTime == 0)
        {
            m_vmsrvrWaitTime = DEF_VMSRVR_WAIT_TIME;
        }

        return m_vmsrvrWaitTime;
    }
    
    ///////////////////////SET LoginName///////////////////////////////
    
    /**
     * Sets the LoginName.
     *
     * @param  s               The new LoginName
     *
     * @exception  PropertyVetoException  if the change is vetoed.
     * For the LoginName to be editable in the bean's editor.
     */
    public void  setLoginName(String s) throws PropertyVetoException
    {
       String al_oldLoginName = m_loginName;
       fireVetoableChange(LOGIN_NAME_PROPNAME, al_oldLoginName, s);
       m_loginName = s;
       firePropertyChange(LOGIN_NAME_PROPNAME, al_oldLoginName, m_loginName);
    }

    /**
     *
     * @return    the loginName
     *
     */
    public String getLoginName()
    {
        System.out.println("m_loginName=" + m_loginName + 
        	"at line 315 in get method LxVMwareTransportProvider.java");
        return m_loginName;
    }
    
    ///////////////////////SET Password///////////////////////////////
    
    /**
     * Sets the Password.
     *
     * @param  s               The new Password
     *
     * @exception  PropertyVetoException  if the change is vetoed.
     * For the Password to be editable in the bean's editor.
     */
    public void setVmwarePassword(String s) throws PropertyVetoException
    {
        String al_oldPassword = m_vmwarePassword;
        fireVetoableChange(VMWARE_PASSWORD_PROPNAME, al_oldPassword, s);
        m_vmwarePassword = s;
        firePropertyChange(VMWARE_PASSWORD_PROPNAME, al_oldPassword, m_vmwarePassword);
    }
    
    /**
     *
     * @return    the password
     *
     */
    public String getVmwarePassword()
    {
        return m_vmwarePassword;
    }
    
    ///////////////////////SET ConfirmPassword///////////////////////////////
    
    /**
     * Sets confirm password.
     *
     * @param  s               The new confirm password
     *
     * @exception  PropertyVetoException  if the change is vetoed.
     * For password confirmation.
     */
    public void setConfirmPassword(String s) throws PropertyVetoException
    {
       String al_oldConfirmPassword = m_confirmPassword;
       fireVetoableChange(CONFIRM_PASSWORD_PROPNAME, al_oldConfirmPassword, s);
       m_confirmPassword = s;
       firePropertyChange(CONFIRM_PASSWORD_PROPNAME, al_oldConfirmPassword, m_confirmPassword);
    }
    
    /**
     *
     * @return    confirm password
     *
     */
    
    public String getConfirmPassword()
    {
        return m_confirmPassword;
    }
    
    public String getClassDisplayName()
    {
        return LxAddressBookResources.rb.getString(67);
    }

    /**
     *
     * @return    an explanation of what these objects do.
     *
     */
    public String getClassDisplayDescription()
    {
        return LxAddressBookResources.rb.getString(67);
    }
    
    /**
     * The configuration of a vmware transport provider is written out.
     *
     * @param   aiBaseWriter   the stored info writer 
     *
     *
     */
    public void writeConfiguration(LxiStoredInfoWriter aiBaseWriter)
            throws IOException
    {
    	LxDESedeEncryption aDESede = null;
    	try {
 			aDESede = new LxDESedeEncryption();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}

     	String aEncrypt = aDESede.encrypt(m_vmwarePassword);
     	String aEncryptConPass = aDESede.encrypt(m_confirmPassword);
    	
        aiBaseWriter.setValue(VMSRVR_ID, m_virtualServerID);
        aiBaseWriter.setValue(HOST_ADDRESS_PROPNAME, m_hostAddress);
        aiBaseWriter.setValue(VMSRVR_WAIT_TIME_PROPNAME, m_vmsrvrWaitTime);
        aiBaseWriter.setValue(VMSRVR_TYPE_PROPNAME, m_virtualServerType);
        aiBaseWriter.setValue(LOGIN_NAME_PROPNAME, m_loginName);
        aiBaseWriter.setValue(VMWARE_PASSWORD_PROPNAME, aEncrypt);
        aiBaseWriter.setValue(CONFIRM_PASSWORD_PROPNAME, aEncryptConPass);
    }
    
    private String getUniqueID()
	{
		char[] s = "abcdefghijklmnopqrstuvwxyzABSDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
		Random r = new Random(System.currentTimeMillis());
		char[] id = new char[8];

		for (int i = 0; i < 8; i++)
		{
			id[i] = s[r.nextInt(s.length)];
		}

		return new String(id);
	}
    
    

    /**
     * The configuration of a vmware transport provider is read in.
     *
     * @param  aiBaseReader       the stored info reader
     *
     * @exception  ObjectStreamException 
     * @exception  PropertyVetoException 
     *
     */
    public void readConfiguration(LxiStoredInfoReader aiBaseReader)
            throws ObjectStreamException, PropertyVetoException
    {
    	LxDESedeEncryption aDESede = null;
    	try {
 			aDESede = new LxDESedeEncryption();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
    	
    	
        m_virtualServerType = aiBaseReader.getStringValue(VMSRVR_TYPE_PROPNAME);
        m_virtualServerID = aiBaseReader.getStringValue(VMSRVR_ID);
        m_hostAddress = aiBaseReader.getStringValue(HOST_ADDRESS_PROPNAME);
        m_vmsrvrWaitTime = aiBaseReader.getIntValue(
                VMSRVR_WAIT_TIME_PROPNAME, DEF_VMSRVR_WAIT_TIME);
        m_loginName=aiBaseReader.getStringValue(LOGIN_NAME_PROPNAME);
        String aDesVmwarePswd = aiBaseReader.getStringValue(VMWARE_PASSWORD_PROPNAME);
        m_vmwarePassword = aDESede.decrypt(aDesVmwarePswd);
        String aDesConfirmPswd = aiBaseReader.getStringValue(CONFIRM_PASSWORD_PROPNAME);
        m_confirmPassword = aDESede.decrypt(aDesConfirmPswd);
    }
     
    /**
     * Encodes each byte of the given string as "=" followed by two hex digits
     *
     * @param   ai_string                          the given string
     * @param   ai_encoding                        the proper encoding
     *
     * @return                                     the encoded string
     *
     * @exception  UnsupportedEncodingException    if the encoding is not supported
     */
    private String encodeString(String ai_string, String ai_encoding)
            throws UnsupportedEncodingException
    {
        if ((ai_string == null) || (ai_string.trim().length() == 0))
        {
            return null;
        }

        StringBuffer al_output = new StringBuffer();
        byte[] al_bytes;

        al_bytes = ai_string.getBytes(ai_encoding);

        for (int i = 0; i < al_bytes.length; i++)
        {
            al_output.append("=");
            al_output.append(HEX_DIGITS[(al_bytes[i] >> 4) & 0x0f]);
            al_output.append(HEX_DIGITS[al_bytes[i] & 0x0f]);
        }

        return al_output.toString();
    }

}
