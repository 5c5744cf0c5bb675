/*
 * Hands out ordinals 0, 1, 2 and so on in creation order, and size gives how many exist.
 */
package com.alvibex.dpg.event;

public final
class LxEventFieldID
{
  public
  final int m_ord;

  public static
  int
  size()
  {
    return s_dataTypeCount;
  }

  protected
  LxEventFieldID()
  {
    m_ord = s_dataTypeCount++;
  }

  private
  static int
  s_dataTypeCount = 0;
}
