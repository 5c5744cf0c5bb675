package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.io.LxTextFileReader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * This class displays to the user the terms & conditions for which this
 * product is provided.
 */
public class LxScreenLicense extends LxBaseNavScreen
{
   //--------------------------------------------------------------------------
   /**
    * The constructor defines the section identifier for this navigation
    * screen, and the Swing CardLayout {@link JPanel} container. The wizard
    * classes use this information for identifying the component, making it
    * visible/non-visible, and navigating between pages.
    *
    * @param screenId      An identifier for the build in section used for
    *                      identifying the card.
    *
    * @param sectionPanel  The <code>CardLayout</code> component container.
    *
    * @param cardLayout    The <code>CardLayout</code> layout engine.
    *
    * @see JPanel
    */
   public LxScreenLicense(String screenId,
                          JPanel sectionPanel,
                          CardLayout cardLayout)
   {
      super(screenId, sectionPanel, cardLayout);
   }
   
   //--------------------------------------------------------------------------
   /**
    * This method creates the components for this screen.
    */
   public void initiate()
   {
      LxDebug.out("initialize begin");
      
      JTextArea textArea = new JTextArea()
      {
         //  The text area handles focus traversal keys itself.
         public boolean isManagingFocus()
         {
            return true;
         }
      };
      
      textArea.setRows(20);
      int numColumns = 50;
      
      if (LxSystem.isMicrosoftJvm())
      {
         // The Microsoft JVM gets a wider area of 75 columns instead of 50.
         numColumns = 75;
      }
      
      textArea.setColumns(numColumns);
      textArea.setEditable(false);
      
      // The text is read before the area is wrapped in the scroll pane.
      readInLicense(textArea);
      
      JScrollPane textScrollPane = new JScrollPane(textArea);
      
      // Lay out wizard screen components.
      JPanel dataScrnPanel = new JPanel();
      dataScrnPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      
      LxGridBag dataGridBag = new LxGridBag(dataScrnPanel);
      
      dataGridBag.m_constraints.anchor = GridBagConstraints.CENTER;
      dataGridBag.m_constraints.fill = GridBagConstraints.BOTH;
      Insets paddingInsets = new Insets(10, 10, 10, 10);
      dataGridBag.m_constraints.insets = paddingInsets;
      dataGridBag.addToGridEnd(textScrollPane);
      
      add(dataScrnPanel, BorderLayout.CENTER);
      add(getButtonPanel(), BorderLayout.SOUTH);
      
      LxLicensePrev prevLicense = new LxLicensePrev();
      LxNavButton prevNavButton = new LxNavButton(getPrevButton(),
                                                  prevLicense);
      LxLicenseNext nextLicense = new LxLicenseNext(this);
      LxNavButton nextNavButton = new LxNavButton(getNextButton(),
                                                  nextLicense);
      
      // Next is relabeled with the same accept string used on the JRE license screen.
      String strAcceptText = LxInstallResources.rb.getString(10);
      getNextButton().setText(strAcceptText);
      
      LxCancel cancelLicense = LxCancel.getInstance();
      LxNavButton cancelNavButton = new LxNavButton(getCancelButton(),
                                                    cancelLicense);
      
      setPrevNavButton(prevNavButton);
      setNextNavButton(nextNavButton);
      setCancelNavButton(cancelNavButton);
      
      setInitiated(true);
      
      LxDebug.out("initialize end");
   }
   
   //--------------------------------------------------------------------------
   /**
    * Use a text area for a screen where the information is in a file. The
    * file is read from disk and the content written into the text area.
    *
    * @param textArea   The text area in which to place the text from a file.
    */
   public void readInLicense(JTextArea textArea)
   {
      String figs = LxSwingResources.rb.getString(1);
      // Path is the distribution path plus "install" plus the resource file name, e.g. "/dist"
      // gives "/dist/install/<name>".
      String licenseName = LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR +
                           "install" + LxSystem.FILE_SEPARATOR + figs;
      
      File licenseFile = new File(licenseName);
      
      if (licenseFile.exists())
      {
         LxTextFileReader textFile = new LxTextFileReader(licenseFile);
         // The reader is built outside the try, so it is never null when the finally block closes
         // it.
         BufferedReader licenseReader = new BufferedReader(textFile);

         try
         {
            String licenseLine;
            
            while ((licenseLine = licenseReader.readLine()) != null)
            {
               // The platform line separator is appended after each line, unlike the JRE license
               // screen, which uses '\n'.
               textArea.append(licenseLine + LxSystem.LINE_SEPARATOR);
            }
         }
         catch (IOException IOExc) {
            LxInstallLog.log("Error reading license file", IOExc);
            // A read failure and a missing file report the same setup error message.
            LxInstall.exitSetupError(LxInstallResources.rb.getString(14));

         }
         finally
         {
            // make sure the stream always gets closed
            try {
               licenseReader.close();
            }
            catch (IOException e) {
               // ignore...
            }
         }
      }
      else
      {
         LxInstallLog.log("License file not found");
         LxInstall.exitSetupError(LxInstallResources.rb.getString(14));
      }
   }
}
