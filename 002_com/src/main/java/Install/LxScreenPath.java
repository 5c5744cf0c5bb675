/*
 * Builds the installer screen where the install location is chosen, in one of two layouts picked
 * by LxPlatform.isExecTargetPlatform. When that is true, the screen shows a text field for the
 * install directory. Otherwise it shows the install platform's server list, with a separator and a
 * label giving the local install path below it. showScreen runs on each showing: in the first case
 * it runs the pre-install checks and refills the text field from the configured install path, and
 * in the second it initializes the server list once. The next-button listener is given this
 * screen, and getPathTF and getServerList expose the two widgets.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxBaseServerList;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.gui.LxSeparator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class LxScreenPath extends LxBaseNavScreen
{
   private Panel m_navPanel;
   /**
    * Set only by the text-field branch of initiate; stays null when the server list is shown.
    */
   private TextField m_pathTF;
   /**
    * Set only by the server-list branch of initiate; stays null when the text field is shown.
    */
   private LxBaseServerList m_serverListBox;
   /**
    * Guards the server list's initialize call in showScreen so that it runs on the first showing
    * only, not on every return to this screen.
    */
   private boolean m_slbIsInitd = false;

   /**
    * Constructor for LxScreenPath
    * @param name
    * @param cardPanel
    * @param cardLayout
    */
   public LxScreenPath(String name, Panel cardPanel, CardLayout cardLayout)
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
      m_navPanel = new Panel();
      m_navPanel.setLayout(new BorderLayout(5, 5));

      LxBorderPanel sub = new LxBorderPanel();
      LxGridBag sgridbag = new LxGridBag(sub);
      sgridbag.m_constraints.anchor = GridBagConstraints.WEST;

      Insets sins = new Insets(1, 5, 0, 1);
      sgridbag.m_constraints.insets = sins;

      LxDebug.out("LxScreenPath " + LxPlatform.getExecPlatformKey() + ".");

      // Here we deviate, depending whether we're installing to the localhost
      // or to a remote server.

      LxBorderPanel midPanel = new LxBorderPanel();
      LxGridBag midBag = new LxGridBag(midPanel);
      midBag.m_constraints.anchor = GridBagConstraints.WEST;

      if ( LxPlatform.isExecTargetPlatform() )
      {
         Label text1 = new Label(
            "Specify the installation directory for the application.");

         Label text2 = new Label("Install directory:");
         m_pathTF = new TextField(40);

         Panel dirPanel = new Panel();
         LxGridBag dirBag = new LxGridBag(dirPanel);
         dirBag.m_constraints.anchor = GridBagConstraints.WEST;
         dirBag.addToGridEnd(text1);
         dirBag.addToGridEnd(text2);
         dirBag.addToGridEnd(m_pathTF);

         // The anchor switches from WEST to CENTER before the directory panel is added, so the
         // inner panel is centered while dirBag keeps its own rows left-aligned.
         midBag.m_constraints.anchor = GridBagConstraints.CENTER;
         midBag.addToGridEnd(dirPanel);
      }
      else
      {
         // Installing to a remote server - need to display the
         // selection list of available installation hosts.
         Label text1 = new Label(
            "Select the Server on which to install the application.");
         m_serverListBox =
            LxInstallConf.getInstallPlatform().getServerList();

         // Below the serverList, at the bottom of the panel,
         // is where we give the directory of the local copy.
         LxSeparator separator = new LxSeparator();

         String locationDir = "Install directory: ";
         // This branch shows the local install path from the configuration as fixed label text,
         // not as an editable field.
         locationDir += LxInstallConf.getInstallLclPath();
         Label text2 = new Label(locationDir);

         Panel dirPanel = new Panel();
         LxGridBag dirBag = new LxGridBag(dirPanel);
         dirBag.m_constraints.anchor = GridBagConstraints.WEST;
         dirBag.m_constraints.fill = GridBagConstraints.HORIZONTAL;
         dirBag.addToGridEnd(text1);
         // The bottom inset is raised to 6 pixels just for the server list row and set back to 1
         // for the separator and the final label.
         dirBag.m_constraints.insets.bottom = 6;  // pixels
         dirBag.addToGridEnd(m_serverListBox);
         dirBag.m_constraints.insets.bottom = 1;  // pixels
         dirBag.addToGridEnd(separator);
         dirBag.addToGridEnd(text2);

         midBag.m_constraints.anchor = GridBagConstraints.CENTER;
         midBag.addToGridEnd(dirPanel);
      }
      // Panel at the bottom that holds the navigation buttons.
         Panel splitterPanel = new LxBorderPanel();
         LxGridBag splitBag = new LxGridBag(splitterPanel);
         splitBag.m_constraints.fill = 100;

      Panel buttonPanel = new Panel();

      Button prevButton = new Button("< Back");
      Button nextButton = new Button("Next >");
      Button cancelButton = new Button("Cancel");

      setPrevButton(prevButton);
      setNextButton(nextButton);
      setCancelButton(cancelButton);

      buttonPanel.add(prevButton);
      buttonPanel.add(nextButton);
      buttonPanel.add(cancelButton);

         splitBag.m_constraints.anchor = GridBagConstraints.CENTER;
         splitBag.m_constraints.fill = 100;
         splitBag.addToGridEnd(buttonPanel);

      m_navPanel.add(midPanel, BorderLayout.CENTER);
      m_navPanel.add(splitterPanel, BorderLayout.SOUTH);

      // Define a previous button function.
      LxPathPrev prevActionListener = new LxPathPrev();
      LxNavButton prevAction = new LxNavButton( getPrevButton(),
         prevActionListener );

      // Define a next button function.
      LxPathNext nextActionListener = new LxPathNext(this);
      // Unlike the back listener, the next listener is given this screen, so it can reach the
      // screen's widgets through its accessors.
      LxNavButton nextAction = new LxNavButton(getNextButton(),
         nextActionListener);

      // Define a cancel button function.
      LxCancel cancelActionListener = LxCancel.getInstance();
      LxNavButton cancelAction = new LxNavButton(getCancelButton(),
         cancelActionListener);

      setPrevNavButton(prevAction);
      setNextNavButton(nextAction);
      setCancelNavButton(cancelAction);

      setInitiated( true );

      LxDebug.out("initialize end");
   }

   // Customized getPanel() method.
   public Panel getPanel()
   {
      return m_navPanel;
   }

   // Get the path message text field.
   public TextField getPathTF()
   {
      return m_pathTF;
   }

   // Get the serverListBox object.
   public LxBaseServerList getServerList()
   {
      return m_serverListBox;
   }

   @Override
   public boolean showScreen()
   {
      // The branch test matches the one in initiate, so each branch here touches only the widget
      // that initiate built for it.
      if ( LxPlatform.isExecTargetPlatform() )
      {
         LxInstall.preInstallChecks();
         // Runs the checks first, then replaces whatever the user typed earlier with the
         // configured install path on every showing.
         getPathTF().setText(LxInstallConf.getInstallPath());
      }
      else if ( !m_slbIsInitd )
      {
         m_serverListBox.initialize();  // Lazy initialization.
         m_slbIsInitd = true;
      }

      return super.showScreen();
   }
}
