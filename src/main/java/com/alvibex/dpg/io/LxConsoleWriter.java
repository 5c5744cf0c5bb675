package com.alvibex.dpg.io;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.nativex.LxNWScreen;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/** 
 *  The LxConsoleWriter class provides an interface for buffered, character-oriented
 *      output to the system console.  This class always operates on the system console. 
 */
public class LxConsoleWriter extends PrintWriter {

    /**
     * Opened only on the Unix platform group; other platforms write to System.out.
     */
    private static final String CONSOLE_DEV = "/dev/console";    
    /**
     * One stream is shared by every instance. s_consoleCount tracks how many instances are open,
     * so only the last close releases it.
     */
    private static OutputStream s_out;
    private static LxNWScreen s_NWscreen = null;
    /**
     * Number of line separators printed to clear the screen.
     */
    private static int    s_screenSize = 25;
    private static int    s_consoleCount = 0;
    /**
     * Built once, by the first constructor, and shared by all instances after that.
     */
    private static StringBuffer s_clearScreen = null;    
    
    private boolean m_closed = false;

    /**
     *  Constructs a console writer with auto-flush enabled.
     */
    public LxConsoleWriter() { this(true); }

    /** Constructs a new instance of the LxConsoleWriter class.
     *  
     *  @param autoFlush If true, the output buffer will be flushed whenever a byte
     *      array is written or println invoked.
     */
    public LxConsoleWriter(boolean autoFlush) {
        // getOutputStream is static, so it can run before super. The first instance opens the
        // shared stream and later instances reuse it.
        super(new BufferedWriter(new OutputStreamWriter(getOutputStream())), autoFlush);
        ++s_consoleCount;
        String separator = LxSystem.LINE_SEPARATOR;
        if (null == s_clearScreen) {
            s_clearScreen = new StringBuffer(s_screenSize);
            for (int index = 0; index < s_screenSize; ++index) {
                s_clearScreen.append(separator);
            }
        }

    }

    /**
     * Clears the screen.
     */
    public void clearScreen() {
        // Platform 6 is NetWare
        if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE) {
            if (s_NWscreen != null) {
                s_NWscreen.clear();
            } else {
                // println adds one more separator here, so NetWare without a NWSNUT screen prints
                // s_screenSize + 1 blank lines.
                super.println(s_clearScreen);
                flush();
            }
        } else {
            print(s_clearScreen);
            flush();
        }
    }

    /** Override close inherited from Writer.  <P>Multiple console writer instances may manage 
     *  the console.  But if only one instance remains, then closing it will actually close the 
     *  output stream. 
     */
    public void close() {
        if (!m_closed) {
            flush();
            m_closed = true;
            // Only the last open instance closes the shared stream. When s_out is System.out the
            // cast fails, and that exception is ignored. s_out is still set to null, so the next
            // constructor reopens it.
            if (s_consoleCount > 1) {
                --s_consoleCount;
            }else{
                s_consoleCount = 0;
                if (s_out != null){
                    try { ((FileOutputStream)s_out).close(); }
                    catch (IOException ex) { /* ignore */ }
                    catch (ClassCastException ex) { /* ignore */ }
                    s_out = null;
                }
            }
        }
    }

    /**
     *  Disposes of the console writer and forces cleanup and closure of the
     *  console everytime the user calls this.
     */
    public void dispose() {
        // Unlike close, this does not flush the PrintWriter. It only releases the shared count and
        // the stream.
        if (!m_closed) {
            m_closed = true;
            if (s_consoleCount > 1) {
                --s_consoleCount;
            }else{
                s_consoleCount = 0;
                if (s_out != null){
                    try { ((FileOutputStream)s_out).close(); }
                    catch (IOException ex) { /* ignore */ }
                    catch (ClassCastException ex) { /* ignore */ }
                    s_out = null;
                }
            }
        }
        // Runs even when this instance is already closed, so repeated calls dispose the screen
        // each time.
        if (s_NWscreen != null) {
            LxLogMgr.log("LxConsoleWriter.dispose() NWSNUT screen", "LxConsoleWriter.dispose");
            s_NWscreen.dispose();
        }
    }

    /**
     * Overrides println inherited from PrintWriter.
     */
    public void println (String line) {
        // Platform 6 is NetWare
        if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE) {
            if (s_NWscreen != null) {
                // Newlines are removed before printing. The text goes to both the NWSNUT screen
                // and the system console, bypassing the buffered writer.
                String singleLine = LxStringUtility.removeChar(line, '\n');
                s_NWscreen.print(singleLine); // The NWSNUT screen
                s_NWscreen.sysConsolePrint(singleLine); // For the system console
            } else {
                super.println(line);
                flush();
            }
        } else {
            super.println(line);
            flush();
        }
    }  
        
    /**
     * Cleans up by closing this instance of LxConsoleWriter.
     */
    protected void finalize() {
        // m_closed keeps a writer that was already closed from lowering the count a second time.
        close();
    }

    /**
     *  Factory method which creates an output stream to write to the system console.
     *  
     *  @return An OutputStream sufficiently hooked up to write directly to the system console;
     *      or System.out if the console device could not be opened.
     */ 
    private static OutputStream getOutputStream() {
        // On NetWare the NWSNUT screen is fetched and shown once, then output goes to System.out.
        if (null == s_out) {
            // Platform 6 is NetWare; platform group -3 is Unix, -2 is Windows
            if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE) {
                if (null == s_NWscreen) {
                    s_NWscreen = LxNWScreen.getScreen();
                    s_NWscreen.show();
                }
                s_out = System.out;
            } else if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_UNIX) {
                try { 
                    s_out = new FileOutputStream(CONSOLE_DEV); 
                } catch (IOException ex) { 
                    // On failure s_out stays null, so the next call tries to open the console
                    // again.
                    LxLogMgr.logError("Could not open " + CONSOLE_DEV, "LxConsoleWriter.getOutputStream", null, ex); 
                    LxDebug.out(ex);
                }
            } else if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS) {
                s_out = System.out;
            }
            else {
              s_out = System.out;
            }
        }
        return (s_out != null) ? s_out : System.out;
    }    
}
// End of LxConsoleWriter.java
