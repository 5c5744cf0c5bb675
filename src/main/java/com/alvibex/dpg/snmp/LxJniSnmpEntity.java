package com.alvibex.dpg.snmp;

import java.util.HashMap;
import java.util.Map;

import org.snmp4j.mp.MPv3;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * This class represents the local SNMP engine. initV3 gives it its engine id and the users of the
 * user-based security model; SNMP4J's USM and MPv3 then secure and check version 3 messages.
 */
public final class LxJniSnmpEntity
{
	private static USM s_usm;
	private static MPv3 s_mpv3;
	/** User name (as String) to {auth protocol, priv protocol}. */
	private static final Map s_protocols = new HashMap();

	private LxJniSnmpEntity()
	{
	}

	/**
	 * Initializes the engine for SNMPv3.
	 * @param engineId The engine id of this SNMP entity.
	 * @param users The users that may use this entity.
	 * @throws LxJniSnmpException Thrown if the engine id is missing or a user is invalid.
	 */
	public static synchronized void initV3(LxJniSnmpOctetString engineId,
			LxJniSnmpV3UserList users) throws LxJniSnmpException
	{
		if (engineId == null)
			throw new LxJniSnmpException("Null engine id!");

		OctetString localEngineId = new OctetString(engineId.toByteArray());
		USM usm = new USM(SecurityProtocols.getInstance().addDefaultProtocols(), localEngineId, 0);
		SecurityModels.getInstance().addSecurityModel(usm);
		s_usm = usm;
		s_mpv3 = new MPv3(usm);

		if (users != null)
		{
			for (int i = 0; i < users.getNumUsers(); i++)
			{
				LxJniSnmpV3User user = users.getUser(i);
				if (user.getUserName() == null || user.getAuthEngId() == null)
					throw new LxJniSnmpException("User name and engine id must both be non-null!");
				addUser(user.getUserName().toByteArray(), user.getAuthEngId().toByteArray(),
						user.getAuthProtocol(), keyBytes(user.getAuthKey()),
						user.getPrivProtocol(), keyBytes(user.getPrivKey()));
			}
		}
	}

	//////////////////////
	// Package Internal //
	//////////////////////

	static synchronized MPv3 getMessageProcessor() throws LxJniSnmpException
	{
		if (s_mpv3 == null)
			throw new LxJniSnmpException("SNMPv3 engine not initialized!");
		return s_mpv3;
	}

	/**
	 * Adds (or replaces) a USM user whose keys are already localized to the engine id.
	 */
	static synchronized void addUser(byte[] userName, byte[] engineId, int authProtocol,
			byte[] authKey, int privProtocol, byte[] privKey) throws LxJniSnmpException
	{
		if (s_usm == null)
			throw new LxJniSnmpException("SNMPv3 engine not initialized!");

		OID auth = null;
		if (authProtocol == LxJniSnmpV3User.SR_USM_HMAC_MD5_AUTH_PROTOCOL)
			auth = AuthMD5.ID;
		else if (authProtocol == LxJniSnmpV3User.SR_USM_HMAC_SHA_AUTH_PROTOCOL)
			auth = AuthSHA.ID;
		OID priv = (privProtocol == LxJniSnmpV3User.SR_USM_DES_PRIV_PROTOCOL) ? PrivDES.ID : null;

		OctetString name = new OctetString(userName);
		if (auth == null || authKey == null)
			s_usm.addUser(name, new UsmUser(name, null, null, null, null));
		else
			s_usm.addLocalizedUser(engineId, name, auth, authKey,
					(privKey == null) ? null : priv, privKey);
		s_protocols.put(name.toString(), new int[] { authProtocol, privProtocol });
	}

	static synchronized int getAuthProtocol(byte[] userName)
	{
		int[] p = (int[])s_protocols.get(new OctetString(userName).toString());
		return (p == null) ? LxJniSnmpV3User.SR_USM_NOAUTH_PROTOCOL : p[0];
	}

	static synchronized int getPrivProtocol(byte[] userName)
	{
		int[] p = (int[])s_protocols.get(new OctetString(userName).toString());
		return (p == null) ? LxJniSnmpV3User.SR_USM_NOPRIV_PROTOCOL : p[1];
	}

	private static byte[] keyBytes(LxJniSnmpSecretKey key)
	{
		if (key == null)
			return null;
		Object o = LxJniSnmpNativeData.getHandle(key.getPointer());
		return (o instanceof OctetString) ? ((OctetString)o).getValue() : null;
	}
}
