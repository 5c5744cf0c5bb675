package com.alvibex.dpg.proxy;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxThread;

/**
 * This class is a timer that terminates the JVM when no pulse is received
 * within a polling interval.
 */
class LxAssassin extends LxThread
{
   /**
    * flag indicating that all is 'OK'
    * @see #doTask
    * @see #keepAlive
    */
   private boolean m_isOK;

   /**
    * Time interval between checks for a pulse
    */
   private long    m_pollingInterval = 0;


   /**
    * Constructor
    *
    * @param interval polling interval
    * @param name name passed to the thread
    */
   public LxAssassin(long interval, String name)
   {
      super(name);
      m_pollingInterval = interval;
   }

   /**
    * This signals to the monitor that everything is still good
    */
   public synchronized void keepAlive()
   {
      m_isOK = true;
   }

   /**
    * Read and clear the flag in one step, so no pulse falls between them
    */
   private synchronized boolean takePulse()
   {
      boolean ok = m_isOK;
      m_isOK = false;
      return ok;
   }

   /**
    * Periodically check whether a pulse was received.  If none arrived during
    * the last interval, terminate the JVM.
    */
   protected void doTask() throws InterruptedException
   {
      // The flag is cleared before the first sleep and as it is read, so only a keepAlive call made
      // during this interval keeps the loop going; a pulse from an earlier interval does not count.
      takePulse();
      do {
         Thread.sleep(m_pollingInterval);
      } while (takePulse()); // if all is OK, then keep going.  Otherwise kill the JVM.
      // Reached only after an interval with no keepAlive; an InterruptedException from sleep
      // leaves doTask without killing.
      kill();
   }

   /**
    * Kill the JVM
    */
   protected void kill()
   {
      LxDebug.out("Did not receive pulse -- terminating");
      // A nonzero status marks the exit as abnormal.
      System.exit(-1);
   }
}
