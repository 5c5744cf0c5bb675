package com.alvibex.dpg.fnd;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.event.LxBaseEvent;
import com.alvibex.dpg.event.LxBaseEventSink;
import com.alvibex.dpg.event.LxEventQueue;
import com.alvibex.dpg.event.LxUnhandledThrowableEvent;
import com.alvibex.dpg.fnd.logmgr.LxSystemLogEvent;
import com.alvibex.dpg.fnd.logmgr.LxiLogger;
import com.alvibex.dpg.key.LxLogMgrKeys;
import com.alvibex.dpg.util.LxStringUtils;

import java.util.StringTokenizer;

/**
 * This class implements the process-level log manager object, which is responsible for receiving
 * a stream of log events and distributing them to all known loggers. <p>
 *
 * <p>There should only be one log manager object for the whole process.  This
 * process-singleton object is implemented as a plug-in. <p>
 */
public final class LxLogMgr extends LxBaseEventSink
{
  public static final String DEFAULT_LOGMGR_PLUGIN_NAME = "log"; //a friendly name for this plugin

  /** process-wide singleton */
  protected static LxLogMgr s_me = null;

  /** the list of loggers that are to receive log events */
  protected LxiLogger[] m_loggers = new LxiLogger[0];

  //***********************************************************************************************
  //***********************************************************************************************
  // **************************************** SINK INTERFACE ************************************
  //***********************************************************************************************
  //***********************************************************************************************

  /**
   * Provide a static means to log events without using the static log objects.
   * @param event The event to log
   */
  public static final synchronized void log(LxBaseEvent event)
  {
    // Locks the class, as getLogMgr() does, so events from several threads are passed to
    // receiveCb() one at a time.
    getLogMgr().receiveCb(event);
  }

  /**
   * Reload the logger configuration to read new configuration settings from the database.
   */
  public static final synchronized void reloadConfiguration()
  {
	  // Does nothing when no manager exists yet or when it is not in the STARTED state.
	  if(null != s_me)
	  {
		try
		{
		if(s_me.getPlugInState() == LxPlugInState.STARTED ) 
		{
			LxDebug.out("Stopping the log mgr...");
			// Stopping first detaches every logger, so none stays attached to the old instance.
			s_me.stopPlugIn();
			// Clearing the singleton makes getLogMgr() build and initialize a new instance instead
			// of returning the stopped one.
			s_me = null;

			LxDebug.out("...Stopped the log mgr. Restarting...");
			getLogMgr().startPlugIn();

			LxDebug.out("...Restarted log mgr.");
    	}
		}
		catch (Exception e)
		{
			LxDebug.err(e);
			// This goes through getLogMgr(), so if the failure came after s_me was cleared, a new
			// manager is created just to log it.
			LxLogMgr.logException(e);
		}
	  }

  }
  
  /**
   * Stop the plugin and cleanup.
   */
  public void stopPlugIn()
  {
	  LxDebug.out("calling super.stopPlugIn()...");
	  
	  super.stopPlugIn();
	  
	  LxDebug.out("...returned from super.stopPlugIn()...");
	  
      synchronized(m_stateSynchronization) 
      {  
          for(int i = 0; i < m_loggers.length; i++)
          {
        	  // When this is the singleton, getLogMgr() still returns this same instance here, so
        	  // each logger is told about the manager being stopped.
        	  m_loggers[i].removeNotify(getLogMgr());
          }
          
          // An empty list, not null, so later event processing reaches no logger and does not
          // fail.
          m_loggers = new LxiLogger[0];
      }
  }

  /**
   * Provide a static means to log a throwable.
   * @param t The throwable to log.
   */
  public static final void logException(Throwable t)
  {
    log(new LxUnhandledThrowableEvent(t));
  }

  /**
   * Provide a static means to log a throwable.
   * @param t The throwable to log.
   * @param msg A text message to tie to the throwable.
   */
  public static final void logException(Throwable t, String msg)
  {
    log(new LxUnhandledThrowableEvent(t,msg));
  }

  /**
   * Convenience method for logging a system event with just a text message.
   * @param msg The text message describing the event.
   */
  public static final void log(String msg)
  {
    log(new LxSystemLogEvent(msg));
  }

  /**
   * Provide a version of log() that is compatible with the old LogMgr API.
   * @param msg The message to log.
   * @param id Ignored.
   */
  public static void log(String msg, String id)
  {
    // The id is dropped; the event holds the message only.
    log(new LxSystemLogEvent(msg));
  }
  /**
   * Provide a version of log() that is compatible with the old LogMgr API.
   * @param msg The message to log.
   * @param id Ignored.
   * @param source Ignored.
   * @param t Throwable to log.
   */
  public static void log(String msg, String id, LxLogSource source, Throwable t)
  {
    // Only the throwable and message reach the event; id and source are dropped.
    log(new LxUnhandledThrowableEvent(t, msg));
  }

  /**
   * Provide a version of logError() that is compatible with the old LogMgr API.
   * @param msg The message to log.
   * @param id Ignored.
   */
  public static void logError(String msg, String id)
  {
    // Logged as an ordinary system event, the same as log(msg, id).
    log(new LxSystemLogEvent(msg));
  }

  /**
   * Provide a version of logError() that is compatible with the old LogMgr API.
   * @param msg The message to log.
   * @param id Ignored.
   * @param source Ignored.
   * @param t Throwable to log.
   */
  public static void logError(String msg, String id, Object source, Throwable t)
  {
    log(new LxUnhandledThrowableEvent(t, msg));
  }

  //***********************************************************************************************
  //***********************************************************************************************
  // **************************************** PRIVATE INTERFACE *********************************
  //***********************************************************************************************
  //***********************************************************************************************

  /**
   * Create the event queue for this sink.
   * @return A reference to the object's event queue object.
   */
  protected final LxEventQueue newEventQueue()
  {
    LxEventQueue q = new LxEventQueue();
    return q;
  }

  /**
   * Get a reference to the log manager.
   * @return A reference to the log manager.
   */
  public static synchronized LxLogMgr getLogMgr()
  {
    // Lazily creates the singleton. The initPlugIn() result is only printed, so an instance whose
    // init failed is still kept and returned.
    if(null == s_me)
    {
      s_me = new LxLogMgr();
      boolean initOk = s_me.initPlugIn(DEFAULT_LOGMGR_PLUGIN_NAME);
      LxDebug.out("log mgr initialization = " + initOk);
    }

    return s_me;
  }

  /**
   * Add a logger.
   * @param logger A reference to the new logger to add
   */
  public static synchronized void addLogger(LxiLogger logger)
  {
    LxDebug.ASSERT(null != logger);

    LxDebug.out("Adding logger "+logger);

    int n = (getLogMgr()).m_loggers.length;

    // The array is replaced by a copy one longer, never grown in place. Duplicates are not
    // checked, so a logger added twice receives each event twice.
    LxiLogger[] newlog = new LxiLogger[n+1];

    for(int i = 0; i < n; i++)
    {
      newlog[i] = (getLogMgr()).m_loggers[i];
    }

    newlog[n] = logger;

    (getLogMgr()).m_loggers = newlog;

    // The logger is told only after it is already in the list.
    logger.addNotify(getLogMgr());
  }

  /**
   * Remove a logger.
   * @param logger A reference to the new logger to remove
   */
  public static synchronized void removeLogger(LxiLogger logger)
  {
    LxiLogger[] temp = getLogMgr().m_loggers;

    if (temp.length == 0)
      return;

    // Sized for one removal; if the logger is not found, this array is discarded and the list
    // stays unchanged.
    LxiLogger[] newlist = new LxiLogger[temp.length-1];

    for(int i = 0; i < temp.length; i++) // search through loggers to remove
    {
      // Matches by identity, and only the first match is removed.
      if (logger == temp[i])
      {
        logger.removeNotify(getLogMgr());
        for (int j = 0; j < i; j++) // add everything before logger to newlist
        {
           newlist[j] = temp[j];
        }
        for (int j = i+1; j < temp.length; j++) // add everything after logger to newlist
        {
          newlist[j-1] = temp[j];
        }
        getLogMgr().m_loggers = newlist; // set the new list as active
        return; // work is done exit loop and function
      }
    }

  }

  //***********************************************************************************************
  //***********************************************************************************************
  // **************************************** INTERNAL BUSINESS LOGIC ***************************
  //***********************************************************************************************
  //***********************************************************************************************

  /**
   * Handles the processing of log events
   */
  protected synchronized void internalEventProcessing(LxBaseEvent be)
  {
    // Each logger filters for itself; an event no logger accepts is dropped.
    LxiLogger[] loggers = m_loggers;
    for(int i= 0; i < loggers.length; i++) 
    {
      if(loggers[i].isToBeLogged(be))
      {
        loggers[i].writeToLog(be);
      }
    }
  }

  //***********************************************************************************************
  //***********************************************************************************************
  // **************************************** INITIALIZATION INTERFACE **************************
  //***********************************************************************************************
  //***********************************************************************************************

  /**
   * Reads the logger list from the configuration and constructs and adds each configured logger.
   */
  protected boolean loadConfiguration()
  {
    LxDebug.out("loadConfig...");

    String logList;

    try
    {
      // If the list setting cannot be read, no logger is built and the load reports failure.
      logList = LxConfigMgr.getString(LxLogMgrKeys.loggerList());
    }
    catch (Exception e)
    {
      LxDebug.err(e);
      logException(e);
      return false;
    }

    // Names may be separated by spaces, commas or both, e.g. "file,console" yields "file" and
    // "console".
    StringTokenizer logs = new StringTokenizer(logList," \t\n\r\f,");

    // Each logger class needs a public constructor taking one String, which receives the logger's
    // name.
    final Class[] fileParms = new Class[] { String.class };

    while(logs.hasMoreTokens())
    {
      String logName = null;
      String className = null;
      try
      {
        logName = logs.nextToken();
        logName = LxStringUtils.removeWhitespace(logName);
        className = LxConfigMgr.getString(LxLogMgrKeys.className(logName));
        // A bad class name or constructor skips only that logger; the rest of the list is still
        // loaded.
        addLogger((LxiLogger)Class.forName(className).getConstructor(fileParms).newInstance(new Object[] {logName}));
      }
      catch (Exception e)
      {
        String msg = "Trying to construct logger "+"\""+logName+"\""+", class " + className;
        LxDebug.err(msg);
        LxDebug.err(e);
        logException(e,msg);
      }
    }

    LxDebug.out("...loadConfig");

    // True even when every logger failed or the list was empty.
    return true;
  }

  protected LxLogMgr()
  {
  }

}
