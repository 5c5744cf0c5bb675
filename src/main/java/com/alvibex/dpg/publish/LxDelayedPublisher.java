package com.alvibex.dpg.publish;

import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.Serializable;

/**
* The publication support developer uses this class to delay publishing
* a publication after getting a triggering event. This is useful for cases
* when a whole list of properties are changing because then the publication
* server only gets one publication instead of getting one updated notice
* per property.
*/
class LxDelayedPublisher extends LxThread {

	private LxiPublicationMgr				m_pubMgr;			///< the publication manager that will publish with. 
	private LxPublicationId					m_pubId;
	private Serializable					m_pubData;
	private LxWorkQueue						m_workQueue;
	private long							m_delay;			///< delay ... 

	/**
	 * This lock guards m_pubRequestCnt and m_bStop. publish() and stopWork() notify on it to wake
	 * doTask.
	 */
	private Object							m_pubLock = new Object();
	private int								m_pubRequestCnt = 0;

	private boolean							m_bStop = false;

	private boolean							m_showDelayedPubMsg = false;

	private static final long				s_minDelay = 500;	///< The minimum delay of .5 second before checking for another update.


	/**
	* Creates a new <code>LxDelayedPublisher</code> object associating it with a particular task.
	*
	* @param name
	*      name of the thread
	* @param pubMgr
	*      instance of the publication manager to use to publish the publication
	* @param pubId
	*      identity of the publication
	* @param pubData
	*      publication data
	* @param workQueue
	*      a queue where publication requests can be sent for
	*						processing in a non-blocking way; if this argument happens
	*						to be {@code null}, then publishing is done directly by this thread
	* @param delayInMillis
	*      the interval in milliseconds to wait for further publication requests
	*						before publishing; a minimum of 500 ms is used
	*/
	public LxDelayedPublisher(String name, LxiPublicationMgr pubMgr, LxPublicationId pubId, Serializable pubData, LxWorkQueue workQueue, long delayInMillis) {

		super(name);

		if (null == pubMgr)		{ throw(new IllegalArgumentException("PubMgr is null.")); }
		if (null == pubId)		{ throw(new IllegalArgumentException("PubId is null.")); }
		if (null == pubData)	{ throw(new IllegalArgumentException("PubData is null.")); }

		m_pubMgr = pubMgr;
		m_pubId = pubId;
		m_pubData = pubData;
		m_workQueue = workQueue;
		// The delay is clamped to at least 500 ms. For example, 100 or a negative value becomes
		// 500, and 2000 stays 2000.
		m_delay = Math.max(delayInMillis, s_minDelay);
	}

	
	/**
	* Returns the publication data for the associated publication.
	*
	* @return
	*      publication data for the associated publication
	*/
	public Serializable getPubData() { return(m_pubData); }


	/**
	* Tells this thread to stop publishing immediately.
	*/
	public void stopWork() {

		synchronized (m_pubLock) {
			String debugMsg = "Info: Requesting \"" + this.getName() + "\" to stop work.";

			m_bStop = true;
			m_pubLock.notifyAll();
		}
	}


	/**
	* Queues a request to publish the associated publication data at some point
	* in time. However, not all publication requests will get out because if more
	* than one comes in before the actual publishing event, then they're merged.
	*/
	public void publish() {

		synchronized (m_pubLock) {
			String debugMsg = "Info: Requesting \"" + this.getName() + "\" to publish.";

			// Requests are counted, not queued. Several calls before the next publish merge into
			// one publish of the same m_pubData object.
			++m_pubRequestCnt;
			m_pubLock.notifyAll();
		}
	}


	// do the work ... 
	protected void doTask() {
		while (true) {
			synchronized (this) { this.notifyAll(); }
			try {
				// Sequence
				//		1. if a stop was requested, then quit
				//		2. if there is no publication request, wait for one
				//		3. if a stop was requested meanwhile, then quit
				//		4. reset the request count to 0 and wait for the delay
				//		5. if more requests came in during the wait, go back to step 4
				//		6. publish
				synchronized (m_pubLock) {
					// check for a publication request or for a termination request
					if (shouldStop()) { return; }
					if (m_pubRequestCnt < 1) {
						// This clears any pending interrupt so that wait does not throw at once.
						// Interrupts are swallowed; only stopWork ends the loop.
						Thread.interrupted();
						try {
							m_pubLock.wait();
						} catch (InterruptedException intrex) {}
						// A stop requested while idle exits without publishing.
						if (shouldStop()) { return; }
					}

					// process all publication requests coming in at the rate of the delay
					// until the time has been met
					do {
						Thread.interrupted();
						try {
							// The count is reset before each wait, and wait releases the lock so
							// publish() can raise it. The loop ends only after a full quiet
							// window. With a 500 ms delay, requests every 300 ms postpone
							// publishing indefinitely.
							m_pubRequestCnt = 0;
							m_pubLock.wait(m_delay);
						} catch (InterruptedException intrex) {}
					} while (m_pubRequestCnt >= 1);
				}

				// now publish whatever it is
				if (null != m_workQueue) {
					// The queue is non-null here, so queuePublish always takes its invokeLater
					// branch from this call.
					this.queuePublish();
				}
				else {
					try {
						m_pubMgr.publish(m_pubId, m_pubData);
					} catch (Exception exc) {
						String logMsg = "Error: Unable to publish \"" + m_pubId.getPublicationName() + "\".  " + exc;
						LxLogMgr.logError(logMsg, "LxDelayedPublisher.doTask", null, exc);
					}
				}
			} catch (Exception exc) {
				String logMsg = "Error in delayed-action publisher for \"" + m_pubId.getPublicationName() + "\".  " + exc;
				LxLogMgr.logError(logMsg, "LxDelayedPublisher.doTask", null, exc);
			}
		}
	}


	private void queuePublish() {

		if (null == m_workQueue) {
			Thread runnableThread = new Thread("Delayed publisher thread") {
				public void run() {
					try {
						m_pubMgr.publish(m_pubId, m_pubData);
					} catch (Exception exc) {
						String logMsg = "Error: Unable to publish \"" + m_pubId.getPublicationName() + "\".  " + exc;
						LxLogMgr.logError(logMsg, "LxDelayedPublisher.doTask", null, exc);
					}
				}	
			};
			
			runnableThread.start();
			
		}
		else {
			Runnable runnable = new Runnable() { 
				public void run() {
					try {
						m_pubMgr.publish(m_pubId, m_pubData); 
					} catch (Exception exc) {
						String logMsg = "Error: Unable to publish \"" + m_pubId.getPublicationName() + "\".  " + exc;
						LxLogMgr.logError(logMsg, "LxDelayedPublisher.doTask", null, exc);
					}
				}
			};
			m_workQueue.invokeLater(runnable);
		}
	}


	/**
	 * Callers hold m_pubLock, which makes the m_bStop read see the value set by stopWork.
	 */
	private boolean shouldStop() {

		if (m_bStop) {
			String debugMsg = "Info: \"" + this.getName() + "\" will now stop.";
		}

		return(m_bStop);
	}
}
