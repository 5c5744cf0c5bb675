package com.alvibex.dpg.db.cfgmgr;

/**
 * The LxCfgMgrNotLoadedException exception signals an access to
 * LxConfigMgr while it is not loaded.
 */
public class LxCfgMgrNotLoadedException
	extends RuntimeException
{
	/**
	 * Unchecked, so callers of the configuration accessors need not declare it.
	 */
	public LxCfgMgrNotLoadedException()
	{
		super();
	}
	
	public LxCfgMgrNotLoadedException(String p_message)
	{
		super(p_message);
	}
}
