/*
 * Abstract base customizer that builds the VMware shutdown panel for a LxVMwareShutdownActionBean.
 * Inside one titled border it shows an enable checkbox, a shutdown-delay editor that is grayed out
 * while the box is unticked, and a label for each VMware host from the bean's transport providers.
 * initialize also registers a listener with the global address book subscriber. When the address
 * book for the configured host is updated, that listener rebuilds the host labels. The listener
 * field is non-null only after a full build, so later initialize calls return early and neither
 * rebuild the GUI nor register again.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.messaging.LxAddressBookEntryList;
import com.alvibex.dpg.messaging.LxAddressBookSubscriber;
import com.alvibex.dpg.messaging.LxiTransportProvider;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.swing.LxDeltatimeChoice;
import com.alvibex.dpg.vmware.LxVMwareAddress;
import com.alvibex.dpg.vmware.LxVMwareTransportProvider;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

abstract class LxBaseVMwareActionCustomizer extends LxBaseActionCustomizer
{
	
	private static final long serialVersionUID = 8765029409267790505L;
	private PropertyChangeListener m_pcAddressBookPubListener;

	public LxBaseVMwareActionCustomizer(String actionName)
	{
	}
	
	//--------------------------------------------------------------------------
	// PROTECTED METHODS
	//--------------------------------------------------------------------------

	/**
	 * Overrides inherited method
	 */
	protected void initialize()
	{
		super.initialize();
		
		// Only the first call builds the GUI and registers the listener; later calls stop here
		// after the parent initialization.
		if (m_pcAddressBookPubListener != null)
			return;
		
		this.setLayout(new GridBagLayout());

		// This one constraints object is shared by every component added here, including the
		// labels the address book listener adds later.
		final GridBagConstraints gbcP = new GridBagConstraints();

		gbcP.anchor = GridBagConstraints.WEST;
		gbcP.fill = GridBagConstraints.HORIZONTAL;
		gbcP.gridwidth = GridBagConstraints.REMAINDER;
		gbcP.weightx = 1.0;
		gbcP.weighty = 0.0;
		gbcP.insets = new Insets(10, 5, 5, 5);

		// The edited object must be a LxVMwareShutdownActionBean; any other bean type fails this
		// cast.
		final LxVMwareShutdownActionBean shutdownBean =
			(LxVMwareShutdownActionBean) getObject();

		final JPanel vmSdBorderPanel = new JPanel(new GridBagLayout());
		String borderTitle = LxEventReactMgrResources.rb.getString(159);
		vmSdBorderPanel.setBorder(
			BorderFactory.createTitledBorder(" " + borderTitle + " "));

		// -----------------------
		// add the enable checkbox
		// -----------------------

		String enableLabel = LxEventReactMgrResources.rb.getString(108);

		final JCheckBox enableVmSd =
			new JCheckBox(enableLabel, shutdownBean.getVmSdEnabled());

		enableVmSd.addItemListener(
			new LxConditionalUpdateItemListener("vmSdEnabled", enableVmSd));

		vmSdBorderPanel.add(enableVmSd, gbcP);

		// -----------------------
		// add the delay time
		// -----------------------
		String pad = "";

		final JPanel delayPanel = new JPanel(new GridBagLayout());

		// Shutdown delay in seconds, limited to 0 through 86400, which is one day.
		final LxDeltatimeChoice vmSdDelayTime =
			addDeltatimeSecondsPropertyEditor(
				"vmSdDelay",
				LxEventReactMgrResources.rb.getString(109),
				shutdownBean.getVmSdDelay(),
				true,
				0,
				86400,
				delayPanel);

		
//		 apply gray color to delay time if checkbox is deselected
		LxGuiUtility.setEnabled(vmSdDelayTime, enableVmSd.isSelected());
	
//		 disable delayTime choice when deselected
		enableVmSd.addActionListener(new ActionListener()
		{
			public synchronized void actionPerformed(final ActionEvent ae)
			{
				// Grays out or restores the delay editor each time the box is toggled, matching
				// the initial state set just above.
				LxGuiUtility.setEnabled(vmSdDelayTime, enableVmSd.isSelected());
			}
		});
		
		vmSdBorderPanel.add(delayPanel, gbcP);

		// -----------------------
		// add list of vmware hosts to shutdown
		// -----------------------

		final JPanel vmwareListPanel = new JPanel(new GridBagLayout());

		LxiTransportProvider[] transportProviders =
				shutdownBean.getTransportProviderList().getTransportProviders();

		pad = "";

		// Each provider is cast to LxVMwareTransportProvider, so the list is expected to hold only
		// VMware providers. Each host name becomes one label.
		for (int i = 0; i < transportProviders.length; i++)
		{

			String vmwareHost =
				((LxVMwareTransportProvider) transportProviders[i]).getName();

			vmwareListPanel.add(new JLabel(vmwareHost), gbcP);
		}
		vmSdBorderPanel.add(vmwareListPanel, gbcP);

		this.add(vmSdBorderPanel, gbcP);

		m_pcAddressBookPubListener = new PropertyChangeListener()
		{
		    //-----------------------------------------------------------------------------
			public void propertyChange(PropertyChangeEvent pcEvent)
			{

				if (pcEvent.getPropertyName().equals("adrsBkUpdated"))
				{

					// just handle the case during run time

					LxVMwareShutdownActionBean lxVMwareShutdownActionBean =
						(LxVMwareShutdownActionBean) getAction();

					LxSubscriptionInfo addrBkSubInfo =
						lxVMwareShutdownActionBean
							.getEsmSumCfg()
							.getEventReactDb()
							.getAddressBookSubInfo();

					// The update is handled only when the event's new value equals the host name
					// of the configured address book subscription; updates from other hosts are
					// ignored.
					if (pcEvent
						.getNewValue()
						.equals(addrBkSubInfo.getHostName()))
					{

						LxiTransportProvider[] currentTransportProviders =
							LxAddressBookSubscriber.getAddressBook(addrBkSubInfo)
								.getTransportProviders(LxVMwareAddress.class)
								.getTransportProviders();

						// Clears the old host labels and resets the shared insets before adding
						// one label for each current VMware provider.
						vmwareListPanel.removeAll();
						gbcP.insets = new Insets(10, 5, 5, 5);
						String pad = "";
						for (int i = 0; i < currentTransportProviders.length; i++)
						{
							String vmwareHost =
								((LxVMwareTransportProvider) currentTransportProviders[i])
									.getName();

							JLabel label = new JLabel(vmwareHost + pad);
							vmwareListPanel.add(label, gbcP);
						}
						// The list panel is repainted and validated after the labels change, so
						// the new host list is laid out and drawn.
						vmwareListPanel.repaint();
						vmwareListPanel.validate();

						vmSdBorderPanel.add(vmwareListPanel, gbcP);

					}
				}
			} //close the method
		};

		// The listener is registered last, so the early-return check at the start of initialize
		// passes only after the whole panel has been built.
		LxAddressBookSubscriber.getAddressBookSubscriber().addPropertyChangeListener(
			m_pcAddressBookPubListener);
	}

	protected abstract LxAddressBookEntryList getAddressBookEntryList();
}
