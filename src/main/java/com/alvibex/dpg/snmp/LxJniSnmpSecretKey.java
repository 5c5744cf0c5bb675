package com.alvibex.dpg.snmp;

/**
 * This class represents a secret key that can be used for either authentication
 * or encryption.
 */

public class LxJniSnmpSecretKey extends LxJniSnmpNativeData
{
	/**
	 * The MD5 hashing algorithm.
	 */
	public static final int SR_PW2KEY_ALGORITHM_MD5 = 1;
	/**
	 * The SHA hashing algorithm.
	 */
	public static final int SR_PW2KEY_ALGORITHM_SHA = 2;
	
	/**
	 * Constructor that takes a password and creates a secret key from it
	 * using the desired algorithm.
	 * @param pwPlain the password.
	 * @param authEngineID the data used to establish the key's location.
	 * @param algKey the hashing algorithm (SR_PW2KEY_ALGORITHM_MD5 or
	 *               SR_PW2KEY_ALGORITHM_SHA).
	 * @throws LxJniSnmpException Thrown if either pwPlain or authEngineID is
	 *  null, if an invalid algorithm is used, or if a native error occurs. 
	 */
	public LxJniSnmpSecretKey(byte [] pwPlain, LxJniSnmpOctetString authEngineID,
			int algKey) throws LxJniSnmpException
	{
		// The algorithm is checked first, so an invalid algorithm is reported even when the other
		// arguments are null.
		if((algKey != SR_PW2KEY_ALGORITHM_MD5)&&(algKey !=
			SR_PW2KEY_ALGORITHM_SHA))
			throw new LxJniSnmpException("Invalid algorithm!");
		
		if((authEngineID == null)||(pwPlain == null))
			throw new LxJniSnmpException("password and engineId must both "
					+ "be non-null!");
		
		// The key is derived natively from the password and the engine ID. If that fails, the
		// constructor throws.
		if(!makeSecKey(pwPlain, authEngineID.getPointer(), algKey))
			throw new LxJniSnmpException("Error creating Secret Key!");
	}

	////////////
	// Others //
	////////////
	
	protected void finalize()
	{
		super.finalize();
		// The native key is released with freeOctetString, the same call used for octet strings.
		freeOctetString(m_pointer);
	}
}
