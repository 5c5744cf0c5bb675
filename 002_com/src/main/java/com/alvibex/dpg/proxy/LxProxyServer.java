/*
 * Runs as a child process that lets another process create and call Java objects over its standard
 * streams. run writes the server ID, then loops reading LxProxyRequest objects from System.in. It
 * acknowledges each request at once and hands it to a new thread, which calls handleRequest and
 * writes the filled-in request back; every write to the shared object stream is synchronized on
 * the class. handleRequest dispatches on the request type, turning LxProxy handles into local
 * objects and results back into handles through the paired tables m_objects and m_handles.
 */
package com.alvibex.dpg.proxy;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.log.LxPrintStreamCapture;
import com.alvibex.dpg.util.LxStringUtils;

import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Map;

public final class LxProxyServer
{
    /**
     * Identifies one server instance by its creation time in milliseconds. handleRequest compares
     * it with a handle's remote server ID, and equals compares the hash codes of the two times.
     */
    static final class LxServerID implements Serializable
    {
        final Long m_creationTime = new Long(System.currentTimeMillis());
    
        public String toString()
        {
            return "" + m_creationTime;
        }
         
        public int hashCode()
        {
            return m_creationTime.hashCode();
        }
                
        public boolean equals(Object o)
        {
            return (o instanceof LxServerID) && (hashCode() == o.hashCode());
        }
    }
    
    /**
     * Written right after each request is read and before it is processed, carrying the request ID
     * and this server's ID.
     */
    static final class LxAck implements Serializable
    {
        final Serializable m_requestID;

        final LxServerID m_serverID;
        
        LxAck(Serializable requestID, LxServerID serverID)
        {
            m_requestID = requestID;
            m_serverID = serverID;
        }
        
        public Serializable getRequestID()
        {
            return m_requestID;
        }
        
        public LxServerID getServerID()
        {
            return m_serverID;
        }
        
        public String toString()
        {
            return "ACK:" + getRequestID();
        }
    }
    
    /**
     * Exit status for each exit other than a terminate request: a stream failure, a handler
     * failure, or a missing windowing environment.
     */
    public static int INTERNAL_ERROR = -999;

    public static int NORMAL_TERMINATION = 0;
    
    /**
     * Five minutes, 5 * 60 * 1000 = 300000 ms; the assassin gets twice this, 600000 ms.
     */
    public static long PULSE_FREQUENCY = 5 * 60 * 1000;

    private final LxServerID m_serverID = new LxServerID();

    /**
     * Maps each handle to its local object; setObject and removeObject keep it in step with
     * m_handles.
     */
    private Hashtable m_objects = new Hashtable();

    /**
     * Reverse map from object to handle, keyed by identity, so two equal but distinct objects get
     * separate handles; it is synchronized because handler threads use it at the same time.
     */
    private Map m_handles = Collections.synchronizedMap(new IdentityHashMap());

    private LxAssassin m_assassin = new LxAssassin(PULSE_FREQUENCY * 2, "Assasin");

    /**
     * Read when the class initializes, before main lowers the main thread to MIN_PRIORITY; the
     * assassin and each request thread are given this priority.
     */
    private static int s_threadPriority = Thread.currentThread().getPriority();

    /**
     * Written by the check thread and read by checkAWT; once true, later checks return at once.
     */
    private boolean m_isAWTPresent = false;

    private LxThread m_threadCheckAWT;

    /**
     * Holds every check thread, so a failing check can enumerate and stop the others.
     */
    private ThreadGroup m_threadGroupCheckAWT = new ThreadGroup("CheckAWT");

    private int m_checkAWTIndex;

    /**
     * Starts the assassin thread; handleRequest calls its keepAlive on each request.
     */
    protected LxProxyServer()
    {
        m_assassin.setPriority(s_threadPriority);

        m_assassin.start();
    }

    public static void main(String[] args) throws IOException
    {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        String logPrefix = "";

        if (args.length > 0)
        {
            logPrefix = LxStringUtils.unmangle(args[0]) + LxSystem.FILE_SEPARATOR;
        }

        new LxProxyServer().run();
    }

    /**
     * Handles requests until the process exits; any failure in the read loop exits with
     * INTERNAL_ERROR.
     */
    protected void run()
    {
        try
        {
            // Wraps whatever System.out is at this point, before the capture calls that follow, in
            // a 50 KB buffer.
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(System.out, 50 * 1024));

            LxPrintStreamCapture.startOutputCapture();

            LxPrintStreamCapture.startErrorCapture();

            LxPrintStreamCapture.setLoggingDisabled(true);

            // Clears the stream's back-reference table, so each object is written in full rather
            // than as a reference to an earlier copy; the same reset precedes every write.
            objectOutputStream.reset();

            // The server ID is the first object the peer reads, ahead of any ACK or response.
            objectOutputStream.writeObject(getServerID());

            objectOutputStream.flush();
            
            // Built only after the ID is flushed, since the ObjectInputStream constructor blocks
            // until it reads the peer's stream header.
            final ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(System.in, 50 * 1024));

            int requestCount = 0;

            while (true)
            {
                Thread.yield();

                // Blocks until the next request arrives; end of stream or a non-request object
                // leaves the loop through the outer catch.
                final LxProxyRequest request = (LxProxyRequest) input.readObject();
                
                // Locking on the class keeps this ACK from interleaving with responses that
                // handler threads write.
                synchronized (LxProxyServer.class)
                {
                    objectOutputStream.reset();

                    objectOutputStream.writeObject(new LxAck(request.getID(), getServerID()));
                    
                    objectOutputStream.flush();
                }

                // One thread per request keeps the loop reading while calls run, so responses may
                // be written in a different order from their requests.
                LxThread thread = new LxThread("Request Handler " + (requestCount++))
                {
                    protected void doTask()
                    {
                        try
                        {
                            LxProxyRequest myRequest = request.duplicate();

                            LxProxyRequest response = handleRequest(myRequest);

                            synchronized (LxProxyServer.class)
                            {
                                objectOutputStream.reset();

                                objectOutputStream.writeObject(response);

                                objectOutputStream.flush();
                
                                // The LxNoAwtException response is flushed first; then, after a 3
                                // s sleep, the process exits.
                                if ((response.getException() != null)
                                    && (response.getException() instanceof LxNoAwtException))
                                {
                                    // Sleeping inside the lock holds back all other writes during
                                    // the pause.
                                    Thread.sleep(3000);

                                    LxDebug.out("AWT not available - Exiting");

                                    System.exit(INTERNAL_ERROR);
                                }
                            }
                        }
                        catch (Throwable e)
                        {
                            // A failure while duplicating, handling or writing a response ends the
                            // whole process.
                            System.exit(INTERNAL_ERROR);
                        }
                    }
                };

                thread.setPriority(s_threadPriority);

                thread.start();
            }
        }
        catch (Throwable e)
        {
            System.exit(INTERNAL_ERROR);
        }
    }

    /**
     * Records the outcome on the request itself, as handles, a value or an exception, and returns
     * it; exceptions are stored, not thrown.
     */
    protected LxProxyRequest handleRequest(LxProxyRequest request)
    {
        try
        {
            m_assassin.keepAlive();
    
            if (request instanceof LxObjectRequest)
            {
                LxProxy handle = ((LxObjectRequest) request).getHandle();
    
                // A handle owned by a different server ID fails before any work is done; requests
                // with a null handle skip this check.
                if ((handle != null) && !getServerID().equals(handle.getRemoteServerID()))
                {
                    throw new LxIncorrectProxyServerException(handle.getRemoteServerID(),
                                                              getServerID());
                }
            }
            
            // The first check can block for up to 10 s; its LxNoAwtException is stored in the
            // request, which makes run exit after replying.
            if (!(request instanceof LxNullRequest))
            {
                checkAWT();
            }
            
            if (!(request instanceof LxNullRequest))
            {
                if (request instanceof LxNewObjectRequest)
                {
                    LxNewObjectRequest newObjectRequest = (LxNewObjectRequest) request;
    
                    // Handles become local objects, and their classes become primitive types where
                    // they are wrappers, so an Integer argument matches an int parameter; a null
                    // argument becomes Object.class and matches only Object parameters.
                    Object[] parameters = unwrapHandles(newObjectRequest.getParameters());
    
                    Class[] parameterTypes = LxProxyUtils.getObjectClasses(parameters);
    
                    // Uses the first public constructor, in getConstructors order, whose
                    // parameters accept these types.
                    Object newObject = LxProxyUtils.
                        findConstructor(newObjectRequest.getObjectClass(), parameterTypes).
                            newInstance(parameters);
    
                    newObjectRequest.setHandle(getHandle(newObject));
                }
                else if (request instanceof LxMethodInvocationRequest)
                {
                    LxMethodInvocationRequest methodInvocationRequest =
                        (LxMethodInvocationRequest) request;
    
                    Object object;
    
                    // A static call passes null as the invoke target.
                    if (request instanceof LxStaticMethodInvocationRequest)
                    {
                        object = null;
                    }
                    else
                    {
                        object = getObject(methodInvocationRequest.getHandle());
                    }
    
                    Object[] parameters =
                        unwrapHandles(methodInvocationRequest.getParameters());
    
                    Class[] parameterTypes = LxProxyUtils.getObjectClasses(parameters);
    
                    Method method = LxProxyUtils.
                        findMethod(methodInvocationRequest.getObjectClass(),
                                             methodInvocationRequest.getMethod(),
                                             parameterTypes);
    
                    // An exception from the called method arrives wrapped in
                    // InvocationTargetException and is stored in the request by the catch below.
                    Object returnValue = method.invoke(object, parameters);
    
                    // null gives a null handle, a primitive wrapper a value handle, and any other
                    // object its existing handle or a newly registered one.
                    methodInvocationRequest.setReturnValue(getHandle(returnValue));
                }
                else if (request instanceof LxFreeObjectRequest)
                {
                    LxFreeObjectRequest freeObjectRequest = (LxFreeObjectRequest) request;
    
                    removeObject(freeObjectRequest.getHandle());
                }
                else if (request instanceof LxGetObjectValueRequest)
                {
                    LxGetObjectValueRequest getObjectValueRequest =
                        (LxGetObjectValueRequest) request;
    
                    // A value that is not Serializable fails here with ClassCastException, which
                    // is stored in the request.
                    Serializable value = (Serializable)
                        getObject(getObjectValueRequest.getHandle());
    
                    getObjectValueRequest.setValue(value);
                }
                else if (request instanceof LxObjectVerificationRequest)
                {
                    // connection check only, nothing to do
                }
                else if (request instanceof LxTerminateProxyServerRequest)
                {
                    // Exits before this request's response is written.
                    System.exit(NORMAL_TERMINATION);
                }
                else
                {
                    // An unknown request type is logged and returned unchanged, with no exception
                    // set.
                    LxDebug.out("Unknown request " + request);
                }
            }
        }
        catch (Throwable e)
        {
            // Any failure, including from checkAWT or the reflective call, is logged and travels
            // back to the caller in the request.
            LxDebug.out(e);

            request.setException(e);
        }

        return request;
    }

    /**
     * A null handle accepts only null, and a primitive handle accepts nothing; any other handle is
     * registered in both tables.
     */
    protected void setObject(LxProxy key, Object value) throws IllegalArgumentException
    {
        if (key instanceof LxProxyNullHandle)
        {
            if (value != null)
            {
                throw new IllegalArgumentException("attempt to set value " + value +
                                                   " to " + key);
            }
        }
        else if (key instanceof LxProxyPrimitiveObjectHandle)
        {
            throw new IllegalArgumentException("attempt to set value " + value +
                                               " to " + key);
        }
        else
        {
            m_objects.put(key, value);

            m_handles.put(value, key);
        }
    }

    /**
     * A cached handle carries its own value and skips the table; any other unknown key gives null.
     */
    protected Object getObject(LxProxy key)
    {
        if (key instanceof LxCachedObjectHandle)
        {
            return ((LxCachedObjectHandle) key).getCachedValue();
        }

        return m_objects.get(key);
    }

    protected void removeObject(LxProxy key)
    {
        // The value is looked up first because m_handles is keyed by the object, not the handle.
        Object value = m_objects.get(key);

        m_objects.remove(key);

        m_handles.remove(value);
    }

    /**
     * Reuses an object's existing handle, so passing the same instance twice yields the same
     * handle; primitive wrappers are never registered.
     */
    protected LxProxy getHandle(Object value)
    {
        LxProxy result;

        if (value == null)
        {
            result = new LxProxyNullHandle(this);
        }
        else
        {
            result = (LxProxy) m_handles.get(value);

            if (result == null)
            {
                if (LxProxyPrimitiveObjectHandle.isPrimitiveWrapper(value))
                {
                    result = new LxProxyPrimitiveObjectHandle(this, (Serializable) value);
                }
                else
                {
                    result = new LxProxy(this, value.getClass());

                    setObject(result, value);
                }
            }
        }

        return result;
    }

    /**
     * Values that are not handles pass through unchanged.
     */
    protected Object unwrapHandle(Object value)
    {
        if (value instanceof LxProxy)
        {
            value = getObject((LxProxy) value);
        }

        return value;
    }

    /**
     * null stays null; any other value is replaced by its handle, which is registered if new.
     */
    protected Object wrapHandle(Object value)
    {
        if (value != null)
        {
            LxProxy handle = getHandle(value);

            if (handle != null)
            {
                value = handle;
            }
        }

        return value;
    }

    /**
     * Works on a shallow copy, so the request's own parameter array keeps its handles.
     */
    protected Object[] unwrapHandles(Object[] values)
    {
        final Object[] result = (Object[]) values.clone();

        for (int i = 0; i < result.length; ++i)
        {
            result[i] = unwrapHandle(result[i]);
        }

        return result;
    }

    protected Object[] wrapHandles(Object[] values)
    {
        final Object[] result = (Object[]) values.clone();

        for (int i = 0; i < result.length; ++i)
        {
            result[i] = wrapHandle(result[i]);
        }

        return result;
    }

    protected LxServerID getServerID()
    {
        return m_serverID;
    }

    /**
     * Synchronized, so only one check runs at a time. If a thread from an earlier timed-out check
     * is still alive, the check fails at once without starting another. Otherwise a new thread
     * asks the toolkit for the screen size, and the caller waits up to 10 s for it to set
     * m_isAWTPresent.
     */
    protected final synchronized void checkAWT()
        throws LxNoAwtException, InterruptedException
    {
        if (m_isAWTPresent)
        {
            return;
        }

        if ((m_threadCheckAWT != null) && m_threadCheckAWT.isAlive())
        {
            throw new LxNoAwtException("Unable to access windowing environment");
        }

        m_threadCheckAWT =
            new LxThread(m_threadGroupCheckAWT, "AWT_Check" + m_checkAWTIndex++)
        {
            protected void doTask()
            {
                // Cleared first, so only a successful call in this thread can make the check pass.
                m_isAWTPresent = false;

                try
                {
                    Toolkit.getDefaultToolkit().getScreenSize();

                    m_isAWTPresent = true;
                }
                catch (Throwable e)
                {
                    // stop the other threads left in the check group
                    Thread[] threads = new Thread[2 * m_threadGroupCheckAWT.activeCount()];

                    // The array is twice the active count, leaving room for threads started
                    // between the count and the enumeration.
                    int nb = m_threadGroupCheckAWT.enumerate(threads);

                    for (int i = 0; i < nb; ++i)
                    {
                        Thread thread = threads[i];

                        if (thread != m_threadCheckAWT)
                        {
                            thread.stop();
                        }
                    }
                }
            }
        };

        m_threadCheckAWT.start();

        m_threadCheckAWT.join(10000);

        // Fails both when the toolkit call threw and when it was still running after 10 s.
        if (!m_isAWTPresent)
        {
            throw new LxNoAwtException("Unable to access windowing environment");
        }
    }
}
