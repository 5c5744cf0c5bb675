/*
 * Builds a wizard screen that says the TCP/IP ports will be checked and explains, with the host
 * name filled in, why they are needed. initiate() creates the panel, the labels and the
 * Back/Next/Cancel buttons, and wires them to LxTCPIPPrev, LxTCPIPNext and a cancel action.
 * getPanel() returns null until initiate() has run. Each showScreen() loads the UDP ping daemon
 * and reformats the explanation from the stored pattern, and the cancel action unloads that daemon
 * again.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.gui.LxMultiLineLabel;
import com.alvibex.dpg.i18n.LxProductResources;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.text.MessageFormat;

public class LxScreenTCPIP extends LxBaseNavScreen
{
	public String m_labelMsg;
	/**
	 * Argument array for the {0} in m_labelMsg; initiate() overwrites element 0 before formatting,
	 * so the initial value never reaches the label.
	 */
	public Object[] tcpipLabelString = {"none"};
	public Label m_TCPIPLB;

	/**
	 * Holds the unformatted pattern with its {0} placeholder, so showScreen() can format it again
	 * with the host name current at display time.
	 */
	private String m_tcpipMLLStr;
	private LxMultiLineLabel m_tcpipMLL;
	private Panel m_navPanel;
	private LxResources m_emCfgRes = null;

	//Create a new install screen.
	public LxScreenTCPIP(String title, Panel parent, CardLayout layout)
	{
		super(title, parent, layout);
		try
		{
			// A failure to read the distribution config file is only logged: the field stays null
			// and construction continues.
			m_emCfgRes = new LxResources(LxInstallConf.getDistCfgFile());
		}
		catch (Exception e)
		{
			LxInstallLog.log(e);
		}
	}

	public void initiate()
	{
		LxDebug.out("initialize begin");
		m_navPanel = new Panel();
		m_navPanel.setLayout(new BorderLayout(5, 5));
		LxBorderPanel inipanel = new LxBorderPanel();
		LxGridBag initialGrid = new LxGridBag(inipanel);
		initialGrid.m_constraints.anchor = GridBagConstraints.WEST;
		Insets ins = new Insets(1,5,0,1);
		initialGrid.m_constraints.insets = ins;


		//Labels
		tcpipLabelString[0]  = "XXXXXXXXXXXXXXXXXXXX";
		m_labelMsg = "We will now check the availability of the TCP/IP communications {0}.";
		String formattedStr = MessageFormat.format(m_labelMsg, tcpipLabelString);
		// The product name is two resource-bundle strings, taken by index and joined with a space.
		String resp = LxProductResources.rb.getString(1) + " " + LxProductResources.rb.getString(10);
		// The four leading newline lines place the text lower inside the multi-line label.
		m_tcpipMLLStr = "\n \n \n \n" +
			    "These ports on computer {0} are necessary to listen or talk to other clients and/or UPSs.  " + 
				"If they are not available, the " +
				resp + " application will not work. A possible cause of" +
				" failure could be other SNMP software applications taking" +
				" ownership of the port(s).";
				
		// First formatting with the host name known when initiate() runs; showScreen() repeats it
		// later.
		String mllstring = MessageFormat.format(m_tcpipMLLStr, LxInstallConf.getHostNameFmtArg());	
				
		m_tcpipMLL = new LxMultiLineLabel(mllstring, 80, 70, 6);		
		m_tcpipMLL.setWordWrapOn();
		m_tcpipMLL.setMarginWidth(5);
				
		m_TCPIPLB = new Label(formattedStr);
		
		Panel labelpanel = new Panel();
		LxGridBag labelLayout = new LxGridBag(labelpanel);
		labelLayout.m_constraints.anchor = GridBagConstraints.CENTER;
		Panel p2 = new Panel();
		LxGridBag gb2 = new LxGridBag(p2);
		gb2.m_constraints.anchor = GridBagConstraints.CENTER;
		
		labelLayout.addToGridEnd(m_TCPIPLB);
		labelLayout.m_constraints.anchor = GridBagConstraints.CENTER;
		labelLayout.addToGridEnd(m_tcpipMLL);
		

        //Fill horizontally, centered.
		initialGrid.m_constraints.fill = GridBagConstraints.HORIZONTAL;
		initialGrid.m_constraints.anchor = GridBagConstraints.CENTER;
		initialGrid.addToGridEnd(labelpanel);
		initialGrid.m_constraints.anchor = GridBagConstraints.CENTER;
		initialGrid.addToGridEnd(p2);

		LxBorderPanel panel = new LxBorderPanel();
		LxGridBag buttonLayout = new LxGridBag(panel);

		buttonLayout.m_constraints.fill = 100;

		Panel p3 = new Panel();
		Button nextButton = new Button("< Back");
		Button previousButton = new Button("Next >");
		Button cancelButton = new Button("Cancel");

		// The button labelled "< Back" is registered as the previous button and "Next >" as the
		// next button, whatever the local variable names say.
		setPrevButton(nextButton);
		setNextButton(previousButton);
		setCancelButton(cancelButton);

		p3.add(nextButton);
		p3.add(previousButton);
		p3.add(cancelButton);

		//horizontally centered
		buttonLayout.m_constraints.anchor = GridBagConstraints.CENTER;
		buttonLayout.m_constraints.fill = 100;
		buttonLayout.addToGridEnd(p3);

		//Put the panel and the labels into the main window.
		m_navPanel.add(inipanel, BorderLayout.CENTER);
		m_navPanel.add(panel, BorderLayout.SOUTH);
		

		// Each button gets an LxNavButton wrapper that ties it to its action; LxTCPIPNext receives
		// this screen.
		LxTCPIPPrev tcpipPrev = new LxTCPIPPrev();
		LxNavButton nextNav = new LxNavButton(getPrevButton(), tcpipPrev);
		
		LxTCPIPNext tcpipNext = new LxTCPIPNext(this);
		LxNavButton prevNav = new LxNavButton(getNextButton(), tcpipNext);
		
		// Unload the UDP ping daemon before exiting.
        LxCancel cancelTemp = new LxCancel()
        {
            protected void onExit()
            {
                LxInstallConf.getInstallPlatform().unloadUDPpingDaemon();
                super.onExit();
            }
        };
		LxNavButton cancelNav = new LxNavButton(getCancelButton(), cancelTemp);

		setPrevNavButton(nextNav);
		setNextNavButton(prevNav);
		setCancelNavButton(cancelNav);

		setInitiated(true);
		LxDebug.out("initialize end");

	}

	public Panel getPanel()
	{
		return m_navPanel;
	}
	public String getTcpIpMsg()
	{
		return m_tcpipMLLStr;
	}
	public LxMultiLineLabel getTcpIpMsgMLL()
	{
		return m_tcpipMLL;
	}

	/**
	 * Needs initiate() first, because the multi-line label is null until then and setText would
	 * throw.
	 */
	public boolean showScreen()
	{
		// load the udpPingDemon on all systems
		LxInstallConf.getInstallPlatform().loadUDPpingDaemon();
		// Rebuilt from the raw pattern rather than the displayed text, because the displayed text
		// no longer contains the {0} placeholder.
		String mllstring = MessageFormat.format(getTcpIpMsg(), LxInstallConf.getHostNameFmtArg());
		getTcpIpMsgMLL().setText(mllstring);
		super.showScreen();
		// Repaints after the screen is shown so the replaced text is drawn.
		getTcpIpMsgMLL().repaint();
		return super.showScreen();
	}
}
