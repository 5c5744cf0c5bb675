package com.alvibex.dpg.paging;

import com.alvibex.dpg.beans.LxBaseDualExternalizableTableCustomizer;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.storedInfo.LxiExternalizable;

/**
 * LxPageTargetListCustomizer.java
 * 
 * This class provides the user interface for the list of page target data. This is derived from
 * an editor for the "basic" type of list table.
 */
public class LxPageTargetListCustomizer extends LxBaseDualExternalizableTableCustomizer
{
    /**
     * Builds up the user interface.
     * 
     * @param addressBook Address book for which this is the customizer. Non-null.
     */
    public LxPageTargetListCustomizer( LxAddressBook addressBook)
    {
        super(
            LxAddressBookResources.rb.getString( 29),
            LxEventReactMgrResources.rb.getString( 67),
            LxEventReactMgrResources.rb.getString( 68),
            addressBook,
            LxPageTarget.class);
    }
    
    /**
     * Overridden to create new objects of the correct type.
     */
    protected LxiExternalizable createNewElement()
    {
        // New and edited targets both get the master table as their address book, so their
        // transport chooser lists that book's providers.
        LxPageTarget target = new LxPageTarget();
        // The cast relies on the master table being the LxAddressBook passed to the constructor.
        target.setAddressBook( (LxAddressBook) getMasterTable());
        return target;
    }
    
    /**
     * Overridden to set the parent address book correctly.
     */
    protected void initElementForEdit( LxiExternalizable ext)
    {
        ((LxPageTarget) ext).setAddressBook( (LxAddressBook) getMasterTable());
    }
}
