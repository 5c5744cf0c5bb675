/*
 * Keeps SNMP values in one process-wide table keyed by int handles, so each data object holds only
 * an int while SNMP4J objects do the BER work. The make methods build a value from arguments or
 * other handles, store it and put its handle in m_pointer. The resolve methods look up a handle,
 * check its type and write its parts into named fields of the calling object by reflection. The
 * free methods drop entries. A handle must exist before it is resolved or passed to another make,
 * and each field a resolve names must exist in the caller's class chain, or the call returns
 * false.
 */
package com.alvibex.dpg.snmp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.AuthenticationProtocol;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Base of every SNMP data object. Each object holds an int handle (m_pointer) to its value in a
 * handle table; the values themselves are SNMP4J objects, which do the BER encoding and decoding.
 * The protected methods here make, resolve and free the values behind the handles; a resolve
 * fills the fields that the calling object keeps for the parts of the value.
 */
public abstract class LxJniSnmpNativeData
{
	/**
	 * Handle of this object's value in the handle table; 0 when it has none.
	 */
	protected int m_pointer;

	/**
	 * Shared by all instances and threads, so every access locks it; keys are Integer handles and
	 * values are the SNMP4J objects or message data behind them.
	 */
	private static final Map s_handles = new HashMap();
	/**
	 * Next handle to try; 0 is skipped because it means no value.
	 */
	private static int s_nextHandle = 1;

	/**
	 * This method returns the handle of this object's value.
	 * @return The handle, 0 if the object has no value.
	 */
	public int getPointer()
	{
		return m_pointer;
	}

	/**
	 * The highest USM security level supported: authentication and privacy.
	 * @return LxJniSnmpV3User.SR_SECURITY_LEVEL_PRIV
	 */
	public static int getMaxSecurityLevel()
	{
		return LxJniSnmpV3User.SR_SECURITY_LEVEL_PRIV;
	}

	protected void finalize()
	{
	}

	//////////////////
	// Handle table //
	//////////////////

	static int newHandle(Object value)
	{
		if (value == null)
			return 0;
		synchronized (s_handles)
		{
			// Once s_nextHandle wraps past the int range, this skips 0 and any handle still in
			// use, so a live entry is never overwritten. Example: with 1 and 2 taken and
			// s_nextHandle at 1, the loop stops at 3, returns 3 and leaves s_nextHandle at 4.
			while (s_nextHandle == 0 || s_handles.containsKey(new Integer(s_nextHandle)))
				s_nextHandle++;
			int handle = s_nextHandle++;
			s_handles.put(new Integer(handle), value);
			return handle;
		}
	}

	static Object getHandle(int handle)
	{
		synchronized (s_handles)
		{
			// Gives null for 0, a freed handle or one never made, so the callers' instanceof
			// checks fail and they return false, 0 or -1.
			return s_handles.get(new Integer(handle));
		}
	}

	static void releaseHandle(int handle)
	{
		// Handle 0 stands for no value, so freeing an empty object does nothing.
		if (handle == 0)
			return;
		synchronized (s_handles)
		{
			s_handles.remove(new Integer(handle));
		}
	}

	/**
	 * Sets a field of this object, declared in its class or a superclass, as resolving code does.
	 */
	final void setNativeField(String name, Object value) throws LxJniSnmpException
	{
		// Walks from the runtime class up to Object, so a private field declared in a subclass can
		// be set from here; the first class that declares the name wins.
		for (Class c = getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(this, value);
				return;
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
			catch (IllegalAccessException e)
			{
				throw new LxJniSnmpException("Cannot set " + name + ": " + e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new LxJniSnmpException("No field " + name + " in " + getClass().getName());
	}

	/////////////////
	// Object ids  //
	/////////////////

	protected boolean makeOid(int[] oid)
	{
		m_pointer = newHandle(new OID(oid));
		return m_pointer != 0;
	}

	protected boolean resolveOid(int oidPtr)
	{
		Object o = getHandle(oidPtr);
		if (!(o instanceof OID))
			return false;
		try
		{
			setNativeField("m_oidIntAr", ((OID)o).getValue());
		}
		catch (LxJniSnmpException e)
		{
			return false;
		}
		// m_pointer changes only after the field is filled, so a failed resolve leaves this
		// object's handle as it was.
		m_pointer = oidPtr;
		return true;
	}

	protected static void freeOid(int oidPtr)
	{
		releaseHandle(oidPtr);
	}

	/////////////////////
	// Octet strings   //
	/////////////////////

	protected static void freeOctetString(int ptr)
	{
		releaseHandle(ptr);
	}

	protected boolean makeSecKey(byte[] password, int engineIdPtr, int algorithm)
	{
		Object engineId = getHandle(engineIdPtr);
		if (!(engineId instanceof OctetString))
			return false;
		// Any algorithm value other than the SHA constant selects MD5.
		AuthenticationProtocol protocol = (algorithm == LxJniSnmpSecretKey.SR_PW2KEY_ALGORITHM_SHA)
			? new AuthSHA() : new AuthMD5();
		// Turns the password into a key bound to the engine id held by engineIdPtr, so the same
		// password gives a different key for each engine.
		byte[] key = protocol.passwordToKey(new OctetString(password), ((OctetString)engineId).getValue());
		m_pointer = newHandle(new OctetString(key));
		return m_pointer != 0;
	}

	/////////////////////
	// 64-bit counters //
	/////////////////////

	protected boolean makeInt64(long bigEnd, long littleEnd)
	{
		// The low half is masked to 32 bits so a negative littleEnd cannot spill into the high
		// word. Example: bigEnd 1 and littleEnd 2 give 0x100000002, which is 4294967298.
		m_pointer = newHandle(new Counter64((bigEnd << 32) | (littleEnd & 0xFFFFFFFFL)));
		return m_pointer != 0;
	}

	protected boolean resolveInt64(int ptr)
	{
		Object o = getHandle(ptr);
		if (!(o instanceof Counter64))
			return false;
		long value = ((Counter64)o).getValue();
		try
		{
			// The unsigned shift undoes makeInt64: 4294967298 splits back into 1 and 2.
			setNativeField("m_int64BigEnd", new Long((value >>> 32) & 0xFFFFFFFFL));
			setNativeField("m_int64LittleEnd", new Long(value & 0xFFFFFFFFL));
		}
		catch (LxJniSnmpException e)
		{
			return false;
		}
		m_pointer = ptr;
		return true;
	}

	protected static void freeInt64(int ptr)
	{
		releaseHandle(ptr);
	}

	//////////////
	// Varbinds //
	//////////////

	protected boolean makeVBwithNull(int oidPtr)
	{
		Object oid = getHandle(oidPtr);
		if (!(oid instanceof OID))
			return false;
		m_pointer = newHandle(new VariableBinding((OID)oid));
		return m_pointer != 0;
	}

	protected boolean makeVBwithValue(int oidPtr, short dataType, int dataPtr)
	{
		Object oid = getHandle(oidPtr);
		Object data = getHandle(dataPtr);
		// dataType must equal the BER syntax of the value behind dataPtr, for example 4 for an
		// octet string; on a mismatch no handle is made.
		if (!(oid instanceof OID) || !(data instanceof Variable)
			|| ((Variable)data).getSyntax() != dataType)
			return false;
		m_pointer = newHandle(new VariableBinding((OID)oid, (Variable)data));
		return m_pointer != 0;
	}

	protected boolean resolveVarbind(int vbPtr)
	{
		Object o = getHandle(vbPtr);
		if (!(o instanceof VariableBinding))
			return false;
		VariableBinding vb = (VariableBinding)o;
		Variable value = vb.getVariable();
		try
		{
			// The OID and the value are cloned into new handles, so the fields refer to copies
			// that the caller must free on its own.
			setNativeField("m_oidPtr", new Integer(newHandle(vb.getOid().clone())));
			if (value == null || value instanceof Null)
			{
				setNativeField("m_dataPtr", new Integer(0));
				// 5 is the ASN.1 NULL tag; it goes with data handle 0 when the binding has no
				// value.
				setNativeField("m_dataType", new Short((short)5));
			}
			else
			{
				setNativeField("m_dataPtr", new Integer(newHandle(value.clone())));
				setNativeField("m_dataType", new Short((short)value.getSyntax()));
			}
		}
		catch (LxJniSnmpException e)
		{
			return false;
		}
		m_pointer = vbPtr;
		return true;
	}

	protected static void freeVarbind(int vbPtr)
	{
		releaseHandle(vbPtr);
	}

	//////////
	// PDUs //
	//////////

	protected boolean linkVarbind(int vbPtr, int pduPtr)
	{
		Object vb = getHandle(vbPtr);
		Object pdu = getHandle(pduPtr);
		if (!(vb instanceof VariableBinding) || !(pdu instanceof PDU))
			return false;
		((PDU)pdu).add((VariableBinding)vb);
		return true;
	}

	/**
	 * Decodes the BER bytes of a PDU held by an octet string.
	 * @return the handle of the PDU, 0 on failure
	 */
	protected static int parsePdu(int packletPtr)
	{
		Object o = getHandle(packletPtr);
		if (!(o instanceof OctetString))
			return 0;
		byte[] bytes = ((OctetString)o).getValue();
		// Fewer than two bytes cannot hold a tag and a length.
		if (bytes.length < 2)
			return 0;
		// The first byte is the PDU tag, and a version 1 trap needs PDUv1 because its layout
		// differs from the other PDUs.
		PDU pdu = (bytes[0] == (byte)PDU.V1TRAP) ? new PDUv1() : new PDU();
		try
		{
			pdu.decodeBER(new BERInputStream(ByteBuffer.wrap(bytes)));
		}
		catch (IOException e)
		{
			return 0;
		}
		return newHandle(pdu);
	}

	/**
	 * @return the PDU tag (0xa0 ... 0xa8), -1 for a handle that holds no PDU
	 */
	protected static int getPduType(int pduPtr)
	{
		Object o = getHandle(pduPtr);
		if (!(o instanceof PDU))
			return -1;
		// The mask gives the tag as 0 to 255. A get request stored with setType((byte)0xa0) reads
		// back as -96 and comes out here as 160.
		return ((PDU)o).getType() & 0xFF;
	}

	protected boolean buildPduPacklet(int pduPtr)
	{
		Object o = getHandle(pduPtr);
		if (!(o instanceof PDU))
			return false;
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			((PDU)o).encodeBER(out);
			// The encoded bytes go under a new octet-string handle in m_packletPointer; m_pointer
			// is not touched.
			setNativeField("m_packletPointer", new Integer(newHandle(new OctetString(out.toByteArray()))));
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
		catch (LxJniSnmpException e)
		{
			return false;
		}
	}

	protected boolean resolvePdu(int pduPtr)
	{
		Object o = getHandle(pduPtr);
		if (!(o instanceof PDU))
			return false;
		List vbs = ((PDU)o).getVariableBindings();
		int[] ptrs = null;
		// A PDU with no bindings leaves m_vbPointers null rather than an empty array.
		if (!vbs.isEmpty())
		{
			ptrs = new int[vbs.size()];
			for (int i = 0; i < ptrs.length; i++)
				ptrs[i] = newHandle(((VariableBinding)vbs.get(i)).clone());
		}
		try
		{
			setNativeField("m_vbPointers", ptrs);
		}
		catch (LxJniSnmpException e)
		{
			return false;
		}
		return true;
	}

	protected static void freePdu(int pduPtr)
	{
		releaseHandle(pduPtr);
	}

	//////////////
	// Messages //
	//////////////

	protected boolean makeSnmpV3Message(int secLevel, int authEngineIdPtr, int userNamePtr,
			int contextNamePtr, int contextEngineIdPtr, int authKeyPtr, int authProtocol,
			int privKeyPtr, int privProtocol)
	{
		LxJniSnmpMessage.Data data = new LxJniSnmpMessage.Data();
		data.version = 3;
		data.securityLevel = secLevel;
		data.authEngineId = octets(authEngineIdPtr);
		data.userName = octets(userNamePtr);
		data.contextName = octets(contextNamePtr);
		data.contextEngineId = octets(contextEngineIdPtr);
		data.authKey = octets(authKeyPtr);
		data.authProtocol = authProtocol;
		data.privKey = octets(privKeyPtr);
		data.privProtocol = privProtocol;
		// Only these four parts are required; authKey and privKey stay null when their handles
		// hold no octet string.
		if (data.authEngineId == null || data.userName == null || data.contextName == null
			|| data.contextEngineId == null)
			return false;
		m_pointer = newHandle(data);
		return m_pointer != 0;
	}

	protected boolean resolveSnmpV3Message(int msgPtr)
	{
		Object o = getHandle(msgPtr);
		if (!(o instanceof LxJniSnmpMessage.Data))
			return false;
		LxJniSnmpMessage.Data data = (LxJniSnmpMessage.Data)o;
		try
		{
			// Each string part is wrapped in a new octet-string handle, which the caller then
			// owns.
			setNativeField("m_secLvl", new Integer(data.securityLevel));
			setNativeField("m_authProt", new Integer(data.authProtocol));
			setNativeField("m_privProt", new Integer(data.privProtocol));
			setNativeField("m_userNamePtr", new Integer(newHandle(new OctetString(data.userName))));
			setNativeField("m_authSnmpEngIdPtr", new Integer(newHandle(new OctetString(data.authEngineId))));
			setNativeField("m_ctxtSnmpEngIdPtr", new Integer(newHandle(new OctetString(data.contextEngineId))));
			setNativeField("m_contextNamePtr", new Integer(newHandle(new OctetString(data.contextName))));
		}
		catch (LxJniSnmpException e)
		{
			return false;
		}
		return true;
	}

	private static byte[] octets(int ptr)
	{
		Object o = getHandle(ptr);
		// Handle 0, a freed handle and one holding another type all give null.
		return (o instanceof OctetString) ? ((OctetString)o).getValue() : null;
	}

	/**
	 * Makes the scoped PDU of a version 3 message from a plain PDU.
	 */
	static ScopedPDU toScopedPdu(PDU pdu, byte[] contextEngineId, byte[] contextName)
	{
		// Copies the header fields and bindings of the plain PDU, then adds the context engine id
		// and name, which only a scoped PDU carries.
		ScopedPDU scoped = new ScopedPDU();
		scoped.setType(pdu.getType());
		scoped.setRequestID(pdu.getRequestID());
		scoped.setErrorStatus(pdu.getErrorStatus());
		scoped.setErrorIndex(pdu.getErrorIndex());
		scoped.addAll(pdu.getVariableBindings());
		scoped.setContextEngineID(new OctetString(contextEngineId));
		scoped.setContextName(new OctetString(contextName));
		return scoped;
	}
}
