package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.eclipse.device.LxGuiDeviceCustomizer;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

/**
 * 
 * LxBasicUpsCustomizer class customizes dialog for basic UPS. 
 */
public class LxBasicUpsCustomizer extends LxGuiDeviceCustomizer {

	/**
	 * Panels are checked in a fixed order and checking stops at the first invalid one, whose tab
	 * is then selected. A null setup panel fails the whole dialog, while the other optional panels
	 * are skipped when null.
	 */
	public boolean validateValues() {
		
		boolean bValid = true;
		if( null == m_setupPanel ) {
			bValid = false;
		}
		if( bValid && null != m_setupPanel ) {
			bValid = m_setupPanel.validateValues();
			if( !bValid ) {
				// Some values are invalid on the setup panel; switch to setup
				// so the user can see which values are invalid
				//
				m_tabdPane.setSelectedComponent( m_setupPanel );
			}
		}
		if( bValid && null != m_upsSettingsPanel ) {
			bValid = m_upsSettingsPanel.validateValues();
			if( !bValid ) {
				m_tabdPane.setSelectedComponent( m_upsSettingsPanel );
			}
		}
		if( bValid ) {
			bValid = m_webPanel.validateValues();
			if( !bValid ) {
				// We ain't be web ready!
				//
				m_tabdPane.setSelectedComponent( m_webPanel );
			}
		}
		if( bValid && null != m_targetClientsPanel ) {
			bValid = m_targetClientsPanel.validateValues();
			if( !bValid ) {
				m_tabdPane.setSelectedComponent( m_targetClientsPanel );
			}
		}
		if( bValid && null != m_dataLoggingPanel ) {
			bValid = m_dataLoggingPanel.validateValues();
			if (!bValid) {
				m_tabdPane.setSelectedComponent( m_dataLoggingPanel );
			}
		}

		return bValid;
	}

	@Override
	protected void initialize() {
		
		super.initialize();
		
		LxBasicUps ups = (LxBasicUps) getBean();
		// Starting at the current tab count appends the UPS tabs after those added by
		// super.initialize().
		int idx = m_tabdPane.getTabCount();

		try {
			// The following has the side effect of throwing
			// IllegalArgumentException if an invalid panel is being configured.
			//
			m_upsSettingsPanel = new LxUpsSettingsPanel( ups );
			m_upsSettingsPanel.initialize();
			m_tabdPane.add( m_upsSettingsPanel, idx );
			String sTitle = LxDeviceResources.rb.getString( 13 );
			m_tabdPane.setTitleAt( idx, sTitle );
			// Add a listener to the Communication panel that will disable the UPS settings
			// tab when a Protocol changes.  Only if we actually have a panel.
			if (null != m_setupPanel) {
				// The listener keeps this tab index for good, so a tab inserted before this one
				// later would make it enable or disable the wrong tab.
				DevProtocolChangeListener cl = new DevProtocolChangeListener( m_tabdPane, idx );
				m_setupPanel.addDevProtocolChangeListener( cl );
			}
			// The index advances only when the settings tab was really added, so later tabs stay
			// contiguous.
			idx++;
		} catch (IllegalArgumentException e) {
			// With the panel left null, validateValues and updateBean skip it, and no tab or
			// protocol listener is added for it.
			m_upsSettingsPanel = null;
		}
		
		// If alerts are not enabled then drop the target clients panel.
		int nAlertsEnabled = ups.getProperties().getInt( "alertsEnabled", 0);
		// A missing property reads as 0, which also drops the target clients tab.
		if (nAlertsEnabled ==0) {
			m_targetClientsPanel = null;
		}
		
		if (m_targetClientsPanel != null) {
			m_tabdPane.add( m_targetClientsPanel, idx );
			String sTitle = LxDeviceResources.rb.getString( 46 );
			m_tabdPane.setTitleAt( idx, sTitle );

			// Add a listener to the Setup panel that will disable the Target Clients
			// tab when alerts are not enabled.  Only if we actually have a panel.
			if (null != m_setupPanel) {
				EventSourceEnableListener el = new EventSourceEnableListener( m_tabdPane, idx );
				m_setupPanel.addEventSourceEnableListener( el );
			}			
			
			idx++;
		}
		
		if (m_dataLoggingPanel != null) {
			m_tabdPane.add( m_dataLoggingPanel, idx );
			String sTitle = LxDeviceResources.rb.getString( 100 );
			m_tabdPane.setTitleAt( idx, sTitle );
			
			// The data logging tab stays visible but disabled when the UPS host lacks advanced
			// management, and a tooltip built from message 159 explains why.
			if (!LxGuiWorkstation.getServiceInfo( ups.getHostName() ).isAdvancedManagementEnabled()) {
				m_tabdPane.setEnabledAt( idx, false );
				Object[] oParams = { LxProductResources.rb.getString( 11 ) };
				String sToolTip = MessageFormat.format( LxDeviceResources.rb.getString( 
				        159 ), oParams);
				m_tabdPane.setToolTipTextAt( idx , sToolTip);
			}
			
			// Add a listener to the Communication panel that will disable the Data Log
			// tab when a Protocol changes.  Only if we actually have a panel and the tab was
			// not disabled above.
			if (null != m_setupPanel && m_tabdPane.isEnabledAt( idx )) {
				// The data logging tab is the last one added, so idx is not advanced after it.
				DevProtocolChangeListener cl = new DevProtocolChangeListener( m_tabdPane, idx );
				m_setupPanel.addDevProtocolChangeListener( cl );
			}
		}
		
		// The tabbed pane fills the customizer with 20-pixel top and bottom and 10-pixel side
		// margins.
		setLayout( new GridBagLayout() );
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets( 20, 10, 20, 10 );
		gc.weighty = 1.0;
		gc.weightx = 1.0;
		add( m_tabdPane, gc );
	}
	
	/**
	 * User has finished with the dialog. Update the bean from the filled form.
	 */
	@Override
	protected void updateBean() {
		
		// The base panels are written first, and the UPS settings panel's values are applied after
		// them.
		super.updateBean();
		if( null != m_upsSettingsPanel ) {
			m_upsSettingsPanel.updateBean();
		}
	}
	
	/**
	 * Enables the tab when the event source item is selected and
	 * disables it otherwise.
	 */
	class EventSourceEnableListener implements ItemListener	{

		@Override
		public void itemStateChanged(ItemEvent ev) {
			// The tab is enabled only while the item is selected, and any deselection disables it.
			m_tabedPane.setEnabledAt( m_tabIdx, (ItemEvent.SELECTED == ev.getStateChange()) );
		}

		/**
		 * @param tabedPane
		 * @param tabIdx
		 */
		EventSourceEnableListener (JTabbedPane tabedPane, int tabIdx ) {
			super();
			m_tabedPane = tabedPane;
			m_tabIdx = tabIdx;
		}
		
		private JTabbedPane m_tabedPane;
		private int m_tabIdx = 0;
	}

	/**
	 * Disables the tab when the selected protocol is one of the two
	 * protocols that do not support it, and enables it otherwise.
	 */
	class DevProtocolChangeListener implements ActionListener {
		@Override
		public final void actionPerformed(ActionEvent ev) {
			try {
				JComboBox cb = (JComboBox) ev.getSource();
				String s = (String) cb.getSelectedItem();
				// Protocol names 3 and 120 disable the tab, and any other selected name enables
				// it.
				if ( s.equals( LxDeviceProps.getProtocolName( LxDeviceProps.PROTOCOL_ID_CCUPS ) ) ) {
					m_tabedPane.setEnabledAt( m_tabIdx, false );
				} else if ( s.equals( LxDeviceProps.getProtocolName( LxDeviceProps.PROTOCOL_ID_MLBN )) ) {
					m_tabedPane.setEnabledAt( m_tabIdx, false );
				} else {
					m_tabedPane.setEnabledAt( m_tabIdx, true );
				}
			} catch (ClassCastException e) {
				// If the casts explode, return silently
			}
		}
		
		/**
		 * @param tabedPane
		 * @param tabIdx
		 */
		DevProtocolChangeListener (JTabbedPane tabedPane, int tabIdx ) {
			super();
			m_tabedPane = tabedPane;
			m_tabIdx = tabIdx;
		}
		
		private JTabbedPane m_tabedPane;
		private int m_tabIdx = 0;

	}
	
	//+++++++++++++++++++++++++Member Variables++++++++++++++++++++++++++++++++

	/** The UPS settings panel. */
	protected LxUpsSettingsPanel m_upsSettingsPanel;
}
