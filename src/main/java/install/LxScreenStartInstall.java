package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
	This screen displays a summary of the selected
	installation options and through user input initiates
	the installation.
 */

public class LxScreenStartInstall extends LxBaseNavScreen {

	/**
		The Text Area that contains the summary message
	*/
	private JTextArea m_msgTA;
	
	/**
	 * Scroll pane for the summary text area; the summary may be longer than the visible area.
	 */
	private JScrollPane msgTAScroll;

	/**
		Next button action Object
	 */
	private LxStartInstallNext m_nextAction;

	/**
	 * Never created here; it is set from outside through setProgressBar and is null until then.
	 */
	private JProgressBar m_progressBar;

	/**
		Flag used to indicate if the initial user options can be displayed
		during initialization.
	 */
	private boolean m_installSummaryMsgInitialize = false;
	/**
	 * Guards showScreen so that a site-configuration install is started only once, even if this
	 * screen is shown again.
	 */
	private boolean m_autoInstallLaunched = false;

	/**
		Creates a new Swing panel with <code>name</code> as
		the Swing component's name and panel as its parent panel.

		@param name	Swing panel's name
		@param panel parent Swing panel
		@param layout	The CardLayout of <code>panel</code>
	 */
	public LxScreenStartInstall(String name, JPanel panel,
								CardLayout layout)
	{
		super(name, panel, layout);
	}

	/**
		Initialize this Panel.
	 */
	public void initiate() {
		LxDebug.out("initialize begin");
		// This first call runs before the summary flag is set, so it yields placeholder text;
		// showScreen replaces it with the real values.
		String installSummary = getInstallSummary();

		/*
			Wrap this in order to prevent focus from initially
			being available for the text area.
		*/
		m_msgTA = new JTextArea(installSummary) {
			public boolean isFocusTraversable() {
				return false;
			}
		};
		m_msgTA.setEditable(false);

		// The read-only summary takes the Next button's font and the panel's background so it
		// blends in with the screen.
		m_msgTA.setFont(getNextButton().getFont());

		m_msgTA.setBackground(getBackground());

		// Fifty columns set the preferred width; the scroll pane handles longer text.
		m_msgTA.setColumns(50);
		// Adds 5 pixels to the top and left of the current margin, e.g. a top of 2 becomes 7.
		Insets margin = m_msgTA.getMargin();
		margin.top += 5;
		margin.left += 5;
		m_msgTA.setMargin(margin);

		msgTAScroll = new JScrollPane(m_msgTA);

		JPanel midPanel = new JPanel();
		midPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		LxGridBag lxgb = new LxGridBag(midPanel);
		lxgb.m_constraints.anchor = GridBagConstraints.CENTER;
		lxgb.m_constraints.fill = GridBagConstraints.BOTH;
		Insets insets = new Insets(10, 10, 10, 10);
		lxgb.m_constraints.insets = insets;
		lxgb.addToGridEnd(msgTAScroll);

		add(midPanel, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		LxStartInstallPrev prevAction = new LxStartInstallPrev();
		LxNavButton prevButton = new LxNavButton(getPrevButton(), prevAction);

		m_nextAction = new LxStartInstallNext(this);
		LxNavButton nextButton = new LxNavButton(getNextButton(), m_nextAction);
		// Replaces the Next button's label with the install-specific text from the resources.
		String label = LxInstallResources.rb.getString(1);
		getNextButton().setText(label);

		LxCancel cancelAction = LxCancel.getInstance();
		LxNavButton cancelButton = new LxNavButton(getCancelButton(), cancelAction);

		setPrevNavButton(prevButton);
		setNextNavButton(nextButton);
		setCancelNavButton(cancelButton);
		setInitiated(true);
		LxDebug.out("initialize end");
	}

	/**
		Refreshes the option summary and shows the panel.
		If <code>LxInstallConf.isUseSiteCfg()</code> returns <code>true</code>,
		the installation is started automatically the first time and
		<code>true</code> is returned.
	*/
	public boolean showScreen() {
		// Rebuilt on every show so that choices made on earlier screens appear in the summary.
		String installSummary = getInstallSummary();
		getTA().setText(installSummary);
		LxDebug.out(installSummary);

		// The screen is shown before any auto-launch, so the summary is visible when the install
		// starts.
		boolean rc = super.showScreen();

		if (LxInstallConf.isUseSiteCfg()) {
			/*
				After the superclass shows the screen,
				launch the auto-install once.
			*/
			if (!m_autoInstallLaunched) {
				// doClick runs the Next action as if the user had pressed it.
				getNextButton().doClick();
				m_autoInstallLaunched = true;
				// Reports the screen as shown even if the superclass returned false.
				rc = true;
			}
		}

		return rc;
	}

	/**
		Returns a summary of the configuration options
		as a single <code>String</code>.
	*/

	private String getInstallSummary() {
		Object [] array;
		String rootDir;
		String siteCfgDir;
		String portName;
		String remoteAccess;

		boolean serialPortal = false;

		LxDeviceProps deviceProps = LxInstallConf.getDeviceProps();

		// Only the first call takes this path, because the flag is set at the end of this method;
		// later calls read the real configuration.
		if (!isInstallSummaryMsgInitialized()) {
			/*
				Placeholder values used before the summary is first built.
			*/
			array = new Object[1];
			array[0] = "X";
			rootDir = "X";
			siteCfgDir = "X";
			portName = "X";
			remoteAccess = "X";
		}
		else {
			array = LxInstallConf.getHostNameFmtArg();
			rootDir = LxInstallConf.getInstallPath();
			siteCfgDir = LxInstallConf.getSiteCfgDir();

			// Without device properties, portName stays null and no portal line is written.
			if (deviceProps == null) {
				portName = null;
			}
			else {
				portName = (String)deviceProps.get("commsPortalName");
				// Only portal class 1 counts as serial; a missing value defaults to 0.
				int commPortalType = deviceProps.getInt("commsPortalClass", 0);
				if (commPortalType == 1) {
					serialPortal = true;
				}
			}

		   if (LxInstallConf.isRemoteAccessPrevented()) {
				remoteAccess = LxBasicGuiResources.rb.getString(7);
		   } else {
				remoteAccess = LxBasicGuiResources.rb.getString(6);
		   }
		}


		String hostMsgPrefix = LxInstallResources.rb.getString(37);
		StringBuffer buf = new StringBuffer(hostMsgPrefix);

		String userFmtMsg;
		if (LxInstallConf.isUpgrade()) {
			userFmtMsg = LxInstallResources.rb.getString(39);
		}
		else {
			userFmtMsg = LxInstallResources.rb.getString(38);
		}
		// The user line is indented four spaces. Its arguments come from the host name format
		// array, or from the single placeholder on the first call.
		buf.append("    " + MessageFormat.format(userFmtMsg, array));

		String userSet = MessageFormat.format(LxInstallResources.rb.
						 getString(40), rootDir);
		buf.append('\n');
		buf.append(userSet);


		// Branch order matters. Site configuration wins over any portal line, and the network
		// branch needs real values and a non-serial portal. Everything else, including the first
		// placeholder pass with portName "X", lands in the serial branch.
		if (LxInstallConf.isUseSiteCfg()) {
			String userSiteCfg = MessageFormat.format(LxInstallResources.rb.getString(
									41), siteCfgDir);
			buf.append('\n');
			buf.append(userSiteCfg);
		}
		else if (!serialPortal && isInstallSummaryMsgInitialized()) {
			/*
				Network Portal 
			*/
			if (portName != null) {
				// Only the three protocol codes below have a message; any other code is logged and
				// aborts the summary with IllegalStateException.
				int deviceProtocol = deviceProps.getInt("deviceProtocol", -1);
				String userUsePortal = null;
				if (deviceProtocol == 119) {
					userUsePortal = LxInstallResources.rb.getString(44);
				}
				else if (deviceProtocol == 120) {
					userUsePortal = LxInstallResources.rb.getString(45);
				}
				else if (deviceProtocol == 184) {
					userUsePortal = LxInstallResources.rb.getString(167);
				}
				else {
					String msg = "UNKNOWN network device type";
					LxInstallLog.log(msg);
					throw new IllegalStateException(msg);
				}

				String productName = LxProductResources.rb.getString(6);

				// {0} receives the port name and {1} the product name.
				userUsePortal = MessageFormat.format(userUsePortal, portName, productName);
				buf.append('\n');
				buf.append(userUsePortal);
			}
		}
		else {
			/*
				Com Portal only works with serial devices.
	 		*/
			if (portName != null) {

				int deviceProtocol;
				// deviceProps can be null here only on the placeholder pass, because a real pass
				// with null properties has a null portName.
				if (deviceProps == null) {
					/*
						Defaults to SERIAL.
					 */
					deviceProtocol = 3;
				}
				else {
					deviceProtocol = deviceProps.getInt("deviceProtocol", -1);
				}

				String userUsePortal = null;
				if (deviceProtocol == 5) {
					userUsePortal = LxInstallResources.rb.getString(42);
				}
				else if (deviceProtocol == 3) {
					userUsePortal = LxInstallResources.rb.getString(43);
				}
				else {
					String msg = "UNKNOWN serial device type";
					LxInstallLog.log(msg);
					throw new IllegalStateException(msg);
				}

				userUsePortal = MessageFormat.format(userUsePortal, portName);
				buf.append('\n');
				buf.append(userUsePortal);
			}
		}

		// The remote access line appears for every fresh install. For an upgrade without site
		// configuration it appears only when the installed major version is 2 or lower: upgrading
		// from 2 shows it, upgrading from 3 does not. getUpgradeObj is consulted only for such
		// upgrades.
		if ((!LxInstallConf.isUseSiteCfg() && LxInstallConf.isUpgrade()
				&& LxInstallConf.getUpgradeObj().getMajorVersion() <= 2)
			|| !LxInstallConf.isUpgrade()) {
			String userRemote = MessageFormat.format(LxInstallResources.rb.getString(
								46), remoteAccess);
			buf.append('\n');
			buf.append(userRemote);
		}
		if (!isInstallSummaryMsgInitialized()) {
			/*
				Set the installSummaryMsgInitialize flag now that
				the values have been constructed.
			*/
			m_installSummaryMsgInitialize = true;
		}
		return buf.toString();
	}

	/*
		Set to true after getInstallSummary has been run once
		so that it will use the actual values.
	 */
	private final boolean isInstallSummaryMsgInitialized() {
		return m_installSummaryMsgInitialize;
	}

	/**
	 * Replaces only the field; the Next button keeps the action it was bound to in initiate.
	 */
	final void setStartInstallNext(LxStartInstallNext value) {
		m_nextAction = value;
	}

	final LxStartInstallNext getStartInstallNext() {
		return m_nextAction;
	}

	void setTA(JTextArea value) {
		m_msgTA = value;
	}

	/**
	 * Null until initiate runs; showScreen depends on it.
	 */
	final JTextArea getTA() {
		return m_msgTA;
	}

	void setProgressBar(JProgressBar value) {
		m_progressBar = value;
	}

	final JProgressBar getProgressBar() {
		return m_progressBar;
	}
}
