package com.alvibex.dpg.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A one-shot timer that tells its listener, on a thread of its own, when
 * the delay has passed after start(), unless it was stopped before. Needs
 * no display.
 */
public final class LxTimer implements Runnable
{
    /**
     * Creates a timer; it does not run until start() is called.
     *
     * @param delayMs the delay in milliseconds
     * @param listener the listener told when the delay has passed
     * @return the timer
     */
    public static LxTimer createTimer(int delayMs, ActionListener listener)
    {
        return new LxTimer(delayMs, listener);
    }

    private LxTimer(int delayMs, ActionListener listener)
    {
        m_delayMs = delayMs;
        m_listener = listener;
    }

    /**
     * Starts the timer.
     */
    public synchronized void start()
    {
        if (m_thread != null)
            return;
        m_thread = new Thread(this, "LxTimer");
        m_thread.setDaemon(true);
        m_thread.start();
    }

    /**
     * Stops the timer; the listener is not told any more.
     */
    public synchronized void stop()
    {
        m_thread = null;
        notifyAll();
    }

    /**
     * Waits for the delay, then tells the listener unless stopped.
     */
    public void run()
    {
        long end = System.currentTimeMillis() + m_delayMs;
        synchronized (this)
        {
            long left;
            while (m_thread == Thread.currentThread() && (left = end - System.currentTimeMillis()) > 0)
            {
                try
                {
                    wait(left);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
            if (m_thread != Thread.currentThread())
                return;
            m_thread = null;
        }
        m_listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "timer"));
    }

    private final int m_delayMs;
    private final ActionListener m_listener;
    private Thread m_thread;
}
