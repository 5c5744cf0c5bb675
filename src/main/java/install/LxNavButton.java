package install;

import javax.swing.JButton;

/**
 * Sets the Alvibex Itania navigation button to perform actions. The
 * LxiButtonAction interface is used for actions, and the
 * actionPerformedListener is used to do the work.
 * 
 * 
 * 
 * 
 * @see LxBaseNavScreen
 * @see LxNavButtonListener
 */

public class LxNavButton {

    private LxBaseNavScreen m_navScreen;

    private LxBaseNavScreen m_screen;

    private JButton m_button; // the button the action

    // event is executed on

    private LxNavButtonListener m_actionButtonListener; // the listener

    private LxiButtonAction m_buttonAction; // action to be performed by

    // the listener.

    /**
     * Constructor
     * @param button  the button action event
     * is executed on.
     * @param buttonAction the action performed
     * by the listener.
     * 
     */
    public LxNavButton(JButton button, LxiButtonAction buttonAction) {
        // The listener is built before addAction and addActionListener run, because both do
        // nothing unless initialized() sees all three fields set.
        m_button = button;
        m_buttonAction = buttonAction;
        m_actionButtonListener = new LxNavButtonListener(m_button,
                                                         m_buttonAction);
        addAction();
        addActionListener();
    }

    /**
     * Constructor
     * 
     */
    public LxNavButton() {}

    /**
     * @param navScreen
     * 
     */
    public void setNavScreen(LxBaseNavScreen navScreen) {
        // Needs a listener: after the no-arg constructor, setActionListener must be called first
        // or this throws NullPointerException.
        m_navScreen = navScreen;
        m_actionButtonListener.setNavScreen(m_navScreen);
    }

    /**
     * @param screen
     * 
     */
    public void setScreen(LxBaseNavScreen screen) {
        // Same precondition as setNavScreen.
        m_screen = screen;
        m_actionButtonListener.setScreen(m_screen);
    }

    /**
     * Sets the action on the listener
     * 
     */
    public void addAction() {
        // Replaces whatever action the listener held with this button's action.
        if(initialized())
            m_actionButtonListener.addAction(m_buttonAction);
    }

    /**
     * Adds the listener to the button
     * 
     */
    public void addActionListener() {
        if(initialized()) {
            m_button.addActionListener(m_actionButtonListener);
        }
    }

    /**
     * Removes the listener from the button.
     * 
     * @see LxBaseNavScreen
     * 
     */
    public void removeActionListener() {
        if(initialized()) {
            // Removes from the current m_button; if setButton replaced it, the listener stays on
            // the old button.
            m_button.removeActionListener(m_actionButtonListener);
        }
    }

    /**
     * Check if Navbutton is initialized Returns true it is initialized
     * otherwise it's false
     * 
     * @return true if initialized
     */
    public boolean initialized() {
        if(m_button != null && m_actionButtonListener != null
           && m_buttonAction != null)
            return true;
        else
            return false;
    }

    /**
     * Sets the button
     */
    public void setButton(JButton button) {
        // Does not move the listener: call removeActionListener before replacing the button, then
        // addActionListener afterwards.
        m_button = button;
    }

    /**
     * Gets the button
     * 
     * @return JButton
     */
    public JButton getButton() {
        return m_button;
    }

    /**
     * Gets the button action
     * 
     * @return LxiButtonAction
     */
    public LxiButtonAction getButtonAction() {
        return m_buttonAction;
    }

    /**
     * @param actionButtonListener
     */
    public void setActionListener(LxNavButtonListener actionButtonListener) {
        // Neither detaches the previous listener from the button nor attaches this one.
        m_actionButtonListener = actionButtonListener;
    }

    /**
     * Gets the Actionbuttonlistener
     * 
     * @return LxNavButtonListener
     */

    public LxNavButtonListener getActionListener() {
        return m_actionButtonListener;
    }

}
