package com.alvibex.dpg.utility.jar;

/**
 * The plug-in class loader when no plug-in jars are used: it holds no jars of
 * its own and finds every class through the loader of the program.
 */
public class LxNullClassLoader extends ClassLoader
{
   /**
    * Creates the loader, with the program's class loader as its parent.
    */
   public LxNullClassLoader()
   {
      super(LxNullClassLoader.class.getClassLoader());
   }
}
