package com.alvibex.dpg.email;

import com.alvibex.dpg.app.mainViewer.LxEditPublicationHelper;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxAddressBookSubscriber;
import com.alvibex.dpg.messaging.LxBaseAddress;
import com.alvibex.dpg.messaging.LxBaseAddressListSmallCustomizer;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.swing.LxDialog;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JList;

/**
 * This class provides UI for the LxEmailAddressList class.
 */
public class LxEmailAddressListSmallCustomizer extends LxBaseAddressListSmallCustomizer
{
	/** Listener on the address book subscriber that refreshes the listed addresses when the address book changes. */
	private PropertyChangeListener m_pcAddressBookPubListener;

	/**
	 * Constructor.
	 */
	public LxEmailAddressListSmallCustomizer()
	{ super( LxAddressBookResources.rb.getString( 4 ) );  }

	/**
	 * Initializes this Customizer.
	 */
	protected void initialize()
	{
		super.initialize();

		// initialize may run more than once; this keeps a single listener registered. The field is
		// cleared when editing of the address book is done, so a later call registers a new one.
		if ( m_pcAddressBookPubListener != null )
			return;

		// The bean and its subscription info are captured now; the listener keeps acting on them
		// even if getObject later returns another bean.
		final LxEmailAddressList emailListBean = (LxEmailAddressList)getObject();

		final LxSubscriptionInfo addressBookSubInfo = emailListBean.getAddressBookSubInfo();

		m_pcAddressBookPubListener = new PropertyChangeListener()
		{
			//invoked when a property of the address book subscriber changes
			public void propertyChange( PropertyChangeEvent pcevent )
			{
				// Events come from the one shared subscriber for all address books; the new value
				// carries the host name, and only events for this list's host are handled.
				if ( pcevent.getPropertyName().equals( "adrsBkUpdated" ) )
				{
					//check to see that address book has changed
					if ( !( pcevent.getNewValue().equals( addressBookSubInfo.getHostName() ) ) )
						return;
					
					LxEmailAddress[] emailAddresses = emailListBean.getEmailAddresses();
					
					// An empty list has nothing to refresh, so the address book is not even
					// fetched.
					if ( emailAddresses.length <= 0 )
						return;
					
					LxAddressBook addressBook = LxAddressBookSubscriber.getAddressBook( addressBookSubInfo );
					LxEmailAddress address;
					
					//loop on contacts
					for ( int i = 0; i < emailAddresses.length; i++ )
					{
						//get address by name
						address = (LxEmailAddress)addressBook.get( emailAddresses[ i ].getName() );
	
						// Entries are matched by name only, so a renamed contact counts as
						// missing. A vetoed change on one entry is ignored and the loop goes on
						// with the next.
						try 
						{
							if ( address == null )
							{
								//could not find contact in address book.  either name changed or contact was deleted
								emailAddresses[ i ].setAddress( LxAddressBookResources.rb.getString( 49 ) );
								emailAddresses[ i ].setAddressBook( addressBook );
							}
							else  //set possibly new values
							{
								emailAddresses[ i ].setAddress( address.getAddress() );
								emailAddresses[ i ].setTransportProvider( address.getTransportProvider() );
								emailAddresses[ i ].setAddressBook( addressBook );
							}
						}
						catch( PropertyVetoException pve ) { }
					}
				}
				else if ( pcevent.getPropertyName().equals( "adrsBkEditingDone" ) )
				{
					//check to see that address book has changed
					if ( !( pcevent.getNewValue().equals( addressBookSubInfo.getHostName() ) ) )
						return;
	
					//remove listener
					LxAddressBookSubscriber.getAddressBookSubscriber().removePropertyChangeListener( m_pcAddressBookPubListener );
					// Clearing the field lets the next initialize register a fresh listener.
					m_pcAddressBookPubListener = null; 
				}
			}
		};

		LxAddressBookSubscriber.getAddressBookSubscriber().addPropertyChangeListener( m_pcAddressBookPubListener );
	}

	/**
	 * Places controls on the panel and sets the preferred size of the main control.
	 *
	 * @param posCtl
	 *		Main control.
	 * @param migCtl
	 *		Secondary control passed to the superclass layout.
	 */
	protected JComponent layoutPanel( JComponent posCtl, JComponent migCtl )
	{
		JComponent retPanel = super.layoutPanel( posCtl, migCtl );
		// Set after the superclass layout so this 200 x 90 size overrides any preferred size set
		// there.
		posCtl.setPreferredSize( new Dimension( 200, 90 ) );
		return retPanel;
	}

	/**
	 * Returns a display string for the inputed item, which is the address
	 * name followed by the address in angle brackets.
	 */
	protected String getItemName( LxiExternalizable item )
	{
		// Name "Ops" with address "x" shows as "Ops <x>"; MessageFormat renders a null argument as
		// "null".
		String pattern = "{0} <{1}>";
		LxBaseAddress addr = (LxBaseAddress)item;
		return MessageFormat.format( pattern, addr.getName(), addr.getAddress() );
	}

	/**
	 * Opens the editor for editing the address list.
	 */
	public void editAddressList()
	{
		final LxEmailAddressList emailListBean = (LxEmailAddressList)getObject();
		LxSubscriptionInfo addressBookSubInfo = emailListBean.getAddressBookSubInfo();
		String pubName = addressBookSubInfo.getPubName();
		String hostName = addressBookSubInfo.getHostName();
		String editingAddBookText = LxEventReactMgrResources.rb.getString( 57 );

		// The dialog runs inside the helper's edit callback, which receives the address book
		// publication; the book returned from edit is handed back to the helper.
		new LxEditPublicationHelper( pubName, hostName, editingAddBookText )
		{
			public Serializable edit( LxPublication pub )
			{
				LxAddressBook addrBook = (LxAddressBook)pub.getPublicationData();
				LxEmailAddressListCustomizer eventArrayCustomizer = new LxEmailAddressListCustomizer( addrBook );
				eventArrayCustomizer.setObject( emailListBean );
				LxEmailAddressListSmallCustomizer.this.showBeanEditingDialog( LxEventReactMgrResources.rb.getString( 75 ), 
					emailListBean, eventArrayCustomizer, LxEmailAddressListSmallCustomizer.this );
				// Only changes to the address book table count as a modification, not changes to
				// the list itself.
				setModified( eventArrayCustomizer.isMasterTableModified() );
				return addrBook;
			}
		}.editPublication();
	}

	/**
	 * Opens the editor for editing the selected address.
	 * @return <span class="code">true</span> if a contact was edited.
	 */
	protected boolean onEdit()
	{
		final LxEmailAddress emailAddress = (LxEmailAddress)getSelectedItem();
		// Captured for the anonymous class; may be null, which the code checks before selecting.
		final JList list = m_elements;

		final String dialogTitle = m_entryTitle;
		LxSubscriptionInfo addressBookSubInfo = ( (LxEmailAddressList)getObject() ).getAddressBookSubInfo();
		String pubName = addressBookSubInfo.getPubName();
		String hostName = addressBookSubInfo.getHostName();
		String editingAddBookText = LxEventReactMgrResources.rb.getString( 57 );

		new LxEditPublicationHelper( pubName, hostName, editingAddBookText )
		{
			public Serializable edit( LxPublication pub )
			{
				LxAddressBook addrBook = (LxAddressBook)pub.getPublicationData();
		
				boolean modified;
				emailAddress.setAddressBook( addrBook );
				// Binding the entry to the book from the publication before the dialog opens lets
				// the dialog work against the current book.
				int bean_result = LxEmailAddressListSmallCustomizer.this.showBeanEditingDialog( dialogTitle, emailAddress,
					LxEmailAddressListSmallCustomizer.this );
				
				// Only a result of 1 stores the entry; any other result leaves the book unchanged
				// and marks nothing modified.
				if ( bean_result == LxDialog.BTN_OK )
				{
					try
					{
						// A veto from the book is shown to the user and the customizer is left
						// unmodified.
						addrBook.put( emailAddress );
						modified = true;
					}
					catch ( PropertyVetoException pve )
					{
						showPropertyVetoException( pve );
						modified = false;
					}
		
					//make modified entry selected
					if ( list != null )
						list.setSelectedValue( emailAddress.getName(), true );
				}
				else
					modified = false;
		
				setModified( modified );
				return addrBook;
			}
		}.editPublication();

		// Returns true whatever the dialog result or the outcome of put.
		return true;
	}

	private void showPropertyVetoException( PropertyVetoException pve )
	{ reportPropertyVetoException(pve);  }
}
