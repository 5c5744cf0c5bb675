package com.alvibex.dpg.utility.jar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Builds the class loaders of plug-in jars: one LxManifestAwareClassLoader per jar, chained through their
 * parents.
 */
public final class LxPlugInJarLoader
{
   /**
    * Returns a loader of all jars in the directory, in the order of their names, above the program's class
    * loader; the program's loader if there is no jar.
    *
    * @param dir
    *           the plug-in jar directory
    * @return the loader
    * @throws FileNotFoundException
    *            if the directory does not exist or a jar cannot be read
    */
   public static ClassLoader loadJarsFromDir(File dir)
      throws FileNotFoundException
   {
      if (dir == null || !dir.isDirectory())
         throw new FileNotFoundException("Plug-in jar directory " + dir + " not found");
      final File[] jars = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".jar"));
      if (jars == null)
         throw new FileNotFoundException("Plug-in jar directory " + dir + " cannot be read");
      Arrays.sort(jars);
      try {
         return loadJars(jars, LxPlugInJarLoader.class.getClassLoader());
      }
      catch (IOException e) {
         throw new FileNotFoundException(e.toString());
      }
   }

   /**
    * Returns a loader of the given jars, in their order, above the given parent.
    *
    * @param jars
    *           the jar files
    * @param parent
    *           the loader asked first
    * @return the loader of the last jar; the parent if there is no jar
    * @throws IOException
    *            if a jar cannot be read
    */
   public static ClassLoader loadJars(File[] jars, ClassLoader parent)
      throws IOException
   {
      ClassLoader cl = parent;
      for (int i = 0; i < jars.length; i++)
         cl = new LxManifestAwareClassLoader(jars[i], cl);
      return cl;
   }

   private LxPlugInJarLoader()
   {
   }
}
