package com.alvibex.dpg.fnd;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * LxProcess Class.
 *
 */
public class LxProcess 
    {

    public static final int EOF = -1;

    /**
     * Reset to 0 by kill() and set only by execAndWait and execAndLog, so after exec or execStdIO
     * getExitValue() returns 0.
     */
    private int         m_exitValue;
    private Process     m_proc;

    /**
     * Set only by execStdIO and execAndWait. While it is null, read() returns EOF and readLine()
     * returns null.
     */
    private InputStream     m_in;
    private OutputStream    m_out;
    private BufferedReader  m_bRdr;


    /**
     * Constructor
     */
    public LxProcess () {
    }

    /**
     * Launches the given command without attaching to its streams.
     */
    public boolean exec ( String[] cmdsArray ) {

        // Kill whatever process might be running.
        kill();

        // kill() at the start destroys any child this object still holds and clears its streams,
        // so one LxProcess drives one child at a time. The child's output is dropped, so a child
        // that prints more than a pipe holds does not block.
        try {
            m_proc = new ProcessBuilder( cmdsArray ).redirectOutput( ProcessBuilder.Redirect.DISCARD )
                        .redirectError( ProcessBuilder.Redirect.DISCARD ).start();
        }
        catch (Exception e) {

            StringBuffer sbuf = new StringBuffer();
            sbuf.append( "Error launching " );
            sbuf.append( cmdsArray[0] );
            // Log the error.
            LxLogMgr.logError(
                sbuf.toString(), "LxProcess.exec", null, e );

            return false;
        }

        return true;
    }


    /**
     * Launches the given command and attaches to its standard input and output.
     */
    public boolean execStdIO ( String[] cmdsArray ) {

        // Kill whatever process might be running.
        kill();

        Runtime r = Runtime.getRuntime();

        try {

            m_proc = r.exec( cmdsArray );

            m_in= m_proc.getInputStream();
            m_bRdr= new BufferedReader( new InputStreamReader( m_in ) );

            m_out= m_proc.getOutputStream();
            m_out.flush();
            }
        catch (Exception e) {

            StringBuffer sbuf = new StringBuffer();
            sbuf.append( "Error launching " );
            sbuf.append( cmdsArray[0] );
            // Log the error.
            LxLogMgr.logError(
                sbuf.toString(), "LxProcess.execStdIO", null, e );

            return false;
        }

        return true;
    }

    /**
     * Launches the given command and waits for it to terminate.
     */
    public boolean execAndWait ( String[] cmdsArray ) {

        // Kill whatever process might be running.
        kill();

        try {

            // Standard output goes to a temporary file and standard error is dropped, so a child
            // that prints more than a pipe holds does not block while we wait for it.
            Path outFile = Files.createTempFile( "LxProcess", null );
            try {
                m_proc= new ProcessBuilder( cmdsArray ).redirectOutput( outFile.toFile() )
                            .redirectError( ProcessBuilder.Redirect.DISCARD ).start();

                // The exit value is read only after waitFor() returns.
                m_proc.waitFor();

                // m_bRdr reads the output the child left in the file, so readLine() can still read
                // it afterwards.
                m_in= new ByteArrayInputStream( Files.readAllBytes( outFile ) );
            }
            finally {
                Files.deleteIfExists( outFile );
            }

            m_bRdr= new BufferedReader( new InputStreamReader( m_in ) );

            // Get the exit value.
            m_exitValue = m_proc.exitValue();
        }
        catch (Exception e) {

            StringBuffer sbuf = new StringBuffer();
            sbuf.append( "Error launching " );
            sbuf.append( cmdsArray[0] );
            // Log the error.
            LxLogMgr.logError(
                sbuf.toString(), "LxProcess.execAndWait", null, e );

            return false;
        }

        return true;
    }

    /**
     * Launches the given command and copies its standard output to the
     * given log file, if any.
     */
    public boolean execAndLog( 
        String[] cmdsArray, String logFilePath, boolean append ) {

        // Kill whatever process might be running.
        kill();

        PrintWriter pw = null;

        // Is there a file to get the stdout?
        if (logFilePath != null){
			// A file that cannot be opened is logged and pw stays null. The process still runs,
			// and its output is read and discarded.
			try {
				// Remove the quotes to open the file (JAVA feature).
				String filePath = LxStringUtility.removeChar( logFilePath, '"' );
				// Open the file for writing.
				pw = new PrintWriter( 
					new BufferedWriter(
						new FileWriter( filePath, append ) ) );
	        }
    	    catch (Exception e) {
				// Create a USEFUL message describing the error.
				LxLogMgr.logError(
					"Error opening <" +logFilePath + ">", 
					"LxProcess.execAndLog", null, e );
				pw = null;
    	    }
        }

        // Launch the process. Standard error is dropped, so a child that writes much to it does
        // not block on a full pipe.
        try {
            m_proc= new ProcessBuilder( cmdsArray ).redirectError( ProcessBuilder.Redirect.DISCARD ).start();
        }
        catch (Exception e) {
            // Create a USEFUL message describing the error.
            LxLogMgr.logError(
                "Error launching " + cmdsArray[0], 
				"LxProcess.execAndLog", null, e );
            // Closes the log file on a launch failure, since the method returns before the later
            // close.
            if (pw!=null) pw.close();

            return false;
        }

        // Output is read to end of stream before the exit value is taken. A read error ends the
        // loop quietly, and lines already written are kept.
        InputStream in= m_proc.getInputStream();
        BufferedReader stdIn= new BufferedReader(
                                    new InputStreamReader( in ) 
                                     );

        String  s= null;

        try 
         {
         while ((s = stdIn.readLine()) != null) 
        	{
            if (pw!=null) pw.println(s);
            }
         }
        catch (Exception e) 
         { 
         }

        // Get the exit value once the child has ended, since it may close its output slightly
        // before. Interrupted first, there is no exit value and false is returned.
        boolean ended = true;
        try 
         {
         m_exitValue = m_proc.waitFor();
         }
        catch (InterruptedException e) 
         { 
         Thread.currentThread().interrupt();
         ended = false;
         }

        try 
         {
         if (pw!=null) {pw.flush();pw.close();}
         stdIn.close();
         }
        catch (Exception e) 
         { 
         }

        pw= null;
        stdIn= null;

        return ended;
    }


    /**
     * Returns the exit value of the last process waited for.
     */
    public int getExitValue() {
        return m_exitValue;
    }


    /**
     * Destroys the running process, if any, and releases its streams.
     */
    public void kill() {

        m_bRdr  = null;
        m_in    = null;
        m_out   = null;
        // Clearing the exit value here means getExitValue() reports 0 until the next wait
        // completes.
        m_exitValue = 0;

        if( m_proc != null ) 
        {
            // destroy() ends the child; the dropped stream references are not closed here.
            m_proc.destroy();
            m_proc= null;
        }
    }


    /**
     *  Read a single byte from the child application's STDIO stream
     * 
     *  @return a byte of data (in the low-order bits of the int), or -1
     *
     *  @exception IOException
     */
    public int read() 
        throws IOException
        {

        int byteRead= EOF;

        if( m_in != null ) 
            {
            try
                {
                // An EOFException is logged and -1 returned; any other IOException goes to the
                // caller.
                byteRead = m_in.read();
                }
            catch (EOFException eof)
                {
                // Try to log the message to know which process caused this problem.
                LxLogMgr.logError( "LxProcess.read() returned EOF !", "LxProcess.read", null, eof );
                }
            }

        return byteRead;
        }


    /**
     *  Read a line of text from the child application's STDIO stream
     *
     *  @return a string, or null if the child has terminated
     *
     *  @exception IOException
     */
    public String readLine()
        throws IOException
        {

        if( m_bRdr != null )
            return m_bRdr.readLine();

        return null;
        }


    /**
     *  Write a sigle byte to the child's STDIO stream
     *
     *  @param  b
     *
     *  @exception IOException
     */
    public void write( int b )
        throws IOException
        {

        if( m_out != null )
            {
            m_out.write( b );
            // Flushed after every byte so the child receives it at once.
            m_out.flush();
            }
        }


    /**
     *  Write a string to the child's STDIO stream
     *
     *  @param  msg     
     *
     *  @exception IOException
     */
    public void writeMsg( String msg )
        throws IOException
        {

        if( m_out != null )
            {
            BufferedWriter bWriter = new BufferedWriter( new OutputStreamWriter( m_out ) );

            bWriter.write( msg, 0, msg.length() );
            bWriter.flush();
            // Closing the writer also closes the child's standard input, so the child sees end of
            // input. Later write or writeMsg calls for the same child fail with IOException.
            bWriter.close();

            bWriter = null;
            }
        }

    }// End of LxProcess class

/* [EOF] */
