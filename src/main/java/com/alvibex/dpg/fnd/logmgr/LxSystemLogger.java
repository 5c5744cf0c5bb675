/*
 * Flat-file logger that records every event. Each record starts with the process name and a
 * running entry number, and each new file starts with the localized system-log header.
 */
package com.alvibex.dpg.fnd.logmgr;

import com.alvibex.dpg.event.LxBaseEvent;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxLogUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class LxSystemLogger extends LxBaseFlatFileLogger
{
  
  protected int m_entryCount = 0;
   
  public boolean isToBeLogged(LxBaseEvent event)
  {
    return true;
  }

  public LxSystemLogger(String nameOfLogger)
  {
    super(nameOfLogger);
  }

    @Override
    protected LxSingleEventLogWriter getLogWriter(Writer outWriter)
    {
        // Passing m_name as the config key lets this logger override its separators. The replaced
        // prefix writes the process name, infix, counter and infix, and the configured prefix
        // string is not used. E.g. process "svc" with infix "," starts entry 3 as svc,3, and the
        // counter, kept per instance, carries on across rotations.
        return new LxSingleEventLogWriter(outWriter, m_fieldsToLog, m_name)
        {
            @Override
            public void prefix() throws IOException
            {
                getWriter().write(LxSystem.getProcessName());
                infix();
                getWriter().write(m_entryCount + "");
                infix();
                m_entryCount += 1;
            }
        };
    }



    protected void writeFileHeader(PrintWriter sw)
    {
      sw.println(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_SYSTEM_LOG_HDR));
    }

}
