/*
 * Builds the Swing panel that edits a TAP transport provider: its name, a read-only type label,
 * phone number, serial parameters and the truncation group of a checkbox plus a length field. Each
 * editor starts from the bean's current getter value and reports edits through base-customizer
 * listeners or addPropertyEditor, keyed by strings that must match the provider's property names.
 * Because initialize reads every value through getBean, the customized object must already be set
 * when it runs.
 */
package com.alvibex.dpg.paging;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJTextFieldInt;
import com.alvibex.dpg.swing.LxSerialParameters;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Customizer for the
 * {@link LxTAPTransportProvider} bean.
 */

public class LxTAPTransportProviderCustomizer extends LxBaseValidatingCustomizer
{
    /**
     * Editors are kept as fields so the listeners added at the end of initialize can read their
     * current values.
     */
    private JTextField m_name;

    private JTextField m_phoneNumber;
    private LxSerialParameters m_serParams;
    
    private JCheckBox m_enableMsgTruncation;
    private LxJTextFieldInt m_maxMsgLength;

    protected void initialize()
    {
	super.initialize();

	m_name = new JTextField(getBean().getName(), 20);

	String _title = LxSwingResources.rb.getString(22);

	LxDecoratedComponent _dname = new LxDecoratedComponent
	    (m_name, _title, "North");

	// Overriding isFocusTraversable to return false lets keyboard focus skip this disabled,
	// read-only type display.
	JTextField pubInfo = new JTextField
	    (getBean().getClassDisplayName(), 30) {
	    public boolean isFocusTraversable() { return false; }
	};

	pubInfo.setEditable(false);
	pubInfo.setEnabled(false);
	_title = LxAddressBookResources.rb.getString(34);

	LxDecoratedComponent _ptype = new LxDecoratedComponent
	    (pubInfo, _title, "North");

	m_phoneNumber = new JTextField(getBean().getPhoneNumber(), 20);
	_title = LxAddressBookResources.rb.getString(33);

	LxDecoratedComponent _pnum = new LxDecoratedComponent
	    (m_phoneNumber, _title, "North");

	// The selector starts from getCommParams, which gives "7E1" when no parameters were stored.
	m_serParams = new LxSerialParameters(getBean().getCommParams());
	_title = LxAddressBookResources.rb.getString(52);

	LxDecoratedComponent _dparams = new LxDecoratedComponent
	    (m_serParams, _title, "North");

	String str_enableMsgTruncation = LxAddressBookResources.rb.getString( 54 );
	m_enableMsgTruncation = new JCheckBox( str_enableMsgTruncation, getBean().isMsgTruncEnabled() );
	
	JPanel cfg_maxMsgLength_panel = new JPanel( new GridBagLayout() );

	// These constraints are reused for the truncation group below: REMAINDER puts each component
	// on its own row, anchored west and unstretched.
	GridBagConstraints _cfg_maxMsgLength_gbc = new GridBagConstraints();
	_cfg_maxMsgLength_gbc.anchor = GridBagConstraints.WEST;
	_cfg_maxMsgLength_gbc.fill = GridBagConstraints.NONE;
	_cfg_maxMsgLength_gbc.gridwidth = GridBagConstraints.REMAINDER;
	_cfg_maxMsgLength_gbc.weightx = 1.0;
	_cfg_maxMsgLength_gbc.weighty = 0.0;
	
	String str_maxMsgLength = LxAddressBookResources.rb.getString( 55 );
	cfg_maxMsgLength_panel.add( new JLabel( str_maxMsgLength ), _cfg_maxMsgLength_gbc );
	    
	String str_maxMsgLengthLong = LxAddressBookResources.rb.getString( 56 );
	        
        // addPropertyEditor creates the integer field for the "maxMsgLength" property inside the
        // length panel; its starting value comes from getMaxMsgLength, which replaces a stored 0
        // with the default of 120.
        m_maxMsgLength = (LxJTextFieldInt)
                             addPropertyEditor( "maxMsgLength",
                                                "",
                                                str_maxMsgLengthLong,
                                                LxJTextFieldInt.class,
                                                Integer.class,
                                                new Integer( getBean().getMaxMsgLength() ),
                                                null,
                                                0.0f, 0.0f,
                                                cfg_maxMsgLength_panel );
        m_maxMsgLength.setColumns( 5 );
        // The spinner bounds come from the provider's constants, so the field steps by 1 between 1
        // and 1000.
        m_maxMsgLength.addSpinner( LxTAPTransportProvider.MIN_CFG_MSG_LENGTH, 
                                       LxTAPTransportProvider.MAX_CFG_MSG_LENGTH,
                                       1 );

	m_maxMsgLength.setInputValidation( true, str_maxMsgLengthLong );	
	
	// The length panel starts enabled only when truncation is already on; the action listener
	// added at the end keeps it in step afterwards.
	LxGuiUtility.setEnabled( cfg_maxMsgLength_panel, m_enableMsgTruncation.isSelected() );
	    
	JPanel _outer_sp = new JPanel( new GridBagLayout() );
	String _sp_name = " " + LxAddressBookResources.rb.getString( 53 );
	_outer_sp.setBorder( BorderFactory.createTitledBorder( _sp_name + " ") );
	
	// GridBagLayout copies the constraints on each add, so changing this shared Insets after
	// adding the checkbox only affects the length panel: the checkbox gets insets 0,5,0,5 and the
	// panel 0,25,5,5, indenting it under the checkbox.
	_cfg_maxMsgLength_gbc.insets = new Insets( 0, 5, 0, 5 );
	        
	_outer_sp.add( m_enableMsgTruncation, _cfg_maxMsgLength_gbc );
	_cfg_maxMsgLength_gbc.insets.left = 25;
	_cfg_maxMsgLength_gbc.insets.bottom = 5;
	_outer_sp.add( cfg_maxMsgLength_panel, _cfg_maxMsgLength_gbc );

	// Build the customizer layout with all components stacked in
	// a vertical column:

	setLayout(new GridBagLayout());

	// All sections share one column; the top inset drops to 0 for the middle rows and returns to 5
	// before the truncation group.
	GridBagConstraints _gbc = new GridBagConstraints();

	_gbc.fill = GridBagConstraints.HORIZONTAL;
	_gbc.gridwidth = GridBagConstraints.REMAINDER;
	_gbc.insets.top = 5;
	_gbc.insets.left = 5;
	_gbc.insets.bottom = 5;
	_gbc.insets.right = 5;

	add(_dname, _gbc);

	_gbc.insets.top = 0;

	add(_ptype, _gbc);
	add(_pnum, _gbc);
	add(_dparams, _gbc);
	_gbc.insets.top = 5;
	
	add(_outer_sp, _gbc);

	// Listen for key changes to the staged properties being defined:

	m_name.getDocument().addDocumentListener
	    (new LxBaseCustomizer.LxConditionalUpdateDocumentListener("name", m_name));

	// The validator is registered on the customizer itself, so proposed changes to the name can be
	// checked against the text field.
	addVetoableChangeListener
	    (new LxBaseCustomizer.LxTextValidator("name", m_name));

	m_phoneNumber.getDocument().addDocumentListener
	    (new LxBaseCustomizer.LxConditionalUpdateDocumentListener(LxTAPTransportProvider.
						     PHONE_NUMBER_PROPNAME,
						     m_phoneNumber));

	addVetoableChangeListener
	    (new LxBaseCustomizer.LxTextValidator(LxTAPTransportProvider.PHONE_NUMBER_PROPNAME,
				 m_phoneNumber));

	// The serial selector has no text document, so an item listener forwards its selection string
	// as the comm parameters value.
	m_serParams.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent _ie) {
		performConditionalUpdate(LxTAPTransportProvider.
					     COMM_PARAMS_PROPNAME,
					 m_serParams.getSelection());
	    }
	});
	
	// The item listener stages the truncation flag, while the separate action listener below only
	// enables or disables the length panel.
	m_enableMsgTruncation.addItemListener( 
	            new LxBaseCustomizer.LxConditionalUpdateItemListener(
	                LxTAPTransportProvider.MSG_TRUNCATION_ENABLED_PROPNAME,
                             m_enableMsgTruncation));
                             
        m_enableMsgTruncation.addActionListener( new ActionListener() {
            public synchronized void actionPerformed( ActionEvent evt ) {
                
                    // Enable the length input only while truncation
                    // is selected:

                LxGuiUtility.setEnabled
                    ( cfg_maxMsgLength_panel, m_enableMsgTruncation.isSelected() );
            }
        } );
    }

    //****************************************************************
    //****************************************************************

    protected final LxTAPTransportProvider getBean() {
	// Casting here means using this customizer with any other bean type fails with a
	// ClassCastException.
	return (LxTAPTransportProvider)getObject();
    }
}
