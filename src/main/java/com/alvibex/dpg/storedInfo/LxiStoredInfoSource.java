package com.alvibex.dpg.storedInfo;

/**
 *  A tree of stored information, e.g. a configuration file, seen through
 *  its root topic.
 */
public interface LxiStoredInfoSource
	extends LxiStoredInfoTopic
{
}
