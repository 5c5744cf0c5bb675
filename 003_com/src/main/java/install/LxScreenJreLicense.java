package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * This class supplies the screen for accepting the JRE's license agreement
 * prior to installation.
 */
public class LxScreenJreLicense extends LxBaseNavScreen
{
   /** The JRE's license file. */
   private File m_license;
   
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
   public LxScreenJreLicense(String screenId,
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
      
      GridBagLayout gridBag = new GridBagLayout();
      JPanel dataScrnPanel = new JPanel(gridBag);
      
      dataScrnPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = new Insets(10, 10, 0, 10);
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 0;
      gbc.gridy = GridBagConstraints.RELATIVE;
      gbc.weightx = 1.0;
      
      // instructional text
      String strMsg = LxInstallResources.rb.getString(16);
      
      // Pattern arguments: {0} is the JRE version, quoted if necessary, {1} the vendor, {2} the
      // vendor URL.
      Object[] args = { LxStringUtility.quoteIfNecessary(LxSystem.JAVA_REAL_VERSION),
                        LxSystem.JAVA_REAL_VENDOR,
                        LxSystem.JAVA_VENDOR_URL };
      
      strMsg = MessageFormat.format(strMsg, args);
      
      // this target platform gets additional text
      if (LxPlatform.getTargetPlatform() == 6)
      {
         String strMSHelp = LxInstallResources.rb.getString(17);
         
         // Adding a char to a String concatenates, so this appends a space and then the extra
         // text.
         strMsg += ' ' + strMSHelp;
      }
      
      LxMultiLineLabel mlInstr = new LxMultiLineLabel(strMsg, 50);
      
      gbc.anchor = GridBagConstraints.CENTER;
      gridBag.setConstraints(mlInstr, gbc);
      dataScrnPanel.add(mlInstr);
      
      // text area for license file
      gbc.insets.top = 5;
      
      JTextArea jreLicenseTA = new JTextArea()
      {
         // the text area handles focus traversal keys itself
         public boolean isManagingFocus()
         {
            return true;
         }
      };
      jreLicenseTA.setRows(20);
      jreLicenseTA.setColumns(50);
      jreLicenseTA.setEditable(false);
      jreLicenseTA.setLineWrap(true);
      jreLicenseTA.setWrapStyleWord(true);
      
      // The file is read before the area is wrapped, so the scroll pane starts with the full text.
      readInLicense(jreLicenseTA);
      
      JScrollPane textScrollPane = new JScrollPane(jreLicenseTA);
      
      gbc.insets.bottom = 10;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1.0;
      // The label has no vertical weight, so the scroll pane receives all extra height when the
      // panel grows.
      gbc.weighty = 0.90;
      gridBag.setConstraints(textScrollPane, gbc);
      dataScrnPanel.add(textScrollPane);
      
      add(dataScrnPanel, BorderLayout.CENTER);
      add(getButtonPanel(), BorderLayout.SOUTH);
      
      LxJrePrev prevJreLicense = new LxJrePrev();
      LxNavButton prevNavButton = new LxNavButton(getPrevButton(),
                                                  prevJreLicense);
      LxJreNext nextJreLicense = new LxJreNext(this);
      LxNavButton nextNavButton = new LxNavButton(getNextButton(),
                                                  nextJreLicense);
      
      // Next is relabeled as the accept action; LxJreNext handles the press.
      String strAcceptText = LxInstallResources.rb.getString(10);
      getNextButton().setText(strAcceptText);
      
      LxCancel cancelJreLicense = LxCancel.getInstance();
      LxNavButton cancelNavButton = new LxNavButton(getCancelButton(),
                                                    cancelJreLicense);
      
      setPrevNavButton(prevNavButton);
      setNextNavButton(nextNavButton);
      setCancelNavButton(cancelNavButton);
      
      setInitiated(true);
      
      LxDebug.out("initialize end");
   }
   
   //--------------------------------------------------------------------------
   /**
    * Use a text area for a screen where the information is in a text file.
    *
    * @param licenseTA   The text area in which to place the file.
    */
   private void readInLicense(JTextArea licenseTA)
   {
      LxBasePlatformInstall platformInstall =
                            LxInstallConf.getInstallPlatform();
      String jreLicensePath = platformInstall.getJvmLicenseFilespec();
      // With no license filespec for this platform, the text area is left empty, no error is
      // raised and m_license stays null.
      if (null == jreLicensePath)
      {
         return;
      }
      
      LxInstallLog.log("Reading JRE license file: " + jreLicensePath);
      
      m_license = new File(jreLicensePath);
      
      if (m_license.exists())
      {
         BufferedReader licenseReader = null;
         
         try
         {
            FileInputStream licenseStream = new FileInputStream(m_license);
            // The file is always decoded as ISO-8859-1, not the platform default, so every byte
            // maps to exactly one character.
            InputStreamReader charReader = new InputStreamReader(licenseStream,
                                                                 "ISO-8859-1");
            
            licenseReader = new BufferedReader(charReader);
            
            String licenseLine;
            
            while ((licenseLine = licenseReader.readLine()) != null)
            {
               // Lines are joined with '\n' whatever the platform line separator is.
               licenseTA.append(licenseLine + '\n');
            }
         }
         catch (IOException IOExc)
         {
            LxInstallLog.log("Error reading JRE license file", IOExc);
            // A read failure and a missing file report the same setup error message.
            LxInstall.exitSetupError(LxInstallResources.rb.getString(18));
         }
         finally
         {
            // licenseReader is null when opening the file failed before the reader was built, so
            // there is nothing to close.
            if (licenseReader != null)
            {
               try
               {
                  // make sure the stream always gets closed
                  licenseReader.close();
               }
               catch (IOException e)
               {
                  // ignore...
               }
            }
         }
      }
      else
      {
         LxInstallLog.log("JRE license file not found");
         LxInstall.exitSetupError(LxInstallResources.rb.getString(18));
      }
   }
}
