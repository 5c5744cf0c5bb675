package com.alvibex.dpg.snmp;

/**
 * This class represents a message version 3 user.
 */

public class LxJniSnmpV3User
{
	/**
	 * Security level constants.
	 */
	public static final int
		SR_SECURITY_LEVEL_NOAUTH = 1,
		SR_SECURITY_LEVEL_AUTH = 2,
		SR_SECURITY_LEVEL_PRIV = 3;
	
	/**
	 * Authorization protocol constants.
	 */
	public static final int
		SR_USM_NOAUTH_PROTOCOL = 0,
		SR_USM_HMAC_MD5_AUTH_PROTOCOL = 1,
		SR_USM_HMAC_SHA_AUTH_PROTOCOL = 2;
	
	/**
	 * Encryption protocol constants.
	 */
	public static final int
		SR_USM_NOPRIV_PROTOCOL = 0,
		SR_USM_DES_PRIV_PROTOCOL = 1;
	
	/**
	 * There are no setters, so these fields keep their constructor values.
	 */
	private LxJniSnmpOctetString m_userName, m_authEngineId;
	private int m_securityLevel, m_authProtocol, m_privProtocol;
	private LxJniSnmpSecretKey m_authKey, m_privKey;
	
	/**
	 * Constructor that initializes this object with the supplied information.
	 * If secret keys used for either authorization or encryption purposes are
	 * desired, they must be hashed by an agent prior to packetizing and sending
	 * since this class does not carry out any of those actions.
	 * @param userName The name of this user.
	 * @param authEngineId The SNMP engine ID for this agent.
	 * @param securityLevel The security level to be server for this user.
	 * @param authProtocol The algorithm used for authorizing this user.
	 * @param authKey The secret key used for authorization purposes.
	 * @param privProtocol The algorithm used for encrypting this user's data.
	 * @param privKey The secret key used for encryption purposes.
	 * @throws LxJniSnmpException Thrown if any of the arguments are invalid or
	 *  if a native error occurs.
	 */
	public LxJniSnmpV3User(LxJniSnmpOctetString userName, LxJniSnmpOctetString
			authEngineId, int securityLevel, int authProtocol,
			LxJniSnmpSecretKey authKey, int privProtocol, LxJniSnmpSecretKey
			privKey) throws LxJniSnmpException
	{
		// The range check comes first, so an out-of-range level and an unsupported level give
		// different messages.
		int maxSecurityLevel = LxJniSnmpNativeData.getMaxSecurityLevel();
		
		if((securityLevel < SR_SECURITY_LEVEL_NOAUTH)||(securityLevel >
			SR_SECURITY_LEVEL_PRIV))
			throw new LxJniSnmpException("Parameter securityLevel invalid!");
		else if(securityLevel > maxSecurityLevel)
			throw new LxJniSnmpException("Security Level not supported! "
					+ "Maximum: " + maxSecurityLevel + " Supplied: "
					+ securityLevel);
		else
			m_securityLevel = securityLevel;
		
		// Each protocol is checked on its own. This constructor does not check the protocols or
		// keys against the security level; LxJniSnmpV3Message checks key presence.
		if((authProtocol != SR_USM_NOAUTH_PROTOCOL)&&(authProtocol !=
			SR_USM_HMAC_MD5_AUTH_PROTOCOL)&&(authProtocol !=
			SR_USM_HMAC_SHA_AUTH_PROTOCOL))
			throw new LxJniSnmpException("Parameter authProtocol invalid!");
		else
			m_authProtocol = authProtocol;
		
		if((privProtocol != SR_USM_NOPRIV_PROTOCOL)&&(privProtocol !=
			SR_USM_DES_PRIV_PROTOCOL))
			throw new LxJniSnmpException("Parameter privProtocol invalid!");
		else
			m_privProtocol = privProtocol;
		
		// Names and keys are stored as given, with no null check. The same references are returned
		// by the getters.
		m_userName = userName;
		m_authEngineId = authEngineId;
		m_authKey = authKey;
		m_privKey = privKey;
	}
	
	/**
	 * This method returns this user's name.
	 * @return This user's name.
	 */
	public LxJniSnmpOctetString getUserName()
	{
		return m_userName;
	}
	
	/**
	 * This method returns this user's auth engine ID.
	 * @return This user's auth engine ID.
	 */
	public LxJniSnmpOctetString getAuthEngId()
	{
		return m_authEngineId;
	}
	
	/**
	 * Return's this user's security level.
	 * @return This user's security level.
	 */
	public int getSecLevel()
	{
		return m_securityLevel;
	}
	
	/**
	 * This method returns this user's auth protocol.
	 * @return This user's auth protocol.
	 */
	public int getAuthProtocol()
	{
		return m_authProtocol;
	}
	
	/**
	 * This method returns this user's secret auth key.
	 * @return This user's secret auth key.
	 */
	public LxJniSnmpSecretKey getAuthKey()
	{
		return m_authKey;
	}
	
	/**
	 * This method returns this user's priv protocol.
	 * @return This user's priv protocol.
	 */
	public int getPrivProtocol()
	{
		return m_privProtocol;
	}
	
	/**
	 * This method returns this user's secret priv key
	 * @return This user's secret priv key.
	 */
	public LxJniSnmpSecretKey getPrivKey()
	{
		return m_privKey;
	}

}
