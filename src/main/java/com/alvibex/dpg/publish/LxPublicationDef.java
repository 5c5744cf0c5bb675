/*
 * Holds the name of one publication and whether it can be edited. toString builds its text from
 * isEditable, so a subclass that overrides isEditable changes that text. clone makes a shallow
 * field-for-field copy through Object.clone.
 */
package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
 * Base class for publication definitions exported by a publication manager.
 */
public class LxPublicationDef implements Cloneable, Serializable {
  static final long serialVersionUID = 120478398828334672L;

  private String m_pubName;

  public LxPublicationDef(String pubName) {
    m_pubName = pubName;
  }

  public String getPubName() { return m_pubName;}

  /**
   * Always false here, so toString reports "not editable" unless a subclass overrides this.
   */
  public boolean isEditable() {return false;}

  public String toString() {
    return super.toString() + "; PubName=" + m_pubName + "; " +
                              (isEditable()?"":"not ") + "editable";
  }

  public Object clone() {
    LxPublicationDef clonedObj = null;
    try {
      clonedObj = (LxPublicationDef)super.clone();
    } catch (CloneNotSupportedException e) {
      //Handled by return of null
    }
    return clonedObj;
  }
}
