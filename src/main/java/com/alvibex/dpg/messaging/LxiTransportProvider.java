package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxiConstrainable;
import com.alvibex.dpg.fnd.LxiDescriptiveClass;
import com.alvibex.dpg.storedInfo.LxiExternalizable;

import java.util.Vector;

/**
 * A transport provider delivers messages to the address book entries that use it (SMTP
 * server, TAP or touch-tone paging service, VMware host, ...).
 */
public interface LxiTransportProvider extends LxiExternalizable, LxiConstrainable, LxiDescriptiveClass
{
  /**
   * @return the name of the provider, unique among the providers of its address type
   */
  String getName();

  /**
   * Delivers one message to those of its targets that use this provider, setting the
   * status of each target. May block while the transport is busy.
   */
  void send( LxiMessage message ) throws InterruptedException;

  /**
   * Delivers the messages of the vector, removing from it those that were handled.
   *
   * @return the number of messages that were handled
   */
  int send( Vector messages ) throws InterruptedException;
}
