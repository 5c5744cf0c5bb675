package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.snmp.LxJniSnmpNormPdu;
import com.alvibex.dpg.snmp.LxJniSnmpPdu;

/**
 * Set request message. All encoding is done by the base class; this class only fixes the message
 * code and the short passed to the shared encoder.
 */
public class LxSnmpSetMessage extends LxSnmpMessage {

    //--------------------------------------------------------------------------
    /** Constructs a new instance of a LxSnmpSetMessage.
    //--------------------------------------------------------------------------
    */
    public LxSnmpSetMessage(LxSnmpSession session, LxSnmpMessageVersion version) {
        super(6, version, session);
    }

    //--------------------------------------------------------------------------
    /** Constructs an instance of this object for the passed in native pdu.
    //--------------------------------------------------------------------------
    */
    LxSnmpSetMessage(LxJniSnmpNormPdu pdu) throws LxSnmpException {
        // A message built from a native pdu has no session or version. It uses the same code 6 as
        // the public constructor so both kinds of instance match.
        super(6, null, null);
        // values of the native pdu are not read
    }

    //--------------------------------------------------------------------------
    /** Returns a string representation of this object.
    //--------------------------------------------------------------------------
    */
    public String toString() {
        String s = null;
        s = "LxSnmpSetMessage:\n" + super.toString();        
        return (s);
    }

    //--------------------------------------------------------------------------
    /** Get a byte array suitable for placing on the wire.
    //--------------------------------------------------------------------------
    */
    protected byte[] getMessageByteArray() throws LxSnmpException, LxSnmpJniNativeApiConversionException {
        // Passes this type's fixed short to the base encoder. Every set message is encoded with
        // this same value.
        return getMessageByteArray(LxJniSnmpPdu.SET_REQUEST_TYPE);
    }
}
