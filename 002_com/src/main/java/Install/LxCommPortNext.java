/*
 * Validates the serial port chosen on the comm-port screen when Next is pressed. An empty port or
 * one held by a mouse is rejected at once; otherwise checkCommPort probes the port through the
 * install platform, except on an upgrade that keeps the already configured port. On success the
 * port is stored in LxInstallConf and the forward and backward screen links are rewired. Every
 * failure puts a message and severity on LxInstallDialog and returns false, so the wizard stays on
 * this screen.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.gui.LxCfgSerialPort;

import java.text.MessageFormat;

/**
 * Handles the "Next" button
 */
class LxCommPortNext implements LxiButtonAction
{
    /**
     * Declaration of the navigation item
     */
    private LxScreenCommPort m_navItem;

    /**
     * Class constructor
     */
    public LxCommPortNext(LxScreenCommPort navItem)
    {
        m_navItem = navItem;
    }

    /**
     * Result codes returned by checkCommPort and compared in perform; they are unrelated to the
     * numeric codes from testSerialPort.
     */
    private static final int PORT_UNAVAILABLE = 0;
    private static final int PORT_AVAILABLE = 1;

    /**
     * Performs the action
     * @return boolean True to navigate forward. False to stay on the same
     *                 screen.
     */
    @Override
    public boolean perform()
    {
        LxCfgSerialPort commPort = m_navItem.getCommPort();
        String sCommPortSel = commPort.getText();
        String msg;

        LxDebug.out("perform LxCommPortNext");
        LxDebug.out("Comm Port TF is:"+sCommPortSel);

        // Rejecting null here also guarantees that checkCommPort can call equals on the selection
        // without a null check.
        if ((sCommPortSel == null) || sCommPortSel.equals(""))
        {
            msg = "A serial port must be specified.";
            LxDebug.out(msg);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(222);
            return false;
        }

        // Checked before probing, so a port held by a pointing device is never tested.
        if (commPort.isMousePortSelected())
        {
            LxInstallDialog.setMsg(
                "The specified serial port is currently being used by a pointing device (mouse). Please select another port.");
            LxInstallDialog.setSeverity(222);
            return false;
        }

        // checkCommPort has already set the dialog message on failure, so this branch only has to
        // stay on the screen.
        if (checkCommPort(sCommPortSel) == PORT_UNAVAILABLE)
        {
            return false;
        }
        else
        {
            // The port is stored only after it passed the check, so a rejected port never reaches
            // the configuration.
            LxInstallConf.setCommPort(sCommPortSel);
        }

        // Both the next link of this screen and the previous link of the start screen are set, so
        // Prev retraces the same path: a new install runs comm port, TCP/IP, start install;
        // otherwise comm port goes straight to start install.
        if (LxInstallConf.isNewInstall() == true)
        {
            LxInstall.getCommPort().setNextScreen(LxInstall.getTCPIP());
            LxInstall.getStartInstall().setPrevScreen(LxInstall.getTCPIP());
        }
        else
        {
            LxInstall.getCommPort().setNextScreen(LxInstall.getStartInstall());
            LxInstall.getStartInstall().setPrevScreen(LxInstall.getCommPort());
        }

        return true;
    }

    /**
        Tests the selected serial port for a connected device. A port already
        configured by a previous installation is accepted without a test.
        If the port cannot be used, a message is set on the install dialog.
        @return int PORT_UNAVAILABLE or PORT_AVAILABLE
     */
    private int checkCommPort(String sCommPortSel)
    {
        int     portAvail = PORT_UNAVAILABLE;
        boolean requireCheck = true;

        // On an upgrade where the selection equals the stored port, the probe is skipped and the
        // port counts as available.
        if (!LxInstallConf.isNewInstall() &&
            sCommPortSel.equals(LxInstallConf.getCommPort()) )
        {
            requireCheck = false;
            portAvail = PORT_AVAILABLE;
        }

        if (requireCheck)
        {
            String pattern = "Unknown error occurred on serial port ''{0}''!";
            String msg = "Unknown error occurred on serial port ''{0}''!";

            try
            {
                int rc = LxInstallConf.getInstallPlatform()
                                      .testSerialPort(sCommPortSel);

                LxInstallLog.log("Serial connection check: " + rc);

                // Only codes 4 and 6 make the port available; every other code, including those
                // with no case, leaves it unavailable, and unlisted codes keep the unknown-error
                // pattern.
                switch (rc)
                {
                    case 7:
                        pattern = "A modem is connected to serial port ''{0}''!";
                        break;

                    case 5:
                        pattern = "Unknown device connected to serial port ''{0}''!";
                        break;

                    case 8:
                    case 9:
                        pattern = "Unsupported serial device responded on serial port ''{0}''!";
                        break;

                    case 1:
                        pattern = "Serial port ''{0}'' is in use!";
                        break;

                    case 0:
                        pattern = "Serial port ''{0}'' was not found!";
                        break;

                    case 2:
                        pattern = "Serial port ''{0}'' could not be configured!";
                        break;

                    case 4:
                    case 6:
                        pattern = "Supported CC device present on port ''{0}''!";
                        portAvail = PORT_AVAILABLE;
                        break;

                    default:
                        break;
                }
            }
            catch (Throwable th)
            {
                // Any failure in the probe leaves the pattern it held before the failure, normally
                // the unknown-error text, and the port unavailable.
                LxInstallLog.log(th);
            }
            finally
            {
                // MessageFormat turns doubled single quotes into literal quotes, so port COM1 with
                // code 1 gives "Serial port 'COM1' is in use!".
                msg = MessageFormat.format(pattern, sCommPortSel);
            }

            LxInstallLog.log("Check Comm Port: " + msg);
            LxDebug.out(msg);

            // The message reaches the dialog only on failure; a successful result is only logged.
            if (portAvail == PORT_UNAVAILABLE)
            {
                LxInstallDialog.setMsg(msg);
                LxInstallDialog.setSeverity(222);
            }
        }

        LxDebug.out("Comm port state = " + portAvail);

        return portAvail;
    }
}
