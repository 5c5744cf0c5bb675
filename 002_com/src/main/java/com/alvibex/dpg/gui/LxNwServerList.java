/*
 * Builds an AWT panel for choosing a NetWare server: the user picks a Novell Directory Services or
 * a bindery search, enters a tree and context for the first, and the list is filled with server
 * names from LxNWClient. The constructor creates and lays out the controls, then wires a checkbox
 * item listener, an Enter-key listener on both text fields and a button listener, all of which
 * call refreshList. refreshList dispatches on the checkbox group's selection to the NDS or bindery
 * path. Each path disables controls and shows a wait cursor, fetches the names, then restores the
 * controls and cursor. initialize resets the panel to NDS mode and prefills it from the client
 * defaults, and getSelectedServer reads the list's current selection.
 */
package com.alvibex.dpg.gui;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.swing.LxBaseServerList;
import com.alvibex.dpg.nativex.LxNwApiException;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * A UI Composite which accesses NDS and Bind information and provides a user
 * with an easy way to select a NetWare Server from a list.
 */ 
public class LxNwServerList extends LxBaseServerList {
	
	public LxNwServerList() {
	
		// Create the Components

		Label typeOfSearchLab = new Label( "Type of search to perform:" );

		m_searchCbg = new CheckboxGroup();
		m_ndsCb = new Checkbox( "Novell Directory Services", true, m_searchCbg );
		m_bindCb = new Checkbox( "Bindery Services", false, m_searchCbg );

		m_treeT = new Label( "Tree:" );
		m_treeTF = new TextField( 25 );
		m_ctxtT = new Label( "Context:" );
		m_ctxtTF = new TextField( 25 );
		Label slistT = new Label( "Server List:" );
		m_serverLB = new List( 7 );
		
		m_refreshB = new Button( "Refresh List" );
		
		// Layout the Components

		GridBagConstraints gbc;

		setLayout( new GridBagLayout() );
		
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridy = 0;
		gbc.gridx = 0;
		// One constraints object and one Insets object are reused for every add; GridBagLayout
		// stores a copy of the constraints on each add, so changing gbc and its insets afterwards
		// does not move components already added.
		gbc.insets = new Insets( 0,0,0,0 );
		
		// Rows: 0 is the prompt, 1 the two checkboxes, 2 the tree and context labels, 3 their
		// fields, 4 the list caption, 5 the list and 6 the button.
		setInsets( gbc.insets, 15,0,0,0 );
		add( typeOfSearchLab, gbc );
		
		++gbc.gridy;
		setInsets( gbc.insets, 0,0,0,10 );
		add( m_ndsCb, gbc );
		
		++gbc.gridx;
		setInsets( gbc.insets, 0,0,0,0 );
		add( m_bindCb, gbc );
		
		gbc.gridx = 0;
		++gbc.gridy;
		setInsets( gbc.insets, 5,0,0,10 );
		add( m_treeT, gbc );
		
		++gbc.gridx;
		setInsets( gbc.insets, 5,0,0,0 );
		add( m_ctxtT, gbc );
		
		gbc.gridx = 0;
		++gbc.gridy;
		setInsets( gbc.insets, 0,0,5,10 );
		add( m_treeTF, gbc );
		
		++gbc.gridx;
		setInsets( gbc.insets, 0,0,5,0 );
		add( m_ctxtTF, gbc );
		
		gbc.gridx = 0;
		++gbc.gridy;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		setInsets( gbc.insets, 0,0,0,0 );
		add( slistT, gbc );
	
		// Only the server list stretches; fill is set back to NONE before the button is added.
		gbc.fill = GridBagConstraints.BOTH;
		++gbc.gridy;
		setInsets( gbc.insets, 0,0,0,0 );
		add( m_serverLB, gbc );
		
		gbc.anchor = GridBagConstraints.CENTER;
		++gbc.gridy;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		setInsets( gbc.insets, 5,0,10,0 );
		add( m_refreshB, gbc );
		
		// Attach Listeners
			
		LxCheckboxEventListener cbl = new LxCheckboxEventListener();
		m_ndsCb.addItemListener( cbl );
		m_bindCb.addItemListener( cbl );

		LxTfEnterListener tfel = new LxTfEnterListener();
		m_treeTF.addKeyListener( tfel );
		m_ctxtTF.addKeyListener( tfel );
		
		m_refreshB.addActionListener( new LxRefrButListener() );

	}
	
	/**
	 * Re-enables the tree and context controls, which a bindery selection may have left disabled.
	 * If getDefaultTree or getDefaultContext throws, the list has not been cleared yet and keeps
	 * its old entries. The failure is only logged.
	 */
	public void initialize() {
		
		m_ndsCb.setState( true );
		m_bindCb.setState( false );
		m_treeT.setEnabled( true );
		m_treeTF.setEnabled( true );
		m_ctxtT.setEnabled( true );
		m_ctxtTF.setEnabled( true );
		
		try {
			
			String treeStr = LxNWClient.getDefaultTree();
			
			// A null default becomes an empty string, and the lookup still runs with it.
			// refreshListNds, by contrast, rejects empty values.
			if ( null == treeStr )
				treeStr = "";
			m_treeTF.setText( treeStr );
			
			String ctxtStr = LxNWClient.getDefaultContext();
			
			if ( null == ctxtStr )
				ctxtStr = "";
			m_ctxtTF.setText( ctxtStr );
			
			m_serverLB.removeAll();
			
			Vector tmpVec = LxNWClient.getAllServerNames( treeStr, ctxtStr );
			
			if ( ( null != tmpVec ) && ( tmpVec.size() > 0 ) ) {
		
				for ( int cnt = 0 ; cnt < tmpVec.size() ; ++cnt )
					m_serverLB.add( (String)tmpVec.elementAt( cnt ) );

			}
			
		} catch ( LxNwApiException nae ) {
			
			LxDebug.out( nae );

		}
			
	}
	
	// public interface
	
	public String getSelectedServer() {
		
		return m_serverLB.getSelectedItem();
		
	}
	
	// private methods
	
	private void refreshList() {
		
		// If the group reports no selection, nothing is refreshed and only a log line is written.
		if ( m_searchCbg.getSelectedCheckbox() == m_ndsCb )
			refreshListNds();
		else if ( m_searchCbg.getSelectedCheckbox() == m_bindCb )
			refreshListBind();
		else
			LxDebug.out( "Neither Checkbox is checked!" );
		
	}
	
	private void refreshListNds() {
		
		String treeStr = m_treeTF.getText().trim();
		String ctxtStr = m_ctxtTF.getText().trim();
		
		// Values are trimmed, so a field holding only spaces counts as empty. This check runs
		// before any control is disabled, so the early return has nothing to restore.
		if ( treeStr.equals( "" ) || ctxtStr.equals( "" ) ) {
		
			errorDialog( "Please enter a valid Tree and Context." );
			return;

		}
		
		// Disable everything for now to prevent them from doing something unwanted to us
		
		java.awt.Cursor prevCur = getCursor();
			
		// Controls stay disabled while the lookup runs, so no second refresh can start from them.
		// The list is emptied first, so after a failed lookup it stays empty rather than showing
		// stale names.
		setCursor( new java.awt.Cursor( java.awt.Cursor.WAIT_CURSOR ) );

		m_ndsCb.setEnabled( false );
		m_bindCb.setEnabled( false );
		m_treeTF.setEnabled( false );
		m_ctxtTF.setEnabled( false );
		m_serverLB.setEnabled( false );
		m_refreshB.setEnabled( false );
		m_serverLB.removeAll();
		
		try {

			Vector tmpVec = LxNWClient.getAllServerNames( treeStr, ctxtStr );
			
			if ( ( null == tmpVec ) || ( tmpVec.size() == 0 ) ) {

				// This early return repeats the restore block at the end of the method; both
				// copies must change together.
				errorDialog( "No servers found!" );
				// Re-Enable Everything and return
				m_ndsCb.setEnabled( true );
				m_bindCb.setEnabled( true );
				m_treeTF.setEnabled( true );
				m_ctxtTF.setEnabled( true );
				m_serverLB.setEnabled( true );
				m_refreshB.setEnabled( true );
				setCursor( prevCur );
				return;

			}
			
			for ( int cnt = 0 ; cnt < tmpVec.size() ; ++cnt )
				m_serverLB.add( (String)tmpVec.elementAt( cnt ) );
			
		} catch ( LxNwApiException nae ) {
			
			// A failed lookup is logged and reported. The list stays empty, and the controls are
			// still restored below.
			LxDebug.out( nae );
			errorDialog( "Could not retrieve the server list." );

		}
		
		// Re-Enable Everything and return
		
		m_ndsCb.setEnabled( true );
		m_bindCb.setEnabled( true );
		m_treeTF.setEnabled( true );
		m_ctxtTF.setEnabled( true );
		m_serverLB.setEnabled( true );
		m_refreshB.setEnabled( true );
		setCursor( prevCur );
		
	}
	
	/**
	 * The tree and context controls are neither disabled nor re-enabled here, because the checkbox
	 * listener has already disabled them in bindery mode.
	 */
	private void refreshListBind() {
		
		// Disable everything for now to prevent them from doing something unwanted to us
			
		java.awt.Cursor prevCur = getCursor();

		setCursor( new java.awt.Cursor( java.awt.Cursor.WAIT_CURSOR ) );
		
		m_ndsCb.setEnabled( false );
		m_bindCb.setEnabled( false );
		m_serverLB.setEnabled( false );
		m_refreshB.setEnabled( false );
		m_serverLB.removeAll();

		try {

			// The no-argument overload takes no tree or context.
			Vector tmpVec = LxNWClient.getAllServerNames();
			
			if ( ( null == tmpVec ) || ( tmpVec.size() == 0 ) ) {
				
				errorDialog( "No servers found!" );
				// Re-Enable Everything and return
				m_ndsCb.setEnabled( true );
				m_bindCb.setEnabled( true );
				m_serverLB.setEnabled( true );
				m_refreshB.setEnabled( true );
				setCursor( prevCur );
				return;

			}
			
			for ( int cnt = 0 ; cnt < tmpVec.size() ; ++cnt )
				m_serverLB.add( (String)tmpVec.elementAt( cnt ) );
			
		} catch ( LxNwApiException nae ) {
			
			LxDebug.out( nae );
			errorDialog( "Could not retrieve the server list." );

		}

		// Re-Enable Everything and return
		
		m_ndsCb.setEnabled( true );
		m_bindCb.setEnabled( true );
		m_serverLB.setEnabled( true );
		m_refreshB.setEnabled( true );
		setCursor( prevCur );
		
	}
	
	/**
	 * Climbs the container chain to the nearest Frame to own the modal message box. If the chain
	 * runs out without reaching one, the message is only logged and no dialog appears.
	 */
	private void errorDialog( String msg ) {
		
		Container tmpCont = getParent();
		
		while ( !( tmpCont instanceof java.awt.Frame ) ) {
			
			tmpCont = tmpCont.getParent();
			
			if ( null == tmpCont ) {
				
				LxDebug.out( "Could not find parent Frame." );
				return;

			}

		}
		
		Frame parentFr = (Frame)tmpCont;
		LxMessageBox mesB = new LxMessageBox( parentFr, "Error", msg, 1, 1, LxStopImage.getImage() );
		mesB.doModal();
		
	}
	
	/**
	 * Writes the four values into the given Insets object, in the same top, left, bottom, right
	 * order as the Insets constructor.
	 */
	private void setInsets( Insets in, int t, int l, int b, int r ) {
		
		in.top = t;
		in.left = l;
		in.bottom = b;
		in.right = r;
		return;
		
	}
	
	// private classes
	
	private class LxCheckboxEventListener implements ItemListener {
		
		/**
		 * Shared by both checkboxes. After enabling or disabling the NDS inputs, it refreshes at
		 * once, so switching to NDS with an empty tree or context immediately shows the error
		 * dialog.
		 */
		public void itemStateChanged( ItemEvent ie ) {
			
			if ( m_searchCbg.getSelectedCheckbox() == m_ndsCb ) {
				
				m_treeT.setEnabled( true );
				m_treeTF.setEnabled( true );
				m_ctxtT.setEnabled( true );
				m_ctxtTF.setEnabled( true );

			} else if ( m_searchCbg.getSelectedCheckbox() == m_bindCb ) {
				
				m_treeT.setEnabled( false );
				m_treeTF.setEnabled( false );
				m_ctxtT.setEnabled( false );
				m_ctxtTF.setEnabled( false );

			} else
				LxDebug.out( "Error: Neither Checkbox in the CheckboxGroup was the initiator of ItemEvent " + ie.toString() );
			
			refreshList();
			
		}
		
	}
	
	private class LxTfEnterListener implements KeyListener {
		
		public void keyPressed( KeyEvent ke ) {
			
			// Enter in either text field starts the same refresh as the button.
			if ( ke.getKeyChar() == '\n' ) // Essentially the *Enter* key
				refreshList();
			
		}
		
		public void keyReleased( KeyEvent ke ) {
			
			
			
		}
		
		public void keyTyped( KeyEvent ke ) {
			
			
			
		}
		
	}
	
	private class LxRefrButListener implements ActionListener {
		
		public void actionPerformed( ActionEvent ae ) {
			
			refreshList();
			
		}
		
	}
		
	// members

	CheckboxGroup m_searchCbg;
	Checkbox m_ndsCb;
	Checkbox m_bindCb;
	Label m_treeT;
	Label m_ctxtT;
	TextField m_treeTF;
	TextField m_ctxtTF;
	List m_serverLB;
	Button m_refreshB;
	
}
