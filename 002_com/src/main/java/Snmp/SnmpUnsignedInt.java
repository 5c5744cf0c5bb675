package Snmp;

import java.io.ByteArrayInputStream;

/**
 *  Holds an unsigned integer value, kept in a long.
 *
 **/

public class SnmpUnsignedInt extends SnmpVar {

	/** Value held in class */
	protected long value;

	/**
	 * Constructor - Creates new SnmpUnsignedInt.
	 * 
	 * @param v 	Value held in int. 
	 */

	public SnmpUnsignedInt(long v) {
        value = v;
		Type = 65;
    }

	/**
	 * Turns the class into an Object of core type "Long" for easier extraction.
	 * 
	 * @return 	Object 	Value of int as generic object.
	 */

    public Object toValue() {
        return (new Long(value));
    }

	/**
	 * Turns the integer value held in the class to a long.
	 * 
	 * @return 	long	Value of int as a long.
	 */

	public long longValue() {
		return value;
	}

	/**
	 * Gives string version of int.
	 * 
	 * @return 	String	Value of int as a string.
	 */

    public String toString() {
        return Long.toString(value);
    }

	/**
	 * Function to convert object values to string with type tag for dumping output.
	 * Not needed for every SnmpVar.
	 * 
	 * @return 	String	Pretty tagged string.
	 */

	public String toTagString() {
		return new String("UNSIGNED: " + Long.toString(value));
	}

	// BER encodings - package functions

	/**
	 * Not implemented for this type.
	 * 
	 * @return 	byte[]	Always null.
	 */

	// TODO: Look into encode and decode functions, looks dodgy

    byte[] encode() { return null; }

	/**
	 * Encodes the value as BER bytes behind a header with the given tag.
	 * 
	 * @param tag 	byte	Type tag for the header.
	 * 
	 * @return 	byte[]	Encoded bytes, or null if the header could not be built.
	 */

	byte[] encodeType(byte tag) {

		int byteSize = 4;
		boolean neg = false;
		int numBytes = byteSize;
		long ivalue = value;
		byte [] buf;
		int pos;

		// If bit 31 of the low 32 bits is set, one extra leading zero byte is added so the BER
		// integer still reads as non-negative. For example, 0x80000000 encodes as the five content
		// bytes 00 80 00 00 00.
		if((((int)value & (0xFF<<(8*(byteSize-1)))) >>(8*(byteSize-1)) & 0x80) != 0) {
			neg = true;
			numBytes++;
		}

		// Skip superfluous bits (nine 0's or nine 1's in a row)
		int mask = 0x1ff<<(8*(byteSize-1)-1);
		// Drops leading bytes while the top nine bits of the 32-bit window are all zeros or all
		// ones, keeping at least one byte. For example, the value 5 shrinks from four bytes to the
		// single byte 05.
		while(((ivalue & mask) == 0 || (ivalue & mask) == mask) && numBytes > 1) {
			numBytes--;
			ivalue <<= 8;
		}

		buf = ASNTypes.build_header(tag, numBytes);

		// A failed header makes the whole encoding fail rather than yield a value with no header.
		if(buf == null) {
			return null;
		}

		byte rawbytes[] = new byte[buf.length+numBytes];
		System.arraycopy(buf, 0, rawbytes, 0, buf.length);
		pos = buf.length;

		if(neg) {
			rawbytes[pos++] = (byte)(0);
			numBytes--;
		}

		mask = 0xFF<<(8*(byteSize-1));
		// Emits the remaining bytes from the top of the 32-bit window, most significant first.
		// Only the low 32 bits of value are ever encoded.
		while(numBytes-- > 0) {
			rawbytes[pos++] = (byte)((ivalue & mask)>>(8*(byteSize-1)));
			ivalue <<= 8;
		}
		return rawbytes;
	}

	/**
	 * Takes a byte array from a socket and assigns it to the corresponding class values.
	 * 
	 * @param s 	ByteArrayInputStream	All the relevant info for constructing the class.
	 * @param len	int		Length of the stream.
	 * 
	 * @return 	boolean		Whether creation was successful.
	 */

	boolean decode(ByteArrayInputStream s, int len) throws SnmpException {

		int byteSize = 4;
		byte b;
		long rvalue = 0;

		ASNTypes.checkStream(s, len);

		// Accepts at most five content bytes: four value bytes plus one leading zero pad.
		if(len > byteSize+1) {
			System.err.println("Parse error: integer too large");
			return false;
		}

		// Zero-length content reads no bytes and leaves value at 0.
		if((len--) > 0) {
			b = (byte)s.read();
			if((b & ~0x7f) > 0) {
				rvalue = 0xFFFFFFFFFFFFFFFFL;
			}

			rvalue <<= 8;
			rvalue |= ASNTypes.byteToInt(b);
		}

		// Each further byte is shifted in below the earlier ones, so the bytes combine most
		// significant first.
		while(len-- > 0) {
			b = (byte)s.read();
			rvalue <<= 8;
			rvalue |= ASNTypes.byteToInt(b);
		}

		value = rvalue;
        return true;
	}
}
