package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.swing.LxBaseAppAction;
import com.alvibex.dpg.swing.LxBaseEditingDialog;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Popup action that shows the UPS control dialog
 */
public class LxGuiDeviceControlAction extends LxBaseAppAction
{
	private static final String ACTION_NAME = "showUpsControlAction";

	/**
	 * The UPS whose control dialog we are to display
	 */
	private final LxGuiDevice m_device;

	public LxGuiDeviceControlAction(LxGuiDevice device)
	{
		super(ACTION_NAME);

		m_device = device;

		putValue(SMALL_ICON, LxImageUtility.createClassIcon(getClass(), "control", 2));
	}

	/**
	 * Show the dialog
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		String titleText = null;

		//set the title of the dialog to include the UPS name
		String deviceName = m_device.getDisplayName();
		if (null != deviceName)
		{
			// Resource 23 is a template whose {0} is replaced by the device name. Resource 22 is
			// the title used when there is no name.
			titleText = LxStringUtility.substitute(LxDeviceResources.rb.getString(LxDeviceResources.CONTROL_FOR_DLGTITLE), "{0}", deviceName);
		}
		if (null == titleText)
		{
			titleText = LxDeviceResources.rb.getString(LxDeviceResources.CONTROL_DLGTITLE);
		}

		JFrame parent = LxSwingUtility.getRootJFrame();
		LxBaseEditingDialog dialog = new LxBaseEditingDialog(parent, titleText, false, LxBaseEditingDialog.TYPE_CLOSE);

		//get the control panel
		LxGuiDeviceControlPanel controlPanel = m_device.getControlPanelGui();

		//initialize the subscriber, etc.
		controlPanel.initialize();
		// The order is required: clear the panel, init the subscriber, then start it before the
		// panel is shown.
		controlPanel.initSubscriber();
		controlPanel.startSubscriptions();

		dialog.getContentPane().add(controlPanel);
		dialog.pack();
		LxGuiUtility.centerWindowOnComponent(dialog, parent);
		// shutdownSubscriber runs only after doModal returns, so the panel's subscriptions stay
		// live while the dialog is open.
		dialog.doModal();

		//stop the subscriber, etc.
		controlPanel.shutdownSubscriber();
	}
}
