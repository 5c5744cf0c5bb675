package com.alvibex.dpg.viewer;

import com.alvibex.dpg.comm.LxRequest;
import com.alvibex.dpg.comm.LxRequestType;
import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxiGuiPlugIn;
import com.alvibex.dpg.fnd.LxiGuiPlugInClosingListener;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxImageCanvas;
import com.alvibex.dpg.gui.LxAlvibexLogo;
import com.alvibex.dpg.gui.LxUpsViewerImage;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implementation of the UPS Viewer as a DPG plug-in
 *
 */
public class LxUpsViewer implements LxiGuiPlugIn
{
	/**
	 * LxUpsViewer  - main application Frame
	 */
	private Frame               m_frame;

	private LxPlugInState       m_state;

	private String              m_name;

	/**
	 * m_viewerThreadGrp - encapsulate SNMP threads
	 */
	private ThreadGroup        m_viewerThreadGrp = null;

	private Vector              m_managedDeviceList;

	/**
	 * m_requestSource - for constructing URLs
	 */
	private URL                 m_requestSource;

	/**
	 * m_vwa - listener for Viewer main window
	 */
	private ViewerWindowAdapter m_vwa;

	//screen elements

	private Button            m_updateButton;

	private UpdateButtonListener    m_updateButtonListener;

	private Button            m_configButton;

	private ConfigButtonListener    m_configButtonListener;

	private Button            m_exitButton;

	private ExitButtonListener      m_exitButtonListener;

	private Label               m_col1HeaderLabel;

	private Label               m_col2HeaderLabel;

	private Label               m_col3HeaderLabel;

	private int                 m_col1HeaderLabelInitialWidth;

	private int                 m_col2HeaderLabelInitialWidth;

	private int                 m_col3HeaderLabelInitialWidth;

	private LxBorderPanel       m_headerPanel;

	private GridBagLayout       m_headerPanelGridbag;

	private Panel               m_statusPanel;

	private GridBagLayout       m_statusPanelGridBag;

	private Vector m_listeners = new Vector();

    private static final int FRAME_WIDTH   = 500;

    private static final int FRAME_HEIGHT  = 300;

	/**
	 * Constructor for LxUpsViewer
	 */
	public LxUpsViewer()
	{
		m_state = LxPlugInState.CONSTRUCTED;
	}

	/**
	 * Initialize the plug-in.
	 *
	 * @param      name the symbolic name used to load the plug-in.
	 * @return boolean    <code>true</code> if the plug-in initialized; <b></b>else
	 *                    <code>false</code>
	 * @exception IllegalStateException if the plug-in's state is not
	 *                                  <code>CONSTRUCTED</code>
	 * @see #startPlugIn()
	 * @see #stopPlugIn()
	 * @see LxPlugInState#CONSTRUCTED CONSTRUCTED
	 * @see LxPlugInState#INITIALIZED INITIALIZED
	 * @see LxPlugInState#STARTED     STARTED
	 * @see LxPlugInState#STOPPED     STOPPED
	 */
	@Override
	public synchronized boolean initPlugIn(String name) throws IllegalStateException
	{
		// Only the constructor sets CONSTRUCTED, so each instance can be initialized once; after
		// stopPlugIn a new instance is needed to show the viewer again.
		if (m_state != LxPlugInState.CONSTRUCTED)
			throw new IllegalStateException();

		boolean bSuccess = false;
		m_name = name;
		// Without a loaded configuration nothing is built and the state stays CONSTRUCTED, so
		// initPlugIn can be called again.
		if (LxConfigMgr.isLoaded() == true
			&& (m_state == LxPlugInState.CONSTRUCTED
				|| m_state == LxPlugInState.STOPPED))
		{
			bSuccess = false;

			//stop viewer threads that are still running
			if(m_viewerThreadGrp != null && m_viewerThreadGrp.activeCount() != 0)
			{
				 try
				 {
					  m_viewerThreadGrp.stop();
				 }
				catch (SecurityException se)
				{
					LxLogMgr.logException(se,
					  "LxUpsViewer.initPlugIn() could not stop thread group");
				}
			}
			m_viewerThreadGrp = null;

			try
			{
				// If the "snmp" protocol has no URL handler, this throws MalformedURLException.
				// initPlugIn then returns false and the state stays CONSTRUCTED.
				m_requestSource = new URL("snmp", InetAddress.getLocalHost().getHostAddress(),"");
			}
			catch (MalformedURLException mup)
			{
				  LxLogMgr.logException(mup, "LxUpsViewer.initPlugIn() could not create request source URL");
				  return bSuccess;
			}
			catch (UnknownHostException uhe)
			{
				  LxLogMgr.logException(uhe, "LxUpsViewer.initPlugIn() could not create request source URL");
				  return bSuccess;
			}

			// The list must exist and be filled before makeBorderPanel, because updateStatusPanel
			// builds one row per entry.
			m_managedDeviceList = new Vector();
			updateManagedDeviceList();
			ResourceBundle guiStringRes = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
			Object arrArgs[] = {LxProductResources.rb.getString(11)};
			String title = MessageFormat.format(guiStringRes.getString("UpsVwrTitl"), arrArgs); //$NON-NLS-1$
			Image viewerImage = LxUpsViewerImage.getImage();
			m_frame = new Frame(title);
			m_frame.setIconImage(viewerImage);
			m_frame.setLayout(new BorderLayout(5,5));
			m_frame.add(BorderLayout.CENTER, makeBorderPanel());
			m_frame.add(BorderLayout.SOUTH, makeBottomPanel());
			// pack lays out the frame, setSize then fixes it at 500 x 300, and centering uses that
			// final size.
			m_frame.pack();
			m_frame.setSize(FRAME_WIDTH, FRAME_HEIGHT);
			LxGuiUtility.centerWindowOnScreen(m_frame);
			m_vwa = new ViewerWindowAdapter();
			// Needs m_vwa and the buttons and listeners created inside the two make panel calls
			// above.
			addListeners();
			// INITIALIZED is set only after every step has succeeded. Any early return leaves
			// CONSTRUCTED.
			m_state = LxPlugInState.INITIALIZED;
			bSuccess = true;
			LxLogMgr.log("LxUpsViewer.initPlugIn() LxPlugInState = " + m_state.toString());
		}
		else
		{
			LxLogMgr.log("LxUpsViewer.initPlugIn() Preconditions not met");
		}
		return bSuccess;
	}

	/**
	 * reInitPlugIn - not implemented
	 * @return true
	 */
	@Override
	public final boolean reInitPlugIn()
	{
		return true;
	}

	/**
	 * Starts the plug-in. After the plug-in has been started its state is
	 * <code>STARTED</code>.
	 *
	 * @exception IllegalStateException if the plug-in's state is not
	 *                                  <code>INITIALIZED</code>.
	 *
	 * @see #initPlugIn(String plugInName)
	 * @see #stopPlugIn()
	 * @see LxPlugInState#CONSTRUCTED CONSTRUCTED
	 * @see LxPlugInState#INITIALIZED INITIALIZED
	 * @see LxPlugInState#STARTED     STARTED
	 * @see LxPlugInState#STOPPED     STOPPED
	 */
	@Override
	public synchronized void startPlugIn() throws IllegalStateException
	{

		if (m_state != LxPlugInState.INITIALIZED)
			throw new IllegalStateException();
		// Must precede startUpdate, so the update threads are created in the group that stopPlugIn
		// stops. A fresh group is made on each start.
		m_viewerThreadGrp = new ThreadGroup("Viewer Threads");
		m_frame.show();
		m_frame.toFront();
		// Runs after show so the header labels have laid-out sizes to record as their initial
		// widths.
		initializeAfterShowing();
		startUpdate();
		m_state = LxPlugInState.STARTED;
		LxLogMgr.log("LxUpsViewer.startPlugIn() LxPlugInState = " + m_state.toString());
	}

	/**
	 * Stops the plug-in. After the plug-in has been stopped its state is
	 * <code>STOPPED</code>.
	 *
	 * @exception IllegalStateException if the plug-in's state is not
	 *                                  <code>STARTED</code>
	 *
	 * @exception SecurityException     if the viewer thread group
	 *                                  could not be stopped
	 *
	 * @see #initPlugIn(String plugInName)
	 * @see #startPlugIn()
	 *
	 * @see LxPlugInState#CONSTRUCTED CONSTRUCTED
	 * @see LxPlugInState#INITIALIZED INITIALIZED
	 * @see LxPlugInState#STARTED     STARTED
	 * @see LxPlugInState#STOPPED     STOPPED
	 */
	@Override
	public synchronized void stopPlugIn() throws SecurityException, IllegalStateException
	{
		if (m_state != LxPlugInState.STARTED)
			throw new IllegalStateException();
		removeListeners();
		// Listeners are removed first so the Update button can no longer start threads into the
		// group while it is being stopped. A SecurityException from stop() propagates and leaves
		// the state at STARTED.
		m_viewerThreadGrp.stop();
		// Dispose runs later on the AWT event thread, so the state is STOPPED before the frame has
		// actually gone.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				m_frame.dispose();
			}
		});
		m_state = LxPlugInState.STOPPED;
		LxLogMgr.log("LxUpsViewer.stopPlugIn() LxPlugInState = " + m_state.toString());
	}

	/**
	 * Returns current plug in state.
	 *
	 * @return current plug-in state.
	 *
	 * @see #initPlugIn(String plugInName)
	 * @see #startPlugIn()
	 * @see #stopPlugIn()
	 * @see LxPlugInState#CONSTRUCTED CONSTRUCTED
	 * @see LxPlugInState#INITIALIZED INITIALIZED
	 * @see LxPlugInState#STARTED     STARTED
	 * @see LxPlugInState#STOPPED     STOPPED
	 */
	@Override
	public synchronized LxPlugInState getPlugInState()
	{
		return m_state;
	}

	/**
	 * addGuiPlugInClosingListener
	 *
	 * @param iListener    The new viewerClosingListener value
	 */
	@Override
	public void addGuiPlugInClosingListener(LxiGuiPlugInClosingListener iListener)
	{
		// Duplicates are kept, so a listener added twice is notified twice.
		// removeGuiPlugInClosingListener removes one occurrence per call.
		m_listeners.addElement(iListener);
	}

	/**
	 * removeGuiPlugInClosingListener
	 *
	 * @param iListener    The viewerClosingListener to remove
	 */
	@Override
	public void removeGuiPlugInClosingListener(LxiGuiPlugInClosingListener iListener)
	{
		m_listeners.removeElement(iListener);
	}

	/**
	 * getPlugInName - get the name the plug-in was initialized with
	 *
	 * @return    The plugInName value
	 */
	@Override
	public String getPlugInName()
	{
		return m_name;
	}

	/**
	 * getViewerFrame
	 *
	 * @return    value of already initialized Frame object
	 */
	protected synchronized Frame getViewerFrame()
	{
		return m_frame;
	}

	/**
	 *  notify all GuiPlugInClosingListener clients that the viewer window
	 *  is  closing
	 */
	protected void notifyGuiPlugInClosingListeners()
	{

		// Vector's own methods lock the same monitor, so adds and removes from other threads wait
		// until every listener has been called.
		synchronized (m_listeners)
		{
			Vector listeners = (Vector) m_listeners.clone();
			for (int i = 0; i < listeners.size(); i++)
			{
				((LxiGuiPlugInClosingListener) listeners.elementAt(i)).guiPlugInClosingCb(this);
			}
		}
	}

	/**
	 * startUpdate  - start a new thread to update each UPS's status if
	 *                there is no already current SNMP session.
	 */
	protected void startUpdate()
	{
		Enumeration fu = m_managedDeviceList.elements();
		while (fu.hasMoreElements())
		{
			LxFeatureUpdate temp = (LxFeatureUpdate) fu.nextElement();
			// No second thread is started for a device whose last session is still flagged open.
			// That device keeps its previous status until a later update.
			if (temp.m_updateSessionOpen == true)
			{
				LxLogMgr.log("LxUpsViewer.startUpdate() " + temp.m_name + " - last update session still open");
			}
			else
			{
				// Each LxFeatureUpdate is itself the Runnable, so one thread per device is started
				// on every update.
				new Thread(m_viewerThreadGrp, temp).start();
			}
		}
	}

	/**
	 * resizeHeader  method - if necessary, resize the Label objects in the header row.
	 *
	 */
	protected synchronized void resizeHeader()
	{
		// With an empty device list all three widths stay 0 and every header padding is reset to
		// 0.
		int col1Width = 0;
		int col2Width = 0;
		int col3Width = 0;
		Enumeration fu = m_managedDeviceList.elements();
		while (fu.hasMoreElements())
		{
			LxFeatureUpdate temp = (LxFeatureUpdate) fu.nextElement();
			int temp1 = temp.m_nameLabel.getPreferredSize().width;
			int temp2 = temp.m_statusLabel.getPreferredSize().width;
			int temp3 = temp.m_lastUpdateLabel.getPreferredSize().width;

			if (temp1 > col1Width)
				col1Width = temp1;
			if (temp2 > col2Width)
				col2Width = temp2;
			if (temp3 > col3Width)
				col3Width = temp3;
		}

		if (col1Width > m_col1HeaderLabelInitialWidth)
		{
			GridBagConstraints gbc = m_headerPanelGridbag.getConstraints(m_col1HeaderLabel);
			// Grows the header cell to the widest row cell. For example, a widest name of 140
			// against an initial header width of 90 gives ipadx 50.
			gbc.ipadx = col1Width - m_col1HeaderLabelInitialWidth;
			m_headerPanelGridbag.setConstraints(m_col1HeaderLabel, gbc);
		}
		else
		{
			GridBagConstraints gbc = m_headerPanelGridbag.getConstraints(m_col1HeaderLabel);
			// Resetting to 0 lets the header shrink back once wide rows have been removed.
			gbc.ipadx = 0;
			m_headerPanelGridbag.setConstraints(m_col1HeaderLabel, gbc);
		}
		if (col2Width > m_col2HeaderLabelInitialWidth)
		{
			GridBagConstraints gbc = m_headerPanelGridbag.getConstraints(m_col2HeaderLabel);
			gbc.ipadx = col2Width - m_col2HeaderLabelInitialWidth;
			m_headerPanelGridbag.setConstraints(m_col2HeaderLabel, gbc);
		}
		else
		{
			GridBagConstraints gbc = m_headerPanelGridbag.getConstraints(m_col2HeaderLabel);
			gbc.ipadx = 0;
			m_headerPanelGridbag.setConstraints(m_col2HeaderLabel, gbc);
		}
		if (col3Width > m_col3HeaderLabelInitialWidth)
		{
			GridBagConstraints gbc = m_headerPanelGridbag.getConstraints(m_col3HeaderLabel);
			gbc.ipadx = col3Width - m_col3HeaderLabelInitialWidth;
			m_headerPanelGridbag.setConstraints(m_col3HeaderLabel, gbc);
		}
		else
		{
			GridBagConstraints gbc = m_headerPanelGridbag.getConstraints(m_col3HeaderLabel);
			gbc.ipadx = 0;
			m_headerPanelGridbag.setConstraints(m_col3HeaderLabel, gbc);
		}
		// Changed constraints take effect only after the panel is invalidated and laid out again.
		m_headerPanel.invalidate();
		m_headerPanel.validate();

	}

	/**
	 * updateStatusPanel  method - rebuild the status rows from the managed device list
	 *
	 */
	protected void updateStatusPanel()
	{
		m_statusPanel.removeAll();
		Enumeration fu = m_managedDeviceList.elements();
		GridBagConstraints gbc;
		while (fu.hasMoreElements())
		{
			LxFeatureUpdate temp = (LxFeatureUpdate) fu.nextElement();
			// One constraints object serves a whole row. setConstraints stores a copy, so changing
			// fields afterwards only affects the next component.
			gbc = new GridBagConstraints();
			gbc.weightx = .6;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(0, 5, 0, 0);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			// Row weights .6, .4 and 0 match the header labels in makeBorderPanel, so the status
			// columns line up under the headers.
			m_statusPanelGridBag.setConstraints(temp.m_namePanel, gbc);
			gbc.gridx = GridBagConstraints.RELATIVE;
			// RELATIVE and then REMAINDER close each row after three cells.
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			gbc.weightx = .4;
			gbc.insets = new Insets(5, 0, 5, 0);
			gbc.fill = GridBagConstraints.NONE;
			m_statusPanelGridBag.setConstraints(temp.m_statusLabel, gbc);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.weightx = 0;
			m_statusPanelGridBag.setConstraints(temp.m_lastUpdateLabel, gbc);
			m_statusPanel.add(temp.m_namePanel);
			m_statusPanel.add(temp.m_statusLabel);
			m_statusPanel.add(temp.m_lastUpdateLabel);
		}
		GridBagConstraints gbc2 = new GridBagConstraints();
		// This empty label takes all extra vertical space, which keeps the rows packed at the top
		// of the scroll pane.
		Label tempLbl = new Label("");
		gbc2.weighty = 1.0;
		gbc2.gridwidth = GridBagConstraints.REMAINDER;
		gbc2.insets = new Insets(0, 5, 0, 0);
		m_statusPanelGridBag.setConstraints(tempLbl, gbc2);
		m_statusPanel.add(tempLbl);
	}

	/**
	 * updateManagedDeviceList
	 *
	 * @return    boolean : true if m_managedDeviceList changed
	 */
	protected boolean updateManagedDeviceList()
	{
		boolean returnval = false;
		String targetsString = LxConfigMgr.getString(m_name + "." + "targets");
		StringTokenizer tok = new StringTokenizer(targetsString, ",");
		int no = tok.countTokens();
		LxDebug.out("\n" + "tok has " + no + "tokens");
		while (tok.hasMoreTokens())
		{
			//try to extract another host name from the target list.
			String hostName;
			try
			{
				hostName = tok.nextToken().trim();
			}
			catch (NoSuchElementException e)
			{
				LxLogMgr.logException(e,
							"LxUpsViewer.updateManagedDeviceList() no such hostname");
				continue;
			}
			boolean idok = false;

			Enumeration fu = m_managedDeviceList.elements();
			while (fu.hasMoreElements())
			{
				// The check includes entries added earlier in this loop, so a host listed twice is
				// added only once.
				if (hostName.equals(((LxFeatureUpdate) fu.
							nextElement()).m_name) == true)
				{
					idok = true;
				}
			}
			if (idok == false)
			{
				addFeatureUpdate(hostName);
				returnval = true;
			}
		}//end while more tokens

		//delete device names that are not in the target list
		boolean idok;
		Enumeration fu = m_managedDeviceList.elements();
		while (fu.hasMoreElements())
		{
			LxFeatureUpdate temp = (LxFeatureUpdate) fu.nextElement();
			// A tokenizer can be walked only once, so the target string is tokenized again for
			// each managed device.
			tok = new StringTokenizer(targetsString, ",");
			no = tok.countTokens();
			LxDebug.out("\n" + "tok  in delete has " + no + "tokens");

			//for each name in the managed devices list,
			//see if the target list includes it
			idok = false;
			while (tok.hasMoreTokens())
			{
				String hostName;
				try
				{
					hostName = tok.nextToken().trim();
				}
				catch (NoSuchElementException e)
				{
					LxLogMgr.logException(e,
						"LxUpsViewer.updateManagedDeviceList() no such hostname");
					continue;
				}

				if (hostName.equals(temp.m_name) == true)
				{
					idok = true;
				}
			}//end while more tokens
			// An empty target list keeps the existing monitor host fallback entry.
			if (no == 0 && temp.m_name.equals(LxViewerConfig.getMonitorHostname()))
			{
				idok = true;
			}
			if (idok == false)
			{
				deleteFeatureUpdate(temp);
				returnval = true;

				//reset the fu enumeration because removing an element
				//invalidates enumerations
				fu = m_managedDeviceList.elements();
			}
		}//end while

		//fall back to the monitor host when the managed devices list is empty
		if (m_managedDeviceList.size() == 0)
		{
			// Reached only when no target survived the sync above. While the targets stay empty,
			// later calls keep this entry and return false.
			String temphostName = LxViewerConfig.getMonitorHostname();
			// An empty monitor hostname leaves the list empty, and startUpdate then starts no
			// threads.
			if (temphostName.length() > 0)
			{
				addFeatureUpdate(temphostName);
				returnval = true;
			}
		}

		return returnval;
	}

	/**
	 * addFeatureUpdate
	 *
	 * @param temphostName
	 */
	private void addFeatureUpdate(String temphostName)
	{
		LxFeatureUpdate temp2 = new LxFeatureUpdate(temphostName,this);
		try
		{
			temp2.m_requestDestination = new URL(temp2.m_name);
			LxLogMgr.log("LxUpsViewer.addFeatureUpdate()  UPS destination is a URL = " + temp2.m_requestDestination.toString());
		}
		catch (MalformedURLException mup)
		{
			try
			{
				temp2.m_requestDestination = new URL("snmp",temp2.m_name,"");
				LxLogMgr.log("LxUpsViewer.addFeatureUpdate() Constructed UPS destination URL = " + temp2.m_requestDestination.toString());
			}
			catch (MalformedURLException mup2)
			{
				LxLogMgr.logException(mup2,"LxUpsViewer.addFeatureUpdate() could not create URL");
				// A target that fails both ways is not added to the list.
				return;
			}
		}

		// One GET request per entry of m_featureDefinition, in the same order.
		temp2.m_requests = new Vector();
		//add a request for each feature to the LxFeatureUpdate
		for (int i = 0; i < LxFeatureUpdate.m_featureDefinition.length; i++)
		{
			LxFeature ft =
			  LxFeature.getLxFeature(LxFeatureUpdate.m_featureDefinition[i],null);
			LxRequest newReq =
			  new LxRequest(
			    ft,
			    m_requestSource,
			    LxRequestType.GET,
			    temp2.m_requestDestination);
			temp2.m_requests.addElement(newReq);
		}
		// The entry joins the list only once its destination and requests are set.
		m_managedDeviceList.addElement(temp2);
	}

	/**
	 * deleteFeatureUpdate
	 *
	 * @param temp
	 */
	private void deleteFeatureUpdate(LxFeatureUpdate temp)
	{
		LxLogMgr.log("LxUpsViewer.deleteFeatureUpdate() " + temp.m_name + " is being deleted");
		// removeElement drops the first element equal to temp.
		m_managedDeviceList.removeElement(temp);
	}

	/**
	 * addListeners
	 */
	private void addListeners()
	{
		m_frame.addWindowListener(m_vwa);
		m_updateButton.addActionListener(m_updateButtonListener);
		m_configButton.addActionListener(m_configButtonListener);
		m_exitButton.addActionListener(m_exitButtonListener);
	}

	/**
	 * removeListeners
	 */
	private void removeListeners()
	{
		m_frame.removeWindowListener(m_vwa);
		m_updateButton.removeActionListener(m_updateButtonListener);
		m_configButton.removeActionListener(m_configButtonListener);
		m_exitButton.removeActionListener(m_exitButtonListener);
	}

	/**
	 * initializeAfterShowing - called once after frame is shown
	 */
	private void initializeAfterShowing()
	{
		// Runs only once per instance, because startPlugIn requires INITIALIZED, so the background
		// is brightened only once.
		Color statusColor = m_statusPanel.getBackground();
		m_statusPanel.setBackground(statusColor.brighter());
		m_statusPanel.invalidate();
		m_frame.validate();
		// resizeHeader computes its padding relative to these widths, so they must be read after
		// the frame has been validated.
		m_col1HeaderLabelInitialWidth = m_col1HeaderLabel.getSize().width;
		m_col2HeaderLabelInitialWidth = m_col2HeaderLabel.getSize().width;
		m_col3HeaderLabelInitialWidth = m_col3HeaderLabel.getSize().width;
		resizeHeader();
	}

	/**
	 * makeBorderPanel method - create the border panel containing the
	 *           header, the status panel and the update button
	 *
	 * @return       The border panel
	 */
	private Panel makeBorderPanel()
	{
		ResourceBundle guiStringRes = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

		GridBagLayout bagParent = new GridBagLayout();
		LxBorderPanel borderPanel = new LxBorderPanel(2, 0, true);
		borderPanel.setLayout(bagParent);

		//--create the panel containing the header--
		m_headerPanelGridbag = new GridBagLayout();
		m_headerPanel = new LxBorderPanel(2, 0, false);
		m_headerPanel.setLayout(m_headerPanelGridbag);
		m_col1HeaderLabel = new Label(guiStringRes.getString("Ups"), Label.CENTER);
		m_col2HeaderLabel = new Label(guiStringRes.getString("UpsStatusLbl"), Label.CENTER);
		m_col3HeaderLabel = new Label(guiStringRes.getString("LastUpdateLbl"), Label.CENTER);
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weightx = .6;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		m_headerPanelGridbag.setConstraints(m_col1HeaderLabel, gbc);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.weightx = .4;
		m_headerPanelGridbag.setConstraints(m_col2HeaderLabel, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0;
		m_headerPanelGridbag.setConstraints(m_col3HeaderLabel, gbc);
		m_headerPanel.add(m_col1HeaderLabel);
		m_headerPanel.add(m_col2HeaderLabel);
		m_headerPanel.add(m_col3HeaderLabel);

		//add the header panel to the border panel
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(10, 10, 0, 10);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		bagParent.setConstraints(m_headerPanel, gbc);
		borderPanel.add(m_headerPanel);

		//---create the scrollable pane containing the status labels,
		//this will be redrawn every time the LxFeatureUpdate vector changes ---
		ScrollPane hostNameSP = new ScrollPane();
		ScrollPane statusSP = new ScrollPane();
		m_statusPanelGridBag = new GridBagLayout();
		m_statusPanel = new Panel();
		m_statusPanel.setLayout(m_statusPanelGridBag);
		// Needs m_statusPanel, its layout and m_managedDeviceList set before this call.
		updateStatusPanel();
		statusSP.add(m_statusPanel);

		//add the status panel to the GUI
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = .90;
		gbc.insets = new Insets(0, 10, 0, 10);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		// The status pane spans rows 1 to 3, and the update button sits below it at row 4.
		gbc.gridwidth = 3;
		gbc.gridheight = 3;
		bagParent.setConstraints(statusSP, gbc);
		borderPanel.add(statusSP);

		//--add the update button--
		m_updateButton = new Button(guiStringRes.getString("Update"));
		m_updateButtonListener = new UpdateButtonListener();

		//add the button to the GUI
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.insets = new Insets(10, 0, 10, 0);
		bagParent.setConstraints(m_updateButton, gbc);
		borderPanel.add(m_updateButton);
		return borderPanel;
	}

	/**
	 * create the bottom panel containing the logo and the
	 * configuration and exit buttons
	 *
	 * @return       The bottom panel
	 */
	private Panel makeBottomPanel()
	{
		ResourceBundle guiStringRes = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
		GridBagLayout bagParent = new GridBagLayout();
		Panel parentPanel = new Panel();
		parentPanel.setLayout(bagParent);

		//create the button panel
		Panel buttonPanel = new Panel(new GridLayout(1, 2, 40, 0));
		m_configButton = new Button(guiStringRes.getString("Configuration"));
		m_configButtonListener = new ConfigButtonListener();
		m_exitButton = new Button(guiStringRes.getString("Exit"));
		m_exitButtonListener = new ExitButtonListener();
		buttonPanel.add(m_configButton);
		buttonPanel.add(m_exitButton);

		//create the logo panel
		Image im = LxAlvibexLogo.getImage();
		LxImageCanvas logo = new LxImageCanvas(im);

		//logo into parent, left justified
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = .5;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(0, 10, 5, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		bagParent.setConstraints(logo, gbc);

		//button panel into parent; centered
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 1;
		gbc2.gridy = 0;
		gbc2.weightx = .5;
		// A weighty of 0 keeps the button panel from stretching vertically with the logo.
		gbc2.weighty = .0;
		gbc2.anchor = GridBagConstraints.CENTER;
		bagParent.setConstraints(buttonPanel, gbc2);

		parentPanel.add(logo);
		parentPanel.add(buttonPanel);
		return parentPanel;
	}

	/**
	 * This inner class is invoked when the update button is pushed.
	 * When the update button is pushed, the actionPerformed() method
	 * executes the following:
	 * - updates the managed devices list
	 * - updates the status panel
	 * - starts a new update
	 */
	class UpdateButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			//update management list
			if (updateManagedDeviceList() == true)
			{
				//update status panel
				updateStatusPanel();
				m_statusPanel.invalidate();
				m_frame.validate();
			}
			//start update
			startUpdate();
		}
	}

	/**
	 * This inner class is invoked if the Configuration button is clicked.
	 */
	class ConfigButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{

			ResourceBundle guiStringRes = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
			//create a new configurator
			String title = guiStringRes.getString("VwrConfigTitl");
			// The target list is reread only on Update, so configuration changes show up after the
			// next Update click.
			new LxViewerConfig(m_frame, m_name, title).start();
		}
	}

	/**
	 * This inner class is invoked if the exit button is clicked.
	 */
	class ExitButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Exit only notifies listeners. The frame stays open until someone calls stopPlugIn.
			notifyGuiPlugInClosingListeners();
		}
	}

	/**
	 * This inner class is  invoked if the viewer window  is about to close
	 */
	class ViewerWindowAdapter extends WindowAdapter
	{
		@Override
		public void windowClosing(WindowEvent e)
		{
			// Closing the window only notifies listeners and does not stop the plug-in itself.
			notifyGuiPlugInClosingListeners();
		}
	}
}
