package com.alvibex.dpg.publish;

/**
 * A publication definition whose isEditable always returns true. The address is handled by the
 * base definition.
 */
public class LxMutablePublicationDef extends LxPublicationDef {

    /**
     * JDK-specified serialization identifier.
     */
    static final long serialVersionUID = -989342460709924718L;

    /**
     * Publication definition for an editable publication.
     * 
     * @param address
     *            from which subscribers retrieve the distributed data
     *            instances.
     */
    public LxMutablePublicationDef(String address) {
        super(address);
    }

    /**
     * Do not override. Mutability is inherent.
     * 
     * @return true is editable, false if not.
     */
    public boolean isEditable() {
        return true;
    }
}
