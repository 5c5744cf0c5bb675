package com.alvibex.dpg.action;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGuiStatusDef4Pack;
import com.alvibex.dpg.gui.LxiGuiStatusDef;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxDateFormatter;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.nativex.LxWinNtUtils;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

//===========================================================================
/**
 *  The LxPopupActionDialog class implements a dialog that accepts
 *  events dynamically in runtime.  It is a scrollable list of events.
 */
public class LxPopupActionDialog extends JFrame implements ComponentListener
{
  private final Vector  m_scrollEvents = new Vector(); // contains EventInfo's
  private static LxiGuiStatusDef  s_statusDef;       // repository for the bitmaps
  private JDialog  m_helpfulDialog = null;
  private DefaultTableModel  m_tableModel;
  private JTable  m_table;
  private static final int  MAX_SCROLL_EVENTS = 20;


  //-------------------------------------------------------------------------
  /**
   *  Constructor.  Instantiates GUI elements.
   *  @param strTitle title for the GUI.
   *  @param eventId ID of the event.
   *  @param eventSeverity severity of the event.
   *  @param eventMessage message to be displayed.
   *  @param eventAdvice advice to be displayed in the help area.
   */
  public LxPopupActionDialog (String strTitle,
                              int eventId,
                              int eventSeverity,
                              String eventMessage, String eventAdvice)
  {
    super();

    setTitle(strTitle);
    setIconImage(LxImageUtility.createImage("MainViewerIcon"));


    EventInfo info = new EventInfo(
      eventId, eventSeverity, eventMessage, eventAdvice);
    // The first event goes in at index 0, matching the single row in rowData below.
    m_scrollEvents.insertElementAt(info, 0);

    // create gui
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    String[] columnNames =
    {
      LxEventReactMgrResources.rb.getString(41),
      LxEventReactMgrResources.rb.getString(42),
      LxEventReactMgrResources.rb.getString(43),
    };

    LxMultiLineLabel msgMLL = new LxMultiLineLabel(eventMessage, 25);
    // Gives the message label the look-and-feel background of a text area.
    msgMLL.setBackground((new JTextArea()).getBackground());

    //  Create table model with the dummy row that
    //  takes event's field values into account.
    Object[][] rowData =
    {
      {
        // severity label carrying the status icon
        new JLabel(getStatusIcon(eventSeverity, true)),
        LxDateFormatter.getDateTimeLocal(new Date()),
        msgMLL
      },
    };

    //  Configure table's model, so the cells can not be edited
    final JButton okBtn;

    m_tableModel = new DefaultTableModel(rowData, columnNames)
    {
      // No cell is editable. The cells hold components that exist only for display.
      public boolean isCellEditable (int row, int col)
      {
         return false;  // overwritten from the base call
      }
    };

    //  Now let's create the table
    m_table = new JTable(m_tableModel);
    // Keeps view and model column indexes equal, which getPreferredWidthForColumn depends on.
    m_table.getTableHeader().setReorderingAllowed(false);
    m_table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    m_table.addComponentListener(this);


    // create column model and rendereres for all columns
    final TableColumn colModel[] = new TableColumn[3];

    for (int i = 0; i < colModel.length; ++i)
      colModel[i] = m_table.getColumnModel().getColumn(i);

    //  Do some extra work for the severity column
    colModel[0].setCellRenderer(new DefaultTableCellRenderer()
    {
      // Obtain a cell renderer component and return it.
      public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
      {
        // get default component
        JLabel c = (JLabel) super.getTableCellRendererComponent(
          table, value, isSelected, hasFocus, row, column);

        return c;
      }

      //  Substitute image
      protected void setValue(Object oValue)
      {
        // get severity
        setIcon(((JLabel) oValue).getIcon());

        // center
        setHorizontalAlignment(JLabel.CENTER);
      }

      //  Eliminate table lines
      public void setBorder(Border border)
      {
        // do nothing
      }
    });


    colModel[1].setCellRenderer(new DefaultTableCellRenderer()
    {
      // Obtain a cell renderer component and return it.
      public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
      {
        // get default component
        Component c = super.getTableCellRendererComponent(
          table, value, isSelected, hasFocus, row, column);

        return c;
      }

      //  Eliminate table lines
      public void setBorder(Border border)
      {
        // do nothing
      }
    });

    colModel[2].setCellRenderer(new TableCellRenderer()
    {
      // Obtain a cell renderer component and return it.
      public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
      {
        // The model stores the label component itself, so this same instance is recolored and
        // returned for every paint of its row.
        LxMultiLineLabel label = (LxMultiLineLabel) value;

        //  Adjust row height (but not for sizing)
        if (column >= 0)
        {
          //  Determine the required height
          int nHeight = label.getMinimumSize().height;

          // Only call setRowHeight when the height differs. setRowHeight re-lays out and repaints
          // the table, which calls this renderer again, so the equality test is what stops that
          // cycle.
          if (nHeight != table.getRowHeight(row))
            table.setRowHeight(row, nHeight);
        }

        if (isSelected)
        {
          // use the table's selection colors
          label.setForeground(table.getSelectionForeground());
          label.setBackground(table.getSelectionBackground());
        }
        else
        {
          // use the table's default colors
          label.setForeground(table.getForeground());
          label.setBackground(table.getBackground());
        }

        return label;
      }
    });

    //  Adjust column width

    //  Severity
    int nColWidth = getPreferredWidthForColumn(m_table, colModel[0]) + 8;

    //  Time
    int nColWidth2 = getPreferredWidthForColumn(m_table, colModel[1]) + 5;

    //  Message
    int nColWidth3 = getPreferredWidthForColumn(m_table, colModel[2]) + 2;

    // Severity and time are fixed at their measured width: the larger of header and first row,
    // plus 8 and 5 pixels of padding.
    colModel[0].setPreferredWidth(nColWidth);
    colModel[0].setMaxWidth(nColWidth);

    colModel[1].setPreferredWidth(nColWidth2);
    colModel[1].setMaxWidth(nColWidth2);

    colModel[2].setPreferredWidth(nColWidth3);
    // Width left over after the fixed columns goes to the message column.
    m_table.sizeColumnsToFit(-1); // will eliminate the remaining space

    m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_table.setRowSelectionAllowed(true);
    m_table.setColumnSelectionAllowed(false);

    m_table.setPreferredScrollableViewportSize(new Dimension(515, 155));

    JScrollPane scrollPane = new JScrollPane(m_table);

    //  Create panel for the main part
    JPanel mainPanel = new JPanel(new GridBagLayout());

    //  Configure layout for the main panel
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(10, 10, 5, 10);
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    mainPanel.add(scrollPane, gbc);

    //  Activate OK button
    okBtn = new JButton(LxBasicGuiResources.rb.getString(2));

    okBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
         // hide this dialog
         setVisible(false);

         // clear all events so that new ones could be added
         clearTable();
      }
    });

    //  Activate Window Closing
    this.addWindowListener(new WindowAdapter()
    {
       public void windowClosing(WindowEvent e)
       {
         //  clear all events so that new ones could be added
         clearTable();
       }
    });

    //  Create the Help button
    JButton helpBtn =
      new JButton(LxEventReactMgrResources.rb.getString(44) + "...");
    helpBtn.addActionListener(new HelpButtonListener());

    //  Create panel for the buttons
    JPanel btnPanel = new JPanel();
    btnPanel.add(okBtn);
    btnPanel.add(helpBtn);

    //  Add main panel and button panel
    contentPane.add(mainPanel, BorderLayout.CENTER);
    contentPane.add(btnPanel,  BorderLayout.SOUTH);

    //  Show the dialog
    SwingUtilities.invokeLater(new Runnable()
    {
       public void run()
       {
         // pack comes first so that getSize below reports the real popup size.
         pack();

         //  Adjust location for the popup
         Dimension popupSize = getSize();

         // Right-align with a 30-pixel margin. For example, a 1280-wide screen and a 560-wide
         // popup give x = 690. A popup wider than the screen is pinned to x = 0.
         int nLoc = getToolkit().getScreenSize().width
                          - popupSize.width
                          - 30;

         if (nLoc < 0)
         {
           nLoc = 0;
         }

         setLocation(nLoc, 30);
         setResizable(true);
         setVisible(true);
         repaint();
         toFront();

         //  Set focus on the 'OK' button
         SwingUtilities.invokeLater(new Runnable()
         {
           public void run()
           {
              okBtn.requestFocus();
           }
         });
       }
    });

    //  Show an informational balloon on OS top desktop.
    //  Do it only when we're on Vista.
    if (LxPlatform.isPlatformVista())
    {
      try
      {
        // Failure of the desktop balloon is ignored, so the popup still shows.
        LxWinNtUtils.displayMsgInUsrSession(getTitle(),
                                           eventMessage);
      }
      catch (LxServiceException lxe)
      {
        // not available --- well, we tried
      }
    }

  }

  //-------------------------------------------------------------------------
  /**
   *  Clients use this method to add an event to the popup.
   *  @param eventId ID of the event.
   *  @param eventSeverity severity of the event.
   *  @param eventMessage message to be displayed.
   *  @param eventAdvice advice to be displayed in the help area.
   */
  public void addEvent(final int eventId,
                       final int eventSeverity,
                       final String eventMessage,
                       final String eventAdvice)
  {
     //  Show an informational balloon on OS top desktop.
     //  Do it only when we're on Vista.
     if (LxPlatform.isPlatformVista())
     {
       try
       {
         // Same balloon as in the constructor, raised for every added event.
         LxWinNtUtils.displayMsgInUsrSession(getTitle(),
                                             eventMessage);
       }
       catch (LxServiceException lxe)
       {
         // not available --- well, we tried
       }
     }

     //  Add the new event
     final JLabel severity = new JLabel(getStatusIcon(eventSeverity, true));
     final String curTime = LxDateFormatter.getDateTimeLocal(new Date());
     final LxMultiLineLabel msgMLL = new LxMultiLineLabel(eventMessage, 25);
     msgMLL.setBackground((new JTextArea()).getBackground());

     // The components are built on the calling thread. The model and the view are changed only on
     // the event dispatch thread.
     SwingUtilities.invokeLater(new Runnable()
     {
       public void run()
       {
          // Table and list changes are made together under the model lock, the same lock
          // clearTable takes, so the two never drift apart.
          synchronized (m_tableModel)
          {
            final EventInfo info = new EventInfo(eventId,
                                                 eventSeverity, eventMessage, eventAdvice);
            //  Always add the new event to the
            //  beginning of the scroller events list
            m_scrollEvents.insertElementAt(info, 0);

            final Object[] rowData =
            {
               severity,
               curTime,
               msgMLL
            };

            //  Always add the new event to the
            //  beginning of the table model.
            m_tableModel.insertRow(0, rowData);

            //  Set selection to the 'new' row
            if (m_table.getRowCount() > 1)
            {
              m_table.setRowSelectionInterval(0, 0);
            }

            // once the number of events exceeds MAX_SCROLL_EVENTS,
            // remove the last row (which corresponds to the oldest event)
            if (m_scrollEvents.size() == 1+MAX_SCROLL_EVENTS)
            {
               m_scrollEvents.removeElementAt(MAX_SCROLL_EVENTS);
               // Row 20 is the last row once the new row has been inserted at 0.
               m_tableModel.removeRow(MAX_SCROLL_EVENTS); // the last row
            }
          }  // end synchronized(m_tableModel)

          //  Make sure the first row is always visible
          Rectangle rc = m_table.getVisibleRect();
          // Scroll back to the top only when scrolled away, so the newest event at row 0 shows.
          if (rc.y != 0)
          {
            rc.y = 0;
            m_table.scrollRectToVisible(rc);
          }

          //  Make sure the popup is visible
          setVisible(true);
          // Brings the popup back even if the user hid it with OK or closed it.
          toFront();

          //  also, the helpful dialog (if any) must be in front.
          if (m_helpfulDialog != null)
            m_helpfulDialog.toFront();
       }
     });
  }

  //-------------------------------------------------------------------------
  /**
   *  Clears the scrollable table
   *  and the corresponding events in the list.
   */
  private void clearTable()
  {
    synchronized (m_tableModel)
    {
       // A mismatch is only logged. Both collections are still emptied, which restores the
       // parallel invariant.
       if (m_table.getRowCount() != m_scrollEvents.size())
       {
          LxLogMgr.logError("Mismatched event count in "
            + "scrollable popup, table=" + m_table.getRowCount()
            + ", scroll=" + m_scrollEvents.size(),
            "LxPopupActionDialog.clearTable");
       }

       // Rows are removed from the last one down, so each index stays valid while removing.
       for (int i = m_table.getRowCount(); i > 0; --i)
         m_tableModel.removeRow(i-1);

       m_scrollEvents.removeAllElements();
    }
  }

  //-------------------------------------------------------------------------
  /**
   *  Obtains the preferred column width for the column using renderer.
   *  @param table parent table.
   *  @param column column.
   */
  private int getPreferredWidthForColumn(JTable table, TableColumn column)
  {
    // Get width of column header
    TableCellRenderer headerRenderer = column.getHeaderRenderer();

    if (headerRenderer == null)
      headerRenderer = table.getTableHeader().getDefaultRenderer();

    Component comp = headerRenderer.getTableCellRendererComponent(
      table, column.getHeaderValue(), false, false, 0, 0);

    int headerWidth = comp.getPreferredSize().width;

    // Get width of the first row's data
    int row = 0;
    // The model index is used as a view column index. This holds only because column reordering is
    // disabled. Row 0 must exist, which the constructor's first row guarantees.
    int col = column.getModelIndex();

    TableCellRenderer renderer = table.getCellRenderer(row, col);
    comp = renderer.getTableCellRendererComponent(
      table, table.getValueAt(row, col), false, false, row, col);

    int cellWidth = comp.getPreferredSize().width;

    // The wider of the header and the first data cell.
    return ( (headerWidth > cellWidth) ? headerWidth : cellWidth);
  }

  //-------------------------------------------------------------------------
  /**
   *  Obtains the status icon.
   *  @param statusCode code describing the status.
   *  @param bSmall selects the icon code 2 if true, 4 otherwise.
   */
  protected static Icon getStatusIcon(final int statusCode,
                                      boolean bSmall)
  {
    final int nStatusCode = statusCode;
    // bSmall selects icon size code 2, otherwise 4, in the status repository.
    final int nStatusIconCode = bSmall ? 2 : 4;

    Icon ic = null;  // returned

    // Created lazily once and shared by all popups. There is no locking, so creation relies on
    // being called from one thread at a time.
    if (s_statusDef == null)
    {
      // create a global singleton object
      // managing the status code to icon mapping
      s_statusDef = new LxGuiStatusDef4Pack();
    }

    //  Get the icon
    ic = s_statusDef.getStatusIcon(nStatusCode, nStatusIconCode);

    //  If icon wasn't found in the repository,
    //  let's use one of the system icons.
    if (ic == null)
    {
      // Fallback when the repository has no icon: codes 1 and 2 get info, 3 warning, 4 error, and
      // anything else the question icon.
      if (nStatusCode == 1   ||
          nStatusCode == 2)
      {
        // informational icon
        ic = UIManager.getIcon("OptionPane.informationIcon");
      }
      else if (nStatusCode == 3)
      {
        // warning icon
        ic = UIManager.getIcon("OptionPane.warningIcon");
      }
      else if (nStatusCode == 4)
      {
        // alarm icon
        ic = UIManager.getIcon("OptionPane.errorIcon");
      }
      else
      {
        // question mark icon
        ic = UIManager.getIcon("OptionPane.questionIcon");
      }
    }

    return ic;
  }

  //  Implements ComponentListener interface
  //-------------------------------------------------------------------------
  public void componentResized(ComponentEvent e)
  {
    //  Repaint table when resizing will be complete
    SwingUtilities.invokeLater(new Runnable()
    {
       public void run()
       {
         // Repaints after the resize has been processed, so the renderer can recompute row heights
         // for the new widths.
         m_table.repaint();
       }
    });
  }

  //-------------------------------------------------------------------------
  public void componentMoved(ComponentEvent e)
  {
    // do nothing
  }

  //-------------------------------------------------------------------------
  public void componentShown(ComponentEvent e)
  {
    // do nothing
  }

  //-------------------------------------------------------------------------
  public void componentHidden(ComponentEvent e)
  {
    // do nothing
  }

  //===========================================================================
  /**
   *  The HelpButtonListener is used
   *  for creation of the modal dialog
   *  that displays advice associated with the selected event.
   */
  class HelpButtonListener implements ActionListener
  {
    /**
     * Synchronized so that two help requests on this listener do not both build a dialog.
     */
    public synchronized void actionPerformed(ActionEvent e)
    {
      //  Safely handle any exception.
      //  If an exception occurred, we just don't display
      //  any help for the user.
      try
      {
        //  Show help only if it wasn't shown before.
        if (m_helpfulDialog == null)
        {
          //  Get the selected row. If it wasn't selected
          //  by the mouse, then use first row.
          int nRow = m_table.getSelectedRow();

          if (nRow < 0)
            nRow = 0;

          //  Get the selected event's data
          final EventInfo info = (EventInfo) m_scrollEvents.elementAt(nRow);

          //  Prepare the help text
          StringBuffer sbText = new StringBuffer(info.getEventMessage());
          sbText.append("\n\n");
          sbText.append(info.getEventAdvice());

          String strText = sbText.toString();

          //  Prepare help components,
          //  but not showing them yet.
          LxMultiLineLabel mll = new LxMultiLineLabel(strText, 40);
          // Small horizontal padding and an 8-row viewport. Longer advice scrolls in the pane.
          mll.setInsets(new Insets(0, 2, 0, 2));
          mll.setRows(8);

          //  Create a label for the image
          //  that corresponds to severity.
          int nSeverity = info.getEventSeverity();

          JLabel  lab = new JLabel(getStatusIcon(nSeverity, false));

          //  Prepare help dialog title
          String strTitle = LxEventReactMgrResources.rb.getString(44);

          //  Set flag to indicate that help is shown
          m_helpfulDialog =
            new JDialog(LxPopupActionDialog.this, strTitle, true);

          m_helpfulDialog.addWindowListener(new WindowAdapter()
          {
             public void windowClosing(WindowEvent we)
             {
               m_helpfulDialog.dispose();
               m_helpfulDialog = null; // mark as hidden
             }
          });

          //  Adjust layout, add components
          Container contentPane = m_helpfulDialog.getContentPane();
          contentPane.setLayout(new BorderLayout());

          JPanel resPanel = new JPanel(new BorderLayout(15, 5));
          resPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
          resPanel.add(lab, BorderLayout.WEST);
          resPanel.add(new JScrollPane(mll), BorderLayout.CENTER);

          JButton okBtn =
            new JButton(LxBasicGuiResources.rb.getString(2));

          okBtn.addActionListener(new ActionListener()
          {
             public void actionPerformed(ActionEvent e)
             {
               m_helpfulDialog.dispose();
               // Clearing the reference lets the next Help press build a fresh dialog for the
               // then-selected event. Closing with the window frame does the same.
               m_helpfulDialog = null; // mark as hidden
             }
          });

          JPanel btnPanel = new JPanel();
          btnPanel.add(okBtn);

          contentPane.add(resPanel,  BorderLayout.CENTER);
          contentPane.add(btnPanel,  BorderLayout.SOUTH);

          //  Show the help
          m_helpfulDialog.pack();
          // Centers the help dialog over the popup frame, which is also its modal owner.
          m_helpfulDialog.setLocationRelativeTo(LxPopupActionDialog.this);
          m_helpfulDialog.setResizable(true);
          m_helpfulDialog.setVisible(true);
        }
        else
        {
          //  Show the current help
          m_helpfulDialog.setVisible(true);
        }
      }
      catch (Exception exc)
      {
        // help cannot be shown to the user; ignore
      }
    }
  }

  //===========================================================================
  /**
   *  The EventInfo class is used to hold some fields
   *  associated with the event.
   *  The severity is used when showing an associated icon on the image.
   */
  class EventInfo
  {
    int  m_eventId;
    int  m_eventSeverity;
    String m_eventMessage;
    String m_eventAdvice;

    //  Constructor
    private EventInfo(int eventId, int eventSeverity,
                      String eventMessage, String eventAdvice)
    {
      m_eventId       = eventId;
      m_eventSeverity = eventSeverity;
      m_eventMessage  = eventMessage;
      m_eventAdvice   = eventAdvice;
    }

    //  Getters
    private final int getEventId()
      { return m_eventId; }

    private final int getEventSeverity()
      { return m_eventSeverity; }

    private final String getEventMessage()
      { return m_eventMessage; }

    private final String getEventAdvice()
      { return m_eventAdvice; }
  }
}
