package com.alvibex.dpg.log;

import com.alvibex.dpg.action.LxDisplayActionDialog;
import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.app.mainViewer.LxiSavePublishedData;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxy;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.gui.LxGuiStatusDef4Pack;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxDateFormatter;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxServiceInvocationResponse;
import com.alvibex.dpg.publish.LxServiceInvocationResult;
import com.alvibex.dpg.publish.LxiServiceExecutionMgr;
import com.alvibex.dpg.swing.LxFrame;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.swing.event.LxAncestorAdapter;
import com.alvibex.dpg.swing.table.LxJTable;
import com.alvibex.dpg.utility.LxLogDateComparator;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public final class LxLogMgrDataCustomizer extends LxBaseValidatingCustomizer implements LxiSavePublishedData
{
	private JPanel m_logPanel;
	private String m_logFileName;
	private String m_hostName;
	private EventTable m_logTable;
	private transient EventTableModel m_tableModel;
	private JButton m_refreshBn;
	private JButton m_showActionsBn;
	private LxFrame m_myFrame;

	private static final long PUBSVC_SYNC_TIMEOUT_SEC = 60;
	private static LxWorkQueue s_workQueue;	// static: can be (and should be) shared among instances
	private static LxGuiStatusDef4Pack s_status; // static: can be shared among instances



	protected void initialize()
	{
		super.initialize();
		setLayout(new BorderLayout());

		m_logPanel = new JPanel(new BorderLayout());
		m_logFileName = " " + LxSwingResources.rb.getString(LxSwingResources.LOG_FILE_LBL) + " " +
						getBean().getUserEventLogger().getLogFilePath() + " ";

		m_logPanel.setBorder(BorderFactory.createTitledBorder(m_logFileName));
		m_logPanel.add(createUserLogTextPanel(), BorderLayout.CENTER);
		add(m_logPanel, BorderLayout.CENTER);

 		// setup to work in background
		if (null == s_workQueue)
		{
			s_workQueue = new LxWorkQueue("LxLogMgrDataCustomizer private Work Queue");
			s_workQueue.start();
		}
	}

	/* @return JPanel
	 */
	private JComponent createUserLogTextPanel()
	{
		JPanel userLogPanel = new JPanel(new BorderLayout());

		JPanel buttonPanel = new JPanel();

		m_refreshBn = new JButton(LxSwingResources.rb.getString(LxSwingResources.LOG_MGR_DATA_CUST_REFRESH));
 		m_showActionsBn = new JButton(LxMainViewerResources.rb.getString(LxMainViewerResources.SHOW_ACTIONS));
 		m_showActionsBn.setEnabled(false);
		buttonPanel.add(m_refreshBn);
		buttonPanel.add(m_showActionsBn);

		m_tableModel = new EventTableModel();
		m_logTable = new EventTable(m_tableModel,m_showActionsBn);

		m_logTable.getTableHeader().addMouseListener(
			new MouseAdapter()
			{
				public void mouseClicked(MouseEvent me)
				{
					if (EventTableModel.TIMESTAMP_COL ==
						m_logTable.getColumnModel().getColumnIndexAtX(me.getX()))
					{
						// if any row selected, remember it since sorting is changing...
						int oldRow = m_logTable.getSelectedRow();
						// sort data according to column
						m_tableModel.flipOrder();

						if (-1 < oldRow)
						{
							// The model has just flipped its order, so the entry that was at
							// oldRow now shows at the mirrored row. Selecting that row keeps the
							// same entry selected.
							int newRow = m_tableModel.flipRow(oldRow);
							m_logTable.setRowSelectionInterval(newRow,newRow);
						}
						m_logTable.repaint();
						m_logTable.getTableHeader().repaint();
					}
				}
			}
		);

		m_logTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				if (me.getClickCount() == 2)
				{
					m_logTable.launchActionDialog();
				}
			}
		});

		userLogPanel.add(new JScrollPane(m_logTable), BorderLayout.CENTER);
		userLogPanel.add(buttonPanel, BorderLayout.SOUTH);


		m_refreshBn.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					updateLogText();
				}
			}
		);

		m_showActionsBn.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					m_logTable.launchActionDialog();
				}
			}
		);

		userLogPanel.addAncestorListener(new LxAncestorAdapter()
		{
			public void ancestorAdded(AncestorEvent evt)
			{
				// Init table with values
				m_refreshBn.doClick();
			}
		});


		return userLogPanel;
	}

	private void updateLogText()
	{
		m_myFrame = (LxFrame) LxSwingUtility.getRootJFrame();
		// show that work is being done ...
		m_myFrame.showWaitCursor(true);
		m_refreshBn.setEnabled(false);
		m_showActionsBn.setEnabled(false);
		// Also resets m_curSel, so the first selection after the reload checks actions again.
		m_logTable.clearSelection();
		// The fetch runs on the shared work queue so service lookups, sleeps and timeouts do not
		// block the EDT. The buttons stay disabled until it finishes or fails.
		s_workQueue.invokeLater(new LogInfoRunnable());
	}

	//----------------------------------------------------------------------
	//	METHOD: getLogTextTimeoutInMsec
	/** Timeout value to use when getting userlog text for this workstation's localhost.
	 */
	public static long getLogTextTimeoutInMsec()
	{
		// The configured value is in seconds and is converted to milliseconds; the default of 60
		// gives 60000 ms.
		return LxExecutor.getExecutor().getComponentIntValue("logManager",
								"logMgrData.getLogText.timeOutSec",
								(int)PUBSVC_SYNC_TIMEOUT_SEC) * 1000;
	} // getLogTextTimeoutInMsec




	private void displayErrorMsg(final String errorMsg)
	{
		// Check if running on the Event Dispatch Thread [EDT].

			if (!SwingUtilities.isEventDispatchThread())
			{
				SwingUtilities.invokeLater(
					new Runnable()
						{
							public void run()
								{
									displayErrorMsg(errorMsg);
								} // run
						}
					);
			}
		else
			{
				// Restores the cursor and the Refresh button after a failure. Show Actions stays
				// disabled until a row with actions is selected.
				m_myFrame.showWaitCursor(false);
				m_refreshBn.setEnabled(true);
				LxJOptionPane.showMessageDialogMLL(
					this,
					errorMsg,
					LxBasicGuiResources.rb.getString(LxBasicGuiResources.ERROR),
					JOptionPane.ERROR_MESSAGE);
			}

	} // displayErrorMsg
	//----------------------------------------------------------------------





	public LxLogMgrData getBean()
	{
		return (LxLogMgrData)getObject();
	}

	public boolean haveDataToSave()
	{
		// The view is read-only. There is never anything to save, and validation always passes.
		return false;
	}

	public boolean validateData()
	{
		return true;
	}

	public void saveData() throws IOException
	{
	}



	//
	// Inner Classes
	//
	private class LogInfoRunnable implements Runnable
	{
		private String logFileName;
		private Vector logEntries;
		// Set this true if we get an error during the request
		private boolean errorStatus = false;
		private final LxiServiceExecutionMgr svcExecMgr;

		public LogInfoRunnable()
		{
			super();
			svcExecMgr = LxBroker.getServiceExecutionMgr();
		}

		public void run(
			)
			{
			LxInetAddress hostIp;
			// Get the IP address of the current gui (i.e., current
			// workstation)
			hostIp = getCurrentHostname();
			if(hostIp != null)
				{
				String name = hostIp.getLocalOrHostName();
				// Get the log file name first
				setLogInfo(name, "logMgrData.getLogFileName");
				if (errorStatus)
				{
					return;
				}
				// Get the log messages
				setLogInfo(name, "logMgrData.getLogText");
				if (errorStatus)
				{
				// don't need to refresh the log table
					return;
				}
				// OK to set the model data
				m_tableModel.setLogText(logEntries, hostIp);
				// Makes Show Actions the root pane's default button once data is loaded.
				m_showActionsBn.setDefaultCapable(true);
				LxLogMgrDataCustomizer.this.getRootPane().setDefaultButton(m_showActionsBn);

				SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							m_myFrame.showWaitCursor(false);
							m_refreshBn.setEnabled(true);
							m_logTable.invalidate();
							m_logTable.getParent().validate();
							m_logTable.setTableColumnWidths();
							// display the filename and hostname, if it's changed
							if(!logFileName.equals(m_logFileName) || !name.equals(m_hostName))
							{
								m_logFileName = logFileName;
								m_hostName = name;
								String lclName = LxInetAddress.translateLocalHostName(name);
								((TitledBorder)m_logPanel.getBorder()).setTitle(m_logFileName + " (" + lclName + ")");
								m_logPanel.invalidate();
								m_logPanel.validate();
							}
						}
					}
				);
			}
			else
			{
				// getCurrentHostname has logged why; restore the cursor and Refresh and say so.
				displayErrorMsg(LxSwingResources.rb.getString(LxSwingResources.ERROR_READING_TEXT_FILE_LOG));
			}
		}

		/**
		    Queries the host for the log file name or the log text, depending on the service name.
		  *
		  */
		private void setLogInfo(String hostname, String serviceName)
		{
			String errorMsg = "ERROR";

			try
			{
				// Find the service id
				LxServiceId[] svcIds = null;
				// Try a few times before giving-up
				for(int i=0; i<5; i++)
				{
					svcIds = svcExecMgr.findServiceId(serviceName, hostname);
					if(svcIds != null && svcIds.length > 0)
					{
						break;
					}
					Thread.sleep(1000);
				}

				if(svcIds != null && svcIds.length > 0)
					{
					LxServiceInvocationRequest request = new LxServiceInvocationRequest(svcIds[0], new Serializable[]{LxLoggerId.USERLOG});
					LxServiceInvocationResponse response = svcExecMgr.invokeService(request, getLogTextTimeoutInMsec());
					if(response != null)
					{
						LxServiceInvocationResult result = response.getResult();
						if(result.wasSuccessful())
						{
							if (serviceName.equals("logMgrData.getLogFileName"))
							{
								// Set the log file
								logFileName = (String)result.getReturnValue();
							}
							else
							{
								// Set the log messages
								logEntries = (Vector)result.getReturnValue();
							}
						}
						else
						{
							// Failure getting info: display error in dialog window
							errorStatus = true;
							errorMsg = "ERROR: Unable to get data from service: " + serviceName;
						} // if-else
					}
					else
					{
						// No response: display error in dialog window
						errorStatus = true;
						errorMsg = "ERROR: Response not received from service: " + serviceName;
					} // if-else
				}
				else
				{
					errorStatus = true;
					errorMsg = "ERROR: Unable to find svcId for service: " + serviceName;
				}  // if-else
			}
			catch(Exception e)
			{
				// This also covers an interrupted sleep and a failed cast of the return value. The
				// exception's message becomes the logged text.
				errorStatus = true;
				errorMsg = e.getMessage();
			}

			// The detailed message goes to the log. The user sees only a generic resource string.
			if (errorStatus)
			{
				LxLogMgr.logError(errorMsg, "LxLogMgrDataCustomizer.updateLogText");
				displayErrorMsg(LxSwingResources.rb.getString(LxSwingResources.ERROR_READING_TEXT_FILE_LOG));
				return;
			}
		} // setLogInfo
	}

	private LxInetAddress getCurrentHostname()
	{
		// Get the reference to the guiObject and get the hostname from there.
		String hostname = "localhost";
		// check for the existance of a GUI object on this bean
		Object guiObject = getBean().getTransientProperty("guiObject");
		// if set, get the hostname from it
		if (guiObject instanceof LxGuiActiveObjectProxy)
		{
			String hname = ((LxGuiActiveObjectProxy)guiObject).getHostName();
			if (hname != null && hname.length() > 0)
			{
				hostname = hname;
			} // if
		} // if
		// default value
		LxInetAddress hostIp = null;

		try
		{
			hostIp = LxInetAddress.getByName(hostname);
		}
		catch (UnknownHostException uhe)
		{
			hostIp = null;
			LxLogMgr.logError("ERROR: Unable to get host address; setting to null instead.", "LxLogMgrDataCustomizer", null, uhe);
		} // catch
		return hostIp;
	} // getCurrentHostname(): LxInetAddress

	public abstract class SortTableModel extends AbstractTableModel
	{
		private boolean m_flip;

		public SortTableModel()
		{
			super();
		}

		/* Returns the column the data is sorted on.
		*/
		public abstract int getSortColumn();

		/* Toggle sort order.
		*/
		public final void flipOrder()
		{
			m_flip = !m_flip;
		}


		/* Is sort ascending?
		*/
		public final boolean isAscending()
		{
			return m_flip;
		}


		/* Returns the row at the mirrored position.
		*/
		public int flipRow(int row)
		{
			// Mirrors a row index so one stored order serves both directions. With 10 rows, row 2
			// maps to 7 and row 7 back to 2; applying it twice returns the original row.
			return ((getRowCount() - 1) - row);
		}
	}

	private class EventTableModel extends SortTableModel
	{
		protected static final String ERRORSTR = "*";
			// Note ERRORSTR is returned for missing cell data.
		public static final int EVENT_ID_COL = 0;             // event id
		public static final int SEVERITY_COL = 1;             // severity icon
		public static final int TIMESTAMP_COL = 2;            // timestamp
		public static final int DESCRIPTION_COL = 3;         // description
		public static final int SOURCE_COL = 4;
		public static final int SEVERITY_TOOL_TIP_COL = 5;       // severity String
		// not displayed, used internally only
		public static final int ACTIONS_AVAIL_COL = 7;
		/**
		 * Only columns 0 to 4 are shown. SEVERITY_TOOL_TIP_COL and ACTIONS_AVAIL_COL are reached
		 * only by direct model calls.
		 */
		private final int TOTAL_DISPLAY_COLUMNS = 5;
		private String[] m_data;
		private boolean [] m_actionsExist;

		// constructor
		public EventTableModel()
		{
			super();
			// The status icon set is static and created by the first model, then shared by all
			// instances.
			if (null == s_status)
			{
				s_status = new LxGuiStatusDef4Pack();
			}
		}


		public int getSortColumn()
		{
			return TIMESTAMP_COL;
		}


		/** Returns non-sorted row from the model's internal data.

			@param  row Row for which you wish the data.
			@return  the data string for the requested row
		*/
		public String getModelRow(int row)
		{
			// init
			String data = "";

			// note empty list
			if (null != m_data && row < m_data.length)
			{
				// if necessary, translate row to non-flipped value
				if (isAscending())
				{
					row = flipRow(row);
				}
				data = m_data[row];
			} // if

			return data;
		} // getModelRow

		public String getColumnName(
			int index)		// index of the column

		/** Get name of column for argument index.

			@return  String name of the requested column
		*/
			{
				String colName;

				String header = LxEvent.getLogHeader();

				switch(index)
				{
					case EVENT_ID_COL:
						colName =
								LxStringUtility.getField(header,
							0);
						break;
					case SEVERITY_COL:
						// The trailing space pads the severity header text.
						colName =
								LxStringUtility.getField(header,
							2) + " ";
						break;
					case TIMESTAMP_COL:
						colName =
								LxStringUtility.getField(header,
							3);
						break;
					case DESCRIPTION_COL:
						colName =
								LxStringUtility.getField(header,
							5);
						break;
					case SOURCE_COL:
						colName =
								LxStringUtility.getField(header,
							4);
						break;
					default:
						colName = ERRORSTR;
						break;
				} // switch

				return colName;

			} // getColumnName


		/** Number of columns in model

		 * @return
		 */
		public int getColumnCount()
		{
			return TOTAL_DISPLAY_COLUMNS;
		}


		/** Number of rows in model

		 * @return
		 */
		public int getRowCount()
		{
			return (null != m_data) ? m_data.length : 0;
		}


		public Class getColumnClass(int col)
		{
			Class myClass;

			// special cases: if not fix-col, class is based on data...
			if (SEVERITY_COL == col)
			{
				// The class comes from row 0. With rows present this is the severity icon's class,
				// so the table uses its icon renderer. With no rows getValueAt returns ERRORSTR
				// and the class is String.
				myClass = getValueAt(0,col).getClass();
			} // if
			else
			{
				myClass = super.getColumnClass(col);
			} // else

			return myClass;
		} // getColumnClass


		public Object getValueAt(
			int rowIn,		// row number in model where data (hovering) is wanted
			int col)		// column number in model where data (hovering) is wanted

		/** Get String containing the data for this row, column.

			@return  Object containing the data for the requested cell location
		*/
			{
				// init
				int row = rowIn;
				Object data = ERRORSTR;
				int field = 0;
				int lastRow = getRowCount();
				// note illegal row #'s
				if ((0 < lastRow) && (row < lastRow) && (0 <= row))
				{
					// if necessary, translate row to non-flipped value
					if (isAscending())
					{
						row = flipRow(row);
					} // if

					// use col to determine part of row requested
					switch (col)
					{
						case EVENT_ID_COL:
							field = 0;
							break;
						case SEVERITY_COL:
							field = 1;
							break;
						case TIMESTAMP_COL:
							field = 3;
							break;
						case DESCRIPTION_COL:
							field = 5;
							break;
						case SOURCE_COL:
							field = 4;
							break;
						case SEVERITY_TOOL_TIP_COL:
							field = 2;
							break;
						case ACTIONS_AVAIL_COL:
							data = (m_actionsExist[row]) ?
								 Boolean.TRUE : Boolean.FALSE;
							break;
						default:
							field = -1;
							break;
					} // switch

					// assume indicated string for cell data
					if (-1 < col && col < ACTIONS_AVAIL_COL)
					{
						data = LxStringUtility.getField(m_data[row],field);
					} // end if
					// replace the status code with its icon
					if (SEVERITY_COL == col)
					{
						String status = (String) data;
						data = getSeverity(status);
						if (null == data)
						{
							data = ERRORSTR;
						}
					} // if

				} // end if valid row

				return data;

			} // getValueAt

		public void setValueAt(
			Object aValue,
			int rowIn,
			int col)
			{
			// init
			int row = rowIn;
			int lastRow = getRowCount();
			// note illegal row #'s
			if ((0 < lastRow) && (row < lastRow) && (0 <= row))
				{
				// if necessary, translate row to non-flipped value
				if (isAscending())
					{
					row = flipRow(row);
					} // if
				m_actionsExist[row] = ((Boolean) aValue).booleanValue();
				} // end if valid row
			}   // setValueAt

		/**
		@param logEntries The user event log text Vector returned from server
		*/
		public void setLogText(Vector logEntries, LxInetAddress hostIp)
		{
			// Uses the serving host's locale and time zone, so timestamps are parsed as that host
			// wrote them rather than in this workstation's zone.
			DateFormat sdf = getLocalDateFormat(hostIp);
			sdf.setLenient(true);

			// Field 3 is the timestamp in a user log entry.
			LxLogDateComparator dateComparator = new LxLogDateComparator(3, sdf);
			// Get the data sorted in internal format
			m_data = sortAndLoadData(logEntries, dateComparator);
			// Starts with no row marked as having actions, sized to match the new data.
			m_actionsExist = new boolean[m_data.length];
		}   // setLogText

		public String[] sortAndLoadData(Vector logEntries, LxLogDateComparator dateComparator)
		{
			// if nothing, just return
			int numEntries = (null != logEntries) ? logEntries.size() : 0;
			String [] sortedData = new String[numEntries];
			if (0 < sortedData.length)
			{
				// load in reverse order
				int k = 0;
				String eventStr;
				// Copies the entries in reverse order before sorting. Arrays.sort on objects is
				// stable, so entries with equal timestamps stay in reverse of the order they were
				// received. A null or empty vector gives a zero-length array and skips the sort.
				for (int i = (sortedData.length -1); (i >= 0) && (k < sortedData.length); i--)
				{
					eventStr = (String) logEntries.elementAt(i);
					sortedData[k++] = eventStr;
				}

				// sort the data
				Arrays.sort(sortedData,dateComparator);
			} // if

			return sortedData;
		} // sortAndLoadData

		public DateFormat getLocalDateFormat(LxInetAddress hostIp)
		{
			LxServiceInfo info = LxGuiWorkstation.getServiceInfo(hostIp.getLocalOrHostName());
			Locale myLocale = info.getServiceLocale();
			Calendar calendar = Calendar.getInstance(info.getServiceTimeZone(), myLocale);
			return LxDateFormatter.getDateTimeLocalFormat(myLocale, calendar);
		} // getLocalDateFormat


		protected final Icon getSeverity(String statusPos)
		{
			// init: assume none
			Icon status = null;

			try
			{
				int severityCode = Integer.parseInt(statusPos);
				LxEventType eType = LxEventType.getEventType(severityCode);
				// statusPos contains a valid int representing severity
				// use log severity icon
				status = s_status.getStatusIcon(eType.getSeverity(), 2);
			} // try
			catch (NumberFormatException nfe)
			{
			} // catch

			return status;

		} // getSeverity
	}

	private class EventTable extends LxJTable
	{
		public static final int CELL_PADDING = 5;

		private int m_curSel = -1; // used in valueChanged()
		private JButton m_actionsBn;


		public EventTable(EventTableModel model, JButton actionsBn)
		{
			super(model);
			m_actionsBn = actionsBn;
			JTableHeader hdr = getTableHeader();
			// Column positions must stay fixed. The header click, tooltip and width code compare
			// view column indexes directly against the model's column constants.
			hdr.setReorderingAllowed(false);
			hdr.setDefaultRenderer(new SortHeaderRenderer(hdr));
			setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// set alignment -- right-align column 0
			TableColumn col0 = getColumnModel().getColumn(0);

			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
			{
				// Leave border width 0 (i.e. no border)
				public void setBorder(Border b)
				{
				}
			};
			renderer.setHorizontalAlignment(JLabel.RIGHT);
			col0.setCellRenderer(renderer);

			// set default model renderer -- no col specific settings/models
			setDefaultRenderer(Object.class,new DefaultTableCellRenderer()
			{
				public Component getTableCellRendererComponent(JTable table, Object value,
															 boolean isSelected, boolean hasFocus, int row, int col)
				{
					// never draw the cell as focused
					hasFocus = false;
					return super.getTableCellRendererComponent(table, value,
							isSelected, hasFocus, row, col);
				}
			});
		}

		public void launchActionDialog()
		{
			boolean actionsAvail = false;
			EventTableModel model = (EventTableModel) EventTable.this.getModel();
			int row = EventTable.this.getSelectedRow();
			String[] logData = new String[4];

			logData[0] = (String) model.getValueAt(row, EventTableModel.EVENT_ID_COL);
			logData[1] = (String) model.getValueAt(row, EventTableModel.TIMESTAMP_COL);
			logData[2] = (String) model.getValueAt(row, EventTableModel.DESCRIPTION_COL);
			logData[3] = (String) model.getValueAt(row, EventTableModel.SOURCE_COL);

			try
			{
				// With no selection the id cell is "*". Integer.valueOf then throws, and the catch
				// below silently skips the dialog.
				Integer eventId = Integer.valueOf(logData[0]);
				// Get the IP address of the gui
				LxInetAddress addr = getCurrentHostname();
				if (addr != null)
				{
					String name = addr.getLocalOrHostName();
					String hostname = addr.getHostName();
					Vector actionLogText = LxDisplayActionDialog.getActionEntries(eventId, name);
					actionsAvail = 0 < actionLogText.size();
					if (actionsAvail)
					{
						DateFormat sdf = model.getLocalDateFormat(addr);
						sdf.setLenient(true);
						// Action entries carry their timestamp in field 1, not field 3 as in the
						// user log.
						LxLogDateComparator dateComparator = new LxLogDateComparator(1, sdf);
						// Get the data sorted in internal format
						String[] data = model.sortAndLoadData(actionLogText, dateComparator);

						if (0 < data.length)
						{
							LxDisplayActionDialog actionDialog = new LxDisplayActionDialog(m_myFrame, hostname, logData[0], logData[1], logData[2], logData[3], data);
							actionDialog.show();
						}
					}
				}
			}
			catch (ArrayStoreException ase)
			{
			}
			catch (NumberFormatException nfe)
			{
			} // catch
		}


		public void setTableColumnWidths()
		{
			EventTableModel model = (EventTableModel) getModel();

			TableColumn colZero;
			TableColumn severityCol;
			TableColumn date_timeCol;
			TableColumn descripCol;

			// The severity column is fixed to its header width.
			severityCol = getColumnModel().getColumn(EventTableModel.SEVERITY_COL);
			severityCol.setResizable(false);
			int size = getHeaderWidth(EventTableModel.SEVERITY_COL);
			severityCol.setMinWidth(size);
			severityCol.setMaxWidth(size);

			// Compact event id column
			colZero = getColumnModel().getColumn(EventTableModel.EVENT_ID_COL);
			colZero.setResizable(false);

			size = getHeaderWidth(EventTableModel.EVENT_ID_COL);

			// if data wider than size - be sure to count it too.
			size = Math.max(size, getMaxElementWidth(EventTableModel.EVENT_ID_COL));

			size += CELL_PADDING;

			colZero.setMinWidth(size);
			colZero.setMaxWidth(size);

			date_timeCol = getColumnModel().getColumn(EventTableModel.TIMESTAMP_COL);
			date_timeCol.setResizable(false);
			// The timestamp column is fixed to its widest value plus CELL_PADDING. With
			// AUTO_RESIZE_ALL_COLUMNS, the other columns take up the remaining width, and the
			// description column is the one left resizable.
			size = getMaxElementWidth(EventTableModel.TIMESTAMP_COL);

			size += CELL_PADDING;

			date_timeCol.setMinWidth(size);
			date_timeCol.setMaxWidth(size);

			descripCol = getColumnModel().getColumn(EventTableModel.DESCRIPTION_COL);
			descripCol.setResizable(true);
		} // setTableColumnWidths


		public String getToolTipText(MouseEvent me)
		{
			int row;
			int realCol;
			String toolTip = null;

			realCol = columnAtPoint(me.getPoint());
			row = rowAtPoint(me.getPoint());

			if (EventTableModel.SEVERITY_COL == realCol)
			{
				if (-1 < row)
				{
					toolTip = (String) getModel().getValueAt(row,
						EventTableModel.SEVERITY_TOOL_TIP_COL);
				} // if
			} // if
			else if (EventTableModel.DESCRIPTION_COL == realCol)
			{
				Component comp = prepareRenderer(getCellRenderer(row, realCol),
					row, realCol);

				TableColumn col = getColumnModel().getColumn(realCol);
				// if row valid, and if element width wider than col width,
				// show tip
				if (-1 < row && comp.getPreferredSize().width > col.getWidth())
				{
					toolTip = (String) getModel().getValueAt(row,
						EventTableModel.DESCRIPTION_COL);
				} // if
			} // if

			return toolTip;
		} // getToolTipText


		public void valueChanged(ListSelectionEvent lse)
		{
			super.valueChanged(lse);
			int row = EventTable.this.getSelectedRow();
			boolean actionsAvail = true;

			EventTableModel model = (EventTableModel) getModel();

			// m_curSel stops the action lookup from running again when the same row is reselected.
			// clearSelection resets it to -1, so after a refresh the first selection always looks
			// up again.
			if (row >= 0 && row != m_curSel)
			{
				actionsAvail = (Boolean) model.getValueAt(row,
					EventTableModel.ACTIONS_AVAIL_COL);

				// Only a cached true skips the lookup. Rows whose last lookup found no actions are
				// queried again each time they are selected.
				if (!actionsAvail)
				{
					String event = (String) model.getValueAt(row, EventTableModel.EVENT_ID_COL);
					try
					{
						Integer eventId = Integer.valueOf(event);
						// Get the IP address of the gui
						LxInetAddress addr = getCurrentHostname();
						if (addr != null)
						{
							String name = addr.getLocalOrHostName();
							Vector actionLogText = LxDisplayActionDialog.getActionEntries(eventId, name);
							actionsAvail = 0 < actionLogText.size();
							// Save the result
							model.setValueAt((actionsAvail)
									 ? Boolean.TRUE : Boolean.FALSE,
								row, EventTableModel.ACTIONS_AVAIL_COL);
						}
					}
					catch (NumberFormatException nfe)
					{
					} // catch

				} // if

				if (null != m_actionsBn)
				{
					m_actionsBn.setEnabled(actionsAvail);
					m_actionsBn.setFocusable(actionsAvail);
				} // if
			}
			m_curSel = row;
		}

		protected void processKeyEvent(KeyEvent evt)
		{
			// is TAB?
			if (KeyEvent.VK_TAB == evt.getKeyCode())
			{
				FocusTraversalPolicy policy;
				Container container = getParent().getFocusCycleRootAncestor();

				policy = container.getFocusTraversalPolicy();
				// if a traversal policy available, use it!
				if (null != policy)
				{
					boolean backwards = evt.isShiftDown();
					Component nextFC = null;
					Component fromWhere = EventTable.this;

					// find first comp after self who's focusable
					do
					{
						nextFC = backwards
							? policy.getComponentBefore(container, fromWhere)
							: policy.getComponentAfter(container, fromWhere);

						fromWhere = nextFC;	// re-base next from fnd FC
					} while ((null != nextFC) && (this != nextFC) &&
							 (!nextFC.isFocusable()));

					// if found (non-null), focus it!
					if ((null != nextFC) && (this != nextFC))
					{
						nextFC.requestFocus();
					} // if

					return;
				} // if
			} // if
			else if (KeyEvent.VK_ENTER == evt.getKeyCode())
			{
				// pass ENTER on to the parent
				getParent().dispatchEvent(evt);
			} // if
			else
			{
				// else, let standard swing recognize other keys
				super.processKeyEvent(evt);
			}

		} // processKeyEvent


		/* Remove any notions of selected rows.
		*/
		public void clearSelection()
		{
			super.clearSelection();
			m_curSel = -1;
		}
	}

	private class SortHeaderRenderer extends JLabel implements TableCellRenderer
	{
		private final ImageIcon m_up = LxImageUtility.createIcon("sortup1");
		private final ImageIcon m_dn = LxImageUtility.createIcon("sortdn1");

		public SortHeaderRenderer(JTableHeader hdr)
		{
			super("", CENTER);

			setForeground(hdr.getForeground());
			setBackground(hdr.getBackground());
			setFont(hdr.getFont());

			setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			setHorizontalTextPosition(LEFT);
		}


		public Component getTableCellRendererComponent(JTable t, Object val,
												   boolean sel, boolean hasFocus, int row, int col)
		{
			ImageIcon icon = null;

			if (null != t)
			{
				SortTableModel model = (SortTableModel) t.getModel();

				if (col == model.getSortColumn())
				{
					// The sort column shows "sortdn1" when the flip flag is set and "sortup1"
					// otherwise. Other columns show no icon.
					icon = model.isAscending() ? m_dn : m_up;
				}
			} // if

			setIcon(icon);
			setText((String) val);

			return this;
		}
	}

}
