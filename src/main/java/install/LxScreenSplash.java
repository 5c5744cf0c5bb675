/*
 * Builds the installer's opening wizard screen: a raised panel showing the product title and
 * version, the target platform with the running Java version, and a manufacturer notice, with
 * Next, Cancel and View ReadMe buttons in the shared button panel. initiate assembles the layout
 * once and binds the navigation buttons to their listeners. Each click of View ReadMe runs the
 * inner listener, which reads the ReadMe file from the distribution directory into a read-only
 * text area and shows it in a modal dialog over the installer window.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.io.LxTextFileReader;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/** Splash screen. */
public class LxScreenSplash extends LxBaseNavScreen
{
   /**
    * Constructor.
    * @param name Name of this screen.
    * @param cardPanel Card panel.
    * @param cardLayout Card panel's card layout.
    * @see LxBaseNavScreen
    */
    public LxScreenSplash (String name, JPanel cardPanel,
                           CardLayout cardLayout)
    {
        super(name, cardPanel, cardLayout);
    }
    
   /**
    * Initialize this screen.
    */
    public void initiate ()
    {
        LxDebug.out("initialize begin");
        // The manufacturer notice is a localized pattern with the manufacturer name substituted
        // into its placeholder by MessageFormat.
        String productName = LxProductResources.rb.getString(10);
        String mfrFmt = LxMainViewerResources.rb.getString(25);
        String mfrName = LxProductResources.rb.getString(15);
        String mfrNotice = MessageFormat.format(mfrFmt, mfrName);
        
        // Build centered panel.
        JPanel infoPanel = new JPanel();
        infoPanel.setBorder(BorderFactory.createBevelBorder(
            BevelBorder.RAISED));
        LxGridBag infoLxGridBag = new LxGridBag(infoPanel);
        infoLxGridBag.m_constraints.anchor = GridBagConstraints.CENTER;
        // The title pattern takes the product name and the installer version as its two arguments,
        // so the resource string decides their order and wording.
        String confTitle =
            MessageFormat.format(LxInstallResources.rb.getString(56),
                                 productName, LxInstallConf.getVersion());
        // A plain JLabel does not break text at newline characters, so each title line gets its
        // own bold label; a title such as "A\nB" yields two labels stacked in order.
        String[] titleToks = confTitle.split("\n");
        String titleLine;
        Font font = new Font("SansSerif", Font.BOLD, 18);
        for (int i = 0; i < titleToks.length; i++) {
            titleLine = titleToks[i];
            JLabel titleLabel = new JLabel(titleLine);
            titleLabel.setFont(font);
            infoLxGridBag.addToGridEnd(titleLabel);
        } // for
        
        // Build a label that displays the platform name.
        JLabel platNameLabel = new JLabel(
            LxPlatform.getTargetPlatformName() + " / Java " +
            LxSystem.JAVA_REAL_VERSION);
        
        // Build manufacturer notice.
        JLabel rest = new JLabel(mfrNotice);
        
        // Add the component elements to the lower panel.
        infoLxGridBag.addToGridEnd(platNameLabel);
        infoLxGridBag.addToGridEnd(rest);
        
        // Add the center and buttonPanel to this screen.
        this.add(infoPanel, BorderLayout.CENTER);
        this.add(getButtonPanel(), BorderLayout.SOUTH);
        
        // Make Previous button invisible since this is the first screen.
        this.getPrevButton().setVisible(false);
        
        // Next button.
        LxSplashNext next = new LxSplashNext();
        // Only Next and Cancel are wired to listeners; no Previous navigation button is set on
        // this screen.
        LxNavButton nextButton = new LxNavButton(this.getNextButton(),
                                                 next);
        
        // Cancel button.
        LxCancel cancelListener = LxCancel.getInstance();
        LxNavButton cancelButton = new LxNavButton(
            this.getCancelButton(), cancelListener);
        
        // Set the navigation buttons.
        this.setNextNavButton(nextButton);
        this.setCancelNavButton(cancelButton);
        
        // Add View ReadMe button.
        String txt = LxInstallResources.rb.getString(9);
        JButton viewReadMeButton = new JButton(txt);
        viewReadMeButton.addActionListener(new ViewReadMeButtonListener());
        JPanel viewReadMePanel = new JPanel();
        viewReadMePanel.add(viewReadMeButton);
        JPanel bPanel = this.getButtonPanel();
        // The strut and the ReadMe panel are added with west and east layout constraints, which
        // places the ReadMe button apart from the standard navigation buttons.
        bPanel.add(Box.createHorizontalStrut(150), BorderLayout.WEST);
        bPanel.add(viewReadMePanel, BorderLayout.EAST);
        
        // Finished initialization of this screen.
        this.setInitiated(true);
        LxDebug.out("initialize end");
    }
    
   /**
    * Handles View Readme Button.
    */
    class ViewReadMeButtonListener implements ActionListener {
        /**
         * Every click builds a new text area and dialog, so the file is read again each time and
         * edits to it show up on the next view.
         */
        public synchronized void actionPerformed (ActionEvent ae) {
            LxDebug.out("Setup and display ReadMe file");
            // Turning off focus traversal keeps keyboard Tab moves out of the read-only text.
            JTextArea textArea = new JTextArea() {
                public boolean isFocusTraversable () {
                    return false;
                }
            };
            // Fifteen rows sets the preferred height that the later pack uses to size the dialog.
            textArea.setRows(15);
            textArea.setEditable(false);
            // The file name comes from the resources and is resolved against the distribution
            // path, not the working directory.
            String fname = LxInstallResources.rb.getString(7);
            File file = new File(LxInstallConf.getDistPath() +
                                 LxSystem.FILE_SEPARATOR + fname);
            if (file.exists()) {
                // ReadMe file exists, read it.
                LxTextFileReader reader = new LxTextFileReader(file);
                BufferedReader buffRdr = new BufferedReader(reader);
                try {
                    String line;
                    // readLine strips line terminators, so the platform line separator is appended
                    // after each line to keep the original line breaks.
                    while ((line = buffRdr.readLine()) != null) {
                        textArea.append(line + LxSystem.LINE_SEPARATOR);
                    }
                } catch (IOException e) {
                    // On a read error the lines already appended stay in the area, and a localized
                    // message naming the file follows them.
                    LxInstallLog.log("Read ReadMe.txt exception:\n" + e);
                    String[] msgToks = {
                            (LxInstallResources.rb.getString(99)),
                            file.getName()
                    };
                    String msg = MessageFormat.format(msgToks[0], msgToks[1]);
                    textArea.append(msg + LxSystem.LINE_SEPARATOR);
                } finally {
                    // The reader is closed on both the normal and the error path; an exception
                    // from close is ignored so the dialog still opens.
                    try {
                        buffRdr.close();
                    } catch (IOException e) {
                    }
                } // try
            } else {
                // When the file is missing, a localized message naming it fills the text area
                // instead, so the user still gets the dialog.
                LxInstallLog.log("Cannot locate ReadMe file.");
                String[] msgToks = {
                        (LxInstallResources.rb.getString(100)),
                        file.getName()
                };
                String msg = MessageFormat.format(msgToks[0], msgToks[1]);
                textArea.append(msg + LxSystem.LINE_SEPARATOR);
            } // if
            // After the appends the caret sits at the end; moving it to zero makes the scroll pane
            // open at the top of the text.
            textArea.setCaretPosition(0);
            JScrollPane scrollPane = new JScrollPane(textArea);

            // Create the dialog.
            LxInstall instance = LxInstall.getInstance();
            String txt = LxInstallResources.rb.getString(47);
            // The dialog is modal and owned by the installer frame, so the setVisible call below
            // blocks until the dialog is disposed.
            final JDialog dialog = new JDialog(instance, txt, true);
            Container contentPane = dialog.getContentPane();
            contentPane.setLayout(new BorderLayout());
            JPanel center = new JPanel();
            LxGridBag lxGridBag = new LxGridBag(center);
            lxGridBag.m_constraints.anchor = GridBagConstraints.CENTER;
            // Filling both directions lets the scroll pane grow with the dialog, which is made
            // resizable below.
            lxGridBag.m_constraints.fill = GridBagConstraints.BOTH;
            Insets im = new Insets(10, 10, 10, 10);
            lxGridBag.m_constraints.insets = im;
            lxGridBag.addToGridEnd(scrollPane);
            JButton button = new JButton(
                    LxBasicGuiResources.rb.getString(2));
            button.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                    // Disposing the dialog closes it and lets the blocked setVisible call return.
                    dialog.dispose();
                }
            });
            JPanel bottom = new JPanel();
            bottom.add(button);
            contentPane.add(center, BorderLayout.CENTER);
            contentPane.add(bottom, BorderLayout.SOUTH);
            dialog.pack();
            
            // Set the dialog screen location.
            dialog.setLocationRelativeTo(instance);
            dialog.setResizable(true);
            dialog.setVisible(true);
        } // actionPerformed
    } // ViewReadMeButtonListener
}
