package com.alvibex.dpg.product;

import com.alvibex.dpg.fnd.LxSystem;

/**
  * The {@code LxProductEnv} class defines product related environment 
  * constants for ML server and client applications.
  */

public final class LxProductEnv {

   //------------------------------------------------------------------------
   //      Process names 
   //------------------------------------------------------------------------
   public static final String JVM_SHELL             = "jvmShell"; //$NON-NLS-1$
   public static final String VIEWER_PROCESS_NAME   = "mainViewer"; //$NON-NLS-1$
   public static final String SERVICE_PROCESS_NAME  = "service"; //$NON-NLS-1$
      
   //--------------------------------------------------------------------------
   //      File and directory names 
   //--------------------------------------------------------------------------
   public static final String EM_PROPERTIES_FILE = "product.properties"; //$NON-NLS-1$
   /**
    * Directory and file names are single relative path segments; join them with
    * LxSystem.FILE_SEPARATOR, as EMJAR does.
    */
   public static final String BIN_DIR = "bin"; //$NON-NLS-1$
   public static final String CACHE_DIR = "cache"; //$NON-NLS-1$
   public static final String CFG_DIR = "cfg"; //$NON-NLS-1$
   public static final String INSTALL_DIR = "install"; //$NON-NLS-1$
   public static final String JAR_DIR = "plugin"; //$NON-NLS-1$
   public static final String JVM_DIR = "jre"; //$NON-NLS-1$
   public static final String LIB_DIR = "lib"; //$NON-NLS-1$
   public static final String LOG_DIR = "log"; //$NON-NLS-1$
   public static final String USER_DIR = "user"; //$NON-NLS-1$
   public static final String LICENSES_DIR = "licenses"; //$NON-NLS-1$
   /**
    * This is a relative path built with the platform separator. For example, it is "lib/em.jar"
    * where the separator is "/" and "lib\em.jar" where it is "\".
    */
   public static final String EMJAR = LIB_DIR + LxSystem.FILE_SEPARATOR + "em.jar"; //$NON-NLS-1$

   /** Viewer shortcut name; English */
   public static final String VIEWER_SC_NAME_EN  = "Viewer"; //$NON-NLS-1$
}
