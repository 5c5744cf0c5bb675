package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxPropertyEventMulticaster;
import com.alvibex.dpg.beans.LxPropertyVetoException;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Listens for changed to the transport providers. This will remove entries in the address book with a transport provider that was removed.
 */
class LxTransportProviderListener extends LxPropertyEventMulticaster
{
	/**
	 * Address book whose entries are checked, and pruned, when the transport provider list of the
	 * bean changes.
	 */
	private final LxAddressBook addressBook;

	/** 
	 * Constructor. Registers the listeners
	 */
	LxTransportProviderListener(LxAddressBook ab, Object bean) throws PropertyVetoException 
	{
		super(bean);
		this.addressBook = ab;
	}

	/**
	 * Determines if the changed transport providers would result in adresses no longer have transport providers and gets approval of the
	 * change if that is the case.
	 */
	public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException 
	{
		//If the transport providers are changing, determine if the new list results in existing address book entries losing their
		//transport providers
		if ("transportProviders".equals(evt.getPropertyName()))
		{
			//Get the address book entries in the address book and the new and old transport provider lists.
			LxiAddressBookEntry[] addressBookEntries = addressBook.getEntries();
			// Both event values must be LxiTransportProvider arrays. Another type throws
			// ClassCastException, and a null value fails in the loops below.
			LxiTransportProvider[] oldTransportProviders = (LxiTransportProvider[])evt.getOldValue();
			LxiTransportProvider[] newTransportProviders = (LxiTransportProvider[])evt.getNewValue();
			
			//Handle deletions
			handleDeletions(evt, addressBookEntries, oldTransportProviders, newTransportProviders);
			
			//Handle additions
			handleAdditions(evt, addressBookEntries, oldTransportProviders, newTransportProviders);
		}
	}

	/**
	 * Determines if deletions are OK.
	 */
	private void handleDeletions(PropertyChangeEvent evt, LxiAddressBookEntry[] addressBookEntries, 
		LxiTransportProvider[] oldTransportProviders, LxiTransportProvider[] newTransportProviders) throws PropertyVetoException
	{
		//Loop through the current (old) set of transport providers and get rid of ones that have been deleted and are
		//associated with an entry in the address book.
		for (int iOld = 0; iOld < oldTransportProviders.length; iOld++)
		{
			//Get the current transport provider, and determine if it is present in the new list of transport providers
			LxiTransportProvider oldTransportProvider = oldTransportProviders[iOld];
			boolean found = false;
			for (int iNew = 0; iNew < newTransportProviders.length; iNew++)
			{
				// Membership is tested with equals. The entry match further down uses identity, so
				// only the exact old instance is looked for there.
				if (oldTransportProvider.equals(newTransportProviders[iNew]))
				{
					found = true;
					break;
				}
			}
			
			//If the transport provider is not in the new list of providers determine if there is an entry in the address book with this
			//transport provider. If so, the entry must be removed. Display a confirmation dialog and throw a veto exception if the user
			//does not approve.
			if (!found)
			{
				// Every entry that uses the removed provider gets its own prompt. The first
				// refusal vetoes the whole provider change, including entries that were already
				// approved.
				for (int iAB = 0; iAB < addressBookEntries.length; iAB++)
				{
					//See if there is an entry with this transport provider and throw a veto exception if so. First check to make sure 
					//the GUI is available.
					if (oldTransportProvider == addressBookEntries[iAB].getTransportProvider() && Beans.isGuiAvailable())
					{
						String message = LxAddressBookResources.rb.getString(8);
						int option = JOptionPane.showConfirmDialog(null, MessageFormat.format(LxAddressBookResources.rb.getString(
							9), new Object[] {oldTransportProvider.getName(),
							addressBookEntries[iAB].getName()}), message, JOptionPane.YES_NO_OPTION);

						//If the user did not say to go ahead, throw a veto exception with the standard exception message and the message
						//that says what would have been deleted.
						if (option != JOptionPane.YES_OPTION)
						{
							String exMsg = MessageFormat.format(LxAddressBookResources.rb.getString(10), 
								new Object[] {oldTransportProvider.getName(), addressBookEntries[iAB].getName()});
							// The veto carries the formatted text, with {0} as the provider name
							// and {1} as the entry name, plus the prompt that was shown.
							throw new com.alvibex.dpg.beans.LxPropertyVetoException(exMsg, message, evt);
						}
						
						//If we get here, the user approved, so we need to delete the address book entry.
						if (true)
						{
							//Get the list of the entries in the datamap, remove the entry, and generate the new list
							LxiAddressBookEntry[] oldAddressBookEntries = addressBook.getEntries();
							// removeElement drops only the first element equal to the entry.
							Vector addressBookEntryVector = LxCollectionUtility.toVector(oldAddressBookEntries);
							addressBookEntryVector.removeElement(addressBookEntries[iAB]);
							// The entry is not removed here. Vetoable listeners of the address
							// book only get a chance to refuse, and the real removal happens in
							// propertyChange once the change is committed.
							LxiAddressBookEntry[] newEntries = (LxiAddressBookEntry[])LxCollectionUtility.toArray(
								LxiAddressBookEntry.class, 
								addressBookEntryVector);
							
							//Give vetoable listeners a crack at it
							addressBook.fireVetoableChange("entries", oldAddressBookEntries, newEntries);
						}
					}
				}
			}
		}
	}

	/**
	 * Determines if additions are OK.
	 */
	private void handleAdditions(PropertyChangeEvent evt, LxiAddressBookEntry[] addressBookEntries, 
		LxiTransportProvider[] oldTransportProviders, LxiTransportProvider[] newTransportProviders) throws PropertyVetoException
	{
		//Loop through the new set of transport providers and find the ones that have been added
		for (int iNew = 0; iNew < newTransportProviders.length; iNew++)
		{
			//Get the current transport provider, and determine if it is present in the old list of transport providers
			LxiTransportProvider newTransportProvider = newTransportProviders[iNew];
			boolean found = false;
			for (int iOld = 0; iOld < oldTransportProviders.length; iOld++)
			{
				if (newTransportProvider.equals(oldTransportProviders[iOld]))
				{
					found = true;
					break;
				}
			}
			
			//If the transport provider is not in the old list of providers, call the vetoable listeners so that they can determine if
			//the addition is OK. The name of the transport provider is passed as the new value.
			if (!found)
			{
				// Deletions are checked before this runs, so a refused deletion stops the event
				// before any addition is checked. Each added provider is offered as a "name"
				// change from null to its name, with the provider as the source, and any listener
				// may veto it.
				fireVetoableChange(newTransportProvider, "name", null, newTransportProvider.getName());
			}
		}
	}

	/**
	 * Delete address book entries that are associated with transport providers that have been deleted.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		//If the transport providers are changing, get rid of address book entries that are associated with transport providers that
		//have been deleted.
		if ("transportProviders".equals(evt.getPropertyName()))
		{
			// Same casts as in vetoableChange, so the same type and null rules apply.
			LxiTransportProvider[] oldTransportProviders = (LxiTransportProvider[])evt.getOldValue();
			LxiTransportProvider[] newTransportProviders = (LxiTransportProvider[])evt.getNewValue();
			
			//Loop through the current (old) set of transport providers and get rid of ones that have been deleted and are
			//associated with an entry in the address book.
			for (int iOld = 0; iOld < oldTransportProviders.length; iOld++)
			{
				//Get the current transport provider, and determine if it is present in the new list of transport providers
				LxiTransportProvider oldTransportProvider = oldTransportProviders[iOld];
				boolean found = false;
				for (int iNew = 0; iNew < newTransportProviders.length; iNew++)
				{
					if (oldTransportProvider.equals(newTransportProviders[iNew]))
					{
						found = true;
						break;
					}
				}
				
				//If the transport provider is not in the new list of providers determine if there is an entry in the address book with this
				//transport provider. If so, the entry must be removed.
				if (!found)
				{
					// The entries are fetched again for each removed provider because removeImpl
					// changes the address book.
					LxiAddressBookEntry[] addressBookEntries = addressBook.getEntries();
					for (int iAB = 0; iAB < addressBookEntries.length; iAB++)
					{
						if (oldTransportProvider == addressBookEntries[iAB].getTransportProvider())
						{
							// The change has already been committed at this point, so a veto from
							// removeImpl is ignored and the loop continues.
							try
							{
								addressBook.removeImpl(addressBookEntries[iAB], false);
							}
							catch (PropertyVetoException ex)
							{
							} //Should never happen
						}
					}
				}
			}
		}
	}
}
