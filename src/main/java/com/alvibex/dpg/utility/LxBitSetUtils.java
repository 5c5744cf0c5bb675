/*
 * Converts a BitSet to a string and back, using one of three encodings selected by the CONDENSE
 * constants. The encoder writes the method number and a ':' first. The decoder reads that number
 * back to choose the matching parser. The byte form packs eight bits into each char, low bit
 * first, and the decoder unpacks them in the same order. main round-trips a sample set through
 * each encoding.
 */
package com.alvibex.dpg.utility;

import java.nio.charset.StandardCharsets;
import java.util.BitSet;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class LxBitSetUtils {
	/**
	 * Each code becomes the leading number of an encoded string. fromCondensedBitSetForm treats
	 * any code other than 0 or 1 as the byte form.
	 */
	public static final int CONDENSE_STRING_METHOD = 0;
	public static final int CONDENSE_ONEZERO_METHOD = 1;
	public static final int CONDENSE_BYTES_METHOD = 2;
    

	/**
	 * ATTENTION: Method 0 relies on the format of BitSet.toString.
	 * 			It is recommended that methods 1 or 2 be used instead.
	 * @param bits
	 * @param method
	 * @return String of BitSet query
	 */
    public static String toCondensedBitSetForm(BitSet bits, int method) {
        if (method == CONDENSE_STRING_METHOD) {
    		return new String(method + ":" + bits.toString());
        } else if (method == CONDENSE_ONEZERO_METHOD) {
    		StringBuffer s = new StringBuffer("");
    		// bits.size() counts allocated bits, a multiple of 64, not the highest set bit plus
    		// one. So {0, 2} still yields 64 digits, ending in zeros.
    		for (int i = 0; i < bits.size(); i++) {
    			if (bits.get(i)) {
    				s.append('1');
    			} else  {
    				s.append('0');
    			}
    		}
    		return new String(method + ":" + s.toString());
        } else {  // must be CONDENSE_BYTES_METHOD
        	StringBuffer buf = new StringBuffer(1);
        	// There is one char per 8 bits plus one more. A size of 128 gives 17 chars, and the
        	// last one reads bits 128 to 135, which lie past size, so it is always zero.
        	int length = bits.size() / 8 + 1;
    		for (int i = 0; i < length; i++) {
    			// convert 8 bits at a time to a char
    			byte val = 0;
    			int offset = i * 8;
    			// Bit offset+k maps to mask 1<<k, so bits 0, 2 and 4 of a group give 0x15.
    			if (bits.get(offset++)) val |= 0x01;
    			if (bits.get(offset++)) val |= 0x02;
    			if (bits.get(offset++)) val |= 0x04;
    			if (bits.get(offset++)) val |= 0x08;
    			if (bits.get(offset++)) val |= 0x10;
    			if (bits.get(offset++)) val |= 0x20;
    			if (bits.get(offset++)) val |= 0x40;
    			if (bits.get(offset++)) val |= 0x80;
    			// Masking with 0xFF keeps the char in the range 0 to 255 even when the byte went
    			// negative through 0x80. This lets ISO-8859-1 in the decoder map each char back to
    			// one byte.
    			buf.append((char)(val & 0xFF));
    		}
    		// The format is "2:<size>:<chars>"; the decoder takes every char after the second ':'.
    		return new String(method + ":" + bits.size() + ":" + buf);
        }
    }
    
    /**
     * WARNING: Method 0 relies on the format of BitSet.toString.
     * 					It is recommended that methods 1 or 2 be used instead.  
     * @param 	a String
     * @return	BitSet object corresponding to String
     */
    public static BitSet fromCondensedBitSetForm(String s) {
        StringTokenizer st = new StringTokenizer(s,":");
        int method = 0;
        String elementString = "";
        try {
        	// If the method number fails to parse, method stays 0. If a token is missing, method
        	// is forced to 0 with an empty elementString, so "1" decodes to an empty set.
        	method = Integer.parseInt(st.nextToken());
        	elementString = st.nextToken();
        } catch (NumberFormatException e) {
        } catch (StringIndexOutOfBoundsException e) {
        } catch (NoSuchElementException e) {
        	method = 0;
        }
        BitSet set = new BitSet();
        if (method == CONDENSE_STRING_METHOD) {
            // The delimiters are the four characters '{', ' ', ',' and '}', so "{0, 2, 4}" yields
            // 0, 2 and 4, and "{}" yields nothing.
            StringTokenizer st2 = new StringTokenizer(elementString, "{ , }");
            while (st2.hasMoreTokens()) {
                try {
                	int val = Integer.parseInt(st2.nextToken());
                	set.set(val);
                } catch (NumberFormatException e) {
                }
            }      	
        } else if (method == CONDENSE_ONEZERO_METHOD) {
    		for (int i = 0; i < elementString.length(); i++) {
    			if (elementString.charAt(i) == '1') {
    				set.set(i);
    			}
    		}
        } else {  // must be CONDENSE_BYTES_METHOD
        	int size = 0;
        	try {
        		size = Integer.parseInt(elementString);
            } catch (NumberFormatException e) {
            } catch (StringIndexOutOfBoundsException e) {
            }
            // The chars are cut out after the second ':' instead of being taken from the
            // tokenizer, because a packed char can itself be ':' (bits 1, 3, 4 and 5 of a group).
            String valueString = s.substring(s.indexOf(':', s.indexOf(':') + 1) + 1);
            byte[] bytes = valueString.getBytes(StandardCharsets.ISO_8859_1);
    		for (int i = 0; i < valueString.length(); i++) {
    			// Zero chars are skipped. For a nonzero char at position i, mask 1<<k sets bit
    			// i*8+k, so 0x01 at position 8 sets bit 64.
    			if (0 != bytes[i]) {
    				int offset = i * 8;
    				if ((bytes[i] & 0x01) == 0x01) set.set(0 + offset);
    				if ((bytes[i] & 0x02) == 0x02) set.set(1 + offset);
    				if ((bytes[i] & 0x04) == 0x04) set.set(2 + offset);
    				if ((bytes[i] & 0x08) == 0x08) set.set(3 + offset);
    				if ((bytes[i] & 0x10) == 0x10) set.set(4 + offset);
    				if ((bytes[i] & 0x20) == 0x20) set.set(5 + offset);
    				if ((bytes[i] & 0x40) == 0x40) set.set(6 + offset);
    				if ((bytes[i] & 0x80) == 0x80) set.set(7 + offset);
    			}
    		}
        }
        return set;
    }
    
    public static void main(String args[]) {
    	BitSet bits1 = new BitSet();
    	bits1.set(0);
    	bits1.set(2);
    	bits1.set(4);
    	bits1.set(8);
    	bits1.set(64);
    	BitSet bits2 = new BitSet();
    	// Bit 64 makes size() 128, so the one-zero form has 128 digits and the byte form has 17
    	// chars.
    	int testSize = 100;
    	long delta = 0;
		BitSet bits1_2 = (BitSet)bits1.clone();
    	// test method 1
    	long start = System.currentTimeMillis();
    	for (int i = 0; i < testSize; i++) {
    		bits2 = fromCondensedBitSetForm(toCondensedBitSetForm(bits1_2, CONDENSE_STRING_METHOD));
    	}
    	delta = System.currentTimeMillis() - start;
    	System.out.println("delta method 1:" + delta);
		// Comparing with toString means that trailing zero bits added by an encoding do not affect
		// the result.
		if (bits1.toString().equals(bits2.toString())) {
			System.out.println("BitSets are equal!");
		} else {
			System.out.println("BitSets are NOT equal - '" + bits1.toString() + "' vs '" + bits2.toString() + "'!");
		}
		
		// test method 2
		bits1_2 = (BitSet)bits1.clone();
    	start = System.currentTimeMillis();
    	for (int i = 0; i < testSize; i++) {
    		bits2 = fromCondensedBitSetForm(toCondensedBitSetForm(bits1_2, CONDENSE_ONEZERO_METHOD));
    	}
    	delta = System.currentTimeMillis() - start;
    	System.out.println("delta method 2:" + delta);
		if (bits1.toString().equals(bits2.toString())) {
			System.out.println("BitSets are equal!");
		} else {
			System.out.println("BitSets are NOT equal - '" + bits1.toString() + "' vs '" + bits2.toString() + "'!");
		}
		
		// test method 3
		bits1_2 = (BitSet)bits1.clone();
    	start = System.currentTimeMillis();
    	for (int i = 0; i < testSize; i++) {
    		bits2 = fromCondensedBitSetForm(toCondensedBitSetForm(bits1_2, CONDENSE_BYTES_METHOD));
    	}
    	delta = System.currentTimeMillis() - start;
    	System.out.println("delta method 3:" + delta);
		if (bits1.toString().equals(bits2.toString())) {
			System.out.println("BitSets are equal!");
		} else {
			System.out.println("BitSets are NOT equal - '" + bits1.toString() + "' vs '" + bits2.toString() + "'!");
		}
		
    }
}
