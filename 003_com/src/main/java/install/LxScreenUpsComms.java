/*
 * Shows the UPS communications choice: a message naming the communications port above two mutually
 * exclusive radio buttons, a default option labelled from resource 24 and a serial option from
 * resource 23. initiate builds the layout with a placeholder port name and wires the navigation
 * buttons. showScreen reformats the message with the real commsPortalName from the device
 * properties and preselects a radio button from the deviceProtocol property each time the screen
 * appears. Both methods pick resource 165 instead of 103 on target platform 6, so the two choices
 * must stay in step.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;

public class LxScreenUpsComms extends LxBaseNavScreen {
   private LxMultiLineLabel m_upsCommMsgMLL;
   private JRadioButton     m_upsCcCommsRB;
   private JRadioButton     m_upsSerialCommsRB;
   private String           m_upsCommMsg;

   public LxScreenUpsComms ( String name, JPanel panel, CardLayout cardl ) {
      super(name, panel, cardl);
   }

   public void initiate () {
      LxDebug.out("initialize begin");		

      String upsCommsFmtMsg    = LxInstallResources.rb.getString(103);
		
      // Target platform 6 uses resource 165 for the message; showScreen makes the same choice.
      if( LxPlatform.getTargetPlatform() == 6 )
         upsCommsFmtMsg = LxInstallResources.rb.getString( 165 );
		
      // The run of X characters only gives the label text until showScreen supplies the real port
      // name.
      String upsCommsMsg = MessageFormat.format(upsCommsFmtMsg, 
                                                new Object[] { "XXXXXXXXXXXXXXX" });

		
      m_upsCommMsgMLL = new LxMultiLineLabel(upsCommsMsg, 50);
		
      String upsCommsLbl = LxInstallResources.rb.getString(74);
      JLabel upsCommsLblControl = new JLabel( upsCommsLbl );

      String upsCcCommsLbl  = LxInstallResources.rb.getString(24);
      m_upsCcCommsRB = new JRadioButton(upsCcCommsLbl);
		
      String upsSerialCommsLbl = LxInstallResources.rb.getString(23);
      m_upsSerialCommsRB =  new JRadioButton(upsSerialCommsLbl);
		
      // Grouping the two buttons means selecting one clears the other.
      ButtonGroup upsCommsBtnGroup = new ButtonGroup();
      upsCommsBtnGroup.add( m_upsCcCommsRB );
      upsCommsBtnGroup.add( m_upsSerialCommsRB  );
		
      // Default button selection.
      m_upsCcCommsRB.setSelected(true);
		
      // Build the internal panel for the question and answer buttons
      JPanel upsCommsPanel = new JPanel();
      LxGridBag bag = new LxGridBag(upsCommsPanel);
      bag.m_constraints.anchor = GridBagConstraints.WEST; 
      bag.m_constraints.fill = GridBagConstraints.HORIZONTAL;
      Insets insets = new Insets(3,5,3,5);
      bag.m_constraints.insets = insets;

      bag.addToGridEnd( m_upsCommMsgMLL );
      bag.addToGridEnd( new JSeparator() );
      // These insets are changed in place on the shared constraints, so they apply to this and
      // every later addition: bottom 1 from the label on and top 1 from the radio buttons on,
      // pulling the label close to the buttons.
      bag.m_constraints.insets.bottom = 1;
      bag.addToGridEnd( upsCommsLblControl );
      bag.m_constraints.insets.top = 1;
			
      bag.addToGridEnd( m_upsCcCommsRB );
      bag.addToGridEnd( m_upsSerialCommsRB );
		
      // add the internal panel to the embellished panel which has a border around it
      JPanel embellishedPanel = new JPanel();
      embellishedPanel.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED) );
			
      // A second grid bag centers the inner panel inside the bordered panel.
      bag = new LxGridBag(embellishedPanel);
      bag.m_constraints.anchor = GridBagConstraints.CENTER; 
      bag.addToGridEnd( upsCommsPanel );			
      add(embellishedPanel, BorderLayout.CENTER);
      add(getButtonPanel(), BorderLayout.SOUTH);

      // define prev button action
      LxiButtonAction prev_action; 
      prev_action = new LxUpsCommsPrev ();	
      LxNavButton prev_nav_button; 
      prev_nav_button = new LxNavButton( getPrevButton(), prev_action );
		
      // define next button action
      LxiButtonAction next_action;
      next_action = new LxUpsCommsNext(this);
      LxNavButton next_nav_button;
      next_nav_button = new LxNavButton( getNextButton(), next_action );
		
      // define cancel button action
      LxiButtonAction cancel_action;
      cancel_action = LxCancel.getInstance();  								
      LxNavButton cancel_nav_button;
      cancel_nav_button = new LxNavButton( getCancelButton(), cancel_action );

      // enable buttons
      setPrevNavButton( prev_nav_button );
      setNextNavButton( next_nav_button  );
      setCancelNavButton( cancel_nav_button  );
      setInitiated( true );
      LxDebug.out("initialize end");
   }  

   /**
    * Reads the device properties on every showing so the message and the selection follow the
    * current configuration.
    */
   public boolean showScreen() {
      LxDeviceProps props = LxInstallConf.getDeviceProps();
      String commsPortalName = (String)props.get( "commsPortalName" );

      String installFmtMsg = LxInstallResources.rb.getString(103);

      if( LxPlatform.getTargetPlatform() == 6 )
         installFmtMsg = LxInstallResources.rb.getString( 165 );

      String upsCommsMsg = MessageFormat.format(installFmtMsg, 
                                                new Object[] { commsPortalName });
      getUpsCommsMsgMLL().setText( upsCommsMsg );
      // Protocol 5 preselects the serial button; any other value, including -1 for a missing key,
      // preselects the other one, replacing whatever was picked on an earlier visit.
      int deviceProtocol = props.getInt( "deviceProtocol", -1 );
      if( deviceProtocol == 5 )
         getUpsSerialCommsRB().setSelected(true);
      else
         getUpsCcCommsRB().setSelected(true);

      return super.showScreen();
   }

	
   final LxMultiLineLabel getUpsCommsMsgMLL() {
      return m_upsCommMsgMLL;
   }


   final JRadioButton getUpsCcCommsRB() {
      return m_upsCcCommsRB;
   }


   final JRadioButton getUpsSerialCommsRB() {
      return m_upsSerialCommsRB;
   }
	

}
