package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.util.Vector;

/**
 * This is a generic class for displaying <b>Uri</b>features
 * in tables on the GUI.
 */
public class LxGuiFeatureGroupDisplayPanel1
  extends LxGuiFeatureGroupBaseDisplayPanelLayout1 {

  /** Graph features. */
  private Vector m_graphTableFeatures = null;
  /** Parameter features. */
  private Vector m_paramTableFeatures = null;
  /** Information features. */
  private Vector m_infoTableFeatures  = null;
  /** State table features. */
  private Vector  m_stateTableFeatures = null;


  /**
   * Constructor.
   */
  public LxGuiFeatureGroupDisplayPanel1() {
    super();
    return;
  }

  // *** Graph table features.

  /**
   * Test wether the display has a graph table.
   * @return True, if the display has a graph table.
   */
  protected boolean hasGraphTable() {
    // A non-null list makes the graph table exist, even when it is empty. initialize asks only
    // once, so the list must be set before it runs.
    return (null != m_graphTableFeatures);
  }

  /**
   * Get the set of feature identifiers to be displayed in the graph table.
   * @return Set of feature identifiers for the graph table.
   */
  protected LxFeatureId[] getGraphTableFeatures() {
    // Null means there is no graph table. The loader then receives null and leaves the table
    // empty.
    if(null == m_graphTableFeatures) {
      return null;
    }
    return (LxFeatureId[]) LxCollectionUtility.toArray(
            LxFeatureId.class, m_graphTableFeatures);
  }

  /**
   * Set the vector of features, which shall be displayed in the graph
   * table of the GUI representation corresponding to the GUI item.
   */
  public void setGraphTableFeatures(final Vector a_uriIdVec) {
    if(null != a_uriIdVec) {
      final LxFeatureId[] fIds = 
        (LxFeatureId[]) LxCollectionUtility.toArray(LxFeatureId.class,
                                                       a_uriIdVec);
    }
    // The caller's vector itself is stored. Later add...Feature calls modify that same vector, and
    // the caller's own changes show up at the next load.
    m_graphTableFeatures = a_uriIdVec;
    return;
  }

  /**
   * Set the vector of features, which shall be displayed in the graph
   * table of the GUI representation corresponding to the GUI item.
   */
  public void setGraphTableFeatures(final LxFeatureId[] a_fIds) {
    // A null array removes the graph table. An empty array keeps the table with no rows.
    if(null == a_fIds) {
      m_graphTableFeatures = null;
    }
    else {
      m_graphTableFeatures = LxCollectionUtility.toVector(a_fIds);
    }
    return;
  }

  /**
   * Set the vector of features, which shall be displayed in the graph
   * table of the GUI representation corresponding to the GUI item.
   * @param a_fId Feature to be added to the vector of table features.
   */
  public void setGraphTableFeatures(final LxFeatureId a_fId) {
    // This replaces the whole list with the single id. A null id removes the table instead of
    // emptying it.
    if(null == a_fId) {
      m_graphTableFeatures = null;
      return;
    }
    m_graphTableFeatures = new Vector();
    m_graphTableFeatures.addElement(a_fId);
    return;
  }

  /**
   * Add a vector of given feature identifiers to be displayed in the graph table.
   * @param a_uriIdVec Vector of <b>Uri</b> identifiers to be added to the table.
   */
  public void addGraphTableFeature(final Vector a_uriIdVec) {
    // The vector's elements are converted to an LxFeatureId array and appended. A null vector
    // changes nothing.
    if(null == a_uriIdVec) {
      return;
    }
    addGraphTableFeature((LxFeatureId[]) LxCollectionUtility.toArray(
        LxFeatureId.class, a_uriIdVec));
    return;
  }

  /**
   * Add a set features to be displayed in the graph table.
   * @param a_fIds Set of feature identifiers to be displayed.
   */
  public void addGraphTableFeature(final LxFeatureId[] a_fIds) {
    if(null == a_fIds) {
      return;
    }
    // The first add creates the list, which also turns the graph table on if initialize has not
    // run yet.
    if(null == m_graphTableFeatures) {
      m_graphTableFeatures = new Vector();
    }
    LxCollectionUtility.concatenate(m_graphTableFeatures, a_fIds);
    return;
  }

  /**
   * Add an feature identifier to be displayed in the graph table.
   * @param a_fId Feature identifier to be added to the table.
   */
  public void addGraphTableFeature(final LxFeatureId a_fId) {
    if(null == a_fId) {
      return;
    }
    if(null == m_graphTableFeatures) {
      m_graphTableFeatures = new Vector();
    }
    // Vector keeps duplicates, so an id added twice stays listed twice.
    m_graphTableFeatures.addElement(a_fId);
    return;
  }

  // *** Parameter table features.

  /**
   * Test wether the display has a parameter table.
   * @return True, if the display has a parameter table.
   */
  protected boolean hasParamTable() {
    // The same rules apply to the parameter table. A non-null list, even an empty one, creates it,
    // and it must be set before initialize runs.
    return (null != m_paramTableFeatures);
  }

  /**
   * Get the set of feature identifiers to be displayed in the parameter table.
   * @return Set of feature identifiers for the parameter table.
   */
  protected LxFeatureId[] getParamTableFeatures() {
    if(null == m_paramTableFeatures) {
      return null;
    }
    return (LxFeatureId[]) LxCollectionUtility.toArray(
            LxFeatureId.class, m_paramTableFeatures);
  }

  /**
   * Set the vector of features, which shall be displayed in the parameter
   * table of the GUI representation corresponding to the GUI item.
   */
  public void setParamTableFeatures(final Vector a_fIdVec) {
    if(null != a_fIdVec) {
      final LxFeatureId[] fIds = 
        (LxFeatureId[]) LxCollectionUtility.toArray(LxFeatureId.class,
                                                       a_fIdVec);
    }
    // The caller's vector itself is stored and is later modified by addParamTableFeature.
    m_paramTableFeatures = a_fIdVec;
    return;
  }

  /**
   * Set a set of features, which shall be displayed in the parameter
   * table of the GUI representation corresponding to the GUI item.
   */
  public void setParamTableFeatures(final LxFeatureId[] a_fIds) {
    if(null == a_fIds) {
      m_paramTableFeatures = null;
    }
    else {
      m_paramTableFeatures = LxCollectionUtility.toVector(a_fIds);
    }
    return;
  }

  /**
   * Set the vector of features, which shall be displayed in the parameter
   * table of the GUI representation corresponding to the GUI item.
   * @param a_fId Feature to be added to the vector of table features.
   */
  public void setParamTableFeatures(final LxFeatureId a_fId) {
    // A null id removes the parameter table. Otherwise the list holds only this id.
    if(null == a_fId) {
      m_paramTableFeatures = null;
      return;
    }
    m_paramTableFeatures = new Vector();
    m_paramTableFeatures.addElement(a_fId);
    return;
  }

  /**
   * Add a vector of given feature identifiers to be displayed in the parameter table.
   * @param a_uriIdVec Vector of <b>Uri</b> identifiers to be added to the table.
   */
  public void addParamTableFeature(final Vector a_uriIdVec) {
    if(null == a_uriIdVec) {
      return;
    }
    addParamTableFeature((LxFeatureId[]) LxCollectionUtility.toArray(
        LxFeatureId.class, a_uriIdVec));
    return;
  }

  /**
   * Add a set features to be displayed in the parameter table.
   * @param a_fIds Set of feature identifiers to be displayed.
   */
  public void addParamTableFeature(final LxFeatureId[] a_fIds) {
    if(null == a_fIds) {
      return;
    }
    // The first add creates the list and turns the parameter table on.
    if(null == m_paramTableFeatures) {
      m_paramTableFeatures = new Vector();
    }
    LxCollectionUtility.concatenate(m_paramTableFeatures, a_fIds);
    return;
  }

  /**
   * Add an feature identifiers to be displayed in the parameter table.
   * @param a_fId Feature identifier to be added to the table.
   */
  public void addParamTableFeature(LxFeatureId a_fId) {
    if(null == a_fId) {
      return;
    }
    if(null == m_paramTableFeatures) {
      m_paramTableFeatures = new Vector();
    }
    m_paramTableFeatures.addElement(a_fId);
    return;
  }

  // *** Information table features.

  /**
   * Test wether the display has a information table.
   * @return True, if the display has a information table.
   */
  protected boolean hasInfoTable() {
    // A non-null list, even an empty one, creates the info table, and it must be set before
    // initialize runs.
    return (null != m_infoTableFeatures);
  }

  /**
   * Get the set of feature identifiers to be displayed in the information table.
   * @return Set of feature identifiers for the information table.
   */
  protected LxFeatureId[] getInfoTableFeatures() {
    if(null == m_infoTableFeatures) {
      return null;
    }
    return (LxFeatureId[]) LxCollectionUtility.toArray(
            LxFeatureId.class, m_infoTableFeatures);
  }

  /**
   * Set the vector of features, which shall be displayed in the information
   * table of the GUI representation corresponding to the GUI item.
   */
  public void setInfoTableFeatures(Vector a_fIdVec) {
    if(null != a_fIdVec) {
      final LxFeatureId[] fIds = 
        (LxFeatureId[]) LxCollectionUtility.toArray(LxFeatureId.class,
                                                       a_fIdVec);
    }
    // The caller's vector itself is stored and is later modified by addInfoTableFeature.
    m_infoTableFeatures = a_fIdVec;
    return;
  }

  /**
   * Set a set of features, which shall be displayed in the information
   * table of the GUI representation corresponding to the GUI item.
   * @param a_fIds Set of feature identifiers to be added.
   */
  public void setInfoTableFeatures(LxFeatureId[] a_fIds) {
    if(null == a_fIds) {
      m_infoTableFeatures = null;
    }
    else {
      m_infoTableFeatures = LxCollectionUtility.toVector(a_fIds);
    }
    return;
  }

  /**
   * Set the vector of features, which shall be displayed in the information
   * table of the GUI representation corresponding to the GUI item.
   * @param a_fId Feature to be added to the vector of table features.
   */
  public void setInfoTableFeatures(LxFeatureId a_fId) {
    // A null id removes the info table. Otherwise the list holds only this id.
    if(null == a_fId) {
      m_infoTableFeatures = null;
      return;
    }
    m_infoTableFeatures = new Vector();
    m_infoTableFeatures.addElement(a_fId);
    return;
  }

  /**
   * Add a vector of given feature identifiers to be displayed in the information table.
   * @param a_uriIdVec Vector of <b>Uri</b> identifiers to be added to the table.
   */
  public void addInfoTableFeature(final Vector a_uriIdVec) {
    if(null == a_uriIdVec) {
      return;
    }
    addInfoTableFeature((LxFeatureId[]) LxCollectionUtility.toArray(
        LxFeatureId.class, a_uriIdVec));
    return;
  }

  /**
   * Add a set features to be displayed in the information table.
   * @param a_fIds Set of feature identifiers to be displayed.
   */
  public void addInfoTableFeature(final LxFeatureId[] a_fIds) {
    if(null == a_fIds) {
      return;
    }
    // The first add creates the list and turns the info table on.
    if(null == m_infoTableFeatures) {
      m_infoTableFeatures = new Vector();
    }
    LxCollectionUtility.concatenate(m_infoTableFeatures, a_fIds);
    return;
  }

  /**
   * Add an feature identifiers to be displayed in the information table.
   * @param a_fId Feature identifier to be added to the table.
   */
  public void addInfoTableFeature(final LxFeatureId a_fId) {
    if(null == a_fId) {
      return;
    }
    if(null == m_infoTableFeatures) {
      m_infoTableFeatures = new Vector();
    }
    m_infoTableFeatures.addElement(a_fId);
    return;
  }

  // *** Input state table features.

  /**
   * Test wether the display has an state table.
   * @return True, if the display has an state table.
   */
  protected boolean hasStateTable() {
    // A non-null list, even an empty one, creates the state table, and it must be set before
    // initialize runs.
    return (null != m_stateTableFeatures);
  }

  /**
   * Get the set of feature identifiers to be displayed in the state table.
   * @return Set of feature identifiers for the state table.
   */
  protected LxFeatureId[] getStateTableFeatures() {
    if(null == m_stateTableFeatures) {
      return null;
    }
    return (LxFeatureId[]) LxCollectionUtility.toArray(
            LxFeatureId.class, m_stateTableFeatures );
  }

  /**
   * Set the vector of features, which shall be displayed in the state
   * table of the GUI representation corresponding to the GUI item.
   */
  public void setStateTableFeatures(final Vector a_fIdVec) {
    if(null != a_fIdVec) {
      final LxFeatureId[] fIds = 
        (LxFeatureId[]) LxCollectionUtility.toArray(LxFeatureId.class,
                                                       a_fIdVec);
    }
    // The caller's vector itself is stored and is later modified by addStateTableFeature.
    m_stateTableFeatures = a_fIdVec;
    return;
  }

  /**
   * Set a set of features, which shall be displayed in the state
   * table of the GUI representation corresponding to the GUI item.
   * @param a_fIds Set of feature identifiers to be added.
   */
  public void setStateTableFeatures(LxFeatureId[] a_fIds) {
    if(null == a_fIds) {
      m_stateTableFeatures = null;
    }
    else {
      m_stateTableFeatures = LxCollectionUtility.toVector(a_fIds);
    }
    return;
  }

  /**
   * Set the vector of features, which shall be displayed in the state
   * table of the GUI representation corresponding to the GUI item.
   * @param a_fId Feature to be added to the vector of table features.
   */
  public void setStateTableFeatures(LxFeatureId a_fId) {
    // A null id removes the state table. Otherwise the list holds only this id.
    if(null == a_fId) {
      m_stateTableFeatures = null;
      return;
    }
    m_stateTableFeatures = new Vector();
    m_stateTableFeatures.addElement(a_fId);
    return;
  }

  /**
   * Add a vector of given feature identifiers to be displayed in the state table.
   * @param a_fIdVec Vector of <b>Uri</b> identifiers to be added to the table.
   */
  public void addStateTableFeature(final Vector a_fIdVec) {
    if(null == a_fIdVec) {
      return;
    }
    addStateTableFeature((LxFeatureId[]) LxCollectionUtility.toArray(
        LxFeatureId.class, a_fIdVec));
    return;
  }

  /**
   * Add a set features to be displayed in the state table.
   * @param a_fIds Set of feature identifiers to be displayed.
   */
  public void addStateTableFeature(final LxFeatureId[] a_fIds) {
    if(null == a_fIds) {
      return;
    }
    // The first add creates the list and turns the state table on.
    if(null == m_stateTableFeatures) {
      m_stateTableFeatures = new Vector();
    }
    LxCollectionUtility.concatenate(m_stateTableFeatures, a_fIds);
    return;
  }

  /**
   * Add an feature identifiers to be displayed in the state table.
   * @param a_fId Feature identifier to be added to the table.
   */
  public void addStateTableFeature(final LxFeatureId a_fId) {
    if(null == a_fId) {
      return;
    }
    if(null == m_stateTableFeatures) {
      m_stateTableFeatures = new Vector();
    }
    m_stateTableFeatures.addElement(a_fId);
    return;
  }

}
