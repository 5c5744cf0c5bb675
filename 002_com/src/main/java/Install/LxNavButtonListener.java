package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.gui.LxGuiUtils;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Implements LxNavButtonListener class. The actionPerformed method changes the
 * cursor to WAIT, takes action and then changes the cursor back when finished.
 * 
 * 
 * 
 * 
 * @see LxiButtonAction
 */
class LxNavButtonListener implements ActionListener {
    private Button m_button;

    private LxiButtonAction m_buttonAction;

    private CardLayout m_cardLayout;

    private java.awt.Panel m_cardPanel;

    private LxBaseNavScreen m_navScreen;

    private LxBaseNavScreen m_screen;

    private boolean m_bActionPerformedInProgress = false;

    /**
     * Constructs the LxNavButtonListener
     * 
     * @param buttonAction
     */
    
    public LxNavButtonListener(Button button, LxiButtonAction buttonAction) {
        m_button = button;
        m_buttonAction = buttonAction;
    }

    /**
     * Sets the NavigationScreen for Next button
     * 
     * @param navScreen
     */
    public void setNavScreen(LxBaseNavScreen navScreen) {
        m_navScreen = navScreen;
    }

    /**
     * Sets the NavigationScreen for Prev button
     * 
     * @param screen
     */
    public void setScreen(LxBaseNavScreen screen) {
        m_screen = screen;
    }

    /**
     * Sets the button action performed by this listener.
     * 
     * @see LxBaseNavScreen
     */
    public void addAction(LxiButtonAction buttonAction) {
        m_buttonAction = buttonAction;
    }

    /**
     * locks and takes action....
     * 
     */
    public synchronized void actionPerformed(ActionEvent e) {
        // The flag, not the lock, stops re-entry: a synchronized method can be re-entered by the
        // same thread, for example when a modal dialog opened by the action dispatches another
        // click.
        if(m_bActionPerformedInProgress)
            return;
        doActionPerformed(e);
    }

    /**
     * Any target platform specific exceptions must be trapped and responded to
     * by generating a proper message. At a minimum, the exception message must
     * be logged. Any exceptions that find their way here must be trapped and
     * logged.
     *  
     */
    private void doActionPerformed(ActionEvent e) {
        m_bActionPerformedInProgress = true;
        // Saved before the wait cursor is set, and restored in finally even when the action
        // throws.
        Cursor curCursor = LxInstall.getInstance().getCursor();
        try {
            // m_screen must be set before any click: the log line below dereferences it, and a
            // NullPointerException there is caught, so the action silently does not run.
            Button curButton = (Button) e.getSource(); // to get the action

            // event that was performed.
            LxDebug
                .out("Begin " + m_screen.getScreenName() + " "
                     + curButton.getLabel());
            LxDebug.out(e.toString());

            // Events from any other source are only logged.
            if(curButton == m_button) {
                Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
                LxInstall.getInstance().setCursor(waitCursor);
                // False keeps the current screen and shows LxInstallDialog with whatever message
                // the action set.
                boolean screenGood = m_buttonAction.perform();
                // Without a target screen the action has still run, but no navigation happens.
                if(m_navScreen != null) {
                    if(screenGood) {
                        m_navScreen.showScreen();
                        LxGuiUtils.requestFocus(m_navScreen.getNextButton());
                    } else
                        LxInstallDialog.show();
                } else {
                    LxDebug
                        .out("LxNavButtonListener: Screen not constructed properly.");
                }
                Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
                LxInstall.getInstance().setCursor(defaultCursor);
            }
            LxDebug
                .out("End " + m_screen.getScreenName() + " "
                     + curButton.getLabel());
        } catch (Exception ex) {
            // CATCH ALL - SEE THE NOTE ABOVE.
            // Log any exception which is available.
            LxDebug.out(ex);
        } finally {
            LxInstall.getInstance().setCursor(curCursor);
            // Cleared in finally, so an exception cannot leave every later click ignored.
            m_bActionPerformedInProgress = false;
        }
    }

    /**
     * Calls doActionPerformed directly, bypassing the lock and the in-progress check in
     * actionPerformed.
     */
    class ActionEventObj implements Runnable {
        final ActionEvent temp_event;

        ActionEventObj(ActionEvent theEvent) {
            temp_event = theEvent;
        }

        public void run() {
            doActionPerformed(temp_event);
        }
    }
}
