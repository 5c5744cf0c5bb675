/*
 * Defines the executable ESP object types as static constants that append themselves to a
 * class-wide doubly linked list in declaration order, NULL (0) then VALUE (1). The list is walked
 * through first(), next() or elements(), and size() counts the constants. getData returns the
 * unsigned int at the offset without wrapping it.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/** 
 * Represents ESP  objects
 */
final class LxEspExecutableObjDef implements LxiEspObjectType {
  
  private LxEspExecutableObjDef m_prev, m_next; // to be used in a linked list
  /**
   * Declared above the constants so their initializers run before the constants append themselves.
   */
  private static int s_upperBound = 0;
  private static LxEspExecutableObjDef s_first = null;
  private static LxEspExecutableObjDef s_last = null;
  private int m_type = -1;
  
  /**
   * Private, so the two constants below are the only instances and the count stays at 2.
   */
  private LxEspExecutableObjDef (int type) {
    m_type = type;
    s_upperBound++;
    
    if (s_first == null) 
      s_first = this;
    if (s_last != null) {
      m_prev = s_last;
      s_last.m_next = this;
    }
    s_last = this;
  }
  
  /**
   * Walks from the head each time; check hasMoreElements before each nextElement.
   */
  public static Enumeration elements() {
    return new Enumeration () {
      private LxEspExecutableObjDef curr = LxEspExecutableObjDef.first();
      public boolean hasMoreElements() {
        return curr != null;
      }
      public Object nextElement() {
        LxEspExecutableObjDef temp = curr;
        curr = curr.next();
        return temp;
      }
    };
  }

  public String toString() {
    return String.valueOf (m_type);
  }
  
  public static int size() {
    return s_upperBound;
  }
  
  public static LxEspExecutableObjDef first() {
    return s_first;
  }
  
  public static LxEspExecutableObjDef last() {
    return s_last;
  }
  
  public LxEspExecutableObjDef prev() {
    return m_prev;
  }
  
  public LxEspExecutableObjDef next() {
    return m_next;
  }
  
  public int getValue() {
    return m_type;
  }
  
  public LxiDeviceData getData(LxEspInterface iface, int offset, int length) {
    return iface.getUnsignedInt(offset);
  }

  // ///////////////////////////////////////////////////////////////
  // Handy statics
  // ///////////////////////////////////////////////////////////////
  public static final LxEspExecutableObjDef NULL =
    new LxEspExecutableObjDef (0);
  public static final LxEspExecutableObjDef VALUE =
    new LxEspExecutableObjDef (1);
}
