package com.alvibex.dpg.event;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Dispatches events asynchronously.
 */
public class LxAsyncEventDispatcher
  extends LxBaseEventSink implements LxiEventListener
{
  protected final LxEventQueue m_events;

  /** Vector of the event listeners who want to receive event notifications. */
  protected Vector m_eventRecipients = new Vector();

  /**
   * Constructs an Asynchronous event dispatcher.
   *
   * @param evtComp Comparator which is used to sort the event queue.
   */
  public LxAsyncEventDispatcher( LxiEventComparator evtComp )
  {
    m_events = new LxSortedEventQueue( evtComp );
  }

  /**
   * Constructs an Asynchronous event dispatcher.
   *
   * This method will construct a queue which obeys first in, first out send
   * order.
   */
  public LxAsyncEventDispatcher()
  {
    m_events = new LxEventQueue();
  }

  /**
   * Adds a listener to an internal vector of recipients
   * who will receive event notifications.
   * If the listener is already in the list of recipients,
   * then no action takes place.
   *
   * @param el The event listener.
   */
  public void addEventListener( LxiEventListener el )
  {
    // Null listeners fail the assertion. Duplicates are found by equals(), so adding the same
    // listener twice still delivers each event to it only once.
    LxDebug.ASSERT( null != el );
    if ( -1 == m_eventRecipients.indexOf( el ) )
    {
      m_eventRecipients.addElement( el );
    }
  }

  public void removeEventListener( LxiEventListener el )
  {
    m_eventRecipients.removeElement( el );
  }

  protected LxEventQueue newEventQueue()
  {
    return m_events;
  }

  protected boolean loadConfiguration()
  {
    // There is nothing to configure, so initPlugIn always moves this dispatcher to INITIALIZED.
    return true;
  }

  protected synchronized void internalEventProcessing( LxBaseEvent evt )
  {
    //the event has occurred, unleash it
    Enumeration enum_ = m_eventRecipients.elements();

    while ( enum_.hasMoreElements() )
    {
      LxiEventListener el = (LxiEventListener)enum_.nextElement();
      // A listener that throws is logged and skipped, so the remaining recipients still receive
      // the event.
      try
      {
        el.receiveCb( evt );
      }
      catch ( Exception e )
      {
        LxLogMgr.log( new LxUnhandledThrowableEvent( e ).toString() );
      }
    }
  }
}
