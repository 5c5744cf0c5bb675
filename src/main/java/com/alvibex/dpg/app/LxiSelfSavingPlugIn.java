package com.alvibex.dpg.app;

import com.alvibex.dpg.fnd.LxiPlugIn;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;

/**
 * A plug-in that writes its own configuration back to the stored-info
 * topic it was read from. The executor (or the installer) tells it the
 * topic; the plug-in persists itself when its configuration changes.
 */
public interface LxiSelfSavingPlugIn extends LxiPlugIn
{
    /**
     * Sets where the plug-in's configuration is stored.
     * @param source the stored-info source (config file) it was read from
     * @param topicName the name of its topic in that source
     */
    public void setTopic(LxiStoredInfoSource source, String topicName);

    /**
     * Writes the plug-in's configuration to its topic.
     */
    public void persist();
}
