package com.alvibex.dpg.log;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.nativex.LxWinNtUtils;
import com.alvibex.dpg.svcCtrl.LxServiceException;

/**
<tt>LxSystemLogLogger</tt> is an <tt>LxiLogger</tt> that
writes to the system event log.
<p>
If the OS is not Windows NT, the <tt>writeToLog</tt> method does nothing.
*/
public class LxSystemLogLogger
             extends LxBaseLogger
             implements LxiLogger
{


/**
 * Every event is logged under this one message ID. The message text goes in as its only insertion
 * string.
 */
private final static int ERM_EVENTMSG = 0x60000001;


/**
Constructs the logger.
*/
public LxSystemLogLogger()
{
}


/**
See <tt>LxiLogger.writeToLog</tt>.
*/
public synchronized void writeToLog(
    LxLoggerId  loggerId, LxLogData logData)
{
    try
    {
        // Platform 1 is Windows NT
        if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_NT)
        {
            String[] strings = new String[]{logData.m_msgText};
            LxWinNtUtils.logEvent(ERM_EVENTMSG, logData.m_severity, 
                                  strings, logData.m_eventId);
        }
    }
    catch (LxServiceException exc)
    {
        // Only service exceptions are reported, through the log manager. Any other exception from
        // writing is dropped and never reaches the caller.
        LxLogMgr.logError("Error writing to Windows NT Event Log",
                          "LxSystemLogLogger.writeToLog", null, exc);
    }
    // Other failures are ignored
    catch (Exception exc)
    {
    }
}


/**
Returns a null reader since the log cannot be read.
See <tt>LxiLogger.getLogReader</tt>.
<p>
@return A <tt>LxNullLogReader</tt>.
*/
public LxiLogReader getLogReader()
{
    // The event log cannot be read back through this logger, so callers get an empty reader.
    return new LxNullLogReader();
}


}


/*
** end of file
*/
