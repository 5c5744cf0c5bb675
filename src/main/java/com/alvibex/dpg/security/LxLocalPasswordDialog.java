/*
 * Shows a dialog where the user first re-enters the current local security key, then chooses
 * whether remote configuration is prevented and may enter a new key. dialogInit builds the
 * controls from the stored key and flag in LxExecutorCfg. Edits in the old-password field,
 * property changes from the password panel and clicks on the checkbox all run checkEnable, which
 * keeps everything but the old-password field disabled until the typed text matches the stored
 * key. On OK, handleOK builds the key, saves it with the remote-access flag, restarts the service
 * on a background thread and disposes the dialog.
 */
package com.alvibex.dpg.security;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;

/**
 <p>

 A convenience dialog for introducing, confirming, and changing the user's
 "local" security key (password).
 </p>
 */
 public class LxLocalPasswordDialog extends JDialog
 implements ActionListener, PropertyChangeListener
 {
 ///////////////////////////////
 // Construction
 ///////////////////////////////

 public LxLocalPasswordDialog() { super(); }

 public LxLocalPasswordDialog(Frame owner) {super(owner);}

 ///////////////////////////////
 // Attributes
 ///////////////////////////////

 private final void reportError(String txt)
 {
 // Called from the service-restart thread when stopping or starting the service throws; the dialog
 // is owned by this window and uses a shared error title.
 String title = LxBasicGuiResources.rb.getString(9);
 LxJOptionPane.showMessageDialogMLL(
 this ,
 txt ,
 title,
 JOptionPane.ERROR_MESSAGE);
 }

 ///////////////////////////////
 // Operations
 ///////////////////////////////

 protected void dialogInit()
 {
 // JDialog's constructor calls dialogInit, so this whole method runs inside super(...) of both
 // constructors.
 super.dialogInit();
 setDefaultCloseOperation(DISPOSE_ON_CLOSE);

 // init stores the current key for comparison. If no key is stored yet, any text passing the
 // character checks is accepted as the old password.
 m_oldPassword = new MyOldPasswordField("" ,LxPasswordField.PWMAXCHAR);
 m_oldPassword.init(LxExecutorCfg.getLocalSecurityKey());

 String oldPasswd = LxSwingResources.rb.getString(57);
 m_oldPWLabel = new LxDecoratedComponent(
 m_oldPassword ,
 oldPasswd ,
 BorderLayout.NORTH);

 m_preventConfiguration = new MyCheckBox();
 m_preventConfiguration.addActionListener(this);
 boolean preventConfigurationFlag =
 LxExecutorCfg.isRemoteAccessPrevented();
 // Starts from the saved flag, so preventChanged reports a change only after the user toggles the
 // box.
 m_preventConfiguration.setSelected(preventConfigurationFlag);

 m_passwordPanel = new LxPasswordPanel();
 m_passwordPanel.init(true ,true);
 // The panel fires PROP_NAME_VALUE on every edit, which lands in propertyChange and re-runs
 // checkEnable.
 m_passwordPanel.addPropertyChangeListener(this);

 LxExecutor exec = LxExecutor.getExecutor();
 String virtualHostname = exec.getVirtualLocalHost();
 String localIpAddr = "";
 try {
 // A virtual host of "localhost" is replaced by the machine's own name before the address lookup.
 // If the lookup fails, the host name is shown in place of an address.
 if (virtualHostname.equals("localhost")) {
 virtualHostname = LxInetAddress.getLocalHostName();
 }
 localIpAddr = LxInetAddress.getByName(virtualHostname).getHostAddress();
 } catch (UnknownHostException ex) {
 localIpAddr = virtualHostname;
 }

 String productName = LxProductResources.rb.getString(11);
 // The order of this array fixes the message placeholders: {0} product, {1} host, {2} address.
 Object[] args =
 {
 productName ,
 virtualHostname ,
 localIpAddr};
 String formatStr = LxSwingResources.rb.getString(55);
 String desc = MessageFormat.format(formatStr ,args);
 m_preventConfigurationL = new LxMultiLineLabel(desc ,40);
 // Links the label to the checkbox so the label is framed while the box has focus.
 m_preventConfiguration.setMyLabel(m_preventConfigurationL);

 // Must come before checkEnable, which enables or disables m_okButton and would otherwise see
 // null.
 JPanel jp_buttons = makeButtonPanel();
 checkEnable();

 JPanel jp = new JPanel();
 GridBagLayout gbag = new GridBagLayout();
 jp.setLayout(gbag);

 jp.setBorder(BorderFactory.createEmptyBorder(5 ,5 ,5 ,5));
 GridBagConstraints gbc = new GridBagConstraints();
 gbc.fill = GridBagConstraints.NONE;
 gbc.anchor = GridBagConstraints.WEST;

 gbc.gridx = 0;
 gbc.gridy = 0;
 gbc.gridwidth = 10;
 gbc.gridheight = 1;
 gbc.insets = new Insets(0 ,5 ,10 ,4);
 jp.add(m_oldPWLabel ,gbc);

 String newSecRequired = LxSwingResources.rb.getString(67);
 LxMultiLineLabel nslabel = new LxMultiLineLabel(newSecRequired ,LxPasswordField.PWMAXCHAR/2);
 // Same row as the old-password field, further right, so the hint sits beside it.
 gbc.gridx = 13;

 gbc.fill = GridBagConstraints.BOTH;
 gbc.insets = new Insets(0 ,4 ,10 ,4);
 jp.add(nslabel ,gbc);

 JPanel pinfo = new JPanel();
 GridBagLayout gbag2 = new GridBagLayout();
 pinfo.setLayout(gbag2);
 pinfo.setBorder(BorderFactory.createEtchedBorder());

 JPanel psub = new JPanel();
 GridBagLayout gbag3 = new GridBagLayout();
 psub.setLayout(gbag3);
 psub.setBorder(BorderFactory.createEmptyBorder());
 // One constraints object is reused for every add; GridBagLayout copies it on add, so each
 // property that matters is reset first.
 gbc.gridx = 0;
 gbc.gridy = 0;
 gbc.gridwidth = 1;
 gbc.gridheight = 1;
 gbc.fill = GridBagConstraints.HORIZONTAL;
 gbc.insets = new Insets(0 ,0 ,0 ,0);
 psub.add(m_preventConfiguration ,gbc);
 gbc.gridx = 13;
 gbc.fill = GridBagConstraints.HORIZONTAL;
 gbc.insets = new Insets(0 ,0 ,0 ,0);
 psub.add(m_preventConfigurationL ,gbc);

 gbc.gridx = 0;
 gbc.gridy = 0;
 gbc.gridwidth = 1;
 gbc.gridheight = 1;
 gbc.fill = GridBagConstraints.HORIZONTAL;
 gbc.insets = new Insets(2 ,4 ,4 ,2);
 pinfo.add(psub ,gbc);

 gbc.gridy = 1;
 gbc.gridwidth = 2;
 gbc.gridheight = 3;
 gbc.fill = GridBagConstraints.NONE;
 gbc.insets = new Insets(0 ,4 ,4 ,2);
 pinfo.add(m_passwordPanel ,gbc);

 gbc.gridx = 1;
 gbc.gridy = 1;
 gbc.gridwidth = 23;
 gbc.fill = GridBagConstraints.NONE;
 gbc.anchor = GridBagConstraints.EAST;
 gbc.insets = new Insets(10 ,20 ,5 ,4);
 // pinfo occupies row 1 from column 1 across 23 columns, right-aligned under the top row.
 jp.add(pinfo ,gbc);

 gbc.gridx = 0;
 gbc.gridy = 4;
 gbc.gridheight = 1;
 gbc.gridwidth = 24;
 gbc.anchor = GridBagConstraints.CENTER;
 gbc.fill = GridBagConstraints.HORIZONTAL;
 gbc.insets = new Insets(10 ,5 ,2 ,4);
 // The button row spans 24 columns, the full grid width used above.
 jp.add(jp_buttons ,gbc);

 Container ccp = getContentPane();
 GridBagLayout gbagp = new GridBagLayout();
 ccp.setLayout(gbagp);
 gbc.gridx = 0;
 gbc.gridy = 0;
 gbc.fill = GridBagConstraints.NONE;
 gbc.gridwidth = 1;
 gbc.gridheight = 1;
 gbc.insets = new Insets(20 ,10 ,10 ,10);
 gbc.anchor = GridBagConstraints.CENTER;
 ccp.add(jp ,gbc);

 // Sizes the dialog before the initial focus is chosen.
 pack();

 // Focus goes to the first step still open: the old password until it matches, then the checkbox
 // if prevention is on, otherwise the new-password panel.
 if (! m_oldPassword.isValid()) {
 m_oldPassword.requestFocus();
 } else if (m_preventConfiguration.isSelected()) {
 m_preventConfiguration.requestFocus();
 } else {
 m_passwordPanel.requestFocus();
 }
 }

 public final void actionPerformed(ActionEvent evt)
 {
 Object source = evt.getSource();
 if (source == m_okButton) {
 handleOK();
 } else if (source == m_cancelButton) {
 // Detaches from the panel before disposing, so late panel events no longer call checkEnable.
 m_passwordPanel.removePropertyChangeListener(this);
 dispose();
 } else if (source == m_preventConfiguration) {
 checkEnable();
 }
 }

 public void propertyChange(PropertyChangeEvent p_evt)
 {
 checkEnable();
 }

 /**
  * Example: the old key matches, prevention is off and the panel was edited. OK enables, the panel
  * enables, and the checkbox enables. Ticking the box disables the panel and makes passwordChanged
  * false, so OK then depends only on the flag differing from the saved one.
  */
 protected void checkEnable()
 {
 boolean oldPWOK = m_oldPassword.isValid();
 m_oldPassword.setEnabled(! oldPWOK);
 m_oldPWLabel.getDecoratorComponent().setEnabled(! oldPWOK);

 boolean res = (oldPWOK && (passwordChanged() || preventChanged()));
 m_okButton.setEnabled(res);

 boolean preventChecked = m_preventConfiguration.isSelected();
 m_passwordPanel.setEnabled(oldPWOK && (! preventChecked));
 m_preventConfiguration.setEnabled(oldPWOK);
 m_preventConfigurationL.setEnabled(oldPWOK);
 }

 /**
 * Handle the OK button.
 */
 protected void handleOK()
 {
 boolean preventFlagChange = preventChanged();
 boolean changePW = passwordChanged();
 // With nothing changed, OK does nothing and the dialog stays open.
 if (preventFlagChange || changePW) {
 LxSecurityKey localPassword = getSecurityKey(changePW);

 // A null key means validation failed (the panel already showed a message) or key creation threw;
 // the dialog stays open for correction.
 if (null != localPassword) {
 // The config stores "remote access allowed", the inverse of the checkbox.
 LxExecutorCfg.saveRemoteAccessConfig(
 ! m_preventConfiguration.isSelected() , localPassword);

 stopStartService(localPassword);
 m_passwordPanel.removePropertyChangeListener(this);
 dispose();
 }
 }
 }

 /**
 In a separate thread, stops the service, hands the new security key
 to the broker and starts the service again.

 @param p_localPassword the new security key.
 */
 private void stopStartService(LxSecurityKey p_localPassword)
 {
 // Runs on its own thread, so handleOK disposes the dialog without waiting for the stop, the
 // two-second pause and the start.
 Thread t = new Thread("LocalPasswordDialog:ServiceRestartT") {
 public void run()
 {
 try {
 LxBaseSvcCtrl svcCtrl = LxBaseSvcCtrl.getController();
 svcCtrl.stop();
 Thread.currentThread().sleep(2000);
 LxBroker.getBroker().setPublisherSecurityKey(p_localPassword);
 svcCtrl.start();
 } catch (Exception e) {
 LxLogMgr.logError("Error controlling the service",
 "LxUpgradeLicenseDialog.InstallLicense", null, e);
 LxMainViewerResources res = (LxMainViewerResources)LxMainViewerResources.rb;
 reportError(res.getString(75));
 }
 }
 };
 t.start();
 }

 private LxSecurityKey getSecurityKey(boolean changePW)
 {
 LxSecurityKey res = null;
 // When the password is not being changed, this stays the empty string and the stored key is kept;
 // only without a stored key is the key built from it.
 String newPasswd = "";
 // validateInput shows its own error dialog and returns false on invalid or unmatched text; null
 // then signals failure past the next block.
 if (changePW) {
 if (m_passwordPanel.validateInput()) {
 char[] ca = m_passwordPanel.getPassword();
 newPasswd = new String(ca);
 } else {
 newPasswd = null;
 }
 }

 if (null != newPasswd) {
 try {
 LxSecurityKey storedKey = LxExecutorCfg.getLocalSecurityKey();
 // Example: only the prevent flag was toggled and a key is stored, so the stored key is reused
 // unchanged.
 res = (changePW || null == storedKey) ? new LxSecurityKey(newPasswd) : storedKey;
 } catch (NoSuchAlgorithmException ex) {
 res = null;
 LxLogMgr.log("" , "LxLocalPasswordDialog.actionPerformed" ,
 null ,ex);
 }
 }
 return res;
 }

 protected final boolean preventChanged()
 {
 boolean setting = m_preventConfiguration.isSelected();
 boolean preventConfigSetting = LxExecutorCfg.isRemoteAccessPrevented();
 boolean preventFlagChange = (preventConfigSetting != setting);
 return preventFlagChange;
 }

 /**
  * Panel edits count only while prevention is off. The panel's isChanged latches true after any
  * edit, even if the text is restored.
  */
 protected final boolean passwordChanged()
 {
 boolean setting = m_preventConfiguration.isSelected();
 boolean panelChanged = m_passwordPanel.isChanged();
 boolean changePW = ! setting && panelChanged;
 return changePW;
 }

 private JPanel makeButtonPanel()
 {
 JPanel res = new JPanel();
 String okLabel =
 LxBasicGuiResources.rb.getString(2);
 m_okButton = new JButton(okLabel);
 m_okButton.addActionListener(this);
 String cancelLabel =
 LxBasicGuiResources.rb.getString(5);
 m_cancelButton = new JButton(cancelLabel);
 m_cancelButton.addActionListener(this);

 // For symmetry, set both the same width
 Dimension okSize = m_okButton.getPreferredSize();
 Dimension cancelSize = m_cancelButton.getPreferredSize();
 // The narrower button takes the wider one's whole preferred size. For example, OK at 60 px and
 // Cancel at 80 px are both set to 80 px.
 if (okSize.width < cancelSize.width) {
 m_okButton.setPreferredSize(cancelSize);
 } else {
 m_cancelButton.setPreferredSize(okSize);
 }

 res.add(m_okButton);
 res.add(m_cancelButton);
 return res;
 }

 ///////////////////////////////////
 // Data
 ///////////////////////////////////

 private JButton m_okButton;
 /**
  * None of these fields has an initializer. Because dialogInit assigns them during the JDialog
  * constructor, an initializer would run afterwards and overwrite them.
  */
 private JButton m_cancelButton;
 private MyOldPasswordField m_oldPassword;
 private LxDecoratedComponent m_oldPWLabel;

 private LxPasswordPanel m_passwordPanel;

 private MyCheckBox m_preventConfiguration;
 private LxMultiLineLabel m_preventConfigurationL;

 private class MyOldPasswordField extends LxPasswordField
 {
 MyOldPasswordField(String txt ,int cols)
 {
 super(txt ,cols);
 }

 /**
  * True only after init, with text that passes the base letter/digit and length check and
  * LxSecurityKey.isValid. There must also be either no stored key, or a key built from the text
  * that equals the stored one.
  */
 public boolean isValid()
 {
 boolean res = false;
 // The text field's construction can call this before a document exists.
 if (null == getDocument()) return res;
 char[] passwd = getPassword();
 if (m_flagInit && (null != passwd)) {
 if (super.isValid() && LxSecurityKey.isValid(passwd)) {
 if (null == m_oldKey) {
 res = true;
 } else {
 try {
 LxSecurityKey hash = new LxSecurityKey(passwd);
 if (m_oldKey.equals(hash)) {
 res = true;
 }
 hash = null;
 } catch (NoSuchAlgorithmException ex) {
 LxLogMgr.log("" ,
 "LxLocalPasswordDialog.isValid" ,
 null ,ex);
 res = false;
 }
 }
 }
 } else {
 res = false;
 }
 return res;
 }

 public void init(LxSecurityKey passwd)
 {
 super.init();
 m_oldKey = passwd;
 m_flagInit = true;
 }

 public void removeUpdate(DocumentEvent p_evt)
 {
 super.removeUpdate(p_evt);
 checkEnable();
 }

 /**
  * Only insertion checks for a match. Once the text matches, the field is locked and focus moves
  * on to the checkbox.
  */
 public void insertUpdate(DocumentEvent p_evt)
 {
 super.insertUpdate(p_evt);
 checkEnable();
 if (m_oldPassword.isValid()) {
 m_oldPassword.setEnabled(false);
 m_preventConfiguration.setEnabled(true);
 m_preventConfiguration.requestFocus();
 }
 }

 public void changedUpdate(DocumentEvent p_evt)
 {
 super.changedUpdate(p_evt);
 checkEnable();
 }

 /**
  * Stays false until init, so isValid reports false while the field is being constructed.
  */
 private boolean m_flagInit = false;
 private LxSecurityKey m_oldKey = null;
 }

 private class MyCheckBox extends JCheckBox
 {
 public MyCheckBox() {super();}

 public final void setMyLabel(LxMultiLineLabel p_comp)
 {
 m_mll = p_comp;
 displayMyLabel(hasFocus());
 }

 protected void processFocusEvent(FocusEvent p_evt)
 {
 super.processFocusEvent(p_evt);
 boolean focusFlag = (FocusEvent.FOCUS_GAINED == p_evt.getID());
 // Any focus event other than a gain, such as focus loss, clears the frame.
 displayMyLabel(focusFlag);
 }

 protected void displayMyLabel(boolean p_flagFocus)
 {
 if (null != m_mll) {
 // Both borders take 1 px per side, so the label keeps its size when focus toggles the frame.
 Border b = (p_flagFocus) ? new MyFocusBorder() :
 BorderFactory.createEmptyBorder(1 ,1 ,1 ,1);
 m_mll.setBorder(b);
 }
 }

 private LxMultiLineLabel m_mll;
 }

 class MyFocusBorder extends LineBorder
 {
 ///////////////////////////
 // Construction
 ///////////////////////////

 public MyFocusBorder() { super(Color.black ,1); }

 ///////////////////////////
 // Operations
 ///////////////////////////

 public void paintBorder(
 Component p_comp ,
 Graphics p_g ,
 int p_xIn ,
 int p_yIn ,
 int p_widthIn ,
 int p_heightIn)
 {
 // Draws the four edges as dashes, with each edge starting its dash pattern at its own corner.
 drawHorizontal(p_xIn ,p_yIn ,p_widthIn ,p_g);
 drawHorizontal(p_xIn ,p_yIn + p_heightIn - 1 ,p_widthIn ,p_g);
 drawVertical(p_xIn ,p_yIn ,p_heightIn ,p_g);
 drawVertical(p_xIn + p_widthIn - 1 ,p_yIn ,p_heightIn ,p_g);
 }

 private final void drawHorizontal(
 int p_xIn ,
 int p_yIn ,
 int p_widthIn ,
 Graphics p_g)
 {
 boolean flagDraw = true;
 int x = p_xIn;
 int stop = p_xIn + p_widthIn;
 while (x < stop) {
 if (flagDraw) {
 // Draws from x to x+4 and then skips 2 more. With x starting at 0 and a width of 12, the dashes
 // cover 0–4 and 6–10, and the loop ends at 12.
 p_g.drawLine(x ,p_yIn ,x + 4 ,p_yIn);
 x += 4;
 } else {
 x += 2;
 }
 flagDraw = (! flagDraw);
 }
 }

 private final void drawVertical(
 int p_xIn ,
 int p_yIn ,
 int p_heightIn ,
 Graphics p_g)
 {
 boolean flagDraw = true;
 int y = p_yIn;
 int stop = p_yIn + p_heightIn;
 while (y < stop) {
 if (flagDraw) {
 // The vertical counterpart follows the same 4-pixel-dash, 2-pixel-skip pattern along y.
 p_g.drawLine(p_xIn ,y ,p_xIn ,y + 4);
 y += 4;
 } else {
 y += 2;
 }
 flagDraw = (! flagDraw);
 }
 }
 }
 }
