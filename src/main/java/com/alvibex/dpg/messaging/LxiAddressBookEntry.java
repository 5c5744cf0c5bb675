package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxiConstrainable;
import com.alvibex.dpg.fnd.LxiDescriptiveClass;
import com.alvibex.dpg.storedInfo.LxiExternalizable;

/**
 * An entry of the address book: a named address and the transport provider that carries
 * messages to it.
 */
public interface LxiAddressBookEntry extends LxiExternalizable, LxiConstrainable, LxiDescriptiveClass
{
  /**
   * @return the name of the entry, unique in its address book
   */
  String getName();

  /**
   * @return the address messages are sent to (mail address, pager id, host, ...)
   */
  String getAddress();

  /**
   * @return the transport provider that delivers messages to this entry
   */
  LxiTransportProvider getTransportProvider();

  /**
   * @return the text shown when an entry of the same name already exists
   */
  String getDuplicateEntryErrorMsg();
}
