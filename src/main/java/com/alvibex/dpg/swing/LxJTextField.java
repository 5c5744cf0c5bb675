/*
 * Adds an opt-in select-all-on-focus mode to a text field: setSelectAllOnFocusGained installs or
 * removes a single focus listener that selects all text whenever the field gains focus.
 */
package com.alvibex.dpg.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class LxJTextField extends JTextField
{
  /**
   * Null while the mode is off; keeps the installed listener so it can be removed later.
   */
  private LxSelAllFocusListener m_selAllFocusListener;

  public LxJTextField()
  {
    this(null, null, 0);
  }

  public LxJTextField(String text)
  {
    this(null, text, 0);
  }

  public LxJTextField(int columns)
  {
    this(null, null, columns);
  }

  public LxJTextField(String text, int columns)
  {
    this(null, text, columns);
  }

  public LxJTextField(Document doc, String text, int columns)
  {
    super(doc, text, columns);
  }

  public void setSelectAllOnFocusGained(boolean selectAll)
  {
    if( selectAll )
    {
      // Repeated true calls reuse the existing listener instead of stacking duplicates.
      if (m_selAllFocusListener == null)
      {
        m_selAllFocusListener = new LxSelAllFocusListener();
        addFocusListener(m_selAllFocusListener);
      }
    }
    else
    {
      if (m_selAllFocusListener != null)
      {
        removeFocusListener(m_selAllFocusListener);
        // Clearing the field lets a later true call register a fresh listener.
        m_selAllFocusListener = null;
      }
    }
  }

  private class LxSelAllFocusListener extends FocusAdapter
  {
    public void focusGained(FocusEvent e)
    {
      selectAll();
    }
  }
}
