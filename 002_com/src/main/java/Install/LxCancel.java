/*
 * Provides the Cancel action. perform asks the install window for confirmation and ends the JVM
 * when the dialog returns 3.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.gui.LxQuestionImage;

import java.awt.Frame;
import java.awt.Image;

/**
 * The LxCancel asks the user to confirm quitting the installation and exits
 * when the user confirms.
 */

public class LxCancel implements LxiButtonAction {

    private Frame m_frame;
    private static LxCancel m_instance = null;
    private boolean m_invoked;

    /**
     * A lazily created shared instance. The method is synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized LxCancel getInstance() {
        if (m_instance == null)
            m_instance = new LxCancel();
        return m_instance;
    }

    public LxCancel() {
        m_invoked = false;
    }

    public LxCancel(Frame p) {
        m_frame = p;
    }

    public synchronized boolean perform() {
        m_invoked = true;
        // The frame is looked up again on every call and replaces any frame passed to the
        // constructor. With no install window, perform returns false and shows no dialog.
        m_frame = LxInstall.getInstance();
        if (m_frame == null)
            return false;
        String s = "Are you sure you want to quit?";
        java.awt.Image image = LxQuestionImage.getImage();

        LxDebug.out(m_frame.toString());
        // Button style 3 with default 3; a result of 3 confirms quitting.
        LxMessageBox test = new LxMessageBox(m_frame, "Cancel", s, 3, 3, image);
        int i = test.doModal();
        if (i == 3) {
            onExit();
        }
        LxDebug.out("Button " + new Integer(i) + " selected");
        LxDebug.out("perform LxInstallTypesCancel");
        m_invoked = false;
        return true;
    }

    /**
     * The method is protected so that a subclass can replace the process exit with its own
     * shutdown.
     */
    protected void onExit() {
        System.exit(0);
    }
}
