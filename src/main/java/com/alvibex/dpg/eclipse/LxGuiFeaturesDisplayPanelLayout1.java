package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.i18n.LxEclipseResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.swing.LxGroupBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Base of a display panel that shows the features of a device in up to four tables (graph,
 * parameter, information, state) under an optional top panel. The panel shows a feature of
 * an active object proxy (the bean is an LxiGuiFeature) or the proxy itself; the features
 * are subscribed on the proxy's host. Subclasses say which tables exist and which features
 * each holds.
 */
public abstract class LxGuiFeaturesDisplayPanelLayout1 extends LxGuiActiveObjectProxyBaseDisplayPanel
{
	/**
	 * The panel above the tables, or null.
	 */
	private JComponent m_topPanel;

	private LxFeatureGraphTableModel m_graphTableModel;
	private LxFeatureTableModel m_paramTableModel;
	private LxFeatureTableModel m_infoTableModel;
	private LxStateFeatureTableModel m_stateTableModel;

	/**
	 * The subscriptions of the shown features.
	 */
	private Vector m_subInfoVec = new Vector();

	/**
	 * Creates the panel.
	 */
	public LxGuiFeaturesDisplayPanelLayout1()
	{
		super();
	}

	/**
	 * Sets the panel shown above the tables; a customizer gets the proxy as its object, and a
	 * subscriber is started and stopped with this panel.
	 *
	 * @param topPanel the panel, or null
	 */
	public void setTopPanel(JComponent topPanel)
	{
		m_topPanel = topPanel;
	}

	protected boolean hasGraphTable() { return false; }
	protected abstract LxFeatureId[] getGraphTableFeatures();
	protected boolean hasParamTable() { return false; }
	protected abstract LxFeatureId[] getParamTableFeatures();
	protected boolean hasInfoTable() { return false; }
	protected abstract LxFeatureId[] getInfoTableFeatures();
	protected boolean hasStateTable() { return false; }
	protected abstract LxFeatureId[] getStateTableFeatures();

	/**
	 * Returns the active object proxy whose features are shown: the owner of the feature
	 * shown, or the object shown itself; null when there is none.
	 */
	protected LxiGuiActiveObjectProxy getProxy()
	{
		Object bean = getObject();
		if (bean instanceof LxiGuiFeature)
		{
			bean = ((LxiGuiFeature) bean).getFeatureOwner();
		}
		return (bean instanceof LxiGuiActiveObjectProxy) ? (LxiGuiActiveObjectProxy) bean : null;
	}

	/**
	 * Builds the banner, the top panel and the tables.
	 */
	protected void initialize()
	{
		super.initialize();

		Object bean = getObject();
		JLabel nameLabel = LxEclipseUtility.createDisplayNameBanner(
			(bean instanceof LxiGuiItem) ? (LxiGuiItem) bean : null);
		setNameLabel(nameLabel);

		if ((m_topPanel instanceof Customizer) && (null != getProxy()))
		{
			((Customizer) m_topPanel).setObject(getProxy());
		}

		LxGroupBox graphBox = null;
		if (hasGraphTable())
		{
			m_graphTableModel = new LxFeatureGraphTableModel();
			JTable table = createTable(m_graphTableModel);
			table.setRowHeight(23);
			table.setDefaultRenderer(LxFeatureBarGauge.class, new LxFeatureBarGaugeRenderer());
			table.setIntercellSpacing(new Dimension(2, 2));
			graphBox = createGroupBox(LxEclipseResources.rb.getString(LxEclipseResources.GRAPHS_GBTITLE), table);
		}
		LxGroupBox paramBox = null;
		if (hasParamTable())
		{
			m_paramTableModel = new LxFeatureTableModel();
			paramBox = createGroupBox(LxEclipseResources.rb.getString(LxEclipseResources.PARAMETERS_GBTITLE), createTable(m_paramTableModel));
		}
		LxGroupBox infoBox = null;
		if (hasInfoTable())
		{
			m_infoTableModel = new LxFeatureTableModel();
			infoBox = createGroupBox(LxEclipseResources.rb.getString(LxEclipseResources.INFO_GBTITLE), createTable(m_infoTableModel));
		}
		LxGroupBox stateBox = null;
		if (hasStateTable())
		{
			m_stateTableModel = new LxStateFeatureTableModel();
			stateBox = createGroupBox(LxEclipseResources.rb.getString(LxEclipseResources.STATES_GBTITLE), createTable(m_stateTableModel));
		}

		// One full-width row each: the banner and the top panel keep their height, the tables
		// share the rest.
		setLayout(new GridBagLayout());
		addRow(this, nameLabel, 0);
		addRow(this, m_topPanel, 0);
		addRow(this, graphBox, 1);
		addRow(this, paramBox, 1);
		addRow(this, infoBox, 1);
		addRow(this, stateBox, 1);
	}

	/**
	 * Makes a table over a model; the first column is at least 150 pixels wide, the value
	 * columns 60 to 100.
	 */
	public static JTable createTable(LxFeatureBaseTableModel model)
	{
		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoCreateColumnsFromModel(true);
		for (int col = 0; col < model.getColumnCount(); ++col)
		{
			TableColumn column = table.getColumnModel().getColumn(col);
			if (0 == col)
			{
				column.setMinWidth(150);
			}
			else
			{
				column.setMaxWidth(100);
				column.setMinWidth(60);
				column.sizeWidthToFit();
				column.setResizable(false);
			}
		}
		return table;
	}

	/**
	 * Puts a table in a titled box.
	 */
	public static LxGroupBox createGroupBox(String title, JTable table)
	{
		LxGroupBox box = new LxGroupBox(title);
		box.getContentPane().setLayout(new BorderLayout());
		box.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		return box;
	}

	/**
	 * Adds a full-width row to a panel laid out by a GridBagLayout; a null component adds none.
	 */
	public static void addRow(JPanel panel, JComponent component, double weighty)
	{
		if (null == component)
		{
			return;
		}
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = (weighty > 0) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.weightx = 1;
		gbc.weighty = weighty;
		panel.add(component, gbc);
	}

	/**
	 * Subscribes a feature on the proxy's host.
	 *
	 * @return the subscription, or null without a feature or proxy
	 */
	protected LxSubscriptionInfo addFeature(LxFeatureId featureId, Vector subList)
	{
		LxiGuiActiveObjectProxy proxy = getProxy();
		if ((null == featureId) || (null == proxy))
		{
			return null;
		}
		return LxSubscriptionUtility.addSubscriptionInfo(subList, proxy.getHostName(),
			proxy.getPublicationPrefix() + featureId.getName(), LxBroker.getSubscriptionMgr(), this);
	}

	/**
	 * Fills the tables with the features the proxy supports, subscribing each.
	 */
	protected void loadFeatureTables()
	{
		loadFeatureTable(m_graphTableModel, getGraphTableFeatures());
		loadFeatureTable(m_paramTableModel, getParamTableFeatures());
		loadFeatureTable(m_infoTableModel, getInfoTableFeatures());
		loadFeatureTable(m_stateTableModel, getStateTableFeatures());
	}

	/**
	 * Fills one table.
	 */
	private void loadFeatureTable(LxFeatureBaseTableModel model, LxFeatureId[] featureIds)
	{
		if (null == model)
		{
			return;
		}
		model.removeAllFeatures(false);
		LxiGuiActiveObjectProxy proxy = getProxy();
		if ((null != featureIds) && (proxy instanceof LxiGuiFeatureOwner))
		{
			for (int i = 0; i < featureIds.length; i++)
			{
				if (((LxiGuiFeatureOwner) proxy).isFeatureSupported(featureIds[i])
					&& (null != addFeature(featureIds[i], m_subInfoVec)))
				{
					model.addFeature(featureIds[i], false);
				}
			}
		}
		model.fireTableDataChanged();
	}

	/**
	 * Gives new feature data to the tables.
	 */
	protected boolean dispatchFeature(LxFeature feature)
	{
		super.dispatchFeature(feature);
		if (null != m_graphTableModel) m_graphTableModel.updateFeature(feature);
		if (null != m_paramTableModel) m_paramTableModel.updateFeature(feature);
		if (null != m_infoTableModel) m_infoTableModel.updateFeature(feature);
		if (null != m_stateTableModel) m_stateTableModel.updateFeature(feature);
		return true;
	}

	/**
	 * Sets up the subscriptions of the tables and of the top panel.
	 */
	public void initSubscriber()
	{
		super.initSubscriber();
		if (m_topPanel instanceof LxiGuiSubscriber)
		{
			((LxiGuiSubscriber) m_topPanel).initSubscriber();
		}
		loadFeatureTables();
	}

	/**
	 * Starts the subscriptions.
	 */
	public void startSubscriptions()
	{
		super.startSubscriptions();
		if (m_topPanel instanceof LxiGuiSubscriber)
		{
			((LxiGuiSubscriber) m_topPanel).startSubscriptions();
		}
		LxSubscriptionUtility.startSubscriptions(m_subInfoVec);
	}

	/**
	 * Stops the subscriptions; the tables show no values until they start again.
	 */
	public void stopSubscriptions()
	{
		super.stopSubscriptions();
		if (m_topPanel instanceof LxiGuiSubscriber)
		{
			((LxiGuiSubscriber) m_topPanel).stopSubscriptions();
		}
		LxSubscriptionUtility.stopSubscriptions(m_subInfoVec);
		if (null != m_graphTableModel) m_graphTableModel.resetAllFeatures();
		if (null != m_paramTableModel) m_paramTableModel.resetAllFeatures();
		if (null != m_infoTableModel) m_infoTableModel.resetAllFeatures();
		if (null != m_stateTableModel) m_stateTableModel.resetAllFeatures();
	}

	/**
	 * Stops and drops the subscriptions.
	 */
	public void shutdownSubscriber()
	{
		super.shutdownSubscriber();
		if (m_topPanel instanceof LxiGuiSubscriber)
		{
			((LxiGuiSubscriber) m_topPanel).shutdownSubscriber();
		}
		m_subInfoVec.removeAllElements();
	}
}
