/*
 * Defines float ESP object types as static constants linked in a class-wide doubly linked list;
 * only STANDARD (0) exists, so first() and last() are the same node and size() is 1. getData reads
 * a float at the given offset.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/** 
 * Represents ESP  objects
 */
final class LxEspFloatObjDef implements LxiEspObjectType {
  
  private LxEspFloatObjDef m_prev, m_next; // to be used in a linked list
  /**
   * Must precede STANDARD in the text so these initializers run before it registers.
   */
  private static int s_upperBound = 0;
  private static LxEspFloatObjDef s_first = null;
  private static LxEspFloatObjDef s_last = null;
  private int m_type = -1;
  
  private LxEspFloatObjDef (int type) {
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
  
  public static Enumeration elements() {
    return new Enumeration () {
      // The walk yields STANDARD once, then hasMoreElements returns false.
      private LxEspFloatObjDef curr = LxEspFloatObjDef.first();
      public boolean hasMoreElements() {
        return curr != null;
      }
      public Object nextElement() {
        LxEspFloatObjDef temp = curr;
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
  
  public static LxEspFloatObjDef first() {
    return s_first;
  }
  
  public static LxEspFloatObjDef last() {
    return s_last;
  }
  
  public LxEspFloatObjDef prev() {
    return m_prev;
  }
  
  public LxEspFloatObjDef next() {
    return m_next;
  }
  
  public int getType() {
    return m_type;
  }
  
  /**
   * Only the offset is passed on to the float read.
   */
  public LxiDeviceData getData(LxEspInterface iface, int offset, int length) {
    return iface.getFloat(offset);
  }

  // ///////////////////////////////////////////////////////////////
  // Handy statics
  // ///////////////////////////////////////////////////////////////
  public static final LxEspFloatObjDef STANDARD =
    new LxEspFloatObjDef (0);
}
