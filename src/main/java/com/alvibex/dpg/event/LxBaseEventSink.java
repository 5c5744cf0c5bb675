/*
 * Runs events through a plug-in lifecycle and a worker thread that exists only while there is
 * work. initPlugIn loads the configuration, moving CONSTRUCTED to INITIALIZED, and start or
 * startPlugIn moves to STARTED. receiveCb queues each event and creates the worker if none is
 * running. The worker hands events one at a time to the subclass's internalEventProcessing; when
 * the queue yields null it clears its own reference and ends, so the next receiveCb starts a new
 * worker. m_stateSynchronization guards state changes, while m_threadLock pairs the worker's empty
 * check with thread creation.
 */
package com.alvibex.dpg.event;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.fnd.LxiPlugIn;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class for event sinks that process queued events on an internal thread.
 */
public
abstract
class LxBaseEventSink
  implements LxiEventListener, LxiPlugIn
{
  protected
  abstract
  LxEventQueue
  newEventQueue();

  @Override
  public
  void
  startPlugIn()
  throws IllegalStateException
  {
    synchronized( m_stateSynchronization )
    {
      // start throws IllegalStateException unless the state is INITIALIZED; an interruption is
      // only logged, after which the state is still set to STARTED.
      try{ start( false ); }catch( InterruptedException e ){ LxLogMgr.logException( e ); }
      m_state = LxPlugInState.STARTED;
    }
  }

  @Override
  public
  void
  stopPlugIn()
  {
    synchronized( m_stateSynchronization )
    {
      LxDebug.out("m_state = LxPlugInState.STOPPED");
      m_state = LxPlugInState.STOPPED;
      try
      {
        Thread eventThread = m_eventProcessingThread;
        LxDebug.out("EVENT_THREAD = " + eventThread);
        if ( null != eventThread )
        {
          // The worker loop never reads m_state, so join waits until the worker has drained the
          // queue. A worker that calls this itself skips the join, which would otherwise wait
          // forever on its own thread.
          if ( eventThread.isAlive() && !eventThread.equals( Thread.currentThread() ) )
          {
            LxDebug.out("EVENT_THREAD.join...");
            eventThread.join();
            LxDebug.out("...EVENT_THREAD.join");
          }
        }
      }
      catch ( Throwable exc )
      {
        LxDebug.err( exc );
      }
    }
  }

  /**
   * Initializes under the name that initPlugIn(String) gave, if any: LxiPlugIn.initPlugIn()
   * passes none. A failed configuration throws.
   */
  @Override
  public
  void
  initPlugIn()
  throws Exception
  {
    if ( !initPlugIn( getName() ) )
    {
      throw new Exception( "configuration of " + getName() + " failed" );
    }
  }

  public
  boolean
  initPlugIn( String yourName )
  {
    synchronized( m_stateSynchronization )
    {
      m_name = yourName;
      boolean initSuccess = false;
      // A running plug-in is not reconfigured and returns false, though the name is still stored;
      // otherwise a failed configuration sets the state back to CONSTRUCTED.
      if ( LxPlugInState.STARTED != m_state )
      {
        initSuccess = loadConfiguration();
        m_state = initSuccess ? LxPlugInState.INITIALIZED : LxPlugInState.CONSTRUCTED;
      }
      return initSuccess;
    }
  }

  @Override
  public
  void
  reInitPlugIn()
  throws IllegalStateException, Exception
  {
    synchronized( m_stateSynchronization )
    {
      if ( m_state != LxPlugInState.STARTED )
      {
        throw new IllegalStateException( "state = " + getPlugInState() );
      }
      // The state must be STARTED to get here, so stopping first is what lets initPlugIn reload
      // the configuration; the monitor is reentrant, so the nested calls can take it again.
      stopPlugIn();
      if ( initPlugIn( getName() ) )
      {
        startPlugIn();
        return;
      }
      throw new Exception( "configuration of " + getName() + " failed" );
    }
  }

  @Override
  public
  final
  LxPlugInState
  getPlugInState()
  {
    synchronized( m_stateSynchronization )
    {
      return m_state;
    }
  }

  @Override
  public
  final
  String
  getName()
  {
    return m_name;
  }

  public
  boolean
  isAlive()
  {
    if ( null == m_eventProcessingThread )
    {
      return false;
    }
    //else
    return m_eventProcessingThread.isAlive();
  }

  @Override
  public
  void
  receiveCb( LxBaseEvent evt )
  throws IllegalStateException
  {
    Thread currThread = Thread.currentThread();

    if ( currThread.equals( m_eventProcessingThread ) )
    {
      // Events submitted from the event processing thread itself are
      // rejected to avoid an endless feedback loop.
      throw new IllegalStateException( "Event " + evt.toString() +
        " submitted from internal thread - event discarded to prevent " +
        "risk of infinite loop." );
    }

    // The event is queued even when the state is not STARTED; the worker is only created once
    // start runs, and it then drains what was queued earlier.
    m_events.add( evt );
    createInternalThreadIfNecessary();
  }

  public
  final
  void
  addUnhandledThrowableEventListener( LxiUnhandledThrowableEventListener lsnr )
  {
    // The listener is kept in this list so that each later worker thread gets it too, not only the
    // one running now.
    m_exceptionListeners.addElement( lsnr );
    if ( null != m_eventProcessingThread )
    {
      m_eventProcessingThread.addUnhandledThrowableEventListener( lsnr );
    }
  }

  public
  final
  void
  removeUnhandledThrowableEventListener( LxiUnhandledThrowableEventListener lsnr )
  {
    m_exceptionListeners.removeElement( lsnr );
    if ( null != m_eventProcessingThread )
    {
      m_eventProcessingThread.removeUnhandledThrowableEventListener( lsnr );
    }
  }

  protected
  final
  boolean
  isDaemon()
  {
    return m_daemon;
  }

  protected
  LxBaseEventSink()
  {
    // newEventQueue is called from this constructor, so a subclass's override runs before that
    // subclass's own fields are initialized or its constructor body runs.
    m_stateSynchronization = new Object();
    m_events = newEventQueue();
  }

  protected
  void
  start( boolean daemon )
  throws InterruptedException, IllegalStateException
  {
    synchronized( m_stateSynchronization )
    {
      if ( m_state != LxPlugInState.INITIALIZED )
      {
        throw new IllegalStateException( "State = " + getPlugInState() );
      }
      m_daemon = daemon;
      m_state = LxPlugInState.STARTED;
      if ( m_eventProcessingThreadGroup == null )
      {
        m_eventProcessingThreadGroup = Thread.currentThread().getThreadGroup();
      }
      createInternalThreadIfNecessary();
      LxDebug.out( "thread started" );
    }
  }

  protected abstract boolean loadConfiguration();

  protected abstract void internalEventProcessing( LxBaseEvent evt );

  // member datas
  private LxThread m_eventProcessingThread = null;
  private ThreadGroup m_eventProcessingThreadGroup = null;
  private final Object m_threadLock = new Object();

  protected final Object m_stateSynchronization;
  private boolean m_daemon = false;
  private LxPlugInState m_state = LxPlugInState.CONSTRUCTED;
  private String m_name = "";

  protected final LxEventQueue m_events;

  private Vector m_exceptionListeners = new Vector();

  private void createInternalThreadIfNecessary()
  {
    synchronized( m_stateSynchronization )
    {
      synchronized( m_threadLock )
      {
      // Locks are taken state first, then thread; nextEventOrRelease takes only the thread lock,
      // so this null check cannot interleave with the worker giving up the field.
      if ( null == m_eventProcessingThread && getPlugInState() == LxPlugInState.STARTED )
      {
        m_eventProcessingThread = new LxThread(
          m_eventProcessingThreadGroup,
          new Runnable()
          {
            public void run()
            {
              LxBaseEvent evt;
              while ( null != (evt = nextEventOrRelease()) )
              {
                try
                {
                  Object lock_ = null;
                  internalEventProcessing( evt );
                }
                catch ( Exception exc )
                {
                  // An Exception from one event is logged, and the loop goes on with the next
                  // event.
                  LxDebug.err( exc );
                }
              }
            }
          },
          getName() + (s_internalThreadIndex++)
        );

        // Threads are named after the plug-in plus a global counter, so name "alarms" with counter
        // 3 gives "alarms3".
        m_eventProcessingThread.setDaemon( isDaemon() );
        Enumeration enumx = m_exceptionListeners.elements();
        while ( enumx.hasMoreElements() )
        {
          m_eventProcessingThread.addUnhandledThrowableEventListener(
            (LxiUnhandledThrowableEventListener)(enumx.nextElement())
          );
        }
        m_eventProcessingThread.start();
      }
      }
    }
  }

  private LxBaseEvent nextEventOrRelease()
  {
    synchronized( m_threadLock )
    {
      LxBaseEvent evt = m_events.getNext();
      if ( null == evt )
      {
        // The field is released under the same lock as the check in
        // createInternalThreadIfNecessary, so an event added after the worker finds the queue
        // empty gets a new worker while the state is STARTED.
        m_eventProcessingThread = null;
      }
      return evt;
    }
  }

  private static int s_internalThreadIndex = 0;
}
