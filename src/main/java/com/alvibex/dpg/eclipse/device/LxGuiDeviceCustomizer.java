/*
 * Builds and saves the property editor for a device bean. initialize reads the bean's property set
 * into m_devProps and builds a tabbed pane holding a setup tab and a web tab. It also creates the
 * alert-target and data-logging panels, each only when the stored alert flag or the supported
 * features call for it, and a tab listener may prefill the web URL. updateBean then copies the
 * field values back into m_devProps and hands the set to the bean, so initialize must run before
 * updateBean.
 */
package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxDeviceSetupPanel;
import com.alvibex.dpg.eclipse.LxBaseGuiParentCustomizer;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.i18n.LxDeviceResources;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Provide property values for a LxGuiDevice. This is separated out into a
 * separate class to better support internationalization.
 */
public class LxGuiDeviceCustomizer extends LxBaseGuiParentCustomizer
{
	/**
	 * Subclasses reference this for property support.
	 */
	protected JTabbedPane m_tabdPane;

	/**
	 * Panel to manage alerting.
	 */
	protected LxTargetClientsPanel m_targetClientsPanel;

	/**
	 * Panel to manage data logging.
	 */
	protected LxDataLoggingPanel m_dataLoggingPanel;

	/**
	 * Web access (url, enable, etc.)
	 */
	protected LxWebPanel m_webPanel;

	/**
	 * Property set read from the bean in initialize; the panels read from it, and updateBean
	 * writes into it before giving it back to the bean. It stays null until initialize runs.
	 */
	private LxDeviceProps m_devProps;

	/**
	 * Device setup (name, description, protocol, etc.)
	 */
	protected LxDeviceSetupPanel m_setupPanel;

	/**
	 * Returns the same object held in m_devProps, so a subclass that edits it changes what
	 * updateBean stores.
	 */
	protected LxDeviceProps getProperties()
	{
		return m_devProps;
	}

	/**
	 * Initialize the GUI elements
	 */
	@Override
	protected void initialize()
	{
		super.initialize(false);

		LxGuiDevice bean = (LxGuiDevice) getBean();

		m_devProps = bean.getProperties();

		// index is the position of the next tab and advances after each add, so setTitleAt names
		// the tab just added: setup lands at 0 and web at 1.
		int index = 0;
		String tabTitle;

		m_tabdPane = new JTabbedPane();

		LxServiceInfo serviceInfo = LxGuiWorkstation.getServiceInfo(bean.getHostName());

		m_setupPanel = new LxDeviceSetupPanel(getProperties(), serviceInfo);

		if (null != m_setupPanel)
		{

			// The setup panel's own name field and description area are stored in the inherited
			// m_nameTF and m_descTA.
			m_nameTF = m_setupPanel.getNameField();
			m_descTA = m_setupPanel.getDescription();

			m_tabdPane.add(m_setupPanel, index);
			tabTitle = LxDeviceResources.rb.getString(LxDeviceResources.SETUP);
			m_tabdPane.setTitleAt(index, tabTitle);
			index++;
		}

		m_webPanel = new LxWebPanel();
		m_webPanel.initialize(m_devProps);
		m_tabdPane.add(m_webPanel, index);
		tabTitle = LxDeviceResources.rb.getString(LxDeviceResources.WEB_TAB_LABEL);
		m_tabdPane.setTitleAt(index, tabTitle);
		index++;


		m_tabdPane.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent evt)
			{

				// Ignores change events from any source other than this tabbed pane.
				if (evt.getSource() != m_tabdPane)
				{
					return;
				}
				Component cp = m_tabdPane.getSelectedComponent();


				// When the web tab is selected and no web URL is set yet, default it
				// to the comms portal address.

				if (m_webPanel.equals(cp))
				{
					String defaultName = LxDeviceResources.rb.getString(LxDeviceResources.SNMPV1);
					String url = m_devProps.getProperty("webUrl", "").trim();


					// The URL is filled in only when web access is off, the stored webUrl is blank
					// after trimming, and the protocol text equals the SNMPV1 resource string; an
					// enabled panel or an existing URL is left alone.
					if (!m_webPanel.isWebEnabled() && url.length() == 0 && m_setupPanel.getProtocolText().equals(defaultName))
					{
						m_webPanel.setWebUrl(m_setupPanel.getCommsportalText());
					}
				}

			}
		});

		// The tabbed pane is the only component laid out here; it fills the panel with 20-pixel
		// top and bottom and 10-pixel side insets.
		setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(20, 10, 20, 10);
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		add(m_tabdPane, gbc);

		// A missing alertsEnabled counts as 0, so the alert-target panel is then left null and
		// updateBean skips it.
		if (m_devProps.getInt("alertsEnabled", 0) != 0)
		{
			m_targetClientsPanel = new LxTargetClientsPanel(m_devProps, serviceInfo);
		}
		else
		{
			m_targetClientsPanel = null;
		}

		LxFeature[] features = bean.getSupportedFeatures();
		// The data-logging panel is built only when at least one supported feature counts as an
		// available parameter.
		if (0 < LxDataLoggingPanel.getAvailParamCount(features))
		{
			m_dataLoggingPanel = new LxDataLoggingPanel();
			m_dataLoggingPanel.initPanel(features, bean, serviceInfo);
		}
		else
		{
			m_dataLoggingPanel = null;
		}
	}

	/**
	 * Update the bean's properties from the various GUI elements
	 */
	@Override
	protected void updateBean()
	{

		m_devProps.put("displayName", m_setupPanel.getNameText());

		m_devProps.put("commsPortalName", m_setupPanel.getCommsportalText());

		m_devProps.putInteger("alertsEnabled", m_setupPanel.getAlertEnable());
		String protocol = m_setupPanel.getProtocolText();

		// isNetwork is tested before the protocol text, so a network setup always gets
		// commsPortalClass 2 plus community, ports and status interval. For example, network with
		// any text other than the name for 120 stores 119. Non-network text matching 184's name
		// gives 184 with class 3; otherwise 5 if it matches 5's name, else 3, with class 1.
		if (m_setupPanel.isNetwork() == true)
		{
			if (protocol.equals(LxDeviceProps.getProtocolName(120)))
			{
				m_devProps.putInteger("deviceProtocol", 120);
					
			}
			else
			{
				m_devProps.putInteger("deviceProtocol", 119);
			}
			m_devProps.putInteger("commsPortalClass", 2);

			String communityStr = m_setupPanel.getCommunityText();

			m_devProps.put("communityStr", communityStr);

			int trapPort = m_setupPanel.getTrapPort();
			m_devProps.putInteger("trapPort", trapPort);

			int requestPort = m_setupPanel.getRequestPort();
			m_devProps.putInteger("requestPort", requestPort);

			int statusInterval = m_setupPanel.getStatusInterval();
			m_devProps.putInteger("sRate", statusInterval);
		}
		else if (protocol.equals(LxDeviceProps.getProtocolName(184)))
		{
			m_devProps.putInteger("deviceProtocol", 184);
			m_devProps.putInteger("commsPortalClass", 3);
		}
		else
		{
			if (protocol.equals(LxDeviceProps.getProtocolName(5)))
			{
				m_devProps.putInteger("deviceProtocol", 5);
			}
			else
			{
				m_devProps.putInteger("deviceProtocol", 3);
			}
			
			m_devProps.putInteger("commsPortalClass", 1);
		}

		// webEnabled is stored as 1 or 0, but webUrl is overwritten only when enabled, so a
		// disabled panel leaves any earlier URL in the set.
		m_devProps.putInteger("webEnabled", m_webPanel.isWebEnabled() ? 1 : 0);

		if (m_webPanel.isWebEnabled())
		{
			m_devProps.put("webUrl", m_webPanel.getWebUrl());

		}

		String descStr = m_setupPanel.getDescriptionText();

		m_devProps.put("description", descStr);

		// The optional panels write into the set only when they exist and report changes.
		if (null != m_targetClientsPanel && m_targetClientsPanel.propertiesHaveChanged())
		{
			m_targetClientsPanel.loadProperties(m_devProps);
		}

		if (null != m_dataLoggingPanel && m_dataLoggingPanel.propertiesHaveChanged())
		{
			m_dataLoggingPanel.loadProperties(m_devProps);
		}

		//set the properties back in the bean
		LxGuiDevice bean = (LxGuiDevice) getBean();
		// The set goes back to the bean last, after every put above.
		bean.setProperties(m_devProps);
	}
}
