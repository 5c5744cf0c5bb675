/*
 * Shows a compact list of VMware address entries and edits them inside the address book
 * publication named by the list's subscription info. initialize registers one listener with the
 * address book subscriber: on "adrsBkUpdated" from the subscribed host it refreshes each entry
 * from that host's book, and on "adrsBkEditingDone" it removes itself. editAddressList and onEdit
 * both open the publication through an edit helper, run a bean-editing dialog on its address book
 * and record the outcome with setModified.
 */
package com.alvibex.dpg.vmware;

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

public class LxVMwareAddressListSmallCustomizer extends
		LxBaseAddressListSmallCustomizer
{
	/**
	 * Null means no listener is registered, either not yet or after the editing-done event cleared
	 * it.
	 */
	private PropertyChangeListener m_pcAddressBookPubListener;

	/**
	 * creates a new vmware address list small customizer object.
	 */
	public LxVMwareAddressListSmallCustomizer()
	{
		super(LxAddressBookResources.rb.getString(4));
	}

	protected void initialize()
	{
		super.initialize();

		// Keeps a repeated initialize from registering a second listener; once the field is
		// cleared, a later call registers a new one.
		if (m_pcAddressBookPubListener != null)
		{
			return;
		}

		// Captured as finals, so the listener keeps using the list and subscription info seen at
		// registration.
		final LxVMwareAddressList vmList = (LxVMwareAddressList) getObject();
		final LxSubscriptionInfo addressBookSubInfo = vmList.getAddressBookSubInfo();

		m_pcAddressBookPubListener = new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent aiPCE)
			{
				if (aiPCE.getPropertyName().equals("adrsBkUpdated"))
				{
					// Events are matched on host name only, and equals is called on the new value,
					// so it must not be null.
					if (aiPCE.getNewValue().equals(addressBookSubInfo.getHostName()))
					{
						LxVMwareAddress[] aVMwareAddrs = vmList.getVMwareAddresses();

						if (aVMwareAddrs.length <= 0)
						{
							return;
						}

						//Consolidate info
						LxAddressBook aAddrBook = 
							LxAddressBookSubscriber.getAddressBook(addressBookSubInfo);

						LxVMwareAddress currAddress = null;

						for (int currIdx = 0; currIdx < aVMwareAddrs.length;
								currIdx++)
						{
							// Entries are matched by name and the match is cast to a VMware
							// address. A local entry named vm1 takes its address and transport
							// provider from the book's vm1, while a name missing from the book
							// gets a resource-bundle placeholder address.
							currAddress = (LxVMwareAddress) 
							aAddrBook.get(aVMwareAddrs[currIdx].getName());

							// A veto from a setter is swallowed and the loop goes on to the next
							// entry.
							try 
							{
								if (currAddress == null)
								{
									aVMwareAddrs[currIdx].setAddress(
											LxAddressBookResources.rb.getString(49));
									aVMwareAddrs[currIdx].setAddressBook(aAddrBook);
								}
								else
								{
									aVMwareAddrs[currIdx].setAddress(
											currAddress.getAddress());
									aVMwareAddrs[currIdx].setTransportProvider(
											currAddress.getTransportProvider());
									aVMwareAddrs[currIdx].setAddressBook(
											aAddrBook);
								}
							}
							catch (PropertyVetoException ex)
							{
							}
						}
					}
				}
				else if (aiPCE.getPropertyName().equals("adrsBkEditingDone"))
				{
					if (aiPCE.getNewValue().equals(addressBookSubInfo.getHostName()))
					{
						//Get rid of this and move on
						LxAddressBookSubscriber.getAddressBookSubscriber().
						removePropertyChangeListener(m_pcAddressBookPubListener);
						m_pcAddressBookPubListener = null;
					}
				}
			}
		};

		// The field is set before registration, so the editing-done branch removes this same
		// instance.
		LxAddressBookSubscriber.getAddressBookSubscriber().
		addPropertyChangeListener(m_pcAddressBookPubListener);
	}

	/**
	 * Lays out the panel and sets the preferred size of the list display.
	 *
	 * @param ai_listDisplay        the list display
	 * @param ai_buttonsDisplay     the buttons display
	 */
	protected JComponent layoutPanel(JComponent ai_listDisplay,
			JComponent ai_buttonsDisplay)
	{
		JComponent al_componentPanel = super.layoutPanel(ai_listDisplay, 
				ai_buttonsDisplay);

		Dimension al_listSize = new Dimension(200, 90);
		ai_listDisplay.setPreferredSize(al_listSize);

		return al_componentPanel;
	}

	/**
	 * Formats an entry as "name <address>".
	 *
	 * @param  ai_element   the address entry
	 *
	 * @return              the display text
	 */    
	protected String getItemName(LxiExternalizable ai_element)
	{
		// {0} takes the name and {1} the address, so vm1 with address host1 shows as "vm1
		// <host1>".
		String al_emailPattern = "{0} <{1}>";
		LxBaseAddress al_address = (LxBaseAddress) ai_element;

		return MessageFormat.format(al_emailPattern,
				new Object[]
				{
						al_address.getName(), al_address.getAddress()
				});
	}

	/** Edit the entire vmware address list */
	public void editAddressList()
	{
		final LxVMwareAddressList vmwareListBean = (LxVMwareAddressList) getObject();
		LxSubscriptionInfo addressBookSubInfo = vmwareListBean.getAddressBookSubInfo();

		String al_publicationName = addressBookSubInfo.getPubName();
		String al_publisher       = addressBookSubInfo.getHostName();
		String al_operation       = LxEventReactMgrResources.rb.getString(57);

		new LxEditPublicationHelper(al_publicationName, al_publisher, 
				al_operation)
		{
			public Serializable edit(LxPublication aiLxPublication)
			{
				LxAddressBook al_addressBook =
					(LxAddressBook) aiLxPublication.getPublicationData();

				LxVMwareAddressListCustomizer al_customizer =
					new LxVMwareAddressListCustomizer(al_addressBook);
				// The full table customizer edits the same list bean, and its master-table
				// modified flag becomes this customizer's modified state.
				al_customizer.setObject(vmwareListBean);

				showBeanEditingDialog(
						LxEventReactMgrResources.rb.getString(75),
				vmwareListBean, al_customizer, 
				LxVMwareAddressListSmallCustomizer.this);

				setModified(al_customizer.isMasterTableModified());

				return al_addressBook;
			}
		}.editPublication();
	}

	protected boolean onEdit()
	{
		final LxVMwareAddress vmwareAddress = (LxVMwareAddress) getSelectedItem();
		// Copied into finals so the anonymous helper can read them.
		final JList al_addressList = m_elements;
		final String al_dialogTitle = m_entryTitle;
		LxSubscriptionInfo addressBookSubInfo;
		addressBookSubInfo = ((LxVMwareAddressList) getObject()).getAddressBookSubInfo();

		String al_publicationName = addressBookSubInfo.getPubName();
		String al_publisher       = addressBookSubInfo.getHostName();
		String al_operation       = LxEventReactMgrResources.rb.getString(57);

		new LxEditPublicationHelper(al_publicationName, al_publisher, 
				al_operation)
		{
			public Serializable edit(LxPublication aiLxPublication)
			{
				LxAddressBook al_addressBook =
					(LxAddressBook) aiLxPublication.getPublicationData();

				vmwareAddress.setAddressBook(al_addressBook);

				boolean al_sourceAccepted =
					(showBeanEditingDialog(al_dialogTitle, vmwareAddress,
							LxVMwareAddressListSmallCustomizer.this) == LxDialog.BTN_OK);

				//store the entry and update the display if we have one
				if (al_sourceAccepted)
				{
					try
					{
						// A vetoed put is reported and clears the accepted flag, so the entry is
						// still reselected but nothing is marked modified.
						al_addressBook.put(vmwareAddress);
					}
					catch (PropertyVetoException ex)
					{
						showPropertyVetoException(ex);
						al_sourceAccepted = false;
					}

					if (al_addressList != null)
					{
						// The list display may be null; otherwise the entry is selected by name
						// and scrolled into view.
						al_addressList.setSelectedValue(vmwareAddress.getName(), true);
					}
				}

				setModified(al_sourceAccepted);

				return al_addressBook;
			}
		}.editPublication();

		// Returns true whatever the dialog or put produced; the outcome is recorded only through
		// setModified.
		return true;
	}

	/**
	 * Tells the user that the entry could not be edited or added.
	 *
	 * @param ex   the exception
	 */
	private void showPropertyVetoException(PropertyVetoException ex)
	{
		reportPropertyVetoException(ex);
	}
}
