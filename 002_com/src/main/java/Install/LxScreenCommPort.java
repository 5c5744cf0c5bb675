package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxCfgSerialPort;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.gui.LxSeparator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.text.MessageFormat;

/**
 * 
 * LxScreenCommPort class defines the GUI screen on a navigation panel.
 * 
 * 
 * 
 * @see LxBaseNavScreen
 */
public class LxScreenCommPort extends LxBaseNavScreen {
    private java.awt.Panel p;

    private Panel m_navPanel;

    private LxCfgSerialPort m_commPort; // pick list of serial ports.

    private Label m_commPortLB;

    private String m_commPortMsg;

    private TextArea m_commPortMsgTA;

    /**
     * Constructs the navigation screen for the communication port.
     * 
     * @param screenName
     *            Name of the screen.
     * @param cards
     *            Card Panel where the pages will display.
     * @param layout
     *            Card layout The layout manager to display the various page
     */
    public LxScreenCommPort(String screenName, Panel cards, CardLayout layout) {
        super(screenName, cards, layout);
    }

    /**
     * Initialize the components.
     */
    public void initiate() {
        LxDebug.out("initialize begin");

        // m_navPanel stays null until initiate runs, so getPanel returns null before that.
        m_navPanel = new Panel(new BorderLayout(5, 5));

        // setting up communication port screen....

        Panel communication_port_panel = new Panel();
        LxGridBag call = new LxGridBag(communication_port_panel);
        Insets selectinset = new Insets(1, 5, 0, 1);
        call.m_constraints.insets = selectinset;

        // reference to the actual message
        m_commPortMsg = "A Alvibex UPS must be connected to the serial port on computer {0} "
                        + "in order for the monitoring software to operate properly.  "
                        + "If a UPS is not connected to a serial port on {0}, "
                        + "click the back button to return to the previous screen and choose the network option.\n";

        // Insert the host name into the LxScreenCommPort A TextArea.
        String commPortMsgFmt = MessageFormat.format(m_commPortMsg,
                                                     LxInstallConf
                                                         .getHostNameFmtArg());
        // The template repeats {0}, so the host name appears twice. The area shows no scrollbars,
        // so the message should fit in 6 rows of 60 columns.
        m_commPortMsgTA = new TextArea(commPortMsgFmt, 6, 60,
                                       TextArea.SCROLLBARS_NONE);

        // don't allow the user to edit the text
        m_commPortMsgTA.setEditable(false);

        // Only the label text depends on the target platform.
        if(LxPlatform.getTargetPlatform() == 6) {
            m_commPortLB = new Label("Enter UPS Monitor Serial Port (Board/Port):");
        } else {
            m_commPortLB = new Label("Enter UPS Monitor Serial Port:");
        }
        // The serial port list comes from the platform installer.
        m_commPort = LxInstallConf.getInstallPlatform()
            .getSerialPortListBox();
        LxSeparator commSeparator = new LxSeparator();
        call.m_constraints.anchor = GridBagConstraints.CENTER;
        call.addToGridEnd(m_commPortMsgTA);
        call.m_constraints.anchor = GridBagConstraints.CENTER;
        call.m_constraints.fill = GridBagConstraints.HORIZONTAL;
        call.addToGridEnd(commSeparator);
        call.m_constraints.anchor = GridBagConstraints.CENTER;
        call.addToGridEnd(m_commPortLB);
        call.m_constraints.anchor = GridBagConstraints.CENTER;
        call.addToGridEnd(m_commPort);

        // the panel holding the communication port panel
        Panel bottomp = new LxBorderPanel();

        LxGridBag gridbag = new LxGridBag(bottomp);
        gridbag.m_constraints.fill = 100;
        gridbag.m_constraints.anchor = GridBagConstraints.CENTER;
        gridbag.addToGridEnd(communication_port_panel);

        // the bottom panel holding the buttons
        LxBorderPanel bp = new LxBorderPanel();
        LxGridBag buttonBag = new LxGridBag(bp);
        buttonBag.m_constraints.fill = 100;
        Panel buttonPanel = new Panel();

        Button nButton = new Button("< Back");

        Button nButton1 = new Button("Next >");

        Button nButton2 = new Button("Cancel");

        // Buttons are registered before the LxNavButtons below are built, because those read them
        // back through the getters and attach their listeners in their constructors.
        setPrevButton(nButton);
        setNextButton(nButton1);
        setCancelButton(nButton2);

        buttonPanel.add(nButton);
        buttonPanel.add(nButton1);
        buttonPanel.add(nButton2);

        /*
         * The following 3 lines center the button panel
         * in the bottom pane. 
         */
        buttonBag.m_constraints.anchor = GridBagConstraints.CENTER;
        buttonBag.m_constraints.fill = 100;
        buttonBag.addToGridEnd(buttonPanel);

        m_navPanel.add(bottomp, BorderLayout.CENTER);
        m_navPanel.add(bp, BorderLayout.SOUTH);

        // block actions for nextbutton, prev button, and cancel button.
        LxCommPortPrev actprv = new LxCommPortPrev();
        LxNavButton prvNavButton = new LxNavButton(getPrevButton(), actprv);

        LxCommPortNext actnxt = new LxCommPortNext(this);
        LxNavButton nxtNavButton = new LxNavButton(getNextButton(), actnxt);

        LxCancel cancel = LxCancel.getInstance();
        LxNavButton cnlNavButton = new LxNavButton(getCancelButton(), cancel);

        // setting the buttons here
        setPrevNavButton(prvNavButton);
        setNextNavButton(nxtNavButton);
        setCancelNavButton(cnlNavButton);

        // Set last, after all nav buttons exist.
        setInitiated(true);

        LxDebug.out("initialize end");

    }

    /**
     * Gets the panel.
     * 
     * @return Card Layout Panel
     */
    public Panel getPanel() {
        return m_navPanel;
    }

    /**
     * Gets the Comm Port Message Text string.
     * 
     * @return String which is CommPort Message Text
     */
    public String getCommPortMsg() {
        // Returns the unformatted template with {0}. Callers format it with the host name, so any
        // apostrophe added to it must be doubled.
        return m_commPortMsg;
    }

    /**
     * @return the Comm Port message TextArea
     */
    public TextArea getCommPortMsgTA() {
        return m_commPortMsgTA;
    }

    /**
     * @return the serial port pick list
     */
    public LxCfgSerialPort getCommPort() {
        return m_commPort;
    }

    /**
     * Displays all the GUI screen components
     * 
     * @return boolean
     */
    public boolean showScreen() {

        // Make sure the user's previous comm port selection is preserved
        // when coming back to this screen.
        m_commPort.setText(LxInstallConf.getCommPort());

        // Reformatted on every show because the host name can change after initiate, for example
        // when the path screen sets it.
        String commPortMsgFmt = MessageFormat.format(getCommPortMsg(),
                                                     LxInstallConf
                                                         .getHostNameFmtArg());
        getCommPortMsgTA().setText(commPortMsgFmt);

        // The base showScreen runs only after the fields are refreshed.
        return super.showScreen();
    }

}
