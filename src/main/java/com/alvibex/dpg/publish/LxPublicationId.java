package com.alvibex.dpg.publish;

import com.alvibex.dpg.utility.LxStringUtility;

import java.io.Serializable;

/**
 * Unique Id of a publication, made up of the publication manager index and the publication name.
 * The associated LxPublicationList is transient and only valid while that list remains associated.
 */
public class LxPublicationId implements Serializable {
  static final long serialVersionUID = -2043699005147073173L;
  
  private int m_pubMgrIdx;
  private static final String s_protocol = "pub";
  private String m_pubName;
  transient private LxPublicationList m_pubList; //Only valid for duration of a particular publication list
  /**
   * Computed once from the name with the index appended. For example, name "temp" with index 3
   * hashes "temp3". ("temp1", 2) and ("temp", 12) share a hash but are not equal.
   */
  private final int m_hashCode;

  public LxPublicationId(int pubMgrIdx, String pubName) {
    m_pubMgrIdx = pubMgrIdx;
    m_pubName = pubName;
    m_hashCode = LxStringUtility.hashCode(m_pubName + m_pubMgrIdx);
  }

  public int getPublicationMgrIdx() { return m_pubMgrIdx; }

  public String getPublicationName() { return m_pubName; }

  /**
   * Transient, so it is null after deserialization until setPublicationList is called again.
   */
  public LxPublicationList getPublicationList() { return m_pubList; }

  void setPublicationList(LxPublicationList pubList) {
    m_pubList = pubList;
  }

  public int hashCode() { return m_hashCode; }

  /**
   * Requires a non-null name on this id. An instance of a subclass is never equal to an instance
   * of this class, and the reverse also holds.
   */
  public boolean equals(Object obj) {
    if (null == obj)
      return false;
    if (!getClass().equals(obj.getClass()))
      return false;

    LxPublicationId that = (LxPublicationId)obj;

    //Check publication name and manager index
    if (m_pubName.equals(that.m_pubName) &&
        (m_pubMgrIdx == that.m_pubMgrIdx))
      return true;

    return false;
  }

  public String toString() { return s_protocol + "://" + m_pubMgrIdx + "/" + m_pubName; }
}
