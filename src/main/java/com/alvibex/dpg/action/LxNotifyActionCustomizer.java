/*
 * Builds the Swing editor for a notify action bean. It holds an argument editor, a destination
 * panel with popup and console checkboxes, and a users panel with all-users and specific-users
 * checkboxes plus a button that opens a user list dialog. Checkboxes for channels the bean reports
 * as unsupported are disabled and get no update listener; the others are tied to their named bean
 * property. A resetActionGUI property change reloads the checkboxes from the bean. The user list
 * is edited in a modal dialog on its own list model and is written to the bean only when OK is
 * pressed.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class LxNotifyActionCustomizer extends LxBaseActionCustomizer
{

	protected void initialize()
	{
		super.initialize();

		setLayout( new GridBagLayout() );

		addNameEditor( this );
		addTypeLabel( this );
		addArgumentEditor( " " + LxEventReactMgrResources.rb.getString( 49 ) + " ", this, true );

		// The bean is read once here to seed the checkbox states; the reset listener below fetches
		// it again when it runs.
		final LxNotifyActionBean bean = getBean();

		final JPanel destPanel = new JPanel( new GridBagLayout() );
		final JPanel userPanel = new JPanel( new GridBagLayout() );

		final JCheckBox cbPopupEnabled = new JCheckBox(
			LxEventReactMgrResources.rb.getString( 79 ),
			bean.isPopupEnabled() );

		final JCheckBox cbConsoleEnabled = new JCheckBox(
			LxEventReactMgrResources.rb.getString( 80 ),
			bean.isConsoleEnabled() );

		final JCheckBox cbAllUsersEnabled = new JCheckBox(
			LxEventReactMgrResources.rb.getString( 72 ),
			bean.isBroadcastAllEnabled() );
		final JCheckBox cbSpecificUsersEnabled = new JCheckBox(
			LxEventReactMgrResources.rb.getString( 73 ),
			bean.isBroadcastUsersEnabled() );


		final JButton selUserButton = new JButton( LxEventReactMgrResources.rb.
			getString( 74 ) );
		// The select-users button is usable only while the specific-users box is ticked.
		selUserButton.setEnabled( cbSpecificUsersEnabled.isSelected() );
		selUserButton.addActionListener( new SelectUsersButtonListener() );

		// Each checkbox is wired to its bean property only when the bean supports that channel. An
		// unsupported box stays disabled and shows the getter's value, which is always false in
		// that case.
		if ( bean.isPopupSupported() ) {
			cbPopupEnabled.addItemListener( new LxBaseCustomizer.LxConditionalUpdateItemListener( "popupEnabled", cbPopupEnabled ) );
		}
		else {
			cbPopupEnabled.setEnabled( false );
		}
		if (bean.isConsoleSupported() ) {
			cbConsoleEnabled.addItemListener( new LxBaseCustomizer.LxConditionalUpdateItemListener( "consoleEnabled", cbConsoleEnabled ) );
		}
		else {
			cbConsoleEnabled.setEnabled( false );
		}

		if ( bean.isBroadcastAllSupported() ) {
			cbAllUsersEnabled.addItemListener( new LxBaseCustomizer.LxConditionalUpdateItemListener( "broadcastAllEnabled", cbAllUsersEnabled ) );
		}
		else {
			cbAllUsersEnabled.setEnabled( false );
		}

		if ( bean.isBroadcastUsersSupported() ) {
			cbSpecificUsersEnabled.addItemListener( new LxBaseCustomizer.LxConditionalUpdateItemListener( "broadcastUsersEnabled", cbSpecificUsersEnabled ) );
			// The action listener fires on user clicks, keeping the select-users button in step as
			// the box is toggled.
			cbSpecificUsersEnabled.addActionListener( new ActionListener() {
				public synchronized void actionPerformed( ActionEvent e )
				{
					selUserButton.setEnabled( cbSpecificUsersEnabled.isSelected() );
				}
			} );
		}
		else {
			cbSpecificUsersEnabled.setEnabled( false );
		}

		addPropertyChangeListener(
			new PropertyChangeListener()
			{
				public void propertyChange( PropertyChangeEvent evt )
				{
					// Only resetActionGUI is handled; any other property name is ignored.
					if ( evt.getPropertyName().equals( "resetActionGUI" ) ) {
						LxNotifyActionBean bean = getBean();

						if ( bean.isPopupSupported() ) {
							cbPopupEnabled.setSelected( bean.isPopupEnabled() );
						}
						else {
							cbPopupEnabled.setEnabled( false );
						}
						if ( bean.isConsoleSupported() ) {
							cbConsoleEnabled.setSelected( bean.isConsoleEnabled() );
						}
						else {
							cbConsoleEnabled.setEnabled( false );
						}

						if ( bean.isBroadcastAllSupported() ) {
							cbAllUsersEnabled.setSelected( bean.isBroadcastAllEnabled() );
						}
						else {
							cbAllUsersEnabled.setEnabled( false );
						}
						if ( bean.isBroadcastUsersSupported() ) {
							cbSpecificUsersEnabled.setSelected( bean.isBroadcastUsersEnabled() );
							// setSelected does not fire the action listener above, so the button's
							// enabled state is set here directly.
							selUserButton.setEnabled( cbSpecificUsersEnabled.isEnabled() &&
										   cbSpecificUsersEnabled.isSelected() );
						}
						else {
							cbSpecificUsersEnabled.setEnabled( false );
							selUserButton.setEnabled( false );
						}
					}
				}
			}
		);

		// GridBagLayout copies the constraints on each add, so this one object is reused and
		// changed between calls.
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE; // the default
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 0;

		destPanel.add( cbPopupEnabled, gbc );
		destPanel.add( cbConsoleEnabled, gbc );

		destPanel.setBorder( BorderFactory.createTitledBorder(
			" " + LxEventReactMgrResources.rb.getString( 78 ) + " " ) );

		JPanel userLimitPanel = new JPanel( new GridBagLayout() );
		// RELATIVE followed by REMAINDER puts the checkbox and its button on one row, and weightx
		// 0 keeps the checkbox from taking the spare width.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.weightx = 0;
		userLimitPanel.add( cbSpecificUsersEnabled, gbc );
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		userLimitPanel.add( selUserButton, gbc );
		// weightx goes back to 1 for the rows of the users panel.
		gbc.weightx = 1;
		userPanel.add( cbAllUsersEnabled, gbc );
		userPanel.add( userLimitPanel, gbc );
		userPanel.setBorder( BorderFactory.createTitledBorder(
			" " + LxEventReactMgrResources.rb.getString( 71 ) + " " ) );

		// The two bordered panels share one row and fill their cells.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		add( destPanel, gbc );
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		add( userPanel, gbc );
	}


	// ------------------------------------------------------------------------
	//  Utility methods
	// ------------------------------------------------------------------------

	protected final LxNotifyActionBean getBean()
	{
		// Casts the customized object, so this customizer works only on a LxNotifyActionBean; any
		// other type throws ClassCastException here.
		return( (LxNotifyActionBean) getObject() );
	}


	// ------------------------------------------------------------------------
	//  Inner classes
	// ------------------------------------------------------------------------

	class SelectUsersButtonListener implements ActionListener
	{
		/**
		 * Each click builds a fresh dialog. The bean's current list is copied into a
		 * DefaultListModel, and add, edit and delete change only that model. Cancel or closing the
		 * window leaves the bean unchanged, while OK replaces the bean's list with the model's
		 * contents.
		 */
		public synchronized void actionPerformed( ActionEvent evt )
		{
			final LxNotifyActionBean action = getBean();
			final String[] bcastUserList = action.getBroadcastUserList();

			final DefaultListModel listModel = new DefaultListModel();

			// Create a user list in a scrolling list
			for ( int i = 0; i < bcastUserList.length; i++ ) {
				listModel.addElement( bcastUserList[i] );
			}

			final JList jlist = new JList( listModel );
			jlist.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

			// prepare Add button
			JButton addButton = new JButton( LxBasicGuiResources.rb.getString( 22 ) );
			addButton.addActionListener( new ActionListener() {
				public synchronized void actionPerformed( ActionEvent evt )
				{
					String title =
						LxEventReactMgrResources.rb.getString( 85 );
					String message = null;
					// The prompt text depends on whether the service is in the UNIX platform
					// group.
					if ( action.getServiceInfo().getServicePlatformGroup() == LxPlatform.GRP_UNIX ) {
						message = LxEventReactMgrResources.rb.getString( 87 );
					}
					else {
						message = LxEventReactMgrResources.rb.getString( 86 );
					}

					String inputValue = JOptionPane.showInputDialog( jlist,
									message, title,
									JOptionPane.PLAIN_MESSAGE );
					// A cancelled prompt returns null and an empty entry is ignored. Otherwise the
					// name is appended, even when it is already listed.
					if ( inputValue != null && inputValue.length() > 0 ) {
						listModel.addElement( inputValue );
						// Scrolling to the new last row is queued to run after the current event
						// has been handled.
						SwingUtilities.invokeLater( new Runnable() {
							public void run() {
								jlist.ensureIndexIsVisible( listModel.getSize() - 1 );
							}
						} );
					}
				}
			} );

			// prepare Edit button
			JButton editButton = new JButton( LxBasicGuiResources.rb.getString( 23 ) );
			editButton.addActionListener( new ActionListener() {
				public synchronized void actionPerformed( ActionEvent evt )
				{
					// With several rows selected, getSelectedValue and getSelectedIndex both refer
					// to the lowest selected row; with none selected nothing happens.
					String value = (String)jlist.getSelectedValue();

					if ( value != null ) {
						String title =
							LxEventReactMgrResources.rb.getString( 85 );
						String message = null;
						if ( action.getServiceInfo().getServicePlatformGroup() == LxPlatform.GRP_UNIX ) {
							message = LxEventReactMgrResources.rb.getString( 89 );
						}
						else {
							message = LxEventReactMgrResources.rb.getString( 88 );
						}
						int index = jlist.getSelectedIndex();

						String inputValue = (String)JOptionPane.showInputDialog( jlist,
										message, title,
										JOptionPane.PLAIN_MESSAGE, null, null, value );
						// Cancel (null) keeps the entry, clearing the text removes it, and any
						// other text replaces it at the same index.
						if ( inputValue != null ) {
							if ( inputValue.equals( "" ) ) {
								listModel.removeElementAt( index );
							}
							else {
								listModel.set( index, inputValue );
							}
						}
					}

				}
			} );

			// prepare Delete button
			JButton deleteButton = new JButton( LxBasicGuiResources.rb.getString( 24 ) );
			deleteButton.addActionListener( new ActionListener() {
				public synchronized void actionPerformed( ActionEvent evt )
				{
					// getSelectedIndices is ascending and each removal shifts later rows up by
					// one, so the i-th index is reduced by i. Example: selections 1, 3 and 4
					// remove rows 1, 2 and 2.
					int selections [] = jlist.getSelectedIndices();
					for ( int i = 0; i < selections.length; i++ ) {
						listModel.removeElementAt( selections[i] - i );
					}
				}
			} );

			// compose buttons into a panel
			JPanel buttonPanel = new JPanel();
			buttonPanel.add( addButton );
			buttonPanel.add( editButton );
			buttonPanel.add( deleteButton );

			// compose list and button panel into a another panel
			JPanel topPanel = new JPanel( new BorderLayout() );
			topPanel.setBorder( BorderFactory.createTitledBorder(
				" " + LxEventReactMgrResources.rb.getString( 50 ) + " " ) );
			topPanel.add( new JScrollPane( jlist ), BorderLayout.CENTER );
			topPanel.add( buttonPanel, BorderLayout.SOUTH );

			String userDialogTitle = LxEventReactMgrResources.rb.getString( 84 );
			Frame frame = LxGuiUtility.getFrame( LxNotifyActionCustomizer.this );
			// Because the dialog is modal, setVisible at the end blocks this handler until OK or
			// Cancel disposes it.
			final JDialog userEntryDialog = new JDialog( frame, userDialogTitle, true );

			Container c = userEntryDialog.getContentPane();
			c.setLayout( new BorderLayout() );

			// Ok button
			JButton okButton = new JButton( LxBasicGuiResources.rb.getString( 2 ) );
			okButton.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent evt )
				{
					// listModel.toArray gives an Object array, which is converted and cast to
					// String[] before being stored. Storing it fires the broadcastUserList change.
					String[] bcastUserList = (String[]) LxCollectionUtility.toArray( String.class, listModel.toArray() );

					action.setBroadcastUserList( bcastUserList );
					userEntryDialog.dispose();
				}
			} );

			// Cancel button
			JButton cancelButton = new JButton( LxBasicGuiResources.rb.getString( 5 ) );

			cancelButton.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent evt )
				{
					userEntryDialog.dispose();
				}
			} );
			// compose buttons into a panel
			JPanel panel = new JPanel();
			panel.add( okButton );
			panel.add( cancelButton );

			// finalize dialog
			c.add( topPanel, BorderLayout.CENTER );
			c.add( panel, BorderLayout.SOUTH );

			userEntryDialog.pack();
			userEntryDialog.setLocationRelativeTo( frame );
			userEntryDialog.setResizable( true );
			userEntryDialog.setVisible( true );
		}
	}

}
