package com.alvibex.dpg.storedInfo;

import com.alvibex.dpg.io.LxFileUtility;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Hashtable;

/**
 *  Gives the root topics of the configuration files. A file is named
 *  relative to the configuration directory; each file has one root, shared
 *  by all its users, until another writer changes the file.
 */
public final class LxStoredInfoManager
{
	/**
	 *  The executor's configuration file, relative to the home directory.
	 */
	public static final String DEFAULT_CONFIG_FILE = "cfg/executor.cfg";

	/**
	 *  Returns the root topic of the named configuration file. The file need
	 *  not exist: it is then an empty tree, written by flush().
	 *  
	 *  @param name The file name, relative to the configuration directory, or an absolute path.
	 *  @return The root topic of the file.
	 */
	public static synchronized LxiStoredInfoSource getRoot(String name)
	{
		File file = new File(name);
		if (!file.isAbsolute())
			file = new File(LxFileUtility.getConfigDir(),name);
		file = file.getAbsoluteFile();
		LxPropertiesStoredInfoTopic root = (LxPropertiesStoredInfoTopic) s_roots.get(file);
		if (root == null || root.isStale())
		{
			try
			{
				root = new LxPropertiesStoredInfoTopic(file);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
			s_roots.put(file,root);
		}
		return root;
	}

	private LxStoredInfoManager()
	{
	}

	/**
	 *  The roots given out, keyed by absolute file.
	 */
	private static final Hashtable s_roots = new Hashtable();
}
