/*
 * Runs as a child process that serves remote-object requests over its standard streams. It first
 * writes its server ID to stdout, then loops reading request objects from stdin. Each request gets
 * an immediate ack and is then handled on its own thread, and the filled-in request is written
 * back under the same class lock. Objects the requests create or return are kept in a table keyed
 * by proxy handle, with an identity map for the reverse lookup, so later requests can name them by
 * handle. Every handled request calls keepAlive on the LxAssassin started in the constructor, and
 * all requests except null requests first need the windowing check to pass.
 */
package com.alvibex.dpg.remoteObj;

import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.proxy.LxProxyUtils;
import com.alvibex.dpg.i18n.LxLanguageSpec;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxPrintStreamCapture;
import com.alvibex.dpg.utility.LxAssassin;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;

public final class LxProxyServer
{
    /**
     * Exit code for any failure that stops the server; a terminate request exits with
     * NORMAL_TERMINATION instead.
     */
    public static int INTERNAL_ERROR = -999;
    public static int NORMAL_TERMINATION = 0;
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000); the LxAssassin below gets twice this,
     * 600000 ms.
     */
    public static long PULSE_FREQUENCY = 5 * 60 * 1000;

    /**
     * Identifies one server instance by its creation time in milliseconds, and equals compares the
     * hash codes of that time; handleRequest compares it with the ID a handle reports, to reject
     * handles from another server.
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
        public boolean equals(Object _other)
        {
            return _other instanceof LxServerID && hashCode() == _other.hashCode();
        }
    }

    /**
     * Sent as soon as a request is read and before it is handled, pairing the request's ID with
     * this server's ID.
     */
    static final class LxAck implements Serializable
    {
        final Serializable m_requestID;
        final LxServerID m_serverID;

        LxAck(Serializable _requestID, LxServerID _serverID)
        {
            m_requestID = _requestID;
            m_serverID = _serverID;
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

    private final LxServerID m_serverID = new LxServerID();
    /**
     * m_objects maps handle to object and m_handles maps object back to handle; both are
     * synchronized because several request threads read and change them at once.
     */
    private Hashtable m_objects = new Hashtable();
    private Map m_handles = Collections.synchronizedMap(new IdentityHashMap());
    private LxAssassin m_assassin = new LxAssassin(2 * PULSE_FREQUENCY, "Assasin");
    /**
     * The static initializer runs before main lowers the main thread to MIN_PRIORITY, so the
     * assassin, handler and check threads keep the priority the process started with.
     */
    private static int s_threadPriority = Thread.currentThread().getPriority();
    private boolean m_isAWTPresent = false;

    protected LxProxyServer()
    {
        m_assassin.setPriority(s_threadPriority);
        m_assassin.start();
    }

    /**
     * Optional arguments are a home directory and a language spec, both passed through unmangle; a
     * separator is appended to the home path, and a spec that yields no locale falls back to the
     * default locale.
     */
    public static void main(String[] _arguments) throws IOException
    {
    	Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        String homePath = "";
        Locale locale = null;
        
        if (_arguments.length > 0) {
            homePath = LxStringUtility.unmangle(_arguments[0]) + LxSystem.FILE_SEPARATOR;
        }
        
        if (_arguments.length > 1) {
            locale = LxLanguageSpec.getLocale(LxStringUtility.unmangle(_arguments[1]));
        } 
        
        if (null == locale) {
            locale = LxLanguageSpec.getDefaultLocale();
        }
        
        Locale.setDefault(locale);
        
        LxSystem.setProcessName("proxyServer");
        LxFileUtility.setHomeDir(new File(homePath));
        
        LxLogMgr.setUseLastChanceLogger(true);

        LxProxyServer server = new LxProxyServer();
        server.run();
    }

    protected void run()
    {
        try {
            final ObjectOutputStream objectOutputStream =
                new ObjectOutputStream(new BufferedOutputStream(System.out, LxProxyManager.BUFFER_SIZE));

            LxPrintStreamCapture.startOutputCapture(null);
            LxPrintStreamCapture.startErrorCapture(null);

            // The server ID is the first object the client receives, and it is flushed before the
            // input stream is opened, since the ObjectInputStream constructor blocks until it has
            // read the peer's stream header.
            objectOutputStream.reset();
            objectOutputStream.writeObject(getServerID());
            objectOutputStream.flush();

            ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(System.in, LxProxyManager.BUFFER_SIZE));

            int requestCount = 0;
            while (true) {
                Thread.yield();
                // A stream that closes or fails makes readObject throw, which ends the process
                // with INTERNAL_ERROR, as does any object that is not an LxProxyRequest.
                final LxProxyRequest request = (LxProxyRequest) objectInputStream.readObject();
                // The class lock keeps the main loop and every handler thread from interleaving
                // objects on the shared stream; reset clears the stream's back-reference table so
                // each object is sent in full and not as a reference to an earlier copy.
                synchronized(LxProxyServer.class) {
                    objectOutputStream.reset();
                    objectOutputStream.writeObject(new LxAck(request.getID(), getServerID()));
                    objectOutputStream.flush();
                }

                LxThread thread = new LxThread("Request Handler " + requestCount++) {
                	protected void doTask()
                	{
                        try {
                            // The handler works on request.duplicate() and sends that copy back,
                            // leaving the object captured from the loop unchanged.
                            LxProxyRequest request2 = request.duplicate();
                            request2 = handleRequest(request2);

                            synchronized(LxProxyServer.class) {
                                objectOutputStream.reset();
                                objectOutputStream.writeObject(request2);
                                objectOutputStream.flush();

                                // The reply is flushed first; then, still holding the lock so no
                                // other reply goes out, the process waits 3000 ms and exits with
                                // INTERNAL_ERROR.
                                if (request2.getException() != null) {
                                    if (request2.getException() instanceof LxNoAwtException) {
                                        Thread.sleep(3 * 1000);
                                        System.exit(INTERNAL_ERROR);
                                    }
                                }
                            }
                        }
                        catch (Throwable _throwable) {
                            System.exit(INTERNAL_ERROR);
                        }
                    }
                };
                thread.setPriority(s_threadPriority);
                thread.start();
            }
        }
        catch (Throwable _throwable) {
            System.exit(INTERNAL_ERROR);
        }
    }

    /**
     * Fills in the request and returns that same object; any Throwable is stored on the request
     * and not thrown, so the client gets it in the reply. The order is keepAlive, then the
     * server-ID check for object requests, then the windowing check, then dispatch on the request
     * type.
     */
    protected LxProxyRequest handleRequest(final LxProxyRequest _request)
    {
        try {
            m_assassin.keepAlive();

            if (_request instanceof LxObjectRequest) {
                LxProxy handle = ((LxObjectRequest) _request).getHandle();
                if (handle != null) {
                    // A handle whose server ID differs from this server's is rejected, since its
                    // objects are not in this server's tables.
                    if (!getServerID().equals(handle.getRemoteServerID())) {
                        throw new LxIncorrectProxyServerException(handle.getRemoteServerID(), getServerID());
                    }
                }
            }

            // Null requests skip the windowing check, so they are answered even where no display
            // is reachable.
            if (!(_request instanceof LxNullRequest)) {
                checkAWT();
            }

            if (_request instanceof LxNullRequest) {
                /* NOP */
            }
            else if (_request instanceof LxNewObjectRequest) {
                LxNewObjectRequest newObjectRequest = (LxNewObjectRequest) _request;
                // Handle arguments become their objects, and their runtime classes (wrappers
                // mapped to primitives) select the first public constructor that accepts them; the
                // new object goes back as a handle.
                Object args[] = unwrapHandles(newObjectRequest.getParameters());
                Class[] clazz = LxProxyUtility.getObjectClasses(args);
                Constructor constructor = LxProxyUtility.findConstructor(newObjectRequest.getObjectClass(), clazz);
                newObjectRequest.setHandle(getHandle(constructor.newInstance(args)));
            }
            else if (_request instanceof LxMethodInvocationRequest) {
                LxMethodInvocationRequest methodInvocationRequest = (LxMethodInvocationRequest) _request;

                // Static invocations pass a null target to Method.invoke.
                Object target = (_request instanceof LxStaticMethodInvocationRequest) ?
                                null :
                                getObject(methodInvocationRequest.getHandle());

                Object args[] = unwrapHandles(methodInvocationRequest.getParameters());
                Class[] clazz = LxProxyUtility.getObjectClasses(args);
                Method method = LxBeanUtility.findMethod(
                                    methodInvocationRequest.getObjectClass(),
                                    methodInvocationRequest.getMethod(),
                                    clazz);

                // The result is returned as a handle: null becomes a null handle, a primitive
                // wrapper a primitive handle, and any other object is registered.
                methodInvocationRequest.setReturnValue(getHandle(method.invoke(target, args)));
            }
            else if (_request instanceof LxFreeObjectRequest) {
                LxFreeObjectRequest freeObjectRequest = (LxFreeObjectRequest) _request;
                removeObject(freeObjectRequest.getHandle());
            }
            else if (_request instanceof LxGetObjectValueRequest) {
                LxGetObjectValueRequest getObjectRequest = (LxGetObjectValueRequest) _request;
                // A value that is not Serializable throws ClassCastException here, and the
                // exception is stored on the request.
                getObjectRequest.setValue((Serializable) getObject(getObjectRequest.getHandle()));
            }
            else if (_request instanceof LxObjectVerificationRequest) {
                /* NOP */
            }
            else if (_request instanceof LxTerminateProxyServerRequest) {
                // The process exits before this request's reply is written.
                System.exit(NORMAL_TERMINATION);
            }
        }
        catch (Throwable _throwable) {
            _request.setException(_throwable);
        }

        return _request;
    }

    /**
     * Null handles accept only a null value and primitive handles accept none; any other handle is
     * stored in both maps.
     */
    protected void setObject(final LxProxy _handle, Object _object) 
    	throws IllegalArgumentException
    {
        if (_handle instanceof LxProxyNullHandle) {
            if (_object != null) {
                throw new IllegalArgumentException("attempt to set value " + _object + " to " + _handle);
            }
        }
        else if (_handle instanceof LxProxyPrimitiveObjectHandle) {
            throw new IllegalArgumentException("attempt to set value " + _object + " to " + _handle);
        }
        else {
            m_objects.put(_handle, _object);
            // Reverse lookup is by identity, so objects that are only equal get a handle each.
            m_handles.put(_object, _handle);
        }
    }

    protected Object getObject(final LxProxy _handle)
    {
        // A cached handle carries its value itself, so the table is not consulted.
        if (_handle instanceof LxCachedObjectHandle) {
            return ((LxCachedObjectHandle) _handle).getCachedValue();
        }

        return m_objects.get(_handle);
    }

    protected void removeObject(final LxProxy _handle)
    {
        // The reverse entry is removed through the object found here, which keeps the two maps in
        // step.
        Object object = m_objects.get(_handle);
        m_objects.remove(_handle);
        m_handles.remove(object);
    }

    /**
     * Reuses the handle already held for this same instance, so an object returned twice gives one
     * handle both times. Primitive wrappers are never registered, so each gets a fresh handle.
     */
    protected LxProxy getHandle(final Object _object)
    {
        if (_object == null) {
            return new LxProxyNullHandle(this);
        }
        else {
            LxProxy proxy = (LxProxy) m_handles.get(_object);
            if (proxy == null) {
                if (LxProxyPrimitiveObjectHandle.isPrimitiveWrapper(_object)) {
                    proxy = new LxProxyPrimitiveObjectHandle(this, (Serializable) _object);
                }
                else {
                    proxy = new LxProxy(this, _object.getClass());
                    setObject(proxy, _object);
                }
            }
            return proxy;
        }
    }

    protected Object unwrapHandle(final Object _handle)
    {
        if (_handle instanceof LxProxy) {
            return getObject((LxProxy) _handle);
        }
        else {
            return _handle;
        }
    }

    protected Object wrapHandle(final Object _object)
    {
        if (_object == null) {
            return null;
        }
        else {
            LxProxy proxy = getHandle(_object);
            return (proxy != null) ? proxy : _object;
        }
    }

    protected Object[] unwrapHandles(final Object[] _array)
    {
        // clone makes a shallow copy, so the array held by the request keeps its handles while the
        // copy holds the unwrapped objects.
        Object _array2[] = _array.clone();
        for (int i = 0; i < _array2.length; i++) {
            _array2[i] = unwrapHandle(_array2[i]);
        }

        return _array2;
    }

    protected Object[] wrapHandles(final Object[] _array)
    {
        Object _array2[] = _array.clone();
        for (int i = 0; i < _array2.length; i++) {
            _array2[i] = wrapHandle(_array2[i]);
        }

        return _array2;
    }

    protected LxServerID getServerID()
    {
        return m_serverID;
    }

    private ThreadGroup m_threadGroupCheckAWT = new ThreadGroup("CheckAWT");
    private int m_checkAWTIndex;
    private LxThread m_threadCheckAWT;

     /**
      * Synchronized, and once the check passes it returns at once on every later call. The probe
      * runs on a fresh thread with a 60000 ms wait. A probe still alive from an earlier timed-out
      * call makes this fail at once instead of starting another.
      */
     protected final synchronized void checkAWT() throws
     	LxNoAwtException, InterruptedException
    {
        if (m_isAWTPresent) {
            return;
        }

        if (m_threadCheckAWT != null && m_threadCheckAWT.isAlive()) {
            throw new LxNoAwtException("Unable to access windowing environment");
        }

        m_threadCheckAWT = new LxThread(m_threadGroupCheckAWT, "AWT_Check" + m_checkAWTIndex++) {
        	protected void doTask()
            {
                m_isAWTPresent = false;
                try {
                    Toolkit.getDefaultToolkit().getScreenSize();
                    LxProxyUtils.setServiceGuiLAF(false);
                    m_isAWTPresent = true;
                }
                catch (Throwable _throwable) {
                    // stop every other thread left over in the check group
                    Thread[] aliveThreads = new Thread[2 * m_threadGroupCheckAWT.activeCount()];
                    // activeCount is only an estimate, so the array gets twice that many slots;
                    // enumerate returns how many it filled.
                    int count = m_threadGroupCheckAWT.enumerate(aliveThreads);

                    for (int i = 0; i < count; i++) {
                        Thread aliveThread = aliveThreads[i];
                        if (aliveThread != m_threadCheckAWT) {
                            aliveThread.stop();
                        }
                    }
                }
            }
        };

        m_threadCheckAWT.start();
        // If the probe is still running after 60000 ms, m_isAWTPresent is still false, so this
        // call throws and the live probe makes the next call fail at once.
        m_threadCheckAWT.join(60 * 1000);

        if (!m_isAWTPresent) {
            throw new LxNoAwtException("Unable to access windowing environment");
        }
    }
}
