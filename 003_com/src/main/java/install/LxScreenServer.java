package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.swing.LxBaseServerList;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * This screen class is used to select which server the program is to be
 * installed on.<br>
 * It extends the LxBaseNavScreen class.
 */
public class LxScreenServer extends LxBaseNavScreen {

   /** The server selection list. */
   private LxBaseServerList m_serverSelector;

   /** Flag that the server selection list was initialized */
   private boolean m_slbIsInitd = false;

   /**
    * Constructor.
    *
    * Makes the call to its superclass's constructor for initialization. The
    * super's constructor sets the class data members for the name, its
    * container, and the CardLayout object that controls the container.
    *
    * @param name The name of the screen (used as the card name when the
    *             component is inserted into the content area).
    * @param contPanel The content panel container.
    * @param cardLayout The CardLayout object used to control the container.
    */
   public LxScreenServer(String name, JPanel contPanel, CardLayout cardLayout)
   {
      super(name, contPanel, cardLayout);
   }

   /**
    * This method is where the screen is set up, creating the GUI objects and
    * adding them. <br>
    * If the target platform is 6, this method adds the server selection list
    * and a label showing the default installation directory. <br>
    * Otherwise, if the target platform is not the executing platform, setup
    * exits with an error.
    */
   public void initiate()
   {
      // Only a target platform of 6 gets the server list and the default-directory label. Any
      // other target that differs from the executing platform ends setup through exitSetupError. A
      // target equal to the executing platform shows just the description label.
      LxDebug.out("initialize begin");

      // The LxBasePlatformInstall will be needed for most functions within this screen.
      LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();
      
      // Get the panel using both constraints and card layout.
      GridBagLayout gbl = new GridBagLayout();
      JPanel panel = new JPanel(gbl);

      // Create a bevel border for this component so that it can be clearly
      // seen.
      panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

      // Prepare the Grid-Bag Constraints for the object to be added.
      GridBagConstraints constraints = new GridBagConstraints();
      // The bottom inset is 0 so rows sit close together; only the last label gets a bottom margin
      // of 10. setConstraints keeps a copy, so later inset changes do not affect rows already
      // added.
      constraints.insets = new Insets(10, 10, 0, 10); // Define some margins.
      constraints.anchor = GridBagConstraints.WEST; // Fit leftwards if too big.

      // Stretch the compnt only horizontally to save vertical space.
      constraints.fill = GridBagConstraints.HORIZONTAL;

      constraints.gridx = 0; // So all compnts use the same col.
      constraints.gridy = GridBagConstraints.RELATIVE; // Next row.

      // /////////////////////////////////////////////////////////////////////
      // Create a label that tells user what is expected from this screen.
      // /////////////////////////////////////////////////////////////////////
      String lblDescriptionText = "Select the Server on which to install the application.";
	  JLabel lblDescription = new JLabel(lblDescriptionText);
      gbl.setConstraints(lblDescription, constraints);
      panel.add(lblDescription);

      // Only use the server list if the target platform is 6.
      if (LxPlatform.getTargetPlatform() == 6)
      {
         // ///////////////////////////////////////////////////////////////////
         // Get and add the server list box object from its associated install
         // platform.
         // ///////////////////////////////////////////////////////////////////
         m_serverSelector = installPlatform.getServerList();

         // Create an etched border for this component so that it can be clearly
         // seen.
         m_serverSelector.setBorder(BorderFactory.createEtchedBorder());

         gbl.setConstraints(m_serverSelector, constraints);
         panel.add(m_serverSelector);

         // ///////////////////////////////////////////////////////////////////
         // Create a label that displays the default install path.
         // ///////////////////////////////////////////////////////////////////
         String lblFolderText =
            LxInstallResources.rb.getString(25) + ' ';
         // The text is the resource string LxScreenPath uses for its path label, then a space,
         // then the platform's default install directory.
         lblFolderText += installPlatform.getDefInstallDir();
         JLabel lblFolder = new JLabel(lblFolderText);

         constraints.insets.bottom = 10;
         gbl.setConstraints(lblFolder, constraints);
         panel.add(lblFolder);
      }
      else if (!LxPlatform.isExecTargetPlatform())
      { // A target platform must have been separately specified, but this
         // is not one, and it is not our platform either.
         LxInstall.exitSetupError(LxInstallResources.rb.getString(122));
      }

      // Add the panel to the content area of this Nav Screen.
      this.add(panel, BorderLayout.CENTER);

      // Now add the navigation button panel.
      this.add(this.getButtonPanel(), BorderLayout.SOUTH);

      // Create the navigation button objects.
      LxServerPrev prevCmd = new LxServerPrev();
      LxNavButton prevNavButton = new LxNavButton(this.getPrevButton(), prevCmd);

      LxServerNext nextCmd = new LxServerNext(this);
      LxNavButton nextNavButton = new LxNavButton(this.getNextButton(), nextCmd);

      LxCancel cancelCmd = LxCancel.getInstance();
      LxNavButton cancelNavButton = new LxNavButton(this.getCancelButton(),
                                                  cancelCmd);

      // The Nav Buttons are ready. Add them to this Nav Screen.
      setPrevNavButton(prevNavButton);
      setNextNavButton(nextNavButton);
      setCancelNavButton(cancelNavButton);

      this.setInitiated(true);

      LxDebug.out("initialize end");
   }

   /**
    * Returns the Server Selector object.
    *
    * @return The Server Selector object.
    */
   public LxBaseServerList getServerList()
   {
      return m_serverSelector;
   }

   /**
    * This method is called whenever focus is about to switch to this screen
    * (from the previous screen by pressing the Next button, or from the
    * following screen by pressing the Previous button). On the first call it
    * initializes the server selection list.
    *
    * <br><b>This method overrides the one in the super class.</b>
    *
    * @return <code><b>true</b></code> if focus can be allowed to switch to
    * this screen; <code><b>false</b></code> if the switch must be aborted.
    */
   public boolean showScreen()
   {
      boolean okToSwitch = true; // Will the superclass allow the screen switch?

      // Do a one-time initialization of the server selector list box.
      if (!m_slbIsInitd)
      {
         // The list is initialized on the first show rather than in initiate(). The flag keeps
         // initialize() to one call across repeated visits.
         m_serverSelector.initialize();
         m_slbIsInitd = true;
      }

      // Now get the superclass to fulfill its duties of changing focus to this
      // screen.
      okToSwitch = super.showScreen();

      return okToSwitch;
   }
}
