package com.alvibex.dpg.remoteObj;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements the actual (communications-related) functionality
 * of LxProxy.
 *
 */
public class LxProxyManager {
	
	// the process of the remote server
	private Process m_serverProcess = null;
		
		// ObjectOutputStream to talk to the server process
	private ObjectOutputStream m_outputStream2Server = null;
	
	// ObjectInputStream to retrieve data from the server process
	private ObjectInputStream m_inputStreamFromServer = null;
	
		// buffer size for the streams to and from the server process
	static final int BUFFER_SIZE = 1024 * 50;
	
		// maps request id's (Object) to threads (Thread) waiting on them
	private Hashtable<Object,Thread> m_threadsWaiting4Requests = new Hashtable<Object,Thread>();
	
		// maps IDs of submitted request to corresponding LxProxyRequest objects
	private Hashtable<Object,LxProxyRequest> m_submittedRequests = new Hashtable<Object,LxProxyRequest>();
	
		// hashtable mapping IDs of outstanding requests to corresponding responses
	private Hashtable<Object,LxProxyRequest> m_responses = new Hashtable<Object,LxProxyRequest>();
	
	// vector containing LxProxyRequests that have yet to be submitted
	private Vector<LxProxyRequest> m_requestsNotYetSubmitted = new Vector<LxProxyRequest>();	
	
		// tells the process monitor thread whether to restart
		// the server after it died
	private boolean m_processMonitorThreadShouldRestartServer = false;
		
		// the handles of the threads that will read from (m_readerThread) and
		// write to (m_writerThread) the stream to the process
		// as well as send out the heart beat (m_heartBeatThread)
	private LxThread m_readerThread = null, m_writerThread = null,
			m_heartbeatThread = null;
	
	// Vector containing IDs of Requests which have been acknowledged by the
	// server
	private Vector<Object> m_ackdRequests = new Vector<Object>();

	
		
	// handles communication from the Proxy Server to this manager
	private final Runnable m_reader = new Runnable () {
		// Sole reader of the server stream. It runs until the stream fails or the thread is
		// interrupted by cleanup.
		public void run() {
			try {
			
					// have to read the first object which is
					// the link acknowledgement
				readObject();
				
					// notify the LxProxyRequest write thread that
					// we read the Acknowledgement
				synchronized (m_writerThread) {
					// The writer waits on its own thread monitor at startup. This wakes it only
					// after the server's link acknowledgement has been read, so nothing is written
					// before the link is up. The flag keeps the wakeup if the writer is not waiting
					// yet.
					m_linkAckReceived = true;
					m_writerThread.notify();
				}
				
				while (true) {  // run forever
					
						// wait until we read a message from remote server
					Serializable message = readObject();

						// did we get an invocation?
					if (message instanceof LxProxyRequest) {
						
						// Responses come back as request objects carrying the same ID, plus a
						// result or an exception.
						final LxProxyRequest request = (LxProxyRequest) message;
						
							// ensure LxProxy objects have appropriate references to us
						if (request instanceof LxObjectRequest) {
							// Handles arrive deserialized with a null manager. Attaching this one
							// lets them make further calls.
							final LxProxy object = ((LxObjectRequest) request).getHandle();
							if (object != null)
								object.setProxyManager(LxProxyManager.this);
						}
						if (request instanceof LxMethodInvocationRequest
								&& ((LxMethodInvocationRequest) request).getReturnValue() != null)
							((LxMethodInvocationRequest) request).getReturnValue().setProxyManager(LxProxyManager.this);

						// Wakes the thread blocked in submitRequest for this ID.
						postResponse(request);
						
					} else if (message instanceof LxProxyServer.LxAck) {
						
								// it was an acknowledgement -- record the acknowledged
								// request ID for the writer thread
						LxProxyServer.LxAck ack = (LxProxyServer.LxAck) message;
						synchronized (m_ackdRequests) {
							// The writer waits for this ack before it sends the next request.
							m_ackdRequests.addElement(ack.getRequestID());
							m_ackdRequests.notify();
						}
					}
					
				}
				
			} catch (Throwable exception) {
			
				// Any failure, including end of stream when the process dies, tears down the link
				// and fails every pending request.
				cleanupOnRemoteServerError(exception);
				
				// Errors are rethrown so they stay visible. Exceptions just end the thread after
				// cleanup.
				if (exception instanceof Error)
					throw ((Error) exception);
				
			}
		}
	};
	
		// handles communication from this manager to the Proxy Server
	private Runnable m_writer = new Runnable() {
		public void run() {
			try {
				synchronized (Thread.currentThread()) {
					// Blocks until the reader has read the link acknowledgement and notifies this
					// thread.
					while (!m_linkAckReceived) {
						Thread.currentThread().wait();
					}
				}
				while (true) {
					LxProxyRequest request = null;
					synchronized (m_requestsNotYetSubmitted) {						
						// The loop also covers spurious wakeups. submitRequest notifies after each
						// addition.
						while (m_requestsNotYetSubmitted.size() == 0) {
							m_requestsNotYetSubmitted.wait();
						}
						// First in, first out: requests are written in the order they were
						// submitted.
						request = m_requestsNotYetSubmitted.firstElement();
						m_requestsNotYetSubmitted.removeElementAt(0);						
					}
					// Written outside the queue lock, so submitters are not held up during I/O.
					writeObject(request);
					
					synchronized (m_ackdRequests) {
						// Only one request is in flight at a time. Acks are matched to the request
						// ID with equals.
						while (m_ackdRequests.indexOf(request.getID()) == -1) {
							m_ackdRequests.wait();
						}	
						// The consumed ack is removed, so the list holds only unmatched acks.
						m_ackdRequests.removeElement(request.getID());
					}
				}
			}
			catch (Throwable exception) {			
				cleanupOnRemoteServerError(exception);
				
				if (exception instanceof Error) {
					throw ((Error) exception);
				}
			}
		}		
	};
	
	private final Runnable m_heartbeat = new Runnable() {
		public void run() {
			try {
				while (true) {
					// Thread.sleep takes milliseconds, so PULSE_FREQUENCY is the gap between
					// pulses in ms.
					Thread.sleep(LxProxyServer.PULSE_FREQUENCY);
					// The null request goes through the full submit path. A dead server surfaces
					// here as an exception, which triggers cleanup.
					submitRequest(new LxNullRequest());
				}
			}
			catch (Throwable exception) {			
				cleanupOnRemoteServerError(exception);
				
				if (exception instanceof Error) {
					throw ((Error) exception);
				}
			}
		}		
	};
	

  /////////////////   MAIN CLASS-SPECIFIC METHODS /////////////////////////
	/**
	 * Create an object on the remote machine with the specified parameters.
	 * @param cls the class of the remote object
	 * @param parameters the parameters for the object's constructor.
	 * @return an LxProxy object which can be used to communicate with the remote object.
	 */
	public LxProxy createRemoteObject(final Class cls, final Serializable[] parameters) 
			throws LxProxyException, InterruptedException {
		
			// allocate the proper LxNewObjectRequest...
		LxNewObjectRequest request = new LxNewObjectRequest(cls, parameters);
		
			// send the request...
		request = (LxNewObjectRequest) submitRequest(request);
		
			// return the result
		return request.getHandle();
		
	}  // end of createRemoteObject
	
	
	/**
	 * Create an object on the remote machine with the specified parameters.
	 * @param cls the class of the remote object.
	 * @return an LxProxy object which can be used to communicate with the remote object.
	 */
	public LxProxy createRemoteObject(final Class cls) throws LxProxyException, InterruptedException {
		// An empty array, not null, selects the no-argument constructor.
		return createRemoteObject(cls, new Serializable[0]);
	}
	
	/**
	 * Invoke the specified static method of the specified class
	 * in the remote virtual machine.
	 * @param cls the class of the object to which the call
	 *	is made
	 * @param methodName the name of the class' method to invoke
	 * @param parameters the parameters to the method
	 * @return an LxProxy object which can be used to communicate with the remote object.
	 */
	public LxProxy invokeRemoteStaticMethod(final Class cls, final String methodName, 
												final Serializable[] parameters) throws LxProxyException, InterruptedException {
		
			// create the request...
		LxStaticMethodInvocationRequest request = 
					new LxStaticMethodInvocationRequest(cls, methodName, parameters);
				
			// submit the request
		final LxMethodInvocationRequest response = (LxMethodInvocationRequest) submitRequest(request);
		
			// return the result
		return response.getReturnValue();

	}
	
	
	/**
	 * Invoke the specified static method of the specified class
	 * in the remote virtual machine.
	 * @param cls the class of the object to which the call
	 *	is made
	 * @param methodName the name of the class' method to invoke
	 * @return an LxProxy object which can be used to communicate with the remote object.
	 */
	public LxProxy invokeRemoteStaticMethod(final Class cls, final String methodName) 
			throws LxProxyException, InterruptedException {
		// An empty array, not null, means the static method takes no arguments.
		return invokeRemoteStaticMethod(cls, methodName, new Serializable[0]);  // empty parameter list
	}
	
	
  /////////////////   UTILITY METHODS /////////////////////////
	/**
	 * Shut the remote server down.
	 */	
	public void shutDownRemoteServer() throws InterruptedException {
		if (m_serverProcess != null) {
			// Cleared first, so the monitor thread does not restart the server when the process
			// exits.
			m_processMonitorThreadShouldRestartServer = false; // if there was a crash, want to stay dead
		
			try {
				// The server may exit before it answers the terminate request. That failure is
				// ignored, since shutdown is the goal.
				submitRequest(new LxTerminateProxyServerRequest());
			} catch (LxProxyException exc) {
				// do nothing
			}
			// Stops the reader, writer and heartbeat threads, so the heartbeat does not start a
			// new server; the monitor's own cleanup then finds the process gone.
			cleanupOnRemoteServerError(new IOException("Proxy Server shut down"));
			// With the streams and process dropped, the next submitRequest starts a fresh server.
			m_outputStream2Server = null;
			m_inputStreamFromServer = null;
			m_serverProcess = null;
		}
	}
	
  
  ///////////////////////  INTER-THREAD TRANSMISSION PROCESSES //////////////////////////////////////
	/**
	 * Send a method invocation request to the remote virtual machine.
	 * @param object the proxy server objects to which the call is made
	 * @param methodName the name of the object's method to invoke
	 * @param arguments the parameters to the method
	 * @return an LxProxy which can be used
	 * to communicate with the designated method.
	 */
	LxProxy invokeRemoteMethod(final LxProxy object, 
			final String methodName, final Serializable[] arguments) 
			throws LxProxyException, InterruptedException {
		
			// create the request...
		LxMethodInvocationRequest request =
					new LxMethodInvocationRequest(object, methodName, arguments);
	
			// send the request...
		request = (LxMethodInvocationRequest) submitRequest(request);
		
			// return the result
		return request.getReturnValue();
		
	}

	
	/**
	 * Tell the remote virtual machine to verify whether the designated
	 * object is still valid
	 * @param object the object to verify.
	 * @return a flag indicating whether the object is in fact still valid.
	 */
	boolean isRemoteObjectValid(final LxProxy object) throws InterruptedException {
			
		try {
			// Any exception from the server counts as invalid. A normal reply means the object is
			// still held.
			submitRequest(new LxObjectVerificationRequest(object));
			return true;
		} catch (LxProxyException ex) {
			return false;
		}
		
	}
	
	
	/**
	 * Return the value of the designated remote object.
	 * @param object the object to return.
	 * @return the value (a copy) of the designated remote object.
	 */
	Serializable getRemoteObject(final LxProxy object)
					throws LxProxyException, InterruptedException {
		
			// create the request...
		LxGetObjectValueRequest request =
					new LxGetObjectValueRequest(object);
			
			// send the request...
		request = (LxGetObjectValueRequest) submitRequest(request);
		
			// return the value
		return request.getValue();
	
	}
	
	
	/**
	 * Alert the remote virtual machine to the fact that it
	 * no longer has to maintain the designated object
	 * in memory.
	 */
	void freeRemoteObject(final LxProxy object) 
		throws LxProxyException, InterruptedException {
		
			// create the request...
		LxFreeObjectRequest request =
					new LxFreeObjectRequest(object);
	
			// send the request...
		submitRequest(request);
	
			// no result required...

	}  // end of freeObject
	
  
  ////////////////////////////  SERVICE PROCESS SERVICES ////////////////////////////////////////////
	/**
	submits a request for execution and waits for the response

	The request is queued for the writer thread; the calling thread then waits
	until the reader thread posts the response.
 	<p>
	@param request the request.
	@return the response to the request.
	@exception LxProxyException if the response carries an exception.
	@see #postResponse(LxProxyRequest)
	*/
	protected LxProxyRequest submitRequest(LxProxyRequest request) 
			throws InterruptedException, LxProxyException {
		
		// Starts the server and I/O threads on first use and after a crash.
		ensureRemoteServerIsRunning();
			// get the current Thread which submitted this request
		final Thread currentThread = Thread.currentThread();
		
			// keep LxProxyRequest if we receive a response
		LxProxyRequest response = null;
		
		try {
			
				// submit the request
			synchronized(m_requestsNotYetSubmitted) {
				// Queueing, the waiter entry and the request entry happen under one lock. The
				// writer cannot take a request before its waiter is registered.
				m_requestsNotYetSubmitted.addElement(request);
			
				  // hook up the request ID with the current thread
				m_threadsWaiting4Requests.put(request.getID(), currentThread);
				m_submittedRequests.put(request.getID(),request);
				// Wakes the writer blocked on the empty queue.
				m_requestsNotYetSubmitted.notifyAll();
			}
			
				// wait for the response from the reader thread
			synchronized(currentThread) {
				// postResponse stores the response before notifying under this thread's monitor. A
				// response that arrives before the wait still ends the loop.
				while(m_responses.get(request.getID()) == null) {
					currentThread.wait();
				}
			}
	
			response = m_responses.get(request.getID());
	
		} catch (InterruptedException e) {
			response = m_responses.get(request.getID());
			throw e;
		} finally {
			// Always removed, including on interrupt, so responses do not pile up.
			m_responses.remove(request.getID());
		}

		// An exception set by the server or by cleanup is rethrown wrapped in LxProxyException.
		if (response.getException() != null) {
			// the server returned some sort of Exception --
			// rethrow it wrapped
			throwInvocationException(response.getException());
		}
		
		return response;
	}  // end of submitRequest
	
	
	/**
		posts a response so that the waiting thread may wake up.

		The thread registered for the request ID is removed from the table of
		waiting threads and notifyAll()'d.
		<p>
		@param response the answer to a request from the proxy server
		@see #submitRequest(LxProxyRequest)
		@see #readObject

	*/

	protected void postResponse(LxProxyRequest response){
		// Stored before notifying, so the waiter's loop condition sees it.
		m_responses.put(response.getID(), response);
		
		// Removing the entry means each waiter is notified once. It also drops the request from
		// the set that cleanup would fail.
		final Object waitingThread = m_threadsWaiting4Requests.remove(response.getID());
		m_submittedRequests.remove(response.getID());
		synchronized (waitingThread) {
  			waitingThread.notifyAll();
  		}
	}
	
	
	/**
	serializes the object through the <i>m_outputStream2Server</i> and makes sure
	  the output stream is reset.

	@param object the Java object to serialize
	@exception IOException(a subclass of exception) may be thrown while trying to write the object to the
	  stream.
	*/	
	protected void writeObject(Serializable object) throws IOException {
		// The stream is created on first write, which may start the server process.
		final ObjectOutputStream ostream = getObjectOutputStream();
    	
			// a below call ensures that each obj. deserialized
			// by the remote side is a *new* object rather
	    // than an earlier instance -- otherwise, we'd always
		  // get the same replies to the same requests
	    ostream.reset();

		  // serialize the object...
		ostream.writeObject(object); 
		
			// push the buffered data to the server
		ostream.flush();
	}
	
	
	/**
	  deserialize the object from the <i>m_inputStreamFromServer</i> and wait until  it is read.

	  @return the object that was read.
	  @exception IOException while trying to read, an exception occurred
	  @exception ClassNotFoundException class of deserialized object is not found.
	*/
	protected Serializable readObject() throws IOException, ClassNotFoundException {
		// Blocks until a whole object arrives. End of stream throws, which ends the reader thread.
		return (Serializable) getObjectInputStream().readObject();
	}
  
	
	/**
	gets the OutputStream which is connected to the Process' InputStream

	  <p>
	  @return OutputStream
	  @throws IOException if we can't connect this OutputStream to the server process
	*/
	protected ObjectOutputStream getObjectOutputStream() throws IOException {
		// Constructing an ObjectOutputStream writes the serialization header into the buffer. It
		// reaches the server with the first flush.
		if (m_outputStream2Server == null) {
			m_outputStream2Server = new ObjectOutputStream(
									new BufferedOutputStream(
										getServerProcess().getOutputStream(), BUFFER_SIZE));
		}
		
		return m_outputStream2Server;
	}
	
	
	/**
	  gets the InputStream of the Process.

	  @return InputStream
	  @throws IOException if we can't connect InputStream to server Process
	*/
	protected ObjectInputStream getObjectInputStream() throws IOException {
		if (m_inputStreamFromServer == null) {
			// The ObjectInputStream constructor blocks until it reads the server's stream header.
			// Only the reader thread should call this first.
			m_inputStreamFromServer = new ObjectInputStream(
										new BufferedInputStream(getServerProcess().getInputStream(), 
																							BUFFER_SIZE));
		}
		
		return m_inputStreamFromServer;
	}

	
	/**
		Makes sure that the remote server is running.
	 * @exception LxProxyException if the server is unavailable.
	 */
	protected void ensureRemoteServerIsRunning() throws LxProxyException {
		try {
			if (getServerProcess() == null) {
				throw new LxProxyException(new IOException("Unable to start the Proxy Server"));
			}
		} catch (IOException ex) {
			// Wrapped so callers deal with a single exception type.
			throw new LxProxyException(ex);
		}
	}
	
	
	/**
	 * Guards the monitor thread's retry loop, so a second exit does not start a parallel restart
	 * sequence.
	 */
	private boolean m_processMonitorThreadIsRestartingServer = false;  // ensures that only one
																																		 // attempt to restart
																																		 // will be made at a time
	/**
	gets the process object for the Proxy Server. If the process is not yet existent, it is created and
      started.
		Furthermore, the communication threads are started here as well.

	@return Process, or null if no command line could be prepared
	@exception IOException If we can't start the Proxy Server process
	@see #startIOThreads()
	*/
	protected synchronized Process getServerProcess() throws IOException {
		// The method is synchronized, so only one thread can start the process and its threads.
		if (m_serverProcess == null) {
				// indicate that we should try to restart the server if the
				// process fails
			m_processMonitorThreadShouldRestartServer = true;
			
				// prepare the command line...
			String[] commandLine = LxProxyUtility.
							prepareCommandLine(LxProxyServer.class.getName(),
											new String[] {LxFileUtility.getHomeDir().getPath(),
														LxExecutorCfg.getLanguageId()});

			if (commandLine == null) {
				LxLogMgr.logError("ERROR: Unable to get command to start the Proxy Server.",
						"LxProxyManager.getServerProcess");
				// m_serverProcess stays null, so the next call tries again.
				return null;
			}
				
			LxLogMgr.log("Starting Proxy Server", "LxProxyManager.getServerProcess");
		
			m_serverProcess = 
				Runtime.getRuntime().exec(commandLine);
			final Process serverProcess = m_serverProcess;
				
				// Create a monitor thread which waits for the process to end
			LxThread monitorThread = new LxThread("Proxy Manager Proc. Monitor " + m_processMonitorThreadIndex++) {
				// Runs once per started process and ends with it, or after the retries.
				protected void doTask() throws InterruptedException {
						
						// wait for the process to end
					serverProcess.waitFor();
						
						// the process has ended -- tell
						// our reader, writer, and heartbeat threads to die...
					synchronized (LxProxyManager.this) {
						// Only the process this monitor waits on is cleaned up; a newer one is left running.
						if (m_serverProcess == serverProcess) {
							cleanupOnRemoteServerError(new IOException("Proxy Server Terminated Unexpectedly"));
						}
					}
						
						// should we try to restart the server
					if (m_processMonitorThreadShouldRestartServer && !m_processMonitorThreadIsRestartingServer) {
						m_processMonitorThreadIsRestartingServer = true;
						try {
							// Delays are 2*i*10000 ms: 20000, 40000, then 60000 for i = 1..3.
							for (int i = 1; i < 4; i++) {
									
									// sleep 20, then 40, then 60 seconds, then give up
								Thread.sleep(2 * i * 10000);
									
									// try to reconnect
								try {
									ensureRemoteServerIsRunning();
									// The start fails without a process when no command line
									// was available. The field is checked as well.
									if (m_serverProcess != null) {
										return;  // if success, stop trying to reconnect
									}
								} catch (Throwable ex) {
									// try again
								}
							}
						} finally {
							// Reset so a later crash can start a new retry sequence.
							m_processMonitorThreadIsRestartingServer = false;
						}
					}
						
				}  // end of doTask
			};
			
			// A daemon thread, so waiting on the process does not keep the local VM alive.
			monitorThread.setDaemon(true);
			monitorThread.start();  // take off
			
				// must set up reader and writer threads as well
			startIOThreads();  // might have previously been stopped
		}
		
		return m_serverProcess;
	}


	// ensures that the server is cleaned up one step at a time
	private boolean m_isCleaningUp = false;
	// set by the reader once the link acknowledgement is read; the writer waits for it
	private boolean m_linkAckReceived = false;
	
	/**
	 * Cleans up the local proxy server communications interfaces, threads, and process.
	 * @param exception the cause of the shutdown, handed to all pending requests
	 */
	protected void cleanupOnRemoteServerError(Throwable exception) {
		
			// avoid race conditions
		if (m_isCleaningUp) {
			// Reader, writer, heartbeat and monitor may all call this after one failure. This
			// check and the null check below let only the first one do the work.
			return;
		}
		
		synchronized (this) {		
		
				// ensure process was running
			if (m_serverProcess == null) {
				// A later caller finds the process already gone and returns.
				return;
			}						
			// Must precede the work below, because postResponse wakes submitters that may call
			// back into this manager.
			m_isCleaningUp = true;
			LxLogMgr.log("Proxy Server halted", "LxProxyManager.cleanupOnRemoteServerError");
			
				try {
				
						// drop the streams so new ones are created for the next process
					m_outputStream2Server = null;
					m_inputStreamFromServer = null;
					
					// Killed so it cannot keep writing to a stream nobody reads.
					m_serverProcess.destroy();
					m_serverProcess = null;
					
					// A thread does not interrupt itself. Its own run() returns after this
					// cleanup.
					if (!Thread.currentThread().
												equals(m_readerThread)) {
							synchronized (m_readerThread) {
								m_readerThread.interrupt();
							}
					}
					m_readerThread = null;
					
					if (!Thread.currentThread().
										equals(m_writerThread)) {
						synchronized (m_writerThread) {
							m_writerThread.interrupt();
						}
					}
					m_writerThread = null;
					
					if (!Thread.currentThread().
										equals(m_heartbeatThread)) {
						synchronized (m_heartbeatThread) {
							m_heartbeatThread.interrupt();
						}
					}
					m_heartbeatThread = null;
					
						// There is a possibility that the request was
						// not submitted yet -- take care of it
					synchronized (m_requestsNotYetSubmitted) {
						// Each unsent request gets the cause and is posted, so its submitter wakes
						// and throws it.
						while (m_requestsNotYetSubmitted.size() > 0) {
							
							final LxProxyRequest request = 
								m_requestsNotYetSubmitted.elementAt(0);
								
							request.setException(exception);
							m_requestsNotYetSubmitted.removeElementAt(0);
							postResponse(request);

						}
					}
					
						// fail all requests that were already submitted
						// and are still waiting for a response
					synchronized(m_threadsWaiting4Requests) {
						synchronized(m_submittedRequests) {
							// Iterates over a clone because postResponse removes entries from
							// m_threadsWaiting4Requests during the loop.
							Enumeration requestesEnum = ((Hashtable) m_threadsWaiting4Requests.clone()).keys();
							while (requestesEnum.hasMoreElements()) {
								Object requestID = requestesEnum.nextElement();
								LxProxyRequest request = m_submittedRequests.get(requestID);
								request.setException(exception);
								postResponse(request);
							}
						}
					}
					
				} catch (Throwable cleanupException) {
					// Errors propagate. Any other failure abandons the rest of the cleanup.
					if (cleanupException instanceof Error) {
						throw ((Error) cleanupException);
					} else {
						return;
					}
				} finally {
					// Reset so a failure of a later server process can be cleaned up.
					m_isCleaningUp = false;
				}
		}
	}
	
	
	/**
	 * @throws LxProxyException containing <i>e</i> as its target.
	 */
	protected final static void throwInvocationException(Throwable e) throws LxProxyException {
		// The message repeats the cause's toString, e.g. "java.io.IOException: Proxy Server
		// Terminated Unexpectedly".
		throw new LxProxyException(e, e.toString());
	}


  ///////////////////  THREAD CREATION METHOD  ///////////////////////////////////////
	/**
	starts the reader, writer and heartbeat threads unless they are
		already running.
	@see #m_reader
		@see #m_writer
	*/
	protected synchronized void startIOThreads() {
		
		// Only missing or dead threads are replaced. Live ones are kept.
		if (m_readerThread == null || !m_readerThread.isAlive()) {
			// The index keeps names distinct across restarts: Proxy_Obj_Reader0,
			// Proxy_Obj_Reader1, and so on.
			m_readerThread = new LxThread(m_reader, "Proxy_Obj_Reader" + m_readerThreadIndex++);
			m_linkAckReceived = false;
			// A daemon thread, so the blocked read does not keep the VM alive.
			m_readerThread.setDaemon(true);
			m_readerThread.start();
		}

		if (m_writerThread == null || !m_writerThread.isAlive()) {
			m_writerThread = new LxThread(m_writer, "Proxy_Obj_Writer" + m_writerThreadIndex++);
			m_writerThread.setDaemon(true);
			m_writerThread.start();
		}
		
		if (m_heartbeatThread == null  || !m_heartbeatThread.isAlive()) {
			m_heartbeatThread = new LxThread(m_heartbeat, "Heartbeat" + m_heartbeatThreadIndex++);
			m_heartbeatThread.setDaemon(true);
			m_heartbeatThread.start();
		}
		
	};
	
	private int m_processMonitorThreadIndex = 0;
	private int m_readerThreadIndex = 0;
	private int m_writerThreadIndex = 0;
	private int m_heartbeatThreadIndex = 0;
	
  
 }  // end of class
