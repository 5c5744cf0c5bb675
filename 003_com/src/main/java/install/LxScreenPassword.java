/*
 * Builds a wizard screen where the user either prevents remote access to the computer or enters a
 * password twice to allow it. initiate lays out explanatory text, a check box with a separate
 * multi-line label naming the host by name and resolved address, and two password fields with a
 * hint beside them; the check box's change listener enables the fields only while prevention is
 * off. showScreen reloads the check box from LxInstallConf and clears the change flags kept by the
 * two document listeners. performNext validates both passwords, checks that they match, asks for
 * confirmation when the password is empty, stores a security key and the remote-access flag in
 * LxInstallConf, and routes to the start-install screen. initiate must run before the other
 * methods, since they use the components it creates.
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

/**
 * Installation wizard screen in which communication to the computer is either allowed or disallowed.
 * 
 */
public class LxScreenPassword extends LxBaseNavScreen {

    /**
     * Check box to prevent remote access.
     */
    private transient MyCheckBox m_preventCb;

    /**
     * Label for the first password text field.
     */
    private transient JLabel m_passwordLbl1;

    /**
     * Text field to contain the password for accessing the computer from remote client computers.
     */
    private transient JPasswordField m_passwordTf1;

    /**
     * Records whether text was inserted into or removed from the first password field since the
     * last resetChanged; showScreen resets it on each display.
     */
    private transient PwdDocumentListener m_pwdDocListener1;

    /**
     * Label for the second password text field.
     */
    private transient JLabel m_passwordLbl2;

    /**
     * Text field to contain the verifying password for accessing the computer from remote client computers.
     */
    private transient JPasswordField m_passwordTf2;

    /**
     * Same change flag for the second, verifying password field.
     */
    private transient PwdDocumentListener m_pwdDocListener2;

    /**
     * Password screen constructor.
     * 
     * @param screenName
     *            is the name of the card panel receiving the screen.
     * @param cardDeck
     *            is the card layout panel to receive the screen.
     * @param cardLayout
     *            is the enclosing Card Layout control.
     */
    public LxScreenPassword(String screenName, JPanel cardDeck, CardLayout cardLayout) {
        super(screenName, cardDeck, cardLayout);
    }

    @Override
    public void initiate() {

        LxDebug.out("initialize begin");

        GridBagLayout gbl = new GridBagLayout();
        JPanel topPanel = new JPanel(gbl);
        topPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        GridBagConstraints gbc = new GridBagConstraints();
        // The one constraints object is reused: gridx 0 with RELATIVE gridy stacks components
        // downward, and setConstraints copies the current values, so later edits only affect
        // components added after them.
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;

        // Begin & attach information label
        Object[] objs = { LxProductResources.rb.getString(6) };
        String rbStr = LxInstallResources.rb.getString(34);
        String str = MessageFormat.format(rbStr, objs);
        // Column hint for the description labels, widened by 5 on platform value 10 and by 12 on
        // platform value 11; for example 50 becomes 62 on the latter.
        int len = 50;
        // Override column number hints
        if (LxPlatform.getExecPlatform() == 10) {
            len += 5;
        }
        else if (LxPlatform.getExecPlatform() == 11) {
            len += 12;
        }
        LxMultiLineLabel descLbl = new LxMultiLineLabel(str, len);
        gbc.insets.top = 20;
        gbc.insets.bottom = 10;
        // Spans both grid columns so the text runs across the password column and the hint column.
        gbc.gridwidth = 2;
        gbl.setConstraints(descLbl, gbc);
        topPanel.add(descLbl);

        // Conditionally add information label about Remote Viewer
        if (!LxPlatform.isExecTargetPlatform()) {
            rbStr = LxInstallResources.rb.getString(35);
            Object[] objs2 = {
                    LxProductResources.rb.getString(6),
                    LxMainViewerResources.rb.getString(54)
            };
            rbStr = MessageFormat.format(rbStr, objs2);
            descLbl = new LxMultiLineLabel(rbStr, len);
            gbc.insets.top = 0;
            gbl.setConstraints(descLbl, gbc);
            topPanel.add(descLbl);
        }

        // Add horizontal divider after information label section
        JSeparator div = new JSeparator();
        gbc.insets.top = 0;
        gbc.insets.bottom = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(div, gbc);
        topPanel.add(div);

        // Check box to prevent remote access
        String hostName = LxInstallConf.getHostName();
        String shortHost = "";
        // The label shows both the configured host name and its resolved numeric address; if
        // resolution fails, the name stands in for both.
        try {
            InetAddress host = InetAddress.getByName(hostName);
            shortHost = host.getHostAddress();
        }
        catch (UnknownHostException e) {
            shortHost = hostName;
        }
        Object[] args = { LxProductResources.rb.getString(11),
                hostName, shortHost };
        m_preventCb = new MyCheckBox(this);
        m_preventCb.addChangeListener(new PreventCheckBoxListener());
        String preventTxt = MessageFormat.format(LxSwingResources.rb
                .getString(55), args);
        LxMultiLineLabel preventMll = new LxMultiLineLabel(preventTxt, 30);
        // Setting the label also applies its focus-dependent border right away.
        m_preventCb.setMyLabel(preventMll);

        JPanel jp = new JPanel();
        jp.setLayout(new GridBagLayout());
        jp.setBorder(BorderFactory.createEmptyBorder());
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.gridx = 0;
        gbc2.gridy = 0;
        gbc2.gridwidth = 1;
        gbc2.gridheight = 1;

        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = new Insets(0, 0, 0, 0);
        jp.add(m_preventCb, gbc2);

        // With gridy still 0 this puts the label in a later column of the check box's row; the
        // columns in between hold no components, so the label sits right after the box.
        gbc2.gridx = 13;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = new Insets(0, 0, 0, 0);
        jp.add(preventMll, gbc2);

        gbc.insets.top = 10;
        gbc.insets.bottom = 5;
        gbc.fill = GridBagConstraints.NONE;
        // Back to one column so the check box row and password fields stay in column 0 while the
        // hint occupies column 1.
        gbc.gridwidth = 1;
        gbl.setConstraints(jp, gbc);
        topPanel.add(jp);

        // Password text label (1st)
        rbStr = LxSwingResources.rb.getString(56);
        m_passwordLbl1 = new JLabel(rbStr);

        // Password text field (1st)
        m_passwordTf1 = new JPasswordField(34);
        Font f = LxSwingUtility.getFixedFont();
        m_passwordTf1.setFont(f);
        m_pwdDocListener1 = new PwdDocumentListener();
        m_passwordTf1.getDocument().addDocumentListener(m_pwdDocListener1);

        // Password decorated component (1st)
        LxDecoratedComponent deviceAddrDc2 = new LxDecoratedComponent(m_passwordTf1,
                m_passwordLbl1, BorderLayout.NORTH);
        deviceAddrDc2.setVgap(3);
        gbc.insets.top = 5;
        gbc.insets.bottom = 5;
        gbl.setConstraints(deviceAddrDc2, gbc);
        topPanel.add(deviceAddrDc2);

        // Password recommendation hint
        rbStr = LxSwingResources.rb.getString(60);
        LxMultiLineLabel passwdMll = new LxMultiLineLabel(rbStr, 16);
        // The hint goes in column 1 and spans three rows beside the password fields; the large top
        // inset pushes it down next to them.
        gbc.insets.top = 60;
        gbc.insets.bottom = 20;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 1;
        gbc.gridheight = 3;
        gbl.setConstraints(passwdMll, gbc);
        topPanel.add(passwdMll);

        // Password text label (2nd)
        rbStr = LxSwingResources.rb.getString(59);
        m_passwordLbl2 = new JLabel(rbStr);

        // Password text field (2nd)
        m_passwordTf2 = new JPasswordField(34);
        m_passwordTf2.setFont(f);
        m_pwdDocListener2 = new PwdDocumentListener();
        m_passwordTf2.getDocument().addDocumentListener(m_pwdDocListener2);

        // Password decorated component (2nd)
        LxDecoratedComponent deviceAddrDc3 = new LxDecoratedComponent(m_passwordTf2,
                m_passwordLbl2, BorderLayout.NORTH);
        deviceAddrDc3.setVgap(3);
        gbc.insets.top = 5;
        gbc.insets.bottom = 20;
        gbc.fill = GridBagConstraints.NONE;
        // Restores column 0 and a one-row height so the second field stacks under the first.
        gbc.gridx = 0;
        gbc.gridheight = 1;
        gbl.setConstraints(deviceAddrDc3, gbc);
        topPanel.add(deviceAddrDc3);

        // Build main screen panel
        add(topPanel, BorderLayout.CENTER);

        // Build the button panel and channel event to the event handlers
        add(getButtonPanel(), BorderLayout.SOUTH);

        // Previous button
        LxPasswordPrev prevPerf = new LxPasswordPrev();
        LxNavButton prevButton = new LxNavButton(getPrevButton(), prevPerf);

        // Next button
        LxPasswordNext nextPerf = new LxPasswordNext(this);
        LxNavButton nextButton = new LxNavButton(getNextButton(), nextPerf);

        // Cancel button
        LxCancel cancelPerf = LxCancel.getInstance();
        LxNavButton cancelButton = new LxNavButton(getCancelButton(), cancelPerf);

        // Add nav buttons
        setPrevNavButton(prevButton);
        setNextNavButton(nextButton);
        setCancelNavButton(cancelButton);

        setInitiated(true);
        LxDebug.out("initialize end");
    }

    @Override
    public boolean showScreen() {

        // The check box is loaded from the stored configuration on each display, so returning to
        // the screen shows the earlier choice. setPasswordTfState is called directly because the
        // change listener ignores events that leave the selection unchanged.
        boolean isRmtPreventTrue = LxInstallConf.isRemoteAccessPrevented();
        m_preventCb.setSelected(isRmtPreventTrue);
        // Flags are cleared after the check box is set, so only typing during this visit marks a
        // field as changed.
        m_pwdDocListener1.resetChanged();
        m_pwdDocListener2.resetChanged();
        setPasswordTfState(!isRmtPreventTrue);

        return super.showScreen();
    }

    @Override
    public boolean performNext() {

        boolean performedOK = true;

        // Both passwords are read regardless of the check box; when prevention is selected none of
        // the checks below run and only the flag is stored.
        boolean rmtPrevent = getRemotePreventedCb().isSelected();
        boolean changed1 = m_pwdDocListener1.isChanged();
        boolean changed2 = m_pwdDocListener2.isChanged();
        char[] password1 = getPasswordTf1().getPassword();
        char[] password2 = getPasswordTf2().getPassword();
        String msg = "Password1 = <" + password1 + "> " + password1.length + ", " + changed1;
        LxDebug.out(msg);
        msg = "Password2 = <" + password2 + "> " + password2.length + ", " + changed2;
        LxDebug.out(msg);
        if (!rmtPrevent) {
            boolean isValid1 = LxSecurityKey.isValid(password1);
            boolean isValid2 = LxSecurityKey.isValid(password2);
            msg = "Passwords valid = " + isValid1 + ", " + isValid2;
            LxDebug.out(msg);
            // Both fields must pass LxSecurityKey.isValid before equality is tested; a failure
            // posts a resource message with severity 222 and returns false.
            if (!isValid1 || !isValid2) {
                msg = LxSwingResources.rb.getString(61);
                LxInstallDialog.setMsg(msg);
                LxInstallDialog.setSeverity(222);
                performedOK = false;
                return performedOK;
            }
            boolean equal = LxSecurityKey.isEqual(password1, password2);
            msg = "Passwords equal = " + equal;
            LxDebug.out(msg);
            if (!equal) {
                msg = LxSwingResources.rb.getString(62);
                LxInstallDialog.setMsg(msg);
                LxInstallDialog.setSeverity(222);
                performedOK = false;
                return performedOK;
            }
            // An empty password reaches this point only if LxSecurityKey accepted it; the user
            // must then explicitly agree to access without authentication, otherwise severity 333
            // and false are returned.
            if (password1.length == 0) {
                if (!showRmtAccessNoAuthDialog()) {
                    LxInstallDialog.setSeverity(333);
                    performedOK = false;
                    return performedOK;
                }
            }
            // If the key cannot be built because a required algorithm is unavailable, the error is
            // logged and remote access is turned off rather than failing the screen.
            try {
                LxSecurityKey key = new LxSecurityKey(password1);
                LxInstallConf.setPassword(key);
            }
            catch (NoSuchAlgorithmException e) {
                LxInstallLog.log("", e);
                rmtPrevent = true;
            }
        }

        // Remote access is stored as the inverse of prevention, after the fallback above may have
        // changed it.
        LxInstallConf.setRemoteAccess(!rmtPrevent ? Boolean.TRUE : Boolean.FALSE);
        setNextScreenAndPrev(LxInstall.getStartInstall());

        return performedOK;
    }

    /**
     * Rebuilds the check box label from the current configured host name, using the same lookup
     * and fallback as initiate; it needs initiate to have run, since it writes to m_preventCb's
     * label.
     */
    void reInitHostname() {
        String hostName = LxInstallConf.getHostName();
        String shortHost = "";
        try {
            InetAddress host = InetAddress.getByName(hostName);
            shortHost = host.getHostAddress();
        }
        catch (UnknownHostException e) {
            shortHost = hostName;
        }
        Object[] args = { LxProductResources.rb.getString(11),
                hostName, shortHost };
        String preventTxt = MessageFormat.format(LxSwingResources.rb
                .getString(55), args);
        m_preventCb.getMyLabel().setText(preventTxt);
    }

    /**
     * @return reference to the check box which prevents remote access.
     */
    final JCheckBox getRemotePreventedCb() {
        return m_preventCb;
    }

    /**
     * @return reference to the text field which contains the 1st password for remote access.
     */
    final JPasswordField getPasswordTf1() {
        return m_passwordTf1;
    }

    /**
     * @return reference to the text field which contains the 2nd password for remote access.
     */
    final JPasswordField getPasswordTf2() {
        return m_passwordTf2;
    }

    /**
     * Change the state of the password text fields and their labels. (enable or disable)
     * 
     * @param state
     *            if true enable the password text fields, else disable them.
     */
    void setPasswordTfState(boolean state) {

        m_passwordLbl1.setEnabled(state);
        m_passwordTf1.setEnabled(state);

        m_passwordLbl2.setEnabled(state);
        m_passwordTf2.setEnabled(state);
    }

    /**
     * @return true if user agrees to have remote computer access granted without authentication, else false.
     */
    private boolean showRmtAccessNoAuthDialog() {
        // The dialog is owned by the installer window, and only an explicit Yes counts as
        // agreement, so No or closing it returns false.
        LxInstall lxInst = LxInstall.getInstance();
        String title = LxBasicGuiResources.rb.getString(27);
        int confirm = LxJOptionPane.showConfirmDialogMLL(lxInst,
                LxInstallResources.rb.getString(36), title,
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        return confirm == JOptionPane.YES_OPTION;
    }

    // ************************************************************************
    // * NESTED CLASS(ES) *
    // ************************************************************************

    private class PwdDocumentListener implements DocumentListener {

        /**
         * True once text was inserted or removed since construction or the last resetChanged.
         */
        private boolean m_pwdChanged;

        public PwdDocumentListener() {
            m_pwdChanged = false;
        }

        @Override
        public void insertUpdate(DocumentEvent docEvt) {
            m_pwdChanged = true;
        }

        @Override
        public void removeUpdate(DocumentEvent docEvt) {
            m_pwdChanged = true;
        }

        /**
         * Attribute-only changes do not count as edits, so the flag is left as it is.
         */
        @Override
        public void changedUpdate(DocumentEvent docEvt) {
        }

        public void resetChanged() {
            m_pwdChanged = false;
        }

        /**
         * @return true if there was some change in the document, else false for no change.
         */
        final boolean isChanged() {
            return m_pwdChanged;
        }
    }

    /**
     * Enables the password fields when remote access is not prevented.
     */
    private class PreventCheckBoxListener implements ChangeListener {

        /**
         * Last selection this listener acted on. It starts false, matching a new check box, and
         * lets stateChanged skip the many button change events, such as press or rollover, that do
         * not alter the selection.
         */
        private boolean m_wasSelected;

        @Override
        public void stateChanged(ChangeEvent cEvt) {
            boolean selected = getRemotePreventedCb().isSelected();
            if (selected == m_wasSelected) {
                return;
            }
            m_wasSelected = selected;
            boolean state = !selected;
            setPasswordTfState(state);
            // Give focus to password text field when enabled, else to next button
            if (state) {
                getPasswordTf1().requestFocus();
            }
            else {
                getNextButton().requestFocus();
            }
        }
    }

    /**
     * Additional features for a check box.
     */
    private static class MyCheckBox extends JCheckBox {

        /**
         * Component description label.
         */
        private LxMultiLineLabel m_mll;

        /**
         * Owning screen, handed to each focus border this check box creates.
         */
        private final LxScreenPassword screen;

        /**
         * Create an instance of this class.
         * 
         * @param scr
         *            is the owning screen
         */
        public MyCheckBox(LxScreenPassword scr) {
            this.screen = scr;
        }

        /**
         * @return text component label.
         */
        public final LxMultiLineLabel getMyLabel() {
            return m_mll;
        }

        /**
         * @param mll
         *            is the component label
         */
        public final void setMyLabel(LxMultiLineLabel mll) {
            m_mll = mll;
            // Applies the border for the current focus state immediately; otherwise a new label
            // would stay unstyled until the next focus change.
            displayMyLabel(hasFocus());
        }

        @Override
        protected void processFocusEvent(FocusEvent fev) {
            super.processFocusEvent(fev);
            // paint the label
            displayMyLabel(FocusEvent.FOCUS_GAINED == fev.getID());
        }

        /**
         * @param flag
         *            if true then paint label specifically for a check box with a focus
         */
        protected void displayMyLabel(boolean flag) {
            if (null != m_mll) {
                // The empty border matches the one-pixel thickness of the focus border, so
                // switching between them does not shift the label's layout.
                Border b = flag ? new MyFocusBorder(this.screen) : BorderFactory.createEmptyBorder(
                        1, 1, 1, 1);
                m_mll.setBorder(b);
            }
        }
    }

    /**
     * Line border whose painting is replaced by dashes along all four edges; its insets come from
     * the one-pixel LineBorder.
     */
    static class MyFocusBorder extends LineBorder {

        private final LxScreenPassword screen;

        public MyFocusBorder(LxScreenPassword scr) {
            super(Color.black, 1);
            this.screen = scr;
        }

        @Override
        public void paintBorder(Component comp, Graphics g, int x, int y, int width, int height) {
            // Each loop alternates between drawing a dash from the current position to 6 pixels
            // further and skipping ahead by 3 more, so a dash starts every 9 pixels; with x = 0
            // and width 20, the top edge gets dashes 0–6, 9–15 and 18–24.
            int off = 6;
            // top line
            boolean b = true;
            for (int x1 = x; x1 < x + width;) {
                if (b) {
                    g.drawLine(x1, y, x1 + off, y);
                    b = false;
                    x1 += off;
                }
                else {
                    b = true;
                    x1 += off;
                    x1 -= 3;
                }
            }
            // bottom line
            int y2 = y + height - 1;
            b = true;
            for (int x2 = x; x2 < x + width;) {
                if (b) {
                    g.drawLine(x2, y2, x2 + off, y2);
                    b = false;
                    x2 += off;
                }
                else {
                    b = true;
                    x2 += off;
                    x2 -= 3;
                }
            }
            // left line
            b = true;
            for (int y1 = y; y1 < y + height;) {
                if (b) {
                    // Vertical dashes use a literal 6, equal to off, so they follow the same
                    // 9-pixel rhythm as the horizontal ones.
                    g.drawLine(x, y1, x, y1 + 6);
                    b = false;
                    y1 += off;
                }
                else {
                    b = true;
                    y1 += off;
                    y1 -= 3;
                }
            }
            // right line
            int x2 = x + width - 1;
            b = true;
            for (int y1 = y; y1 < y + height;) {
                if (b) {
                    g.drawLine(x2, y1, x2, y1 + 6);
                    b = false;
                    y1 += off;
                }
                else {
                    b = true;
                    y1 += off;
                    y1 -= 3;
                }
            }
        }
    }
}
