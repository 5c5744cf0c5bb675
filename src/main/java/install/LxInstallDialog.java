/*
 * Keeps one pending installer message and its severity in static fields, so button actions set
 * them with setMsg() and setSeverity() and a later show() displays them. initialize() must run
 * after the LxInstall window exists, because the frame is captured once in the constructor and
 * show() refuses to display without it. show() clears the message after each display, while the
 * severity persists until it is set again or reset by CONCEAL. displayExitSetupError() works on
 * its own with a fresh frame.
 */
package install;

import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.swing.LxJOptionPane;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

// ---------------------------------------------------------------------
// Holds a pending installer message and its severity and shows it.
// ---------------------------------------------------------------------
public class LxInstallDialog {
    // ---------------------------------------------------------------------
    // Static member variables
    // ---------------------------------------------------------------------
    private static LxInstallDialog	s_installDialog		= null;
    /**
     * Captured once from LxInstall.getInstance(); if that was null when initialize() ran, it stays
     * null, since initialize() never builds a second instance.
     */
    private static JFrame		s_frame			= null;
    private static String		s_msg			= null;
    private static String		s_title			= null;
    private static final int		MESSAGE_WIDTH		= 50;	// width of message dialog
    private static int			s_severity		= 0; // default to informational

    // ---------------------------------------------------------------------
    // Public static final member variables
    // ---------------------------------------------------------------------
    public static final int		INFORMATIONAL		= 0;	// informational message - just tell user
    /**
     * Any severity other than WARNING, ERROR and CONCEAL is shown as an information message, and
     * CONCEAL suppresses the dialog.
     */
    public static final int             WARNING                 = 111;
    public static final int		ERROR			= 222;
    public static final int             CONCEAL                 = 333;

    // ---------------------------------------------------------------------
    // LxInstallDialog
    // ---------------------------------------------------------------------
    private LxInstallDialog() {
        s_frame = LxInstall.getInstance();
    }

    /**
     * initialize the dialog
     */
    public static synchronized void initialize()
    {
    	if(s_installDialog == null)
    		s_installDialog = new LxInstallDialog();
    }

    // ---------------------------------------------------------------------
    // setSeverity
    // ---------------------------------------------------------------------
    public static synchronized void setSeverity( int severity ) {
        s_severity = severity;
    }

    // ---------------------------------------------------------------------
    // getSeverity
    // ---------------------------------------------------------------------
    public int getSeverity() {
        // Instance method reading the shared static value, so every instance sees the same
        // severity.
        return s_severity;
    }

    // ---------------------------------------------------------------------
    // setMsg
    // ---------------------------------------------------------------------
    public static synchronized void setMsg( String msg ) {
        s_msg = msg;
    }
    // ---------------------------------------------------------------------
    // getMsg
    // ---------------------------------------------------------------------
    public String getMsg() {
        return s_msg;
    }

    // ---------------------------------------------------------------------
    // show
    // Show the message dialog.
    // ---------------------------------------------------------------------
    public static synchronized boolean show()
    {
        int      severity;
        boolean  isOK = true;

        if ( null == s_frame ) {
            return false;
        } else if ( s_severity == CONCEAL ) {
            // CONCEAL discards the pending message and resets severity to INFORMATIONAL, so it
            // affects only one show() call.
            s_severity = INFORMATIONAL;
            s_msg = null;
            return true;
        } else if ( null == s_msg ) {
            // With no message set, a fallback text is shown as an error and the method returns
            // false.
            s_msg = LxInstallResources.rb.getString( 89 );
            s_severity = ERROR;
            isOK = false;
        }

        switch ( s_severity ) {
        case WARNING:
            s_title = LxInstallResources.rb.getString( 3 );
            severity = JOptionPane.WARNING_MESSAGE;
            break;
        case ERROR:
            s_title = LxInstallResources.rb.getString( 4 );
            severity = JOptionPane.ERROR_MESSAGE;
            break;
        case INFORMATIONAL:
        default:
            s_title = LxInstallResources.rb.getString( 5 );
            severity = JOptionPane.INFORMATION_MESSAGE;
        }
        
        LxJOptionPane.showMessageDialogMLL( s_frame, s_msg, s_title, severity );
        // The message is cleared but the severity is kept, so after an ERROR a later setMsg()
        // without setSeverity() still shows as an error.
        s_msg = null;
        return isOK;
    }

    public static void displayExitSetupError(String message){
        // Uses a new centered frame rather than s_frame, so it works even when initialize() never
        // ran.
        JFrame	frame = new JFrame();
        LxGuiUtility.centerWindowOnScreen( frame );
        LxJOptionPane.showMessageDialogMLL( frame, message, (LxInstallResources.rb.getString( 6 )), JOptionPane.ERROR_MESSAGE );
    }

} // EOF
