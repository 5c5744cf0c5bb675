package Install;

import com.alvibex.dpg.i18n.LxProductResources;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Panel;
import java.text.MessageFormat;

/**
 * One card of a CardLayout wizard, shown by screen name. A subclass's initiate() builds the card
 * and must mark it initiated before screens can be linked or shown.
 */
abstract public class LxBaseNavScreen {

    private String m_screenName;
    private Panel m_cardPanel;
    private CardLayout m_cardLayout;
    private Panel m_buttonPanel;
    private Button m_prevButton; 
    private Button m_nextButton; 
    private Button m_cancelButton;
    private LxNavButton m_navPrevButton;
    private LxNavButton m_navNextButton;
    private LxNavButton m_navCancelButton;
    private boolean m_initiated;
    private LxBaseNavScreen m_prevScreen;
    private LxBaseNavScreen m_nextScreen;
    private LxBaseNavScreen m_cancelScreen;

    public LxBaseNavScreen(String screenName, Panel cardPanel,
                           CardLayout cardLayout) {
        setScreenName(screenName);
        setCardPanel(cardPanel);
        setCardLayout(cardLayout);
        setInitiated(false);
    }

    abstract public void initiate();

    /**
     * Returns false and posts an error dialog message instead of showing a screen that was never
     * initiated.
     */
    public boolean showScreen() {
        boolean status = false;
        if (getInitiated()) {
            // The screen name must be the name the card was added to the card panel under.
            getCardLayout().show(getCardPanel(), getScreenName());
            status = true;
        } else {
            // In MessageFormat '' yields one quote, giving for example: Screen 'Setup'
            // Initialization Error. Please contact ... Technical support for assistance.
            String msgFmt = "Screen ''{0}'' {1} {2}";
            String initErrMsg = "Initialization Error.";
            String supportMsgFmt = "Please contact {0} Technical support for assistance.";
            String companyName = LxProductResources.rb.getString(2);

            String supportMsg = MessageFormat.format(supportMsgFmt, new String[] { companyName } );
                                                             
            LxInstallDialog.setMsg(MessageFormat.format(msgFmt, new String[] { getScreenName(),
                                                                               initErrMsg,
                                                                               supportMsg } ));
            LxInstallDialog.setSeverity(222);
        }
        return status;
    }

    public void setInitiated(boolean initiated) { m_initiated = initiated; }
    final public boolean getInitiated() { return m_initiated; }

    public void setCardLayout(CardLayout cardLayout) { m_cardLayout = cardLayout; }
    final public CardLayout getCardLayout() { return m_cardLayout; }

    public void setCardPanel(Panel cardPanel) { m_cardPanel = cardPanel; }
    final public Panel getCardPanel() { return m_cardPanel; }

    public void setScreenName(String screenName) { m_screenName = screenName; }
    final public String getScreenName() { return m_screenName; }

    public void setButtonPanel(Panel buttonPanel) { m_buttonPanel = buttonPanel; }
    final public Panel getButtonPanel() { return m_buttonPanel; }

    /**
     * Ignored until the screen is initiated. After that, the previous nav button must already be
     * set or this throws NullPointerException. The same rule holds for next and cancel.
     */
    public void setPrevScreen(LxBaseNavScreen prevScreen) { 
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

    public void setCancelScreen(LxBaseNavScreen cancelScreen) { 
        if (getInitiated()) {
            m_cancelScreen = cancelScreen; 
            m_navCancelButton.setNavScreen(cancelScreen);
            m_navCancelButton.setScreen(this); 
        }
    }
    final public LxBaseNavScreen getCancelScreen() { return m_cancelScreen; }

    public void setPrevButton(Button prevButton) { m_prevButton = prevButton; }
    final public Button getPrevButton() { return m_prevButton; }

    public void setNextButton(Button nextButton) { m_nextButton = nextButton; }
    final public Button getNextButton() { return m_nextButton; }

    public void setCancelButton(Button cancelButton) { m_cancelButton = cancelButton; }
    final public Button getCancelButton() { return m_cancelButton; }

    public void setPrevNavButton(LxNavButton prevNavButton) { m_navPrevButton = prevNavButton; }
    final public LxNavButton getPrevNavButton() { return m_navPrevButton; }

    public void setNextNavButton(LxNavButton nextNavButton) { m_navNextButton = nextNavButton; }
    final public LxNavButton getNextNavButton() { return m_navNextButton; }

    public void setCancelNavButton(LxNavButton cancelNavButton) { m_navCancelButton = cancelNavButton; }
    final public LxNavButton getCancelNavButton() { return m_navCancelButton; }

}
