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

/** Server selection screen. */
public class LxScreenServer extends LxBaseNavScreen
{
    // GUI screen components.
    private LxBaseServerList    m_serverSelector;
    
    // Server List Box (ServerSelector) is initialized.
    private boolean             m_slbIsInitd = false;
    
   /**
    * Constructor.
    * @param name Name of this screen.
    * @param cardPanel Card panel.
    * @param cardLayout Card panel's card layout.
    * @see LxBaseNavScreen
    */
    public LxScreenServer (String name, JPanel cardPanel,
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
        
        // Get the platform-specific form generator for server selection.
        LxBasePlatformInstall installPlatform =
            LxInstallConf.getInstallPlatform();
        
        // Server selection component.
        GridBagLayout gridbag = new GridBagLayout();
        JPanel serverSelectorPanel = new JPanel(gridbag);
        serverSelectorPanel.setBorder(BorderFactory.createBevelBorder(
            BevelBorder.RAISED));
        GridBagConstraints c = new GridBagConstraints();
        // Every row gets 10 above and at the sides but nothing below. Only the last row, the
        // install directory label, adds a bottom inset.
        c.insets = new Insets(10, 10, 0, 10);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        // RELATIVE puts each added component in the next row of column 0, so rows appear in the
        // order they are added.
        c.gridy = GridBagConstraints.RELATIVE;
        JLabel infoInstruct = new JLabel(
            "Select the Server on which to install the application.");
        gridbag.setConstraints(infoInstruct, c);
        serverSelectorPanel.add(infoInstruct);
        
        // Only this target platform gets a server list and an install directory line. Any other
        // execution target platform shows just the instruction label and leaves m_serverSelector
        // null. A platform that is not an execution target ends setup here.
        if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE)
        {
            // Build the server selector panel and the location info.
            m_serverSelector = installPlatform.getServerList();
            m_serverSelector.setBorder(BorderFactory.createEtchedBorder());
            gridbag.setConstraints(m_serverSelector, c);
            serverSelectorPanel.add(m_serverSelector);

            // Default Install Directory.
            String labelParts[] =
                {
                LxInstallResources.rb.getString(25),
                installPlatform.getDefInstallDir()
                };
            // The label reads as the resource text, one space, then the default install directory.
            String serverLabelText = labelParts[0] + ' ' + labelParts[1];
            JLabel serverLabel = new JLabel(serverLabelText);
            // setConstraints stores a copy of c including its insets, so raising bottom here
            // affects only this label and not rows already added.
            c.insets.bottom = 10;
            gridbag.setConstraints(serverLabel, c);
            serverSelectorPanel.add(serverLabel);
        }
        else if (! LxPlatform.isExecTargetPlatform())
        {
            // WARNING: target platform is not supported. Halt.
            LxInstall.exitSetupError(
                LxInstallResources.rb.getString(122));
        }

        // Add the component elements to panel.
        this.add(serverSelectorPanel, BorderLayout.CENTER);
        
        // Add standard buttons to screen.
        this.add(getButtonPanel(), BorderLayout.SOUTH);

        // Define and set (previous, next, cancel) navigation buttons.
        LxServerPrev prev = new LxServerPrev();
        LxNavButton prevButton = new LxNavButton(
            this.getPrevButton(), prev);
        LxServerNext next = new LxServerNext(this);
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
    * Get the Server List Box (ServerSelector).
    * @return Server List Box (ServerSelector)
    */
    public LxBaseServerList getServerList ()
    {
        // Null unless initiate ran on the platform that builds the server list.
        return m_serverSelector;
    }
    
   /**
    * Make this screen visible.  This method initializes the server
    * list if it has not already been initialized.
    * @see LxBaseNavScreen#showScreen
    */
    public boolean showScreen ()
    {
        // The server list is filled on the first show rather than in initiate, and only once. This
        // requires m_serverSelector to have been built.
        if (! m_slbIsInitd)
        {
            // Initialize the server list box.
            m_serverSelector.initialize();
            m_slbIsInitd = true;
        }
        
        return super.showScreen();
    }
}
