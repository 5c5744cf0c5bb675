/*
 * A fixed set of device interface types, each with an id, a display name and a device protocol id.
 * Each constant's constructor appends it to a static doubly linked list in declaration order, and
 * elements, size, first, last and the id lookups all walk that list. The static counters and list
 * ends are declared above the constants so that their initializers run first; if declared below,
 * they would reset the list after the constants were built.
 */
package com.alvibex.dpg.device;

import java.util.Enumeration;

/** Encapsulates information on interface types supported by Device Services and MUST be
 * maintained with <i>all</i> the types that Device Services support. This class represents
 * the interface to the underlying communications method for a managed device.
 */
public final class LxDeviceInterfaceType {
    private int m_ditId;
    private String m_ditName;
    private int m_devProtoId;
    private LxDeviceInterfaceType m_prev;
    private LxDeviceInterfaceType m_next;
    /**
     * Counts the constructed instances, so size() returns 7 here, UNKNOWN included.
     */
    private static int m_upperBound = 0;
    private static LxDeviceInterfaceType m_first = null;
    private static LxDeviceInterfaceType m_last = null;

    /**
     * UNKNOWN is also the head of the list, so getFromId(-1) finds it by matching as well as by
     * falling through.
     */
    public static final LxDeviceInterfaceType UNKNOWN = new LxDeviceInterfaceType(-1, "Unknown", -1);
    public static final LxDeviceInterfaceType WS = new LxDeviceInterfaceType(0, "Workstation", 0);
    public static final LxDeviceInterfaceType SNMPV1 = new LxDeviceInterfaceType(1, "SNMPv1 UPS", 119);
    public static final LxDeviceInterfaceType MLBASICNOTIFICATION = new LxDeviceInterfaceType(2, "ML Basic Notification", 120);
    public static final LxDeviceInterfaceType CCUPS = new LxDeviceInterfaceType(3, "CC UPS", 3);
    public static final LxDeviceInterfaceType FULLUPS = new LxDeviceInterfaceType(5, "Full UPS", 5);
    public static final LxDeviceInterfaceType USBUPS = new LxDeviceInterfaceType(6, "USB UPS", 184);


    /**
     * Links the new instance after the current tail; the first instance becomes both the head and
     * the tail.
     */
    private LxDeviceInterfaceType(int dev_id, String dev_name, int proto_id) {
        this.m_ditId = dev_id;
        this.m_ditName = dev_name;
        this.m_devProtoId = proto_id;
        m_upperBound++;
        if (m_first == null)
            m_first = this;
        if (m_last != null) {
            m_prev = m_last;
            m_last.m_next = this;
        }
        m_last = this;
    } // private ctor

    public static Enumeration elements() {
        return new Enumeration() {
            // Walks the next links from the head, handing out each type once in declaration order.
            private LxDeviceInterfaceType curr = first();

            public boolean hasMoreElements() {
                return (curr != null);
            }
            public Object nextElement() {
                LxDeviceInterfaceType prev = curr;
                curr = curr.next();
                return prev;
            }

        };
    }
    public static int size() {
        return m_upperBound;
    }
    public static LxDeviceInterfaceType first() {
        return m_first;
    }
    public static LxDeviceInterfaceType last() {
        return m_last;
    }
    public LxDeviceInterfaceType prev() {
        return m_prev;
    }
    public LxDeviceInterfaceType next() {
        return m_next;
    }

    public final int getId() {
        return m_ditId;
    } // getId()

    public final String getName() {
        return m_ditName;
    } // getName()

    public final int getDevProtocolId() {
        return m_devProtoId;
    } // getDevProtocolId()

    public final String toString() {
        // For example, CCUPS prints as DIT:CC UPS[Id:3,dpId:3].
        StringBuffer tp = new StringBuffer("DIT:" +this.getName()+ "[");
        tp.append("Id:"+getId()+",");
        tp.append("dpId:"+getDevProtocolId());
        tp.append("]");
        return tp.toString();
    } // toString()

    /**
     * Takes this type instead of Object, so it overloads rather than overrides; collections and
     * calls made through Object still compare by identity. Here, either the same instance or an
     * equal id counts as equal.
     */
    public final boolean equals(LxDeviceInterfaceType dit) {
        return super.equals(dit)                // same instance
                || (dit != null &&
                m_ditId == dit.getId());
    } // equals()

    /** id to type lookup; UNKNOWN if no type matches. */
    public static LxDeviceInterfaceType getFromId(int dev_id) {
        // Linear search in declaration order; the first id match is returned.
        for (Enumeration indexer = elements(); indexer.hasMoreElements(); ) {
            LxDeviceInterfaceType nextLdi = (LxDeviceInterfaceType)indexer.nextElement();
            if (nextLdi.getId() == dev_id)
                return nextLdi;
        }
        return UNKNOWN;
    } // getFromId()

    /** id to device protocol id lookup. */
    public static int getDevProtocolIdFromId(int dev_id) {
        for (Enumeration indexer = elements(); indexer.hasMoreElements(); ) {
            LxDeviceInterfaceType nextLdi = (LxDeviceInterfaceType)indexer.nextElement();
            if (nextLdi.getId() == dev_id)
                return nextLdi.getDevProtocolId();
        }
        // Returns UNKNOWN's protocol id, -1, when no id matches.
        return UNKNOWN.getDevProtocolId();
    }

    /**
     * Reverse lookup: 184 gives 6 (USB UPS), and an unmatched protocol id gives -1.
     */
    public static int getIdFromDevProtocolId(int dev_proto_id) {
        for (Enumeration indexer = elements(); indexer.hasMoreElements(); ) {
            LxDeviceInterfaceType nextLdi = (LxDeviceInterfaceType)indexer.nextElement();
            if (nextLdi.getDevProtocolId() == dev_proto_id)
                return nextLdi.getId();
        }
        return UNKNOWN.getId();
    } // getIdFromDevProtocolId()
} // class LxDeviceInterfaceType
