package com.alvibex.dpg.device.esp;

import java.util.Hashtable;

/**
 * The exception list of an ESP device (interface 0x82): the objects whose access differs from
 * what the interface definitions say.
 * <p>
 * Layout in words: word 0 holds the length in words in its high byte; then two words per entry,
 * the first with the interface id in its high byte and the object's word offset in its low byte,
 * the second with the access code: 0 the object is not supported, 1 read only, 2 to 6 writeable,
 * 7 and above executable.
 */
class LxEspExceptionList extends LxEspInterface
{
    /** Returned for objects the list does not name: no exception, the definitions hold. */
    static final int NO_EXCEPTION = -1;

    private Hashtable m_exceptions = new Hashtable();

    protected int getInterFaceID()
    {
        return LxEspIdl.EXCEPTIONLIST_ID;
    }

    /**
     * Reads the list from the device.
     * @param driver the driver
     * @return true on success
     */
    boolean initExceptions(LxEspDriver driver)
    {
        m_exceptions.clear();
        if (null == m_cache || !updateCache(driver))
            return false;

        int length = (m_cache[0] & 0x7F);
        for (int offset = 1; offset + 1 < length; offset += 2)
        {
            m_exceptions.put(getUnsignedInt(offset).getValue(), getUnsignedInt(offset + 1).getValue());
        }
        return true;
    }

    /**
     * @param objDef an object definition
     * @return the access code the list gives the object, or NO_EXCEPTION (-1) if not listed
     */
    int getException(LxEspObjectDef objDef)
    {
        int key = ((0xFF & objDef.getIId()) << 8) | (0xFF & objDef.getOffset());
        Integer code = (Integer)m_exceptions.get(new Integer(key));
        return (null == code) ? NO_EXCEPTION : code.intValue();
    }
}
