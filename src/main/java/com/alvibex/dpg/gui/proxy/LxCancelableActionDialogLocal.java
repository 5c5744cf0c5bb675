/*
 * Runs the cancelable action dialog in the same process, adding the proxy interface to the
 * inherited dialog behaviour. The constructor passes every argument to the superclass unchanged.
 */
package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.action.LxCancelableActionDialog;

class LxCancelableActionDialogLocal extends LxCancelableActionDialog implements LxiProxyCancelableActionDialog
{
	LxCancelableActionDialogLocal(String title, String causeText, String verifyTitle, String verifyCancelText, 
				String actionName, String cancelingMessage, long msDelay, 
				long expirationTime, boolean cancelable, boolean pauseable)
	{
		super(title, causeText, verifyTitle, verifyCancelText, actionName, cancelingMessage, msDelay,
				expirationTime, cancelable, pauseable);
	}

	/**
	 * A local object lives in this process, so it is always reported valid.
	 */
	public boolean isObjectValid()
	{
		return true;
	}

}
