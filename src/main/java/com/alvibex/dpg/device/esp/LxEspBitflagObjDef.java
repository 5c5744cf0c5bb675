package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * ESP server sent bit flag (enumerated, producing bool on retrieval) 
 * object type in range of 0x0 and 0xFFFF
 */
class LxEspBitflagObjDef implements LxiEspObjectType
{
    /// <summary>
    /// Enumeration over ESP 16 bit bitflag object types.
    /// </summary>
    /// <returns><see cref="LxEspBitflagObjDef"/>[] all enumerated instances.</returns>
    public static Enumeration elements()      // BASIS.INSTANCE INTERFACE
    {
        return new Enumeration()
        { // Enumerate all entries starting w/ first as initial value.
            // The head is read when the enumeration is created, so the walk starts at BIT_0 and
            // runs in declaration order.
            private LxEspBitflagObjDef curr = LxEspBitflagObjDef.first();
            // Has current element?
            public boolean hasMoreElements()
            {
                return curr != null;
            }
            // Fetch current & bump pointer.
            public Object nextElement()
            {
                LxEspBitflagObjDef curr = this.curr;
                // Calling this past the end dereferences null and throws NullPointerException, so
                // check hasMoreElements first.
                this.curr = this.curr.next();
                return curr;
            }
        };
    }
    
    /**
     * Override of ToString method.
     */
    public String toString()
    {
        // The mask prints in decimal, not hex: BIT_15 gives "32768" for 0x8000.
        return String.valueOf(m_bitMask);
    }
    /**
     * The upper bound of allocated <see cref="LxEspBitflagObjDef"/>s.
     */
    public static int size()
    {
        // The sixteen constants give 16. Each subclass instance adds one more.
        return s_upperBound;
    }
    /**
     * Gets the first enumerated instance of <see cref="LxEspBitflagObjDef"/>.
     */
    public static LxEspBitflagObjDef first()
    {
        return s_first;
    }
    /**
     * Gets the last enumerated instance of <see cref="LxEspBitflagObjDef"/>.
     */
    public static LxEspBitflagObjDef last()
    {
        return s_last;
    }
    /**
     * Gets the previous enumerated instance of <see cref="LxEspBitflagObjDef"/>.
     */
    public LxEspBitflagObjDef prev()
    {
        // This is null only for BIT_0, the first instance constructed.
        return m_prev;
    }
    /**
     * Gets the next enumerated instance of <see cref="LxEspBitflagObjDef"/>.
     */
    public LxEspBitflagObjDef next()
    {
        // This is null only for the most recently constructed instance.
        return m_next;
    }
    /**
     * Bitmask accessor property.
     * Bitmask for extracting bits from {@link LxEspInterface} via {@link LxEspInterface#getBitflag}.
     */
    public int getBitMask()
    {
        return m_bitMask;
    }
    /**
     * Utilizes ESP Interface capabilities to extract the bitflag under the bitmask from the value at the offset.
     * @param lei The ESP interface to extract bitflag from.
     * @param offset The offset value in the current sensor.
     * @param length Unused.
     * @returns The bit value for the indicated position in the bitmask.
     */
    public LxiDeviceData getData(LxEspInterface lei, int offset, int length)
    {
        // length is ignored; only offset and a single-bit mask reach the interface. For example,
        // BIT_11 passes 0x0800, which is 2048.
        return lei.getBitflag(offset, getBitMask());
    }

    // BASIS.INSTANCE PROTECTED (SELF ONLY) CONSTRUCTION
    /**
     * Hidden sole ctor for this enumeration.
     * @param bitMask The bitmask for extracting bit flags from this type of ESP object flag.
     */
    protected LxEspBitflagObjDef(int bitMask)
    {
        // The constructor is protected, so subclasses such as LxEspBatChargeStateStatus, which
        // passes 1, append each of their instances after BIT_15. The superclass is initialized
        // first, so its constants are already linked. Keep the constants below the static fields:
        // static initializers run in textual order, and the explicit 0 and null would otherwise
        // reset the list.
        m_bitMask = bitMask;
        /* ENUMERATION MAINTENANCE */
        // Bump instance counter.
        s_upperBound++;
        // Remember initial "first" def.
        if ( s_first == null ) s_first = this;
        // Interlink, if not initial ...
        if ( s_last != null )
        {
            // ... with back pnt to last def.
            m_prev = s_last;
            // ... with forward pnt from last def.
            s_last.m_next = this;
        }
        // Remember "last" def for linking.
        s_last = this;
    }

    /**
     * The previous Enumerated instance reference.
     */
    private LxEspBitflagObjDef m_prev;
    /**
     * The next Enumerated instance reference.
     */
    private LxEspBitflagObjDef m_next;
    /**
     * Private bitmask for extracting the bit flag.
     */
    private int m_bitMask;
    /**
     * The count of allocated instances.
     */
    private static int s_upperBound = 0;
           /**
     * The head Enumerated instance reference.
     */
    private static LxEspBitflagObjDef s_first = null;
    /**
     * The tail Enumerated instance reference.
     */
    private static LxEspBitflagObjDef s_last = null;

    /**
     * Bitflag indicated by bits 0
     */
    public static final LxEspBitflagObjDef BIT_0
      = new LxEspBitflagObjDef(0x0001);
    /**
     * Bitflag indicated by bits 1
     */
    public static final LxEspBitflagObjDef BIT_1
       = new LxEspBitflagObjDef(0x0002);
    /**
     * Bitflag indicated by bits 2
     */
    public static final LxEspBitflagObjDef BIT_2
       = new LxEspBitflagObjDef(0x0004);
    /**
     * Bitflag indicated by bits 3
     */
    public static final LxEspBitflagObjDef BIT_3
        = new LxEspBitflagObjDef(0x0008);
    /**
     * Bitflag indicated by bits 4
     */
    public static final LxEspBitflagObjDef BIT_4
        = new LxEspBitflagObjDef(0x0010);
    /**
     * Bitflag indicated by bits 5
     */
    public static final LxEspBitflagObjDef BIT_5
       = new LxEspBitflagObjDef(0x0020);
    /**
     * Bitflag indicated by bits 6
     */
    public static final LxEspBitflagObjDef BIT_6
       = new LxEspBitflagObjDef(0x0040);
    /**
     * Bitflag indicated by bits 7
     */
    public static final LxEspBitflagObjDef BIT_7
       = new LxEspBitflagObjDef(0x0080);
    /**
     * Bitflag indicated by bits 8
     */
    public static final LxEspBitflagObjDef BIT_8
       = new LxEspBitflagObjDef(0x0100);
    /**
     * Bitflag indicated by bits 9
     */
    public static final LxEspBitflagObjDef BIT_9
       = new LxEspBitflagObjDef(0x0200);
    /**
     * Bitflag indicated by bits 10
     */
    public static final LxEspBitflagObjDef BIT_10
       = new LxEspBitflagObjDef(0x0400);
    /**
     * Bitflag indicated by bits 11
     */
    public static final LxEspBitflagObjDef BIT_11
     	  = new LxEspBitflagObjDef(0x0800);
    /**
     * Bitflag indicated by bits 12
     */
    public static final LxEspBitflagObjDef BIT_12
       = new LxEspBitflagObjDef(0x1000);
    /**
     * Bitflag indicated by bits 13
     */
    public static final LxEspBitflagObjDef BIT_13
       = new LxEspBitflagObjDef(0x2000);
    /**
     * Bitflag indicated by bits 14
     */
    public static final LxEspBitflagObjDef BIT_14
       = new LxEspBitflagObjDef(0x4000);
    /**
     * Bitflag indicated by bits 15
     */
    public static final LxEspBitflagObjDef BIT_15
       = new LxEspBitflagObjDef(0x8000);

}
