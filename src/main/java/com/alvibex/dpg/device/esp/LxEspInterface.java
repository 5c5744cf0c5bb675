package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxFloatData;
import com.alvibex.dpg.device.LxIntegerData;
import com.alvibex.dpg.device.LxStringData;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.UnsupportedEncodingException;

/**
 * This class is the primary interface to an ESP object agent.  As such, it contains most
 * of the methods that will read/write an ESP device and interpret the cached data.
 *
 * This class holds and controls access to the device's cache.  initAttr must be
 * successful before other operations can be performed on this interface.
 */
public class LxEspInterface
{
    /**
     * Number of consecutive failed chunk reads that updateCache tolerates.
     */
    private static int COMM_FAIL_LIMIT = LxEspIdl.NUM_RETRIES;
    private int m_iid;
    private int m_maxTransferSize;
    private LxEspInterface m_scaleFactors;
    protected byte m_cache[];
    protected byte m_response[];

    public LxEspInterface() {
        m_maxTransferSize = LxEspIdl.DEFAULT_XFERSIZE;
        // Two bytes per word; initAttr resizes this once the transfer size is known.
        m_response = new byte[2 * LxEspIdl.DEFAULT_XFERSIZE];
    }

    protected LxEspInterface(byte iid) {
        m_iid = iid;

        m_maxTransferSize = LxEspIdl.DEFAULT_XFERSIZE;
        m_response = new byte[2 * LxEspIdl.DEFAULT_XFERSIZE];
    }


    /*
     * Determines the descriptor's attributes.
     *
     * @return A boolean signaling success or error.
     */
    protected boolean initAttr(LxEspDriver driver) {

	// Cleared first so that a failed or empty read leaves the interface uninitialised and returns
	// false.
	m_cache = null;
        int nactual;
        driver.lock();
        nactual = driver.readTransaction(getInterFaceID(), 0, LxEspIdl.DEFAULT_XFERSIZE,
                                         m_response);
        driver.unlock();

	if (nactual > 0) {
	    // The high byte of word 0, masked to 7 bits, is the interface length in words. For example
	    // 0x8C gives 12 words and a 24-byte cache; a zero length leaves the cache null.
	    int maximum = (m_response[0] & 0177);
	    if (maximum > 0) {
		m_cache = new byte[(maximum * 2)];

		// Word 0 stays in the cache so that updateCache and isTruncated can read the length back.
		m_cache[0] = (byte)maximum;
		m_cache[1] = m_response[1];

		maximum = getMaxTransfer();
		m_response = new byte[(maximum * 2)];
	    }
	}

	return (m_cache != null);
    }

    /*
     * Updates the interface's cache.
     *
     * @return A boolean signaling success or error.
     */
    protected boolean updateCache(LxEspDriver driver) {
        // Reads words 1 to length-1 in chunks of at most maxTransfer words; word 0 comes from
        // initAttr. With length 10 and transfer 4, the chunks are 1-4, 5-8, then 9.
        int response = 0;
        byte nfailed = 0;
        int i, j;
        int count;
        int nactual;
        int maxTransfer = getMaxTransfer();
        int base = 1;

        int len = maxTransfer;
        byte nexpected = m_cache[0];

	for ( ; base < nexpected; base += len) {
	    if ((base + len) > nexpected) {
		len = (nexpected - base);
	    }
	    driver.lock();
            nactual = driver.readTransaction(getInterFaceID(), base, len, m_response);
            driver.unlock();

	    if (nactual > 0) {
		// Reset on every successful chunk, so only consecutive failures reach the limit.
		nfailed = 0;
		j = 0;
	        count = ((base * 2));

		for (i = 0; i < nactual; i++, j++) {
		    m_cache[count++] = m_response[j];
		}
	    } else {
			nfailed++;     /* Comm failure */
			// Gives up at the retry limit, or at once when the whole interface fits in one
			// transfer.
			if ((nfailed >= COMM_FAIL_LIMIT) ||
		    	((maxTransfer + 1) >= nexpected)) {
		    	response = 1;
		    	break;
			}
	    	}
	}

	return (response == 0);
    }

    /*
     * Read data from the device.
     *
     * @return A boolean signaling success or error.
     */
    protected boolean readData(LxEspDriver driver,
			     LxEspObjectDef objectDef) {
        int maxTransfer = getMaxTransfer();
        int nactual = 0;
        int base = objectDef.getOffset();
        int pos = 0;
        int expected = objectDef.getLength();
        // Staged locally so the cache changes only if every chunk succeeds.
        byte[] data = new byte[(expected * 2)];

	while (pos < expected) {
	    nactual = Math.min((expected - pos), maxTransfer);
            driver.lock();
            int nread = driver.readTransaction(getInterFaceID(), (base + pos), nactual, m_response);
            driver.unlock();

            if (nread <= 0) {
        	return false;
            }

            System.arraycopy(m_response, 0, data, (pos * 2), (nactual * 2));
            pos += nactual;
	}

        // Word offset base maps to byte base*2 in the cache.
        System.arraycopy(data, 0, m_cache, (base * 2), data.length);
	return true;
    }

    /*
     * writes data to the device.
     *
     * @return A boolean signaling success or error.
     */
    protected boolean writeData(LxEspDriver driver,
                                LxEspObjectDef objectDef,
				LxiDeviceData objectData) {
        int maxTransfer = getMaxTransfer();
        int nactual = 0;
        int pos = 0;
        int expected = objectDef.getLength();
        boolean commandFlag = false;

        int base = objectDef.getOffset();
        int index = 0;

        // The special object types are recognised by class name; if any class cannot be loaded,
        // the whole write fails.
        String executableClassName  = "com.alvibex.dpg.device.esp.LxEspExecutableObjDef";
        String validatedExecClassName  = "com.alvibex.dpg.device.esp.LxEspValidatedExecObjDef";
        String testClassName  = "com.alvibex.dpg.device.esp.LxEspTestObjDef";
		Class executableDescriptorClass;
		Class validatedExecutableDescriptorClass;
		Class testDescriptorClass;
    	try {
    	    executableDescriptorClass = Class.forName(executableClassName);
    	    validatedExecutableDescriptorClass = Class.forName(validatedExecClassName);
    	    testDescriptorClass = Class.forName(testClassName);
    	} catch (ClassNotFoundException e) {
    	    LxLogMgr.logError("ERROR class not found", "LxEspInterface.writeData", null, e);
            return false;
		}

		// Check if the LxEspObjectDef derived class is of a special type;
		// executable objects are addressed with the command bit (0x80) set
		LxiEspObjectType objDef = objectDef.getObjectType();
		// Value 0 sends a zero word and value 1 sends the caller's data. Any other value is only
		// logged, and the write still goes ahead.
		if( executableDescriptorClass.isInstance(objDef) ) {
			// The 0x80 bit on the word offset addresses the object as a command, so command
			// offsets must be below 0x80.
			base |= 0x80;
			index = ((LxEspExecutableObjDef)objDef).getValue();

			if( index == 0 ) {
				objectData = new LxIntegerData( new Integer(0) );
			} else if( index == 1 && objectData != null ) {
				// Do nothing...fall through
			} else {
				LxLogMgr.log( "Invalid type or null value passed in!", "LxEspInterface.writeData" );
			}
		} else if( validatedExecutableDescriptorClass.isInstance(objDef) ) {
			base |= 0x80;
			index = ((LxEspValidatedExecObjDef)objDef).getValue();

			switch(index) {
			case 0:
				commandFlag = true;
			break;

			case 1:
				objectData = new LxIntegerData( new Integer(LxEspIdl.AA55_VALIDATE) );
			break;

			default:
				LxLogMgr.log( "Unsupported LxEspValidatedExecObjDef!", "LxEspInterface.writeData" );
            return false;
			}
		} else if( testDescriptorClass.isInstance(objDef) ) {
			base |= 0x80;

			try {
				index = ((Integer)((LxIntegerData)objectData).getValue()).intValue();
			} catch (ClassCastException e) {
				LxLogMgr.logError("Invalid argument for Test TExec!", "LxEspInterface.writeData", null, e);
                return false;
            } catch (NullPointerException e) {
                LxLogMgr.logError("Test TExec argument cannot be null!", "LxEspInterface.writeData");
				return false;
			}

			if( index != 2 && index != 3 ) {
                LxLogMgr.logError("Invalid TExec argument: " + index, "LxEspInterface.writeData");
				return false;
			}
		}

        // Held across the load-key read and all write chunks so no other transaction interleaves;
        // every return below must unlock first.
        driver.lock();

		if( commandFlag ) {
			LxEspUpsBasicCommands obj = LxEspUpsBasicCommands.LOAD_KEY;
			int commandBase = obj.getOffset();
			int commandLength = obj.getLength();

			if ( driver.readTransaction( getInterFaceID(), commandBase, commandLength, m_response ) <= 0 ) {
                LxLogMgr.logError("Error retrieving loadkey!", "LxEspInterface.writeData");
                driver.unlock();
                return false;
			}

			// Update the response into the cache to retrieve the LoadKey value
	        System.arraycopy( m_response, 0, m_cache, (commandBase * 2), (commandLength * 2));
			index = (((Integer)((LxIntegerData)obj.getData(this)).getValue()).intValue() ^ LxEspIdl.LOAD_KEY_VALIDATE);
			objectData = new LxIntegerData( new Integer(index) );
		}

	    // Create a byte array from the value passed in
	    byte[] bitObjectData = com.alvibex.dpg.device.esp.LxEspClient.getEspByteArray( this, objectDef, objectData );
	    if ( bitObjectData == null ) {
            LxLogMgr.logError("Error converting LxiDeviceData into a byte array for write operation", "LxEspInterface.writeData");
            driver.unlock();
            return false;
	    }	

	    byte[] data = null;
	    // Writes in chunks of at most maxTransfer words, each addressed at base+pos. It stops at
	    // the first failed chunk, and chunks already sent stay written.
	    while (pos < expected) {
			nactual = Math.min((expected - pos), maxTransfer);
	    		byte[] qry = LxEspIdl.buildPacket(getInterFaceID(), (base + pos), nactual);
                data = new byte[nactual * 2];
                System.arraycopy(bitObjectData, (pos * 2), data, 0, (nactual * 2));

		if (!driver.writeTransaction(qry, data)) {
                    driver.unlock();
                    return false;
                }
                pos += nactual;
	    }

            driver.unlock();
	    return true;
    }

    /*
     * Returns the signed number at the specified word offset in the cache.
     *
     * @param offset The word offset of the fields.
     * @return An LxiDeviceData derivative instance.
     */
    protected LxiDeviceData getInt(int offset) {
	// Big-endian word with the high byte kept signed: 0xFF 0xFE gives -2.
	int hi = (int)(m_cache[(offset * 2)]);
	int lo = (0x00ff & (int)m_cache[((offset * 2) + 1)]);

        Integer result = new Integer((hi * 256) + lo);
        return new LxIntegerData(result);
    }


    /*
     * Returns the unsigned number at the specified word offset in the cache.
     *
     * @param offset The word offset of the fields.
     * @return An LxiDeviceData derivative instance.
     */
    protected LxiDeviceData getUnsignedInt(int offset) {
	// Both bytes unsigned: 0xFF 0xFE gives 65534.
	int hi = (0x00ff & (int)m_cache[(offset * 2)]);
	int lo = (0x00ff & (int)m_cache[((offset * 2) + 1)]);

        Integer result = new Integer((hi * 256) + lo);
        return new LxIntegerData(result);
    }


    /*
     * Returns the floating point number at the specified word offset in the cache.
     * The exponent is a signed value held in the least significant four bits and
     * the mantissa is a signed value held in the remaining most significant bits.
     *
     * @param offset The word offset of the Fields.
     * @return A LxiDeviceData derivative instance.
     */
    protected LxiDeviceData getFloat(int offset) {
	Float value;
	int number = 0;
	int exponent = 0;
	int mantissa = 0;

	number = (((int)(m_cache[(offset * 2)]) * 256) +
				(0x00ff & (int)m_cache[((offset * 2) + 1)]));

	// The low nibble is a 4-bit signed exponent and the rest is a signed mantissa. For example
	// word 0x04DE gives exponent -2 and mantissa 77, so the value is 0.77.
	exponent = (number & 0x000f);
	if ((exponent & 8) > 0) {
	    exponent |= 0xfffffff0;
	}

	mantissa = (number >> 4);

	try {
	    value = new Float(mantissa * (Math.pow(10, (double)exponent)));
	} catch (java.lang.ArithmeticException e) {
             value = new Float(Float.NaN);
	}

        return new LxFloatData(value);
    }

    /**
     * Returns a floating point number returned as an integer that is a whole dimensioned
     * number scaled from user defined metrics.
     *
     * @param value An integer value.
     * @param fieldMultOffset The word offset of the multiplying factor
     *    defined by the device.
     * @param fieldAddOffset The word offset of the adding factor defined by
     *    the device.
     * @return A LxFloatData object containing the scaled and rounded Float value
     */
    protected LxiDeviceData getScaledValue(Integer value,
				           int fieldMultOffset,
				           int fieldAddOffset) {
	// Returns null when no scaling source is set. Math.rint rounds halves to even, so 2.5 becomes
	// 2.0.
	if (m_scaleFactors != null) {
	    Float multiplier = (Float)m_scaleFactors.getFloat(fieldMultOffset).getValue();
	    Float addFactor = (Float)m_scaleFactors.getFloat(fieldAddOffset).getValue();
	    float fvalue = value.floatValue();

	    return new LxFloatData(
                new Float( (float) Math.rint( (fvalue * multiplier.floatValue()) +
                    addFactor.floatValue() ) ) );
	}

	return null;
    }

    /**
     * Same as getScaledValue but unrounded; returns null when no scaling source is set.
     */
    protected LxiDeviceData getScaledFracValue(Integer value,
				           int fieldMultOffset,
				           int fieldAddOffset) {
	if (m_scaleFactors != null) {
	    Float multiplier = (Float)m_scaleFactors.getFloat(fieldMultOffset).getValue();
	    Float addFactor = (Float)m_scaleFactors.getFloat(fieldAddOffset).getValue();
	    float fvalue = value.floatValue();

	    return new LxFloatData(
                new Float( ( (fvalue * multiplier.floatValue() ) +
                    addFactor.floatValue() ) ) );
	}

	return null;
    }

    /*
     * Returns the value of the bitflag at the indicated word offset.
     *
     * @param offset The word offset of the flag.
     * @param mask The bitflag's mask.
     * @return An LxiDeviceData derivative instance.
     */
    protected LxiDeviceData getBitflag(int offset, int mask) {
        int value = (((0x00ff & (int)(m_cache[(offset * 2)])) * 256) +
                        (0x00ff & (int) (m_cache[((offset * 2) + 1)])));
        // True if any bit under the mask is set.
        return ((value & mask) != 0 ? LxBooleanData.TRUE : LxBooleanData.FALSE);
    }


    /*
     * Returns the value of the enumerated field at the indicated word offset.
     *
     * @param offset The word offset of the field.
     * @param mask The bitfield's mask.
     * @return An LxiDeviceData derivative instance.
     */
    protected LxiDeviceData getBitfield(int offset, int mask) {
        int value = (((0x00ff & (int) (m_cache[(offset * 2)])) * 256) +
                        (0x00ff & (int)(m_cache[((offset * 2) + 1)])));
	int fieldValue = (value & mask);

        int count = 0;
        // Shifts the masked value down to the mask's lowest set bit. For example mask 0x00F0 on
        // word 0x0035 gives 3; a zero mask gives 0.
        while ((mask != 0) && ((mask & 1) == 0)) {
            mask >>= 1;
            fieldValue >>= 1;

            count++;
        }

        Integer integerValue = new Integer(fieldValue);
        return new LxIntegerData(integerValue);
    }


    /*
     * Returns the character string at the indicated word offset and length (e.g.
     * a buffer of 20 bytes = 10 ESP words = length of 10).
     *
     * @param offset The word offset of the field.
     * @param length The fields length.
     * @return A LxiDeviceData derivative instance.
     */
    protected LxiDeviceData getString(int offset,
				      String charEncoding,
				      int length) {

        // Bytes are swapped within each word before decoding, so cache bytes 'B','A' read as "AB".
        // An unknown encoding falls back to 8859_1.
        byte [] swappedBytes = new byte[length * 2];
        for (int i = 0; i < length; i++){
            swappedBytes[(2*i)] = m_cache[(offset * 2) + ((2 * i)+1)];
            swappedBytes[(2*i)+1] = m_cache[(offset * 2) + (2 * i)];
        }
        String buff;
        try {
            buff = new String(swappedBytes, charEncoding);
        } catch (UnsupportedEncodingException e) {
            try {
                buff = new String(swappedBytes, "8859_1");
            } catch (UnsupportedEncodingException a) {
                LxLogMgr.logError( "8859_1 Character encoding not supported...Returning null string!",
                    "LxEspInterface.getString", null, a );
                buff = null;
            }
        }

        // Text ends at the first NUL; a leading NUL gives an empty string.
        int i = buff.indexOf(0);
        if ( i > 0 ) {
            buff = buff.substring(0, i);
        } else if ( i == 0 ) {
            buff = new String( "" );
        }

        return new LxStringData(buff);
    }

    /*
     * Returns the numeric IID for the interface.
     *
     */
    protected int getInterFaceID() {
    	return m_iid;
    }

    /*
     * Returns whether or not the interface is truncated at the
     * given object definition - truncated means that the IID
     * is supported but this entry point is beyond the length of
     * the interface
     */
    protected boolean isTruncated( LxEspObjectDef objDef ) {
    	// An object whose offset is at or past the length in word 0 is not present in this
    	// device's interface.
    	int length = (m_cache[0] & 0x7F);
    	if ( objDef.getOffset() < length ) {
    		return false;
    	}
    	return true;
    }

    /*
     * Maximum number of words returned in a message
     */
    protected int getMaxTransfer() {
        // Counted in words, as every chunk loop uses it.
        return m_maxTransferSize;
    }

    /*
     * Sets the maximum number of words returned in a message
     */
    protected void setMaxTransfer( int words ) {
        // Set this before initAttr, which sizes m_response from it.
        m_maxTransferSize = words;
    }

    /*
     * Get interface that holds scaling data
     */
    protected LxEspInterface getScalingSource() {
        return m_scaleFactors;
    }

    /*
     * Set interface that holds scaling data
     */
    protected void setScalingSource( LxEspInterface scaleFactors ) {
        // getScaledValue and getScaledFracValue read their factors from this interface, whose
        // cache must already be filled.
        m_scaleFactors = scaleFactors;
    }

}
