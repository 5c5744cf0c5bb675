/*
 * Builds the settings panel for an action group, which wraps one action. The panel has an enable
 * checkbox, a button that resets the action to factory defaults, optional delay and repeat
 * editors, and the action's own customizer nested below them. Only the first action in the group
 * is edited. initialize lays out the panel by calling layoutPanel, which calls
 * createDelayAndRepetitionGui. For a VMware shutdown action, ticking the enable box asks a remote
 * service (getVMInstallationStatus) whether the required tools are installed. If either tool is
 * missing, the group is disabled again and an error dialog is shown.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.beans.LxiValidatingCustomizer;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxServiceInvocationResponse;
import com.alvibex.dpg.publish.LxServiceInvocationResult;
import com.alvibex.dpg.publish.LxiServiceExecutionMgr;
import com.alvibex.dpg.swing.LxDeltatimeChoice;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxJTextFieldInt;

import java.awt.BorderLayout;
import java.awt.Component;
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
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class LxActionGroupCustomizer extends LxBaseCustomizer
{
  private static final long serialVersionUID = -8436202270350828669L;

//******************************************************************************
// CONSTRUCTION METHODS
//******************************************************************************

  /**
   *  Overrides inherited method
   */
  protected void initialize()
  {
    // The parent initialization runs first; only then is the layout replaced and the panel built,
    // so the bean from getBean is available to layoutPanel.
    super.initialize();

		// set BorderLayout
		setLayout(new BorderLayout());
		
		// add panel
		add(layoutPanel(), BorderLayout.CENTER);

  }  

//******************************************************************************
// PROTECTED METHODS
//******************************************************************************

  /**
   *  Create the GUI and add it to this customizer.
   * 
   */
  protected JComponent layoutPanel()
  {
    // add panel for action
    Customizer customizer = 
      LxBeanUtility.getCustomizer((LxBaseActionBean)getBean().getActions().firstElement());
      
    // The cast on the next line requires the action's customizer to be a Swing component; any
    // other Customizer fails with ClassCastException.
    addNestedCustomizer(customizer, true);
    JComponent nestedComponent = (JComponent)customizer;
    nestedComponent.setBorder(BorderFactory.createTitledBorder(BorderFactory.
      createEtchedBorder(), LxEventReactMgrResources.rb.getString(7)));
    
    JComponent mainPanel = new JPanel(new BorderLayout());

		// Wraps the titled border set just above in an empty border, so the titled frame stays and
		// gains a 5-pixel gap at the top.
		nestedComponent.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0), nestedComponent.getBorder()));
		mainPanel.add(nestedComponent, BorderLayout.CENTER);

    // add panel containing delay and repetition
    JComponent delayPanel = createDelayAndRepetitionGui();
		// The delay/repeat controls go NORTH and the nested action customizer CENTER, so the
		// customizer takes any extra vertical space.
		delayPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		mainPanel.add(delayPanel, BorderLayout.NORTH);

    return(mainPanel);
  }


  /**
   * Builds the enable/reset row and then one of three layouts. If the action is not delayable,
   * only that row is shown. If it is delayable but not repeatable, a delay editor is added. If it
   * is both, repeat count and repeat interval editors are added too. Each layout registers its own
   * "resetActionGroupGUI" listener, which reloads exactly the widgets it created from the bean.
   */
  protected JComponent createDelayAndRepetitionGui()
  {
    // the main panel is returned after the items added to it
    JPanel panel = new JPanel(new BorderLayout());

    JPanel enablePanel = new JPanel(new GridBagLayout());

		LxActionGroupBean actionGroup = getBean();

		// The group is expected to hold at least one action; the reset button and the enable box
		// both act only on this first one.
		final LxBaseActionBean action = (LxBaseActionBean)getBean().getActions().firstElement();
		
		String enableLabel = MessageFormat.format(LxEventReactMgrResources.rb.getString(100),
			action.getClassDisplayName());

    final JCheckBox enableBox = addBooleanEnabledPropertyEditor("enabled", enableLabel, 
      actionGroup.isEnabled(), enablePanel, this);

    // exec, notify and shutdown actions with an enabled box reset their GUI;
    // otherwise a selected VMware shutdown action checks its prerequisites
    enableBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent ie)
      {
        // For exec, notify and shutdown actions, the GUI reset is queued with invokeLater, so it
        // runs after the current item event has finished instead of inside it.
        if((action instanceof LxExecActionBean
          || action instanceof LxNotifyActionBean 
          || action instanceof LxShutdownActionBean)
          && enableBox.isEnabled())
        {
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              action.notifyResetGuiToDefaults();
            }
          });
        }
        else if(action instanceof LxVMwareShutdownActionBean
        	&&  ie.getStateChange() == ItemEvent.SELECTED)
        {
        	Map<String, Boolean> vmInstStatus = new HashMap<String, Boolean>();   
        	vmInstStatus = getVMInstallationStatus();     	
        	// Boolean.TRUE.equals treats a missing key or a null value as "not installed". An
        	// empty map from a failed service call therefore gives false and false, which selects
        	// the last branch, the "neither is installed" dialog.
        	boolean powerShellStatus = Boolean.TRUE.equals(vmInstStatus.get("PowerShell"));
        	boolean powerCLIStatus = Boolean.TRUE.equals(vmInstStatus.get("PowerCLI"));
        	
        	if(!powerShellStatus && powerCLIStatus)
        	{
        		// All three failure branches do the same thing: disable the group, reset the
        		// action using the group's first entry event ID, and show a message naming the
        		// missing tool.
        		actionGroup.setEnabled(false);        		
        		int eventId = actionGroup.getEsmSumCfg().getEntryEvtIds()[0];
        		action.resetToDefaults(eventId);
        		
        		JOptionPane.showMessageDialog(null, 
        			"Windows PowerShell(v2.0 or above) is not installed. To continue, " + 
        			"please install Windows PowerShell", "Error", JOptionPane.ERROR_MESSAGE);        		
        	}
        	else if(!powerCLIStatus && powerShellStatus)
        	{
        		actionGroup.setEnabled(false);
        		int eventId = actionGroup.getEsmSumCfg().getEntryEvtIds()[0];
        		action.resetToDefaults(eventId);
        		
        		JOptionPane.showMessageDialog(null, 
        			"vSphere PowerCLI is not installed. To continue, " + 
        		    "please install VMware vSphere PowerCLI", "Error", JOptionPane.ERROR_MESSAGE);        	
        	}
        	else if(!powerShellStatus && !powerCLIStatus)
        	{
        		actionGroup.setEnabled(false);
        		int eventId = actionGroup.getEsmSumCfg().getEntryEvtIds()[0];
        		action.resetToDefaults(eventId);
        		
        		JOptionPane.showMessageDialog(null, 
        			"vSphere PowerCLI and Powershell(v2.0 and above) are not installed. To continue, " + 
        		    "please install Windows PowerShell & VMware vSphere PowerCLI.", "Error", JOptionPane.ERROR_MESSAGE); 
        	}
        }
      }
    });

    // reset button
    String buttonText = LxEventReactMgrResources.rb.getString(81);
    JButton button = new JButton(buttonText);
    
		button.addActionListener(new ActionListener()
		{
			// Reset sequence: ask for confirmation, take the first entry event ID, and go on only
			// if LxEventType knows that ID. Immediate bean updates are turned off on this
			// customizer and on the action's customizer while resetToDefaults runs, then turned
			// back on. The action's customizer is cast to LxiValidatingCustomizer, so it must
			// implement that interface.
			public synchronized void actionPerformed(ActionEvent ae)
			{
				// get confirmation from user
				if (verifyReset(action.getClassDisplayName()))
				{
					// get event id
					int eventId = actionGroup.getEsmSumCfg().getEntryEvtIds()[0];

					// make sure we have the right event type 
					if (LxEventType.getEventType(eventId) != null)
					{
						// stop bean updates
						LxActionGroupCustomizer.this.setImmediateBeanUpdate(false);
						LxiValidatingCustomizer customizer = (LxiValidatingCustomizer)LxBeanUtility.getCustomizer(action);
						customizer.setImmediateBeanUpdate(false);

						// reset action to factory defaults
						action.resetToDefaults(eventId);
						
						// only reset the GUI of an enabled notify action
						if(actionGroup.isEnabled() 
						  && action instanceof LxNotifyActionBean)
						{
							// Of all action types, only an enabled notify action gets its GUI
							// reset here; the other types rely on the enable-box listener above.
							action.notifyResetGuiToDefaults();
						}

						// start bean updates
						LxActionGroupCustomizer.this.setImmediateBeanUpdate(true);
						customizer.setImmediateBeanUpdate(true);
					}
				}
			}
		});


    // The reset button is right-aligned (EAST) and ends its row (REMAINDER); weightx 1.0 lets its
    // cell take the spare width.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.EAST; 
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets(3, 3, 3, 3);
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    enablePanel.add(button, constraints);

    addSeparator(enablePanel);

    // add enable panel to panel
    panel.add(enablePanel, BorderLayout.NORTH);

    // delay is only meaningful on certain bean types
    if(!action.isActionGroupDelayable())
    {
	    // restore the GUI when the reset property is fired
	    addPropertyChangeListener(new PropertyChangeListener()
	    {
		    // The property name is compared with equals on the event's name, so a property event
		    // with a null name would throw here.
		    public void propertyChange(PropertyChangeEvent evt)
		    {
				  if (evt.getPropertyName().equals(
				  	"resetActionGroupGUI"))
				  {
				  	// put actionGroup stuff back to original values
				  	enableBox.setSelected(actionGroup.isEnabled());
			      // also re-enable the enable box
				  	enableBox.setEnabled(true);
				  }
		    }
	    });
			
	    // Returns early: non-delayable actions get neither delay nor repeat editors.
	    return(panel);
    }

    JPanel delayPanel = new JPanel(new GridBagLayout());

    String delayLabel = LxEventReactMgrResources.rb.getString(9);

    // Allowed delay is 0 to 86400 seconds, which is 24 × 60 × 60, one day.
    LxDeltatimeChoice initialDelayTime = addDeltatimeSecondsPropertyEditor(
      "delay", delayLabel+" ", actionGroup.getDelay(), true, 0, 86400, delayPanel);

    // Anonymous JPanel subclass whose getInsets always returns 3 pixels on each side, giving the
    // delay and repeat editors a small margin.
    JPanel contentPanel = new JPanel(new BorderLayout())
    {
	    // slightly pad the delay time choice GUI
	    public Insets getInsets()
	    {
		    return(new Insets(3, 3, 3, 3));
	    }
    };

    // add the delay panel
    contentPanel.add(delayPanel, BorderLayout.NORTH);

    // repeat not relevant for all types
    if(!action.isActionRepeatable())
    {
	    // restore the GUI when the reset property is fired
	    addPropertyChangeListener(new PropertyChangeListener()
	    {
		    public void propertyChange(PropertyChangeEvent evt)
		    {
				  if (evt.getPropertyName().equals(
				  	"resetActionGroupGUI"))
				  {
				  	// put actionGroup stuff back to original values
				  	initialDelayTime.setValue(actionGroup.getDelay());
				  	enableBox.setSelected(actionGroup.isEnabled());
			      // also re-enable the enable box
				  	enableBox.setEnabled(true);
				  }
		    }
	    });

    }
	  else
    {
	    // The trailing space separates the label text from the entry field.
	    String repeatCountLabel = LxEventReactMgrResources.rb.getString(10)+ " ";

	    JPanel repeatCountPanel = new JPanel(new GridBagLayout());

	    final LxJTextFieldInt editor = 
	    	(LxJTextFieldInt)addPropertyEditor("repeatCount", repeatCountLabel, 
	      	LxJTextFieldInt.class, Integer.class, 
	      	new Integer(actionGroup.getRepeatCount()), null,
	      	1.0f, 0.0f, repeatCountPanel);
	    	
	    // entry field followed by a 0-99 spinner
	    editor.setColumns(5);
	    // The spinner limits the repeat count to 0 through 99 in steps of 1.
	    editor.addSpinner(0, 99, 1);
	    
	    // make it a required field
	    editor.setInputValidation(true, repeatCountLabel);

	    JPanel repeatDelayPanel = new JPanel(new GridBagLayout());

	    String repeatLabel = LxEventReactMgrResources.rb.getString(11);

	    String repeatDelayLabel = repeatLabel+" ";

	    // This editor uses the same 0–86400 second range as the initial delay. Its label is
	    // resource string 11 without a trailing space.
	    final LxDeltatimeChoice repeatIntervalTime = addDeltatimeSecondsPropertyEditor(
	      "repeatDelay", LxEventReactMgrResources.rb.getString(11), 
        actionGroup.getRepeatDelay(), true, 0, 86400, repeatDelayPanel);

    	JPanel repeatPanel = new JPanel(new FlowLayout()); 
    	repeatPanel.add(Box.createHorizontalStrut(5));
			repeatPanel.add(repeatCountPanel);
    	repeatPanel.add(Box.createHorizontalStrut(5));
			repeatPanel.add(repeatDelayPanel);
	    contentPanel.add(repeatPanel, BorderLayout.SOUTH);
	    
	    // restore the GUI when the reset property is fired
	    addPropertyChangeListener(new PropertyChangeListener()
	    {
		    // For the full layout, all four values are read from the bean first and then written
		    // to the delay, repeat count, repeat interval and enable widgets.
		    public void propertyChange(PropertyChangeEvent evt)
		    {
				  if (evt.getPropertyName().equals(
				  	"resetActionGroupGUI"))
				  {
				  	// put actionGroup stuff back to original values
				  	int delayTime = actionGroup.getDelay();
				  	int repeatCount = actionGroup.getRepeatCount();
				  	int repeatDelay = actionGroup.getRepeatDelay();
			      boolean isEnabled = actionGroup.isEnabled();
			    
            initialDelayTime.setValue(delayTime);
            editor.setText(repeatCount);
            repeatIntervalTime.setValue(repeatDelay);
            enableBox.setSelected(isEnabled);

				  	// also re-enable the enable box
				  	enableBox.setEnabled(true);
				  }
		    }
	    });
    }

    panel.add(contentPanel, BorderLayout.CENTER);
    // separator below the content
    panel.add(new JSeparator(), BorderLayout.SOUTH);

    return(panel);
  }
  
  
  /**
   * Returns true only when the user picks Yes; No, or closing the dialog, returns false. The
   * message is resource string 83 with the action's display name inserted.
   */
  protected boolean verifyReset(String displayName)
  {
    Component parent = this;
    String msg = MessageFormat.format(LxEventReactMgrResources.rb.getString(83),
      displayName);
    String title = LxEventReactMgrResources.rb.getString(82);
    return (LxJOptionPane.showConfirmDialogMLL(parent, msg, title, 
      JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION);
  }  

  /**
   *  Returns this customizer's bean object.
   *
   *  @return   The customizer's bean object.
   */
  protected final LxActionGroupBean getBean()
  {
    return((LxActionGroupBean)getObject());
  }

	/**
	 * Finds the "getVMInstallationStatus" service on the event database's service host and calls
	 * it with no arguments and a timeout argument of 5000. On success it returns the service's
	 * map. Any failure is logged and an empty map is returned: no service ID found, no response,
	 * an unsuccessful result, or an exception inside the try.
	 */
	private Map<String, Boolean> getVMInstallationStatus()
	{
		 Map<String, Boolean> vmInstStatus = new HashMap<String, Boolean>();
		 String serviceHostName = getBean().getEsmSumCfg().getEventReactDb().getServiceInfo().getServiceHostName();
		 LxiServiceExecutionMgr serviceExecutionMgr = LxBroker.getServiceExecutionMgr();
		 // The lookup happens before the try block, so an exception from findServiceId is not
		 // caught by the handler below.
		 LxServiceId[] serviceIds = serviceExecutionMgr.findServiceId("getVMInstallationStatus", serviceHostName);
		 try
		 {
			 if(serviceIds != null && serviceIds.length > 0)   
			 {
				 LxServiceInvocationRequest serviceInvocationRequest = null;    
				 Serializable[] argumentList = {};
				 serviceInvocationRequest = new LxServiceInvocationRequest(serviceIds[0], argumentList);
    
				 LxServiceInvocationResponse serviceInvocationResponse =
					 serviceExecutionMgr.invokeService(serviceInvocationRequest, 5000);
    
				 if (serviceInvocationResponse != null)     
				 {
					 LxServiceInvocationResult serviceInvocationResult = serviceInvocationResponse.getResult();         

					 if (serviceInvocationResult.wasSuccessful())
					 {	        	 
						 vmInstStatus = (Map<String, Boolean>)serviceInvocationResult.getReturnValue();                  
					 }
					 else  
					 {         	 
						 String errorMessage = "ERROR: Unable to get data from service";    
						 LxLogMgr.logError(errorMessage, "LxEventReactDatabaseCustomizer.getVMInstallationStatus");
					 }
				 }
				 else
				 {
					 String errorMessage = "ERROR: Response not received from service: ";  
					 LxLogMgr.logError(errorMessage, "LxEventReactDatabaseCustomizer.getVMInstallationStatus");
				 }
			 }
			 else
			 {
				 LxLogMgr.logError("ERROR: Unable to find service ID for service: " +
					 "getVMInstallationStatus" + " on host: " + serviceHostName, 
					 "LxEventReactDatabaseCustomizer.getVMInstallationStatus");
			 }    
		 }
		 catch (Exception e)
		 {
			 LxLogMgr.logError("ERROR: Service Invocation failed", 
			 "LxEventReactDatabaseCustomizer.getVMInstallationStatus", null, e);
		 }
		 return vmInstStatus;		 
	 }
  
  
}
