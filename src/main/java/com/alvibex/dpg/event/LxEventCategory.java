/*
 * Package-private, fixed set of event categories, each with a numeric ID, linked in declaration
 * order like the other type-safe enumerations here.
 */
package com.alvibex.dpg.event;

import java.util.Enumeration;

final class
LxEventCategory
{
  public
  int
  getID()
  { return m_id; }

  public static
  int
  size()
  { return m_upperBound; }

  public static
  LxEventCategory
  first()
  { return m_first; }

  public static
  LxEventCategory
  last()
  { return m_last; }

  public
  LxEventCategory
  prev()
  { return m_prev; }

  public
  LxEventCategory
  next()
  { return m_next; }

  public
  static
  Enumeration
  elements()
  {
    return
      (
        new Enumeration()
        {
          public boolean hasMoreElements(){ return null != curr; }

          public Object nextElement()
          {
            LxEventCategory ret = curr;
            curr = curr.next();
            return ret;
          }

          private LxEventCategory curr = m_first;
        }
      );
  }

  private LxEventCategory( int base /*only attribute*/ )
  {
    // IDs step by CATEGORY_BASE: FEATURE_ALERT is 1000, ACTION_EVENT 2000, and so on up to
    // SYSTEM_EVENT at 5000.
    m_id = base * CATEGORY_BASE;
    ++m_upperBound;
    if ( null == m_first )
    {
      m_first = this;
    }
    if ( null != m_last )
    {
      m_prev = m_last;
      m_last.m_next = this;
    }
    m_last = this;
  }

  // member data
  private int m_id;
  private LxEventCategory m_prev, m_next;

  /**
   * These must precede the constants, as static initializers run in text order. CATEGORY_BASE can
   * sit below because, as a compile-time constant, it has its value before any initializer runs.
   */
  private static int m_upperBound = 0;
  private static LxEventCategory
    m_first = null,
    m_last = null;

  public static final int CATEGORY_BASE = 1000;
  public static final LxEventCategory
    FEATURE_ALERT = new LxEventCategory( 1 ),
    ACTION_EVENT = new LxEventCategory( 2 ),
    COMMUNICATIONS = new LxEventCategory( 3 ),
    RUNTIME = new LxEventCategory( 4 ),
    SYSTEM_EVENT = new LxEventCategory( 5 );
}
