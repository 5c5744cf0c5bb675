package com.alvibex.dpg.security;

import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 Subclass of {@link JPasswordField} that tracks changes to its own
 document. Preferably used with {@link LxPasswordPanel}.

 */
public class LxPasswordField extends JPasswordField
 implements DocumentListener
 {
 ////////////////////////////////////////////
 // Construction
 ////////////////////////////////////////////

 /** Constructor */
 public LxPasswordField() { super(); getDocument().addDocumentListener(this); }

 /**
  Constructor with initial password string.

  @param p_init Initial password text.
  @param columns - see the {@link JPasswordField} class documentation.
  */
 public LxPasswordField(String p_init ,int columns)
 {
 super(p_init ,columns);
 // The listener is added after super sets the initial text, so that text does not mark the field
 // as changed.
 getDocument().addDocumentListener(this);
 }

 ////////////////////////////////////////////
 // Operations
 ////////////////////////////////////////////

 /**
  Indicates whether the password contents are valid. Since we're restricting
  passwords to being alphanumeric, they must be at most {@link #PWMAXCHAR}
  characters long and consist of only letters and digits.

  @return true if the text is valid.
  */
 public boolean isValid()
 {
 // Valid means at most PWMAXCHAR (32) characters, each passing Character.isLetterOrDigit, which
 // includes non-ASCII letters. Empty text is valid; "ab12" passes and "ab-12" fails.
 boolean res = false;
 // Swing asks while the field is being built, before it has a document.
 if (null == getDocument()) return res;
 char[] text = getPassword();
 if (PWMAXCHAR >= text.length) {
 boolean c = true;
 for (int i = 0; (i < text.length) && c; ++i) {
 c = Character.isLetterOrDigit(text[i]);
 }
 res = c;
 }
 return res;
 }

 /**
  Compares the contents of this password field against that of another.

  @param p_other the other password field
  @return true if the two are identical; false otherwise.
  */
 public boolean equals(Object p_other)
 {
 boolean res = false;
 if (this == p_other) {
 res = true;
 } else if ((null != p_other) && (getClass() == p_other.getClass())) {
 LxPasswordField otherField = (LxPasswordField)p_other;
 char[] thisC = getPassword();
 char[] thatC = otherField.getPassword();
 if (thisC.length == thatC.length) {
 boolean flagEq = true;
 for (int i = 0; (i < thisC.length) && flagEq; ++i) {
 flagEq = (thisC[i] == thatC[i]);
 }
 res = flagEq;
 }
 }
 return res;
 }

 public static String getNonMatchMsg()
 {
 return LxSwingResources.rb.getString(62);
 }

 public static String getInvalidMsg()
 {
 return LxSwingResources.rb.getString(61);
 }

 public final boolean isChanged() {return m_valueChanged;}

 public void reset(String p_newValue)
 {
 setText(p_newValue);
 // setText fires document events that set the flag, so the flag is cleared afterwards.
 m_valueChanged = false;
 }

 public static String getDescriptiveText()
 {
 return
 LxSwingResources.rb.getString(60);
 }

 /**
  Applies the fixed font, if there is one (clearing the value-changed
  flag), then sets the margin and the minimum size.
  */
 public void init()
 {
 Font f = LxSwingUtility.getFixedFont();
 if (null != f) {
 setFont(f);
 m_valueChanged = false;
 }
 setMargin(new Insets(1 ,2 ,1 ,2));
 // This keeps GridBagLayout from shrinking the field below its preferred size.
 setMinimumSize(getPreferredSize());
 }

 public void removeUpdate(DocumentEvent p_evt) {m_valueChanged = true;}

 public void insertUpdate(DocumentEvent p_evt) {m_valueChanged = true;}

 public void changedUpdate(DocumentEvent p_evt) {m_valueChanged = true;}

 ////////////////////////////////////////////
 // Data
 ////////////////////////////////////////////

 /** The longest allowed password length */
 public static final int PWMAXCHAR = 32;

 /**
  * Any edit sets this, and it stays true until reset, or until init when a fixed font exists.
  */
 private volatile boolean m_valueChanged;

 private static Color s_enabledTextColor;
 private static Color s_enabledBkgndColor;
 private static Color s_disabledTextColor;
 private static Color s_disabledBkgndColor;
 }
