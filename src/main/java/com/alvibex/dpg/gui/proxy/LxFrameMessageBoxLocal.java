/*
 * An in-process message box that adds the proxy interface to the inherited frame message box. Both
 * constructors pass their arguments through unchanged.
 */
package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.swing.LxFrameMessageBox;

class LxFrameMessageBoxLocal extends LxFrameMessageBox implements LxiProxyFrameMessageBox
{
	LxFrameMessageBoxLocal(String title, String message)
	{
		super(title, message);
	}

	public LxFrameMessageBoxLocal(String title, String message, int messageType, int buttons)
	{
		super(title, message, messageType, buttons);
	}

	/**
	 * The box exists in this process, so it is always valid.
	 */
	public boolean isObjectValid()
	{
		return true;
	}
}
