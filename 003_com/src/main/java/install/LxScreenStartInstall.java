/*
 * Builds and shows the install summary screen. initiate lays out a read-only text area in a scroll
 * pane and wires the previous, next and cancel buttons. showScreen rebuilds the summary text each
 * time the screen appears. getInstallSummary assembles the summary from resource strings,
 * LxInstallConf values and the device properties. Its first call, made from initiate, fills every
 * value with the placeholder "X" and then sets the initialized flag, so later calls read the real
 * configuration. When a site configuration is in use, the first showScreen clicks Next itself, so
 * the install starts without user input.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class LxScreenStartInstall extends LxBaseNavScreen { 

   /**
    * Summary text area, created in initiate and replaceable through setTA; showScreen writes into
    * whatever getTA returns.
    */
   private JTextArea m_msgTA;
   private JScrollPane msgTAScroll;
   private LxStartInstallNext m_nextAction;
   /**
    * False until the first getInstallSummary call finishes; while false, the summary uses
    * placeholder values instead of reading the configuration.
    */
   private boolean m_installSummaryMsgInitialize = false;
   /**
    * Set by the first automatic Next click in showScreen, so coming back to this screen does not
    * click Next again.
    */
   private boolean m_autoInstallLaunched = false;
   /**
    * Not assigned inside this class; only set through setProgressBar.
    */
   private JProgressBar m_progressBar;   

   public LxScreenStartInstall ( String name, JPanel panel, CardLayout cardl ) {
      super(name, panel, cardl);
   }
   
   public void initiate () {
      LxDebug.out("initialize begin");		

      // This call runs before the initialized flag is set, so it returns the placeholder summary
      // built with "X" values.
      final String installSummary = getInstallSummary();
      // text area with a fixed visible height inside the scroll pane
      m_msgTA = new JTextArea(installSummary) {
         // Fixes the viewport at 14 rows high and the column count wide, so the scroll pane keeps
         // its size however long the summary is; with the 50 columns set below, that is 50 column
         // widths by 14 row heights.
         public Dimension getPreferredScrollableViewportSize() {
            int rows = 14; 
            return new Dimension(getColumnWidth() * getColumns(), 
                                 getRowHeight() * rows); 
         }
      };

      m_msgTA.setEditable(false);
      // use the same font as the buttons of the screen
      m_msgTA.setFont(getNextButton().getFont());
      // Uses the screen's background so the read-only area blends into the screen.
      m_msgTA.setBackground(getBackground());
      m_msgTA.setColumns(50);

      // Adds 5 pixels to the existing top and left margins rather than replacing them, so the
      // other margins the text area already has are kept.
      Insets in = m_msgTA.getMargin();
      in.top += 5;
      in.left += 5;
      m_msgTA.setMargin( in );

      msgTAScroll = new JScrollPane(m_msgTA);

      JPanel embellishedPanel = new JPanel();
      embellishedPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      LxGridBag bag = new LxGridBag(embellishedPanel);

      // A CENTER anchor with BOTH fill lets the scroll pane stretch over its whole grid cell.
      bag.m_constraints.anchor = GridBagConstraints.CENTER; 
      bag.m_constraints.fill = GridBagConstraints.BOTH;
			
      Insets insets = new Insets(10,10,10,10);
      bag.m_constraints.insets = insets;
      bag.addToGridEnd(msgTAScroll);

      add(embellishedPanel, BorderLayout.CENTER);
      add(getButtonPanel(), BorderLayout.SOUTH);

      // define prev button action
      LxiButtonAction prevAction; 
      prevAction = new LxStartInstallPrev ();
      LxNavButton prevNavButton; 
      prevNavButton = new LxNavButton( getPrevButton(), prevAction );

      // define next button action
      m_nextAction = new LxStartInstallNext(this);

      LxNavButton nextNavButton; 
      nextNavButton = new LxNavButton( getNextButton(), m_nextAction );
      String nextLbl = 
         LxInstallResources.rb.getString(1);
      getNextButton().setText( nextLbl );

      // define cancel button action
      LxiButtonAction cancelAction; 
      cancelAction = LxCancel.getInstance();  
      LxNavButton cancelNavButton; 
      cancelNavButton = new LxNavButton( getCancelButton(), cancelAction );

      // enable buttons
      setPrevNavButton( prevNavButton );
      setNextNavButton( nextNavButton );
      setCancelNavButton( cancelNavButton );
	
      setInitiated( true );
      LxDebug.out("initialize end");
   }

   /**
    * Refreshes the install summary and, when a site configuration is used,
    * starts the install automatically the first time the screen is shown.
    */
   public boolean showScreen() {
      boolean rc;
      
      // Rebuilt on every showing so the text reflects the configuration values current at that
      // moment.
      String installSummary = getInstallSummary();                  
      getTA().setText(installSummary);
      
      LxDebug.out (installSummary);
      
      // The base screen is shown first; its result is replaced with true when the automatic click
      // below happens.
      rc = super.showScreen();
      
      // If we have read in config file then fake a selection of the next button. 
      if( LxInstallConf.isUseSiteCfg() && !m_autoInstallLaunched ) {
         getNextButton().doClick();
         m_autoInstallLaunched = true;
         rc = true;
      }
      
      return rc;		
   }


   /**
    * Joins the header (resource 37) directly to the host line, then adds newline-separated lines
    * for the install directory, then either the site configuration directory or a communications
    * line, and in some cases a client access line.
    */
   private String getInstallSummary() {
      Object hostNameFmtArg[];
      String installPath;
      String siteCfgDir, commsPortalName, clientsAllowed;
      LxDeviceProps props = LxInstallConf.getDeviceProps();
		
      // True only when the device properties have commsPortalClass 1; that sends the
      // communications line to the second branch below.
      boolean bcdlicts = false;

      // use placeholder values until the screen has been initialized
      if (!isInstallSummaryMsgInitialized() ) {
         hostNameFmtArg = new Object[] {"X"};
         installPath = "X";
         siteCfgDir = "X";
         commsPortalName = "X";
         clientsAllowed = "X";
      }
      else {
         hostNameFmtArg = LxInstallConf.getHostNameFmtArg();
         installPath = LxInstallConf.getInstallPath();
         siteCfgDir = LxInstallConf.getSiteCfgDir();
         // With no device properties the comms name stays null, so no communications line is
         // added.
         if( props == null )
            commsPortalName = null;
         else {
            commsPortalName = (String)props.get( "commsPortalName" );
            bcdlicts = 
               props.getInt( "commsPortalClass", 0 )
                  == 1;
         }
         if( LxInstallConf.isRemoteAccessPrevented() )
            clientsAllowed = LxBasicGuiResources.rb.getString( 7 );
         else
            clientsAllowed = LxBasicGuiResources.rb.getString( 6 );
      }
		
      // need hostname on the next line
      String msg = LxInstallResources.rb.getString(37);
         
      StringBuffer allMsgs = new StringBuffer( msg );

      // An upgrade formats resource 39 with the host name argument and a new install formats
      // resource 38.
      if (LxInstallConf.isUpgrade()) {
         msg = MessageFormat.format( 
                 LxInstallResources.rb.getString(39), 
                    (Object[])hostNameFmtArg); 
      }
      else {
         msg = MessageFormat.format( 
                 LxInstallResources.rb.getString(38), 
                    (Object[])hostNameFmtArg); 
      }

      allMsgs.append( msg );

      // need install dir on next line
      msg = LxInstallResources.rb.getString(40);
      Object installDirMsg[] = { installPath };
      msg = MessageFormat.format( msg, (Object[])installDirMsg ); 
      allMsgs.append( '\n' );
      allMsgs.append( msg ); 
				
      if( LxInstallConf.isUseSiteCfg() ) {
         Object siteCfgDirMsg[] = { siteCfgDir };
         msg = LxInstallResources.rb.getString(41);
         msg = MessageFormat.format( msg, (Object[])siteCfgDirMsg ); 
         allMsgs.append( '\n' );
         allMsgs.append( msg );          
      }
      else {
         // During the placeholder pass this condition is false, so the second branch runs with the
         // name "X".
         if( !bcdlicts && isInstallSummaryMsgInitialized() ) {
            if( commsPortalName != null ) {
               // Protocol 119 selects resource 44 and 120 selects 45; any other value, including
               // -1 for a missing key, is logged and thrown as IllegalStateException, which aborts
               // the summary.
               int deviceProtocol = props.getInt("deviceProtocol", -1);
               
               switch(deviceProtocol) {
                  case 119:
                     msg = 
                        LxInstallResources.rb.getString(44);
                     break;
                  case 120:
                     msg = LxInstallResources.rb.getString(45);
                     break;
                  default:
                     msg = "UNKNOWN network device type";
                     LxInstallLog.log(msg);
                     throw new IllegalStateException(msg); 
               }

               // Argument 0 is the comms name and argument 1 is product resource 6.
               Object commsArg[] = { commsPortalName, LxProductResources.rb.getString(6) };
               msg = MessageFormat.format( msg, (Object[])commsArg ); 
               allMsgs.append( '\n' );
               allMsgs.append( msg );
            }
         }
         else {
            if( commsPortalName != null ) {
               int deviceProtocol;
               // With no device properties the protocol defaults to 3, which selects resource 43.
               if( props != null )
                  deviceProtocol = props.getInt("deviceProtocol", -1);
               else 
                  deviceProtocol = 3;

                  // Protocol 5 selects resource 42 and 3 selects 43; other values, including -1
                  // for a missing key, are logged and thrown as IllegalStateException.
                  switch(deviceProtocol) {
                  case 5:
                     msg = LxInstallResources.rb.getString(42);
                     break;
                  case 3:
                     msg = LxInstallResources.rb.getString(43);
                     break;
                  default:
                     msg = "UNKNOWN serial device type";
                     LxInstallLog.log(msg);
                     throw new IllegalStateException(msg); 
               }
               msg = MessageFormat.format( msg, (Object[])new Object[] {commsPortalName} ); 
               allMsgs.append( '\n' );
               allMsgs.append( msg );
            }
         }
      }

      // The client access line is added for every new install, and for an upgrade only when no
      // site configuration is used and the old major version is 2 or less; for example, an upgrade
      // from major version 3 leaves it out.
      if ((!LxInstallConf.isUseSiteCfg() &&
           LxInstallConf.isUpgrade() &&
           LxInstallConf.getUpgradeObj().getMajorVersion() <= 2) ||
          (!LxInstallConf.isUpgrade())){
         msg = LxInstallResources.rb.getString(46);
         msg = MessageFormat.format( msg, (Object[])new Object[] {clientsAllowed} );         
         allMsgs.append( '\n' );
         allMsgs.append( msg );
      }
				
      // Sets the flag once, at the end of the first call, so only that call produces the
      // placeholder text.
      if( !isInstallSummaryMsgInitialized() )
         m_installSummaryMsgInitialize = true;
		
      return allMsgs.toString();
   }

   
   private final boolean isInstallSummaryMsgInitialized() {
      return m_installSummaryMsgInitialize;
   }


   final void setStartInstallNext( LxStartInstallNext action ) {
      m_nextAction = action;
   }


   final LxStartInstallNext getStartInstallNext () {
      return m_nextAction;  
   }

   
   /**
    * Replacing the text area changes where showScreen writes, not the component already placed in
    * the scroll pane.
    */
   void setTA( JTextArea scrn ) {
      m_msgTA = scrn;  
   }


   final JTextArea getTA () {
      return m_msgTA;  
   }
   

   void setProgressBar( JProgressBar scrn ) {
      m_progressBar = scrn;  
   }


   final JProgressBar getProgressBar() {
      return m_progressBar;  
   }

}
