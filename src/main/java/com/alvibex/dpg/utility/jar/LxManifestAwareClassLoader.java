package com.alvibex.dpg.utility.jar;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * A class loader for one plug-in jar, which also gives the jar's manifest. Loaders of several jars are
 * chained through their parents.
 */
public class LxManifestAwareClassLoader extends URLClassLoader
{
   /**
    * Creates the loader of the given jar.
    *
    * @param jarFile
    *           the jar file
    * @param parent
    *           the loader asked first, e.g. the loader of the previous jar
    * @throws IOException
    *            if the jar cannot be read
    */
   public LxManifestAwareClassLoader(File jarFile, ClassLoader parent)
      throws IOException
   {
      super(new URL[] { jarFile.toURI().toURL() }, parent);
      m_jarFile = jarFile;
      try (JarFile jar = new JarFile(jarFile)) {
         final Manifest manifest = jar.getManifest();
         m_manifest = (manifest == null) ? new Manifest() : manifest;
      }
   }

   /**
    * Returns the jar file of this loader.
    */
   public File getJarFile()
   {
      return m_jarFile;
   }

   /**
    * Returns the main section of this jar's manifest.
    */
   public LxMessageHeader getManifestEntry()
   {
      return new LxMessageHeader(m_manifest.getMainAttributes());
   }

   /**
    * Returns the main manifest sections of this jar and of the jars of the manifest-aware loaders above it,
    * this jar's first.
    */
   public LxMessageHeader[] getCopyrightEntries()
   {
      final Vector entries = new Vector();
      for (ClassLoader cl = this; cl instanceof LxManifestAwareClassLoader; cl = cl.getParent())
         entries.addElement(((LxManifestAwareClassLoader) cl).getManifestEntry());
      final LxMessageHeader[] result = new LxMessageHeader[entries.size()];
      entries.copyInto(result);
      return result;
   }

   /**
    * Returns the parent loader (ClassLoader.getParent() under its former name).
    */
   public ClassLoader getParent_Java11()
   {
      return getParent();
   }

   private final File m_jarFile;
   private final Manifest m_manifest;
}
