package com.alvibex.dpg.nativex;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.IOException;

/**
 * This class supports execution management of an external Win32 native
 * program. The member methods support issuing a system process exec call
 * to the OS and also support waiting for process completion.
 */

public class LxWin32Process
{
    static
      {
      System.loadLibrary ( "LxNative" );
      }

    /**
     * -1 until set; none of the methods in this class assign it.
     */
    private int m_exitStatus = -1;                // exit status of the process

    /**
     * bWait chooses whether the native call returns at launch or at process completion. Failures
     * arrive as IOException.
     */
    private native void XeqCommand ( String cmdLine, boolean bWait, boolean bWin32 )
            throws java.io.IOException;

    private native void ShellXeq ( String docPath, String shellCmd, boolean bWait, boolean bWin32 )
            throws java.io.IOException;

    /**
     * Executes a command and does not wait for return to program.
     *
     * It executes the program and returns immediately.
     *
     * @param cmdLine A command line that contains the program
     * and any pertinent arguments to run.
     * @param  bWin32 Specifies if process is a native Win32 Console program or
     * requires Window Manager Support.
     *
     * @return true if launched, false on failure.
     *
     * @see #execAndWait
     */
    public boolean exec ( String cmdLine, boolean bWin32 )
        {
        LxDebug.ASSERT ( cmdLine != null );

        try        // A launch failure is reported as an IOException.
          {
          XeqCommand ( cmdLine, false, bWin32 );
          }
        catch ( java.io.IOException e )
          {
          // The exception is logged and turned into false, so callers never see it.
          LxLogMgr.logError ( "Error launching "+cmdLine, "LxWin32Process.exec", null, e );
          return false;
          }

        return true;
        }

    /**
     * Executes a command and does not wait for return to program.
     *
     * The array elements are joined with single spaces into one command line.
     * The array may be empty but will not be null.
     *
     * @param cmdLine An array that contains the program
     * and any pertinent arguments to run.
     * @param  bWin32 Specifies if process is a native Win32 Console program or
     * requires Window Manager Support.
     *
     * @return true if launched, false on failure.
     *
     * @see #execAndWait
     */
    public boolean exec ( String[] cmdLine, boolean bWin32 )
        {
        LxDebug.ASSERT ( cmdLine != null );

        StringBuffer cmdLineBuffer = new StringBuffer ( 80 );

        // Elements are joined with single spaces and are not quoted: {"notepad", "a b.txt"} gives
        // "notepad a b.txt". An empty array gives an empty command line.
        for ( int i = 0; i < cmdLine.length; i++ )
            {
            if ( i > 0 )
                cmdLineBuffer.append ( ' ' );
            cmdLineBuffer.append ( cmdLine[i] );
            }
        return exec ( cmdLineBuffer.toString(), bWin32 );
        }

    /**
     * Executes a command and waits for return to program.
     *
     * Same as "exec" method except that the caller is made to wait for
     * the completion of the launched process.
     *
     * @param cmdLine A command line that contains the program
     * and any pertinent arguments to run.
     * @param  bWin32 Specifies if process is a native Win32 Console program or
     * requires Window Manager Support.
     *
     * @return true if launched, false on failure.
     */
    public boolean execAndWait ( String cmdLine, boolean bWin32 )
        {
        LxDebug.ASSERT ( cmdLine != null );

        try        // A launch failure is reported as an IOException.
          {
          // Passing true blocks this thread until the launched process ends. A true result means
          // only that the native call did not throw.
          XeqCommand ( cmdLine, true, bWin32 );
          }
        catch ( java.io.IOException e )
          {
          LxLogMgr.logError ( "Error launching "+cmdLine, "LxWin32Process.execAndWait", null, e );
          return false;
          }

        return true;
        }

    /**
     * Executes a command and waits for return to program.
     *
     * The array elements are joined with single spaces into one command line.
     * The array may be empty but will not be null.
     *
     * @param cmdLine An array that contains the program
     * and any pertinent arguments to run.
     * @param  bWin32 Specifies if process is a native Win32 Console program or
     * requires Window Manager Support.
     *
     * @return true if launched, false on failure.
     */
    public boolean execAndWait ( String[] cmdLine, boolean bWin32 )
        {
        LxDebug.ASSERT ( cmdLine != null );

        StringBuffer cmdLineBuffer = new StringBuffer ( 80 );

        // Same joining rule as the non-waiting array variant.
        for ( int i = 0; i < cmdLine.length; i++ )
          {
            if ( i > 0 )
              cmdLineBuffer.append ( ' ' );
            cmdLineBuffer.append ( cmdLine[i] );
          }
        return execAndWait ( cmdLineBuffer.toString(), bWin32 );
        }

    /**
     * Executes a command without waiting for return from program.
     *
     * Same as "exec" method except that it uses the Windows shell to start up the
     * applications.  It executes the program and returns immediately.
     *
     * @param docPath A String that is the passed to Windows to open using the registered file type
     * and the registered verb
     *
     * @param shellCmd A String that is associated with the file type this document is considered to be.
     * May be null.
     *
     * @param  bWin32 Specifies if process is a native Win32 Console program or
     * requires Window Manager Support.
     *
     * @return true if launched, false on failure.
     *
     * @see #shellExecAndWait
     */
    public boolean shellExec ( String docPath, String shellCmd, boolean bWin32 )
      {
        LxDebug.ASSERT ( docPath != null );

        try        // A launch failure is reported as an IOException.
          {
          // shellCmd is passed through even when null.
          ShellXeq ( docPath, shellCmd, false, bWin32 );
          }
        catch ( java.io.IOException e )
          {
          LxLogMgr.logError ( "Error launching " + docPath, "LxWin32Process.shellExec", null, e );
          return false;
          }

      return true;
      }

    /**
     * Executes a command and does wait for return from program.
     *
     * Same as "shellExec" method except that the caller is made to wait for
     * the completion of the launched process.
     *
     * @param docPath A String that is the passed to Windows to open using the
     * registered file type and the registered verb
     *
     * @param shellCmd A String that is associated with the file type
     * this document is considered to be. May be null.
     *
     * @param  bWin32 Specifies if process is a native Win32
     * Console program or requires Window Manager Support.
     *
     * @return true if launched, false on failure.
     *
     * @see #shellExec
     */
    public boolean shellExecAndWait ( String docPath, String shellCmd, boolean bWin32 )
      {
        LxDebug.ASSERT ( docPath != null );

        try        // A launch failure is reported as an IOException.
          {
          // Blocks until the shell-launched process ends; failures are logged and returned as
          // false.
          ShellXeq ( docPath, shellCmd, true, bWin32 );
          }
        catch ( java.io.IOException e )
          {
          LxLogMgr.logError ( "Error launching " + docPath, "LxWin32Process.shellExecAndWait", null, e );
          return false;
          }

      return true;
      }

    /**
     * The exit status of process.
     *
     * @return Exit status code, -1 if not set.
     *
     */
    public int getExitValue() { return m_exitStatus; }

}
