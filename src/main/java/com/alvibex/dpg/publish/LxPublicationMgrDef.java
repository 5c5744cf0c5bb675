/*
 * Describes one publication manager: its name, the channel definitions through which it can be
 * reached, and an index into a broker array. Either constructor fills a private Vector, and
 * getChannelDefs builds a new typed array from that Vector on each call.
 */
package com.alvibex.dpg.publish;

import com.alvibex.dpg.utility.LxCollectionUtility;

import java.io.Serializable;
import java.util.Vector;

final class LxPublicationMgrDef implements Serializable {
  static final long serialVersionUID = -3400893277045904197L;

  private String m_pubMgrName;
  private Vector m_channelDefs;
  private int m_brokerArrayIndex;

  /**
   * The single definition is stored as given; a null channelDef is added to the Vector too.
   */
  public LxPublicationMgrDef(String pubMgrName, LxiChannelDef channelDef, int brokerArrayIndex) {
    m_channelDefs = new Vector();
    m_pubMgrName = pubMgrName;
    m_channelDefs.addElement(channelDef);
    m_brokerArrayIndex = brokerArrayIndex;
  }

  public LxPublicationMgrDef(String pubMgrName, LxiChannelDef[] channelDefs, int brokerArrayIndex) {
    m_channelDefs = new Vector();
    m_pubMgrName = pubMgrName;
    for (int i=0; i<channelDefs.length; i++) {
      m_channelDefs.addElement(channelDefs[i]);
    }
    m_brokerArrayIndex = brokerArrayIndex;
  }

  String getPubMgrName() { return m_pubMgrName; }

  LxiChannelDef[] getChannelDefs() {
    return (LxiChannelDef[])LxCollectionUtility.toArray(LxiChannelDef.class, m_channelDefs);
  }

  int getArrayIndex() { return m_brokerArrayIndex; }

  public String toString() {
    return super.toString() + "; PubMgrName=" + m_pubMgrName;
  }
}
