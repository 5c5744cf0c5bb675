package com.alvibex.dpg.security;

import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 Consists of two {@link LxPasswordField}s, one for initial password entry
 and one for confirming what was entered in the first field. Fires
 property change events when the values in the text fields change.
 The confirm field can be disabled or hidden with
 {@link #setConfirm(boolean, boolean)}. The set password can consist of
 case-sensitive alphanumeric characters.
 */
 public class LxPasswordPanel extends JPanel
 implements DocumentListener
 {
 /////////////////////////////////
 // Construction
 /////////////////////////////////

 public void init(boolean p_flagCreateNew ,boolean p_flagConfirmFields)
 {
 //
 // The password and confirm fields are stacked in a sub-panel on the
 // left; the description label sits to their right.
 //
 String passwdLabel = "";
 int passwdIdx = p_flagConfirmFields ? 58 : 56;
 passwdLabel = LxSwingResources.rb.getString(passwdIdx);

 m_passwordLabel = new JLabel(passwdLabel);
 // Without create-new mode both fields start with ten asterisks. Set through the constructor, they
 // do not count as a change.
 String sStart = (p_flagCreateNew) ? "" : "**********";
 m_passwordField = new LxPasswordField(sStart ,LxPasswordField.PWMAXCHAR);
 m_passwordField.init();
 // Each edit in either field also fires a "Value" property change from this panel.
 m_passwordField.getDocument().addDocumentListener(this);
 LxDecoratedComponent passwd = new LxDecoratedComponent(
 m_passwordField ,
 m_passwordLabel ,
 BorderLayout.NORTH);

 String confirmLabel = LxSwingResources.rb.getString(59);
 m_confirmLabel = new JLabel(confirmLabel);
 m_confirmField = new LxPasswordField(sStart ,LxPasswordField.PWMAXCHAR);
 m_confirmField.init();
 m_confirmField.getDocument().addDocumentListener(this);
 LxDecoratedComponent confirm = new LxDecoratedComponent(
 m_confirmField ,
 m_confirmLabel ,
 BorderLayout.NORTH);

 String descriptiveText = LxPasswordField.getDescriptiveText();
 m_descLabel = new LxMultiLineLabel(descriptiveText ,TEXTLEN);

 GridBagLayout gbag = new GridBagLayout();
 setLayout(gbag);

 JPanel pleft = new JPanel();
 GridBagLayout gbag1 = new GridBagLayout();
 pleft.setLayout(gbag1);
 pleft.setBorder(BorderFactory.createEmptyBorder());

 GridBagConstraints lgbc = new GridBagConstraints();
 lgbc.insets = new Insets(0 ,0 ,0 ,0);
 lgbc.gridx = 0;
 lgbc.gridy = 0;
 lgbc.fill = GridBagConstraints.HORIZONTAL;
 add(pleft ,lgbc);

 GridBagConstraints pngbc = new GridBagConstraints();
 pngbc.insets = new Insets(0 ,0 ,0 ,4);
 pngbc.gridx = 0;
 pngbc.gridy = 0;
 pngbc.fill = GridBagConstraints.HORIZONTAL;
 pngbc.gridwidth = 3;
 pngbc.gridheight = 1;
 pngbc.weightx = 0.5;
 pngbc.anchor = GridBagConstraints.NORTHWEST;
 pleft.add(passwd ,pngbc);

 pngbc.gridy = 2;
 pngbc.anchor = GridBagConstraints.SOUTHWEST;
 pleft.add(confirm ,pngbc);

 GridBagConstraints cnpnc = new GridBagConstraints();
 // RELATIVE places the description in the column after pleft.
 cnpnc.gridx = GridBagConstraints.RELATIVE;
 cnpnc.insets = new Insets(0 ,8 ,0 ,0);
 cnpnc.gridy = 0;
 cnpnc.anchor = GridBagConstraints.EAST;
 add(m_descLabel ,cnpnc);
 }

 public void reset(boolean flagCreating)
 {
 String sStart = (flagCreating) ? "" : "**********";
 m_passwordField.reset(sStart);
 m_confirmField.reset(sStart);
 // The field resets fire document events that set this flag again, so it is cleared last.
 m_valueChanged = false;
 }

 /**
  * Disabling a Swing panel does not disable its children, so each label and field is set
  * individually.
  */
 public void setEnabled(boolean p_enabled)
 {
 m_passwordLabel.setEnabled(p_enabled);
 m_passwordField.setEnabled(p_enabled);
 m_confirmLabel.setEnabled(p_enabled);
 m_confirmField.setEnabled(p_enabled);
 m_descLabel.setEnabled(p_enabled);
 }

 public boolean validateInput()
 {
 boolean res = false;
 // A failing check shows a modal error message before returning false.
 if ((null == m_passwordField) || (! m_passwordField.isValid())) {
 notValidMsg();
 } else {
 if (null != m_confirmField) {
 // A disabled or hidden confirm field is not checked; the first field alone then decides.
 if (m_confirmField.isEnabled() && m_confirmField.isVisible()) {
 if (m_passwordField.equals(m_confirmField)) {
 res = true;
 } else {
 notConfirmMsg();
 }
 } else {
 res = true;
 }
 }
 }
 return res;
 }

 /////////////////////////////////
 // Attributes
 /////////////////////////////////

 /**
  To be called after {@link #validateInput()}. Exposes
  {@link LxPasswordField#getPassword()};

  @return the new password.
  */
 public final char[] getPassword() {return m_passwordField.getPassword();}

 /////////////////////////////////
 // Operations
 /////////////////////////////////

 /**
  Sets whether the confirm field and its label are enabled and visible.

  @param p_enabled true if the fields should be enabled.
  @param p_visible true if the fields should be visible.
  */
 public void setConfirm(boolean p_enabled ,boolean p_visible)
 {
 if (null != m_confirmField) {
 m_confirmField.setEnabled(p_enabled);
 m_confirmField.setVisible(p_visible);
 }
 if (null != m_confirmLabel) {
 m_confirmLabel.setEnabled(p_enabled);
 m_confirmLabel.setVisible(p_visible);
 }
 }

 /**
  * Once either field has reported an edit, this stays true until reset.
  */
 public boolean isChanged()
 {
 if (! m_valueChanged) {
 if (null != m_passwordField) {
 m_valueChanged = m_passwordField.isChanged();
 }
 if ((! m_valueChanged) && (null != m_confirmField)) {
 m_valueChanged = m_confirmField.isChanged();
 }
 }
 return m_valueChanged;
 }

 public void changedUpdate(DocumentEvent p_event)
 {
 m_valueChanged = true;
 // Old false and new true always differ, so every edit reaches the listeners.
 firePropertyChange(PROP_NAME_VALUE ,false ,true);
 }

 public void insertUpdate(DocumentEvent p_event)
 {changedUpdate(p_event);}

 public void removeUpdate(DocumentEvent p_event)
 {changedUpdate(p_event);}

 protected static void notConfirmMsg()
 {
 String txt = LxPasswordField.getNonMatchMsg();
 String product = LxProductResources.rb.getString(11);
 String title = LxBasicGuiResources.rb.getString(9);
 // The title reads product, a colon, then the error title.
 StringBuffer titleB = new StringBuffer(product);
 titleB.append(":");
 titleB.append(title);

 LxJOptionPane.showMessageDialogMLL(
 null ,
 txt ,
 titleB.toString() ,
 JOptionPane.ERROR_MESSAGE);
 }

 protected static void notValidMsg()
 {
 String txt = LxPasswordField.getInvalidMsg();
 String product = LxProductResources.rb.getString(11);
 String title = LxBasicGuiResources.rb.getString(9);
 StringBuffer titleB = new StringBuffer(product);
 titleB.append(":");
 titleB.append(title);

 LxJOptionPane.showMessageDialogMLL(
 null ,
 txt ,
 titleB.toString() ,
 JOptionPane.ERROR_MESSAGE);
 }

 ///////////////////////////////
 // Data
 ///////////////////////////////

 /** Value changed property identifier. */
 public static final String PROP_NAME_VALUE = "Value";

 /** Width of the description label. */
 public static final int TEXTLEN = 18;

 /** Column count of the password fields. */
 public static final int FIELDLEN = LxPasswordField.PWMAXCHAR;

 private LxPasswordField m_passwordField;
 private LxPasswordField m_confirmField;
 private JLabel m_passwordLabel;
 private JLabel m_confirmLabel;
 private LxMultiLineLabel m_descLabel;
 private volatile boolean m_valueChanged;
 }
