/*
 * Holds which event fields a log writer outputs, one bit per field index, plus a flag for writing
 * labels. The string form is one digit per bit in groups of four, then a space and the label
 * digit. The parsing constructor and getConfigurationString use the same layout, so a printed
 * string reads back to the same choices.
 */
package com.alvibex.dpg.fnd.logmgr;

import com.alvibex.dpg.event.LxBaseEvent;

import java.util.BitSet;

final public class LxFieldChoices
{
  private BitSet m_fieldsToLog = new BitSet(LxBaseEvent.LxEventFieldID.size());
  
  private boolean m_labels = false;

  //
  // By default, we log all available fields
  //
  public LxFieldChoices()
  {
    setEventFieldLogging(true);
  }
  
  /**
   * Loops over BitSet.size(), the allocated bit count rounded up to a multiple of 64, so the
   * string needs at least that many digits plus a label digit; the default gives 64. Whitespace is
   * skipped, any character other than '0' sets its bit, and a string that is too short throws
   * StringIndexOutOfBoundsException from charAt.
   */
  public LxFieldChoices(String configString)
  {
    int stringPos = 0;

    for (int i = 0; i < m_fieldsToLog.size(); ++i)
    { 
      while (Character.isWhitespace(configString.charAt(stringPos)))
      {
        ++stringPos;
      }
      
      if (configString.charAt(stringPos++) == '0')
      {
        m_fieldsToLog.clear(i);
      }
      else
      {
        m_fieldsToLog.set(i);
      }
    }
    
    // Now skip over any whitespace between the bit string and the char flag for 
    // labels
    while (Character.isWhitespace(configString.charAt(stringPos)))
    {
      ++stringPos;
    }
    setLabelLogging(configString.charAt(stringPos++) == '1');
  }

  
  public String getConfigurationString()
  {
    String buffer = "";
    
    for (int i = 0; i < m_fieldsToLog.size(); ++i)
    {
      if (((i % 4) == 0) && (i != 0))
      {
        buffer += ' ';
      }
      buffer += m_fieldsToLog.get(i) ? '1' : '0' ;
    }
    
    buffer += ' ';
    buffer += getLabelLogging() ? '1' : '0';
    
    return buffer;
  }
  
  
  /**
   * Also sets label logging, so the no-arg constructor logs every field with labels.
   */
  public final void setEventFieldLogging(boolean value)
  {
    int i = 0;

    if (value)
    {
      while (i < m_fieldsToLog.size())
      {
        m_fieldsToLog.set(i++);
      }
    }
    else
    {
      while (i < m_fieldsToLog.size())
      {
        m_fieldsToLog.clear(i++);
      }
    }
    
    setLabelLogging(value);
  }
  
  
  public final void setEventFieldLogging(LxBaseEvent.LxEventFieldID fieldID, boolean value)
  {
    if (value)
      m_fieldsToLog.set(fieldID.m_ord);
    else
      m_fieldsToLog.clear(fieldID.m_ord);
  }
  

  public final void setLabelLogging(boolean value)
  {
    m_labels  = value;
  }
  
  
  public final boolean getLabelLogging()
  {
    return m_labels;
  }
  
  
  public boolean isFieldToBeLogged(LxBaseEvent.LxEventFieldID fieldID)
  {
    return m_fieldsToLog.get(fieldID.m_ord);
  }
    
}
