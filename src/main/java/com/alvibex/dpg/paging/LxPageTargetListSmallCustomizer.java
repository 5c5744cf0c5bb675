package com.alvibex.dpg.paging;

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
 * LxPageTargetListSmallCustomizer.java
 * 
 * This is the "small" user interface for a single page target list - a modifiable view.
 */
public class LxPageTargetListSmallCustomizer extends LxBaseAddressListSmallCustomizer
{
    /**
     * Address book update subscription. See initialize. Non-null only while subscribed.
     */
    private PropertyChangeListener m_pcAddressBookPubListener;

    /**
     * Create me.
     */
    public LxPageTargetListSmallCustomizer()
    {
        super( LxAddressBookResources.rb.getString( 30));
    }

    /**
     * Overridden to watch the address book publication for external edits.
     * 
     * @see com.alvibex.dpg.messaging.LxBaseAddressListSmallCustomizer#initialize()
     */
    protected void initialize() {
		// The base setup runs first. On a repeated call the existing subscription is kept, so at
		// most one listener is registered while subscribed.
		super.initialize();
		/*
		 * Now watch for external editing, so that the page targets in this
		 * list are updated when the address book publication changes.
		 */
		if (m_pcAddressBookPubListener != null)
			return;

		final LxPageTargetList pageListBean = (LxPageTargetList) getObject();
		final LxSubscriptionInfo addressBookSubInfo = pageListBean
				.getAddressBookSubInfo();

		// Both events are matched by host name against the new value. Events for other hosts are
		// ignored.
		m_pcAddressBookPubListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals(
						"adrsBkUpdated")) {
					// Be extra sure this is our publication
					if (!evt.getNewValue().equals(
							addressBookSubInfo.getHostName()))
						return;

					// The page targets themselves require correcting.
					LxPageTarget[] myTargets = pageListBean.getPageTargets();

					// Easy out
					if (myTargets.length <= 0)
						return;

					// Get the updated version of the table
					LxAddressBook pubAdrsBk = LxAddressBookSubscriber
							.getAddressBook(addressBookSubInfo);
					LxPageTarget currentPT;

					// Make sure that each ID in this table matches the one
					// in the address book. Locate the current page target.
					for (int i = 0; i < myTargets.length; i++) {
						// Targets are matched to book entries by name only, so a renamed entry
						// counts as deleted.
						currentPT = (LxPageTarget) pubAdrsBk.get(myTargets[i]
								.getName());
						try {
							// A missing entry gets the resource-49 marker as its address.
							// getItemName finds that prefix and shows it next to the name.
							if (currentPT == null) {
								// Entry no longer exists; mark it with a
								// dummy address.
								myTargets[i]
										.setAddress(LxAddressBookResources.rb
												.getString( 49));
								myTargets[i].setAddressBook( pubAdrsBk);
							} else {
								// The address and transport are copied from the book entry; the
								// pager type is left unchanged.
								myTargets[i].setAddress(currentPT.getAddress());
								myTargets[i].setTransportProvider(currentPT
										.getTransportProvider());
								myTargets[i].setAddressBook( pubAdrsBk);
							}
						} catch (PropertyVetoException exc) {
						}
					}
				} else if (evt.getPropertyName().equals(
						"adrsBkEditingDone")) {
					// Be extra sure this is our publication
					if (!evt.getNewValue().equals(
							addressBookSubInfo.getHostName()))
						return;

					// Unsubscribe the current subscription now.
					LxAddressBookSubscriber ps = LxAddressBookSubscriber
							.getAddressBookSubscriber();
					// The field is cleared so that a later initialize subscribes again.
					ps.removePropertyChangeListener(m_pcAddressBookPubListener);
					m_pcAddressBookPubListener = null;
				}
			}
		};
		LxAddressBookSubscriber.getAddressBookSubscriber()
				.addPropertyChangeListener(m_pcAddressBookPubListener);
	}

	/**
	 * Sets the list's preferred size.
	 * 
	 * @param list
	 *            The list described
	 * @param buttons
	 *            Command buttons
	 * 
	 * @return Client component that was laid out
	 */
	protected JComponent layoutPanel(JComponent list, JComponent buttons) {
		JComponent client = super.layoutPanel(list, buttons);
		// A preferred size of 200x90 is applied after the base layout has placed the list.
		list.setPreferredSize(new Dimension(200, 90));
		return client;
	}

	/**
	 * Supplies the text version of objects shown in this list. Entries whose
	 * address marks them as deleted also show that address.
	 * 
	 * @param obj
	 *            Target list entry
	 * 
	 * @return Printable but user friendly description
	 */
	protected String getItemName(LxiExternalizable obj) {
		String name = ((LxBaseAddress) obj).getName();
		String ID = ((LxBaseAddress) obj).getAddress();
		// This is a prefix test. For example, name "Ops" with a marked address gives "Ops <" plus
		// the address plus ">".
		if (ID.startsWith(LxAddressBookResources.rb.getString( 49))) {
			String fmt = "{0} <{1}>";
			Object [] items = new Object[2];
			items[0] = name;
			items[1] = ID;
			return MessageFormat.format(fmt, items);
		} else
			return name;
	}

	/**
	 * Edits the address book publication in a page target list editor.
	 */
	public void editAddressList() {
		final LxPageTargetList pageListBean = (LxPageTargetList) getObject();
		LxSubscriptionInfo addressBookSubInfo = pageListBean.getAddressBookSubInfo();
		String pubName = addressBookSubInfo.getPubName();
		String host = addressBookSubInfo.getHostName();
		String title = LxEventReactMgrResources.rb.getString( 57);
		LxEditPublicationHelper helper = new LxEditPublicationHelper( pubName, host, title) {

			public Serializable edit(LxPublication pub) {
				LxAddressBook adrsBk = (LxAddressBook) pub.getPublicationData();
				LxPageTargetListCustomizer adb = new LxPageTargetListCustomizer(
						adrsBk);
				adb.setObject(pageListBean);
				String dialogTitle = LxEventReactMgrResources.rb.getString( 75);
				LxPageTargetListSmallCustomizer.this.showBeanEditingDialog(
						dialogTitle,
						pageListBean,
						adb,
						LxPageTargetListSmallCustomizer.this);
				// The modified state comes from the full customizer after its dialog closes. The
				// publication data is returned as the edited book.
				boolean modified = adb.isMasterTableModified();
				setModified(modified);
				return adrsBk;
			}
		};
		helper.editPublication();
    }

	/**
	 * Overridden to edit the selected page target against the address book
	 * publication and store it there.
	 * 
	 * @return <code>true</code>
	 */
	protected boolean onEdit() {
		final LxPageTarget pageTarget = (LxPageTarget) getSelectedItem();
		// Fields are copied into finals so the anonymous helper can use them.
		final JList addressList = m_elements;
		final String dialogTitle = m_entryTitle;

		LxSubscriptionInfo addressBookSubInfo = ((LxPageTargetList) getObject())
		.getAddressBookSubInfo();
		String pubName = addressBookSubInfo.getPubName();
		String host = addressBookSubInfo.getHostName();
		String editorTitle = LxEventReactMgrResources.rb.getString( 57);
		LxEditPublicationHelper helper = new LxEditPublicationHelper(pubName, host, editorTitle) {

			public Serializable edit(LxPublication pub) {
				boolean ok;
				LxAddressBook addressBook = (LxAddressBook) pub.getPublicationData();
				// The address book is set before the dialog so the editor lists this publication's
				// transports.
				pageTarget.setAddressBook( addressBook);
				int result = LxPageTargetListSmallCustomizer.this.showBeanEditingDialog(
						dialogTitle,
						pageTarget,
						LxPageTargetListSmallCustomizer.this);
				// A result of 1 is the only one that stores. A vetoed put is reported and counts
				// as not modified. The list still selects the target's name.
				if (result == LxDialog.BTN_OK) {
					ok = true;
					// Store the edited entry in the address book.
					try {
						addressBook.put(pageTarget);
					} catch (PropertyVetoException exc) {
						showPropertyVetoException(exc);
						ok = false;
					}
					if (addressList != null) {
						addressList.setSelectedValue(pageTarget
								.getName(), true);
					}
				} else {
					ok = false;
				}
				setModified( ok);
				return addressBook;
			}
		};
		helper.editPublication();
		// The result is always true; the dialog outcome reaches the caller only through
		// setModified.
		return true;
	}

	/**
	 * Alerts the user that our attempt to edit a single entry was rejected.
	 * 
	 * @param exc
	 *            Details
	 */
	private void showPropertyVetoException(PropertyVetoException exc) {
		reportPropertyVetoException(exc);
	}
}
