/*
 * Builds the first uninstall screen. initiate first calls loadConfig, which reads the "path"
 * property from the install configuration resources into LxInstallConf. It then formats a message
 * from the host name and that path into a multi-line label. The Next button is bound to an
 * LxStartUninstallNext built with this screen and Cancel to the shared LxCancel instance. The Prev
 * button is hidden and no Prev action is registered.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;

/**
	This is the first screen on the Uninstall wizard that
	is shown to the user.
 */

public class LxScreenUninstall extends LxBaseNavScreen
{
	private LxResources m_installRes;
	private LxStartUninstallNext m_nextAction;
	private JProgressBar m_progressBar;

	/*
		Creates a new Swing panel with <code>name</code> as
		the Swing component's name and panel as its parent panel.

		@param name	Swing panel's name
		@param panel parent Swing panel
		@param layout	The CardLayout of <code>panel</code>
	 */
	public LxScreenUninstall(String name, JPanel panel,
								CardLayout layout) {
		super(name, panel, layout);
	}

	public void initiate() {
		LxDebug.out("initialize begin");
		// loadConfig has to run first because the log lines and the message below read the install
		// path that it stores in LxInstallConf.
		loadConfig();
		LxInstallLog.log("Install directory: " + LxInstallConf.getInstallPath());
		LxInstallLog.log("Install hostname: " + LxInstallConf.getHostName());

		// The array order fixes the placeholders of resource message 80: {0} is the host name and
		// {1} is the install path.
		Object [] array = { LxInstallConf.getHostName(), LxInstallConf.getInstallPath() };
		String msg = MessageFormat.format(LxInstallResources.rb.
						getString(80), array);
		LxMultiLineLabel msgLabels = new LxMultiLineLabel(msg, 40);

		JPanel midPanel = new JPanel();
		midPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		LxGridBag lxgb = new LxGridBag(midPanel);
		lxgb.m_constraints.anchor = GridBagConstraints.CENTER;
		Insets insets = new Insets(10, 10, 10, 10);
		lxgb.m_constraints.insets = insets;
		lxgb.addToGridEnd(msgLabels);

		add(midPanel, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		/*
			Exclude PrevButton
		*/
		getPrevButton().setVisible(false);

		m_nextAction = new LxStartUninstallNext(this);
		LxNavButton nextButton = new LxNavButton(getNextButton(),
										m_nextAction);
		String label = LxInstallResources.rb.getString(2);
		getNextButton().setText(label);

		LxCancel cancelAction = LxCancel.getInstance();
		LxNavButton cancelButton = new LxNavButton(getCancelButton(), cancelAction);

		setNextNavButton(nextButton);
		setCancelNavButton(cancelButton);
		setInitiated(true);
		LxDebug.out("initialize end");
	}

	private void loadConfig() {
		String installPath = null;
		try {
			// If getInstallCfgRes returns null, getProperty throws NullPointerException; it is
			// logged here, setInstallPath is skipped and installPath stays null for the check
			// below.
			m_installRes = LxInstallConf.getInstallCfgRes();
			installPath = m_installRes.getProperty("path");
			LxInstallConf.setInstallPath(installPath);
		}
		catch (NullPointerException ex) {
			LxInstallLog.log(ex);
			// don't throw it again
		}

		// A missing "path" property and a failed resource lookup both end here, with message 108
		// naming the configuration file passed to LxInstall.exitSetupError.
		if (installPath == null) {
			String msg = LxInstallResources.rb.getString(108);
			msg = MessageFormat.format(msg, LxInstallConf.getInstallCfgFile());
			LxInstall.exitSetupError(msg);
		}
	}

	final void setStartUninstallNext(LxStartUninstallNext value) {
		m_nextAction = value;
	}

	final LxStartUninstallNext getStartUninstallNext() {
		return m_nextAction;
	}

	void setProgressBar(JProgressBar progressBar) {
		m_progressBar = progressBar;
	}

	final JProgressBar getProgressBar() {
		return m_progressBar;
	}
}
