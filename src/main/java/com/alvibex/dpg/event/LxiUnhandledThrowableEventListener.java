/*
 * Declares one callback that receives an LxUnhandledThrowableEvent.
 */
package com.alvibex.dpg.event;

public interface LxiUnhandledThrowableEventListener
{
	public void receiveThrowableEventCb(LxUnhandledThrowableEvent e);
}
