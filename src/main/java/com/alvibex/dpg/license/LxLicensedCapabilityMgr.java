package com.alvibex.dpg.license;

import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.utility.LxProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * Title: LxLicensedCapabilityMgr.java
 * </p>
 * <p>
 * Description: Container class for a license file, as well as the public
 * utility class for gaining access to different features / capabilities within
 * the system. This code should interact with the LxLicensedCapability mode of
 * use. All interactions with a license and with license keys should use the
 * this class at a high level. Interactions with the collected name-value pairs
 * should use the LxLicensedCapability's access semantics.
 * </p>
 */

public class LxLicensedCapabilityMgr {
	/**
	 * Default, look for this particular license file ("./license.key")
	 */
	public static final String DEFAULT_LICENSE_FILENAME = "license.key";

	/**
	 * Older default license file name.
	 */
	public static final String OLD_DEFAULT_LICENSE_FILENAME = "license";

	/**
	 * Singleton creator
	 * 
	 * @param licenseFileDir
	 *            File
	 * @return LxLicensedCapabilityMgr
	 * @throws LxLicensedCapabilityException
	 */
	public static final LxLicensedCapabilityMgr getLicenseManager(
			File licenseFileDir) throws LxLicensedCapabilityException {
		if (null == s_licenseMgr) {
			new LxLicensedCapabilityMgr(licenseFileDir);
		}
		return s_licenseMgr;
	}

	/**
	 * Reload the license manager according to the given directory.
	 * 
	 * @param licenseFileDir
	 * @throws LxLicensedCapabilityException
	 */
	public static final void reloadLicenseManager(File licenseFileDir)
			throws LxLicensedCapabilityException {
		s_licenseMgr = null;
		new LxLicensedCapabilityMgr(licenseFileDir);
	}

	/**
	 * Current (static) singular storage for the class.
	 */
	private static LxLicensedCapabilityMgr s_licenseMgr = null;

	/**
	 * The name of the customer the product is licensed for.
	 * 
	 * @return String
	 */
	public final String getCustomer() {
		return m_customer;
	}

	/**
	 * The machine and such that the license is supposed to be valid.
	 * 
	 * @return String
	 */
	public final String getPlatform() {
		return m_platform;
	}

	/**
	 * If available, the IP address that the license expects.
	 * 
	 * @return InetAddress
	 */
	public final InetAddress getHost() {
		return m_host;
	}

	/**
	 * The expiration date of any official support on a product.
	 * 
	 * @return Date
	 */
	public final Date getSupportEnd() {
		return m_supportEnd;
	}

	public String toString() {
		String retVal = "";
		retVal += "Customer='" + getCustomer() + "'\n";
		retVal += "Platform='" + getPlatform() + "'\n";
		retVal += "IPAddress='" + getHost().getHostName() + "'\n";
		retVal += "Support-Ends='" + getSupportEnd() + "'\n";

		return retVal;
	}

	//////////////////////////////////////////////
	// Construct/Destruct Section

	/**
	 * Builds the singleton from a license file or a directory of them.
	 * 
	 * @throws LxLicensedCapabilityException
	 */
	private LxLicensedCapabilityMgr(File licenseFileDir)
			throws LxLicensedCapabilityException {
		// Singleton checks
		if (null != s_licenseMgr) {
			throw new LxLicensedCapabilityException(
					LxLicensedCapabilityException.MULTIPLE_INSTANCES_NOT_SUPPORTED,
					"LxLicensedCapabilityMgr.initialize");
		}
		s_licenseMgr = this;

		try {

			File licenseFileIter = null;

			// Handle file name issues; if a directory find all the files, if a
			// file, process it, and otherwise process the default license
			// file
			if ((licenseFileDir != null) && licenseFileDir.isDirectory()) {
				String licensesInDir[] = licenseFileDir.list();
				for (int i = 0; i < licensesInDir.length; i++) {
					licenseFileIter = new File(licenseFileDir
							+ LxSystem.FILE_SEPARATOR + licensesInDir[i]);
					if (licenseFileIter.isFile()) {
						processLicenseFile(licenseFileIter);
					}
				}
			} else if ((licenseFileDir != null) && licenseFileDir.isFile()) {
				processLicenseFile(licenseFileDir);
			} else {
				processLicenseFile(new File(DEFAULT_LICENSE_FILENAME));
			}

		} catch (LxLicensedCapabilityException e) {
			LxLicensedCapabilityUtils.logError("Licensed Capability Error ",
					"LxLicensedCapabilityMgr.<new>", null, e);
		}

	}

	private boolean processLicenseFile(File licenseFileIter)
			throws LxLicensedCapabilityException {
		try {
			LxProperties licenseValues = new LxProperties();

			LxLicensedCapabilityUtils.debug("Processing license: '"
					+ licenseFileIter + "'");

			LxLicensedCapabilityUtils.readLicense(licenseFileIter.getPath());

			licenseValues.load(new FileInputStream(licenseFileIter));

			// Initialize the values of this instance (minus the "capabilities"
			// part)
			m_customer = licenseValues.getProperty("Customer", "Unknown");
			m_platform = licenseValues.getProperty("Platform", "Unknown");

			String hostValue = licenseValues.getProperty("Host Address",
					"localhost");
			try {
				m_host = InetAddress.getByName(hostValue);
			} catch (UnknownHostException ex) {
				m_host = null;
			}

			String supportValue = licenseValues.getProperty("Support Expires",
					"01/01/2000");
			m_supportEnd = DateFormat.getDateInstance(DateFormat.SHORT,
					Locale.US).parse(supportValue);

			return true;
		} catch (LxLicensedCapabilityException ex) {
			LxLicensedCapabilityUtils.logError("Licensed Capability Error"
					+ " for file:'" + licenseFileIter.getPath() + "'",
					"LxLicensedCapabilityMgr.<new>", null, ex);
		} catch (FileNotFoundException ex) {
			LxLicensedCapabilityUtils.logError("Licensed Capability Error"
					+ " for file:'" + licenseFileIter.getPath() + "'",
					"LxLicensedCapabilityMgr.<new>", null, ex);
		} catch (IOException ex) {
			LxLicensedCapabilityUtils.logError("Licensed Capability Error"
					+ " for file:'" + licenseFileIter.getPath() + "'",
					"LxLicensedCapabilityMgr.<new>", null, ex);
		} catch (ParseException ex) {
			LxLicensedCapabilityUtils.logError("Licensed Capability Error"
					+ " for file:'" + licenseFileIter.getPath() + "'",
					"LxLicensedCapabilityMgr.<new>", null, ex);
		}
		return false;
	}

	//////////////////////////////////////////////
	// Instance Section

	/**
	 * Name of the customer that this server is licensed for.
	 */
	private String m_customer;

	/**
	 * Current platform that the server is installed on.
	 */
	private String m_platform;

	/**
	 * The machine that the server may run on.
	 */
	private InetAddress m_host;

	/**
	 * When does the support expire for the product.
	 */
	private Date m_supportEnd;

	/**
	 * Tracking of what license version we are trying to use.
	 */
	private String m_formatVersion;
}
