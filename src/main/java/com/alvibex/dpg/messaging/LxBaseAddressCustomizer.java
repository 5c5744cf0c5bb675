/*
 * Builds a Swing form for editing an address entry's name, address and transport provider, and can
 * add a new transport provider on request. initialize copies the bean's current values into the
 * fields and lays them out. It then wires validators and listeners that push edits back to the
 * bean through performConditionalUpdate. The new-provider button creates an instance from the
 * classes given to the constructor and lets the user edit it. It then stores the provider in the
 * bean's address book and selects it in the chooser.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.swing.LxChooseDescriptiveClassDialog;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JTextField;

public abstract class LxBaseAddressCustomizer extends LxBaseValidatingCustomizer
{
  protected final LxBaseAddress getBean() { return (LxBaseAddress)getObject(); }

  /**
   * The class array and the default are used only by the new-provider button, as the choices and
   * the preselection of its class dialog.
   */
  public LxBaseAddressCustomizer( Class[] i_transportClasses, Class i_defaultTransportClass )
  {
    super();
    m_transportClasses = i_transportClasses;
    m_defaultTransportClass = i_defaultTransportClass;
  }

  protected void initialize()
  {
    super.initialize();
    final LxBaseAddress myBean = getBean();

    m_name = new JTextField( 25 );
    String nameLabel = LxSwingResources.rb.getString( 22 );
    LxDecoratedComponent name = new LxDecoratedComponent( m_name, nameLabel, BorderLayout.NORTH );
    m_name.setText( myBean.getName() );

    m_address = new JTextField( 25 );
    String addressLabel = LxAddressBookResources.rb.getString( 14 );
    LxDecoratedComponent address = new LxDecoratedComponent( m_address, addressLabel, BorderLayout.NORTH );
    m_address.setText( myBean.getAddress() );

    // The chooser is built from the bean's address book, so the bean must have one set before
    // initialize runs.
    m_serviceProvider = new LxTransportProviderChooser( myBean.getClass(), myBean.getAddressBook() );

    String transportProviderLabel = LxAddressBookResources.rb.getString( 15 );

    LxDecoratedComponent serviceProvider = new LxDecoratedComponent( m_serviceProvider, transportProviderLabel, BorderLayout.NORTH );
    LxiTransportProvider provider = myBean.getTransportProvider();

    // With no provider the chooser keeps its initial selection, which the item listener below
    // still writes to the bean.
    if( provider != null )
    {
      String providerName = provider.getName();
      m_serviceProvider.setSelectedItem( providerName );
    }

    String newProviderText = LxAddressBookResources.rb.getString( 16 );
    final JButton newProviderButton = new JButton( newProviderText );

    setLayout( new GridBagLayout() );
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    // The 5 pixel top inset applies only to the first row; later rows drop it and rely on the
    // bottom inset of the row above, which leaves 5 pixels between rows.
    int p = 5;
    gridBagConstraints.insets.top = p;
    gridBagConstraints.insets.left = p;
    gridBagConstraints.insets.bottom = p;
    gridBagConstraints.insets.right = p;
    add( name, gridBagConstraints );
    gridBagConstraints.insets.top = 0;
    add( address, gridBagConstraints );
    // RELATIVE makes the chooser the next-to-last cell of its row, and the button, with REMAINDER,
    // ends that same row, aligned to its bottom.
    gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
    add( serviceProvider, gridBagConstraints );
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    add( newProviderButton, gridBagConstraints );

    addVetoableChangeListener( new LxBaseCustomizer.LxTextValidator( "name", m_name ) );
    m_name.getDocument().addDocumentListener( new LxBaseCustomizer.LxConditionalUpdateDocumentListener( "name", m_name ) );
    addVetoableChangeListener( new LxBaseCustomizer.LxTextValidator( LxBaseAddress.ADDRESS_PROPNAME, m_address ) );
    m_address.getDocument().addDocumentListener( new LxBaseCustomizer.LxConditionalUpdateDocumentListener( LxBaseAddress.ADDRESS_PROPNAME, m_address ) );
    // The transport validator is overridden to accept any non-null provider and reject null.
    addVetoableChangeListener( new LxBaseCustomizer.LxTextValidator( LxBaseAddress.TRANSPORT_PROPNAME, m_serviceProvider )
    {
      protected boolean isPropertyValid( Object i_value ) { return(i_value != null); }
    } );

    m_serviceProvider.addItemListener( new ItemListener()
    {
      // push the initial selection into the bean
      { itemStateChanged( null ); }
      // The event argument is never read, so the initializer's call with null acts like a real
      // selection change.
      public void itemStateChanged( ItemEvent i_event )
      {
        LxiTransportProvider provider = m_serviceProvider.getSelectedProvider();
        performConditionalUpdate( LxBaseAddress.TRANSPORT_PROPNAME, provider );
      }
    } );

    newProviderButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent i_event )
      {
        LxiTransportProvider newObject = (LxiTransportProvider)LxChooseDescriptiveClassDialog.selectInstance( LxGuiUtility.getFrame( LxBaseAddressCustomizer.this ), LxAddressBookResources.rb.getString( 17 ), m_transportClasses, m_defaultTransportClass );

        // A null result means no class was chosen, so nothing is created or edited.
        if( newObject == null )
        { return; }

        int result = showBeanEditingDialog( LxAddressBookResources.rb.getString( 18 ), newObject, LxBaseAddressCustomizer.this );

        if( result == LxDialog.BTN_OK )
        {
          try
          {
            // Only an OK from the editing dialog stores the provider, under the bean's class, and
            // then selects it by name. A veto from put is reported and leaves the selection
            // unchanged.
            myBean.getAddressBook().getTransportProviders( myBean.getClass() ).put( newObject );
            String providerName = newObject.getName();
            m_serviceProvider.setSelectedItem( providerName );
          }
          catch( PropertyVetoException e )
          { reportPropertyVetoException( e ); }

        }
      }
    } );
  }

  private JTextField m_name;
  private JTextField m_address;
  private LxTransportProviderChooser m_serviceProvider;

  private final Class[] m_transportClasses;
  private final Class m_defaultTransportClass;
}
