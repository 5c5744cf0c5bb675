package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxPropertyVetoException;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class has a list of LxiAddressBookEntries in it.  This list can have
 * values that are changed by a change in a master list.  This allows
 * list of address book entries to be filled from a single master list.
 */
public class LxAddressBookEntryList extends LxAddressBook
{
	/** VetoableChangeListener for handling changes in the address book entries */
	private VetoableChangeListener m_vcListener = new VetoableChangeListener()
    {
        // Listens to the master book before its entry changes commit. Only deletions are handled
        // here; additions arrive through their own events.
        public void vetoableChange(PropertyChangeEvent evt)
            throws PropertyVetoException 
        {
            // if the user removed an address book entry from the address book
            // make sure the address book entry is removed from us also.
            // we should skip handling any additions as that should be handled
            // in the fired event.
            if (LxAddressBook.ENTRIES_PROPNAME.equals(evt.getPropertyName()))
            {
                LxiAddressBookEntry[] oldAbEntries =
                                                     (LxiAddressBookEntry[])evt.getOldValue();
                LxiAddressBookEntry[] newAbEntries =
                                                     (LxiAddressBookEntry[])evt.getNewValue();

                for (int i = 0; i < oldAbEntries.length; i++)
                {
                    LxiAddressBookEntry oItem = oldAbEntries[i];
                    int fCount;

                    for (fCount = 0; fCount < newAbEntries.length; fCount++)
                    {
						LxiAddressBookEntry nItem = newAbEntries[fCount];

                        // Entries are matched by equals(). An old entry with no equal in the new
                        // array counts as deleted from the master.
                        if (oItem.equals(nItem))
                        {
							break;
                        }
                    }

                    //  no match found.  This item has been deleted.
                    if (fCount == newAbEntries.length)
                    {
                        String entryToDelName = oItem.getName();
                        LxiAddressBookEntry entryToDel = LxAddressBookEntryList.this.
                                                         get(entryToDelName);
                        
                        // if we are also using this address book entry and a GUI is available
                        // then ask before removing it
                        if (entryToDel != null && Beans.isGuiAvailable())
                        {
                            String title = LxAddressBookResources.rb.getString(8);

                            // Message arguments: {0} is the entry name and {1} is this list's
                            // name.
                            String[] keys = {entryToDelName,
                                             LxAddressBookEntryList.this.getName()};

                            // prompt user about handling these elements
                            if (JOptionPane.showConfirmDialog(null,
                                MessageFormat.format(LxAddressBookResources.rb.getString(12),
                                                      keys),
                                title,
                                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                            {
                                // throw veto
                                throw new LxPropertyVetoException(
                                    MessageFormat.format(LxAddressBookResources.rb.getString(13),
                                                          keys),
                                    title, evt);
                            }
                            else
                            {
                                LxiAddressBookEntry[] oldArray = getEntries();
                                // delete the entry using this item
                                Vector updatedEntries = LxCollectionUtility.toVector(oldArray);
                                updatedEntries.removeElement(oItem);
                                // Raised as a vetoable change on this list so its own listeners
                                // can object. Their veto propagates and stops the master's change.
                                Object[] newArray = LxCollectionUtility.toArray(updatedEntries);
                                // fire event for deleting one
                                fireVetoableChange(ENTRIES_PROPNAME, oldArray, newArray);
                            }
                        }
                    }// if(fCount == newAbEntries.length)
                }
                    
            }// if(LxAddressBook.ENTRIES_PROPNAME.equals(evt.getPropertyName()))
        }// end public void vetoableChange(PropertyChangeEvent evt)
    };

	/*
	 * propertyChange listener for handling changes in the 
	 * address book entries.
	 */
	private PropertyChangeListener m_pcListener = new PropertyChangeListener()
    {
        /**
         * Address Book has changed
         */
        public void propertyChange(PropertyChangeEvent evt)
        {
            // if the user removed an address book entry from the address book
            // make sure the address book entry is removed from us also.
            // we should skip handling any additions as that should be handled
            // in the fired event.
            if (LxAddressBook.ENTRIES_PROPNAME.equals(evt.getPropertyName()))
            {
                LxiAddressBookEntry[] oldAbEntries =
                                                     (LxiAddressBookEntry[])evt.getOldValue();
                LxiAddressBookEntry[] newAbEntries =
                                                     (LxiAddressBookEntry[])evt.getNewValue();

                for (int i = 0; i < oldAbEntries.length; i++)
                {
                    LxiAddressBookEntry oItem = oldAbEntries[i];
                    int fCount;

                    for (fCount = 0; fCount < newAbEntries.length; fCount++)
                    {
						LxiAddressBookEntry nItem = newAbEntries[fCount];

                        if (oItem.equals(nItem))
                        {
							break;
                        }
                    }

                    //  no match found.  This item has been deleted.
                    if (fCount == newAbEntries.length)
                    {
                        String entryToDelName = oItem.getName();
                        // Called after the master has committed. Lookup is by name, so only
                        // entries this list actually holds are removed.
                        LxiAddressBookEntry entryToDel = LxAddressBookEntryList.this.
                                                         get(entryToDelName);
                        
                        // if we are also using this address book entry then remove it
                        if (entryToDel != null)
                        {
                            try
                            {
                                // A veto is ignored because the master change can no longer be
                                // undone.
                                remove(oItem);
                            }
                            catch (PropertyVetoException e) {}
                        }
                    }// end if (fCount == newAbEntries.length)   
                }// end for(int i=0; i<oldAbEntries.length; i++)

            }// end if(LxAddressBook.ENTRIES_PROPNAME.equals(evt.getPropertyName()))
        }// end public void propertyChange(PropertyChangeEvent evt)
                    
    };// end private PropertyChangeListener m_pcListener = new PropertyChangeListener()
			

	/** addressBook property name */
	private static String ADDRESS_BOOK_PROPNAME = "addressBook";

	// address book that all entries come from
	private transient LxAddressBook m_addressBook;

	///////////////////////////////////////////////////////////////////////////
	//  Constructor...  //
	///////////////////////////////////////////////////////////////////////////
	public LxAddressBookEntryList()
	{
		this(null);
	}
    
	/** Constructor */
	public LxAddressBookEntryList(String addressListName)
	{
		super(addressListName);
	}

	
	///////////////////////////////////////////////////////////////////////////
	//  Implementation Methods...  //
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Set the address book that this is a list from.
	 * @param addressBook	The address book that has all address book
	 * 						entries available in a single list.
	 */
	public void setAddressBook(LxAddressBook addressBook)
	{
		// Detaches from the previous master so its events stop reaching this list. A null book,
		// as a list saved without a master reads back, leaves the list without one.
		if (m_addressBook != null)
		{
			m_addressBook.removePropertyChangeListener(m_pcListener);
			m_addressBook.removeVetoableChangeListener(m_vcListener);
		}

		m_addressBook = addressBook;
		if (m_addressBook != null)
		{
			m_addressBook.addPropertyChangeListener(m_pcListener);
			m_addressBook.addVetoableChangeListener(m_vcListener);
		}
	}


	/**
	 * Get the address book that this is a list from.
	 * @return The address book that has all address book
	 * 		   entries available in a single list.
	 */
	public LxAddressBook getAddressBook()
	{
		return m_addressBook;
	}


	/**
	 * This watches for masterTable changes. Vetoes a name change
	 * to a name which is already used in the entry's address book.
	 *
	 * @param event Event to handle.
	 * @exception PropertyVetoException Thrown if the new name is already used.
	 */
	public void vetoableChangeMasterTable(PropertyChangeEvent event)
		throws PropertyVetoException
	{
		// Only renames matter. Any other property change passes.
		if (!"name".equals(event.getPropertyName())) return;

		// name is the only thing that would cause me an issue at this time
		String newName = (String)event.getNewValue();

		// nothing to check when a name is cleared
		if (newName == null) return;

		Object obj = event.getSource();

		if (obj instanceof LxiAddressBookEntry)
		{
			// A source that is an LxiAddressBookEntry must also be an LxBaseAddress. Entries with
			// no book are not checked.
			LxAddressBook addressBook = ((LxBaseAddress)obj).getAddressBook();

			if (addressBook != null)
			{
				// Any existing entry with the new name vetoes the rename. For example, renaming to
				// "Ops" when "Ops" exists formats the entry's pattern with {0} = "Ops".
				LxiAddressBookEntry currentEntry = addressBook.get(newName);

				if (currentEntry != null)
				{
					String msg =
						MessageFormat.format(currentEntry.getDuplicateEntryErrorMsg(), newName);

					throw new LxPropertyVetoException(msg, LxSwingResources.rb.getString(24), event);
				}
			}
		}
	}

	
	///////////////////////////////////////////////////////////////////////////
	//  LxiStoredInfo Implementation  //
	///////////////////////////////////////////////////////////////////////////
	
	
    public void writeConfiguration(LxiStoredInfoWriter w)
        throws IOException
    {
        super.writeConfiguration(w);
        
        // The master book is stored under "addressBook" after the inherited state.
        w.setValue(ADDRESS_BOOK_PROPNAME, getAddressBook());
    }
    
    
    public void readConfiguration(LxiStoredInfoReader reader)
        throws PropertyVetoException,
               ObjectStreamException
    {
        // The master, null for a list saved without one, is attached before the inherited state is
        // read, so the listeners are in place while entries load.
        setAddressBook((LxAddressBook)reader.getValue(ADDRESS_BOOK_PROPNAME));
        
        super.readConfiguration(reader);
    }

}// end public class LxAddressBookEntryList extends LxAddressBook
