package com.alvibex.dpg.fnd;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.event.LxUnhandledThrowableEvent;
import com.alvibex.dpg.event.LxiUnhandledThrowableEventListener;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxiJoinable;

import java.util.Vector;

/**
 * Java Thread class encapsulation.
 */
public class LxThread extends Thread implements LxiJoinable
{

    // Flag indicating that a stop has been requested.
    private volatile boolean m_flagStopRequested;

    // Listeners told of any Throwable that doTask() lets out.
    private final Vector m_eventRecipients = new Vector();

    /**
     * Initializes the thread using the threadgroup of currently 
     * executing thread, and gives this thread the given name.
     *
     * @param name
     *    the name for this thread.
     * 
     */
    public LxThread (String name)
    {
        this (Thread.currentThread ().getThreadGroup (), name);
    }

    /**
     * Initializes the thread within the given threadgroup, and 
     * gives this thread the given name.
     *
     * @param tg
     *    the thread group for this thread.
     * @param name
     *    the name for this thread.
     * 
     */
    public LxThread (ThreadGroup tg, String name)
    {
        super (tg, name);
        LxDebug.ASSERT (name != null);
    }

    /**
     * Initializes the thread using the threadgroup of currently 
     * executing thread, using the given runnable in this thread, 
     * and gives this thread the given name.
     *
     * @param runnable
     *    the runnable for this thread.
     * @param name
     *    the name for this thread.
     * 
     */
    public LxThread (Runnable runnable, String name)
    {
        this (Thread.currentThread ().getThreadGroup (), runnable, name);
    }

    /**
     * Initializes the thread, using the given threadgroup and 
     * runnabnle in this thread, and gives this thread the given name.
     *
     * @param tg
     *    the thread group for this thread.
     * @param runnable
     *    the runnable for this thread.
     * @param name
     *    the name for this thread.
     * 
     */
    public LxThread (ThreadGroup tg, Runnable runnable, String name)
    {
        super (tg, runnable, name);
        LxDebug.ASSERT (runnable != null);
        LxDebug.ASSERT (name != null);
    }

    /**
     * Interrupts the thread.
     * This, along with other synchronization events will facilitate 
     * interruption of synchronous methods.
     */
	@Override
    public synchronized void interrupt ()
    {
        super.interrupt ();
    }

	/**
	 * Checks whether an alive condition is met within the
	 * timeout value give. If a thread becomes alive before
	 * timeout is reached, return true, otherwise return false.
	 * 
	 * @param timeout time in milliseconds to wait for the thread to become alive
	 * @return
	 *    <ul>
	 *    <li><b>true</b>  - if thread is alive. </li>
	 *    <li><b>false</b> - if thread is not alive - within given
	 *    timeout instance.</li>
	 *    </ul>
	 */
    public final boolean isAliveWithWait (int timeout)
	{
    	boolean result = true;
    	
    	// check immediate status
    	if (! this.isAlive() )
    	{
    		// not yet alive
    		result = false;
    		
        	// wait to check status back
			int timeWaited = 0; // in ms
			// Polls every 100 ms until the waited time reaches timeout. For example, 250 gives up
			// to three sleeps, about 300 ms. A timeout of 0 or less returns the immediate
			// isAlive() result.
			while (timeout > timeWaited)
			{
				// An interrupt is swallowed and still counted as a full 100 ms step.
				try
				{
	                // Sleep for 100 mSec, and retry...
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
				}
				
				timeWaited += 100;
				
				// check status
				if (this.isAlive())
				{
					result = true;
					break;
				}
			}
    	}
    	
    	return result;
	}
	
    /**
     * Implements the Runnable method doTask inside the 
     * exception handling block.
     */
	@Override
    public final void run ()
    {
        try
        {
            // start task
            this.doTask ();
        }
        catch (Throwable ex)
        {
            // ThreadDeath is rethrown so Thread.stop() still ends the thread. Any other throwable
            // is logged, and run() returns normally.
            if (ex instanceof ThreadDeath)
                throw (ThreadDeath) ex;

            // log out exception at this point
            LxLogMgr.log ("ThreadDeath error", "LxThread.run", null, ex);

            // Listeners are notified in the order they were added; one that fails is logged and
            // the rest still run.
            for (int i = 0; i < m_eventRecipients.size(); i++)
            {
                try
                {
                    ((LxiUnhandledThrowableEventListener) m_eventRecipients.elementAt(i))
                        .receiveThrowableEventCb(new LxUnhandledThrowableEvent(ex));
                }
                catch (Exception e)
                {
                    LxDebug.err(e);
                }
            }
        }
    }

    /**
     * Adds a listener to be told of any Throwable that doTask() lets out; one already added is
     * not added twice.
     *
     * @param listener the listener to add
     */
    public void addUnhandledThrowableEventListener (LxiUnhandledThrowableEventListener listener)
    {
        LxDebug.ASSERT (null != listener);
        if (-1 == m_eventRecipients.indexOf(listener))
        {
            m_eventRecipients.addElement(listener);
        }
    }

    /**
     * Removes a listener added by addUnhandledThrowableEventListener.
     *
     * @param listener the listener to remove
     */
    public void removeUnhandledThrowableEventListener (LxiUnhandledThrowableEventListener listener)
    {
        m_eventRecipients.removeElement(listener);
    }

    /**
     * Return true if requestStop() had been called, otherwise,
     * this function will return false.
     *
     * @return (true or false)<br>
     *   <ul>
     *     <li><b>true</b></li>  - if requestStop() has been called.</li>
     *     <li><b>false</b></li> - if requestStop() has not been called.</li>
     *   </ul>
     */
    public final boolean isStopRequested ()
    {
        // The flag is read without locking; the volatile field makes a stop set from another
        // thread visible at once.
        return m_flagStopRequested;
    }

    /**
     * Requests that this thread stops.
     */
    public void requestStop ()
    {
        // Only the first call sets the flag and interrupts; repeated calls do nothing. A thread
        // not yet alive is not interrupted, but doTask() can still see the flag once it runs.
        if (!isStopRequested ())
        {
            m_flagStopRequested = true;

            if (this.isAlive())
                interrupt();
        }
    }

    /**
     * This method waits for the underlying Runnable to stop.
     *
     * @param attempts 
     *   is the number of attempts
     * @return (true or false)<br>
     *      <ul> 
     *        <li> true - if the thread had finished.<li>
     *        <li> false - if the thread had not finished.<li>
     *      </ul>
     */
    public final boolean waitForStop (int attempts)
    {
        // Check to see if attempts is a positive value.
        LxDebug.ASSERT (0 <= attempts);

        // The stop had been requested before calling this function.
        LxDebug.ASSERT (this.isStopRequested());

        // A thread joining itself would only sit out each second and could never observe itself
        // stopped.
        LxDebug.ASSERT(this != Thread.currentThread());

        // Initialize variable.
        boolean stopped = !this.isAlive();
        boolean interrupted = false;

        // Join for up to one second per attempt until the thread has stopped.
        for (int count = 0; ((!stopped) && (count < attempts));
             count++, stopped = !this.isAlive())
        {
            try
            {
                // Each attempt joins for up to 1000 ms, so 5 attempts wait about 5 s at most. With
                // 0 attempts only the current state is reported.
                join(1000);
            }
            catch (InterruptedException e2)
            {
                // Remembered and restored once the wait is over, so the caller still waits.
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();

        return stopped;
    }

    /**
    * Task code executed by run(); by default runs the given Runnable.
    * Normally overridden in derived classes.
    */

    protected void doTask() throws Exception {
		// Runs the Runnable given to the constructor. The constructors taking only a name pass
		// none, so this returns at once unless a subclass overrides it.
		super.run();
    }

    /**
    * Provides the mechanism to have a thread set the needStop flag to true
    */
    protected void setStopRequested() {
        // Unlike requestStop(), this sets the flag only; no interrupt is sent.
        m_flagStopRequested = true;
    }
}
