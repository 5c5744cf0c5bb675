/*
 * Handles the Cancel button: perform() asks the user to confirm and, on yes, calls
 * unloadUDPpingDaemon() and createDeleteDistribution() on the install platform before ending the
 * JVM. A shared instance is available through getInstance(), though the constructors are public as
 * well. The frame for the dialog is fetched anew from LxInstall on each call, whatever frame a
 * constructor was given.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.swing.LxJOptionPane;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

// ---------------------------------------------------------------------
// Cancel button action: asks for confirmation and aborts the installation.
// ---------------------------------------------------------------------
public class LxCancel implements LxiButtonAction {
    // ---------------------------------------------------------------------
    // Member variables
    // ---------------------------------------------------------------------
    private JFrame			m_frame;

    // ---------------------------------------------------------------------
    // Static/instance member variables
    // ---------------------------------------------------------------------
    private static LxCancel s_instance = null;

    // ---------------------------------------------------------------------
    // Returns the shared instance, creating it on first use.
    // ---------------------------------------------------------------------
    public static synchronized LxCancel getInstance() {
	// Synchronized so concurrent first calls create only one instance.
	if(s_instance == null)
	    s_instance = new LxCancel();
	return s_instance;
    }

    // ---------------------------------------------------------------------
    // LxCancel
    // ---------------------------------------------------------------------
    public  LxCancel() {
	LxDebug.out( "Instantiating LxCancel..." );
    }

    // ---------------------------------------------------------------------
    // LxCancel
    // Entry: frame - application frame
    // ---------------------------------------------------------------------
    public LxCancel( JFrame frame ) {
	// The frame stored here is replaced by perform() before it is ever used.
	m_frame = frame;
    }

    /**
     * Ask the user to confirm cancelling; on yes, clean up and exit.
     */
    public synchronized boolean perform() {
	LxDebug.out( "Show LxCancel dialog" );
	int		answer;

	// With no installer window there is nothing to confirm against, so the action reports failure.
	m_frame = LxInstall.getInstance();
	if ( m_frame == null ) {
	    return false;
	}

	String  title = LxBasicGuiResources.rb.getString( 5 );
	String  msg = LxInstallResources.rb.getString( 85 );
	answer = LxJOptionPane.showConfirmDialogMLL( m_frame, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
	LxDebug.out( "Button " + answer + " selected" );
	if ( JOptionPane.YES_OPTION == answer ) {
	    // Both cleanup calls finish before System.exit(0), which ends the process, so perform()
	    // does not return on this path.
	    LxInstallConf.getInstallPlatform().unloadUDPpingDaemon();
	    LxInstallConf.getInstallPlatform().createDeleteDistribution();
	    System.exit( 0 );
	}
	// Reached only when the user declines, leaving the installation running.
	return true;
    }

} // EOF
