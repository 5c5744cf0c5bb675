/*
 * Builds the uninstall confirmation screen. initiate first loads the install path from the install
 * configuration and logs the path and host name. It then shows a message built from them, relabels
 * Next, and hides the previous button. loadConfig must run before the message is formatted because
 * it stores the path that the log lines and message read back from LxInstallConf. If no path can
 * be read, setup exits with an error naming the configuration file.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;

public class LxScreenUninstall extends LxBaseNavScreen {

   private LxStartUninstallNext m_nextAction; 
   private JProgressBar m_progressBar;
   /**
    * Install configuration resources read in loadConfig; the "path" property comes from here.
    */
   private LxResources m_installRes;

   public LxScreenUninstall ( String name, JPanel panel, CardLayout cardl ) {
      super(name, panel, cardl);
   }

   public void initiate () {
      LxDebug.out("initialize begin");		
		
      loadConfig();
      LxInstallLog.log("Install directory: " + LxInstallConf.getInstallPath());
      LxInstallLog.log("Install hostname: " + LxInstallConf.getHostName());

      // Resource 80 is formatted with the host name as argument 0 and the install path as argument
      // 1.
      Object[] hostArg = { LxInstallConf.getHostName(), 
                           LxInstallConf.getInstallPath() };
		
      String msg = LxInstallResources.rb.getString(80);
      msg  = MessageFormat.format(msg, (Object[])hostArg ); 
		
      LxMultiLineLabel ml = new LxMultiLineLabel( msg, 40 );

      JPanel embellishedPanel = new JPanel();
      embellishedPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      LxGridBag bag = new LxGridBag(embellishedPanel);
			
      bag.m_constraints.anchor = GridBagConstraints.CENTER; 
      Insets insets = new Insets(10,10,10,10);
      bag.m_constraints.insets = insets;
      bag.addToGridEnd(ml);							
      add(embellishedPanel, BorderLayout.CENTER);
      add(getButtonPanel(), BorderLayout.SOUTH);

      // The previous button is hidden and gets no nav action, unlike the next and cancel buttons.
      getPrevButton().setVisible( false );

      // define next button action
      m_nextAction = new LxStartUninstallNext(this);
      LxiButtonAction next_action = m_nextAction;

      LxNavButton nav_button = 
            new LxNavButton( getNextButton(), next_action );
		
      // change text on this button 
      String nextText = LxInstallResources.rb.getString( 2 );
      getNextButton().setText( nextText );
		
      // define cancel button action
      LxiButtonAction cancel_action; 
      cancel_action = LxCancel.getInstance();  				 	
      LxNavButton cancel_nav_button; 
      cancel_nav_button = new LxNavButton( getCancelButton(), cancel_action );

      // enable buttons
      setNextNavButton( nav_button );
      setCancelNavButton( cancel_nav_button  );
		
      setInitiated( true );
      LxDebug.out("initialize end");
   }

   private void loadConfig()
   {
      String installPath = null;
				
      // A NullPointerException, for example from a null resources object, is logged and leaves
      // installPath null, so the exit check below handles it.
      try {
         m_installRes= LxInstallConf.getInstallCfgRes();
			
         installPath = m_installRes.getProperty( "path" );
				
         // Called even when the property is absent, so the stored path can become null just before
         // the exit below.
         LxInstallConf.setInstallPath( installPath);
      } 
      catch (NullPointerException ex) {
         LxInstallLog.log( ex );
      }
		
      // Covers both a missing "path" property and a caught exception; the error formats resource
      // 108 with the configuration file name.
      if (installPath == null) {
         String msg =
            MessageFormat.format(
                LxInstallResources.rb.getString(108),
                LxInstallConf.getInstallCfgFile());
         LxInstall.exitSetupError(msg);
      }
   }
	
	
   final void setStartUninstallNext( LxStartUninstallNext action ) {
      m_nextAction = action;
   }


   final LxStartUninstallNext getStartUninstallNext () {
      return m_nextAction;  
   }
	

   void setProgressBar( JProgressBar scrn ) {
      m_progressBar = scrn;  
   }


   final JProgressBar getProgressBar () {
      return m_progressBar;  
   }
	
}
