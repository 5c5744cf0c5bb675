/*
 * Builds the device action editor: base initialization runs first, then a name editor, a type
 * label and an HTML label naming this class go into a grid-bag layout.
 */
package com.alvibex.dpg.action;

import java.awt.GridBagLayout;

import javax.swing.JLabel;

public class LxDeviceActionCustomizer extends LxBaseActionCustomizer
{
	protected void initialize()
	{
		super.initialize();

		setLayout(new GridBagLayout());

		addNameEditor(this);
		addTypeLabel(this);
		add(new JLabel("<html><b>TODO:</b> Implement <code>"+this.getClass().getName()));
	}
}
