package com.alvibex.dpg.db;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;

import java.net.InetAddress;

/**
 * LxHostCfgData provides access to configuration data associated with the
 * host system hosting the service.  
 * 
 * <p>
 * LxHostCfgData is used to isolate certain critical runtime characteristics
 * from programming and package installation.  E.g., most host systems can 
 * learn their name, but it is not possible for them to discover their proper
 * role in the architecture. LxHostCfgData allows host system 
 * characteristics like this to be described to the package without the need
 * for human programming.
 * 
 * <p>
 * When not running on the execution target platform, the host name is read
 * from the configuration entry "&lt;target platform key&gt;.serverName".
 */
public final class LxHostCfgData 
{
	/**
	 * Cached host name. It stays null until a name is fixed. Once set, even to "" or "localhost",
	 * it is never looked up again.
	 */
	private static String s_hostName;
	
	/**
	 * disallow instantiation
	 */
	private LxHostCfgData() {
	}
		
	/**
	 * Returns a DNS resolvable name that identifies the computer hosting the 
	 * current process.  In general, this name is not directly resolvable to an 
	 * application or service.
	 * 
	 * @return String representation of the hostname associated with the 
	 * platform running the services.
	 */
	public static String getName() {
		if (null == s_hostName) {
			String n;
			if (LxPlatform.isExecTargetPlatform()) {
				try {
					n = InetAddress.getLocalHost().getHostName();
				}
				catch (Exception e) {
					// This fallback is cached like a real name, so a failed lookup is not retried
					// later in the process.
					n = "localhost";
				}
				s_hostName = n;
			}
			else {
				if (LxConfigMgr.isLoaded()) {
					// A missing or empty "<target platform key>.serverName" entry yields "". That
					// value is cached and hides any later configuration reload.
					n = LxConfigMgr.getString(LxPlatform.getTargetPlatformKey() 
							+ "." + "serverName", "");
					s_hostName = n;
				}
				else
					// not cached, so a later call can read the loaded configuration
					n = "";
			}
			LxDebug.out(n);
			return n;		
		}
		else
			return s_hostName;
	}

	/**
	 * Returns a DNS resolvable name, without domain, that identifies the 
	 * computer hosting the current process. 
	 * 
	 * @return String representation of the hostname associated with the 
	 * platform, less the domain part.
	 */
	public static String getComputerName() {
		String n = getName();
		// Only a dot after the first character splits the name: "a.b.c" gives "a". A name with no
		// dot, or one starting with '.', is returned whole.
		int dp = n.indexOf('.');
		if (dp > 0)
			n = n.substring(0, dp);
		return n;
	}
	

}
