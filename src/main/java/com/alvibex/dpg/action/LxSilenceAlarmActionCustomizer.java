package com.alvibex.dpg.action;

import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
	Customizer GUI for the LxSilenceAlarmAction JavaBean.  Provides
	display and modification of the properties of the LxSilenceAlarmAction
	JavaBean.
*/
public class LxSilenceAlarmActionCustomizer extends LxBaseActionCustomizer
{
	protected void initialize()
	{
		super.initialize();

		setLayout(new GridBagLayout());

			// show a notice when the device does not support silencing the alarm
		if (!((LxSilenceAlarmActionBean)getObject()).isSilenceAlarmSupported())
		{
			// The notice is the only content. When the command is supported, the panel stays
			// empty.
			String text = LxEventReactMgrResources.rb.getString(105);
			LxMultiLineLabel label = new LxMultiLineLabel(text, 40);

			GridBagConstraints c = new GridBagConstraints();
			c.anchor = c.NORTH;
			c.fill = c.HORIZONTAL;
			c.gridwidth = c.REMAINDER;
			// Full weights with a NORTH anchor pin the label to the top and let it take all free
			// space.
			c.weighty = 1.0;
			c.weightx = 1.0;
			c.insets = new Insets(20, 20, 20, 20);
			add(label, c);
		}
	}
}
