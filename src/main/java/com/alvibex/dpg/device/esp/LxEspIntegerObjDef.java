/*
 * Defines integer-typed ESP objects that read one cached word as signed or unsigned. Every
 * constructed instance, including the SIGNED and UNSIGNED constants and any subclass instance,
 * appends itself to one static doubly linked list. first(), next() and elements() walk that list
 * in creation order, while size() reports how many instances were made.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * An object definition that will return a number, signed or unsigned depending on the
 * constructor argument.  The number values are returned as an LxIntegerData.
 */
class LxEspIntegerObjDef implements LxiEspObjectType
{
    private LxEspIntegerObjDef m_prev;
    private LxEspIntegerObjDef m_next;
    private static int s_upperBound = 0;
    private static LxEspIntegerObjDef
        s_first = null;
    private static LxEspIntegerObjDef
        s_last = null;

    private boolean m_isUnsigned;


    protected LxEspIntegerObjDef(boolean isUnsigned) {
        this.m_isUnsigned = isUnsigned;

        // The static fields are declared above SIGNED and UNSIGNED, so they are already
        // initialised when those constants run this constructor.
        ++s_upperBound;

        if (s_first == null) {
            s_first = this;
        }
        if (s_last != null){
            m_prev =  s_last;
            s_last.m_next = this;
        }

        s_last = this;
    }

    public static Enumeration elements() {
        return new Enumeration() {
            private LxEspIntegerObjDef curr = first();

            public boolean hasMoreElements() { return (curr != null); }

            // Throws NullPointerException if called after the last element, because curr is then
            // null.
            public Object nextElement() {
                LxEspIntegerObjDef obj = curr;
                curr = curr.next();
                return obj;
            }
        };
    }

    
    public String toString() {
    	return String.valueOf( m_isUnsigned );
    }
    
    public static int size() {
        return s_upperBound;
    }

    public static LxEspIntegerObjDef first() {
        return s_first;
    }

    public static LxEspIntegerObjDef last() {
        return s_last;
    }

    public LxEspIntegerObjDef prev() {
        return m_prev;
    }

    public LxEspIntegerObjDef next() {
        return m_next;
    }

    public boolean isUnsigned() {
        return m_isUnsigned;
    }

    /**
     * Reads the word at offset from lei's cache, and length is not used. For cache bytes
     * 0xFF,0xFE, signed gives -2 and unsigned gives 65534.
     */
    public LxiDeviceData getData(LxEspInterface lei, int offset, int length) {
        if (m_isUnsigned) {
            return lei.getUnsignedInt(offset);
        } else {
            return lei.getInt(offset);
        }
   }

   public static final LxEspIntegerObjDef SIGNED
       = new LxEspIntegerObjDef(false);
   public static final LxEspIntegerObjDef UNSIGNED
       = new LxEspIntegerObjDef(true);
}
