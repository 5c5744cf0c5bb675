/*
 * Shows an event-reaction database as a table with one row per device-supported event
 * state-machine summary and one column per action class, and edits the selected cell's action
 * group in a pane under the table. createEventTablePanel builds a column-major data array whose
 * hidden first entry holds each row's config, and wires selection, popup-menu, tooltip and
 * rendering behaviour to it. Selecting an enabled cell calls customizeCell, which gets the row's
 * state machine through getEsmObjects and places the matching action-group customizer in the
 * bottom pane. getEsmObjects creates state machines lazily in the bean's existing-machine table.
 * That table, together with the action-class flag, decides haveDataToSave and is written into the
 * bean's editable properties by saveData. Header and row popups toggle event enablement,
 * action-class enablement and sort order, and a test listener invokes an "ermTestAlert" broker
 * service.
 */
package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.action.LxActionGroup;
import com.alvibex.dpg.action.LxActionGroupBean;
import com.alvibex.dpg.action.LxBaseAction;
import com.alvibex.dpg.app.mainViewer.LxiSavePublishedData;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.beans.LxiObservable;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.feature.LxConditionFeatureTest;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.feature.LxThresholdFeatureTest;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLogMgrDataSubscriber;
import com.alvibex.dpg.messaging.LxAddressBookSubscriber;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxiServiceExecutionMgr;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.swing.table.LxBooleanIconTableCellRenderer;
import com.alvibex.dpg.swing.table.LxFormattedTableModel;
import com.alvibex.dpg.swing.table.LxJTable;
import com.alvibex.dpg.swing.table.LxTableColumnModelAdapter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxStringUtility;
import com.alvibex.dpg.utility.LxiComparator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Customizer showing the events as table rows and the action classes as
 * columns.  The action group of the selected cell is customized in the
 * pane below the table.
 */
public class LxEventReactDatabaseCustomizer
    extends LxBaseValidatingCustomizer
    implements LxiSavePublishedData
{
    //----------- class variables
    static String[] s_columnNames;
    /**
     * These arrays run parallel to s_columnNames: index 0 is the event column and holds null, and
     * indexes 1 to 7 hold the action class, its lookup name and a customizer slot.
     */
    static Class[] s_columnClasses;
    static String[] s_columnClassNames;
    static JComponent[] s_columnClassCustomizers;
    /**
     * Static, so every instance shares it, and each createEventTablePanel call overwrites it from
     * its own bean. It is indexed by the same positions as s_columnClassNames, so a table column
     * number can be used directly.
     */
    static boolean[] s_actionLicensedColumns;
    static
    {
        try
        {
            // event column plus seven action columns
            s_columnNames = new String[8];
            s_columnClasses = new Class[s_columnNames.length];
            s_columnClassNames = new String[s_columnNames.length];
            s_columnClassCustomizers = new JComponent[s_columnNames.length];
            s_columnNames[0] = LxEventReactMgrResources.rb.getString(91);
            s_columnClasses[0] = null;
            s_columnClassNames[0] = null;
            s_columnClassCustomizers[0] = null;

            // Get class names
            // Must do it this way so the columns come out in order
            s_columnClassNames = new String[s_columnClasses.length];
            // The order of these assignments fixes the order of the action columns. SilenceAlarm
            // sits last at index 7, so the table can drop it just by reporting one fewer column.
            s_columnClassNames[1] = "Notify";
            s_columnClassNames[2] = "Email";
            s_columnClassNames[3] = "Page";
            s_columnClassNames[4] = "Shutdown";
            s_columnClassNames[5] = "Command";
            s_columnClassNames[6] = "Log";
            s_columnClassNames[7] = "SilenceAlarm";
            for ( int actionIndex = 1; actionIndex < s_columnClasses.length;
                  actionIndex++)
            {
                // If a name is missing from the known-action map, the lookup gives null and
                // newInstance throws. The catch below then ends the loop, and any later header
                // names stay null.
                s_columnClasses[actionIndex] = (Class)LxActionGroup.
                    getKnownActionClasses().get(s_columnClassNames[actionIndex]);
                LxBaseAction action = (LxBaseAction)
                    s_columnClasses[actionIndex].newInstance();
                // The header text is taken from a throwaway instance, so each action class needs
                // an accessible no-argument constructor.
                s_columnNames[actionIndex] = action.getClassDisplayName();
            }
        }
        catch (Exception e)
        {
            // The failure is only logged, so the class still loads with whatever names were filled
            // before the error.
            LxLogMgr.logError("ERROR creating table column header names",
                "LxEventReactDatabaseCustomizer.static initializer", null, e);
        }
    }

    private static final Dimension MINIMUM_LIST_SIZE = new Dimension(155, 155);
    private static final Dimension MINIMUM_ACTION_SIZE =
        new Dimension(155, 155);

    private final static String DISABLE_I18N =
        LxEventReactMgrResources.rb.getString(92);
    private final static String ENABLE_I18N =
        LxEventReactMgrResources.rb.getString(8);
    /**
     * Composed once at class load by nesting three resource patterns. customizeCell rebuilds the
     * same inner 151/147 nesting as its unlicensed reason text.
     */
    private static final String UNLIC_EVENT_ACTIONS_DISABLED_I18N =
        MessageFormat.format(
        LxEventReactMgrResources.rb.getString(152),
        MessageFormat.format(
        LxEventReactMgrResources.rb.getString(151),
        MessageFormat.format(
        LxMainViewerResources.rb.getString(147),
        LxProductResources.rb.getString(6))));

    //----------- instance variables
    private Hashtable m_nestedCustomizers = new Hashtable();
    /**
     * Column-major: m_tableData[dataIndex][row]. Index 0 holds the row's config and is hidden from
     * the table, index 1 holds the event display string, and every later index holds the same
     * config again. Its Boolean value is worked out per column in getValueAt.
     */
    private Object[][] m_tableData;
    private JTable m_table;
    private LxFormattedTableModel m_dataModel;
    /**
     * Records which sort was applied last, so the event-header menu can offer the other one.
     */
    private boolean m_eventListPrioritized;
    /**
     * The action group currently shown in the bottom pane. It carries m_tableUpdater while shown
     * and is null whenever the pane shows only warning text.
     */
    private Object m_bottomPaneObject = null;
    /**
     * Set when an action class is toggled from the header menu. It makes haveDataToSave report
     * true and saveData write disabledActionClasses, and saveData resets it.
     */
    private boolean m_actionClassEnableUpdated = false;
    /**
     * Created once per instance and reused by every createEventTablePanel call, so a rebuild
     * re-parents the same panel into the new split pane.
     */
    private JComponent m_bottomPane = new JPanel(new BorderLayout());

    public void postCheckInCleanUp()
    {
        LxEventReactDatabase bean = getBean();

        // Broadcasts that editing is done, with the bean as old value and the subscriber host name
        // as new value. The log-manager notice below follows the same pattern.
        LxAddressBookSubscriber.getAddressBookSubscriber().firePropertyChange(
            "adrsBkEditingDone", bean,
            bean.getAddressBookSubInfo().getHostName());

        LxLogMgrDataSubscriber.getLogMgrDataSubscriber().firePropertyChange(
            "logMgrDataEditingDone", bean,
            bean.getLogMgrCfgSubInfo().getHostName());
    }

    /**
     * Initializes the customizer and builds its GUI.
     */
    protected void initialize()
    {
        super.initialize();

        // The GUI is built only after the base initialization, because createEventTablePanel reads
        // the bean through getObject.
        updateGUI();
    }

    /**
     * Rebuild the GUI from the current bean.
     */
    protected void updateGUI()
    {
        try
        {
            // Clearing first keeps a rebuild from stacking a second table panel on top of the old
            // one.
            removeAll();
            setLayout(new BorderLayout());

            add(createEventTablePanel(), BorderLayout.CENTER);
        }
        catch (Exception e)
        {
            // Any exception during the build is logged and swallowed, which can leave the
            // customizer empty or half built.
            LxLogMgr.logError("ERROR updating ERDb GUI",
                "LxEventReactDatabaseCustomizer.updateGUI", null, e);
        }
    }

    /**
     * Update GUI on Change.
     */
    protected void onBeanChange()
    {
        updateGUI();
        revalidate();
    }

    protected final LxEsmSummaryConfig getEsmSumCfg(int row)
    {
        // Reads the hidden data index 0, so the row is a model row. Because the table is never
        // sorted by the view, the view row and the model row are the same.
        return (LxEsmSummaryConfig)m_tableData[0][row];
    }

    protected final Class getActionClass(int columnOffset)
    {
        // Indexed by table column. Header reordering is turned off below, so the view column
        // equals this index.
        return s_columnClasses[columnOffset];
    }

    protected final String getActionClassName(int columnOffset)
    {
        return s_columnClassNames[columnOffset];
    }

    protected JComponent createEventTablePanel()
    {
        final LxEventReactDatabase bean =
            getBean();

        // With 8 column names the data array gets 8 entries, or 9 when silence alarm is supported.
        // The table shows one fewer than that, so SilenceAlarm appears only when the device
        // supports it.
        int columns = s_columnNames.length;

        // silence alarm
        if (bean.getDeviceCmdsSupported().isSilenceAlarmSupported())
        {
            columns++;
        }

        m_tableData = new Object[columns][];

        // The flags are computed from this bean but stored statically, so the tooltips and popups
        // of every open instance read the flags of the bean built most recently.
        s_actionLicensedColumns = bean.getActionsLicensed(s_columnClassNames);

        LxEsmSummaryConfig [] esmCfgs =
            bean.getEsmSummaryConfigs();

        // Eliminate any configs that don't apply to this device
        Vector cfgsVector = new Vector();
        // Only configs that report device support become rows. Each kept config is linked back to
        // this bean before use.
        for (int cfgsInd=0; cfgsInd<esmCfgs.length; cfgsInd++)
        {
            if (esmCfgs[cfgsInd].isDeviceSprtd())
            {
                esmCfgs[cfgsInd].setEventReactDb(bean);
                cfgsVector.addElement(esmCfgs[cfgsInd]);
            }
        }
        esmCfgs = (LxEsmSummaryConfig[])
            LxCollectionUtility.toArray(LxEsmSummaryConfig.class, cfgsVector);

        // Every data index gets one slot per kept config. With no supported configs the table has
        // zero rows but still shows its columns.
        for (int i=0; i<m_tableData.length; i++)
        {
            m_tableData[i] = new Object[esmCfgs.length];
        }

        for (int esmCfgsInd=0; esmCfgsInd<esmCfgs.length; esmCfgsInd++)
        {
            m_tableData[0][esmCfgsInd] = esmCfgs[esmCfgsInd];
            // The display string uses only the first entry event ID and the first entry threshold
            // of the config.
            m_tableData[1][esmCfgsInd] =
                LxEventType.getEventType(esmCfgs[esmCfgsInd].
                getEntryEvtIds()[0]).getClassDisplayName(
                esmCfgs[esmCfgsInd].getEntryEvtTholds()[0]);
            // Data indexes from 2 up all reference the same config object. getValueAt turns it
            // into a per-action Boolean.
            for(int otherColumnInd=2; otherColumnInd<m_tableData.length;
                otherColumnInd++)
            {
                m_tableData[otherColumnInd][esmCfgsInd] = esmCfgs[esmCfgsInd];
            }
        }

        // The initial build always applies the priority sort, so the flag starts true.
        m_eventListPrioritized = true;

        // The whole array is passed with key index 0, which is the config entry.
        LxStringUtility.sortInPlace(m_tableData, 0, new LxiComparator()
        {
            public int compare(Object esmCfgObj1, Object esmCfgObj2)
            {
                boolean moveR = false;

                int evtId1 = ((LxEsmSummaryConfig)esmCfgObj1).
                  getEntryEvtIds()[0];

                int evtId2 = ((LxEsmSummaryConfig)esmCfgObj2).
                    getEntryEvtIds()[0];

                if (LxEventType.getEventType(evtId1).getPriority() >
                    LxEventType.getEventType(evtId2).
                    getPriority())
                {
                    moveR = true;
                }

                // Returns 1 only when the first event's priority value is greater than the
                // second's, and 0 otherwise, never -1. For example, priorities 3 and 1 give 1,
                // while 1 and 3, or 2 and 2, give 0.
                return(moveR ? 1 : 0);
            }
        });

        m_dataModel = new LxFormattedTableModel()
        {
            public int getColumnCount()
            {
                // Subtracts the hidden config index, so 9 data entries give 8 visible columns.
                return(m_tableData.length - 1);
            }

            public int getRowCount()
            {
                return(m_tableData[0].length);
            }

            public boolean isCellEditable(int row, int col)
            {
                return(false);
            }

            public String getColumnName(int column)
            {
                return LxEventReactDatabaseCustomizer.s_columnNames[column];
            }

            public Object getValueAt(int row, int column)
            {
                // Shifts from the table column to the data index: table column 0 reads the event
                // string at data index 1, and table column 3 reads data index 4, which is a
                // config. That config is then asked about action name index 3, "Page".
                column++;

                Object object = m_tableData[column][row];

                if (object instanceof String)
                {
                    return(object);
                }
                else if (object instanceof LxEsmSummaryConfig)
                {
                    // This is the per-event enablement of that action group inside the row's state
                    // machine, not the class-wide enablement that the header menu controls.
                    return(new Boolean(((LxEsmSummaryConfig)object).
                           isEsmActionGroupEnabled(getActionClassName(column - 1))));
                }
                // Reached only if a data entry is neither a String nor a config.
                LxDebug.ASSERT(false);
                return(null);
            }
        };

        // Only the event name column is left aligned. The other columns keep the model's default
        // alignment.
        m_dataModel.setColumnHorizontalAlignment(0, SwingConstants.LEFT);

        m_table = new LxJTable(m_dataModel)
        {
            {
               // Set event column width = max of value and column header.
               // Other columns get a fixed width fitting both the check
               // icon and the column header.
               this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
               // This block runs while the table is being constructed, after the model's columns
               // exist.
               TableColumnModel columnModel = getColumnModel();
               TableColumn eventColumn = columnModel.getColumn(0);
               // The event column is sized to its widest value but can shrink no further than its
               // header. It cannot be resized by the user.
               eventColumn.setPreferredWidth(getMaxElementWidth(0));
               eventColumn.setMinWidth(getHeaderWidth(0));
               eventColumn.setResizable(false);

               // The check icon width plus 2 pixels is the narrowest an action column may be.
               int maxSize = 2 +
                   LxBooleanIconTableCellRenderer.getCheckIcon().getIconWidth();
               int numActionColumns = m_dataModel.getColumnCount();

               for (int actionColumn = 1; actionColumn < numActionColumns; actionColumn++)
                {
                    TableColumn actionTableColumn =
                        columnModel.getColumn(actionColumn);
                    // Action columns get one fixed width: 5 plus the larger of the icon space and
                    // the header width. For example, a 16-pixel icon gives 18, a header of 40 then
                    // gives 45, and a header of 12 gives 23.
                    int width = 5 + Math.max(maxSize,getHeaderWidth(actionColumn));
                    actionTableColumn.setPreferredWidth(width);
                    actionTableColumn.setMaxWidth(width);
                    actionTableColumn.setMinWidth(width);
                    actionTableColumn.setResizable(false);
                }
            }

            protected JTableHeader createDefaultTableHeader()
            {
                return(new JTableHeader(getColumnModel())
                {
                    public String getToolTipText(MouseEvent event)
                    {
                        int headerColumn = columnAtPoint(event.getPoint());
                        String headerToolTipText = null;
                        // columnAtPoint returns -1 off any column, so the greater-than-zero test
                        // skips both that case and the event column before indexing the license
                        // flags.
                        if ((headerColumn > 0) &&
                            (!s_actionLicensedColumns[headerColumn]))
                        {
                            headerToolTipText = UNLIC_EVENT_ACTIONS_DISABLED_I18N;
                        }
                        return(headerToolTipText);
                    }

                });
            }

            public String getToolTipText(MouseEvent event)
            {
                // Display tooltip text showing the name of the event
                // in the first column only if the column is too narrow
                // to show the whole name in the cell.

                int columnClicked = columnAtPoint(event.getPoint());

                String toolTipText = null;
                // Event cells get a tooltip only when their text would be cut off. Action cells
                // get a tooltip only when their class is unlicensed.
                if (0 == columnClicked)
                {
                    int rowClicked = rowAtPoint(event.getPoint());
                    if (-1 < rowClicked)
                    {
                        //table cell.
                        String eventName =
                            getValueAt(rowClicked,columnClicked).toString();
                        TableColumn eventColumn =
                            getColumnModel().getColumn(columnClicked);
                        // Measures the name with the column's header renderer and takes its
                        // minimum width as the width needed to show it.
                        int eventNameWidth = eventColumn.getHeaderRenderer().
                            getTableCellRendererComponent(
                            this, eventName, false, false,
                            rowClicked, columnClicked).
                            getMinimumSize().width;
                        // The width is reduced by one before the comparison, so a name that is
                        // exactly one pixel wider than the column still gets no tooltip.
                        eventNameWidth--;
                        if (eventNameWidth > eventColumn.getWidth())
                        {
                            // text in cell not big enough to show,
                            // so tooltip will be text.
                            toolTipText = eventName;
                        }
                    }
                }
                else
                {
                    if (!s_actionLicensedColumns[columnClicked])
                    {
                        toolTipText = UNLIC_EVENT_ACTIONS_DISABLED_I18N;
                    }
                }
                return(toolTipText);
            }
        };

        LxTableColumnModelAdapter cmListener =
            new LxTableColumnModelAdapter()
        {
            public void columnOrListSelectionChanged(ListSelectionEvent event)
            {
                // Both listeners end here, so a change of the selected row or of the selected
                // column refreshes the bottom pane.
                int row    = m_table.getSelectedRow();
                int column = m_table.getSelectedColumn();

                // Either index is -1 while the selection is cleared. That is how the
                // clear-then-reselect steps below avoid a customizeCell call for an empty
                // selection.
                if ((row >= 0) & (column >= 0))
                {
                    customizeCell(column, row);
                }
            }
        };

        LxEventReactionMgrTableCellRenderer cellRenderer =
            new LxEventReactionMgrTableCellRenderer(false, true);
        // Column reordering is turned off because getActionClass, s_actionLicensedColumns and the
        // renderers all treat the view column as the action index.
        m_table.getTableHeader().setReorderingAllowed(false);
        // One renderer serves every cell. It dims a cell when its event or its action class is
        // disabled.
        m_table.setDefaultRenderer(Object.class, cellRenderer);
        // Single selection keeps the bottom pane tied to exactly one cell.
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.getSelectionModel().addListSelectionListener(cmListener);
        m_table.getColumnModel().addColumnModelListener(cmListener);

        Enumeration columnsEnum = m_table.getColumnModel().getColumns();

        LxEventReactionMgrTableHeaderRenderer headerRenderer =
            new LxEventReactionMgrTableHeaderRenderer(m_table.getTableHeader().
            getDefaultRenderer());

        while (columnsEnum.hasMoreElements())
        {
            TableColumn column = (TableColumn)columnsEnum.nextElement();
            // The header of every column, including the event column, gets the wrapping renderer
            // that greys out disabled action classes.
            column.setHeaderRenderer(headerRenderer);
        }

        // One popup per table is reused. Its items are rebuilt on each click so they reflect that
        // row's current state.
        final JPopupMenu eventPopup = new JPopupMenu();

        m_table.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent event)
            {
                Point clickPoint  = new Point(event.getX(), event.getY());
                int selectedRow = m_table.rowAtPoint(clickPoint);
                int selectedColumn = m_table.columnAtPoint(clickPoint);

                // Only clicks in the event column build the row menu. The menu is filled on any
                // mouse button but shown only on a right click.
                if (selectedColumn != 0)
                {
                    return;
                }

                final LxEsmSummaryConfig esmSumCfg =
                    getEsmSumCfg(selectedRow);

                // The label offers the opposite of the event's current enabled state.
                JMenuItem enableDisableItem = new JMenuItem(
                    esmSumCfg.isEsmEna() ? DISABLE_I18N : ENABLE_I18N);

                eventPopup.removeAll();

                eventPopup.add(enableDisableItem);
                enableDisableItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent actionevent)
                    {
                        // The summary config and its state machine are kept in step. getEsmObjects
                        // may create and cache the machine here, which makes haveDataToSave true.
                        esmSumCfg.setEsmEna(!esmSumCfg.isEsmEna());

                        // Update the enable status of the ESM for this
                        // table row.
                        LxStateMachineBean smb = getEsmObjects(esmSumCfg);

                        if (smb != null)
                        {
                            smb.setEnabled(esmSumCfg.isEsmEna());
                        }

                        int row    = m_table.getSelectedRow();
                        int column = m_table.getSelectedColumn();

                        // Clearing and then reselecting the same cell fires the selection listener
                        // again, so customizeCell redraws the bottom pane with the new enablement.
                        // A disabled event then shows its warning, and re-enabling shows the
                        // action group again because the negative path left m_bottomPaneObject
                        // null.
                        if ((row != -1) && (column > 0))
                        {
                            m_table.clearSelection();
                            m_table.changeSelection(row, column, false, false);
                        }

                        m_table.repaint();
                    }
                });

                // get event type of this table row
                final LxEventType eventType =
                    LxEventType.getEventType(esmSumCfg.getEntryEvtIds()[0]);
                JMenuItem testActionMI = new JMenuItem(
                    LxEventReactMgrResources.rb.getString(115));
                eventPopup.add(testActionMI);
                // The test listener gets the row's own event type, with false to mark it as an
                // event test rather than a cancel test.
                testActionMI.addActionListener(
                    new LxTestActionActionListener(bean, eventType, false));
                LxEventType[] cancellingEvents =
                    eventType.getCancellingEventTypes();

                // A cancel test is offered only when the event has cancelling types. Only the
                // first cancelling type is used, and it is passed with true.
                if (cancellingEvents.length > 0)
                {
                    testActionMI = new JMenuItem(
                        LxEventReactMgrResources.rb.getString(116));
                    eventPopup.add(testActionMI);
                    testActionMI.addActionListener(
                        new LxTestActionActionListener(
                        bean, cancellingEvents[0], true));
                }

                if (LxSwingUtility.isRightMouseButton(event))
                {
                    eventPopup.show(
                        event.getComponent(), event.getX(), event.getY());
                }
            }
        });

        final JPopupMenu sortPopup = new JPopupMenu();
        final JPopupMenu enablePopup = new JPopupMenu();
        final JPopupMenu disabledPopup = new JPopupMenu();

        m_table.getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent event)
            {
                Point clickPoint = new Point(event.getX(), event.getY());
                final int column = m_table.getTableHeader().
                    columnAtPoint(clickPoint);

                if (column == 0)
                {
                    String prioritizedSortOrderStr =
                        LxEventReactMgrResources.rb.getString(93);
                    String nonPrioritizedSortOrderStr =
                        LxEventReactMgrResources.rb.getString(94);
                    // The label offers the opposite of the current order: the alternative sort
                    // while prioritized, and the priority sort otherwise.
                    JMenuItem sortMI = new JMenuItem(
                        m_eventListPrioritized ? nonPrioritizedSortOrderStr
                                               : prioritizedSortOrderStr);
                    sortPopup.removeAll();
                    sortPopup.add(sortMI);
                    sortMI.addActionListener(new ActionListener()
                    {
                        public void actionPerformed
                            (ActionEvent actionevent)
                        {
                            if (m_eventListPrioritized)
                            {
                                // Key index 1 holds the event display strings, so this sort uses
                                // the names shown in the table.
                                LxStringUtility.sortInPlace(
                                    m_tableData, 1);
                                m_eventListPrioritized = false;
                            }
                            else
                            {
                                // This is the same priority comparator as the initial build, so
                                // toggling back restores that order.
                                LxStringUtility.sortInPlace(
                                    m_tableData,  0, new LxiComparator()
                                {
                                    public int compare(Object esmCfgObj1,
                                                       Object esmCfgObj2)
                                    {
                                        boolean moveR = false;

                                        int evtId1 = ((LxEsmSummaryConfig)esmCfgObj1).
                                            getEntryEvtIds()[0];

                                        int evtId2 = ((LxEsmSummaryConfig)esmCfgObj2).
                                            getEntryEvtIds()[0];

                                        if (LxEventType.getEventType(evtId1).getPriority()
                                            > LxEventType.getEventType(evtId2).
                                            getPriority())
                                        {
                                            moveR = true;
                                        }

                                        return(moveR ? 1 : 0);
                                    }
                                });
                                // The flag is set after either sort so the next menu offers the
                                // opposite order.
                                m_eventListPrioritized = true;
                            }

                            m_table.repaint();
                            m_table.getTableHeader().repaint();
                        }
                    });

                    if (LxSwingUtility.isRightMouseButton(event))
                    {
                        sortPopup.show(event.getComponent(),
                                       event.getX(), event.getY());
                    }
                }
                else if (column > 0)
                {
                    // Only licensed action columns offer an enable toggle. Unlicensed ones show a
                    // menu item carrying only the explanation.
                    if (s_actionLicensedColumns[column])
                    {
                        final LxEventReactDatabase erDb =
                            getBean();
                        // The enabled state is read when the menu is built, so the listener sets
                        // its inverse even if the state changed in the meantime.
                        final boolean isEnabled = erDb.isActionClassEnabled(
                            getActionClass(column));
                        JMenuItem enableMI = new JMenuItem(isEnabled
                            ? DISABLE_I18N
                            : ENABLE_I18N);
                        enablePopup.removeAll();
                        enablePopup.add(enableMI);
                        enableMI.addActionListener(new ActionListener()
                        {
                            public void actionPerformed(ActionEvent actionevent)
                            {
                                // Here column still refers to the clicked header column captured
                                // from the enclosing method. The local column declared on the next
                                // lines shadows it only after its declaration.
                                erDb.setActionClassEnabled(
                                    getActionClass(column), !isEnabled);
                                int row    = m_table.getSelectedRow();
                                int column = m_table.getSelectedColumn();

                                if ((row != -1) && (column > 0))
                                {
                                    m_table.clearSelection();
                                    m_table.changeSelection(
                                        row, column, false, false);
                                }

                                m_table.repaint();
                                m_table.getTableHeader().repaint();
                                // Marks the class-wide change so saveData writes
                                // disabledActionClasses. Row-level toggles do not set this flag.
                                m_actionClassEnableUpdated = true;
                            }
                        });

                        if (LxSwingUtility.isRightMouseButton(event))
                        {
                            enablePopup.show(event.getComponent(),
                                event.getX(), event.getY() + 5);
                        }
                    }
                    else
                    {
                        // The item has no listener, so choosing it does nothing beyond closing the
                        // menu.
                        JMenuItem cantEnableMI = new JMenuItem(
                            UNLIC_EVENT_ACTIONS_DISABLED_I18N);
                        disabledPopup.removeAll();
                        disabledPopup.add(cantEnableMI);
                        if (LxSwingUtility.isRightMouseButton(event))
                        {
                            disabledPopup.show(event.getComponent(),
                                event.getX() / 2, event.getY() + 7);
                        }
                    }
                }
            }
        });

        JScrollPane scrollPane = new JScrollPane(m_table);

        // The table sits in the upper half and the shared bottom pane in the lower half. Both have
        // a minimum size, so the divider cannot collapse either one.
        JSplitPane contentSplitPane = new JSplitPane(
            JSplitPane.VERTICAL_SPLIT);
        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.add(scrollPane, BorderLayout.CENTER);

        listPanel.setMinimumSize(MINIMUM_LIST_SIZE);
        listPanel.setPreferredSize(MINIMUM_LIST_SIZE);
        contentSplitPane.setTopComponent(listPanel);

        m_bottomPane.setMinimumSize(MINIMUM_ACTION_SIZE);
        contentSplitPane.setBottomComponent(m_bottomPane);

        return(contentSplitPane);
    }

    private boolean isCellEnabled(int column, int row)
    {
        // Returns true for every cell, so the other conditions alone decide whether a cell is
        // enabled.
        return(true);
    }

    private final void customizeCell(int column, int row)
    {

        // Bean may be null
        LxEventReactDatabase bean = getBean();

        // EsmSummaryConfig
        LxEsmSummaryConfig esmSumCfg = getEsmSumCfg(row);

        // The event column, a disabled event, or a class disabled for a non-null bean all lead to
        // the warning branch. In that branch any shown action group is dropped and detached from
        // m_tableUpdater.
        if ((column == 0) ||
            (!isCellEnabled(column, row)) ||
            (!esmSumCfg.isEsmEna()) ||
            ((bean != null) &&
            (!bean.isActionClassEnabled(getActionClass(column)))))
        {
            // Negative conditions - just remove everything

            // Clear the bottom pane
            m_bottomPane.removeAll();
            if (m_bottomPaneObject instanceof LxiObservable)
            {
                ((LxiObservable)m_bottomPaneObject).removePropertyChangeListener(
                    m_tableUpdater);
            }
            m_bottomPaneObject = null;

            Box contentBox = Box.createVerticalBox();

            // The disabled-event text is formatted with the event name taken from table column 0
            // of this row.
            if (!esmSumCfg.isEsmEna())
            {
                String esmDisabledHwmStr =
                  MessageFormat.format(LxEventReactMgrResources.rb.
                  getString(148), m_dataModel.getValueAt(row, 0));
                LxMultiLineLabel esmDisabledHwm =
                  new LxMultiLineLabel(esmDisabledHwmStr);
                esmDisabledHwm.setMargin(new Insets(20, 20, 0, 0));
                contentBox.add(esmDisabledHwm);
            }

            if ((column > 0) &&
                (!bean.isActionClassEnabled(getActionClass(column))))
            {
                String actionUnlicensedReasonStr;

                // A licensed but disabled class is explained with its class name. An unlicensed
                // one gets the same product-licence reason that the tooltips use.
                if (s_actionLicensedColumns[column])
                {
                    actionUnlicensedReasonStr = MessageFormat.format(
                        LxEventReactMgrResources.rb.
                        getString(150), getActionClassName(column));
                }
                else
                {
                   actionUnlicensedReasonStr = MessageFormat.format(
                        LxEventReactMgrResources.rb.getString(151),
                        MessageFormat.format(
                        LxMainViewerResources.rb.
                        getString(147), LxProductResources.rb.getString(6)));
                }

                // The final warning wraps the class name and the chosen reason in one more
                // pattern.
                String actionDisabledHwmStr =
                    MessageFormat.format(LxEventReactMgrResources.rb.
                    getString(149), getActionClassName(column), actionUnlicensedReasonStr);
                LxMultiLineLabel actionDisabledHwm =
                    new LxMultiLineLabel(actionDisabledHwmStr);
                actionDisabledHwm.setMargin(new Insets(20, 20, 0, 0));
                contentBox.add(actionDisabledHwm);
            }

            // if some warning need to be diplayed
            if (contentBox.getComponentCount() > 0)
            {
                // With no warning to show, the bottom pane is left empty.
                m_bottomPane.add(contentBox, BorderLayout.NORTH);
            }

            // Invalidating, laying out, validating and repainting in this order makes the
            // swapped-in contents show at once.
            invalidate();
            doLayout();
            validate();
            repaint();
            return;
        }

        // Get the statemachine ConfigBeans referenced
        LxStateMachineBean ownerBean = getEsmObjects(esmSumCfg);

        // If the state machine cannot be found or built, the error is already logged and the pane
        // keeps whatever it showed before.
        if (ownerBean == null)
        {
            return;
        }

        // The group name is the action lookup name plus "AG". For example, "Email" becomes
        // "EmailAG", which is looked up on the "Runtime" transition.
        String actionGroupName = getActionClassName(column) + "AG";

        // Display the action group

        LxActionGroupBean config =
            ownerBean.getTransition("Runtime").getActionGroup(actionGroupName);

        // A missing group is logged and skipped, so that cell shows nothing new.
        if (config == null)
        {
            LxLogMgr.logError(
                "ERROR: Bean not found for ESM Action Group: " +
                actionGroupName,
                "LxEventReactDatabaseCustomizer.customizeCell");
            return;
        }

        // Reselecting the cell that is already shown returns early. This avoids rebuilding the
        // pane and adding the listener a second time.
        if (config == m_bottomPaneObject)
        {
            return;
        }

        // The cache key joins the event name and the group name, for example an event named X with
        // Email gives "X:EmailAG". Each cell keeps one customizer instance.
        String actionGroupCustomizerName =
            esmSumCfg.getName() + ":" + actionGroupName;

        JComponent customizer =
               (JComponent)m_nestedCustomizers.get(actionGroupCustomizerName);

        if (customizer == null)
        {
            // Built only the first time a key is seen. m_nestedCustomizers is filled here and is
            // never cleared in this class.
            customizer = (JComponent)LxBeanUtility.getCustomizer(config);

            if (customizer == null)
            {
                LxLogMgr.logError(
                    "ERROR: Customizer not found for ESM Action Group: " +
                    actionGroupName,
                    "LxEventReactDatabaseCustomizer.customizeCell");
                return;
            }

            m_nestedCustomizers.put(
                actionGroupCustomizerName, customizer);
        }

        // The repaint listener is moved from the old object to the new one, so only the shown
        // action group can trigger table repaints.
        if (m_bottomPaneObject instanceof LxiObservable)
        {
            ((LxiObservable)m_bottomPaneObject).removePropertyChangeListener(
                m_tableUpdater);
        }

        m_bottomPaneObject = config;

        if (m_bottomPaneObject instanceof LxiObservable)
        {
            ((LxiObservable)m_bottomPaneObject).addPropertyChangeListener(
                m_tableUpdater);
        }

        // The bottom pane is rebuilt from scratch on every switch.
        m_bottomPane.removeAll();

        customizer.setMinimumSize(MINIMUM_ACTION_SIZE);
        JScrollPane scrollPane = new JScrollPane(customizer);
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);
        m_bottomPane.add(scrollPane, BorderLayout.CENTER);

        // The state machine's own customizer is not taken from m_nestedCustomizers. It is fetched
        // again on every switch and placed below the action group editor.
        customizer = (JComponent)LxBeanUtility.getCustomizer(ownerBean);

        m_bottomPane.add(customizer, BorderLayout.SOUTH);

        invalidate();
        doLayout();
        validate();
        repaint();
    }

    /**
     *  Get the ESM Objects associated with the table cell being edited.
     * Return the object if it is in the ExistingStateMachine table
     * Otherwise, extract new ESM objects from the editable properties
     * and add them to the ExistingStateMachine table.
     */
    private LxStateMachineBean getEsmObjects
        (LxEsmSummaryConfig esmSumCfg)
    {
        LxEventReactDatabase bean = getBean();

        // String which represents an entry event.
        String entryEvtStr = esmSumCfg.getName();

        // Existing machines are keyed by the config name, the same key used for the editable
        // properties and for saveData.
        LxStateMachineBean smb = (LxStateMachineBean)
            bean.getExistingStateMachines().get(entryEvtStr);

        if (smb == null)
        {
            // Try to get the properties
            LxProperties esmProps =
                (LxProperties)bean.getEditableEsmProperties().
                get(entryEvtStr);

            // Without stored properties no machine can be built. The result is null, and nothing
            // is cached, so the next call tries again.
            if (esmProps == null)
            {
                LxLogMgr.logError(
                    "ERROR: Unable to find ESM config properties for event '" +
                    entryEvtStr +
                    "' with an ESM config name of '" +
                    esmSumCfg.getEsmCfgName() + "'",
                    "LxEventReactDatabaseCustomizer.customizeCell");
                return(null);
            }

            try
            {
                //Create the ESM
                smb = new LxStateMachineBean(
                    esmSumCfg.getEsmCfgName(), esmSumCfg);
                // The machine is filled from the stored properties before it is cached. If reading
                // fails, nothing is stored.
                smb.readConfigProperties(esmProps);
            }
            catch (Exception exception)
            {
                LxLogMgr.logError(
                    "ERROR: Unable to create the ESM objects for event '" +
                    entryEvtStr +
                    "' with an ESM config name of '" +
                    esmSumCfg.getEsmCfgName() + "'",
                    "LxEventReactDatabaseCustomizer.customizeCell",
                    null, exception);
                return(null);
            }

            // Once cached, the machine is what saveData writes back, and its presence alone makes
            // haveDataToSave true.
            bean.getExistingStateMachines().put(entryEvtStr, smb);
        }

        return(smb);
    }


    /**
     * Get the bean.
     */
    protected final LxEventReactDatabase getBean()
    {
        // Every caller of this method relies on the customized object being an
        // LxEventReactDatabase.
        return((LxEventReactDatabase) getObject());
    }

    //--------------------------------------------------------------
    // LxiSavePublishedData interface methods
    //--------------------------------------------------------------

    public boolean haveDataToSave()
    {
        boolean bHaveDataToSave = false;
        // Any state machine that has been opened counts as unsaved, even if nothing in it was
        // edited.
        if (getBean().getExistingStateMachines().size() > 0 ||
            m_actionClassEnableUpdated)
        {
            bHaveDataToSave = true;
        }
        return ( bHaveDataToSave);
    }

    public boolean validateData()
    {
        // No checks are made, so saving is never blocked by validation.
        return true;
    }

    public void saveData()
        throws IOException
    {
        LxEventReactDatabase bean =  getBean();

        Hashtable cfgs = bean.getEditableEsmProperties();
        // The properties table is rebuilt from empty. After this only deviceType, the optional
        // disabledActionClasses and the machines written below remain in it.
        cfgs.clear();

        // Save the device type
        cfgs.put("deviceType",
                 new Integer(bean.getDeviceType()));

        // Save the updated disabled action classes if they have been updated
        if (m_actionClassEnableUpdated)
        {
            // The disabled-class list is written only after a header toggle. Otherwise the clear
            // above leaves no such entry.
            cfgs.put("disabledActionClasses",
                     bean.getActionClassesDisabled());
        }

        // Reflect the data in the StateMachines to the bean.
        Enumeration e = bean.getExistingStateMachines().elements();

        while (e.hasMoreElements())
        {
            LxStateMachineBean smb = (LxStateMachineBean)e.nextElement();

            LxEsmSummaryConfig esmSumCfg = smb.getEsmSumCfg();

            try
            {
                LxProperties props = new LxProperties();
                smb.writeConfigProperties(props, new LxProperties());
                // Each machine writes into a fresh properties object stored under its config name,
                // the key that getEsmObjects reads later.
                cfgs.put(esmSumCfg.getName(), props);
            }
            catch (Exception ex)
            {
                // A machine that fails to write is logged and left out, and the loop goes on with
                // the rest.
                LxLogMgr.logError("Error updating Config Properties for '" +
                                  bean.getName() + ":" +
                                  esmSumCfg.getEsmCfgName() + "'",
                                  "LxEventReactDatabaseCustomizer.saveData",
                                  null, ex);
            }
        }
        // Emptying the cache makes the next getEsmObjects call rebuild machines from the
        // properties just saved, and it turns haveDataToSave false again.
        bean.getExistingStateMachines().clear();
        m_actionClassEnableUpdated = false;
    }

    /**
     * The TableCellRenderer that shows cells disabled when their event
     * or action class is disabled.
     */
    public class LxEventReactionMgrTableCellRenderer
        extends LxBooleanIconTableCellRenderer
    {
        /**
         * Filled lazily with a plain text area's background and used as the background of enabled
         * cells.
         */
        private Color m_normalBackground = null;

        public LxEventReactionMgrTableCellRenderer(boolean center, boolean grid)
        {
            super(center, grid);
        }

        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean selected, boolean hasFocus, int row,
            int column)
        {
            // Get the value of background for enabled cells
            if (m_normalBackground == null)
            {
                m_normalBackground = (new JTextArea()).getBackground();
            }

            // Check to see if header
            if (row != -1)
            {
                LxEventReactDatabase bean = getBean();

                // The rule matches the one in customizeCell: the event must be enabled, and action
                // columns also need their class enabled. Header calls, which pass row -1, skip
                // this.
                boolean cellEnabled = (isCellEnabled(column, row)) &&
                    (getEsmSumCfg(row).isEsmEna()) &&
                    ((column == 0) ||
                     (bean.isActionClassEnabled(getActionClass(column))));

                this.setEnabled(cellEnabled);

                // Selected cells keep the selection colour set by the superclass. Only unselected
                // cells get the enabled or disabled background.
                if (!selected)
                {
                    if (cellEnabled)
                    {
                        setBackground(m_normalBackground);
                    }
                    else
                    {
                        // Disabled cells take the customizer's own background so they blend into
                        // the panel.
                        setBackground(LxEventReactDatabaseCustomizer.this.getBackground());
                    }
                }
            }
            return(super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column));
        }
    }

    /**
     * This is only to handle enabling/disabling of the font color of the
     * column header based on the enablement of the action itself.
     */
    public class LxEventReactionMgrTableHeaderRenderer
        implements TableCellRenderer
    {
        /**
         * The header's default renderer, wrapped so its look is kept and only its enabled state is
         * changed.
         */
        private final TableCellRenderer m_originalRenderer;

        public LxEventReactionMgrTableHeaderRenderer
            (TableCellRenderer originalRenderer)
        {
            m_originalRenderer = originalRenderer;
        }

        public Component getTableCellRendererComponent(JTable table,
            Object object, boolean isSelected, boolean hasFocus,
            int row, int column)
        {
            Component renderer = m_originalRenderer.getTableCellRendererComponent(
                table, object, isSelected, hasFocus, row, column);

            // Action headers are greyed out when their class is disabled. The event header is
            // always shown enabled, because the shared component may still carry an earlier
            // column's state.
            if (column > 0)
            {
                renderer.setEnabled(getBean().isActionClassEnabled(
                    getActionClass(column)));
            }
            else
            {
                renderer.setEnabled(true);
            }
            return(renderer);
        }
    }

    /**
     * Listener to changes in the nested beans: when the enabled property
     * changes on the nested bean, the table is repainted.
     */
    private final PropertyChangeListener m_tableUpdater =
        new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent changeEvent)
        {
            // Only "enabled" changes on the shown action group cause a repaint, which refreshes
            // the check icons.
            if ("enabled".equals(changeEvent.getPropertyName()))
            {
                m_table.repaint();
            }
        }
    };

    /**
     * Builds a test condition for one event type and sends it to the "ermTestAlert" service on the
     * bean's service host. The constructor flag only changes the log text.
     */
    private class LxTestActionActionListener
        implements ActionListener
    {
        private final LxEventReactDatabase m_bean;
        private final LxEventType m_eventType;
        private final boolean m_isCancel;

        public LxTestActionActionListener(LxEventReactDatabase bean,
                                          LxEventType         eventType,
                                          boolean             isCancel)
        {
            super();
            m_bean      = bean;
            m_eventType = eventType;
            m_isCancel  = isCancel;
        }

        public void actionPerformed(ActionEvent a_evt)
        {
            String logLabel;

            // The warning depends on the event type passed in, not on the cancel flag. A cancel
            // test passes a cancelling type, so it warns only if that type has its own cancelling
            // types.
            if (m_eventType.getCancellingEventTypes().length > 0)
            {
                String testButtonLabel =
                    LxEventReactMgrResources.rb.getString(116);

                String warningMsg =
                    MessageFormat.format(
                    LxEventReactMgrResources.rb.getString(153), testButtonLabel);

                LxJOptionPane.showMessageDialogMLL(
                    LxEventReactDatabaseCustomizer.this, warningMsg,
                    LxBasicGuiResources.rb.getString(27),
                    JOptionPane.WARNING_MESSAGE);
            }

            // The log label also serves as the prefix of the error message in the catch below.
            if (m_isCancel)
            {
                logLabel = "Testing Cancel Event: " +
                    m_eventType.getName();
            }
            else
            {
                logLabel = "Testing Event: " +
                    m_eventType.getName();
            }

            LxLogMgr.log(logLabel,
                "LxEventReactDatabaseCustomizer.LxTestActionActionListener."
                                 + "ActionListener");

            try
            {
                LxFeatureId featureId    = m_eventType.getFeatureId();
                String      featureName  =
                    LxEventReactMgrResources.rb.getString(117);
                LxEsmSummaryConfig esmSumCfg =
                    m_bean.getEsmSumCfg(m_eventType.getName());
                // -1 means no config was found for the event name. A stored threshold of -1 would
                // also select the boolean test below.
                int alarmLevelThreshold = -1;
                if ( esmSumCfg != null)
                {
                    alarmLevelThreshold = esmSumCfg.
                        getEntryEvtTholds()[0];
                }

                LxConditionFeature condFeature =
                    null;

                // Without a threshold a true boolean condition is sent. Otherwise a threshold
                // condition carries the first entry threshold.
                if (alarmLevelThreshold == -1)
                {
                    condFeature = new LxConditionFeatureTest(
                        featureId, featureName, new Boolean(true));
                }
                else
                {
                    condFeature = new LxThresholdFeatureTest(
                        featureId, featureName, new Integer(alarmLevelThreshold));
                }


                String serviceHostName =
                    m_bean.getServiceInfo().getServiceHostName();

                LxiServiceExecutionMgr sem =
                    LxBroker.getServiceExecutionMgr();

                // The service is looked up by name on the bean's host each time, and the first
                // returned ID is used.
                LxServiceId[] serviceIds=
                    sem.findServiceId("ermTestAlert", serviceHostName);

                if ((serviceIds != null) && (serviceIds.length > 0))
                {
                    // The parameters are passed in this order: device ID, device type, then the
                    // condition feature.
                    Serializable[] serviceParams =
                        new Serializable[] {
                            m_bean.getDeviceId() ,
                            new Integer(m_bean.getDeviceType()),
                            condFeature};
                    LxServiceInvocationRequest serviceInvReq =
                        new LxServiceInvocationRequest(
                            serviceIds[0], serviceParams);
                    sem.invokeService(serviceInvReq, 5000L);
                }
                else
                {
                    // A missing service is only logged, so the user sees nothing beyond any
                    // earlier warning dialog.
                    LxLogMgr.logError(
                    "ERROR: Unable to find service ID for service: ermTestAlert on host: " + serviceHostName,
                    "LxEventReactDatabaseCustomizer.LxTestActionActionListener."
                                 + "ActionListener");
                }
            }
            catch (Exception e)
            {
                // Any exception from the lookup, the condition build or the invocation is logged
                // under the test label and not rethrown.
                LxLogMgr.logError("ERROR: " + logLabel, "LxEventReactDatabaseCustomizer.LxTestActionActionListener"
                                 + ".ActionListener", null, e);
            }
        }
    }
}
