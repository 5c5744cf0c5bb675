package Snmp;

import java.io.ByteArrayInputStream;

/**
 *  Class to hold the parsed VarBinds from an SnmpPDU. 
 *  Based on IO streams, as incoming data is in the form of byte arrays.
 **/

public class SnmpVarBind {

	/**
	 * Both fields are filled by decode, or set directly before encode.
	 */
	public SnmpOID oid;
	public SnmpVar variable;

	/**
	 * Returns SnmpOID and values held in SnmpVar as pretty string.
	 * 
	 * @return 	String	The string formatted done the way we want it.
	 **/
	
	public String toString() {

		String str = null;

		/** Special case for enums */
		if(oid == null || variable == null) { return null; }
		if(variable.Type == 2) {
			// Type 2 values print through the enum lookup for their OID, not as plain numbers.
			str = ((SnmpInt)variable).toEnumString(oid);
		} else {
			str = variable.toString();
		}
		// Type 4 strings print as bytes when they hold a NUL character, have PhysAddress syntax or
		// lie under one of three fixed OID prefixes. toTagString makes the same choice.
		if(variable.Type == 4 && 
			(str.indexOf(0) > -1 ||
			(oid.node != null && oid.node.syntax.name.equals("PhysAddress")) ||
			oid.toString().startsWith(".1.3.6.1.2.1.3.1.1.2") ||
			oid.toString().startsWith(".1.3.6.1.2.1.4.22.1.2") ||
			oid.toString().startsWith(".1.3.6.1.2.1.2.2.1.6"))) {
			str = ((SnmpString)variable).toByteString();
		}

		if(oid == null || variable == null) {
			return null;
        } else {
			return new String(oid.toShortString() + ": " + str);
        }
	}


	/**
	 * Returns SnmpOID and values held in SnmpVar in string with type tag.
	 * 
	 * @return 	String	The string formatted done the other way we want it.
	 **/

	public String toTagString() {

		String str = null;

		/** Special case for enums */
		if(oid == null || variable == null) { return null; }
		if(variable.Type == 2) {
			str = ((SnmpInt)variable).toEnumTagString(oid);
		} else {
			str = variable.toTagString();
		}
		if(variable.Type == 4) {
			if((oid.node != null && oid.node.syntax.name.equals("PhysAddress")) || 
				oid.toString().startsWith(".1.3.6.1.2.1.3.1.1.2") ||
				oid.toString().startsWith(".1.3.6.1.2.1.4.22.1.2") ||
				oid.toString().startsWith(".1.3.6.1.2.1.2.2.1.6")) {
				// The PhysAddress test comes first, so a hardware address containing a NUL is
				// tagged PhysAddress, not STRING.
				str = new String("PhysAddress: " + ((SnmpString)variable).toByteString());
			} else if (str.indexOf(0) != -1) {
				str = new String("STRING: " + ((SnmpString)variable).toByteString());
			}
		}

		if(oid == null || variable == null) {
			return null;
		} else {
			return new String(oid.toTagString() + "\n" + str);
		}
	}



    /**
     * Encodes the SnmpVarBind as byte array, ready for sending across a socket.
     * 
     * @return  byte []    This VarBind as bytes
     **/

	byte[] encode() {

		byte [] buf, rawbytes, valbytes;
		int pos;

		// If the OID or the value cannot be produced, no partial VarBind is returned.
		if(oid == null || oid.toValue() == null || variable == null) { return null; }

		// OID
		if((buf = oid.encode()) == null) { return null; }
		rawbytes = buf;

		// Value
		if((valbytes = variable.encode()) == null) { return null; }

		// VarBind Header
		if((buf = ASNTypes.build_header((byte)48, rawbytes.length + valbytes.length)) == null) {
			return null;
		}
		// Output layout: header, then OID, then value.
		byte bytes [] = new byte[rawbytes.length + valbytes.length + buf.length];
		pos = 0;
		System.arraycopy(buf, 0, bytes, pos, buf.length);
		pos += buf.length;
		System.arraycopy(rawbytes, 0, bytes, pos, rawbytes.length);
		pos += rawbytes.length;
		System.arraycopy(valbytes, 0, bytes, pos, valbytes.length);
		return bytes;
	}

	/** 
	*	Creates a VarBind from a ByteArrayInputStream as received from a socket.
	* 
	* 	@param 	s 	The byte stream that we're interpreting.
	**/

	void decode(ByteArrayInputStream s) throws SnmpException {

		SnmpVar var;
		int[] sflags = null;

		sflags = ASNTypes.parse_header(s);

		// A missing or non-SEQUENCE header rejects the VarBind before any element is read.
		if(sflags == null) {
			throw new SnmpException("VarBind decode error");
		} else if(sflags[0] != 48) {
			throw new SnmpException("VarBind Header decode error");
		}

		// The first element inside the sequence must be an OID (Type 6). The second element is
		// taken as any type.
		var = ASNTypes.decodeVar(s);
		if(var.Type != 6) {
			throw new SnmpException("VarBind OID decode error");
		}
		oid = (SnmpOID)var;

		variable = ASNTypes.decodeVar(s);
	}
}
