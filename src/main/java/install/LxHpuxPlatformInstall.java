package install;

import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxUnixSvcCtrl;

//------------------------------------------------------------------------------
//  Class LxHpuxPlatformInstall
//------------------------------------------------------------------------------

/**
 * Extended LxBasePlatformInstall functionality specific to HP-UX.
 *
 */
public class LxHpuxPlatformInstall
	extends LxBaseUnixPlatformInstall
{
	// For each index i, if rcLinks[i] = X, the link in rc<i>.d is
	// named with X prefixed to the service name
	// (e.g. "rc1.d/K300LxUPSBase").
	//
	// A null rcLinks entry indicates no link should be created for
	// the respective runlevel.
	private static final String[] rcLinks = { null, "K300", "S900", null, null };

	/**
	 * Conventional no-arg constructor.
	 */
	public LxHpuxPlatformInstall()
	{
		LxInstallLog.log("Instantiating LxHpuxPlatformInstall.");
	}

	/**
	 * Gets the absolute license filespec for the installed JVM.
	 *
	 * @return - JVM license filespec; null if the JVM is not embedded.
	 */
	public String getJvmLicenseFilespec()
	{
		// Null unless the JVM is embedded.
		String licenseFilespec = null;

		if(isEmbeddedJvm())
		{
			licenseFilespec =
				LxSystem.JAVA_HOME + LxSystem.FILE_SEPARATOR + "LICENSE";
		}

		return licenseFilespec;
	}

	/**
	 * Adds the given service and creates its rc?.d links
	 * according to rcLinks.
	 *
	 * @param   svcCtrl - service to add
	 * @throws LxServiceException thrown on error
	 */
	public void addService(LxBaseSvcCtrl svcCtrl)
			  throws LxServiceException
	{
		// The base registration runs first; if it throws, no rc links are made.
		super.addService(svcCtrl);

		// Assumes a Unix service control; any other type throws ClassCastException.
		LxUnixSvcCtrl unixSvcCtrl = (LxUnixSvcCtrl) svcCtrl;
		String svcName = unixSvcCtrl.getName();
		String rcParent =	unixSvcCtrl.getSvcCtrlParentDir();

		LxInstallLog.log ("Adding service " + svcName + " links to " + rcParent +
			"/rc?.d directories.");

		String svcFilespec = unixSvcCtrl.getSvcFilespec();

		// First, confirm all links are created (from 'rc?.d' to
		// svcFilespec)...

		// Becomes false as soon as any link fails.
		boolean allLinksCreated = true;

		// With rcLinks as set, only two links are made: rc1.d/K300<name> and rc2.d/S900<name>.
		for(int i = 0; i < rcLinks.length; i++)
		{
			if(null != rcLinks[i])
			{
				// rcn.d/S### or rcn.d/K###
				String rcLink = rcParent + "/rc" + i + ".d/"
					+	rcLinks[i] + svcName;

				if(!createLink(svcFilespec, rcLink))
				{
					allLinksCreated = false;
				}

				// Second, in the event the link is created, confirm
				// it is executable...

				// If all links created and at least one *not* executable
				// then allLinksCreated becomes false.
				if(allLinksCreated)
				{
					if(!makeFileExecutable(rcLink))
					{
						allLinksCreated = false;
					}
				}
			}
		}

		// All links are attempted before one exception reports any failure.
		if(!allLinksCreated)
		{
			throw new LxServiceException("Failed to create one or more links.");
		}
	}

	/**
	 * Removes the given service and deletes its rc?.d links.
	 *
	 * @param   svcCtrl - service to remove
	 * @throws LxServiceException thrown on error
	 */
	public void deleteService(LxBaseSvcCtrl svcCtrl)
			  throws LxServiceException
	{
		// The service is removed before its links; link deletions here raise no error of their
		// own.
		super.deleteService(svcCtrl);

		LxUnixSvcCtrl unixSvcCtrl	= (LxUnixSvcCtrl) svcCtrl;

		String svcName	= unixSvcCtrl.getName();
		String rcParent =	unixSvcCtrl.getSvcCtrlParentDir();

		LxInstallLog.log ("Deleting service " + svcName + " links from " +
			rcParent + "/rc?.d directories.");
		for(int i = 0; i < rcLinks.length; i++)
		{
			if(null != rcLinks[i])
			{
				deleteFile(rcParent + "/rc" + i + ".d/"
					+		rcLinks[i] + svcName);
			}
		}
	}

} // end LxHpuxPlatformInstall class
