package com.alvibex.dpg.log;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.net.LxInetAddress;

import java.io.File;

/**
This subclass of <tt>LxTextFileLogger</tt> should
be used for all process-related loggers.
<p>
The file path overrides the setting in the configuration file.
It takes the form:
<pre>
    <i>host</i>_<i>process</i>.<i>ext</i>
</pre>
<p>
where,
<ul>
<li><i>host</i> - is the host machine's computer name, but only when it is
                  not the target platform.
                  (See <tt>LxInetAddress.getLocalComputerName()</tt>)</li>
<li><i>process</i> - is the process's name. (See <tt>LxSystem.getProcessName()</tt>)</li>
<li><i>ext</i> - is logger's extension</li>
</ul>
*/
public class LxProcessTextFileLogger extends LxTextFileLogger implements LxiLogger
{

/**
Returns the log file, for example:
<pre>
    D:\<i>service</i>\log\<i>host</i>_<i>process</i>.<i>ext</i>
</pre>
<p>
@return The file.
*/
public File getLogFile()
{
    // Get the name part of the file and the extension part
    String logFilePath = super.getLogFilePath();
    // Split at the last period, so "user.log" gives name "user" and extension "log", and "a.b.log"
    // gives "a.b" and "log". With no period the extension stays empty.
    int cPeriod = logFilePath.lastIndexOf('.');
    String fileName = logFilePath;
    String extension = "";
    if (cPeriod >= 0)
    {
        fileName = logFilePath.substring(0, cPeriod);
        try
        {
            extension = logFilePath.substring(cPeriod + 1);
        }
        catch (StringIndexOutOfBoundsException exc)
        {
        }
    }

    // Prepare the file name. If file name is "process", use only the process name and extension
    if (fileName.equals("process"))
    {
        // The name "process" maps to the bare process name, e.g. "process.log" becomes
        // "<process>.log".
        fileName = LxSystem.getProcessName() + '.' + extension;
    }
    else
    {
        // Any other name is prefixed with the process name, e.g. "user.log" becomes
        // "<process>_user.log".
        fileName = LxSystem.getProcessName() + '_' + fileName + '.' + extension;
    }

    // If not running on the target platform, add the computer name
    if (!LxPlatform.isExecTargetPlatform())
    {
        // The host prefix is added only off the target platform, e.g. "<host>_<process>_user.log".
        fileName = LxInetAddress.getLocalComputerName() + '_' + fileName;
    }

    // Get the log file
    File logFile = new File(fileName);
    // A relative name is resolved against the system log directory. That directory is resolved
    // against the home directory when it is itself relative.
    if (!logFile.isAbsolute())
    {
        String logFileDir = LxLogMgr.getSysLogDir();
        File logDir = new File(logFileDir);
        if (!logDir.isAbsolute())
            logDir = new File(LxFileUtility.getHomeDir(), logFileDir);

        logFile = new File(logDir, fileName);
    }

    return logFile;
}


}

/*
** end of file
*/
