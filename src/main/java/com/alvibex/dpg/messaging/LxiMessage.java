package com.alvibex.dpg.messaging;

/**
 * A message to send through the transport providers of its address book entries. It keeps
 * a delivery status and description for each target and logs them when it is done.
 */
public interface LxiMessage
{
  /**
   * @return the text of the message
   */
  String getMessageText();

  /**
   * @return the list of address book entries to send the message to
   */
  LxAddressBookEntryList getAddressList();

  /**
   * Sets the targets of the message; every target starts again without a status.
   */
  void setAddressList( LxAddressBookEntryList targets );

  /**
   * @return a copy of the message with its own address list and status
   */
  LxiMessage cloneMessage();

  /**
   * @return the value of a property associated with the message, null if none
   */
  Object getProperty( String name );

  /**
   * Records the delivery status of one target, or of every target when target is null.
   */
  void setStatus( LxiAddressBookEntry target, boolean status, String description );

  /**
   * Writes the delivery status of each target to the action log.
   */
  void logAction();
}
