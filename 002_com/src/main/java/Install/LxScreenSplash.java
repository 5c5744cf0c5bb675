package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.i18n.LxProductResources;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.util.ResourceBundle;

public class LxScreenSplash extends LxBaseNavScreen
{
   private Panel m_navPanel;

   /**
    * Constructor for LxScreenSplash
    * @param name
    * @param cardPanel
    * @param cardLayout
    */
   public LxScreenSplash(String name, Panel cardPanel, CardLayout cardLayout)
   {
      super(name, cardPanel, cardLayout);
   }

   /* (non-Javadoc)
    * @see Install.LxBaseNavScreen#initiate()
    */
   @Override
   public void initiate()
   {
      LxDebug.out("initialize begin");

      m_navPanel = new LxBorderPanel();
      m_navPanel.setLayout(new BorderLayout(5, 5));

      Panel buttonPanel = new LxBorderPanel();
      Panel textPanel = new Panel();
      LxGridBag textBag = new LxGridBag(textPanel);

      textBag.m_constraints.anchor = GridBagConstraints.CENTER;

      // Get the GUI resource bundle that holds the copyright text.
      ResourceBundle rb = LxGuiResources.getBundle( LxGuiResources.CLASSNAME );

      // The product bundle entries at indexes 1 and 10 are joined with single spaces and then the
      // version, so entries A and B with version 1.0 give Welcome to the A B 1.0.
      String splash1 =
         "Welcome to the " +
         LxProductResources.rb.getString(1) +
         " " +
         LxProductResources.rb.getString(10) +
         " " +
         LxEMProperties.getVersion();

      String splash2 =
         "UPS Monitor/Shutdown Client Setup Application";
      String splash3 =
         rb.getString("Copyright");

      Font lFont = new Font("Helvetica", Font.BOLD, 18);

      Label topL = new Label(splash1);
      topL.setFont(lFont);
      Label midL = new Label(splash2);
      midL.setFont(lFont);
      Label target = new Label(LxPlatform.getTargetPlatformName() +
                               " / Java " + LxSystem.JAVA_REAL_VERSION );
      Label botL = new Label(splash3);

      textBag.addToGridEnd(topL);
      textBag.addToGridEnd(midL);
      textBag.addToGridEnd(target);
      textBag.addToGridEnd(botL);

      m_navPanel.add(textPanel, BorderLayout.CENTER);
      m_navPanel.add(buttonPanel, BorderLayout.SOUTH);

      Button nextButton = new Button("Next >");
      Button cancelButton = new Button("Cancel");
      setNextButton(nextButton);
      setCancelButton(cancelButton);

      buttonPanel.add(nextButton);
      buttonPanel.add(cancelButton);

      // Define a next button function.
      LxSplashNext nextActionListener = new LxSplashNext();
      LxNavButton nextAction = new LxNavButton(getNextButton(),
         nextActionListener);

      // Define a cancel button function.
      LxCancel cancelActionListener = LxCancel.getInstance();
      LxNavButton cancelAction = new LxNavButton(getCancelButton(),
         cancelActionListener);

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
