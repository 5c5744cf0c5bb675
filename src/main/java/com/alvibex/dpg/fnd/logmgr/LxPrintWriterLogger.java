/*
 * Logs events to standard output instead of a file. It uses the same configured field mask and
 * locale as the flat-file loggers and the same user-event filter as LxUserLogger. With no file,
 * size cap or rotation, addNotify and removeNotify do nothing. Configuration is read once in the
 * constructor; if that fails, writeToLog ignores every event.
 */
package com.alvibex.dpg.fnd.logmgr;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.event.LxBaseEvent;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.i18n.LxLocaleMgr;
import com.alvibex.dpg.key.LxLogMgrKeys;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Locale;

public class LxPrintWriterLogger implements LxiLogger
{
  protected String m_name;

  protected LxFieldChoices m_fieldsToLog = new LxFieldChoices();

  protected boolean m_configurationValid = false;

  protected Locale m_locale;

  /**
   * A PrintWriter over a raw stream does not auto-flush, so writeToLog flushes after each event.
   */
  protected PrintWriter m_outWriter = new PrintWriter(System.out);

  public synchronized void writeToLog(LxBaseEvent event)
  {
    if (m_configurationValid == false)
    {
      return;
    }

    try
    {
      LxSingleEventLogWriter writer = getLogWriter(m_outWriter);
      event.write(m_locale, writer);

      m_outWriter.println("");
      m_outWriter.flush();
    } catch (IOException ex)
    {
      // A failed write is only reported to the debug output; unlike the file loggers, nothing goes
      // to an exception file.
      LxDebug.out(ex);
    }
  }

  public boolean isToBeLogged(LxBaseEvent event)
  {
    return LxUserLogger.isUserEvent(event);
  }

  public void addNotify(Object forWhom)
  {
  }

  public void removeNotify(Object forWhom)
  {
  }

  public LxPrintWriterLogger(String nameOfLogger)
  {
    m_name = nameOfLogger;
    loadConfiguration();
  }

  protected LxSingleEventLogWriter getLogWriter(Writer outWriter)
  {
    // The base writer gets no config key, so prefix, infix and suffix come from the global
    // singleEventLogWriter keys.
    return new LxSingleEventLogWriter(outWriter, m_fieldsToLog);
  }

  protected boolean loadConfiguration()
  {
    try
    {
      m_fieldsToLog = new LxFieldChoices(LxConfigMgr.getString(LxLogMgrKeys.fields(m_name),
          "1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 0"));
      m_locale = LxLocaleMgr.getLocaleFromConfig(m_name);

      // If valid locale is not available fetch default locale
      if (m_locale == null)
      {
        m_locale = LxLocaleMgr.getLocale();
      }

      LxDebug.out("fields = " + m_fieldsToLog.getConfigurationString());
      LxDebug.out("Locale = " + m_locale.toString());
    } catch (Throwable ex)
    {
      LxLogMgr.logException(ex);
      LxDebug.err(ex);
      return false;
    }

    m_configurationValid = true;
    return m_configurationValid;
  }
}
