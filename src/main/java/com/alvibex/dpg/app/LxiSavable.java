package com.alvibex.dpg.app;

import java.io.IOException;

/**
 * A part of the viewer that holds edited data it can save.
 */
public interface LxiSavable
{
    /**
     * Saves the edited data.
     * @exception IOException if the data could not be saved
     */
    public void saveData() throws IOException;
}
