package com.alvibex.dpg.action;

import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxServiceInvocationResponse;
import com.alvibex.dpg.publish.LxServiceInvocationResult;
import com.alvibex.dpg.publish.LxiServiceExecutionMgr;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 *  Dialog listing the action-log entries of one event of the user log: the event's time,
 *  description and source, and for each action run for it the completion time, status and
 *  description.
 */
public class LxDisplayActionDialog extends JDialog
{
  /** Column of the action-log line holding the completion time (see LxBaseAction). */
  private static final int TIMESTAMP_FIELD   = LxBaseAction.TIMESTAMP_COL_ACTION_LOG;
  private static final int STATUS_FIELD      = LxBaseAction.STATUS_COL_ACTION_LOG;
  private static final int DESCRIPTION_FIELD = LxBaseAction.DESCRIPTION_COL_ACTION_LOG;

  /** Milliseconds the lookup of the action entries may take. */
  private static final long SERVICE_TIMEOUT_MSEC = 30000;

  //-------------------------------------------------------------------------
  /**
   *  Returns the action-log lines of one event, read through the log manager service of the
   *  host. Any failure is logged and gives an empty vector.
   *  @param eventId UID of the event in the user log.
   *  @param hostName host whose action log is read.
   *  @return the lines, as written by LxBaseAction.composeLogMessage.
   */
  public static Vector getActionEntries(Integer eventId, String hostName)
  {
    Vector entries = new Vector();
    String serviceName = LxLogMgr.LOG_ACTIONREADER_SERVICE_PUBNAME;
    try
    {
      LxiServiceExecutionMgr svcExecMgr = LxBroker.getServiceExecutionMgr();
      LxServiceId[] svcIds = svcExecMgr.findServiceId(serviceName, hostName);
      if (svcIds == null || svcIds.length == 0)
      {
        LxLogMgr.logError("ERROR: Unable to find svcId for service: " + serviceName + " on host: " + hostName,
          "LxDisplayActionDialog.getActionEntries");
        return entries;
      }
      LxServiceInvocationRequest request =
        new LxServiceInvocationRequest(svcIds[0], new Serializable[] { eventId });
      LxServiceInvocationResponse response = svcExecMgr.invokeService(request, SERVICE_TIMEOUT_MSEC);
      if (response == null)
      {
        LxLogMgr.logError("ERROR: Response not received from service: " + serviceName,
          "LxDisplayActionDialog.getActionEntries");
      }
      else if (!response.getResult().wasSuccessful())
      {
        LxLogMgr.logError("ERROR: Unable to get data from service: " + serviceName,
          "LxDisplayActionDialog.getActionEntries");
      }
      else if (response.getResult().getReturnValue() != null)
      {
        entries = (Vector)response.getResult().getReturnValue();
      }
    }
    catch (Exception e)
    {
      LxLogMgr.logError("ERROR reading the actions of event " + eventId,
        "LxDisplayActionDialog.getActionEntries", null, e);
    }
    return entries;
  }

  //-------------------------------------------------------------------------
  /**
   *  Constructor.  Instantiates GUI elements.
   *  @param owner frame the dialog belongs to.
   *  @param hostName host whose logs are shown.
   *  @param eventId UID of the event.
   *  @param eventTime time of the event, as in the user log.
   *  @param eventDescription description of the event.
   *  @param eventSource source of the event.
   *  @param actionLines the event's action-log lines, sorted.
   */
  public LxDisplayActionDialog(Frame owner, String hostName, String eventId,
                               String eventTime, String eventDescription,
                               String eventSource, String[] actionLines)
  {
    super(owner, MessageFormat.format(LxEventReactMgrResources.rb.getString(138),
                                      new Object[] { eventId, hostName }), true);

    JPanel eventPanel = new JPanel(new GridBagLayout());
    eventPanel.setBorder(BorderFactory.createTitledBorder(
      " " + LxEventReactMgrResources.rb.getString(139) + " "));
    addRow(eventPanel, LxEventReactMgrResources.rb.getString(3), eventTime);
    addRow(eventPanel, LxEventReactMgrResources.rb.getString(146), eventDescription);
    addRow(eventPanel, LxEventReactMgrResources.rb.getString(140), eventSource);

    // The column titles are those of the action log's header line.
    String header = LxBaseAction.getLogHeader();
    DefaultTableModel model = new DefaultTableModel(
      new Object[] { LxStringUtility.getField(header, TIMESTAMP_FIELD).trim(),
                     LxStringUtility.getField(header, STATUS_FIELD).trim(),
                     LxStringUtility.getField(header, DESCRIPTION_FIELD).trim() }, 0)
    {
      public boolean isCellEditable(int row, int column) { return false; }
    };
    for (int i = 0; i < actionLines.length; i++)
    {
      model.addRow(new Object[] {
        LxStringUtility.getField(actionLines[i], TIMESTAMP_FIELD),
        LxStringUtility.getField(actionLines[i], STATUS_FIELD),
        unquote(LxStringUtility.getField(actionLines[i], DESCRIPTION_FIELD)) });
    }
    JTable table = new JTable(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane scrollPane = new JScrollPane(table);
    scrollPane.setPreferredSize(new Dimension(560, 160));

    JButton closeButton = new JButton(LxBasicGuiResources.rb.getString(4));
    closeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) { dispose(); }
    });
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.add(closeButton);

    JPanel content = new JPanel(new BorderLayout(5, 5));
    content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    content.add(eventPanel, BorderLayout.NORTH);
    content.add(scrollPane, BorderLayout.CENTER);
    content.add(buttonPanel, BorderLayout.SOUTH);
    setContentPane(content);
    getRootPane().setDefaultButton(closeButton);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    pack();
    setLocationRelativeTo(owner);
  }

  /** Adds a "label: value" row to the event panel. */
  private static void addRow(JPanel panel, String label, String value)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 4, 2, 4);
    c.gridwidth = GridBagConstraints.RELATIVE;
    panel.add(new JLabel(label + ":"), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1.0;
    panel.add(new JLabel(value), c);
  }

  /** Removes the quotes the action log puts around the description. */
  private static String unquote(String field)
  {
    String s = field.trim();
    if (s.length() >= 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"')
    {
      s = s.substring(1, s.length() - 1);
    }
    return s;
  }
}
