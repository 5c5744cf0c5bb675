package com.alvibex.dpg.utility;

import com.alvibex.dpg.debug.LxDebug;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

//-----------------------------------------------------------------
/**
 * Compares log lines by the date held in one of their fields, latest first.
 */
//-----------------------------------------------------------------
public class LxLogDateComparator implements Comparator
{
  /*
   * Constructors =========================================
   */
  public LxLogDateComparator(int nField, DateFormat aDateFormat)
  {
    super();
    setColumn(nField);
    setDateFormat(aDateFormat);
  } //-----------------------------------------------------------------
  //-----------------------------------------------------------------

  /*
   * Member accessors =======================================
   */

  /**
   * Accessor for the Column member of this class.
   * @param nField the Column member of this class.
   */
  public void setColumn(int nField)
  {
    m_nField = nField;
  } //-----------------------------------------------------------------
  //-----------------------------------------------------------------

  /**
   * Accessor for the DateFormat member of this class.
   * @param aDateFormat the DateFormat member of this class.
   */
  public void setDateFormat(DateFormat aDateFormat)
  {
    m_df = aDateFormat;
  } //-----------------------------------------------------------------
  //-----------------------------------------------------------------


  /*
   * Comparator methods ================================
   */

  /**
   * Compare two objects.  These objects presume to be strings
   * containing comma delimited fields.  Given a column and a
   * date format for that column value, we will compare two objects
   * one against the other.
   * @param o1 the first object to compare.  We presume it follows the
   * string constructor format of: "&lt;column 1&gt;,&lt;column 2&gt;...&lt;column n&gt;"
   * @param o2 the second object to compare.  We presume it follows the
   * string constructor format of: "&lt;column 1&gt;,&lt;column 2&gt;...&lt;column n&gt;"
   * @return -1, 0, or 1 for o1 before o2, o1 == o2 and o2 before o1.
   */
  public int compare(Object o1, Object o2)
  {
    int result = 0;
    String line1 = (String) o1;
    String line2 = (String) o2;
    
    // This isn't quite perfect...
    // If you have 1/1/01 00:00:00 == 1/1/01 00:00 then 1/1/01 will be less than
    // 1/1/01 00:00.
    String strDate1 = LxStringUtility.getField(line1, m_nField);
    String strDate2 = LxStringUtility.getField(line2, m_nField);
    // Both lines must contain the date field.
    LxDebug.ASSERT(null != strDate1, "LxLogDateComparator");
    LxDebug.ASSERT(null != strDate2, "LxLogDateComparator");

    int length1 = strDate1.length();
    int length2 = strDate2.length();
    // Empty fields sort after non-empty ones, and two empty fields are equal. Example: "" against
    // "1/1/01" gives +1.
    if (0 == length1 || 0 == length2)
    {
      if (strDate1 != strDate2 && length1 != length2)
      {
        result = (length1 >= length2) ? -1 : +1;
      }
    }
    else
    {
      // Use the field accessor form.
      Date date1 = null;
      try
      {
        // DateFormat is not thread-safe, so one comparator must not be used from several threads
        // at once.
        date1 = m_df.parse(strDate1);
      }
      catch (ParseException e)
      {
        // An unparsable date counts as null and sorts after every parsable one.
        date1 = null;
      }
      Date date2 = null;
      try
      {
        date2 = m_df.parse(strDate2);   
      }
      catch (ParseException e)
      {
        date2 = null;
      }
  
      // Descending order: the later date gives -1 and comes first.
      if (null != date1 && null != date2)
      {
        // Make the latest dates at the top of the list that is in reverse order.
        result = date1.after(date2)
                      ? -1
                      : (
                           date1.before(date2)
                           ? 1
                           : 0);    
      }
      else
      {
        // Make nulls follow values--strictly nulls == nulls...
        result = (date1 != date2) ? (null != date1) ? -1 : +1 : 0;
      }
    }

    return result;
  }
   
  /**
   * Compare another object to see if it's equivalent to the state of this
   * object.
   * @param o the other object to compard.
   * @return true if this object is equivalent in type and state to the supplied other'
   * object.
   */
  public boolean equals(Object o)
  {
    boolean result;
    if (this == o)
    {
      result = true;
    }
    else if (null == o || getClass() != o.getClass())
    {
      result = false;
    }
    else
    {
      LxLogDateComparator compare = (LxLogDateComparator) o;
      // Two comparators are equal when they use the same field and equal DateFormats.
      result = (m_nField == compare.m_nField) && m_df.equals(compare.m_df);
    }

    return result;
  }

  /*
  * Class Members. =======================
  */

  // The column with the log date info.
  private int m_nField;

  // The date format determining how to read the date values.
  private DateFormat m_df;
}
//end class LxLogDateComparator
//-----------------------------------------------------------------
