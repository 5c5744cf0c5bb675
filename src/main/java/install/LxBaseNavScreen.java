/*
 * Links wizard screens through LxNavButton objects. Each set*Screen call records a neighbour on
 * this screen and tells the matching LxNavButton both the target screen and this screen. Linking
 * needs the screen already initiated and its LxNavButton already installed, and calls made before
 * initiation are silently ignored. showScreen flips the shared CardLayout to this card and reports
 * an unready screen through LxInstallDialog instead of throwing.
 */
package install;

import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * One card of a CardLayout wizard, shown by screen name. A subclass's initiate() builds the card
 * and must mark it initiated before screens can be linked or shown.
 * <p>
 * The card is a Swing panel with a border layout. It comes with a button panel holding the
 * Back, Next and Cancel buttons, which a subclass adds to its south side.
 */
abstract public class LxBaseNavScreen extends JPanel {

    /**
     * The screen name doubles as the CardLayout key. It must match the name under which this panel
     * was added to the card panel, or show has no effect.
     */
    private String m_screenName;
    private JPanel m_cardPanel;
    private CardLayout m_cardLayout;
    private JPanel m_buttonPanel;
    private JButton m_prevButton; 
    private JButton m_nextButton; 
    private JButton m_cancelButton;
    /**
     * These objects hold the navigation target and the source screen, unlike the JButton widgets
     * above. A subclass must set them before any set*Screen call.
     */
    private LxNavButton m_navPrevButton;
    private LxNavButton m_navNextButton;
    private LxNavButton m_navCancelButton;
    /**
     * This stays false until a subclass's initiate sets it. It gates both showScreen and all three
     * neighbour setters.
     */
    private boolean m_initiated;
    private LxBaseNavScreen m_prevScreen;
    private LxBaseNavScreen m_nextScreen;
    private LxBaseNavScreen m_cancelScreen;

    public LxBaseNavScreen(String screenName, JPanel cardPanel,
                           CardLayout cardLayout) {
        super(new BorderLayout());
        setScreenName(screenName);
        setCardPanel(cardPanel);
        setCardLayout(cardLayout);
        setInitiated(false);

        // The Back, Next and Cancel buttons sit on the right of the button panel's centre, so a
        // screen may put its own components on the panel's west and east sides.
        setPrevButton(new JButton(LxInstallResources.rb.getString(12)));
        setNextButton(new JButton(LxInstallResources.rb.getString(13)));
        setCancelButton(new JButton(LxBasicGuiResources.rb.getString(5)));
        JPanel navPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        navPanel.add(getPrevButton());
        navPanel.add(getNextButton());
        navPanel.add(getCancelButton());
        // The button panel is built here but not added to this screen. Placing it is left to the
        // subclass.
        setButtonPanel(new JPanel(new BorderLayout()));
        getButtonPanel().add(navPanel, BorderLayout.CENTER);
    }

    abstract public void initiate();

    public boolean showScreen() {
        boolean status = false;
        if (getInitiated()) {
            getCardLayout().show(getCardPanel(), getScreenName());
            status = true;
        } else {
            // In MessageFormat, '' produces one quote. For a screen named "Welcome", the message
            // is "Screen 'Welcome' Initialization Error. Please contact <company> Technical
            // support for assistance.", and status stays false.
            String msgFmt = "Screen ''{0}'' {1} {2}";
            String initErrMsg = "Initialization Error.";
            String supportMsgFmt = "Please contact {0} Technical support for assistance.";
            String companyName = LxProductResources.rb.getString(2);

            String supportMsg = MessageFormat.format(supportMsgFmt, new String[] { companyName } );
                                                             
            LxInstallDialog.setMsg(MessageFormat.format(msgFmt, new String[] { getScreenName(),
                                                                               initErrMsg,
                                                                               supportMsg } ));
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
        }
        return status;
    }

    public void setInitiated(boolean initiated) { m_initiated = initiated; }
    final public boolean getInitiated() { return m_initiated; }

    public void setCardLayout(CardLayout cardLayout) { m_cardLayout = cardLayout; }
    final public CardLayout getCardLayout() { return m_cardLayout; }

    public void setCardPanel(JPanel cardPanel) { m_cardPanel = cardPanel; }
    final public JPanel getCardPanel() { return m_cardPanel; }

    public void setScreenName(String screenName) { m_screenName = screenName; }
    final public String getScreenName() { return m_screenName; }

    public void setButtonPanel(JPanel buttonPanel) { m_buttonPanel = buttonPanel; }
    final public JPanel getButtonPanel() { return m_buttonPanel; }

    public void setPrevScreen(LxBaseNavScreen prevScreen) { 
        // Before initiation the call is silently ignored, and after initiation a missing previous
        // nav button throws NullPointerException. The same rule holds for setNextScreen and
        // setCancelScreen.
        if (getInitiated()) {
            m_prevScreen = prevScreen; 
            m_navPrevButton.setNavScreen(prevScreen); 
            m_navPrevButton.setScreen(this); 
        }
    }
    final public LxBaseNavScreen getPrevScreen() { return m_prevScreen; }

    public void setNextScreen(LxBaseNavScreen nextScreen) { 
        if (getInitiated()) {
            m_nextScreen = nextScreen; 
            m_navNextButton.setNavScreen(nextScreen);
            m_navNextButton.setScreen(this); 
        }
    }
    final public LxBaseNavScreen getNextScreen() { return m_nextScreen; }

    /**
     * Makes nextScreen the screen that Next leads to, and this screen the one that Back on
     * nextScreen returns to.
     */
    public void setNextScreenAndPrev(LxBaseNavScreen nextScreen) {
        // Both screens must already be initiated, or one or both links are skipped without notice.
        // A null nextScreen throws on the second call.
        setNextScreen(nextScreen);
        nextScreen.setPrevScreen(this);
    }

    public void setCancelScreen(LxBaseNavScreen cancelScreen) { 
        if (getInitiated()) {
            m_cancelScreen = cancelScreen; 
            m_navCancelButton.setNavScreen(cancelScreen);
            m_navCancelButton.setScreen(this); 
        }
    }
    final public LxBaseNavScreen getCancelScreen() { return m_cancelScreen; }

    public void setPrevButton(JButton prevButton) { m_prevButton = prevButton; }
    final public JButton getPrevButton() { return m_prevButton; }

    public void setNextButton(JButton nextButton) { m_nextButton = nextButton; }
    final public JButton getNextButton() { return m_nextButton; }

    public void setCancelButton(JButton cancelButton) { m_cancelButton = cancelButton; }
    final public JButton getCancelButton() { return m_cancelButton; }

    public void setPrevNavButton(LxNavButton prevNavButton) { m_navPrevButton = prevNavButton; }
    final public LxNavButton getPrevNavButton() { return m_navPrevButton; }

    public void setNextNavButton(LxNavButton nextNavButton) { m_navNextButton = nextNavButton; }
    final public LxNavButton getNextNavButton() { return m_navNextButton; }

    public void setCancelNavButton(LxNavButton cancelNavButton) { m_navCancelButton = cancelNavButton; }
    final public LxNavButton getCancelNavButton() { return m_navCancelButton; }

}
