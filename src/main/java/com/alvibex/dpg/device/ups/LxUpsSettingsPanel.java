package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.i18n.LxDeviceResources;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The UPS Settings tab of the basic UPS properties: audible alarm, automatic battery test and
 * interval, the alarm setpoints and automatic restart with its delay. Only the settings the UPS
 * reports (its LxBasicUpsProps) are shown; updateBean sends the changed ones back to the UPS.
 */
public class LxUpsSettingsPanel extends JPanel {

	private final LxBasicUps m_ups;
	private LxBasicUpsProps m_props;
	/** One input per setting shown, keyed by data id name. */
	private final Hashtable m_inputs = new Hashtable();

	/**
	 * @param ups the UPS whose settings are shown
	 */
	public LxUpsSettingsPanel( LxBasicUps ups ) {
		super( new GridBagLayout() );
		m_ups = ups;
	}

	/**
	 * Builds the panel from the UPS's current settings.
	 * 
	 * @throws IllegalArgumentException if the UPS reports none of the settings
	 */
	public void initialize() {
		m_props = m_ups.getUpsProps();
		if ( null == m_props || m_props.isEmpty() ) {
			throw new IllegalArgumentException( "The UPS reports no settings." );
		}

		int row = 0;
		row = addSection( row, LxDeviceResources.UPS_AUD_ALARM_TITLE, new Object[] {
				LxDeviceDataId.setpt_SysAudibleAlarmEnable, new Integer( LxDeviceResources.ENABLE_UPS_AUD_ALARM ) } );
		row = addSection( row, LxDeviceResources.BAT_TEST_TITLE, new Object[] {
				LxDeviceDataId.setpt_BatAutoTestEnable, new Integer( LxDeviceResources.ENABLE_AUTO_BAT_TEST ),
				LxDeviceDataId.setpt_BatAutoTestInterval, new Integer( LxDeviceResources.AUTO_BAT_TEST_INTERVAL ) } );
		row = addSection( row, LxDeviceResources.ALARM_SET_POINTS_TITLE, new Object[] {
				LxDeviceDataId.setpt_SysMaxLoad, new Integer( LxDeviceResources.MAX_LOAD_WARN ),
				LxDeviceDataId.setpt_SysRedunPwrModulesMin, new Integer( LxDeviceResources.MIN_PWR_MODULE_REDUND ) } );
		row = addSection( row, LxDeviceResources.AUTO_RESTART_TITLE, new Object[] {
				LxDeviceDataId.setpt_SysAutoRestart, new Integer( LxDeviceResources.ENABLE_AUTO_RESTART ),
				LxDeviceDataId.setpt_SysAutoRestartDelay, new Integer( LxDeviceResources.AUTO_RESTART_DELAY ) } );

		// Keeps the sections at the top of the tab.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = row;
		gbc.weighty = 1.0;
		add( new JLabel(), gbc );
	}

	/**
	 * Checks that each number entered is a number not below zero; the first field that fails
	 * gets the focus.
	 * 
	 * @return true if all values are valid
	 */
	public boolean validateValues() {
		for ( Enumeration e = m_inputs.keys(); e.hasMoreElements(); ) {
			String key = (String) e.nextElement();
			Object input = m_inputs.get( key );
			if ( input instanceof JTextField ) {
				JTextField field = (JTextField) input;
				try {
					if ( Float.parseFloat( field.getText().trim() ) < 0 ) {
						field.requestFocus();
						return false;
					}
					if ( !LxDeviceDataId.setpt_SysMaxLoad.getName().equals( key ) ) {
						Integer.parseInt( field.getText().trim() );
					}
				} catch ( NumberFormatException nfe ) {
					field.requestFocus();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Sends the settings that were changed to the UPS.
	 */
	public void updateBean() {
		if ( null == m_props ) {
			return;
		}
		LxBasicUpsProps changed = new LxBasicUpsProps();
		for ( Enumeration e = m_inputs.keys(); e.hasMoreElements(); ) {
			String key = (String) e.nextElement();
			Object input = m_inputs.get( key );
			String value;
			if ( input instanceof JCheckBox ) {
				value = ( (JCheckBox) input ).isSelected() ? "1" : "0";
			} else {
				value = ( (JTextField) input ).getText().trim();
			}
			if ( !value.equals( m_props.getProperty( key ) ) ) {
				changed.put( key, value );
			}
		}
		if ( !changed.isEmpty() ) {
			m_ups.setUpsProps( changed );
		}
	}

	/**
	 * Adds a titled section with one input per setting the UPS reports; a section with none is
	 * left out. The items alternate data id and resource index of its label; an enable setting
	 * gets a check box, any other a text field.
	 * 
	 * @return the next free row
	 */
	private int addSection( int row, int titleIndex, Object[] items ) {
		JPanel section = new JPanel( new GridBagLayout() );
		int sectionRow = 0;
		for ( int i = 0; i < items.length; i += 2 ) {
			LxDeviceDataId did = (LxDeviceDataId) items[i];
			String label = LxDeviceResources.rb.getString( ( (Integer) items[i + 1] ).intValue() );
			String value = m_props.getProperty( did.getName() );
			if ( null == value ) {
				continue;
			}

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridy = sectionRow++;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets( 2, 5, 2, 5 );
			JComponent input;
			if ( did.getName().endsWith( "Enable" ) || did.equals( LxDeviceDataId.setpt_SysAutoRestart ) ) {
				JCheckBox box = new JCheckBox( label, !"0".equals( value ) );
				gbc.gridwidth = 2;
				section.add( box, gbc );
				input = box;
			} else {
				gbc.gridx = 0;
				section.add( new JLabel( label ), gbc );
				JTextField field = new JTextField( value, 8 );
				gbc.gridx = 1;
				gbc.weightx = 1.0;
				section.add( field, gbc );
				input = field;
			}
			m_inputs.put( did.getName(), input );
		}

		if ( 0 == sectionRow ) {
			return row;
		}
		section.setBorder( BorderFactory.createTitledBorder( LxDeviceResources.rb.getString( titleIndex ) ) );
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = row;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new Insets( 5, 5, 5, 5 );
		add( section, gbc );
		return row + 1;
	}
}
