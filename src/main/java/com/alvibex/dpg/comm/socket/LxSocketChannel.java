package com.alvibex.dpg.comm.socket;

import com.alvibex.dpg.comm.LxChannelException;
import com.alvibex.dpg.comm.LxChannelMonitorState;
import com.alvibex.dpg.comm.LxChannelOperation;
import com.alvibex.dpg.comm.LxHeartbeatMessage;
import com.alvibex.dpg.comm.LxMessage;
import com.alvibex.dpg.comm.LxMessageChannel;
import com.alvibex.dpg.comm.LxRequestMessage;
import com.alvibex.dpg.comm.LxResponseMessage;
import com.alvibex.dpg.comm.LxiMessageHandler;
import com.alvibex.dpg.comm.LxiRequestMessageListener;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.io.LxObjectInputStream;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.security.LxSecurityKey;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.Vector;

public class LxSocketChannel extends LxMessageChannel {

	// Defines used for the linger and timeout values.
	public static final int LINGER_TIME = 0; // Number of seconds (0 is immediate).
	public static final int TIMEOUT_TIME = 60 * 1000; // Number of ms for reading (1 min).
	public static final int TIMEOUT_TIME_WIN95 = 60 * 1000 * 10; // Num of ms for win 95 (10 min).

	public static final int NULL_READER_GET_DELAY = 1000; // One second
	public static final int BROKEN_READER_GET_DELAY = 1000 * 5; // Five seconds
	

	private Socket m_socket = null; // The socket.

	private ObjectOutputStream m_writeStream = null; // The object stream of data to write to.
	private ObjectInputStream m_readStream = null; // The input stream of data to read from.

	private LxSocketChannelReader m_reader = null; // The monitor which reads the incoming data.

	/**
	 * @param group the work queue thread group.
	 * @param name the name of the channel object.
	 * @param socket the communication socket associated with this channel.
	 * @param handler a handler for processing the messages.
	 * @param securityKey the security key for the channel.
	 */
	public LxSocketChannel( ThreadGroup group, final String name, Socket socket, LxiMessageHandler handler, LxSecurityKey securityKey ) {
		super( group, name, handler, securityKey );
		m_socket = socket;
	}

	/**
	 * @param name the name of the channel object.
	 * @param socket the communication socket associated with this channel.
	 * @param handler a handler for processing the messages.
	 * @param securityKey the security key for the channel.
	 */
	public LxSocketChannel( final String name, Socket socket, LxiMessageHandler handler, LxSecurityKey securityKey ) {
		super( name, handler, securityKey );
		m_socket = socket;
	}

	/**
	 * @return the id associated with this channel.
	 */
	public Object getChannelId() {
		String id = null;
		Socket s = getSocketNoSync();
		if( null != s )
			id = "socket//:" + s.getLocalAddress() + ":" + s.getLocalPort() + " to socket//:" +	s.getInetAddress() + ":" + s.getPort();
		else
			id = "socket//:NullLocalAddress:Port to socket//:NullInetAddress:Port";

		return id;
	}

	/**
	 * Returns the internet address of this channel.
	 * @return The internet address or null if none exist.
	 */
	public InetAddress getInetAddress() {
		Socket s = getSocketNoSync();
		if (null == s )
			return null;
		return s.getInetAddress();
	}

	/**
	 * Returns the internet port of this channel.
	 * @return The internet port or negative values for errors.
	 */
	public int getPort() {
		Socket s = getSocketNoSync();
		if (null == s )
			return -3;
		return s.getPort();
	}
	
	/**
	 * Returns the local internet port of this channel.
	 * @return The local internet port or negative values for errors.
	 */
	public int getLocalPort() {
		Socket s = getSocketNoSync();
		if (null == s )
			return -2;
		return s.getLocalPort();
	}
	
	/**
	 * Returns the local internet address of this channel.
	 * @return The local internet address or null if none exists.
	 */
	public InetAddress getLocalAddress() {
		Socket s = getSocketNoSync();
		if (null == s )
			return null;
		return s.getLocalAddress();
	}
	
	/**
	 * String representation of the object.
	 * @return the string representing the channel
	 */
	public String toString() {
		String str = null;
		Socket s = getSocketNoSync();
		if( null != s )
			str = "LxSocketChannel: here [" + s.getLocalAddress() + ":" + s.getLocalPort() +
				"] to there [" + s.getInetAddress() + ":" + s.getPort() + "]";
		else
			str = "LxSocketChannel: " + getName();

		return str;
	}

	/**
	 * @param msg the message to write asynchronously
	 */
	public void writeMessageAsync( final LxMessage msg ) {
		// No socket, quit.
		if( null == getSocketNoSync() )
			return;
		
		getWriteWorkQueue().invokeLater( new Runnable() {
			public void run() {
				Throwable error = null;
				boolean communicationError = false;
				try {
					writeMessageSync( msg );
				} catch( OutOfMemoryError e ) {
					
					String out = "\n\n**********************************\n";
					out += "**********************************\n";
					out += "ERROR: OutOfMemoryError:" + e + "\n";
					out += "**********************************\n";
					out += "**********************************\n";
					out += "\n\n";
					
					LxDebug.err( out );
					error = e;
					communicationError = false;
				} catch( StreamCorruptedException e ) { // No See's for this exception
					error = e;
					communicationError = true;
				} catch( EOFException e ) { // No See's
					error = e;
					communicationError = true;
				} catch( SocketException e ) { // No See's
					error = e;
					communicationError = true;
				} catch( IOException e ) {
					error = e;
					communicationError = true;
				}

				if( communicationError ) {
					doNotifyChannelErrorOperationListeners( LxChannelOperation.BROKEN, error );
					return;
				}
			}
		});
	}

	/**
	 * @param msg the message to write synchronously
	 * @exception java.io.IOException The I/O exception.
	 */
	public void writeMessageSync( LxMessage msg ) throws IOException {
		//	synchronized to ensure that any other thread that thinks
		//	the channel is OK also agrees that it is OK.
		synchronized( getStateLock() ) {
			//	tell anybody who's listening that we are writing
			doNotifyChannelOperationListeners( LxChannelOperation.WRITE );

			String trace = "";
			try {
				ObjectOutputStream os = getWriteStream();
				if( null != os ) {
					os.reset();
					os.writeObject( msg );
					os.flush();
				}
			} catch( Throwable e ) {
				trace = "ERROR: Writing message '" + msg + "'.";
				LxLogMgr.log( trace, "LxSocketChannel.writeMessageSync", null, e );
				if( e instanceof IOException )
					throw (IOException)e;
				else if( e instanceof RuntimeException )
					throw (RuntimeException)e;
				else if( e instanceof Error )
					throw (Error)e;
			}
		}
	}

	/**
	 * Write and wait for a response to a request message on this channel.
	 * @exception java.io.IOException The I/O exception.
	 * @param requestMessage the request message to write
	 * @param timeout time to wait for the response in milliseconds.
	 */
	public LxResponseMessage writeRequestMessageSync( LxRequestMessage requestMessage, long timeout ) throws IOException, IllegalArgumentException {
		if( timeout < 0 )
			throw new IllegalArgumentException();

		// Create and start a waiter object.
		LxResponseWaiter waiter = new LxResponseWaiter( requestMessage, timeout, this );

		// Go wait for the response.
		waiter.start();

		// Sync with the waiter.
		try {
			waiter.join();
		} catch( InterruptedException e ) { // no see's
		} catch( IllegalMonitorStateException e ) { // No see's
		}

		if( null != waiter.m_error )
			throw waiter.m_error;

		if( !waiter.wasSuccessful() || null == waiter.getResponse() )
			return new LxResponseMessage( requestMessage.getId(), null );

		return waiter.getResponse();
	}

	/**
	 * @exception java.io.IOException The I/O Exception.
	 * @exception com.alvibex.dpg.comm.LxChannelException The communications channel exception.
	 * @param socket the new communication socket associated with this channel.
	 * @param securityKey the security key for the channel.
	 */
	public void reinitChannel( Socket socket, LxSecurityKey securityKey ) throws IOException, LxChannelException {
		synchronized( getStateLock() ) {
			setSocket( socket );
			setSecurityKey( securityKey );
		}

		initChannel();
	}

	/**
	 * Starts the channel thread and waits until it has signalled that it started.
	 */
	public void startChannel() {
		super.startChannel();
		if( getChannelState() == LxChannelMonitorState.CREATED ) {
			synchronized( getStateLock() ) {
				start(); // Begin the thread.

				try {
					getStateLock().wait();
				} catch( InterruptedException e ) {
				} catch( IllegalMonitorStateException e ) {
				}
			}
		}
	}

	/**
	 *	Signal to stop the work queue and flag the channel to stop.
	 */
	public void stopChannel() {
		// Stop us.
		setIsValid( false );

		// Tell everybody we are stopping.
		setState( LxChannelMonitorState.STOPPING );

		// First stop the thread
		super.stopChannel();

		// Stop socket
		if( null != getSocket() )
			closeSocket();

		// Tell everybody we stopped.
		setState( LxChannelMonitorState.STOPPED );
	}

	/**
	 * Manages the channel's socket.
	 */
	public void run() {
		// startChannel returned, set the channel state and notify the parent.
		setState( LxChannelMonitorState.STARTED );
		synchronized( getStateLock() ) {
			getStateLock().notifyAll();
		}

		while( getChannelState() == LxChannelMonitorState.STARTED ) {
			try {
				// Make sure a reader is connected first.
				LxSocketChannelReader reader;
				while( null == ( reader = getReader() ) ) {
					Thread.currentThread().yield();
					Thread.currentThread().sleep( NULL_READER_GET_DELAY );
				}

				// Wait for the reader to return.
				reader.join();

				// Tell all clients that channel has stopped.
				synchronized( getStateLock() ) {
					getStateLock().notifyAll();
				}

				// Don't grab the channel again for a while.
				Thread.currentThread().yield();
				Thread.currentThread().sleep( BROKEN_READER_GET_DELAY );
			} catch( InterruptedException e ) {
				break;
			}
		}

		// Undo initialization
		notifyChannelOperationListeners( LxChannelOperation.CLOSE );
	}

	/**
	 * @return the stream for writing data to.
	 */
	protected ObjectOutputStream getWriteStream() throws IOException {
		if( null == m_writeStream ) {
			synchronized( getStateLock() ) {
				if( null == m_writeStream && null != getSocket() )
					m_writeStream = new ObjectOutputStream( getSocket().getOutputStream() );
			}
		}

		return m_writeStream;
	}

	/**
	 * @return the stream for reading data from.
	 */
	protected ObjectInputStream getReadStream() throws IOException {
		if( null == m_readStream ) {
			Socket s = getSocket();
			ObjectInputStream ois = null;
			if( null != s )
				ois = new LxObjectInputStream( s.getInputStream() );
			synchronized( getStateLock() ) {
				if( null == m_readStream && null != ois && s == m_socket )
					m_readStream = ois;
			}
		}
		return m_readStream;
	}

	/**
	 * @param ois the object input stream associated with this channel.
	 * @exception java.io.IOException The I/O exception.
	 */
	protected void setReadStream( ObjectInputStream ois ) throws IOException {
		synchronized( getStateLock() ) {
			m_readStream = ois;
		}
	}

	/**
	 * Launches the reader monitor and associatates it with this monitor.
	 * @exception java.io.IOException The I/O exception.
	 * @return the launched reader thread
	 */
	protected Thread launchReader() throws IOException {
		LxSocketChannelReader reader = null;
		synchronized( m_numReadersLock ) {
			reader = new LxSocketChannelReader( this, "Reader_" + m_numReaders++ );
		}

		try {
			reader.start();
		} catch( IllegalThreadStateException e ) { // No See's
		}

		return reader;
	}

	/**
	 * @return the associated reader monitor
	 */
	protected LxSocketChannelReader getReader() {
		synchronized( getStateLock() ) {
			return m_reader;
		}
	}

	/**
	 * @param reader the associated reader monitor
	 */
	protected void setReader( LxSocketChannelReader reader ) {
		synchronized( getStateLock() ) {
			m_reader = reader;
		}
	}

	/**
	 * Handles incoming messages read from the channel.  Notifies all of the listeners in
	 *		this monitor's custom listener queue.
	 * @param channel the channel to use.
	 * @param readMsg incomming message read from the channel.
	 */
	protected void notifyMessageReadListeners( LxMessageChannel channel, LxMessage readMsg ) {
		super.notifyMessageReadListeners( channel, readMsg );
	}

	/**
	 * Handles incoming response messages read from the channel.  Notifies all of the listeners in
	 *		this monitor's custom listener queue.
	 * @param channel the channel to use
	 * @param message incoming message read from the channel
	 */
	protected void notifyRequestMessageListeners( LxMessageChannel channel, LxResponseMessage message ) {
		super.notifyRequestMessageListeners( channel, message );
	}

	/**
	 * Handles incoming generic channel operation messages read from the channel.  Notifies all of the listeners in
	 *		this monitor's custom listener queue.
	 * @param op The operation that occurred.
	 */
	protected void notifyChannelOperationListeners( LxChannelOperation op ) {
		super.notifyChannelOperationListeners( op, this );
	}

	/**
	 * Closes the socket associated with this channel.
	 */
	protected void closeSocket() {
		synchronized( getStateLock() ) {
			try {
				if( null != m_writeStream )
					getWriteStream().close();
			} catch( IOException e ) {
				LxLogMgr.log( "ERROR: Closing write stream.", "LxSocketChannel.closeSocket", null, e );
			}

			m_writeStream = null;

			if( null != m_reader ) {
				m_reader.interrupt();
				m_reader = null;
			}

			try {
				if( null != m_readStream )
					getReadStream().close();
			} catch( IOException e ) {
				LxLogMgr.log( "ERROR: Closing read stream.", "LxSocketChannel.closeSocket", null, e );
			}

			m_readStream = null;
			if( null != getSocket() ) {
				try {
					getSocket().close();
				} catch( IOException e ) {
					LxLogMgr.log( "ERROR: Closing socket.", "LxSocketChannel.closeSocket", null, e );
				}

				m_socket = null;
			}
		}
	}

	/**
	 * Finalizes the object when it is garbage collected from the VM.
	 * @exception java.io.IOException The I/O exception during the finalization.
	 */
	protected void finalize() throws IOException {
		closeSocket();
	}

	/**
	 * No synchronization.
	 * @return the communication socket associated with this channel.
	 */
	final Socket getSocketNoSync() {
		return m_socket;
	}

	/**
	 * @return the communication socket associated with this channel.
	 */
	Socket getSocket() {
		synchronized( getStateLock() ) {
			return m_socket;
		}
	}

	/**
	 * @param socket the new communication socket associated with this channel.
	 */
	void setSocket( Socket socket ) {
		synchronized( getStateLock() ) {
			if( null != getSocket() )
				closeSocket();

			m_socket = socket;
		}
	}

	/**
	 * @param msg the message read from this channel.
	 */
	void doNotifyMessageReadListeners( final LxMessage msg ) {
		// Kick off the notification work item.
		getReadWorkQueue().invokeLater( new Runnable() {
			public void run() {
				notifyMessageReadListeners( LxSocketChannel.this, msg );
			}
		});
	}

	/**
	 * @param responseMessage the response message for this channel.
	 */
	void doNotifyRequestMessageListeners( final LxResponseMessage responseMessage ) {
		// Kick off the notification work item.
		getReadWorkQueue().invokeLater( new Runnable() {
			public void run() {
				notifyRequestMessageListeners( LxSocketChannel.this, responseMessage );
			}
		});
	}

	/**
	 * @param op The operation that occured for this channel.
	 */
	void doNotifyChannelOperationListeners( LxChannelOperation op ) {
		if( op == LxChannelOperation.BROKEN )
			setIsValid( false );

		notifyChannelOperationListeners( op, this );
	}

	/**
	 * @param op The operation that occured for this channel.
	 * @param error The associated error.
	 */
	void doNotifyChannelErrorOperationListeners( LxChannelOperation op, Throwable error ) {
		if( op == LxChannelOperation.BROKEN )
			setIsValid( false );

		notifyChannelErrorOperationListeners( op, error, this );
	}
	private	Hashtable m_pendingRequests		= new Hashtable();
	private Vector			m_requestMessageListeners		= new Vector();
	private static volatile int m_numReaders = 0;
	private static Object m_numReadersLock = new Object();

	///////////////////////////////////////////////////////////////////////////////////////////////////
	//	Calls listeners when a message is ready for reading.  Will work directly on the channel.
	class LxSocketChannelReader extends Thread {
		LxSocketChannelReader( LxMessageChannel sendingChannel, String name ) {
			super( name );
		}

		public void run() {
			doNotifyChannelOperationListeners( LxChannelOperation.READY );

			LxHeartbeatMessage heartBeat = new LxHeartbeatMessage();
			LxMessage theMessage = null;
			while( true ) {
				try {
					// Block waiting for next message or exception to occur
					theMessage = (LxMessage)getReadStream().readObject();
					if( theMessage instanceof LxResponseMessage ) {
						LxResponseMessage responseMessage = (LxResponseMessage)theMessage;
						doNotifyRequestMessageListeners( responseMessage );
					} else if( theMessage instanceof LxHeartbeatMessage || null == theMessage )
						; // continue without doing anything
					else
						doNotifyMessageReadListeners( theMessage );

					Thread.currentThread().yield();
				} catch( InvalidClassException ice ) {
					LxLogMgr.logError( "ERROR: Reading an object from the stream, serialization problem.", "LxSocketChannelReader.run", null, ice );
				} catch( InterruptedIOException iioe ) {
					// This is a heartbeat timeout, so write a heartbeat message and like it.
					writeMessageAsync( heartBeat );
				} catch( Throwable e ) {
					// On execution platform 6 a read timeout shows up as a
					// SocketException, so treat it like a heartbeat timeout.
					if( e instanceof SocketException &&
						LxPlatform.OS_INTRANETWARE == LxPlatform.getExecPlatform() ) {
						writeMessageAsync( heartBeat );
					} else {
						// Something else is wrong assume the channel is broken
						doNotifyChannelErrorOperationListeners( LxChannelOperation.BROKEN, e );

						if( e instanceof ThreadDeath )
							throw (ThreadDeath)e;

						return;
					}
				}
			}
		}
	};

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Waits for response to synchronous request message.
	class LxResponseWaiter extends Thread implements LxiRequestMessageListener {
		LxResponseWaiter( LxRequestMessage request, long timeout, LxMessageChannel sendChannel ) {
			super( "LxResponseWaiter_" + request.getId() );
			m_timeout = timeout;
			m_request = request;
			m_sendChannel = sendChannel;
		}

		public void run() {
			try {
				m_sendChannel.addRequestMessageListener( this );
				m_sendChannel.writeMessageSync( getRequest() );

				// Don't call wait until we know we have locked the request state lock.
				// Otherwise a rare condition exists where the thread is waiting on the lock
				// and the response has already gone by.
				synchronized( getRequestStateLock() ) {
					try {

						interrupted();

						if( !hasCompleted() )
							getRequestStateLock().wait( getTimeout() );
					} catch( InterruptedException e ) {
					} catch( IllegalMonitorStateException e ) {
					}
				}
			} catch( IOException e ) {
				m_error = e;
			}

			// Remove the request message listener from the channel in case of any abort situations.
			m_sendChannel.removeRequestMessageListener( this );
		}

		public void requestMessageCb( LxMessageChannel channel, LxResponseMessage response, LxiMessageHandler handler ) {
			synchronized( getRequestStateLock() ) {
				if( response.getId().equals( getRequest().getId() ) ) {
					m_response = response;
					m_success = true;
					m_completed = true;
					getRequestStateLock().notifyAll();
					m_sendChannel.removeRequestMessageListener( this );
				}
			}
		}

		public boolean wasSuccessful() {
			return m_success;
		}

		public synchronized boolean hasCompleted() {
			return m_completed;
		}

		public Object getRequestStateLock() {
			return m_requestStateLock;
		}

		public long getTimeout() {
			return m_timeout;
		}

		public LxRequestMessage getRequest() {
			return m_request;
		}

		public LxResponseMessage getResponse() {
			return m_response;
		}

		// The location to note which channel is performing the original send.
		private LxMessageChannel m_sendChannel = null;

		// The time in milliseconds that the waiter will wait for before timing out
		private long m_timeout = -1;

		private boolean m_success = false;
		private boolean m_completed = false;

		// Variable to lock before waiting or notifying.
		private Object m_requestStateLock = new Object();

		// The request message
		private LxRequestMessage m_request = null;

		// The response message.
		private LxResponseMessage m_response = null;

		// The error raised while writing the request, if any.
		private IOException m_error = null;
	}
}
