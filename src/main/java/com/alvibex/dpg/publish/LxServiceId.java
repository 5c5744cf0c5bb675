/*
 * Identifies a service by the index of its service manager and by its name. Equality and hashing
 * depend on those two values only, so the attached service list plays no part in map lookups;
 * being transient, it is null after deserialization.
 */
package com.alvibex.dpg.publish;

import com.alvibex.dpg.utility.LxStringUtility;

import java.io.Serializable;

public class LxServiceId implements Serializable {
  static final long serialVersionUID = 8368954691486199930L;

  private int    m_serviceMgrIdx;
  private static final String s_protocol = "service";
  private String m_serviceName;
  transient private LxServiceList m_serviceList; //Only valid for duration of a particular service list
  private int    m_hashCode;

  public LxServiceId(int serviceMgrIdx, String serviceName) {
    m_serviceMgrIdx = serviceMgrIdx;
    m_serviceName = serviceName;
    // The hash is computed once from the name followed by the index, so ("quote", 2) hashes the
    // string "quote2"; equals compares the fields separately, so ("a", 12) and ("a1", 2) hash
    // alike but are unequal.
    m_hashCode = LxStringUtility.hashCode(m_serviceName + m_serviceMgrIdx);
  }

  public int getServiceMgrIdx() { return m_serviceMgrIdx;}

  public String getServiceName() {return m_serviceName;}

  public LxServiceList getServiceList() {return m_serviceList;}

  void setServiceList(LxServiceList serviceList) {
    m_serviceList = serviceList;
  }

  public int hashCode() { return m_hashCode; }

  public boolean equals(Object obj) {
    if (null == obj)
      return false;
    if (!getClass().equals(obj.getClass()))
      return false;

    LxServiceId that = (LxServiceId)obj;

    //Check service name and manager index
    if (m_serviceName.equals(that.m_serviceName) && m_serviceMgrIdx == that.m_serviceMgrIdx)
      return true;

    return false;
  }

  public String toString() { return s_protocol + "://" + m_serviceMgrIdx + "/" + m_serviceName; }
}
