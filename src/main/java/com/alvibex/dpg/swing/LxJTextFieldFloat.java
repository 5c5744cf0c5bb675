/*
 * A text field for decimal numbers whose document keeps only an optional leading minus, digits and
 * at most one decimal point from any insertion, beeping for each dropped character. Values are
 * written through the inherited formatter, which each constructor switches to non-integer parsing.
 * Values are read back by parsing the raw text, giving null or 0 when the text will not parse.
 */
package com.alvibex.dpg.swing;

import java.math.BigDecimal;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Swing TextField specifically for floating point numbers
 */

public class LxJTextFieldFloat extends LxJTextFieldInt
{
  final BigDecimal s_zeroBigDecimal = new BigDecimal(0);

  public LxJTextFieldFloat(int value, int columns) {
    super(value, columns);
    // Turning integer-only parsing off after the superclass is built lets the formatter keep
    // fractional digits.
    s_numberFormatter.setParseIntegerOnly(false);
  }

  public LxJTextFieldFloat() {
    super(0, 0);
    s_numberFormatter.setParseIntegerOnly(false);
  }

  public LxJTextFieldFloat(String text) {
    super(text, text.length());
    s_numberFormatter.setParseIntegerOnly(false);
  }

  public LxJTextFieldFloat(int columns) {
    super(0, columns);
    s_numberFormatter.setParseIntegerOnly(false);
  }

  public LxJTextFieldFloat(String text, int columns) {
    super(text, columns);
    s_numberFormatter.setParseIntegerOnly(false);
  }

  public void setText(Number val) {
     setTextImpl(val);
  }
  public void setText(double val) {
    setTextImpl(new Double(val));
  }

  public BigDecimal getBigDecimal() {
    try {
      // Partial input such as "", "-" or "." throws NumberFormatException here, so the caller gets
      // null rather than an exception.
      return new BigDecimal(getText());
    } catch (NumberFormatException ex) {
      return null;
    }
  }
  public Double getDouble() {
    try {
      return new Double(getText());
    } catch (NumberFormatException ex) {
      return null;
    }
  }
  public double getDoubleFloat() {
    try {
      Double value = getDouble();
      // A null parse maps to 0, so an empty field and "0" give the same result.
      return value == null ? 0 : value.doubleValue();
    } catch (NumberFormatException ex) {
      return 0;
    }
  }

  @Override
  protected void setTextImpl(Number value) {
    try {
      setText(s_numberFormatter.format(value));
    }
    catch (Exception ex) {
      // Any formatting failure leaves the field empty rather than showing stale text.
      setText("");
    }
  }

  @Override
  protected Document createDefaultModel() {
    return new LxFloatDocument(this);
  }
  /**
   * Numeric Document Filter class to be applied to a PlainDocument
   */
  protected class LxFloatDocument
      extends LxIntegerDocument
  {
    public LxFloatDocument(LxJTextFieldFloat ltf) {
      super(ltf);
    }

    @Override
    public void insertString(int offs,
                             String str,
                             AttributeSet a) throws BadLocationException {
      // The text is captured before filtering so the decimal-point test covers the whole field,
      // not just the insertion point.
      String oldText = m_tfi.getText();
      if (str == null || str.length() == 0)
        return;

      LxJTextFieldFloat tfi = (LxJTextFieldFloat) m_tfi;
      char[] chrs = str.toCharArray();
      char[] chrsOut = new char[chrs.length];
      int numCharsOut = 0;
      int ichr = 0;
      // a leading minus sign is only accepted at the start of the field
      if (chrs[0] == '-') {
        // The minus is kept only when negatives are allowed, the insertion is at offset 0 and the
        // field has no minus yet.
        if (LxJTextFieldFloat.this.getAllowNegatives() && offs == 0 &&
            !getText(0, getLength()).startsWith("-"))
          chrsOut[numCharsOut++] = chrs[0];
        else
          s_toolkit.beep();
        ichr++;
      }
      // keep digits and a single decimal point, beep on anything else
      for (; ichr < chrs.length; ichr++) {
        // Example: pasting "1.2.3" into an empty field keeps "1.23" and beeps once for the second
        // point.
        if (Character.isDigit(chrs[ichr]) ||
            ('.' == chrs[ichr] && oldText.indexOf('.') == -1 &&
             new String(chrsOut, 0, numCharsOut).indexOf('.') == -1))
          chrsOut[numCharsOut++] = chrs[ichr];
        else
          s_toolkit.beep();
      }
      insertStringImpl(offs, new String(chrsOut, 0, numCharsOut), a);

      LxJTextFieldFloat.this.checkForZero();
    }
  }
}
