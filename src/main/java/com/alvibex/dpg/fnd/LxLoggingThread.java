package com.alvibex.dpg.fnd;

import com.alvibex.dpg.event.LxUnhandledThrowableEvent;
import com.alvibex.dpg.event.LxiUnhandledThrowableEventListener;
import com.alvibex.dpg.log.LxLogMgr;

/**
 * LxLoggingThreads are threads that log all of their exceptions to the log manager.
 */
public final class LxLoggingThread extends LxThread
{
  public LxLoggingThread(Runnable target, String name)
  {
    super(target, name);

    addUnhandledThrowableEventListener(new LxiUnhandledThrowableEventListener()
    {
      public void receiveThrowableEventCb(LxUnhandledThrowableEvent throwableEvent)
      {
        // Every unhandled throwable of this thread goes to the process log manager, which is
        // created on first use.
        LxLogMgr.log(throwableEvent.toString());
      }
    });
  }
}
