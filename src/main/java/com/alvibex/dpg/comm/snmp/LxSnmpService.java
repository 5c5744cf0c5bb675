package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.comm.LxProtocolService;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.snmp.LxJniSnmpEntity;
import com.alvibex.dpg.snmp.LxJniSnmpException;
import com.alvibex.dpg.snmp.LxJniSnmpOctetString;
import com.alvibex.dpg.snmp.LxJniSnmpV3User;
import com.alvibex.dpg.snmp.LxJniSnmpV3UserList;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Hashtable;
import java.util.MissingResourceException;

/**
 * Singleton SNMP protocol service. Construction derives the engine id, records a boot count and
 * registers one default v3 user with the native entity. It keeps one socket listener per socket
 * id, shared by every message listener on that socket.
 */
public class LxSnmpService extends LxProtocolService
{

  // The name of the default user configured for the SNMP engine.
  public static final String DEFAULT_USER = "JoeCool";

  /**
   The only way to get to the singleton LxSnmpService.
   */
  public static synchronized LxSnmpService getSnmpService() throws LxSnmpException
  {
    // The constructor publishes the instance itself. If construction throws, this stays null and
    // the next call tries again.
    if (null == s_snmpService)
    {
      s_snmpService = new LxSnmpService();
    }

    return s_snmpService;
  }

  /**
   Get the time elapsed since this service was started.

   @return long relative to startup time in hundredths of seconds.
   */
  public final long getSysUptime()
  {
    /*
     ** Calculate a sysUpTime from milliseconds to hundredths of sec.
     */
    return ((System.currentTimeMillis() - m_startDate.getTime()) / 10L);
  }

  /**
   This creates a sysUpTime varbind for use in outgoing messages.

   @return a varbind with the proper oid/syntax/value, or null on failure
   */
  public final LxSnmpVarbind getSysUptimeVarbind()
  {
    // Stays null if the oid or integer cannot be built, so callers must check the result.
    LxSnmpVarbind varbind = null;

    try
    {
      // Create a varbind on sysUpTime.
      varbind =
        new LxSnmpVarbind(new LxSnmpOid(LxSnmpMibOid.OID_sysUpTime.
                                        getOidInstance()),
                          new LxSnmpInteger(getSysUptime(),
                                            LxSnmpIntegerType.TIMETICKS));
    } catch (LxSnmpException e)
    {
      // Failed somehow, the varbind stays null.
    }

    return (varbind);
  }

  /**
   engineId accessor.

   @return String The SNMP engine id.
   */
  public final String getEngineId()
  {
    return (m_engineId);
  }

  /**
   Accessor for the LxJniSnmpOctetString representing the engine id.

   @return The engine id as a LxJniSnmpOctetString
   @throws LxSnmpException
   @throws LxSnmpJniNativeApiConversionException
   */
  protected LxJniSnmpOctetString getEngineIdOctetString()
    throws LxSnmpException, LxSnmpJniNativeApiConversionException
  {
    LxJniSnmpOctetString nativeEngineId = null;

    byte[] nativeEngineIdBytes;

    try
    {
      // Use the ISO-8859-1 form of the engine id, which guarantees 1 character per byte.
      nativeEngineIdBytes = this.getEngineId().getBytes("8859_1");
    } catch (UnsupportedEncodingException uee)
    {
      LxLogMgr.logError("WARNING: 8859_1 character encoding not supported. Using platform's default character encoding.",
                        "LxSnmpService.getEngineIdOctetString()", null, uee);
      // The platform default may be a multibyte encoding. Non-Latin-1 characters in the engine id
      // would then produce more bytes than characters.
      nativeEngineIdBytes = this.getEngineId().getBytes();
    }

    try
    {
      // Each call builds a new native object. The constructor calls this twice, so the user and
      // initV3 each get their own instance.
      nativeEngineId =
        new LxJniSnmpOctetString(nativeEngineIdBytes);
    } catch (LxJniSnmpException e)
    {
      LxLogMgr.logError("ERROR: Unable to create a Jni native engineId.",
                        "LxSnmpService.getEngineIdOctetString()", null, e);
      throw (new LxSnmpJniNativeApiConversionException(LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_STRING,
        "ERROR: Unable to create a Jni native engineId."));
    }

    return (nativeEngineId);
  }


  /**
   The statistics accessor. NOTE: the hashtable returned is the internally
   stored statistics table itself, not a copy.

   @return The currently stored statistics hashtable.
   */
  public final Hashtable getStatistics()
  {
    return (m_statistics);
  }

  /***********************************************************************/
  /******                   "Constructor"(s)                        ******/
  /***********************************************************************/

  /**
   This is the default constructor. It is declared protected (NOT public);
   use getSnmpService() to obtain the singleton instance.
   */
  protected LxSnmpService() throws LxSnmpException
  {
    super();

    // allow only one Snmpservice.
    if (null != s_snmpService)
    {
      // Only one construction may succeed. Once the instance is published, any further
      // construction fails here.
      throw (new LxSnmpException(LxSnmpException.MULTIPLE_INSTANCES_NOT_SUPPORTED,
                                 "LxSnmpService constructor"));
    }

    /*
    ** Set the engineId to the service resource name or MLM if not available.
    */
    String serviceResourceName = "MLM";
    // A missing resource is logged, not thrown, and "MLM" stays as the name.
    try
    {
      serviceResourceName =
        LxProductResources.rb.getString(16);
    }
    catch (MissingResourceException e)
    {
      LxLogMgr.logError(new StringBuffer().append(
        "WARNING: Resource name for the service process cannot be retrieved, using ").append(
        "'").append(serviceResourceName).append(
        " as a default").toString(), "LxSnmpService.<CONSTRUCTOR>", null, e);
    }

    // For example, a resource name of "MLM" gives the engine id "MLM-SNMPEngine".
    m_engineId =
      new StringBuffer(serviceResourceName).append("-SNMPEngine").toString();

    /*
    ** Initialize the number of times the engine has been booted.
    */
    String engineBootsString = "1";

    // The count is stored as a decimal string. A stored "4" becomes "5", an unparseable value
    // becomes "1", and an absent key gives "1".
    if (m_statistics.containsKey("numberOfBoots"))
    {
      int numberOfBoots = 0; // Assume error
      try
      {
        numberOfBoots = Integer.valueOf((String) m_statistics.get(
          "numberOfBoots")).intValue();
      }
      catch (NumberFormatException nfe)
      {
        // Assume invalid data and count from zero.
      }

      engineBootsString = (new Integer(++numberOfBoots)).toString();
    }

    m_statistics.put("numberOfBoots", engineBootsString);

    /*
    ** Create the default security user. In order to obtain support for any
    **   USM, an initial user must be defined.
    */
    try
    {
      /*
       ** Create the default security user and the user list with the user. These
       **   must be initialized before the engine.
       */
      LxSnmpString nativeUserName = new LxSnmpString(DEFAULT_USER);

      // The user is bound to the engine id, so m_engineId must already be final at this point.
      m_defaultJniUser =
        new LxJniSnmpV3User((LxJniSnmpOctetString) nativeUserName.toSnmpNativeApiType(),
                            getEngineIdOctetString(),
                            LxJniSnmpV3User.SR_SECURITY_LEVEL_NOAUTH,
                            LxJniSnmpV3User.SR_USM_NOAUTH_PROTOCOL, null,
                            LxJniSnmpV3User.SR_USM_NOPRIV_PROTOCOL, null);

      LxJniSnmpV3UserList userList =
        new LxJniSnmpV3UserList(m_defaultJniUser);

      /*
       ** Now that everything is ready, initialize the entity.
       */
      LxJniSnmpEntity.initV3(getEngineIdOctetString(), userList);

    } catch (LxJniSnmpException e)
    {
      // Native failures are mapped to LxSnmpException, so callers see one checked type. The
      // instance has not been published, so a retry is possible.
      LxLogMgr.logError("ERROR: Unable to create octet string for engineId.",
                        "LxSnmpService.initializer", null, e);
      throw (new LxSnmpException(LxSnmpException.INITIALIZATION_FAILED,
        "Attempting to create the engine id."));
    } catch (LxSnmpJniNativeApiConversionException e)
    {
      LxLogMgr.logError("ERROR: Unable to create default user.",
                        "LxSnmpService.initializer", null, e);
      throw (new LxSnmpException(LxSnmpException.INITIALIZATION_FAILED,
        "Attempting to convert the default user."));
    }

    // sysUpTime counts from here, after native initialisation succeeded, not from the start of
    // construction.
    m_startDate = new Date();

    // Publishing last means a failed construction never leaves a half-built singleton behind.
    s_snmpService = this;

  }

  final LxJniSnmpV3User getDefaultJniV3User()
  {
    return m_defaultJniUser;
  }

  /**
   * The first message listener on a socket id creates and starts its socket listener, and later
   * ones join it. Add and remove share this lock, so a socket listener cannot be dropped while
   * another listener is being added to the same socket.
   */
  synchronized void addMessageListener(LxiSnmpMessageListener listener,
                                       int socketId)
  {
    Integer key = new Integer(socketId);
    LxSnmpSocketListener socketListener = null;

    if (m_socketListeners.containsKey(key))
    {
      socketListener = ((LxSnmpSocketListener) m_socketListeners.get(key));
    }
    else
    {
      // Does not have a listener on this socket, create it on this socket
      socketListener = new LxSnmpSocketListener(socketId);
      // Store the listener for this socket
      m_socketListeners.put(key, socketListener);
      // Start the listener
      socketListener.start();
    }

    // Now that a socket is listening or already was listening, add the listener to it
    socketListener.addMessageListener(listener);
  }

  /** @return the socket the listener on this socket id receives on, or null */
  synchronized java.net.DatagramSocket getListenSocket(int socketId)
  {
    LxSnmpSocketListener socketListener = (LxSnmpSocketListener) m_socketListeners.get(new Integer(socketId));
    return (null == socketListener) ? null : socketListener.getSocket();
  }

  /**
   * Unknown socket ids are ignored. After a socket listener is dropped, a later add on the same id
   * creates and starts a new one.
   */
  synchronized void removeMessageListener(LxiSnmpMessageListener listener,
                                          int socketId)
  {
    Integer key = new Integer(socketId);
    LxSnmpSocketListener socketListener = null;

    if (m_socketListeners.containsKey(key))
    {

      socketListener = ((LxSnmpSocketListener) m_socketListeners.get(key));
      // Stop and drop the socket listener once no message listeners remain
      if (0 == socketListener.removeMessageListener(listener))
      {
        socketListener.requestStop();
        socketListener.closeSocket();
        m_socketListeners.remove(key);
      }
    }
  }

  /***********************************************************************/
  /******                    Private Member Data                    ******/
  /***********************************************************************/


  private static LxSnmpService s_snmpService = null;

  private String m_engineId = "";

  private LxJniSnmpOctetString m_nativeEngineId = null;

  private Date m_startDate;

  // A table of statistics.
  private Hashtable m_statistics = new Hashtable();

  // Holds the mapping between port numbers and socket listeners
  private Hashtable m_socketListeners = new Hashtable();

  private LxJniSnmpV3User m_defaultJniUser;

  private LxJniSnmpV3UserList m_userList;


}
