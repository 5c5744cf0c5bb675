/*
 * Defines a fixed set of enumerated ESP object types, each built once as a static constant that
 * links itself into a class-wide doubly linked list in declaration order. first(), last(), prev()
 * and next() walk that list, elements() wraps the walk as an Enumeration, and size() reports how
 * many constants were built. getData reads an unsigned int at the given offset and wraps it in the
 * enum data class matching the type code.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxEcoModeEnumData;
import com.alvibex.dpg.device.LxLbsModeEnumData;
import com.alvibex.dpg.device.LxModuleModeEnumData;
import com.alvibex.dpg.device.LxTestResultEnumData;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/** 
 * Represents ESP  objects
 */
final class LxEspEnumObjDef implements LxiEspObjectType {
  
  private LxEspEnumObjDef m_prev, m_next; // to be used in a linked list
  /**
   * These statics must stay declared above the constants at the bottom: static initializers run in
   * text order, so moving them below would reset the list and count after the constants register.
   */
  private static int s_upperBound = 0;
  private static LxEspEnumObjDef s_first = null;
  private static LxEspEnumObjDef s_last = null;
  private int m_type = -1;
  
  /**
   * Appends the new instance at the tail, so after class loading the order is TEST_RESULT (0),
   * MODULE_MODE (2), LBS_MODE (3), ECO_MODE (4) and size() is 4.
   */
  private LxEspEnumObjDef (int type) {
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
   * Each call starts a fresh walk from first(); callers must check hasMoreElements before
   * nextElement, since nextElement dereferences the current node.
   */
  public static Enumeration elements() {
    return new Enumeration () {
      private LxEspEnumObjDef curr = LxEspEnumObjDef.first();
      public boolean hasMoreElements() {
        return curr != null;
      }
      public Object nextElement() {
        LxEspEnumObjDef temp = curr;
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
  
  public static LxEspEnumObjDef first() {
    return s_first;
  }
  
  public static LxEspEnumObjDef last() {
    return s_last;
  }
  
  public LxEspEnumObjDef prev() {
    return m_prev;
  }
  
  public LxEspEnumObjDef next() {
    return m_next;
  }
  
  public int getValue() {
    return m_type;
  }
  
  /**
   * Casts the read value to Integer; any type code other than 0, 2, 3 or 4 returns null.
   */
  public LxiDeviceData getData(LxEspInterface iface, int offset, int length) {
    Integer i = (Integer)iface.getUnsignedInt(offset).getValue();
    LxiDeviceData result = null;

    switch (m_type) {
    case 0:
      result = new LxTestResultEnumData (i);
      break;
    case 2:
      result = new LxModuleModeEnumData (i);
      break;
    case 3:
      result = new LxLbsModeEnumData (i);
      break;
    case 4:
      result = new LxEcoModeEnumData(i);
    default:
    }
    return result;
  }

  // ///////////////////////////////////////////////////////////////
  // Handy statics
  // ///////////////////////////////////////////////////////////////
  public static final LxEspEnumObjDef TEST_RESULT = 
    new LxEspEnumObjDef (0);
  public static final LxEspEnumObjDef MODULE_MODE = 
    new LxEspEnumObjDef (0x0002);
  public static final LxEspEnumObjDef LBS_MODE = 
    new LxEspEnumObjDef (0x0003);
  public static final LxEspEnumObjDef ECO_MODE =
  	new LxEspEnumObjDef (0x0004);
}
