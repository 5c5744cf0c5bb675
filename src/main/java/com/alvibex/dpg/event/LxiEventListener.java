/*
 * Declares a single callback, receiveCb, that takes an LxBaseEvent.
 */
package com.alvibex.dpg.event;

public interface LxiEventListener
{
	void receiveCb(LxBaseEvent e);
}
