package com.alvibex.dpg.action;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.beans.LxiValidatingCustomizer;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.swing.LxDeltatimeChoice;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxJTextFieldInt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * Customizer GUI for {@code LxActionGroupBean}.
 * <p>
 * Currently this customizer does no validation.
 * 
 * @see LxiValidatingCustomizer
 */
public class LxActionGroupCustomizer extends LxBaseCustomizer
{
   /**
    * Initialize customizer and add the layout panel.
    */
   protected void initialize()
   {
      super.initialize();
      setLayout ( new BorderLayout() );
      add ( layoutPanel(), BorderLayout.CENTER );
   }
   
   /**
    * Layout panel containing the delay, repetitions and action customizers.
    *
    * @return    A panel containing the delay, repetitions and action customizers
    */
   protected JComponent layoutPanel()
   {
      // Get the action's customizer
      LxBaseActionBean action = ( LxBaseActionBean )getBean().getActions().firstElement();
      // Only the first action of the group gets a customizer. A group with no actions fails here.
      final Customizer actionCustomizer = LxBeanUtility.getCustomizer ( action );
      addNestedCustomizer ( actionCustomizer, true );
      // The action's customizer must be a JComponent, or this cast fails.
      JComponent panel = ( JComponent )actionCustomizer;
      panel.setBorder ( BorderFactory.createTitledBorder ( 
                        BorderFactory.createEtchedBorder(),
                        LxEventReactMgrResources.rb.getString ( 7 ) ) );
      JComponent mainPanel = new JPanel ( new BorderLayout() );
      panel.setBorder ( BorderFactory.createCompoundBorder ( BorderFactory.createEmptyBorder( 5, 0, 0, 0 ), panel.getBorder() ) );
      mainPanel.add ( panel, BorderLayout.CENTER );
      panel = createDelayAndRepetitionGui();
      panel.setBorder ( BorderFactory.createEmptyBorder ( 5, 0, 5, 0 ) );
      mainPanel.add ( panel, BorderLayout.NORTH );
      return mainPanel;
   }
   
   /**
    * Creates GUI for gathering delay and repetition information.  Always create
    * a component that allows the enabled state to be set and a reset button.
    * If the action group can be delayed and the action can be repeated, create
    * components to set the delay, repeat count and repeat delay.  If the action
    * group can be delayed but the action cannot be repeated, only create a
    * component that allows the delay to be set. 
    * 
    * @return JPanel A JPanel containing the GUI components
    */
      
   protected JComponent createDelayAndRepetitionGui()
   {
      LxActionGroupBean actionGroup = getBean();

      // The action
      final LxBaseActionBean action = ( LxBaseActionBean )getBean().getActions().firstElement();

      // outerPanel holds the enable and reset row in NORTH, the delay and repeat editors in
      // CENTER, and a separator in SOUTH. CENTER and SOUTH are filled only when the group is
      // delayable.
      JPanel outerPanel = new JPanel ( new BorderLayout() );
      JPanel mainPanel = new JPanel ( new GridBagLayout() );
      
      // Always add a checkbox that allows the user to enable/disable the action group
      String title = LxEventReactMgrResources.rb.getString ( 100 );
      Object firstArgument = action.getClassDisplayName();
      String enableLabel = MessageFormat.format ( title, new Object[]{ firstArgument } );
      final JCheckBox enableBox = addBooleanEnabledPropertyEditor ( 
            "enabled",           // property name
            enableLabel,         // label
            actionGroup.isEnabled(),       // initial value
            mainPanel,           // panel to add to
            this );              // reference to customizer

      enableBox.addItemListener( new ItemListener()
      {
         public void itemStateChanged( ItemEvent e )
         {
            // Only exec, notify and shutdown actions get their GUI reset when the checkbox
            // changes. The reset is queued with invokeLater so it runs after the current item
            // event has been dispatched.
            if ( ( action instanceof LxExecActionBean || action instanceof LxNotifyActionBean || action instanceof LxShutdownActionBean )
            && enableBox.isEnabled() )
            {
               // Reset the action's GUI to its defaults
               SwingUtilities.invokeLater( new Runnable()
               {
                  public void run()
                  {                                       
                     action.notifyResetGuiToDefaults();
                  }
               } );
            }
         }
      } );
      
      // Add a button that allows the user to restore defaults
      String resetButtonString = LxEventReactMgrResources.rb.getString ( 81 );
      JButton resetButton = new JButton ( resetButtonString );
      resetButton.addActionListener ( new ActionListener()
      {
         public synchronized void actionPerformed ( ActionEvent ae )
         {
            if ( verifyReset ( action.getClassDisplayName() ) )
            {
               // Only the first entry event id is used. An empty id array throws here, before
               // anything has been reset.
               int eventId = actionGroup.getEsmSumCfg().getEntryEvtIds()[ 0 ];
               // For an event id with no known type, the reset is skipped entirely, even though
               // the user already confirmed it.
               if ( LxEventType.getEventType ( eventId ) != null )
               {
                  // disable updating the action group bean down the stack; we only want the
                  //  action pushed up the stack
                  setImmediateBeanUpdate ( false );
                  // also disable updating the action itself; again, we just want the action
                  //  pushed up the stack
                  final LxiValidatingCustomizer actionCustomizer = 
                     ( LxiValidatingCustomizer )LxBeanUtility.getCustomizer ( action );
                  actionCustomizer.setImmediateBeanUpdate ( false );

                  // now reset to defaults
                  action.resetToDefaults ( eventId );
                  // Of the action types, only a notify action in an enabled group has its GUI
                  // refreshed after the model reset.
                  if ( actionGroup.isEnabled() && action instanceof LxNotifyActionBean )
                  {
                     action.notifyResetGuiToDefaults();
                  }
               
                  // re-enable updating action group bean
                  setImmediateBeanUpdate ( true );
                           
                  // re-enable updating action bean
                  actionCustomizer.setImmediateBeanUpdate ( true );
               }
            }
            // else -- do nothing
         }
      } );
      // add the reset button to the enabled panel
      GridBagConstraints c = new GridBagConstraints();
      // The reset button ends the row of the enable checkbox and is pushed to its right edge.
      c.anchor = GridBagConstraints.EAST;
      c.gridwidth = GridBagConstraints.REMAINDER;     // gridwidth = REMAINDER (end row)
      c.insets = new Insets( 3, 3, 3, 3 );
      c.weightx = 1;
      c.weighty = 0;
      mainPanel.add ( resetButton, c );
      addSeparator ( mainPanel );
      
      
      
      
      // put the enabled panel in the initial state -- it can stay here if we can't be delayed as a group,
      //   otherwise we have some more fancy GUI if we have repetitions
      outerPanel.add ( mainPanel, BorderLayout.NORTH );
      
      // When the group is delayable, the delay editor and, if the action is repeatable, the repeat
      // editors are added below the enable row.
      if ( action.isActionGroupDelayable() )
      {
         // Add the delay properties to the main panel
         mainPanel = new JPanel ( new GridBagLayout() );
   
         // Add delay property editor
         title = LxEventReactMgrResources.rb.getString ( 9 );
         String delayLabel = title + " ";   // append a space
   
         // The delay is bounded from 0 to 86400 seconds, so at most one day (24 × 3600) can be
         // entered; the true flag goes with the lower bound of 0.
         final LxDeltatimeChoice delayDeltatimeChoice = addDeltatimeSecondsPropertyEditor ( "delay", // property name
               delayLabel,                                       // label
               actionGroup.getDelay(),                     // initial value
               true, 0,                                          // lower bound state
               86400,                                            // upper bound
               mainPanel );                                      // panel to add to
   
         // insert the main panel into another panel, just to add some space around it
         JPanel innerPanel = new JPanel ( new BorderLayout() )
         {
            // Gives the inner panel a fixed 3 pixel margin on every side.
            public Insets getInsets()
            {
               return new Insets( 3, 3, 3, 3 );
            }
         };
         innerPanel.add ( mainPanel, BorderLayout.NORTH );
         
         String title2 = null;
         String label2 = null;
         // Each branch registers its own reset listener, and that listener refreshes only the
         // widgets built in that branch.
         if( !action.isActionRepeatable() )
         {
            // not repeatable
            addPropertyChangeListener ( new PropertyChangeListener()
            {
               public void propertyChange ( PropertyChangeEvent e )
               {
                  // Reacts only to the "resetActionGroupGUI" property name. The firing side must
                  // use exactly this string.
                  if ( e.getPropertyName().equals ( "resetActionGroupGUI" ) )
                  {
                     int delay = actionGroup.getDelay();
                     boolean enabled = actionGroup.isEnabled();
                     
                     // Set the values in the Gui
                     delayDeltatimeChoice.setValue ( delay );
                     enableBox.setSelected( enabled );
                     // The checkbox is re-enabled on every reset, whatever state it was in before.
                     enableBox.setEnabled( true );
                  }
               }
            } );
         }
         else
         {
            // repeatable
            
            // add the repeat count property editor
            title2 = LxEventReactMgrResources.rb.getString ( 10 );
            label2 = title2 + " ";        // append a space
            
            JPanel panelA = new JPanel ( new GridBagLayout() );
            LxJTextFieldInt repeatCountTextField = ( LxJTextFieldInt )addPropertyEditor ( "repeatCount", // property name
                  label2,                                       // label
                  LxJTextFieldInt.class,
                  Integer.class,
                  new Integer ( actionGroup.getRepeatCount() ),            // initial value
                  null,                                         // components
                  1.0f,                                         // text weight
                  0.0f,                                         // text column weight
                  panelA   );                                   // panel to add to
         
            repeatCountTextField.setColumns ( 5 );
            // The repeat count spinner runs from 0 to 99 in steps of 1.
            repeatCountTextField.addSpinner ( 0L, 99L, 1L );
            repeatCountTextField.setInputValidation ( true, label2 );
   
            // add the repeat delay property editors
            JPanel panelB = new JPanel ( new GridBagLayout() );
            title = LxEventReactMgrResources.rb.getString ( 11 );
            title2 = title + " ";
            
            // The repeat delay uses the same 0 to 86400 second bounds as the group delay.
            final LxDeltatimeChoice repeatDelayDeltatimeChoice = addDeltatimeSecondsPropertyEditor ( "repeatDelay", // property name
                  title,                                       // label
                  actionGroup.getRepeatDelay(),                            // initial value
                  true, 0,                                          // lower bound state
                  86400,                                            // upper bound
                  panelB );                                     // panel to add to
                  

            // Now add the two panels to the outer panel
            JPanel panelC = new JPanel ( new FlowLayout() );
   
            panelC.add ( Box.createHorizontalStrut(5) );
            
            // the two panels contained within panelC are laid out side by side
            panelC.add ( panelA );
            panelC.add ( Box.createHorizontalStrut(5) );
            panelC.add ( panelB );
             
            // The repeat count and repeat delay editors sit side by side beneath the delay editor.
            innerPanel.add ( panelC, BorderLayout.SOUTH );      // panelC will be the lower part of the inner panel

            addPropertyChangeListener( new PropertyChangeListener() 
            {
               public void propertyChange ( PropertyChangeEvent pce ) 
               {
                  if ( pce.getPropertyName().equals ( "resetActionGroupGUI" ) )
                  {
                     int delay = actionGroup.getDelay();
                     int repeatCount = actionGroup.getRepeatCount();
                     int repeatDelay = actionGroup.getRepeatDelay();
                     boolean enabled = actionGroup.isEnabled();
                     
                     // Set the values in the Gui
                     delayDeltatimeChoice.setValue ( delay );
                     repeatCountTextField.setText ( repeatCount );
                     repeatDelayDeltatimeChoice.setValue ( repeatDelay );
                     enableBox.setSelected ( enabled );
                     enableBox.setEnabled ( true );
                  }
               }
           });
         }
         
         // now add the innerPanel to the center of the outerPanel
         outerPanel.add ( innerPanel, BorderLayout.CENTER );
         // The trailing separator is added only when the delay section exists.
         outerPanel.add ( new JSeparator(), BorderLayout.SOUTH );
      }
      else
      {
         // Add property change listener for reset
         addPropertyChangeListener( new PropertyChangeListener() 
         {
            public void propertyChange ( PropertyChangeEvent pce ) 
            {
               if ( pce.getPropertyName().equals ( "resetActionGroupGUI" ) )
               {
                  // Set the values of enable
                  enableBox.setSelected( actionGroup.isEnabled() );
                  enableBox.setEnabled( true );
               }
            }
         });
      }
      
      return outerPanel;
   }

   /**
    * Return false if the user doesn't want to reset the event to defaults.
    *
    * @param     str display name of the action
    *
    * @return    A boolean value
    */
   protected boolean verifyReset ( String str )
   {
      String msg = null;
      String title = LxEventReactMgrResources.rb.getString ( 82 );
      msg = MessageFormat.format( 
            LxEventReactMgrResources.rb.getString ( 83 ), 
            new Object[] { str } );
      int retType = LxJOptionPane.showConfirmDialogMLL ( 
            this, 
            msg, 
            title, 
            JOptionPane.YES_NO_OPTION, 
            JOptionPane.WARNING_MESSAGE );

      // Both No and closing the dialog (CLOSED_OPTION) count as declining the reset.
      return retType == JOptionPane.YES_OPTION;
   }
   
   /**
    * Return the action group bean.
    *
    * @return    Action group bean
    */
   protected final LxActionGroupBean getBean()
   {
      // The customized object must be an LxActionGroupBean, or this cast throws
      // ClassCastException.
      return ( LxActionGroupBean ) getObject();
   }
}
