package com.alvibex.dpg.license;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLogSource;
import com.alvibex.dpg.utility.LxProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * <p>
 * Title: LxLicensedCapabilityUtils.java
 * </p>
 * <p>
 * Description: These static utility methods handle reading a license key into
 * the system as well as being periodic helpers for code within the system
 * accessing various license capabilities.
 * </p>
 */

public class LxLicensedCapabilityUtils {

	//////////////////////////////////////////////
	// Statics Section

	/**
	 * Some advanced features are disabled by default. The initial default value
	 * is "false".
	 */
	private static volatile boolean s_advancedFeaturesEnabled = false;

	private static volatile boolean s_advancedFeatureSetFlag = false;

	public static boolean isAdvancedFeatureSetEnabled() {
		if (!s_advancedFeatureSetFlag) {

			s_advancedFeaturesEnabled = Boolean
					.valueOf(LxLicensedCapability.ADVANCED_FEATURES.getValue()).booleanValue();
			s_advancedFeatureSetFlag = true;
		}
		debug("INFO: Returning " + s_advancedFeaturesEnabled
				+ " for Advanced Features!");
		return s_advancedFeaturesEnabled;
	}

	/**
	 * The maximum number of M1 Targets that can be configured
	 */
	private static volatile int s_maxM1Targets = 0;

	private static volatile boolean s_maxM1TargetsSetFlag = false;

	public static int getMaxM1Targets() {
		if (!s_maxM1TargetsSetFlag) {
			int parseValue = 0;

			String maxM1TargetValue = LxLicensedCapability.COMM_M1_TARGETS
					.getValue();
			try {
				parseValue = Integer.valueOf(maxM1TargetValue).intValue();
			} catch (NumberFormatException ex) {
				if (maxM1TargetValue.indexOf("unlimited") != -1) {
					parseValue = -1;
				} else {
					logError(
							"ERROR: Problem converting '"
									+ LxLicensedCapability.COMM_M1_TARGETS
									+ "' to an integer, setting max number to zero (0).",
							"LxLicensedCapabilityUtils.getMaxM1Targets");
				}
			}

			s_maxM1Targets = parseValue;
			s_maxM1TargetsSetFlag = true;
		}
		debug("INFO: Returning " + s_maxM1Targets + " as max M1 targets!");
		return s_maxM1Targets;
	}

	/**
	 * The maximum number of monitor/device sources that can be configured;
	 * same as <code>getMaxDeviceSources()</code>.
	 */
	public static int getMaxMonitorSources() {
		return getMaxDeviceSources();
	}

	private static volatile int s_maxDeviceSources = 1;

	private static volatile boolean s_maxDeviceSourcesSetFlag = false;

	public static int getMaxDeviceSources() {
		if (!s_maxDeviceSourcesSetFlag) {
			int parseValue = 1;

			String maxDeviceSourcesSetFlag = LxLicensedCapability.DEVMGR_MONITOR_SOURCES
					.getValue();
			try {
				parseValue = Integer.valueOf(maxDeviceSourcesSetFlag)
						.intValue();
			} catch (NumberFormatException ex) {
				// Falls back to "one"
				if (maxDeviceSourcesSetFlag.indexOf("unlimited") != -1) {
					parseValue = -1;
				} else {
					logError(
							"ERROR: Problem converting '"
									+ LxLicensedCapability.DEVMGR_MONITOR_SOURCES
									+ "' to an integer, setting max number to one (1).",
							"LxLicensedCapabilityUtils.getMaxMonitorSources");
				}
			}
			s_maxDeviceSources = parseValue;
			s_maxDeviceSourcesSetFlag = true;
		}
		return s_maxDeviceSources;
	}
	
	private static volatile int s_maxPublisherSources = 1;

	private static volatile boolean s_maxPublisherSourcesSetFlag = false;

	public static int getMaxPublisherSources() {
		if (!s_maxPublisherSourcesSetFlag) {
			int parseValue = 0;

			String maxPublisherSourcesSetFlag = LxLicensedCapability.PUBLISHER_SOURCES
					.getValue();
			try {
				parseValue = Integer.valueOf(maxPublisherSourcesSetFlag)
						.intValue();
			} catch (NumberFormatException ex) {
				// Falls back to "zero"
				if (maxPublisherSourcesSetFlag.indexOf("unlimited") != -1) {
					parseValue = -1;
				} else {
					logError(
							"ERROR: Problem converting '"
									+ LxLicensedCapability.PUBLISHER_SOURCES
									+ "' to an integer, setting max number to one (0).",
							"LxLicensedCapabilityUtils.getMaxPublisherSources");
				}
			}
			s_maxPublisherSources = parseValue;
			s_maxPublisherSourcesSetFlag = true;
		}
		return s_maxPublisherSources;
	}

	public static boolean validateLicense(String pathToLicense)
			throws FileNotFoundException, IOException {
		try {
			String embeddedKey = "";

			// Characters of the stored key found at prime indexes
			String checkKey = "";

			String currLine = "";

			// Property text without the prefix
			StringBuffer aggregateRawProperties = new StringBuffer();
			// Prefixed lines the checksum is computed over
			StringBuffer postDecryptedProperties = new StringBuffer();

			LineNumberReader licenseReader = new LineNumberReader(
					new FileReader(pathToLicense));

			while (null != currLine) {
				currLine = licenseReader.readLine();
				if (null == currLine) {

					// This happens at the end of the file
					break;
				}

				// Only working with "special" lines in the file (not blanks nor
				// anything else)
				if (currLine.startsWith(LICENSE_CONTENT_PREFIX)) {

					// The key line holds the checksum at prime character
					// indexes
					if (currLine.startsWith(LICENSE_CONTENT_PREFIX
							+ LICENSE_KEY_PREFIX)) {
						String storedString = currLine
								.substring((LICENSE_CONTENT_PREFIX + LICENSE_KEY_PREFIX)
										.length());
						StringBuffer checkStringBuf = new StringBuffer();

						// Loop through each character index
						int generatedNewLength = 0;
						for (int i = 0; i < storedString.length(); ++i) {
							// check that this index is a prime
							BigInteger tmpBigInteger = BigInteger.valueOf(i);
							if (tmpBigInteger.isProbablePrime(8)) {
								checkStringBuf.append(storedString.charAt(i));
								++generatedNewLength;
							}
						}
						checkKey = checkStringBuf.toString();
					} else {
						aggregateRawProperties
								.append(currLine
										.substring(LICENSE_CONTENT_PREFIX
												.length()));
						aggregateRawProperties.append('\n');

						postDecryptedProperties.append('\n');
						postDecryptedProperties.append(currLine);
					}
				}
			}

			// Validate that what we will handle is ok
			ByteArrayInputStream validationInputStream = new ByteArrayInputStream(
					postDecryptedProperties.toString().getBytes());
			CheckedInputStream checksumInputStream = new CheckedInputStream(
					validationInputStream, new CRC32());
			checksumInputStream.read(postDecryptedProperties.toString()
					.getBytes(), 0, postDecryptedProperties.toString()
					.getBytes().length);
			if (checkKey.startsWith(Long.toHexString(checksumInputStream
					.getChecksum().getValue()))) {
				return true;
			} else {
				return false;
			}
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * Ensure that the properties expected are within the license for the
	 * product, as well as ensuring that the key has not been tampered with.
	 * 
	 * @param pathToLicense
	 * @throws LxLicensedCapabilityException
	 */
	static void readLicense(String pathToLicense)
			throws LxLicensedCapabilityException {
		debug("Loading license: '" + pathToLicense + "'");

		try {
			String embeddedKey = "";

			// Characters of the stored key found at prime indexes
			String checkKey = "";

			String currLine = "";

			// Property text without the prefix
			StringBuffer aggregateRawProperties = new StringBuffer();
			// Prefixed lines the checksum is computed over
			StringBuffer postDecryptedProperties = new StringBuffer();

			LineNumberReader licenseReader = new LineNumberReader(
					new FileReader(pathToLicense));

			while (null != currLine) {
				currLine = licenseReader.readLine();
				if (null == currLine) {

					// This happens at the end of the file
					break;
				}

				// Only working with "special" lines in the file (not blanks nor
				// anything else)
				if (currLine.startsWith(LICENSE_CONTENT_PREFIX)) {

					// The key line holds the checksum at prime character
					// indexes
					if (currLine.startsWith(LICENSE_CONTENT_PREFIX
							+ LICENSE_KEY_PREFIX)) {
						String storedString = currLine
								.substring((LICENSE_CONTENT_PREFIX + LICENSE_KEY_PREFIX)
										.length());
						StringBuffer checkStringBuf = new StringBuffer();

						// Loop through each character index
						int generatedNewLength = 0;
						for (int i = 0; i < storedString.length(); ++i) {
							// check that this index is a prime
							BigInteger tmpBigInteger = BigInteger.valueOf(i);
							if (tmpBigInteger.isProbablePrime(8)) {
								checkStringBuf.append(storedString.charAt(i));
								++generatedNewLength;
							}
						}
						checkKey = checkStringBuf.toString();
					} else {
						aggregateRawProperties
								.append(currLine
										.substring(LICENSE_CONTENT_PREFIX
												.length()));
						aggregateRawProperties.append('\n');

						postDecryptedProperties.append('\n');
						postDecryptedProperties.append(currLine);
					}
				}
			}

			debug("INFO: Read license content = "
					+ postDecryptedProperties.toString());

			// Validate that what we will handle is ok
			ByteArrayInputStream validationInputStream = new ByteArrayInputStream(
					postDecryptedProperties.toString().getBytes());
			CheckedInputStream checksumInputStream = new CheckedInputStream(
					validationInputStream, new CRC32());
			checksumInputStream.read(postDecryptedProperties.toString()
					.getBytes(), 0, postDecryptedProperties.toString()
					.getBytes().length);
			if (!checkKey.startsWith(Long.toHexString(checksumInputStream
					.getChecksum().getValue()))) {
				throw new LxLicensedCapabilityException(
						LxLicensedCapabilityException.LICENSE_BAD,
						"ERROR: License file is not valid." );
			}

			// Keys should be a collection of "name=value" pairs, so parse them
			// instancing what we can
			ByteArrayInputStream propertiesInputStream = new ByteArrayInputStream(
					aggregateRawProperties.toString().getBytes());

			LxProperties licenseValues = new LxProperties();
			licenseValues.load(propertiesInputStream);

			Enumeration currCapability = LxLicensedCapability.elements();
			while (currCapability.hasMoreElements()) {
				LxLicensedCapability capabilityIter = (LxLicensedCapability) currCapability
						.nextElement();

				// Take the license value, keeping the current one if absent
				capabilityIter.setValue(licenseValues.getProperty(
						capabilityIter.getName(), capabilityIter.getValue()));
			}
			
			initStatics();

		} catch (FileNotFoundException ex) {
			throw new LxLicensedCapabilityException(
					LxLicensedCapabilityException.LICENSE_FILE_LOAD_ERROR,
					"ERROR: License file read error - '" + ex + "'.");
		} catch (NumberFormatException ex) {
			throw new LxLicensedCapabilityException(
					LxLicensedCapabilityException.LICENSE_BAD,
					"ERROR: License file is not valid - '" + ex + "'.");
		} catch (IOException ex) {
			throw new LxLicensedCapabilityException(
					LxLicensedCapabilityException.LICENSE_BAD,
					"ERROR: License file is not valid - '" + ex + "'.");
		}
	}

	public static void copyLicenseFile(File source, File target)
			throws FileNotFoundException, IOException {
		BufferedReader reader = null;
		PrintWriter out = null;
		try {
			reader = new BufferedReader(new FileReader(source));
			out = new PrintWriter(new BufferedWriter(new FileWriter(target)));

			String line = reader.readLine();
			while (line != null) {
				out.println(line);
				line = reader.readLine();
			}
		} finally {
			try {
				if (out != null)
					out.close();
				if (reader != null)
					reader.close();
			} catch (IOException ioe) {
			}
		}
	}

	///////////////////////////////////////////////////
	// Private Utilities Section

	private static char getRandomHexChar() {
		String source = "abcdef0123456789ABCDEF";

		int index = (int) (Math.random() * (source.length() - 1));
		try {
			return source.charAt(index);
		} catch (StringIndexOutOfBoundsException ex) {
			return 'x';
		}
	}

	//////////////////////////////////////////////
	// Logging/Debug

	static void debug(String in) {
		LxDebug.out(in);
	}

	static void log(String in, String opName) {
		LxLogMgr.log(in, opName);
	}

	static void logError(String logMsg, String operation) {
		LxLogMgr.logError(logMsg, operation);
	}

	static void logError(String logMsg, String operation, LxLogSource src,
			Throwable ex) {
		LxLogMgr.logError(logMsg, operation, src, ex);
	}

	//////////////////////////////////////////////
	// Private Statics Section

	/**
	 * Label for license key beginning context
	 */
	private static final String LICENSE_CONTENT_PREFIX = "##";

	/**
	 * Minimum length of a license key
	 */
	private static final int LICENSE_KEY_MINIMUM_LENGTH = 24;

	/**
	 * Label for license text beginning context
	 */
	private static final String LICENSE_KEY_PREFIX = "LicenseKey=";

	private static void initStatics() {
		s_advancedFeaturesEnabled = false;
		s_advancedFeatureSetFlag = false;
		s_maxM1Targets = 0;
		s_maxM1TargetsSetFlag = false;
		s_maxDeviceSources = 1;
		s_maxDeviceSourcesSetFlag = false;
		s_maxPublisherSources = 1;
		s_maxPublisherSourcesSetFlag = false;
	}

}
