package com.alvibex.dpg.paging;

import com.alvibex.dpg.beans.LxMultipleCustomizerBeanDescriptor;
import com.alvibex.dpg.beans.LxiBeanDescriptor;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxAddressBookEntryList;
import com.alvibex.dpg.messaging.LxMasterAddressBookPlugIn;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.BeanDescriptor;

/**
 * LxPageTargetList.java
 * 
 * This container class holds a list of page targets taken from the address
 * book.
 */
public class LxPageTargetList extends LxAddressBookEntryList implements LxiBeanDescriptor
{
    /**
     * Creates a list with no configuration file.
     */
    public LxPageTargetList( )
    {
        // A null configFile means a list with no external configuration.
        this( null);
    }
    
    /**
     * For the "external configuration" mechanism.
     * 
     * @param configFile Configuration file name.
     */
    public LxPageTargetList( String configFile)
    {
        super( configFile);
    }

    /**
     * Overridden to identify the customizer for this object.
     * 
     * @see com.alvibex.dpg.beans.LxiBeanDescriptor#getBeanDescriptor()
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // Two customizers are registered: the full table editor and the small in-place view.
        return new LxMultipleCustomizerBeanDescriptor(
            LxPageTargetList.class, LxPageTargetListCustomizer.class, LxPageTargetListSmallCustomizer.class);
    }

    /**
     * Answers the master address book.
     */
    public LxAddressBook getAddressBook()
    {
        // This is always the master book, whatever the list's entries refer to.
        return LxMasterAddressBookPlugIn.getAddressBook();
    }
    
    /**
     * Extract an array of page targets from the contents.
     * 
     * @return Page target array
     */
    public LxPageTarget [] getPageTargets()
    {
        // Entries that are not LxPageTarget are dropped. The cast holds only if the returned
        // array's runtime type is LxPageTarget[]; an empty list gives an empty array.
        return (LxPageTarget []) LxCollectionUtility.toFilteredArray( LxPageTarget.class, elements());
    }
}
