/*
 * Validates the serial port picked on the comm port screen when Next is pressed and chooses the
 * following screen from the result. perform() rejects an empty selection or the mouse port with an
 * error message for LxInstallDialog. Otherwise it calls checkCommPort(), which maps the platform's
 * port test to one of four states and lets the user accept an unavailable port anyway. The state
 * selects both the default device properties and the next screen, and the chosen port name is
 * stored in those properties before they are handed to LxInstallConf.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * This is the comm port implementation of the next button action.  It is
 * called when the next button on the comm port screen is clicked.
 * @see LxScreenCommPort
 */

class LxCommPortNext implements LxiButtonAction {

    /**
     * Screen whose port selector perform() reads and whose next screen perform() sets.
     */
    private LxScreenCommPort	m_navItem;

    // state values for the selected port
    private static final int	PORT_UNAVAILABLE = 0;
    private static final int	PORT_AVAILABLE = 1;
    private static final int	PORT_CC_DEV = 2;  // port already assigned to the upgraded device
    private static final int	PORT_SMART_DEV = 3;

    /**
     * Constructor.  Save a reference to the screen item.
     */
    LxCommPortNext( LxScreenCommPort navItem ) {
	m_navItem = navItem;
    }


    /**
     * This checks for the availability of the comm port
     *
     * @param port Port to check for availability
     * @return The state of the port
     */
    private int checkCommPort (String port) {
	// Starts as unavailable and changes only through the upgrade match, result codes 4 and 6
	// (available), result code 9 (smart device) or a yes from the user.
	int     portState = PORT_UNAVAILABLE;
	boolean checkPort = true;
	String  msg;

	// does it match the port the device is currently asigned to?
	if ( LxInstallConf.isUpgrade() ) {
	    // Stays empty unless the upgraded device's properties have commsPortalClass 1; perform()
	    // never passes an empty port, so an empty name here cannot match and the port is tested as
	    // usual.
	    String checkPortName = "";
	    LxDeviceProps props = LxInstallConf.getUpgradeObj().getDeviceProps();
	    if ( props != null ) {
		int portalClass = props.getInt( "commsPortalClass", -1 );
		if ( portalClass == 1 ) {
		    checkPortName = (String)props.get( "commsPortalName" );
		}
	    }
	    if ( port.equals( checkPortName ) ) {
		checkPort = false;
		portState = PORT_CC_DEV;
	    }
	}
	if ( checkPort ) {
	    // Default text, replaced by every switch branch and by the catch block.
	    msg = LxInstallResources.rb.getString( 68 );
	    try {
		// check to see if the port can be opened.
		int result = LxInstallConf.getInstallPlatform().testSerialPort( port );
		LxInstallLog.log( "Serial connection check: " + result );
		// Codes outside 0 to 9 fall to the default message and leave the port unavailable.
		switch ( result ) {
                    case 0:
                        msg = LxInstallResources.rb.getString( 106 );
                        break;
                    case 1:
                        msg = LxInstallResources.rb.getString( 104 );
                        break;
                    case 2:
                        msg = LxInstallResources.rb.getString( 105 );
                        break;
                    case 3:
                        msg = LxInstallResources.rb.getString( 96 );
                        break;
                    case 4:
                        msg = LxInstallResources.rb.getString( 66 );
                        portState = PORT_AVAILABLE;
                        break;
                    case 5:
                        msg = LxInstallResources.rb.getString( 70 );
                        break;
                    case 6:
                        msg = LxInstallResources.rb.getString( 67 );
                        portState = PORT_AVAILABLE;
                        break;
                    case 7:
                        msg = LxInstallResources.rb.getString( 71 );
                        break;
                    case 8:
                        msg = LxInstallResources.rb.getString( 69 );
                        break;
                    case 9:
                        msg = LxInstallResources.rb.getString( 68 );
                        portState = PORT_SMART_DEV;
                        break;
                    default:
                        msg = LxInstallResources.rb.getString( 72 );
                        break;
                }
            } catch ( Throwable err ) {
                // Any Throwable from the port test is logged and leaves the port unavailable,
                // which leads to the confirmation dialog below.
                LxInstallLog.log("Error checking comm port", err);
                msg = LxInstallResources.rb.getString( 101 );
            }
            finally {
                // Runs on both paths, substituting the port name into the {0} placeholder of
                // whichever message was chosen.
                msg = MessageFormat.format( msg, port);
            }

            LxInstallLog.log( "Check Comm Port: " + msg );
            LxDebug.out( msg );

            // let the user decide whether to use an unavailable port anyway
            if ( portState == PORT_UNAVAILABLE ) {
                LxInstall resources = LxInstall.getInstance();
                String title = LxInstallResources.rb.getString(48);
                // Appends the question text to the status message so one dialog shows both.
                msg += LxInstallResources.rb.getString( 73 );
                int n = JOptionPane.showConfirmDialog( resources,
		                                       new LxMultiLineLabel( msg, 30 ),
		                                       title,
		                                       JOptionPane.YES_NO_OPTION,
		                                       JOptionPane.QUESTION_MESSAGE);
                LxDebug.out( "Button " + n + " selected" );
                // Only Yes promotes the port; No or closing the dialog keeps it unavailable, which
                // makes perform() return false.
                if ( JOptionPane.YES_OPTION == n ){
                    portState = PORT_AVAILABLE;
                }
            }
	}

	LxDebug.out( "Comm port state = " + portState );
	return portState;
    }

    public boolean perform() {
	String			port;
	LxDeviceProps		props;
	int			portState;

	boolean			isOK = true;

	// A null selection yields a null port, which the check below treats like an empty name.
	port = ( null == m_navItem.getCommPort().getSelectedItem() ) ? null : m_navItem.getCommPort().getSelectedItem().toString ();
	if ( ( null == port ) || ( port.equals( "" ) ) ) {
	    String msg = LxInstallResources.rb.getString( 102 );
	    
	    LxDebug.out( msg );
	    LxInstallDialog.setMsg( msg );
	    LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
	    isOK = false;
        } else if ( m_navItem.getCommPort().isMousePortSelected() ) {
            String msg = LxInstallResources.rb.getString( 95 );
            LxDebug.out( msg );
            LxInstallDialog.setMsg( msg );
            LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
            isOK = false;
        } else {
            portState = checkCommPort( port );
            if ( portState == PORT_SMART_DEV ) {
                // Smart devices get the defaults for 5 and go to the password screen; the upgraded
                // device's own port and available ports get the defaults for 3 and go to the
                // getUpsComms() screen.
                props = LxDeviceProps.getDefaultPropsFor(5);
                m_navItem.setNextScreenAndPrev( LxInstall.getScrnPassword() );
            } else if ( portState == PORT_CC_DEV || portState == PORT_AVAILABLE ) {
                props = LxDeviceProps.getDefaultPropsFor(3);
                m_navItem.setNextScreenAndPrev( LxInstall.getUpsComms() );
            } else {
	        // CONCEAL makes the next LxInstallDialog.show() drop the message and return without a
	        // dialog, since the user already declined this port.
	        LxInstallDialog.setSeverity( LxInstallDialog.CONCEAL );
                return false;
            }


        // Reached only when a state was chosen above; the selected port is written into the fresh
        // default properties before they replace the install configuration's device properties.
        props.put("commsPortalName", port);
        LxInstallConf.setDeviceProps(props);
    }
    // False only for an empty selection or the mouse port, in which case an error message with
    // ERROR severity is pending in LxInstallDialog.
    return isOK;
} // perform()
} // LxCommPortNext
