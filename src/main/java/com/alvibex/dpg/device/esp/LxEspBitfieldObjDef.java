package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * ESP server sent bitfield object type in range of 0x0 and 0xFFFF.
 */
class LxEspBitfieldObjDef implements LxiEspObjectType
{
    /// <summary>
    /// Enumeration over ESP 16 bit bitfield object types.
    /// </summary>
    /// <returns><see cref="LxEspBitfieldObjDef"/>[] all enumerated instances.</returns>
    public static Enumeration elements()      // BASIS.INSTANCE INTERFACE
    {
        return new Enumeration()
        { // Enumerate all entries starting w/ first as initial value.
            // The head is read when the enumeration is created, so the walk starts at
            // BIT_0_THRU_BIT_1.
            private LxEspBitfieldObjDef curr = LxEspBitfieldObjDef.first();
            // Has current element?
            public boolean hasMoreElements()
            {
                return curr != null; 
            }
            // Fetch current & bump pointer.
            public Object nextElement()
            {
                LxEspBitfieldObjDef curr = this.curr;
                // Calling this past the end dereferences null and throws NullPointerException, so
                // check hasMoreElements first.
                this.curr = this.curr.next();
                return curr; 
            }
        };
    }
    /// <summary>
    /// Override of ToString method.
    /// </summary>
    /// <returns>The bitmask as a decimal string.</returns>
    public String toString()
    {
        // The mask prints in decimal, not hex: BIT_8_THRU_BIT_15 gives "65280" for 0xFF00.
        return String.valueOf(m_bitMask);
    }
    /// <summary>
    /// The upper bound of allocated <see cref="LxEspBitfieldObjDef"/>s.
    /// </summary>
    public static int size()
    { 
        // Every construction is counted, subclass instances included. The nine constants alone
        // give 9.
        return s_upperBound;
    }
    /// <summary>
    /// Gets the first enumerated instance of <see cref="LxEspBitfieldObjDef"/>.
    /// </summary>
    public static LxEspBitfieldObjDef first()
    {
        return s_first;
    }
    /// <summary>
    /// Gets the last enumerated instance of <see cref="LxEspBitfieldObjDef"/>.
    /// </summary>
    public static LxEspBitfieldObjDef last()
    {
        return s_last;
    }
    /// <summary>
    /// Gets the previous enumerated instance of <see cref="LxEspBitfieldObjDef"/>.
    /// </summary>
    public LxEspBitfieldObjDef prev()
    { 
        // This is null only for the first instance constructed.
        return m_prev;
    }
    /// <summary>
    /// Gets the next enumerated instance of <see cref="LxEspBitfieldObjDef"/>.
    /// </summary>
    public LxEspBitfieldObjDef next()
    { 
        // This is null only for the most recently constructed instance.
        return m_next;
    }
    /// <summary>
    /// Bitmask accessor property.
    /// </summary>
    /// <returns>Bitmask for extracting bits from <see cref="LxEspInterface"/> via <see cref="getBitfield"/>.</returns>
    public int getBitMask()
    {
        return m_bitMask;
    }
    /// <summary>
    /// Utilizes ESP Interface capabilities to extract the bits under the bitmask from the value at the offset.
    /// </summary>
    /// <param name="lei">The ESP interface to extract bitfield from.</param>
    /// <param name="offset">The offset value in the current sensor.</param>
    /// <param name="length">Unused.</param>
    /// <returns>The bits indicated be the bitmask returned in a numeric value.</returns>
    public LxiDeviceData getData(LxEspInterface lei, int offset, int length)
    {
        // length is ignored; only offset and the mask reach the interface. For example,
        // BIT_4_THRU_BIT_5 passes 0x0030, binary 110000, covering bits 4 and 5.
        return lei.getBitfield(offset, getBitMask());
    }

    // BASIS.INSTANCE PROTECTED (SELF ONLY) CONSTRUCTION
    /// <summary>
    /// Hidden sole ctor for this enumeration.
    /// </summary>
    /// <param name="bitMask">The bitmask for extracting bits from this type of ESP object.</param>
    protected LxEspBitfieldObjDef(int bitMask)
    {
        // The constructor is protected, so any subclass instance is appended to this same list and
        // raises size(). Keep the mask constants below the static fields: static initializers run
        // in textual order, and the explicit 0 and null would otherwise reset the list.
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
    private LxEspBitfieldObjDef m_prev;
    /**
     * The next Enumerated instance reference.
     */
    private LxEspBitfieldObjDef m_next;
    /**
     * Private bitmask for extracting bits.
     */
    private int m_bitMask;
    /**
     * The count of allocated instances.
     */
    private static int s_upperBound = 0;
    /**
     * The head Enumerated instance reference.
     */
    private static LxEspBitfieldObjDef s_first = null;
    /**
     * The tail Enumerated instance reference.
     */
    private static LxEspBitfieldObjDef s_last = null;
    
    
     /**
      * Bitfield indicated by bits 0 through 1
      */
     public static final LxEspBitfieldObjDef BIT_0_THRU_BIT_1 
     = new LxEspBitfieldObjDef(0x0003);
     /**
      * Bitfield indicated by bits 4 through 5
      */
     public static final LxEspBitfieldObjDef BIT_4_THRU_BIT_5 
     = new LxEspBitfieldObjDef(0x0030);
     /**
      * Bitfield indicated by bits 8 through 9
      */
     public static final LxEspBitfieldObjDef BIT_8_THRU_BIT_9 
     = new LxEspBitfieldObjDef(0x0300);
     /**
      * Bitfield indicated by bits 0 through 4
      */
     public static final LxEspBitfieldObjDef BIT_0_THRU_BIT_4
     = new LxEspBitfieldObjDef(0x001F); 
     /**
      * Bitfield indicated by bits 2 through 6
      */
     public static final LxEspBitfieldObjDef BIT_2_THRU_BIT_6 
     = new LxEspBitfieldObjDef(0x007C);      
     /**
      * Bitfield indicated by bits 0 through 6
      */
     public static final LxEspBitfieldObjDef BIT_0_THRU_BIT_6
     = new LxEspBitfieldObjDef(0x007F);      
     /**
      * Bitfield indicated by bits 8 through 14
      */
     public static final LxEspBitfieldObjDef BIT_8_THRU_BIT_14
     = new LxEspBitfieldObjDef(0x7F00);  
     /**
      * Bitfield indicated by bits 0 through 7
      */
     public static final LxEspBitfieldObjDef BIT_0_THRU_BIT_7
     = new LxEspBitfieldObjDef(0x00FF);  
     /**
      * Bitfield indicated by bits 8 through 15
      */
     public static final LxEspBitfieldObjDef BIT_8_THRU_BIT_15
     = new LxEspBitfieldObjDef(0xFF00);

}
