/*
 * Asks the user to pick one of the address book's known entry classes and returns an instance of
 * it, cast to an address book entry; the book must not be null.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.swing.LxChooseDescriptiveClassDialog;

import java.awt.Window;

public final class LxNewAddressBookEntryGui
{
  public static LxiAddressBookEntry getNewAddressBookEntry( Window i_wndw, LxAddressBook i_addressBook )
  {
    LxDebug.ASSERT( i_addressBook != null );

    return( (LxiAddressBookEntry)LxChooseDescriptiveClassDialog.selectInstance( LxGuiUtility.getFrame( i_wndw ), LxAddressBookResources.rb.getString( 19 ), i_addressBook.getKnownAddressClasses() ) );
  }

}
