package com.alvibex.dpg.device.esp;

import java.util.Hashtable;

/**
 * The interface directory of an ESP device (interface 0x81).
 * <p>
 * Layout in words: word 0 holds the interface length in words in its high byte (bit 7 masked
 * off); word 1 holds the largest number of words the device sends in one message; each following
 * word names one interface the device supports, its id in the high byte and its version in the
 * low byte. The number of interfaces is therefore the length less two.
 */
class LxEspInterfaceDirectory extends LxEspInterface
{
    private static final int MAX_TRANSFER_OFFSET = 1;
    private static final int FIRST_ENTRY_OFFSET = 2;
    /** The driver reads a reply's length byte (2 + 2 * words) as a signed byte: 62 words at most. */
    private static final int MAX_WORDS_PER_MESSAGE = (Byte.MAX_VALUE - 2) / 2;

    private int m_devMaxTransfer = LxEspIdl.DEFAULT_XFERSIZE;
    private int[] m_interfaceIds = new int[0];

    protected int getInterFaceID()
    {
        return LxEspIdl.INTERFACEDIR_ID;
    }

    /**
     * @return the number of interfaces listed, known once initAttr has succeeded
     */
    int getNumInterfaces()
    {
        if (null == m_cache)
            return 0;
        int length = (m_cache[0] & 0x7F);
        return (length > FIRST_ENTRY_OFFSET) ? (length - FIRST_ENTRY_OFFSET) : 0;
    }

    /**
     * Reads the rest of the directory: the transfer size and the interface list.
     * @param driver the driver
     * @return true on success
     */
    boolean initDir(LxEspDriver driver)
    {
        if (null == m_cache || !updateCache(driver))
            return false;

        int maxTransfer = ((Integer)getUnsignedInt(MAX_TRANSFER_OFFSET).getValue()).intValue();
        if (maxTransfer < LxEspIdl.DEFAULT_XFERSIZE)
            maxTransfer = LxEspIdl.DEFAULT_XFERSIZE;
        if (maxTransfer > MAX_WORDS_PER_MESSAGE)
            maxTransfer = MAX_WORDS_PER_MESSAGE;
        m_devMaxTransfer = maxTransfer;

        int count = getNumInterfaces();
        m_interfaceIds = new int[count];
        for (int i = 0; i < count; i++)
            m_interfaceIds[i] = m_cache[(FIRST_ENTRY_OFFSET + i) * 2];
        return true;
    }

    /**
     * The directory itself is read one word at a time until initDir knows the transfer size;
     * callers use this as the transfer size of the device.
     */
    protected int getMaxTransfer()
    {
        return m_devMaxTransfer;
    }

    /**
     * @return true if the device lists an exception list (0x82)
     */
    boolean hasExceptionList()
    {
        for (int i = 0; i < m_interfaceIds.length; i++)
            if (LxEspIdl.EXCEPTIONLIST_ID == m_interfaceIds[i])
                return true;
        return false;
    }

    /**
     * Puts one interface object per listed interface into the table, keyed by its id as Integer.
     * The architecture interface (0x88) gets its own class.
     * @param interfaces the table to fill
     */
    void putInterfaceList(Hashtable interfaces)
    {
        for (int i = 0; i < m_interfaceIds.length; i++)
        {
            int iid = m_interfaceIds[i];
            LxEspInterface lei;
            if (LxEspIdl.UpsArchitectureID == iid)
                lei = new LxEspUpsArchInterface();
            else
                lei = new LxEspInterface((byte)iid);
            interfaces.put(new Integer(iid), lei);
        }
    }
}
