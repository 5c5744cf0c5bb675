/*
 * Holds a publication's VMware address entries, takes its address book from the master address
 * book plug-in, and offers two customizers, a full table editor and a small list view, through one
 * multiple-customizer bean descriptor.
 */
package com.alvibex.dpg.vmware;

import com.alvibex.dpg.beans.LxMultipleCustomizerBeanDescriptor;
import com.alvibex.dpg.beans.LxiBeanDescriptor;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxAddressBookEntryList;
import com.alvibex.dpg.messaging.LxMasterAddressBookPlugIn;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.BeanDescriptor;

/**
 * A listing of vmware addresses
 *
 */
public class LxVMwareAddressList extends LxAddressBookEntryList implements
		LxiBeanDescriptor
{
	public LxVMwareAddressList()
	{
		this(null);
	}

	public LxVMwareAddressList(String ai_publicationName)
	{
		super(ai_publicationName);
	}

	public BeanDescriptor getBeanDescriptor()
	{
		return new LxMultipleCustomizerBeanDescriptor(LxVMwareAddressList.class,
				LxVMwareAddressListCustomizer.class,
				LxVMwareAddressListSmallCustomizer.class);
	}

	public LxAddressBook getAddressBook()
	{
		return LxMasterAddressBookPlugIn.getAddressBook();
	}

	public LxVMwareAddress[] getVMwareAddresses()
	{
		// Hands the element class and the list's elements to the collection utility and casts the
		// result to a VMware address array.
		return (LxVMwareAddress[]) LxCollectionUtility.toFilteredArray(LxVMwareAddress.class,
				elements());
	}
}
