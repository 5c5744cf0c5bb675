package com.alvibex.dpg.nativex;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.svcCtrl.LxServiceException;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * LxNWUtils provides NetWare specific utility and service support. Facilities
 * offered include:<br><br>
 *      <div class="indent">NetWare OS version</div>
 *      <div class="indent">Start/Stop MultiLink</div>
 */
public class LxNWUtils
{
    /**
     * 0 means no connection. exec, getName, both getVersion methods and isServiceRunning all test
     * this value.
     */
    private static long s_conn = 0;                 // Connection to the NetWare node.
    private static String s_name;
    private static String s_version;

    /**
     * A connection failure surfaces as IOException.
     */
    private native static long openConn(String nodeName) throws IOException;         // Open NetWare link to the node.
    private native static long closeConn(long conn);
    private native static boolean isRunning(long conn);
    private native static String version(long conn);                    // NetWare Version 3.n, 4.n
    private native static String NLMversion(long conn, String amod); // Version of NLM module amod

    static
        {
        System.loadLibrary("LxNative");
        }

    /**
     * Executes the specified NCF command on the linked NetWare node.
     *
     * @param conn Connection to the node running NetWare.
     * @param tgtCmd Command name (with optional parameters),
     * e.g. "sys:/system/ml/MLstart"
     *
     * @return 0 on success, otherwise an error value.
     */
     private native static long execNCF(long conn, String tgtCmd);

    /**
     * Starts the requested NetWare server module or service.
     *
     * @param service Name of program to start.
     *
     * @exception com.alvibex.dpg.svcCtrl.LxServiceException Thrown if the
     * supplied name is null or if the start command fails.
     */
    public static void startService(String service)
        throws LxServiceException
        {
        // A null service skips straight to the exception.
        if ( service != null )
            {
            String theCmd = null;
            // On the exec target platform the service name becomes the command, for example "X
            // START". Elsewhere a fixed script runs, and the name appears only in the exception
            // text.
            if ( LxPlatform.isExecTargetPlatform() )
                theCmd = service + " START";
            else
                theCmd = "sys:/system/ml/MLstart";
            // exec returns 1 when there is no connection off the exec target platform, so that
            // case also throws.
            if ( 0 == exec(theCmd) )
                return;
            }
        throw new LxServiceException ( "No start command for " + service + " service." );
        }

    public native static void setRunning();
    public native static void setStopped();
    public native static boolean isTimeToStop();

    /**
     * Stops the requested NetWare module or service.
     *
     * @param service Name of program to stop.
     *
     * @exception com.alvibex.dpg.svcCtrl.LxServiceException Thrown if the
     * supplied name is null or if the stop command fails.
     */
    public static void stopService(String service)
        throws LxServiceException
        {
        if ( service != null )
            {
            String theCmd = null;
            // Same choice as in startService, with " STOP" and the stop script.
            if ( LxPlatform.isExecTargetPlatform() )
                theCmd = service + " STOP";
            else
                theCmd = "sys:/system/ml/MLstop";
            if ( 0 == exec(theCmd) )
                return;
            }
        throw new LxServiceException ( "No stop command for " + service + " service." );
        }

     /**
      * Determines if the requested NetWare service is already running.
      *
      * @param service Name of service to check for.
      *
      * @exception com.alvibex.dpg.svcCtrl.LxServiceException Thrown if there
      * is no connection and this is not the exec target platform.
      *
      * @return A boolean value describing the "running" state of the
      * requested service.
      */
      public static boolean isServiceRunning(String service)
          throws LxServiceException
          {
          boolean state = true;
          // The service name is not passed to the native check; it only names the service in the
          // exception. On the exec target platform the check runs even while s_conn is 0.
          if ( 0 != s_conn || LxPlatform.isExecTargetPlatform() )
               state = isRunning(s_conn);
              else
                  throw new LxServiceException ( "No command for " + service + " service." );
          return state;
          }

    /**
     * Connects to the specified NetWare node and prepares for LxNWServ.nlm
     * processing.
     *
     * @param nodeName Name of the NetWare node.
     *
     * @exception IOException Thrown if the connection fails or if the
     * NetWare version is below 4.
     */
     public static void connect(String nodeName)
         throws IOException
         {
         disConnect();
         // s_conn is assigned before the version check runs.
         s_conn = openConn(nodeName);
         s_version = version(s_conn);           // Cache value.

        //-- Check that the major version is not below the minimum supported
        int major = 0;
        // Only the text before the first dot counts. "4.11" gives 4, "3.12" gives 3, and empty or
        // non-numeric text gives 0.
        StringTokenizer tokens = new StringTokenizer ( s_version, "." );
        if(tokens.hasMoreTokens())
          {
          String majorVersion = tokens.nextToken();
          if ( majorVersion.length() > 0 )
              {
              try
                  { major = Integer.parseInt(majorVersion); }
              catch ( NumberFormatException attemptFailed )
                  { major = 0; }
              }
          }
          // Below 4 the link is closed and connect fails. s_name is set only after this check
          // passes.
          if ( major < 4 )
              {
              closeConn(s_conn);
              s_conn = 0;
              throw new IOException("NetWare version " + s_version + " on " + nodeName + " not supported.");
              }
         s_name = nodeName;
         }

    /**
     * Closes the connection to the configured NetWare server instance.
     */
    public static void disConnect()
        {
        // Guarded by the 0 value, so repeated calls make no further native call.
        if ( 0 != s_conn )
            {
            closeConn(s_conn);
            s_conn = 0;
            }
        }

    /**
     * Runs a command on the NetWare server.
     *
     * @param cmd Command line and arguments, e.g. "sys:/system/ml/MLstart"
     *
     * @return 0 on success; 1 if there is no connection and this is not
     * the exec target platform; otherwise the value from the native call.
     */
    public static long exec(String cmd)
       {
        // With no connection this returns 1, except on the exec target platform, where execNCF is
        // called with conn 0.
        if ( 0 != s_conn || LxPlatform.isExecTargetPlatform() )
            return execNCF(s_conn, cmd);
          else
            return 1;
       }

    /**
     * Returns the name of the remote NetWare machine associated with the connection.
     *
     * @return A String represting the name of the remote NetWare server
     * currently connected to (null if not connected).
     */
    public static String getName()
       {
        String result = null;

        // The name is reported only while connected.
        if ( 0 != s_conn )
            result = s_name;
          else
            result = null;
        return result;
       }

    /**
     * Returns the version of the remote NetWare machine associated with the connection.
     *
     * @return A String represting the version, or null if it is not known
     * and no NetWare host is currently connected.
     */
    public static String getVersion()
       {
        String result = null;

        // connect already caches the version, so the native call happens here only when nothing is
        // cached and a connection exists. A cached value is still returned after disConnect.
        if ( null == s_version )
            {
            if ( 0 != s_conn )
                s_version = version(s_conn);
              else
                result = null;
             }
        result = s_version;
        return result;
       }

    /**
     * Returns the version of a named NLM executing on the remote NetWare machine
     * associated with the connection.
     *
     * @return A String represting the version, or null if no NetWare host
     * is currently connected.
     */
    public static String getVersion(String nlmName)
       {
        String result = null;

        if ( 0 != s_conn )
            result = NLMversion(s_conn, nlmName);
          else
            result = null;
        return result;
       }

    /**
     * Private constructor to ensure instances of this class are not created.
     */
    private LxNWUtils()
        { }

}
