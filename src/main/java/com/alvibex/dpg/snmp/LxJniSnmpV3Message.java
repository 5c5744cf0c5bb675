package com.alvibex.dpg.snmp;

/**
 * This class represents an SNMP version 3 message.
 */

public class LxJniSnmpV3Message extends LxJniSnmpMessage
{
	private LxJniSnmpV3User m_user;
	private int m_secLvl, m_authProt, m_privProt;
	private LxJniSnmpOctetString m_userName, m_authSnmpEngId,
		m_ctxtSnmpEngId, m_contextName;
	
	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param user The user associated with this V3 message.
	 * @param ctxtSnmpEngId The context SNMP engine ID.
	 * @param contextName The context name.
	 * @param pdu The PDU to be embedded in this V3 message.
	 * @throws LxJniSnmpException Thrown if any of the arguments are invalid or
	 *  if a native error occurs.
	 */
	public LxJniSnmpV3Message(LxJniSnmpV3User user, LxJniSnmpOctetString
			ctxtSnmpEngId, LxJniSnmpOctetString contextName,
			LxJniSnmpPdu pdu) throws LxJniSnmpException
	{
		super(pdu);
		
		m_user = user;
		// The user's security settings are copied once, here, when the message is built.
		m_secLvl = m_user.getSecLevel();
		m_authProt = m_user.getAuthProtocol();
		m_privProt = m_user.getPrivProtocol();
		m_userName = m_user.getUserName();
		m_authSnmpEngId = m_user.getAuthEngId();
		m_ctxtSnmpEngId = ctxtSnmpEngId;
		m_contextName = contextName;
		m_snmpVersion = 3;
		
		LxJniSnmpSecretKey
			authKey = m_user.getAuthKey(),
			privKey = m_user.getPrivKey();
		
		int authPointer, privPointer;
		
		// An auth key may be null only below SR_SECURITY_LEVEL_AUTH. In that case it is passed to
		// native code as pointer 0.
		if(authKey == null)
		{
			if(m_secLvl >= LxJniSnmpV3User.SR_SECURITY_LEVEL_AUTH)
				throw new LxJniSnmpException("The authorization secret key "
						+ "cannot be null for this level of security ("
						+ m_secLvl + ")!");
			else
				authPointer = 0;
		}
		else
			authPointer = authKey.getPointer();
		
		// A privacy key may be null only below SR_SECURITY_LEVEL_PRIV. In that case it is passed
		// as pointer 0.
		if(privKey == null)
		{
			if(m_secLvl >= LxJniSnmpV3User.SR_SECURITY_LEVEL_PRIV)
				throw new LxJniSnmpException("The privacy secret key cannot "
						+ "be null for this level of security (" + m_secLvl
						+ ")!");
			else
				privPointer = 0;
		}
		else
			privPointer = privKey.getPointer();
		
		// A null context engine ID or context name throws NullPointerException here, before any
		// native call.
		if(!makeSnmpV3Message(m_secLvl, m_authSnmpEngId.getPointer(),
				m_userName.getPointer(), m_contextName.getPointer(),
				m_ctxtSnmpEngId.getPointer(), authPointer, m_authProt,
				privPointer, m_privProt))
			throw new LxJniSnmpException("Error creating SnmpV3Message!");
	}
	
	/**
	 * This method returns the user associated with this V3 message.
	 * @return The user associated with this V3 message.
	 */
	public LxJniSnmpV3User getUser()
	{
		return m_user;
	}
	
	/**
	 * This method returns the context SNMP engine ID associated with this V3
	 * message.
	 * @return The context SNMP engine ID associated with this V3 message.
	 */
	public LxJniSnmpOctetString getCtxtSnmpEngineId()
	{
		return m_ctxtSnmpEngId;
	}
	
	/**
	 * This method returns the context name associated with this V3 message.
	 * @return The context name associated with this V3 message.
	 */
	public LxJniSnmpOctetString getContextName()
	{
		return m_contextName;
	}
	
	//////////////////////
	// Package Internal //
	//////////////////////
	
	LxJniSnmpV3Message(int msgPointer) throws LxJniSnmpException
	{
		super(msgPointer);
		m_snmpVersion = 3;
		
		// The Java code does not assign m_secLvl, m_authProt or m_privProt on this path. The user
		// built below takes whatever values they hold after resolveSnmpV3Message.
		if(!resolveSnmpV3Message(m_pointer))
			throw new LxJniSnmpException("Error resolving V3 message!");
		
		m_userName = new LxJniSnmpOctetString(m_userNamePtr);
		m_authSnmpEngId = new LxJniSnmpOctetString(m_authSnmpEngIdPtr);
		m_ctxtSnmpEngId = new LxJniSnmpOctetString(m_ctxtSnmpEngIdPtr);
		m_contextName = new LxJniSnmpOctetString(m_contextNamePtr);

		/* Reset temporary OctetString pointers. These are not meant to
		 * live very long. The pointers are no longer needed since the
		 * usable objects have already been created.
		 */
		m_userNamePtr = 0;
		m_authSnmpEngIdPtr = 0;
		m_ctxtSnmpEngIdPtr = 0;
		m_contextNamePtr = 0;
		
		// The user is rebuilt without keys. Its constructor revalidates the level and protocols,
		// so a level above getMaxSecurityLevel makes this throw.
		m_user = new LxJniSnmpV3User(m_userName, m_authSnmpEngId, m_secLvl,
				m_authProt, null, m_privProt, null);
	}
	
	//////////////////////////////
	// Filled in by native code //
	//////////////////////////////
		
	private volatile int
		m_userNamePtr,
		m_authSnmpEngIdPtr,
		m_ctxtSnmpEngIdPtr,
		m_contextNamePtr;
}
