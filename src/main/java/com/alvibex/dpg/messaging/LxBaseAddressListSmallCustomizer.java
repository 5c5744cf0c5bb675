/*
 * Shows a bean's address entries as a table of labels and supplies its buttons. There is an
 * always-enabled edit button that calls editAddressList, and a delete button.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseExternalizableTableCustomizer;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.storedInfo.LxiExternalizable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.JButton;

public abstract class LxBaseAddressListSmallCustomizer extends LxBaseExternalizableTableCustomizer
{
  public abstract void editAddressList();
  protected LxBaseAddressListSmallCustomizer( String i_columns )
  { super( null, i_columns ); }

  protected String getItemName( LxiExternalizable i_object )
  {
    // For the name Desk and the address 4411, the label is Desk <4411>.
    final String FORMAT_STRING = "{0} <{1}>";
    LxBaseAddress abe = (LxBaseAddress)i_object;
    return( MessageFormat.format( FORMAT_STRING, abe.getName(), abe.getAddress() ) );
  }

  /**
   * The label includes the address, so an address change also counts as a name change and relabels
   * the row.
   */
  protected boolean didElementNameChange( PropertyChangeEvent i_event )
  { return( super.didElementNameChange( i_event ) || LxBaseAddress.ADDRESS_PROPNAME.equals( i_event.getPropertyName() ) ); }

  protected AbstractButton[] createAlwaysEnabledButtons()
  {
    JButton edit = new JButton( LxBasicGuiResources.rb.getString( 22 ) );
    edit.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent i_event )
      { editAddressList(); }
    } );
    edit.setEnabled( true );
    return( new JButton[] { edit } );
  }

  protected AbstractButton createDeleteButton()
  {
    return( new JButton( LxBasicGuiResources.rb.getString( 24 ) ) );
  }

  /**
   * Always returns true, with no prompt, so deletion is not refused here.
   */
  protected boolean verifyDelete() { return( true ); }

  /**
   * Returns null, so this customizer creates no elements itself.
   */
  protected LxiExternalizable createNewElement() { return( null ); }

}
