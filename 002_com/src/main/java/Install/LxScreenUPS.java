/*
 * Builds a screen where the user picks how the UPS is monitored, using three mutually exclusive
 * checkboxes in one CheckboxGroup. initiate() lays out a host-name label, a separator, a prompt
 * and the options, then wires Back to LxUPSPrev, Next to LxUPSNext (which receives this screen)
 * and Cancel to the shared LxCancel. The patterns containing {0} are kept in fields, so
 * showScreen() can reformat them with the current host name. The accessors expose the group and
 * each option, and the selection made by showScreen() overrides the initial one.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.gui.LxSeparator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.text.MessageFormat;

/**
 * Install screen that asks how the UPS powering this computer is monitored: a serial port, a
 * MultiLink source on SNMP port 3029, or a Alvibex UPS on SNMP port 162.
 */
public class LxScreenUPS extends LxBaseNavScreen
{
	private Panel m_navPanel;

	private Label m_UPSLB1;
	private Label m_UPSLB2;
	/**
	 * All three options share this group, so selecting one deselects the others.
	 */
	private CheckboxGroup m_UPScbg;
	private Checkbox m_UPSSerial;
	private Checkbox m_MLNetwork;
	private Checkbox m_UPSNetwork;

	/**
	 * These two fields keep the unformatted patterns; the local strings below are used only once
	 * and are not needed later.
	 */
	private String m_labelMsg1;
	private String m_serialMsg;

	//Create a new install screen.
	public LxScreenUPS(String title, Panel parent, CardLayout layout)
	{
		super(title, parent, layout);
	}

	public void initiate()
	{
		LxDebug.out("initialize begin");
		m_navPanel = new Panel();
		m_navPanel.setLayout(new BorderLayout(5, 5));

		LxBorderPanel upspanel = new LxBorderPanel();
		LxGridBag upsGrid = new LxGridBag(upspanel);
		upsGrid.m_constraints.anchor = GridBagConstraints.WEST;
		Insets ins = new Insets(1, 5, 0, 1);
		upsGrid.m_constraints.insets = ins;

		LxSeparator sep = new LxSeparator(2);

		String upsLabel2, upsMLNetwork, upsNetwork;
		m_labelMsg1 = "We need to know how the UPS that is powering computer {0}" +
				" will be monitored.";
		
		upsLabel2 = "Will this MultiLink installation be monitoring a:";
		m_serialMsg = "Serial Port on computer {0}.";
		upsMLNetwork = "MultiLink source (Computer with MultiLink software using SNMP port 3029).";
		upsNetwork = "Alvibex UPS (using SNMP port 162).";

		// Initial formatting with the host name known at initiate() time; showScreen() formats
		// both again.
		String formattedString1 = MessageFormat.format(m_labelMsg1, LxInstallConf.getHostNameFmtArg());
		String formattedString2 = MessageFormat.format(m_serialMsg, LxInstallConf.getHostNameFmtArg());
		//Labels and checkbox
		m_UPSLB1 = new Label(formattedString1);
		m_UPSLB2 = new Label(upsLabel2);
		m_UPScbg = new CheckboxGroup();
		// Serial starts selected, but showScreen() always replaces this choice from
		// LxInstallConf.isInstallSerial().
		m_UPSSerial = new Checkbox(formattedString2, m_UPScbg, true);
		m_MLNetwork = new Checkbox(upsMLNetwork, m_UPScbg, false);
		m_UPSNetwork = new Checkbox(upsNetwork, m_UPScbg, false);
		
		Panel upspanel2 = new Panel();
		LxGridBag panel3Layout = new LxGridBag(upspanel2);
		panel3Layout.m_constraints.anchor = GridBagConstraints.WEST;

		//Add labels to panel in a left justified grid layout 
		panel3Layout.addToGridEnd(m_UPSLB1);
		// Horizontal fill is switched on only for the separator so it spans the column, then reset
		// to NONE so the labels and checkboxes keep their natural width.
		panel3Layout.m_constraints.fill = GridBagConstraints.HORIZONTAL;
		panel3Layout.addToGridEnd(sep);
		panel3Layout.m_constraints.fill = GridBagConstraints.NONE;
		panel3Layout.m_constraints.anchor = GridBagConstraints.WEST;
		panel3Layout.addToGridEnd(m_UPSLB2);
		panel3Layout.addToGridEnd(m_UPSSerial);
		panel3Layout.addToGridEnd(m_MLNetwork);
		panel3Layout.addToGridEnd(m_UPSNetwork);

		//Put another panel to invoke a 3 part layout
		Panel panel4 = new Panel();
		LxGridBag gb4 = new LxGridBag(panel4);
		gb4.m_constraints.anchor = GridBagConstraints.WEST;
		Panel p1 = new Panel();
		LxGridBag gb1 = new LxGridBag(p1);
		gb1.m_constraints.anchor = GridBagConstraints.WEST;

		gb4.m_constraints.anchor = GridBagConstraints.CENTER;
		gb4.addToGridEnd(upspanel2);
		

        //Fill horizontally, centered.
		upsGrid.m_constraints.fill = GridBagConstraints.HORIZONTAL;
		upsGrid.m_constraints.anchor = GridBagConstraints.CENTER;
		upsGrid.addToGridEnd(panel4);
		upsGrid.m_constraints.anchor = GridBagConstraints.CENTER;
		upsGrid.addToGridEnd(p1);

		LxBorderPanel panel = new LxBorderPanel();
		LxGridBag buttonLayout = new LxGridBag(panel);

		buttonLayout.m_constraints.fill = 100;

		Panel p3 = new Panel();
		Button nextButton = new Button("< Back");
		Button previousButton = new Button("Next >");
		Button cancelButton = new Button("Cancel");

		// As on the other screens, "< Back" becomes the previous button and "Next >" the next
		// button, despite the variable names.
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
		m_navPanel.add(upspanel, BorderLayout.CENTER);
		m_navPanel.add(panel, BorderLayout.SOUTH);

     		LxUPSPrev serverPrev = new LxUPSPrev();
		LxNavButton nextNav = new LxNavButton(getPrevButton(), serverPrev);
		
		// LxUPSNext gets this screen, whose accessors expose the group and the three options.
		LxUPSNext serverNext = new LxUPSNext(this);
		LxNavButton prevNav = new LxNavButton(getNextButton(), serverNext);
		
		// Cancel uses the shared LxCancel instance, with no extra step on exit.
		LxCancel cancel = LxCancel.getInstance();
		LxNavButton cancelNav = new LxNavButton(getCancelButton(), cancel);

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
	
	public String getLabelMsg1()
	{
		return m_labelMsg1;
	}

	public Label getUPSLabel1()
	{
		return m_UPSLB1;
	}
	
	public final String getSerialMsg()
	{
		return m_serialMsg;
	}

	public final CheckboxGroup getUPScbg()
	{
		return m_UPScbg;
	}

	public final Checkbox getUPSSerial()
	{
		return m_UPSSerial;
	}

	public final Checkbox getUPSNetwork()
	{
		return m_UPSNetwork;
	}

	public final Checkbox getMLNetwork()
	{
		return m_MLNetwork;
	}
	
	/**
	 * Formats both host name labels again, then preselects serial when isInstallSerial is true,
	 * otherwise the MultiLink source. Any earlier choice on this screen is overwritten, and the
	 * Alvibex UPS option is never preselected.
	 */
	public boolean showScreen()
	{
		String formattedStr = MessageFormat.format(getLabelMsg1(), LxInstallConf.getHostNameFmtArg());
		getUPSLabel1().setText(formattedStr);
		formattedStr = MessageFormat.format(getSerialMsg(), LxInstallConf.getHostNameFmtArg());
		getUPSSerial().setLabel(formattedStr);
		// The new label can be longer, for example once a long host name is filled in, so the
		// checkbox is invalidated and its container validated to recompute the layout before the
		// screen is shown.
		getUPSSerial().invalidate();
      getUPSSerial().getParent().validate();
		if(LxInstallConf.isInstallSerial())
		{
			getUPScbg().setSelectedCheckbox(getUPSSerial());
		}
		else
		{
			getUPScbg().setSelectedCheckbox(getMLNetwork());
		}
		return super.showScreen();
	}
}
