package com.alvibex.dpg.feature;

/**
 * Thrown when a feature, its definition, severity or value cannot be used. The category tells
 * which kind of failure it was; the description gives the details.
 */
public class LxFeatureException extends Exception
{
   static final long serialVersionUID = 1L;

   private int m_category;
   private String m_description;

   /**
    * @param category the kind of failure
    * @param description the details
    */
   public LxFeatureException( int category, String description)
   {
      super( description);
      m_category = category;
      m_description = description;
   }

   /**
    * @return the kind of failure
    */
   public final int getCategory()
   {
      return m_category;
   }

   /**
    * @return the details
    */
   public final String getDescription()
   {
      return m_description;
   }

   public String toString()
   {
      return super.toString() + " cat:" + m_category;
   }
}
