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
import java.awt.Dimension;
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

/**
 * This is the first screen realized during the installation process. This
 * screen is used to display product name, product version number, target
 * platform, Java version and copy-right notice. <br>
 * It extends the LxBaseNavScreen class.
 */
public class LxScreenSplash extends LxBaseNavScreen
{

   /**
    * Creates a NavScreen object for the first screen shown by the
    * installation GUI.
    *
    * @param cardName    The name under which the form is associated in the
    *                    card panel.
    * @param cardPanel   The card panel container.
    * @param cardLayout  The CardLayout object used to control the container.
    */
   public LxScreenSplash(String cardName, JPanel cardPanel,
                         CardLayout cardLayout)
   {
      super(cardName, cardPanel, cardLayout);
   }

   /**
    * Creates the GUI objects and assembles them.
    */
   public void initiate()
   {
      LxDebug.out("initialize begin");

      // Get the texts that can be put directly in one label.
      String prodInstallName = LxProductResources.rb.getString(1);
      String SLR = LxProductResources.rb.getString(10);

      String buffer = LxMainViewerResources.rb.getString(26);
      String copyrightOwner = LxProductResources.rb.getString(15);
      Object[] pattParams = { copyrightOwner };
      String copyrightString = MessageFormat.format(buffer, pattParams);

      // Create a panel using a LxGridBag.
      JPanel mainPage = new JPanel();
      mainPage.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      LxGridBag gridBag = new LxGridBag(mainPage);
      gridBag.m_constraints.anchor = GridBagConstraints.CENTER;

      // Format the title text and split it into lines.
      String[] texts = MessageFormat.format(LxInstallResources.rb.getString(56),
                                            prodInstallName, SLR,
                                            LxInstallConf.getVersion()).split("\n");

      // Create all the labels and add them to the panel.
      JLabel aLabel;
      // The title pattern takes {0} product install name, {1} SLR and {2} the installer version.
      // Each line of the result, split on "\n", becomes its own bold 18-point label, so a pattern
      // with two newlines gives three labels.
      Font largeFont = new Font("SansSerif", Font.BOLD, 18);
      for (int i=0; i<texts.length; i++)
      {
		   aLabel = new JLabel(texts[i]);
		   aLabel.setFont(largeFont);
		   gridBag.addToGridEnd(aLabel);
      }
      JLabel platformLabel = new JLabel(LxPlatform.getTargetPlatformName() + " / Java " +
                                        LxSystem.JAVA_REAL_VERSION);
      JLabel copyRightLabel = new JLabel(copyrightString);
      gridBag.addToGridEnd(platformLabel);
      gridBag.addToGridEnd(copyRightLabel);

      // Add the panel to the content area of this Nav Screen.
      this.add(mainPage, BorderLayout.CENTER);

      // Now add the navigation button panel to the form.
      this.add(this.getButtonPanel(), BorderLayout.SOUTH);

      // Add the navigation button objects to the form.
      this.getPrevButton().setVisible(false);

      // This is the first screen, so the Previous button is hidden and no Previous nav button is
      // set.
      LxSplashNext nextCommand = new LxSplashNext();
      LxNavButton nextNavButton = new LxNavButton(this.getNextButton(),
                                                  nextCommand);
      LxCancel cancelCmd = LxCancel.getInstance();
      LxNavButton cancelNavButton = new LxNavButton(this.getCancelButton(),
                                                    cancelCmd);
      setNextNavButton(nextNavButton);
      setCancelNavButton(cancelNavButton);

      String RMLButLabel = LxInstallResources.rb.getString(9);
      JButton viewReadMeButton = new JButton(RMLButLabel);
      viewReadMeButton.addActionListener(new ViewReadMeButtonListener());

      JPanel readMePanel = new JPanel();
      readMePanel.add(viewReadMeButton);

      // A 150-pixel strut on the west and the ReadMe button panel on the east are added to the
      // navigation button panel.
      getButtonPanel().add(Box.createHorizontalStrut(150), BorderLayout.WEST);
      getButtonPanel().add(readMePanel, BorderLayout.EAST);

      this.setInitiated(true);

      LxDebug.out("initialize end");
   }

   /**
    * This inner class is is the ActionListener for the View ReadMe button.
    */
   class ViewReadMeButtonListener implements ActionListener
   {
      /**
       * Reads the ReadMe file and displays it in a large dialog with a
       * scroll pane. The file is accessed within the dist directory.
       * 
       * @param evt The action event.
       */
      public synchronized void actionPerformed(ActionEvent evt)
      {
         // The method is synchronized on the listener, and every press builds a new text area and
         // dialog from scratch.
         LxDebug.out("Setup and display ReadMe file");

         // Set up a JTextArea within which the ReadMe text will be displayed.
         JTextArea text = new JTextArea()
         {
            // The viewport size is fixed at 500 x 500 whatever the text. Line wrap stays off, so
            // longer lines scroll sideways in the scroll pane.
            public Dimension getPreferredScrollableViewportSize()
            {
               return new Dimension(500, 500);
            }
         };
         text.setRows(15); // 15 rows of text
         text.setEditable(false); // Read only - user can't edit ReadMe text.

         // Get the path to the ReadMe file.
         String readmeText = LxInstallResources.rb.getString(7);
         File readMeFile = new File(LxInstallConf.getDistPath() +
                                    LxSystem.FILE_SEPARATOR + readmeText);
         // A missing file does not stop the viewer: the dialog still opens and shows a formatted
         // message naming the file.
         if (readMeFile.exists())
         {
            LxTextFileReader reader = new LxTextFileReader(readMeFile);

            // Use a BufferedReader to read the ReadMe file.
            BufferedReader rmreader = new BufferedReader(reader);
            try
            {
               String line;

               // Read the file line by line and append each line to the end
               // of the JTextArea (the readme text display area).
               while ((line = rmreader.readLine()) != null)
               {
                  // Notice that a line separator needs to be added at the end
                  // of the line so that it can be displayed.
                  text.append(line + LxSystem.LINE_SEPARATOR);
               }
            }
            catch (IOException rex)
            {
               // On a read error, the lines already appended stay, followed by the error message.
               // The exception text goes only to the install log.
               LxInstallLog.log("Read ReadMe.txt exception:\n" + rex);
               String rmTEManErrorBuff = LxInstallResources.rb.getString(99);
               String rmTEManErrorMssg = MessageFormat.format(rmTEManErrorBuff, 
                                                              new Object[] {readMeFile.getName()});
               text.append(rmTEManErrorMssg + LxSystem.LINE_SEPARATOR);
            }
            finally
            {
               try
               {
                  // Close failures are ignored, since the text is complete by then.
                  rmreader.close();
               }
               catch (IOException rie)
               {
               }
            }
         }
         else
         { // Cannot find the ReadMe file.
            LxInstallLog.log("Cannot locate ReadMe file.");
            String rmTCanErrorBuff = LxInstallResources.rb.getString(100);
            String rmTCanErrorMssg = MessageFormat.format(rmTCanErrorBuff, 
                                                          new Object[] {readMeFile.getName()});
            text.append(rmTCanErrorMssg + LxSystem.LINE_SEPARATOR);
         }

         // Move the display position to the top.
         text.setCaretPosition(0);

         // Now create a scroll pane for this ReadMe display.
         JScrollPane scrollPane = new JScrollPane(text);

         // Create the dialog to hold the ReadMe file viewer.
         final LxInstall install = LxInstall.getInstance();
         String rmDialogBuffer = LxInstallResources.rb.getString(47);
         // The dialog is modal, so setVisible below blocks until the dialog is closed; the Close
         // button disposes it.
         final JDialog viewReadMe = new JDialog(install,
                                                rmDialogBuffer, true);
         Container mainPane = viewReadMe.getContentPane();
         mainPane.setLayout(new BorderLayout());

         // Create the Grid Bag packer for the JDialog content pane.
         JPanel mainPanel = new JPanel();
         LxGridBag gridBag = new LxGridBag(mainPanel);
         gridBag.m_constraints.anchor = GridBagConstraints.CENTER;
		   gridBag.m_constraints.fill = GridBagConstraints.BOTH;
		   Insets margin = new Insets(10, 10, 10, 10);
		   gridBag.m_constraints.insets = margin;

         // Add the scroll pane to the panel.
         gridBag.addToGridEnd(scrollPane);

         // Add a close button.
         JButton closeButton = new JButton(LxBasicGuiResources.rb.getString(2));

         // Add a listener for the button.
         closeButton.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent evt)
            {
               viewReadMe.dispose();
            }
         });

         // Add a panel containing the button at the bottom of the JDialog.
         JPanel buttonPanel = new JPanel();
         buttonPanel.add(closeButton);
         mainPane.add(mainPanel, BorderLayout.CENTER);
         mainPane.add(buttonPanel, BorderLayout.SOUTH);

         // Pack the JDialog.
         viewReadMe.pack();

         // Set the dialog's location to be relative to the installer window.
         viewReadMe.setLocationRelativeTo(install);

         // Set the dialog to be resizable and show it.
         viewReadMe.setResizable(true);
         // Packing before placing gives setLocationRelativeTo the final size to centre over the
         // installer window. Because the dialog is modal, this call returns only after it closes.
         viewReadMe.setVisible(true);
      }
   }
}
