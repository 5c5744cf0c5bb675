package com.alvibex.dpg.feature;

import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxProperties;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
* The Feature Factory class. It loads and caches the feature definitions.
*/
public class LxFeatureFactory
       {

//---------------------------------------------------------------------------------------
   /**
   * Get the feature definition for the specified feature id or throw an exception if
   * the feature is not defined.
   */
   public static final LxFeatureDefinition        getFeatureDefinition( LxFeatureId fid)
          throws LxFeatureException
          {
          // fid must be non-null, because Hashtable rejects null keys. Hashtable access is
          // synchronized, so lookups may run from any thread.
          LxFeatureDefinitionInfo fdi = (LxFeatureDefinitionInfo)m_featureInfo.get( fid);
          // An entry can exist but be unloaded. When a .fea file is missing or empty, a definition
          // is still built from the defaults and cached, but this lookup treats it as undefined.
          if (null == fdi || !fdi.isLoaded())
             {
             throw new LxFeatureException( 3,
                                           "LxFeatureFactory.getFeatureDefinition for feature '"+fid.toString()+"'");
             }
          // The same cached definition object is returned on every call and shared by all callers.
          return fdi.getFeatureDefinition();
          } // end getFeatureDefinition


//---------------------------------------------------------------------------------------
   /**
   * Initialize the LxFeatureDefinition cache from the zip file, then validate that any
   * definition was loaded for all known features.
   * This should be called at initialization, preferably from main so as to insure
   * all feature definitions are created for the entire application.
   */
   public static void                         initialize( String zipFilename)
          {
          // Load all definitions into the cache:
          new LxFeatureFactory( zipFilename);

          // Check to ensure definition loaded for all features:
          Enumeration enumFeatures = LxFeatureId.elements();
          // This check only logs. Features that are not loaded do not stop initialization, but
          // their later lookups throw.
          while (enumFeatures.hasMoreElements())
             {
             LxFeatureId fid = (LxFeatureId)enumFeatures.nextElement();
             try
                 { getFeatureDefinition( fid); }
             catch ( LxFeatureException e)
                 { LxLogMgr.logError("ERROR: No feature definition for feature '"+fid+"'","LxFeatureFactory.initialize",null,e); }
             }
          } // end initialize


   //
   // Hold information about each feature definition:
   //
   class LxFeatureDefinitionInfo
       {
       /**
        * A non-static inner class, so each info object keeps a reference to the factory instance
        * that created it.
        */
       LxFeatureDefinitionInfo( LxFeatureDefinition fd, boolean loaded)
          {
          m_featureDefinition = fd;
          m_loaded = loaded;
          }

       LxFeatureDefinition                      getFeatureDefinition()     { return m_featureDefinition;}
       final boolean                            isLoaded()                { return m_loaded;}
       final int                                incrementRequestCount()    { return m_requestCount++;}
       final int                                getRequestCount()         { return m_requestCount;}

       //
       // Properties:
       //
       private LxFeatureDefinition              m_featureDefinition;
       private boolean                          m_loaded;
       private int                              m_requestCount;
       }

   /**
    * Constructor. Loads LxFeatureDefinition objects from a zip file, reading one
    * ".fea" property file per feature id.
    */
   public LxFeatureFactory( String zipFilename)
      {
      // A null or empty name keeps the previous static file name, initially DEFAULT_FEATURE_FILE.
      // Any name given here applies to later factories too.
      if (null != zipFilename && zipFilename.length() > 0)
          {
          s_zipFilename = zipFilename;
          }

      ZipFile zipfile = null;
      try {
          // If the zip cannot be opened, nothing is loaded, and the cache keeps whatever earlier
          // loads put into it.
          zipfile = new ZipFile( s_zipFilename);
          }
      catch (IOException ioe)
          {
          LxLogMgr.logError("ERROR: Feature zip file '"+s_zipFilename+"' cannot be loaded","LxFeatureFactory constructor",null,ioe);
          try
              {
              if (null != zipfile)
                  zipfile.close();
              }
          catch (IOException e)
              {
              LxLogMgr.logError("ERROR: Closing zip file","LxFeatureFactory constructor",null,e);
              }
          return;
          }

      // Process the intended LxFeatureId enumerated values:
      String featureFilenameStr = "Unset";
      LxProperties featureProps;
      Enumeration enumFeatures = LxFeatureId.elements();
      while (enumFeatures.hasMoreElements())
         {
         LxFeatureId currFeatId = (LxFeatureId)enumFeatures.nextElement();
         int propsLoadedCount = 0;
         boolean propsLoaded = false;

         // Read the properties file:
         featureFilenameStr = "Unset";
         // A fresh property set for each feature, so values never carry over from the previous
         // file.
         featureProps = new LxProperties();
         try
          {
          // The file is named after the feature: a feature named X is read from entry "X.fea" at
          // the zip root.
          featureFilenameStr = currFeatId.getName() + ".fea";

          try
             {
             ZipEntry zipEntry = zipfile.getEntry( featureFilenameStr);
             // A missing entry is not treated as an error here. The properties stay empty, a
             // warning is logged below, and the definition is cached as not loaded.
             if (null != zipEntry)
             {
                 featureProps.load( zipfile.getInputStream( zipEntry));
             }
             } // end try
          catch (ZipException ze)
          {
          LxLogMgr.logError("ERROR: Property file '"+featureFilenameStr+"' unable to be loaded","LxFeatureFactory constructor",null,ze);
          // Skipping here stores no entry at all for this feature, so its lookups fail.
          continue;
          }

          propsLoadedCount=featureProps.size();
          if (propsLoadedCount>0)
               propsLoaded = true;
          else
               LxLogMgr.logError("WARNING: No property values loaded from property file '"+featureFilenameStr+"'.","LxFeatureFactory constructor");

          } // end try
        catch ( IOException e)
          {
          LxLogMgr.logError("ERROR: IOException attempting to load property file '"+featureFilenameStr+"'.","LxFeatureFactory constructor",null,e);
          continue;
          }

         // Extract the definition classname, determine definition type & create definition object:
         boolean isBaseClassName = false;
         boolean isConditionClassName = false;
         // The class is chosen by exact fully qualified name; any other value is rejected below.
         String featureDefClassnameStr = featureProps.getProperty( "definitionClassname", LxFeatureDefinition.class.getName());

         if (featureDefClassnameStr.equals( LxFeatureDefinition.class.getName()))
            {isBaseClassName = true;}
         else if (featureDefClassnameStr.equals( LxConditionFeatureDefinition.class.getName()))
            {isConditionClassName = true;}

         LxFeatureDefinition fd;
         if (isBaseClassName)
            {
            fd = new LxFeatureDefinition( currFeatId, featureProps);
            }
         else if (isConditionClassName)
            {
            fd = new LxConditionFeatureDefinition( currFeatId, featureProps);
            }
         else
            {
            LxLogMgr.logError("ERROR: Feature definition class is unsupported - '" + featureDefClassnameStr
                              + "' from property file '" + featureFilenameStr + "'","LxFeatureFactory constructor");
            // No entry is stored for an unsupported class, so lookups of this feature fail.
            continue; // no definition created.
            }

         // Add to the loaded feature definition cache:
         LxFeatureDefinitionInfo fdi = new LxFeatureDefinitionInfo( fd, propsLoaded);
         // put replaces any earlier entry for the same id, so a later load overrides an earlier
         // one.
         m_featureInfo.put( currFeatId, fdi);

         } // end while features
      // The continue statements only skip the rest of one loop pass; the zip file is still closed
      // here after the loop.
      try
          {
          if (null != zipfile)
              zipfile.close();
          }
      catch (IOException ioe)
          {
          LxLogMgr.logError("ERROR: Closing zip file", "LxFeatureFactory constructor",null,ioe);
          }

      } // end constructor

   // Default Feature Filename (capable of holding file and path):
   public static final String DEFAULT_FEATURE_FILE = "feature.zip";

   /**
    * Static and shared by every factory instance, and updated by the constructor.
    */
   private static String s_zipFilename = DEFAULT_FEATURE_FILE;

   //
   // Loaded definitions in a hash table - formed on initialization, thread safe.
   //
   private static Hashtable m_featureInfo = new Hashtable();

//---------------------------------------------------------------------------------------
   /**
    * Utility method for command line argument processing
     */
   public static void main(String[] args )
       {
       String zipfile = DEFAULT_FEATURE_FILE;
       // Only "-z" followed by a file name is recognized. Other arguments are ignored, and the
       // last "-z" wins.
       for (int i=0; i<args.length; i++)
           {
           if ( args[i].compareTo("-z") == 0)
               {
               i++;
               if (i >= args.length)
                   {
                   System.err.println("Missing file name after -z");
                   return;
                   }
               zipfile = args[i];
               }
           }
       LxSystem.setProcessName("featureFactory");
       LxLogMgr.setUseLastChanceLogger(true);
       // This loads and validates the definitions. Results are reported only through the log.
       LxFeatureFactory.initialize(zipfile);
       } // end main


   } // end class
