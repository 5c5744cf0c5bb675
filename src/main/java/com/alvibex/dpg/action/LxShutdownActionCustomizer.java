/*
 * Builds the editing panel for a shutdown action bean: an OS shutdown section with an enable
 * checkbox and a delay editor, plus, when the device can shut down for this event, a device
 * section with its own delay and a reboot option. Item listeners on the checkboxes push changes
 * into bean properties, and action listeners keep dependent controls enabled and warn when device
 * shutdown is on while OS shutdown is off. A property change listener reloads every visible
 * control from the bean when a "resetActionGUI" change arrives.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.swing.LxDeltatimeChoice;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
	Customizer GUI for the LxShutdownAction JavaBean.  Provides
	display and modification of the properties of the LxShutdownActionBean
	JavaBean.
*/
public class LxShutdownActionCustomizer extends LxBaseActionCustomizer
{
	protected void initialize()
	{
		super.initialize();

		setLayout(new GridBagLayout());

		// Constraints for each top-level section panel: it takes a full row, stretches
		// horizontally and has a 10-pixel top gap.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = gbc.WEST;
		gbc.fill = gbc.HORIZONTAL;
		gbc.gridwidth = gbc.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.insets = new Insets(10, 5, 5, 5);

		// Shared constraints that are changed between adds; GridBagLayout copies constraints on
		// add, so a later change never moves a component already placed. The checkbox takes every
		// column but the last, does not stretch, and keeps 30 pixels to its right before the delay
		// panel.
		GridBagConstraints chkgbc = new GridBagConstraints();
		chkgbc.anchor = gbc.WEST;
		chkgbc.fill = gbc.NONE;
		chkgbc.gridwidth = gbc.RELATIVE;
		chkgbc.weighty = 0;
		chkgbc.weightx = 0;
		chkgbc.insets = new Insets(5, 5, 5, 30);

		// Final so the anonymous listeners below can read and reset the same bean.
		final LxShutdownActionBean action = (LxShutdownActionBean)getObject();

			// OS shutdown configuration panel
		JPanel panel = new JPanel(new GridBagLayout());
		String text = LxEventReactMgrResources.rb.getString(106);
		panel.setBorder(BorderFactory.createTitledBorder(" " + text + " "));
		// Kept so the warning dialogs can name this section by its on-screen title.
		final String osSdBorderText = text;

		text = LxEventReactMgrResources.rb.getString(108);
		final JCheckBox enableOsSd = new JCheckBox(text, action.isOsSdEnabled());
		enableOsSd.addItemListener(new LxBaseCustomizer.LxConditionalUpdateItemListener("osSdEnabled", enableOsSd));
		panel.add(enableOsSd, chkgbc);

		JPanel timePanel = new JPanel(new GridBagLayout());
		text = LxEventReactMgrResources.rb.getString(109);
		// Delay editor for the osSdDelay property, limited to 0 to 24*60*60 = 86400 seconds, which
		// is one day.
		final LxDeltatimeChoice osSdDelayTime = addDeltatimeSecondsPropertyEditor("osSdDelay",
			text + " ", action.getOsSdDelay(), true, 0, 24*60*60, timePanel);
		// JCheckBox.setSelected fires no ActionEvent, so the start state is set here and the
		// listener below only follows user clicks.
		LxGuiUtility.setEnabled(osSdDelayTime, enableOsSd.isSelected());
		enableOsSd.addActionListener(new ActionListener()
		{
			public synchronized void actionPerformed(ActionEvent e)
			{
				LxGuiUtility.setEnabled(osSdDelayTime, enableOsSd.isSelected());
			}
		});
		// The delay panel ends the row and takes the spare width.
		chkgbc.gridwidth = gbc.REMAINDER;
		chkgbc.weightx = 1;
		panel.add(timePanel, chkgbc);

		add(panel, gbc);

		boolean deviceShutdownSupported = action.getEsmSumCfg().getEventReactDb()
				.getDeviceCmdsSupported().isDeviceShutdownSupported();
		int deviceType = action.getEsmSumCfg().getEventReactDb().getDeviceType();
			// for device type 3, device shutdown is only offered for on-battery and low-battery events
		if (deviceShutdownSupported && deviceType == 3)
		{
			// Starts false and becomes true again only when the first entry event ID maps to
			// on-battery or low-battery; an unknown ID gives null and leaves the device section
			// out. This reads index 0, so at least one entry event ID is needed.
			deviceShutdownSupported = false;
			LxEventType lxEventType =
				LxEventType.getEventType(
					action.getEsmSumCfg().getEntryEvtIds()[0]);
			if (lxEventType != null
					&& (lxEventType.equals(LxEventType.E_OUT_BAT)
						|| lxEventType.equals(LxEventType.E_BAT_LOW)))
			{
				deviceShutdownSupported = true;
			}
		}
		// UPS shutdown configuration panel
		if (deviceShutdownSupported)
		{
			JPanel ups = new JPanel(new GridBagLayout());
			text = LxEventReactMgrResources.rb.getString(107);
			ups.setBorder(BorderFactory.createTitledBorder(" " + text + " "));
			final String upsSdBorderText = text;

			text = LxEventReactMgrResources.rb.getString(108);
			final JCheckBox enableUpsSd = new JCheckBox(text, action.isDeviceSdEnabled());
            
			enableUpsSd.addItemListener(new LxBaseCustomizer.LxConditionalUpdateItemListener("deviceSdEnabled", enableUpsSd));
			// Restores the checkbox-column settings, which were changed before the OS delay panel
			// was added.
			chkgbc.gridwidth = gbc.RELATIVE;
			chkgbc.weightx = 0;
			ups.add(enableUpsSd, chkgbc);

			// Fresh panel for the device delay; the OS delay panel is already placed, so the
			// variable can be reused.
			timePanel = new JPanel(new GridBagLayout());
			text = LxEventReactMgrResources.rb.getString(109);
			final LxDeltatimeChoice upsSdDelayTime = addDeltatimeSecondsPropertyEditor("deviceSdDelay",
				text + " ", action.getDeviceSdDelay(),	true, 0, 24*60*60, timePanel);
			LxGuiUtility.setEnabled(upsSdDelayTime, enableUpsSd.isSelected());
			// When the device has no delay, an empty panel still ends the row so the reboot
			// checkbox starts on the next one; the hidden editor is still toggled by the
			// listeners.
			chkgbc.weightx = 1;
			chkgbc.gridwidth = gbc.REMAINDER;
				// logic to only show device shutdown delay, if support for such is present
			if (action.isDeviceSdDelaySupported())
				ups.add(timePanel, chkgbc);
			else
				ups.add(new JPanel(), chkgbc);

			text = LxEventReactMgrResources.rb.getString(110);
			// Reboot is only meaningful with device shutdown, so it starts enabled only when that
			// box is ticked.
			final JCheckBox enableUpsReboot = new JCheckBox(text, action.isDeviceRebootEnabled());
            
			// logic based on the device node being enabled, enables the proper controls
			enableUpsReboot.setEnabled(enableUpsSd.isSelected());
            
			enableUpsReboot.addItemListener(new LxBaseCustomizer.LxConditionalUpdateItemListener("deviceRebootEnabled", enableUpsReboot));
			// Removing the bottom margin here and the top margin of the info label keeps the two
			// visually joined.
			Insets insets = enableUpsReboot.getMargin();
			insets.bottom = 0;
			enableUpsReboot.setMargin(insets);
			chkgbc.weightx = 0;
			chkgbc.insets.bottom = 0;
			ups.add(enableUpsReboot, chkgbc);

			text = LxEventReactMgrResources.rb.getString(119);
			final LxMultiLineLabel enableUpsRebootInfo = new LxMultiLineLabel(text, 40);
			// logic based on the device node being enabled, enables the proper controls
			enableUpsRebootInfo.setEnabled(enableUpsSd.isSelected());
			insets = enableUpsRebootInfo.getMargin();
			insets.top = 0;
			enableUpsRebootInfo.setMargin(insets);
			// Left indent of 25 places the explanation text under the checkbox label rather than
			// under the box.
			chkgbc.insets = new Insets(0, 25, 10, 0);
			ups.add(enableUpsRebootInfo, chkgbc);
            
			add(ups, gbc);

				// disable display of device reboot configuration, if support for such
				// has been determined to be absent
			if (!action.isDeviceRebootSupported())
			{
				// Hidden rather than removed, so the listeners can still update them without null
				// checks.
				enableUpsReboot.setVisible(false);
				enableUpsRebootInfo.setVisible(false);
			}

			// add listeners for proper user interface update if checkbox is selected
			enableUpsSd.addActionListener(new ActionListener()
			{
				public synchronized void actionPerformed(ActionEvent e)
				{
					LxGuiUtility.setEnabled(upsSdDelayTime, enableUpsSd.isSelected());
					enableUpsReboot.setEnabled(enableUpsSd.isSelected());
					enableUpsRebootInfo.setEnabled(enableUpsSd.isSelected());
					// Fires when device shutdown is switched on while OS shutdown is off; message
					// 113 gets the device title as {0} and the OS title as {1}, then message 114
					// adds the OS title.
					if (!enableOsSd.isSelected() && enableUpsSd.isSelected())
					{
						String text = LxEventReactMgrResources.rb.getString(113);
						text = MessageFormat.format(text + " ", upsSdBorderText, osSdBorderText);
						String text2 = LxEventReactMgrResources.rb.getString(114);
						text2 = MessageFormat.format(text2, osSdBorderText);
						LxJOptionPane.showMessageDialogMLL(LxShutdownActionCustomizer.this, text+text2, LxBasicGuiResources.rb.getString(27), JOptionPane.WARNING_MESSAGE);
					}
				}
			});

			// warn when OS shutdown is disabled while device shutdown stays enabled
			enableOsSd.addActionListener(new ActionListener()
			{
				public synchronized void actionPerformed(ActionEvent e)
				{
					// Same check from the OS checkbox side, using message 112 with the two titles
					// in the opposite order.
					if (!enableOsSd.isSelected() && enableUpsSd.isSelected())
					{
						String text = LxEventReactMgrResources.rb.getString(112);
						text = MessageFormat.format(text + " ", osSdBorderText, upsSdBorderText);
						String text2 = LxEventReactMgrResources.rb.getString(114);
						text2 = MessageFormat.format(text2, osSdBorderText);
						LxJOptionPane.showMessageDialogMLL(LxShutdownActionCustomizer.this, text+text2, LxBasicGuiResources.rb.getString(27), JOptionPane.WARNING_MESSAGE);
					}
				}
			});

			addPropertyChangeListener(new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent e)
				{
					String propName = e.getPropertyName();
					// setSelected does not fire action listeners, so enabling is recomputed here
					// from both the checkbox's own enabled state and its selection.
					if (propName.equals("resetActionGUI"))
					{
						enableOsSd.setSelected(action.isOsSdEnabled());
						osSdDelayTime.setValue(action.getOsSdDelay());
						LxGuiUtility.setEnabled(osSdDelayTime, enableOsSd.isEnabled() && enableOsSd.isSelected());

						enableUpsSd.setSelected(action.isDeviceSdEnabled());
						// The delay and reboot controls are refreshed only when the device
						// supports them, matching when they were shown.
						if (action.isDeviceSdDelaySupported())
						{
							upsSdDelayTime.setValue(action.getDeviceSdDelay());
							LxGuiUtility.setEnabled(upsSdDelayTime, enableUpsSd.isEnabled() && enableUpsSd.isSelected());
						}
						if (action.isDeviceRebootSupported())
						{
							enableUpsReboot.setSelected(action.isDeviceRebootEnabled());
							enableUpsReboot.setEnabled(enableUpsSd.isEnabled() && enableUpsSd.isSelected());
							enableUpsRebootInfo.setEnabled(enableUpsSd.isEnabled() && enableUpsSd.isSelected());
						}
					}
				}
			});
		}
		else
		{
				// add PropertyChangeListener for cases where only the OS portion is available
			addPropertyChangeListener(new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent e)
				{
					String propName = e.getPropertyName();
					if (propName.equals("resetActionGUI"))
					{
						// Same OS reload as in the device branch, for when no device section was
						// built.
						enableOsSd.setSelected(action.isOsSdEnabled());
						osSdDelayTime.setValue(action.getOsSdDelay());
						LxGuiUtility.setEnabled(osSdDelayTime, enableOsSd.isEnabled() && enableOsSd.isSelected());
					}
				}
			});
		}
	}
}
