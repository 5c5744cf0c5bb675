package com.alvibex.dpg.fnd;

import com.alvibex.dpg.utility.LxiJoinable;

/**
 * Adapts a {@code Runnable} to a {@code LxiJoinable}.
 */
final class LxJoinableTask
   implements LxiJoinable, Runnable
{
   // ----------------------------------------------------------------------------------------------------------------
   // Member Data
   // ----------------------------------------------------------------------------------------------------------------
   private final Runnable m_task;
   private String m_threadName;
   private boolean m_alreadyRan = false;

   // ----------------------------------------------------------------------------------------------------------------
   // Constructors
   // ----------------------------------------------------------------------------------------------------------------
   public LxJoinableTask(Runnable task)
   {
      m_task = task;
   }

   /**
    * @param threadName
    *           optional name for the thread, which will be concatenated with the existing thread name.
    */
   public LxJoinableTask(Runnable task, String threadName)
   {
      m_task = task;
      m_threadName = threadName;
   }

   // ----------------------------------------------------------------------------------------------------------------
   // Public Methods
   // ----------------------------------------------------------------------------------------------------------------
   public void run()
   {
      String oldName = null;
      final Thread ct = Thread.currentThread();
      try {
         if (m_threadName != null) {
            oldName = ct.getName();
            ct.setName(m_threadName + '.' + oldName);
         }
         m_task.run();
      }
      finally {
         synchronized (this) {
            m_alreadyRan = true;
            this.notifyAll();
         }
         // we want to restore the name AFTER we call notifyAll().
         if (oldName != null)
            ct.setName(oldName);
      }
   }

   // ----------------------------------------------------------------------------------------------------------------
   // Implementation of LxiJoinable
   // ----------------------------------------------------------------------------------------------------------------
   public synchronized void join()
      throws InterruptedException
   {
      while (!m_alreadyRan)
         this.wait();
   }

   /**
    * @return the class name
    */
   public String toString()
   {
      return m_task.getClass().getName();
   }
}
