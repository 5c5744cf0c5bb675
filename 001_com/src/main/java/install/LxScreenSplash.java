package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * Splash screen
 * 
 */
public class LxScreenSplash extends LxBaseNavScreen
{
    /**
     * Base navigation screen constructor
     * @param screenName
     * @param screenParent
     * @param screenLayout
     */
    public LxScreenSplash(String screenName, JPanel screenParent, CardLayout screenLayout)
    {
        super(screenName, screenParent, screenLayout);
    }

    /**
     * Set up this navigation screen's content
     * Called only once
     */
    @Override
    public void initiate()
    {
        LxDebug.out("initialize begin");

        // create array of text labels

        // get product and version from resource
        String productName = LxProductResources.rb.getString(1);
        // The template below takes {0} product name, {1} this version and {2}
        // LxInstallConf.getVersion().
        String version = LxProductResources.rb.getString(10);

        // build copyright 
        String patternCopyright = LxMainViewerResources.rb.getString(25);
        String copyrightLabel = LxProductResources.rb.getString(15);
        String textCopyright = java.text.MessageFormat.format(patternCopyright, new Object[] {copyrightLabel});

        // create panel
        JPanel labelsPanel = new JPanel();
        labelsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        LxGridBag labelsPanelBag = new LxGridBag(labelsPanel);
        labelsPanelBag.m_constraints.anchor = GridBagConstraints.CENTER;

        // get template text with product name and version replaceable params
        String msgInstallTemplate = LxInstallResources.rb.getString(56);
        String msgInstall = java.text.MessageFormat.format(msgInstallTemplate, new Object[] {productName,
                                                                                                version,
                                                                                                LxInstallConf.getVersion()
                                                                                                });

        // get lines of text to present meaning that \n is used for splitting text
        String[] strArray = msgInstall.split("\n");

        // create font for these labels
        Font fontCopyRight = new Font("SansSerif", Font.BOLD, 18);

        // run thru array of Strings and create their report labels
        for (int i = 0; i < strArray.length; i++)
        {
            JLabel label = new JLabel(strArray[i]);
            label.setFont(fontCopyRight);
            labelsPanelBag.addToGridEnd(label);
        }

        // create platform / Java version label and copyright label
        JLabel copyRightLabel = new JLabel(LxPlatform.getTargetPlatformName() + " / Java " + LxSystem.JAVA_REAL_VERSION);
        JLabel textCopyrightLabel = new JLabel(textCopyright);

        // add labels to panel
        labelsPanelBag.addToGridEnd(copyRightLabel);
        labelsPanelBag.addToGridEnd(textCopyrightLabel);

        // add labels panel and button panel to this nav screen
        add(labelsPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // remove button not needed for this screen
        getPrevButton().setVisible(false);

        // create the next button action
        LxSplashNext nextButtonAction = new LxSplashNext();
        LxNavButton nextNavBtn = new LxNavButton(getNextButton(), nextButtonAction);

        // create the cancel button action
        LxCancel cancelButtonAction = LxCancel.getInstance();
        LxNavButton cancelNavBtn = new LxNavButton(getCancelButton(), cancelButtonAction);

        // assign navigation buttons action
        setNextNavButton(nextNavBtn);
        setCancelNavButton(cancelNavBtn);

        // create read me button and add listener
        String labelTxtReadMe = LxInstallResources.rb.getString(9);
        JButton btnReadMe = new JButton(labelTxtReadMe);
        // A new listener per screen. Each click builds and shows a fresh dialog.
        btnReadMe.addActionListener(new LxScreenSplash.ViewReadMeButtonListener());

        // wrap read me button
        JPanel readMeButtonWrap = new JPanel();
        readMeButtonWrap.add(btnReadMe);

        // push button wrap to the side in button panel
        getButtonPanel().add(Box.createHorizontalStrut(150), BorderLayout.WEST);
        getButtonPanel().add(readMeButtonWrap, BorderLayout.EAST);

        // indicates that this object can be started to display
        setInitiated(true);

        LxDebug.out("initialize end");
    }

    /**
     * Class used in showing the ReadMe file
     */
    class ViewReadMeButtonListener implements ActionListener
    {
        @Override
        public synchronized void actionPerformed(ActionEvent ae)
        {
            LxDebug.out("Setup and display ReadMe file");
            JTextArea textArea = new JTextArea() {
                @Override
                public boolean isFocusTraversable()
                {
                    // Keeps the read-only text area out of keyboard focus traversal.
                    return false;
                }
            };
            textArea.setRows(15);
            textArea.setEditable(false);

            // get description property
            String readMeFileName = LxInstallResources.rb.getString(7);
            // The file name comes from the resource bundle and is resolved against the
            // distribution path.
            String fileNameWithPath = LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR + readMeFileName;

            // load file into a File object
            File f = new File(fileNameWithPath);

            // check file exists
            if (f.exists())
            {
                // load text file up, line by line
                LxTextFileReader fr = new LxTextFileReader(f);
                BufferedReader bufferedReader = new BufferedReader(fr);
                String line = null;
                try
                {
                    // readLine() strips line terminators, so the platform separator is appended
                    // back after each line.
                    while ((line = bufferedReader.readLine()) != null)
                    {
                        textArea.append(line + LxSystem.LINE_SEPARATOR);
                    }
                }
                catch (IOException e)
                {
                    // Lines read before the failure stay in the area, and the error text follows
                    // them.
                    LxInstallLog.log("Read ReadMe.txt exception:\n" + e);
                    String msgError = LxInstallResources.rb.getString(99);
                    String textError = java.text.MessageFormat.format(msgError, new Object[] {f.getName()});
                    textArea.append(textError + LxSystem.LINE_SEPARATOR);
                } finally {
                    try
                    {
                        // Runs whether or not reading failed. A close failure is ignored because
                        // the text is already loaded.
                        bufferedReader.close(); // close buffer
                    }
                    catch (IOException e)
                    {
                        // we're done, just clobber the exception
                    }
                }
            }
            // else if file does not exist, then append blurb on it and continue
            else
            {
                // A missing file still opens the dialog, showing a not-found message that includes
                // the file name.
                LxInstallLog.log("Cannot locate ReadMe file.");
                String msgFileNotFound = LxInstallResources.rb.getString(100);
                String textFileNotFound = java.text.MessageFormat.format(msgFileNotFound, new Object[] {f.getName()});
                textArea.append(textFileNotFound + LxSystem.LINE_SEPARATOR);
            }

            // go to top of ReadMe file
            textArea.setCaretPosition(0);

            // create scrolling panel for text area
            JScrollPane scrollingPanel = new JScrollPane(textArea);

            // get ancestor frame which to tag as owner of this dialog
            LxInstall installFrame = LxInstall.getInstance();
            String titleReadme = LxInstallResources.rb.getString(47);
            // Modal and owned by the installer frame, so the frame takes no input while the dialog
            // is open.
            final JDialog viewReadMe = new JDialog(installFrame, titleReadme, true);
            Container cp = viewReadMe.getContentPane();
            cp.setLayout(new BorderLayout());

            JPanel readMePanel = new JPanel();
            LxGridBag readMePanelBag = new LxGridBag(readMePanel);
            readMePanelBag.m_constraints.anchor = GridBagConstraints.CENTER;
            readMePanelBag.m_constraints.fill = GridBagConstraints.BOTH;
            Insets readMePanelInset = new Insets(10,10,10,10);
            readMePanelBag.m_constraints.insets = readMePanelInset;
            readMePanelBag.addToGridEnd(scrollingPanel);

            // create close button to dismiss dialog
            JButton btnClose = new JButton(LxBasicGuiResources.rb.getString(2));
            btnClose.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // dispose() releases the dialog and lets the blocked setVisible(true) return.
                    viewReadMe.dispose();
                }
            });

            // add close button to panel so that does not span the window
            JPanel readMeClosePanel = new JPanel();
            readMeClosePanel.add(btnClose);

            cp.add(readMePanel, BorderLayout.CENTER);
            cp.add(readMeClosePanel, BorderLayout.SOUTH);
            // Packed before positioning so the final size is known when centring on the frame.
            viewReadMe.pack();

            // position this dialog relatively to main frame
            viewReadMe.setLocationRelativeTo(installFrame);

            // allows moving about
            viewReadMe.setResizable(true);

            // show the modal dialog
            viewReadMe.setVisible(true);
        }
    }

}
