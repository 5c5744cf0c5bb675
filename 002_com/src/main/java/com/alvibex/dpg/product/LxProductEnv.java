package com.alvibex.dpg.product;

import com.alvibex.dpg.fnd.LxSystem;

/**
 * This class houses common definitions that are used throughout the products
 * package.  Specifically, names of files and directories are defined here
 * to streamline naming of external resources.
 * 
 * Note that the files and directories named here are relative.  User's of
 * this class must use some other means to reference the base directory.
 * 
 */
public final class LxProductEnv
{

   /**
    * JVM Shell name
    */
   public static final String JVM_SHELL  = "jvmShell";

   /**
    * Config Editor name
    */
   public static final String CONFIG_EDITOR  = "ConfigEditor";

   /**
    * UPS Viewer name
    */
   public static final String UPS_VIEWER     = "UpsViewer";

   /**
    * Generic process name for the EM service
    */
   public static final String SERVICE_PROCESS_NAME = "EM";
   
   /**
    * Environment Manager service (EM)
    */
   public static final String EM = "EM";

   /**
    * UIA Application
    */
   public static final String UIA      = "UIA";

   /**
    * EM service configuration file
    */
   public static final String EM_PROPERTIES_FILE = "em.properties";
   
   /**
    * Directory where programs reside.
    */
   public static final String BIN_DIR ="bin"; 
   
   /**
    * Directory where install program and scripts reside.
    */
   public static final String INSTALL_DIR ="Install"; 

   
   /**
    * Directory where 3rd party JVM resides.
    */
   public static final String JVM_DIR ="jre"; 

   /**
    * Directory where library jar files reside.
    */
   public static final String LIB_DIR = "lib";
   
   /**
    * Directory where scripts reside.
    */
   public static final String SCRIPTS_DIR = "scripts";

   /**
    * The em.jar library file relative to a base directory.
    * @see LxProductEnv#LIB_DIR
    */
   public static final String EMJAR =
      LIB_DIR + LxSystem.FILE_SEPARATOR + "em.jar";

}
