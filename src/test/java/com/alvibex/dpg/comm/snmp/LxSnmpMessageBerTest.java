/*
 * Checks that the program's SNMP message classes write and read BER bytes that the SNMP4J library
 * agrees with. Each test either builds a message with the program's classes, encodes it and
 * decodes it with SNMP4J through decode, or builds a PDU with SNMP4J, wraps it through encode and
 * parses it with LxSnmpMessage.getMessageFromByteArray. Both helpers cover only the v1/v2c
 * wrapper, a SEQUENCE holding the version integer, the community octet string and the PDU. The
 * tests share nothing but the constant request bytes.
 */
package com.alvibex.dpg.comm.snmp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;

import com.alvibex.dpg.snmp.LxJniSnmpInt32;

import org.junit.jupiter.api.Test;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

/**
 * BER encoding and decoding of the messages the program builds (get, get-next, response, v1 trap,
 * v2 trap, inform), each checked against SNMP4J's decoder or encoder and against known bytes.
 */
class LxSnmpMessageBerTest
{
    /** A v1 get of sysObjectID.0, request id 1, community "public", as RFC 1157 encodes it. */
    static final byte[] V1_GET = {0x30, 0x26, 0x02, 0x01, 0x00, 0x04, 0x06, 'p', 'u', 'b', 'l', 'i', 'c',
        (byte)0xa0, 0x19, 0x02, 0x01, 0x01, 0x02, 0x01, 0x00, 0x02, 0x01, 0x00, 0x30, 0x0e, 0x30, 0x0c,
        0x06, 0x08, 0x2b, 0x06, 0x01, 0x02, 0x01, 0x01, 0x02, 0x00, 0x05, 0x00};

    /** The community, and the PDU decoded by SNMP4J, of a v1/v2c message. */
    static Object[] decode(byte[] bytes, PDU pdu) throws IOException
    {
        // Each BER call below consumes bytes from this one stream, so the reads must follow the
        // wire order: outer header, version, community, then the PDU.
        BERInputStream in = new BERInputStream(ByteBuffer.wrap(bytes));
        BER.MutableByte type = new BER.MutableByte();
        BER.decodeHeader(in, type);
        // The version as numbered on the wire: 0 for v1 and 1 for v2c, as the tests assert.
        int version = BER.decodeInteger(in, type);
        // The String constructor uses the platform default charset, which is enough for the ASCII
        // communities used here.
        String community = new String(BER.decodeString(in, type));
        // The caller picks the PDU class, PDUv1 for a v1 trap and PDU otherwise, and decodeBER
        // fills that same object in place.
        pdu.decodeBER(in);
        // Slot 0 is the version as an Integer, slot 1 the community, slot 2 the caller's filled
        // PDU.
        return new Object[] {Integer.valueOf(version), community, pdu};
    }

    /** A v1/v2c message encoded by SNMP4J. */
    static byte[] encode(int version, String community, PDU pdu) throws IOException
    {
        // The body is built apart because the SEQUENCE header written later must carry the body's
        // length in bytes.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        BER.encodeInteger(body, BER.INTEGER, version);
        BER.encodeString(body, BER.OCTETSTRING, community.getBytes());
        // encodeBER writes the PDU's own type tag and length ahead of its fields.
        pdu.encodeBER(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BER.encodeHeader(out, BER.SEQUENCE, body.size());
        body.writeTo(out);
        return out.toByteArray();
    }

    @Test
    void getEncodesAsRfc1157AndDecodesBack() throws Exception
    {
        // A get carries no values, so its varbind value is null, and the whole message must equal
        // V1_GET byte for byte.
        LxSnmpGetMessage get = new LxSnmpGetMessage(null, LxSnmpMessageVersion.SNMP_V1);
        get.addVarbind(new LxSnmpOid("1.3.6.1.2.1.1.2.0"), null);
        get.setRequestId(1);
        get.setCommunity("public");
        assertArrayEquals(V1_GET, get.getMessageByteArray());

        // The reverse direction: the factory picks the message subclass from the bytes, which the
        // instanceof check confirms.
        LxSnmpMessage back = LxSnmpMessage.getMessageFromByteArray(V1_GET);
        assertTrue(back instanceof LxSnmpGetMessage);
        assertEquals(LxSnmpMessageVersion.SNMP_V1, back.getVersion());
        assertEquals("public", back.getCommunity());
        assertEquals(1, back.getRequestId());
        LxSnmpVarbind vb = (LxSnmpVarbind)back.getVarbinds().elementAt(0);
        assertEquals("1.3.6.1.2.1.1.2.0", vb.getOid().toNumberForm());
        // A decoded NULL value comes back as Java null.
        assertNull(vb.getValue());
    }

    @Test
    void getEncodesOidsWithSecondSubIdZeroOrAbove39() throws Exception
    {
        LxSnmpGetMessage get = new LxSnmpGetMessage(null, LxSnmpMessageVersion.SNMP_V2C);
        // BER packs the first two arcs into one subidentifier, 40 * 1 + 0 = 40, so a zero second
        // arc must not be lost.
        get.addVarbind(new LxSnmpOid("1.0.8802.1.1.2.1.1.1.0"), null);
        // Here the packed arc is 80 + 999 = 1079, more than one byte can hold: base 128 gives 8 *
        // 128 + 55, written as 0x88 0x37.
        get.addVarbind(new LxSnmpOid("2.999.1"), null);
        get.setCommunity("public");
        PDU pdu = (PDU)decode(get.getMessageByteArray(), new PDU())[2];
        assertEquals(new OID("1.0.8802.1.1.2.1.1.1.0"), pdu.get(0).getOid());
        assertEquals(new OID("2.999.1"), pdu.get(1).getOid());
    }

    @Test
    void getNextV2cDecodesWithSnmp4j() throws Exception
    {
        LxSnmpGetNextMessage next = new LxSnmpGetNextMessage(null, LxSnmpMessageVersion.SNMP_V2C);
        next.addVarbind(new LxSnmpOid("1.3.6.1.2.1.33"), null);
        next.addVarbind(new LxSnmpOid("1.3.6.1.4.1.476"), null);
        next.setRequestId(4711);
        // The decoded community is "private", so the override is the community that gets encoded.
        next.setOverrideCommunity("private");
        Object[] decoded = decode(next.getMessageByteArray(), new PDU());
        // 1 is the wire number of v2c.
        assertEquals(1, ((Integer)decoded[0]).intValue());
        assertEquals("private", decoded[1]);
        PDU pdu = (PDU)decoded[2];
        assertEquals(PDU.GETNEXT, pdu.getType());
        assertEquals(4711, pdu.getRequestID().getValue());
        assertEquals(new OID("1.3.6.1.2.1.33"), pdu.get(0).getOid());
        assertEquals(new OID("1.3.6.1.4.1.476"), pdu.get(1).getOid());

        // The bytes that SNMP4J accepted are parsed again by the program, with both varbinds kept.
        LxSnmpMessage back = LxSnmpMessage.getMessageFromByteArray(next.getMessageByteArray());
        assertTrue(back instanceof LxSnmpGetNextMessage);
        assertEquals(LxSnmpMessageVersion.SNMP_V2C, back.getVersion());
        assertEquals(2, back.getVarbinds().size());
    }

    @Test
    void responseCarriesValuesAndErrorStatus() throws Exception
    {
        LxSnmpMessage request = LxSnmpMessage.getMessageFromByteArray(V1_GET);
        // Built from the decoded request, the response starts with its varbind, sysObjectID.0
        // without a value, and with its request id 1; the next statement fills in that varbind's
        // value.
        LxSnmpResponseMessage response = new LxSnmpResponseMessage(null, request.getVersion(), request);
        ((LxSnmpVarbind)response.getVarbinds().elementAt(0)).setValue(new LxSnmpOid("1.3.6.1.4.1.476.1.42"));
        // Each added value has a different BER type. The LxSnmpIntegerType decides the tag, so
        // 12345 must decode as TimeTicks and not as Integer32.
        response.addVarbind(new LxSnmpOid("1.3.6.1.2.1.33.1.2.3.0"), new LxSnmpInteger(45, LxSnmpIntegerType.INTEGER));
        response.addVarbind(new LxSnmpOid("1.3.6.1.2.1.33.1.1.2.0"), new LxSnmpString("UPS 3000"));
        response.addVarbind(new LxSnmpOid("1.3.6.1.2.1.1.3.0"), new LxSnmpInteger(12345, LxSnmpIntegerType.TIMETICKS));
        response.setCommunity("public");
        // In SNMP the error index counts varbinds from 1, so 2 points at the INTEGER varbind.
        response.setStatus(LxSnmpMessageStatus.NO_SUCH_NAME);
        response.setErrorIndex(2);

        Object[] decoded = decode(response.getMessageByteArray(), new PDU());
        PDU pdu = (PDU)decoded[2];
        assertEquals(PDU.RESPONSE, pdu.getType());
        assertEquals(1, pdu.getRequestID().getValue());
        assertEquals(PDU.noSuchName, pdu.getErrorStatus());
        assertEquals(2, pdu.getErrorIndex());
        // The value set on the copied varbind is an OID and must decode as one.
        assertEquals(new OID("1.3.6.1.4.1.476.1.42"), pdu.get(0).getVariable());
        assertEquals(new Integer32(45), pdu.get(1).getVariable());
        assertEquals(new OctetString("UPS 3000"), pdu.get(2).getVariable());
        assertEquals(new TimeTicks(12345), pdu.get(3).getVariable());

        // a response encoded by SNMP4J, decoded by the program
        PDU other = new PDU();
        // The other direction: SNMP4J builds the PDU and encode(0, ...) wraps it as v1 with
        // community "public".
        other.setType(PDU.RESPONSE);
        other.setRequestID(new Integer32(99));
        other.add(new VariableBinding(new OID("1.3.6.1.2.1.33.1.3.1.0"), new Counter32(7)));
        other.add(new VariableBinding(new OID("1.3.6.1.2.1.33.1.6.1.0"), new Gauge32(2)));
        other.add(new VariableBinding(new OID("1.3.6.1.2.1.33.1.1.2.0"), new OctetString("UPS 3000")));
        LxSnmpMessage back = LxSnmpMessage.getMessageFromByteArray(encode(0, "public", other));
        assertTrue(back instanceof LxSnmpResponseMessage);
        assertEquals(99, back.getRequestId());
        // No error status was set on the SNMP4J PDU, so the program must read NO_ERROR.
        assertEquals(LxSnmpMessageStatus.NO_ERROR, back.getStatus());
        LxSnmpInteger counter = (LxSnmpInteger)((LxSnmpVarbind)back.getVarbinds().elementAt(0)).getValue();
        assertEquals(7, counter.getValue());
        // The Counter32 must keep its kind and not become a plain INTEGER.
        assertEquals(LxSnmpIntegerType.COUNTER32, counter.getType());
        // The Gauge32 is also read as an LxSnmpInteger; only its value is checked.
        assertEquals(2, ((LxSnmpInteger)((LxSnmpVarbind)back.getVarbinds().elementAt(1)).getValue()).getValue());
        assertEquals("UPS 3000", ((LxSnmpString)((LxSnmpVarbind)back.getVarbinds().elementAt(2)).getValue()).getValue());
    }

    @Test
    void nativeCounterKeepsItsKind() throws Exception
    {
        // The counter starts as INTEGER so that the native type code 65 has to replace the kind.
        // The assertions require 65 to map to COUNTER32 and back to 65 on the way out.
        LxSnmpInteger counter = new LxSnmpInteger(0, LxSnmpIntegerType.INTEGER);
        counter.fromSnmpNativeApiType(new LxJniSnmpInt32(7, (short)65));
        assertEquals(7, counter.getValue());
        assertEquals(LxSnmpIntegerType.COUNTER32, counter.getType());
        assertEquals(65, ((LxJniSnmpInt32)counter.toSnmpNativeApiType()).getType());
    }

    @Test
    void v1TrapDecodesWithSnmp4jAndBack() throws Exception
    {
        // The v1 trap constructor takes no version: agent address, enterprise OID, generic type,
        // specific code 3 and timestamp 1234 take the place of a request id.
        LxSnmpTrapMessage trap = new LxSnmpTrapMessage(null, InetAddress.getByName("127.0.0.1"),
                new LxSnmpOid("1.3.6.1.2.1.33.2"), LxSnmpGenericTrapType.ENTERPRISE_SPECIFIC, 3, 1234);
        trap.addVarbind(new LxSnmpOid("1.3.6.1.2.1.33.1.6.2.1.2"), new LxSnmpOid("1.3.6.1.2.1.33.1.6.3.2"));
        trap.setCommunity("public");
        byte[] bytes = trap.getMessageByteArray();

        // A v1 trap body has its own field layout, so only PDUv1 can decode it.
        Object[] decoded = decode(bytes, new PDUv1());
        assertEquals(0, ((Integer)decoded[0]).intValue());
        PDUv1 pdu = (PDUv1)decoded[2];
        assertEquals(PDU.V1TRAP, pdu.getType());
        assertEquals(new OID("1.3.6.1.2.1.33.2"), pdu.getEnterprise());
        assertEquals("127.0.0.1", pdu.getAgentAddress().toString());
        assertEquals(PDUv1.ENTERPRISE_SPECIFIC, pdu.getGenericTrap());
        assertEquals(3, pdu.getSpecificTrap());
        assertEquals(1234, pdu.getTimestamp());
        assertEquals(new OID("1.3.6.1.2.1.33.1.6.3.2"), pdu.get(0).getVariable());

        // The cast relies on the factory returning an LxSnmpTrapMessage for the v1 trap tag.
        LxSnmpTrapMessage back = (LxSnmpTrapMessage)LxSnmpMessage.getMessageFromByteArray(bytes);
        assertEquals("1.3.6.1.2.1.33.2", back.getEnterprise().toNumberForm());
        assertEquals(InetAddress.getByName("127.0.0.1"), back.getAgentAddress());
        assertEquals(LxSnmpGenericTrapType.ENTERPRISE_SPECIFIC, back.getGenericTrapType());
        assertEquals(3, back.getSpecificCode());
        assertEquals(1234, back.getTimeStamp());
        assertEquals("1.3.6.1.2.1.33.1.6.3.2",
                ((LxSnmpOid)((LxSnmpVarbind)back.getVarbinds().elementAt(0)).getValue()).toNumberForm());
    }

    @Test
    void v2TrapStartsWithSysUpTimeAndTrapOid() throws Exception
    {
        // The encoder puts sysUpTime.0 and snmpTrapOID.0 ahead of the caller's varbinds, so the
        // added INTEGER lands at index 2.
        LxSnmpV2TrapMessage trap = new LxSnmpV2TrapMessage(null, LxSnmpMessageVersion.SNMP_V2C,
                new LxSnmpOid("1.3.6.1.2.1.33.2.1"));
        trap.addVarbind(new LxSnmpOid("1.3.6.1.2.1.33.1.2.3.0"), new LxSnmpInteger(2, LxSnmpIntegerType.INTEGER));
        trap.setCommunity("public");
        byte[] bytes = trap.getMessageByteArray();

        PDU pdu = (PDU)decode(bytes, new PDU())[2];
        assertEquals(PDU.TRAP, pdu.getType());
        assertEquals(new OID("1.3.6.1.2.1.1.3.0"), pdu.get(0).getOid());
        // Only the uptime's type is checked, not its value.
        assertTrue(pdu.get(0).getVariable() instanceof TimeTicks);
        assertEquals(new OID("1.3.6.1.6.3.1.1.4.1.0"), pdu.get(1).getOid());
        assertEquals(new OID("1.3.6.1.2.1.33.2.1"), pdu.get(1).getVariable());
        assertEquals(new Integer32(2), pdu.get(2).getVariable());

        LxSnmpV2TrapMessage back = (LxSnmpV2TrapMessage)LxSnmpMessage.getMessageFromByteArray(bytes);
        assertEquals(LxSnmpMessageVersion.SNMP_V2C, back.getVersion());
        assertEquals("1.3.6.1.2.1.33.2.1", back.getTrapOid().toNumberForm());
        // The parsed message keeps both leading varbinds in its list, so one added varbind gives
        // 3.
        assertEquals(3, back.getVarbinds().size());
    }

    @Test
    void informStartsWithSysUpTimeAsTimeTicks() throws Exception
    {
        // Even with no varbinds added, the inform carries the two leading ones.
        LxSnmpInformMessage inform = new LxSnmpInformMessage(null, LxSnmpMessageVersion.SNMP_V2C,
                new LxSnmpOid("1.3.6.1.2.1.33.2.1"));
        inform.setCommunity("public");
        PDU pdu = (PDU)decode(inform.getMessageByteArray(), new PDU())[2];
        assertEquals(PDU.INFORM, pdu.getType());
        assertEquals(new OID("1.3.6.1.2.1.1.3.0"), pdu.get(0).getOid());
        assertTrue(pdu.get(0).getVariable() instanceof TimeTicks);
        assertEquals(new OID("1.3.6.1.2.1.33.2.1"), pdu.get(1).getVariable());
    }
}
