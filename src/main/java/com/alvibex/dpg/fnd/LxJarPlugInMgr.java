package com.alvibex.dpg.fnd;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.io.LxiInputStreamProducer;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxStringUtility;
import com.alvibex.dpg.utility.LxiJoinable;
import com.alvibex.dpg.utility.jar.LxJarDescription;
import com.alvibex.dpg.utility.jar.LxJarInfo;
import com.alvibex.dpg.utility.jar.LxManifestAwareClassLoader;
import com.alvibex.dpg.utility.jar.LxMessageHeader;
import com.alvibex.dpg.utility.jar.LxNullClassLoader;
import com.alvibex.dpg.utility.jar.LxPlugInJarLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A class responsible for finding JAR files and loading PlugIns from the local lib directory. Also manages the cache
 * of jar files.
 */
public final class LxJarPlugInMgr
{
   // ----------------------------------------------------------------------------------------------------------------
   // Public Constants
   // ----------------------------------------------------------------------------------------------------------------
   /**
    * The manifest attribute listing autoloadable PlugIn classes.
    */
   public static final String AUTOLOAD_PROPNAME = "autoload";

   // ----------------------------------------------------------------------------------------------------------------
   // Member Data
   // ----------------------------------------------------------------------------------------------------------------
   private static ClassLoader s_libDirClassLoader = null;
   private static ClassLoader s_systemClassLoader = null;

   /**
    * The class loaders for cached jar sets, keyed by the owner of each set.
    */
   private static Hashtable s_cachedClassLoaders = new Hashtable();

   /**
    * The cached version for the list of jar files are here.
    */
   private static Hashtable s_cachedJarVersions = new Hashtable();
   private static boolean s_isJarCachingEnabled = true;

   // ----------------------------------------------------------------------------------------------------------------
   // Public Methods
   // ----------------------------------------------------------------------------------------------------------------
   public static boolean isJarCachingEnabled()
   {
      return s_isJarCachingEnabled;
   }

   public static void setJarCachingEnabled(boolean isJarCachingEnabled)
   {
      s_isJarCachingEnabled = isJarCachingEnabled;
   }

   /**
    * Returns the ClassLoader for the jars in the local plug-in directory, creating it on first use.
    * 
    * @return the ClassLoader
    * @throws FileNotFoundException
    *            if the local plug-in directory (aka "extension lib directory") cannot be found.
    */
   public static ClassLoader getLocalPlugInClassLoader()
      throws FileNotFoundException
   {
      if (s_libDirClassLoader == null) {
         synchronized (LxJarPlugInMgr.class) {
            if (s_libDirClassLoader == null) {
            s_libDirClassLoader = LxPlugInJarLoader.loadJarsFromDir(LxFileUtility.getLibJarDir());
            try {
               // cache the contents of the manifest.
               getClassList(s_libDirClassLoader, AUTOLOAD_PROPNAME);
            }
            catch (ClassNotFoundException e) {
               // ignored; the list is discarded
            }
            }
         }
      }
      return s_libDirClassLoader;
   }

   /**
    * Returns the system PlugIn ClassLoader, a {@code LxNullClassLoader} created on first use.
    * 
    * @return the ClassLoader
    * @throws FileNotFoundException
    *            declared for callers; not thrown here.
    */
   public static ClassLoader getSystemClassLoader()
      throws FileNotFoundException
   {
      if (s_systemClassLoader == null) {
         synchronized (LxJarPlugInMgr.class) {
            s_systemClassLoader = new LxNullClassLoader();
         }
      }
      return s_systemClassLoader;
   }

   /**
    * Checks if a jar with a given name and version is in the jar cache directory.
    * 
    * @param name
    *           jar file name
    * @param majorJarVersion
    *           major jar version
    * @param minorJarVersion
    *           minor jar version
    * @return <code>true</code> if jar caching is disabled or the jar is cached, otherwise <code>false</code>
    */
   public static synchronized boolean isJarInCache(String name, int majorJarVersion, int minorJarVersion)
   {
      if (!isJarCachingEnabled())
         return true;
      return buildName(name, majorJarVersion, minorJarVersion).exists();
   }

   /**
    * Returns the byte[] contents of the JAR file in the lib jar directory whose name corresponds to
    * {@code d.getName()}. Only the file name part is used, so reads are restricted to the JAR directory.
    * 
    * @param d
    *           a description of a JAR file
    * @return the binary contents of the JAR file located in the lib jar directory
    */
   public static byte[] getJarContents(LxJarDescription d)
      throws IOException
   {
      final File dir = LxFileUtility.getLibJarDir();
      final File jarFile = new File(dir, new File(d.getName()).getName());
      if (!new File(jarFile.getParent()).getAbsolutePath().equals(dir.getAbsolutePath()))
         throw new IOException("Illegal attempt to read " + jarFile.getAbsolutePath());
      return LxFileUtility.getByteArray(jarFile);
   }

   /**
    * Copies the set of jars to the cache directory and returns a ClassLoader for them. If the same set of jars has
    * already been cached for <code>bankId</code>, the cached ClassLoader is returned.
    * 
    * @param bankId
    *           the key under which the ClassLoader is cached
    * @param jarDescriptions
    *           list of jars to cache
    * @param jarContents
    *           a set of streams containing binary jar files
    */
   public static synchronized ClassLoader cacheJars(final Object bankId, final LxJarDescription[] jarDescriptions,
      final LxiInputStreamProducer[] jarContents)
      throws IOException, InterruptedException
   {
      if (!isJarCachingEnabled())
         return getSystemClassLoader();

      LxDebug.ASSERT(jarDescriptions.length == jarContents.length);

      final LxiJoinable[] workers = new LxiJoinable[jarDescriptions.length];
      final File[] jarFiles = new File[jarDescriptions.length];
      final IOException[] errors = new IOException[jarDescriptions.length];
      final String[] jarFileNames = new String[jarDescriptions.length];

      // First build a list of the File names we will load.
      for (int i = 0; i < jarDescriptions.length; i++) {
         jarFiles[i] = buildName(jarDescriptions[i].getName(), jarDescriptions[i].getMajorVersion(), jarDescriptions[i].getMinorVersion());
         jarFileNames[i] = jarFiles[i].getName();
      }

      // If the set of jars we are caching are identical to those that are cached, simply return the class loader
      // of the cached jar list.
      final Object curJarVersions = s_cachedJarVersions.get(bankId);
      if (curJarVersions != null) {
         LxStringUtility.sortInPlace(jarFileNames);
         if (LxCollectionUtility.equals(jarFileNames, curJarVersions))
            return (ClassLoader) s_cachedClassLoaders.get(bankId);
      }

      // Write all missing files to disk.
      for (int i = 0; i < jarDescriptions.length; i++) {
         final int index = i;

         // If the file is in the cache, don't re-cache it.
         if (jarFiles[i].exists())
            continue;

         workers[i] = LxThreadPoolQueue.getQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               try {
                  OutputStream fos = new BufferedOutputStream(new FileOutputStream(jarFiles[index]));
                  InputStream is = jarContents[index].getInputStream();
                  byte[] data = new byte[10240];
                  try {
                     for (int count = is.read(data); count >= 0; count = is.read(data))
                        fos.write(data, 0, count);
                     fos.flush();
                  }
                  catch (IOException ioe) {
                     fos.close();
                     // delete any corrupted files
                     jarFiles[index].delete();
                     throw ioe;
                  }
                  finally {
                     is.close();
                  }
                  fos.flush();
                  fos.close();
               }
               catch (IOException ioe) {
                  errors[index] = ioe;
                  // delete any corrupted files
                  jarFiles[index].delete();
               }
            }
         }, "Write JAR " + jarFiles[index]);
      }

      for (int i = 0; i < jarDescriptions.length; i++) {
         if (workers[i] == null)
            continue;
         workers[i].join();

         // re-throw any errors that occur in the worker thread
         if (errors[i] != null)
            throw errors[i];
      }

      final ClassLoader cl = LxPlugInJarLoader.loadJars(jarFiles, getLocalPlugInClassLoader());

      s_cachedClassLoaders.put(bankId, cl);
      LxStringUtility.sortInPlace(jarFileNames);
      s_cachedJarVersions.put(bankId, jarFileNames);

      return cl;
   }

   static File buildName(String name, int majorVersion, int minorVersion)
   {
      name = new File(name).getName();
      final int suffix = name.lastIndexOf('.');
      final String prefix = name.substring(0, suffix);
      final String suffixStr = name.substring(suffix);
      return new File(LxFileUtility.getJarCacheDir(), prefix + '_' + majorVersion + '_' + minorVersion +
         suffixStr);

   }

   // ----------------------------------------------------------------------------------------------------------------
   // Helper Methods
   // ----------------------------------------------------------------------------------------------------------------

   /**
    * Get the list of jars in the local plug-in jar directory.
    * 
    * @return the list
    */
   public static LxJarInfo[] getLocalPlugInJars()
   {
      try {
         final Vector fileList = new Vector();
         ClassLoader cl = getLocalPlugInClassLoader();

         while (cl != null && cl instanceof LxManifestAwareClassLoader) {

            final LxJarInfo jarInfo = LxJarInfo.get(cl);
            if (jarInfo != null)
               fileList.addElement(jarInfo);
            cl = ((LxManifestAwareClassLoader) cl).getParent_Java11();
         }

         return (LxJarInfo[]) LxCollectionUtility.toArray(LxJarInfo.class, fileList);
      }
      catch (FileNotFoundException e) {
         return new LxJarInfo[0];
      }
   }

   /**
    * Get the list of <i>descriptions</i> for the jars in the local plug-in jar directory.
    * 
    * @return the list
    */
   public static LxJarDescription[] getLocalPlugInJarDescriptions()
   {
      final LxJarInfo[] jarInfos = getLocalPlugInJars();
      final LxJarDescription[] jarDescs = new LxJarDescription[jarInfos.length];
      for (int i = 0; i < jarDescs.length; i++) {
         jarDescs[i] = new LxJarDescription(jarInfos[i]);
      }
      return jarDescs;
   }

   /**
    * Get the list of Class objects listed in the indicated property in the manifest entries of the given class
    * loader.
    * 
    * @param cl
    *           the class loader from which to retrieve the list
    * @param propName
    *           the name of the property or manifest attribute to look for
    * @return the list
    * @throws ClassNotFoundException
    *            if a class name listed in the property list cannot be loaded
    */
   static Class[] getClassList(ClassLoader cl, String propName)
      throws ClassNotFoundException
   {
      Vector v = new Vector();
      if (cl == null) {
         try {
            cl = getLocalPlugInClassLoader();
         }
         catch (FileNotFoundException e) {
            cl = null;
         }
      }
      if (cl != null && cl instanceof LxManifestAwareClassLoader) {
         final LxManifestAwareClassLoader mcl = (LxManifestAwareClassLoader) cl;
         final LxMessageHeader[] manifests = mcl.getCopyrightEntries();
         for (int i = 0; i < manifests.length; i++) {
            // Check manifest for the listed classes.
            final String classNames = manifests[i].findValue(propName);
            if (classNames != null) {
               final String[] classNamesArray = LxStringUtility.toStrings(classNames);
               for (int j = 0; j < classNamesArray.length; j++)
                  v.addElement(mcl.loadClass(classNamesArray[j]));
            }
         }
      }
      return (Class[]) LxCollectionUtility.toArray(Class.class, v);
   }
}
