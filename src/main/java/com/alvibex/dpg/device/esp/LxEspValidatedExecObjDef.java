/*
 * Defines a fixed set of object-type constants, kept as a doubly linked list in declaration order
 * with a running count. Each constructor call appends to the tail, and elements() walks the list
 * from first() through next(). getData reads one unsigned int at the given offset for every
 * constant.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

final class LxEspValidatedExecObjDef implements LxiEspObjectType
{
    //Structure fields
    private LxEspValidatedExecObjDef m_prev, m_next;
    /**
     * These static initializers run before the constants below because they are declared first;
     * moving them after the constants would reset the count and list ends.
     */
    static private int  s_upperBound = 0;
    static private LxEspValidatedExecObjDef s_first=null; //first spelt obj
    static private LxEspValidatedExecObjDef s_last=null;  //last spelt obj
    private int m_type;

    //constructor currently private since there is no need to construct new
    //objects
    private LxEspValidatedExecObjDef(int type)
    {
        m_type = type;
        s_upperBound++;

        //add this to the spelt
        if (s_first==null)
            s_first=this;
        // The first instance sets both ends; each later one links back to the old tail.
        if (s_last!=null)
        {
            m_prev=s_last;
            s_last.m_next=this;
        }
        s_last=this;
    }

    //Enumerator
    public static Enumeration elements() {
        return new Enumeration() {
            private LxEspValidatedExecObjDef curr = LxEspValidatedExecObjDef.first();

            public boolean hasMoreElements() {
                return (curr!=null);
            }

            // Calling this after hasMoreElements() returns false throws NullPointerException.
            public Object nextElement() {
                LxEspValidatedExecObjDef t = curr;
                curr = curr.next();
                return t;
            }
        };
    }

    //String representation of enum element
    public String toString()
    { return String.valueOf(m_type); }

    //Structure operations
    public static int size()
    { return s_upperBound; }

    public static LxEspValidatedExecObjDef first()
    { return s_first; }

    public static LxEspValidatedExecObjDef last()
    { return s_last; }

    public LxEspValidatedExecObjDef prev()
    { return m_prev; }

    public LxEspValidatedExecObjDef next()
    { return m_next; }

    //Interface-defined methods
    public int getValue()
    { return m_type; }

    /**
     * The length is ignored.
     */
    public LxiDeviceData getData(LxEspInterface lei, int offset, int length)
    { return lei.getUnsignedInt(offset); }

    //Enum elements
    //Externally accesible objects
    public static final LxEspValidatedExecObjDef LOAD_KEY =
           new LxEspValidatedExecObjDef(0);

    /**
     * Declared second, so this is last() and size() is 2.
     */
    public static final LxEspValidatedExecObjDef AA55 =
           new LxEspValidatedExecObjDef(1);
}
