/*
 * Holds one address book entry: a trimmed address string, a transport provider and a
 * back-reference to the owning address book. The two setters fire a vetoable change before storing
 * and a property change after. readConfiguration and writeConfiguration save and restore only the
 * address and the provider, under the property-name keys.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

public abstract class LxBaseAddress extends LxBaseExternalizableBean implements LxiAddressBookEntry
{
  public final String getAddress()                   { return m_Address; }
  public LxiTransportProvider getTransportProvider() { return m_transportProvider; }
  public void setTransportProvider( LxiTransportProvider i_Value ) throws PropertyVetoException
  {
    LxiTransportProvider old = m_transportProvider;
    // A veto throws before the field is assigned, so a rejected provider leaves the old one in
    // place.
    fireVetoableChange( TRANSPORT_PROPNAME, old, i_Value );
    m_transportProvider = i_Value;
    firePropertyChange( TRANSPORT_PROPNAME, old, m_transportProvider );
  }
  public void setAddress( String i_Value ) throws PropertyVetoException
  {
    // Veto listeners see the untrimmed value, while the stored and announced value is trimmed, so
    // a value with surrounding spaces such as ' a1 ' is kept as 'a1'.
    fireVetoableChange( ADDRESS_PROPNAME, m_Address, i_Value );
    String old = m_Address;
    m_Address = i_Value.trim();
    firePropertyChange( ADDRESS_PROPNAME, old, m_Address );
  }
  public void setName( String i_Value ) throws PropertyVetoException { super.setName( i_Value.trim() ); }
  public String getDuplicateEntryErrorMsg() { return LxSwingResources.rb.getString( 23 ); }
  public final void setAddressBook( LxAddressBook i_addressBook ) { m_addressBook = i_addressBook; }
  public final LxAddressBook getAddressBook() { return m_addressBook; }

  public String getClassDisplayName() { return LxAddressBookResources.rb.getString( 2 ); }
  public String getClassDisplayDescription() { return LxAddressBookResources.rb.getString( 1 ); }

  public LxBaseAddress() { super(); }
  
  public static final String ADDRESS_PROPNAME = "address";
  static final long serialVersionUID = -984375197815528180L;
  /**
   * Transient and never written by writeConfiguration, so after loading it stays null until
   * setAddressBook is called; the customizer reads it when it builds its form.
   */
  private transient LxAddressBook m_addressBook;
  private String                  m_Address;

  public void writeConfiguration( LxiStoredInfoWriter i_writer ) throws IOException
  {
    i_writer.setValue( ADDRESS_PROPNAME, m_Address );
    i_writer.setValue( TRANSPORT_PROPNAME, getTransportProvider() );
  }

  public void readConfiguration( LxiStoredInfoReader i_reader ) throws ObjectStreamException
  {
    // The fields are set directly, so no veto or change events fire, and the stored address is
    // taken as it is, without trimming.
    m_Address = i_reader.getStringValue( ADDRESS_PROPNAME );
    m_transportProvider = (LxiTransportProvider)i_reader.getValue( TRANSPORT_PROPNAME );
  }

  private LxiTransportProvider m_transportProvider;

  public static final String TRANSPORT_PROPNAME = "transportProvider";
}
