package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseExternalizableTable;
import com.alvibex.dpg.beans.LxPropertyEventMulticaster;
import com.alvibex.dpg.beans.LxPropertyVetoException;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * An Address Book contains a list of address entries (LxBaseAddresses).
 */
public class LxAddressBook extends LxBaseExternalizableTable
{
	// static final needed for serialization
	static final long serialVersionUID = 5825820049801889251L;
	// this is the key used for storing all of the addressClasses that 
	// the Address Book works with.
	private static final String KEY_CLASS = "addressClasses";
    // LxiAddressBookEntry classes that this Address Book works with
	private Class[] m_knownAddressTypes = new Class[] {};
    // LxiAddressBookEntry transport provider classes that this 
    // Address Book works with, keyed by address class
	private Hashtable m_transportProviderClasses = new Hashtable();
	
	/**
	 * Transport provider lists (LxTransportProviderList), keyed by
	 * LxiAddressBookEntry class.
	 */
	private Hashtable m_transportProviders = new Hashtable();


	// property names
	/** Address Book entries property name */
	public static final String ENTRIES_PROPNAME = "entries";
	/** transportProviderLists property name. */	
	public static final String TRANSPORT_PROVIDER_LISTS_PROPNAME = "transportProviderLists";
	/** transportProviderClasses property name. */	
	public static final String TRANSPORT_PROVIDER_CLASSES_PROPNAME = "transportProviderClasses";
	/** transportProviders property name. */	
	public static final String TRANSPORT_PROVIDERS_PROPNAME = "transportProviders";
	/** Address classes property name */
	public static final String ADDRESS_CLASSES_PROPNAME = "knownAddressClasses";

	// susbscription info for this address book
	private transient LxSubscriptionInfo m_addressBookSubInfo;
    
    /** Handles changes to the transport provider lists */
    private LxPropertyEventMulticaster m_transportProviderMulticaster =
        new LxPropertyEventMulticaster(this)
        {
			/** Transport provider bean has changed.  Make sure changes get handled properly. */
			public void vetoableChange(PropertyChangeEvent evt)
				throws PropertyVetoException 
			{
				// if the user removed a transport provider from the list
				// verify that none of the address book entries use that transport provider
				if (TRANSPORT_PROVIDERS_PROPNAME.equals(evt.getPropertyName()))
				{
					// Runs before the provider change is committed. Deletions are checked before
					// additions, so a veto for a removed provider rejects the whole change before
					// any name event is raised for an added one.
					LxiAddressBookEntry[] abEntries = getEntries();
					LxiTransportProvider[] oldTrProv = (LxiTransportProvider[])
													   (LxiTransportProvider[])evt.getOldValue();
					LxiTransportProvider[] newTrProv = (LxiTransportProvider[])
													   (LxiTransportProvider[])evt.getNewValue();
					handleDeletions(evt, abEntries, oldTrProv, newTrProv);
					handleAdditions(evt, abEntries, oldTrProv, newTrProv);
				}// end if(TRANSPORT_PROVIDERS_PROPNAME.equals(evt.getPropertyName()))
			}


			/** Handles transport providers removed from the list */
			private void handleDeletions(PropertyChangeEvent evt, LxiAddressBookEntry[] abEntries,
										 LxiTransportProvider[] oldTrProv, LxiTransportProvider[] newTrProv)
				throws PropertyVetoException 
			{
				// Providers are matched by equals(). An old provider with no equal in the new list
				// counts as deleted; this is a nested scan over both arrays.
				for (int i = 0; i < oldTrProv.length; i++)
				{
					LxiTransportProvider oItem = oldTrProv[i];

					int fCount;

					for (fCount = 0; fCount < newTrProv.length; fCount++)
					{
						LxiTransportProvider nItem = newTrProv[fCount];

						if (oItem.equals(nItem))
						{
							break;
						}
					}

					//  no match found.  This item has been deleted.
					if (fCount == newTrProv.length)
					{
						for (int j = 0; j < abEntries.length; j++)
						{
							// Entries are tied to a provider by identity (==), not equals().
							// Without a GUI there is no prompt and no veto here; those entries are
							// dropped later in propertyChange.
							if (oItem == abEntries[j].getTransportProvider() &&
									Beans.isGuiAvailable())
							{
								String title = LxAddressBookResources.rb.getString(8);

								// prompt user about handling these elements
								if (JOptionPane.showConfirmDialog(null,
																  MessageFormat.format(LxAddressBookResources.rb.
															  		  getString(9),
																	  oItem.getName(), abEntries[j].
																	  getName()),
																  title,
																  JOptionPane.YES_NO_OPTION) != 0)
								{
									// throw veto
									String msg =
										MessageFormat.format(LxAddressBookResources.rb.
															 getString(10),
															 oItem.getName(), 
															 abEntries[j].getName());

									throw new LxPropertyVetoException(msg, title, evt);
								}
								else
								{
									// Raises the entry removal as a vetoable change on this book
									// so entry listeners can object. A veto thrown here rejects
									// the provider change too. The entries themselves are removed
									// only in propertyChange.
									LxiAddressBookEntry[] oldArray = getEntries();
									// delete the entry using this item
									Vector updatedEntries = LxCollectionUtility.toVector(oldArray);
									updatedEntries.removeElement(abEntries[j]);

									// Built as a typed LxiAddressBookEntry[] because entry
									// listeners cast the event values to that type.
									LxiAddressBookEntry[] newArray = (LxiAddressBookEntry[])
										LxCollectionUtility.toArray(LxiAddressBookEntry.class, updatedEntries);
									// fire event for deleting one
									LxAddressBook.this.fireVetoableChange(ENTRIES_PROPNAME, oldArray, newArray);
								}
							}
						}
					}// end if (fCount == newTrProv.length)
				}// end for(int i=0; i<oldTrProv.length; i++)
			}// end private void handleDeletions(PropertyChangeEvent evt, LxiAddressBookEntry[] abEntries, LxiTransportProvider[] oldTrProv, LxiTransportProvider[] newTrProv) 

			
			/**
			 * Handles transport providers added to the list.
			 *
			 * @param evt the change event
			 * @param abEntries current address book entries
			 * @param oldTrProv transport providers before the change
			 * @param newTrProv transport providers after the change
			 */
			private void handleAdditions(PropertyChangeEvent evt, LxiAddressBookEntry[] abEntries,
										 LxiTransportProvider[] oldTrProv, LxiTransportProvider[] newTrProv)
				throws PropertyVetoException 
			{
				// For each provider with no equal in the old list, a vetoable "name" change from
				// null to its name is raised, so a listener can reject the addition.
				for (int i = 0; i < newTrProv.length; i++)
				{
					LxiTransportProvider nItem = newTrProv[i];
					int fCount;

					for (fCount = 0; fCount < oldTrProv.length; fCount++)
					{
						LxiTransportProvider oItem = oldTrProv[fCount];

						if (nItem.equals(oItem))
						{
							break;
						}
					}

					// if this is a new item then forward the event on
					if (fCount == oldTrProv.length)
					{
						// forward the event on
						fireVetoableChange(nItem, "name",
										   null, nItem.getName());
					}
				}// end for(int i=0; i<newTrProv.length; i++)

			}// end private void handleAdditions(PropertyChangeEvent evt, LxiAddressBookEntry[] abEntries, LxiTransportProvider[] oldTrProv, LxiTransportProvider[] newTrProv) 
				
					
			/**
			 * Transport provider list has changed
			 */
            public void propertyChange(PropertyChangeEvent evt)
			{
                // Runs after the change is committed, so vetoes can no longer stop it. Entries
                // that used a removed provider are dropped without check-in.
                if (TRANSPORT_PROVIDERS_PROPNAME.equals(evt.getPropertyName()))
                {
                    LxiTransportProvider[] oldTrProv = (LxiTransportProvider[])
                                                            (LxiTransportProvider[])evt.getOldValue();
					LxiTransportProvider[] newTrProv = (LxiTransportProvider[])
															(LxiTransportProvider[])evt.getNewValue();

                    for (int i = 0; i < oldTrProv.length; i++)
                    {
						LxiTransportProvider oItem = oldTrProv[i];
						int fCount;

                        for (fCount = 0; fCount < newTrProv.length; fCount++)
                        {
							LxiTransportProvider nItem = newTrProv[fCount];

                            if (oItem.equals(nItem))
                            {
                                break;
                            }
                        }
						
						//  no match found.  This item has been deleted.
						if (fCount == newTrProv.length)
						{
							// Re-read for each deleted provider so entries already removed for an
							// earlier one are skipped.
							LxiAddressBookEntry[] abEntries = getEntries();

							// delete any address book entries using this transport provider
							for (int j = 0; j < abEntries.length; j++)
							{
								// A veto on a single entry is swallowed so the remaining entries
								// are still processed.
								try
								{
									if (oItem == abEntries[j].getTransportProvider())
									{
										// remove the entry without checking in
									   removeImpl(abEntries[j], false);
									}
								}
								catch (PropertyVetoException e)
								{
									// ignored
								}
							}
						}
                    }

				}// end if(TRANSPORT_PROVIDERS_PROPNAME.equals(evt.getPropertyName()) )
            }
        };


	///////////////////////////////////////////////////////////////////////////
				//  Constructors  //
	///////////////////////////////////////////////////////////////////////////
    
	/** Constructor */
    public LxAddressBook()
    {
        // The book starts with a null name.
        this(null);
    }
    
	/** Constructor */
    public LxAddressBook(String adbName)
    {
        // Every element must be an LxiAddressBookEntry. Table changes are reported under
        // ENTRIES_PROPNAME.
        super(adbName, LxiAddressBookEntry.class, ENTRIES_PROPNAME);
    }
    
    
	///////////////////////////////////////////////////////////////////////////
				//  Implementation methods  //
	///////////////////////////////////////////////////////////////////////////

    /**
     * Get the known address classes.
     */
	public Class[] getKnownAddressClasses()
	{
		// Returns the stored array itself. It starts empty, so callers can rely on length 0 rather
		// than null.
		return m_knownAddressTypes;
	}

    /**
     * Set the known address classes.
     */
	public void setKnownAddressClasses(Class[] classes)
	{
		// Must not be null: writeConfiguration and the customizer read its length.
		m_knownAddressTypes = classes;
	}


	/**
	 * Get the transport provider list for the specified
	 * Address Book entry type.
	 *
	 * @param	adrsType	Address Type request transport providers for.
	 *
	 * @return The Transport Provider List.
	 */
	public final LxTransportProviderList getTransportProviders(Class adrsType)
	{
		// adrsType must be an LxiAddressBookEntry type. Gives null for a type that has no provider
		// list.
		LxDebug.ASSERT(LxiAddressBookEntry.class.isAssignableFrom(adrsType));
		return (LxTransportProviderList)m_transportProviders.get(adrsType);
	}	


	/**
	 * Get the transport provider classes for the specified
	 * Address Book entry type.
	 *
	 * @param	adrsType	Address Type request transport providers for.
	 *
	 * @return The Transport Provider classes.
	 */
	public final Class[] getTransportProviderClasses(Class adrsType)
	{
		LxDebug.ASSERT(LxiAddressBookEntry.class.isAssignableFrom(adrsType));
		// Gives null for a type whose provider classes were never read.
		return (Class[])m_transportProviderClasses.get(adrsType);
	}	

    
	/**
	 * Get Address Book entry wit the specified name.
	 *
	 * @param	adbName	The unique name of the Address Book Entry to get.
	 *
	 * @return The Address Book Entry or null if none was found.
	 */
	public LxiAddressBookEntry get(String adbName)
	{
		return (LxiAddressBookEntry)getImpl(adbName);
	}
	

	/**
	 * Insert or update against the Address Book.  This will insert the passed
	 * Address Book Entry if it does not already exist.  If it already exists
	 * it will be updated.
	 *
	 * @param	entry	Address Book Entry to insert or update.
	 * @exception	PropertyVetoException	Thrown if anyone vets the change.
	 */
	public void put(LxiAddressBookEntry entry)
		throws PropertyVetoException
	{
		putImpl(entry);
	}
    
    
    /**
     * Set all the Address Book Entries.  The passed entries will be the
     * entries for the Address Book.
     *
     * @param	entries		The Address Book Entries to set.
     *
     * @exception	PropertyVetoException	Thrown if anyone vets the change.
     */
    public synchronized void setEntries(LxiAddressBookEntry[] entries)
        throws PropertyVetoException
	{
        putAllImpl(entries);
	}
    
    
    /**
	 * Get all the Address Book Entries.
     *
	 * @return	All of the Address Book Entries.
     */
	public synchronized LxiAddressBookEntry[] getEntries()
	{
        return (LxiAddressBookEntry[])getAllImpl();
	}
	
    
    /**
	 * Get all the Address Book Entries for a specified Address Book Entry
	 * type.
     *
	 * @return	All of the Address Book Entries for the specified LxiAddressBookEntry type.
     */
	public synchronized LxiAddressBookEntry[]
	getEntries(Class adrsType)
	{
		LxDebug.ASSERT(LxiAddressBookEntry.class.isAssignableFrom(adrsType));
		// Only entries that are instances of adrsType are returned.
		return (LxiAddressBookEntry[])
				LxCollectionUtility.toFilteredArray(adrsType, elements());
	}
	
    
	/**
	 * Remove the Address Book Entry from the Address Book.
	 *
	 * @param	entry	Item to remove.
	 *
	 * @exception	PropertyVetoException	Thrown if anyone vets the change.
	 */
	public void remove(LxiAddressBookEntry entry)
		throws PropertyVetoException
	{
		removeImpl(entry);
	}
	
    /**
	 * Remove the Address Book Entry from the Address Book.
     */
    protected final synchronized void
    removeImpl(LxiExternalizable item, boolean checkIn)
        throws PropertyVetoException
    {
        // Final and synchronized on this book, so listener removals serialize with getEntries and
        // setEntries. Passing false skips the check-in step.
        super.removeImpl(item, checkIn);
    }
	


    /**
     * Get the pattern used for nameUniqueErrorMsg when disallowing duplicate items.
     *
     * @param item		item that can be inserted into this table
     * @return the pattern for nameUniqueErrorMsg to use when disallowing duplicate elements.
     */
    public String getDuplicateEntryErrorMsg(final LxiExternalizable item)
    {
        // An entry supplies its own duplicate-name pattern. Any other item uses the base pattern.
        if (item instanceof LxiAddressBookEntry)
            return ((LxiAddressBookEntry)item).getDuplicateEntryErrorMsg();
        
        return super.getDuplicateEntryErrorMsg(item);
    }

	/**
	 * Set address book subscription info for this address book.  This will be used when editing
	 * the address book via a host address book editor.  This will give access to the hosts address book editor
	 * for the sake of copying an address book.
	 */
	public void setAddressBookSubInfo(LxSubscriptionInfo subInfo)
	{
		// The field is transient, so it is not written by writeConfiguration.
		m_addressBookSubInfo = subInfo;
	}


	/**
	 * Get address book subscription info for this address book.  This will be used when editing
	 * the address book via a host address book editor.  This will give access to the hosts address book editor
	 * for the sake of copying an address book.
	 */
	public LxSubscriptionInfo getAddressBookSubInfo()
	{
		return m_addressBookSubInfo;
	}


    ///////////////////////////////////////////////////////////////////////////
    //  LxiStoredInfo implementation  //
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Write this class to stored external info (database).
     *
     * @param w Object that is used to store this objects data.
     */
	public void writeConfiguration(LxiStoredInfoWriter w)
		throws IOException
	{
		// Keys per address class are the property name plus "." plus the class name. For example,
		// LxBaseAddress gives "transportProviders.com.alvibex.dpg.messaging.LxBaseAddress".
		// readConfiguration builds the same keys.
		super.writeConfiguration(w);

		// save the knownAddressTypes
		w.setValue(KEY_CLASS, m_knownAddressTypes);
		Class currentClass; // current class being worked on
		
		for(int i=0; i<m_knownAddressTypes.length; i++)
		{
			currentClass = m_knownAddressTypes[i];
			// store each elements transport provider classes
			Class[] tpClasses = (Class[])m_transportProviderClasses.get(currentClass);
			w.setValue(TRANSPORT_PROVIDER_CLASSES_PROPNAME + "." + currentClass.getName(),
					   tpClasses);

			// save each address types list of transport providers
			w.setValue(TRANSPORT_PROVIDERS_PROPNAME + "."+currentClass.getName(), 
							(LxTransportProviderList)m_transportProviders.get(currentClass));
		}
	}
    


	/**
	 * Read this class from stored external info (database).
	 *
	 * @param reader Used to access stored info for this class.
	 * @exception ObjectStreamException	Thrown if stream related errors happen.
	 * @exception PropertyVetoException	Thrown if anyone vets the change.
	 */
    public void readConfiguration(LxiStoredInfoReader reader)
        throws PropertyVetoException,
               ObjectStreamException
    {

		// The base state is read first so the entries exist before they are hooked up below. The
		// two hashtables are added to, never cleared.
		super.readConfiguration(reader);
		// read the known address classes
		m_knownAddressTypes = reader.getClassValues(KEY_CLASS);
		Class currentClass;


		for(int i=0; i<m_knownAddressTypes.length; i++)
		{
			currentClass = m_knownAddressTypes[i];
			// read in each elements transport provider classes
			Class[] tpClasses = reader.getClassValues(TRANSPORT_PROVIDER_CLASSES_PROPNAME +
													 "." + currentClass.getName());
			//store the class information in the hash table
			m_transportProviderClasses.put(currentClass, tpClasses);

			// read in each address types list of transport providers
			LxiExternalizable transportProviders = reader.getValue(TRANSPORT_PROVIDERS_PROPNAME +
					"."+currentClass.getName());
			
			// If no list was stored, the class gets no entry, and getTransportProviders returns
			// null for it.
			if (transportProviders != null)
			{
				m_transportProviders.put(currentClass, transportProviders);
				// The multicaster hears this list, so removing a provider also removes its entries.
				((LxTransportProviderList)transportProviders).addVetoableChangeListener(m_transportProviderMulticaster);
				((LxTransportProviderList)transportProviders).addPropertyChangeListener(m_transportProviderMulticaster);
			}
		}


        
        // hook up the Address Book Entries to this Address Book
        LxiAddressBookEntry[] entries = getEntries();
		// Every entry must be an LxBaseAddress. The back-reference is what
		// vetoableChangeMasterTable uses to find an entry's book.
		for (int i = 0; i < entries.length; i++)
		{
			((LxBaseAddress)entries[i]).setAddressBook(this);
		}
    }

}// end public class LxAddressBook extends LxBaseExternalizableTable
