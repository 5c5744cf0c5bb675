package com.alvibex.dpg.utility.jar;

import java.io.File;

/**
 * The file and version of a loaded plug-in jar. The version is the manifest's Implementation-Version,
 * "major.minor"; parts that are missing or not numbers count as 0.
 */
public class LxJarInfo
{
   /**
    * Returns the information of the jar of the given loader, or null if it is not the loader of one jar.
    *
    * @param cl
    *           a class loader
    * @return the information, or null
    */
   public static LxJarInfo get(ClassLoader cl)
   {
      if (!(cl instanceof LxManifestAwareClassLoader))
         return null;
      final LxManifestAwareClassLoader mcl = (LxManifestAwareClassLoader) cl;
      return new LxJarInfo(mcl.getJarFile(), mcl.getManifestEntry().findValue(VERSION_ATTRIBUTE));
   }

   private LxJarInfo(File file, String version)
   {
      m_file = file;
      int major = 0;
      int minor = 0;
      if (version != null) {
         final String[] parts = version.trim().split("\\.");
         major = parseVersionPart(parts, 0);
         minor = parseVersionPart(parts, 1);
      }
      m_majorVersion = major;
      m_minorVersion = minor;
   }

   /**
    * Returns the jar file.
    */
   public File getFile()
   {
      return m_file;
   }

   /**
    * Returns the file name of the jar.
    */
   public String getName()
   {
      return m_file.getName();
   }

   /**
    * Returns the major version of the jar.
    */
   public int getMajorVersion()
   {
      return m_majorVersion;
   }

   /**
    * Returns the minor version of the jar.
    */
   public int getMinorVersion()
   {
      return m_minorVersion;
   }

   public String toString()
   {
      return getName() + ' ' + m_majorVersion + '.' + m_minorVersion;
   }

   private static int parseVersionPart(String[] parts, int index)
   {
      try {
         return index < parts.length ? Integer.parseInt(parts[index]) : 0;
      }
      catch (NumberFormatException e) {
         return 0;
      }
   }

   /**
    * The manifest attribute holding the jar's version.
    */
   private static final String VERSION_ATTRIBUTE = "Implementation-Version";

   private final File m_file;
   private final int m_majorVersion;
   private final int m_minorVersion;
}
