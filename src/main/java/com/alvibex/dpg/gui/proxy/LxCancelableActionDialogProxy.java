/*
 * Forwards each dialog call to a remote object by method name through the handle held by
 * LxProxyWrapper. Each invocation result is unwrapped and returned to the caller.
 */
package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.remoteObj.LxProxy;
import com.alvibex.dpg.remoteObj.LxProxyException;

class LxCancelableActionDialogProxy extends LxProxyWrapper implements LxiProxyCancelableActionDialog
{
	LxCancelableActionDialogProxy(LxProxy handle)
	{
		super(handle);
	}
	
	public int showAndWait()
			throws InterruptedException, LxProxyException
	{
		// The remote method's value is cast to Integer, so it must arrive as a boxed int. A null
		// value would fail at intValue.
		Integer value = (Integer)getHandle().invoke("showAndWait").getValue();
		return value.intValue(); 
	}
	
	public void dispose()
			throws InterruptedException, LxProxyException
	{
		getHandle().invoke("dispose"); 
	}
	public int getPauseButtonStateChange()
		throws InterruptedException, LxProxyException
	{
		Integer value = (Integer)getHandle().invoke("getPauseButtonStateChange").getValue();
		return value.intValue();
	}
}
