package com.alvibex.dpg.utility.jar;

import java.io.Serializable;

/**
 * The name and version of a plug-in jar, as sent to other hosts that cache the jar.
 */
public class LxJarDescription implements Serializable
{
   static final long serialVersionUID = 1L;

   /**
    * Creates the description of a loaded jar.
    *
    * @param info
    *           the jar's information
    */
   public LxJarDescription(LxJarInfo info)
   {
      m_name = info.getName();
      m_majorVersion = info.getMajorVersion();
      m_minorVersion = info.getMinorVersion();
   }

   /**
    * Returns the file name of the jar.
    */
   public String getName()
   {
      return m_name;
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
      return m_name + ' ' + m_majorVersion + '.' + m_minorVersion;
   }

   private final String m_name;
   private final int m_majorVersion;
   private final int m_minorVersion;
}
