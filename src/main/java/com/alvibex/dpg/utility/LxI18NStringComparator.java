package com.alvibex.dpg.utility;

import java.text.Collator;

/**
 * The I18N sort comparator.
 */
public final class LxI18NStringComparator
   implements LxiComparator
{
   /**
    * Perform a comparison between two objects.  This method presumes bothe
    * objects are string values.  If the toString() method returns null for
    * the objects this method throws an exception.
    * @param o1 - The first object to compare.  This value is not null.
    * @param o2 - The second object to compare.  This value is not null.
    * @return less than zero, zero, or greater than zero if the first value
    * is respectively less than, equal to, or greater than the second value.
    * @see LxiComparator
    */
   public int compare(Object o1, Object o2)
   {
      // Order follows the default-locale collator obtained when the class was loaded. Any objects
      // can be compared because only their toString values are used.
      return s_collator.compare(o1.toString(), o2.toString());
   }

   // The comparator class member.
   private final static Collator s_collator = Collator.getInstance();
}
