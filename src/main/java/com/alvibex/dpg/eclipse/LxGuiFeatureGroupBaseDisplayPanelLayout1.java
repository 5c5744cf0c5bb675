package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.i18n.LxEclipseResources;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.swing.LxGroupBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/** 
 * This is a generic base class for displaying features in tables on the GUI.
 */
public abstract class LxGuiFeatureGroupBaseDisplayPanelLayout1 
extends LxGuiFeatureGroupBaseDisplayPanel {

  /**
   * A model exists only for a table whose has...Table() returned true when initialize ran. Null
   * means that table is absent, and every method below checks for it.
   */
  private LxFeatureGraphTableModel    m_graphTableModel  = null;
  private LxFeatureTableModel         m_paramTableModel  = null;
  private LxFeatureTableModel         m_infoTableModel   = null;
  private LxStateFeatureTableModel    m_stateTableModel  = null;

  private boolean                     m_bSubscriptionsStarted = false;
  private Vector                      m_subDefVec = new Vector();

  /**
   * Constructor.
   */
  public LxGuiFeatureGroupBaseDisplayPanelLayout1() {
    super();
    return;
  }

  /**
   * Initialization of the component.
   */
  protected void initialize() {
    // The has...Table() checks below run once, here. A subclass must have decided its tables
    // before this point, or the missing model makes the later load calls return early.
    super.initialize();

    final LxBaseBean bean = getBean();
    LxiGuiItem guiItem = null;
    if(bean instanceof LxiGuiItem) {
      guiItem = (LxiGuiItem) bean;
    }
    // guiItem stays null when the bean is not an LxiGuiItem. The banner is added to the layout
    // only if a label comes back.
    final JLabel nameLabel = 
      LxEclipseUtility.createDisplayNameBanner(guiItem);
    setNameLabel(nameLabel);

    // Create graph table.
    LxGroupBox graphGroupBox = null;
    if(hasGraphTable()) {
      m_graphTableModel = new LxFeatureGraphTableModel();
      final String graphGroupTitle = 
        LxEclipseResources.rb.getString(LxEclipseResources.GRAPHS_GBTITLE);
      final JTable  graphTable = new JTable(m_graphTableModel);
      // Reordering is disabled so each column keeps its model position, and the per-index width
      // rules below stay on the intended columns.
      graphTable.getTableHeader().setReorderingAllowed(false);
      graphTable.setAutoCreateColumnsFromModel(true);
      graphTable.setRowHeight(23);
      // Swing uses this renderer only for columns whose model class is LxFeatureBarGauge.
      graphTable.setDefaultRenderer(LxFeatureBarGauge.class,
                                   new LxFeatureBarGaugeRenderer());
      graphTable.setIntercellSpacing(new Dimension(2, 2));

      // Create container for graph table.
      graphGroupBox = new LxGroupBox(graphGroupTitle);
      graphGroupBox.getContentPane().setLayout(new BorderLayout());
      graphGroupBox.getContentPane().add(new JScrollPane(graphTable), BorderLayout.CENTER);

      // Adjust column widths of the table. 
      TableColumn tableColumn = null;			
      // The loop runs over the model's column count. Indices with no case keep Swing's default
      // widths.
      for (int col = 0; col < m_graphTableModel.getColumnCount(); ++col) {
        tableColumn = graphTable.getColumnModel().getColumn(col);
        switch (col) {
          // Case 0 falls through into case 1, so column 0 is fixed in size and also gets the 150
          // pixel minimum. Column 1 gets only the minimum and stays resizable.
          case 0:
            tableColumn.setResizable(false);
          case 1:
            tableColumn.setMinWidth(150);
            break;
          // Columns 2 and 3 are given a 60 to 100 pixel range and cannot be resized by the user.
          case 2: 
            tableColumn.setMaxWidth(100);
            tableColumn.setMinWidth(60);
            tableColumn.sizeWidthToFit();
            tableColumn.setResizable(false);
            break;
          case 3:
            tableColumn.setMaxWidth(100);
            tableColumn.setMinWidth(60);
            tableColumn.sizeWidthToFit();
            tableColumn.setResizable(false);
            break;
        }			
      }
    }

    // Create params table.
    LxGroupBox groupParams = null;
    if(hasParamTable()) {
      m_paramTableModel = new LxFeatureTableModel();
      final String groupTitle = 
        LxEclipseResources.rb.getString(LxEclipseResources.PARAMETERS_GBTITLE);
      final JTable  table = new JTable(m_paramTableModel);
      table.getTableHeader().setReorderingAllowed(false);
      table.setAutoCreateColumnsFromModel(true);

      // Create container for param table.
      groupParams = new LxGroupBox(groupTitle);
      groupParams.getContentPane().setLayout(new BorderLayout());
      groupParams.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

      // Adjust column widths of the table. 
      TableColumn tableColumn = null;			
      // Column 0 is fixed in size with at least 150 pixels. Columns 1 and 2 are narrow and fixed,
      // the same as in the info and state tables.
      for (int col = 0; col < m_paramTableModel.getColumnCount(); ++col) {
        tableColumn = table.getColumnModel().getColumn(col);
        switch (col) {
          case 0:
            tableColumn.setResizable(false);
            tableColumn.setMinWidth(150);
            break;
          case 1: 
          case 2: 
            tableColumn.setMaxWidth(100);
            tableColumn.setMinWidth(60);
            tableColumn.sizeWidthToFit();
            tableColumn.setResizable(false);
            break;
        }			
      }
    }

    // Create info table.
    LxGroupBox groupInfo = null;
    if(hasInfoTable()) {
      m_infoTableModel = new LxFeatureTableModel();
      final String groupTitle = 
        LxEclipseResources.rb.getString(LxEclipseResources.INFO_GBTITLE);
      final JTable  table = new JTable(m_infoTableModel);
      table.getTableHeader().setReorderingAllowed(false);
      table.setAutoCreateColumnsFromModel(true);

      // Create container for info table.
      groupInfo = new LxGroupBox(groupTitle);
      groupInfo.getContentPane().setLayout(new BorderLayout());
      groupInfo.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

      // Adjust column widths of the table. 
      TableColumn tableColumn = null;			
      for (int col = 0; col < m_infoTableModel.getColumnCount(); ++col) {
        tableColumn = table.getColumnModel().getColumn(col);
        switch (col) {
          case 0:
            tableColumn.setResizable(false);
            tableColumn.setMinWidth(150);
            break;
          case 1: 
          case 2: 
            tableColumn.setMaxWidth(100);
            tableColumn.setMinWidth(60);
            tableColumn.sizeWidthToFit();
            tableColumn.setResizable(false);
            break;
        }			
      }
    }

    // Create state table.
    LxGroupBox groupState = null;
    if(hasStateTable()) {
      m_stateTableModel = new LxStateFeatureTableModel();
      final String groupTitle = 
        LxEclipseResources.rb.getString(LxEclipseResources.STATES_GBTITLE);
      final JTable  table = new JTable(m_stateTableModel);
      table.getTableHeader().setReorderingAllowed(false);
      table.setAutoCreateColumnsFromModel(true);

      // Create container for state table.
      groupState = new LxGroupBox(groupTitle);
      groupState.getContentPane().setLayout(new BorderLayout());
      groupState.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

      // Adjust column widths of the table. 
      TableColumn tableColumn = null;			
      for (int col = 0; col < m_stateTableModel.getColumnCount(); ++col) {
        tableColumn = table.getColumnModel().getColumn(col);
        switch (col) {
          case 0:
            tableColumn.setResizable(false);
            tableColumn.setMinWidth(150);
            break;
          case 1: 
          case 2: 
            tableColumn.setMaxWidth(100);
            tableColumn.setMinWidth(60);
            tableColumn.sizeWidthToFit();
            tableColumn.setResizable(false);
            break;
        }			
      }
    }

    // Layout the container.
    setLayout(new GridBagLayout());
    // Each component gets its own row because gridwidth is REMAINDER. The banner has weighty 0 and
    // keeps its height, while every table box has weighty 1 and shares the extra height equally.
    GridBagConstraints gridBagConstraints = null;

    // Add the banner with the display name of the GUI item.
    if(null != nameLabel) {
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.insets = new Insets(2, 2, 2, 2);
      gridBagConstraints.weightx = 1;
      add(nameLabel, gridBagConstraints);
    }

    // Add the graph table.
    if(null != graphGroupBox) {
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.insets = new Insets(2, 2, 2, 2);
      gridBagConstraints.weightx = 1;
      gridBagConstraints.weighty = 1;
      add(graphGroupBox, gridBagConstraints);
    }

    // Add the parameter table.
    if(null != groupParams) {
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.insets = new Insets(2, 2, 2, 2);
      gridBagConstraints.weightx = 1;
      gridBagConstraints.weighty = 1;
      add(groupParams, gridBagConstraints);
    }

    // Add the info table.
    if(null != groupInfo) {
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.insets = new Insets(2, 2, 2, 2);
      gridBagConstraints.weightx = 1;
      gridBagConstraints.weighty = 1;
      add(groupInfo, gridBagConstraints);
    }

    // Add the state table.
    if(null != groupState) {
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.insets = new Insets(2, 2, 2, 2);
      gridBagConstraints.weightx = 1;
      gridBagConstraints.weighty = 1;
      add(groupState, gridBagConstraints);
    }

    return;
  }

  /**
   * Load graph, info, parameter and state tables with their
   * corresponding features.
   */
  protected void loadFeatureTables() {
    // Each loader returns at once when its model was not created, so feature lists for absent
    // tables are ignored.
    loadGraphFeatureTable(getGraphTableFeatures());
    loadInfoFeatureTable(getInfoTableFeatures());
    loadParamFeatureTable(getParamTableFeatures());
    loadStateFeatureTable(getStateTableFeatures());
    return ;
  }

  /**
   * Test wether the display has a graph table.
   * @return True, if the display has a graph table.
   */
  protected boolean hasGraphTable() {
    return false;
  }

  /**
   * Get the set of feature identifiers to be displayed in the graph table.
   * @return Set of feature identifiers for the graph table.
   */
  protected abstract LxFeatureId[] getGraphTableFeatures();

  /**
   * Test wether the display has an info table.
   * @return True, if the display has an info table.
   */
  protected boolean hasInfoTable() {
    return false;
  }

  /**
   * Get the set of feature identifiers to be displayed in the info table.
   * @return Set of feature identifiers for the info table.
   */
  protected abstract LxFeatureId[] getInfoTableFeatures();

  /**
   * Test wether the display has a parameter table.
   * @return True, if the display has a parameter table.
   */
  protected boolean hasParamTable() {
    return false;
  }

  /**
   * Get the set of feature identifiers to be displayed in the parameter table.
   * @return Set of feature identifiers for the parameter table.
   */
  protected abstract LxFeatureId[] getParamTableFeatures();

  /**
   * Test wether the display has an state table.
   * @return True, if the display has an state table.
   */
  protected boolean hasStateTable() {
    return false;
  }

  /**
   * Get the set of feature identifiers to be displayed in the state table.
   * @return Set of feature identifiers for the state table.
   */
  protected abstract LxFeatureId[] getStateTableFeatures();

  /**
   * Load the table of graph features.
   * @param a_fIds Set of feature identifiers.
   */
  protected void loadGraphFeatureTable(final LxFeatureId[] a_fIds) {
    // The table was not created in initialize, so there is nothing to load.
    if(null == m_graphTableModel) {
      return;
    }
    loadFeatureTable(m_graphTableModel, a_fIds);
    return;
  }

  /**
   * Load the table of information features.
   * @param a_fIds Set of feature identifiers.
   */
  protected void loadInfoFeatureTable(final LxFeatureId[] a_fIds) {
    if(null == m_infoTableModel) {
      return;
    }
    loadFeatureTable(m_infoTableModel, a_fIds);
    return;
  }

  /**
   * Load the table of parameter features.
   * @param a_fIds Set of feature identifiers.
   */
  protected void loadParamFeatureTable(final LxFeatureId[] a_fIds) {
    if(null == m_paramTableModel) {
      return;
    }
    loadFeatureTable(m_paramTableModel, a_fIds);
    return;
  }

  /**
   * Load the table of state features.
   * @param a_fIds Set of feature identifiers.
   */
  protected void loadStateFeatureTable(final LxFeatureId[] a_fIds) {
    if(null == m_stateTableModel) {
      return;
    }
    loadFeatureTable(m_stateTableModel, a_fIds);
    return;
  }

  /**
   * Load the table of features.
   * @param a_tableModel Table model to be loaded.
   * @param a_fIds Set of feature identifiers to be loaded into the table.
   */
  private void loadFeatureTable(final LxFeatureBaseTableModel a_tableModel,
                                final LxFeatureId[] a_fIds) {
    if(null == a_tableModel) {
      return;
    }

    // A bean that is an LxiGuiFeature defers to its feature owner. Any other bean must itself be
    // an LxiGuiFeatureOwner, or the cast throws ClassCastException.
    LxiGuiFeatureOwner featureOwner = null;
    final LxBaseBean bean = getBean();
    if( bean instanceof LxiGuiFeature ) {
      final LxiGuiFeature guiItem = (LxiGuiFeature) bean;
      featureOwner = guiItem.getFeatureOwner();
    }
    else {
      featureOwner = (LxiGuiFeatureOwner) bean;
    }
    // The model is cleared first so a reload replaces the rows instead of appending. A null id
    // array leaves the table empty.
    a_tableModel.removeAllFeatures(false);
    if(null != a_fIds) {
      LxPublicationId publicationId = null;
      for(int i = 0;i < a_fIds.length;i++) {
        // Ids the owner does not support are skipped and never reach the model.
        if(!featureOwner.isFeatureSupported(a_fIds[i])) {
          continue;
        }
        // A feature is added only when a publication id comes back for it.
        publicationId = addSupportedFeature(a_fIds[i]);
        if(null != publicationId) {
          a_tableModel.addFeature(a_fIds[i], false);
        }
      }
    }

    // Listeners are notified once, after the whole reload.
    a_tableModel.fireTableDataChanged();
    return;
  }

  /**
   * Add a feature to the set of supported features provided
   * by the feature owner.
   * @param a_fId Feature identifier.
   * @return Publication identifier for the given feature identifier,
   *         currently always null.
   */
  private LxPublicationId addSupportedFeature(final LxFeatureId a_fId) {

    // A null id yields no publication id, so the caller skips it.
    if(null == a_fId) {
      return null;
    }

    LxiGuiFeatureOwner featureOwner = null;
    final LxBaseBean bean = getBean();
    if( bean instanceof LxiGuiFeature ) {
      final LxiGuiFeature guiItem = (LxiGuiFeature) bean;
      featureOwner = guiItem.getFeatureOwner();
    }   
    else {
      featureOwner = (LxiGuiFeatureOwner) bean;
    }
    // An owner that is not an LxiGuiActiveObjectProxy yields no publication id, so its features
    // are left out of the table.
    if(!(featureOwner instanceof LxiGuiActiveObjectProxy)) {
      return null;
    }
    return null;
  }

  /**
   * Dispatch the given feature to the table models
   * for later presentation.
   * @param a_feature Feature to be dispatched and displayed.
   * @return True, if feature was properly dispatched.
   */
  protected boolean dispatchFeature(LxFeature a_feature) {
    // Every existing model is offered the feature. True is returned even when no model holds it.
    super.dispatchFeature(a_feature);
    if(null != m_graphTableModel) {
      m_graphTableModel.updateFeature(a_feature);
    }
    if(null != m_infoTableModel) {
      m_infoTableModel.updateFeature(a_feature);
    }
    if(null != m_paramTableModel) {
      m_paramTableModel.updateFeature(a_feature);
    }
    if(null != m_stateTableModel) {
      m_stateTableModel.updateFeature(a_feature);
    }
    return true;
  }

  /**
   * Initialize the subscriber of the display panel.
   */
  public void initSubscriber() {
    // Tables are reloaded on each init, so a shutdown followed by an init picks up a new set of
    // supported features.
    super.initSubscriber();
    loadFeatureTables();
    return;
  }

  /**
   * Start the subscription(s) of the display panel.
   */
  public void startSubscriptions() {
    super.startSubscriptions();
    m_bSubscriptionsStarted = true;
    return;
  }

  /**
   * Stop the subscription(s) of the display panel.
   */
  public void stopSubscriptions() {
    // The models are reset but keep their rows. A later start therefore works without reloading,
    // because loading happens only in initSubscriber.
    super.stopSubscriptions();
    m_bSubscriptionsStarted = false;
    if(null != m_graphTableModel) {
      m_graphTableModel.resetAllFeatures();
    }		
    if(null != m_paramTableModel) {
      m_paramTableModel.resetAllFeatures();
    }		
    if(null != m_infoTableModel) {
      m_infoTableModel.resetAllFeatures();
    }		
    if(null != m_stateTableModel) {
      m_stateTableModel.resetAllFeatures();
    }		
    return;
  }

  /**
   * Shutdown the subscriber of the display panel.
   */
  public void shutdownSubscriber() {
    super.shutdownSubscriber();
    m_subDefVec.removeAllElements();
    return;
  }

  /**
   * Handle properties from the represented GUI item changed event.
   * @param a_evt Property change event to be handled.
   */
  protected void propertyChangeImpl(PropertyChangeEvent a_evt) {
    // A null event is dropped before the superclass sees it.
    if(null == a_evt) {
      return;
    }
    super.propertyChangeImpl(a_evt);
    final String property = a_evt.getPropertyName();
    try {
      // A null property name throws here, and the catch below swallows it.
      if(property.equals("supportedFeatures")) {
        // The rebuild is queued on the subscription work queue rather than run on the caller's
        // thread. Any exception thrown while queuing is swallowed.
        LxEclipseUtility.getSubscriptionWorkQueue().
          invokeLater( new Runnable() {
            @SuppressWarnings("synthetic-access")
            public void run()  {
            // Order matters. Shutdown clears the current state, init reloads the tables against
            // the new supported features, and subscriptions restart only if the panel is visible.
            shutdownSubscriber();
          initSubscriber();
          if(isVisible()) {
            startSubscriptions();
          }
          return;
          }   
        }
        );
      }
    }
    catch(Exception a_exc) {
      return;
    }
    return;
  }
}
