package com.alvibex.dpg.fnd;

import com.alvibex.dpg.event.LxUnhandledThrowableEvent;
import com.alvibex.dpg.event.LxiUnhandledThrowableEventListener;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Defines a thread that will exit with predictable behavior. It will notify
 * any registered parties if an exception, or error occurs during execution
 * so that action can be taken.
 *
 * <p>The object is a modified version of the {@link Thread} class from Java.
 *
 */
public class LxThread
extends Thread
{
   ///////////////////////////////////////////////////////////////////////////
   // Private Members
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Identifies the list of objects that have registered as listeners for
    * Throwable events reported by the doTask() method.
    */

   protected Vector m_eventRecipients       =
      new Vector();

   ///////////////////////////////////////////////////////////////////////////
   // Construction
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Inherits its ThreadGroup from the current thread.
    *
    * @param name       The new thread's name.
    *
    * @see Thread#Thread(java.lang.String)
    */
   public LxThread (
      String name )
   {
      // The group is taken from the thread running this constructor, not from the thread that
      // later calls start().
      this(Thread.currentThread().getThreadGroup(), name);
   }
   /**
    * Allocates a new thread with the specified ThreadGroup.
    *
    * @param group      The ThreadGroup that this thread will join.
    * @param name       The new thread's name.
    *
    * @see Thread#Thread(java.lang.ThreadGroup, java.lang.String)
    */
   public LxThread (
      ThreadGroup group,
       String       name)
   {

      super(group, name);
      LxDebug.ASSERT(name != null);
      LxDebug.out("new Thread: \"" + name + "\"");
   }
   /**
    * Inherits its ThreadGroup from the parent thread and uses the specified
    * Runnable object.
    *
    * @param   runnable The object whose run method is to be called.
    * @param   name     The name of this thread.
    * @see Thread#Thread(java.lang.Runnable, java.lang.String)
    */

   public LxThread(Runnable runnable, String name)
   {
      super(runnable, name);
      LxDebug.ASSERT(runnable != null);
      LxDebug.ASSERT(name != null);
      LxDebug.out("new Thread: \"" + name + "\"");
   }
   /**
    * Allocates a new thread with the specified ThreadGroup, uses the
    * specified Runnable object, and has the specified name.
    *
    * @param group      The ThreadGroup that this thread will join.
    * @param runnable   The object whose run method is to be called.
    * @param name       The new thread's name.
    *
    * @see Thread#Thread(java.lang.ThreadGroup, java.lang.Runnable, java.lang.String)
    */
   public LxThread (
         ThreadGroup group,
         Runnable    runnable,
         String      name)
   {
      super(group, runnable, name);

      LxDebug.ASSERT(group != null);
      LxDebug.ASSERT(runnable != null);
      LxDebug.ASSERT(name != null);
      LxDebug.out("new Thread: \"" + name + "\"");

   }

   ///////////////////////////////////////////////////////////////////////////
   // Overridden Methods
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Interrupts the thread.
    * @see Thread#interrupt()
    */
   public  synchronized void interrupt()
   {
      LxDebug.out("interrupting Thread " + this.getName());
      super.interrupt();
   }
   /**
    * Runs {@link com.alvibex.dpg.fnd.LxThread#doTask} and reports any
    * {@link Throwable} other than {@link ThreadDeath} that it raises to the
    * registered listeners, so that you can be informed of any processing
    * issue that affects the thread.
    */
   public final void run()
   {
      LxDebug.out("starting LxThread \"" + getName() + "\"");
      // Catching Throwable keeps any failure of doTask() from reaching the thread's uncaught
      // exception handler. Apart from the debug log, listeners are the only notification.
      try
      {
         doTask();
      }
      catch(Throwable throwable)
      {
         // ThreadDeath, raised by Thread.stop(), is logged and not reported to listeners.
         if (throwable instanceof ThreadDeath)
         {
            LxDebug.out("Thread Death: \"" + getName() + "\" was stopped");
         }
         else
         {
            LxDebug.err(throwable);

            // Listeners are notified in the order they were added.
            for(Enumeration cursor = m_eventRecipients.elements(); cursor.hasMoreElements();)
            {
               LxiUnhandledThrowableEventListener listener = (LxiUnhandledThrowableEventListener)cursor.nextElement();
               try
               {
                  // Each listener gets its own event. An Exception from one listener is logged and
                  // the rest still run; an Error from a listener is not caught.
                  listener.receiveThrowableEventCb(new LxUnhandledThrowableEvent(throwable));
               }
               catch(Exception e)
               {
                  LxDebug.err(e);
               }
            }
         }
      }
      finally
      {
         LxDebug.out("Thread \"" + getName() + "\" exiting.");
      }
   }
   /**
    * This method is overridden by derived classes to obtain the actual
    * function of the thread. The default version of the method simply
    * calls the run() method on the underlying {@link Runnable} that was
    * provided in the constructor, or simply returns if there was none.
    */

   protected void doTask() throws Exception
   {
      // This runs the Runnable passed to the constructor, or does nothing if none was given.
      // Subclasses override this method rather than the final run().
      super.run();
   }

   ///////////////////////////////////////////////////////////////////////////
   // Event Recipient Management
   ///////////////////////////////////////////////////////////////////////////
   /**
    * This method is invoked when a call needs to add an object to the list of
    * parties that are be informed when a throwable event occurs.
    * @param listener The object that is to be added to the list of listeners.
    */

   public void addUnhandledThrowableEventListener(
      LxiUnhandledThrowableEventListener listener)
   {
      LxDebug.ASSERT(null != listener);

      // A listener already present (by equals) is not added twice, so each is notified once.
      if(-1 == m_eventRecipients.indexOf(listener))
      {
         m_eventRecipients.addElement(listener);
      }
   }
   /**
    * This method is invoked when a client wants to remove an object from the
    * list of objects that receive throwable events.
    * @param listener The object that is to be removed from the list of listeners.
    */

   public void removeUnhandledThrowableEventListener(
      LxiUnhandledThrowableEventListener listener)
   {
      // Removing a listener that was never added does nothing.
      m_eventRecipients.removeElement(listener);
   }




}
