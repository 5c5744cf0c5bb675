package com.alvibex.dpg.fnd;

/**
 * LxSecurityManager class. Used as a centralized point for all security
 * management and execution privileges.
 *
 */

public class LxSecurityManager extends SecurityManager
{
   ///////////////////////////////////////////////////////////////////////////
   // Private Members
   ///////////////////////////////////////////////////////////////////////////
   /**
    * A reference to the (only) security manager instance for this module.
    */
   protected static LxSecurityManager s_securityManager = null;

   ///////////////////////////////////////////////////////////////////////////
   // Static Methods
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Identifies the running code stack.
    *
    * @return The array of classes that appear to be in the current
    * call stack so we can get a feel based on the component that called for the
    * current code path.
    *
    * @throws SecurityException When the code does not have the right to access
    * this API.
    */
   public static Class[] classContext() throws SecurityException
   {
      // getClassContext() is protected in SecurityManager, so it is reached through an instance of
      // this subclass. Element 0 is the class of the innermost method, which here is this class.
      return getJavaSecurityManager().getClassContext();
   }
   /**
    * Obtains the single security manager for this module, creating it on
    * first use.
    *
    * @return A reference to the single SecurityManager object for this module.
    */

   public static LxSecurityManager getJavaSecurityManager() throws  SecurityException
   {
      if (null == s_securityManager)
      {
         // The instance is used for stack inspection; nothing here installs it with
         // System.setSecurityManager.
         s_securityManager = new LxSecurityManager();
      }

      return s_securityManager;
   }

   ///////////////////////////////////////////////////////////////////////////
   // Construction / Initialization / Destruction
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Protected constructor that prevents direct access but supports subclassing.
    */
   protected LxSecurityManager() throws SecurityException
   {
   }
}
