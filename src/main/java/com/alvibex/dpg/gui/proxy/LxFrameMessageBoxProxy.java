/*
 * Mirrors the message box interface on a remote object. Each method sends its name, plus any
 * arguments, through the LxProxy handle and blocks for the reply. Boolean and Integer results are
 * cast and unboxed, so the remote side must return those exact wrapper types. Methods without a
 * return value discard the invocation result.
 */
package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.remoteObj.LxProxy;
import com.alvibex.dpg.remoteObj.LxProxyException;

import java.io.Serializable;

class LxFrameMessageBoxProxy extends LxProxyWrapper implements LxiProxyFrameMessageBox
{
	LxFrameMessageBoxProxy(LxProxy handle)
	{
		super(handle);
	}

	public void show()
		throws InterruptedException, LxProxyException
	{
		getHandle().invoke("show");
	}

	public void dispose()
		throws InterruptedException, LxProxyException
	{
		getHandle().invoke("dispose");
	}

	public boolean isDisposed()
		throws InterruptedException, LxProxyException
	{
		return ((Boolean)getHandle().invoke("isDisposed").getValue()).booleanValue();
	}

	public int showAndWait()
		throws InterruptedException, LxProxyException
	{
		Integer value = (Integer)getHandle().invoke("showAndWait").getValue();
		return value.intValue();
	}
	public void replaceMsg(String oldMsg,String newMsg)
		throws InterruptedException, LxProxyException
	{
		// The two strings are sent as a Serializable array in declared order: old message first,
		// then the replacement.
		getHandle().invoke("replaceMsg", new Serializable[] {oldMsg,newMsg});
	}
	public int getButton()
		throws InterruptedException, LxProxyException
	{
		Integer value = (Integer)getHandle().invoke("getButton").getValue();
		return value.intValue();
	}
}
