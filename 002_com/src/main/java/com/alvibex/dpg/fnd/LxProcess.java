package com.alvibex.dpg.fnd;

import com.alvibex.dpg.util.LxStringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Provides a way to create, control and interact with subprocesses.
 *
 */

public class LxProcess
{
   //////////////////////////////////////////////////////////////////////////////
   // Members
   //////////////////////////////////////////////////////////////////////////////
   /**
    * The code that indicates the end of the process' output stream.
    */

   public static final int EOF = -1;
   /**
    * The exit value of the most recently exited process managed by this
    * object.
    */
   private int         m_exitValue;
   /**
    * If the current process being managed provides is available for commicating with,
    * then this will hold the reference into the process.  null otherwise.
    */
   private Process        m_proc     ;
   /**
    * If the current process being managed provides is available for commicating with,
    * then this will hold a reference to that process' input stream.  null otherwise.
    */
   private InputStream    m_in       ;
   /**
    * If the current process being managed provides is available for commicating with,
    * then this will hold a reference to that process' output stream.  null otherwise.
    */
   private OutputStream   m_out      ;
   /**
    * If the current process being managed provides is available for commicating with,
    * then this will hold a reference to that process' buffered stream reader used
    * in messaging the process.  null otherwise.
    */
   private BufferedReader m_bRdr    ;

   //////////////////////////////////////////////////////////////////////////////
   // Construction / Initialization / Work Methods
   //////////////////////////////////////////////////////////////////////////////
   /**
    * Initializes all data members to a default state and launches and executable
    * file.
    *
    * @param cmd    The command and any arguments that are to be used to launch
    *               the executable.
    * @return       true if the executable was successfully launched.
    *               false otherwise.
    */

   public boolean exec(
      String cmd[])           // <- The command and any arguments that are to be
                              //    used to launch the executable.  (cmd[0] MUST
                              //    be the name of the executable as the zeroth
                              //    element of the array.)
   {
      // Make sure all variables are in a default state.
      kill();

      try
      {
         // This only launches the process and keeps no streams, so read(), readLine() and write()
         // behave as if no process were active. The child's output is dropped, so a child that
         // prints more than a pipe holds does not block.
         m_proc = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                     .redirectError(ProcessBuilder.Redirect.DISCARD).start();
         // true only means the process started, not that it succeeded.
         return true;
      }
      catch(Exception e)
      {
         // cmd must hold at least one element, since the log message reads cmd[0].
         LxLogMgr.log("Error launching " + cmd[0]);
         return false;
      }
   }

   /**
    * Initializes all data members to a default state and launches and executable
    * file.
    *
    * @param cmd    The command and any arguments that are to be used to launch
    *               the executable.
    * @return       true if the executable was successfully launched.
    *               false otherwise.
    */

   public boolean execStdIO(
      String cmd[])           // <- The command and any arguments that are to be
                              //    used to launch the executable.  (cmd[0] MUST
                              //    be the name of the executable as the zeroth
                              //    element of the array.)
   {
      // Make sure all variables are in a default state.
      kill();

      Runtime run = Runtime.getRuntime();
      try
      {
         m_proc = run.exec(cmd);

         // The process' input stream carries the child's standard output, and m_out below feeds
         // the child's standard input.
         m_in   = m_proc.getInputStream();
         m_bRdr = new BufferedReader(new InputStreamReader(m_in));
         m_out  = m_proc.getOutputStream();

         m_out.flush();
         return true;
      }
      catch(Exception e)
      {
         LxLogMgr.log("Error launching " + cmd[0]);
         return false;
      }
   }

   /**
    * Initializes all data members to a default state and launches an executable
    * file.  This version of the call will not continue until the process is
    * done.
    *
    * @param cmd    The command and any arguments that are to be used to launch
    *               the executable.
    * @return       true if the executable was successfully launched.
    *               false otherwise.
    */

   public boolean execAndWait(
      String cmd[])           // <- The command and any arguments that are to be
                              //    used to launch the executable.  (cmd[0] MUST
                              //    be the name of the executable as the zeroth
                              //    element of the array.)
   {
      // Make sure all variables are in a default state.
      kill();

      try
      {
         // Standard output goes to a temporary file and standard error is dropped, so a child
         // that prints more than a pipe holds does not block while we wait for it.
         Path outFile = Files.createTempFile("LxProcess", null);
         try
         {
            m_proc = new ProcessBuilder(cmd).redirectOutput(outFile.toFile())
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();

            // Wait for the process to be done.
            m_proc.waitFor();

            // Only standard output is kept, so after the wait readLine() can return what the child
            // printed. m_out stays null, so write() does nothing.
            m_in = new ByteArrayInputStream(Files.readAllBytes(outFile));
         }
         finally
         {
            Files.deleteIfExists(outFile);
         }
         m_bRdr = new BufferedReader(new InputStreamReader(m_in));

         // exitValue() does not throw here because waitFor() has already returned.
         m_exitValue = m_proc.exitValue();
         return true;
      }
      catch(Exception e)
      {
         LxLogMgr.log("Error launching " + cmd[0]);
         return false;
      }
   }

   /**
    * Initializes all data members to a default state and launches an executable
    * file.  This version of the call will not continue until the process'
    * output is exhausted.  It will download all output messages that are issued
    * by the program or script that is being run.  If the logFileSpec argument is
    * not null, it will write all results to this file.
    *
    * @param cmd         The command and any arguments that are to be used to
    *                    launch the executable.  (cmd[0] MUST be the name of the
    *                    executable as the zeroth element of the array.)
    * @param logFileSpec This is the name of the log file that any output from
    *                    the process should be written to.  null if you do not
    *                    want the output to be written to an output file.  If this
    *                    name contains special characters, they should be
    *                    enclosed in double quotes.
    * @param appending   true if we should append any output to this file, false
    *                    if we should toss any existing file contents.
    * @return            true if the executable was successfully launched and
    *                    ended.  false otherwise.
    */

   public boolean execAndLog(
      String                   cmd[],           // <- The command and any arguments that are to be
                                                //    used to launch the executable.  (cmd[0] MUST
                                                //    be the name of the executable as the zeroth
                                                //    element of the array.)
      String                   logFileSpec,     // <- This is the name of the log file that any output from
                                                //    the process should be written to.  null if you do not
                                                //    want the output to be written to an output file.  If this
                                                //    name contains special characters, they should be
                                                //    enclosed in double quotes.
      boolean                  appending)       // <- true if we should append to this file.
                                                //    false if we should toss any existing file contents.
   {
      String      lxLogFileName = null  ;
      PrintWriter printW        = null  ;

      // Make sure all variables are in a default state.
      kill();

      // Create the resources required for logging the process' output.
      if (null != logFileSpec)
      {
         try
         {
            if (null != logFileSpec)
            {
               // Double quotes around a name with special characters are removed before the name
               // reaches FileWriter.
               lxLogFileName = LxStringUtils.removeChar(logFileSpec, '"');

               // When appending is false, an existing log file is truncated.
               printW = new PrintWriter(new BufferedWriter(new FileWriter(lxLogFileName, appending)));
            }
         }
         catch(Exception e)
         {
            LxLogMgr.log("Error opening <"+logFileSpec+">" );
            LxLogMgr.logException(e);
            // A log file that cannot be opened does not stop the launch. The output is then read
            // and discarded.
            printW = null;
         }
      }
      // Execute the desired process. Standard error is dropped, so a child that writes much to it
      // does not block on a full pipe.
      try
      {
         m_proc = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
      }
      catch(Exception e)
      {
         LxLogMgr.log("Error launching " + cmd[0]);
         LxLogMgr.logException(e);
         if (null != printW)
         {
            printW.close();
         }
         // The log file opened above is closed before returning false.
         return false;
      }

      InputStream      insStdOut  ;
      BufferedReader   buffRdrStdOut   ;
      String           outputString = null;

      // Allocate the I/O resources required to receive output messages from
      // the process.
      insStdOut       = m_proc.getInputStream();
      // Only standard output is read; standard error is dropped.
      buffRdrStdOut   = new BufferedReader(new InputStreamReader(insStdOut));

      try
      {
         // Download all output from the process we started until it's all gone.
         while ( (outputString = buffRdrStdOut.readLine()) != null)
         {
            // Output is read even when no log file is open, so the child is not left blocked on a
            // full output pipe.
            if (printW != null)
            {
               printW.println( outputString );
            }
         }
      }
      catch(Exception e)
      {
      }
      // An exception while reading ends the loop silently, and the exit value is read regardless,
      // once the child has ended, since it may close its output slightly before. Interrupted
      // first, there is no exit value and false is returned.
      boolean ended = true;
      try
      {
         m_exitValue = m_proc.waitFor();
      }
      catch(InterruptedException e)
      {
         Thread.currentThread().interrupt();
         ended = false;
      }

      // Release the resources that were allocated.
      try
      {
         if (null != printW)
         {
            printW.flush();
            printW.close();
         }
         buffRdrStdOut.close();
      }
      catch(Exception e)
      {
      }
      printW        = null;
      insStdOut     = null;
      buffRdrStdOut = null;

      // true only means the process was launched and ended. m_in and m_bRdr stay null, so read()
      // and readLine() return EOF and null afterwards. The process object is kept until the next
      // kill().
      return ended;
   }

   /**
    * Obtains the exit value that was generated when a process exited. The
    * value returned is system dependent.
    * @return The exit value of the last process run by {@link #execAndWait}
    * or {@link #execAndLog}; zero otherwise.
    */

   public int getExitValue()
   {
      return m_exitValue;
   }

   /**
    * Frees up all resources that would be allocated for a process if one were
    * currently active.
    */

   public void kill()
   {
      m_bRdr      = null;
      m_in        = null;
      m_out       = null;
      // Every exec variant calls kill() first, so getExitValue() returns 0 until execAndWait or
      // execAndLog records a new value.
      m_exitValue = 0   ;

      if(m_proc != null)
      {
         // This ends any process from an earlier exec call, including one still running.
         m_proc.destroy();
         m_proc=null;
      }
   }

   /**
    * Reads one byte from the current process.  This call treats the current
    * process as a pipe.  Only the output stream can be read from.  Note that
    * this method can take a long time to return.
    *
    * @return   The byte that was read from the process or EOF if there does not
    *           appear to be an active process.
    * @throws   IOException if an I/O error occurs in reading the data.  (This
    *           is not an exception to be taken lightly.  The read timed out or
    *           the process died.)
    */

   public int read() throws IOException
   {
      if(m_in!=null)
      {
         try
         {
            // Returns a value in 0..255, or -1 at end of stream, which equals EOF.
            return m_in.read();
         }
         catch(EOFException e)
         {
            LxLogMgr.log("LxProcess.read() returned EOF !");
            return EOF;
         }
      }
      else
      {
         return EOF;
      }
   }

   /**
    * Reads one line from the current process.  This call treats the current
    * process as a pipe.  Only the output stream can be read from.  Note that
    * this method can take a long time to return.
    *
    * @return   null, if it is not valid to read from this process, or the
    * next line that was available from the process.
    * @throws   IOException if an I/O error occurs in reading the data.  (This
    *           is not an exception to be taken lightly.  The read timed out or
    *           the process died.)
    */

   public String readLine() throws IOException
   {
      // m_bRdr is set only by execStdIO and execAndWait.
      if(m_bRdr!=null)
         return m_bRdr.readLine();
      else
         return null;
   }

   /**
    * Writes one byte to the current process.  This call treats the current
    * process as a pipe.  Only the input stream can be written to.  Note that
    * this method can take a long time to return.  Nothing is written if the
    * process is inactive.
    *
    * @param data   The byte that was written to the process.
    * @throws   IOException if an I/O error occurs in writing data.
    *
    */

   public void write(
      int data) throws IOException  // <- The byte that was written to the process.
   {
      // m_out is set only by execStdIO; otherwise the byte is dropped without error.
      if(m_out!=null)
      {
         m_out.write(data);
         // The stream is flushed after every byte so the child sees it without waiting for more
         // data.
         m_out.flush();
      }
   }
}
