/*
 * Builds the uninstall confirmation screen, with only Uninstall and Cancel buttons and no Back.
 * initiate() first calls loadConfig(), which copies the install path and the monitor/serial flag
 * from the install config into LxInstallConf. It then shows the host name and install directory
 * and wires Uninstall to an LxStartUninstallNext that is kept in a field with a getter and setter.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.gui.LxMultiLineLabel;
import com.alvibex.dpg.gui.LxSeparator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.text.MessageFormat;

public class LxScreenUninstall extends LxBaseNavScreen
{
    private Panel m_navPanel;
    private TextField m_commPortTF;
    private Label m_commPortLB;
	private Panel m_subp;
	private LxSeparator m_separator;
	private LxResources m_installRes;
	private LxStartUninstallNext m_nextAction;

	//Create a new uninstall screen.
    public LxScreenUninstall(String title, Panel parent, CardLayout layout)
    {
        super(title, parent, layout);
    }

    public void initiate()
    {
        LxDebug.out("initialize begin");
        m_navPanel = new Panel();
        m_navPanel.setLayout(new BorderLayout(5, 5));
	    m_subp = new LxBorderPanel();
		//Separator
		m_separator = new LxSeparator(4);

		//Buttons
		Button uninstallButton = new Button("Uninstall");
		Button cancelButton = new Button("Cancel");

		setNextButton(uninstallButton);
		setCancelButton(cancelButton);

		//Adding the buttons.
		m_subp.add(uninstallButton);
		m_subp.add(cancelButton);

		// Must run before the message is built, because it sets the install path shown below;
		// setup exits when the config has no path.
		loadConfig();
		LxInstallLog.log("Install directory: " +
		        LxInstallConf.getInstallPath());
		LxInstallLog.log("Install hostname: " +
		        LxInstallConf.getHostName());

		// The quoted host name is passed as an argument, not written into the pattern, because
		// MessageFormat treats apostrophes in a pattern as quote characters.
		String message = MessageFormat.format(
		        "\nThe Software will now be uninstalled from computer " +
		        "{0}.\n" +
		        "Install Directory: {1}\n"
		        , "'" + LxInstallConf.getHostName() + "'"
		        , LxInstallConf.getInstallPath());

		LxMultiLineLabel lb =
 		    new LxMultiLineLabel(message, 80, 60, 6);
		lb.setWordWrapOn();
		lb.setMarginWidth(5);

		LxBorderPanel panel = new LxBorderPanel();
		LxGridBag panelLayout = new LxGridBag(panel);

		// put into the center
		panelLayout.m_constraints.anchor = GridBagConstraints.CENTER;
		panelLayout.addToGridEnd(lb);

		//Put the panel and the labels into the main window.
		m_navPanel.add(panel, BorderLayout.CENTER);
		m_navPanel.add(m_subp, BorderLayout.SOUTH);

		//Initiate the uninstall and cancel button actions.
		m_nextAction = new LxStartUninstallNext(this);
		LxNavButton toInstall = new LxNavButton(getNextButton(), m_nextAction);
		LxCancel cancel = LxCancel.getInstance();
		LxNavButton cancelNav = new LxNavButton(getCancelButton(), cancel);

		setNextNavButton(toInstall);
		setCancelNavButton(cancelNav);

		setInitiated(true);
		LxDebug.out("initialize end");
    }

	/**
	 * Example: path=/opt/x with SystemType=Monitor sets the install path to /opt/x and the serial
	 * flag to true, since the comparison ignores case; any other SystemType sets it to false.
	 */
	private void loadConfig()
	{
		String basePath = null;
		try
		{
			m_installRes = LxInstallConf.getInstallCfgRes();
			basePath = m_installRes.getProperty("path");
			LxInstallConf.setInstallPath(basePath);
			String systemType = m_installRes.getProperty("SystemType");
			if (systemType.equalsIgnoreCase("monitor"))
			{
			    LxInstallConf.setInstallSerial(true);
			}
			else
			{
			    LxInstallConf.setInstallSerial(false);
			}
		}
		catch (NullPointerException npe)
		{
		    LxInstallLog.log(npe);
		}

		// Only a missing path is fatal; a missing SystemType alone is not.
		if (basePath == null)
		{
			LxInstall.exitSetupError("No 'path' entry in " +
			        LxInstallConf.getInstallCfgFile() +
			        " file. Unable to continue.");
		}
	}
    public Panel getPanel()
    {
        return m_navPanel;
    }

	/**
	 * Replaces only the field; the LxNavButton built in initiate() keeps the action object it was
	 * given.
	 */
	final void setStartUninstallNext(LxStartUninstallNext nextAction)
	{
		m_nextAction = nextAction;
	}

	final LxStartUninstallNext getStartUninstallNext()
	{
		return m_nextAction;
	}
}
