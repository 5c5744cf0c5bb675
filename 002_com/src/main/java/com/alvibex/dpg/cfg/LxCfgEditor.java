/*
 * Builds the configuration editor window, an AWT frame that puts one settings panel per tab into a
 * CardLayout and a row of tab buttons above it. The "SystemType" setting decides which panels
 * exist: the client and UPS panels are built only when it equals "monitor", and the events,
 * logging and network panels are always built. Switching tabs requires the current panel to
 * validate first. Edits mark the data as unsaved. saveData validates every panel, saves them, and
 * then persists through LxConfigMgr. The plug-in methods must run in the order initPlugIn,
 * startPlugIn, stopPlugIn, and Exit or window closing asks about unsaved changes before notifying
 * the closing listeners.
 */
package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxiGuiPlugIn;
import com.alvibex.dpg.fnd.LxiGuiPlugInClosingListener;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxCfgEditorImage;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxImageCanvas;
import com.alvibex.dpg.gui.LxAlvibexLogo;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.gui.LxQuestionImage;
import com.alvibex.dpg.gui.LxSticky3DButtonListener;
import com.alvibex.dpg.gui.LxStopImage;
import com.alvibex.dpg.gui.LxThreeDButton;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

public class LxCfgEditor extends Frame implements LxiGuiPlugIn {
	static final int STATE_UNCHANGED = 0;
	static final int STATE_NEW_VALID = 1;
	static final int STATE_NEW_ATYPICAL = 2;
	static final int STATE_NEW_INVALID = 3;

	/**
	 * Localized unit names, with "seconds" at index 0 and "minutes" at index 1.
	 */
	String m_unitsArray[];

	private LxThreeDButton m_upsButton;

	private LxThreeDButton m_clientButton;

	private LxThreeDButton m_loggingButton;

	private LxThreeDButton m_eventsButton;

	private LxThreeDButton m_networkButton;

	/**
	 * Tab button of the card now shown; it is re-armed when validation blocks a tab switch, so the
	 * selection visibly stays put.
	 */
	private LxThreeDButton m_curCfgBtn;

	private Button m_exitButton;

	private Button m_saveButton;

	private Button m_aboutButton;

	private LxBorderPanel m_cardPanel;

	private CardLayout m_cardLayout;

	/**
	 * Panel now shown; TabButtonListener validates it before allowing any other card to be shown.
	 */
	private LxBaseCfgGui m_curCfgGui;

	private LxUpsCfgGui m_upsCfg;

	private LxClientCfgGui m_clientCfg;

	private LxLoggingCfgGui m_loggingCfg;

	private LxEventsCfgGui m_eventsCfg;

	private LxNetCfgGui m_netCfg;

	/**
	 * True only when "SystemType" is "monitor"; when false, m_clientCfg and m_upsCfg stay null and
	 * every use of them is guarded by this flag.
	 */
	private boolean m_monitorSystem;

	/**
	 * Set by dataModified and cleared only after a fully successful saveData; exitQuery asks about
	 * saving only while it is true.
	 */
	private boolean m_unsavedChanges;

	private static final String CARD_CLIENT = "client";

	private static final String CARD_UPS = "ups";

	private static final String CARD_EVENTS = "events";

	private static final String CARD_LOGGING = "logging";

	private static final String NET_UPS = "network";

	private String m_title;

	private Image m_iconImage;

	private String m_pluginName;

	private LxPlugInState m_pluginState;

	/**
	 * Closing listeners, notified in insertion order by notifyExitingListeners.
	 */
	private Vector m_exitListeners;

	public LxCfgEditor() {
		super("Configuration Editor");
		m_exitListeners = new Vector();

		ResourceBundle resourceBundle = LxGuiResources
				.getBundle(LxGuiResources.CLASSNAME);
		// A product resource string fills the placeholder in the localized "CfgEditTitl" pattern,
		// and the result replaces the title given to super.
		Object args[] = { LxProductResources.rb.getString(11) };
		m_title = MessageFormat.format(resourceBundle.getString("CfgEditTitl"),
				args);
		setTitle(m_title);

		m_iconImage = LxCfgEditorImage.getImage();
		setIconImage(m_iconImage);

		m_unitsArray = new String[2];
		m_unitsArray[0] = resourceBundle.getString("seconds");
		m_unitsArray[1] = resourceBundle.getString("minutes");

		// A missing setting defaults to "client", which makes this a non-monitor editor.
		m_monitorSystem = LxConfigMgr.getString("SystemType", "client").equals(
				"monitor");
		LxDebug.out("monitorSystem: " + m_monitorSystem);

		Panel panel = new Panel();
		GridLayout gridLayout = new GridLayout(1, 0, 2, 5);
		panel.setLayout(gridLayout);

		LxSticky3DButtonListener sticky3DButtonListener = new LxSticky3DButtonListener();
		m_upsButton = new LxThreeDButton(resourceBundle.getString("Ups"),
				sticky3DButtonListener);
		m_clientButton = new LxThreeDButton(
				resourceBundle.getString("Clients"), sticky3DButtonListener);
		m_loggingButton = new LxThreeDButton(
				resourceBundle.getString("Logging"), sticky3DButtonListener);
		m_eventsButton = new LxThreeDButton(
				resourceBundle.getString("Events"), sticky3DButtonListener);
		m_networkButton = new LxThreeDButton(
				resourceBundle.getString("Network"), sticky3DButtonListener);

		// A monitor system starts on the client tab, and its client and UPS buttons come before
		// the three common ones; any other system starts on events and never shows the client or
		// UPS buttons.
		if (m_monitorSystem) {
			m_clientButton.arm();
			m_curCfgBtn = m_clientButton;
			panel.add(m_clientButton);
			panel.add(m_upsButton);
		} else {
			m_eventsButton.arm();
			m_curCfgBtn = m_eventsButton;
		}

		panel.add(m_eventsButton);
		panel.add(m_loggingButton);
		panel.add(m_networkButton);

		add(panel, "North");

		gridLayout.layoutContainer(panel);
		Panel panel2 = new Panel();
		panel2.setLayout(new FlowLayout(1, 20, 5));
		add(panel2, "South");

		Image logoImage = LxAlvibexLogo.getImage();
		LxImageCanvas imageCanvas = new LxImageCanvas(logoImage);
		panel2.add(imageCanvas);

		m_exitButton = new Button(resourceBundle.getString("Exit"));
		panel2.add(m_exitButton);

		m_saveButton = new Button(resourceBundle.getString("Save"));
		panel2.add(m_saveButton);

		m_aboutButton = new Button(resourceBundle.getString("About") + "...");
		panel2.add(m_aboutButton);

		// Tab listeners go only on buttons that were added to the panel.
		TabButtonListener tabBtnListener = new TabButtonListener();

		if (m_monitorSystem) {
			m_clientButton.addActionListener(tabBtnListener);
			m_upsButton.addActionListener(tabBtnListener);
		}

		m_eventsButton.addActionListener(tabBtnListener);
		m_loggingButton.addActionListener(tabBtnListener);
		m_networkButton.addActionListener(tabBtnListener);

		ButtonListener buttonListener = new ButtonListener();
		m_exitButton.addActionListener(buttonListener);
		m_saveButton.addActionListener(buttonListener);
		m_aboutButton.addActionListener(buttonListener);

		m_cardLayout = new CardLayout();
		m_cardPanel = new LxBorderPanel(3, 10);
		m_cardPanel.setLayout(m_cardLayout);
		add(m_cardPanel, "Center");

		// Cards are added in the same order as the buttons, and CardLayout initially shows the
		// first card added, so the visible card matches the m_curCfgGui chosen below.
		if (m_monitorSystem) {
			m_clientCfg = new LxClientCfgGui(this);
			m_cardPanel.add("client", m_clientCfg);

			m_upsCfg = new LxUpsCfgGui(this);
			m_cardPanel.add("ups", m_upsCfg);
		}

		m_eventsCfg = new LxEventsCfgGui(this);
		m_cardPanel.add("events", m_eventsCfg);

		m_loggingCfg = new LxLoggingCfgGui(this);
		m_cardPanel.add("logging", m_loggingCfg);

		m_netCfg = new LxNetCfgGui(this);
		m_cardPanel.add("network", m_netCfg);

		// pack runs first so that the window has its final size before it is centered.
		pack();
		LxGuiUtility.centerWindowOnScreen(this);

		if (m_monitorSystem) {
			m_curCfgGui = m_clientCfg;
		} else {
			m_curCfgGui = m_eventsCfg;
		}
		// The initial panel gets the same switchingTo call that a tab click would give it.
		m_curCfgGui.switchingTo();

		addWindowListener(new ActionWindowListener());

		// Save stays disabled until the first dataModified call.
		m_saveButton.setEnabled(false);
		m_unsavedChanges = false;

		m_pluginState = LxPlugInState.CONSTRUCTED;
	}

	/**
	 * Allowed only from CONSTRUCTED; it stores the name, moves to INITIALIZED and returns true,
	 * and any other state throws.
	 */
	public boolean initPlugIn(String pluginName) {
		LxDebug.out(" initPlugIn: state = " + m_pluginState);

		if (m_pluginState != LxPlugInState.CONSTRUCTED) {
			throw new IllegalStateException("Plugin state is not CONSTRUCTED");
		}

		m_pluginName = pluginName;

		m_pluginState = LxPlugInState.INITIALIZED;
		return true;
	}

	/** The built plug-in form: the editor is named by its component name. */
	public void initPlugIn() {
		// Calling this after the String form throws, because the state is no longer CONSTRUCTED.
		initPlugIn(getName());
	}

	/**
	 * Requires INITIALIZED; it makes the frame visible and only then records STARTED.
	 */
	public void startPlugIn() throws IllegalStateException {
		LxDebug.out(" startPlugIn: state = " + m_pluginState);

		if (m_pluginState != LxPlugInState.INITIALIZED) {
			throw new IllegalStateException("Plugin state is not INITIALIZED");
		}

		show();

		m_pluginState = LxPlugInState.STARTED;
	}

	/**
	 * Only logs; the state is left unchanged.
	 */
	public void reInitPlugIn() throws IllegalStateException {
		LxDebug.out(" reInitPlugIn: state = " + m_pluginState);
	}

	/**
	 * Requires STARTED. The dispose call is queued on the AWT event thread, so the state reads
	 * STOPPED before the frame is actually disposed.
	 */
	public void stopPlugIn() {
		LxDebug.out(" stopPlugIn: state = " + m_pluginState);

		if (m_pluginState != LxPlugInState.STARTED) {
			throw new IllegalStateException("Plugin state is not STARTED");
		}

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				LxCfgEditor.this.dispose();
			}
		});

		m_pluginState = LxPlugInState.STOPPED;
	}

	public LxPlugInState getPlugInState() {
		return m_pluginState;
	}

	public String getPlugInName() {
		return m_pluginName;
	}

	/**
	 * Vector.addElement keeps duplicates, so a listener added twice is called twice;
	 * removeGuiPlugInClosingListener removes only its first occurrence.
	 */
	public void addGuiPlugInClosingListener(LxiGuiPlugInClosingListener listener) {
		m_exitListeners.addElement(listener);
	}

	public void removeGuiPlugInClosingListener(
			LxiGuiPlugInClosingListener listener) {
		m_exitListeners.removeElement(listener);
	}

	public boolean isMonitorSystem() {
		return m_monitorSystem;
	}

	/**
	 * A null array uses the bundle text as is; otherwise MessageFormat fills its placeholders. The
	 * doModal result is ignored.
	 */
	public void infoMessageBox(String key, Object objectArray[]) {
		ResourceBundle resourceBundle = LxGuiResources
				.getBundle(LxGuiResources.CLASSNAME);

		String message;
		if (objectArray == null) {
			message = resourceBundle.getString(key);
		} else {
			message = MessageFormat.format(resourceBundle.getString(key),
					objectArray);
		}

		LxMessageBox messageBox = new LxMessageBox(this, m_title, message);
		messageBox.doModal();
		messageBox = null;
	}

	/**
	 * Builds the message the same way as infoMessageBox, but shows it with the stop image.
	 */
	public void errorMessageBox(String key, Object objectArray[]) {
		ResourceBundle resourceBundle = LxGuiResources
				.getBundle(LxGuiResources.CLASSNAME);

		String message;
		if (objectArray == null) {
			message = resourceBundle.getString(key);
		} else {
			message = MessageFormat.format(resourceBundle.getString(key),
					objectArray);
		}

		Image image = LxStopImage.getImage();
		LxMessageBox messageBox = new LxMessageBox(this, m_title, message, 1,
				1, image);
		messageBox.doModal();
		messageBox = null;
	}

	/**
	 * Returns true only when doModal returns 3.
	 */
	public boolean queryMessageBox(String key, Object objectArray[]) {
		ResourceBundle resourceBundle = LxGuiResources
				.getBundle(LxGuiResources.CLASSNAME);

		String message;
		if (objectArray == null) {
			message = resourceBundle.getString(key);
		} else {
			message = MessageFormat.format(resourceBundle.getString(key),
					objectArray);
		}

		Image image = LxQuestionImage.getImage();
		LxMessageBox messageBox = new LxMessageBox(this, m_title, message, 3,
				4, image);
		int result = messageBox.doModal();
		messageBox = null;
		return result == 3;
	}

	/**
	 * Only the first change after a save does any work; later calls find the flag already set.
	 */
	protected void dataModified() {
		if (!m_unsavedChanges) {
			m_saveButton.setEnabled(true);
			m_unsavedChanges = true;
		}
	}

	/**
	 * Works in two phases, each in the order client, UPS, network, events, logging. First every
	 * panel validates, stopping at the first failure; then every panel saves, stopping at the
	 * first failed save. Only then is the whole configuration written out. On any failure the
	 * method returns false and leaves Save enabled with the changes still marked unsaved.
	 */
	protected boolean saveData() {
		boolean success = true;

		// The client and UPS panels exist only on a monitor system, so they are checked only
		// there.
		if (m_monitorSystem) {
			success = m_clientCfg.validateData();
			if (success) {
				success = m_upsCfg.validateData();
			}
		}

		if (success) {
			success = m_netCfg.validateData();
		}

		if (success) {
			success = m_eventsCfg.validateData();
		}

		if (success) {
			success = m_loggingCfg.validateData();
		}

		if (!success) {
			return success;
		}

		LxDebug.out(" Saving configuration data.");

		if (m_monitorSystem) {
			success = m_clientCfg.saveData();
			if (success) {
				success = m_upsCfg.saveData();
			}
		}

		if (success) {
			success = m_netCfg.saveData();
		}

		if (success) {
			success = m_eventsCfg.saveData();
		}

		if (success) {
			success = m_loggingCfg.saveData();
		}

		if (!success) {
			return success;
		}

		try {
			// The string passed here is the comment stored with the saved configuration.
			LxConfigMgr.save(" Saved by " + m_title);
		} catch (IOException ex) {
			LxLogMgr.logException(ex, "Error saving confguration data.");
			errorMessageBox("CfgSavErr", null);
			success = false;
		}

		if (success) {
			LxLogMgr.log(" Configuration saved.");
			LxDebug.out(" Configuration saved.");
			m_saveButton.setEnabled(false);
			m_unsavedChanges = false;
		}

		return success;
	}

	/**
	 * result starts at 4, so with no unsaved changes neither branch matches and exit stays true.
	 * With unsaved changes, a dialog result of 3 runs saveData and exits only if it succeeds. A
	 * result of 2 keeps the window open. Any other value, such as 4, exits without saving.
	 */
	protected boolean exitQuery() {
		ResourceBundle resourceBundle = LxGuiResources
				.getBundle(LxGuiResources.CLASSNAME);

		boolean exit = true;
		int result = 4;

		if (m_unsavedChanges) {
			String title = LxProductResources.rb.getString(11);
			String message = resourceBundle.getString("UnsavedMsg");
			Image image = LxQuestionImage.getImage();

			LxMessageBox messageBox = new LxMessageBox(this, title, message, 4,
					3, image);

			result = messageBox.doModal();
			messageBox = null;
		}

		if (result == 3) {
			exit = saveData();
		} else if (result == 2) {
			exit = false;
		}

		return exit;
	}

	/**
	 * Iterates under the Vector's lock. The frame is not closed here; within this class, only
	 * stopPlugIn disposes it.
	 */
	protected void notifyExitingListeners() {
		synchronized (m_exitListeners) {
			for (int index = 0; index < m_exitListeners.size(); index++) {
				LxiGuiPlugInClosingListener exitListener = (LxiGuiPlugInClosingListener) m_exitListeners
						.elementAt(index);
				exitListener.guiPlugInClosingCb(this);
			}
		}
	}

	/**
	 * Handles Exit, Save and About, telling them apart by comparing the event source with each
	 * button.
	 */
	private class ButtonListener implements ActionListener {
		private ButtonListener() {
		}

		public void actionPerformed(ActionEvent ev) {
			Button btn = (Button) ev.getSource();

			if (btn == m_exitButton) {
				if (exitQuery()) {
					notifyExitingListeners();
				}
			} else if (btn == m_saveButton) {
				saveData();
			} else if (btn == m_aboutButton) {
				LxGuiUtility.showAbout(LxCfgEditor.this, m_iconImage);
			}
		}
	}

	/**
	 * Example: on the events tab with invalid input, clicking Logging fails validateData, so the
	 * events button is re-armed and the logging card is never shown.
	 */
	private class TabButtonListener implements ActionListener {
		private TabButtonListener() {
		}

		public void actionPerformed(ActionEvent ev) {
			LxThreeDButton btn = (LxThreeDButton) ev.getSource();

			if (!m_curCfgGui.validateData()) {
				m_curCfgBtn.arm();
				return;
			}

			if (btn == m_clientButton) {
				m_clientCfg.switchingTo();
				m_cardLayout.show(m_cardPanel, "client");
				m_curCfgGui = m_clientCfg;
				m_curCfgBtn = btn;
			} else if (btn == m_upsButton) {
				m_upsCfg.switchingTo();
				m_cardLayout.show(m_cardPanel, "ups");
				m_curCfgGui = m_upsCfg;
				m_curCfgBtn = btn;
			} else if (btn == m_eventsButton) {
				m_eventsCfg.switchingTo();
				m_cardLayout.show(m_cardPanel, "events");
				m_curCfgGui = m_eventsCfg;
				m_curCfgBtn = btn;
			} else if (btn == m_loggingButton) {
				m_loggingCfg.switchingTo();
				m_cardLayout.show(m_cardPanel, "logging");
				m_curCfgGui = m_loggingCfg;
				m_curCfgBtn = btn;
			} else if (btn == m_networkButton) {
				m_netCfg.switchingTo();
				m_cardLayout.show(m_cardPanel, "network");
				// Only the network panel gets a redraw after its card becomes visible.
				m_netCfg.redraw();
				m_curCfgGui = m_netCfg;
				m_curCfgBtn = btn;
			}
		}
	}

	/**
	 * Closing the window takes the same path as Exit, and the frame stays open when exitQuery
	 * returns false.
	 */
	private class ActionWindowListener extends WindowAdapter {
		public void windowClosing(final WindowEvent ev) {
			if (exitQuery()) {
				notifyExitingListeners();
			}
		}
	}
}
