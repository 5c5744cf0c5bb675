package com.alvibex.dpg.fnd;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxQueue;
import com.alvibex.dpg.utility.LxiQueue;

import java.util.WeakHashMap;

/**
 * This class runs a thread that gets runnable objects from a queue and runs them until the
 * thread is told to stop.
 *
 * @see java.lang.Thread
 */
public class LxWorkQueue extends LxThread {

  protected LxiQueue m_queue;

  private volatile boolean m_stop = false;

  private volatile boolean m_processingTask = false;

  private final Object m_taskLock = new Object();

  private volatile int m_dbgMyWQTasksQueued;

  private volatile int m_dbgMyWQTasksProcessed;

  private static int s_dbgAllWQsTasksQueued;

  private static int s_dbgAllWQsTasksProcessed;

  private static byte[] s_updateQueueCountLock = new byte[0];

  private static WeakHashMap s_dbgWorkQueueList = new WeakHashMap();

  private static LxiWorkQueueMonitor s_dbgWorkQueueMonitor;

  /**
   * Constructor - Assigns the thread a name.
   *
   * @param threadName Name assigned to thread.
   */
  public LxWorkQueue(String threadName) {
    this(threadName, new LxQueue());
  }

  /**
   * Constructor - Assigns the thread a name.
   *
   * @param threadName Name assigned to thread.
   */
  public LxWorkQueue(String threadName, LxiQueue queue) {
    super(threadName);

    // Set up the work queue.
    m_queue = queue;
  }

  /**
   * Accepts an object that implements the Runnable interface and queues it so that the work
   * queue thread invokes its run method.
   *
   * @param runnable Object that implements the Runnable interface.
   * @return false if the queue is stopping, true if the task was queued.
   */
  public boolean invokeLater(Runnable runnable) {
    // Unlocked fast path. The check is repeated under the queue lock, where killQueue and
    // finishQueue set the flag, so no task is pushed after a stop has been recorded.
    if (m_stop) {
      return false;
    }
    boolean rc = false;
    Runnable joiningRunnable = new LxJoinableTask(runnable);
    synchronized (m_queue) {
      if (m_stop) {
        return false;
      }
      m_queue.push(joiningRunnable);
      fireQueueSizeChange(m_queue.size());
      m_queue.notify();
      rc = true;
    }
    return rc;
  }

  /**
   * Flushes the work queue by emptying it.
   */
  public void flush() {
    synchronized (m_queue) {
      m_queue.flush();
      fireQueueSizeChange(m_queue.size());
    }
  }

  /**
   * Returns the size of the queue.
   *
   * @return Size of queue.
   */
  public int size() {
    synchronized (m_queue) {
      return m_queue.size();
    }
  }

  public static void setWorkQueueMonitor(LxiWorkQueueMonitor mon) {
    s_dbgWorkQueueMonitor = mon;
  }

  public static void dumpWorkQueueList() {}

  protected void queueSizeChangeCb(int count) {}

  /**
   * Exceptions from subclass callbacks are swallowed so a failing hook cannot break a submitter or
   * end the worker loop.
   */
  private void fireQueueSizeChange(int count) {
    try {
      queueSizeChangeCb(count);
    } catch (Exception ex) {
    }
  }

  protected void taskProcessedCb() {}

  private void fireTaskProcessed() {
    try {
      taskProcessedCb();
    } catch (Exception ex) {
    }
  }

  /**
   * Sets the stop flag and discards pending tasks. Returns false when called on the worker thread
   * itself, since a thread cannot join itself. Otherwise it interrupts any wait and returns true
   * only if the thread has died within the timeout.
   */
  public boolean killQueue(long timeOutMillis) {
    synchronized (m_queue) {
      m_stop = true;
      flush();
    }
    if (Thread.currentThread() == this) {
      return false;
    }
    if (isAlive()) {
      try {
        // Wake up if waiting on queue
        interrupt();
        // Wait for work queue thread to die
        join(timeOutMillis);
      } catch (InterruptedException ex) {
        Thread.currentThread().interrupt();
      } catch (IllegalMonitorStateException ex) {
      }
    }
    return !isAlive();
  }

  /**
   * Finishes the current queue without waiting. Unlike killQueue it only sets the stop flag
   * and does not wait for the thread to die.
   */
  public void finishQueueAsync() {
    m_stop = true;
  }

  /**
   * Unlike killQueue, pending tasks are kept; the worker drains them and exits once the queue is
   * empty. It is interrupted only when nothing is queued or running, so a running task is not
   * interrupted.
   */
  public boolean finishQueue(long timeOutMillis) {
    synchronized (m_queue) {
      m_stop = true;
    }
    if (Thread.currentThread() == this) {
      return false;
    }
    if (isAlive()) {
      try {
        if ((peek() == null) && !m_processingTask) {
          // wake up if waiting on queue
          interrupt();
        }
        // Wait for work queue thread to die
        join(timeOutMillis);
      } catch (InterruptedException e) {
      } catch (IllegalMonitorStateException e) {
      }
    }
    return !isAlive();
  }

  /**
   * Tries a graceful finish first and flushes the queue only if the thread is still alive
   * afterwards. Returns true if either step ended the thread.
   */
  public boolean finishAndKillQueue(long timeoutFinishQueue, long timeoutKillQueue) {
    if (!finishQueue(timeoutFinishQueue) && !killQueue(timeoutKillQueue)) {
      return false;
    }
    return true;
  }

  public final Runnable peek() {
    return (Runnable) m_queue.peek();
  }

  /**
   * Gets tasks from the queue and invokes their run methods.
   */
  protected void doTask() throws InterruptedException {
    try {
      while (true) {
        Runnable task = null;
        synchronized (m_queue) {
          // With the stop flag set, this returns only when the queue is empty, so tasks queued
          // before finishQueue still run.
          while (m_queue.peek() == null) {
            if (m_stop) {
              return;
            }
            try {
              m_queue.wait();
            } catch (InterruptedException e) {
              if (m_stop) {
                return;
              }
              // An interrupt without a stop request is caught by the outer handler, which ends the
              // worker quietly.
              throw e;
            }
          }
          m_processingTask = true;
          // Get task from queue
          task = (Runnable) m_queue.pop();
          fireQueueSizeChange(m_queue.size());
        }
        try {
          // Run the task and clear m_processingTask while holding the task lock.
          synchronized (m_taskLock) {
            task.run();
            m_processingTask = false;
          }
        } catch (Throwable t) {
          m_processingTask = false;
          // ThreadDeath is rethrown so the thread still terminates. Any other failure is logged
          // and the loop goes on to the next task.
          if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
          }
          if (t instanceof InterruptedException) {
            // Interrupted while stopping: do the "normal" exit.
            if (m_stop) {
              return;
            }
          }
          LxLogMgr.logError("Error in WorkQueue thread '" + getName() + "'",
                            "LxWorkQueue.doTask", null, t);
        }
        fireTaskProcessed();

        // Gives other threads a turn between tasks.
        yield();
      }
    } catch (InterruptedException ex) {
      m_processingTask = false;
    }
  }
}
