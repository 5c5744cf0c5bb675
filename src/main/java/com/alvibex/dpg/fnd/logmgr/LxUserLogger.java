/*
 * Flat-file logger for user-facing events: feature alerts, communication test results, and
 * shutdown actions that are running. Its path keeps the configured name without the process
 * suffix, and new files get the localized user-log header. When the process runs on Windows NT,
 * each event is also sent to the NT event log as one message string.
 */
package com.alvibex.dpg.fnd.logmgr;

import com.alvibex.dpg.event.LxBaseEvent;
import com.alvibex.dpg.event.LxCommTestEvent;
import com.alvibex.dpg.event.LxFeatureAlert;
import com.alvibex.dpg.fnd.LxAction;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxLogUtils;
import com.alvibex.dpg.nativex.LxWinNtUtils;
import com.alvibex.dpg.notify.LxShutdown;

import java.io.PrintWriter;
import java.util.Locale;

public class LxUserLogger extends LxBaseFlatFileLogger
{

  private static final int ERM_EVENTMSG = 0x60000001;
  private static final int EVENT_SEVERITY = 2;



    public LxUserLogger(String nameOfLogger)
    {
       super(nameOfLogger);
    }

    public boolean isToBeLogged(LxBaseEvent event)
    {
       return isUserEvent(event);
    }

    /**
     * Among state changes only shutdown actions count, and only when isActionRunning is true;
     * every other event gives false. LxPrintWriterLogger uses this same filter.
     */
    public static boolean isUserEvent(LxBaseEvent event)
    {
      // Feature alert
      if(event instanceof LxFeatureAlert)
        return true;

      // Comm test result
      if(event instanceof LxCommTestEvent)
        return true;

      if (event instanceof LxAction.LxActionStateChangeEvent)
      { // A state change event
        LxAction.LxActionStateChangeEvent asce = (LxAction.LxActionStateChangeEvent) event;
        
        if (LxShutdown.class.isAssignableFrom(asce.getActionClass()))
        { // OK so now let's see what state it went to
          if (asce.isActionRunning())
            return true;
        }
      }
        

      return false;
    }

    public synchronized void writeToLog(LxBaseEvent event)
    {
       // Checked here as well as in the base class, so an unconfigured logger also skips the NT
       // event log.
       if (m_configurationValid == false)
       {
          return;
       }
       super.writeToLog(event);
       
       // In addition to what the base class does, write to the Windows NT Event Log 
       // if this is appropriate
       if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_NT)
		 {
			 try
			 {    
				 	 	
				 LxDebug.out("Writing to Windows NT Event Log");
				 
				 // Uses the JVM default locale, not m_locale, so the NT entry may be in a
				 // different language from the file entry.
				 String eventString = event.toString(Locale.getDefault());
				 
				 String[] ntmsgstrings = new String[1];
				 ntmsgstrings[0] = eventString;
				 
				 LxWinNtUtils.logEvent(ERM_EVENTMSG, EVENT_SEVERITY, ntmsgstrings);
			 }
			 catch (Exception ex)
			 {
			   LxDebug.out(ex);
				LxLogMgr.logException(ex, "Error writing to Windows NT Event Log");
			 }
		 }
    }

    protected void writeFileHeader(PrintWriter sw)
    {
      sw.println(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_USER_LOG_HDR));
    }

    /**
     * Keeps the configured path as it is, so processes sharing this configuration write to the
     * same user log file.
     */
    protected String modifiedLogFileName(String originalPath)
    {
       return originalPath;
    }

}
