/*
 * Fixed set of UPS states as a type-safe enumeration. Each constructor call links the new instance
 * after the last one, building a doubly linked list in declaration order that first, next,
 * elements and valueOf walk.
 */
package com.alvibex.dpg.event;

import java.util.Enumeration;

/**
 * State model of a network UPS.
 */
public final class LxCcUpsState
{
  public static
  int
  size()
  { return s_upperBound; }

  public static
  LxCcUpsState
  first()
  { return s_first; }

  public static
  LxCcUpsState
  last()
  { return s_last; }

  public
  LxCcUpsState
  prev()
  { return m_prev; }

  public
  LxCcUpsState
  next(){ return m_next; }

  public
  String
  toString()
  { return m_id; }

  public static
  LxCcUpsState
  valueOf( String id )
  {
    Enumeration states = elements();
    while ( states.hasMoreElements() )
    {
      LxCcUpsState s = (LxCcUpsState)(states.nextElement());
      // Matches the id string case-sensitively, so "OnBattery" gives ON_BATTERY; no match returns
      // null.
      if ( s.toString().equals( id ) )
      {
        return s;
      }
    }
    return null;
  }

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
            LxCcUpsState ret = curr;
            curr = curr.next();
            return ret;
          }

          private LxCcUpsState curr = first();
        }
      );
  }

  private LxCcUpsState( String id )
  {
    m_id = id;
    ++s_upperBound;
    if ( null == s_first )
    {
      s_first = this;
    }
    if ( null != s_last )
    {
      m_prev = s_last;
      s_last.m_next = this;
    }
    s_last = this;
  }

  // member data
  private String m_id;
  private LxCcUpsState m_prev, m_next;

  /**
   * These must stay above the constants, since static initializers run in text order and would
   * otherwise reset the list after it was built.
   */
  private static int s_upperBound = 0;
  private static LxCcUpsState
    s_first = null,
    s_last = null;

  /**
   * Declaration order fixes the list: UNKNOWN is first, LOW_BATTERY is last, and size is 4.
   */
  public static final LxCcUpsState
    UNKNOWN = new LxCcUpsState( "Unknown" ),
    NORMAL = new LxCcUpsState( "Normal" ),
    ON_BATTERY = new LxCcUpsState( "OnBattery" ),
    LOW_BATTERY = new LxCcUpsState( "LowBattery" );
}
