package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * This class defines those registers extracted from the UPS using the system view.
 *
 */
final class LxEspUpsSystemView extends LxEspObjectDef
{
    //Structure fields
    private LxEspUpsSystemView m_prev, m_next;
    /**
     * Keep these explicit initializers above the constants at the end of the class. Static fields
     * initialize in textual order, so moving them below would reset the counter and list after the
     * constants had registered themselves.
     */
    static private int  s_upperBound = 0;
    static private LxEspUpsSystemView s_first=null; //first spelt obj
    static private LxEspUpsSystemView s_last=null;  //last spelt obj
    private LxDeviceDataId m_did;
    private int m_offset;
    private int m_length;
    private LxiEspObjectType m_espObjType;

    private static final int s_version = 0;
    private static final int s_interfaceId = -102;
    private static final int s_pollWeight = 2;

    //constructors currently private since there is no need to construct new
    //objects
    private LxEspUpsSystemView(LxDeviceDataId did, int offset, LxiEspObjectType ot)
    {
        // Every instance appends itself to a class-wide doubly linked list, so list order is the
        // declaration order of the constants. Entries built here cover a single register.
        m_did = did;
        m_offset = offset;
        m_length = 1;
        m_espObjType = ot;
        s_upperBound++;

        //add this to the spelt
        if (s_first==null)
            s_first=this;
        // The first node keeps a null m_prev and the last a null m_next. s_first is set only once.
        if (s_last!=null)
        {
            m_prev=s_last;
            s_last.m_next=this;
        }
        s_last=this;
    }

    private LxEspUpsSystemView(LxDeviceDataId did, int offset, int length, LxiEspObjectType ot)
    {
        m_did = did;
        m_offset = offset;
        m_length = length;
        m_espObjType = ot;
        s_upperBound++;

        //add this to the spelt
        if (s_first==null)
            s_first=this;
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
            // The cursor starts at first() when the enumeration is created. Call nextElement only
            // after hasMoreElements returns true: past the end curr is null and curr.next() throws
            // NullPointerException.
            private LxEspUpsSystemView curr = LxEspUpsSystemView.first();

            public boolean hasMoreElements() {
                return (curr!=null);
            }

            public Object nextElement() {
                LxEspUpsSystemView t = curr;
                curr = curr.next();
                return t;
            }
        };
    }

    //String representation of enum element
    public String toString()
    { return m_did.toString(); }

    //Structure operations
    public static int size()
    { return s_upperBound; }

    public static LxEspUpsSystemView first()
    { return s_first; }

    public static LxEspUpsSystemView last()
    { return s_last; }

    public LxEspUpsSystemView prev()
    { return m_prev; }

    public LxEspUpsSystemView next()
    { return m_next; }

    /**
     * Returns every system-view register from the start of the list, not just those after this
     * one.
     */
    public Enumeration getObjectDefs()
    { return elements(); }

    //Interface-defined methods


    public LxiDeviceData getData(LxEspInterface lei)
    { return m_espObjType.getData(lei, m_offset, m_length); }

    public LxDeviceDataId getDid()
    { return m_did; }

    public int getOffset()
    { return m_offset; }

    public int getLength()
    { return m_length; }

    public LxiEspObjectType getObjectType()
    { return m_espObjType; }

    /**
     * Shared by all entries. For example, SYSVIEW_OUT_VAR_PH_C reports interface -102, offset 9,
     * length 1.
     */
    public int getIId()
    { return s_interfaceId; }

    public int getPollWeight()
    { return s_pollWeight; }

    public int getVersion()
    { return s_version; }

    //Enum elements
    //Externally accessible constant objects

    //Total UPS output active power (A phase)
    public static final LxEspUpsSystemView SYSVIEW_OUT_WATT_PH_A =
        new LxEspUpsSystemView(LxDeviceDataId.val_SysOutWatts_a, 1, LxEspScaledObjDef.LOAD_WATTS);
    //Total UPS output apparent power (A phase)
    public static final LxEspUpsSystemView SYSVIEW_OUT_VA_PH_A =
        new LxEspUpsSystemView(LxDeviceDataId.val_SysOutVA_a, 2, LxEspScaledObjDef.LOAD_VA);
    //Total UPS output reactive power (A phase)
    public static final LxEspUpsSystemView SYSVIEW_OUT_VAR_PH_A =
        new LxEspUpsSystemView(LxDeviceDataId.val_SysOutVAR_a, 3, LxEspScaledObjDef.LOAD_VA);
    //Total UPS output active power (B phase)
    public static final LxEspUpsSystemView SYSVIEW_OUT_WATT_PH_B =
        new LxEspUpsSystemView(LxDeviceDataId.val_SysOutWatts_b, 4, LxEspScaledObjDef.LOAD_WATTS);
    //Total UPS output apparent power (B phase)
    public static final LxEspUpsSystemView SYSVIEW_OUT_VA_PH_B =
        new LxEspUpsSystemView(LxDeviceDataId.val_SysOutVA_b, 5, LxEspScaledObjDef.LOAD_VA);
    //Total UPS output reactive power (B phase)
    public static final LxEspUpsSystemView SYSVIEW_OUT_VAR_PH_B =
        new LxEspUpsSystemView(LxDeviceDataId.val_SysOutVAR_b, 6, LxEspScaledObjDef.LOAD_VA);
    //Total UPS output active power (C phase)
    public static final LxEspUpsSystemView SYSVIEW_OUT_WATT_PH_C =
        new LxEspUpsSystemView(LxDeviceDataId.val_SysOutWatts_c, 7, LxEspScaledObjDef.LOAD_WATTS);
    //Total UPS output apparent power (C phase)
    public static final LxEspUpsSystemView SYSVIEW_OUT_VA_PH_C =
        new LxEspUpsSystemView(LxDeviceDataId.val_SysOutVA_c, 8, LxEspScaledObjDef.LOAD_VA);
    //Total UPS output reactive power (C phase)
    public static final LxEspUpsSystemView SYSVIEW_OUT_VAR_PH_C =
        new LxEspUpsSystemView(LxDeviceDataId.val_SysOutVAR_c, 9, LxEspScaledObjDef.LOAD_VA);
}
