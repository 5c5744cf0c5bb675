package com.alvibex.dpg.messaging;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This is the bean info for LxAddressBook.
 */
public class LxAddressBookBeanInfo extends SimpleBeanInfo
{
	/**
	 * Returns a bean descriptor for this bean 
	 * with the LxAddressBook cutomizer class.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		// Pairs LxAddressBook with LxAddressBookCustomizer, so bean tools open that customizer to
		// edit it.
		return new BeanDescriptor(LxAddressBook.class,
									LxAddressBookCustomizer.class);
	}

}// end public class LxAddressBookBeanInfo extends SimpleBeanInfo
