package com.alvibex.dpg.proxy;

import com.alvibex.dpg.fnd.LxDebug;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class represents an object on another system, and provides
 * the means to manipulate that object indirectly.
 *
 * @see LxProxyManager
 * @see LxProxyServer
 * @see LxProxy
 */
public class LxProxy implements Serializable
{
   /**
    * Parameters must be non-null; use the one-argument form when there are none. m_manager is
    * transient, so a deserialized proxy needs setProxyManager first.
    */
   public final LxProxy invoke(String method, Serializable[] parameters)
      throws InterruptedException, LxProxyException
   {
      LxDebug.ASSERT(m_manager != null);
      LxDebug.ASSERT(method != null);
      LxDebug.ASSERT(parameters != null);
      return m_manager.invokeRemoteMethod(this, method, parameters);
   }

   public final LxProxy invoke(String method)
      throws InterruptedException, LxProxyException
   {
      LxDebug.ASSERT(m_manager != null);
      LxDebug.ASSERT(method != null);
      // An empty array keeps the non-null parameter rule of the two-argument form.
      Serializable[] parameters = {};
      return m_manager.invokeRemoteMethod(this, method, parameters);
   }

   public Serializable getValue() throws InterruptedException, LxProxyException
   {
      LxDebug.ASSERT(m_manager != null);
      return m_manager.getRemoteObject(this);
   }

   /**
    * Determines if the return value is still valid on the server
    *
    * @exception InterruptedException
    * @return true if value is valid on server
    * @see LxProxyServer
    */
   public final boolean isValid() throws InterruptedException
   {
      // Unlike the other calls there is no manager assertion; without a manager this throws
      // NullPointerException.
      return m_manager.isRemoteObjectValid(this);
   }

   /**
    * Combines the proxy index, the concrete class and the server ID; a proxy with no server ID
    * uses only the first two.
    */
   public int hashCode()
   {
      if (m_remoteServerID != null)
      {
         return (m_index.hashCode() + getClass().hashCode() + m_remoteServerID.hashCode());
      }
      else
      {
         return (m_index.hashCode() + getClass().hashCode());
      }
   }

   public boolean equals(Object otherHandleObj)
   {
      if (otherHandleObj instanceof LxProxy)
      {
         // Two proxies are equal when index, concrete class and server ID all match, so equals and
         // hashCode always agree.
         LxProxy other = (LxProxy)otherHandleObj;
         return getClass() == other.getClass() && m_index.equals(other.m_index)
            && (m_remoteServerID == null ? other.m_remoteServerID == null
                                         : m_remoteServerID.equals(other.m_remoteServerID));
      }
      return false;
   }

   public String toString()
   {
      // Example: "com.alvibex.dpg.proxy.LxProxy #3 ( java.lang.String ), server #" followed by the
      // server ID's own string.
      return (getClass().getName() + " #" + getID() + " ( " + m_className + " ), server #" + getRemoteServerID());
   }

   /**
    * When garbage is removed, we need to remove the associated remote object as well
    *
    */
   protected void finalize() throws InterruptedException, LxProxyException
   {
      // if this is the last reference to the object...
      Integer count = (Integer)s_instances.get(this);
      // Frees only when the recorded count is 1; any other count leaves the table entry as it is.
      if (count != null && (new Integer(count.intValue() - 1)).intValue() == 0)
      {
         s_instances.remove(this);
         // A proxy with no manager is dropped from the table without a remote free.
         if (m_manager != null)
         {
            // we can also remove remote object because local object no longer exists
            m_manager.freeRemoteObject(this);
         }
      }
   }

   /****************************************************
    * INTERNAL API
    *
    * The following methods are used internally and not
    * intended for outside use.
    *
    ****************************************************/

   /**
    * The default constructor
    *
    * @param server LxProxyServer that creates this object.
    * @param clazz Class of the remote object
    */
   LxProxy(LxProxyServer server, Class clazz)
   {
      // These fields must be set before the table lookup below, because hashCode reads m_index and
      // m_remoteServerID. Indexes come from one static counter shared by all proxies in this JVM,
      // starting at 0.
      m_index   = new Integer(s_nextIndex++);
      m_className = clazz.getName();
      m_remoteServerID  = server.getServerID();

      // keep track of instance count
      Integer count = (Integer)s_instances.get(this);
      Integer val;
      if (count != null)
      {
         val = new Integer(count.intValue() + 1);
      }
      else
      {
         val = new Integer(1);
      }
      // Keyed by this proxy's hash; a key already present is overwritten with its count plus one.
      s_instances.put(this,val);
   }

   /**
    * Sets the proxy manager that is to be used when communicating with the remote server for this
    * proxy.
    *
    * @param proxyManager The proxy manager that communicates with the remote server where
    * the object this proxy represents, resides.
    * @see LxProxyManager
    */
   final void setProxyManager(LxProxyManager proxyManager)
   {
      m_manager = proxyManager;
   }

   /**
    * Get the ServerID of the remote server
    *
    * @return ServerID of remote server
    * @see LxProxyServer
    */
   final LxProxyServer.LxServerID getRemoteServerID()
   {
      return m_remoteServerID;
   }

   /**
    * Get the ID of this proxy
    *
    * @return LxProxy ID
    */
   final Object getID()
   {
      return m_index;
   }

   /**
    * Get the Class of the remote object
    *
    * @return Class of remote object
    * @exception ClassNotFoundException if the Class cannot be loaded
    */
   public final Class getValueClass() throws ClassNotFoundException
   {
      // Resolved with Class.forName here, so the remote class must also be loadable in this JVM.
      return Class.forName(getValueClassName());
   }

   final String getValueClassName()
   {
      return m_className;
   }

   /**
    * The proxy manager used to communicate with the remote server. It is
    * transient and is not serialized.
    */
   private transient LxProxyManager m_manager = null;

   /**
    * This String is the Java class name associated with the value represented by the proxy.
    */
   private String m_className = null;

   /**
    * The ID of the next LxProxy
    */
   private static int s_nextIndex = 0;

   /**
    * The ID of this proxy
    */
   private Integer m_index = null;

   /**
    * The ID of the remote server; together with the proxy ID it identifies
    * the remote proxy.
    */
   private final LxProxyServer.LxServerID m_remoteServerID;

   /**
    * table of handle instances for garbage collection; its keys are weak, so it keeps no handle
    * from being collected, and a collected handle's entry is gone before its finalize runs
    */
   private static Map s_instances = Collections.synchronizedMap(new WeakHashMap());
}
