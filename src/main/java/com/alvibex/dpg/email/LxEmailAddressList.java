package com.alvibex.dpg.email;

import com.alvibex.dpg.beans.LxMultipleCustomizerBeanDescriptor;
import com.alvibex.dpg.beans.LxiBeanDescriptor;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxAddressBookEntryList;
import com.alvibex.dpg.messaging.LxMasterAddressBookPlugIn;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.BeanDescriptor;

/**
 * Holds a list of addresses that reference an address book.
 */
public class LxEmailAddressList extends LxAddressBookEntryList implements LxiBeanDescriptor
{
	/**
	 * Creates a new empty, unknown address list.
	 */
	public LxEmailAddressList()
	{  this( null );  }
	
	/**
	 * Creates a new address list using the inputed list name.
	 * 
	 * @param listName
	 *		name of this address list.  May be null .
	 */
	public LxEmailAddressList( String listName )
	{  super( listName );  }
	
    /**
     * Returns a bean descriptor holding the customizers specific to this class.
     */
    public BeanDescriptor getBeanDescriptor()
    {  
    	// Offers both the table customizer and the small customizer for the same list class, so a
    	// bean tool can choose either editor.
    	return new LxMultipleCustomizerBeanDescriptor( LxEmailAddressList.class, LxEmailAddressListCustomizer.class, 
    													LxEmailAddressListSmallCustomizer.class );
    }

    /**
     * Returns the master address book.
     */
    public LxAddressBook getAddressBook()
    { return LxMasterAddressBookPlugIn.getAddressBook(); }

    /**
     * Returns an array of <span class="code">LxEmailAddress</span>.
     */
    public LxEmailAddress[] getEmailAddresses()
    { return (LxEmailAddress[])LxCollectionUtility.toFilteredArray( LxEmailAddress.class, elements() );  }  	
}
