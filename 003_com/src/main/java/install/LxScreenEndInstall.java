package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxSwingResources;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * This class defines the screen in the Install Wizard which confirms to the
 * user that the installation is complete.  This screen is presented after
 * the installation is complete.
 */
public class LxScreenEndInstall extends LxBaseNavScreen
{
   /** Instructions and final message to the user. */
   private JLabel m_endInstallLB;
   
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
   public LxScreenEndInstall(String screenId,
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
      
      // Create screen variables
      String strUps = LxInstallResources.rb.getString(78);
      
      m_endInstallLB = new JLabel(strUps);
      
      // Lay out screen components
      JPanel labelPnl = new JPanel();
      LxGridBag labelGridBag = new LxGridBag(labelPnl);
      // The single message label is centered inside the raised section panel.
      labelGridBag.m_constraints.anchor = GridBagConstraints.CENTER;
      labelGridBag.addToGridEnd(m_endInstallLB);
      
      JPanel sectionPnl = new JPanel();
      sectionPnl.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      LxGridBag bPnlGridBag = new LxGridBag(sectionPnl);
      
      bPnlGridBag.m_constraints.anchor = GridBagConstraints.CENTER;
      bPnlGridBag.addToGridEnd(labelPnl);
      
      add(sectionPnl, BorderLayout.CENTER);
      add(getButtonPanel(), BorderLayout.SOUTH);
      
      // Hide the Previous and Cancel buttons...
      getPrevButton().setVisible(false);
      getCancelButton().setVisible(false);
      
      // ...and modify the Next button action to Finish the installation.
      LxEndInstallNext nextEndInstall = new LxEndInstallNext(this);
      // Next is bound to the finish action and relabeled with the finish string. It is the only
      // navigation button set up on this screen.
      LxNavButton nextNavButton = new LxNavButton(getNextButton(),
                                                  nextEndInstall);
      
      String strfinish = LxSwingResources.rb.getString(2);
      getNextButton().setText(strfinish);
      
      setNextNavButton(nextNavButton);
      
      // The screen is marked initiated only after the button changes, so it never shows with the
      // default button set.
      setInitiated(true);
      
      LxDebug.out("initialize end");
   }
}
