/*
 * Builds the installer screen that shows the product license text and offers Back, Accept and
 * Cancel. initiate reads LICENSE.TXT from the Install folder under the distribution path into a
 * read-only text area. It places that text in a grid-bag panel at the center of a border layout
 * and puts the three buttons in a panel at the south. Each button is paired with its listener
 * through an LxNavButton and registered with the base screen, and initiate ends by marking the
 * screen as initiated. getPanel returns null until initiate has run.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGridBag;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LxScreenLicense extends LxBaseNavScreen
{
   private Panel p;

   private Panel m_navPanel;

   /**
    * Constructor for LxScreenLicense
    * @param name
    * @param cardPanel
    * @param cardLayout
    */
   public LxScreenLicense(String name, Panel cardPanel, CardLayout cardLayout)
   {
      super(name, cardPanel, cardLayout);
   }

   /* (non-Javadoc)
    * @see Install.LxBaseNavScreen#initiate()
    */
   @Override
   public void initiate()
   {
      BufferedReader br;
      InputStreamReader isr;
      FileInputStream fis;
      LxDebug.out("initialize begin");

      m_navPanel = new LxBorderPanel();
      m_navPanel.setLayout(new BorderLayout(5, 5));

      Panel buttonPanel = new LxBorderPanel();
      Panel textPanel = new Panel();
      LxGridBag textBag = new LxGridBag(textPanel);

      textBag.m_constraints.anchor = GridBagConstraints.CENTER;
      textBag.m_constraints.fill = GridBagConstraints.BOTH;

      Insets ins = new Insets(10, 10, 10, 10);
      textBag.m_constraints.insets = ins;

      TextArea ta = new TextArea("", 20, 81, TextArea.SCROLLBARS_VERTICAL_ONLY);
      ta.setEditable(false);

      // The path is the distribution path plus Install and LICENSE.TXT, joined with the platform
      // file separator, so a distribution path of /opt/dist gives /opt/dist/Install/LICENSE.TXT
      // where the separator is a forward slash.
      File license = new File(LxInstallConf.getDistPath() +
         LxSystem.FILE_SEPARATOR +
         "Install" + LxSystem.FILE_SEPARATOR + "LICENSE.TXT");

      if (license.exists())
      {
         try
         {
            fis = new FileInputStream(license);
            // Lines are decoded as ISO-8859-1 whatever the platform default charset is, and each
            // readLine result gets a newline appended because readLine strips the line terminator.
            isr = new InputStreamReader(fis, "ISO-8859-1");
            br = new BufferedReader(isr);

            String line;
            while ((line = br.readLine()) != null)
            {
               ta.append(line + "\n");
            }

            br.close();
         }
         catch (IOException ex)
         {
            // A read failure is only logged; the screen is still built, showing whatever lines
            // were appended before the error.
            LxInstallLog.log("Error reading license file", ex);
         }
      }
      else
      {
         LxInstallLog.log("Cannot locate license file.");
         // A missing license file ends the whole installer with exit status 1 before any of this
         // screen is laid out.
         System.exit(1);
      }

      textBag.addToGridEnd(ta);

      m_navPanel.add(textPanel, BorderLayout.CENTER);
      m_navPanel.add(buttonPanel, BorderLayout.SOUTH);

      Button prevButton = new Button("< Back");
      Button nextButton = new Button("Accept");
      Button cancelButton = new Button("Cancel");
      setPrevButton(prevButton);
      setNextButton(nextButton);
      setCancelButton(cancelButton);
      buttonPanel.add(prevButton);
      buttonPanel.add(nextButton);
      buttonPanel.add(cancelButton);

      // Define a previous button function.
      LxLicensePrev prevActionListener = new LxLicensePrev();
      LxNavButton prevAction = new LxNavButton(getPrevButton(),
         prevActionListener);

      // Define a next button function.
      LxLicenseNext nextActionListener = new LxLicenseNext();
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

   public Panel getPanel()
   {
      return m_navPanel;
   }
}
