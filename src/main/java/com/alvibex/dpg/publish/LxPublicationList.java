/*
 * Holds a snapshot of publication manager definitions together with two maps supplied by the
 * caller. One map goes from publication name to LxPublicationId; the other is keyed by
 * LxPublicationId. Name lookups, including '*' wildcard matching, go through the name map.
 * setPubList and clearPubList walk the keys of the id map to attach this list to, or detach it
 * from, each id, and an id stays attached until clearPubList runs.
 */
package com.alvibex.dpg.publish;

import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxHashtable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/*
 * This class is a container for a list of PublicationMgr definitions and
 * the publications associated with those managers.
 */
class LxPublicationList implements Serializable {
  static final long serialVersionUID = 4811677066018374590L;

  private Vector m_pubMgrDefs;
  private LxHashtable m_hashNameToId;
  private LxHashtable m_hashIdToDef;

  public LxPublicationList(LxPublicationMgrDef[] mgrDefs, LxHashtable hashNameToId,
                           LxHashtable hashIdToDef) {
    // The managers are copied one by one into a new Vector, so later changes to the caller's array
    // do not reach this list; the two maps are kept as given, not copied.
    m_pubMgrDefs = new Vector();
    for (int i=0; i<mgrDefs.length; i++) {
      LxPublicationMgrDef def = mgrDefs[i];
      m_pubMgrDefs.addElement(def);
    }
    m_hashNameToId = hashNameToId;
    m_hashIdToDef = hashIdToDef;
  }

  public LxPublicationMgrDef[] getPubMgrDefArray() {
    return (LxPublicationMgrDef[])LxCollectionUtility.toArray(LxPublicationMgrDef.class, m_pubMgrDefs);
  }

  /**
   * Without '*' this is an exact lookup, returning null when the name is unknown. With '*' every
   * key containing pubName, with its '*' characters removed, as a substring is collected, and the
   * result is a Vector that may be empty.
   */
  Vector getPublicationIds(String pubName, String hostName) {
    Vector retVal = new Vector();
    if( -1 == pubName.indexOf('*')) {
      LxPublicationId publicationId = (LxPublicationId)m_hashNameToId.get(pubName);
      if (null == publicationId)
        return null;
      else {
        retVal.addElement(publicationId);
        return retVal;
      }
    }
    else {
      Enumeration etr = m_hashNameToId.keys();
      // Every '*' is removed wherever it stands, so "ab*c" becomes the substring test for "abc";
      // it does not match a name containing "ab" followed later by "c".
      String pattern = pubName.replace("*", "");
      while (etr.hasMoreElements()) {
        String name = (String)etr.nextElement();
        if (-1 == name.indexOf(pattern))
          continue;

        // The name came from this map's own keys, so the lookup normally succeeds; the null check
        // only guards against a null stored value.
        LxPublicationId publicationId = (LxPublicationId)m_hashNameToId.get(name);
        if (null != publicationId)
          retVal.addElement(publicationId);
      }
    }

    return retVal;
  }

  /**
   * Only non-null keys of the id map get this list; an id that appears only in the name map is not
   * touched.
   */
  void setPubList() {
    Enumeration etr = m_hashIdToDef.keys();
    LxPublicationId pubId = null;
    while (etr.hasMoreElements()) {
      pubId = (LxPublicationId)etr.nextElement();
      if( null != pubId) {
        pubId.setPublicationList(this);
      }
    }
  }

  void clearPubList() {
    Enumeration etr = m_hashIdToDef.keys();
    LxPublicationId pubId = null;
    while (etr.hasMoreElements()) {
      pubId = (LxPublicationId)etr.nextElement();
      if( null != pubId) {
        pubId.setPublicationList(null);
      }
    }
  }

  public String toString() {
    StringBuffer strBuf = new StringBuffer();
    Enumeration etr;
    strBuf.append(" PubMgrDefs:");
    etr = m_pubMgrDefs.elements();
    while (etr.hasMoreElements()) {
      LxPublicationMgrDef pubMgrDef = (LxPublicationMgrDef)etr.nextElement();
      strBuf.append(", '" + pubMgrDef + "'");
    }

    strBuf.append(" Publications:");
    etr = m_hashNameToId.keys();
    while (etr.hasMoreElements()) {
      String pubName = (String)etr.nextElement();
      strBuf.append(", '" + pubName + "'");
    }

    return strBuf.toString();
  }
}
