package Install;

import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.LxGuiUtils;
import com.alvibex.dpg.gui.LxInformationImage;
import com.alvibex.dpg.gui.LxMessageBox;

import java.awt.Cursor;

/**
 * Next action for the start-install screen, run twice per install. The first click starts the
 * install; the second, simulated by finished, closes the dialog and moves to the end screen.
 */
class LxStartInstallNext implements LxiButtonAction

{
    private LxScreenStartInstall m_navItem;
    private boolean m_installInProgress;
    private boolean m_installStatus;
	private LxMessageBox m_msgBox;

    //Constructor.
    public LxStartInstallNext(LxScreenStartInstall navItem)
    {
        m_navItem = navItem;
        m_installInProgress = false;
        m_installStatus = false;
    }

    //Performs action for the button.
    public boolean perform()
    {
        LxInstallLog.log("perform LxStartInstallNext");
        // Second pass. m_msgBox was set by the first pass.
        if (m_installInProgress)
        {
            // Dismiss modeless dialog.
		    m_msgBox.setVisible(false);
            m_msgBox.dispose();
            m_msgBox = null;

            // Enable cancel, disable back and next and go to EndInstall
            // screen.
            try
            {
                m_navItem.getPrevNavButton().getButton().setEnabled(false);
                m_navItem.getCancelNavButton().getButton().setEnabled(true);
                m_navItem.getNextNavButton().getButton().setEnabled(false);
                m_navItem.getCancelNavButton().getButton().requestFocus();
            }
            catch (NullPointerException e)
            {
                LxInstallLog.log(e);
            }
            m_installInProgress = false;
            m_navItem.setNextScreen(LxInstall.getEndInstall());
            // Returns the status recorded by finished.
            return m_installStatus;
        }
        // Disable back, next and cancel buttons.
        try
        {
            m_navItem.getPrevNavButton().getButton().setEnabled(false);
            m_navItem.getNextNavButton().getButton().setEnabled(false);
            m_navItem.getCancelNavButton().getButton().setEnabled(false);
        }
        catch (NullPointerException e)
        {
            LxInstallLog.log(e);
        }
        // Show non-dismissible, non-modal dialog.
        String message2 =
                "The software is now being installed.\n" +
                "This process may take a few minutes.";
        m_msgBox = new LxMessageBox(LxInstall.getInstance(),
            "Install in progress...",
            message2,
            0, -1,
            LxInformationImage.getImage(), false);
        m_msgBox.show();
        // Set the wait cursor on the dialog.
        Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
        m_msgBox.setCursor(cursor);

        // Set state to in-progress, then go to this screen again so
        // we don't show the progress dialog again.
        m_installInProgress = true;
        // Points Next back at this screen so the simulated click re-enters perform in the
        // in-progress branch.
        m_navItem.setNextScreen(LxInstall.getStartInstall());

        // The install runs on its own thread. perform returns at once while all three buttons stay
        // disabled.
        new LxThread(new LxInstallProduct(),
                "LxInstallProduct").start();


        return true;

    }

    /**
     * Records the result, re-enables Next and clicks it, which closes the progress dialog through
     * perform.
     */
    void finished(boolean success)
    {
        m_installStatus = success;
        LxInstallLog.log("Install complete; status=" + success);
        m_navItem.getNextNavButton().getButton().setEnabled(true);
        // Simulate user clicking on next button.
        LxGuiUtils.doClick(m_navItem.getNextButton());
    }
}
