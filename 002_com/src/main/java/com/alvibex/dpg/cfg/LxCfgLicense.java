/*
 * A modal AWT dialog for replacing the product license file. The user enters or browses to a file,
 * and Install stores that path, shows the agreement text read from it, and validates it. On
 * success it starts an InstallLicense worker thread. The worker stops the service, copies the file
 * to "license" under the home directory, restarts the service and reloads the license manager,
 * showing progress in the message field. All buttons are disabled while the worker runs, and
 * Browse and Close are re-enabled when it finishes.
 */
package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.gui.LxSeparator;
import com.alvibex.dpg.gui.LxStopImage;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.license.LxLicensedCapability;
import com.alvibex.dpg.license.LxLicensedCapabilityException;
import com.alvibex.dpg.license.LxLicensedCapabilityMgr;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.nativex.LxNWUtils;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.util.LxFileUtils;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Update product license dialog
 */
public class LxCfgLicense extends Dialog
{
	/**
	 * Owner editor, used as the owner of the child dialogs and message boxes and as the window
	 * each of them is centered on.
	 */
	private LxCfgEditor m_parent;

	// Fields
	private TextField	m_tf;
	/**
	 * Read-only status line that first shows the wait text, then gains one '*' per finished
	 * install step, and ends with either the licensed-for value or the service-control error text.
	 */
	private TextField  	m_messageTF;

	/**
	 * Set by setPath from the text field when Install is pressed; showAgreement and the install
	 * thread read m_srcfile, so setPath must run before either of them.
	 */
	private String		m_path;
	private File        m_srcfile;

	// Buttons
	private Button		m_browseButton;
	/**
	 * Enabled by TxtListener only while the path field is non-empty.
	 */
	private Button		m_installButton;
	private Button		m_closeButton;

	/***************************************************************************
	 * Constructure
	 * @param parent editor instance
	 * @param client gui widget
	 **************************************************************************/
	public LxCfgLicense(LxCfgEditor parent, LxClientCfgGui client)
	{
		super(parent);

		ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
		setTitle(rb.getString("Up_Lic"));

		// Because the dialog is modal, the call that shows it blocks until dispose is called by
		// Close or by the window-closing handler.
		setModal(true);

		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		Font fixedFont = LxGuiUtility.getFixedFont();

		setLayout(gbag);

		// The single gbc object is reused for every row, and buildConstraints resets only grid and
		// weight fields, so inset, fill and anchor changes made for one row carry over to the
		// following rows unless a later row sets them again.
		gbc.insets.top = 5;
		gbc.insets.bottom = 5;
		gbc.insets.left = 5;
		gbc.insets.right = 5;

		// License instructions
		buildConstraints(gbc, 0, 0, 3, 1, 1, .3);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;

		Label label = new Label(rb.getString("LicInstLbl"));
		gbag.setConstraints(label, gbc);
		add(label);

		// License file label
		buildConstraints(gbc, 0, 1, 1, 1, .1, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.SOUTH;
		// A zero bottom inset here, together with the 2-pixel top inset of the next row, keeps
		// this label close to the path field beneath it.
		gbc.insets.bottom = 0;

		label = new Label(rb.getString("licLbl"));
		gbag.setConstraints(label, gbc);
		add(label);

		// Path TextField
		buildConstraints(gbc, 0, 2, 2, 1, 0, .3);
		// The path field spans columns 0 and 1, leaving column 2 on the same row for the Browse
		// button.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets.top = 2;
		gbc.insets.bottom = 5;

		m_tf = new TextField();
		m_tf.setFont(fixedFont);
		gbag.setConstraints(m_tf, gbc);
		add(m_tf);

		// Browse button
		buildConstraints(gbc, 2, 2, 1, 1, 0, 0);
		// NONE keeps the button at its natural size, and it keeps the NORTH anchor left over from
		// the path field row.
		gbc.fill = GridBagConstraints.NONE;

		m_browseButton = new Button(rb.getString("Browse"));
		gbag.setConstraints(m_browseButton, gbc);
		add(m_browseButton);

		// Progress msg
		buildConstraints(gbc, 0, 3, 3, 1, 1, .3);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		// The top inset of 10 separates the status line from the path row; the bottom inset of 5
		// is still in effect from the path field.
		gbc.insets.top = 10;

		m_messageTF = new TextField();
		m_messageTF.setEditable(false);
		gbag.setConstraints(m_messageTF, gbc);
		add(m_messageTF);

		// Separator
		buildConstraints(gbc, 0, 4, 3, 1, 0, .1);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets.top = 5;

		LxSeparator separator = new LxSeparator(4);
		gbag.setConstraints(separator, gbc);
		add(separator);

		// Install button
		buildConstraints(gbc, 0, 5, 1, 1, .5, .1);
		// Install sits in column 0 anchored EAST and Close in column 1 anchored WEST, both with
		// weightx .5, so the two buttons meet near the horizontal center.
		gbc.fill = GridBagConstraints.NONE;

		m_installButton = new Button(rb.getString("Install"));
		gbc.anchor = GridBagConstraints.EAST;
		gbag.setConstraints(m_installButton, gbc);
		add(m_installButton);

		// disabled until a path is entered
		m_installButton.setEnabled(false);

		// Close button
		buildConstraints(gbc, 1, 5, 1, 1, .5, .1);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;

		m_closeButton = new Button(rb.getString("Close"));
		gbag.setConstraints(m_closeButton, gbc);
		add(m_closeButton);

		// Button listeners
		m_browseButton.addActionListener(new BrowseButtonListener());
		m_installButton.addActionListener(new InstallButtonListener());
		m_closeButton.addActionListener(new CloseButtonListener());

		// Add listeners
		m_tf.addTextListener(new TxtListener());

		// Init data
		m_parent = parent;

		// pack must come first so the dialog has its final size before it is centered on the
		// editor.
		pack();
		LxGuiUtility.centerWindowOnWindow(this, m_parent);
		// Closing the window disposes the dialog, the same as pressing Close.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
	}

	/***************************************************************************
	 * Build GridBagConstraints
	 * @param constraints
	 * @param gridx
	 * @param gridy
	 * @param gridwidth
	 * @param gridheight
	 * @param weightx
	 * @param weighty
	 **************************************************************************/
	void buildConstraints(GridBagConstraints constraints, int gridx, int gridy,
		 int gridwidth, int gridheight, double weightx, double weighty)
	{
		// fill, anchor and insets are not touched here, so callers set those after calling this
		// method.
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
	}

	/***************************************************************************
	 * Show the dialog
	 **************************************************************************/
	public void show()
	{
		// Close is given focus only before the first display, so it becomes the initially focused
		// button; calling show on a dialog that is already visible changes no focus.
		if (!isVisible())
		{	// show btn focus fix
			m_closeButton.requestFocus();
		}
		super.show();
	}

	/***************************************************************************
	 * Set the source license file path
	 * @param path license file path
	 **************************************************************************/
	public void setPath(String path)
	{
		m_path = path;
		m_srcfile = new File(m_path);
	}

	/***************************************************************************
	 * Display LicenseAgreementDialog
	 * @return true if the agreement was accepted
	 **************************************************************************/
	public boolean showAgreement()
	{
		// agree starts false, so an agreement file that cannot be read counts as declined and the
		// install does not go ahead.
		boolean agree = false;
		LxLicenseAgreementDialog licdlg = new LxLicenseAgreementDialog(m_parent);

		// Read and set license agreement
		if (licdlg.readinLicense(m_srcfile))
		{
			licdlg.show();
			// The accept flag is read from the agreement dialog once its show call returns.
			agree = licdlg.getValue();
		    LxLogMgr.log("License agreement accepted=" + agree);
		}
		else
		{
			LxLogMgr.log("Error reading license agreement file");

	    	ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

	    	// The box reports that the license text was not found; the method then returns false.
	    	LxMessageBox mb = new LxMessageBox(m_parent, rb.getString("Error"),
	    		rb.getString("LicTxtNF"), 1, 1,
	    		LxStopImage.getImage(), true);
	    	LxGuiUtility.centerWindowOnWindow(mb, m_parent);
	    	mb.show();
		}

		return agree;
	}

	/***************************************************************************
	 * Browse button listener
	 **************************************************************************/
	public class BrowseButtonListener implements ActionListener
	{
		/***********************************************************************
		 * Handle Browse button click
		 * @param event
		 **********************************************************************/
		public void actionPerformed(ActionEvent event)
		{
			String path;
	    	ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

			FileDialog fd = new FileDialog(m_parent, rb.getString("Up_Lic"),
				FileDialog.LOAD);
			LxGuiUtility.centerWindowOnWindow(fd, m_parent);

			// Pre-positions the file dialog: a directory path becomes the starting directory, and
			// any other path is split, e.g. "/opt/a/lic.dat" becomes directory "/opt/a" and file
			// "lic.dat".
			if (m_tf.getText() != null && m_tf.getText().length() > 0)
			{	// Set current path
				File curPath = new File(m_tf.getText());

				if (curPath.isDirectory())
				{
					fd.setDirectory(curPath.getPath());
				}
				else
				{
					fd.setDirectory(curPath.getParent());
					fd.setFile(curPath.getName());
				}
			}

			fd.show();

			// The directory and file name are joined directly. When no file is chosen, getFile is
			// null and only the directory, or "", is stored, and "" disables Install through
			// TxtListener.
			path = "";

			if (fd.getDirectory() != null)
				path = fd.getDirectory();
			if (fd.getFile() != null)
				path = path + fd.getFile();
			fd.dispose();

			// setText fires TxtListener, so Install's enabled state follows the new path.
			m_tf.setText(path);

			m_installButton.requestFocus();
		}
	}

	/***************************************************************************
	 * Install button listener
	 **************************************************************************/
	public class InstallButtonListener implements ActionListener
	{
		/***********************************************************************
		 * Issue please wait message before add
		 **********************************************************************/
		public void pleaseWaitMessage()
		{
	    	ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

			// Shows the wait text and disables all three buttons so no second install or close can
			// start while the worker thread runs, then starts that thread.
			m_messageTF.setText(rb.getString("InsLicMsg"));

			// disable buttons
			m_browseButton.setEnabled(false);
			m_installButton.setEnabled(false);
			m_closeButton.setEnabled(false);

			try
			{
				(new InstallLicense("Update License")).start();
			}
			catch (Exception ex)
			{
				LxLogMgr.logError("Error loading new license file", null, null, ex);
			}
		}

		/***********************************************************************
		 * Handle Install button click
		 * @param event
		 **********************************************************************/
		public void actionPerformed(ActionEvent event)
		{
			// Steps run in a fixed order: store the path, show the agreement, then validate. Each
			// early return leaves the buttons as they were, so the user can pick another file.
			String srcPath = m_tf.getText();
			setPath(srcPath);

	    	ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

	    	// Show license agreement
	    	boolean success = showAgreement();

			if (!success)
				return; // disagreed user, return

	    	try
	    	{
		    	// Both a false result and an exception lead to the same invalid-license message
		    	// box.
		    	success = LxLicensedCapabilityUtils.validateLicense(srcPath);
	    	}
	    	catch (Exception e)
	    	{
				LxLogMgr.logError("Error reading license file", null, null, e);
				invLicenseMessage(rb.getString("Error"), rb.getString("InvLicFile"));
				return;
	    	}

	    	if (!success)
	    	{
				LxLogMgr.log("Invalid license file");
				invLicenseMessage(rb.getString("Error"), rb.getString("InvLicFile"));
	    		return;
	    	}

			// Display please wait message
			m_messageTF.setText(rb.getString("InsLicMsg"));

			// disable buttons
			m_browseButton.setEnabled(false);
			// Buttons are disabled before the thread starts. The worker's finally block re-enables
			// only Browse and Close, so Install stays off until the path text changes.
			m_installButton.setEnabled(false);
			m_closeButton.setEnabled(false);

			try
			{
				(new InstallLicense("Update License")).start();
			}
			catch (Exception ex)
			{
				LxLogMgr.logError("Error loading new license file", null, null, ex);
			}
		}

		/***********************************************************************
		 * Display invalid license message
		 * @param title
		 * @param msg
		 **********************************************************************/
		private void invLicenseMessage(String title, String msg)
		{
	    	// Get image and text
	    	Image img = LxStopImage.getImage();
	    	LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
	    	// The message pattern is filled with product resource entries 1 and 3 as arguments {0}
	    	// and {1}.
	    	Object[] args = {LxProductResources.rb.getString(1),
				LxProductResources.rb.getString(3)};
			String message = MessageFormat.format(msg, args);

			// Display the message box
			LxMessageBox mb = new LxMessageBox(m_parent, title,
				message, 1, 1, img, true);
			mb.show();
		}
	}

	/***************************************************************************
	 * Thread to install a new license file
	 **************************************************************************/
	public class InstallLicense extends LxThread
	{
		/**
		 * Starts as the current wait text and gains one '*' per finished step (stop, copy, start,
		 * reload), so it holds at most four.
		 */
		private StringBuffer progressMsg;

	    /***********************************************************************
	     * Constructor
	     * @param name
	     **********************************************************************/
	    public InstallLicense(String name)
	    {
	        super(name);
	    }

	    /***********************************************************************
	     * Do the thread task
	     **********************************************************************/
	    protected void doTask()
	    {
	    	try
	    	{
	    		// install's boolean result is not used here; outcomes reach the user through the
	    		// message field and the log.
	    		install();
	    	}
	    	catch (Exception e)
	    	{
				LxLogMgr.logError("Unknown error upgrading license file", null, null, e);
	    	}
			finally
			{
				// enable buttons
				m_browseButton.setEnabled(true);
				// Runs whether install succeeded, returned early or threw, so the user can always
				// browse again or close the dialog.
				m_closeButton.setEnabled(true);
				m_closeButton.requestFocus();
			}
	    }

		/***********************************************************************
		 * Install a new license file
		 **********************************************************************/
	    private boolean install()
	    {
			// Example: with wait text "W", the field shows "W*" after stop, "W**" after copy,
			// "W***" after start and "W****" after reload, and is then replaced by the
			// licensed-for value.
			progressMsg = new StringBuffer(m_messageTF.getText());
			File licfile = null;

			LxBaseSvcCtrl serviceController;

			try
			{
				// Make sure we are connected on NW
				if (LxPlatform.getTargetPlatform() == 6)
				{
					// A host connection is made only when the target platform code equals 6, and
					// it happens before the service controller is used.
					LxNWUtils.connect(LxHostCfgData.getName());
				}

				// stop the service
				serviceController = LxBaseSvcCtrl.getController();

				LxDebug.out("Stopping service");
				// If stopping fails, the method returns before copying, so the existing license
				// file is left as it was.
				serviceController.stop();
				incrementProgress();
			}
			catch (Exception e)
			{
				LxLogMgr.logError("Error stopping the service", null, null, e);

				serviceErrorMsg();
				return false; // close, can't install license
			}

			// copy the file
			licfile = new File(LxFileUtils.getM1Home(), "license");
	    	LxLogMgr.log("Copying license file to " + licfile);

	    	LxLicensedCapabilityUtils licutils = new LxLicensedCapabilityUtils();

			try
			{
				// A copy failure is only logged; the flow continues to restart the service and
				// reload from licfile, which then holds whatever it held before.
				licutils.copyLicenseFile(m_srcfile, licfile);
				incrementProgress();
			}
			catch (Exception e)
			{
				LxLogMgr.logError("Error copying license file", null, null, e);
			}

	    	// restart the service
			try
			{
				LxDebug.out("Starting service");
				// If restarting fails, the method returns before the license manager is reloaded.
				serviceController.start();
				incrementProgress();
			}
			catch (Exception e)
			{
				LxLogMgr.logError("Error starting the service", null, null, e);

				serviceErrorMsg();
				return false; // close, can't install license
			}

			// load and set the license file
			try
			{
		    	// The manager is reloaded from the copied destination file, not from the source
		    	// path the user chose.
		    	LxLicensedCapabilityMgr.reloadLicenseManager(licfile);
				incrementProgress();
			}
			catch (LxLicensedCapabilityException e)
			{	// error loading new license
		    	LxLogMgr.logError("Error loading new license file", null, null, e);
		    	return false;
			}

			// display product upgraded info
			String upgradeMsg = LxLicensedCapability.LICENSED_FOR.getValue();
	    	LxLogMgr.log("License upgraded to: " + upgradeMsg);

			m_messageTF.setText(upgradeMsg);
	    	return true;
	    }

	    /***********************************************************************
	     * Increment the progress msg
	     **********************************************************************/
	    protected void incrementProgress()
	    {
	    	// Each call adds one '*' and redraws the field so progress shows while the worker
	    	// thread is still running.
	    	progressMsg.append('*');
			m_messageTF.setText(progressMsg.toString());
			m_messageTF.repaint();
	    }

		/***********************************************************************
		 * Inform the user that ther and error has occured stopping or starting
		 * the service and we need to close the Update License page
		 **********************************************************************/
	    protected void serviceErrorMsg()
	    {
	    	ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
			// Replaces the progress text, so the asterisks showing how far the install got are
			// lost.
			m_messageTF.setText(rb.getString("SvcCtrlErr"));
	    }
	}

	/***************************************************************************
	 * Close button listener
	 **************************************************************************/
	public class CloseButtonListener implements ActionListener
	{
		/***********************************************************************
		 * Handle close button click
		 * @param event
		 **********************************************************************/
		public void actionPerformed(ActionEvent event)
		{
			// Disposing the dialog ends the modal show, and control returns to whoever opened it.
			dispose();
		}
	}

	/***************************************************************************
	 * TextListener
	 **************************************************************************/
	public class TxtListener implements TextListener
	{
		/***********************************************************************
		 * Handle TextListener event
		 * @param evt
		 **********************************************************************/
		public void textValueChanged(TextEvent evt)
		{
			// update buttons
			int length = m_tf.getText().length();
			// Fires both for typing and for setText from Browse, so Install is enabled exactly
			// when the path text is non-empty.
			m_installButton.setEnabled(length > 0 ? true : false);
		}
	}
}
