package com.alvibex.dpg.proxy;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxLogMgr;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.util.LxFileUtils;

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
 * Runs the proxy server as a child process and talks to it over its standard streams with
 * serialized objects. A reader, a writer and a heartbeat thread share the work, and responses are
 * matched to callers by request ID.
 */
public class LxProxyManager
{
	/* 50k of buffer */
	static final int BUFFER_SIZE = 50 * 1024;

	/*
	 * A caller goes through the following procedure to obtain data from the
	 * proxy service: 1. A caller submits a request. 2. The producer of the
	 * request records itself as waiting for that request's completion. 3. The
	 * Reader posts each response and releases the thread waiting for it. 4. The
	 * waiting caller picks its response from the queue of responses and
	 * proceeds thereon.
	 */

	/* null or the existing Slave Object Server */
	private Process m_serverProcess = null;
	/* where we write our calls to */
	private ObjectOutputStream m_outputStream2Server = null;
	/* where we read the responses */
	private ObjectInputStream m_inputStreamFromServer = null;
	/* threads awaiting request completion */
	private Hashtable m_threadsWaiting4Requests = new Hashtable();
	/* requests submitted but not completed */
	private Hashtable m_submittedRequests = new Hashtable();
	/* the waiting queue of filled requests */
	private Hashtable m_responses = new Hashtable();
	/* the waiting queue of requests to fill */
	private Vector m_requestsNotYetSubmitted = new Vector();
	/* true once we've got a server we want to keep running */
	private boolean m_processMonitorThreadShouldRestartServer = false;
	/* Threads that run this manager */
	private LxThread m_readerThread = null;
	private LxThread m_writerThread = null;
	private LxThread m_heartbeatThread = null;
	/* IDs of requests the server has acknowledged */
	private Vector m_ackdRequests = new Vector();

	/* the threads main methods */
	private final Runnable m_reader = new Runnable()
	{
		public void run()
		{
			try
			{
				// read a boot record, which is ignored.
				readObject();
				/* notify the writer that we are ready */
				synchronized (m_writerThread)
				{
					// The writer waits on its own thread object, so this lets it send only after
					// the server's boot record has arrived.
					m_bootRecordReceived = true;
					m_writerThread.notify();
				}

				for (;;)
				{
					/* read the response */
					Serializable r = readObject();
					if (r instanceof LxProxyRequest)
					{
						/* process the response */
						LxProxyRequest request = (LxProxyRequest) r;
						/* see if there is a local handle to associate */
						if (request instanceof LxObjectRequest)
						{
							LxProxy rv = ((LxObjectRequest) request).getHandle();
							if (rv != null)
							{
								// The handle arrives deserialized from the server, so it is
								// attached here so that later calls on it go through this manager.
								rv.setProxyManager(LxProxyManager.this);
							}
						}
						postResponse(request);
					}
					else if (r instanceof LxProxyServer.LxAck)
					{
						/* Remember that the message was received */
						LxProxyServer.LxAck ack = (LxProxyServer.LxAck) r;
						synchronized (m_ackdRequests)
						{
							m_ackdRequests.addElement(ack.getRequestID());
							// Wakes the writer, which holds back the next request until this ID
							// shows up.
							m_ackdRequests.notify();
						}
					}
					else
					{
						LxDebug.out("Received unknown object " + r);
					}
				}
			}
			catch (Throwable e)
			{
				// Any failure, including the stream closing when the server dies, ends the reader
				// and fails every pending request.
				cleanupOnRemoteServerError(e);
			}
		}
	};
	private Runnable m_writer = new Runnable()
	{

		public void run()
		{
			try
			{
				synchronized (Thread.currentThread())
				{
					/* wait for notification from the reader */
					while (!m_bootRecordReceived)
					{
						Thread.currentThread().wait();
					}
				}
				while (true)
				{
					LxProxyRequest request;
					/* remove a request from the set */
					synchronized (m_requestsNotYetSubmitted)
					{
						while (m_requestsNotYetSubmitted.size() == 0)
						{
							m_requestsNotYetSubmitted.wait();
						}
						// Requests are sent in the order they were queued.
						request = (LxProxyRequest) m_requestsNotYetSubmitted.firstElement();
						m_requestsNotYetSubmitted.removeElementAt(0);
					}
					/* submit request */
					writeObject(request);

					/* wait until the server acknowledges the request */
					synchronized (m_ackdRequests)
					{
						// Only one request at a time is on the wire without an acknowledgement.
						while (m_ackdRequests.indexOf(request.getID()) == -1)
						{
							m_ackdRequests.wait();
						}
						// The ID is consumed so the list does not keep growing.
						m_ackdRequests.removeElement(request.getID());
					}
				}
			}
			catch (Throwable e)
			{
				cleanupOnRemoteServerError(e);
			}
		}
	};
	private final Runnable m_heartbeat = new Runnable()
	{
		public void run()
		{
			try
			{
				while (true)
				{
					// Each pulse is a full round trip. A dead server turns into an exception that
					// ends this loop and triggers cleanup.
					Thread.sleep(LxProxyServer.PULSE_FREQUENCY);
					submitRequest(new LxNullRequest());
				}
			}
			catch (Throwable e)
			{
				cleanupOnRemoteServerError(e);
			}
		}
	};

	/** Creates a Slave Object and returns a proxy for it */
	public LxProxy createRemoteObject(Class clazz, Serializable[] constructorArgs) throws LxProxyException, InterruptedException
	{
		// submitRequest returns the copy sent back by the server, so the handle is the one the
		// server filled in.
		return ((LxNewObjectRequest) submitRequest(new LxNewObjectRequest(clazz, constructorArgs))).getHandle();
	}

	/** Creates a Slave Object and returns a proxy for it */
	public LxProxy createRemoteObject(Class clazz) throws LxProxyException, InterruptedException
	{
		return createRemoteObject(clazz, new Serializable[0]);
	}

	/** Invokes a static method of the proxied type and returns a proxy for the result. */
	public LxProxy invokeRemoteStaticMethod(Class clazz, String methodName, Serializable[] arguments) throws LxProxyException, InterruptedException
	{
		LxObjectRequest request = (LxObjectRequest) submitRequest(new LxStaticMethodInvocationRequest(clazz, methodName, arguments));
		return request.getHandle();
	}

	/** Invokes a static method of the proxied type and returns a proxy for the result. */
	public LxProxy invokeRemoteStaticMethod(Class clazz, String methodName) throws LxProxyException, InterruptedException
	{
		return invokeRemoteStaticMethod(clazz, methodName, new Serializable[0]);
	}

	public void shutDownRemoteServer() throws InterruptedException
	{
		// With no server running there is nothing to stop, and none is started.
		if (m_serverProcess == null)
		{
			return;
		}
		// Cleared before the termination request so the process monitor does not restart the
		// server once it exits.
		m_processMonitorThreadShouldRestartServer = false;
		// no worries, just send a termination request and set the references to null
		try
		{

			LxDebug.out("Shutting down the object server");
			LxProxyRequest request = new LxTerminateProxyServerRequest();
			// The server may exit before it answers. The failure that cleanup then posts is
			// ignored.
			submitRequest(request);
		}
		catch (LxProxyException ex)
		{
			// ignore
		}
		cleanupOnRemoteServerError(new IOException("Proxy Server shut down"));
		m_outputStream2Server = null;
		m_inputStreamFromServer = null;
		// With the process cleared, the next request starts a new server.
		m_serverProcess = null;
	}

	/* ********************************* */
	/* Package-level support methods */
	/* ********************************* */

	LxProxy invokeRemoteMethod(LxProxy handle, String methodName, Serializable[] arguments) throws LxProxyException, InterruptedException
	{
		return ((LxMethodInvocationRequest) submitRequest(new LxMethodInvocationRequest(handle, methodName, arguments))).getReturnValue();
	}

	boolean isRemoteObjectValid(LxProxy handle) throws InterruptedException
	{
		try
		{
			// Any exception counts as invalid, including a dead server.
			submitRequest(new LxObjectVerificationRequest(handle));
			return true;
		}
		catch (LxProxyException exc)
		{
			return false;
		}
	}

	Serializable getRemoteObject(LxProxy handle) throws LxProxyException, InterruptedException
	{
		return ((LxGetObjectValueRequest) submitRequest(new LxGetObjectValueRequest(handle))).getValue();
	}

	void freeRemoteObject(LxProxy handle) throws LxProxyException, InterruptedException
	{
		submitRequest(new LxFreeObjectRequest(handle));
	}

	/* Protected methods that manage thread synchronization issues */
	protected LxProxyRequest submitRequest(LxProxyRequest request) throws InterruptedException, LxProxyException
	{
		ensureRemoteServerIsRunning();
		final Thread thread = Thread.currentThread();
		LxProxyRequest retval = null;
		try
		{
			/* add the request to the set */
			synchronized (m_requestsNotYetSubmitted)
			{
				// Waiter and request are registered under the same lock the writer takes, so a
				// response can never arrive before its waiter is known.
				m_requestsNotYetSubmitted.addElement(request);
				m_threadsWaiting4Requests.put(request.getID(), thread);
				m_submittedRequests.put(request.getID(), request);
				m_requestsNotYetSubmitted.notifyAll();
			}

			/* wait for the request to complete */
			synchronized (thread)
			{
				// The response is stored before the waiter is notified, so checking it under this
				// lock cannot miss a wakeup.
				while (m_responses.get(request.getID()) == null)
				{
					thread.wait();
				}
			}
			retval = (LxProxyRequest) m_responses.get(request.getID());
		}
		catch (InterruptedException e)
		{
			// On interrupt the response is still looked up and discarded by the finally block, so
			// m_responses does not keep it.
			retval = (LxProxyRequest) m_responses.get(request.getID());
			throw e;
		}
		finally
		{
			m_responses.remove(request.getID());
		}

		// The error may come from the server or from cleanup. Either way it is rethrown wrapped in
		// LxProxyException.
		if (retval.getException() != null)
		{
			throwInvocationException(retval.getException());
		}
		return retval;
	}

	/**
	 * Expects a thread registered under this ID by submitRequest.
	 */
	protected void postResponse(LxProxyRequest request)
	{
		m_responses.put(request.getID(), request);
		Object t = m_threadsWaiting4Requests.remove(request.getID());
		m_submittedRequests.remove(request.getID());
		synchronized (t)
		{
			t.notifyAll();
		}
	}

	protected void writeObject(Serializable obj) throws IOException
	{
		ObjectOutputStream out = getObjectOutputStream();
		// Clears the back-reference table so each request is written in full with its current
		// fields and the table does not grow.
		out.reset();
		out.writeObject(obj);
		// Without the flush a request could sit in the 50k buffer.
		out.flush();

	}

	protected Serializable readObject() throws IOException, ClassNotFoundException
	{
		ObjectInputStream in = getObjectInputStream();
		return (Serializable) in.readObject();
	}

	protected ObjectOutputStream getObjectOutputStream() throws IOException
	{
		if (m_outputStream2Server == null)
		{
			// The process's output stream is the server's standard input. This constructor writes
			// the serialization header.
			m_outputStream2Server = new ObjectOutputStream(new BufferedOutputStream(getServerProcess().getOutputStream(), BUFFER_SIZE));
		}
		return m_outputStream2Server;
	}

	protected ObjectInputStream getObjectInputStream() throws IOException
	{
		if (m_inputStreamFromServer == null)
		{
			// This constructor blocks until the server's stream header arrives.
			m_inputStreamFromServer = new ObjectInputStream(new BufferedInputStream(getServerProcess().getInputStream(), BUFFER_SIZE));
		}
		return m_inputStreamFromServer;
	}

	public void ensureRemoteServerIsRunning() throws LxProxyException
	{
		try
		{
			if (getServerProcess() == null)
			{
				throw new LxProxyException(new IOException("Unable to start the Proxy Server"));
			}
		}
		catch (IOException exe)
		{
			throw new LxProxyException(exe);
		}

	}

	/**
	 * Will return null if some failure has occurred and the server
	 * process cannot be started.
	 */
	protected synchronized Process getServerProcess() throws IOException
	{

		if (m_serverProcess == null)
		{
			/* set the flag */
			m_processMonitorThreadShouldRestartServer = true;
			/* create the process */
			String[] commandLine = LxProxyUtils.prepareCommandLine(LxProxyServer.class.getName(), new String[] { LxFileUtils.getM1Home().getPath() });

			// No command line? Cannot start the process!
			if (commandLine == null)
			{
				String msg = "ERROR: Unable to get command to start the Proxy Server.";
				LxLogMgr.log(msg);
				LxDebug.out(msg);
				return null;
			}

			LxLogMgr.log("Starting Proxy Object Server");
			m_serverProcess = Runtime.getRuntime().exec(commandLine);

			/* Start a process monitor */
			LxThread processMonitorThread = new LxThread("Proxy Manager Proc. Monitor " + m_processMonitorThreadIndex++)
			{
				protected void doTask() throws InterruptedException
				{
					// Every exit goes through cleanup, including a requested shutdown. A restart
					// follows only while the flag is still set.
					m_serverProcess.waitFor();
					cleanupOnRemoteServerError(new IOException("Proxy Server Terminated Unexpectedly"));

					// launch a restart task?
					if (m_processMonitorThreadShouldRestartServer && !m_processMonitorThreadIsRestartingServer)
					{
						// set the flag
						m_processMonitorThreadIsRestartingServer = true;
						try
						{
							/* try to restart the server 3 times with delays */
							for (int i = 1; i < 4; i++)
							{
								// Waits 20, 40 and then 60 seconds (10000 * i * 2 for i = 1..3)
								// before each attempt.
								Thread.sleep(10000 * i * 2);
								try
								{
									ensureRemoteServerIsRunning();
									// The call fails without a process when no command line
									// is available. The field is checked as well.
									if (m_serverProcess != null)
									{
										break;
									}
								}
								catch (Throwable e)
								{
									LxDebug.out(e);
								}
							}
						}
						finally
						{
							// clear the flag
							m_processMonitorThreadIsRestartingServer = false;
						}

					}
				}
			};
			// Daemon, so waiting on the server never keeps the JVM alive.
			processMonitorThread.setDaemon(true);
			processMonitorThread.start();

			/* start IO Threads */
			startIOThreads();

		}
		return m_serverProcess;
	}

	private boolean m_processMonitorThreadIsRestartingServer = false;
	private int m_processMonitorThreadIndex = 0;
	private int m_readerThreadIndex = 0;
	private int m_writerThreadIndex = 0;
	private int m_heartbeatThreadIndex = 0;
	private boolean m_isCleaningUp = false;
	private boolean m_bootRecordReceived = false;

	protected void cleanupOnRemoteServerError(Throwable e)
	{
		// The stopped IO threads call back in here from their catch blocks. This check lets them
		// return without blocking on the monitor.
		if (m_isCleaningUp)
			return;
		synchronized (this)
		{
			// Already cleaned up, or never started.
			if (m_serverProcess == null)
				return;
			m_isCleaningUp = true;
			LxLogMgr.log("Proxy Server halted");
			try
			{
				m_outputStream2Server = null;
				m_inputStreamFromServer = null;
				m_serverProcess.destroy();
				m_serverProcess = null;

				InterruptedException interruptThreadsException = new InterruptedException("Proxy Service died, cleaning up.");

				/* Kill the IO Threads */
				if (!(Thread.currentThread().equals(m_readerThread)))
				{
					synchronized (m_readerThread)
					{
						m_readerThread.stop(interruptThreadsException);
					}
				}
				m_readerThread = null;
				if (!(Thread.currentThread().equals(m_writerThread)))
				{
					synchronized (m_writerThread)
					{
						m_writerThread.stop(interruptThreadsException);
					}
				}
				m_writerThread = null;
				if (!(Thread.currentThread().equals(m_heartbeatThread)))
				{
					synchronized (m_heartbeatThread)
					{
						m_heartbeatThread.stop(interruptThreadsException);
					}
				}
				m_heartbeatThread = null;

				// Requests never sent fail with the original cause. postResponse also drops their
				// waiter entries, so the next loop skips them.
				synchronized (m_requestsNotYetSubmitted)
				{
					while (m_requestsNotYetSubmitted.size() > 0)
					{
						LxProxyRequest r = (LxProxyRequest) m_requestsNotYetSubmitted.elementAt(0);
						r.setException(e);
						m_requestsNotYetSubmitted.removeElementAt(0);
						postResponse(r);
					}
				}
				synchronized (m_threadsWaiting4Requests)
				{
					synchronized (m_submittedRequests)
					{
						// The keys are taken from a clone because postResponse removes entries
						// while they are being walked.
						Enumeration requestsSubmitted = ((Hashtable) m_threadsWaiting4Requests.clone()).keys();
						while (requestsSubmitted.hasMoreElements())
						{
							Object o = requestsSubmitted.nextElement();
							LxProxyRequest r = (LxProxyRequest) m_submittedRequests.get(o);
							r.setException(e);
							postResponse(r);
						}
					}
				}
			}
			catch (Throwable anything)
			{
				LxDebug.out(anything);
			}
			finally
			{
				m_isCleaningUp = false;
				LxDebug.out("proxy server references cleaned up");
			}
		}
	}

	protected static final void throwInvocationException(Throwable e) throws LxProxyException
	{		
		// The message is the cause's toString.
		throw new LxProxyException(e, e.toString());
	}

	protected synchronized void startIOThreads()
	{
		// Only threads that are missing or dead are replaced. Each replacement gets the next index
		// in its name.
		if ((m_readerThread == null) || (!m_readerThread.isAlive()))
		{
			m_readerThread = new LxThread(m_reader, "Proxy_Obj_Reader" + m_readerThreadIndex++);
			m_bootRecordReceived = false;
			m_readerThread.setDaemon(true);
			m_readerThread.start();
		}
		if ((m_writerThread == null) || (!m_writerThread.isAlive()))
		{
			m_writerThread = new LxThread(m_writer, "Proxy_Obj_Writer" + m_writerThreadIndex++);
			m_writerThread.setDaemon(true);
			m_writerThread.start();
		}
		if ((m_heartbeatThread == null) || (!m_heartbeatThread.isAlive()))
		{
			m_heartbeatThread = new LxThread(m_heartbeat, "Heartbeat" + m_heartbeatThreadIndex++);
			m_heartbeatThread.setDaemon(true);
			m_heartbeatThread.start();
		}
	}
}
