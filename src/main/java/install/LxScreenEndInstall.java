/*
 * Builds the final installer screen: a centered label from resource 78 inside a raised bevel
 * panel. Back and Cancel are hidden, and Next is relabeled from LxSwingResources and bound to
 * LxEndInstallNext. Only the Next navigation button is registered.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxSwingResources;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class LxScreenEndInstall extends LxBaseNavScreen {

    /**
     * Completion message label; created in initiate and never changed afterwards.
     */
    private JLabel m_endInstallLB;

    public LxScreenEndInstall (String screenName, JPanel contentPanel,
			       CardLayout cardLayout) {
        super (screenName, contentPanel, cardLayout);
    }

    public void initiate() {

        LxDebug.out("initialize begin");

        String endInstallLBText = LxInstallResources.rb.getString (78);

        m_endInstallLB = new JLabel(endInstallLBText);

        // Label panel
        JPanel labelPanel = new JPanel();
        LxGridBag labelPanelGB = new LxGridBag (labelPanel);
        // The label panel centers the message, and the main panel centers the label panel in turn.
        labelPanelGB.m_constraints.anchor = GridBagConstraints.CENTER;        
        labelPanelGB.addToGridEnd (m_endInstallLB);

        // Main panel
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder (BorderFactory.createBevelBorder(BevelBorder.RAISED));
        LxGridBag mainPanelGB = new LxGridBag (mainPanel);
        mainPanelGB.m_constraints.anchor = GridBagConstraints.CENTER;
        
        // Label panel.
        mainPanelGB.addToGridEnd (labelPanel);

        add (mainPanel, BorderLayout.CENTER);
        add (getButtonPanel(), BorderLayout.SOUTH);        
        
        // Back and Cancel are only hidden, and no navigation actions are registered for them, so
        // Next is the one active button on this screen.
        getPrevButton().setVisible(false);
        
        getCancelButton().setVisible(false);        
                
        // Go to next button
        LxiButtonAction nextAction = new LxEndInstallNext (this);
        LxNavButton nextButton = new LxNavButton (getNextButton(), nextAction);

        // Next is relabeled with resource 2 from the Swing resources rather than the installer
        // resources used elsewhere on this screen.
        String nextButtonLabel = LxSwingResources.rb.getString (2);         
        getNextButton().setText(nextButtonLabel);

        setNextNavButton (nextButton);
        
        setInitiated (true);

        LxDebug.out("initialize end");
    }
    
}
