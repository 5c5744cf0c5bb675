package com.alvibex.dpg.fnd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Use the resource zip files to provide support for classes that need
 * to load properties from resource zip files so that external resources
 * will not be needed to run applications on servers.
 *
 *
 */
public class LxZipProperties
{
   ///////////////////////////////////////////////////////////////////////////
   // Members
   ///////////////////////////////////////////////////////////////////////////
   /**
    * The zip file that is being used to load properties data from.
    */
   private ZipFile     m_zipFile;

   /**
    * The entry in the zip file that is being accessed for the properties list.
    */
   private ZipEntry    m_zipEntry;

   /**
    * The zipped input stream that feeds from the zip file.
    */
   private InputStream m_zipStream;

   /**
    * The compressed properties list that was a file in the zip file.
    */
   private Properties  m_propList;

   ///////////////////////////////////////////////////////////////////////////
   // Construction / Initialization
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Default Constructor.
    * @param zipFileName The fully qualified name of the zip file that contains
    *                    all relevant resources for the current product.
    * @param propFileName The fully qualified name of the zip entry that is the
    *                     properties file to load.
    * @throws Throws various exceptions...
    *         java.util.zip.ZipException        A problem with the zip structure.
    *         java.io.IOException               Trouble reading at a low level.
    *         java.io.FileNotFoundException     Cannot find the properties
    *                                           file in the zip file.
    */
   public LxZipProperties(String zipFileName, String propFileName)
   throws ZipException, IOException, FileNotFoundException
   {
      LxDebug.ASSERT(zipFileName  != null);
      LxDebug.ASSERT(propFileName != null);

      m_zipFile    = new ZipFile(zipFileName);                     // Open the zip that contains the entry
      try
      {
      // The entry name must match the stored name exactly, including '/' separators and case.
      m_zipEntry   = m_zipFile.getEntry(propFileName);             // Access the zipped properties file.

      if (m_zipEntry == null)
      {
         // A missing entry is reported here as FileNotFoundException instead of surfacing later as
         // a null entry.
         throw new FileNotFoundException("Cannot find " + propFileName + " in " + zipFileName);
      }

      m_zipStream = m_zipFile.getInputStream(m_zipEntry);          // Gain read access to the zipped properties file.
      m_propList = new Properties();                               // Create the property list.
      // Properties.load(InputStream) reads the entry as ISO-8859-1, so other characters must be
      // written as Unicode escapes.
      m_propList.load(m_zipStream);                                // Read in the properties file.
      }
      finally
      {
         m_zipFile.close();                                        // Also closes the entry stream.
      }
   }


   ///////////////////////////////////////////////////////////////////////////
   // Functional Methods
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Gets the named property from the properties list.
    * @param name  The key to use in retrieving the property.
    * @return      The value of the named property as a String.
    */
   public String getProperty(String name)
   {
      // Returns null when the property is not defined.
      return m_propList.getProperty(name);
   }

   /**
    * Gets the loaded properties list.
    *
    * @return  The properties defined by the properties file in the zip file.
    */
   public Properties getProperties()
   {
      // This returns the held list itself, so changes made by callers are seen by getProperty().
      return m_propList;
   }


   /**
    * Creates a descriptive string about this zip properties object. It
    * identifies the file and the entry that is being used to hold the
    * properties data.
    *
    * @return The name of this object.
    */

   public String toString()
   {
      // The zip file's path and the entry name are joined by =>, e.g.
      // res.zip=>conf/app.properties.
      return m_zipFile.getName() + "=>" + m_zipEntry.toString();
   }
}
