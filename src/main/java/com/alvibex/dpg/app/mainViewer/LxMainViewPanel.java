package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.app.LxiSavable;
import com.alvibex.dpg.eclipse.LxStatusObjectStatusPanel;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.io.LxUserCancelledException;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxStoredInfoManager;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.swing.LxStatusBar;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * contains the "tabbedPane" other panels for the main viewer app, self contained
 */
public class LxMainViewPanel extends JPanel implements LxiSavable {
	JTabbedPane m_tabbedPane;
	/**
	 * Holds the tab items in the order they were added; addTabItem adds to this list and to
	 * m_tabbedPane together, so element i is the item behind tab i, and the save, startup and
	 * shutdown loops follow tab order.
	 */
	final Vector m_guiItems = new Vector();

	// keys for stored info
	private static final String GUITABS_KEY = "guiTabs";
	private static final String CONFIGFILE_KEY = "configFile";



	public LxMainViewPanel() {

		LxMainViewerApp myApp = LxMainViewerApp.getMainViewerApp();

		m_tabbedPane = new JTabbedPane();


		LxiViewerTabItem tabItem = null;

		// the overview tab also supplies the root status icon
		LxOverviewDisplayPanel overviewPanel = new LxOverviewDisplayPanel();
		// The overview tab is always first and the event react manager tab second; configured tabs
		// follow in the order listed in the config file.
		addTabItem(overviewPanel);

		// create the event react manager tab
		tabItem = new LxEventReactMgrViewDisplayPanel();
		addTabItem(tabItem);

		// read the guiTabs array and add some tabs
		LxiStoredInfoSource cf = myApp.getExecutorConfigFile();

		// The tab list is read per process from the key process name + delimiter + "guiTabs", so
		// each process can list its own tabs.
		String guiTabsProcKey = LxSystem.getProcessName() + cf.getDelimiter() + GUITABS_KEY;

		// Starts empty so that a missing guiTabs topic adds no extra tabs instead of failing.
		String[] guiTabsClasses = new String[0];
		try {
			guiTabsClasses = cf.getTopic(guiTabsProcKey).getStringValues();
		} catch (IOException e) {
			// don't need to complain
		}

		for (int idx = 0; idx < guiTabsClasses.length; idx++) {

			// Each tab reads from the executor config file unless its own "<tab>" + delimiter +
			// "configFile" topic names another root; a missing configFile topic keeps the executor
			// file.
			LxiStoredInfoSource tabSource = cf;
			try {
				// try to resolve the configFile for this tab, if one exists
				try {
					tabSource = LxStoredInfoManager.getRoot(
						tabSource.getTopic(guiTabsClasses[idx] + tabSource.getDelimiter() + CONFIGFILE_KEY).getStringValue());
				} catch (IOException e) {
					// don't need to complain
				}

				// try to read the topic as a guiTabItem object
				tabItem = null;
				// tabItem is cleared first so that an IOException here leaves it null and the
				// class-based fallback below runs, instead of re-adding the previous tab's item.
				tabItem = (LxiViewerTabItem) tabSource.getTopic(guiTabsClasses[idx]).getValue();
			} catch (IOException e) {
				// fall back to creating the tab item from its class
			} catch (ClassCastException e) {
				// A stored value that is not a LxiViewerTabItem skips this tab entirely, with no
				// fallback and no error log.
				continue;
			}

			if (null == tabItem) {
				// try to create the tab item directly from the class name
				try {
					// Fallback: the topic's class value is instantiated through its no-argument
					// constructor; any failure, including a null class, skips the tab silently.
					tabItem = (LxiViewerTabItem) tabSource.getTopic(guiTabsClasses[idx]).getClassValue().newInstance();
				} catch (IllegalAccessException e) {
					continue;
				} catch (InstantiationException e) {
					continue;
				} catch (IOException e) {
					continue;
				} catch (ClassCastException e) {
					continue;
				} catch (NullPointerException e) {
					continue;
				}
			}

			// add the tabItem
			if (null != tabItem) {
				addTabItem(tabItem);
			} else {
				LxLogMgr.logError("Failed to load GuiTabItem " + guiTabsClasses[idx],
																					"LxMainViewPanel constructor");
			}
		}


		setLayout(new BorderLayout());
		add(m_tabbedPane, BorderLayout.CENTER);

		// The root status icon goes into the application status bar, not into a tab; a null result
		// means no icon is added.
		LxStatusObjectStatusPanel rootIcon = overviewPanel.createRootStatusIcon(3);
		if (null != rootIcon) {
			rootIcon.setBorder(BorderFactory.createRaisedBevelBorder());
			final LxMainViewerApp mainViewerApp = myApp;
			rootIcon.addMouseListener(new MouseAdapter() {
				// Holds the status bar text seen on mouse entry so that mouseExited can restore
				// it.
				private String m_origText = null;
				public void mouseEntered(MouseEvent e) {
					LxStatusBar statusBar = mainViewerApp.getStatusBar();
					m_origText = statusBar.getText();
					statusBar.setText(LxMainViewerResources.rb.getString(57));
				}

				public void mouseExited(MouseEvent e) {
					LxStatusBar statusBar = mainViewerApp.getStatusBar();
					statusBar.setText(m_origText);
				}
			});

			myApp.getStatusBar().addComponent(rootIcon);
		}
	}


	/**
	 * Returns true if any tab item reports unsaved data, and false when there are no items.
	 */
	boolean haveDataToSave() {
		for (int idx = 0; idx < m_guiItems.size(); idx++) {
			if (((LxiViewerTabItem) m_guiItems.elementAt(idx)).haveDataToSave()) {
				return(true);
			}
		}

		return(false);
	}


	/**
	 * implementation of LxiSavable.saveData
	 * @exception IOException if objects couldn't be saved
	 */
	public void saveData() throws IOException {
		for (int idx = 0; idx < m_guiItems.size(); idx++) {
			LxiViewerTabItem curObject = (LxiViewerTabItem) m_guiItems.elementAt(idx);
			if (curObject.haveDataToSave()) {
				// A failed validation aborts the whole save with LxUserCancelledException; items
				// earlier in the list are already saved and later ones are not.
				if (!curObject.validateData()) {
					throw new LxUserCancelledException();
				}
				curObject.saveData();
			}
		}
	}


	/**
	 * The item is recorded in m_guiItems before its tab is created; the tab is added without an
	 * icon when getDisplayIcon returns null.
	 */
	private void addTabItem(LxiViewerTabItem tabItem) {
		m_guiItems.addElement(tabItem);
		Icon tabIcon = tabItem.getDisplayIcon(2);
		String tabName = tabItem.getDisplayName();
		JComponent tabDisplayPanel = tabItem.getDisplayPanel(null);
		if (null == tabIcon) {
			m_tabbedPane.addTab(tabName, tabDisplayPanel);
		} else {
			m_tabbedPane.addTab(tabName,tabIcon,tabDisplayPanel);
		}
	}


	/**
	 * Starts every tab item in tab order; null entries are skipped.
	 */
	void startup() {
		LxiViewerTabItem curItem = null;
		for (int idx = 0; idx < m_guiItems.size(); idx++) {
			curItem = (LxiViewerTabItem) m_guiItems.elementAt(idx);
			if (null != curItem) {
				curItem.startTabItem();
			}
		}
	}


	/**
	 * Stops every tab item in the same order that startup uses.
	 */
	void shutdown() {
		LxiViewerTabItem curItem = null;
		for (int idx = 0; idx < m_guiItems.size(); idx++) {
			curItem = (LxiViewerTabItem) m_guiItems.elementAt(idx);
			if (null != curItem) {
				curItem.stopTabItem();
			}
		}
	}


	void readFrameConfiguration (LxiStoredInfoSource sis) {
		LxiViewerTabItem curItem = null;
		for (int idx = 0; idx < m_guiItems.size(); idx++) {
			curItem = (LxiViewerTabItem) m_guiItems.elementAt(idx);
			if (null != curItem) {
				curItem.readFrameConfiguration(sis);
			}
		}
	}


	void writeFrameConfiguration (LxiStoredInfoSource sis) {
		LxiViewerTabItem curItem = null;
		for (int idx = 0; idx < m_guiItems.size(); idx++) {
			curItem = (LxiViewerTabItem) m_guiItems.elementAt(idx);
			if (null != curItem) {
				curItem.writeFrameConfiguration(sis);
			}
		}
	}
}
