package com.alvibex.dpg.vmware;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.i18n.LxUnitsResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJTextFieldInt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * This class extends <code>LxBaseValidatingCustomizer</code>.
 * This creates a UI editor for <code>LxVMwareTransportProvider</code> objects.
 * @see LxVMwareTransportProvider
 */
public class LxVMwareTransportProviderCustomizer
	extends LxBaseValidatingCustomizer {

    /** Used during version upgrades */
	private static final long serialVersionUID = -8917551436649785039L;
    
    /** The name field */
    private JTextField m_name;

	/** The virtual server type field */    
    private JTextField m_virtualServerType;
    
    /** The host name field */    
    private JTextField m_hostName;

    /** The VMware server wait time field */	
    private LxJTextFieldInt m_vmsrvWaitTime;
    
    /** The login name field */    
    private JTextField m_loginName;
    
    /** The VMware password field */    
    private JPasswordField m_vmwarePassword;
    
    /** The confirm password field */    
    private JPasswordField m_confirmPassword;
    
    /** The increment for the spinner */
	private final int spinnerInc                = 30;
    
    /**
     * Creates the view for this customizer.
     */
    protected synchronized void initialize() {
        // Every field is filled from the bean before any document listener is attached at the end
        // of this method, so the initial text is not pushed back into the bean. Each listener's
        // property name must match the bean's property constant, or the listener and its validator
        // will not act on that property.
        super.initialize();

        // the name
        m_name           = new JTextField(getBean().getName(), 25);
        // The label key comes from the Swing resources, not the address book resources.
        String label     = LxSwingResources.rb.getString(22);
        LxDecoratedComponent name;
        name = new LxDecoratedComponent(m_name, label, "North");
        
        // Server Type
        m_virtualServerType     = new JTextField(getBean().getVirtualServerType(), 25);
        // Read-only with no listener, so the forced text below is shown but never written back to
        // the bean.
        m_virtualServerType.setEditable(false);
        // Overrides whatever type the bean holds, so the field always shows this value.
        m_virtualServerType.setText("VMware");
        label       = LxAddressBookResources.rb
        	.getString(69);
        LxDecoratedComponent virtualServerType;
        virtualServerType = new LxDecoratedComponent(m_virtualServerType, label, "North");      

        // host name
        m_hostName = new JTextField(getBean().getHostAddress(), 25);
        label = LxAddressBookResources.rb
        	.getString(68);
        LxDecoratedComponent hostName;
        hostName = new LxDecoratedComponent(m_hostName, label, "North");
        
        // login name
        m_loginName = new JTextField(getBean().getLoginName(), 25);
        label = LxAddressBookResources.rb
        	.getString(66);
        LxDecoratedComponent loginName;
        loginName = new LxDecoratedComponent(m_loginName, label, "North");
        
        // password
        m_vmwarePassword = new JPasswordField(getBean().getVmwarePassword(), 25);
        // The bean holds the decrypted password, so the field opens with the current value.
        label = LxAddressBookResources.rb
        	.getString(65);
        LxDecoratedComponent password;
        password = new LxDecoratedComponent(m_vmwarePassword, label, "North");
        
        // confirm password
        m_confirmPassword = new JPasswordField(getBean().getConfirmPassword(), 25);
        // Filled from the bean's own confirm value, which is independent of the password field.
        label = LxSwingResources.rb.getString(59);
        LxDecoratedComponent confirmPassword;
        confirmPassword = new LxDecoratedComponent(m_confirmPassword, label, "North");
        
        // virtual server machine wait time
        label = LxAddressBookResources.rb.getString(70);
                JPanel vmsrvWaitPanel = new JPanel();
        vmsrvWaitPanel.add(new JLabel(label));
        // Built from getVmsrvWaitTime(), so an unset bean shows 300 rather than 0. Three columns
        // fit the maximum of 1200.
        m_vmsrvWaitTime = new LxJTextFieldInt(getBean().getVmsrvWaitTime(), 3);
        // The range is 120 to 1200 in steps of 30. The default 300 lies on that grid (120 + 6 ×
        // 30).
        m_vmsrvWaitTime.addSpinner(LxVMwareTransportProvider.MIN_VMSRVR_GUEST_SHTDWN_WAIT_TIME,
                                   LxVMwareTransportProvider.MAX_VMSRVR_GUEST_SHTDWN_WAIT_TIME,
                                   spinnerInc);
        // The field label is passed to the validation so any message can name the field.
        m_vmsrvWaitTime.setInputValidation(true, label);
        vmsrvWaitPanel.add(m_vmsrvWaitTime);
        String text = LxUnitsResources.rb.getString(21);
        label = text;
        vmsrvWaitPanel.add(new JLabel(label));
        
        // layout this customizer
        setLayout(new GridBagLayout());

        // Listeners are attached after the components are added to the layout.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row after every component, giving a single column of fields.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // The first row gets a 5-pixel margin on every side.
        constraints.insets.top = 5;
        constraints.insets.left = 5;
        constraints.insets.bottom = 5;
        constraints.insets.right = 5;
        
        // add the name to the layout
        add(name, constraints);
        // Later rows rely on the previous row's bottom inset of 5, avoiding a doubled gap between
        // rows.
        constraints.insets.top = 0;
        
        // add the Virtual Server Type to the layout
        add(virtualServerType, constraints);
        
        // add the host address to the layout
        add(hostName, constraints);
        
        // add login name to the layout
        add(loginName, constraints);
        
        // add the password to the layout
        add(password, constraints);
        
        // add the confirm password to the layout
        add (confirmPassword, constraints);
        
        // add the virtual server machine waiting time to the layout
        add (vmsrvWaitPanel, constraints);
         
        // listen for name.getText() events
        // update the property in the bean only if the value changes
        m_name.getDocument().addDocumentListener
            (new LxBaseCustomizer.LxConditionalUpdateDocumentListener
                ("name", m_name));
        
        // veto non-valid names
        addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator
                ("name", m_name));
        
         // listen for changes to hostName
        m_hostName.getDocument().addDocumentListener
            (new LxBaseCustomizer.LxConditionalUpdateDocumentListener
                (LxVMwareTransportProvider.HOST_ADDRESS_PROPNAME, m_hostName));
        
        // veto non-valid host addresses
        addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator
                (LxVMwareTransportProvider.HOST_ADDRESS_PROPNAME, m_hostName));
              
        // listen for vmware Server wait time (in seconds)
        m_vmsrvWaitTime.getDocument()
            .addDocumentListener(new LxBaseCustomizer.LxConditionalUpdateNumericDocumentListener
                                 (LxVMwareTransportProvider.VMSRVR_WAIT_TIME_PROPNAME, 
                                 		m_vmsrvWaitTime, Integer.class));
        
        // veto non-valid vmware Server wait time (in seconds)
        addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator
              (LxVMwareTransportProvider.VMSRVR_WAIT_TIME_PROPNAME, m_vmsrvWaitTime));
        
        // listen for name.getText() events in login
        // update the property in the bean only if the value changes
        m_loginName.getDocument().addDocumentListener
            (new LxBaseCustomizer.LxConditionalUpdateDocumentListener
                (LxVMwareTransportProvider.LOGIN_NAME_PROPNAME, m_loginName));
        
        // veto non-valid names
        addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator
                (LxVMwareTransportProvider.LOGIN_NAME_PROPNAME, m_loginName));
        
        // listen for password events
        // update the property in the bean only if the value changes
		m_vmwarePassword.getDocument().addDocumentListener
		    (new LxBaseCustomizer.LxConditionalUpdateDocumentListener
			(LxVMwareTransportProvider.VMWARE_PASSWORD_PROPNAME, m_vmwarePassword));
		
		// veto password if not valid
		addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator
			(LxVMwareTransportProvider.VMWARE_PASSWORD_PROPNAME, m_vmwarePassword));
				
		// listen for confirm password events
		// update the property in the bean only if the value changes
		m_confirmPassword.getDocument().addDocumentListener
		    (new LxBaseCustomizer.LxConditionalUpdateDocumentListener
			(LxVMwareTransportProvider.CONFIRM_PASSWORD_PROPNAME, m_confirmPassword));
		
		// veto password if not valid
		addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator
			(LxVMwareTransportProvider.CONFIRM_PASSWORD_PROPNAME, m_confirmPassword));
		
		}
    
    
 
    /**
     * A type safe gets the bean specified by the <i>object</i>
     * method.
     * @return the object as an LxVMwareTransportProvider
     */
    protected final LxVMwareTransportProvider getBean() {
        // Throws ClassCastException if the customized object is not an LxVMwareTransportProvider.
        return (LxVMwareTransportProvider) getObject();
    }
}
