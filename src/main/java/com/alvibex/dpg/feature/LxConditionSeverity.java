/*
 * Fixed set of four condition severities, each an id and a name, built as static constants that
 * link themselves into a doubly linked list in declaration order. elements, getFromId and
 * getFromName all walk that list from first. Display names come from a resource lookup keyed by
 * the severity id, with a logged warning and fallback text when the lookup fails. The constructor
 * is private, so the four constants are the only instances and can be compared by identity.
 */
package com.alvibex.dpg.feature;

import com.alvibex.dpg.i18n.LxConditionSeverityResources;
import com.alvibex.dpg.log.LxLogMgr;

import java.util.Enumeration;
import java.util.MissingResourceException;

public final class LxConditionSeverity
      {

//---------------------------------------------------------------------------------------
   public static Enumeration                  elements()
      {
      // Each call starts a fresh cursor at first(), so several walks can run side by side;
      // nextElement must be called only while hasMoreElements is true, because the cursor is null
      // after the last element.
      return new Enumeration()
         {
         private LxConditionSeverity curr = first();

         public boolean                       hasMoreElements() {return curr != null;}
         public Object                        nextElement()
                {LxConditionSeverity result = curr; curr = curr.next(); return result;}
         };
      }


//---------------------------------------------------------------------------------------
   public final String                        toString()              { return getName() + '[' + getId() + ']';}
   public final int                           getId()                 { return m_id;}
   public final String                        getName()               { return m_name;}


//---------------------------------------------------------------------------------------
   public final String                        getDisplayName()
                {
                try
                   {
                   // The resource is looked up by this severity's numeric id, so NORMAL reads the
                   // entry for 1; a missing entry is logged and null is returned.
                   return (LxConditionSeverityResources.rb.getString(getId()));
                   }
                catch( MissingResourceException mre)
                   {
                   LxLogMgr.logError("WARNING: Display name cannot be retrieved for condition severity'"+this.getName()+"'","LxConditionSeverity.getDisplayName()",null,mre);
                   }
                return null;
                }
//---------------------------------------------------------------------------------------
    public static String getDisplayNameFromId( int id)
                {
                // Combines getFromId and getDisplayName: an unknown id and a missing display name
                // both leave text null, and it is then replaced by the resource entry for key 5.
                String text = null;
                LxConditionSeverity cSeverity;
                try
                       {
                       cSeverity = getFromId( id );
                       text =cSeverity.getDisplayName();
                       }
                catch(LxFeatureException e)
                       {
                       LxLogMgr.logError("WARNING: Condition severity is not defined.", "LxConditionSeverity.getDisplayNameFromId()",null,e);
                       }
                // If text is still null use the default text for missing id.
                if(text==null)
                    {
                    text = LxConditionSeverityResources.rb.getString(5);
                    }

                return(text);

                }
//---------------------------------------------------------------------------------------
   static LxConditionSeverity getFromId(int id) throws LxFeatureException
      {
      // Linear walk of the four constants; for example id 3 returns IMPAIRED on the third step,
      // while id 7 reaches the end and throws.
      for (Enumeration e = elements(); e.hasMoreElements();)
         {
         LxConditionSeverity severity = (LxConditionSeverity)e.nextElement();
         if (id == severity.getId())
            return severity;
         }
      throw new LxFeatureException( 4, "Severity id:"+id+" is not supported.");
      }


//---------------------------------------------------------------------------------------
   static LxConditionSeverity getFromName(String name) throws LxFeatureException
      {
      for (Enumeration e = elements(); e.hasMoreElements();)
         {
         LxConditionSeverity severity = (LxConditionSeverity)e.nextElement();
         // Names match exactly and case-sensitively, so "Critical" matches and "critical" does
         // not; name must be non-null because equals is called on it.
         if (name.equals(severity.getName()))
            return severity;
         }
      throw new LxFeatureException( 4, "Severity '"+name+"' is not supported.");
      }


//---------------------------------------------------------------------------------------
   public static final int                    size() { return m_upperBound;}

//---------------------------------------------------------------------------------------
   public static final LxConditionSeverity    first() { return m_first;}
   public static final LxConditionSeverity    last() { return m_last;}
   public final LxConditionSeverity           prev() { return m_prev;}
   public final LxConditionSeverity           next() { return m_next;}


//---------------------------------------------------------------------------------------
   private LxConditionSeverity ( int id,
                                String name)
      {
      m_id = id;
      m_name = name;
      // Counts the instances created, so size() returns 4 once all constants exist.
      m_upperBound++;

      // The first constant built (NORMAL) becomes the head, and each later one is linked after the
      // current tail, so NORMAL.next is INFORMATIONAL and CRITICAL.next stays null.
      if (m_first == null)
         m_first = this;
      if (m_last != null)
         {
         m_prev = m_last;
         m_last.m_next = this;
         }
      m_last = this;
      }


//---------------------------------------------------------------------------------------

   //
   // Pseudo list (initialized before the enumeration IDs that link into it):
   //
   private static int                 m_upperBound = 0;
   /**
    * These must be declared above the constants because static initializers run in text order;
    * placed after them, the resets to null and 0 would erase the links and count the constructors
    * had just made.
    */
   private static LxConditionSeverity m_first = null;
   private static LxConditionSeverity m_last = null;

   //
   // Enumeration IDs:
   //
   public static final LxConditionSeverity    NORMAL = new LxConditionSeverity(1, "Normal");
   public static final LxConditionSeverity    INFORMATIONAL = new LxConditionSeverity(2, "Informational");
   public static final LxConditionSeverity    IMPAIRED = new LxConditionSeverity(3, "Impaired");
   public static final LxConditionSeverity    CRITICAL = new LxConditionSeverity(4, "Critical");

   private int                          m_id;
   private String                       m_name;
   private LxConditionSeverity        m_prev, m_next;
   }
