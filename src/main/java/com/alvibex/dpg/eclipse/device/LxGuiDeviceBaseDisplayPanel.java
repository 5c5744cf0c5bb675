/*
 * Base for device display panels: gives subclasses their object as an LxGuiDevice and ignores null
 * property-change events before the base class sees them.
 */
package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxyBaseDisplayPanel;

import java.beans.PropertyChangeEvent;

/** Base display panel for LxGuiDevice beans. */
public abstract class LxGuiDeviceBaseDisplayPanel extends LxGuiActiveObjectProxyBaseDisplayPanel {
	protected LxGuiDevice getBean() {
		// The cast throws ClassCastException if the panel's object is not an LxGuiDevice.
		return (LxGuiDevice)getObject();
	}

	protected void propertyChangeImpl(PropertyChangeEvent pce) {
		if (null == pce) {
			return;
		}

		super.propertyChangeImpl(pce);
	}
}
