package com.alvibex.dpg.license;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxLogMgr;
import com.alvibex.dpg.fnd.LxLogSource;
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
 *  Provides utility functions for getting capability values
 *  and viewing and updating licenses
 *@see LxLicensedCapability
 */
public class LxLicensedCapabilityUtils
    {

    /**
     *  Gets the status of the advanced features
     *
     *@return    The value
     */
    public static boolean isAdvancedFeatureSetEnabled()
        {
        if (!s_advancedFeatureSetFlag)
            {
            //
            // Fetch the capability value and parse it as a boolean
            //
            s_advancedFeaturesEnabled = new Boolean(LxLicensedCapability.ADVANCED_FEATURES.getValue()).booleanValue();
            s_advancedFeatureSetFlag  = true;
            }
        debug("INFO: Returning " + s_advancedFeaturesEnabled + " for Advanced Features!");
        return s_advancedFeaturesEnabled;
        }


    /**
     *  Gets the maximum number of M1 targets
     *
     *@return    The value as int. Return -1 for "unlimited".
     */
    public static int getMaxM1Targets()
        {
        if (!s_maxM1TargetsSetFlag)
            {
            //
            // Convert the stringified capability value
            //
            int maxTargets = 0;
            String str = LxLicensedCapability.COMM_M1_TARGETS.getValue();
            try
                {
                maxTargets = (Integer.valueOf(str)).intValue();
                }
            catch (NumberFormatException pe)
                {
                //
                // In case the capability was assigned an "unlimited" string
                //
				if (str.indexOf("unlimited") != -1)
                    maxTargets = -1;
                else
                    logError("ERROR: Problem converting '" + LxLicensedCapability.COMM_M1_TARGETS +
                             "' to an integer, setting max number to zero (0).",
                             "LxLicensedCapabilityUtils.getMaxM1Targets");
                }

            s_maxM1Targets = maxTargets;
            s_maxM1TargetsSetFlag = true;
            }

        debug("INFO: Returning " + s_maxM1Targets + " as max M1 targets!");
        return s_maxM1Targets;
        }


    /**
     *  Gets the maximum number of monitor sources; same as getMaxDeviceSources()
     *
     *@return    The value
     */
    public static int getMaxMonitorSources ()
        {
        return getMaxDeviceSources ();
        }


    /**
     *  Gets the maximum number of device sources
     *
     *@return    The value, -1 for "unlimited"
     */
    public static int getMaxDeviceSources()
        {
        if (!s_maxDeviceSourcesSetFlag)
            {
            //
            // Gets the max sources capability value, stringified
            //
            int maxSources = 1;
            String maxSourcesStr = LxLicensedCapability.DEVMGR_MONITOR_SOURCES.getValue();
            //
            // Converts the stringified maxSources value...
            //
            try
                {
                maxSources = Integer.valueOf(maxSourcesStr).intValue();
                }
            //
            // If the conversion failed, examine the original value for
            // the 'unlimited' flag...
            //
            catch (NumberFormatException pe)
                {
                //
                // If we've got the 'unlimited' flag, set the number to 
                // be -1...
                //
                if (maxSourcesStr.indexOf("unlimited") != -1)
                    {
                    maxSources = -1;
                    }
                else
                    //
                    // However, if we don't have the 'unlimited' flag, set
                    // the max sources value to be 1...
                    // 
                    logError("ERROR: Problem converting '"
                             + LxLicensedCapability.DEVMGR_MONITOR_SOURCES 
                             + "' to an integer, setting max number to one (1).",
                             "LxLicensedCapabilityUtils.getMaxMonitorSources");
                }

            //
            // Once we've got a max source value, copy it to the static
            // local variable, set the relevant flag and then...
            //
            s_maxDeviceSources = maxSources;
            s_maxDeviceSourcesSetFlag = true;
            }
        //
        // ...Return the value of the max sources
        //
        return s_maxDeviceSources;
        }


    /**
     * Returns maximum number of publisher datasources.
     *
     * @return  a value of -1 (unlimited) or greater
     *
     */
    public static int getMaxPublisherSources ()
        {
		//
		// Only reset the static variable if it hasn't already been set...
		//
        if (!s_maxPublisherSourcesSetFlag)
            {
			//
			// Initalize the max publisher sources to 0 by default...
			//
			int    iMaxPublisherSources 	= 0; 
			//
			// Get the max publisher capability to a temp String
			//
			String strMaxPublisherSources	= LxLicensedCapability.PUBLISHER_SOURCES.getValue();

			try
				{
				//
				// Convert the string to an integer, if possible...
				//
				iMaxPublisherSources = (Integer.valueOf(strMaxPublisherSources)).intValue();
				}
			catch (NumberFormatException e)
				{
				//
				// Oops, the conversion failed. Check whether the capability
				// was assigned an "unlimited" string
				//
				if (strMaxPublisherSources.indexOf("unlimited") != -1)
					iMaxPublisherSources = -1;
				else
					logError("ERROR: Problem converting '" + LxLicensedCapability.PUBLISHER_SOURCES +
							 "' to an integer, setting max number to one (0).",
							 "LxLicensedCapabilityUtils.getMaxPublisherSources");
				}
			//
			// Store the max publishers value...
			//
			s_maxPublisherSources = iMaxPublisherSources;
			//
			// set the relevant status flag...
			//
			s_maxPublisherSourcesSetFlag = true;
            }
		//
		// ...and then return that max, whether or not we just set or
		// someone else set it previously...
		//
        return s_maxPublisherSources;
        }


    /**
     *  Reads and checks the checksum of the given license file,
     *  and loads the values into the licensed capabilities
     *
     *@param  filepath                         Path of the license file
     *@exception  LxLicensedCapabilityException  An exception thrown when
     *      the license file doesn't exist, is in the wrong format, or
     *      fails the checksum.
     *@see LxLicensedCapability
     */
    static void readLicense(String filepath)
        throws LxLicensedCapabilityException
        {
        debug("Loading license: '" + filepath + "'");

        try
            {
            //
            // Read the entire license file, checking that
            // the checksum in the file is correct
            //
            LineNumberReader lr = new LineNumberReader(new FileReader(filepath));
            //
            // Init the necessary variables
            //
            String licenseKey = "";
            String key = "";
            String inLine = "";
            //
            // This is the stuff whose checksum we're going to check...
            //
            StringBuffer licenseContent = new StringBuffer();
            StringBuffer propertyListBuffer = new StringBuffer();

            //
            // For all lines in the file...
            //
            while ((null != inLine))
                {
                inLine = lr.readLine();
                //
                // If the reader hits the end of
                // the file, the while loop is exited...
                if (null == inLine) break;
                //
                // If this is a line of license information...
                //
                if (inLine.startsWith(LICENSE_CONTENT_PREFIX))
                    {
                    //
                    // Do the following if we've found the
                    // start of the checksum string value...
                    //
                    if (inLine.startsWith(LICENSE_CONTENT_PREFIX + LICENSE_KEY_PREFIX))
                        {
                        // Parse out the license key from the input line, then
                        // look at each char value (from left to right). If the
                        // current character index is prime, then add that char
                        // to the license key buffer.
                        //
                        key = inLine.substring((LICENSE_CONTENT_PREFIX + LICENSE_KEY_PREFIX).length());
                        StringBuffer keyBuf = new StringBuffer();
                        BigInteger bi;
                        //
                        // For each character in this property's value...
                        //
                        int primeCount = 0;
                        for (int i = 0; i < key.length(); i++)
                            {
                            // construct a BigInteger from the current index value
                            bi = BigInteger.valueOf(i);
                            // if this index value is prime...
                            if (bi.isProbablePrime(8))
                            {
                                // append the key value so that we end up with a reconstructed key
                                keyBuf.append(key.charAt(i));
                                primeCount++;
                            }
                            }
                        licenseKey = keyBuf.toString();
                        }
                    //
                    // Otherwise this is a capability assignment, then ...
                    //
                    else
                        {
                        //
                        // Strip off the leading prefix characters of this
                        // line AND add the line into the property list...
                        //
                        propertyListBuffer.append(inLine.substring(LICENSE_CONTENT_PREFIX.length()));
                        //
                        // Append a newline character to the end of the line just read...
                        //
                        propertyListBuffer.append('\n');
                        //
                        // NOW, append a newline as a leading character for the next line of data...
                        //
                        licenseContent.append('\n');
                        //
                        // ...Finally, append the entire line to the licenseContent...
                        //
                        licenseContent.append(inLine);
                        }
                    }
                }

            debug("INFO: Read license content = " + licenseContent);

            //
            // Calculate the checksum on the collected license content
            //
            ByteArrayInputStream bas = new ByteArrayInputStream(licenseContent.toString().getBytes());
            CheckedInputStream bis = new CheckedInputStream(bas, new CRC32());
            bis.read(licenseContent.toString().getBytes(), 0, licenseContent.toString().getBytes().length);

            if (!licenseKey.startsWith(Long.toHexString(bis.getChecksum().getValue())))
                throw new LxLicensedCapabilityException(5, "ERROR: License file is not valid.");

            //
            // Load all lines of the "propertyListBuffer" into the properties...
            //
            LxProperties p = new LxProperties();
            p.load(new ByteArrayInputStream(propertyListBuffer.toString().getBytes()));
            //
            // For all capability entries acquired through the LxLicensedCapability.elements() call...
            //
            for (Enumeration e = LxLicensedCapability.elements(); e.hasMoreElements();)
                {
                //
                // Get a handle to the current licensed capability...
                //
                LxLicensedCapability library = ((LxLicensedCapability)e.nextElement());
                //
                // Assign the capability value the value from the file 
                // or use default value...
                //
                library.setValue(p.getProperty(library.getName(), library.getValue()));
                }
            //
            // Now reset the cached static values...
            //
            initStatics();
            }
        //
        // In case there's no file...
        //
        catch (FileNotFoundException fe)
            {
            throw new LxLicensedCapabilityException(2, "ERROR: License file read error - '" + fe + "'.");
            }
        //
        // If the content could not be parsed...
        //
        catch (NumberFormatException nfe)
            {
            throw new LxLicensedCapabilityException(5, "ERROR: License file is not valid - '" + nfe + "'.");
            }
        //
        // If reading the file fails...
        //
        catch (IOException ioe)
            {
            throw new LxLicensedCapabilityException(5, "ERROR: License file is not valid - '" + ioe + "'.");
            }
        }


    /**
     *  Validates the checksum of the given license file
     *
     *@param  filepath                           Path of the
     *      license file
     *@return                                    True/false if the license
     *      checksum is valid
     *@exception  FileNotFoundException          An exception
     *      thrown if the file doesn't exist
     *@exception  java.io.IOException            An exception
     *      thrown if there are read/write errors
     *@see LxLicensedCapability
     */
    public static boolean validateLicense(String filepath)
        throws FileNotFoundException, java.io.IOException
        {
        try
            {
            // Read the entire license file, checking that
            // the checksum in the file is correct
            //
            LineNumberReader lr = new LineNumberReader(new FileReader(filepath));
            String licenseKey = "";
            String key = "";
            String inLine = "";
            StringBuffer licenseContent = new StringBuffer();
            StringBuffer propertyListBuffer = new StringBuffer();

            while ((null != inLine))
                {
                inLine = lr.readLine();
                if (null == inLine) break;
                if (inLine.startsWith(LICENSE_CONTENT_PREFIX))
                {
                    if (inLine.startsWith(LICENSE_CONTENT_PREFIX + LICENSE_KEY_PREFIX))
                    {
                        // Parse out the license key from the input line, then
                        // look at each char value (from left to right). If the
                        // current character index is prime, then add that char
                        // to the license key buffer.
                        //
                        key = inLine.substring((LICENSE_CONTENT_PREFIX + LICENSE_KEY_PREFIX).length());
                        StringBuffer keyBuf = new StringBuffer();
                        BigInteger bi;
                        //
                        // For each character in this property's value...
                        //
                        int primeCount = 0;
                        for (int i = 0; i < key.length(); i++)
                            {
                            // construct a BigInteger from the current index value
                            bi = BigInteger.valueOf(i);
                            // if this index value is prime...
                            if (bi.isProbablePrime(8))
                                {
                                // append the key value so that we end up with a reconstructed key
                                keyBuf.append(key.charAt(i));
                                primeCount++;
                                }
                            }
                        licenseKey = keyBuf.toString();
                        }
                    else
                        {
                        propertyListBuffer.append(inLine.substring(LICENSE_CONTENT_PREFIX.length()));
                        propertyListBuffer.append('\n');
                        licenseContent.append('\n');
                        licenseContent.append(inLine);
                        }
                    }
                }

            //
            // Calculate the checksum on the collected license content
            //
            ByteArrayInputStream bas = new ByteArrayInputStream(licenseContent.toString().getBytes());
            CheckedInputStream bis = new CheckedInputStream(bas, new java.util.zip.CRC32());
            bis.read(licenseContent.toString().getBytes(), 0, licenseContent.toString().getBytes().length);

            return
                licenseKey.startsWith(Long.toHexString(bis.getChecksum().getValue()));
            }
        catch (NumberFormatException nfe)
            {
            return false;
            }
        }


    /**
     *  Copies the given source License file to the target license file.
     *
     *@param  source                             Source File
     *@param  target                             Target File
     *@exception  FileNotFoundException           An exception
     *      thrown if the source file doesn't exist
     *@exception  java.io.IOException            An exception
     *      thrown if there are read/write errors
     */
    public static void copyLicenseFile(File source, File target)
        throws FileNotFoundException, java.io.IOException
        {
        BufferedReader reader = null;
        PrintWriter writer = null;
        try
            {
            String line;
            reader = new BufferedReader(new FileReader(source));
            writer = new PrintWriter(new BufferedWriter(new FileWriter(target)));
            for (line = reader.readLine(); line != null; line = reader.readLine())
                {
                writer.println(line);
                }
            }
        finally
            {
            try
                {
                if (writer != null) writer.close();
                if (reader != null) reader.close();
                }
            catch (IOException e)
                {
                }
            }
        }



    private static char getRandomHexChar()
        {
        int i = (int) (Math.random() * (HEXCHARS.length() - 1));
        try
            {
            return HEXCHARS.charAt(i);
            }
        catch (java.lang.StringIndexOutOfBoundsException e)
            {
            return 'x';
            }
        }

    static void debug(String msg)
        {
        LxDebug.out(msg);
        }

    static void log(String msg, String from)
        {
        LxLogMgr.log(msg, from);
        }

    static void logError(String msg, String from)
        {
        LxLogMgr.logError(msg, from);
        }

    static void logError(String msg, String from, LxLogSource c, Throwable t)
        {
        LxLogMgr.logError(msg, from, c, t);
        }



    private static void initStatics()
        {
        //
        // Reset all cached static values...
        //
        s_advancedFeaturesEnabled = false;
        s_advancedFeatureSetFlag  = false;
        s_maxM1Targets            = 0;
        s_maxM1TargetsSetFlag     = false;
        s_maxDeviceSources        = 1;
        s_maxDeviceSourcesSetFlag = false;
        s_maxPublisherSources     = 1;
        s_maxPublisherSourcesSetFlag = false;
        }


    private static volatile boolean s_advancedFeaturesEnabled  = false;
    private static volatile boolean s_advancedFeatureSetFlag   = false;
    private static volatile int     s_maxM1Targets             = 0;
    private static volatile boolean s_maxM1TargetsSetFlag      = false;
    private static volatile int     s_maxDeviceSources         = 1;
    private static volatile boolean s_maxDeviceSourcesSetFlag  = false;
    private static volatile int     s_maxPublisherSources      = 1;
    private static volatile boolean s_maxPublisherSourcesSetFlag = false;

    private static final String LICENSE_CONTENT_PREFIX      = "##";
	private static final String LICENSE_KEY_PREFIX          = "LicenseKey=";
	private static final int LICENSE_KEY_MINIMUM_LENGTH     = 24;
    private static final String HEXCHARS                    = "abcdef0123456789ABCDEF";
    }
