package com.alvibex.dpg.fnd;

/**
 * A plug-in that shows a window. The executor listens for the window's
 * closing and ends the process when it closes.
 */
public interface LxiGuiPlugIn extends LxiPlugIn
{
    /**
     * Adds a listener told when the plug-in's window closes.
     * @param listener the listener
     */
    public void addGuiPlugInClosingListener(LxiGuiPlugInClosingListener listener);

    /**
     * Removes a listener added with addGuiPlugInClosingListener.
     * @param listener the listener
     */
    public void removeGuiPlugInClosingListener(LxiGuiPlugInClosingListener listener);
}
