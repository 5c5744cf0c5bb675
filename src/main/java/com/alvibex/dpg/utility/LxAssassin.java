package com.alvibex.dpg.utility;

import com.alvibex.dpg.fnd.LxThread;

/**
 * @is a class that is resets every time it's keepAlive() method is called.
 * @has A timer that if it goes for too long without a keepAlive() action,
 * the kill() method is called.
 * @usage This class is created with a polling interval and a thread name.
 * Another process then calls the keepAlive() method to alert the class that
 * all is well.
 */
public class LxAssassin extends LxThread {
	
	private long m_pollingInterval = 0;
	private volatile boolean m_isOK = false;
	
	public LxAssassin(long interval, String name) {
		super(name);
		m_pollingInterval = interval;
	}

	public final synchronized void keepAlive() {
		m_isOK = true;
	}
		
	@Override
	protected final void doTask() {
		while (true) {
			try {
				sleep(m_pollingInterval);
			} catch (InterruptedException ex) {
				// An interrupt ends the watch quietly and never calls kill().
				break;
			}
			
			// Each interval consumes the keepAlive flag, so keepAlive must be called again within
			// every interval or kill() runs.
			synchronized (this) {
				if (m_isOK) {
					m_isOK = false;
					continue;
				}
				kill();
				break;
			}
		}
	}

	protected void kill() {
		System.exit(-1);
	}

}
