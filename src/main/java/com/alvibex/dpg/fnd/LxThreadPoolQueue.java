package com.alvibex.dpg.fnd;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxQueue;
import com.alvibex.dpg.utility.LxiJoinable;
import com.alvibex.dpg.utility.LxiQueue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Implements a thread pool that is used to execute objects that implement the Runnable interface.
 *
 * @see LxJoinableTask
 */
public final class LxThreadPoolQueue {

  /**
   * Used to associate the name of this thread pool queue with the names of the threads it contains.
   */
  private static int s_creationIndex;

  /**
   * Each pool takes the next creation index once, and its worker thread names start with it; the
   * common pool, created first at class load, gets index 0, so its threads are named "0.0", "0.1"
   * and so on.
   */
  private final int m_creationIndex = s_creationIndex++;

  private String m_name;

  private int m_threadCount;

  private int m_maxThreadCount;

  private  int m_activeThreadCount;

  /**
   * The default thread pool queue.
   */
  private static LxThreadPoolQueue s_commonPool = new LxThreadPoolQueue("Common", 3);

  /**
   * Holds objects that implement the Runnable interface. A thread will take a Runnable object off
   * the queue and execute its run method.
   */
  LxiQueue m_queue;

  private LxWorkQueue[] m_threads = new LxWorkQueue[0];

  public LxThreadPoolQueue(String name, int maxThreadCount) {
    this(name, maxThreadCount, new LxQueue());
  }

  public LxThreadPoolQueue(String name, int maxThreadCount, LxiQueue queue) {
    m_name = name;
    m_maxThreadCount = maxThreadCount;
    m_queue = queue;
  }

  /**
   * The common pool is built at class load with at most 3 threads; the branch below only runs if
   * the field is null.
   */
  public static synchronized LxThreadPoolQueue getQueue() {
    if (s_commonPool == null) {
      s_commonPool = new LxThreadPoolQueue("Common", 10);
    }
    return s_commonPool;
  }

  public LxiJoinable invokeLater(Runnable runnable, String name) {
    LxJoinableTask jTask = new LxJoinableTask(runnable, generateTaskName(name));
    submitTask(jTask);
    return jTask;
  }

  public LxiJoinable invokeLater(Runnable runnable, int delayMs, String name) {
    final LxJoinableTask jTask = new LxJoinableTask(runnable, generateTaskName(name));
    // A javax.swing.Timer fires on the event dispatch thread, so the task is pushed from there
    // once delayMs has passed. The task name still comes from the caller's thread at scheduling
    // time.
    Timer delayTimer = new Timer(delayMs, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        submitTask(jTask);
      }
    });
    delayTimer.setRepeats(false);
    delayTimer.start();
    return jTask;
  }

  /**
   * Returns the number of threads in the thread pool queue that are currently executing a task.
   */
  public final int getActiveThreadCount() {
    return m_activeThreadCount;
  }

  public final int getMaxThreadCount() {
    return m_maxThreadCount;
  }

  public final void setMaxThreadCount(int count) {
    // Count must be positive. Lowering it stops no running thread; it only limits when submitTask
    // adds new ones.
    LxDebug.ASSERT(count > 0);
    m_maxThreadCount = count;
  }

  public final String getName() {
    return m_name;
  }

  public final Runnable peek() {
    synchronized (m_queue) {
      return (Runnable) m_queue.peek();
    }    
  }

  /**
   * Stops the thread pool queue by killing all of its working queue threads (i.e., LxWorkQueue
   * instances).
   *
   * @throws InterruptedException
   */
  public final synchronized void stop() throws InterruptedException {
    // Repeats until no worker is left, busy or idle. Each worker gets 3000 ms to finish its queue
    // and then 500 ms to die before it is dropped from the array.
    while (m_threads.length > 0) {
      LxWorkQueue[] threadsToChange = m_threads.clone();
      for (int ii = 0; ii < threadsToChange.length; ++ii) {
        threadsToChange[ii].finishAndKillQueue(3000, 500);
        synchronized (m_queue) {
          m_threads = (LxWorkQueue[]) LxCollectionUtility.remove(m_threads, threadsToChange[ii]);
          m_threadCount--;
        }
      }
    }
  }

  /**
   * Increments the number of threads in the thread pool queue and starts a new LxWorkQueue thread
   * that executes objects placed in the queue.
   *
   * @see LxWorkQueue
   */
  private void addThread() {
    synchronized (m_queue) {
      LxWorkQueue newThread = new LxWorkQueue(m_creationIndex + "." + (m_threadCount++), m_queue);
      newThread.start();
      m_threads = (LxWorkQueue[]) LxCollectionUtility.toArray(m_threads, newThread);
    }
  }

  /**
   * Keeps the part of the current thread name before the first '.'. A call from thread "0.2" with
   * name "load" gives "0.load".
   */
  private String generateTaskName(String name) {
    String threadName = Thread.currentThread().getName();
    int pos = threadName.indexOf('.');
    if (pos != -1) {
      threadName = threadName.substring(0, pos);
    }
    return threadName + '.' + name;
  }

  private void submitTask(final Runnable task) {
    synchronized (m_queue) {
      // A worker counts as active only while it runs a task, not while it waits for one. The
      // active count is changed only under the m_queue lock, the same lock held here when it is
      // read.
      m_queue.push(new Runnable() {
        public void run() {
          synchronized (m_queue) {
            m_activeThreadCount++;
          }
          try {
            task.run();
          } finally {
            synchronized (m_queue) {
              m_activeThreadCount--;
            }
          }
        }
      });
      // A thread is added only when every existing thread is busy and the pool is below its
      // maximum. With max 3 and 2 threads both active, a third is started; otherwise notify wakes
      // one idle waiter.
      if (m_activeThreadCount == m_threadCount && m_threadCount < m_maxThreadCount) {
        addThread();
      }
      m_queue.notify();
    }
  }
}
