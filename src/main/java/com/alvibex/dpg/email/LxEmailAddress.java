package com.alvibex.dpg.email;

import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.messaging.LxBaseAddress;

/**
 * An address that supports transmitting SMTP type messages over a network.
 */
public class LxEmailAddress extends LxBaseAddress
{
	/**
	 * Fixed serialization id; instances serialized with this value only deserialize into a class
	 * that declares the same one, so change it only when the serialized form changes incompatibly.
	 */
	static final long serialVersionUID = 195811758652385489L;

	/**
	 * Gets the localized display name for this class of LxiAddressBookEntry.
	 * 
	 * @return a String, containing the UI display name for this specific class of LxiAddressBookEntry. The unit of
	 *         measure is not specified.
	 */
	public String getClassDisplayName()
	{ return LxAddressBookResources.rb.getString( 2 );  }

	/**
	 * Gets the localized description display name for this class of LxiAddressBookEntry.
	 * 
	 * @return a String, containing the description for this specific class of LxiAddressBookEntry. The unit of measure
	 *         is not specified.
	 */
	public String getClassDisplayDescription()
	{ return LxAddressBookResources.rb.getString( 1 );  }

	/**
	 * Gets the error message to be displayed if a user tries to enter a duplicate entry.
	 * 
	 * @return a String, containing the localized error message for this specific class of LxiAddressBookEntry.
	 */
	public String getDuplicateEntryErrorMsg()
	{ return LxAddressBookResources.rb.getString( 50 );  }
}
