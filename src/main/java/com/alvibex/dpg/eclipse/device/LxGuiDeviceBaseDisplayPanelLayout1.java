package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.eclipse.LxEclipseUtility;
import com.alvibex.dpg.eclipse.LxFeatureBaseTableModel;
import com.alvibex.dpg.eclipse.LxFeatureGraphTableModel;
import com.alvibex.dpg.eclipse.LxFeatureTableModel;
import com.alvibex.dpg.eclipse.LxGuiFeaturesDisplayPanelLayout1;
import com.alvibex.dpg.eclipse.LxiGuiSubscriber;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.i18n.LxEclipseResources;
import com.alvibex.dpg.publish.LxSubscriptionUtility;

import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base class for a display panel. This provides a panel with multiple tables, where each table
 * can contain any number of driver features. Each table must have a unique feature model class.
 */
public abstract class LxGuiDeviceBaseDisplayPanelLayout1 extends LxGuiDeviceBaseDisplayPanel
{
	/**
	 * Default constructor
	 */
	public LxGuiDeviceBaseDisplayPanelLayout1()
	{
		super();
	}

	/**
	 * Initialize this panel, etc.
	 */
	@Override
	protected void initialize()
	{
		super.initialize();

		JLabel nameLabel = LxEclipseUtility.createDisplayNameBanner(getBean());
		setNameLabel(nameLabel);

		m_infoTableModel = new LxFeatureTableModel();
		m_nominalsTableModel = new LxFeatureTableModel();

		// One full-width row each: the banner and the top panel keep their height, the tables
		// share the rest.
		setLayout(new GridBagLayout());
		LxGuiFeaturesDisplayPanelLayout1.addRow(this, nameLabel, 0);
		LxGuiFeaturesDisplayPanelLayout1.addRow(this, createTopPanel(), 0);
		LxGuiFeaturesDisplayPanelLayout1.addRow(this, LxGuiFeaturesDisplayPanelLayout1.createGroupBox(
			LxEclipseResources.rb.getString(LxEclipseResources.INFO_GBTITLE),
			LxGuiFeaturesDisplayPanelLayout1.createTable(m_infoTableModel)), 1);
		LxGuiFeaturesDisplayPanelLayout1.addRow(this, LxGuiFeaturesDisplayPanelLayout1.createGroupBox(
			LxEclipseResources.rb.getString(LxEclipseResources.NOMINALS_GBTITLE),
			LxGuiFeaturesDisplayPanelLayout1.createTable(m_nominalsTableModel)), 1);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  Methods to be overridden by subclasses
	//
	///////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Creates the top info panel. The default implementation creates none and returns null.
	 */
	protected JPanel createTopPanel()
	{
		return null;
	}

	/**
	 * Loads the various feature tables. This method's default implementation just invokes the other
	 * table-loading methods, but if a subclass has one or more additional tables, this method needs
	 * to be overridden such that the implementation invokes the superclass's implementation first,
	 * and then its own.
	 */
	protected void loadFeatureTables()
	{
		loadInfoFeatureTable(getInfoTableFeatures());
		loadNominalsFeatureTable(getNominalsTableFeatures());
	}

	/**
	 * Returns the set of driver features that are to be contained in the INFO table.
	 */
	protected abstract LxFeatureId[] getInfoTableFeatures();

	/**
	 * Returns the set of driver features that are to be contained in the nominals table.
	 */
	protected abstract LxFeatureId[] getNominalsTableFeatures();

	/**
	 * Loads the rolling graph table with the feature ids given.
	 */
	protected void loadGraphFeatureTable(LxFeatureId[] features)
	{
		// The default loadFeatureTables never loads the graph table, so a subclass that uses it
		// must call this itself.
		if (null == m_graphTableModel)
		{
			return;
		}

		loadFeatureTable(m_graphTableModel, features);
	}

	/**
	 * Loads the INFO table with the feature ids given.
	 */
	protected void loadInfoFeatureTable(LxFeatureId[] features)
	{
		if (null == m_infoTableModel)
		{
			return;
		}

		loadFeatureTable(m_infoTableModel, features);
	}

	/**
	 * Loads the nominals table with the feature ids given.
	 */
	protected void loadNominalsFeatureTable(LxFeatureId[] features)
	{
		if (null == m_nominalsTableModel)
		{
			return;
		}

		loadFeatureTable(m_nominalsTableModel, features);
	}

	/**
	 * Rebuilds one table from scratch. It clears the model, then adds each id in array order, but
	 * only if the bean supports it and addFeature returned its subscription info. Each addFeature call also
	 * records subscription info in m_subInfoVec. A null array leaves the table empty.
	 */
	private void loadFeatureTable(LxFeatureBaseTableModel model, LxFeatureId[] features)
	{
		if (null == model)
		{
			return;
		}

		LxGuiDevice bean = getBean();

		//clear out list
		model.removeAllFeatures(false);

		//add only the supported features that could be subscribed
		if (null != features)
		{
			Object feature = null;
			for (int i = 0; i < features.length; ++i)
			{
				if (bean.isFeatureSupported(features[i]))
				{
					feature = addFeature(features[i], m_subInfoVec);
					if (null != feature)
						model.addFeature(features[i], false);
				}
			}
		}

		// One change event covers the clear and all the additions, so the view refreshes once per
		// reload.
		model.fireTableDataChanged();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  LxiGuiSubscriber interface
	//
	////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Override to dispatch new feature data to the feature tables.
	 */
	@Override
	protected boolean dispatchFeature(LxFeature feature)
	{
		// Every present table model is offered each update, and null models are skipped. The
		// result is true whatever the superclass returned.
		super.dispatchFeature(feature);
		if (null != m_graphTableModel)
			m_graphTableModel.updateFeature(feature);
		if (null != m_infoTableModel)
			m_infoTableModel.updateFeature(feature);
		if (null != m_nominalsTableModel)
			m_nominalsTableModel.updateFeature(feature);

		return true;
	}

	/**
	 * Initialize subscriber communications. Implementors must initialize their subscriptions in this
	 * method.
	 */
	@Override
	public void initSubscriber()
	{
		super.initSubscriber();

		// Tables load after the superclass has set up, so the entries gathered in m_subInfoVec
		// exist before startSubscriptions runs.
		loadFeatureTables();
	}

	/**
	 * Start subscriber communications. Implementors must start their subscriptions in this method.
	 */
	@Override
	public void startSubscriptions()
	{
		super.startSubscriptions();
		// Starts exactly the subscriptions gathered by the last table load.
		LxSubscriptionUtility.startSubscriptions(m_subInfoVec);

		m_bSubscriptionsStarted = true;
	}

	/**
	 * Stop subscriber communications. Implementors must terminate their subscriptions in this
	 * method.
	 */
	@Override
	public void stopSubscriptions()
	{
		super.stopSubscriptions();
		LxSubscriptionUtility.stopSubscriptions(m_subInfoVec);

		m_bSubscriptionsStarted = false;
	}

	/**
	 * Shutdown subscriber communications. Default implementation clears the subscription info
	 * vector.
	 */
	@Override
	public void shutdownSubscriber()
	{
		super.shutdownSubscriber();
		// Empties the gathered subscriptions, so the next initSubscriber starts from an empty list
		// instead of adding to the old entries.
		m_subInfoVec.removeAllElements();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  Data members
	//
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Table for the graphs
	 */
	private LxFeatureGraphTableModel m_graphTableModel;

	/**
	 * Table for the info table
	 */
	private LxFeatureTableModel m_infoTableModel;

	/**
	 * Table for the nominals table
	 */
	private LxFeatureTableModel m_nominalsTableModel;

	/**
	 * Used to keep track of subscription started state.
	 */
	private boolean m_bSubscriptionsStarted;

	/**
	 * Used to keep track of the feature subscriptions.
	 */
	private Vector m_subInfoVec = new Vector();

	/**
	 * Property event callback method
	 */
	@Override
	protected void propertyChangeImpl(PropertyChangeEvent evt)
	{
		// Null events are dropped before the superclass sees them.
		if (null == evt)
		{
			return;
		}

		super.propertyChangeImpl(evt);

		final String propName = evt.getPropertyName();

		try
		{
			//when the supported features change, the subscriber is reloaded and its
			//subscriptions restarted
			if (propName.equals("supportedFeatures"))
			{
				final LxiGuiSubscriber panel = this;
				// Uses the owner's subscription queue when there is an owner, and the shared queue
				// otherwise.
				LxWorkQueue q = (null != getOwner()) ? getOwner().getSubscriptionWorkQueue() : LxEclipseUtility.getSubscriptionWorkQueue();
				// The reload runs later on the work queue, not on the thread that delivers the
				// event. Shutdown comes before init, so old subscriptions are dropped before the
				// tables are rebuilt against the new supported set.
				q.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						//restart subscriptions only if the panel is showing
						panel.shutdownSubscriber();
						panel.initSubscriber();

						// isVisible is checked when the task runs, not when the event arrived, so
						// a panel hidden in between is reloaded but not started.
						if (isVisible())
						{
							panel.startSubscriptions();
						}
					}
				});
			}
		}
		catch (Exception e)
		{}
	}
}
