package com.alvibex.dpg.snmp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MutablePDU;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.TransportStateReference;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.asn1.BEROutputStream;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MutableStateReference;
import org.snmp4j.mp.PduHandle;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

/**
 * This class represents an SNMP message: the version, the community or the version 3 security
 * data, and the PDU. buildPacket encodes it for the wire; fromPacket decodes a received packet.
 */
public abstract class LxJniSnmpMessage extends LxJniSnmpNativeData
{
	/**
	 * The version field of the message: 0 for SNMPv1, 1 for SNMPv2c, 3 for SNMPv3.
	 */
	protected int m_snmpVersion;
	protected LxJniSnmpPdu m_pdu;
	private LxJniSnmpOctetString m_packet;

	/**
	 * The value behind a message handle.
	 */
	static final class Data
	{
		int version;
		byte[] community;
		int securityLevel;
		byte[] authEngineId, userName, contextName, contextEngineId, authKey, privKey;
		int authProtocol, privProtocol;
		/** The BER bytes of the PDU of a received message. */
		byte[] pduBytes;
	}

	/**
	 * Constructor that initializes this object with the PDU it carries.
	 * @param pdu The PDU.
	 * @throws LxJniSnmpException Thrown if pdu is null.
	 */
	protected LxJniSnmpMessage(LxJniSnmpPdu pdu) throws LxJniSnmpException
	{
		if (pdu == null)
			throw new LxJniSnmpException("Null PDU!");
		m_pdu = pdu;
	}

	/**
	 * This method returns the PDU of this message.
	 * @return The PDU.
	 */
	public LxJniSnmpPdu getPdu()
	{
		return m_pdu;
	}

	/**
	 * This method returns the version field of this message.
	 * @return 0 for SNMPv1, 1 for SNMPv2c, 3 for SNMPv3.
	 */
	public int getVersion()
	{
		return m_snmpVersion;
	}

	/**
	 * Encodes this message; getPacket then returns the bytes.
	 * @throws LxJniSnmpException Thrown if the message cannot be encoded.
	 */
	public synchronized void buildPacket() throws LxJniSnmpException
	{
		Data data = (Data)getHandle(m_pointer);
		Object pdu = getHandle(m_pdu.getPointer());
		if (data == null || !(pdu instanceof PDU))
			throw new LxJniSnmpException("Incomplete message!");

		try
		{
			byte[] bytes;
			if (data.version == 3)
				bytes = encodeV3(data, (PDU)pdu);
			else
			{
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				BER.encodeInteger(body, BER.INTEGER, data.version);
				BER.encodeString(body, BER.OCTETSTRING, data.community);
				((PDU)pdu).encodeBER(body);

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				BER.encodeHeader(out, BER.SEQUENCE, body.size());
				body.writeTo(out);
				bytes = out.toByteArray();
			}
			m_packet = new LxJniSnmpOctetString(bytes);
		}
		catch (IOException e)
		{
			throw new LxJniSnmpException("Error encoding message: " + e.getMessage());
		}
	}

	/**
	 * This method returns the bytes made by buildPacket.
	 * @return The packet, or null before buildPacket.
	 */
	public LxJniSnmpOctetString getPacket()
	{
		return m_packet;
	}

	/**
	 * Decodes a received packet. Bytes after the end of the message are ignored.
	 * @param packet The bytes received.
	 * @return An LxJniSnmpV1Message (versions 1 and 2c) or an LxJniSnmpV3Message.
	 * @throws LxJniSnmpException Thrown if the packet is no SNMP message.
	 */
	public static LxJniSnmpMessage fromPacket(byte[] packet) throws LxJniSnmpException
	{
		try
		{
			BERInputStream in = new BERInputStream(ByteBuffer.wrap(packet));
			BER.MutableByte type = new BER.MutableByte();
			BER.decodeHeader(in, type);
			if (type.getValue() != BER.SEQUENCE)
				throw new LxJniSnmpException("Not an SNMP message!");
			int version = BER.decodeInteger(in, type);

			Data data = new Data();
			data.version = version;
			PDU pdu;
			if (version == 3)
				pdu = decodeV3(packet, data);
			else if (version == 0 || version == 1)
			{
				data.community = BER.decodeString(in, type);
				pdu = (version == 0) ? new PDUv1() : new PDU();
				pdu.decodeBER(in);
			}
			else
				throw new LxJniSnmpException("Unsupported SNMP version: " + version);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			pdu.encodeBER(out);
			data.pduBytes = out.toByteArray();

			int handle = newHandle(data);
			if (version == 3)
				return new LxJniSnmpV3Message(handle);
			return new LxJniSnmpV1Message(handle);
		}
		catch (IOException e)
		{
			throw new LxJniSnmpException("Error decoding message: " + e.getMessage());
		}
	}

	//////////////////////
	// Package Internal //
	//////////////////////

	LxJniSnmpMessage(int msgPointer) throws LxJniSnmpException
	{
		Object o = getHandle(msgPointer);
		if (!(o instanceof Data) || ((Data)o).pduBytes == null)
			throw new LxJniSnmpException("Error resolving message!");
		m_pointer = msgPointer;
		m_snmpVersion = ((Data)o).version;
		m_pdu = LxJniSnmpPdu.fromPacklet(new LxJniSnmpOctetString(((Data)o).pduBytes));
	}

	Data getData()
	{
		return (Data)getHandle(m_pointer);
	}

	protected void finalize()
	{
		super.finalize();
		releaseHandle(m_pointer);
	}

	/////////////
	// SNMPv3  //
	/////////////

	private static byte[] encodeV3(Data data, PDU pdu) throws LxJniSnmpException, IOException
	{
		MPv3 mp = LxJniSnmpEntity.getMessageProcessor();
		LxJniSnmpEntity.addUser(data.userName, data.authEngineId, data.authProtocol, data.authKey,
				data.privProtocol, data.privKey);

		UdpAddress address = new UdpAddress();
		mp.addEngineID(address, new OctetString(data.authEngineId));
		ScopedPDU scoped = toScopedPdu(pdu, data.contextEngineId, data.contextName);
		boolean expectResponse = (pdu.getType() != PDU.RESPONSE) && (pdu.getType() != PDU.TRAP)
			&& (pdu.getType() != PDU.REPORT);
		BEROutputStream out = new BEROutputStream();
		int status = mp.prepareOutgoingMessage(address, 65507, MPv3.ID,
				SecurityModel.SECURITY_MODEL_USM, data.userName, data.securityLevel, scoped,
				expectResponse, new PduHandle(pdu.getRequestID().getValue()), out,
				new TransportStateReference(null, address, new OctetString(data.userName),
						SecurityLevel.get(data.securityLevel), SecurityLevel.undefined, false, null));
		if (status != SnmpConstants.SNMP_ERROR_SUCCESS)
			throw new LxJniSnmpException("SNMPv3 encoding failed: " + status);

		ByteBuffer buffer = out.getBuffer();
		byte[] bytes = new byte[buffer.limit()];
		buffer.rewind();
		buffer.get(bytes);
		return bytes;
	}

	private static PDU decodeV3(byte[] packet, Data data) throws LxJniSnmpException, IOException
	{
		MPv3 mp = LxJniSnmpEntity.getMessageProcessor();
		MutablePDU pdu = new MutablePDU();
		OctetString securityName = new OctetString();
		Integer32 securityModel = new Integer32();
		Integer32 securityLevel = new Integer32();
		Integer32 maxSize = new Integer32();
		StatusInformation status = new StatusInformation();
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(mp);
		UdpAddress address = new UdpAddress();
		int result = mp.prepareDataElements(dispatcher, address,
				new BERInputStream(ByteBuffer.wrap(packet)),
				new TransportStateReference(null, address, null, SecurityLevel.undefined,
						SecurityLevel.undefined, false, null), new Integer32(MPv3.ID),
				securityModel, securityName, securityLevel, pdu, new PduHandle(), maxSize, status,
				new MutableStateReference());
		if (result != SnmpConstants.SNMP_ERROR_SUCCESS || !(pdu.getPdu() instanceof ScopedPDU))
			throw new LxJniSnmpException("SNMPv3 decoding failed: " + result);

		ScopedPDU scoped = (ScopedPDU)pdu.getPdu();
		data.securityLevel = securityLevel.getValue();
		data.userName = securityName.getValue();
		data.authEngineId = mp.getLocalEngineID();
		data.contextEngineId = scoped.getContextEngineID().getValue();
		data.contextName = scoped.getContextName().getValue();
		data.authProtocol = LxJniSnmpEntity.getAuthProtocol(data.userName);
		data.privProtocol = LxJniSnmpEntity.getPrivProtocol(data.userName);

		PDU plain = new PDU();
		plain.setType(scoped.getType());
		plain.setRequestID(scoped.getRequestID());
		plain.setErrorStatus(scoped.getErrorStatus());
		plain.setErrorIndex(scoped.getErrorIndex());
		plain.addAll(scoped.getVariableBindings());
		return plain;
	}
}
