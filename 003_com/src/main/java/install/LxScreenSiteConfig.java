package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * This screen class is used to select the where the site-configuration files
 * are to be loaded from.<br>
 * It extends the LxBaseNavScreen class.
 */
public class LxScreenSiteConfig extends LxBaseNavScreen {

   /**
    * Flag that causes certain one-time operations to occur the first time the
    * screen is shown, rather than the constructor.
    */
   private boolean m_firstTimeShown = true;

	/** LX Standard Defaults radio button */
	private JRadioButton m_stdDefaultsRB;

   /** Site Configuration Defaults radio button */
   private JRadioButton m_siteDefaultsRB;

   /** False means use standard defaults, true means use site defaults. */
   private boolean m_useSiteDefaults;
      
   /** Text field for site config path */
   JTextField m_siteCfgDirTF;

	/** Browse button for site config path selection */
	private JButton m_browseButton;

   /** Color of Text Field when disabled */
   private Color m_disableTFColor;

   /**
    * Creates a LxScreenSiteConfig object.<br>
    * Makes the call to its superclass's constructor for initialization. The
    * super's constructor sets the class data members for the name, its
    * container, and the CardLayout object that controls the container.
    *
    * @param name        The name of the screen (used as the card name when the
    *                    component is inserted into the content area).
    * @param contPanel   The content panel container.
    * @param cardLayout  The CardLayout object used to control the container.
    */
   public LxScreenSiteConfig(String name, JPanel contPanel, CardLayout cardLayout)
   {
      super(name, contPanel, cardLayout);
   }

   /**
    * This method is where the screen is set up, creating the GUI objects and
    * adding them.
    */
   public void initiate()
   {
      LxDebug.out("initialize begin");

      // ///////////////////////////////////////////////////////////////////
      // Build the default site-config directory and create the label that
      // tells user what this screen is for.
      // ///////////////////////////////////////////////////////////////////
      String buffer = LxInstallConf.getDistPath() + LxSystem.FILE_SEPARATOR + "site_cfg";
      // buffer is the default site-config directory: the distribution path plus site_cfg, so
      // /mnt/dist gives /mnt/dist/site_cfg. It decides the initial radio choice and becomes the
      // initial field text.
      LxDebug.out("Default site-cfg dir: " + buffer);
      String labelBuffer = LxInstallResources.rb.getString(57);
		LxMultiLineLabel labelMLL = new LxMultiLineLabel(labelBuffer, 50);

		// Create the radio buttons.
      String rbBuffer = LxInstallResources.rb.getString(19);
		m_stdDefaultsRB = new JRadioButton(rbBuffer);

      rbBuffer = LxInstallResources.rb.getString(20);
      m_siteDefaultsRB = new JRadioButton(rbBuffer);

      // Add the radio buttons to a button group.
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(m_stdDefaultsRB);
      buttonGroup.add(m_siteDefaultsRB);

      // Save the screen background as the color of a disabled text field.
      m_disableTFColor = this.getBackground();

      // Create the Text Field that displays the path of the config files.
      m_siteCfgDirTF = new JTextField(40);

      // Set the Text Field font.
      Font pathFont = LxSwingUtility.getFixedFont();
      m_siteCfgDirTF.setFont(pathFont);

      // Add some space on the left inside the Text Field.
      Insets margins = m_siteCfgDirTF.getMargin();
      // This widens the left inner margin by one pixel. setMargin is called so the text field
      // applies the new value.
      margins.left++;
      m_siteCfgDirTF.setMargin(margins);

		// /////////////////////////////////////////////////////////////////////
		// Create the Text Field's browse button.
		// /////////////////////////////////////////////////////////////////////
      String browseBuffer = LxInstallResources.rb.getString(11);
		m_browseButton = new JButton(browseBuffer);

		// Add an action listener for button.
		m_browseButton.addActionListener(
            new ActionListener() {
               public void actionPerformed(ActionEvent evt) {
                  String originalPath = m_siteCfgDirTF.getText();

                  // Instantiate the JFileChooser for directories only.
                  JFileChooser dirChooser = new JFileChooser();
                  // SAVE_DIALOG combined with DIRECTORIES_ONLY lets a directory be approved. An
                  // empty field leaves the chooser at its default start; otherwise the current
                  // path is preselected.
                  dirChooser.setDialogType(JFileChooser.SAVE_DIALOG);
                  dirChooser.setMultiSelectionEnabled(false);
                  dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                  // Set up the file chooser to be in the currently specified
                  // directory, if one is specified.
                  if (originalPath.length() > 0)
                     dirChooser.setSelectedFile(new File(originalPath));

                  // Show the JFileChooser.
                  int retVal = dirChooser.showSaveDialog(LxInstall.getInstance());

                  // If a directory was approved, put its path in the TF.
                  if (retVal == JFileChooser.APPROVE_OPTION)
                  {
                     File selFile = dirChooser.getSelectedFile();
                     String selPath = LxFileUtility.getFilespec(selFile);
                     m_siteCfgDirTF.setText(selPath);
                  }
               }
            }
      );

		// Create a composite comprising the text field and the button, and add
		// the composite.
		LxDecoratedComponent composite =
            new LxDecoratedComponent(m_siteCfgDirTF, m_browseButton, BorderLayout.EAST);

      // Set the horizontal gap for the composite.
		composite.setHgap(5);

      // Make the text field enabled only if the site defaults are selected
      if (LxInstallConf.getInstallPlatform().fileExists(buffer) &&
          LxInstallConf.configFilesExist(buffer)) {

         // It is an error to have a site-config directory but we cannot load the files from it.
         if (!LxSiteConf.load(buffer))
         {
            // Set message and severity
            LxInstallDialog.setMsg(LxInstallResources.rb.getString(118));
            // On a load failure the method returns at once. No listeners or layout are added, no
            // navigation buttons are set, and setInitiated(true) is not called. The message and
            // severity are left for LxInstallDialog.
            LxInstallDialog.setSeverity(222);
            return;
         }

         // Site settings are loaded into LxInstallConf only after LxSiteConf.load has succeeded.
         LxInstallConf.loadSiteConf();

         // Use site defaults.
         m_siteDefaultsRB.setSelected(true);
         m_useSiteDefaults = true;

         // Enable text field and show default path.
         m_siteCfgDirTF.setEnabled(true);
         m_siteCfgDirTF.setBackground(SystemColor.window);
         m_siteCfgDirTF.setText(buffer);
         m_browseButton.setEnabled(true);
      }
      else{
         // This branch runs when there is no site-config directory holding config files. Standard
         // defaults are selected and LxInstallConf is told not to use site config.
         m_stdDefaultsRB.setSelected(true);
         m_useSiteDefaults = false;
         LxInstallConf.setUseSiteCfg(false);
         m_siteCfgDirTF.setEnabled(false);
         m_siteCfgDirTF.setBackground(m_disableTFColor);
         m_browseButton.setEnabled(false);
      }

		// Add a listener to the SiteDefaults radio button.
      m_siteDefaultsRB.addItemListener(new ItemListener() {
         public synchronized void itemStateChanged(ItemEvent evt) {
            if (evt.getStateChange() == ItemEvent.SELECTED) { // MAKE ENABLE
               m_siteCfgDirTF.setEnabled(true);
               m_siteCfgDirTF.setBackground(SystemColor.window);
               m_browseButton.setEnabled(true);
            }
            else // MAKE DISABLE
            {
               m_siteCfgDirTF.setEnabled(false);
               m_siteCfgDirTF.setBackground(m_disableTFColor);
               m_browseButton.setEnabled(false);
            }
         }
      });

      // Add a listener to the StdDefaults radio button.
      m_stdDefaultsRB.addItemListener(new ItemListener() {
         public synchronized void itemStateChanged(ItemEvent evt) {
            if (evt.getStateChange() == ItemEvent.SELECTED) // MAKE DISABLE
            {
               m_siteCfgDirTF.setEnabled(false);
               m_siteCfgDirTF.setBackground(m_disableTFColor);
               m_browseButton.setEnabled(false);
            }
            else { // MAKE ENABLE
               m_siteCfgDirTF.setEnabled(true);
               m_siteCfgDirTF.setBackground(SystemColor.window);
               m_browseButton.setEnabled(true);
            }
         }
      });

      // Create the content panel and its grid bag constraints.
		JPanel menuPanel = new JPanel();
		LxGridBag menuBag = new LxGridBag(menuPanel);
		menuBag.m_constraints.anchor = GridBagConstraints.WEST;
		menuBag.m_constraints.fill = GridBagConstraints.HORIZONTAL;
		// This insets object is re-tuned before each add: 6 around the label, bottom 3 above the
		// separator, and 1 above and below each radio button.
		Insets insets = new Insets(6, 5, 6, 5);
		menuBag.m_constraints.insets = insets;

      // Add the label, the separator, the radio buttons and the path composite.
		menuBag.addToGridEnd(labelMLL);

      menuBag.m_constraints.insets.bottom = 3;
		menuBag.addToGridEnd(new JSeparator());

      menuBag.m_constraints.insets.top = 1;
      menuBag.m_constraints.insets.bottom = 1;
		menuBag.addToGridEnd(m_stdDefaultsRB);
		menuBag.addToGridEnd(m_siteDefaultsRB);

		// A left inset of 22, against 5 for the rows above, indents the path row by 17 pixels
		// under the radio buttons.
		menuBag.m_constraints.insets.left = 22;
		menuBag.addToGridEnd(composite);

		// Create the panel for the menu.
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		// Create the grid bag for the panel.
		LxGridBag gridBag = new LxGridBag(panel);
		// The outer panel centres the menu panel inside the bevel border.
		gridBag.m_constraints.anchor = GridBagConstraints.CENTER;

		// Add the menu panel into the panel of this screen.
		gridBag.addToGridEnd(menuPanel);

      // Add the panel to the content area of this Nav Screen.
      this.add(panel, BorderLayout.CENTER);

      // Now add the navigation button panel.
      this.add(this.getButtonPanel(), BorderLayout.SOUTH);

      // Create the navigation button objects.
      LxSiteConfigPrev prevCmd = new LxSiteConfigPrev();
      LxNavButton prevNavButton = new LxNavButton(this.getPrevButton(),
                                                  prevCmd);

      LxSiteConfigNext nextCmd = new LxSiteConfigNext(this);
      LxNavButton nextNavButton = new LxNavButton(this.getNextButton(),
                                                  nextCmd);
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
    * This method is called whenever focus is about to switch to this screen, and
    * perform the pre-requisite checking.<br>
    *
    * <br><b>This method overrides the one in the super class.</b>
    *
    * @return <code><b>true</b></code> if focus can be allowed to switch to
    * this screen; <code><b>false</b></code> if the switch must be aborted.
    */
   public boolean showScreen()
   {
      boolean okToSwitch = true; // Will the superclass allow the screen switch?

      // Pre-installation checks run once, on the first show, and only when the executing platform
      // is the target platform.
      if (m_firstTimeShown)
      {

         // Now perform certain pre-installation checking.
         if (LxPlatform.isExecTargetPlatform()) // No remote checking
         {
            LxInstall.preInstallChecks();
         }

         m_firstTimeShown = false;

      }

      // Now get the superclass to fulfill its duties of changing focus to this
      // screen.
      okToSwitch = super.showScreen();

      return okToSwitch;
   }

	/**
	 * This method allows the use of the LX Standard Defaults Radiobutton from
	 * other classes.
	 * 
	 * @return LX Standard Defaults Radiobutton in this screen.
	 */
	public final JRadioButton getStdDefaultsRB() {
		return m_stdDefaultsRB;
	}

   /**
    * This method allows the use of the Site Defaults Radiobutton from other
    * classes.
    *
    * @return Site default Radiobutton in this screen.
    */
	public final JRadioButton getSiteDefaultsRB() {
		return m_siteDefaultsRB;
	}

   /**
	 * Get the Path Text Field for the config path.
	 * 
	 * @return The Text Field for the config path.
	 */
	public final JTextField getCfgDirTF() {
      return m_siteCfgDirTF;
	}
}
