/*
 * Formats one event record at a time onto a Writer. Each field the choices allow is written,
 * preceded by the prefix if it is the record's first field and by the infix otherwise; endRecord
 * adds the suffix and flushes. beginRecord resets this state so the next field gets the prefix
 * again. Separator strings come from configuration and can be overridden per logger key.
 * Subclasses change the layout by overriding prefix, infix, suffix or formatData.
 */
package com.alvibex.dpg.fnd.logmgr;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.event.LxBaseEvent;
import com.alvibex.dpg.storedInfo.LxEmptyStringException;

import java.io.IOException;
import java.io.Writer;

public class LxSingleEventLogWriter
{
  protected String m_prefix;
  protected String m_suffix;
  protected String m_infix;


  private Writer m_writer = null;

  private boolean m_PrefixHasBeenWritten = false;

  private LxFieldChoices m_fieldChoices = null;

  private String m_configKey = null;

  /**
   * configKey may be null, in which case only the global separator keys are read.
   */
  public LxSingleEventLogWriter(Writer writer, LxFieldChoices fields, String configKey)
      throws LxEmptyStringException
  {
    m_writer = writer;

    m_fieldChoices = fields;

    m_configKey = configKey;

    loadConfiguration();

    initialize();
  }

  public LxSingleEventLogWriter(Writer writer, LxFieldChoices fields) throws LxEmptyStringException
  {
    this(writer, fields, null);
  }

  public LxSingleEventLogWriter(Writer writer) throws LxEmptyStringException
  {
    this(writer, new LxFieldChoices(), null);
  }

  protected void prefix() throws IOException
  {
    getWriter().write(m_prefix);
  }

  protected void suffix() throws IOException
  {
    getWriter().write(m_suffix);
  }

  protected void infix() throws IOException
  {
    getWriter().write(m_infix);
  }

  protected void initialize()
  {
    m_PrefixHasBeenWritten = false;
  }

  protected final Writer getWriter()
  {
    return m_writer;
  }

  /**
   * With labels on, label "id=" and data "7" give id=7, which becomes "id=7" if the field asks for
   * quoting. The label carries no separator of its own.
   */
  protected String formatData(String data, String label, LxBaseEvent.LxEventFieldID FieldID)
  {
    String s = null;

    if (m_fieldChoices.getLabelLogging())
    {
      s = label + data;
    } else
    {
      s = data;
    }

    if (FieldID.shouldBeQuoted())
    {
      s = '"' + s + '"';
    }

    return s;
  }

  final public void write(String data, LxBaseEvent.LxEventFieldID FieldID) throws IOException
  {
    write("", data, FieldID);
  }

  /**
   * Fields the choices exclude write nothing, not even a separator, so separators stay correct
   * when fields are skipped.
   */
  final public void write(String label, String data, LxBaseEvent.LxEventFieldID FieldID) throws IOException
  {
    if (m_fieldChoices.isFieldToBeLogged(FieldID))
    {
      if (m_PrefixHasBeenWritten == false)
      {
        prefix();
        m_PrefixHasBeenWritten = true;
      } else
      {
        infix();
      }

      getWriter().write(formatData(data, label, FieldID));
    }
  }



  public void beginRecord() throws IOException
  {
    initialize();
  }


  /**
   * An empty record writes no suffix, but the writer is flushed in every case.
   */
  public void endRecord() throws IOException
  {
    if (m_PrefixHasBeenWritten)
    {
      suffix();
    }

    getWriter().flush();
  }



  protected void loadConfiguration() throws LxEmptyStringException
  {
    String configPrefix = "";

    if (m_configKey != null)
      configPrefix = m_configKey + ".";

    // The key-specific value wins when present; otherwise the value of the global key, read
    // through the one-argument getString, is used.
    m_prefix = LxConfigMgr.getString(configPrefix+"singleEventLogWriter.prefix", LxConfigMgr.getString("singleEventLogWriter.prefix"));
    m_suffix = LxConfigMgr.getString(configPrefix+"singleEventLogWriter.suffix", LxConfigMgr.getString("singleEventLogWriter.suffix"));
    m_infix = LxConfigMgr.getString(configPrefix+"singleEventLogWriter.infix", LxConfigMgr.getString("singleEventLogWriter.infix"));
  }

}
