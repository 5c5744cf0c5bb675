package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxDirectoryChooserUI;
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
import javax.swing.plaf.ComponentUI;

/** Site Configuration Directory Selection screen. */
public class LxScreenSiteConfig extends LxBaseNavScreen
{
    // One-time flag.
    private boolean         m_firstTimeShown = true;
    
    // GUI screen components.
    private JRadioButton    m_stdDefaultsRB;
    private JRadioButton    m_siteDefaultsRB;
    private boolean         m_useSiteDefaults;
    private JTextField      m_siteCfgDirTF;
    private JButton         m_browseButton;
    
    // Store background color of the text field so that can be restored.
    private Color           m_disableTFColor;
    
   /**
    * Constructor.
    * @param name Name of this screen.
    * @param cardPanel Card panel.
    * @param cardLayout Card panel's card layout.
    * @see LxBaseNavScreen
    */
    public LxScreenSiteConfig (String name, JPanel cardPanel,
                               CardLayout cardLayout)
    {
        super(name, cardPanel, cardLayout);
    }
    
   /**
    * Initialize this screen.
    */
    public void initiate ()
    {
        LxDebug.out("initialize begin");
        
        // Get the default site configuration directory.
        String defSiteCfgDir = LxInstallConf.getDistPath() +
            LxSystem.FILE_SEPARATOR + "site_cfg";
        LxDebug.out("Default site-cfg dir: " + defSiteCfgDir);
        
        // Build the site config GUI components.
        
        // Introductory Label.
        String siteCfgIntro = LxInstallResources.rb.getString(57);
        LxMultiLineLabel siteCfgIntroLabel = new LxMultiLineLabel(
            siteCfgIntro, 50);
        
        // Default Radio Button.
        String text = LxInstallResources.rb.getString(19);
        m_stdDefaultsRB = new JRadioButton(text);
        
        // Site Config Radio Button.
        text = LxInstallResources.rb.getString(20);
        m_siteDefaultsRB = new JRadioButton(text);
        
        // Radio Button Group.
        ButtonGroup radioButtonGroup = new ButtonGroup();
        radioButtonGroup.add(m_stdDefaultsRB);
        radioButtonGroup.add(m_siteDefaultsRB);
        
        // Save the background color of the text field so that it can be
        // restored.
        m_disableTFColor = this.getBackground();
        
        // Display text field.
        m_siteCfgDirTF = new JTextField(40);
        Font font = LxSwingUtility.getFixedFont();
        m_siteCfgDirTF.setFont(font);
        // The margin Insets is read, widened by one on the left, and then set back.
        Insets margin = m_siteCfgDirTF.getMargin();
        margin.left += 1;
        m_siteCfgDirTF.setMargin(margin);
        
        // Browse button.
        text = LxInstallResources.rb.getString(11);
        m_browseButton = new JButton(text);
        m_browseButton.addActionListener(new ActionListener() {
            public synchronized void actionPerformed (ActionEvent ae) {
                // The chooser opens at the path currently held in the text field.
                JFileChooser chooser = new JFileChooser(
                    m_siteCfgDirTF.getText()) {
                    // Overriding setUI makes every UI install use the directory chooser UI,
                    // including the install done during construction.
                    protected void setUI (ComponentUI ui) {
                        super.setUI(LxDirectoryChooserUI.createUI(this));
                    }
                };
                int returnVal = chooser.showOpenDialog(
                    LxInstall.getInstance());
                // Only an approved selection replaces the field text; cancelling leaves it
                // unchanged.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = chooser.getSelectedFile();
                    String pathname = LxFileUtility.getFilespec(
                        selectedFile);
                    m_siteCfgDirTF.setText(pathname);
                } // if
            } // actionPerformed
        }); // addActionListener
        
        // Install Path.
        LxDecoratedComponent installPathPanel =
            new LxDecoratedComponent(m_siteCfgDirTF, m_browseButton,
                                     BorderLayout.EAST);
        installPathPanel.setHgap(5);
        
        // See if site-cfg from previous install exist.
        LxBasePlatformInstall plat = LxInstallConf.getInstallPlatform();
        boolean siteCfgDirExists = plat.fileExists(defSiteCfgDir);
        // Site defaults are preselected only when the directory exists and also holds config
        // files. Otherwise standard defaults are used.
        if (siteCfgDirExists &&
            (LxInstallConf.configFilesExist(defSiteCfgDir)))
        {
            // Try to load the previous configuration.
            if (! LxSiteConf.load(defSiteCfgDir))
            {
                // Report the load failure.
                LxInstallDialog.setMsg(LxInstallResources.rb.getString(118));
                // On a load failure initiate returns before layout, listeners and navigation
                // buttons are set up, and the screen is never marked initiated.
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                return; // terminate initialization.
            }
            
            // Load the site configuration settings.
            LxInstallConf.loadSiteConf();
            
            // Set Site Config button as default when site-cfg exists.
            m_siteDefaultsRB.setSelected(true);
            m_useSiteDefaults = true;
            m_siteCfgDirTF.setEnabled(true);
            m_siteCfgDirTF.setBackground(SystemColor.window);
            m_siteCfgDirTF.setText(defSiteCfgDir);
            m_browseButton.setEnabled(true);
        }
        else
        {
            // Otherwise, set the default to Standard Config and disable
            // the Site Configuration directory text field.
            m_stdDefaultsRB.setSelected(true);
            m_useSiteDefaults = false;
            // setUseSiteCfg is called only in this branch; the site branch does not call it here.
            LxInstallConf.setUseSiteCfg(false);
            
            // Disable the text field and the browse button.
            m_siteCfgDirTF.setEnabled(false);
            m_siteCfgDirTF.setBackground(m_disableTFColor);
            m_browseButton.setEnabled(false);
        }
        
        // Handle radio button item state changed events.
        m_siteDefaultsRB.addItemListener(new ItemListener() {
                public synchronized void itemStateChanged (
                    ItemEvent itemEvent)
                {
                    // Enable the components for the site configuration
                    // directory info, if Site Config is selected.
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED)
                    {
                        // Enable the Site Config text field and button.
                        m_siteCfgDirTF.setEnabled(true);
                        m_siteCfgDirTF.setBackground(SystemColor.window);
                        m_browseButton.setEnabled(true);
                    }
                    else
                    {
                        // Otherwise, disable the Site Config text field
                        // and button.
                        m_siteCfgDirTF.setEnabled(false);
                        m_siteCfgDirTF.setBackground(m_disableTFColor);
                        m_browseButton.setEnabled(false);
                    }
                } // itemStateChanged
            }); // addItemListener
        
        // Handle radio button item state changed events.
        m_stdDefaultsRB.addItemListener(new ItemListener() {
                public synchronized void itemStateChanged (
                    ItemEvent itemEvent)
                {
                    // Disable the components for the site configuration
                    // directory info, if Standard Defaults is selected.
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED)
                    {
                        // Disable the text field and the browse button,
                        // so that no text can be entered.
                        m_siteCfgDirTF.setEnabled(false);
                        m_siteCfgDirTF.setBackground(m_disableTFColor);
                        m_browseButton.setEnabled(false);
                    }
                    else
                    {
                        // Otherwise, site defaults is selected.
                        // Enable the text field and the browse button.
                        m_siteCfgDirTF.setEnabled(true);
                        m_siteCfgDirTF.setBackground(SystemColor.window);
                        m_browseButton.setEnabled(true);
                    }
                } // itemStateChanged
            }); // addItemListener
        
        // Initiate the component elements of this screen.
        
        JPanel siteConfigInfoPanel = new JPanel();
        LxGridBag lxGridBag = new LxGridBag(siteConfigInfoPanel);
        lxGridBag.m_constraints.anchor = GridBagConstraints.WEST;
        lxGridBag.m_constraints.fill = GridBagConstraints.HORIZONTAL;
        Insets insets = new Insets(6, 5, 6, 5);
        lxGridBag.m_constraints.insets = insets;
        lxGridBag.addToGridEnd(siteCfgIntroLabel);
        // Constraint changes carry forward to every later component. The separator gets a bottom
        // inset of 3, the radio buttons get top and bottom insets of 1, and the path panel is
        // indented 22 on the left under the radio buttons.
        lxGridBag.m_constraints.insets.bottom = 3;
        lxGridBag.addToGridEnd(new JSeparator());
        lxGridBag.m_constraints.insets.top = 1;
        lxGridBag.m_constraints.insets.bottom = 1;
        lxGridBag.addToGridEnd(m_stdDefaultsRB);
        lxGridBag.addToGridEnd(m_siteDefaultsRB);
        lxGridBag.m_constraints.insets.left = 22;
        lxGridBag.addToGridEnd(installPathPanel);
        
        JPanel myPanel = new JPanel();
        myPanel.setBorder(BorderFactory.createBevelBorder(
            BevelBorder.RAISED));
        LxGridBag myLxGridBag = new LxGridBag(myPanel);
        // The whole info panel is centered inside the bevelled outer panel.
        myLxGridBag.m_constraints.anchor = GridBagConstraints.CENTER;
        myLxGridBag.addToGridEnd(siteConfigInfoPanel);

        this.add(myPanel, BorderLayout.CENTER);
        
        // Add standard buttons to the screen.
        JPanel buttonPanel = this.getButtonPanel();
        this.add(buttonPanel, BorderLayout.SOUTH);

        // Define and set (previous, next, cancel) navigation buttons.
        LxSiteConfigPrev prev = new LxSiteConfigPrev();
        LxNavButton prevButton = new LxNavButton(
            this.getPrevButton(), prev);
        LxSiteConfigNext next = new LxSiteConfigNext(this);
        LxNavButton nextButton = new LxNavButton(
            this.getNextButton(), next);
        LxCancel cancelListener = LxCancel.getInstance();
        LxNavButton cancelButton = new LxNavButton(
            this.getCancelButton(), cancelListener);
        this.setPrevNavButton(prevButton);
        this.setNextNavButton(nextButton);
        this.setCancelNavButton(cancelButton);
        
        // Finished initialization of this screen.
        this.setInitiated(true);
        LxDebug.out("initialize end");
    }
    
    /**
     * Make this screen visible.  The first time the screen is shown,
     * the pre-install checks are run on an execution target platform.
     */
    public boolean showScreen ()
    {
        // This runs on the first show only. The flag clears even when the platform is not an
        // execution target, so the checks are never retried on later shows.
        if (m_firstTimeShown)
        {
            if (LxPlatform.isExecTargetPlatform())
            {
                LxInstall.preInstallChecks();
            }
            m_firstTimeShown = !m_firstTimeShown;
        }
        return super.showScreen();
    }
    
   /**
    * Standard Defaults Radio Button.
    * @return Standard Defaults Radio Button.
    */
    public final JRadioButton getStdDefaultsRB ()
    {
        return m_stdDefaultsRB;
    }
    
   /**
    * Site Defaults Radio Button.
    * @return Site Defaults Radio Button.
    */
    public final JRadioButton getSiteDefaultsRB ()
    {
        return m_siteDefaultsRB;
    }
    
   /**
    * Site-cfg Directory TextField.
    * @return Site-cfg Directory TextField.
    */
    public final JTextField getCfgDirTF ()
    {
        return m_siteCfgDirTF;
    }
}
