package com.alvibex.dpg.paging;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.messaging.LxTransportProviderChooser;
import com.alvibex.dpg.messaging.LxiTransportProvider;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxDialog;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * LxPageTargetCustomizer.java
 * 
 * Provides a customizer UI for page target objects: name, pager ID, pager
 * type and transport provider.
 */
public class LxPageTargetCustomizer extends LxBaseValidatingCustomizer {
	// Edit fields

	/**
	 * See <code>initialize()</code>.
	 */
	private JTextField m_name;

	/**
	 * See <code>initialize()</code>.
	 */
	private JTextField m_ID;

	/**
	 * See <code>initialize()</code>.
	 */
	private JComboBox m_pagerType;

	/**
	 * See <code>initialize()</code>.
	 */
	private LxTransportProviderChooser m_serviceProvider;

	/**
	 * Builds up the GUI based on the object for which this is serving as a
	 * customizer.
	 */
	protected void initialize() {
		super.initialize();
		// getBean casts, so this customizer accepts only LxPageTarget objects.
		LxPageTarget myBean = getBean();

		// Name field
		m_name = new JTextField(20);
		String label = LxSwingResources.rb.getString( 22);
		LxDecoratedComponent nameWrapper = new LxDecoratedComponent(m_name,
				label, "North");
		m_name.setText(myBean.getName());

		// Pager ID
		m_ID = new JTextField(20);
		label = LxAddressBookResources.rb.getString( 24);
		LxDecoratedComponent IDWrapper = new LxDecoratedComponent(m_ID,
				label, "North");
		m_ID.setText(myBean.getAddress());

		// Service provider selector
		m_serviceProvider = new LxTransportProviderChooser(
				LxPageTarget.class,
				myBean.getAddressBook());
		label = LxAddressBookResources.rb.getString( 15);
		LxDecoratedComponent serviceProviderWrapper = new LxDecoratedComponent(
				m_serviceProvider, label, "North");
		// The chooser must exist before createPagerTypeCardPanel, which adds a listener to it.
		// With no transport, the chooser keeps its own initial selection.
		LxiTransportProvider sp = myBean.getTransportProvider();
		if (sp != null) {
			String spName = sp.getName();
			m_serviceProvider.setSelectedProvider(spName);
		}

		// Pager type selector
		JPanel pagerType = createPagerTypeCardPanel(myBean);
		label = LxAddressBookResources.rb.getString( 25);
		LxDecoratedComponent pagerTypeWrapper = new LxDecoratedComponent(
				pagerType, label, "North");

		// Add a button to allow the addition of new page transports
        String ntps = LxAddressBookResources.rb.getString( 16);
        final JButton newServiceProvider = new JButton( ntps);
        
		// Position the components
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets.top = 5;
		gbc.insets.left = 5;
		gbc.insets.bottom = 5;
		gbc.insets.right = 5;
		add(nameWrapper, gbc);
		// RELATIVE followed by REMAINDER puts the ID and pager type on one row, and the provider
		// and button on the next. Only the name row keeps a top inset of 5.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.insets.top = 0;
		add(IDWrapper, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		add(pagerTypeWrapper, gbc);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		add(serviceProviderWrapper, gbc);
		// The button keeps its natural size and sits at the bottom of its cell, level with the
		// chooser field under its label.
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		add(newServiceProvider, gbc);

		// Hook up any listeners
		addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator(
				"name", m_name));
		m_name.getDocument().addDocumentListener(
				new LxBaseCustomizer.LxConditionalUpdateDocumentListener(
						"name", m_name));
		addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator(
				"address", m_ID));
		m_ID.getDocument().addDocumentListener(
				new LxBaseCustomizer.LxConditionalUpdateDocumentListener(
						"address", m_ID));
		// Any non-null provider passes; only an empty selection is vetoed.
		addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator(
				"transportProvider",
				m_serviceProvider) {
			// Make sure that a transport provider is selected
			protected boolean isPropertyValid(Object value) {
				return (value != null);
			}
		});
		// The initializer runs once before the listener is registered, so the initial selection is
		// pushed into the bean. It reads m_pagerType, so it must come after
		// createPagerTypeCardPanel.
		m_serviceProvider.addItemListener(new ItemListener() {
			{
				// Set up the pager type proper for the initial item selected
				itemStateChanged(null);
			}

			public void itemStateChanged(ItemEvent e) {
				// Make sure we set the pager type appropriately for the
				// selected service provider.
				if (m_serviceProvider.getSelectedProvider() instanceof LxTouchToneTransportProvider) {
					// A touch-tone provider always forces NUMERIC_PAGER, whatever the combo box
					// shows.
					performConditionalUpdate(
							LxPageTarget.PAGER_TYPE_PROPNAME, new Integer(
									LxPageTarget.NUMERIC_PAGER));
				} else {
					performConditionalUpdate(
							LxPageTarget.PAGER_TYPE_PROPNAME, new Integer(
									m_pagerType.getSelectedIndex()));
				}
				// The provider is updated after the pager type on every selection change.
				performConditionalUpdate(
						"transportProvider",
						m_serviceProvider.getSelectedProvider());
			}
		});
		newServiceProvider.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LxiTransportProvider tport = LxNewPageTransportGui
						.getNewNewPageTransport(
								LxPageTargetCustomizer.this);
				// A null result means the user cancelled the type choice.
				if (tport == null)
					return;

				String title = LxAddressBookResources.rb.getString( 26);
				int result = showBeanEditingDialog(title, tport,
						LxPageTargetCustomizer.this);
				// A result of 1 is the only one that stores the transport.
				if (result == LxDialog.BTN_OK) {
					// Add the new transport to the address book and select it.
					try {
                        // The provider goes into the same address book the chooser was built from,
                        // and is then selected by name. If the put is vetoed, the selection stays
                        // unchanged.
                        myBean.getAddressBook().getTransportProviders( LxPageTarget.class).put( tport);
						String name = tport.getName();
						m_serviceProvider.setSelectedItem(name);
					} catch (PropertyVetoException exc) {
						reportPropertyVetoException(exc);
					}
				}
			}
		});
	}

	/**
	 * Builds up a card panel for use with the pager type selection area. The
	 * combo box is shown for providers that allow a choice; touch-tone
	 * providers show a fixed numeric field instead.
	 * 
	 * @param myBean
	 *            Bean for which this selector is being created. Non-null.
	 * 
	 * @return Created panel.
	 */
	private JPanel createPagerTypeCardPanel(final LxPageTarget myBean) {
		JPanel pagerType = new JPanel(new CardLayout());
		m_pagerType = new JComboBox();
		m_pagerType.setEditable(false);
		String alpha = LxAddressBookResources.rb.getString( 27);
		m_pagerType.addItem(alpha);
		String numeric = LxAddressBookResources.rb.getString( 28);
		m_pagerType.addItem(numeric);
		// Items are added in constant order: alpha at index 0, numeric at index 1. That lets the
		// index and the pager type convert directly into each other. A stored value outside -1..1
		// makes JComboBox throw IllegalArgumentException.
		m_pagerType.setSelectedIndex(myBean.getPagerType());
		// This field is display only: not editable, disabled and skipped by focus traversal.
		JTextField numericText = new JTextField(numeric, 15) {
			public boolean isFocusTraversable() {
				return false;
			}
		};
		numericText.setEditable(false);
		numericText.setEnabled(false);
		// These card names must match the strings passed to cL.show below.
		pagerType.add(m_pagerType, "choice");
		pagerType.add(numericText, "no choice");
		m_pagerType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				performConditionalUpdate(LxPageTarget.PAGER_TYPE_PROPNAME,
						new Integer(m_pagerType.getSelectedIndex()));
			}
		});
		// The initializer shows the correct card for the provider selected at build time.
		m_serviceProvider.addItemListener(new ItemListener() {
			{
				itemStateChanged(null);
			}

			public void itemStateChanged(ItemEvent e) {
				CardLayout cL = (CardLayout) pagerType.getLayout();
				if (m_serviceProvider.getSelectedProvider() instanceof LxTouchToneTransportProvider) {
					cL.show(pagerType, "no choice");
				} else {
					cL.show(pagerType, "choice");
				}
			}
		});
		return pagerType;
	}

	/**
	 * Utility. Casts the object for which this is the customizer to the
	 * appropriate type.
	 * 
	 * @return The bean, cast to the right type.
	 */
	protected final LxPageTarget getBean() {
		return (LxPageTarget) getObject();
	}
}
