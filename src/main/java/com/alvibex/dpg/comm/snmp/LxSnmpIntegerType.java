package com.alvibex.dpg.comm.snmp;

import java.util.Enumeration;

/**
 * An enum-like type class for identifying Snmp integer data types.
 */
public final class LxSnmpIntegerType
    {
    /**
     * Static enumerator for getting elements.
     */
    public static Enumeration elements()
        {
        // Walks the linked list from first() in declaration order. When hasMoreElements() is
        // false, curr is null, so nextElement() must not be called.
        return new Enumeration()
            {
            private LxSnmpIntegerType curr = first();
            public boolean hasMoreElements()
                {
                return curr != null;
                }
            public Object nextElement()
                {
                LxSnmpIntegerType r = curr;
                curr = curr.next();
                return r;
                }
            };
        }

    /** Returns the name of this item. */
    public String toString() { return m_id; }

    /** Returns the code value of this item (cardinal). */
    public int getCodeValue() { return m_codeValue; }

    /** Returns the JNI native code value of this item for SNMP integers. */
    public short getNativeCodeValue() { return m_nativeCodeValue; }

    /** Returns the item associated with the native code value; throws if not found. */
    static LxSnmpIntegerType getFromJniNativeCode(int code)
        throws LxSnmpException
        {
        // Returns the first match in declaration order. Native code 66 is shared, so it always
        // yields GUAGE32 and never UNSIGNED32. An unmatched code throws.
        Enumeration enumeration = elements();

        while (enumeration.hasMoreElements())
            {
            LxSnmpIntegerType data = (LxSnmpIntegerType)enumeration.nextElement();
            if (code == data.getNativeCodeValue())
                {
                return data;
                }
            }
        throw new LxSnmpException(LxSnmpException.UNSUPPORTED_TYPE,
                                  "native data type:" + code);
        }

    /** Returns the number of items in the enum. */
    public static int size() { return s_upperBound; }

    /** Returns the first item in the enum. */
    public static LxSnmpIntegerType first() { return s_first; }

    /** Returns the last item in the enum. */
    public static LxSnmpIntegerType last() { return s_last; }

    /** Returns the previous item in the enum. */
    public LxSnmpIntegerType prev() { return m_prev; }

    /** Returns the next item in the enum. */
    public LxSnmpIntegerType next() { return m_next; }

    /**
     * Constructor. Constructs an item and adds it to the enum.
     * The name of the item is specified in 'id'. The cardinal
     * value of the item is given in codeValue.
     */
    private LxSnmpIntegerType(java.lang.String id, int codeValue, short nativeCodeValue)
        {
        m_id            = id;
        m_codeValue     = codeValue;
        m_nativeCodeValue = nativeCodeValue;

        // update the enum.
        ++s_upperBound;
        // Each new constant is appended at the tail, so list order equals declaration order and
        // size() ends at 6. The static fields are declared above the constants so their
        // initializers run first rather than resetting the list afterwards.
        if (s_first == null) { s_first = this; }
        if (s_last != null) { m_prev = s_last; s_last.m_next = this; }
        s_last = this;
        }

    // enum static stuff.

    /** Private enum upper bound counter. */
    private static int s_upperBound = 0;

    /** Private first element of the enum. */
    private static LxSnmpIntegerType s_first = null;

    /** Private last element of the enum. */
    private static LxSnmpIntegerType s_last = null;

    // members.

    private String m_id;
    /**
     * Cardinal code, 0 to 5 in declaration order; JNI receives the native code instead.
     */
    private int    m_codeValue;
    private short  m_nativeCodeValue;
    private LxSnmpIntegerType m_prev;
    private LxSnmpIntegerType m_next;

    // JNI native integer codes.
    public static final LxSnmpIntegerType INTEGER   = new LxSnmpIntegerType("Integer",    0, (short) 2);
    public static final LxSnmpIntegerType COUNTER32 = new LxSnmpIntegerType("Counter32",  1, (short) 65);
    public static final LxSnmpIntegerType GUAGE32   = new LxSnmpIntegerType("Guage32",    2, (short) 66);
    /**
     * Shares native code 66 with GUAGE32, so lookup by native code cannot tell them apart; the
     * cardinal codes 2 and 3 still differ.
     */
    public static final LxSnmpIntegerType UNSIGNED32= new LxSnmpIntegerType("Unsigned32", 3, (short) 66);
    public static final LxSnmpIntegerType TIMETICKS = new LxSnmpIntegerType("Timeticks",  4, (short) 67);
    public static final LxSnmpIntegerType COUNTER64 = new LxSnmpIntegerType("Counter64",  5, (short) 70);
    }
