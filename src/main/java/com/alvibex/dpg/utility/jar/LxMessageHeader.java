package com.alvibex.dpg.utility.jar;

import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;

/**
 * The header lines ("name: value") of one section of a jar manifest.
 */
public class LxMessageHeader
{
   /**
    * Creates the header of the given manifest attributes.
    *
    * @param attributes
    *           the attributes of a manifest section
    */
   public LxMessageHeader(Attributes attributes)
   {
      m_names = new String[attributes.size()];
      m_values = new String[attributes.size()];
      int i = 0;
      for (Iterator it = attributes.entrySet().iterator(); it.hasNext(); i++) {
         final Map.Entry entry = (Map.Entry) it.next();
         m_names[i] = entry.getKey().toString();
         m_values[i] = (String) entry.getValue();
      }
   }

   /**
    * Returns the value of the named header line, the name compared without case, or null if there is none.
    *
    * @param name
    *           the name of the header line
    * @return the value, or null
    */
   public String findValue(String name)
   {
      for (int i = 0; i < m_names.length; i++) {
         if (m_names[i].equalsIgnoreCase(name))
            return m_values[i];
      }
      return null;
   }

   private final String[] m_names;
   private final String[] m_values;
}
