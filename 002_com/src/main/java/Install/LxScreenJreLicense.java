package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.util.LxStringUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;

/**
 * Installer screen that shows the JRE license text in a read-only area, with Back, Accept and
 * Cancel buttons.
 */
public class LxScreenJreLicense extends LxBaseNavScreen
{
   private Panel p;

   private Panel m_navPanel;
   private TextArea m_ta;
   private File m_license;

   /**
    * Constructor for LxScreenJreLicense
    * @param name
    * @param cardPanel
    * @param cardLayout
    */
   public LxScreenJreLicense(String name, Panel cardPanel, CardLayout cardLayout)
   {
      super(name, cardPanel, cardLayout);
   }

   /* (non-Javadoc)
    * @see Install.LxBaseNavScreen#initiate()
    */
   @Override
   public void initiate()
   {
      // Set up a panel for this window.
      m_navPanel = new LxBorderPanel();
      m_navPanel.setLayout(new BorderLayout(5, 5));

      // Set up the buttons panel.
      Panel buttonPanel = new LxBorderPanel();
      // Done setting up the buttons.

      // Get positioned to address the center of this screen.
      Panel messagePanel = new Panel();
      Panel textPanel = new Panel();
      LxGridBag textBag = new LxGridBag(textPanel);

      // Build up a string constant to title the screen.
      String JRETitle = MessageFormat.format("Java Runtime Environment " +
         "version {0} from {1} ",
         (new Object[] {LxStringUtils.quoteIfNecessary(LxSystem.JAVA_REAL_VERSION), 
            LxSystem.JAVA_REAL_VENDOR, LxSystem.JAVA_VENDOR_URL}));
      
      // Only the Windows target gets a license agreement suffix.
      if (LxPlatform.getTargetPlatform() == 6)
      {
         // The pattern ends with a space, so this suffix follows the vendor name without further
         // spacing.
         JRETitle += "License Agreement for Windows Client";
      }

      textBag.m_constraints.anchor = GridBagConstraints.NORTH;
      textBag.m_constraints.fill = GridBagConstraints.HORIZONTAL;

      Insets labelInsets = new Insets(10, 10, 0, 10);
      textBag.m_constraints.insets = labelInsets;
      textBag.m_constraints.gridx = 0;
      // With gridx 0 and a relative gridy, each addToGridEnd call stacks one row below the
      // previous one in a single column.
      textBag.m_constraints.gridy = GridBagConstraints.RELATIVE;
      textBag.m_constraints.weightx = 1.0;

      // Load in the title string.
      messagePanel.add(new Label(JRETitle, Label.CENTER));

      textBag.m_constraints.anchor = GridBagConstraints.CENTER;
      textBag.m_constraints.fill = GridBagConstraints.BOTH;
      // These insets are the same object as labelInsets, so labelInsets also becomes top 5, left
      // 10, bottom 10, right 10.
      textBag.m_constraints.insets.top = 5;
      textBag.m_constraints.insets.bottom = 10;
      // A large vertical weight lets the text area take most of the extra height when the window
      // grows.
      textBag.m_constraints.weighty = 0.9;

      // With no horizontal scrollbar, AWT wraps long lines to the 81-column width.
      m_ta = new TextArea("", 20, 81, TextArea.SCROLLBARS_VERTICAL_ONLY);
      m_ta.setEditable(false);

      // Put the contents of the license file into this textArea.
      readInLicense();

      textBag.addToGridEnd(m_ta);

      m_navPanel.add(messagePanel, BorderLayout.NORTH);
      m_navPanel.add(textPanel, BorderLayout.CENTER);
      m_navPanel.add(buttonPanel, BorderLayout.SOUTH);

      // Set up the buttons panel.
      Button prevButton = new Button("< Back");
      Button nextButton = new Button("Accept");
      Button cancelButton = new Button("Cancel");
      setPrevButton(prevButton);
      setNextButton(nextButton);
      setCancelButton(cancelButton);
      buttonPanel.add(prevButton);
      buttonPanel.add(nextButton);
      buttonPanel.add(cancelButton);
      // Done setting up the buttons.

      // Define a previous button function.
      LxJrePrev prevActionListener = new LxJrePrev();
      LxNavButton prevAction = new LxNavButton(getPrevButton(),
         prevActionListener);

      // Define a next button function.
      LxJreNext nextActionListener = new LxJreNext();
      LxNavButton nextAction = new LxNavButton(getNextButton(),
         nextActionListener);

      // Define a cancel button function.
      LxCancel cancelActionListener = LxCancel.getInstance();
      LxNavButton cancelAction = new LxNavButton(getCancelButton(),
         cancelActionListener);

      setPrevNavButton(prevAction);
      setNextNavButton(nextAction);
      setCancelNavButton(cancelAction);

      setInitiated(true);
      LxDebug.out("initialize end");

   }

   /**
    * A null filespec or a missing file leaves the text area empty and the screen still shows
    * Accept. A read error logs the failure and ends the process with status 1. Each line is
    * decoded as ISO-8859-1 and appended with "\n", so the file's own line endings are not kept.
    */
   public void readInLicense()
   {
      BufferedReader br;
      InputStreamReader isr;
      FileInputStream fis;

      String jvmLicenseFilespec;

      String line;

      // Get the name of the platform-specific license file.
      if (null == (jvmLicenseFilespec = 
         LxInstallConf.getInstallPlatform().getJvmLicenseFilespec()))
      {
         return;
      }

      m_license = new File(jvmLicenseFilespec);

      if (m_license.exists())
      {
         try
         {
            fis = new FileInputStream(m_license);
            isr = new InputStreamReader(fis, "ISO-8859-1");
            br = new BufferedReader(isr);

            while ((line = br.readLine()) != null)
            {
               m_ta.append(line + "\n");
            }

            br.close();
         }
         catch (IOException ex)
         {
            LxInstallLog.log("Error reading JRE license file", ex);
            System.exit(1);
         }
      }
   }

   /**
    * This is null until initiate() has run.
    */
   public Panel getPanel()
   {
      return m_navPanel;
   }
}
