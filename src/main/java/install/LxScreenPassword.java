/*
 * Builds and drives the installer screen where the user either blocks remote access or sets a
 * password for it, entered twice in masked fields. initiate lays out the widgets once and wires
 * the Prev, Next and Cancel handlers. showScreen loads the stored prevent setting into the check
 * box and enables or disables the fields. performNext validates the fields and writes the password
 * and the remote-access flag to LxInstallConf. The check box listener and setPasswordTfState share
 * one rule: the fields are editable exactly when the box is clear. reInitHostname rewrites the
 * check box label text and relies on initiate having created that label.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LxScreenPassword extends LxBaseNavScreen
{
    // ============================================================================================
    // Member Variables -- rest
    // ============================================================================================
    private transient MyCheckBox m_preventCb;
	private transient JLabel m_passwordLbl1;
	private transient JPasswordField m_passwordTf1;
	/**
	 * Each password field has its own listener recording whether the user edited it; showScreen
	 * clears both flags and performNext reads them.
	 */
	private transient PwdDocumentListener m_pwdDocListener1;
	private transient JLabel m_passwordLbl2;
	private transient JPasswordField m_passwordTf2;
	private transient PwdDocumentListener m_pwdDocListener2;

    
	// ============================================================================================
	// Methods -- rest
	// ============================================================================================
    public LxScreenPassword(String screenName, JPanel parent, CardLayout layout)
    {
        super(screenName, parent, layout);
    }

    /**
     * Stacks components down the grid using gridy RELATIVE and one reused constraints object.
     * Insets, fill, gridwidth, gridx and gridheight are changed before each add, so a component
     * inherits whatever the earlier steps left set unless it is reassigned.
     */
    public void initiate() {
        
        LxDebug.out("initialize begin");

        GridBagLayout gridbag = new GridBagLayout();
        JPanel panel = new JPanel(gridbag);
        panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10,10,10,10);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        
        String labelText = LxInstallResources.rb.getString(34);
        String name = LxProductResources.rb.getString(6);
        
        // Substitutes the product name for the {0} placeholder of the resource text.
        labelText = MessageFormat.format(labelText, name);               

        // Wrap width for the description labels: 50 columns by default, 55 on Solaris and 62 on
        // HP-UX.
        int columns = 50;
        
        if (LxPlatform.getExecPlatform() == LxPlatform.OS_SOLARIS) {
            columns += 5; 
        }
        else if (LxPlatform.getExecPlatform() == LxPlatform.OS_HPUX) { 
            columns += 12; 
        }


        LxMultiLineLabel descLabel = new LxMultiLineLabel(labelText, columns);
        
        gbc.insets.top = 20;
        gbc.insets.bottom = 10;
        // The description labels and the separator span both grid columns, above column 1, which
        // later holds the note.
        gbc.gridwidth = 2;
        gridbag.setConstraints(descLabel, gbc);
        panel.add(descLabel);

        // do not display the main viewer portion if running on the target
        if (!LxPlatform.isExecTargetPlatform()){
	        labelText = LxInstallResources.rb.getString(35);
	        Object[] args = {name, LxMainViewerResources.rb.getString(51)};
	        labelText = MessageFormat.format(labelText, args);
	        descLabel = new LxMultiLineLabel(labelText, columns);
	        gbc.insets.top = 0;
	        gridbag.setConstraints(descLabel, gbc);
	        panel.add(descLabel);
        }
        
        JSeparator sep = new JSeparator();
        gbc.insets.top = 0;
        gbc.insets.bottom = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(sep, gbc);
        panel.add(sep);
        

        String hostName = LxInstallConf.getHostName();

        
        String ip = "";
        // If the host name cannot be resolved, the host name itself fills the address slot of the
        // label, so both slots show the same text.
        try {
            InetAddress inetAddr = InetAddress.getByName(hostName);
            ip = inetAddr.getHostAddress();
        } catch(UnknownHostException e) {
            ip = hostName;
        }
        
        Object [] prev_args = { LxProductResources.rb.getString(11), 
                                hostName,
                                ip};


        m_preventCb = new MyCheckBox();
        m_preventCb.addChangeListener(new PreventCheckBoxListener());
        
        
        String prevent_msg = 
            MessageFormat.format(LxSwingResources.rb.getString(55), prev_args);
        LxMultiLineLabel mlPreventedLabel = 
            new LxMultiLineLabel(prevent_msg, 30);
        
        // The box is created with no text of its own; linking the label lets the box put a focus
        // border around it.
        m_preventCb.setMyLabel(mlPreventedLabel);
        
        JPanel cbLPanel = new JPanel();
        cbLPanel.setLayout(new GridBagLayout());
        cbLPanel.setBorder(BorderFactory.createEmptyBorder());
        
        GridBagConstraints lcons = new GridBagConstraints();
        lcons.fill = GridBagConstraints.NONE;
        lcons.gridx = 0;
        lcons.gridy = 0;
        lcons.gridwidth = 1;
        lcons.gridheight = 1;
        lcons.fill = GridBagConstraints.HORIZONTAL;
        lcons.insets = new Insets(0,0,0,0);
        
        cbLPanel.add(m_preventCb, lcons);

        // Columns 1 to 12 stay empty, and GridBagLayout gives empty columns zero width, so gridx
        // 13 places the label right beside the box.
        lcons.gridx = 13;
        lcons.fill = GridBagConstraints.HORIZONTAL;
        lcons.insets = new Insets(0,0,0,0);
        cbLPanel.add(mlPreventedLabel, lcons);
        
        gbc.insets.top = 10;
        gbc.insets.bottom = 5;
        gbc.fill = GridBagConstraints.NONE;
        // gridwidth 1 from here on keeps the check box panel and both password fields in column 0,
        // leaving column 1 free for the note.
        gbc.gridwidth = 1;
        gridbag.setConstraints(cbLPanel, gbc);
        panel.add(cbLPanel);
        
        labelText = LxSwingResources.rb.getString(56);
        m_passwordLbl1 = new JLabel(labelText);
        // Width is 34 columns of the fixed-width font set just below.
        m_passwordTf1 = new JPasswordField(34);
        Font fixedFont = LxSwingUtility.getFixedFont();
        m_passwordTf1.setFont(fixedFont);
        
        m_pwdDocListener1 = new PwdDocumentListener();
        // Any typing or deletion in the field sets this listener's changed flag.
        m_passwordTf1.getDocument().addDocumentListener(m_pwdDocListener1);

        LxDecoratedComponent sp1 = new LxDecoratedComponent(m_passwordTf1, 
                                              m_passwordLbl1, 
                                              BorderLayout.NORTH);
        sp1.setVgap(3);
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gridbag.setConstraints(sp1, gbc);
        panel.add(sp1);

        // Add note
        labelText = LxSwingResources.rb.getString(60);
        LxMultiLineLabel note = new LxMultiLineLabel(labelText, 16);
        gbc.insets.top = 60;
        gbc.insets.bottom = 20;
        gbc.fill = GridBagConstraints.BOTH;
        // With gridx 1 and gridy RELATIVE, GridBagLayout puts the note directly below the last
        // component that occupied column 1, which is the separator. gridheight 3 then lets it run
        // beside the check box panel and both password fields.
        gbc.gridx = 1;
        gbc.gridheight = 3;
        gridbag.setConstraints(note, gbc);
        panel.add(note);
        
        labelText = LxSwingResources.rb.getString(59);
        m_passwordLbl2 = new JLabel(labelText);
        m_passwordTf2 = new JPasswordField(34);
        m_passwordTf2.setFont(fixedFont);
        
        m_pwdDocListener2 = new PwdDocumentListener();
        m_passwordTf2.getDocument().addDocumentListener(m_pwdDocListener2);

        LxDecoratedComponent sp2 = new LxDecoratedComponent(m_passwordTf2, 
                                              m_passwordLbl2, 
                                              BorderLayout.NORTH);
        sp2.setVgap(3);
        gbc.insets.top = 5;
        gbc.insets.bottom = 20;
        gbc.fill = GridBagConstraints.NONE;
        // gridx and gridheight are restored so the second field lands under the first one in
        // column 0.
        gbc.gridx = 0;
        gbc.gridheight = 1;
        gridbag.setConstraints(sp2, gbc);
        panel.add(sp2);
        
        add(panel, BorderLayout.CENTER);
        
        // Add button panel to this
        add(getButtonPanel(), BorderLayout.SOUTH);
        
        // Initialize navigation buttons
        LxNavButton prevButton = new LxNavButton(getPrevButton(), 
                                                 new LxPasswordPrev());
        LxNavButton nextButton = new LxNavButton(getNextButton(), 
                                                 new LxPasswordNext(this));
        LxNavButton cancelButton = new LxNavButton(getCancelButton(), 
                    LxCancel.getInstance());
        
        setPrevNavButton(prevButton);
        setNextNavButton(nextButton);
        setCancelNavButton(cancelButton);
        // Marks the screen as built; showScreen and reInitHostname dereference the fields created
        // above, so they depend on this method having run.
        setInitiated(true);
        
        LxDebug.out("initialize end");
    }

    /**
     * Runs on each showing: reloads the stored prevent setting, clears both edit flags, then lets
     * the base class show the screen.
     */
    public boolean showScreen() {
        boolean isPrevented = LxInstallConf.isRemoteAccessPrevented();
        m_preventCb.setSelected(isPrevented);
        m_pwdDocListener1.resetChanged();
        m_pwdDocListener2.resetChanged();
        // The listener acts only when the selection differs from the last value it saw, which
        // starts as false. When access is allowed it may therefore do nothing, so this direct call
        // sets the fields in either case.
        setPasswordTfState(!isPrevented);
        return super.showScreen();
    }

    /**
     * Returns false after putting an error message and severity on LxInstallDialog when the
     * passwords are invalid or differ. It also returns false, with CONCEAL severity and no
     * message, when the user declines an empty password. Otherwise it stores the settings, picks
     * the start-install screen as next and returns true.
     */
    public boolean performNext() {
        boolean ret = true;
        // Reads the box as it is shown now, not the stored setting that showScreen loaded.
        boolean preventRmtAccess = getRemotePreventedCb().isSelected();
        boolean pwd1Changed = m_pwdDocListener1.isChanged();
        boolean pwd2Changed = m_pwdDocListener2.isChanged();
        char[] pwd1 = getPasswordTf1().getPassword();
        char[] pwd2 = getPasswordTf2().getPassword();
        
        LxDebug.out("Password1 = <" + pwd1 + "> " + pwd1.length + ", " 
                    + pwd1Changed);
        LxDebug.out("Password2 = <" + pwd2 + "> " + pwd2.length + ", " 
                    + pwd2Changed);
        
        // Perform the validation
        if (!preventRmtAccess) {
            boolean pwd1Valid = LxSecurityKey.isValid(pwd1);
            boolean pwd2Valid = LxSecurityKey.isValid(pwd2);
            LxDebug.out("Passwords valid = " + pwd1Valid 
                        + ", " + pwd2Valid);
            // Both fields are checked for validity before they are compared, so a single invalid
            // entry gives the validity message rather than the mismatch message.
            if (!pwd1Valid || !pwd2Valid) {
                LxInstallDialog.setMsg(LxSwingResources.rb.getString(61));
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                return false;
            }

            boolean equalPwd = LxSecurityKey.isEqual(pwd1, pwd2);
            LxDebug.out("Passwords equal = " + equalPwd);
            if (!equalPwd) {
                LxInstallDialog.setMsg(LxSwingResources.rb.getString(62));
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                return false;
            }
            else if (pwd1.length == 0) {
                // Do "null" special case with no password and no prevent
                // option enabled.
                //
                if (!showRmtAccessNoAuthDialog()) {
                    LxInstallDialog.setSeverity(LxInstallDialog.CONCEAL);
                    return false;
                }
            }

            // Store the password; prevent remote access if it cannot be hashed.
            try {
				LxInstallConf.setPassword(new LxSecurityKey(pwd1));
			} catch (NoSuchAlgorithmException e) {
				LxInstallLog.log("", e);
                // Falls through to store the access flag as FALSE, the same result as ticking the
                // box.
                preventRmtAccess = true;
			}
        }
        
        // The stored flag is the inverse of the box: a ticked box stores remote access as FALSE.
        LxInstallConf.setRemoteAccess(preventRmtAccess? Boolean.FALSE 
                                      : Boolean.TRUE);

        setNextScreenAndPrev(LxInstall.getStartInstall());

        return ret;
    }
    
    // ============================================================================================
    // private Methods
    // ============================================================================================
    void reInitHostname() {
        // Rebuilds the same host and address text as initiate and writes it into the existing
        // label, so the label follows a changed host name without rebuilding the screen.
        String hostName = LxInstallConf.getHostName();

                String ip = "";
        try {
            InetAddress inetAddr = InetAddress.getByName(hostName);
            ip = inetAddr.getHostAddress();
        } catch(UnknownHostException e) {
            ip = hostName;
        }
        
        Object [] prev_args = { LxProductResources.rb.getString(11), 
                                hostName,
                                ip};


        String prevent_msg = 
            MessageFormat.format(LxSwingResources.rb.getString(55), prev_args);
        
        m_preventCb.getMyLabel().setText(prevent_msg);
    }

    final JCheckBox getRemotePreventedCb() {return m_preventCb;}
    final JPasswordField getPasswordTf1() {return m_passwordTf1;}
    final JPasswordField getPasswordTf2() {return m_passwordTf2;}
    
    /**
     * Labels are toggled together with their fields, so blocking remote access greys out the whole
     * password group.
     */
    void setPasswordTfState(boolean enable) {
        m_passwordLbl1.setEnabled(enable);
        m_passwordTf1.setEnabled(enable);
        m_passwordLbl2.setEnabled(enable);
        m_passwordTf2.setEnabled(enable);
    }

    // Asks the user to confirm remote access without a password.
    private boolean showRmtAccessNoAuthDialog() {
        LxInstall owner = LxInstall.getInstance();
        String title = LxBasicGuiResources.rb.getString(27);
        // Any answer other than YES_OPTION counts as declining.
        return LxJOptionPane.showConfirmDialogMLL(owner, 
                    LxInstallResources.rb.getString(36), title, 
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) 
            == JOptionPane.YES_OPTION;
    }
    // ============================================================================================
    // Inner Classes
    // ============================================================================================
    private class PwdDocumentListener implements DocumentListener {
        /**
         * True after any insert or remove since construction or the last resetChanged;
         * attribute-only changes in changedUpdate leave it alone.
         */
        private boolean m_pwdChanged;
        
        public PwdDocumentListener() { 
            m_pwdChanged = false;
        }

        public void insertUpdate(DocumentEvent e) { 
            m_pwdChanged = true;
        }

        public void removeUpdate(DocumentEvent e) { 
            m_pwdChanged = true;
        }
        
        public void changedUpdate(DocumentEvent e) { }

        public void resetChanged() { m_pwdChanged = false; }
        
        final boolean isChanged() { return m_pwdChanged; }
    }
    
    /**
     * Runs on every change of the button model, including rollover and press, not just selection.
     * It acts only when the selection differs from the last one seen.
     */
    private class PreventCheckBoxListener implements ChangeListener {
        /**
         * Starts false, matching a new check box, which is not selected.
         */
        private boolean m_wasSelected;

        public void stateChanged(ChangeEvent e) {
            boolean selected = getRemotePreventedCb().isSelected();
            if (selected == m_wasSelected) {
                return;
            }
            m_wasSelected = selected;
            boolean enable = !selected;
            setPasswordTfState(enable);
            
            // Moves focus to the first field when it becomes editable, and otherwise to Next,
            // rather than leaving focus on a field that was just disabled.
            if (enable) {
                getPasswordTf1().requestFocus();
            }
            else {
                getNextButton().requestFocus();
            }
        }
    }

    // Check box that shows a focus border around its separate multi-line label
    private class MyCheckBox extends JCheckBox
    {
        /**
         * The separate label drawn beside the box; it is null until setMyLabel, which
         * displayMyLabel checks for.
         */
        private LxMultiLineLabel m_mll;
        public MyCheckBox() {
            super();
        }
        public final LxMultiLineLabel getMyLabel() {
            return m_mll;
        }
        public final void setMyLabel(LxMultiLineLabel mll) {
            m_mll = mll;
            // Applies the border at once so it matches whether the box has focus right now.
            displayMyLabel(hasFocus());
        }
        protected void processFocusEvent(FocusEvent fe) {
            super.processFocusEvent(fe);
            // Any focus event other than FOCUS_GAINED, such as focus being lost, removes the
            // border.
            boolean f = (FocusEvent.FOCUS_GAINED == fe.getID());
            displayMyLabel(f);
        }

        protected void displayMyLabel(boolean disp) {
            if (null != m_mll) {
                Border border = 
                    (disp) ? new MyFocusBorder() 
                    : BorderFactory.createEmptyBorder(1, 1, 1, 1);
                m_mll.setBorder(border);
            }
        }
    }

    // Dashed focus border for the multi-line label
    class MyFocusBorder extends LineBorder {
        public MyFocusBorder() {
            // The line is black and 1 pixel thick; paintBorder below replaces LineBorder's solid
            // line with dashes.
            super(Color.black, 1);
        }
        public void paintBorder(Component c, Graphics g, 
                                int x, int y, int w, int h) {
            // Each edge is drawn as 6-pixel dashes with 3-pixel gaps, starting with a dash at its
            // start corner; for w 20, the top edge has dashes starting at x, x+9 and x+18.
            boolean bDrawing = true;
            int xx = x;
            while (xx < x + w) {
                if (bDrawing) {
                    g.drawLine(xx, y, xx + 6, y);
                    xx += 6;
                    bDrawing = false;
                } else {
                    xx += 3;
                    bDrawing = true;
                }
            }

            bDrawing = true;
            xx = x;
            // The bottom edge lies on the last pixel row, y + h - 1, just as the right edge below
            // lies on the last column, x + w - 1.
            int yy = y + h - 1;
            while (xx < x + w) {
                if (bDrawing) {
                    g.drawLine(xx, yy, xx + 6, yy);
                    xx += 6;
                    bDrawing = false;
                } else {
                    xx += 3;
                    bDrawing = true;
                }
            }
            
            bDrawing = true;
            yy = y;
            while(yy < y + h) {
                if (bDrawing) {
                    g.drawLine(x, yy, x, yy + 6);
                    yy += 6;
                    bDrawing = false;
                } else {
                    yy += 3;
                    bDrawing = true;
                }
            }
            
            bDrawing = true;
            yy = y;
            int rightX = x + w - 1;
            while(yy < y + h) {
                if (bDrawing) {
                    g.drawLine(rightX, yy, rightX, yy + 6);
                    yy += 6;
                    bDrawing = false;
                } else {
                    yy += 3;
                    bDrawing = true;
                }
            }
            
        }
    }

}
