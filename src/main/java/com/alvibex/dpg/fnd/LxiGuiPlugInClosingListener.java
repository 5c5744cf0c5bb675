package com.alvibex.dpg.fnd;

/**
 * Told when the window of a GUI plug-in has closed.
 */
public interface LxiGuiPlugInClosingListener
{
    /**
     * Called when the plug-in's window has closed.
     * @param gui the plug-in whose window closed
     */
    public void guiPlugInClosingCb(LxiGuiPlugIn gui);
}
